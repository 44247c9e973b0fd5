/*
 * Builds and parses a directory of right-hand-side modules: a version byte, a module count, six
 * bytes per module (a two-byte hardware ID and a four-byte offset), then each module table's
 * bytes. Generation takes the count from the hardware module manager, sizes the header from it,
 * then walks the child module tables to fill the directory and append their data. Parsing reads
 * the directory back, passes each data slice to its child and hands the collected hardware IDs to
 * the table manager.
 */
package com.dravera.ie.mpnoz.core.project.table.subtables.connector.right;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class RightHandDirectoryTable extends SubTable {
	private static final long serialVersionUID = -3634583875743360460L;

	private static final int DIRECTORY_HEADER_LENGTH = 2;
	public static final int OFFSET_TO_FIRST_RHS_MODULE = DIRECTORY_HEADER_LENGTH;
	
	public static final int LENGTH_OF_EACH_RHS_DATA_DEFINITION = 6;
	
	/**
	 * Written as the second header byte and used by getHeaderLength, so it must be refreshed
	 * before the header length is computed.
	 */
	private int _numRHSModulesConfigured = 0;

	public RightHandDirectoryTable( final ProgramTableManager config ) {
		super( config );
	}

	@Override
	protected int getHeaderLength() {
		// Version byte, count byte and six directory bytes per module; with two modules this is 2
		// + 12 = 14.
		return ( 1 ) + ( 1 ) + ( this._numRHSModulesConfigured * LENGTH_OF_EACH_RHS_DATA_DEFINITION );
	}

	@Override
	protected ByteArrayOutputStream generateHeaderData() {
		final ByteArrayOutputStream bs = new ByteArrayOutputStream();
		bs.write( getFormat( ).getFormatVersion( ) );
		bs.write( this._numRHSModulesConfigured );
		bs.write( this._directoryBS, 0, this._directoryBS.length );
		return bs;
	}

	@Override
	public byte[] generateOverallSubTableBS() {
        // Device programs get no bytes from this table at all.
        if (this._tableMgr.isDeviceProgram()){
            return ByteStreamUtils.EMPTY_BYTES;
        }
		final ByteArrayOutputStream bs = new ByteArrayOutputStream();
		// Set before getHeaderLength below, because the first module's offset begins right after
		// the header.
		this._numRHSModulesConfigured = this._tableMgr.getHardwareModuleManager().getNumRHSModules();
		final List< SubTableNode > subTables = this.getSubTableList( );
		
		int directorySize = this._numRHSModulesConfigured * LENGTH_OF_EACH_RHS_DATA_DEFINITION;
		this._directoryBS = new byte[ directorySize ];
		int currentOffset = this.getHeaderLength();
        
		int directoryIndex = 0;
		for ( final SubTableNode subTable : subTables ) {
			final byte[] stBS = subTable.generateOverallSubTableBS();
			
			final byte hwPosition = ( ( RightHandModuleTable ) subTable ).getHwPosition();
			final ModulePosition modPosition = new ModulePosition(hwPosition, ModuleCategory.RIGHT_HAND_SIDE );
			byte hwByte = this._tableMgr.getHardwareIDFromPosition( modPosition );

            // A child is listed when it produced bytes or its hardware ID equals -8; otherwise its
            // directory slot stays zero.
            if(stBS.length > 0 || hwByte == -8)
            {
    			bs.write( stBS, 0, stBS.length );

    			final byte[] HWModuleID = { 0x00, hwByte };
                
    			this._directoryBS[ directoryIndex++ ] = HWModuleID[ 0 ];
    			this._directoryBS[ directoryIndex++ ] = HWModuleID[ 1 ];
    			
    			// Empty children point at their default empty offset instead of a data position;
    			// with two modules, a first child of 20 bytes sits at offset 14 and the second at
    			// 34.
    			final byte []  offs = ByteStreamUtils.intToBytesBigEndian( ( stBS.length == 0 ) ? subTable.getDefaultEmptyOffset() : currentOffset );
    			for ( final byte off : offs ) {
    				this._directoryBS[ directoryIndex++ ] = off;
    			}
    			
    			currentOffset += stBS.length;
            }
		}
        
        final byte[] emptyDir = new byte[ this._directoryBS.length ];
        
        // An all-zero directory, including a zero-length one, means nothing was listed, so only
        // the two-byte version and count header is returned.
        if ( ByteStreamUtils.bytesEqual( emptyDir , this._directoryBS ) ) {
			
            this._directoryBS = ByteStreamUtils.EMPTY_BYTES;
			return this.generateHeaderData( ).toByteArray();
		}

		int list_size = 0;
		// With two children of 20 and 10 bytes, currentOffset ends at 44, so the recorded length
		// is 40.
		list_size = (currentOffset - 4);
		this.setOverallSubTableLength( list_size );

		final byte[] addHeaderToSubTableData = this.addHeaderToSubTableData( bs );
        ByteStreamUtils.printByteStream("overallBS ", addHeaderToSubTableData);
		return addHeaderToSubTableData;
	}

	@Override
	public void parseOverallSubTableBS( final byte[] byteStream ) {
		int index = 0;
		
		// Read only to step past it.
		byte formatVersion = byteStream[ index++ ];
		byte numSubTables = byteStream[ index++ ];

		final List< SubTableNode > subTables = getSubTableList( );
        
		byte RHSModuleIndex = 0x00;
        
        ByteArrayOutputStream hwIDStream = new ByteArrayOutputStream();
        
		for ( int i=0 ; i < numSubTables ; i ++ ) {
			final SubTableNode st = subTables.get( i );
			
            RHSModuleIndex = ( byte) (i);

            final int hardwareID = ByteStreamUtils.bytesToUnsignedShort(byteStream[index++] , byteStream[index++]);
            // Only the low byte of each hardware ID is kept, in directory order.
            hwIDStream.write((byte) hardwareID);

			final int offset = ByteStreamUtils.readIntAt( byteStream, index );
			index += 4;
			
			// A zero offset means the entry has no data; its hardware ID is still recorded above.
			if ( offset > 0 ) {
				// The module's length is read from the second and third bytes of its own data, and
				// the slice starts at the module's offset.
				final int expansionLength = ByteStreamUtils.bytesToUnsignedShort( byteStream[offset + 1], byteStream[offset + 2]);

				final byte[] stByteStream = ByteStreamUtils.subByteStream( byteStream,offset , offset + expansionLength );
				( ( RightHandModuleTable ) st ).setHwPosition( RHSModuleIndex );
				st.parseOverallSubTableBS( stByteStream );
                
			}
		}
		// 0xFF is appended after all IDs before they are handed to the table manager.
		hwIDStream.write((byte) 0xFF);
        
		this._tableMgr.set_mBX_RHSHardwareIDs(hwIDStream.toByteArray());
	}
}
