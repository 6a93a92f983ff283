/*
 * Fills a ranking list from rows of strings, one String array per entry, inflating
 * include_layout_ranking anew on every getView call and ignoring convertView. The row's flag field
 * decides whether the rank-me marker shows, its platform field picks the source label and icon,
 * and its days field goes into the survival text. The avatar comes from the row's url when that is
 * non-empty. Otherwise, for the current user's row only, ShareSDK is initialised and each valid
 * platform's stored user icon is loaded into the same avatar view.
 */
package com.taltefen.xuanshitec.jiangxiaodian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.duowan.mobile.netroid.d.d;
import com.duowan.mobile.netroid.d.k;
import com.taltefen.xuanshitec.jiangxiaodian.R;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;

import java.util.ArrayList;

public final class RankingAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Each array needs at least five entries, laid out as the comment in getView describes. A
     * shorter array throws ArrayIndexOutOfBoundsException when its row is bound.
     */
    private ArrayList<String[]> rows;
    Context context;

    public RankingAdapter(Context context, ArrayList<String[]> rows) {
        this.inflater = LayoutInflater.from(context);
        this.rows = rows;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.rows.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position instead of the row array, so getItem gives no access to the
        // row's strings.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View rankView = this.inflater.inflate(R.layout.include_layout_ranking, null);
        RankingHolder holder = new RankingHolder(this);
        holder.rankText = ((TextView) rankView.findViewById(R.id.number_one_texts));
        holder.nameText = ((TextView) rankView.findViewById(R.id.name));
        holder.fromText = ((TextView) rankView.findViewById(R.id.from));
        holder.platformImage = ((ImageView) rankView.findViewById(R.id.form_img));
        holder.avatarImage = ((ImageView) rankView.findViewById(R.id.tx_img));
        holder.daysText = ((TextView) rankView.findViewById(R.id.chts));
        holder.rankMeImage = ((ImageView) rankView.findViewById(R.id.rankme));

        // Row layout: [0] name, [1] avatar url, [2] days survived, [3] is current user, [4] platform
        if (rows.get(position)[3].equals("true")) {
            holder.rankMeImage.setVisibility(View.VISIBLE);
        } else {
            holder.rankMeImage.setVisibility(View.GONE);
        }
        // Displayed ranks start at 2: position 0 shows "2" and position 4 shows "6".
        holder.rankText.setText(String.valueOf(position + 2));
        holder.nameText.setText(rows.get(position)[0]);
        // Any platform value other than qq, weixin or weibo leaves fromText and platformImage as
        // the freshly inflated layout sets them.
        if (rows.get(position)[4].equals("qq")) {
            holder.fromText.setText("来自QQ");
            holder.platformImage.setImageResource(R.drawable.rankqq);
        } else if (rows.get(position)[4].equals("weixin")) {
            holder.fromText.setText("来自微信");
            holder.platformImage.setImageResource(R.drawable.rankwx);
        } else if (rows.get(position)[4].equals("weibo")) {
            holder.fromText.setText("来自微博");
            holder.platformImage.setImageResource(R.drawable.rankwb);
        }
        // The days field is inserted as text without parsing, so whatever string the row holds
        // appears between the prefix and the suffix.
        holder.daysText.setText("存活天数" + rows.get(position)[2] + "天");
        // Only an empty url string reaches the else branch. A non-empty one is loaded with rankbg
        // passed for both extra arguments.
        if (rows.get(position)[1].length() > 0) {
            k listener = d.a(holder.avatarImage, R.drawable.rankbg, R.drawable.rankbg);
            JXDApplication.getImageLoader().a(rows.get(position)[1], listener, holder.avatarImage.getWidth(), holder.avatarImage.getHeight());
        } else {
            // Current user without an avatar url: use the icon of any logged-in platform
            if (rows.get(position)[3].equals("true")) {
                // ShareSDK is initialised before getPlatformList is read, and this happens on
                // every bind of the current user's row when it has no url. Other rows with an
                // empty url never reach this point and keep the layout's avatar.
                ShareSDK.initSDK(this.context);
                Platform[] platforms = ShareSDK.getPlatformList();
                for (int i = 0; i < platforms.length; i++) {
                    Platform platform = platforms[i];
                    // Each valid platform starts its own load into the same avatar view, so two
                    // logged-in platforms send two requests to one image.
                    if (platform.isValid()) {
                        k listener = d.a(holder.avatarImage, R.drawable.rankbg, R.drawable.rankbg);
                        String userIcon = platform.getDb().getUserIcon();
                        JXDApplication.getImageLoader().a(userIcon, listener, holder.avatarImage.getWidth(), holder.avatarImage.getHeight());
                    }
                }

            }

        }
        return rankView;
    }
}
