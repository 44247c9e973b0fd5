/*
 * Task that sets the time on the proxy side from a SystemTimeDataObject, passing year, month, day,
 * hour, minute and second as separate arguments; it returns 0 without a call when the open flag is
 * false.
 */
package com.dravera.ie.pmimicro.middletier;

class IDownloadToolsProxyAdapter$6 implements IDownloadToolsProxyAdapter$ITaskDetails {

    final IDownloadToolsProxyAdapter adapter;

    @Override
    public Object performTask() {
        if (!adapter.open) {
            System.out.println("Connection not open");
            return new Long(0L);
        } else {
            return new Long(adapter._proxy.setTime(time.getYear(), time.getMonth(), time.getDay(), time.getHour(), time
                                                                     .getMinute(), time.getSecond()));
        }
    }

    private final SystemTimeDataObject time;

    IDownloadToolsProxyAdapter$6(IDownloadToolsProxyAdapter adapter,
                                 SystemTimeDataObject systemTime) {
        this.adapter = adapter;
        // Only the reference is stored, so changes to the object before performTask runs change
        // the values sent.
        time = systemTime;
    }
}
