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

	public final Object getItem(int i) {
		return shareActivity.appPackages.get(i);
	}

	public final long getItemId(int i) {
		return 0L;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		View view1 = view;
		View view2 = null;
		if (view1 == null) {
			LayoutInflater layoutinflater = LayoutInflater
					.from(shareActivity);
			view1 = layoutinflater.inflate(
					R.layout.adapter_jiangxiaodian_share, (ViewGroup) view2);
		}
		ImageView imageview = (ImageView) view1
				.findViewById(R.id.adapter_share_iv);
		TextView textview = (TextView) view1
				.findViewById(R.id.adapter_share_tv);
		imageview.setBackgroundResource(((Integer) shareActivity.appIcons
				.get(i)).intValue());
		textview.setText((CharSequence) shareActivity.appLabels.get(i));
		view1.setOnClickListener(new ShareItemClickListener(this, i));
		return view1;
	}

	final ShareActivity shareActivity;
}
