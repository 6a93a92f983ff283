package com.taltefen.xuanshitec.jiangxiaodian;

import android.app.Activity;

/**
 * An empty Activity subclass with no members and no overridden callbacks.
 */
public class HealthActivity extends Activity {

}
