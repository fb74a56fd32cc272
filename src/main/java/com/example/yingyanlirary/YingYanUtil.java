/*
 * Wraps a location trace client. startService builds the trace and its notifications and starts
 * it, the gather methods start and stop point collection, and stopService stops the trace and
 * removes the app's own notice. Every result comes back through traceListener, which only logs,
 * except that a successful start posts notice under NOTICE_ID. startService must run first, since
 * stopService passes the trace it stored.
 */
package com.example.yingyanlirary;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.model.OnTraceListener;

public class YingYanUtil {
    private static final String TAG = "YingYan";
    private static final int NOTICE_ID = 1;

    private final Context context;
    private final LBSTraceClient traceClient;
    private final NotificationManager notificationManager;
    private Trace trace;
    private Notification notice;

    private final OnTraceListener traceListener = new OnTraceListener() {
        @Override
        public void onStartTraceCallback(int status, String message) {
            Log.i(TAG, "startTrace status " + status + ": " + message);
            // Status 0 is success; any other status leaves no notice shown.
            if (status == 0) {
                notificationManager.notify(NOTICE_ID, notice);
            }
        }

        @Override
        public void onStopTraceCallback(int status, String message) {
            Log.i(TAG, "stopTrace status " + status + ": " + message);
        }

        @Override
        public void onStartGatherCallback(int status, String message) {
            Log.i(TAG, "startGather status " + status + ": " + message);
        }

        @Override
        public void onStopGatherCallback(int status, String message) {
            Log.i(TAG, "stopGather status " + status + ": " + message);
        }
    };

    public YingYanUtil(Context context) {
        this.context = context;
        this.traceClient = new LBSTraceClient(context);
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8.0 (API 26) on, and both notifications are
        // built on this channel, whose id is TAG.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(TAG, TAG, NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void startService(int serviceId, String entityName, int gatherInterval, int packInterval,
                             boolean isNeedObjectStorage, String notiTitle, String notiContent,
                             String baiduTitle, String baiduContent) {
        // Each call replaces the stored trace, so stopService only stops the latest one.
        trace = new Trace(serviceId, entityName, isNeedObjectStorage);
        trace.setNotification(buildNotification(baiduTitle, baiduContent));
        // Built before startTrace because the start callback posts notice. The trace's own
        // notification uses the baidu title and text instead.
        notice = buildNotification(notiTitle, notiContent);
        traceClient.setInterval(gatherInterval, packInterval);
        traceClient.startTrace(trace, traceListener);
    }

    public void stopService() {
        traceClient.stopTrace(trace, traceListener);
        // Cancelling runs regardless of the stop result and does nothing when the notice was never
        // posted.
        notificationManager.cancel(NOTICE_ID);
    }

    public void startGather() {
        traceClient.startGather(traceListener);
    }

    public void stopGather() {
        traceClient.stopGather(traceListener);
    }

    private Notification buildNotification(String title, String content) {
        Notification.Builder builder;
        // Before API 26 the builder takes no channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, TAG);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle(title)
                .setContentText(content)
                .build();
    }
}
