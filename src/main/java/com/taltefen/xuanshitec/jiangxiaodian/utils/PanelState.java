package com.taltefen.xuanshitec.jiangxiaodian.utils;

enum PanelState {
	// About to start an animation
	ABOUT_TO_ANIMATE,
	// Animating state
	ANIMATING,
	// Idle state
	READY,
	// Dragging state
	TRACKING,
	// Fly/flow state
	FLYING,
}
