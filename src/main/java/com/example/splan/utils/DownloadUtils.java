/*
 * Downloads an APK through the system DownloadManager and installs it once the download succeeds.
 * downloadAPK builds and enqueues the request, stores the returned id in downloadId and registers
 * receiver for completion broadcasts. receiver calls checkStatus, which queries that id. On
 * success it unregisters and calls installAPK; on failure it unregisters and shows a toast.
 * downloadManager and downloadId are set only by downloadAPK, so receiver and installAPK depend on
 * it having run first.
 */
package com.example.splan.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.example.splan.R;

import java.io.File;
import java.io.IOException;

/**
 * 下载工具类
 */

public class DownloadUtils {
    /**
     * DownloadManager实现下载安装包并进行安装，主要是三个步骤：
     * <p>
     * 对下载的对象进行设置，DownloadManager.Request类，比如设置指定下载的URI路径，请求的头部信息，设置在通知栏是否显示下载信息等等。
     * <p>
     * 通过 DownloadManager.enqueue  ()方法进入下载队列开始下载
     * <p>
     * 注册广播DownloadManager.ACTION_DOWNLOAD_COMPLETE  监听下载完成时间
     */

    private DownloadManager downloadManager;

    /**
     * Id returned by enqueue. checkStatus filters on it because ACTION_DOWNLOAD_COMPLETE is
     * broadcast for every DownloadManager download, not only this one.
     */
    private long downloadId;
    private Context mContext;
    /**
     * Tracks whether receiver is registered so unregisterReceiver never unregisters it twice;
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered.
     */
    private boolean isRegistered;

    public DownloadUtils(Context context) {
        this.mContext = context;
    }

    public void downloadAPK(String versionUrl, String saveName) {
        //创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(versionUrl));
        //允许在WiFi和移动网络下下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        //在通知栏中显示，默认就是显示的
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(mContext.getString(R.string.version_info));
        request.setDescription("Apk Downloading");
        request.setVisibleInDownloadsUi(true);

        //设置下载的路径
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, saveName);
        request.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS, saveName);

        //获取DownloadManager
        downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        //将下载任务加入下载队列，否则不会进行下载
        downloadId = downloadManager.enqueue(request);

        //注册广播接收者，监听下载状态
        unregisterReceiver();
        // Any earlier registration is dropped just above, so calling downloadAPK again leaves a
        // single registration, and completion is then checked only against the newest downloadId.
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        isRegistered = true;
    }

    private void unregisterReceiver() {
        if (isRegistered) {
            mContext.unregisterReceiver(receiver);
            isRegistered = false;
        }
    }

    //广播监听下载的各个状态
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each completion broadcast triggers a fresh status query instead of reading the
            // intent's extras.
            checkStatus();
        }
    };

    //检查下载状态
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // If the query returns no row, nothing happens besides closing the cursor. Paused, pending
        // and running statuses leave the receiver registered, so a later broadcast is checked
        // again.
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
            switch (c.getInt(columnIndex)) {
                case DownloadManager.STATUS_PAUSED:
                    break;
                case DownloadManager.STATUS_PENDING:
                    break;
                case DownloadManager.STATUS_RUNNING:
                    //正在下载，不做任何事情
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    unregisterReceiver();
                    installAPK(mContext);
                    break;
                case DownloadManager.STATUS_FAILED:
                    //下载失败，提示用户
                    unregisterReceiver();
                    ToastUtils.show(mContext,"安装包下载失败");
                    break;
            }
        }
        c.close();
    }

    //下载到本地后执行安装
    private void installAPK(Context context) {
        // Called only after STATUS_SUCCESSFUL, when getUriForDownloadedFile has a file for
        // downloadId. The File and the Uri given to the installer are obtained through
        // FileProviderUtils and logged together with the file's MD5.
        Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);
        File apkFile = FileProviderUtils.fileFromUri(context, downloadFileUri);
        Uri uri = FileProviderUtils.uriFromFile(context, apkFile);
        Log.i("Download", "downloadFileUri=" + downloadFileUri.toString());
        Log.i("Download", "apkFile=" + apkFile.getAbsolutePath());
        Log.i("Download", "uri=" + uri.toString());
        Log.i("Download", "load_md5=" + FileProviderUtils.getFileMD5(apkFile));

        //修改文件权限
        String command = "chmod " + "644" + " " + apkFile.getPath();
        Runtime runtime = Runtime.getRuntime();
        try {
            Log.i("Download", "command=" + command);
            // Runs chmod 644 on the downloaded file as a separate process without waiting for it
            // to finish. An IOException from starting it is only printed, and the install still
            // proceeds.
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // 调用系统的安装方法
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is required when startActivity is called from a Context that is not an
            // Activity, which mContext may be.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("return-data", false);
            //Android 7.0及以上需要授予URI读写权限
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            }
            mContext.startActivity(intent);
        }
    }
}
