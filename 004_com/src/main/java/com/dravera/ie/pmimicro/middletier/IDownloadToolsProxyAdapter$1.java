/*
 * Task that opens the proxy connection with config and ver, then packs the proxy's return code and
 * connection id into an OpenResultDataObject.
 */
package com.dravera.ie.pmimicro.middletier;

class IDownloadToolsProxyAdapter$1 implements IDownloadToolsProxyAdapter$ITaskDetails {

    final IDownloadToolsProxyAdapter adapter;

    @Override
    public Object performTask() {
        // The flag is set before the call whatever res turns out to be; the guarded tasks read it
        // as their precondition.
        adapter.open = true;
        final OpenResultDataObject result = new OpenResultDataObject();
        long res = adapter._proxy.open(config, ver);
        // The id comes from a separate proxy query, so it must follow open.
        long conn = adapter._proxy.getOpenResultConnectionId();
        result.setOpenResultReturnCode(res);
        result.setOpenResultConnectionId(conn);
        return result;
    }

    private final String config;
    private final short ver;

    IDownloadToolsProxyAdapter$1(IDownloadToolsProxyAdapter adapter, String config, short ver) {
        this.adapter = adapter;
        this.config = config;
        this.ver = ver;
    }
}
