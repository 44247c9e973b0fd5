/*
 * Groups a set of child sub-tables under one module ID. The header is a 4-byte length, a 2-byte
 * module ID, a format version, a child count, then a 4-byte offset per child, followed by the
 * children's bytes. Generation writes every child and its offset, using the child's default empty
 * offset when its bytes are empty. It returns an empty array if every offset is zero. Parsing
 * checks the child count against the child list and gives each child with a nonzero offset its
 * slice.
 */
package com.dravera.ie.mpnoz.j.a.n.subtables.connector;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteStreamOffsetException;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

public class ModuleDirectoryTable extends SubTable {

	private static final long serialVersionUID = -7442229173280254234L;

	public static final int OFFSET_TO_RHS_COMPONENT_TABLE = 20;

    /**
     * Written as the low byte of the 2-byte ID field, with a high byte of 0.
     */
    private final byte _hwModuleId;
    
    public ModuleDirectoryTable(final ProgramTableManager config, final byte hwModuleId) {
        super(config);
        _hwModuleId = hwModuleId;
    }

    /**
     * For example, 3 children give 4 + 2 + 2 + 12 = 20.
     */
    @Override
	protected int getHeaderLength() {
		// length + module id + format version + sub table count + directory
		return ( 4 ) + ( 2 ) + ( ( 1 ) * 2 ) + ( getNumSubTables( ) * 4 );
	}

	@Override
	protected ByteArrayOutputStream generateHeaderData() {
		final ByteArrayOutputStream bs = new ByteArrayOutputStream();
        
        // Reads the length stored by setOverallSubTableLength, so that setter must run before the
        // header is built.
        final int overallSubtableLength = this.getOverallSubTableLength();
        final byte byteStreamSize[] = ByteStreamUtils.intToBytesBigEndian( overallSubtableLength );
        bs.write( byteStreamSize, 0, byteStreamSize.length );
        
        final byte[] HWModuleID = { 0x00, this._hwModuleId };
        bs.write( HWModuleID, 0, HWModuleID.length );
        
        bs.write( getFormat( ).getFormatVersion( ) );
		bs.write( getNumSubTables( ) );
		bs.write( this._directoryBS, 0, this._directoryBS.length );
		return bs;
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		final ByteArrayOutputStream bs = new ByteArrayOutputStream();
		final List< SubTableNode > subTables = this.getSubTableList();
		
		int directorySize = this.getNumSubTables( ) * 4;
		this._directoryBS = new byte[ directorySize ];
		int currentOffset = this.getHeaderLength();
		int directoryIndex = 0;
        for ( final SubTableNode subTable : subTables ) {
			final byte[] stBS = subTable.generateOverallSubTableBS();
			// Every child is written, even an empty one, which simply adds no bytes.
			bs.write( stBS, 0, stBS.length );
			// For example, if the first child is empty with a default of 0 and the second has
			// bytes, the second gets offset 20 with three children.
			final byte []  offs = ByteStreamUtils.intToBytesBigEndian( ( stBS.length == 0 ) ? subTable.getDefaultEmptyOffset() : currentOffset );
			for ( final byte off : offs ) {
				this._directoryBS[ directoryIndex++ ] = off;
			}
			currentOffset += stBS.length;
		}
        
        final byte[] emptyDir = new byte[ this._directoryBS.length ];
        
        // When every child is empty with a zero default, the whole table is dropped, header
        // included.
        if ( ByteStreamUtils.bytesEqual( emptyDir , this._directoryBS ) ) {
			return ByteStreamUtils.EMPTY_BYTES;
            
		}

		int list_size = 0;
		if ( currentOffset > 0 ) {
			// The stored length is the total size, header plus child bytes, minus 4.
			list_size = currentOffset - 4;
		}
		this.setOverallSubTableLength( list_size );
        
        final byte[] addHeaderToSubTableData = this.addHeaderToSubTableData( bs );
		return addHeaderToSubTableData;
	}

	@Override
	public void parseOverallSubTableBS( final byte[] bs ) {
		int index = 0;

				
		int byteStreamLength = ByteStreamUtils.readIntAt( bs, index );
		index += 4;
		
        int moduleID = ByteStreamUtils.bytesToUnsignedShort(bs[index++] , bs[index++]);
		
		byte formatVersion = bs[ index++ ];
		byte numSubTables = bs[ index++ ];

		final List< SubTableNode > subTables = this.getSubTableList();

		// A count mismatch throws ByteStreamOffsetException carrying both counts.
		if ( subTables.size() != numSubTables ) {
			throw new ByteStreamOffsetException( "Corrupted Data Exception subtable offset incorrect: ", subTables.size( ), numSubTables );
		}

		// Copies only the directory region, numSubTables times 4 bytes.
		final byte[] directoryBS = Arrays.copyOfRange( bs, index , index + numSubTables * 4 );
		int dirIndex = 0;
		for ( final SubTableNode st : subTables ) {
			final int offset = ByteStreamUtils.readIntAt( bs, index );
			index += 4;
			// dirIndex is advanced before sliceSubTable, so it points just past the current entry
			// within directoryBS.
			dirIndex += 4;
			
			// A zero offset means no data, so that child is not parsed.
			if ( offset != 0 ) {
				final byte[] stBS = this.sliceSubTable( directoryBS, dirIndex , bs, offset );
				st.parseOverallSubTableBS( stBS );
			}
		}
	}
}
