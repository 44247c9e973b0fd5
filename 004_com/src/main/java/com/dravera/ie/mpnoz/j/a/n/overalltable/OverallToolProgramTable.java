/*
 * Assembles and reads the overall program byte stream: a directory of two-byte offsets, then the
 * concatenated output of each child subtable. After assembly it patches in the absolute base
 * configuration offsets, the firmware directory offsets, the total length and the CRC values of
 * the programming tool programs it embeds. generateHeaderData copies _directoryBS, which
 * generateOverallSubTableBS rebuilds on each call, so the header always matches the latest
 * generation. The readers find data by following pointer chains from the tool program tree: a
 * two-step short lookup gives the tree start, its tool table gives each tool program, and subtable
 * and bytestream slots inside a program lead to the smart configuration and the non-CRC data.
 */
package com.dravera.ie.mpnoz.j.a.n.overalltable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.google.common.base.Preconditions;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;
import com.dravera.ie.mpnoz.j.a.n.directory.FirmwareDirectory;
import com.dravera.ie.mpnoz.j.a.n.directory.ToolDirectory;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.header.LastSavedBuild;
import com.dravera.ie.mpnoz.directory2.ProgramImage;
import com.dravera.ie.mpnoz.j.a.n.program.OverallProgramComposite;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Overall tool program table. Fixes the CRC values of each programming tool program while generating
 * the overall byte stream.
 */
public class OverallToolProgramTable extends SubTable implements OverallProgramComposite
{
    private static final long serialVersionUID          = 6208429754479971242L;
    
    /**
     * Slot numbers in the directory: slot k holds its two-byte offset at bytes 2k and 2k+1, so
     * CRC_DIR_INDEX 4 lands at bytes 8 and 9.
     */
    public static final int   HEADER_DIR_INDEX          = 0;
    public static final int   BLOCK_DATA_DIR_INDEX      = 1;
    public static final int   HARDWARE_POSITION_DIR_INDEX= 2;
    public static final int   TEST_PULSE_DIR_INDEX      = 3;
    public static final int   CRC_DIR_INDEX             = 4;
    public static final int   PROG_TOOL_DIR_INDEX       = 5;
    public static final int   FIELDBUS_CONFIG_DIR_INDEX = 6;
    public static final int   BASE_CONFIG_DIR_INDEX     = 7;
    public static final int   RHS_EXP1_CONFIG_DIR_INDEX = 8;
    public static final int   RHS_EXP2_CONFIG_DIR_INDEX = 9;
    public static final int   RHS_EXP3_CONFIG_DIR_INDEX = 10;
    public static final int   RHS_EXP4_CONFIG_DIR_INDEX = 11;
    public static final int   RHS_EXP5_CONFIG_DIR_INDEX = 12;
    public static final int   RHS_EXP6_CONFIG_DIR_INDEX = 13;
    public static final int   RHS_EXP7_CONFIG_DIR_INDEX = 14;
    public static final int   RHS_EXP8_CONFIG_DIR_INDEX = 15;
    
    /**
     * Creates an overall tool program table.
     */
    public OverallToolProgramTable( final ProgramTableManager tableManager )
    {
        super( tableManager );
    }
    
    public ProgramTableManager getTableManger()
    {
        return _tableMgr;
    }
    
    /**
     * Maps a subtable's position in getSubTableList to its directory slot: position i uses slot
     * get(i). Positions 0 to 3 keep their slots, positions 4 to 13 fill slots 6 to 15, and the
     * last two positions fill the CRC slot 4 and the program tool slot 5. A new list is built on
     * each call.
     */
    private final static List< Integer > getDirectoryOrder()
    {
        List< Integer > list = new ArrayList< >();

        list.add( HEADER_DIR_INDEX );
        list.add( BLOCK_DATA_DIR_INDEX );
        list.add( HARDWARE_POSITION_DIR_INDEX );
        list.add( TEST_PULSE_DIR_INDEX );
        list.add( FIELDBUS_CONFIG_DIR_INDEX );
        list.add( BASE_CONFIG_DIR_INDEX );
        list.add( RHS_EXP1_CONFIG_DIR_INDEX );
        list.add( RHS_EXP2_CONFIG_DIR_INDEX );
        list.add( RHS_EXP3_CONFIG_DIR_INDEX );
        list.add( RHS_EXP4_CONFIG_DIR_INDEX );
        list.add( RHS_EXP5_CONFIG_DIR_INDEX );
        list.add( RHS_EXP6_CONFIG_DIR_INDEX );
        list.add( RHS_EXP7_CONFIG_DIR_INDEX );
        list.add( RHS_EXP8_CONFIG_DIR_INDEX );
        list.add( CRC_DIR_INDEX );
        list.add( PROG_TOOL_DIR_INDEX );

        return list;
    }

