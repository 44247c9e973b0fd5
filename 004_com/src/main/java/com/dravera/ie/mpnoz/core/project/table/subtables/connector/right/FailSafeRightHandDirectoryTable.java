/*
 * Builds and reads the directory of fail-safe right-hand modules, in the same layout as the other
 * side directories: version byte, count byte, 6-byte entries, then module bytes. Generation keeps
 * a child only when its hardware module is a ModuleMarker but not a ModuleMarkerI and its bytes
 * are non-empty. That entry takes the ID byte from the module itself. Parsing collects every
 * entry's ID, ends the list with 0xFF and gives each child with a nonzero offset its slice of the
 * stream.
 */
package com.dravera.ie.mpnoz.core.project.table.subtables.connector.right;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerI;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class FailSafeRightHandDirectoryTable extends SubTable {
	private static final long serialVersionUID = -3634583875743360460L;

	private static final int DIRECTORY_HEADER_LENGTH = 2;
	
	private int _numRHSModulesConfigured = 0;

	public FailSafeRightHandDirectoryTable( final ProgramTableManager config ) {
		super( config );
	}

	@Override
	protected int getHeaderLength() {
		// Version byte, count byte and 6 bytes per module; for example, 2 modules give 14.
		return ( 1 ) + ( 1 ) + ( this._numRHSModulesConfigured * 6 );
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
        if (this._tableMgr.isDeviceProgram()){
            return ByteStreamUtils.EMPTY_BYTES;
        }
		final ByteArrayOutputStream bs = new ByteArrayOutputStream();
		// The count comes from the fail-safe right-hand total, so the directory may hold more
		// slots than children that qualify; unused slots stay zero.
		this._numRHSModulesConfigured = this._tableMgr.getHardwareModuleManager().getNumFailSafeRHSModules();
		final List< SubTableNode > subTables = this.getSubTableList( );
		
		int directorySize = this._numRHSModulesConfigured * 6;
		this._directoryBS = new byte[ directorySize ];
		int currentOffset = this.getHeaderLength();
        
		int directoryIndex = 0;
		for ( final SubTableNode subTable : subTables ) {
			// The unwrapped child must be a RightHandModuleTable; its position selects the module
			// to look up.
			final byte hwPosition = ( ( RightHandModuleTable ) SubTable.unwrapProxy( subTable ) ).getHwPosition();
			final ModulePosition modPosition = new ModulePosition(hwPosition, ModuleCategory.RIGHT_HAND_SIDE );
			final HardwareModule2 module = this._tableMgr.getHardwareModuleManager().getHardwareModuleFromPosition( modPosition );
			final byte[] stBS = subTable.generateOverallSubTableBS();
            
			// The child's bytes are generated before this check but are written only if the module
			// qualifies.
			if( ( module != null && module instanceof ModuleMarker && !( module instanceof ModuleMarkerI ) && stBS.length > 0 ) ) {
				bs.write( stBS, 0, stBS.length );
				byte hwByte = module.getHardwareByte();
	
				final byte[] HWModuleID = { 0x00, hwByte };			
				
				this._directoryBS[ directoryIndex++ ] = HWModuleID[ 0 ];
				this._directoryBS[ directoryIndex++ ] = HWModuleID[ 1 ];
				
				// The offset is the running total, 4 bytes big-endian, since this branch only runs
				// for non-empty bytes.
				final byte []  offs = ByteStreamUtils.intToBytesBigEndian( ( stBS.length == 0 ) ? subTable.getDefaultEmptyOffset() : currentOffset );
				for ( final byte off : offs ) {
					this._directoryBS[ directoryIndex++ ] = off;
				}
				
				currentOffset += stBS.length;
			}
		}
		
		final byte[] emptyDir = new byte[ this._directoryBS.length ];
		
		// With no qualifying module the directory stays all zero, and only the version and count
		// header is returned.
		if ( ByteStreamUtils.bytesEqual( emptyDir , this._directoryBS ) ) {
			
			this._directoryBS = ByteStreamUtils.EMPTY_BYTES;
			return this.generateHeaderData( ).toByteArray();
		}

		int list_size = 0;
		// currentOffset is the header plus all written module bytes; the stored length is that
		// total minus 4.
		list_size = (currentOffset - 4);
		this.setOverallSubTableLength( list_size );

		final byte[] addHeaderToSubTableData = this.addHeaderToSubTableData( bs );
		return addHeaderToSubTableData;
	}

	@Override
	public void parseOverallSubTableBS( final byte[] byteStream ) {
			int index = 0;

			byte formatVersion = byteStream[ index++ ];
			// The child list must hold at least numSubTables children, matched by index.
			byte numSubTables = byteStream[ index++ ];

			final List< SubTableNode > subTables = getSubTableList( );
        
		byte RHSModuleIndex = 0x00;
		ByteArrayOutputStream hwIDStream = new ByteArrayOutputStream();
		for ( int i=0 ; i < numSubTables ; i ++ ) {
			final SubTableNode st = subTables.get( i );
			
            RHSModuleIndex = ( byte) (i);
			
            final int hardwareID = ByteStreamUtils.bytesToUnsignedShort(byteStream[index++] , byteStream[index++]);
            // Only the low byte of each ID is kept. An ID is recorded for every entry, including
            // those with a zero offset.
            hwIDStream.write((byte) hardwareID);

			final int offset = ByteStreamUtils.readIntAt( byteStream, index );
			index += 4;
			
			if ( offset != 0 ) {
				// Here the length is read from the second and third bytes at the offset. The slice
				// runs from the offset for that many bytes, with nothing added.
				final int expansionLength = ByteStreamUtils.bytesToUnsignedShort( byteStream[ offset + 1 ], byteStream[offset + 2]);

				final byte[] stByteStream = ByteStreamUtils.subByteStream( byteStream,offset , offset + expansionLength );
				( ( RightHandModuleTable ) st ).setHwPosition( RHSModuleIndex );
				st.parseOverallSubTableBS( stByteStream );
                
			}
		}
		// The 0xFF marks the end of the list; for example, two entries yield three bytes.
		hwIDStream.write((byte) 0xFF);
        
		this._tableMgr.set_mBX_RHSHardwareIDs(hwIDStream.toByteArray());
	}
}
