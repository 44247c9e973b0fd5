/*
 * Task that sends a file from sr to des through the proxy. When the adapter's open flag is false
 * it prints a note and returns 0; otherwise it boxes and returns the proxy's long result.
 */
package com.dravera.ie.pmimicro.middletier;

class IDownloadToolsProxyAdapter$3 implements IDownloadToolsProxyAdapter$ITaskDetails {

    final IDownloadToolsProxyAdapter adapter;

    @Override
    public Object performTask() {
        if (!adapter.open) {
            System.out.println("Connection not open");
            return new Long(0L);
        } else {
            return new Long(adapter._proxy.sendFile(sr, des));
        }
    }

    private final String sr;
    private final String des;

    IDownloadToolsProxyAdapter$3(IDownloadToolsProxyAdapter adapter, String sr, String des) {
        this.adapter = adapter;
        this.sr = sr;
        this.des = des;
    }
}
