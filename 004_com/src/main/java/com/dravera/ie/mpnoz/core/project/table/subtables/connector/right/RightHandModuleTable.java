/*
 * Represents one right-hand expansion module. Generation returns the configuration bytes of the
 * hardware module at this position. It returns none for an mB0 base, a device program, no module
 * or a ModuleMarkerI. The default empty offset depends on the base module family. Parsing either
 * stores the bytes in a slot or asks the table manager to take the configuration from them using a
 * leading directory.
 */
package com.dravera.ie.mpnoz.core.project.table.subtables.connector.right;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerI;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class RightHandModuleTable extends SubTable {

	private static final long serialVersionUID = 7927834191849020623L;

	private byte _hwPosition;

	/**
	 * Fixed at construction; when true, generation always returns an empty array.
	 */
	private final boolean _ismB0BaseModule;
	
	public RightHandModuleTable( final ProgramTableManager config, final byte hwPos, final boolean ismB0BaseModule ) {
		super( config );
		this._ismB0BaseModule = ismB0BaseModule;

		this.setHwPosition( hwPos );
	}

	public void setHwPosition( final byte pos ) {
		this._hwPosition = pos;
	}

	public byte getHwPosition( ) {
		return this._hwPosition;
	}

	@Override
	public byte[] generateOverallSubTableBS( ) {
		byte[] configBS = ByteStreamUtils.EMPTY_BYTES;

		if ( !this._ismB0BaseModule && !this._tableMgr.isDeviceProgram() ) {
			final ModulePosition modPosition = new ModulePosition(this._hwPosition, ModuleCategory.RIGHT_HAND_SIDE );

			final HardwareModule2 hwModule = this._tableMgr.getHardwareModuleFromPosition( modPosition );
			if( hwModule != null && !( hwModule instanceof ModuleMarkerI ) ){
				configBS = hwModule.getConfigData( ).getConfigurationByteStream( true );
			}
		}
		return configBS;
	}

	@Override
	public int getDefaultEmptyOffset() {
		// The directories write this for an empty child: 0 for the mB1 base family, -1 otherwise.
		return ( this._tableMgr.getCorrectTableManager().is_mB1BaseModuleFamily()?0:-1);
	}
	
	@Override
	public void parseOverallSubTableBS( final byte[] byteStream ) {
		if ( BaseModuleType.getMb1BaseTypes().contains( this._tableMgr.getBaseModuleVersionType( ) ) ) {
			// For Mb1 base types the slot is the position plus 2; for example, position 0 stores
			// into slot 2.
			this._tableMgr.setExpansionModuleConfigurationDataBS( ( byte ) ( ( this._hwPosition + 2 ) ), byteStream );
		}
		else {
			// Otherwise the leading getDirectorySize bytes are treated as a directory and passed
			// with the full stream and position to the table manager.
			final byte[] directoryBS = ByteStreamUtils.subByteStream( byteStream, 0, this._tableMgr.getDirectorySize( ) );
			this._tableMgr.getExpansionModuleConfigurationDataByteStream( this._hwPosition, directoryBS, byteStream );
		}
	}
}
