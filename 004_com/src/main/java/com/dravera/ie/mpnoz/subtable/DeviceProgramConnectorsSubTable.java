/*
 * Serializes and deserializes the sub table for device program connectors. Generation fetches the
 * connector manager from the table manager and wraps its connector byte stream with the inherited
 * header. Parsing strips the header and passes the payload to setDeviceProgramConnectorsBlocksBS.
 */
package com.dravera.ie.mpnoz.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class DeviceProgramConnectorsSubTable extends SubTable {

    private static final long serialVersionUID = -4952230889166392601L;

    /**
     * Construct a new SubTable with a given TableManager
     *
     * @param tableMgr the table manager
     */
    public DeviceProgramConnectorsSubTable(ProgramTableManager tableMgr) {
        super(tableMgr);
    }
    
    /**
     * @see SubTable#generateOverallSubTableBS
     */
    @Override
    public byte[] generateOverallSubTableBS() {
        DpConnectorManager dpBlockConnectorManager = _tableMgr.getDeviceProgramConnectorsManager();
        // Without a connector manager the shared empty array is returned directly and
        // generateOverallSubTableBS is never called, so in that case not even a header is produced
        // for this table.
        if (dpBlockConnectorManager == null)
            return ByteStreamUtils.EMPTY_BYTES;

        return generateOverallSubTableBS(dpBlockConnectorManager.getDPBlockConnectorByteStream());
    }
    
    /**
     * @see SubTable#parseOverallSubTableBS
     */
    @Override
    public void parseOverallSubTableBS(final byte [] oSBSWithHeader) {
        final byte bsWithoutHeader[] = super
                .parseBSWithoutHeader (oSBSWithHeader);
        _tableMgr.setDeviceProgramConnectorsBlocksBS(bsWithoutHeader);
    }
}
