/*
 * Exposes the project's hardware configuration by forwarding calls to the ProgramTableManager of
 * the main or current program, reached through the inherited theProject field, or to that
 * manager's HardwareConfigManager. Most mutating methods use the same bracket:
 * performPreprocessing caches undo/redo state, the change is applied, then performPostprocessing
 * finishes it, and a false from either step ends the call with false. Several mutations install a
 * new table manager on the main program (adding modules, version updates, removals, creating the
 * base module), so the code reads the manager again from the main program after each such step
 * rather than reusing an older reference. Read-only queries pick either getMainProgram or
 * getCurrentProgram per method, so the same kind of question can be answered from different
 * tables.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ModuleConfigurationStore;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModuleManager;
import com.dravera.ie.mpnoz.hardware.module.AbstractMotionMonitoringModule;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.EquipmentModule;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleFactory;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModuleCount;
import com.dravera.ie.mpnoz.hardware.module.ModuleErrorState;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerJ;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.ModuleType;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;
import com.dravera.ie.mpnoz.hardware.module.SecChildModule;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModule;
import com.dravera.ie.mpnoz.project.immutable.ProjectSettings;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.diagnostics.IDiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.wizard.UnitWizardSessionProvider;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;
import com.dravera.ie.mpnoz.middleware.config.SensorTypeCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no state of its own apart from a logger; every project-related call goes through
 * theProject from ProjectContext and fetches the table manager anew, so a replaced table manager
 * is picked up by the next call without any bookkeeping here.
 */
public class ProjectHardwareService extends ProjectContext implements HardwareConfiguration {

	/**
	 * Written to only by the two addHardwareModule overloads, which log a warning when they refuse
	 * a module that breaks a hardware rule or does not fit the requested position category.
	 */
	private static final Logger logger = LoggerFactory.getLogger(ProjectHardwareService.class);

	/**
	 * Passes the manager to ProjectContext, which supplies the theProject reference that every
	 * method of this class reads.
	 */
	public ProjectHardwareService(ProjectManager projectManager) {
		super(projectManager);
	}

	/**
	 * Checks, adds and then places a new module. The checks run only once a base module exists. A
	 * module built by the factory is tested against the hardware rules and against the requested
	 * position category, and a failure returns false before any undo state is cached. After the
	 * add, a non-negative target moves the module to that slot. A negative target lets the
	 * automatic placement rules below decide. The method returns false if preprocessing or
	 * postprocessing fails and true otherwise.
	 */
	@Override
	public boolean addHardwareModule(byte hardwareID, int hardwareModuleVersion, ModulePosition modulePosition,
			String equipmentId, String locDescString, int target) {
		// dont pre-process if this is not a valid module addition
		ProgramTableManager tableManager = theProject.getMainProgram().getTableManager();
		// tableManager keeps pointing at the manager that was current on entry. The conversion and
		// placement lookups below call through it, while the moves go through whatever manager the
		// main program holds after the add.
		HardwareConfigManager hModuleManager = tableManager.getHardwareModuleManager();

		HardwareModule2 module = null;
		// With no base module the rule checks are skipped, so module stays null. The add still
		// goes ahead, but both automatic placement rules below test module != null and therefore
		// do nothing.
		if(hModuleManager.getBaseModule() != null) {
			HardwareModuleFactory factory = new HardwareModuleFactory();
			// This module object exists only for the checks that follow. The insertion itself is
			// done later by hModuleManager.addHardwareModule with the same ID, version and
			// position.
			module = factory.getHardwareModuleFromIDAndVersion(hModuleManager, hardwareID, hardwareModuleVersion,
					modulePosition);
			HardwareModuleData newdata = new HardwareModuleData(module);
			int addViolation = willAdditionViolateHardwareRules(newdata);
			// Any nonzero code from willAdditionViolateHardwareRules counts as a violation.
			// Because this return happens before performPreprocessing, a refused addition leaves
			// no undo entry behind.
			if(addViolation != 0) {
				logger.warn("Addition of hardwareModule(" + module
						+ ") violates hardware rules");
				return false;
			}
			// The module's own category has to equal the category of the requested position. For
			// example, a module that reports LEFT_HAND_SIDE cannot be placed at a RIGHT_HAND_SIDE
			// position and is refused here.
			if(modulePosition.getPositionCategory() != module.getModulePositionCategory()) {
				logger.warn("Addition of hardwareModule(" + module
						+ ") violates hardware rules. The module does not match the "
						+ " specified Module Position Category: " + modulePosition.getPositionCategory().toString());
				return false;
			}
		}
		/* Cache all undo redo changes */
		if(!theProject.performPreprocessing()) {
			return false;
		}

		/* Add the module to hardware list */
		ProgramTableManager newTableManager = 
				hModuleManager.addHardwareModule(hardwareID, hardwareModuleVersion, modulePosition, equipmentId, locDescString);

		// A null result leaves the main program's table manager as it was. A non-null result
		// replaces it, and the replacement happens before the move calls below, which therefore
		// act on the new table.
		if(newTableManager != null)
		{				
			theProject.getMainProgram().setTableManager(newTableManager);

			// For hardware ID 0x88 the table is also run through convertIfNecessary with the new
			// version. The converted table is installed, and the version is then applied again to
			// the module at the position on that converted table.
			if(hardwareID == (byte) 0x88)
			{
				theProject.getMainProgram()
				.setTableManager(tableManager.convertIfNecessary(hardwareID, hardwareModuleVersion));
				theProject.getMainProgram().getTableManager().updateHWModule(modulePosition, hardwareModuleVersion);
			}
		}
		int target1 = 0;
		// A non-negative target is an explicit slot index and is narrowed to byte. For example,
		// target 3 moves the module from modulePosition.getPosition() to slot 3 within the same
		// category. Any negative target means no explicit slot and falls through to the automatic
		// placement rules.
		if(target >= 0) {
			theProject.getMainProgram().getTableManager().moveHardwareModule(modulePosition.getPositionCategory(),
					modulePosition.getPosition(), (byte) target);
		} else {
			// First automatic rule: a right-hand module added at or after the first MBX standard
			// output module is moved to that module's relative position. For example, with the
			// first standard output at 4 and the new module at 6, the module is moved from 6 to 4.
			// ModuleMarkerJ modules are exempt from this rule.
			HardwareModule2 firstMBXStandardDO = tableManager.getHardwareModuleManager().getFirstMBXStandardOutputModule();
			/* A ModuleMarkerJ module is not moved, it keeps its position */
			if(module != null && !(module instanceof ModuleMarkerJ) && firstMBXStandardDO != null && modulePosition.getPosition() >= firstMBXStandardDO.getRelativePosition() &&
					module.getModulePositionCategory() == ModuleCategory.RIGHT_HAND_SIDE) {
				byte relPosNew = firstMBXStandardDO.getRelativePosition();
				theProject.getMainProgram().getTableManager().moveHardwareModule(modulePosition.getPositionCategory(), modulePosition.getPosition(), relPosNew);
			}
			// Second automatic rule: a SafetyNetModule added on the left-hand side, at or before
			// its own relative position, is moved to the slot of the module at LEFT_HAND_SIDE_0.
			// This happens only when that first left-hand module is not itself a SafetyNetModule.
			HardwareModule2 firstLHSModule = tableManager.getHardwareModuleManager().getHardwareModuleFromPosition(ModulePosition.LEFT_HAND_SIDE_0);
			if(module != null && (module instanceof SafetyNetModule) && !(firstLHSModule instanceof SafetyNetModule) && modulePosition.getPosition() <= module.getRelativePosition() &&
					module.getModulePositionCategory() == ModuleCategory.LEFT_HAND_SIDE) {
				theProject.getMainProgram().getTableManager().moveHardwareModule(modulePosition.getPositionCategory(), modulePosition.getPosition(), firstLHSModule.getRelativePosition());
			}
		}

		// The two-argument form (true, true) is used by additions and updates. The removals and
		// moveHardwareModule call the three-argument form with false as the last argument instead.
		if(!theProject.performPostprocessing(true, true)) {
			return false;
		}
		return true;
	}

	/**
	 * Follows the same flow as the six-argument overload, including the checks, the 0x88
	 * conversion and the placement rules. It adds one last step before postprocessing: when the
	 * table supports FIELDBUS_VARIANTS_FEATURE and the factory module is a FieldbusModule2,
	 * moduleType is set on the stored fieldbus module. That change therefore belongs to the same
	 * undo step as the add.
	 */
	@Override
	public boolean addHardwareModule(byte hardwareID, int hardwareModuleVersion, ModulePosition modulePosition,
			String equipmentId, String locDescString, int target, ModuleType moduleType) {
		// dont pre-process if this is not a valid module addition
		ProgramTableManager tableManager = theProject.getMainProgram().getTableManager();
		// Captured before the add, as in the other overload. The fieldbus step below asks this
		// hModuleManager both for the feature check (through getTableManager) and for the module
		// at the position.
		HardwareConfigManager hModuleManager = tableManager.getHardwareModuleManager();

		HardwareModule2 module = null;
		if(hModuleManager.getBaseModule() != null) {
			HardwareModuleFactory factory = new HardwareModuleFactory();
			module = factory.getHardwareModuleFromIDAndVersion(hModuleManager, hardwareID, hardwareModuleVersion,
					modulePosition);
			HardwareModuleData newdata = new HardwareModuleData(module);
			int addViolation = willAdditionViolateHardwareRules(newdata);
			if(addViolation != 0) {
				logger.warn("Addition of hardwareModule(" + module
						+ ") violates hardware rules");
				return false;
			}
			if(modulePosition.getPositionCategory() != module.getModulePositionCategory()) {
				logger.warn("Addition of hardwareModule(" + module
						+ ") violates hardware rules. The module does not match the "
						+ " specified Module Position Category: " + modulePosition.getPositionCategory().toString());
				return false;
			}
		}
		/* Cache all undo redo changes */
		if(!theProject.performPreprocessing()) {
			return false;
		}

		/* Add the module to hardware list */
		ProgramTableManager newTableManager = 
				hModuleManager.addHardwareModule(hardwareID, hardwareModuleVersion, modulePosition, equipmentId, locDescString);

		if(newTableManager != null)
		{				
			theProject.getMainProgram().setTableManager(newTableManager);

			// Same special case as in the other overload: hardware ID 0x88 is converted for the
			// new version and the module version is applied again on the converted table.
			if(hardwareID == (byte) 0x88)
			{
				theProject.getMainProgram()
				.setTableManager(tableManager.convertIfNecessary(hardwareID, hardwareModuleVersion));
				theProject.getMainProgram().getTableManager().updateHWModule(modulePosition, hardwareModuleVersion);
			}
		}

		int target1 = 0;
		// Explicit slot versus automatic placement works exactly as in the six-argument overload.
		// The target is narrowed to byte before the move.
		if(target >= 0) {
			theProject.getMainProgram().getTableManager().moveHardwareModule(modulePosition.getPositionCategory(),
					modulePosition.getPosition(), (byte) target);
		} else {
			HardwareModule2 firstMBXStandardDO = tableManager.getHardwareModuleManager().getFirstMBXStandardOutputModule();
			/* A ModuleMarkerJ module is not moved, it keeps its position */
			if(module != null && !(module instanceof ModuleMarkerJ) && firstMBXStandardDO != null && modulePosition.getPosition() >= firstMBXStandardDO.getRelativePosition() &&
					module.getModulePositionCategory() == ModuleCategory.RIGHT_HAND_SIDE) {
				byte relPosNew = firstMBXStandardDO.getRelativePosition();
				theProject.getMainProgram().getTableManager().moveHardwareModule(modulePosition.getPositionCategory(), modulePosition.getPosition(), relPosNew);
			}
			HardwareModule2 firstLHSModule = tableManager.getHardwareModuleManager().getHardwareModuleFromPosition(ModulePosition.LEFT_HAND_SIDE_0);
			if(module != null && (module instanceof SafetyNetModule) && !(firstLHSModule instanceof SafetyNetModule) && modulePosition.getPosition() <= module.getRelativePosition() &&
					module.getModulePositionCategory() == ModuleCategory.LEFT_HAND_SIDE) {
				theProject.getMainProgram().getTableManager().moveHardwareModule(modulePosition.getPositionCategory(), modulePosition.getPosition(), firstLHSModule.getRelativePosition());
			}
		}

		//If the added module is a fieldbus variant module, set the module type
		if(hModuleManager.getTableManager().isFeatureSupported(FeatureId.FIELDBUS_VARIANTS_FEATURE) && module instanceof FieldbusModule2) {
			// The module is looked up by slot number in the hardware manager, so moduleType lands
			// on the instance held there rather than on the factory object used only for the
			// checks. When no base module existed, module is null, the instanceof test fails, and
			// no type is set.
			HardwareModule2 fieldBusModule = hModuleManager.getFieldbusCommsModuleAtPosition(modulePosition.getPosition());
			if(fieldBusModule instanceof FieldbusModule2) {
				((FieldbusModule2) fieldBusModule).setModuleType(moduleType);
			}
		}
		if(!theProject.performPostprocessing(true, true)) {
			return false;
		}
		return true;
	}

