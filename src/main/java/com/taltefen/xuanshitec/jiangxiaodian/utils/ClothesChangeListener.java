package com.taltefen.xuanshitec.jiangxiaodian.utils;

import com.taltefen.xuanshitec.jiangxiaodian.model.DressupItem;

/**
 * Told which unlocked clothes the user picked in a ClothesDialog.
 */
public interface ClothesChangeListener {
	void onClothesChanged(ClothesDialog dialog, DressupItem item);
}
