/*
 * List adapter for ShareActivity. The count and the items come from appPackages, while each row
 * shows the icon resource and the label at the same index in appIcons and appLabels, so the three
 * lists must match in length and order. Each row gets a ShareItemClickListener bound to its
 * position.
 */
package com.taltefen.xuanshitec.jiangxiaodian;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class ShareAdapter extends BaseAdapter {
	ShareAdapter(ShareActivity shareActivity) {
		this.shareActivity = shareActivity;
	}

	public final int getCount() {
		return shareActivity.appPackages.size();
	}

	public final Object getItem(int position) {
		return shareActivity.appPackages.get(position);
	}

	/**
	 * Every item reports id 0, so ids cannot tell rows apart.
	 */
	public final long getItemId(int position) {
		return 0L;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as is and only a missing one is inflated; the icon, label and
		// click listener are then reset for the current position.
		if (view == null) {
			view = LayoutInflater.from(shareActivity).inflate(
					R.layout.adapter_jiangxiaodian_share, null);
		}
		ImageView iconView = (ImageView) view
				.findViewById(R.id.adapter_share_iv);
		TextView labelView = (TextView) view
				.findViewById(R.id.adapter_share_tv);
		iconView.setBackgroundResource(((Integer) shareActivity.appIcons
				.get(position)).intValue());
		labelView.setText(shareActivity.appLabels.get(position));
		view.setOnClickListener(new ShareItemClickListener(this, position));
		return view;
	}

	final ShareActivity shareActivity;
}
