package com.taltefen.xuanshitec.jiangxiaodian;

import android.widget.Toast;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.r;
import com.taltefen.xuanshitec.jiangxiaodian.model.GridItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SportSearchListener extends p {
    final MainActivity activity;

    SportSearchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object response) {
        r.c("search_sprots");
        try {
            JSONObject jsonObject = new JSONObject((String) response);
            if (jsonObject.getString("ret").equals("306")) {
                activity.refreshToken(4);
            } else if (jsonObject.getString("ret").equals("200")) {
                JSONArray foodArray = jsonObject.getJSONArray("items");
                for (int i = 0; i < foodArray.length(); i++) {
                    JSONObject foodJson = foodArray.getJSONObject(i);
                    GridItem foodItem = new GridItem();
                    foodItem.icon = foodJson.getString("icon");
                    foodItem.name = foodJson.getString("name");
                    foodItem.calorie = foodJson.getInt("calorie");
                    foodItem.sn = foodJson.getString("sn");
                    foodItem.classify = foodJson.getInt("classify");
                    if (!activity.searchSportNames.contains(MainActivity.toPinyin(foodItem.name))) {
                        activity.searchedSports.add(foodItem);
                        activity.searchSportNames.add(MainActivity.toPinyin(foodItem.name));
                    }
                }
                activity.showSearchResults();
            } else {
                Toast.makeText(activity, "没有找到该运动项目！", Toast.LENGTH_SHORT).show();
                if (activity.searchedSports == null || activity.searchSportNames == null)
                    return;
                activity.searchedSports.clear();
                activity.searchSportNames.clear();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void b() {
        r.c("search_sprots");
    }
}