	/**
	 * Adds an interface module at a left-hand byte slot and gives it one child module with ID 34,
	 * version 0, an equipment ID generated from the parent's, and an empty description, all inside
	 * one undo step. Unlike addHardwareModule there is no category check and nothing is logged.
	 * The table manager returned by the add is only tested for null and is not installed here.
	 */
	@Override
	public boolean addInterfaceModuleWithPeripheral(byte hardwareID, int hardwareModuleVersion, byte modulePosition, String equipmentId, String locDescString) {
		// dont pre-process if this is not a valid module addition
		HardwareModule2 module = null;		
		HardwareConfigManager hModuleManager = theProject.getMainProgram().getTableManager().getHardwareModuleManager();

		if(hModuleManager.getBaseModule() != null) {
			HardwareModuleFactory factory = new HardwareModuleFactory();
			// The position for the rule check is always built as LEFT_HAND_SIDE from the byte
			// slot. A nonzero result from willAdditionViolateHardwareRules returns false before
			// preprocessing, so no undo state is cached.
			module = factory.getHardwareModuleFromIDAndVersion(hModuleManager, hardwareID, hardwareModuleVersion, new ModulePosition(modulePosition, ModuleCategory.LEFT_HAND_SIDE));
			HardwareModuleData newdata = new HardwareModuleData(module);
			int addViolation = willAdditionViolateHardwareRules(newdata);
			if(addViolation != 0)
			{
				return false;
			}
		}
		/* Cache all undo redo changes */
		if(!theProject.performPreprocessing()) {
			return false;
		}

		//Add the interface module to hardware list
		ModulePosition newModulePosition = new ModulePosition(modulePosition,
				module != null ? module.getModulePositionCategory() : ModuleCategory.LEFT_HAND_SIDE);
		// When no base module existed, module is null and the position falls back to
		// LEFT_HAND_SIDE. Otherwise the factory module's own category is used together with the
		// given slot number.
		ProgramTableManager newTableManager = hModuleManager.addHardwareModule(hardwareID, hardwareModuleVersion, newModulePosition, equipmentId, locDescString);
		
		if(newTableManager != null) {
			HardwareModule2 peripheralModule = getHardwareModuleFromPosition(newModulePosition);
			String peripheralText = getDefaultAutoGeneratedHWEquipmentId(peripheralModule.getEquipmentId());
			peripheralModule.addChildModuleWithConfig((byte) 34, 
					0, peripheralText, "");
		}
		if(!theProject.performPostprocessing(true, true)) {
			return false;
		}		
		return true;
	}

	/**
	 * Refuses the child through checkIfDummyModuleCanBeAdded before any undo state is cached, so a
	 * rejected add leaves no trace in undo. The position must hold a module because the lookup
	 * result is used directly.
	 */
	@Override
	public boolean addChildModule(ModulePosition position, byte moduleNumber, int moduleVersion, String equipmentID, String description) {
		HardwareModule2 module = getHardwareModuleFromPosition(position);
		if(module.checkIfDummyModuleCanBeAdded(moduleNumber) == false) {
			return false;
		}
		/* Cache all undo redo changes */
		if(!theProject.performPreprocessing()) {
			return false;
		}

		// The parent module stores the child itself. The description and equipment ID are passed
		// through unchanged, with no default applied here.
		module.addChildModuleWithConfig(moduleNumber, moduleVersion, equipmentID, description);

		if(!theProject.performPostprocessing(true, true)) {
			return false;
		}		
		return true;
	}

	/**
	 * Unlike addChildModule there is no pre-check. Undo state is cached first, and the parent
	 * module at the position is asked to remove the child with the given number.
	 */
	@Override
	public boolean removeChildModule(ModulePosition position, byte moduleNumber) {
		/* Cache all undo redo changes */
		if(!theProject.performPreprocessing()) {
			return false;
		}

		HardwareModule2 module = getHardwareModuleFromPosition(position);
		module.removeChildModule(position, moduleNumber);

		if(!theProject.performPostprocessing(true, true, false)) {
			return false;
		}
		return true;
	}

	// The parent module is removed as well once it has no child modules left.
	@Override
	public boolean removePeripheralModule(ModulePosition position, byte moduleNumber) {
		/* Cache all undo redo changes */
		if(!theProject.performPreprocessing()) {
			return false;
		}
		// Fetched before the child is removed. It is still the main program's manager when
		// removeHWModule runs, because nothing in between installs a new one.
		ProgramTableManager tableManager = theProject.getMainProgram().getTableManager();
		HardwareModule2 module = getHardwareModuleFromPosition(position);
		module.removeChildModule(position, moduleNumber);

		// When the last child has gone, the parent at the position is removed as well, using
		// module number 0 and the parent's own hardware byte. Both removals belong to the same
		// undo step.
		if(module.getNumberOfChildModules() == 0) {
			tableManager.removeHWModule(position, (byte) 0 , module.getHardwareByte());
		}
		if(!theProject.performPostprocessing(true, true, false)) {
			return false;
		}
		return true;
	}

	/**
	 * Only FieldbusModule2 instances get the new type. For any other module, or for null, an undo
	 * step is still opened and closed with no change, and the result depends only on
	 * postprocessing.
	 */
	@Override
	public boolean updateHardwareModule(HardwareModule2 module, ModuleType moduleType) {
		/* Cache all undo redo changes */
		if(!theProject.performPreprocessing()) {
			return false;
		}
		if (module != null && module instanceof FieldbusModule2) {
			((FieldbusModule2) module).setModuleType(moduleType);
		}
		if(!theProject.performPostprocessing(true, true)) {
			return false;
		}
		return true;
	}

	/**
	 * Changes the version of the module at the position. If updateHWModule refuses, the method
	 * returns false straight away and postprocessing is not called.
	 */
	@Override
	public boolean updateHardwareModule(ModulePosition position, int newVersion) {
		/* Cache all undo redo changes */
		if(!theProject.performPreprocessing()) {
			return false;
		}

		if(theProject.getMainProgram().getTableManager().updateHWModule(position, newVersion)){
			byte hardwareID = theProject.getMainProgram().getTableManager().getHardwareIDFromPosition(position);
			// For hardware ID 0x88 the whole table is rebuilt. It is written out with
			// getTotalByteStream(true), read back through ByteStreamUtils.readProject, converted
			// for the new version and installed, and then the version update is applied again on
			// the converted table. Each setTableManager replaces the instance, which is why every
			// step reads it again from the main program.
			if(hardwareID == (byte) 0x88) {
				theProject.getMainProgram()
				.setTableManager(ByteStreamUtils.readProject(theProject.getMainProgram().getTableManager().getTotalByteStream(true)));
				ProgramTableManager newTable = theProject.getMainProgram().getTableManager().convertIfNecessary(hardwareID, newVersion);
				theProject.getMainProgram().setTableManager(newTable);
				theProject.getMainProgram().getTableManager().updateHWModule(position, newVersion);
			}
			if(!theProject.performPostprocessing(true, true)) {
				return false;
			}
		}
		else {
			return false;
		}
		return true;
	}

	/**
	 * Removes the module and then lets convertIfNecessary produce the table manager that goes on
	 * to serve the main program. The removal sits in the same undo step as the conversion.
	 */
	@Override
	public boolean removeHWModule(ModulePosition position, byte moduleNumber, byte hardwareID) {
		/* Cache all undo redo changes */
		if(!theProject.performPreprocessing()) {
			return false;
		}
		ProgramTableManager tableManager = theProject.getMainProgram().getTableManager();
		// The version is read while the module is still present, so that it can be handed to
		// convertIfNecessary together with hardwareID after the removal.
		int version = tableManager.getVersionFromPosition(position);
		tableManager.removeHWModule(position, moduleNumber, hardwareID);
		/* The tableManager instance changes here */
		theProject.getMainProgram().setTableManager(tableManager.convertIfNecessary(hardwareID, version));
		if(!theProject.performPostprocessing(true, true, false)) {
			return false;
		}		
		return true;
	}

	/**
	 * from and to are slot indices within moduleCategory and are passed to the table manager
	 * unchanged. The move forms its own undo step.
	 */
	@Override
	public boolean moveHardwareModule(ModuleCategory moduleCategory, byte from, byte to) {
		/*Cache all undo redo changes*/
		if(!theProject.performPreprocessing()) {
			return false;
		}

		theProject.getMainProgram().getTableManager().moveHardwareModule(moduleCategory, from, to);

		if(!theProject.performPostprocessing(true, true, false)) {
			return false;
		}
		return true;
	}