    @Override
    protected ByteArrayOutputStream generateHeaderData()
    {
        // Copies the directory bytes built by the latest generateOverallSubTableBS into a buffer
        // sized exactly to them.
        ByteArrayOutputStream bs = new ByteArrayOutputStream(_directoryBS.length);        
        bs.write(_directoryBS, 0, _directoryBS.length);
        return bs;
    }
    
    @Override
    public byte[] generateOverallSubTableBS()
    {
        List< Integer > dirOrder = getDirectoryOrder();
        ByteArrayOutputStream bOS = new ByteArrayOutputStream();
        int dataStartPos;
        byte[] bs_generateOverallSubTableBS;
        byte[] directoryOffset;
        int startPos;
        List< SubTableNode > tableList = getSubTableList();
        
        // One two-byte slot per subtable. With the 16 subtables that getDirectoryOrder covers, the
        // directory is 32 bytes and each slot is written once; a list longer than 16 makes
        // dirOrder.get throw.
        _directoryBS = new byte[tableList.size() * 2];
        
        // Data follows the directory, so the first subtable's offset equals the directory length.
        dataStartPos = _directoryBS.length;
        
        int i = 0;
        for (SubTableNode st : tableList)
        {
            bs_generateOverallSubTableBS = st.generateOverallSubTableBS();                    
            bOS.write(bs_generateOverallSubTableBS, 0, bs_generateOverallSubTableBS.length);
            
            // Offsets count from the start of the directory. An empty subtable gets its own
            // default empty offset instead of a position. Example: with a 32-byte directory and
            // first three subtables of 100, 0 and 40 bytes, the header slot gets 32, the block
            // data slot gets the default, and the hardware position slot gets 132.
            directoryOffset = ByteStreamUtils.shortToBytes( bs_generateOverallSubTableBS.length == 0 ? st.getDefaultEmptyOffset() : dataStartPos );
            
            startPos = dirOrder.get(i) * 2;
            
            _directoryBS[startPos]      = directoryOffset[0];
            _directoryBS[startPos + 1]  = directoryOffset[1];
            
            // Advances for every subtable; empty output adds 0.
            dataStartPos += bs_generateOverallSubTableBS.length;
            i++;
        }
        
        // The base configuration offsets are patched on the combined stream, so the position read
        // from its directory entry is absolute within that stream.
        byte[] overallBS = updateBaseConfigBSWithAbsoluteOffsets( addHeaderToSubTableData( bOS ) );
        
        // Set Directory offsets of firmware image
        final DirectoryOffsetWriter directoryOffsetWriter = new DirectoryOffsetWriter(this);
        overallBS = directoryOffsetWriter.setDirectoryOffsetsForFirmware(overallBS);
        
        // Set the length of overall program
        setOverallBSLength(overallBS);
        
        // Set all programming tool CRC value for each programming tool program
        setToolCRCForEachProgram( overallBS, tableList.get(tableList.size()-1));
        
        // Set the crc all value for programming tool program
        setCRCAllForEachProgram(overallBS);
        
        // Every patch above writes into overallBS in place. CRC-all runs last, so it reads the
        // stream after the length and tool CRCs have been set.
        return overallBS;
    }
    
