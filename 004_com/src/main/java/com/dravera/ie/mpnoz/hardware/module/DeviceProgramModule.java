/*
 * Base for I/O modules that carry a device program. It pairs the inherited hardware data with a
 * ReferenceTable that records the module's position and whether its program uses the
 * device-program or the smart-config format. setRelativePosition and parseSmartDeviceRefTable keep
 * that table current. The shared manager in _hwMgr leads to the table, device program and block
 * managers that the queries consult. createDefaultHWConfigData runs the inherited defaults and
 * then the subclass's createDeviceProgram.
 */
package com.dravera.ie.mpnoz.hardware.module;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ReferenceTable;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public abstract class DeviceProgramModule extends IoModule implements SmartDeviceModule {
	private static final long serialVersionUID = 3668512034055470008L;

	private static final Logger log = LoggerFactory.getLogger(DeviceProgramModule.class);

	/**
	 * Only ever replaced as a whole. setHardwareModuleManager and setRelativePosition dereference
	 * it, so it must stay non-null.
	 */
	protected ReferenceTable _smartDeviceReferenceTable;
	public static final String DEFAULT_DEVICE_PROGRAM_NAME = MPNOZResourceManager.instance()
			.getResourceString("GRP_DEVICE-PROGRAM_DEFAULT_NAME");

	public DeviceProgramModule(byte position, int hardwareByte, int versionNumber, int inputs, int inputsSafeLow,
			int inputsSafeHigh, int outputs, int outputsSafeLow, int outputsSafeHigh, int logicFunctions,
			int userProgramConnectors) {
		super(position, hardwareByte, versionNumber, inputs, inputsSafeLow, inputsSafeHigh, outputs, outputsSafeLow,
				outputsSafeHigh, logicFunctions, userProgramConnectors);
		// Created here so the table exists for every later call. It starts at the current relative
		// position with whatever manager _hwMgr holds at this point, and setHardwareModuleManager
		// later passes a new manager on to it.
		setSmartDeviceReferenceTable(new ReferenceTable(this.getRelativePosition(), this._hwMgr));
	}

	public void setSmartDeviceReferenceTable(ReferenceTable smartDeviceReferenceTable) {
		_smartDeviceReferenceTable = smartDeviceReferenceTable;
	}

	public ReferenceTable getSmartDeviceReferenceTable() {
		return _smartDeviceReferenceTable;
	}

	/**
	 * A fresh table, keyed by the stored original position rather than the relative one, takes the
	 * slice of programBS bounded by index and index + 12. For example, index 40 gives the bounds
	 * 40 and 52. It then replaces the current table instead of updating it.
	 */
	public void parseSmartDeviceRefTable(byte[] programBS, int index) {
		ReferenceTable newReferenceTable = new ReferenceTable(this.getOriginalModulePositionForBytestreamStorage(), _hwMgr);
		newReferenceTable.setReferenceTableBS(ByteStreamUtils.subByteStream(programBS, index, index + 12));
		this.setSmartDeviceReferenceTable(newReferenceTable);
	}

	@Override
	public void setHardwareModuleManager(HardwareConfigManager hwMgr) {
		super.setHardwareModuleManager(hwMgr);
		// Runs after super has set _hwMgr, so the module and its table end up with the same
		// manager.
		this.getSmartDeviceReferenceTable().setHardwareModuleManager(hwMgr);
	}

	@Override
	public boolean containsDeviceProgram() {
		return this._hwMgr.getTableManager().getDeviceProgramManager()
				.containsDeviceProgramForHardwareModule(_relativePosition);
	}

	protected void removeDeviceProgram() {
		this._hwMgr.removeDeviceProgramFromTheManager(getModulePositionWrapper());
		// Switches the project's current program ID to the base module name once this module's
		// device program has been removed.
		MiddlewareHolder.getMiddleware().getProject().setCurrentProgramID(_hwMgr.getBaseModuleName());
	}

	/**
	 * Returns true only when three things hold: the factory yields a module for this hardware byte
	 * at availableVersion, its version differs from this one, and the table manager accepts it at
	 * pos. Otherwise nothing changes. If both modules report version 3, the result is false.
	 */
	@Override
	public boolean updateHWModuleVersion(ModulePosition pos, int availableVersion) {
		boolean isHWModuleUpdated = false;
		HardwareModule2 hwModuleToBeConverted = new HardwareModuleFactory()
				.getHardwareModuleFromIDAndVersion(_hwMgr, getHardwareByte(), availableVersion, pos);
		if (hwModuleToBeConverted != null && this.getVersion() != hwModuleToBeConverted.getVersion()) {
			// Data is copied onto the candidate first, so canUpdateHardwareModule judges the
			// candidate as it would be installed. The old program is removed only after that check
			// passes, so a refused conversion leaves it in place.
			hwModuleToBeConverted.updateModuleWithOriginalData(this);

			boolean conversionPossible = this._hwMgr.getTableManager()
					.canUpdateHardwareModule(hwModuleToBeConverted, pos);
			if (conversionPossible) {
				removeDeviceProgram();
				// The two type checks run one after the other, so a module that matches both ends
				// up with the device-program format.
				if (hwModuleToBeConverted instanceof AbstractMotionMonitoringModule) {

					((AbstractMotionMonitoringModule) hwModuleToBeConverted).getSmartDeviceReferenceTable()
							.setProgramType(ConfigFormat.SMART_CONFIG.getFormatId());
				}
				if (hwModuleToBeConverted instanceof AnalogInputEF4AIModule) {

					((AnalogInputEF4AIModule) hwModuleToBeConverted).getSmartDeviceReferenceTable()
							.setProgramType(ConfigFormat.DEVICE_PROG.getFormatId());
				}

				hwModuleToBeConverted.createDefaultHWConfigData();
				this._hwMgr.setHardwareModuleAtPosition(pos.getPosition(), hwModuleToBeConverted);
				isHWModuleUpdated = true;
			}
		}
		return isHWModuleUpdated;
	}

	/**
	 * Set the relative position of the module
	 * 
	 * @param pos The relative position of the module.
	 */
	@Override
	public void setRelativePosition(byte pos) {
		super.setRelativePosition(pos);
		// Every move rewrites the table's position and program type. A true supportsDeviceProgram
		// selects the device-program format, and otherwise smart-config is used. In the mB1 base
		// family the program index is also reset to 0.
		this._smartDeviceReferenceTable.setHardwarePosition(pos);
		if (this.supportsDeviceProgram()) {
			this._smartDeviceReferenceTable.setProgramType(ConfigFormat.DEVICE_PROG.getFormatId());
			if (this._hwMgr.is_mB1BaseModuleFamily()) {
				this._smartDeviceReferenceTable.setDeviceProgramIndex((byte) 0);
			}
		} else {
			this._smartDeviceReferenceTable.setProgramType(ConfigFormat.SMART_CONFIG.getFormatId());
		}
	}

	/**
	 * This method returns a list of blocks, which are associated with the hardware
	 * module.
	 * 
	 * @return A list of blocks associated with this hardware module.
	 */
	@Override
	public List<TableBlock2> getAssociatedBlocks() {
		List<TableBlock2> blockList = super.getAssociatedBlocks();
		// Extends the inherited list in place, so super.getAssociatedBlocks must return a
		// modifiable list.
		blockList.addAll(_hwMgr.getTableManager().getBlockManager()
				.getUserProgramConnectorBlocks(this.getRelativePosition()));
		return blockList;
	}

	/**
	 * Converts by a round trip. The source is pointed at the static table for version, that table
	 * serializes the whole program from the source, and readProject parses the bytes into the new
	 * manager that is returned. Afterwards the source's conversion target is reset to itself.
	 */
	public ProgramTableManager genericUpgradeDowngradeDeviceProgram(ProgramTableManager tableManager, int version) {
		ProgramTableManager targetTableManager = TableRegistry.getStaticTable(version);
		tableManager.setTableMgrToConverTo(targetTableManager);
		ProgramTableManager parsedProgramTableManager = ByteStreamUtils
				.readProject(targetTableManager.getOverallProgramBS(tableManager, true));
		tableManager.setTableMgrToConverTo(tableManager);
		return parsedProgramTableManager;
	}

	@Override
	public List<String> getDeviceProgramRLOs() {
		// Yields four names in a fixed order, RLO_0, RLO_1, RLO_0_STD, RLO_1_STD, each built as
		// the equipment ID, a dot and the constant. The equipment ID must not be null because
		// concat is called on it.
		List<String> deviceProgRLOList = new ArrayList<String>();

		String equipmentID = getEquipmentId();
		deviceProgRLOList.add(equipmentID.concat(".").concat(CopyModuleBlockModel.RLO_0));

		deviceProgRLOList.add(equipmentID.concat(".").concat(CopyModuleBlockModel.RLO_1));

		deviceProgRLOList.add(equipmentID.concat(".").concat(CopyModuleBlockModel.RLO_0_STD));

		deviceProgRLOList.add(equipmentID.concat(".").concat(CopyModuleBlockModel.RLO_1_STD));

		return deviceProgRLOList;
	}

	public ProgramInterface getAssociatedDeviceProgram() {
		ProgramInterface deviceProgram;
		try {
			deviceProgram = this._hwMgr.getTableManager().getDeviceProgramManager()
					.getDeviceProgram(_relativePosition);
		} catch (DeviceProgramException e) {
			log.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
			return null;
		}
		return deviceProgram;
	}

	@Override
	public void createDefaultHWConfigData() {
		super.createDefaultHWConfigData();
		createDeviceProgram();
	}

	protected abstract void createDeviceProgram();

	public abstract byte[] generateSmartConfigurationBS();

	@Override
	public boolean supportsDeviceProgram() {
		return true;
	}
}
