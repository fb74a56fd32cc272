// Stand-in for Baidu YingYan's com.baidu.trace.Trace (Baidu's trace SDK is on no registry here):
// the trace of one entity in one service, and the notification that the track service shows.
package com.baidu.trace;

import android.app.Notification;

public class Trace {
    final long serviceId;
    final String entityName;
    private final boolean isNeedObjectStorage;
    private Notification notification;

    public Trace(long serviceId, String entityName, boolean isNeedObjectStorage) {
        this.serviceId = serviceId;
        this.entityName = entityName;
        this.isNeedObjectStorage = isNeedObjectStorage;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
