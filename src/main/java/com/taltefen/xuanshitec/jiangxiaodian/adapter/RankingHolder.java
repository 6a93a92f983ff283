/*
 * Groups the seven views of one ranking row so that RankingAdapter can fill them right after
 * looking them up: rank, name, source, days, platform icon, marker and avatar.
 */
package com.taltefen.xuanshitec.jiangxiaodian.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class RankingHolder {
    public TextView rankText;
    public TextView nameText;
    public TextView fromText;
    public TextView daysText;
    public ImageView platformImage;
    public ImageView rankMeImage;
    public ImageView avatarImage;
    final RankingAdapter adapter;

    public RankingHolder(RankingAdapter rankingAdapter) {
        adapter = rankingAdapter;
    }
}
