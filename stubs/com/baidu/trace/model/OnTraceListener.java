// Stand-in for Baidu YingYan's com.baidu.trace.model.OnTraceListener: the track service's answers,
// status 0 when a call succeeded.
package com.baidu.trace.model;

public interface OnTraceListener {
    /**
     * Baidu's interface also declares onBindServiceCallback and onPushCallback.
     */
    void onStartTraceCallback(int status, String message);

    void onStopTraceCallback(int status, String message);

    void onStartGatherCallback(int status, String message);

    void onStopGatherCallback(int status, String message);
}
