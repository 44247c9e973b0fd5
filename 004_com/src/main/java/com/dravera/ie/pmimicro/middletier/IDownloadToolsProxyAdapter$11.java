/*
 * Task that fetches a file through the proxy from sr to dst and boxes the long result. When the
 * adapter's open flag is false it prints a note and returns 0 instead.
 */
package com.dravera.ie.pmimicro.middletier;

class IDownloadToolsProxyAdapter$11 implements IDownloadToolsProxyAdapter$ITaskDetails {

    final IDownloadToolsProxyAdapter adapter;

    @Override
    public Object performTask() {
        if (!adapter.open) {
            System.out.println("Connection not open");
            return new Long(0L);
        } else {
            return new Long(adapter._proxy.getFile(sr, dst));
        }
    }

    private final String sr;
    private final String dst;

    IDownloadToolsProxyAdapter$11(IDownloadToolsProxyAdapter adapter, String sr, String dst) {
        this.adapter = adapter;
        this.sr = sr;
        this.dst = dst;
    }
}
