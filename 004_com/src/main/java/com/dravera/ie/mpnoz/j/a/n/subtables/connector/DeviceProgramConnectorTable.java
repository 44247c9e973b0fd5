/*
 * Builds a fixed 130-byte device-program connector table from the connector manager: a version
 * byte, the byte 0x20, then 64 two-byte slots. Reset entries fill slots chosen by the IO number in
 * their block name. Connected input connectors then fill slots by their input index, and connected
 * output connectors fill slots shifted by 32, so a later write can overwrite a reset entry in the
 * same slot. The last built table stays in _dpConnectorBS, and parsing hands the raw bytes to the
 * table manager as connector flags.
 */
package com.dravera.ie.mpnoz.j.a.n.subtables.connector;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.DeviceProgramInputConnector;
import com.dravera.ie.mpnoz.blocks.DeviceProgramOutputConnector;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.util.Map;

public class DeviceProgramConnectorTable extends SubTable {

    private static final long serialVersionUID = -1597842883890833476L;

    /**
     * 2 leading bytes plus 64 slots of 2 bytes each; slot n uses bytes n*2+2 and n*2+3.
     */
    public static final int PROGRAM_CONNECTOR_BS_LENGTH = 130;

    private static final byte CONNECTOR_VERSION = 1;
    private static final byte DEFAULT_CONNECTOR_BYTE = 0x20;
    /**
     * Holds the most recently generated table and stays empty until a connector manager is present
     * during generation.
     */
    private byte[] _dpConnectorBS = ByteStreamUtils.EMPTY_BYTES;

    /**
     * The start of Device Program outputs in the connector table.
     */
    public static final int START_OF_OUTPUTS_IN_CONNECTOR_TABLE = DEFAULT_CONNECTOR_BYTE;

    public DeviceProgramConnectorTable(final ProgramTableManager tableMgr) {
	super(tableMgr);
    }

    @Override
    public byte[] generateOverallSubTableBS() {

	final DpConnectorManager connectorMgr = _tableMgr.getDeviceProgramConnectorsManager();
	if (connectorMgr != null) {
	    _dpConnectorBS = new byte[PROGRAM_CONNECTOR_BS_LENGTH];

	    // Init the two leading bytes.
	    _dpConnectorBS[0] = CONNECTOR_VERSION;
	    _dpConnectorBS[1] = DEFAULT_CONNECTOR_BYTE;

	    // Build the reset byte array.
	    final Map<String, byte[]> dpResetEntries = connectorMgr.getDPConnectorResetMap();
	    for (final Map.Entry<String, byte[]> dpResetEntry : dpResetEntries.entrySet()) {
		final String dpBlockName = dpResetEntry.getKey();
		final byte[] dpResetBlockBytes = dpResetEntry.getValue();
		final byte dpResetIOIndex = (byte) MPNOZUtil.extractIONumberFromString(dpBlockName);
		// For example, a block name carrying IO number 5 writes bytes 12 and 13.
		final int resetIndex = dpResetIOIndex * 2 + 2;

		_dpConnectorBS[resetIndex] = dpResetBlockBytes[0];
		_dpConnectorBS[resetIndex + 1] = dpResetBlockBytes[1];
	    }

	    // Step thru the blocks building the connector table. No
	    // need to fill the bytes that should remain zero.
	    for (final AbstractCopyBlock block : connectorMgr.getDPConnectorBlocks()) {
		final byte[] blockInputBytes = block.getByteInput();
		final byte[] blockOutputBytes = block.getByteOutput();

		if (block instanceof DeviceProgramInputConnector) {
		    if (block.isOutputConnected((byte) 0)) {
			// The input connector's second input byte is its slot, so index 3 writes bytes 8 and
			// 9.
			final int outputIndex = blockInputBytes[1] * 2 + 2;
			_dpConnectorBS[outputIndex] = blockOutputBytes[0];
			_dpConnectorBS[outputIndex + 1] = blockOutputBytes[1];
		    }
		} else if (block instanceof DeviceProgramOutputConnector) {
		    if (block.isInputConnected((byte) 0)) {
			// Output slots are shifted by 32, so output index 1 lands in slot 33, bytes 68 and 69.
			final int inputIndex = (blockOutputBytes[1] + START_OF_OUTPUTS_IN_CONNECTOR_TABLE) * 2 + 2;
			_dpConnectorBS[inputIndex] = blockInputBytes[0];
			_dpConnectorBS[inputIndex + 1] = blockInputBytes[1];
		    }
		}
	    }

	    return _dpConnectorBS;
	}
	// Without a connector manager the result is empty and _dpConnectorBS keeps its previous
	// contents.
	return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public void parseOverallSubTableBS(final byte[] overallSubTableBS) {
	_tableMgr.setDPConnectorFlags(overallSubTableBS);
    }
}
