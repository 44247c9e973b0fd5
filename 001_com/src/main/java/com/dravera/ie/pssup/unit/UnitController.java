/*
 * A lazily created singleton with helpers for unit handling. It opens the SystemProperties dialog
 * for a unit, validates names and comments, and picks free unit numbers. It also finds the head
 * module in the catalogue whose device id matches the one reported by SafetyBusPSSuInterface. Most
 * remaining methods scan a unit's modules by type or device id and return true at the first match,
 * or false when the unit has no modules.
 */
package com.dravera.ie.pssup.unit;

import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.bridge.SafetyBusPSSuInterface;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.unit.view.SystemProperties;

import java.util.Enumeration;
import java.util.Hashtable;

import org.eclipse.swt.widgets.Shell;

/**
 * Controller for the Unit objects in the project.
 */
public class UnitController {

	private static Unit _unit;

	private static UnitController _instance;

	public static UnitController getInstance() {

		if (_instance == null) {
			_instance = new UnitController();
		}
		return _instance;

	}

	/**
	 * The dialog runs from its constructor; the instance is not kept.
	 */
	public void openUnit(final Unit unit, final boolean changeHeadModule) {
		Shell parent = MainFrame.getInstance().getShell();
		@SuppressWarnings("unused")
		SystemProperties prop = new SystemProperties(parent, unit,
				changeHeadModule);
	}

	public boolean isValidUnitName(String name) {
		// Trimming first makes a name of spaces only invalid; a null name throws
		// NullPointerException.
		name = name.trim();
		if (name.length() != 0) {
			return true;
		}
		return false;
	}

	public boolean isValidUnitComment(String comment) {
		comment = comment.trim();
		if (comment.length() != 0) {
			return true;
		}
		return false;
	}

	public boolean isUnitNumTaken(final int num) {
		if (PSSUPModel.getSingleton().getUnit(num) != null) {
			System.out.println(num);
			return true;
		}
		return false;
	}

	public int getNextAvailableUnitNumber() {
		TableTreeInfo treeInfo = TableTreeController.getProjectNode();
		int numOfUnits = treeInfo.getSubCategories().size();
		// Starts one past the number of project sub-nodes and steps past taken numbers; for
		// example, with units 1, 2 and 4 it starts at 4, finds it taken and returns 5.
		numOfUnits = numOfUnits + 1;
		while (isUnitNumTaken(numOfUnits))
			numOfUnits++;

		return numOfUnits;
	}

	public void setCurrentUnit(Unit unit) {
		UnitController._unit = unit;
	}

	public boolean isMaxUnits() {
		// Only a count of exactly 64 returns true.
		if (PSSUPModel.getSingleton().getProject().getUnitCount() == 64) {
			return true;
		}
		return false;
	}

	public boolean hasModules(Unit unit) {
		if (unit.getModuleCount() > 0) {
			return true;
		}
		return false;
	}

	public Module getSBCHeadModule() {
		String headName = "";
		Hashtable modules = MainController.getInstance().getCatalogue();
		Enumeration mods = modules.keys();
		int headId = SafetyBusPSSuInterface.GetHeadModuleID();

		// If several head modules share the id, the last one in enumeration order wins; if none
		// matches, the empty name is passed on.
		while (mods.hasMoreElements()) {
			Module mod = (Module) (modules.get(mods.nextElement()));
			if (mod.getType().equals("HD")) {
				if (mod.getDeviceId() == headId) {
					headName = mod.getName();
				}
			}
		}
		return ModuleController.getInstance().getModuleFromName(headName);
	}

	public boolean isStandardModules(final Unit unit) {
		for (int i = 0; i < unit.getModuleCount(); i++) {
			if (unit.getModule(i).getType().equals(IPSSUP.STANDARD))
				return true;
		}
		return false;
	}

	public boolean isRTDModules(final Unit unit) {
		for (int i = 0; i < unit.getModuleCount(); i++) {
			// 771 and 772 equal 0x0303 and 0x0304, ids also found in setUpDefaultModules' list, as
			// are 800 (0x0320), 801 (0x0321) and 1027/1028 (0x0403/0x0404) below.
			if (unit.getModule(i).getDeviceId() == 771)
				return true;
		}
		return false;
	}

	public boolean isTCModules(final Unit unit) {
		for (int i = 0; i < unit.getModuleCount(); i++) {
			if (unit.getModule(i).getDeviceId() == 772)
				return true;
		}
		return false;
	}

	public boolean isSSIModules(final Unit unit) {
		for (int i = 0; i < unit.getModuleCount(); i++) {
			if (unit.getModule(i).getDeviceId() == 800)
				return true;
		}
		return false;
	}

	public boolean isINCModules(final Unit unit) {
		for (int i = 0; i < unit.getModuleCount(); i++) {
			if (unit.getModule(i).getDeviceId() == 801)
				return true;
		}
		return false;
	}

	public boolean isPSP5vModules(final Unit unit) {
		for (int i = 0; i < unit.getModuleCount(); i++) {
			if (unit.getModule(i).getDeviceId() == 7)
				return true;
		}
		return false;
	}

	public boolean isPSP10vModules(final Unit unit) {
		for (int i = 0; i < unit.getModuleCount(); i++) {
			if (unit.getModule(i).getDeviceId() == 8)
				return true;
		}
		return false;
	}

	public boolean isPSP15vModules(final Unit unit) {
		for (int i = 0; i < unit.getModuleCount(); i++) {
			if (unit.getModule(i).getDeviceId() == 9)
				return true;
		}
		return false;
	}

	public boolean isSTRelayModules(final Unit unit) {
		for (int i = 0; i < unit.getModuleCount(); i++) {
			if (unit.getModule(i).getDeviceId() == 1028
					|| unit.getModule(i).getDeviceId() == 1027)
				return true;
		}
		return false;
	}

	public boolean isInduranetModules(final Unit unit) {
		for (int i = 0; i < unit.getModuleCount(); i++) {
			if (unit.getModule(i).getType().equals(IPSSUP.WIRELESS_REMOTE)
					|| unit.getModule(i).getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)
					|| unit.getModule(i).getType().equals(IPSSUP.WIRELESS_BASE))
				return true;
		}
		return false;
	}

	public boolean isFailsafeModules(final Unit unit) {
		for (int i = 0; i < unit.getModuleCount(); i++) {
			if (unit.getModule(i).getType().equals(IPSSUP.FAILSAFE))
				return true;
		}
		return false;
	}

	public boolean isFailsafeModulesBswOK(final Unit unit) {
		for (int i = 0; i < unit.getModuleCount(); i++) {
			// Returns true when any failsafe module has no block switching value set.
			if (unit.getModule(i).getType().equals(IPSSUP.FAILSAFE)
					&& unit.getModule(i).getModuleChoice().getBlockSwitching() == null)
				return true;
		}
		return false;
	}
}
