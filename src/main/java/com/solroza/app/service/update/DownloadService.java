/*
 * Runs an APK download in a started service and mirrors its state in one ongoing status-bar
 * notification. The static helpers send action intents, and onStartCommand dispatches on them
 * while caching the URL and version for later commands. FileDownloader is created with this
 * service as its listener, so progress and failure come back through onDownloadProgress and
 * onDownloadFailure. Those callbacks redraw the shared notification or install the file. Success
 * and stop both remove the notification and end the service.
 */
package com.solroza.app.service.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.solroza.app.R;
import com.neusoft.app.util.LogUtil;

import java.text.DecimalFormat;

public class DownloadService extends Service implements  DownloadListener {

    private static final String ACTION_DOWNLOAD = "action.download";

    private static final String ACTION_START_DOWNLOAD ="action.start.download";

    private static final String ACTION_PAUSE_DOWNLOAD = "action.PAUSE.download";

    private static final String ACTION_RESUME_DOWNLOAD = "action.RESUME.download";

    private static final String ACTION_STOP_DOWNLOAD = "action.stop.download";

    private static final String ACTION_INSTALL_DOWNLOAD = "action.INSTALL.download";


    /**
     * Created in onCreate with this service passed in as its listener.
     */
    FileDownloader downloader ;

    /**
     * One notification object is shared by all updates: its contentView is replaced on start and
     * on failure, and edited in place while downloading.
     */
    Notification notification;

    public DownloadService() {
    }

    private static final String EXTRA_DOWNLOAD_URL = "download_url";
    private static final String EXTRA_DOWNLOAD_VERSION = "download_version";

    /**
     * Both extras travel with the start action; onStartCommand caches them, so later stop or pause
     * intents need not repeat them.
     */
    public static void startDownload(Context context,String url ,String version){
        Intent intent =new Intent(context,DownloadService.class);
        intent.setAction(ACTION_START_DOWNLOAD);
        intent.putExtra(EXTRA_DOWNLOAD_URL,url);
        intent.putExtra(EXTRA_DOWNLOAD_VERSION, version);
        context.startService(intent);
    }



