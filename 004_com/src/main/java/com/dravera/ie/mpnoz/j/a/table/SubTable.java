package com.dravera.ie.mpnoz.j.a.table;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteStreamOffsetException;
import com.dravera.ie.mpnoz.project.FormatVersion;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Root class for generation of SubTables in the file. A sub-table stores its own
 * values and has a directory of offsets pointing to its own sub-tables.
 * To generate this recursive structure, the tree of subTables is traversed.
 */
public abstract class SubTable implements SubTableNode, Serializable {
    private final static Logger LOGGER = LoggerFactory.getLogger(SubTable.class);              
 
    /** The Constant serialVersionUID.
     * @see Serializable */
    private static final long serialVersionUID = -3912108271495716564L;

    // Various non-editable bytes we use to generate filecontent
    public static final byte[] FOUR_ZERO_BYTES = new byte[] { 0, 0, 0, 0 };
    public static final byte[] TWO_ZERO_BYTES = new byte[] { 0, 0 };
    protected static final byte ZERO_BYTE = 0;

    public static final int FOUR_BYTE_OFFSET_LENGTH = 4;
    public static final int TWO_BYTE_OFFSET_LENGTH = 2;
    
    // The number of sub-Tables is specified by a single byte (hex 0 - FF).
    public static final  int OFFSET_COUNT_LENGTH = 1;

    // length in bytes of the HW position
    public static final  int HW_POS_LENGTH = 1;

    // length in bytes of the format
    public static final  int FORMAT_LENGTH = 1;


    public ProgramTableManager _tableMgr;
    private final List<SubTableNode> _subTableList;

    // The directory of this table: one 4-byte offset per sub-table,
    // filled while generating the overall byte stream.
    protected byte[] _directoryBS;

    protected int _indexInSubTableList; 

    private int _overallSubTableLength;
    protected byte _programformat; 
    private byte _hwModuleLocation;     

    // Null means that this IS the parent
    private SubTable _parent = null;


    /**
     * Instantiates a new sub table.
     *
     * @param  tableMgr     the table manager
     */
    public SubTable( ProgramTableManager tableMgr ) {
        _tableMgr = tableMgr;
        _subTableList = new ArrayList<>();
    }

    
    @Override
    public ProgramTableManager getTableManager() {
        return _tableMgr;
    }

    /**
     * Gets the format (polymorphic based on file format).
     *
     * @return the format
     */
    protected FormatVersion getFormat() {
        return FormatVersion.FORMAT_VERSION1;
    }

    /**
     * Adds a new sub table entry to list
     *
     * @param  subtable      the subtable object to be added
     */
    public void addToSubTableList( SubTable subtable ) {
        _subTableList.add( subtable );
        subtable._parent = this; 
    }
    
    /**
     * Add the contents of another list into the subtablelist.
     *
     * @param list the other list
     */
    public void addSubTableListToList( List<? extends SubTable> list ) {
        _subTableList.addAll( list );
        list.forEach( (subTable) -> {((SubTable)subTable)._parent=this;} );
    }

    /**
     * Unwrap our object if it's a proxy, otherwise nothing to do.
     *
     * @param sub_table_saver    our object to test
     * @return                   the original object, if a proxy, otherwise untouched
     */
    public static SubTableNode unwrapProxy( Object sub_table_saver ) {
        return (sub_table_saver instanceof Proxy) 
                 ? ((SubTableProxyHandler) Proxy.getInvocationHandler((Proxy)sub_table_saver )).getTarget() :
                 (SubTableNode)sub_table_saver;
    }

    /**
     * Gets the sub table list.
     *
     * @return     the sub table list
     */
    @Override
    public List<SubTableNode> getSubTableList() {
        if(null == _tableMgr.markedUpBytestream()) {
            return _subTableList;
        }
        return _subTableList.stream()                               //Wrap the SubTable in a proxy class to allow the generation of a MARKED UP bytestream by appending a node in a backing JSON file.
                .map( subTable -> (SubTableNode)Proxy.newProxyInstance( SubTableNode.class.getClassLoader(), new Class[] { SubTableNode.class },
                                                new SubTableProxyHandler( this, subTable ) ) )
                .collect(Collectors.toList());
    }        
                
