/*
 * Binds a list of CartoonItem objects to rows of lift_item_layout. The cover url is loaded into
 * the image, and name and time fill the two text views. Each getView call ignores convertView and
 * builds a new row with its own LiftHolder, so no state carries over between rows. Each row's id
 * is its position in the caller's list.
 */
package com.taltefen.xuanshitec.jiangxiaodian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.netroid.d.d;
import com.duowan.mobile.netroid.d.k;
import com.taltefen.xuanshitec.jiangxiaodian.R;
import com.taltefen.xuanshitec.jiangxiaodian.model.CartoonItem;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;

import java.util.ArrayList;

public final class LiftAdapter extends BaseAdapter {
    private ArrayList<CartoonItem> items;
    private LayoutInflater inflater;
    private Context context;

    public LiftAdapter(Context context, ArrayList<CartoonItem> items) {
        this.items = items;
        this.context = context;
        this.inflater =((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LiftHolder holder = new LiftHolder(this);
        // The new row is not laid out yet when the load starts below, so the width and height
        // passed with the cover url are both 0.
        View itemView = this.inflater.inflate(R.layout.lift_item_layout, null);
        holder.image = ((ImageView) itemView.findViewById(R.id.img));
        holder.titleText = ((TextView) itemView.findViewById(R.id.title));
        holder.timeText = ((TextView) itemView.findViewById(R.id.time));
        itemView.setTag(holder);

        k listener = d.a(holder.image, 0, 0);
        JXDApplication.getImageLoader().a(this.items.get(position).cover, listener, holder.image.getWidth(), holder.image.getHeight());
        // Name and time are set on every call, because each row is freshly inflated and has no
        // earlier text.
        holder.titleText.setText(this.items.get(position).name);
        holder.timeText.setText(this.items.get(position).time);
        return itemView;
    }
}