	/**
	 * The swap result is both passed as the second postprocessing argument and returned. A refused
	 * swap therefore returns false even when postprocessing succeeds.
	 */
	@Override
	public boolean swapChildModules(ModulePosition position,  byte module1, byte module2){
		/*Cache all undo redo changes*/
		if(!theProject.performPreprocessing()) {
			return false;
		}

		boolean result = true;
		HardwareModule2 module = getHardwareModuleFromPosition(position);
		result = module.swapChildModules(module1, module2);

		if(!theProject.performPostprocessing(true, result)) {
			return false;
		}
		return result;
	}

	/**
	 * module is one-based here: the child is looked up at module-1, so module 1 means the first
	 * child. A missing child is skipped without notice, but the undo step still runs and true is
	 * returned when postprocessing succeeds.
	 */
	@Override
	public boolean setEquipmentIdForChildModule(ModulePosition parentPosition, byte module, String equipmentId) {
		/* Cache all undo redo changes */
		if(!theProject.performPreprocessing()) {
			return false;
		}
		HardwareModule2 parentModule = getHardwareModuleFromPosition(parentPosition);
		if(parentModule.getChildModuleAtPos((byte)(module-1)) != null) {
			parentModule.updateChildModuleEquipmentId((byte)(module-1), equipmentId);
		}
		if(!theProject.performPostprocessing(true, true)) {
			return false;
		}

		return true;
	}

	/**
	 * Sets the location description of child module-1 (so the index is one-based, as in the ID
	 * setter). A null description is stored as an empty string. With isReuseTranslation the
	 * child's translation key is also redirected to an existing or new translation entry.
	 */
	@Override
	public boolean setLocationDescriptionForChildModule(ModulePosition parentPosition, byte module,
			String locationDescription, boolean isReuseTranslation) {
		/* Cache all undo redo changes */
		if(!theProject.performPreprocessing()) {
			return false;
		}
		if(locationDescription == null) {
			locationDescription = "";

		}

		HardwareModule2 parentModule = getHardwareModuleFromPosition(parentPosition);
		parentModule.updateChildModuleLocDesc((byte)(module-1), locationDescription);

		// Translations are looked up in the active project language under category "D". A key of
		// "-1" means no entry with this text exists yet, so updateTranslationTable creates one and
		// returns its key.
		if(isReuseTranslation) {
			LanguageDataManager languageManager =  LanguageDataManager.getInstance();
			IDiagnosticsManager manager = DiagnosticsManager.getInstance();
			String languageTag = manager.getActiveProjectLanguageTag();
			String translationKey = languageManager.getTranslationKeyIfStringAlreadyExists(languageTag, locationDescription, "D");
			if(translationKey.equals("-1")) {
				translationKey = languageManager.updateTranslationTable(languageTag, locationDescription, "-1", "D");		
			}
			EquipmentModule peripheral = parentModule.getChildModuleAtPos((byte)(module-1));
			String oldTranslationKey = peripheral.getLocDescTransKey();
			// The child's previous key has its use count lowered before the new key is stored, so
			// the key it gives up is no longer counted as used by this child.
			languageManager.reduceNoOfTimesStringIsUsed(oldTranslationKey);
			peripheral.setLocDescTransKey(translationKey);
		}

		if(!theProject.performPostprocessing(true, true)) {
			return false;
		}
		return true;
	}
	/**
	 * Renames the module at the position. The unit wizard session is told first, using the old ID
	 * read from the module, and then the module itself is updated with the assignment-table flag
	 * passed through. An empty position changes nothing, but true is still returned when
	 * postprocessing succeeds.
	 */
	@Override
	public boolean setEquipmentIDForHWModule(ModulePosition position, String newEquipmentID,
			boolean updateAssignmentTable) {
		/* Cache all undo redo changes */
		if(!theProject.performPreprocessing()) {
			return false;
		}
		String currentEquipID = "";
		HardwareModule2 hwModule = getHardwareModuleFromPosition(position);
		if(hwModule != null) {
			currentEquipID = hwModule.getEquipmentId();
			UnitWizardSessionProvider.getInstance().updateEquipmentID(currentEquipID, newEquipmentID);
			hwModule.setEquipmentId(newEquipmentID, updateAssignmentTable);
		}

		if(!theProject.performPostprocessing(true, true)) {
			return false;
		}
		// The watch list is updated only after postprocessing has succeeded, using the old ID
		// captured before the rename.
		if(hwModule != null) {
			theProject.updateWatchListEquipId(currentEquipID, newEquipmentID);
		}
		return true;
	}

	/**
	 * Returns an empty string instead of null when no module sits at the position.
	 */
	@Override
	public String getHardwareEquipmentIDByPos(ModulePosition modulePosition) {
		String eqID = "";
		HardwareModule2 hWModule = getHardwareModuleFromPosition(modulePosition); 
		if( hWModule != null) {
			eqID = hWModule.getEquipmentId();
		}
		return eqID;
	}

	@Override
	public boolean isChildModuleName(String name) {
		return theProject.getMainProgram().getTableManager().isChildModuleName(name);
	}

	@Override
	public boolean isHWSetUp() {
		return theProject.getMainProgram().getTableManager().isHWSetUp();
	}

	@Override
	public List<String> getSafetyInputsFromHardwareList(boolean appendModuleNames, boolean viewOnlyUnusedInputs) {		
		return theProject.getMainProgram().getTableManager().getSafetyInputsFromHardwareList(appendModuleNames, viewOnlyUnusedInputs);
	}

	/**
	 * Reads the current program's table, while getSafetyInputsFromHardwareList reads the main
	 * program's table.
	 */
	@Override
	public List<String> getUnusedSafetyInputs(boolean appendModuleNames, boolean giveModulesInProject) {
		return theProject.getCurrentProgram().getTableManager().getUnusedSafetyInputs(appendModuleNames, giveModulesInProject);
	}

	/**
	 * Passes fixed flags false, true and true ahead of appendModuleNames, so callers can vary only
	 * whether module names are appended.
	 */
	@Override
	public List<String> getAllAvailableInputs(boolean appendModuleNames) {
		return theProject.getCurrentProgram().getTableManager().getAllAvailableInputs(false, true, true, appendModuleNames);
	}


	/**
	 * Groups IO strings by equipment ID. LinkedHashMap keeps the IDs in the order in which they
	 * first appear. Each list entry is the value produced by addUserTextToIO: the last IO segment,
	 * its short user text when there is one, and a '*' when the IO is in use. An empty input list
	 * gives an empty map.
	 */
	@Override
	public Map<String, List<String>> convertIoListToBmkIoTreeMap(List<String> iolist) {
		Map<String, List<String>> convertedEquipIdList = new LinkedHashMap<String, List<String>>();
		String previousBmk = "";
		String userTextIOs = "";
		String bmk = null;

		for (String io : iolist) {

			// TableBlock2.TEMP_STRING, with or without '*', is always stored under the plain
			// TEMP_STRING key as a one-element list. A later occurrence replaces the earlier list
			// instead of adding to it.
			if(io.equals(TableBlock2.TEMP_STRING) || io.equals(TableBlock2.TEMP_STRING + '*')) {
				List<String> BmkIOs = new ArrayList<String>();
				BmkIOs.add(io);
				convertedEquipIdList.put(TableBlock2.TEMP_STRING, BmkIOs);
				continue;
			}
			// The '*' marker is removed before parsing, because addUserTextToIO adds it again
			// based on isUsed.
			String unmarkedIO = MPNOZUtil.removeAsterixIfPresent(io);

			previousBmk = bmk;

			bmk = IOConfigurationUtils.extractEquipmentIDfromIO(unmarkedIO);
			userTextIOs = addUserTextToIO(unmarkedIO);


			// When the key already exists, the IO is added to its list in place. The put then
			// writes back the same list, which leaves the key's position in the LinkedHashMap
			// unchanged.
			if (convertedEquipIdList.containsKey(bmk)) {

				List<String> bmkIOs = convertedEquipIdList.get(bmk);
				bmkIOs.add(userTextIOs);

				convertedEquipIdList.put(bmk, bmkIOs);

			} else {
				List<String> bmkIOs = new ArrayList<String>();
				bmkIOs.add(userTextIOs);

				convertedEquipIdList.put(bmk, bmkIOs);
			}

		}

		return convertedEquipIdList;

	}


	/**
	 * Keeps only the part after the last '.', appends '.' and the short user text when there is
	 * one, and then appends '*' if the IO is used. For example, "A.B.C" with short text "pump"
	 * that is used becomes "C.pump*". With no dot, lastIndexOf returns -1 and the whole string is
	 * kept.
	 */
	private String addUserTextToIO(String io) {
		String pattern = "";

		pattern = getShortIOUserTextForIO(io);
		int len = io.length();
		int index = io.lastIndexOf(".");
		String ioPart = io.substring(index + 1, len);

		if (pattern != null && pattern.length() > 0) {
			// clearSharedBuilder hands back a shared builder that has been emptied. Each result is
			// turned into a String at once, because the next clear reuses the same builder.
			ioPart = clearSharedBuilder().append(ioPart).append(".").append(pattern).toString();
		}
		// RLO strings return before the usage check, so they never get the '*' marker even when
		// they are used.
		if(theProject.getCurrentProgram().getTableManager().isRLOString(io)){
			return ioPart;
		}
		if (isUsed(io)) {
			ioPart = clearSharedBuilder().append(ioPart).append('*').toString();
		}
		return ioPart;
	}

	@Override
	public List<String> getOutputFromHWList() {
		return theProject.getMainProgram().getTableManager().getOutputFromHWList();
	}

	@Override
	public List<String> getTestPulsesUsedAsStandardOutputs(){
		return theProject.getMainProgram().getTableManager().getTestPulsesUsedAsStandardOutputs();
	}

	@Override
	public List<String> getSafetyOutputFromHWList() {
		return theProject.getCurrentProgram().getTableManager().getSafetyOutputFromHWList();
	}

	/**
	 * Answers from the current program's table, as getNumTimesIOUsed does. The '*' markers added
	 * by this class depend on this answer.
	 */
	@Override
	public boolean isUsed(String markedIO) {
		return theProject.getCurrentProgram().getTableManager().usesIO(markedIO);
	}

	@Override
	public int getNumTimesIOUsed(String markedIO) {
		return theProject.getCurrentProgram().getTableManager().getNumTimesIOUsed(markedIO);
	}

	@Override
	public Map<String, IAssignmentTreeElement> getAssignmentListForHardware() {
		HardwareConfigManager hModuleManager = theProject.getMainProgram().getTableManager().getHardwareModuleManager();
		Map<String, IAssignmentTreeElement> assignmentMap =  hModuleManager.getAssignmentListForHardware();
		return assignmentMap;
	}

