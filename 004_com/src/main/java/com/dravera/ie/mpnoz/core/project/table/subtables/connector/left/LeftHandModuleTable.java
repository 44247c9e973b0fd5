/*
 * Represents one left-hand expansion module. Generation returns the configuration bytes of the
 * hardware module at this table's position. Parsing hands received bytes to the table manager for
 * storage. The position is set at construction, and the directory resets it to the entry index
 * before parsing.
 */
package com.dravera.ie.mpnoz.core.project.table.subtables.connector.left;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class LeftHandModuleTable extends SubTable {
	private static final long serialVersionUID = 1931108777313171644L;

	private byte _hwPosition;//hw module position of this module, starts at 0 

	public LeftHandModuleTable( final ProgramTableManager config, final byte hwPos ) {
		super( config );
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
        // For a device program nothing is generated, so the directory skips this module.
        if (this._tableMgr.isDeviceProgram()){
            return configBS;
        } 

		HardwareModule2 hwModule = null;
		// Positions at or past the hardware size are not looked up, and the empty result leaves
		// the module out of the directory.
		if ( this._hwPosition < this._tableMgr.getHardwareSize( ) ) {
			final ModulePosition modPosition = new ModulePosition( this._hwPosition, ModuleCategory.LEFT_HAND_SIDE );
			hwModule = this._tableMgr.getHardwareModuleFromPosition( modPosition );
		}
		if ( hwModule != null ) {
			configBS = hwModule.getConfigData( ).getConfigurationByteStream( true );
		}
        
		return configBS;
	}

	@Override
	public void parseOverallSubTableBS( final byte[] byteStream ) {
		// Bytes are stored only when the base module type is one of the Mb1 base types; otherwise
		// they are dropped.
		if ( BaseModuleType.getMb1BaseTypes().contains( this._tableMgr.getBaseModuleVersionType( ) ) ) {
			// The storage slot is offset by the first left-hand index; for example, position 1
			// with a first index of 5 stores into slot 6.
			this._tableMgr.setExpansionModuleConfigurationDataBS( ( byte ) ( this._hwPosition + this._tableMgr.getFirstLHSModuleIndexForBytestreamStorage( ) ), byteStream );
		}
	}
}
