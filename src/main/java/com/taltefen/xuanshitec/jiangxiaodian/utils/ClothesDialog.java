/*
 * Shows the clothes in a grid inside a custom-styled dialog whose title carries the pet's days
 * alive. A tap looks up the item at the tapped position. An unlocked item goes, with the dialog,
 * to the change listener; a locked one shows a toast naming the day it unlocks.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.taltefen.xuanshitec.jiangxiaodian.R;
import com.taltefen.xuanshitec.jiangxiaodian.adapter.DressupAdapter;
import com.taltefen.xuanshitec.jiangxiaodian.model.DressupItem;

import java.util.ArrayList;

/**
 * The dress-up choice: a grid of the clothes. An unlocked one goes to the change listener, a locked
 * one is refused with a toast.
 */
public final class ClothesDialog extends Dialog implements AdapterView.OnItemClickListener {
	private final Context context;
	private final ArrayList<DressupItem> items;
	private ClothesChangeListener changeListener;

	public ClothesDialog(Context context, int aliveDays, ArrayList<DressupItem> items) {
		super(context, R.style.customDialog);
		this.context = context;
		this.items = items;
		// The content view must be set before findViewById, which otherwise finds nothing.
		setContentView(R.layout.dialog_clothes);
		((TextView) findViewById(R.id.clothes_title)).setText(context.getString(R.string.clothes_title, aliveDays));
		GridView grid = (GridView) findViewById(R.id.clothes_grid);
		// The adapter gets the same list, so grid positions are direct indexes into items.
		grid.setAdapter(new DressupAdapter(context, items));
		grid.setOnItemClickListener(this);
	}

	public void setChangeListener(ClothesChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DressupItem item = items.get(position);
		// A listener must be set before an unlocked item is tapped, or this throws
		// NullPointerException; the dialog does not dismiss itself, so the listener decides
		// whether to close it.
		if (item.unlocked)
			changeListener.onClothesChanged(this, item);
		else
			Toast.makeText(context, context.getString(R.string.clothes_locked, item.day), Toast.LENGTH_SHORT).show();
	}
}