    @Override
    public void logBytestream( byte[] generatedBS ) {
        ObjectNode markUpRoot;
        if(null == (markUpRoot = _tableMgr.markedUpBytestream()) ){              //Avoid extraneous processing at runtime.
            return;
        }
        LOGGER.trace(this+" -- "+_tableMgr+" -- " +markUpRoot );
        try {
            List<String> parentHierarchy = new ArrayList<>();
            String thisNodeName = this.getClass().getSimpleName();
            SubTable parent = this;
            while( null != ( parent = parent._parent) ){
                parentHierarchy.add(parent.getClass().getSimpleName());
            }
            Collections.reverse(parentHierarchy);
            String parentfqn = "/"+parentHierarchy.stream().collect(Collectors.joining("/"));
            LOGGER.trace(parentfqn+" += "+thisNodeName);
            ByteStreamUtils.ensureJsonPath(markUpRoot, parentfqn);
            if(null != markUpRoot.at(parentfqn).get(thisNodeName)){             //This node has already been logged.
                return;
            }
            JsonNode genPassNd;                                                 //A pending MUBS_POINT node takes the place of the raw bytes.
            if(null != (genPassNd = markUpRoot.get( "MUBS_POINT" ))  ){
                LOGGER.trace(parentfqn+": "+genPassNd);
                ((ObjectNode)markUpRoot.at(parentfqn)).set(thisNodeName, genPassNd);   
                markUpRoot.remove( "MUBS_POINT" );
                return;
            }                      
            String bsTxt = ByteStreamUtils.toHexString(generatedBS);
            LOGGER.trace(parentfqn+": "+bsTxt);
            ((ObjectNode)markUpRoot.at(parentfqn)).put( thisNodeName , bsTxt );
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        } 
    }
    
    
    /** 
     * Returns number of subTables of this node. 
     * Used to determine if a node has subtables 
     * @return numSubTables 
     */
    @Override 
    public int getNumSubTables() { 
        return _subTableList.size();
    } 


    /**
     * Sets the  program format.
     *
     * @param  b    the new  program format
     */
    public void setProgramFormat( byte b ) {
        _programformat = b;
    }

    /**
     * Gets the  program format.
     *
     * @return     the  program format
     */
    @Override
    public byte getProgramFormat() {
        return _programformat;
    }

    /**
     * Sets the HW  module location.
     *
     * @param  bytes    the new  HW  module location
     */
    @Override
    public void setHWModuleLocation( byte bytes ) {
        _hwModuleLocation = bytes;
    }

    /**
     * Gets the HW  module location.
     *
     * @return     the  HW  module location
     */
    @Override
    public byte getHWModuleLocation() {
        return _hwModuleLocation;
    }

    /**
     * Returns the header data stream in a ByteArrayOutputStream stream.
     *
     * @return                  The ByteArrayOutputStream object containing the header
     * @see                     ByteArrayOutputStream
     */
    protected ByteArrayOutputStream generateHeaderData() {
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();

        //----------- WRITE HEADER DATA -----------------
        int numSubTables = getNumSubTables();
        
        // Tables without sub-tables use a 2-byte length, others a 4-byte length.
        byte[] offsetBS = ( numSubTables == 0 ) 
                    ? ByteStreamUtils.shortToBytes( getOverallSubTableLength() )
                    : ByteStreamUtils.intToBytesBigEndian( getOverallSubTableLength() ); 
        stream.write( offsetBS, 0, offsetBS.length );
        
        if(numSubTables != 0) {
            // If there are Sub-Tables only write 1 bytes for //number of sub-tables//
            stream.write( getNumSubTables() );

            // Write the directory
            stream.write( _directoryBS, 0, _directoryBS.length );
        }
        return stream;
    }

    protected int getHeaderLength() {
        return 0;
    }

    
    /**
     * Sets the overall sub table length.
     *
     * @param  len    the new sub table length
     */
    public void setOverallSubTableLength( int len ) {
        _overallSubTableLength = len;
    }

    /**
     * Gets the overall sub table length.
     *
     * @return     the sub table length
     */
    public int getOverallSubTableLength() {
        return _overallSubTableLength;
    }
    
    @Override
    public int getDefaultEmptyOffset() {
        return ZERO_BYTE;
    }

    /**
     * Return a boolean if the SubTable has a major format string.
     *
     * @return     true, if has a major format
     */
    protected boolean hasMajorFormat() {
        return false;
    }