    /**
     * The method will set the calculated CRC value of each programming tool program in the 
     * overall program byte stream
     */
    private void setToolCRCForEachProgram( final byte[] overallBS, SubTableNode subTableNode )
    {
        if (!(subTableNode instanceof FirmwareDirectory))
        {
            Preconditions.checkNotNull(" The " + subTableNode + " should be an instanceof MXpmB0OverallToolComposite ");
        }
        
        // By directory order the last subtable fills the program tool slot; its children are the
        // tool directories matched below by hardware location.
        List<SubTableNode> toolOveralls = subTableNode.getSubTableList(); 
        
        int smartConfigOffset = getLocationOfSmartConfigurationBS( overallBS );
        // A location of 0 means there is no smart configuration, so nothing is patched.
        if( smartConfigOffset == 0 )
        {
            return;
        }
        // The tool count sits at offset + 5 of the smart configuration, and the six-byte tool
        // entries follow it. Example: with the configuration at 200, the count is at 205 and the
        // first entry occupies 206 to 211.
        int index = smartConfigOffset + 6 - 1;
        
        // A signed byte: a count above 127 reads negative and the loop does not run.
        byte noOfTools = overallBS[ index++ ];
                
        for( int i = 0; i < noOfTools; i++ ) 
        {
            byte hwLocation = overallBS[ index++ ];
            index++; //skip tool type
            // Each entry holds the hardware location, the tool type, then a four-byte offset
            // relative to the smart configuration start.
            int rA = ByteStreamUtils.readIntAt( overallBS, index );
            index += 4;
            
            int offsetToProg = smartConfigOffset + rA;
            
            for( SubTableNode treeProxy : toolOveralls )
            {
                // The format id byte sits past the magic plus four more bytes of the tool program.
                // Only DEVICE_PROG programs take a tool CRC, and only from the tool directory with
                // the same hardware location.
                if (overallBS[offsetToProg + ProgramImage.magic.length + 4] == ConfigFormat.DEVICE_PROG.getFormatId() )
                {
                    // The cast throws ClassCastException if the unwrapped child is not a
                    // ToolDirectory.
                    ToolDirectory atpc = (ToolDirectory) unwrapProxy(treeProxy);
                    if( hwLocation == atpc.getHWModuleLocation())
                    {
                        ProgramImage.writeCrcBytes(overallBS, offsetToProg, atpc.getToolProgramCRC());
                    }
                }
            }
        }
    }
    
    /**
     * The method will recalculate the CRC all for each programming tool program 
     */
    private void setCRCAllForEachProgram( final byte[] overallBS )
    {
        int smartConfigOffset = getLocationOfSmartConfigurationBS( overallBS );
        
        if( smartConfigOffset == 0 )
        {
            return;
        }
        
        // Same tool entry walk as setToolCRCForEachProgram, but only the offset of each entry is
        // read.
        int index = smartConfigOffset + 6 - 1;
        
        byte noOfTools = overallBS[ index++ ];
                
        for( int i = 0; i < noOfTools; i++ ) 
        {
            index++; //skip hw location
            index++; //skip tool type
            int rA = ByteStreamUtils.readIntAt( overallBS, index );
            index += 4;
            
            int offsetToProg = smartConfigOffset + rA;
            
            // The program's length field is at offset + 4, and the slice spans that length plus 8
            // bytes from the program start. Example: a program at 300 with length 50 gives the
            // range 300 to 358.
            int len = ByteStreamUtils.readIntAt( overallBS, offsetToProg + 4 );
            byte[] toolProg = ByteStreamUtils.subByteStream( overallBS, offsetToProg, offsetToProg + len + 8 );
            
            // SMART_CONFIG programs are left untouched; every other format gets its CRC-all
            // recomputed from the bytes collectAllCrcData picks out.
            if( toolProg[ ProgramImage.magic.length + 4 ] != ConfigFormat.SMART_CONFIG.getFormatId() )
            {
                byte[] toolProg2 = ProgramImage.collectAllCrcData( toolProg );
                byte[] toolProgCrc = ByteStreamUtils.crcBytes( toolProg2, toolProg2.length );
                
                // Only the first two CRC bytes are stored, at bytes 10 and 11 of the program; for
                // a program at 300 that is 310 and 311.
                overallBS[offsetToProg + 10] = toolProgCrc[0];
                overallBS[offsetToProg + 10 + 1] = toolProgCrc[1];
            }
        }
    }
    
