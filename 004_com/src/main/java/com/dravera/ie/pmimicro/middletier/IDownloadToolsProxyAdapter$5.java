/*
 * Task that deletes path sr through the proxy and boxes the long result. When the adapter's open
 * flag is false it prints a note and returns 0 without calling the proxy.
 */
package com.dravera.ie.pmimicro.middletier;

class IDownloadToolsProxyAdapter$5 implements IDownloadToolsProxyAdapter$ITaskDetails {

    final IDownloadToolsProxyAdapter adapter;

    @Override
    public Object performTask() {
        if (!adapter.open) {
            System.out.println("Connection not open");
            return new Long(0L);
        } else {
            return new Long(adapter._proxy.deleteFile(sr));
        }
    }

    private final String sr;

    IDownloadToolsProxyAdapter$5(IDownloadToolsProxyAdapter adapter, String sr) {
        this.adapter = adapter;
        this.sr = sr;
    }
}
