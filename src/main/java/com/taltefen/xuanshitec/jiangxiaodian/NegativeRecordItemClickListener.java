/*
 * Turns a tap on a food list row of the main screen into a FileRecord with state 1, the current
 * time in milliseconds and the current user's id. The record goes to MainActivity.consumeItem with
 * the list chosen by the tab index, the tapped position, the tapped view and false. The tab index
 * is fixed at construction, so one instance always serves the same list.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.view.View;
import android.widget.AdapterView;

import com.taltefen.xuanshitec.jiangxiaodian.model.FileRecord;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;

import java.util.Calendar;

final class NegativeRecordItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Values 0 through 6 pick a list. Any other value falls to default, and the tap does nothing.
     */
    private final int tabIndex;

    final MainActivity activity;

    NegativeRecordItemClickListener(MainActivity activity,
                                    int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    public final void onItemClick(AdapterView<?> parent,
                                  View view, int position, long id) {
        // A fresh record is built on every tap. Its state is 1 here, against 0 in the sports
        // listener.
        FileRecord record = new FileRecord();
        record.setState(1);
        record.setCreatedTime(Calendar.getInstance().getTimeInMillis());
        record.setName(AppUtils.getUserId(this.activity));
        switch (this.tabIndex) {
            case 0:
                MainActivity.consumeItem(this.activity, this.activity.foodsCandidates,
                        record, position, view, false);
                break;
            case 1:
                MainActivity.consumeItem(this.activity,
                        this.activity.rightFoodsType1, record, position,
                        view, false);
                break;
            case 2:
                MainActivity.consumeItem(this.activity,
                        this.activity.rightFoodsType2, record, position,
                        view, false);

                break;
            case 3:
                MainActivity.consumeItem(this.activity,
                        this.activity.rightFoodsType3, record, position,
                        view, false);
                break;
            case 4:
                MainActivity.consumeItem(this.activity,
                        this.activity.rightFoodsType4, record, position,
                        view, false);
                break;
            case 5:
                // Tab 5 is the food search results and tab 6 is rightFoodsType5, so past tab 4 the
                // tab numbers no longer match the typeN suffixes.
                MainActivity.consumeItem(this.activity,
                        this.activity.searchedFoods, record, position,
                        view, false);
                break;
            case 6:
                MainActivity.consumeItem(this.activity,
                        this.activity.rightFoodsType5, record, position,
                        view, false);
                break;
            default:
                break;
        }
    }
}
