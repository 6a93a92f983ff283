/*
 * Closes the Ranking screen on any click by calling its finish().
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.view.View;

final class CloseRankingClickListener implements View.OnClickListener {

    final Ranking ranking;

    CloseRankingClickListener(Ranking ranking) {
        this.ranking = ranking;
    }

    public final void onClick(View view) {
        this.ranking.finish();
    }
}
