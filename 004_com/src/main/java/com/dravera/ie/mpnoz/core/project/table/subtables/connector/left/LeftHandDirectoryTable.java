/*
 * Builds and reads the left-hand module directory: a format version byte, a module count byte,
 * then one 6-byte entry per module, followed by the modules' configuration bytes laid end to end.
 * Each entry holds a 2-byte hardware ID (high byte 0) and a 4-byte big-endian offset into the
 * whole stream. Generation asks each LeftHandModuleTable child for its bytes and gets the ID for
 * the child's position from the table manager. Parsing walks the entries, slices each module's
 * bytes and passes them to the matching child by list order. It then stores the collected IDs in
 * the table manager.
 */
package com.dravera.ie.mpnoz.core.project.table.subtables.connector.left;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.CableLengthModuleConfiguration;
import com.dravera.ie.mpnoz.hardware.ConfigurationDefaults;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ModuleTypeUtil;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

public class LeftHandDirectoryTable extends SubTable {

	private static final long serialVersionUID = 7555865046592054519L;

	/**
	 * Header bytes before the first entry: the format version and the module count.
	 */
	private static final int OFFSET_TO_FIRST_LHS_MODULE = 2;

	/**
	 * Set from the hardware module manager at the start of generation. It sizes the directory and
	 * feeds the header length, so it must be set before any offset is computed.
	 */
	private int _numLHSModulesConfigured = 0;

	public LeftHandDirectoryTable( final ProgramTableManager config ) {
		super( config );
	}
	
	@Override
	protected int getHeaderLength() {
		// For example, 3 configured modules give 2 + 18 = 20, so the first module's bytes start at
		// offset 20.
		return ( 1 * OFFSET_TO_FIRST_LHS_MODULE ) + ( this._numLHSModulesConfigured * 6 );
	}
	
	@Override
	protected ByteArrayOutputStream generateHeaderData() {
		final ByteArrayOutputStream bs = new ByteArrayOutputStream();
		bs.write( getFormat( ).getFormatVersion( ) );
		bs.write( this._numLHSModulesConfigured );
		// The directory array must already be built, which generateOverallSubTableBS does before
		// the header is requested.
		bs.write( this._directoryBS, 0, this._directoryBS.length );
		return bs;
	}

	@Override
	public byte[] generateOverallSubTableBS() {
        if (this._tableMgr.isDeviceProgram()){
            return ByteStreamUtils.EMPTY_BYTES;
        }
		final ByteArrayOutputStream bs = new ByteArrayOutputStream();
		this._numLHSModulesConfigured = this._tableMgr.getHardwareModuleManager().getNumLHSModules();
		final List< SubTableNode > subTables = this.getSubTableList( );

		// The directory is sized from the manager's module count, not from how many children
		// return data, so slots for children with no data stay zero.
		int directorySize = this._numLHSModulesConfigured * 6;
		this._directoryBS = new byte[ directorySize ];
		int currentOffset = this.getHeaderLength( );
		int directoryIndex = 0;
        
		for ( final SubTableNode subTable : subTables ) {
			final byte[] stBS = subTable.generateOverallSubTableBS( );
            
            // A child that returns no bytes gets no directory entry and does not advance the
            // offset.
            if(stBS.length > 0)  
            {
    			bs.write( stBS, 0, stBS.length );
                
    			// The cast requires every child, once unwrapped, to be a LeftHandModuleTable.
    			final byte hwPosition = ( ( LeftHandModuleTable ) SubTable.unwrapProxy( subTable ) ).getHwPosition( );
    			final ModulePosition modPosition = new ModulePosition(hwPosition, ModuleCategory.LEFT_HAND_SIDE );
    			byte moduleID = this._tableMgr.getHardwareIDFromPosition(modPosition);
    			
                final byte[] HWModuleID = { 0x00, moduleID };
                
                this._directoryBS[ directoryIndex++ ] = HWModuleID[ 0 ];
    			this._directoryBS[ directoryIndex++ ] = HWModuleID[ 1 ];
    			
    			
                
    			// Here the child's bytes are non-empty, so the running offset is written. With two
    			// modules the header is 14, so the first module sits at 14 and the second at 14
    			// plus the first module's length.
    			final byte []  offs = ByteStreamUtils.intToBytesBigEndian( ( stBS.length == 0 ) ? subTable.getDefaultEmptyOffset() : currentOffset );
    			for ( final byte off : offs ) {
    				this._directoryBS[ directoryIndex++ ] = off;
    			}
    			currentOffset += stBS.length;
            }
		}
        
        final byte[] emptyDir = new byte[ this._directoryBS.length ];
        
        // If no entry was written, every directory byte is still zero. The result is then just the
        // 2-byte version and count header with no entries.
        if ( ByteStreamUtils.bytesEqual( emptyDir , this._directoryBS ) ) {
            this._directoryBS = ByteStreamUtils.EMPTY_BYTES;
			return this.generateHeaderData( ).toByteArray();
            
		}

		
		// currentOffset now equals the header length plus every module's byte count; the stored
		// length is that total minus 4.
		this.setOverallSubTableLength( currentOffset - 4 );
        final byte[] res = this.addHeaderToSubTableData( bs );
		return res;
	}