    /**
     * The method will set the length of overall byte stream at expected location
     */
    private void setOverallBSLength( final byte[] overallBS )
    {
        int treeStartPos = getOverallToolProgramTreeLocation( overallBS );
        // The total length is a four-byte big-endian int placed right after the file format bytes
        // at the tree start, the same place getOverallBSLength reads. Example: a 4096-byte stream
        // writes 00 00 10 00.
        int overallLengthPos = treeStartPos + getFileFormatLength();
        byte overallBSLengthBytes[] = ByteStreamUtils.intToBytesBigEndian( overallBS.length );
        
        overallBS[overallLengthPos]     = overallBSLengthBytes[0];
        overallBS[overallLengthPos + 1] = overallBSLengthBytes[1];
        overallBS[overallLengthPos + 2] = overallBSLengthBytes[2];
        overallBS[overallLengthPos + 3] = overallBSLengthBytes[3];
    }
    
    @Override
    public int getOverallBSLength( byte[] overallBS )
    {
        final int treeStartPos = getOverallToolProgramTreeLocation( overallBS );
        
        // Reads back the four-byte length that setOverallBSLength writes after the file format
        // bytes.
        int rA = ByteStreamUtils.readIntAt( overallBS, treeStartPos + getFileFormatLength() );        
        
        return rA;
    }
    
    /**
     * 
     * @param overallBS - The overall byte stream
     * 
     * @return offset of NonCRC data
     */
    public int getNonCRCDataOffset( final byte[] overallBS )
    {
        final int overallToolStartOffset = getOverallToolProgramTreeLocation( overallBS );
        int treeStartPos = overallToolStartOffset;
        // The tool table entry for hardware location 0 gives that tool program's offset relative
        // to the tree start; getToolProgramBSFromOverallBS reads the same table with a stride of
        // 6.
        treeStartPos += ByteStreamUtils.readIntAt( overallBS, treeStartPos + getFileFormatLength() + 4 + 1 );
        // the 4 is length, the + 1 is counter offset
        
        int rA = getAbsoluteLocationOfSubTableInMainToolProgram( overallBS, treeStartPos, 7 );
        
        // Subtable 7 of that program holds the non-CRC data. A location past the stream end
        // becomes 0; a location equal to the length still passes.
        boolean isInRange = rA <= overallBS.length;
        if( !isInRange )
        {
            rA = 0;
        }
        
        return rA;
    }
    
    /**
     * Updates the AbsoluteHardware table offsets in Base Config.
     */
    private byte[] updateBaseConfigBSWithAbsoluteOffsets( final byte[] overAllBS )
    {
        // The base config position is read from its directory entry, high byte first, as the
        // directory writes it (ProjectFileCodec.getBaseConfigurationBSOffset reads it so). The same
        // array is returned.
        int rA = ByteStreamUtils.bytesToUnsignedShort( overAllBS[_tableMgr.getBaseModuleConfigDataByteStreamIndex()], overAllBS[ _tableMgr.getBaseModuleConfigDataByteStreamIndex() + 1 ] );
        _tableMgr.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream( overAllBS, rA );
        return overAllBS;
    }
    
    /**
     * @return The absolute position of the sub table
     */
    public int getAbsoluteLocationOfSubTableInMainToolProgram( final byte[] overallBS, int byteStreamBase, int tableIndex )
    {
        // The subtable offset table starts 7 bytes into the program, four bytes per entry, and
        // each entry is relative to the program start. Example: base 1000 and index 6 read at
        // 1031, and a stored 80 gives 1080.
        int rA = byteStreamBase + ByteStreamUtils.readIntAt( overallBS, byteStreamBase + 4 + 1 + 1+ 1 + ( tableIndex * 4 ) );
        return rA;
    }
    
    /**
     * @return The absolute position of bytestream
     */
    public byte[] getAbsoluteLocationOfBytestream( final byte[] overallBS, int byteStreamBase, int tableIndex )
    {
        // This offset table starts 5 bytes in, four bytes per entry. Example: base 1000 and index
        // 3 read at 1017, and a stored 40 gives 1042.
        int rA = ByteStreamUtils.readIntAt( overallBS, byteStreamBase + 4 + 1 + ( tableIndex * 4 ) );
        byte[] absoluteLocationOfSystemTableBS = null;
        
        if( rA == 0 )
        {
            // A zero entry returns FOUR_ZERO_BYTES.
            absoluteLocationOfSystemTableBS = FOUR_ZERO_BYTES;
        }
        else
        {
            // The added 2 steps over two bytes. For the smart configuration, these are the size
            // bytes that getSmartModulesConfigBSFromOverallBS reads at location - 2.
            rA = byteStreamBase + rA + 2;
            absoluteLocationOfSystemTableBS = ByteStreamUtils.intToBytesBigEndian( rA );
        }
        return absoluteLocationOfSystemTableBS;
    }
  
