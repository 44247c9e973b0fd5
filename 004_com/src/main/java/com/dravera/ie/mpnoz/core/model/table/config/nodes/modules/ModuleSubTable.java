/*
 * Generates and parses the config stream of one right hand side expansion module, selected by its
 * hardware position. Generation looks up the module at that position and returns its configuration
 * bytes. Parsing hands the received bytes to the table manager for that position.
 */
package com.dravera.ie.mpnoz.core.model.table.config.nodes.modules;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerI;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

/**
 * Sub-Table for a single right hand side expansion module.
 *
 */
public class ModuleSubTable extends SubTable {

	private static final long serialVersionUID = -4839064450394914325L;
	private byte _hwPosition;
	private final boolean _ismB0BaseModule;

	public ModuleSubTable(final ProgramTableManager tableManager, final byte hwPosition, final boolean ismB0BaseModule) {
		super(tableManager);
		_ismB0BaseModule = ismB0BaseModule;
		setHwPosition(hwPosition);
	}

	public void setHwPosition(final byte hwPosition) {
		_hwPosition = hwPosition;
	}

	public byte getHwPosition() {
		return _hwPosition;
	}

	@Override
	public byte[] generateOverallSubTableBS() {

		if (_tableMgr.isDeviceProgram()) {
			return ByteStreamUtils.EMPTY_BYTES;
		}

		// When _ismB0BaseModule is set the stream is always empty. The stream is also empty when
		// no module sits at the position or the module is not a ModuleMarkerI.
		if (!_ismB0BaseModule) {

			final ModulePosition postion = new ModulePosition(_hwPosition, ModuleCategory.RIGHT_HAND_SIDE);

			final HardwareModule2 hardwareModule = _tableMgr.getHardwareModuleFromPosition(postion);

			if ((hardwareModule != null) && (hardwareModule instanceof ModuleMarkerI)) {

				return hardwareModule.getConfigData().getConfigurationByteStream(true);
			}
		}

		return ByteStreamUtils.EMPTY_BYTES;
	}

	@Override
	public int getDefaultEmptyOffset() {

		// StandardRightHandDirectoryTable writes this value as the directory offset of a module
		// whose stream is empty: 0 for the mB1 base module family, -1 otherwise.
		if (_tableMgr.getCorrectTableManager().is_mB1BaseModuleFamily()) {
			return 0;
		}

		return -1;
	}

	@Override
	public void parseOverallSubTableBS(final byte[] moduleConfigDataBS) {

		// For mB1 base types the module data is stored at position + 2
		if (BaseModuleType.getMb1BaseTypes().contains(_tableMgr.getBaseModuleVersionType())) {
			// For example, position 3 is stored under 5; the sum is cast back to a byte.
			_tableMgr.setExpansionModuleConfigurationDataBS((byte) (_hwPosition + 2), moduleConfigDataBS);
		} else {
			final int directorySize = _tableMgr.getDirectorySize();

			// The leading bytes up to getDirectorySize are split off as the directory and passed
			// along with the full stream, which still contains them.
			final byte[] directoryBS = ByteStreamUtils.subByteStream(moduleConfigDataBS, 0, directorySize);

			_tableMgr.getExpansionModuleConfigurationDataByteStream(_hwPosition, directoryBS, moduleConfigDataBS);
		}

	}
}
