/*
 * Drives the update flow from the settings screen into DownloadService. The update check compares
 * the installed version code with the server's version record, and the prompt dialog starts the
 * service. The service reports through a notification whose content view is inflated here to read
 * its title, percent and action. Robolectric does not run service commands by itself, so run takes
 * the next started-service intent and delivers it. Transfers that must be cut off use a local
 * ServerSocket that accepts and never answers, so the test can see the client close the
 * connection.
 */
package com.solroza.app.service.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solroza.app.R;
import com.solroza.app.ServerTest;
import com.solroza.app.application.AppContext;
import com.solroza.app.ui.activity.wd.set.SettingActivity;
import com.solroza.stub.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.file.Files;

public class DownloadServiceTest extends ServerTest {
    private final AppContext app = AppContext.getInstance();

    private Notification notification() {
        // A null result after stop or install shows that notification 0 was cancelled.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private View shown() {
        // Applying the content view inflates what the notification would display, so text reads
        // the real labels.
        return notification().contentView.apply(app, null);
    }

    private String text(int id) {
        return ((TextView) shown().findViewById(id)).getText().toString();
    }

    /** Runs the intent that the app handed to startService, as the system would. */
    private DownloadService run(DownloadService service) {
        Intent intent = shadowOf(app).getNextStartedService();
        // The first command builds and creates the service. Later commands go to that same
        // instance with start id 2, as the system would do for a running service.
        if (service == null) {
            return Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1).get();
        }
        service.onStartCommand(intent, 0, 2);
        return service;
    }

    private SettingActivity checkForUpdate() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.v_set_update).performClick();
        return settings;
    }

    /**
     * Starts a download from a socket that never answers, sends the command, and waits until the
     * client drops the connection.
     */
    private DownloadService dropTransfer(Runnable command) throws IOException {
        // Both accept and read time out after 5 s. Since accept is inside the resource clause, a
        // client that never connects also ends in the AssertionError.
        try (ServerSocket hang = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            hang.setSoTimeout(5000);
            DownloadService.startDownload(app, "http://127.0.0.1:" + hang.getLocalPort() + "/app.apk", "1.0");
            DownloadService service = run(null);
            try (Socket conn = hang.accept()) {
                // The command is sent while the connection is held open and unanswered, so the
                // service must drop a transfer that is still in progress.
                command.run();
                run(service);
                conn.setSoTimeout(5000);
                InputStream in = conn.getInputStream();
                // The loop reads until end of stream. A reset is caught below as well, so only 5 s
                // of silence counts as failure.
                while (in.read() >= 0) {
                }
            } catch (SocketTimeoutException e) {
                throw new AssertionError("the transfer is still open");
            } catch (IOException closedByClient) {
            }
            // Runs the main-thread work the service posted after the drop, such as notification
            // changes, before the caller checks it.
            ShadowLooper.idleMainLooper();
            return service;
        }
    }

    @Test
    public void upToDateSaysSo() throws Exception {
        // With the installed version code raised to 2, the server's version is no newer, and no
        // service may be started.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        checkForUpdate();
        until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void newerVersionDownloadsWithProgressThenInstallsTheServedFile() throws Exception {
        checkForUpdate();
        // The check first shows a ProgressDialog, so the wait ends only once a different dialog,
        // the update prompt, is the latest one.
        until(() -> !(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("修复了已知问题", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        DownloadService service = run(null);
        assertEquals("学生助手 开始下载...", text(R.id.notificationTitle));
        // 0.256 is shown with one decimal as 25.6%, and the title switches from the starting text
        // to the in-progress text.
        service.onDownloadProgress(0.256f);
        assertEquals("学生助手 正在下载...", text(R.id.notificationTitle));
        assertEquals("25.6%", text(R.id.notificationPercent));

        // The real transfer runs in the background and ends by opening the installer, whose file
        // must match the served bytes exactly.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(StandInServer.versionFile("2"), Files.readAllBytes(new java.io.File(install.getData().getPath()).toPath()));
        assertNull(notification());
    }

    @Test
    public void stopCancelsTheNotificationAndTheTransfer() throws Exception {
        DownloadService service = dropTransfer(() -> DownloadService.stopDownload(app));
        assertNull(notification());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void pauseStopsTheTransferAndKeepsTheNotification() throws Exception {
        dropTransfer(() -> DownloadService.pauseDownload(app));
        // Unlike stop, pause keeps the notification with its starting title.
        assertEquals("学生助手 开始下载...", text(R.id.notificationTitle));
    }

    @Test
    public void pauseWhileAFailureIsUnderWayKeepsTheUrlForRetry() throws Exception {
        String url;
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            server.setSoTimeout(5000);
            url = "http://127.0.0.1:" + server.getLocalPort() + "/app.apk";
            DownloadService.startDownload(app, url, "1.0");
            DownloadService service = run(null);
            try (Socket conn = server.accept()) {
                ShadowLooper.idleMainLooper();
                // A 404 makes the download fail. The loop below waits up to 5 s (250 × 20 ms) for
                // the failure to post work to the main looper, and the pause is delivered before
                // that work runs.
                conn.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes());
            }
            for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(20);
            }
            DownloadService.pauseDownload(app);
            run(service);
        }
        ShadowLooper.idleMainLooper();
        // The notification's action must start the download again with the URL from the failed
        // transfer, even though a pause arrived in between.
        shown().findViewById(R.id.txt_action).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(url, shadowOf(app).getNextStartedService().getStringExtra("download_url"));
    }

    @Test
    public void missingFileShowsDisconnectedWithARetryThatStartsAgain() throws Exception {
        // Code 9 has no file on the server, so the download ends in the disconnected state with a
        // retry action.
        String url = StandInServer.url() + "powerplant/download?code=9";
        DownloadService.startDownload(app, url, "1.0");
        run(null);
        until(() -> text(R.id.notificationTitle).equals("学生助手 断开连接"));
        assertEquals("重试", text(R.id.txt_action));
        shown().findViewById(R.id.txt_action).performClick();
        ShadowLooper.idleMainLooper();
        Intent retry = shadowOf(app).getNextStartedService();
        assertEquals("action.start.download", retry.getAction());
        assertEquals(url, retry.getStringExtra("download_url"));
    }
}
