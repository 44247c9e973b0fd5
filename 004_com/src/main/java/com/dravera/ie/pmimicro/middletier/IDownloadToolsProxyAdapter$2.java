/*
 * Task that closes connection id through the proxy. open is cleared before the call, so the
 * guarded tasks refuse to run afterwards even if close reports an error.
 */
package com.dravera.ie.pmimicro.middletier;

class IDownloadToolsProxyAdapter$2 implements IDownloadToolsProxyAdapter$ITaskDetails {

    final IDownloadToolsProxyAdapter adapter;

    @Override
    public Object performTask() {
        adapter.open = false;
        return new Long(adapter._proxy.close(id));
    }

    private final long id;

    IDownloadToolsProxyAdapter$2(IDownloadToolsProxyAdapter adapter, long id) {
        this.adapter = adapter;
        this.id = id;
    }
}
