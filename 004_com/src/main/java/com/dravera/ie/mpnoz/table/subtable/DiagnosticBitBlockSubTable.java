/*
 * Builds and reads the diagnostic bit block subtable. Generation asks the manager's diagnostic bit
 * block manager for a stream tagged with the associated hardware module's storage position.
 * Parsing removes the inherited header plus one leading byte and two trailing bytes, then stores
 * what remains on the manager.
 */
package com.dravera.ie.mpnoz.table.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiagnosticBitBlockSubTable extends SubTable {

    private static final Logger LOG = LoggerFactory.getLogger(DiagnosticBitBlockSubTable.class);

    private static final long serialVersionUID = -2939266394701963572L;

    public DiagnosticBitBlockSubTable(ProgramTableManager tableMgr) {
        super(tableMgr);
    }

    @Override
    public byte[] generateOverallSubTableBS() {
        // The value stays -1 when the manager is not a DeviceProgramTable or has no associated
        // hardware module.
        byte modulePositionInAppFile = -1;
        byte[] subTableBytes = ByteStreamUtils.EMPTY_BYTES;
        // Without a diagnostic bit block manager, the empty payload still goes through the
        // inherited overload.
        if (_tableMgr.getDiagnosticBitBlockManager() != null) {
            if (_tableMgr instanceof DeviceProgramTable) {
                DeviceProgramTable deviceProgramTable = (DeviceProgramTable) _tableMgr;
                HardwareModule2 associatedHWModule = deviceProgramTable.getAssociatedHWModule();
                if (associatedHWModule != null) {
                    modulePositionInAppFile = associatedHWModule.getOriginalModulePositionForBytestreamStorage();
                }
            }
            subTableBytes = _tableMgr.getDiagnosticBitBlockManager().generateDiagnosticBitBlockByteStream(
                    modulePositionInAppFile);
        }
        return generateOverallSubTableBS(subTableBytes);
    }

    @Override
    public void parseOverallSubTableBS(final byte[] bsData) {
        LOG.debug("[DiagnosticBitBlockComposite] parseOverallSubTableBS called from : "
                + ByteStreamUtils.getCallerLocation());
        byte[] trimmed = super.parseBSWithoutHeader(bsData);
        // This drops the first byte and the last two. A 3-byte input leaves an empty array, and
        // fewer than 3 bytes makes copyOfRange throw.
        trimmed = Arrays.copyOfRange(trimmed, 1, trimmed.length - 2);
        _tableMgr.setDiagBitBlockDataBS(trimmed);
    }
}
