/*
 * Opens the cartoon detail screen when a row of the activity's list is tapped. The tapped row's
 * item id is passed as a string under the key "id" in a Bundle.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taltefen.xuanshitec.jiangxiaodian.model.CartoonItem;

final class CartoonItemClickListener implements AdapterView.OnItemClickListener {
    final MyJiangXiaoDianActivity activity;

    CartoonItemClickListener(MyJiangXiaoDianActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        Bundle bundle = new Bundle();
        // The item is read from the list view's own adapter, not from the parent argument. It must
        // be a CartoonItem, or the cast throws.
        bundle.putString("id",
                ((CartoonItem) this.activity.listView.getAdapter().getItem(position)).id.toString());
        activity.openActivity(this.activity, CartoonDetalActivity.class, bundle);
    }
}
