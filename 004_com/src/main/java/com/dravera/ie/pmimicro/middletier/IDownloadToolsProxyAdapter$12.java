/*
 * Task that asks the proxy for the text of error code err. Unlike the transfer tasks it has no
 * open-flag check and calls the proxy in any state.
 */
package com.dravera.ie.pmimicro.middletier;

class IDownloadToolsProxyAdapter$12 implements IDownloadToolsProxyAdapter$ITaskDetails {

    final IDownloadToolsProxyAdapter adapter;

    @Override
    public Object performTask() {
        return adapter._proxy.getErrorComment(err);
    }

    private final long err;

    IDownloadToolsProxyAdapter$12(IDownloadToolsProxyAdapter adapter, long err) {
        this.adapter = adapter;
        this.err = err;
    }
}
