/*
 * Downloads the file named by the start intent's "url" extra on a background thread into a
 * "download" folder, under external files or, when that is unavailable, internal files. It reports
 * through broadcasts: progress on each whole-percent change, success carrying the File, or
 * failure. A missing URL fails at once. While one download runs, further starts are ignored, and
 * the service stops itself when the download ends either way.
 */
package com.dorrivik.shengxianshangcheng.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.dorrivik.shengxianshangcheng.activity.SettingActivity;
import com.dorrivik.shengxianshangcheng.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包，进度、成功、失败以广播通知 SettingActivity
 */
public class DownloadService extends Service {

    /**
     * Set before the worker thread starts and cleared in download's finally block; it blocks a
     * second concurrent download.
     */
    private boolean isDownloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as a missing URL.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            sendBroadcast(new Intent(SettingActivity.ACTION_DOWNLOAD_FAIL));
            stopSelf(startId);
        } else if (!isDownloading) {
            isDownloading = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(url);
                }
            }).start();
        }
        // If the process is killed, the service is not recreated to resume.
        return START_NOT_STICKY;
    }

    private void download(String url) {
        File dir = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir(), "download");
        String name = Uri.parse(url).getLastPathSegment();
        // The name is the URL's last path segment without its query, so ".../apk/app-2.apk?v=3"
        // gives "app-2.apk"; "update.apk" is used when there is none.
        File file = new File(dir, TextUtils.isEmpty(name) ? "update.apk" : name);
        HttpURLConnection connection = null;
        try {
            dir.mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 is thrown into the failure path below.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("下载失败：" + connection.getResponseCode());
            }
            // -1 when the server sends no length; progress then stays 0 until success.
            long total = connection.getContentLength();
            long current = 0;
            int lastProgress = -1;
            InputStream is = connection.getInputStream();
            OutputStream os = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                    current += len;
                    // Computed in long so large files don't overflow: 1,010,000 of 2,000,000 bytes
                    // gives 101,000,000 / 2,000,000 = 50.
                    int progress = total > 0 ? (int) (current * 100 / total) : 0;
                    // Broadcasts only when the percent changes, so there are at most about 101
                    // progress broadcasts, not one per 8 KB read.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        Intent intent = new Intent(SettingActivity.ACTION_DOWNLOAD_PROGRESS);
                        intent.putExtra("progress", progress);
                        sendBroadcast(intent);
                    }
                }
            } finally {
                // Closes both streams even when a read or write fails; the exception still reaches
                // the catch.
                os.close();
                is.close();
            }
            Intent intent = new Intent(SettingActivity.ACTION_DOWNLOAD_SUCCESS);
            // File is Serializable, so it travels as a serializable extra.
            intent.putExtra("file", file);
            sendBroadcast(intent);
        } catch (Exception e) {
            LogUtils.e("[DownloadService]", "[download] " + e);
            // Removes a partly written file so no truncated package is left behind.
            file.delete();
            sendBroadcast(new Intent(SettingActivity.ACTION_DOWNLOAD_FAIL));
        } finally {
            if (connection != null) connection.disconnect();
            isDownloading = false;
            // stopSelf() without an id stops the service even if other starts arrived meanwhile.
            stopSelf();
        }
    }
}
