/*
 * Writes and reads the sub table that holds per-block data of diagnostic point blocks. Generation
 * walks the block list of the block manager's diagnostic point manager and writes leading zero
 * bytes, then one record per block, into a buffer that the inherited header logic wraps. Parsing
 * strips the header and stores the payload via setDiagPointBlockDataBS. The padding length and the
 * support flag come from the manager returned by getCorrectTableManager, while text conversion
 * uses this table's own manager.
 */
package com.dravera.ie.mpnoz.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointTable;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

public class DiagPointBlockDataSubTable extends SubTable {

    private static final long serialVersionUID = 1215914474786167678L;

    /**
     * Construct a new SubTable with a given TableManager
     *
     * @param tableManager the table manager
     */
    public DiagPointBlockDataSubTable(ProgramTableManager tableManager) {
        super(tableManager);
    }

    /**
     * @see SubTable#generateOverallSubTableBS
     */
    @Override
    public byte[] generateOverallSubTableBS() {
        DiagnosticPointTable diagPointBlockManager = _tableMgr
                .getBlockManager().getDiagnosticPointBlockManager();
        // With no diagnostic point manager the result is the empty array with no header, not a
        // table with zero records.
        if (diagPointBlockManager == null) {
            return ByteStreamUtils.EMPTY_BYTES;
        }
        
        List<DiagnosticPointBlockImpl> allDiagBlocks = diagPointBlockManager
                .getDiagnosticPointBlocksList();
        final ByteArrayOutputStream oSBS = new ByteArrayOutputStream();
        byte[] delimiter;
        ProgramTableManager tableManager = _tableMgr.getCorrectTableManager();
        // The padding length comes from getNumberOfOverflowBytes. When that is 0 the array is
        // empty and the first record starts the payload.
        byte[] firstBytes = new byte[tableManager.getNumberOfOverflowBytes()];
        Arrays.fill(firstBytes, (byte) 0); // overflow bytes are written as zeros
        oSBS.write(firstBytes, 0, firstBytes.length);
        delimiter = _tableMgr.getTextConverter().getDelimiter(); 
        // Each record holds X (one byte) and Y (shortToBytes), but only when diagnostic point
        // blocks are supported. Then come the operand id byte, the converted device name, the
        // delimiter, the first instance id byte and a PVIS byte of 1 or 0.
        for (final DiagnosticPointBlockImpl diagPointBlock : allDiagBlocks) {            
            if (tableManager.areDiagnosticPointBlocksSupported()) {
                oSBS.write(diagPointBlock.getX());
                byte [] bytesY = ByteStreamUtils.shortToBytes(diagPointBlock.getY());
                oSBS.write(bytesY, 0, bytesY.length);
            }
            // The cast keeps only the low 8 bits, so an operand id of 300 is stored as 44.
            oSBS.write((byte) diagPointBlock.getOperandId());
            String diagPointDevice = diagPointBlock.getDiagnosticPointDeviceName();
            byte[] diagPointDeviceName = _tableMgr.getTextConverter()
                    .convertStringToBytes(diagPointDevice);
            oSBS.write(diagPointDeviceName, 0, diagPointDeviceName.length);
            // The delimiter ends the variable-length name, so a reader can tell where the instance
            // id byte begins.
            oSBS.write(delimiter, 0, delimiter.length);
            // Only element 0 of the instance id array is written. An empty array throws
            // ArrayIndexOutOfBoundsException here.
            oSBS.write(diagPointBlock.getDiagnosticInstanceIds()[0]);
            oSBS.write(diagPointBlock.isPVISActivated() ? 1 : 0);
        }
        return generateOverallSubTableBS(oSBS.toByteArray());
    }
    
    /**
     * @see SubTable#parseOverallSubTableBS
     */
    @Override
    public void parseOverallSubTableBS(final byte[] oSBSWithHeader) {
        final byte bsWithoutHeader[] = super
                .parseBSWithoutHeader(oSBSWithHeader);
        _tableMgr.setDiagPointBlockDataBS(bsWithoutHeader);
    }


    
}