    public static void stopDownload(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_STOP_DOWNLOAD);
        context.startService(intent);
    }

    /**
     * Pause stops the downloader but leaves both the notification and the service running.
     */
    public static void pauseDownload(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_PAUSE_DOWNLOAD);
        context.startService(intent);
    }


    /**
     * These fields start as empty strings, and getText also turns a missing version extra into "".
     */
    String mDownloadUrl = "";
    String mVersion = "";
    String appName ="";
    /**
     * Formats the percentage with one decimal place, e.g. 45.6 becomes "45.6".
     */
    DecimalFormat df = new DecimalFormat("0.0");

    @Override
    public void onCreate() {
        super.onCreate();
        appName = getString(R.string.app_name);
        downloader = new FileDownloader(this);
        mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.view_download_notification);
        rv.setTextViewText(R.id.notificationTitle,appName + " 等待下载...");
        rv.setTextViewText(R.id.notificationPercent, "0%");
        rv.setProgressBar(R.id.notificationProgress, 100, 0, false);
        rv.setTextViewText(R.id.txt_action,"取消");
        Intent intent = new Intent(this,DownloadService.class);
        intent.setAction(ACTION_STOP_DOWNLOAD);
        // The Cancel button sends ACTION_STOP_DOWNLOAD back to this service;
        // startDownloadNotification builds an equal intent with request code 0, so both match the
        // same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        rv.setOnClickPendingIntent(R.id.txt_action,pendingIntent);
        notification = new Notification(R.drawable.icon, appName, System.currentTimeMillis());
        // The ongoing flag keeps the user from swiping the entry away; only the cancel() calls
        // below remove it.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.contentView = rv;
        mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
    }

    private void startDownloadNotification(String version){
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.view_download_notification);
        rv.setTextViewText(R.id.notificationTitle,appName + " 开始下载...");

        rv.setTextViewText(R.id.txt_action,"取消");
        Intent intent = new Intent(this,DownloadService.class);
        intent.setAction(ACTION_STOP_DOWNLOAD);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        rv.setOnClickPendingIntent(R.id.txt_action,pendingIntent);
        notification.contentView = rv;
        mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
    }

    public String getText(String text){

        // TextUtils.isEmpty accepts null, so getText(null) and getText("") both return "".
        if(TextUtils.isEmpty(text)){
            return "";
        }else{
            return text;
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.e("--------->onStartCommand");
        // Guards against a null intent, which the system passes when it restarts a sticky service
        // without redelivering a command.
        if ( intent != null ) {
            // Only intents carrying a URL overwrite the cache; stop and pause intents carry none,
            // and the retry intent resupplies both values.
            if (intent.hasExtra(EXTRA_DOWNLOAD_URL)) {
                mDownloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
                mVersion = intent.getStringExtra(EXTRA_DOWNLOAD_VERSION);
            }
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(ACTION_START_DOWNLOAD)) {
                    //开始下载
                    startDownloadNotification(getText(mVersion));
                    downloader.download(getText(mDownloadUrl));


                } else if (action.equals(ACTION_STOP_DOWNLOAD)) {
                    //停止下载
                    stopDownloadNotification();
                    // Stop first removes the notification, then asks the service to stop and halts
                    // the downloader.
                    DownloadService.this.stopSelf();
                    downloader.stop();
                } else if (action.equals(ACTION_PAUSE_DOWNLOAD)) {
                    //暂停下载, 通知保留
                    downloader.stop();
                }else if (action.equals(ACTION_INSTALL_DOWNLOAD)) {
                    // The install action opens the already saved file without downloading
                    // anything.
                    installApk(Uri.fromFile(downloader.getSaveFile()));
                    DownloadService.this.stopSelf();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("--------->onDestroy");
    }
    /**
     * 在通知栏显示进度条
     */
    private final int  DOWNLOAD_NOTIFICATION_ID = 0;
    private NotificationManager mNotificationManager;


    @Override
    public void onDownloadProgress(float progress) {
     // Progress is a fraction: 0.25 shows "25.0%" with the bar at 25, exactly 1 triggers success,
     // and any value above 1 matches neither branch.
     if(progress<1){
         downloading(progress);
     }else if(progress==1){
         downloadSuccess();
     }

    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void downloadSuccess(){
        // The installer is launched before the notification is removed and the service stops.
        installApk(Uri.fromFile(downloader.getSaveFile()));
        mNotificationManager.cancel(DOWNLOAD_NOTIFICATION_ID);
        DownloadService.this.stopSelf();
    }

    private void installApk(Uri uri){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private void stopDownloadNotification(){
        mNotificationManager.cancel(DOWNLOAD_NOTIFICATION_ID);
    }

    @Override
    public void onDownloadFailure() {
       // The retry intent is rebuilt with the cached URL and version, so tapping "重试" runs the
       // same start path as the original request.
       Intent intent = new Intent(this,DownloadService.class);
        intent.putExtra(EXTRA_DOWNLOAD_URL,mDownloadUrl);
        intent.putExtra(EXTRA_DOWNLOAD_VERSION,mVersion);
        intent.setAction(ACTION_START_DOWNLOAD);
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.view_download_notification);
        rv.setTextViewText(R.id.notificationTitle,appName + " 断开连接");
        rv.setTextViewText(R.id.txt_action,"重试");
        rv.setOnClickPendingIntent(R.id.txt_action,pendingIntent);
        notification.contentView = rv;
        mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
    }



    private void downloading(float progress){
        // Edits whichever view is current, so the action button keeps the label and target from
        // the last rebuild.
        RemoteViews remoteView = notification.contentView;
        remoteView.setTextViewText(R.id.notificationTitle, appName + " 正在下载...");
        remoteView.setTextViewText(R.id.notificationPercent, df.format(progress * 100) + "%");
        // The cast truncates: 0.999 gives a bar of 99 while the text shows "99.9%".
        remoteView.setProgressBar(R.id.notificationProgress, 100, (int)(progress* 100), false);
        mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
    }
}
