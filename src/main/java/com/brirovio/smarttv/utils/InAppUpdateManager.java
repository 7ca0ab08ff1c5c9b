/*
 * Downloads an update file through the system DownloadManager into the public Downloads directory,
 * reports progress to a listener on the main thread, and on completion opens the package installer
 * for that file. All state is static, so the constructor must run before initiateUpdate or
 * installApk, and a newer instance replaces the activity and listener of an older one.
 * initiateUpdate enqueues the request, starts one background polling task and registers
 * DownloadReceiver for the completion broadcast. The receiver then reads the final status and
 * either installs, registers again to wait, or logs the failure reason.
 */
package com.brirovio.smarttv.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InAppUpdateManager {

    private static DownloadManager downloadManager;
    private static final String TAG = "InAppUpdateManager";
    /**
     * Stays -1 until a download is enqueued. Both the poller's query filter and the receiver's ID
     * check read this field, so enqueueing another download points both at the new ID.
     */
    private static long downloadId = -1;
    private static final int UPDATE_DOWNLOAD_PROGRESS = 1;
    private static final long PROGRESS_POLL_INTERVAL_MS = 500;
    /**
     * A single worker thread, so polling tasks from repeated initiateUpdate calls run one after
     * another, never at the same time.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(1);
    private static Activity activity;
    private static boolean isReceiverRegistered;
    private static BroadcastReceiver downloadReceiver;
    private static String fileName;
    /**
     * Evaluated once when the class loads. The path passed to installApk is built from it, the
     * Downloads directory name and fileName.
     */
    static String externalStorageRootPath = Environment.getExternalStorageDirectory().toString();
    static DownloadProgressListener downloadProgressListener;
    /**
     * Bound to the main looper, so the listener always runs on the UI thread. Messages with any
     * other what code are consumed without action, and the listener must be set by the constructor
     * before the first progress message arrives.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_DOWNLOAD_PROGRESS:
                    int percentage = msg.arg1;
                    downloadProgressListener.downloading(percentage);
                    break;

            }

            return true;
        }
    });
    public InAppUpdateManager(Activity activity, DownloadProgressListener downloadProgressListener) {
        InAppUpdateManager.activity = activity;
        InAppUpdateManager.downloadProgressListener = downloadProgressListener;
        // Must run before initiateUpdate, which enqueues through this shared manager.
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Enqueues the download, starts polling, then registers the receiver; downloadId is set before
     * both so they see the new ID. fileName names the saved file and is kept for building the
     * install path.
     */
    public void initiateUpdate(String downloadUrl, String fileName) {
        // Create the download receiver
        downloadReceiver = new DownloadReceiver();
        InAppUpdateManager.fileName = fileName;

        // Create a new DownloadManager.Request
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("App Update");
        request.setDescription("Downloading update");
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Set the destination directory and file name
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Below Android 7 the destination is given as a file URI inside the public Downloads
            // directory.
            request.setDestinationUri(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)));
            // Enqueue the download request
            downloadId = downloadManager.enqueue(request);
            downloadProgress();
            Log.d(TAG, "Download enqueued. ID: " + downloadId);
            // Register the download receiver
            Log.d(TAG,"Download receiver registered.");
            activity.registerReceiver(downloadReceiver, filter);
            // Sends an immediate completion broadcast carrying the current ID. The receiver
            // unregisters, finds the download not yet finished, and registers again to wait for
            // the real broadcast.
            activity.sendBroadcast(new Intent().setAction(filter.getAction(0)).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));

        } else {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // Enqueue the download request
            downloadId = downloadManager.enqueue(request);
            downloadProgress();
            Log.d(TAG, "Download enqueued. ID: " + downloadId);
            // Register the download receiver
            activity.registerReceiver(downloadReceiver, filter);
            Log.d(TAG,"Download receiver registered.");
        }
        // Marks the receiver as registered so onReceive can unregister it exactly once.
        isReceiverRegistered = true;

    }

    /**
     * Polls the download row every 500 ms on the executor and posts the current percentage to the
     * main handler each round. It stops on success or failure, when the row disappears, or when
     * the sleep is interrupted.
     */
    private static void downloadProgress() {
        executor.execute(() -> {
        boolean isDownloading = true;
            int percentage = 0;
        while (isDownloading) {
            // Query the download manager for the status of the download
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);

            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cursor.getInt(columnIndex);
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        //stop the thread with the download complete
                        isDownloading = false;
                        // Success forces 100 even if the last running poll reported less.
                        percentage = 100;
                        break;
                    // On failure the percentage keeps its last value and is still posted once
                    // before the loop ends.
                    case DownloadManager.STATUS_FAILED:
                        //stop the thread
                        isDownloading = false;
                        break;
                    // Pending and paused statuses match no case, so the previous percentage is
                    // posted again.
                    case DownloadManager.STATUS_RUNNING:
                        int totalIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                        //gets total size of file
                        long total = cursor.getLong(totalIndex);
                        // The total stays non-positive until the size is known, and this guard
                        // avoids dividing by it. The multiply happens in long before the divide:
                        // 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
                        if (total > 0) {
                            totalIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                            //gets total file downloaded so far
                            percentage = (int) (cursor.getLong(totalIndex) * 100 / total);
                        }
                        break;
                }
                //update ui
                Message msg = Message.obtain();
                msg.what = UPDATE_DOWNLOAD_PROGRESS;
                msg.arg1 = percentage;
                mainHandler.sendMessage(msg);
            } else {
                // The download row is gone (removed or cancelled): nothing more to report
                isDownloading = false;
            }
            // Closed on every round, including the one that ends the loop.
            cursor.close();
            if (isDownloading) {
                try {
                    Thread.sleep(PROGRESS_POLL_INTERVAL_MS);
                } catch (InterruptedException e) {
                    isDownloading = false;
                }
            }
        }
        });
    }
    /**
     * Opens the system installer for the file at filePath and returns at once if the path is null
     * or empty. From Android 7 the file is exposed through a FileProvider content URI with
     * temporary read permission; earlier versions pass a plain file URI. Uses the static activity,
     * so the constructor must have run.
     */
    public static void installApk(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File apkFile = new File(filePath);
        Intent install = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(activity, "com.supercell.smarttv.provider", apkFile);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.fromFile(apkFile);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        activity.startActivity(install);
    }

    /**
     * Maps a COLUMN_REASON value to readable text for the failure log. Any code not listed falls
     * through to "Download error".
     */
    private static String getErrorMessage(int statusCode) {
        switch (statusCode) {

            case DownloadManager.ERROR_HTTP_DATA_ERROR:
                return "HTTP data error";

            case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                return "Too many redirects";

            case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                return "Insufficient storage space";

            case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                return "Device storage not found";

            case DownloadManager.ERROR_CANNOT_RESUME:
                return "Cannot resume the download";

            case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                return "File already exists";

            case DownloadManager.ERROR_FILE_ERROR:
                return "Generic file error";

            case DownloadManager.ERROR_UNKNOWN:
                return "Unknown error";
            case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                return "Unhandled HTTP status code";

            case DownloadManager.STATUS_PENDING:
                return "Download Is Pending";

            default:
                return "Download error";
        }
    }
    // Broadcast receiver to handle the download complete event
    public static class DownloadReceiver extends BroadcastReceiver {

        /**
         * Logs each instantiation; initiateUpdate makes a new one per call and stores it in the
         * static downloadReceiver.
         */
        public DownloadReceiver() {
            Log.i(TAG, "Download Receiver instantiated");
        }
        /**
         * Acts only on broadcasts whose ID equals the current downloadId; completions for any
         * other download are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Retrieve the download ID from the intent
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (id == downloadId) {
                // Unregisters before checking the status so one broadcast is handled once. The
                // flag prevents unregistering a receiver that is already off.
                if (isReceiverRegistered) {
                    activity.unregisterReceiver(downloadReceiver);
                    isReceiverRegistered = false;
                }

                Log.d(TAG, "Download receiver unregistered.");
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);

                try (Cursor cursor = downloadManager.query(query)) {
                    // A missing cursor, an empty result or an absent status column ends handling
                    // without installing or re-registering.
                    if (cursor != null && cursor.moveToFirst()) {
                        int statusColumnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        if (statusColumnIndex != -1) {
                            int downloadStatus = cursor.getInt(statusColumnIndex);
                            int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
                            if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL) {
                                // Download completed successfully, install the downloaded file
                                int uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                                // The column is only checked for presence. The install path is
                                // built from the stored root path, the Downloads name and
                                // fileName.
                                if(uriIndex != -1) {
                                    installApk(externalStorageRootPath + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + fileName);
                                }
                            } else if (downloadStatus != DownloadManager.STATUS_FAILED) {
                                // Not finished yet (below Android 7 a broadcast is sent at once):
                                // wait for the one the real completion sends
                                activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                // Registers the same static receiver again and sets the flag so
                                // the next matching broadcast can unregister it.
                                isReceiverRegistered = true;
                            } else {
                                // Download failed
                                int errorCode = cursor.getInt(columnReason);
                                // Get the error message based on the error code
                                String errorMessage = getErrorMessage(errorCode);

                                // Log the error
                                Log.e(TAG, "Download failed. Status: " + downloadStatus + ", Error: " + errorMessage + ", Error code: " + errorCode);

                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the query or from starting the installer is printed and
                    // stops the receiver from going further.
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Receives a whole-number percentage from 0 to 100 on the main thread, once per poll.
     */
    public interface DownloadProgressListener {
        void downloading(int percentage);
    }
}
