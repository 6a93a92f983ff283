/*
 * Turns a tap on a sports list row of the main screen into a FileRecord and hands it to
 * MainActivity.consumeItem with the list chosen by the tab index, the tapped position, the tapped
 * view and true. It mirrors the food listener, but it sets state 0, passes true instead of false
 * and has six tabs instead of seven.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.view.View;
import android.widget.AdapterView;

import com.taltefen.xuanshitec.jiangxiaodian.model.FileRecord;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;

import java.util.Calendar;

final class PositiveRecordItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Values 0 through 5 select a list. Any value of 6 or above, or a negative value, falls to
     * default, and the tap is dropped.
     */
    private final int tabIndex;
    final MainActivity activity;

    PositiveRecordItemClickListener(MainActivity activity,
                                    int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    public final void onItemClick(AdapterView<?> parent,
                                  View view, int position, long id) {
        // Every record starts with state 0, the current time in milliseconds and the current
        // user's id before consumeItem receives it.
        FileRecord record = new FileRecord();
        record.setState(0);
        record.setCreatedTime(Calendar.getInstance().getTimeInMillis());
        record.setName(AppUtils.getUserId(this.activity));
        switch (this.tabIndex) {
            case 0:
                MainActivity.consumeItem(this.activity, this.activity.sportsCandidates,
                        record, position, view, true);
                break;
            case 1:
                MainActivity.consumeItem(this.activity,
                        this.activity.leftSportsType1, record, position,
                        view, true);
                break;
            case 2:
                MainActivity.consumeItem(this.activity,
                        this.activity.leftSportsType2, record, position,
                        view, true);

                break;
            case 3:
                MainActivity.consumeItem(this.activity,
                        this.activity.leftSportsType3, record, position,
                        view, true);
                break;
            case 4:
                // Tab 4 uses extraSportsList rather than a numbered leftSportsType list, and tab 5
                // uses the sports search results.
                MainActivity.consumeItem(this.activity,
                        this.activity.extraSportsList, record, position,
                        view, true);
                break;
            case 5:
                MainActivity.consumeItem(this.activity,
                        this.activity.searchedSports, record, position,
                        view, true);
                break;
            default:
                break;
        }
    }
}
