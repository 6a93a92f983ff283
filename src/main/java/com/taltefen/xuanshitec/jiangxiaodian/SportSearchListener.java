/*
 * Turns a sport search reply into GridItem entries in MainActivity.searchedSports and then calls
 * showSearchResults. searchedSports and searchSportNames are kept in step: an item is added only
 * together with the pinyin of its name. Both lists are cleared when ret is neither "306" nor
 * "200", and results build up across replies until then.
 */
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
            // ret "306" calls refreshToken(4) without touching the lists or showing results.
            if (jsonObject.getString("ret").equals("306")) {
                activity.refreshToken(4);
            } else if (jsonObject.getString("ret").equals("200")) {
                JSONArray sportArray = jsonObject.getJSONArray("items");
                for (int i = 0; i < sportArray.length(); i++) {
                    JSONObject sportJson = sportArray.getJSONObject(i);
                    GridItem sportItem = new GridItem();
                    sportItem.icon = sportJson.getString("icon");
                    sportItem.name = sportJson.getString("name");
                    sportItem.calorie = sportJson.getInt("calorie");
                    sportItem.sn = sportJson.getString("sn");
                    sportItem.classify = sportJson.getInt("classify");
                    // The pinyin of the name is the duplicate key: a second item whose name gives
                    // the same pinyin is dropped, even if its icon or calorie differs.
                    if (!activity.searchSportNames.contains(MainActivity.toPinyin(sportItem.name))) {
                        activity.searchedSports.add(sportItem);
                        activity.searchSportNames.add(MainActivity.toPinyin(sportItem.name));
                    }
                }
                // showSearchResults runs after every 200 reply, including one whose items were all
                // duplicates.
                activity.showSearchResults();
            } else {
                Toast.makeText(activity, "没有找到该运动项目！", Toast.LENGTH_SHORT).show();
                // With either list null, only the toast is shown and nothing is cleared.
                if (activity.searchedSports == null || activity.searchSportNames == null)
                    return;
                activity.searchedSports.clear();
                activity.searchSportNames.clear();
            }
        } catch (JSONException e) {
            // A parse failure partway through keeps the items added before it and skips
            // showSearchResults.
            e.printStackTrace();
        }
    }

    @Override
    public final void b() {
        // b() makes the same r.c call with the same tag as the start of a(Object).
        r.c("search_sprots");
    }
}