	@Override
	public boolean canAddSECModule() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().canAddSECModule();
	}


	/**
	 * Only the base module is passed to the filter, wrapped in a one-element list so that the
	 * generic anyMatch3 helper can test it.
	 */
	@Override
	public boolean containsSECModule() {
		return ModuleFilters.anyMatch3(Lists.newArrayList(new HardwareModule2[] {theProject.getMainProgram().getTableManager().getBaseModule()}), ModuleFilters.containsSecModule);
	}
	/**
	 * Runs one task inside a single undo step. Postprocessing runs even when the task fails; a
	 * failed task is then reverted with undo and false is returned. If postprocessing itself
	 * fails, false is returned without calling undo.
	 */
	@Override
	public boolean executeCommand(Task<Boolean> task) {
		if(!theProject.performPreprocessing()) {
			return false;
		}
		boolean result = task.execute();
		if(!theProject.performPostprocessing(true, true)) {
			return false;
		}	
		if(!result) {
			theProject.undo();
			return false;
		}
		return true;
	}

	/**
	 * Runs the tasks in order inside one undo step and stops at the first failure. A single undo
	 * then reverts the failing task together with every task that succeeded before it. An empty
	 * collection leaves result false, so that case is also undone and returns false.
	 */
	@Override
	public boolean executeCommands(Collection<Task<Boolean>> tasks) {
		boolean result = false;
		if(!theProject.performPreprocessing()) {
			return false;
		}
		for(Task<Boolean> task : tasks) {
			result = task.execute();
			if(!result) {
				break;
			}
		}
		if(!theProject.performPostprocessing(true, true)) {
			return false;
		}	
		if(!result) {
			theProject.undo();
			return false;
		}
		return true;
	}

	@Override
	public int getHardwareFilterTime(String markedIO) {
		return theProject.getCurrentProgram().getTableManager().getHardwareFilterTime(markedIO);
	}

	@Override 
	public List<String> getStandardInputs() {
		return theProject.getMainProgram().getTableManager().getStandardInputsFromHWList();

	}

	@Override
	public List<String> getAvailableStandardInputsFromHWList() {
		return theProject.getMainProgram().getTableManager().getAvailableStandardInputsFromHWList();
	}

	@Override
	public List<String> getUnusedBipolarOutputs() {
		return theProject.getCurrentProgram().getTableManager().getUnusedBipolarOutputs();
	}

	@Override 
	public boolean isFieldbusInput(String inputName) {
		return theProject.getMainProgram().getTableManager().isFieldbusInput(inputName);
	}

	@Override
	public boolean isStandardInput(String inputName, boolean includeDualPoleInputs) {
		return theProject.getMainProgram().getTableManager().isStandardInput(inputName, includeDualPoleInputs);
	}

	@Override
	public boolean isStandardOutput(String outputName) {
		return theProject.getMainProgram().getTableManager().isStandardOutput(outputName);
	}

	@Override
	public List<String> getUnusedRelayOutputs(){
		return theProject.getMainProgram().getTableManager().getUnusedRelayOutputs();
	}

	@Override
	public Map<String, List<String>> getUnusedDiverseRelayOutputs(){
		return theProject.getMainProgram().getTableManager().getUnusedDiverseRelayOutputs();
	}

	@Override
	public Map<String, List<String>> getUnused4DI4DOROutputsAlongWithHwEquipId() {
		return theProject.getMainProgram().getTableManager().getUnused4DI4DOROutputsAlongWithHwEquipId();
	}


	@Override
	public List<String> getUnused4DI4DOROutputs(){
		return theProject.getMainProgram().getTableManager().getUnused4DI4DOROutputs();
	}

	@Override
	public List<String> getUnused4DI4DORDOutputs(){
		return theProject.getMainProgram().getTableManager().getUnused4DI4DORDOutputs();
	}

	@Override
	public List<String> getUnusedSemiconductorOutputs(){
		return theProject.getCurrentProgram().getTableManager().getUnusedSemiconductorOutputs();
	}

	@Override
	public List<String> getUnusedAuxilaryOutputs(){
		return theProject.getCurrentProgram().getTableManager().getUnusedAuxilaryOutputs();
	}

	@Override
	public List<HardwareModule2> getHardwareInfo() {
		return theProject.getMainProgram().getTableManager().getHardwareInfo();
	}

	/**
	 * Null or empty input gives an empty string. In a device program, connector IOs are answered
	 * by the connectors manager, which uses the IO part of the name as the key and returns its
	 * equipment ID. All other IOs use the table's own short user text.
	 */
	@Override
	public String getShortIOUserTextForIO(String ioString) {
		String returnValue = "";
		ProgramTableManager tableManager = theProject.getCurrentProgram().getTableManager();
		if(!Strings.isNullOrEmpty(ioString)) {
			if(tableManager.isDeviceProgram() && ((DeviceProgramTable)tableManager).isDeviceProgramConnectorIO(ioString)) {
				returnValue = ((DeviceProgramTable)tableManager).getDeviceProgramConnectorsManager().
						getIOEquipmentId(tableManager.getIOPartFromIOName(ioString));
			} else {
				returnValue = tableManager.getShortIOUserTextForIO(ioString);
			}
		}
		return returnValue;
	}

	/**
	 * Works like getShortIOUserTextForIO, except that connector IOs in a device program return the
	 * connector's location description instead of its equipment ID.
	 */
	@Override
	public String getLongIOUserTextForIO(String ioString) {
		String returnValue = "";
		if(!Strings.isNullOrEmpty(ioString)) {
			ProgramTableManager tableManager = theProject.getCurrentProgram().getTableManager();
			if(tableManager.isDeviceProgram() && ((DeviceProgramTable)tableManager).isDeviceProgramConnectorIO(ioString)) {
				returnValue = ((DeviceProgramTable)tableManager).getDeviceProgramConnectorsManager().
						getIOLocationDescription(tableManager.getIOPartFromIOName(ioString));
			} else {
				returnValue = tableManager.getLongIOUserTextForIO(ioString);
			}
		}
		return returnValue;
	}

	/**
	 * Rewrites the list in place and returns that same list, so the caller must pass a mutable
	 * list. Each entry becomes io plus '.' and its short text when there is one, then '*' when
	 * starExists is set and the IO is used. Unlike addUserTextToIO, the full IO string is kept.
	 * For example, "X.I1" with text "door" that is used becomes "X.I1.door*".
	 */
	@Override
	public List<String> addIOAndUserTextToIOVector(List<String> listToAddText, boolean starExists){
		int size = listToAddText.size();
		for(int i = 0; i < size; i++){
			boolean isUsed = false;
			String io = listToAddText.get(i);
			String ut = getShortIOUserTextForIO(io);
			if(isUsed(io)){
				isUsed = true;
			}
			if(ut != null && ut.length() > 0){
				io = clearSharedBuilder().append(io).append(".").append(ut).toString();
			}
			if(isUsed && starExists){
				io = clearSharedBuilder().append(io).append('*').toString();
			}
			// Removing and then inserting at i keeps the size the same, so the loop bound read
			// before the loop stays valid and each entry is visited exactly once.
			listToAddText.remove(i);
			listToAddText.add(i, io);
		}
		return listToAddText;
	}

	@Override
	public byte getBaseModuleIndex() {
		return theProject.getMainProgram().getTableManager().getBaseModuleIndex();
	}

	@Override
	public BaseModuleType getCurrentBaseModuleVersionType() {
		return theProject.getMainProgram().getTableManager().getBaseModuleVersionType();
	}

	@Override
	public List<String> getFieldbusOutputs() {
		return theProject.getMainProgram().getTableManager().getFieldbusOutputs();
	}

	@Override
	public List<String> getFieldbusInputs() {
		return theProject.getMainProgram().getTableManager().getFieldbusInputs();
	}

	@Override
	public List<String> getUnusedFieldbusOutputs() {
		return theProject.getMainProgram().getTableManager().getUnusedFieldbusOutputs();
	}

	@Override
	public boolean isFieldbusIO(String markedIO) {
		return theProject.getMainProgram().getTableManager().isFieldbusIO(markedIO);
	}

	/**
	 * Answers through the table's isDiagnosticOutput check, which is the only test this method
	 * applies.
	 */
	@Override
	public boolean isFieldbusOutput(String markedIO) {
		return theProject.getMainProgram().getTableManager().isDiagnosticOutput(markedIO);
	}

	@Override
	public boolean isMotionControlIO(String ioName) {
		return theProject.getMainProgram().getTableManager().isMotionControlIO(ioName);
	}

	@Override
	public boolean canDropAnotherOutputFieldbusModule() {
		return theProject.getCurrentProgram().getTableManager().canDropAnotherOutputFieldbusModule();
	}

	@Override
	public String getBaseModuleName() {
		return theProject.getMainProgram().getTableManager().getBaseModuleName();

	}

	@Override
	public List<String> getMotionControlIOs() {
		return theProject.getMainProgram().getTableManager().getMotionControlIOs();
	}

	@Override
	public List<String> getFieldbusInputsFromHWList() {
		return theProject.getMainProgram().getTableManager().getFieldbusInputsFromHWList();
	}

	@Override
	public List<String> getStandardInputsFromHWList() {
		return theProject.getMainProgram().getTableManager().getStandardInputsFromHWList();
	}

	@Override
	public byte[] getHardwareByteStream() {
		return theProject.getMainProgram().getTableManager().getHardwareByteStream();
	}

	@Override
	public byte getHardwareIDFromPosition(ModulePosition position) {
		return theProject.getMainProgram().getTableManager().getHardwareIDFromPosition(position);
	}

	@Override
	public int getNumDiagnosticModules() {
		return theProject.getMainProgram().getTableManager().getNumDiagnosticModules();
	}

	@Override
	public int getNumExpansionModules() {
		return theProject.getMainProgram().getTableManager().getNumExpansionModules();
	}

	@Override
	public int getNumOutputExpansionModules() {
		return theProject.getMainProgram().getTableManager().getNumOutputExpansionModules();
	}

	@Override
	public int getNumInputExpansionModules() {
		return theProject.getMainProgram().getTableManager().getNumInputExpansionModules();
	}

	@Override
	public int getNumSpeedMonitorModules() {
		return theProject.getMainProgram().getTableManager().getNumSpeedMonitorModules();
	}

	@Override
	public List<HardwareModule2> getHWModuleListForHardwareType(byte hardwareType) {
		return theProject.getMainProgram().getTableManager().getHWModuleListForHardwareType(hardwareType);
	}

	@Override
	public boolean isInput(String inputName) {
		return theProject.getMainProgram().getTableManager().isInput(inputName);
	}

	/**
	 * Removes every module with the given hardware ID in one undo step, using the three-argument
	 * postprocessing form like the other removals.
	 */
	@Override
	public boolean removeAllHWModules(byte hardwareID) {
		/* Cache all undo redo changes */
		if(!theProject.performPreprocessing()) {
			return false;
		}
		theProject.getMainProgram().getTableManager().removeAllHWModules(hardwareID);
		if(!theProject.performPostprocessing(true, true, false))
			return false;
		return true;
	}

	/**
	 * Checks the projected size before caching undo state, so an oversized list is refused without
	 * leaving an undo entry. A maximum of zero or less turns the limit off.
	 */
	@Override
	public boolean updateSymbolicDataAndLabelList(List<IAssignment> assignmentList) {
		int maxOrdinalSpace = theProject.getMainProgram().getTableManager().getHardwareModuleManager().getMaximumAssignmentListSize();
		if(maxOrdinalSpace > 0 && getAssignmentListSize(assignmentList) > maxOrdinalSpace) {
			return false;
		}
		/* Cache all undo redo changes */
		if(!theProject.performPreprocessing()) {
			return false;
		}
		theProject.getMainProgram().getTableManager().updateSymbolicDataAndLabelList(assignmentList);
		if(!theProject.performPostprocessing(true, true))
			return false;
		
		return true;

	}

	/**
	 * Estimates the byte size after applying the list: the stored IO user-text stream plus the
	 * label-text length, minus the bytes of the texts being replaced, plus the bytes of the new
	 * texts. Each string counts as two bytes per character plus two.
	 */
	@Override
	public int getAssignmentListSize(List<IAssignment> assignmentList){

		int noOfExistingUserTexts = assignmentList.size();
		int originalIOLength = 0;
		int insertedByteCount = 0;

		ProgramTableManager tableManager = theProject.getMainProgram().getTableManager();

		for (IAssignment existingIO : assignmentList) {

			String io = existingIO.getIO();
			String userText = existingIO.getUserText();
			String shortDesc = existingIO.getLocationDescription();

			// Connection-point entries: the old size is the short and long text counters plus 7,
			// and the new size is userText*2+2 plus shortDesc*2+2 plus 3. For example, "Start"
			// with description "Hall" adds 12+10+3 = 25 bytes.
			if(ProjectManager.startsWithConnectionPointString(io)) {
				byte cpId = (byte) tableManager.getConnectionPointFromConnectionPointString(io);
				ConnectionPoint connectionPoint = tableManager.getBlockManager().getConnectionPointIdObjectForId(cpId);
				originalIOLength += connectionPoint.getShortUserTextCounter(null) + 
						connectionPoint.getLongUserTextCounter(null) + 7;

				insertedByteCount += userText.length() * 2 + 2 + shortDesc.length() * 2 + 2 + 3;
			} else {
				// Other IOs: the old size is short*2+2 plus long*2+2+2, and the new size is
				// userText*2+2 plus desc*2+2 plus 2. For example, with a three-character short
				// text and a four-character long text the old size is 8+12 = 20, while a
				// five-character user text with no description gives 12+2+2 = 16.
				String longText = getShortIOUserTextForIO(io);
				originalIOLength += longText.length() * 2 + 2;

				longText = getLongIOUserTextForIO(io);
				originalIOLength += longText.length() * 2 + 2 +2;

				if(shortDesc == null){
					shortDesc = "";
				}

				insertedByteCount += userText.length() * 2 + 2 + shortDesc.length() * 2 + 2 + 2;
			}
		}
		int storedIODataLength = tableManager.getHardwareModuleManager().getIOUserTextByteStream().length;
		int totalOrdinalSize = tableManager.getBlockManager().getLabelTextInCellBytestreamLength();
		// For example, a stored stream of 1000 bytes, labels of 200, 20 replaced and 16 inserted
		// give 1000+200-20+16 = 1196, which is then compared against the maximum.
		return storedIODataLength + totalOrdinalSize - originalIOLength + insertedByteCount;
	}

	@Override
	public List<ModuleErrorState> willUpgradeOrDowngradeViolateHardwareRules(int version) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().willUpgradeOrDowngradeViolateHardwareRules(version);
	}

	@Override
	public int willAdditionViolateHardwareRules(HardwareModuleData module) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().willAdditionViolateHardwareRules(module);
	}

	@Override
	public byte[] getFieldbusConfigurationData() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getSafeFieldbusIOByteStreamForHardware();
	}

	/**
	 * Expansion numbers above 7 return null. Any other value is narrowed to byte and passed with
	 * true to the right-hand configuration data call.
	 */
	@Override
	public byte[] getConfigurationDataForExp(int expNo) {
		if(expNo <= 7)
			return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getRHSExpConfigurationDataBS((byte) expNo, true);
		else 
			return null;
	}

	@Override
	public byte[] getSymbolicInformationByteStream() {
		return theProject.getMainProgram().getTableManager().getSymbolicInformationByteStream();
	}

	@Override
	public byte[] getDiagnosticModuleConfigurationData() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getSafeFieldbusModuleConfigDataByteStream();
	}

	@Override
	public byte[] getFieldbusModuleIOTextByteStream() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getFieldbusModuleOutputsTextBS();
	}

	@Override
	public String getSymbolicLocationDescriptionByPos(int number) {
		return theProject.getMainProgram().getTableManager().getSymbolicLocationDescriptionByPos(number);
	}

	/**
	 * Goes through the project's hardware interface rather than the table manager directly, which
	 * is the same route used by getLocationDescriptionByPos below.
	 */
	@Override
	public String getBaseModuleLocationDescription() {
		return theProject.getHardwareInterface().getBaseModule().getLocationDescription();
	}

	/**
	 * The position must hold a module, because the looked-up module is used directly to read its
	 * description.
	 */
	@Override
	public String getLocationDescriptionByPos(ModulePosition modulePosition) {
		return theProject.getHardwareInterface().getHardwareModuleFromPosition(modulePosition).getLocationDescription();
	}

	@Override
	public String getDiagnosticModuleName(byte moduleIndex) {
		return theProject.getMainProgram().getTableManager().getFieldusModuleName(moduleIndex);
	}


	@Override
	public int getNumLHSModules() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getNumLHSModules(); 
	}

	@Override
	public int getNumRHSModules() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getNumRHSModules(); 
	}

	@Override
	public int getNumLinkModules() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getNumLinkModules();
	}

	@Override
	public int getNumInterfaceModules() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getNumInterfaceModules();
	}

	/**
	 * Sets the module's location description and, with isReuseTranslation, its translation key. An
	 * empty position returns false after undo state has been cached and without postprocessing.
	 */
	@Override
	public boolean setLocationDescriptionForModuleAtPos(ModulePosition hwModulePos, String locationDescription,
			boolean updateAssignments, boolean isReuseTranslation) {
		/* Cache all undo redo changes */
		if(!theProject.performPreprocessing()) {
			return false;
		}
		HardwareModule2 hwModule = getHardwareModuleFromPosition(hwModulePos);
		if(hwModule == null) {
			return false;
		}
		hwModule.setLocationDescription(locationDescription, updateAssignments);
		
		// Translation lookup as for child modules: category "D" in the active project language,
		// with "-1" meaning no entry exists yet, in which case a new one is created.
		if(isReuseTranslation) {
			LanguageDataManager languageManager =  LanguageDataManager.getInstance();
			IDiagnosticsManager manager = DiagnosticsManager.getInstance();
			String languageTag = manager.getActiveProjectLanguageTag();
			String translationKey = languageManager.getTranslationKeyIfStringAlreadyExists(languageTag, locationDescription, "D");
			if(translationKey.equals("-1")) {
				translationKey = languageManager.updateTranslationTable(languageTag, locationDescription, "-1", "D");		
			}

			String oldTranslationKey = "-1";
			// For AbstractHardwareModuleManager modules the key is stored on a dummy module rather
			// than on the module itself. updateAssignments true selects the fieldbus dummy and
			// false selects the comms dummy. Any other module stores the key directly.
			if(hwModule instanceof AbstractHardwareModuleManager) {
				AbstractHardwareModuleManager abstractModule = (AbstractHardwareModuleManager) hwModule;
				if(updateAssignments) {
					HardwareModuleBase dummyModule = abstractModule.getFieldbusDummyModule();
					oldTranslationKey = dummyModule.getLocDescTransKey();
					dummyModule.setLocDescTransKey(translationKey);
				}
				else {
					HardwareModuleBase dummyModule = abstractModule.getCommsDummyModule();
					oldTranslationKey = dummyModule.getLocDescTransKey();
					dummyModule.setLocDescTransKey(translationKey);
				}
			}
			else {
				oldTranslationKey = hwModule.getLocDescTransKey();
				hwModule.setLocDescTransKey(translationKey);
			}
			// The starting value "-1" is overwritten in every branch, so this always lowers the
			// use count of the key that was just given up.
			languageManager.reduceNoOfTimesStringIsUsed(oldTranslationKey);
		}


		if(!theProject.performPostprocessing(true, true)) {
			return false;
		}		
		return true;
	}

	@Override
	public ModuleConfigurationStore getConfigDataForModuleAtPos(ModulePosition modulePosition) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getConfigDataForModuleAtPos(modulePosition);
	}

	@Override
	public boolean isLinkModuleInput(String markedIO) {
		return theProject.getMainProgram().getTableManager().isLinkModuleInput(markedIO);
	}

	@Override
	public boolean isLinkModuleOutput(String markedIO) {
		return theProject.getMainProgram().getTableManager().isLinkModuleOutput(markedIO);
	}

	@Override
	public boolean isInterfaceModuleIO(String markedIO) {
		return theProject.getMainProgram().getTableManager().isInterfaceModuleIO(markedIO);
	}

	@Override
	public boolean isInterfaceModuleInput(String markedIO) {
		return theProject.getMainProgram().getTableManager().isInterfaceModuleInput(markedIO);
	}

	@Override
	public boolean isInterfaceModuleOutput(String markedIO) {
		return theProject.getMainProgram().getTableManager().isInterfaceModuleOutput(markedIO);
	}

	@Override
	public List<String> getAvailableLinkModulesForStatus(String peripheralEquipmentId) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager()
				.getAvailableLinkModulesForStatus(peripheralEquipmentId);
	}

	@Override
	public List<String> getAvailableInterfaceModulesForStatus(String peripheralEquipmentId) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager()
				.getAvailableInterfaceModulesForStatus(peripheralEquipmentId);
	}

	public List<String> getAllInterfaceModuleInputsFromHardwareList() {
		return theProject.getMainProgram().getTableManager().getAllInterfaceModuleInputsFromHardwareList(false);

	}

	@Override
	public List<String> getUnusedInterfaceModuleInputs() {
		return theProject.getMainProgram().getTableManager().getUnusedInterfaceModuleInputs();
	}

	@Override
	public int getMaxNumUnusedInputsAcrossPeripherals() {
		return theProject.getMainProgram().getTableManager().getMaxNumUnusedDecentralisedInputs();
	}

	@Override
	public boolean isLinkOrIntegratedLinkModuleName(String moduleName) {
		return theProject.getMainProgram().getTableManager().isLinkOrIntegratedLinkModuleName(moduleName);
	}

	@Override
	public boolean isInterfaceModuleName(String moduleName) {
		return theProject.getMainProgram().getTableManager().isInterfaceModuleName(moduleName); 
	}

	@Override
	public String getParentNameForChildName(String moduleName) {
		return theProject.getMainProgram().getTableManager().getParentNameForChildName(moduleName);
	}

	@Override
	public String getChildNameFromIOString(String ioStringValue) {
		return theProject.getMainProgram().getTableManager().getChildNameFromIOString(ioStringValue);
	}

	@Override
	public boolean isInterfaceStatusBlockName(String blockName){
		return theProject.getMainProgram().getTableManager().isInterfaceStatusBlockName(blockName); 
	}

	@Override
	public List<String> getAllAvailableOutputsForOutputSide(){
		return theProject.getMainProgram().getTableManager().getAllAvailableOutputsForOutputSide(); 
	}

	@Override
	public boolean isCascadingIO(String ioName){
		return theProject.getMainProgram().getTableManager().isCascadingIO(ioName); 
	}

	@Override
	public boolean isCascadingCIOINInput(String ioName){
		return theProject.getMainProgram().getTableManager().isCascadingCIOINInput(ioName); 
	}

	@Override
	public boolean isBaseModuleIO(String ioName) {
		return theProject.getMainProgram().getTableManager().isBaseModuleIO(ioName);
	}

	/**
	 * Drops the last '.'-separated segment. For example, "AUX1.Q3" becomes "AUX1". The name must
	 * contain a '.', because lastIndexOf returns -1 otherwise and substring(0, -1) throws.
	 */
	@Override
	public boolean isAuxiliaryOutputModule(String auxModuleName) {
		String moduleUniqueName = auxModuleName.substring(0, auxModuleName.lastIndexOf('.'));
		return theProject.getMainProgram().getTableManager().isAuxiliaryOutputModule(moduleUniqueName);
	}


	@Override
	public boolean canDropAnotherOutputLinkModuleBlock() {
		return theProject.getCurrentProgram().getTableManager().canDropAnotherOutputLinkModuleBlock();
	}

	@Override
	public boolean canDropAnotherOutputInterfaceModuleBlock() {
		return theProject.getCurrentProgram().getTableManager().canDropAnotherOutputInterfaceModuleBlock();
	}

	@Override
	public boolean areFieldbusOrVirtualIOsAvailable() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().areFieldbusOrVirtualIOsAvailable();
	}

	@Override
	public List<String> getAvailableAnalogInputsAtHWPos(ModulePosition hwModulePos, boolean includeCommunicationModuleInputs, byte baseModuleVersion) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getAvailableAnalogInputsAtHWPos(hwModulePos, includeCommunicationModuleInputs, baseModuleVersion);

	}

	@Override
	public boolean isLHSModuleName(String moduleName) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().isLHSModuleName(moduleName);
	}

	@Override
	public boolean isUsingFieldbusModule() {
		// True when any fieldbus comms module passes ModuleFilters.isHardwareBusModule. The
		// contains-methods below use the same anyMatch3 pattern with other filters and module
		// lists.
		return ModuleFilters.anyMatch3(theProject.getMainProgram().getTableManager().getFieldbusCommsModules(), ModuleFilters.isHardwareBusModule);
	}

	@Override
	public boolean isSemiConductorOutput(String markedIO) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().isSemiConductorOutput(markedIO);
	}

	@Override
	public boolean isRelayOutput(String markedIO) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().isRelayOutput(markedIO);
	}

	@Override
	public int getBaseModuleVersionAsInt() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getBaseModuleVersionAsInt();
	}

	@Override
	public boolean isFieldbusSupported() {
		return theProject.getMainProgram().getTableManager().isFieldbusSupported();
	}

	@Override
	public boolean isMBxAnalogInput(String markedIO) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().isMBxAnalogInput(markedIO);
	}

	@Override
	public boolean isLinkModuleIO(String ioString) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().isLinkModuleIO(ioString);
	}

	@Override
	public List<String> getTotalIOsForGUIList() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getTotalIOsForCrossReferencing();
	}

	@Override
	public boolean areAllImmutableIOsUsedInProject() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().areAllImmutableIOsUsedInProject();
	}

	@Override
	public Map<String, Byte> getAllImmutableIOsNotUsedInProject() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getAllImmutableIOsNotUsedInProject();
	}

	@Override
	public boolean isProjectImmutable() {
		return ProjectSettings.getInstance().isProjectImmutable();
	}

	@Override
	public boolean isIOImmutable(String ioName) {
		return ProjectSettings.getInstance().isIOImmutable(ioName);
	}

	@Override
	public boolean containsSpeedMonitorModule() {
		return ModuleFilters.anyMatch3(theProject.getMainProgram().getTableManager().getRightHandSideModules(),
				ModuleFilters.isGenericModule);
	}

	/**
	 * Applies an imported immutable setup inside one bracket: the translations are stored, the
	 * immutable IOs are marked as used, and existing blocks are updated for test pulses. The size
	 * check comes after these changes, unlike in updateSymbolicDataAndLabelList, so an oversized
	 * list has to be reverted with undo and returns false without postprocessing.
	 */
	@Override
	public boolean completeImmutableImport(HardwareModule[] immutableModules, String programName, List<IAssignment> immutableAssignmentList,
			List<String> errorLanguageEquipIds){
		if(!theProject.performPreprocessing()) {
			return false;
		}
		theProject.getMainProgram().getTableManager().storeImportAssignmentListHardwareLocationDescTranslations(immutableModules, programName);
		theProject.getMainProgram().getTableManager().setImmutableIOsUsedInProject(immutableModules);
		theProject.getMainProgram().getBlockInterface().updateImmutableIosWithTestpulsesOnExistingBlocks();

		int maxOrdinalSpace = theProject.getMainProgram().getTableManager().getHardwareModuleManager().getMaximumAssignmentListSize();
		if(maxOrdinalSpace > 0 && getAssignmentListSize(immutableAssignmentList) > maxOrdinalSpace) {
			theProject.undo();
			return false;
		}
		theProject.getMainProgram().getTableManager().updateSymbolicDataAndLabelList(immutableAssignmentList);
		// A null list skips the language removal. The undo/redo tables are then reset after the
		// import and before postprocessing.
		if(errorLanguageEquipIds != null) {
			theProject.getLanguageInterface().removeListOfProjectLanguages(errorLanguageEquipIds);
		}
		theProject.resetUndoRedoTables();
		if(!theProject.performPostprocessing(true, true)) {
			return false;
		}
		return true;
	}

	@Override
	public ExpandableModule getBaseModuleForThisTableVersion(){
		return theProject.getMainProgram().getTableManager().getBaseModuleForThisTableVersion();  
	}
	
	/**
	 * Scans the base module's expansion list for SpeedMonitorModule entries with the given
	 * physical name and returns the version string of the highest version above 1. If none is
	 * above 1, it returns "v1.0". For example, versions 1, 3 and 2 give the version-3 module's
	 * string. Because the test is strict, the first of several equal highest versions wins.
	 */
	@Override
	public String getCurrentSpeedMonitorVersionForUpgradeDowngrade(String physicalHardwareName) { 
		ModuleCount[] setup=getBaseModuleForThisTableVersion().getModuleExpansionList();

		String speedMonitorNameForType  = null;
		int tempSpeedMonitorVersion = 1;
		String currentSpeedMonitorVersion = "v1.0";
		for (ModuleCount moduleCount: setup) {
			HardwareModule2 module = (HardwareModule2) moduleCount.getHardwareModule();
			if(module instanceof SpeedMonitorModule ) {
				SpeedMonitorModule smm = (SpeedMonitorModule)module;
				if(smm.getPhysicalHardwareName().equals(physicalHardwareName)) { 
					if(smm.getVersion()>tempSpeedMonitorVersion) {
						tempSpeedMonitorVersion = smm.getVersion();
						currentSpeedMonitorVersion = smm.getVersionString();
					}
				}

			}
		}
		return currentSpeedMonitorVersion; 
	}

	@Override
	public boolean isSpeedMonitorHTLModule(byte componentID) { 
		return theProject.getMainProgram().getTableManager().isSpeedMonitorHTLModule(componentID);
	}

	/**
	 * Returns 0 when no module sits at the position, which makes an empty slot and a module
	 * without children look the same.
	 */
	@Override
	public int getNumberOfChildModulesForParent(ModulePosition position) {
		HardwareModule2 module = theProject.getMainProgram().getTableManager().getHardwareModuleManager().getHardwareModuleFromPosition(position);
		if(module != null) {
			return module.getNumberOfChildModules();
		}
		return 0;
	}

	@Override
	public boolean containsInterfaceModule() {
		return ModuleFilters.anyMatch3(theProject.getMainProgram().getTableManager().getLeftHandSideModules(), ModuleFilters.isFieldbusModule);
	}

	@Override
	public boolean containsMiniCommunicationModule() {
		return ModuleFilters.anyMatch3(theProject.getMainProgram().getTableManager().getFieldbusCommsModules(), ModuleFilters.isDigitalModule);
	}

	@Override
	public boolean containsMiniCommunicationModuleMMC1P_ETH() {
		return ModuleFilters.anyMatch3(theProject.getMainProgram().getTableManager().getFieldbusCommsModules(), ModuleFilters.isSerialModule);
	}

	@Override
	public boolean containsMiniCommunicationModuleWithVirtualIOs() {
		return ModuleFilters.anyMatch3(theProject.getMainProgram().getTableManager().getFieldbusCommsModules(), ModuleFilters.isEthernetModule);
	}

	@Override
	public boolean containsMiniCommunicationModuleMMC2P_RS232() {
		return ModuleFilters.anyMatch3(theProject.getMainProgram().getTableManager().getFieldbusCommsModules(), ModuleFilters.isIoModule);
	}

	@Override
	public int getOutputTypeForChildModule(String ioString) {
		return theProject.getMainProgram().getTableManager().getOutputTypeForChildModule(ioString);
	}

	@Override
	public List<String> getTestPulsesForAllInterfaceModules() {
		return theProject.getMainProgram().getTableManager().getTestPulsesForAllInterfaceModules();
	}

	@Override
	public List<String> getListOfDecentralisedInputsUsedAsResetsOrDeactivation() {
		return theProject.getMainProgram().getTableManager().getListOfDecentralisedInputsUsedAsResetsOrDeactivation();
	}

	@Override
	public boolean isInterfaceModulePowerSupplyOutput(String ioName) {
		return theProject.getMainProgram().getTableManager().isInterfaceModulePowerSupplyOutput(ioName);
	}

	@Override
	public boolean isExtendedFieldbusInput(String ioName) {
		return theProject.getMainProgram().getTableManager().isExtendedFieldbusInput(ioName);
	}

	@Override
	public boolean isExtendedFieldbusOutput(String ioName) {
		return theProject.getMainProgram().getTableManager().isExtendedFieldbusOutput(ioName);
	}

	/**
	 * Setting 24 on a base family that is not mBX first removes the extended fieldbus IOs. If that
	 * removal fails, the count is left as it was, postprocessing still runs, and false is
	 * returned.
	 */
	@Override
	public boolean setNumberOfFieldbusIOs(int newValue) {
		if(!theProject.performPreprocessing()) {
			return false;
		}
		boolean result = true;
		ProgramTableManager tableManager = theProject.getMainProgram().getTableManager();
		// The family check goes through the global MiddlewareHolder instead of theProject.
		if(newValue == 24 && !MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().is_mBXBaseModuleFamily()) {
			result = tableManager.removeExtendedFieldbusIOs();
		}
		if(result)
			tableManager.setNumberOfFieldbusIOs(newValue);
		if(!theProject.performPostprocessing(true, true)) {
			return false;
		}
		return result;
	}

	@Override
	public int getNumberOfFieldbusIOs() {
		return theProject.getMainProgram().getTableManager().getNumberOfFieldbusIOs();
	}

	@Override
	public boolean areAnyDecentralisedOutputsUsedAsTestPulse() {
		return theProject.getMainProgram().getTableManager().areAnyDecentralisedOutputsUsedAsTestPulse();
	}

	@Override
	public List<BlockXYPage> getExtendedFieldbusIOsToRemove() {
		return theProject.getMainProgram().getTableManager().getExtendedFieldbusIOsToRemove();
	}

	@Override
	public boolean isOutputDiverseRelay(String ioName) {
		return theProject.getMainProgram().getTableManager().isOutputDiverseRelay(ioName);
	}

	@Override
	public String[] getFeaturesAffectedByRemove(ModulePosition slotNumber,	byte child) {
		return theProject.getMainProgram().getTableManager().getFeaturesAffectedByRemove(slotNumber, child);
	}

	@Override
	public boolean containsMiniCommunicationModuleWithoutVirtualIOs() {
		return ModuleFilters.anyMatch3(theProject.getMainProgram().getTableManager().getFieldbusCommsModules(), ModuleFilters.isExtendedIoModule);
	}

	@Override
	public int getVersionFromPosition(ModulePosition position) {
		return theProject.getMainProgram().getTableManager().getVersionFromPosition(position);
	}

	@Override
	public int getVersionForLinkStatusBlock(StatusBlockLink statusLinkBlock) {
		return theProject.getMainProgram().getTableManager().getVersionForLinkStatusBlock(statusLinkBlock);
	}

	@Override
	public List<String> getAvailableLinkModulesSupporting1000mCableForStatus() {
		return theProject.getMainProgram().getTableManager().getAvailableLinkModulesSupporting1000mCableForStatus();
	}

	/**
	 * Matches the IO part against T, one digit, M2, one digit, and the whole string must match.
	 * For example, "T1M20" matches, while "T12M2" does not.
	 */
	@Override
	public boolean inputNameIsConfigurableTestPulse(String ioString) {
		String peripheralEquipmentId = theProject.getMainProgram().getTableManager().getHardwareModuleManager().getIOPartFromIOName(ioString);
		return peripheralEquipmentId.matches("T\\dM2\\d");
	}

	/**
	 * childNumber is used directly as a zero-based index, whereas the child setters above subtract
	 * 1. An empty string is returned when either the parent or the child is missing.
	 */
	@Override
	public String getChildEquipmentId(ModulePosition position, byte childNumber) {
		String equipmentId = "";
		HardwareModule2 hwModule = getHardwareModuleFromPosition(position);
		if( hwModule != null) {
			HardwareModuleBase child = hwModule.getChildModuleAtPos(childNumber);
			if(child != null)
				equipmentId = child.getEquipmentId();
		}
		return equipmentId;
	}
	@Override
	public boolean isFeatureSupported(FeatureId feature) {
		return theProject.getMainProgram().getTableManager().isFeatureSupported(feature);
	}

	@Override
	public boolean isHardwareAndModuleVersionSupported(String hardwareName, String moduleVersion) {
		return theProject.getMainProgram().getTableManager().isHardwareAndModuleVersionSupported(hardwareName, moduleVersion);
	}

	@Override
	public List<String> getTotalIOsForCrossReferencing(boolean convertInputOutputLineWithEquipId) {
		return theProject.getMainProgram().getTableManager().getTotalIOsForCrossReferencing();
	}

	@Override
	public List<String> getTotalIOsForCrossReferencing(String equipmentId, boolean convertInputOutputLineWithEquipId){
		return theProject.getMainProgram().getTableManager().getTotalIOsForCrossReferencing(equipmentId,convertInputOutputLineWithEquipId);
	}

	/**
	 * Builds the base module with ID 0 at BASE_MODULE_0 and takes a fresh table for its version
	 * from TableRegistry. The module is bound to that table's hardware manager, which then inserts
	 * it, and the resulting table becomes the main program's. MM0_2P_BASE_TYPE also receives the
	 * initial password. The current program ID is then set to the equipment ID.
	 */
	@Override
	public boolean addBaseModule(int hardwareModuleVersion, String equipmentId, String locationDescription,
			String initalpassword) {
		if(!theProject.performPreprocessing()) {
			return false;
		}
		HardwareConfigManager hardwareModuleManager = theProject.getMainProgram().getTableManager().getHardwareModuleManager();
		HardwareModuleFactory factory = new HardwareModuleFactory();
		ExpandableModule baseModule = (ExpandableModule) factory.getHardwareModuleFromIDAndVersion(hardwareModuleManager, (byte) 0, hardwareModuleVersion,
				ModulePosition.BASE_MODULE_0);
		// The ID and description are set on the module with false before the insert, and they are
		// also passed again to addBaseModule below.
		baseModule.setEquipmentId(equipmentId, false);
		baseModule.setLocationDescription(locationDescription, false);

		// The registry table is chosen by the version reported by the newly built module, not by
		// the version currently installed in the project.
		ProgramTableManager newTableManager = TableRegistry.getTableForVersion(baseModule.getVersion(), true);
		baseModule.setHardwareModuleManager(newTableManager.getHardwareModuleManager());
		ProgramTableManager replacementTableManager;
		if (baseModule.getModuleType() == BaseModuleType.MM0_2P_BASE_TYPE) {
			replacementTableManager = newTableManager.getHardwareModuleManager().addBaseModule(baseModule, equipmentId, locationDescription, initalpassword);
		} else {
			replacementTableManager = newTableManager.getHardwareModuleManager().addBaseModule(baseModule, equipmentId, locationDescription);
		}
		
		theProject.getMainProgram().setTableManager(replacementTableManager);			
		theProject.setCurrentProgramID(equipmentId);			

		if(!theProject.performPostprocessing(true, true)) {
			return false;
		}						
		return true;
	}

	@Override
	public String getHardwareEquipmentIDFromIO(String ioValue) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getSymbolicAddressFromIO(ioValue);
	}

	@Override
	public String getDefaultAutoGeneratedHWEquipmentId(String equipmentId) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getDefaultAutoGeneratedHWEquipmentId(equipmentId);
	}

	@Override
	public boolean containsVirtualIOsFeature() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().containsVirtualIOsFeature();
	}

	@Override
	public boolean isIntegratedLinkModuleName(String equipId) {
		return theProject.getMainProgram().getTableManager().isIntegratedLinkModuleName(equipId);
	}

	@Override
	public boolean isIntegratedLinkModuleIOUsed(){
		return theProject.getMainProgram().getTableManager().isIntegratedLinkModuleIOUsed();
	}
	
	@Override
	public int getMaxHardwareEquipmentIDSize() {
		return theProject.getMainProgram().getTableManager().getMaxHardwareEquipmentIDSize();
	}

	@Override
	public SpeedMonitorBlock getParentForRotationInput(int subRotationIONumber, int cableLength) {
		return theProject.getMainProgram().getTableManager().getParentForRotationInput(subRotationIONumber, cableLength);
	}

	@Override
	public boolean containsMiniIntegratedLinkModule() {
		return theProject.getMainProgram().getTableManager().containsMiniIntegratedLinkModule();

	}

	@Override
	public int getMaxMacroTableSizeLimit() {
		return theProject.getMainProgram().getTableManager().getMacroTableSizeMaxLimit();
	}

	@Override
	public int getMacroTableSize() {
		return theProject.getMainProgram().getTableManager().getMacroTableSize();
	}

	@Override
	public HardwareModule2 getModuleAtCommsOrFieldbusSlot() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getModuleAtCommsOrFieldbusSlot();
	}

	@Override
	public boolean isMiniOr_mB0WithCommsAndFieldbus() {
		return theProject.getMainProgram().getTableManager().isMiniOr_mB0WithCommsAndFieldbus();
	}

	@Override
	public HardwareModule2 getHardwareModuleFromPosition(ModulePosition position) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleFromPosition(position);
	}

	@Override
	public HardwareModuleInfo getModuleFromIOString(String markedIO) {
		return theProject.getMainProgram().getTableManager().getModuleFromIOString(markedIO);
	}

	@Override
	public String getIOPartFromIOName(String ioString) {
		return theProject.getMainProgram().getTableManager().getIOPartFromIOName(ioString);
	}

	@Override
	public HardwareModuleInfo getHardwareModuleFromEquipmentId(String equipId) {
		return theProject.getMainProgram().getTableManager().getModuleFromEquipmentId(equipId);
	}

	@Override
	public byte getPositionByHardwareModuleName(String hwModuleName) {
		return theProject.getMainProgram().getTableManager().getPositionByHWModuleName(hwModuleName);
	}

	@Override
	public List<BlockXYPage> getBlocksAffectedByRemoveAll() {
		return theProject.getMainProgram().getTableManager().getBlocksAffectedByRemoveAll();
	}

	@Override
	public boolean is_mB0BaseModuleFamily() {
		return theProject.getMainProgram().getTableManager().is_mB0BaseModuleFamily();
	}

	@Override
	public boolean is_mBXBaseModuleFamily() {
		return theProject.getMainProgram().getTableManager().is_mBXBaseModuleFamily();
	}

	@Override
	public boolean supportsmB1OrDevicePrograms() {
		return theProject.getCurrentProgram().getTableManager().supportsmB1OrDevicePrograms();
	}

	@Override
	public boolean isMiniMultiBaseModuleFamily() {
		return theProject.getMainProgram().getTableManager().isMiniMultiBaseModuleFamily();
	}

	@Override
	public boolean isEthernetBaseModuleFamily() {
		return theProject.getMainProgram().getTableManager().isEthernetBaseModuleFamily();
	}

	@Override
	public List<String> getReconfigurableIOsForBaseModule() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getReconfigurableIOsForBaseModule();
	}

	@Override
	public boolean isSECModuleInput(String markedIO) {
		return theProject.getMainProgram().getTableManager().isSECModuleInput(markedIO);
	}

	@Override
	public boolean isSECModuleOutput(String markedIO) {
		return theProject.getMainProgram().getTableManager().isSECModuleOutput(markedIO);
	}

	@Override
	public List<SecChildModule> getSECDummyModules() {
		return theProject.getMainProgram().getTableManager().getSECDummyModules();
	}

	@Override
	public List<SecChildModule> getSECModulesWithoutStatus() {
		return theProject.getMainProgram().getTableManager().getSECModulesWithoutStatus();
	}

	@Override
	public List<String> getAllInputsInProject() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getAllInputsInProject();
	}

	@Override
	public List<String> getAllOutputsInProject() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getAllOutputsInProject();

	}

	@Override
	public List<String> getAvailableSECModulesForStatus(String equipId) {
		return theProject.getMainProgram().getTableManager().getAvailableSECModulesForStatus(equipId);
	}

	@Override
	public int getNumMBXRHSMotionMonitoringExpModules() {
		return theProject.getMainProgram().getTableManager().getNumMBXRHSMotionMonitoringExpModules();
	}

	@Override
	public List<AbstractMotionMonitoringModule> getMBXRHSMotionMonitoringExpModules() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getMBXRHSMotionMonitoringModules();
	}

	@Override
	public List<String> getAvailableMotionMonitoringModulesEquipmentIds() {
		return theProject.getMainProgram().getTableManager().getAvailableMotionMonitoringModulesEquipmentIds();
	}

	@Override
	public List<Byte> getAvailableAxisListFromMotionModuleEquipId(String motionModuleEquipId) {
		return theProject.getMainProgram().getTableManager().getAvailableAxisListFromMotionModuleEquipId(motionModuleEquipId);
	}

	@Override
	public List<Byte> getAvailableAxisListFromMotionModulePosition(byte motionModulePosition) {
		return theProject.getMainProgram().getTableManager().getAvailableAxisListFromMotionModulePosition(motionModulePosition);
	}

	@Override
	public boolean areAllMBXMotionMonitorSensorTypesSupported(byte hardwarePosition) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().areAllMBXMotionMonitorSensorTypesSupportedForHardwareAtPosition(hardwarePosition);
	}

	@Override
	public SensorMonitorType getDefaultSensorTypeForHardwareAtPosition(byte hardwarePosition) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getDefaultSensorTypeForHardwareAtPosition(hardwarePosition);
	}

	@Override
	public SensorTypeCode getDefaultSensorTypeForThisHardware() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getDefaultSensorTypeForThisHardware();
	}

	@Override
	public boolean areUserDefinedUnitsSupportedForHardwareAtPosition(byte hardwarePosition) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().areUserDefinedUnitsSupportedForHardwareAtPosition(hardwarePosition);
	}

	@Override
	public boolean areUserDefinedUnitsSupported() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().areUserDefinedUnitsSupported();
	}

	@Override
	public boolean is_mB1BaseModuleFamily() {
		return theProject.getMainProgram().getTableManager().is_mB1BaseModuleFamily();
	}

	@Override
	public boolean isDeviceProgramNameUnique(String programName) {
		return theProject.getMainProgram().getTableManager().isDeviceProgramNameUnique(programName);
	}

	@Override
	public ArrayList<String> getHWModulesEquipmentIdList() {
		return theProject.getMainProgram().getTableManager().getHWModulesEquipmentIdList();
	}

	@Override
	public ArrayList<String> getAllDeviceProgramNames() {
		return theProject.getMainProgram().getTableManager().getAllDeviceProgramNames();
	}

	@Override
	public boolean isRLOStandard(String standardRLOString) {
		return theProject.getMainProgram().getTableManager().isRLOStandard(standardRLOString);
	}

	@Override
	public boolean isDeviceProgram() {
		return theProject.getCurrentProgram().getTableManager().isDeviceProgram();
	}

	@Override
	public boolean isPVISOnBaseModuleVersionSupported() {
		return theProject.getMainProgram().getTableManager().isPVISOnBaseModuleVersionSupported();
	}

	/**
	 * Counts the MBX standard output modules through the table manager.
	 */
	@Override
	public int getNumSTBusModules() {
		return theProject.getMainProgram().getTableManager().getNumberOfMBXStandardOutputModules();
	}

	@Override
	public int getMaxNumberOfRHSModulesAllowed() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getMaxNumberOfRHSModulesAllowed();
	}

	@Override
	public int getMaxNumberOfPITReadersAllowed() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getMaxNumberOfPITReadersAllowed();
	}

	@Override
	public int getMaxNumberOfPITTouchAllowed() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getMaxNumberOfPITTouchAllowed();
	}

	/**
	 * Bitwise complement: 0 becomes -1 and 1 becomes -2. Applying it twice gives back the original
	 * value, so the same call converts in either direction.
	 */
	@Override
	public byte convertLHSIndex(byte lhsIndex) {
		return (byte)(~lhsIndex);
	}

	@Override
	public int getNumRHSPhysicalHardwareAdressingSlots() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getNumRHSPhysicalHardwareAdressingSlots();
	}

	@Override
	public int getUIIndexForStandardRHSModule(String equipmentId) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getUIIndexForMBXStandardOutputModule(equipmentId);
	}

	@Override
	public int getPositionOfLastMBXStandardRHSModule() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getPositionOfLastMBXStandardOutputModule();
	}

	@Override
	public boolean isMBXOutputModule(String ioName) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().isMBXStandardOutputModule(ioName);
	}

	@Override
	public int getNumberOfRelayOutputModules() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getNumberOfRelayOutputModules();
	}

	@Override
	public int getNumMBXRelayOutput_4DI4DORModules() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getNumMBXRelayOutput_4DI4DORModules();
	}

	@Override
	public int getNumMBXRelayOutput_4DI4DORDModules() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getNumMBXRelayOutput_4DI4DORDModules();
	}

	@Override
	public int getNumberOfFailSafeRHSModules() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getNumberOfFailSafeRHSModules();
	}

	@Override
	public boolean doAnyFSRHSModulesExistAfterIndex(int afterIndex) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().doAnyFSRHSModulesExistAfterIndex(afterIndex);
	}

	@Override
	public boolean isMBXStandardRHSModuleAtPosition(int position) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().isMBXStandardRHSModuleAtPosition(position);
	}

	@Override
	public boolean areLeftHandModulesSupported() {
		return theProject.getMainProgram().getTableManager().areLeftHandSideModulesSupported(); 
	}
	
	@Override
	public boolean validateHighCurrentModuleCombination(){
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().validateHighCurrentModuleCombinations();
	}
	
	@Override
	public boolean containsMBXSTBusModules() {
		return ModuleFilters.anyMatch3(theProject.getMainProgram().getTableManager().getRightHandSideModules(), ModuleFilters.isMonitorModule);
	}

	/**
	 * Asks the hardware manager which position the next module of the given category would take.
	 */
	@Override
	public ModulePosition getNextPositionForModule(ModuleCategory moduleCategory) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getNextPositionForModule(moduleCategory);
	}

	@Override
	public int getPositionOfLastMBXStandardOutputModule() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getPositionOfLastMBXStandardOutputModule();
	}

	@Override
	public int getPositionOfLastFSRHSModule() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getPositionOfLastFSRHSModule();
	}

	@Override
	public boolean ismXpBaseModuleFamily() {
		return theProject.getMainProgram().getTableManager().ismXpBaseModuleFamily();
	}

	@Override
	public boolean isSafetyNetInput(String markedIO) {
		return theProject.getMainProgram().getTableManager().isSafetyNetInput(markedIO);

	}

	@Override
	public boolean isSafetyNetOutput(String markedIO) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().isSafetyNetOutput(markedIO);
	}

	@Override
	public List<String> getSafetyNetInputs(){
		// Returns a new empty list when no safety-net device exists. Otherwise the device is cast
		// to SafetyNetModule and its input list is returned.
		HardwareModule2 safetyNetModule = theProject.getMainProgram().getTableManager().getHardwareModuleManager().getSafetyNetDevice();
		if(safetyNetModule == null){
			return Lists.newArrayList();
		}
		return ((SafetyNetModule)safetyNetModule).getSafetyNetInputList();
	}

	@Override
	public List<String> getSafetyNetOutputs(){
		// Same lookup as getSafetyNetInputs, but returns the device's output list instead.
		HardwareModule2 safetyNetModule = theProject.getMainProgram().getTableManager().getHardwareModuleManager().getSafetyNetDevice();
		if(safetyNetModule == null){
			return Lists.newArrayList();
		}
		return ((SafetyNetModule)safetyNetModule).getSafetyNetOutputList();
	}

	@Override
	public ExpandableModule getBaseModule() {
		return theProject.getMainProgram().getTableManager().getBaseModule();
	}

	@Override
	public int getNumAnalogModules() {
		return theProject.getMainProgram().getTableManager().getNumAnalogModules();
	}

	@Override
	public boolean isDualPoleExpansionModuleInput(String ioString) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().isDualPoleModuleInput(ioString);
	}

	@Override
	public List<String> getUnusedDualPoleInputs(){
		return theProject.getCurrentProgram().getTableManager().getUnusedDualPoleModuleInputs();
	}

	@Override
	public boolean isPITModeReaderBlockName(String value) {
		return theProject.getMainProgram().getTableManager().isPITModeReaderBlockName(value); 
	}

	@Override
	public boolean isPITModeTouchBlockName(String strValue) {
		return theProject.getMainProgram().getTableManager().isPITModeTouchBlockName(strValue);
	}

	@Override
	public List<String> getUsedPITModeIPAddresses() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getUsedPITModeIPAddresses();
	}

	@Override
	public List<HardwareModule2> getPitModeConnectedDevices(){
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getPitModeConnectedDevices();
	}

	@Override
	public HardwareModule2 getPitModeModuleAtPosition(int position) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getPitModeModuleAtPosition(position);
	}


	@Override
	public boolean doesModuleSupportMotionMonitoringAdvancedConfiguration(byte uiIndex) {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().doesModuleSupportMotionMonitoringAdvancedConfiguration(uiIndex);
	}

	@Override
	public List<HardwareModule2> getModulesWithIPAddress() {
		return theProject.getMainProgram().getTableManager().getHardwareModuleManager().getModulesWithIPAddress();
	}

	@Override
	public boolean isMBXBaseModuleFamily() {
		return theProject.getMainProgram().getTableManager().isMBXBaseModuleFamily();
	}
	
}
