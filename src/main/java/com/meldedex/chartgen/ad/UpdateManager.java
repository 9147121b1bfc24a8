/*
 * Does two jobs with one Context. It fetches the ad config XML from a URL built from a string
 * resource, the package name and the version code. It also downloads an APK update behind a
 * progress dialog and then starts its install. A background thread writes progress into a shared
 * field and posts messages to updateHandler, which either updates the bar or starts the install.
 * Callers must fill downloadInfo with "url" and "name" before showDownloadDialog runs.
 */
package com.meldedex.chartgen.ad;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.meldedex.chartgen.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class UpdateManager {

    /**
     * Set by the download thread before the install step reads it.
     */
    private String downloadDir;
    private ProgressBar progressBar;
    private Dialog progressDialog;
    /**
     * Percentage written by the download thread and read in handleMessage.
     */
    private int progress;
    private Context context;

    private boolean cancelled = false;
    // 1：更新下载进度，2：下载完成后安装
    private Handler updateHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that builds this object, so
        // constructing it on the main thread keeps the ProgressBar and install calls there.
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    progressBar.setProgress(progress);
                    break;
                case 2:
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };
    HashMap<String, String> downloadInfo;

    public UpdateManager(Context context) {
        this.context = context;
    }

    private void startDownload() {
        new downloadApkThread().start();
    }

    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // A package-lookup failure leaves the code at 0, which then shows up in the config URL
            // as adtype_v0.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns silently when the APK is missing. From Android N on, file URIs can't be shared, so a
     * FileProvider URI with authority package name plus ".TTFileProvider" is used and read
     * permission is granted. NEW_TASK is needed because the context may not be an Activity.
     */
    private void installApk() {
        File appFile = new File(downloadDir, downloadInfo.get("name"));
        if (!appFile.exists()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".TTFileProvider", appFile);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            this.context.startActivity(install);
        } else {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(appFile), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(install);
        }
    }

    final void showDownloadDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("正在更新");
        builder.setMessage("正在下载最新版安装包，请稍后");
        View v = LayoutInflater.from(this.context).inflate(R.layout.softupdate_progress, null);
        progressBar = v.findViewById(R.id.update_progress);
        builder.setView(v);
        builder.setCancelable(false);
        // progressBar and progressDialog must be assigned before startDownload, because the thread
        // and the handler use both.
        progressDialog = builder.create();
        progressDialog.show();
        startDownload();

    }

    /**
     * Returns a config with every field null if the stream can't be opened or parsing throws; the
     * stream is closed either way.
     */
    public NetAdConfig fetchAdConfig() {
        NetAdConfig result = new NetAdConfig();
        InputStream inputstream = openConfigStream();
        if (inputstream == null) {
            return result;
        }
        ParseXmlService service = new ParseXmlService();
        try {
            result = service.parseAdConfig(inputstream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputstream != null) {
                    inputstream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Any failure while opening the connection is logged, and null is returned instead of a
     * stream.
     */
    public InputStream openConfigStream() {
        InputStream inputstream = null;
        String path = getConfigUrl();
        try {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            inputstream = conn.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputstream;
    }

    public String getConfigUrl() {
        String host = this.context.getString(R.string.url_ad_config);
        String packageName = this.context.getPackageName();
        int versionCode = this.getVersionCode(this.context);
        // For example, version 12 of com.meldedex.chartgen gives
        // <host>/com.meldedex.chartgen/adtype_v12.xml.
        return host + "/" + packageName + "/adtype_v" + versionCode + ".xml";
    }

    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            try {
                // Without mounted external storage, nothing is downloaded, and the thread goes
                // straight to dismissing the dialog.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdpath = context.getExternalFilesDir("").getPath();
                    downloadDir = sdpath + "/Download";
                    URL url = new URL(downloadInfo.get("url"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // Returns -1 when the server sends no length, which makes the computed
                    // percentage negative.
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();

                    File file = new File(downloadDir);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    String apkFile = downloadInfo.get("name");
                    File ApkFile = new File(downloadDir, apkFile);
                    FileOutputStream fos = new FileOutputStream(ApkFile);
                    int count = 0;
                    byte buf[] = new byte[1024];

                    // Take a length of 2048: the first 1024-byte read gives 50, the second gives
                    // 100, and the next read returns -1, so count stays put, message 2 starts the
                    // install and the loop breaks. A read of 0 also ends the loop.
                    do {
                        int numread = is.read(buf);
                        count += Math.max(numread, 0);
                        // The float cast keeps the division from truncating to 0 before the
                        // multiplication by 100.
                        progress = (int) (((float) count / length) * 100);
                        updateHandler.sendEmptyMessage(1);
                        if (numread <= 0) {
                            updateHandler.sendEmptyMessage(2);
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!cancelled);
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached after success or a caught I/O error; Dialog.dismiss posts itself to the
            // dialog's own thread when called from another.
            progressDialog.dismiss();
        }
    }

    /**
     * manager must be assigned before a click; the click closes the prompt and starts the download
     * through showDownloadDialog.
     */
    static class DownloadClickListener implements DialogInterface.OnClickListener {
        UpdateManager manager;
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            manager.showDownloadDialog();
        }
    }

    /**
     * Only closes the dialog; no download is started.
     */
    static class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
