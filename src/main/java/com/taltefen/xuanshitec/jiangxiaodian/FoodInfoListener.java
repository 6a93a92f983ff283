/*
 * Loads the items of a JSON string reply into MainActivity's sportItems, skipping names already
 * seen, and then calls MainActivity.onFoodInfoLoaded. The error override calls onFoodInfoLoaded
 * too, and so does any reply that parses, except ret "306". That code calls refreshToken(3)
 * instead, and a JSONException only prints its stack trace.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;
import com.duowan.mobile.netroid.r;
import com.taltefen.xuanshitec.jiangxiaodian.model.RecruitInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FoodInfoListener extends p {
    final MainActivity activity;

    FoodInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(q error) {
        super.a(error);
        MainActivity.onFoodInfoLoaded(this.activity);
    }

    @Override
    public final void a(Object response) {
        r.c("get_foodinfo");
        try {
            JSONObject jsonObject = new JSONObject((String) response);
            // The search and image listeners in this package pass 4, 5 and 6 to refreshToken for
            // the same code.
            if(jsonObject.getString("ret").equals("306")){

            	activity.refreshToken(3);
            }else if(jsonObject.getString("ret").equals("200")){
                JSONArray sportArray = jsonObject.getJSONArray("items");
                // A JSONException partway through leaves the items added so far in place and skips
                // onFoodInfoLoaded.
                for(int i=0;i<sportArray.length();i++){
                    JSONObject sportJson = sportArray.getJSONObject(i);
                    RecruitInfo sportItem = new RecruitInfo();
                    // The calorie value is stored through setWeight.
                    sportItem.setWeight(sportJson.getInt("calorie"));
                    sportItem.setId(sportJson.getString("id"));
                    sportItem.setName(sportJson.getString("name"));
                    sportItem.setImageUrl(sportJson.getString("icon"));
                    sportItem.setSn(sportJson.getString("sn"));
                    sportItem.setRecruitClass(Integer.parseInt(sportJson.getString("classify")));
                    // Duplicates are found by the pinyin form of the name, so sportNames holds
                    // pinyin strings; of two entries whose names give the same pinyin, only the
                    // first is kept.
                    String sportPinyin = MainActivity.toPinyin(sportJson.getString("name"));
                    if(!activity.sportNames.contains(sportPinyin)){
                        activity.sportItems.add(sportItem);
                        activity.sportNames.add(sportPinyin);
                    }
                }
                MainActivity.onFoodInfoLoaded(activity);
            }else {
            	MainActivity.onFoodInfoLoaded(activity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
