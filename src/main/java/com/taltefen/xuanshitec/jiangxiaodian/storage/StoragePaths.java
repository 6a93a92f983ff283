/*
 * Holds external-storage directory paths, each ending in a slash and built once when the class
 * loads, together with two mutable static fields, counter and tempPath.
 */
package com.taltefen.xuanshitec.jiangxiaodian.storage;

import android.os.Environment;

public final class StoragePaths
{

    public static final String cacheDir = Environment.getExternalStorageDirectory() + "/JiangXiaoDian/cache/";
    public static int counter = 0;
    public static final String downloadDir = Environment.getExternalStorageDirectory() + "/CloudDrive/download/";
    public static final String logDir = Environment.getExternalStorageDirectory() + "/JiangXiaoDian/log/";
    public static final String rootDir = Environment.getExternalStorageDirectory() + "/JiangXiaoDian/";
    public static String tempPath = "";

}
