/*
 * Turns a JSON food list into SortableEntry objects appended to MainActivity.foodItems, recording
 * each name's pinyin in foodNames so a name is added once. A ret of "306" calls refreshToken(3)
 * and reads nothing. "200" loads the items, and any other ret shows a long error toast. The "200"
 * path, the other-ret path and the q overload all end in MainActivity.onFoodInfoLoaded.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.widget.Toast;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;
import com.duowan.mobile.netroid.r;
import com.taltefen.xuanshitec.jiangxiaodian.model.SortableEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FoodInfoListener2 extends p {
    final MainActivity activity;

    FoodInfoListener2(MainActivity activity) {
        this.activity = activity;
    }

    public final void a(q error) {
        super.a(error);
        MainActivity.onFoodInfoLoaded(this.activity);
    }

    public final void a(Object response) {
        String msg = (String) response;
        r.c("get_foodinfo");
        try {
            JSONObject stringJson = new JSONObject(msg);
            // On "306" no entries are read and onFoodInfoLoaded is not called from here.
            if (stringJson.getString("ret").equals("306")) {
                this.activity.refreshToken(3);
            } else {
                SortableEntry sortableEntry;
                if (stringJson.getString("ret").equals("200")) {
                    JSONArray foodArray = stringJson.getJSONArray("items");
                    for (int i = 0; i < foodArray.length(); i++) {
                        JSONObject food = foodArray.getJSONObject(i);
                        sortableEntry = new SortableEntry();
                        // Each getter throws JSONException when its key is absent. One incomplete
                        // item therefore ends the loop, keeps the items already added and skips
                        // onFoodInfoLoaded.
                        sortableEntry.setScore(food.getInt("calorie"));
                        sortableEntry.setId(food.getString("id"));
                        sortableEntry.setLabel(food.getString("name"));
                        sortableEntry.setIconUrl(food.getString("icon"));
                        sortableEntry.setRemark(food.getString("sn"));
                        // classify arrives as a string. A non-numeric value throws
                        // NumberFormatException, which the JSONException catch does not handle.
                        sortableEntry.setRank(Integer.parseInt(food.getString("classify")));
                        // Duplicates are compared by pinyin, so two different names with the same
                        // pinyin count as one and only the first is kept.
                        String foodPinyin = MainActivity.toPinyin(food.getString("name"));
                        // skip foods whose name is already listed
                        if (!this.activity.foodNames.contains(foodPinyin)) {
                            this.activity.foodItems.add(sortableEntry);
                            this.activity.foodNames.add(foodPinyin);
                        }
                    }
                    MainActivity.onFoodInfoLoaded(this.activity);
                } else {
                    Toast.makeText(this.activity, activity.getResources().getString(R.string.main_request_foodsport_error), Toast.LENGTH_LONG).show();
                    MainActivity.onFoodInfoLoaded(this.activity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
