/*
 * Writes log lines both to the Android log and to a per-day file under StoragePaths.logDir.
 * ensureLogDir fixes the day's file path and either creates the directory or purges old files in
 * it. appendToFile writes only when that directory already exists, so ensureLogDir must run first
 * for file output. Each line carries a timestamp and the caller's stack frame. Every failure is
 * caught, so logging never throws to the caller.
 */
package com.taltefen.xuanshitec.jiangxiaodian.utils;

import android.util.Log;

import com.taltefen.xuanshitec.jiangxiaodian.storage.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Logger {

    /**
     * Null until refreshLogPath runs. appendToFile computes it on the first write if needed.
     */
    private static String logFilePath = null;

    // 日志输出等级，2为verbose，4为info
    private static int logLevel = Log.VERBOSE;

    public static void ensureLogDir() {
        refreshLogPath();

        File file = null;
        try {
            file = new File(StoragePaths.logDir);

            // Creating the directory and purging are exclusive branches, because a fresh directory
            // has nothing to purge.
            if (!file.exists()) {
                file.mkdirs();
                Log.d("JiangXiaoDian", "mkdirs sucess:" + StoragePaths.logDir);
            } else {
                deleteExpiredFiles(StoragePaths.logDir);
            }
        } catch (Exception e) {
            logError("JiangXiaoDian", "Check file path exception:"
                    + e.toString());
        }

    }

    // 删除修改时间超过10天的日志文件
    private static void deleteExpiredFiles(String dirPath) {
        try {
            long now = System.currentTimeMillis();
            File file = new File(dirPath);
            File[] files = file.listFiles();
            // Only plain files are removed, and only when older than 864000000 ms, which is 10 ×
            // 86,400,000 ms. If listFiles returns null, the loop throws and the catch below prints
            // it.
            for (int i = 0; i < files.length; i++) {
                File logFile = files[i];
                if (logFile.isFile()
                        && (now - logFile.lastModified()) > 864000000L)
                    logFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logInfo(String tag, String info) {
        try {
            // Passes only when logLevel is VERBOSE or lower.
            if (Log.VERBOSE >= logLevel) {
                String log = getTimestamp() + info + " - "
                        + new Throwable().getStackTrace()[1].toString();
                Log.i(tag, "$ " + log);
                appendToFile("JiangXiaoDian i: $ " + log);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void refreshLogPath() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = format.format(date);
        // One file per calendar day, named jiangxiaodian-yyyy-MM-dd.log. The path is fixed when
        // computed, so a process running past midnight keeps writing the old file until
        // ensureLogDir runs again.
        logFilePath = StoragePaths.logDir + "/jiangxiaodian-" + dateStr
                + ".log";
        Log.d("JiangXiaoDian", "log file path:" + logFilePath);
    }

    public static void logError(String tag, String info) {
        try {
            // Passes when logLevel is INFO or lower. With the default VERBOSE, both logInfo and
            // logError write.
            if (Log.INFO >= logLevel) {
                final String log = getTimestamp()
                        + info
                        + " - "
                        + new Throwable().getStackTrace()[1]
                        .toString();
                Log.e(tag, "$ " + log);
                appendToFile("JiangXiaoDian e: $ " + log);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean appendToFile(String info) {
        FileOutputStream fos = null;
        boolean flag = false;
        String log = info + "# \n";

        try {
            if (logFilePath == null || "".equals(logFilePath)) {
                refreshLogPath();
            }

            File file = new File(logFilePath);
            File fileDir = new File(StoragePaths.logDir);

            // The directory is never created here, only in ensureLogDir. Without it the line is
            // dropped and false is returned.
            if (!fileDir.exists()) {
                return flag;
            }

            if (!file.exists()) {
                file.createNewFile();
            }

            // Opened in append mode. Each entry ends with "# " and a newline and is written in the
            // platform's default charset.
            fos = new FileOutputStream(file, true);
            fos.write(log.getBytes());
            flag = true;
        } catch (FileNotFoundException e) {
            Log.e("JiangXiaoDian", e.toString());
            flag = false;
        } catch (IOException e) {
            Log.e("JiangXiaoDian", e.toString());
            flag = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    private static String getTimestamp() {
        String timestamp = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
            long currentTime = System.currentTimeMillis();
            // The formatted time is prepended with no separator, so the message text follows it
            // directly.
            if (currentTime > 0) {
                timestamp += formatter.format(currentTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            timestamp = "";
        }
        return timestamp;
    }
}