    @Override
    public void parseOverallSubTableBS( final byte[] overallBS )
    {
        List< SubTableNode > tableList = getSubTableList();
        for( SubTableNode st : tableList )
        {
            // Each child receives the whole stream rather than a slice, in list order.
            st.parseOverallSubTableBS( overallBS );
        }        
    }
    
    /**
     * @param overallBS - The overall byte stream
     * @return The location of the overall Tool byte stream in a tool program.
     */
    @Override
    public int getOverallToolProgramTreeLocation( final byte[] overallBS )
    {
        final int startPositionPos = _tableMgr.getProgramToolBSIndex();
        // This is a two-step lookup. A pointer at the program tool index points to another pointer,
        // which gives the tree start; both high byte first, as the directories write them. A
        // pointer without 2 readable bytes yields 0.
        int rA = ByteStreamUtils.bytesToUnsignedShort( overallBS[startPositionPos], overallBS[startPositionPos + 1] );
        
        if( ByteStreamUtils.isRangeValid( rA, 2, overallBS ) )
        {
            rA = ByteStreamUtils.bytesToUnsignedShort( overallBS[rA], overallBS[rA + 1] );
        }
        else
        {
            rA = 0;
        }
        
        return rA;
    }
    
    public int getLocationOfSmartConfigurationBS( final byte[] overallBS )
    {
        // Follows the chain from the tree start to the hardware location 0 tool program at tree
        // start + offset, then to its subtable 6, then to bytestream 3 inside that subtable.
        // Callers treat a result of 0 as no smart configuration.
        final int treeBasePos = getOverallToolProgramTreeLocation( overallBS );
        
        int rA = ByteStreamUtils.readIntAt( overallBS, treeBasePos + getFileFormatLength() + 4 + 1 );
        
        byte[] bytePos = getAbsoluteLocationOfBytestream( overallBS, getAbsoluteLocationOfSubTableInMainToolProgram( overallBS, treeBasePos + rA, 6 ), 3 );
        
        return ByteStreamUtils.readIntAt( bytePos, 0 );
    }

    public byte[] getSmartModulesConfigBSFromOverallBS( final byte[] overallBS )
    {
        byte[] bs;
        
        int smartConfigOffset = getLocationOfSmartConfigurationBS( overallBS );
        if( smartConfigOffset == 0 )
        {
            bs = ByteStreamUtils.EMPTY_BYTES; 
            
        }
        else
        {
            // The smart configuration size is a short, high byte first, just before its data.
            int lengthOffset = smartConfigOffset - 2;
            
            int smartConfigSize = ByteStreamUtils.bytesToUnsignedShort( overallBS[lengthOffset], overallBS[lengthOffset + 1] );
            
            // Arrays.copyOfRange pads with zero bytes if the stored size runs past the stream end,
            // and throws if the start is past the end.
            bs = Arrays.copyOfRange( overallBS, smartConfigOffset, smartConfigOffset + smartConfigSize );
            
        }
        
        return bs;
    }
    
    /**
     * @return The Non - CRC data.
     */
    public byte[] getNonCRCDataByteStream( final byte[] overallBS )
    {
        int nonCRCStartPos = getNonCRCDataOffset( overallBS );
        
        // The returned slice keeps the four-byte length prefix. Example: start 500 with stored
        // length 20 gives 500 to 524.
        int nonCRCLen = ByteStreamUtils.readIntAt( overallBS, nonCRCStartPos ) + 4; // 4 is for length
        int nonCRCEndPos = nonCRCStartPos + nonCRCLen;
        
        return ByteStreamUtils.subByteStream( overallBS, nonCRCStartPos, nonCRCEndPos );
    }
    
