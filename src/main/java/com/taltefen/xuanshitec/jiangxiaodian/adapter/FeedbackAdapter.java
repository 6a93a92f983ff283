/*
 * Binds a list of FeedBackItem objects to rows of feedback_item_layout, filling each row's
 * content, title and time text from the item's content, name and time fields. A row and its
 * FeedbackHolder are created once and stored in the view's tag, then reused whenever the list
 * hands back a convertView. Positions index straight into the caller's list, and each item's id is
 * its position.
 */
package com.taltefen.xuanshitec.jiangxiaodian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltefen.xuanshitec.jiangxiaodian.R;
import com.taltefen.xuanshitec.jiangxiaodian.model.FeedBackItem;

import java.util.ArrayList;

public final class FeedbackAdapter extends BaseAdapter {
    private ArrayList<FeedBackItem> items;
    private LayoutInflater inflater;
    private Context context;

    public FeedbackAdapter(Context context, ArrayList<FeedBackItem> items) {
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
        // Only a missing convertView leads to inflation. A recycled row already has its holder in
        // the tag, and all three texts are overwritten below, so nothing from its old item
        // remains.
        if (convertView == null) {
            FeedbackHolder holder = new FeedbackHolder(this);
            convertView = this.inflater.inflate(R.layout.feedback_item_layout, null);
            holder.contentText = ((TextView) convertView.findViewById(R.id.feedback_content));
            holder.titleText = ((TextView) convertView.findViewById(R.id.title));
            holder.timeText = ((TextView) convertView.findViewById(R.id.time));
            convertView.setTag(holder);
        }

        FeedbackHolder viewHolder = (FeedbackHolder) convertView.getTag();
        viewHolder.contentText.setText(this.items.get(position).content);
        viewHolder.titleText.setText(this.items.get(position).name);
        viewHolder.timeText.setText(this.items.get(position).time);
        return convertView;
    }
}
