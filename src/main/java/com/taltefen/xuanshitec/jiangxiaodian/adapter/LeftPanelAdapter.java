/*
 * Turns a list of GridItem objects into rows of leftpanel_item_layout, putting each item's icon in
 * the row's local image view. Every getView call builds a new row and LeftPanelHolder, so nothing
 * is recycled. An icon starting with http or ftp goes to the shared image loader, with
 * round_loading passed for both extra arguments. Any other non-null icon is read through
 * AppUtils.loadBitmap with the adapter's context.
 */
package com.taltefen.xuanshitec.jiangxiaodian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.duowan.mobile.netroid.d.d;
import com.duowan.mobile.netroid.d.k;
import com.duowan.mobile.netroid.image.NetworkImageView;
import com.taltefen.xuanshitec.jiangxiaodian.R;
import com.taltefen.xuanshitec.jiangxiaodian.model.GridItem;
import com.taltefen.xuanshitec.jiangxiaodian.utils.AppUtils;
import com.taltefen.xuanshitec.jiangxiaodian.utils.JXDApplication;

import java.util.ArrayList;

/**
 * Shows one image per GridItem. The image comes from the image loader or from a local bitmap,
 * depending on icon.
 */
public final class LeftPanelAdapter extends BaseAdapter {
    private ArrayList<GridItem> items;
    private LayoutInflater inflater;
    private Context context;

    public LeftPanelAdapter(Context context, ArrayList<GridItem> items) {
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
        // convertView is ignored, so every call inflates a fresh row and holder.
        LeftPanelHolder holder = new LeftPanelHolder(this);
        View itemView = this.inflater.inflate(R.layout.leftpanel_item_layout, null);
        holder.networkImage = ((NetworkImageView) itemView.findViewById(R.id.leftpanel_netiv_iv));
        holder.localImage = ((ImageView) itemView.findViewById(R.id.leftpanel_localiv_iv));
        itemView.setTag(holder);


        // A null icon skips both branches, so the row keeps whatever image the layout gives
        // localImage.
        if (this.items.get(position).icon != null) {
            // Remote images go through the image loader, anything else is loaded as a local bitmap
            if ((this.items.get(position).icon.startsWith("http")) || (this.items.get(position).icon.startsWith("ftp"))) {
                // Only the prefix is checked, so "https" matches the http test and "ftps" matches
                // the ftp test. A different case, such as "HTTP", falls through to the local
                // branch.
                k listener = d.a(holder.localImage, R.drawable.round_loading, R.drawable.round_loading);
                // The view was inflated in this same call and has not been laid out yet, so both
                // the width and height passed here are 0.
                JXDApplication.getImageLoader().a(this.items.get(position).icon, listener, holder.localImage.getWidth(), holder.localImage.getHeight());
            } else {
                // Whatever AppUtils.loadBitmap returns for this icon string is set directly on the
                // view.
                holder.localImage.setImageBitmap(AppUtils.loadBitmap(this.context, this.items.get(position).icon));
            }
        }
        return itemView;
    }
}
