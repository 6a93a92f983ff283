/*
 * Binds a list of DressupItem objects to rows of dressup_item_layout, reusing a row and its
 * DressupHolder whenever the list view passes one back as convertView. The constructor keeps the
 * caller's list and gets an inflater from the context. getCount, getItem and getItemId all read
 * that list by position, so a row's id is simply its index. Each getView call starts a load of the
 * item's url into the dressup image, then sets the lock and day text from the unlocked flag.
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
import com.taltefen.xuanshitec.jiangxiaodian.model.DressupItem;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;

import java.util.ArrayList;

public final class DressupAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference, so the count and rows follow whatever it holds when
     * the view asks.
     */
    private ArrayList<DressupItem> items;
    private LayoutInflater inflater;
    private Context context;

    public DressupAdapter(Context context, ArrayList<DressupItem> items) {
        this.items = items;
        this.context = context;
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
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
        // A row is inflated only when there is nothing to recycle. Its views are looked up once
        // and kept in the tag, so a reused row skips findViewById.
        if (convertView == null) {
            DressupHolder holder = new DressupHolder(this);
            convertView = inflater.inflate(R.layout.dressup_item_layout, null);
            holder.backgroundImage = ((ImageView) convertView.findViewById(R.id.dresssup_backgourd));
            holder.dressupImage = ((ImageView) convertView.findViewById(R.id.dressup));
            holder.lockImage = ((ImageView) convertView.findViewById(R.id.lock));
            holder.daysText = ((TextView) convertView.findViewById(R.id.unlockdays));
            convertView.setTag(holder);
        }

        DressupHolder viewHolder = (DressupHolder) convertView.getTag();
        k listener = d.a(viewHolder.dressupImage, 0, 0);
        // The width and height come from the row's last layout, or are 0 for a row that has not
        // yet been laid out.
        JXDApplication.getImageLoader().a(this.items.get(position).url, listener, viewHolder.dressupImage.getWidth(), viewHolder.dressupImage.getHeight());
        // Unlocked items hide both the lock and the day count. Locked items show both, and the
        // text is day followed by a fixed suffix, e.g. 3 becomes "3" plus the suffix.
        if (this.items.get(position).unlocked) {
            viewHolder.lockImage.setVisibility(View.GONE);
            viewHolder.daysText.setVisibility(View.GONE);
        } else {
            viewHolder.lockImage.setVisibility(View.VISIBLE);
            viewHolder.daysText.setVisibility(View.VISIBLE);
            viewHolder.daysText.setText(this.items.get(position).day + "天解锁");
        }

        return convertView;
    }
}
