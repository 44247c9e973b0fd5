/*
 * Builds the diagnostics portion of the choice table from the modules the table manager reports,
 * and derives a 16-bit CRC from it. When diagnostics are excluded the subtable is empty. Parsing
 * decodes nothing and hands the raw bytes to the table manager. The CRC is computed from freshly
 * generated bytes, so it reflects the current modules rather than any parsed data.
 */
package com.dravera.ie.mpnoz.j.a.n.d.subtables;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.ChoiceTableDefaults;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.project.crc.CRCProvider;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;

import java.io.ByteArrayOutputStream;

/**
 * Encapsulate part of all the Diagnostic Data bytes from the Choice Table subtable in the project file
 */
public class ChoiceTableSubTable extends SubTable
{
    private static final long serialVersionUID = -1380997944611563468L;

    private static final int DIAGNOSTIC_SIZE = 100;
    private static final short DIAGNOSTIC_BYTES_LENGTH = 200;

    /**
     * Fixed at construction; false makes generateOverallSubTableBS return an empty array and the
     * CRC cover zero bytes.
     */
    private final boolean _includeDiagnostics;

    public ChoiceTableSubTable(final ProgramTableManager result, final boolean includeDiagnostics)
    {
        super(result);
        _includeDiagnostics = includeDiagnostics;
    }

    @Override
    public byte[] generateOverallSubTableBS()
    {
        if (_includeDiagnostics)
        {

            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The header holds DIAGNOSTIC_SIZE, not the body length; the body that follows is
            // DIAGNOSTIC_BYTES_LENGTH bytes, all zero unless bits are set below.
            final byte[] diagLenBS = ByteStreamUtils.shortToBytes(DIAGNOSTIC_SIZE);
            baos.write(diagLenBS, 0, diagLenBS.length);
            final byte[] diagArray = new byte[DIAGNOSTIC_BYTES_LENGTH];

            for (final TableBlock2 tableBlock : _tableMgr.getInterestingModulesWithStatus())
            {

                // Only modules with a positive diagnostic module ID and PVIS activated contribute
                // bits; others leave the array untouched.
                if ((tableBlock.getDiagnosticModuleID() > 0) && tableBlock.isPVISActivated())
                {
                    final DiagnosticInstance2[] diags = tableBlock.getDiagnostics();
                    if (diags != null)
                    {
                        final Diagnostic[][] filteredDiags = new Diagnostic[diags.length][];

                        for (byte j = 0; j < diags.length; j++)
                        {
                            filteredDiags[j] = diags[j].getSafetyDiagnostics();
                            for (int k = 0; k < filteredDiags[j].length; k++)
                            {
                                // Null entries and diagnostics whose bit number is not enabled are
                                // skipped.
                                if ((filteredDiags[j][k] != null) && filteredDiags[j][k].isBitNumberEnabled())
                                {
                                    // Instance j targets index module ID plus j, so module ID 5
                                    // with three instances sets bits at 5, 6 and 7; the byte cast
                                    // wraps sums above 127 to negative values.
                                    ChoiceTableDefaults.setDiagnosticWordBit(diagArray, (byte) (tableBlock
                                            .getDiagnosticModuleID() + j), filteredDiags[j][k].getMask(), 0);
                                }
                            }
                        }
                    }
                }
            }

            baos.write(diagArray, 0, diagArray.length);
            return baos.toByteArray();
        }
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public void parseOverallSubTableBS(final byte[] data)
    {
        _tableMgr.setChoiceTableBS(data);
    }

    public int getChoiceTableCRC()
    {
        final byte[] choiceTable = generateOverallSubTableBS();
        // The CRC covers the whole generated array, the two header bytes included.
        final int choiceTableCRCAsInt = CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC(choiceTable, choiceTable.length);

        // convert CRC to short
        final ByteArray2Wrapper byteWrap = ByteArray2Pool.getNewFreeBytes();
        // Writing the int as a short and reading it back as unsigned narrows the CRC to two bytes
        // in the range 0 to 65535.
        ByteStreamUtils.writeShort(choiceTableCRCAsInt, byteWrap._bytes);
        final int choiceTableCRCAsShort = ByteStreamUtils.bytesToUnsignedShort(byteWrap._bytes[0], byteWrap._bytes[1]);
        // Hands the pooled buffer back only after its bytes were read; clearing the flag earlier
        // could let another user overwrite them.
        byteWrap._isInUse = false;
        return choiceTableCRCAsShort;
    }
}
