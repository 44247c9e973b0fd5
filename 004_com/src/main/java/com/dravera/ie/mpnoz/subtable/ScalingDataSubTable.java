/*
 * Serializes the scaling settings of analog scaling blocks into a sub table and reads that sub
 * table back. Generation runs only for device programs: it filters the table manager's blocks to
 * AnalogScalingBlock instances and appends one record for each to a buffer, which the inherited
 * generateOverallSubTableBS then wraps with the header. Parsing strips the header and stores the
 * payload via setScalingDataBS.
 */
package com.dravera.ie.mpnoz.subtable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AnalogScalingBlock;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class ScalingDataSubTable extends SubTable {

    private static final long serialVersionUID = -4952230889166392601L;

    /**
     * Construct a new SubTable with a given TableManager
     *
     * @param tableManager the table manager
     */
    public ScalingDataSubTable(ProgramTableManager tableManager) {
        super(tableManager);
    }

    /**
     * @see SubTable#generateOverallSubTableBS
     */
    @Override
    public byte[] generateOverallSubTableBS() {
        // For anything other than a device program the empty array is returned with no header, so
        // the sub table is absent rather than empty.
        if (!_tableMgr.isDeviceProgram())
            return ByteStreamUtils.EMPTY_BYTES;
        // One 4-byte buffer is reused for all four floats of every block. Each value is written
        // into it and copied to the stream before the next value overwrites it.
        final byte valueArray[] = new byte[4]; // target byte array for values
        final ByteArrayOutputStream singleScalingSubTableDataStream = new ByteArrayOutputStream();

        // Blocks that are not AnalogScalingBlock are skipped. With no scaling blocks the payload
        // is empty but is still wrapped with the header.
        for (TableBlock2 block : _tableMgr.getBlocks()) {
            if (!(block instanceof AnalogScalingBlock)) {
                continue;
            }
            AnalogScalingBlock scaling = (AnalogScalingBlock) block;
            byte blockId[] = ByteStreamUtils.shortToBytes(block.getUniqueId());
            String scalingUnitStr = scaling.getScalingUnit();
            byte scalingUnit[] = _tableMgr.getTextConverter().convertStringToBytes(scalingUnitStr);
            // The prefix holds the unit's byte count after conversion, not its character count, so
            // a reader knows where the four floats begin.
            byte scalingUnitLength[] = ByteStreamUtils.shortToBytes(scalingUnit.length);

            // first, block Id + scaling unit length + scaling unit

            singleScalingSubTableDataStream.write(blockId, 0, blockId.length);
            singleScalingSubTableDataStream.write(scalingUnitLength, 0, scalingUnitLength.length);
            singleScalingSubTableDataStream.write(scalingUnit, 0, scalingUnit.length);

            // second, value range lower limit + value range upper limit + scaled range lower limit + scaled range upper limit

            float rangeLow = scaling.getValueRangeLowerLimit();
            // ByteBuffer writes big-endian IEEE 754 by default, so 1.0f becomes the bytes 3F 80 00
            // 00.
            ByteBuffer.wrap(valueArray).putFloat(rangeLow);
            singleScalingSubTableDataStream.write(valueArray, 0, valueArray.length);

            float rangeHigh = scaling.getValueRangeUpperLimit();
            ByteBuffer.wrap(valueArray).putFloat(rangeHigh);
            singleScalingSubTableDataStream.write(valueArray, 0, valueArray.length);

            float scaleLow = scaling.getScaledRangeLowerLimit();
            ByteBuffer.wrap(valueArray).putFloat(scaleLow);
            singleScalingSubTableDataStream.write(valueArray, 0, valueArray.length);

            float scaleHigh = scaling.getScaledRangeUpperLimit();
            ByteBuffer.wrap(valueArray).putFloat(scaleHigh);
            singleScalingSubTableDataStream.write(valueArray, 0, valueArray.length);
        }
        return generateOverallSubTableBS(singleScalingSubTableDataStream
                .toByteArray());
    }
    

    
    /**
     * @see SubTable#parseOverallSubTableBS
     */
    @Override
    public void parseOverallSubTableBS(final byte [] oSBSWithHeader) {
        final byte bsWithoutHeader[] = super.parseBSWithoutHeader (oSBSWithHeader);
        _tableMgr.setScalingDataBS(bsWithoutHeader);
    }
}
