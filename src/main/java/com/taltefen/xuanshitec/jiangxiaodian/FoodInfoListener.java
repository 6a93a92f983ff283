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
            if(jsonObject.getString("ret").equals("306")){

            	activity.refreshToken(3);
            }else if(jsonObject.getString("ret").equals("200")){
                JSONArray foodArray = jsonObject.getJSONArray("items");
                for(int i=0;i<foodArray.length();i++){
                    JSONObject foodJson = foodArray.getJSONObject(i);
                    RecruitInfo foodItem = new RecruitInfo();
                    foodItem.setWeight(foodJson.getInt("calorie"));
                    foodItem.setId(foodJson.getString("id"));
                    foodItem.setName(foodJson.getString("name"));
                    foodItem.setImageUrl(foodJson.getString("icon"));
                    foodItem.setSn(foodJson.getString("sn"));
                    foodItem.setRecruitClass(Integer.parseInt(foodJson.getString("classify")));
                    String foodPinyin = MainActivity.toPinyin(foodJson.getString("name"));
                    if(!activity.sportNames.contains(foodPinyin)){
                        activity.sportItems.add(foodItem);
                        activity.sportNames.add(foodPinyin);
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
