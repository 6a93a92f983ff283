package com.taltefen.xuanshitec.jiangxiaodian;

import android.view.View;
import android.widget.AdapterView;

import com.taltefen.xuanshitec.jiangxiaodian.model.FileRecord;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;

import java.util.Calendar;

/**
 * Click handler for the positive-record lists. tabIndex picks which activity list the clicked
 * position indexes into.
 */
final class PositiveRecordItemClickListener implements AdapterView.OnItemClickListener {
    private final int tabIndex;
    final MainActivity activity;

    PositiveRecordItemClickListener(MainActivity paramMainActivity,
                                    int paramInt) {
        this.activity = paramMainActivity;
        this.tabIndex = paramInt;
    }

    public final void onItemClick(AdapterView<?> paramAdapterView,
                                  View paramView, int paramInt, long paramLong) {
        // Every record starts with state 0, the current time in milliseconds and the current
        // user's name before consumeItem receives it.
        FileRecord localFileRecord = new FileRecord();
        localFileRecord.setState(0);
        localFileRecord.setCreatedTime(Calendar.getInstance().getTimeInMillis());
        localFileRecord.setName(AppUtils.getUserId(this.activity));
        // The tab index must match the list on screen. Any index outside 0 to 5 does nothing.
        // Every tab passes true here, where NegativeRecordItemClickListener passes false.
        switch (this.tabIndex) {
            case 0:
                MainActivity.consumeItem(this.activity, this.activity.sportsCandidates,
                        localFileRecord, paramInt, paramView, true);
                break;
            case 1:
                MainActivity.consumeItem(this.activity,
                        this.activity.leftSportsType1, localFileRecord, paramInt,
                        paramView, true);
                break;
            case 2:
                MainActivity.consumeItem(this.activity,
                        this.activity.leftSportsType2, localFileRecord, paramInt,
                        paramView, true);

                break;
            case 3:
                MainActivity.consumeItem(this.activity,
                        this.activity.leftFoodsType3, localFileRecord, paramInt,
                        paramView, true);
                break;
            case 4:
                MainActivity.consumeItem(this.activity,
                        this.activity.extraSportsList, localFileRecord, paramInt,
                        paramView, true);
                break;
            case 5:
                MainActivity.consumeItem(this.activity,
                        this.activity.searchedSports, localFileRecord, paramInt,
                        paramView, true);
                break;
            default:
                break;
        }
    }
}
