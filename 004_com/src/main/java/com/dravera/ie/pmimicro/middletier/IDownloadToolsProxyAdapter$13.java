/*
 * Task that builds a ComPortList from the proxy's port enumeration. Ports are read one by one by
 * index only after getComPorts returns 0.
 */
package com.dravera.ie.pmimicro.middletier;

class IDownloadToolsProxyAdapter$13 implements IDownloadToolsProxyAdapter$ITaskDetails {

    final IDownloadToolsProxyAdapter adapter;

    @Override
    public Object performTask() {
        long rc;
        ComPortList comPortList = new ComPortList();
        rc = adapter._proxy.getComPorts();
        // Any other return code yields an empty list, never null.
        if (rc == 0L) {
            int listSize = adapter._proxy.getNumberOfComPorts();
            for (int i = 0; i < listSize; i++) {
                String comPortString = adapter._proxy.getComPort(i);
                comPortList.addComPort(comPortString);
            }
        }
        return comPortList;
    }

    IDownloadToolsProxyAdapter$13(IDownloadToolsProxyAdapter adapter) {
        this.adapter = adapter;
    }
}
