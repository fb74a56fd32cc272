// Stand-in for Baidu YingYan's com.baidu.trace.LBSTraceClient. The real client collects GPS points on
// the device and sends them to Baidu's server; this one keeps only the trace's state and answers
// each call through the listener: 0 when it succeeds, STATUS_FAILED when the call makes no sense then.
package com.baidu.trace;

import android.content.Context;

import com.baidu.trace.model.OnTraceListener;

public class LBSTraceClient {
    public static final int STATUS_FAILED = 1;

    private Trace runningTrace;
    private boolean gathering;
    private int gatherInterval;
    private int packInterval;

    public LBSTraceClient(Context context) {
    }

    public void setInterval(int gatherInterval, int packInterval) {
        this.gatherInterval = gatherInterval;
        this.packInterval = packInterval;
    }

    public void startTrace(Trace trace, OnTraceListener listener) {
        runningTrace = trace;
        listener.onStartTraceCallback(0, "trace started: service " + trace.serviceId + ", entity " + trace.entityName);
    }

    public void stopTrace(Trace trace, OnTraceListener listener) {
        if (trace == null || trace != runningTrace) {
            listener.onStopTraceCallback(STATUS_FAILED, "trace not running");
            return;
        }
        runningTrace = null;
        gathering = false;
        listener.onStopTraceCallback(0, "trace stopped");
    }

    public void startGather(OnTraceListener listener) {
        if (runningTrace == null) {
            listener.onStartGatherCallback(STATUS_FAILED, "trace not started");
            return;
        }
        gathering = true;
        listener.onStartGatherCallback(0, "gather started every " + gatherInterval + "s, packed every " + packInterval + "s");
    }

    public void stopGather(OnTraceListener listener) {
        if (!gathering) {
            listener.onStopGatherCallback(STATUS_FAILED, "gather not started");
            return;
        }
        gathering = false;
        listener.onStopGatherCallback(0, "gather stopped");
    }
}
