package com.taltefen.xuanshitec.jiangxiaodian;

import android.view.View;

final class CloseRankingClickListener implements View.OnClickListener {

    final Ranking ranking;

    CloseRankingClickListener(Ranking paramRanking) {
        this.ranking = paramRanking;
    }

    /**
     * Any click finishes the Ranking activity.
     */
    public final void onClick(View paramView) {
        this.ranking.finish();
    }
}