    @Override
    public byte[] getSafeDataExcludingLevel3ForCRC()
    {
        // The total stream supplies only the safe data prefix. The other pieces are rebuilt from
        // the managers, with the block and base configuration data taken without level 3
        // parameters.
        byte[] CRCBS = _tableMgr.getTotalByteStream(true);
        
        int index = _tableMgr.getHeaderByteStreamIndex();
        
        byte[] crcC = CRCBS;
        int crcB = 0;
        // The safe data prefix runs from byte 0 up to the offset stored, high byte first, at the
        // header index.
        int crcE = ByteStreamUtils.bytesToUnsignedShort( crcC[index], crcC[index + 1] );
        byte[] actualsafeDataByteStream = ByteStreamUtils.subByteStream( crcC, crcB, crcE );
        
        byte[] headerByteStream = _tableMgr.getHeaderByteStream();
        byte[] blockDataByteStream = _tableMgr.getBlockManager().getBlockByteStreamWithoutLevel3Parameters();
        byte[] hwPositionByteStream = _tableMgr.getHardwareModuleManager().getHardwareByteStreamForDownload();
        byte[] fieldbusConfigDataByteStream = _tableMgr.getHardwareModuleManager().getSafeFieldbusModuleConfigDataByteStream();
        byte[] baseConfigDataByteStream = _tableMgr.getHardwareModuleManager().getBaseModuleConfigDataBSWithoutLevel3Parameters();
        byte[] rhsConfig1ByteStream = ByteStreamUtils.EMPTY_BYTES;
        byte[] rhsConfig2ByteStream = ByteStreamUtils.EMPTY_BYTES;
        byte[] rhsConfig3ByteStream = ByteStreamUtils.EMPTY_BYTES;
        byte[] rhsConfig4ByteStream = ByteStreamUtils.EMPTY_BYTES;
        byte[] rhsConfig5ByteStream = ByteStreamUtils.EMPTY_BYTES;
        byte[] rhsConfig6ByteStream = ByteStreamUtils.EMPTY_BYTES;
        byte[] rhsConfig7ByteStream = ByteStreamUtils.EMPTY_BYTES;
        byte[] rhsConfig8ByteStream = ByteStreamUtils.EMPTY_BYTES;

        // RHS expansion configurations are included only outside the mB0 base module family.
        // Otherwise the eight pieces stay empty and add no length.
        if (!_tableMgr.is_mB0BaseModuleFamily())
        {
            rhsConfig1ByteStream = _tableMgr.getHardwareModuleManager().getRHSExpConfigurationDataBS( (byte) 0, false);
            rhsConfig2ByteStream = _tableMgr.getHardwareModuleManager().getRHSExpConfigurationDataBS( (byte) 1, false);
            rhsConfig3ByteStream = _tableMgr.getHardwareModuleManager().getRHSExpConfigurationDataBS( (byte) 2, false);
            rhsConfig4ByteStream = _tableMgr.getHardwareModuleManager().getRHSExpConfigurationDataBS( (byte) 3, false);
            rhsConfig5ByteStream = _tableMgr.getHardwareModuleManager().getRHSExpConfigurationDataBS( (byte) 4, false);
            rhsConfig6ByteStream = _tableMgr.getHardwareModuleManager().getRHSExpConfigurationDataBS( (byte) 5, false);
            rhsConfig7ByteStream = _tableMgr.getHardwareModuleManager().getRHSExpConfigurationDataBS( (byte) 6, false);
            rhsConfig8ByteStream = _tableMgr.getHardwareModuleManager().getRHSExpConfigurationDataBS( (byte) 7, false);
        }
        
        byte[] clockBS = _tableMgr.getClockByteStream();
        
        // The clock bytes go between the hardware position and fieldbus data, and hwPosDirectory
        // below must sum the same pieces in this same order.
        int sumLen = actualsafeDataByteStream.length + headerByteStream.length + blockDataByteStream.length + 
                     hwPositionByteStream.length + clockBS.length + fieldbusConfigDataByteStream.length +
                     baseConfigDataByteStream.length + rhsConfig1ByteStream.length + 
                     rhsConfig2ByteStream.length + rhsConfig3ByteStream.length + rhsConfig4ByteStream.length + 
                     rhsConfig5ByteStream.length + rhsConfig6ByteStream.length + rhsConfig7ByteStream.length + 
                     rhsConfig8ByteStream.length;
        
        byte[] resultBS = new byte[sumLen];

        int startPos = 0;
        startPos  = ByteStreamUtils.copyByteStream2( actualsafeDataByteStream, resultBS, startPos );
        startPos  = ByteStreamUtils.copyByteStream2( headerByteStream, resultBS, startPos );
        startPos  = ByteStreamUtils.copyByteStream2( blockDataByteStream, resultBS, startPos );
        startPos  = ByteStreamUtils.copyByteStream2( hwPositionByteStream, resultBS, startPos );
        startPos  = ByteStreamUtils.copyByteStream2( clockBS, resultBS, startPos );
        startPos  = ByteStreamUtils.copyByteStream2( fieldbusConfigDataByteStream, resultBS, startPos );
        startPos  = ByteStreamUtils.copyByteStream2( baseConfigDataByteStream, resultBS, startPos );
        startPos  = ByteStreamUtils.copyByteStream2( rhsConfig1ByteStream, resultBS, startPos );
        startPos  = ByteStreamUtils.copyByteStream2( rhsConfig2ByteStream, resultBS, startPos );
        startPos  = ByteStreamUtils.copyByteStream2( rhsConfig3ByteStream, resultBS, startPos );
        startPos  = ByteStreamUtils.copyByteStream2( rhsConfig4ByteStream, resultBS, startPos );
        startPos  = ByteStreamUtils.copyByteStream2( rhsConfig5ByteStream, resultBS, startPos );
        startPos  = ByteStreamUtils.copyByteStream2( rhsConfig6ByteStream, resultBS, startPos );
        startPos  = ByteStreamUtils.copyByteStream2( rhsConfig7ByteStream, resultBS, startPos );
        ByteStreamUtils.copyByteStream2( rhsConfig8ByteStream, resultBS, startPos );

        // The start of the base configuration data within resultBS, which is the sum of the pieces
        // copied before it; the base configuration table offsets are then written relative to it.
        int hwPosDirectory = actualsafeDataByteStream.length + headerByteStream.length + blockDataByteStream.length + hwPositionByteStream.length + clockBS.length + fieldbusConfigDataByteStream.length;
        _tableMgr.getHardwareModuleManager().getBaseModuleConfigurationDataManager().setTableOffsetsForByteStream( resultBS, hwPosDirectory );
        
        CRCBS = resultBS;

        // remove the programming tool bytes from the byte stream
        return _tableMgr.removeProgrammingToolBytesFromByteStream( CRCBS );
    }