    /**
     * Return a boolean if the SubTable has a minor format string.
     *
     * @return     true, if has a minor format
     */
    protected boolean hasMinorFormat() {
        return false;
    }
    
    /**
     * Puts the header data in front of the given sub-table data.
     *
     * @param  mainStream                   the ByteArrayOutputStream main stream object
     * @return                              the header followed by the main stream data
     * @see                                 ByteArrayOutputStream
     */
    protected byte[] addHeaderToSubTableData( ByteArrayOutputStream mainStream ) {
        final ByteArrayOutputStream offsetStream = generateHeaderData();
        try {
            mainStream.writeTo( offsetStream );
        } catch( IOException ex ) {
            LOGGER.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString( ex ) );
        }
        return offsetStream.toByteArray();
    }
    
    
    
    /**
     * Generate overall sub table byte stream. The data of all sub-tables is
     * written one after another, and for each sub-table a 4-byte offset is
     * stored in the directory. The header (length, number of sub-tables and
     * directory) is put in front of the data.
     *
     * @return     the overall sub table byte stream
     */
    @Override
    public byte[] generateOverallSubTableBS() {
        final ByteArrayOutputStream mainStream = new ByteArrayOutputStream();

        //----------- WRITE SUBTABLES DATA -----------------
        // Write sub-table data and keep track of the total amount of bytes written.
        
        List<SubTableNode> subTables;
        int offset = getHeaderLength();
        subTables = getSubTableList( );
        _directoryBS = new byte[ getNumSubTables() * FOUR_BYTE_OFFSET_LENGTH ];
        int directoryIndex = 0;
        
        for( SubTableNode subTable : subTables ) {
            final byte[] ba = subTable.generateOverallSubTableBS();
            mainStream.write( ba, 0, ba.length );
            // Set the offset in the directory to the sub-table
            byte[] offsetBS = ByteStreamUtils.intToBytesBigEndian( ba.length == 0 ? subTable.getDefaultEmptyOffset() : offset );
            for( byte b : offsetBS ) {
                _directoryBS[ directoryIndex++ ] = b;
            }
            // Keep track of the data we wrote to the stream
            offset += ba.length;
        }
        byte[] emptyIntBytes =  new byte[_directoryBS.length];
        if( ByteStreamUtils.bytesEqual( emptyIntBytes, _directoryBS ) ) {
            return ByteStreamUtils.EMPTY_BYTES;
        }
        // We have to subtract 4 bytes because first 4 bytes represent the
        // number of bytes in the subtable. 
        int totalOverallSubTableLength = 0;
        if( offset > 0 ) {
            totalOverallSubTableLength = offset - FOUR_BYTE_OFFSET_LENGTH;
        }
        
        setOverallSubTableLength( totalOverallSubTableLength );
        
        return addHeaderToSubTableData( mainStream );
    }

    /**
     * Generate overall sub table byte stream
     *
     * @param  ba  the sub-table data
     * @return     the <tt>byte[]</tt> with the header in front of the data
     */
    protected byte[] generateOverallSubTableBS( byte[] ba ) {
        // If there is no data, then don't return anything
        if( ba.length == 0 ) {
            return ba;
        }
        final ByteArrayOutputStream mainStream = new ByteArrayOutputStream();
        mainStream.write( ba, 0, ba.length );
        setOverallSubTableLength( ba.length );
        
        return addHeaderToSubTableData( mainStream );
    }

    protected byte[] parseBSWithoutHeader( byte[] bytestream ) {
        // Skip the 2-byte length header
        final int source_offset = 2;
        return ByteStreamUtils.subByteStream( bytestream, source_offset, bytestream.length );
    }    
    
    /**
     * Parses the overall sub table bytestream.
     * 
     * <PRE>
     *   +----------------------------------+------------+------------+-----------------------+
     *   |    OFFSET 4 BYTES                | MAJOR 0/1  | MINOR 0/1  | numsubTables + Dir    |
     *   +----------------------------------+------------+------------+-----------------------+
     * </PRE>
     *
     * @param  overallSubTableBS  the overall sub table byte stream
     */
    @Override
    public void parseOverallSubTableBS( final byte[] overallSubTableBS ) {
        // If there is no bytestream, then there is nothing to parse !!
        if( overallSubTableBS.length == 0 ) {
            return;
        }
        final List<? extends SubTableNode> subTableList = getSubTableList();
        
        
        // The number of sub-tables follows the length and the optional format bytes.
        int currentBS_offset = FOUR_BYTE_OFFSET_LENGTH + 
                ( hasMajorFormat() ? 1 : 0 ) +
                ( hasMinorFormat() ? 1 : 0 );
        
        byte numbOfSubtableBS = overallSubTableBS[ currentBS_offset++ ];
        if( subTableList.size() != numbOfSubtableBS ) {
            throw new ByteStreamOffsetException( "Corrupted Data Exception subtable offset incorrect: ", subTableList.size(), numbOfSubtableBS );
        }
            
        int subTableOffset;
        int subTableLength = 0;
        int subTableBSLength ;

        // Read the directory and let each sub-table parse its part.
        for( SubTableNode subTable : subTableList ) {
            // Read 4 bytes from the array.
            subTableOffset = ByteStreamUtils.readIntAt( overallSubTableBS, currentBS_offset );
            
            currentBS_offset += FOUR_BYTE_OFFSET_LENGTH; 
            
            if( subTableOffset == 0 ) {
                // No data for this sub-table
                continue;
            } 
            
            if( subTable.getNumSubTables() == 0 ) {
                // Without sub-tables the length is a 2-byte short.
                subTableBSLength = TWO_BYTE_OFFSET_LENGTH;
                if( ByteStreamUtils.isRangeValid( subTableOffset, TWO_BYTE_OFFSET_LENGTH, overallSubTableBS ) ) {
                    subTableLength = ByteStreamUtils.bytesToUnsignedShort( overallSubTableBS[subTableOffset], overallSubTableBS[subTableOffset+1] );
                }
            } else {
                subTableBSLength = FOUR_BYTE_OFFSET_LENGTH;
                subTableLength = ByteStreamUtils.readIntAt( overallSubTableBS, subTableOffset );
            }
            
            subTable.parseOverallSubTableBS( ByteStreamUtils.subByteStream( overallSubTableBS, subTableOffset, subTableOffset + subTableLength + subTableBSLength ) );
            
        }
    }

    /**
     * Find the offset of the sub-table in the bytes array
     *
     * @param bytes        the main sub-table we look for sub-tables in
     * @param startoffset  the offset to start the search
     * @return             the sub table offset
     */
    public static int findSubTableOffset( byte[] bytes, int startoffset ) {
        // At least FOUR_BYTE_OFFSET_LENGTH bytes must remain to read the subtable offset.
        final int requiredSpace = FOUR_BYTE_OFFSET_LENGTH;
        if( startoffset > bytes.length - requiredSpace ) {
            return 0;
        }
        
        int subTableOffset = ByteStreamUtils.readIntAt( bytes, startoffset );
        startoffset += requiredSpace;
        // Skip empty entries until a non-zero offset is found
        while( subTableOffset == 0 && startoffset <= bytes.length - FOUR_BYTE_OFFSET_LENGTH ) {
            subTableOffset = ByteStreamUtils.readIntAt( bytes, startoffset );
            startoffset += FOUR_BYTE_OFFSET_LENGTH;
        }
        return subTableOffset;
    }

    /**
     * Slice sub-table byte array either till end of array or till the next sub-table offset
     *
     * @param bsArray        this sub-tables own array
     * @param currentOffset  the current offset the information will be read from
     * @param allBytes  The bytes array this table is a sub table of
     * @param currentSubtableArrayIndex  the current array index for a subtable parse
     * @return             the bytes of the sub table
     */
    public static byte[] sliceSubTable( byte[] bsArray, int currentOffset, byte[] allBytes, int currentSubtableArrayIndex ) {
        final int nextOffset = findSubTableOffset( bsArray, currentOffset );
        int origin_length;
        
        // If we found another subtable, then take the bytes from the offset to that one. If not, then til end.
        if(nextOffset > 0) {
            origin_length = nextOffset - currentSubtableArrayIndex;   // Next sub-table found
        } else {
            origin_length = allBytes.length - currentSubtableArrayIndex;  
        }
        
        return ByteStreamUtils.subByteStream( allBytes, currentSubtableArrayIndex, currentSubtableArrayIndex + origin_length );
    }
    
    /**
     * Gets the file format length depending on the currently loaded project.
     * @return                    the file format length depending on project
     */
    public int getFileFormatLength() {
        return _tableMgr.getCorrectTableManager().getFileFormatManager().getFileFormatSize();
    }        
     
}
