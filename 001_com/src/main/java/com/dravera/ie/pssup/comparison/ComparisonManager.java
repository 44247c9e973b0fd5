/*
 * Compares a unit configured offline with the device table read from the connected hardware, and
 * builds a Unit from that table with hardware and firmware checks. readOnline loads the table
 * through the FirmwareManager singleton, keeps it in _deviceList and reduces it to head plus I/O
 * device types in _online; compareUnits, buildOnlineUnit (through getOnline) and the
 * getOnlineHas... scans all read these shared fields, so whichever call loads the table first
 * decides what later calls see. getOnlineUnit builds the unit, picks a firmware-requirements table
 * from the head device id, and shows SWT message boxes or throws when hardware or firmware is too
 * old. Flags set while building live on the instance and steer later checks.
 */
package com.dravera.ie.pssup.comparison;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.FirmwareVersions312040;
import com.dravera.ie.pssup.FirmwareVersions312041;
import com.dravera.ie.pssup.FirmwareVersions312043;
import com.dravera.ie.pssup.FirmwareVersionsUSB;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.DeviceList;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.InterbusProperties;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.standardConfiguration.STParamsNotReadForStartupToolException;
import com.dravera.ie.pssup.standardConfiguration.StInterbusProperties;
import com.dravera.ie.pssup.standardConfiguration.USBParser;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class ComparisonManager {

	private FirmwareManager _fManager;
	/**
	 * Device types of the head and I/O entries from the last readOnline; getOnline reads the table
	 * only while this is null, whereas compareUnits rereads it on every call.
	 */
	private short[] _online;
	private int _numberofOffline;
	private int _numberofOnline;
	/**
	 * Set by readOnline to the reduced length, then overwritten by compareUnits with the length of
	 * its copy of the same array.
	 */
	private int _numberofOnlineForComparison;
	/**
	 * Set to true by buildOnlineUnit when a non-head entry has device id 3584; shown code only
	 * ever sets it to true, and getOnlineUnit uses it to choose a branch when the unit has no
	 * analog modules.
	 */
	private boolean _hasFailsafeToDownload = false;
	/**
	 * Last loaded device table; the getOnlineHas... and version getters load the normal table only
	 * when this is null, so they may reuse the startup table that readOnline reads in SETUP state.
	 */
	private DeviceList _deviceList;
	/**
	 * Head entry followed by the entries after the skipped CPU entries, rebuilt by each
	 * readOnline.
	 */
	private DeviceList _listForComparison;
	/**
	 * Both flags are set only in buildOnlineUnit: id 5 sets both to true, id 6 or 11 sets wireless
	 * and clears wb-only, so the last matching entry decides _wbOnlyInUnit; shown code never sets
	 * _wirelessInUnit back to false.
	 */
	private boolean _wirelessInUnit = false;
	private boolean _wbOnlyInUnit = false;
	/**
	 * Chosen by readOnline from the head type (1, 3 or 4); entries 1 to NUMBER_OF_CPUS-1 are left
	 * out of the comparison.
	 */
	private int NUMBER_OF_CPUS = 3;
	/**
	 * Resource text saying why the last compareUnits returned false; compareUnits resets it to
	 * null before comparing.
	 */
	private String _extraInformation = null;

	/**
	 * Null before any comparison, after a match, and after a mismatch found beyond the head
	 * position.
	 */
	public String getExtraInformation() {
		String info = _extraInformation;
		return info;
	}

	/**
	 * Returns true only when the offline head id and non-PD module ids match the online device
	 * types position by position. Example: offline head 550 with modules A, OTHER, B gives numPD 1
	 * and off = {550, A, B}; online types {550, A, B} match, while {550, B, A} return false at
	 * position 1 with no extra information.
	 */
	public boolean compareUnits(Unit offlineUnit) throws FirmwareException, InvalidEthernetConnectionException {
		//Remove the PD modules from the unit. They are not displayed on the tree nor should they be part of compare.
		int numPD=0;
		Module[] ms = offlineUnit.getModule();
		// Only counts PD modules; they stay in the unit and the count shrinks the off array below.
		for(int j = 0; j<ms.length;j++){
			if(ms[j].getType().equals(IPSSUP.OTHER)||ms[j].getType().equals(IPSSUP.LINK_BASE)||ms[j].getType().equals(IPSSUP.LINK_REMOTE)){				
				numPD++;
			}				
		}

		// read from online unit
		this._online = this.readOnline();

		// An IP67 wireless remote module must be followed by its digital inputs and outputs section
		Vector<Short> modules = new Vector<Short>();
		// The check only rejects; every entry, the 1584 section included, is copied in order, so
		// onlineForComparison holds the same values as _online.
		boolean _ip67WRFound = false;
		for (int i = 0; i < this._online.length; i++) {
			if (_ip67WRFound) {
				if (this._online[i] != 1584) {
					throw new FirmwareException(
							"Cannot detected the digital inputs and digital outputs section of the IP67 Wireless Remote module.");
				}
				_ip67WRFound = false;
			} else if (this._online[i] == 11) {
				_ip67WRFound = true;
			}
			modules.add(Short.valueOf(this._online[i]));
		}

		short[] onlineForComparison = new short[modules.size()];
		for (int i = 0; i < modules.size(); i++) {
			onlineForComparison[i] = modules.get(i);
		}

		// Overrides the count readOnline stored, with the same value.
		this._numberofOnlineForComparison = onlineForComparison.length;

		this._numberofOffline = offlineUnit.getModule().length;
		// build the offlinedeviceID array

		short[] off = new short[this._numberofOffline + 1 -numPD];
		// Layout of off: index 0 is the head module's device id, then each non-PD module's id in
		// unit order; offPos advances only for kept modules.
		int offPos = 0;
		off[offPos] = offlineUnit.getHeadModule().getModule().getDeviceId();
		for (int i = 0; i < this._numberofOffline; i++) {
			Module m = ms[i];
			if(!(m.getType().equals(IPSSUP.OTHER)||m.getType().equals(IPSSUP.LINK_BASE)||m.getType().equals(IPSSUP.LINK_REMOTE))){
			offPos=offPos+1;
			 off[offPos] =m.getDeviceId();}
		}

		// Reset first so the extra information always describes this call.
		this._extraInformation = null;
		// check for matching number of entries
		if (this._numberofOffline + 1-numPD == this._numberofOnlineForComparison) {
			// Runs only when both sides have the same length, so indexing either array by n stays
			// in range.
			for (int n = 0; n < this._numberofOnlineForComparison; n++) {
				if (onlineForComparison[n] != off[n]) {
					// At position 0 a mismatch is ignored when the online head is 553 and the
					// offline unit uses the half-byte process image, whatever the offline head id
					// is; buildOnlineUnit likewise treats 553 as 550.
					if (n == 0) {
						if (onlineForComparison[n] == 553
								&& offlineUnit.getIsHalfByteProcessImage()) {
							continue;
						}
						this._extraInformation = PilzResourceManager.instance().getResourceString(
								"COMPARE_EXTRA_INFO_DIFFERENT_HEAD_MODULES");
					}
					// A mismatch after position 0 returns false with _extraInformation still null.
					return false;
				}
			}
		} else { // number of entries unequal
			// Example: three offline modules, none PD, need four online entries; five online
			// entries land here.
			this._extraInformation = PilzResourceManager.instance().getResourceString(
					"COMPARE_EXTRA_INFO_DIFFERENT_MODULE_LENGTHS");
			return false;

		}

		// if loop goes here, then everything is fine...
		return true;
	}
	
	/**
	 * True when any device table entry has type 1824 or 1825; the table is loaded only when none
	 * has been read yet.
	 */
	public boolean getOnlineHasSerialModules()
	throws FirmwareException, InvalidEthernetConnectionException {
		
		boolean serialModulesFound = false;
		if (this._deviceList == null) {
			this._fManager = FirmwareManager.getInstance();
			this._deviceList = this._fManager.getDeviceTableInformation();
		}
		for (int i = 0; i < this._deviceList.getListSize(); i++) {
			if(this._deviceList.getDeviceEntryAt(i).getDeviceType() == 1824 || 
					this._deviceList.getDeviceEntryAt(i).getDeviceType() == 1825) {
				serialModulesFound = true;
				break;
			}
		}
		return serialModulesFound;
	}
	
	/**
	 * True when any device table entry has type 560, 1072 or 1584, loading the normal table only
	 * when none is held.
	 */
	public boolean getOnlineHasKompaktModules()
	throws FirmwareException, InvalidEthernetConnectionException {
		
		boolean kompaktModulesFound = false;
		if (this._deviceList == null) {
			this._fManager = FirmwareManager.getInstance();
			this._deviceList = this._fManager.getDeviceTableInformation();
		}
		for (int i = 0; i < this._deviceList.getListSize(); i++) {
			if(this._deviceList.getDeviceEntryAt(i).getDeviceType() == 560 ||
			   this._deviceList.getDeviceEntryAt(i).getDeviceType() == 1072 ||
			   this._deviceList.getDeviceEntryAt(i).getDeviceType() == 1584) {
				kompaktModulesFound = true;
				break;
			}
		}
		return kompaktModulesFound;
	}

	/**
	 * True when any device table entry has type 1040, 1041 or 10.
	 */
	public boolean getOnlineHasDiagnosticModules()
	throws FirmwareException, InvalidEthernetConnectionException {

		boolean diagnosticsFound = false;
		if (this._deviceList == null) {
			this._fManager = FirmwareManager.getInstance();
			this._deviceList = this._fManager.getDeviceTableInformation();
		}
		for (int i = 0; i < this._deviceList.getListSize(); i++) {
			if(this._deviceList.getDeviceEntryAt(i).getDeviceType() == 1040 ||
					this._deviceList.getDeviceEntryAt(i).getDeviceType() == 1041 || 
					this._deviceList.getDeviceEntryAt(i).getDeviceType() == 10) {
				diagnosticsFound = true;
				break;
			}
		}
		return diagnosticsFound;
	}
	
	/**
	 * Unlike the other scans this one does not stop at the first hit; the result is the same, true
	 * when any entry has type 771 or 772.
	 */
	public boolean getOnlineHasRTDTCModules()
	throws FirmwareException, InvalidEthernetConnectionException {
		
		boolean rtd_tc_Found = false;
		if (this._deviceList == null) {
			this._fManager = FirmwareManager.getInstance();
			this._deviceList = this._fManager.getDeviceTableInformation();
		}
		
		for (int i = 0; i < this._deviceList.getListSize(); i++) {
			if(this._deviceList.getDeviceEntryAt(i).getDeviceType() == 771 ||
					this._deviceList.getDeviceEntryAt(i).getDeviceType() == 772) {
				rtd_tc_Found = true;
			}
		}
		return rtd_tc_Found;
	}
	
	/**
	 * True when any device table entry has type 800 or 801.
	 */
	public boolean getOnlineHasIncSSIModules()
	throws FirmwareException, InvalidEthernetConnectionException {
		
		boolean inc_ssi_Found = false;
		if (this._deviceList == null) { 
			this._fManager = FirmwareManager.getInstance();
			this._deviceList = this._fManager.getDeviceTableInformation();
		}
		
		for (int i = 0; i < this._deviceList.getListSize(); i++) {
			if(this._deviceList.getDeviceEntryAt(i).getDeviceType() == 801 ||
					this._deviceList.getDeviceEntryAt(i).getDeviceType() == 800) {
				inc_ssi_Found = true;
				break;
			}
		}
		return inc_ssi_Found;
	}
	
	/**
	 * True when any device table entry has type 802.
	 */
	public boolean getOnlineHasInc24VModules()
	throws FirmwareException, InvalidEthernetConnectionException {
		
		boolean inc24V_Found = false;
		if (this._deviceList == null) {
			this._fManager = FirmwareManager.getInstance();
			this._deviceList = this._fManager.getDeviceTableInformation();
		}
		for (int i = 0; i < this._deviceList.getListSize(); i++) {
			if(this._deviceList.getDeviceEntryAt(i).getDeviceType() == 802) {
				inc24V_Found = true;
				break;
			}
		}
		return inc24V_Found;
	}
	
	/**
	 * Reads the hardware version of the entry at index 2, so the table must hold at least three
	 * entries.
	 */
	public int getOnlineHWVersion()
	throws FirmwareException, InvalidEthernetConnectionException {
		
		this._fManager = FirmwareManager.getInstance();
		if (this._deviceList == null) {
			this._fManager = FirmwareManager.getInstance();
			this._deviceList = this._fManager.getDeviceTableInformation();
		}

		return this._deviceList.getDeviceEntryAt(2).getHwVersion();
	}

	/**
	 * Reads the software version of the entry at index 2, the same entry getOnlineHWVersion uses.
	 */
	public int getOnlineFWVersion()
	throws FirmwareException, InvalidEthernetConnectionException {
		
		this._fManager = FirmwareManager.getInstance();
		if (this._deviceList == null) {
			this._fManager = FirmwareManager.getInstance();
			this._deviceList = this._fManager.getDeviceTableInformation();
		}

		return this._deviceList.getDeviceEntryAt(2).getSwVersion();
	}
	/**
	 * Builds the online unit and checks the hardware and firmware versions
	 * required by its modules.
	 * 
	 * @param isViewOnlineInfo
	 *            whether the unit is only read to view the online information
	 * @return the online unit
	 */

	public Unit getOnlineUnit(boolean isViewOnlineInfo) throws Exception {
		// Building the unit also sets the wireless, wb-only and failsafe flags read below.
		Unit unit = this.buildOnlineUnit();
		IPSSUP ipssup;

		// Example: head 550 with the half-byte flag set uses FirmwareVersions312043; any head
		// other than 518, 550 or 552 uses FirmwareVersionsUSB.
		if (unit.getHeadModule().getModule().getDeviceId() == 518) {
			ipssup = new FirmwareVersions312041();
		} else if (unit.getHeadModule().getModule().getDeviceId() == 550) {
			if (unit.getIsHalfByteProcessImage()) {
				ipssup = new FirmwareVersions312043();
			} else {
				ipssup = new FirmwareVersions312040();
			}
		} else if (unit.getHeadModule().getModule().getDeviceId() == 552) {
			ipssup = new FirmwareVersions312043();
		} else {
			ipssup = new FirmwareVersionsUSB();
		}
		
		int headId = unit.getHeadModule().getModule().getDeviceId();
		// The single & evaluates both operands; a unit whose head is not 11 and has no modules
		// gets an error box.
		if(unit.getModuleCount() == 0 & headId != 11){
			showMessage(SWT.ICON_ERROR, "MESSAGE_HEAD_ONLY_ONLINE");
			unit = null; // we dont want to display an empty unit so set this to null
		}else
		if(this._wirelessInUnit && headId == 544){
			throw new Exception(PilzResourceManager.instance().getResourceString("MESSAGE_INDURANET_NOT_ALLOWED") + " " + unit.getHeadModule().getModule().getName());
		}else if(this._wbOnlyInUnit){
			throw new Exception(PilzResourceManager.instance().getResourceString("MESSAGE_WB_ONLY_ONLINE"));
		}

		try {
			int headDeviceId = unit.getHeadModule().getModule().getDeviceId();
			// Heads 6 and 11 take the firmware version from entry 0, the head itself, since
			// readOnline skips no CPU entries for them.
			if(headDeviceId == 6 | headDeviceId == 11){
				short fwVersion = this._deviceList.getDeviceEntryAt(0).getSwVersion();

				boolean hasRelayModules = false;
				boolean hasCompactModules = false;
				Module[] modules = unit.getModule();
				for (int i = 0; i < modules.length; i++) {
					if (modules[i].getDeviceId() == 560 || 
										modules[i].getDeviceId() == 1072 ||
										modules[i].getDeviceId() == 1584) {
						hasCompactModules = true;
					} else if (modules[i].getDeviceId() == 1028 || modules[i].getDeviceId() == 1027) {
						hasRelayModules = true;
					}
					// Stops scanning once both kinds are found; either flag alone still triggers
					// its check.
					if (hasCompactModules & hasRelayModules) {
						break;
					}
				}
				
				// The message is always shown; the exception carrying the unit is thrown only
				// while the SETUP state is on and the unit is not read just for viewing, otherwise
				// the unit is still returned.
				if (hasRelayModules && fwVersion < 9) {
					showMessage(SWT.ICON_ERROR, "MESSAGE_WR_FIRMWARE_INVALID_FOR_RELAY");
					if (PilzStateManager.getSoleInstance().getState("SETUP").getState() & !isViewOnlineInfo) {
						throw new STParamsNotReadForStartupToolException(unit);
					}
				}
				if (hasCompactModules && fwVersion < 9) {
					showMessage(SWT.ICON_ERROR, "MESSAGE_WR_FIRMWARE_INVALID_FOR_COMPACT");
					if (PilzStateManager.getSoleInstance().getState("SETUP").getState() & !isViewOnlineInfo) {
						throw new STParamsNotReadForStartupToolException(unit);
					}
				}

				// Returns without storing versions on the unit or reading analog parameters.
				return unit;
			} else if(headDeviceId != 544){
			
			// read the hardware version and the firmware version from the
			// unit and store it in the unit

			short hwVersion = this._deviceList.getDeviceEntryAt(2).getHwVersion();
			// Same entry index 2 that getOnlineHWVersion and getOnlineFWVersion read.
			short swVersion = this._deviceList.getDeviceEntryAt(2).getSwVersion();
			unit.setHwVersion(hwVersion);
			unit.setFwVersion(swVersion);

			// wireless units need a minimum firmware version

			if (_wirelessInUnit && swVersion < ipssup.getFIRMWARE_REQUIRED_FOR_WIRELESS()) {
				showMessage(SWT.ICON_ERROR, "MESSAGE_FIRMWARE_INVALID_FOR_WIRELESS");
			}

			// These flags stay local and are not stored on the unit.
			boolean hasINC24VModules = false;
			boolean hasES4DI_D = false;
			boolean hasIP67WRModules = false;
			for(Module module : unit.getModule()){
				if(module.getDeviceId() == 802){
					hasINC24VModules = true;
				}
				else if(module.getDeviceId() == 528){
					hasES4DI_D = true;
				}
				else if(module.getDeviceId() == 11){
					hasIP67WRModules = true;
				}
				if(hasES4DI_D && hasINC24VModules && hasIP67WRModules)
					break;
			}
			
			// The hardware check comes first; the firmware checks form an else-if chain, so only
			// the first failing check shows a message. Example: a unit with both RTD/TC and serial
			// modules below both thresholds reports only the thermo message.
			if (unit.getHasAnalogModules()) {
				if (hwVersion < ipssup.getHARDWARE_REQUIRED_FOR_ANALOG()) {
					showMessage(SWT.ICON_ERROR, "MESSAGE_HARDWARE_INVALID_FOR_ANALOG");
					if (PilzStateManager.getSoleInstance().getState("SETUP").getState() & !isViewOnlineInfo) {
						throw new STParamsNotReadForStartupToolException(unit);
					}
				} else {

					if (swVersion < ipssup.getFIRMWARE_REQUIRED_FOR_READ_ANALOG()) {
						showMessage(SWT.ICON_ERROR, "MESSAGE_FIRMWARE_INVALID_FOR_ANALOG");
						if (PilzStateManager.getSoleInstance().getState("SETUP").getState() & !isViewOnlineInfo) {
							throw new STParamsNotReadForStartupToolException(unit);
						}
					} else if (unit.hasHasIncAbsAnalogModules()
							&& unit.getFwVersion() < ipssup.getFIRMWARE_REQUIRED_FOR_ABS_INC_ANALOG()) {

						showMessage(SWT.ICON_ERROR, "MESSAGE_ABS_INC_INVALID_FOR_ANALOG");
						if (PilzStateManager.getSoleInstance().getState("SETUP").getState() & !isViewOnlineInfo) {
							throw new STParamsNotReadForStartupToolException(unit);
						}
					} else if (unit.hasHasRTDTCModules()
							&& unit.getFwVersion() < ipssup.getFIRMWARE_REQUIRED_FOR_RTD_TC()) {
					
						// A warning icon here, but the exception is thrown under the same SETUP
						// and view-only condition as the errors.
						showMessage(SWT.ICON_WARNING, "MESSAGE_FIRMWARE_INVALID_FOR_THERMO");
						if (PilzStateManager.getSoleInstance().getState("SETUP").getState() & !isViewOnlineInfo) {
							throw new STParamsNotReadForStartupToolException(unit);
						}
					} else if (unit.hasHasSerialModules()
							&& unit.getFwVersion() < ipssup.getFIRMWARE_REQUIRED_FOR_SERIAL()) {
					
						showMessage(SWT.ICON_WARNING, "MESSAGE_FIRMWARE_INVALID_FOR_SERIAL");
						if (PilzStateManager.getSoleInstance().getState("SETUP").getState() & !isViewOnlineInfo) {
							throw new STParamsNotReadForStartupToolException(unit);
						}
					} else if (unit.hasHasKompaktModules()
							&& unit.getFwVersion() < ipssup.getFIRMWARE_REQUIRED_FOR_KOMPAKT_MODULES()) {
					
						showMessage(SWT.ICON_WARNING, "MESSAGE_FIRMWARE_INVALID_FOR_KOMPAKT");
						if (PilzStateManager.getSoleInstance().getState("SETUP").getState() & !isViewOnlineInfo) {
							throw new STParamsNotReadForStartupToolException(unit);
						}
					} else if (unit.hasHasDiagnosticModules()
							&& unit.getFwVersion() < ipssup.getFIRMWARE_REQUIRED_FOR_DIAGNOSTICS()) {
					
						showMessage(SWT.ICON_WARNING, "MESSAGE_FIRMWARE_INVALID_FOR_DIAG");
						if (PilzStateManager.getSoleInstance().getState("SETUP").getState() & !isViewOnlineInfo) {
							throw new STParamsNotReadForStartupToolException(unit);
						}
					} else if (hasES4DI_D && unit.getFwVersion() < ipssup.getFIRMWARE_REQUIRED_FOR_PSSU_ES_4DI_D()){
						
						showMessage(SWT.ICON_WARNING, "MESSAGE_FIRMWARE_INVALID_FOR_ES4DI_D");
						if (PilzStateManager.getSoleInstance().getState("SETUP").getState() & !isViewOnlineInfo) {
							throw new STParamsNotReadForStartupToolException(unit);
						}
					}else if(hasINC24VModules && unit.getFwVersion() < ipssup.getFIRMWARE_REQUIRED_FOR_INC24V_MODULES()){
					
						showMessage(SWT.ICON_WARNING, "MESSAGE_FIRMWARE_INVALID_FOR_INC24V");
						if (PilzStateManager.getSoleInstance().getState("SETUP").getState() & !isViewOnlineInfo) {
							throw new STParamsNotReadForStartupToolException(unit);
						}
					}
					else if(hasIP67WRModules && unit.getFwVersion() < ipssup.getFIRMWARE_REQUIRED_FOR_IP67_WR_MODULES()){
					
						showMessage(SWT.ICON_WARNING, "MESSAGE_FIRMWARE_INVALID_FOR_IP67_WR");
						if (PilzStateManager.getSoleInstance().getState("SETUP").getState() & !isViewOnlineInfo) {
							throw new STParamsNotReadForStartupToolException(unit);
						}
					}
					else {
						// Analog parameters are read only when every check above passed.
						USBParser.getInstance().readAnalogParameters(unit);
					}
				}
			} else if (_hasFailsafeToDownload) {
				if (unit.hasHasDiagnosticModules()
						&& unit.getFwVersion() < ipssup.getFIRMWARE_REQUIRED_FOR_DIAGNOSTICS()) {
				
					showMessage(SWT.ICON_WARNING, "MESSAGE_FIRMWARE_INVALID_FOR_DIAG");
				} else {
					USBParser.getInstance().readAnalogParameters(unit);
				}
			} else if (unit.hasHasDiagnosticModules()
					&& unit.getFwVersion() < ipssup.getFIRMWARE_REQUIRED_FOR_DIAGNOSTICS()) {
				// Returns early without reading analog parameters.
				showMessage(SWT.ICON_WARNING, "MESSAGE_FIRMWARE_INVALID_FOR_DIAG");
				return unit;
			} else {

				USBParser.getInstance().readAnalogParameters(unit);
			}
		}
		}catch (PSSUException e) {
			// PSSUException and any other exception become a FirmwareException with the localized
			// message, after the stack trace is printed.
			e.printStackTrace();
			System.out.println("There was a problem in trying to retrieve the hardware!!!!!!!!!!!!!!!!!!!");
			throw new FirmwareException(e.getLocalizedMessage());
		} catch(STParamsNotReadForStartupToolException e1){
			// Rethrown unchanged so the unit it carries reaches the caller.
			throw e1;
		}catch (Exception e) { 
			e.printStackTrace();
			System.out.println("There was a problem in trying to retrieve the hardware!!!!!!!!!!!!!!!!!!!");
			throw new FirmwareException(e.getLocalizedMessage());
		}
		
		// A head of 544 ends up here with no versions stored and no analog parameters read.
		return unit;
	}

	/**
	 * Reads the device table and returns the device types of the head module
	 * and the I/O modules, leaving out the CPU entries.
	 */
	private short[] readOnline() throws FirmwareException, InvalidEthernetConnectionException {

		this._fManager = FirmwareManager.getInstance();

		// In SETUP state the startup table is read instead of the normal one, and it then also
		// serves the getOnlineHas... scans.
		if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
			this._deviceList = this._fManager.getStartupDeviceTableInformation();
		} else {
			this._deviceList = this._fManager.getDeviceTableInformation();
		}

		this._numberofOnline = this._deviceList.getListSize();
		short headModuleID = this._deviceList.getDeviceEntryAt(0).getDeviceType();

		// Heads 6 and 11 skip no entries, heads 518, 550, 552 and 553 skip three, and all others
		// skip two.
		if (this._deviceList.getDeviceEntryAt(0).getDeviceType() == 6
				| this._deviceList.getDeviceEntryAt(0).getDeviceType() == 11) {
			this.NUMBER_OF_CPUS = 1;
		} else if(headModuleID == 518 || headModuleID == 550 || headModuleID == 552
				|| headModuleID == 553){
			this.NUMBER_OF_CPUS = 4;
		} else {
			this.NUMBER_OF_CPUS = 3;
		}
		
		// Example: eight entries with head 518 give 8 - 4 + 1 = 5, namely entry 0 and entries 4 to
		// 7.
		this._numberofOnlineForComparison = this._numberofOnline - this.NUMBER_OF_CPUS + 1;

		this._listForComparison = new DeviceList();
		this._listForComparison.addEntry(this._deviceList.getDeviceEntryAt(0));
		for (int i = this.NUMBER_OF_CPUS; i < this._numberofOnline; i++) {
			this._listForComparison.addEntry(this._deviceList.getDeviceEntryAt(i));
		}

		short[] deviceTypes = new short[this._numberofOnlineForComparison];
		for (int i = 0; i < this._numberofOnlineForComparison; i++) {
			deviceTypes[i] = this._listForComparison.getDeviceEntryAt(i).getDeviceType();
		}
		return deviceTypes;
	}

	/**
	 * Turns each online device type into a clone of the module template with that id; index 0
	 * becomes the head module and later entries become unit modules. Along the way it sets the
	 * half-byte flag, the capability flags on the unit, the instance's wireless and failsafe
	 * flags, and several states, ending with UNITSELECTED set to true.
	 */
	private Unit buildOnlineUnit() throws FirmwareException, InvalidEthernetConnectionException {

		Unit onlineunit = new Unit();
		Project _project = PSSUPModel.getSingleton().getProject();
		boolean base2 = false;
		boolean crail = false;

		// Without a project, base2 and crail stay false and the base module type is not set.
		if (_project != null) {
			base2 = _project.getBase2Module();
			crail = _project.getCRail();
			onlineunit.setBaseModuleType(_project.getBaseModuleType());
			
			onlineunit.setBase2Module(base2);
			onlineunit.setCRail(crail);
		}

		// Uses the types cached by an earlier readOnline, such as the one from compareUnits, and
		// reads only when none are cached.
		short[] devID = this.getOnline();
		Hashtable<Short, Module> ht = null;

		try {
			// Lookup from device id to module template; a failure is logged and the lookup stays
			// null.
			ht = PSSU.getInstance().getModulesById();
		} catch (PSSUException e) {
			ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "buildOnlineUnit",
					StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
		}
		int setEmbed = 0;
		String embeddedModuleName = null;
		for (int i = 0; i < devID.length; i++) {
			Module mod = null;
			Module module = null;
			Integer deviceID = new Integer(devID[i]);
			// Set for each head id in the Profinet set, so the last such entry decides the flag.
			if (IPSSUP.PROFINET_HEAD_DEVICE_IDS.contains(deviceID)) {
				onlineunit.setIsHalfByteProcessImage(IPSSUP.HALFBYTE_DEVICE_IDS.contains(deviceID));
			}
			// Type 553 has no template of its own and is built from the 550 template.
			if (devID[i] == 553) {
				module = ht.get(new Short((short) 550));
			} else {
				module = ht.get(new Short(devID[i]));
			}

			// Ids without a template are skipped entirely; if that happens at index 0, no head
			// module is set.
			if (module != null) {
				try {
					// Check if we have any wireless in the unit.
					if (module.getDeviceId() == 5) {
						this._wirelessInUnit = true;
						this._wbOnlyInUnit = true;
					} 
					if(module.getDeviceId() == 6 | module.getDeviceId() == 11){
						this._wirelessInUnit = true;
						this._wbOnlyInUnit = false;
					}

					mod = PSSU.clone(module);

					// Example: a template declaring two embedded modules makes the next two cloned
					// modules embedded, named after it.
					if (setEmbed > 0 && mod != null) {
						mod.setIsEmbeddedModule(true);
						mod.setEmbeddedModuleName(embeddedModuleName);
						setEmbed = setEmbed - 1;
					}

					// Checked after the marking above, so a module's own count applies only to the
					// entries after it, and a new count replaces any remaining one.
					if (module != null && module.hasContainsEmbeddedModules()
							&& module.getEmbeddedModules().getEmbeddedModuleCount() > 0) {

						setEmbed = module.getEmbeddedModules().getEmbeddedModuleCount();
						embeddedModuleName = module.getName();
					}
					// rail and base module settings apply to all modules but
					// power supplies
					if (!mod.getType().equals(IPSSUP.POWER_SUPPLY)) {
						mod.setCRail(crail);
						if (mod.getName().equals("PSSu E PD1") || devID[i] == 3075 || devID[i] == 3074 ||
								devID[i] == 801 || devID[i] == 802){
							mod.setBaseModule2(false);
						} else {
							mod.setBaseModule2(base2);
						}
					}
				} catch (PSSUException e1) {
					// The error is logged and the loop continues with whatever the clone step
					// produced.
					ILogger.Singleton.getInstance().logp(4, this.getClass().toString(), "buildOnlineUnit",
							StackTraceUtil.getStackTrace(e1));
					e1.printStackTrace();
				}

				// The head is chosen by position, not by type.
				if (i == 0) {
					HeadModule hm = new HeadModule();
					hm.setModule(mod);
					onlineunit.setHeadModule(hm);
					
					int headDeviceId = devID[i];
					// SB_ONLY_HEAD is true only for head 544; getOnlineUnit also branches on this
					// id.
					if(headDeviceId == 544){
						PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").setState(true);
					} else{
						PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").setState(false);
					}
					
					// Interbus properties are looked up only outside SETUP state and stored only
					// when the lookup returns some.
					if(!PilzStateManager.getSoleInstance().getState("SETUP").getState()){
						InterbusProperties props = StInterbusProperties.getPropertiesOnDevice(headDeviceId);
						// Add to unit only if not null.
						if(props != null){
							onlineunit.setInterbusProperties(props);
						}
					}

					// The failsafe password is read from the device only in SETUP state and only
					// for heads 553, 550 and 552.
					if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
						if (headDeviceId == 553
								| headDeviceId == 550 | headDeviceId == 552) {
							String password = FirmwareManager.getInstance().readFsPassword();
							onlineunit.setFSPassword(password);
						}
					}
				}

				else {
					// Flags are judged from the template's id and choice, not from the clone.
					if (module.getDeviceId() == 3584) {
						_hasFailsafeToDownload = true;
					}
					// An I/O choice whose type value is 0 marks the unit as having analog modules.
					if ((module.getModuleChoice().getIo() != null)
							&& (module.getModuleChoice().getIo().getType().getType() == 0)) {
						onlineunit.setHasAnalogModules(true);
					}
					if (module.getDeviceId() == 800 || module.getDeviceId() == 801) {
						onlineunit.setHasIncAbsAnalogModules(true);
					}
					if (module.getDeviceId() == 771 || module.getDeviceId() == 772) {
						onlineunit.setHasRTDTCModules(true);
					}
					if (module.getDeviceId() == 560 ||
								module.getDeviceId() == 1072 ||
								module.getDeviceId() == 1584) {
						onlineunit.setHasKompaktModules(true);
					}
					if (module.getDeviceId() == 1040
							|| module.getDeviceId() == 1041
							|| module.getDeviceId() == 10) {
						onlineunit.setHasDiagnosticModules(true);
					}
					if (module.getDeviceId() == 1824 || 
								module.getDeviceId() == 1825) {
						onlineunit.setHasSerialModules(true);
					}
					onlineunit.addModule(mod);

				}
			}
		}

		// Set even when no modules were added.
		PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(true);

		return onlineunit;
	}

	private short[] getOnline() throws FirmwareException, InvalidEthernetConnectionException {
		// Reads only while no types are cached; later calls reuse them until compareUnits reads
		// again.
		if (this._online == null) {
			this._online = this.readOnline();
		}
		return this._online;
	}

	/**
	 * Shows the text of the bundle key in a message box with the given icon, on the UI thread, and
	 * returns when the user has closed it. The box's parent is the active shell; when no shell is
	 * active, a parentless ON_TOP shell is used, so the box still shows in front, and it is
	 * disposed afterwards.
	 */
	private static void showMessage(final int icon, final String key) {
		MainFrame.getInstance().getShell().getDisplay().syncExec(new Runnable() {
			public void run() {
				Shell parent = Display.getCurrent() != null ? Display.getCurrent().getActiveShell() : null;
				// Remembers whether the shell was created here, so only that shell is disposed and
				// an active shell is left open.
				boolean ownParent = parent == null;
				if (ownParent) {
					parent = new Shell(SWT.ON_TOP);
				}
				// PRIMARY_MODAL blocks input to the parent shell while the box is open.
				MessageBox msgDialog = new MessageBox(parent, SWT.PRIMARY_MODAL | icon | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString(key));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				if (ownParent) {
					parent.dispose();
				}
			}
		});
	}
}