	@Override
	public void parseOverallSubTableBS( final byte[] byteStream ) {
			// Expects the layout built above: version, count, then 6-byte entries. The child list
			// must hold at least as many children as the count byte says.
			int index = 0;

			byte formatVersion = byteStream[ index++ ];
			byte numSubTables = byteStream[ index++ ];

			final List< SubTableNode > subTables = getSubTableList( );
        
            final ProgramTableManager correctTableManager = this._tableMgr.getCorrectTableManager();
            
            byte LHSModuleIndex = 0x00;
			// Sized to the maximum number of left-hand modules the correct table manager allows.
			byte[] _mBX_LHSHardwareIDs = new byte[ correctTableManager.getMaxNumberOfLHSModulesAllowed() ];
            Arrays.fill( _mBX_LHSHardwareIDs, (byte) 0xFF );              // unused slots stay 0xFF
            
            int hwIDIndex = 0;           

			for ( int i=0 ; i < numSubTables ; i ++ ) {
				final SubTableNode st = subTables.get( i );
				
                LHSModuleIndex = ( byte) (i);
                

				// Arguments are evaluated left to right, so the first byte is the high byte. Only
				// the low byte of the 16-bit ID is kept.
				final byte hwID = ( byte ) ByteStreamUtils.bytesToUnsignedShort( byteStream[ index++ ], byteStream[ index++ ] );
				_mBX_LHSHardwareIDs[ hwIDIndex++ ] = hwID;
        
				final int offset = ByteStreamUtils.readIntAt( byteStream, index );
				index += 4;

				// A zero offset means the module carries no data, so its child is neither
				// repositioned nor parsed.
				if ( offset != 0 ) {
					// The first two bytes at the module's offset give its base length.
					final int expansionLength = ByteStreamUtils.bytesToUnsignedShort( byteStream[ offset ], byteStream[ offset + 1 ] );
                    
                    int configurationByteCount = expansionLength;
                    
                    // Group-three modules carry extra CRC bytes and group-one modules carry extra
                    // cable default bytes beyond that length. A module matching both gets both
                    // added.
                    if( ModuleTypeUtil.isTypeGroupThree( hwID )){
                        configurationByteCount += ConfigurationDefaults.DEFAULT_CONFIGURATION_CRC_BYTES.length;
                    }
                    
                    if( ModuleTypeUtil.isTypeGroupOne( hwID )){
                        configurationByteCount += CableLengthModuleConfiguration.CABLE_DEFAULT_BYTES_G.length;
                    }
                    
                    // Slices bytes offset up to offset plus configurationByteCount. The child's
                    // position is set to the entry index before parsing.
                    final byte[] stByteStream = ByteStreamUtils.subByteStream( byteStream,offset, offset + configurationByteCount );

                    ( (LeftHandModuleTable) st ).setHwPosition( LHSModuleIndex );
					st.parseOverallSubTableBS( stByteStream );
				}
			}
            
            // The IDs are stored only after every entry has been read.
            this._tableMgr.setLHSHardwareBytes( _mBX_LHSHardwareIDs );
	}
}
