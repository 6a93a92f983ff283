/*
 * Fills MainActivity.dressupList from a JSON item list and, if the activity is waiting for it,
 * opens a ClothesDialog over that list. A ret of "306" calls refreshToken(1), "200" loads the
 * items, and any other ret shows a short toast. The q overload only shows a toast and does not
 * call the superclass.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.widget.Toast;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.q;
import com.taltefen.xuanshitec.jiangxiaodian.model.DressupItem;
import com.taltefen.xuanshitec.jiangxiaodian.utils.ClothesDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ItemListListener extends p {
    final MainActivity activity;

    ItemListListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void a(q error) {
        Toast.makeText(this.activity, "访问服务器失败", Toast.LENGTH_SHORT).show();
    }

    public final void a(Object response) {
        try {
            JSONObject itemListJson = new JSONObject((String) response);
            if (itemListJson.getString("ret").equals("306")) {
                this.activity.refreshToken(1);
            } else if (itemListJson.getString("ret").equals("200")) {
                JSONArray items = itemListJson.getJSONArray("items");
                // Items are appended without clearing the list or checking ids, so a second "200"
                // response adds the same items again.
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    DressupItem dressupItem = new DressupItem();
                    dressupItem.id = item.getString("id");
                    dressupItem.url = item.getString("url");
                    dressupItem.unlocked = item.getBoolean("isunlock");
                    dressupItem.sn = item.getString("sn");
                    dressupItem.day = item.getInt("day");
                    this.activity.dressupList.add(dressupItem);
                }
                // waitingDressup is cleared after the dialog is shown, so a later response only
                // appends to the list without opening another dialog. The dialog receives
                // getAliveDays narrowed to int.
                if (this.activity.waitingDressup) {
                    ClothesDialog clothesDialog = new ClothesDialog(this.activity, (int) this.activity.getAliveDays(), this.activity.dressupList);
                    clothesDialog.setChangeListener(this.activity);
                    clothesDialog.show();
                    this.activity.waitingDressup = false;
                }
            } else {
                Toast.makeText(this.activity, "暂无服装", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