    @Override
    public int getTotalSafeUserProgramByteStreamLength( ProgramTableManager tableMgr )
    {
        // Adds 6 to the CRC block offset found in the total stream, so an offset of 900 gives 906.
        // This uses the passed manager rather than _tableMgr.
        int dataLen = tableMgr.getOffsetToCRCBS( tableMgr.getTotalByteStream( true ) ) + 6;
        return dataLen;
    }
    
    @Override
    public byte[] getLastSavedBuildBytestream( final byte[] overallBS )
    {
        // The last saved build is parsed from the non-CRC data slice, length prefix included.
        final byte[] overallNonCRCByteStream = getNonCRCDataByteStream( overallBS );
        return new LastSavedBuild(_tableMgr).getLastSavedBuildBytestream( overallNonCRCByteStream );
    }

    @Override
    public byte[] getToolProgramBSFromOverallBS( byte[] overallBS, final int hwLoc )
    {
        final int topTreeAddressStart = getOverallToolProgramTreeLocation( overallBS );
        int treeStartPos = topTreeAddressStart;
        // Tool entries are six bytes each, so hardware location 2 reads its offset at file format
        // length + 17 past the tree start. That offset is relative to the tree start.
        treeStartPos += ByteStreamUtils.readIntAt( overallBS, treeStartPos + getFileFormatLength() + 4 + 1 + hwLoc * 6 );
        // the 4 is length, the + 1 is counter offset
        
        int len = ByteStreamUtils.readIntAt( overallBS, treeStartPos );
        
        // The slice covers a four-byte length, len data bytes and four more bytes.
        byte[] bs = ByteStreamUtils.subByteStream( overallBS, treeStartPos, treeStartPos + 4 + len + 4 );
        
        return bs;
    }

}
