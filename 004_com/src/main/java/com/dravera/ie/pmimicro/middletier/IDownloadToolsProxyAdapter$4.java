/*
 * Task that runs a file-info query for sr and mx and copies the proxy's results, entry by entry,
 * into a FileInfoResultDataObject. The proxy holds the query results itself, so the count and the
 * per-index reads must follow getFileInfo.
 */
package com.dravera.ie.pmimicro.middletier;

class IDownloadToolsProxyAdapter$4 implements IDownloadToolsProxyAdapter$ITaskDetails {

    final IDownloadToolsProxyAdapter adapter;

    @Override
    public Object performTask() {
        if (!adapter.open) {
            System.out.println("Connection not open");
            // This task returns null rather than 0 when closed, so its caller has to check for
            // null.
            return null;
        }
        final FileInfoResultDataObject result = new FileInfoResultDataObject();
        long rc = adapter._proxy.getFileInfo(sr, mx);
        // The count is read whatever rc reports, and the loop copies whatever entries the proxy
        // then holds, possibly none.
        final int fileInfoResultSize = adapter._proxy.getFileInfoResultSize();
        result.setFileInfoResultCode(rc);
        final FileInfoList list = new FileInfoList();
        for (int i = 0; i < fileInfoResultSize; i++) {
            // Only entries for which isFile is true are kept, so the list can be shorter than the
            // count: for example, 5 entries with 2 non-files give 3 FileInfo objects.
            if (adapter._proxy.isFile(i)) {
                FileInfo obj = new FileInfo();
                obj.setName(adapter._proxy.getFileInfoResultName(i));
                obj.setFilesize(adapter._proxy.getFileInfoResultSize(i));
                // Each timestamp field comes from its own indexed proxy call.
                SystemTimeDataObject obj2 = new SystemTimeDataObject();
                obj2.setYear(adapter._proxy.getFileInfoResultTimeStampYear(i));
                obj2.setMonth(adapter._proxy.getFileInfoResultTimeStampMonth(i));
                obj2.setDay(adapter._proxy.getFileInfoResultTimeStampDay(i));
                obj2.setHour(adapter._proxy.getFileInfoResultTimeStampHour(i));
                obj2.setMinute(adapter._proxy.getFileInfoResultTimeStampMin(i));
                obj2.setSecond(adapter._proxy.getFileInfoResultTimeStampSec(i));
                obj.setFileTime(obj2);
                list.addFileInfo(obj);
            }
        }
        result.setList(list);
        return result;
    }

    private final String sr;
    private final short mx;

    IDownloadToolsProxyAdapter$4(IDownloadToolsProxyAdapter adapter, String sr, short mx) {
        this.adapter = adapter;
        this.sr = sr;
        this.mx = mx;
    }
}
