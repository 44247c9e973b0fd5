/*
 * Task that asks the proxy to select a speed from rate and time, guarded by the open flag that the
 * adapter's tasks share.
 */
package com.dravera.ie.pmimicro.middletier;

class IDownloadToolsProxyAdapter$10 implements IDownloadToolsProxyAdapter$ITaskDetails {

    final IDownloadToolsProxyAdapter adapter;

    @Override
    public Object performTask() {
        // With no open connection it prints a note and returns 0 as a Long without calling the
        // proxy.
        if (!adapter.open) {
            System.out.println("Connection not open");
            return new Long(0L);
        } else {
            return new Long(adapter._proxy.selectSpeed(rate, time));
        }
    }

    private final String rate;
    private final short time;

    IDownloadToolsProxyAdapter$10(IDownloadToolsProxyAdapter adapter, String rate, short time) {
        this.adapter = adapter;
        this.rate = rate;
        this.time = time;
    }
}
