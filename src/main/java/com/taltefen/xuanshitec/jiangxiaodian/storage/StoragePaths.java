package com.taltefen.xuanshitec.jiangxiaodian.storage;

import android.os.Environment;

public final class StoragePaths
{

    /**
     * Built once at class load from the external storage root. Each path ends with a slash, so a
     * file name can be appended directly.
     */
    public static final String cacheDir = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/JiangXiaoDian/cache/").toString();
    public static int counter = 0;
    public static final String downloadDir = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/CloudDrive/download/").toString();
    public static final String logDir = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/JiangXiaoDian/log/").toString();
    public static final String rootDir = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/JiangXiaoDian/").toString();
    public static String tempPath = "";

}
