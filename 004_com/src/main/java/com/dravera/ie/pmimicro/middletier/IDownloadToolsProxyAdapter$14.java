/*
 * Task that passes time to the proxy's Destroy call and boxes its boolean result; it neither
 * checks nor changes the open flag.
 */
package com.dravera.ie.pmimicro.middletier;

class IDownloadToolsProxyAdapter$14 implements IDownloadToolsProxyAdapter$ITaskDetails {

    final IDownloadToolsProxyAdapter adapter;

    @Override
    public Object performTask() {
        return new Boolean(adapter._proxy.Destroy(time));
    }

    private final int time;

    IDownloadToolsProxyAdapter$14(IDownloadToolsProxyAdapter adapter, int time) {
        this.adapter = adapter;
        this.time = time;
    }
}
