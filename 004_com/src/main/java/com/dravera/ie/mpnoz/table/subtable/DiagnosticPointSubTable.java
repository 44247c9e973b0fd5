/*
 * Builds the diagnostic point connector stream directly from the manager's diagnostic point
 * blocks. The stream is a four-byte header carrying the connector count, followed by four bytes
 * per block. The most recently built stream is also kept in a field.
 */
package com.dravera.ie.mpnoz.table.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.util.List;

/**
 * Class purpose: Offline Table Management
 * ----------------------------------------------------------------------------
 * File Scope: Byte stream <-> Table Classes
 */
public class DiagnosticPointSubTable extends SubTable {

    private static final long serialVersionUID = 8512712061066898996L;

    /**
     * Holds the most recently generated stream. Device programs return early and leave this field
     * unchanged.
     */
    private byte[] _diagPointConnectorBS = ByteStreamUtils.EMPTY_BYTES;

    private final static byte MARKER_BYTE = 0;
    private final static byte SIZE_BYTE = 4;

    public DiagnosticPointSubTable(ProgramTableManager tableMgr) {
        super(tableMgr);
    }

    @Override
    public byte[] generateOverallSubTableBS() {
        // Device programs carry no diagnostic point connectors.
        if (_tableMgr.isDeviceProgram()) {
            return ByteStreamUtils.EMPTY_BYTES;
        }

        List<DiagnosticPointBlockImpl> diagnosticPointBlocksList = _tableMgr.getDiagnosticPointBlocksList();

        final int connectorSize = 4;

        // Two blocks give a buffer of 4 + 4 * 2 = 12 bytes.
        _diagPointConnectorBS = new byte[connectorSize + connectorSize * diagnosticPointBlocksList.size()];

        int counter = 0;
        _diagPointConnectorBS[counter++] = MARKER_BYTE;
        _diagPointConnectorBS[counter++] = SIZE_BYTE;
        _diagPointConnectorBS[counter++] = 0;
        // Only the low 8 bits of the count survive the cast, so 256 blocks would record a count of
        // 0.
        _diagPointConnectorBS[counter++] = (byte) diagnosticPointBlocksList.size(); // Number of diagnostic point
                                                                                    // connectors.

        for (DiagnosticPointBlockImpl diagnosticPointBlock : diagnosticPointBlocksList) {
            // The operand id is also truncated to a single byte.
            byte diagConnectorId = (byte) diagnosticPointBlock.getOperandId();
            // We are making the assumption here that Diagnostic Points will
            // have 2 byte inputs.
            byte byteInput1 = diagnosticPointBlock.getByteInput((byte) 0)[0];
            byte byteInput2 = diagnosticPointBlock.getByteInput((byte) 0)[1];

            // Each entry is laid out as 0, the two input bytes, then the connector id. For
            // example, inputs 5 and 6 with id 9 produce 0, 5, 6, 9.
            _diagPointConnectorBS[counter++] = 0;
            _diagPointConnectorBS[counter++] = byteInput1;
            _diagPointConnectorBS[counter++] = byteInput2;
            _diagPointConnectorBS[counter++] = diagConnectorId;
        }

        // The stream is returned as built, not passed through the inherited
        // generateOverallSubTableBS(byte[]) overload that the other subtables use.
        return _diagPointConnectorBS;
    }

    @Override
    public void parseOverallSubTableBS(final byte[] bsData) {
    }

}
