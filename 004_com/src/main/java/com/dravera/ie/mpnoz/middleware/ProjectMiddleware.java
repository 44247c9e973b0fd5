/*
 * Acts as the program-level facade of a safety project: it wraps one ProgramTableManager and hands
 * out four adapters, all created with the project manager and this object. Limit, checksum and
 * hardware questions are passed on to the current table manager. A GUI view is cached, and it is
 * rebuilt by writing the table to a byte stream and reading it back. State flags for the user
 * interface are recomputed in two steps: resetState first sets every flag to its default, then
 * refreshState raises the flags that the current hardware and blocks justify. exportAsShellProg
 * turns the current workspace diagram into a text program of block calls in four sections: input,
 * copy modules, sorted middle blocks and output.
 */
package com.dravera.ie.mpnoz.middleware;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.dravera.ie.common.states.IPilzStateManager;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.BlocksAndConnectionsExportManager;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.BaseBlockData;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connection;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ConnectionType;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.CopyModuleType;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.EventCounterBlock;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MPNOZBlocksAndConnections;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MiddleLogicBlockType;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.ResetBlock;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.simulation.Simulator;
import com.dravera.ie.mpnoz.middleware.blocks2.ControllerHolder;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.GearingDeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.blocks.AbstractTimeBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.ContactState;
import com.dravera.ie.mpnoz.blocks.LabelInfo;
import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.blocks.ContactType;
import com.dravera.ie.mpnoz.blocks.CounterBlock;
import com.dravera.ie.mpnoz.blocks.CounterMode;
import com.dravera.ie.mpnoz.blocks.DelayTimerBlock;
import com.dravera.ie.mpnoz.blocks.DelayType;
import com.dravera.ie.mpnoz.blocks.DeviceProgramMotionBlocks;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.GenericInitBlock;
import com.dravera.ie.mpnoz.blocks.RLoBlock;
import com.dravera.ie.mpnoz.blocks.NegatableLogicBlock;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.blocks.ResetBlock2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SemiconductorOutputBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.TriggerType;
import com.dravera.ie.mpnoz.hardware.module.AnalogInputEF4AIModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarker2;
import com.dravera.ie.mpnoz.hardware.module.MotionMonitoringCapable;
import com.dravera.ie.mpnoz.hardware.module.PitModeTouchModule;
import com.dravera.ie.mpnoz.hardware.module.ReusableInputProvider;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Controls the internal project structure for the GUI of an MPNOZ project.
 */
public class ProjectMiddleware extends MiddleStubHolder implements ProgramInterface, StateInterface {
	
	/**
	 * Text written in place of an unconnected input when exportAsShellProg builds call arguments,
	 * so every expected argument slot still holds a value.
	 */
	private static final String FALSE_VALUE = "false";
	/**
	 * Per-instance logger. exportAsShellProg also uses it, with the FATAL and EXPORT_AS_SHELL
	 * markers, for failure and trace output.
	 */
	final Logger logger = LoggerFactory.getLogger(ProjectMiddleware.class);
	/**
	 * Table Manager containing all of the blocks and modules etc.
	 */
	protected ProgramTableManager _tableManager;

	/**
	 * Structure for storing the actual project
	 */
	ProjectManager _projectStub;
	/**
	 * Associated GUI interface
	 */
	ProjectBlockEditor _blockInterface;
	/**
	 * The three adapters below and _blockInterface are created once, in the constructor, and are
	 * returned as they are by the matching getters.
	 */
	TestPulseAdapter _clockInterface;
	ProgramPageAdapter _pageInterface;
	ProgramInfoAdapter _programInfoInterface;

	/**
	 * Loaded once, when the class is initialised. getGuiTable shows it on the project when
	 * building a GUI table from the current table manager fails.
	 */
	private static String createGuiTableFailedMessage = MPNOZResourceManager.instance().getResourceString(
			"Create_GUI_Table_Failed");

	/** Shadow table with GUI-specific data */
	private ProgramView _guiTable;
	
	/** The watch variable or locals list for GUI diagnostics */
	private WatchListManager watchListManager = new WatchListManager();
	
	/**
	 * Simulator attached to this program
	 */
	private Simulator simulator;
	
	/**
	 * Factory that returns the new middleware typed only as its ProgramInterface.
	 */
	public static ProgramInterface create(ProjectManager projectManager, ProgramTableManager tableManager) {
		return new ProjectMiddleware(projectManager, tableManager);
	}
	
	/**
	 * The superclass receives the project manager's _lnkMiddle. The adapters are built last, after
	 * _projectStub and _tableManager are assigned, and each gets this object as its middleware.
	 */
	public ProjectMiddleware(ProjectManager projectManager, ProgramTableManager tableManager) {
		super(projectManager._lnkMiddle);
		_projectStub = projectManager;
		_tableManager = tableManager;
		_blockInterface = new ProjectBlockEditor(projectManager, this);
		_clockInterface = new TestPulseAdapter(projectManager, this);
		_pageInterface = new ProgramPageAdapter(projectManager, this);
		_programInfoInterface = new ProgramInfoAdapter(projectManager, this);
	}

	
	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#getBlockInterface()
	 */
	@Override
	public LogicProgramManager getBlockInterface() {
		return _blockInterface;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#getClockInterface()
	 */
	@Override
	public TestPulseManager getClockInterface() {
		return _clockInterface;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#getPageInterface()
	 */
	@Override
	public PageInterface getPageInterface() {
		return _pageInterface;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#getProgramInfoInterface()
	 */
	@Override
	public ProgramInfoInterface getProgramInfoInterface() {
		return _programInfoInterface;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#getTotalSafeUserProgramByteStreamLength()
	 */
	@Override
	public int getTotalSafeUserProgramByteStreamLength() {
		// This and the following limit, flag and checksum getters read the current _tableManager
		// on every call, so they follow any replacement made by setTableManager.
		return _tableManager.getTotalSafeUserProgramByteStreamLength();
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#isWorkspaceEmpty()
	 */
	@Override
	public boolean isWorkspaceEmpty() {
		return _tableManager.isWorkspaceEmpty();
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#getMaxSafeUserProgramSize()
	 */
	@Override
	public int getMaxSafeUserProgramSize() {
		return _tableManager.getMaxSafeUserProgramSize();
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#getMaxNumOfFSFlags()
	 */
	@Override
	public int getMaxNumOfFSFlags() {
		return _tableManager.getMaxNumOfFSFlags();
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#getMaxNumOfSTFlags()
	 */
	@Override
	public int getMaxNumOfSTFlags() {
		return _tableManager.getMaxNumOfSTFlags();
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#getMaxNumOfNumericFlags()
	 */
	@Override
	public int getMaxNumOfNumericFlags() {
		return _tableManager.getMaxNumOfNumericFlags();
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#getMaxStatusModules()
	 */
	@Override
	public int getMaxStatusModules() {
		return _tableManager.getMaxStatusModules();
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#getLevel3DataCRC()
	 */
	@Override
	public int getLevel3DataCRC() {
		return _tableManager.getLevel3DataCRC();
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#getSafeCRCIncludingLevel3()
	 */
	@Override
	public int getSafeCRCIncludingLevel3() {
		return _tableManager.getSafeCRCIncludingLevel3();
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#getSafeCRCExcludingLevel3()
	 */
	@Override
	public int getSafeCRCExcludingLevel3() {
		return _tableManager.getSafeCRCExcludingLevel3();
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#isMaxNumberOfFlagsSupported()
	 */
	@Override
	public boolean isMaxNumberOfFlagsSupported() {
		return _tableManager.isMaxNumberOfFlagsSupported();
	}
	

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#getTableManager()
	 */
	@Override
	public ProgramTableManager getTableManager() {
		return _tableManager;
	}
	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#setTableManager(ProgramTableManager)
	 */
	@Override
	public void setTableManager(ProgramTableManager tableManager) {
		// Replaces the source table only. A cached _guiTable is kept until getGuiTable(true)
		// rebuilds it.
		_tableManager = tableManager;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.middleware.ProgramInterface#getGuiTable(boolean)
	 */
	@Override
	public ProgramView getGuiTable(boolean forceRebuild) {
		// Lazy path. The first call with false finds no cache and recurses once with true to build
		// it. Later calls with false return the cached view, even if the table manager has changed
		// since.
		if (!forceRebuild) {
			if (null == this._guiTable) {
				this._guiTable = getGuiTable(true);
			}
			return _guiTable;
		} else {
			// Forced path. The view is always rebuilt from the current table manager, and the old
			// cache is overwritten before the result is checked.
			_guiTable = buildGuiTable(getTableManager());
			if (false && logger.isDebugEnabled()) {
			}
			// On failure the project shows the failure message, and the table's total byte stream
			// is dumped to the error log under the FATAL marker. The program then switches to the
			// active table manager instance and builds once more. That second result is stored and
			// returned as it is, without the valid, controller and powerflow steps.
			if (_guiTable == null) {
				_lnkMiddle.getProject().setMessage(createGuiTableFailedMessage);
				if(getTableManager() != null){
					byte[] totalByteStream = getTableManager().getTotalByteStream(true);
					
					String debugMessage = ByteStreamUtils.formatByteStream("DEBUG Total BS ", totalByteStream, totalByteStream.length, false);
				    logger.error(MarkerFactory.getMarker("FATAL"), debugMessage);					
				}
				setTableManager(ProgramTableManager.getActiveInstance());
				_guiTable = buildGuiTable(getTableManager());
			} else {
				((ProgramTableManager) _guiTable).setValid(true);
				ControllerHolder.setController(_guiTable);
				// The byte array of all IO bytes is generated only while project powerflow is
				// running. Otherwise it is left for later.
				if(PowerflowManager.instance().isProjectPowerflowRunning()){
					//prepare inputs and outputs for powerflow
					((ProgramTableManager) _guiTable).generateByteArrayOfAllIOBytes();
				}
			}
			return _guiTable;
		}

	}
	
	/**
	 * Builds an independent GUI copy. The source table is serialised with
	 * getTotalByteStream(false) and parsed back by ByteStreamUtils.readProject, so changes to the
	 * copy do not reach sourceTable. A null parse result is returned at once. Otherwise non-table
	 * blocks are added and the result of toGUITable is used. For device programs the block manager
	 * then gets translation keys for the language tag of the active diagnostics project.
	 */
	public static ProgramTableManager buildGuiTable(ProgramTableManager sourceTable) {
		ProgramTableManager guiTable = ByteStreamUtils.readProject(sourceTable
				.getTotalByteStream(false));

		if (guiTable == null) {
			return null;
		}
		guiTable.addNonTableBlocks();
		ProgramTableManager guiTableTemp = guiTable.toGUITable();
		
		if(guiTableTemp.isDeviceProgram()){
			String activeProjectLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();		
			LanguageDataManager.getInstance().populateDeviceProgramDataWithTranslationKeys(guiTableTemp.getBlockManager(), activeProjectLanguageTag, false);
		}
		return guiTableTemp;
	}

	/**
	 * The middleware is its own StateInterface, so the state refresh reads this program's table
	 * manager.
	 */
	@Override
	public StateInterface getStateInterface() {
		return this;
	}
	@Override
	public void refreshState(IPilzStateManager pstate) {
		// If the main program's hardware is not set up, the method returns before anything is
		// reset. The state manager then keeps whatever flags it held before.
		if (!_projectStub.getMainProgram().getTableManager()
				.isHWSetUp()) {
			return;
		}
		// These two flags are set before resetState because resetState does not touch them. Every
		// other flag is cleared or defaulted first and then raised below.
		pstate.getState("DIAGNOSTIC_MODULE_ID_AVAILABLE").setState(getTableManager()
				.isDiagnosticModuleIDSupported());
		pstate.getState("BLOCKS_EXIST").setState(!_projectStub.isWorkspaceEmpty());
		// Without this reset, flags raised by an earlier refresh would stay set. Many branches
		// below only ever set true, so they depend on this call having set false first.
		resetState(pstate);
		// From here on, each flag shown in resetState is written only when its condition holds. A
		// flag whose condition is false keeps its reset value.
		pstate.getState("LABELS_EXIST").setState(_projectStub.doLabelBlocksExist());
		pstate.getState("IS_DEVICE_PROGRAM").setState(_projectStub.getCurrentProgram()
				.isDeviceProgram());
		if (getTableManager().isPVISSupported()) {
			pstate.getState("PVIS_ENABLED").setState(true);
		}
		if(_projectStub.areDiagnosticPointBlocksSupported()){
			pstate.getState("BLOCK_DIAGNOSTIC_POINT_SUPPORTED").setState(true);
		}
		// Macro detection checks only this program's table blocks. Feedback-loop detection runs
		// the contact predicate over every block of the project.
		if(BlockPredicates.anyMatch(getTableManager().getBlocks(), BlockPredicates.isClosedMacro)){
			pstate.getState("CONTAINS_MACROS").setState(true);
		}
		if(BlockPredicates.anyMatch(_projectStub.getAllBlocks(), BlockPredicates.isContact)){
			pstate.getState("CONTAINS_FEEDBACK_LOOPS").setState(true);
		}
		// A next free label ID of -1 means no label ID is left, so MAX_LABELS is raised.
		if(getTableManager().getNextFreeLabelID() == -1){
			pstate.getState("MAX_LABELS").setState(true);
		}
		// An empty list of unused diagnostic point IDs means all diagnostic point IDs are taken.
		if(getTableManager().getBlockManager().getListOfUnusedDiagnosticPointIds().size() == 0){
			pstate.getState("MAX_BLOCK_DIAGNOSTIC_POINT").setState(true);
		}
		if(_projectStub.areBlocksUsingIOs()){
			pstate.getState("BLOCKS_USING_IOS_EXIST").setState(true);
		}
		// The status limit uses the larger of the status and timer block counts. With a maximum of
		// 32, a count of 32 raises only MAX_STATUS_MODULES. A count of 33 also raises
		// BLOCKS_LIMIT_EXCEEDED.
		if(getTableManager().isModulesWithStatusLimitEnabled()){
			int larger = getTableManager().getBlockManager().getLargerOfStatusAndTimerCount();
			int trueMax = getTableManager().getMaxStatusModules();
			if(larger >= trueMax){
				pstate.getState("MAX_STATUS_MODULES").setState(true);
				if(larger > trueMax){
					pstate.getState("BLOCKS_LIMIT_EXCEEDED").setState(true);
				}
			}
		}
		// Input cascading blocks follow the same at-limit and over-limit pattern. Any over-limit
		// category sets the one shared BLOCKS_LIMIT_EXCEEDED flag.
		int numberalloc = getTableManager().getNumInputCascadingBlocks();
		int maxinput = getTableManager().getMaxInputCascadingBlocks();
		if(numberalloc >= maxinput){
			pstate.getState("MAX_INPUT_CASCADE_MODULES").setState(true);
			if(numberalloc > maxinput){
				pstate.getState("BLOCKS_LIMIT_EXCEEDED").setState(true);
			}
		}
		// The numberalloc variable is reused for each category. Only the maximum gets a new local
		// name.
		numberalloc = getTableManager().getNumOutputCascadingBlocks();
		int maxoutput = getTableManager().getMaxOutputCascadingBlocks();
		if(numberalloc >= maxoutput){
			pstate.getState("MAX_OUTPUT_CASCADE_MODULES").setState(true);
			if(numberalloc > maxoutput){
				pstate.getState("BLOCKS_LIMIT_EXCEEDED").setState(true);
			}
		}
		// resetState sets ROTATION_AVAILABLE to true, and it is cleared when a positive maximum is
		// reached or when the maximum is 0. With a maximum of 0 the else branch is taken even if
		// blocks exist, so BLOCKS_LIMIT_EXCEEDED is not raised for speed monitors in that case.
		numberalloc = getTableManager().getNumSpeedMonitorBlocks();
		int maxmodules = getTableManager().getMaxSpeedMonitorBlocks();
		if(numberalloc >= maxmodules && maxmodules > 0){
			pstate.getState("ROTATION_AVAILABLE").setState(false);
			if(numberalloc > maxmodules){
				pstate.getState("BLOCKS_LIMIT_EXCEEDED").setState(true);
			}
		}else if(maxmodules == 0){
			pstate.getState("ROTATION_AVAILABLE").setState(false);
		}
		pstate.getState("FLAG_LIMIT_ONLY_SUPPORTED").setState(getTableManager().isMaxNumberOfFlagsSupported());
		pstate.getState("INTERESTING_MODULE_WITH_STATUS").setState(_projectStub.areDiagnosticModuleIDsUsed());
		// SOURCE_BLOCK_PRESENT is true when at least one label ID carries user text.
		List<LabelInfo> SourceList = _blockInterface.getAllLabelIDsWithUserText();
		pstate.getState("SOURCE_BLOCK_PRESENT").setState(SourceList.size() != 0);
		// Connection modules count as supported if either link modules or interface modules are
		// supported.
		pstate.getState("CONNECTION_MODULE_SUPPORTED").setState(getTableManager().areLinkModulesSupported() || getTableManager().areInterfaceModulesSupported());
		// Both lists are queried with an empty string. Only when neither list has any available
		// module left are all connection modules considered configured.
		List links = getTableManager().getHardwareModuleManager().getAvailableLinkModulesForStatus("");
		List connects = getTableManager().getHardwareModuleManager().getAvailableInterfaceModulesForStatus("");
		if ((links.size() == 0) && (connects.size() == 0)) {
			pstate.getState("ALL_CONNECTION_MODULES_CONFIGURED").setState(true);
		}
		if (getTableManager().getHardwareModuleManager().hasSafetyNetModule()) {
			pstate.getState("ALL_SAFETYNET_MODULES_CONFIGURED").setState(true);
		}
		if (getTableManager().getBlockManager().getSafetyNetBlocks().size() > 0) {
			pstate.getState("ALL_SAFETY_NET_BLOCKS_USED").setState(true);
		}
		// CONTAINS_SAFETYNET_IOS needs a SafetyNet module in the hardware and at least one used
		// copy module SafetyNet input or output.
		if (getTableManager().getHardwareModuleManager().hasSafetyNetModule() 
				&& ( getTableManager().getBlockManager().getUsedCopyModuleBlockSafetyNetModuleInputs().size() > 0
						|| getTableManager().getBlockManager().getUsedCopyModuleBlockSafetyNetModuleOutputs().size() > 0 )) {
			pstate.getState("CONTAINS_SAFETYNET_IOS").setState(true);
		}
		// An empty list of analog modules available for analog blocks means every analog module is
		// already configured.
		if (getTableManager().getHardwareModuleManager().getAvailableAnalogModulesForAnalogBlocks().isEmpty()) {
			pstate.getState("ALL_ANALOG_MODULES_CONFIGURED").setState(true);
		}
		ProgramInterface program = _projectStub.getCurrentProgram();
		// The current program's hardware module is looked up by its equipment ID. Only an
		// AnalogInputEF4AIModule can raise the next flag, and only in a device program whose
		// unused analog input list is empty.
		HardwareModuleInfo mbxModuleInfo = _projectStub.getHardwareInterface().getHardwareModuleFromEquipmentId(program.getAssociatedHWModuleEquipmentID());
		if (mbxModuleInfo instanceof AnalogInputEF4AIModule) {
			List<String> unusedAnalogInputs = ((AnalogInputEF4AIModule) mbxModuleInfo).getUnusedAnalogInputs();
			if (program.isDeviceProgram() && (unusedAnalogInputs.size() == 0)) {
				pstate.getState("ALL_ANALOG_MBX_FUNCTION_BLOCKS_CONFIGURED").setState(true);
			}
		}
		// Two unused-input lists are queried with different flag arguments, and each gives has-one
		// and has-two tests. Most input blocks need one from the first list or one interface
		// input. Light curtains need two from the first list, or one interface input. Two-hand and
		// mode switch blocks use the second list. For example, one safety input and no interface
		// inputs enable ESTOP but not LIGTH_CURTAIN.
		List<String> safetyIns = _projectStub.getHardwareInterface().getUnusedSafetyInputs(true, true);
		boolean haveSafetyInputs = !safetyIns.isEmpty();
		boolean haveTwoSafetyInputs = safetyIns.size() >= 2;
		boolean haveMatInputs = !_projectStub.getHardwareInterface().getUnusedSafetyInputs(false, false).isEmpty();
		boolean haveTwoMatInputs = _projectStub.getHardwareInterface().getUnusedSafetyInputs(false, false).size() >= 2;
		boolean haveInterfaceInputs = false;
		boolean haveTwoInterfaceInputs = false;
		// The interface input list may be null. The two interface booleans then stay false, and
		// only the safety lists decide.
		if(_projectStub.getHardwareInterface().getUnusedInterfaceModuleInputs() != null){
			haveInterfaceInputs = !_projectStub.getHardwareInterface().getUnusedInterfaceModuleInputs().isEmpty();
			haveTwoInterfaceInputs = _projectStub.getHardwareInterface().getUnusedInterfaceModuleInputs().size() >= 2;
		}
		pstate.getState("ESTOP_INPUTS_AVAILABLE").setState(haveSafetyInputs || haveInterfaceInputs);
		pstate.getState("SAFETY_GATE_INPUTS_AVAILABLE").setState(haveSafetyInputs || haveInterfaceInputs);
		pstate.getState("LIGTH_CURTAIN_INPUTS_AVAILABLE").setState(haveTwoSafetyInputs || haveInterfaceInputs);
		// Two-hand needs two inputs from the second list or two interface inputs. Mode switch
		// needs one from the second list or two interface inputs.
		pstate.getState("TWO_HAND_INPUTS_AVAILABLE").setState(haveTwoMatInputs || haveTwoInterfaceInputs);
		pstate.getState("ENABLE_SWITCH_INPUTS_AVAILABLE").setState(haveSafetyInputs || haveInterfaceInputs);
		pstate.getState("MODE_SWITCH_INPUTS_AVAILABLE").setState(haveMatInputs || haveTwoInterfaceInputs);
		pstate.getState("USER_DEFINED_INPUTS_AVAILABLE").setState(haveSafetyInputs || haveInterfaceInputs);
		pstate.getState("SAFETY_MAT_INPUTS_AVAILABLE").setState(haveMatInputs);
		pstate.getState("WAIT_ON_LOCK_INPUTS_AVAILABLE").setState(haveSafetyInputs || haveInterfaceInputs);
		pstate.getState("FOOT_SWITCH_INPUTS_AVAILABLE").setState(haveSafetyInputs || haveInterfaceInputs);
		pstate.getState("TIP_SWITCH_INPUTS_AVAILABLE").setState(haveSafetyInputs || haveInterfaceInputs);
		pstate.getState("KEY_SWITCH_INPUTS_AVAILABLE").setState(haveSafetyInputs || haveInterfaceInputs);
		pstate.getState("LIMIT_SWITCH_INPUTS_AVAILABLE").setState(haveSafetyInputs || haveInterfaceInputs);
		// Authorisation blocks are offered whenever at least one pit mode reader module exists,
		// regardless of free inputs.
		pstate.getState("AUTHORISATION_BLOCKS_INPUTS_AVAILABLE").setState(!getTableManager().getHardwareModuleManager().getPitModeReaderModules().isEmpty());
		List<PitModeTouchModule> pitModeTouchModules = getTableManager().getHardwareModuleManager().getPitModeTouchModules();
		// Working areas are summed over all touch modules. Touch blocks need at least one touch
		// module, fewer than 10 areas in total, and a reader module. Modules with 4 and 5 areas
		// give 9 and pass. Modules with 4 and 6 areas give 10 and fail.
		int numberOfWorkingAreas = 0;
		for (PitModeTouchModule module : pitModeTouchModules) {
			numberOfWorkingAreas += module.getWorkingAreas().size();
		}
		pstate.getState("PITMODE_TOUCH_BLOCKS_INPUTS_AVAILABLE").setState((pitModeTouchModules.size() > 0) && numberOfWorkingAreas < 10 && !getTableManager().getHardwareModuleManager().getPitModeReaderModules().isEmpty());
		pstate.getState("PITMODE_FLEX_BLOCKS_INPUTS_AVAILABLE").setState(
				!getTableManager().getHardwareModuleManager().getPitModeReaderModules().isEmpty() &&
				(haveSafetyInputs || haveInterfaceInputs)
				);
		
		// The dual pole flag is written only when the press pulse feature is supported. It is true
		// only if an unused dual pole input belongs to this table's own hardware module, compared
		// by equipment ID. Without the feature the flag keeps its reset value false.
		if(getTableManager().isFeatureSupported(FeatureId.PRESS_PULSE_DETECTION_BLOCK_FEATURE)){
			final String associatedHWModuleEquipmentId = getTableManager().getAssociatedHWModule().getEquipmentId();
			boolean isDualPoleInputAvailable = _projectStub.getHardwareInterface().getUnusedDualPoleInputs().stream().anyMatch(ioName -> 
				associatedHWModuleEquipmentId.equals(_projectStub.getHardwareInterface().getHardwareEquipmentIDFromIO(ioName)));
			pstate.getState("DUAL_POLE_INPUTS_AVAILABLE").setState(isDualPoleInputAvailable);
		}
		// These integers are 0 or 1 and only record whether any output of that kind is unused. The
		// counts themselves are not kept.
		int numberofoutputs = _projectStub.getHardwareInterface().getUnusedSemiconductorOutputs().isEmpty() ? 0 : 1;
		int otherNumberofoutputs = _projectStub.getHardwareInterface().getUnusedBipolarOutputs().isEmpty() ? 0 : 1;
		int auxiliaryOutputs = _projectStub.getHardwareInterface().getUnusedAuxilaryOutputs().isEmpty() ? 0 : 1;
		boolean relayavailable = !_projectStub.getHardwareInterface().getUnusedRelayOutputs().isEmpty();			
		// Press valve outputs need the feature plus an unused semiconductor or bipolar output.
		// Relay outputs do not count.
		pstate.getState("PRESS_VALVE_OUTPUTS_AVAILABLE").setState(getTableManager().isFeatureSupported(FeatureId.PRESS_VALVE_BLOCK_FEATURE) && (numberofoutputs != 0 || otherNumberofoutputs != 0));
		// Auxiliary outputs count as semiconductor outputs only for a motion monitoring device
		// program with IOs, or for a program that is not a device program at all.
		pstate.getState("SEMICONDUCTOR_OUTPUTS_AVAILABLE")
				.setState(numberofoutputs != 0
				        ||(auxiliaryOutputs != 0 && (_projectStub.getCurrentProgram().isMotionMonitoringDeviceProgramWithIos()))
						||(auxiliaryOutputs != 0 && (!_projectStub.getCurrentProgram().isDeviceProgram()))
						||otherNumberofoutputs != 0);
		pstate.getState("RELAY_OUTPUTS_AVAILABLE").setState(relayavailable);

		// Diagnostic words count as existing when any block in the project matches the logic
		// predicate.
		pstate.getState("DIAG_WORDS_EXIST").setState(BlockPredicates.anyMatch(_projectStub.getAllBlocks(), BlockPredicates.isLogic));
		pstate.getState("DIAG_POINTS_EXIST").setState(BlockPredicates.anyMatch(_projectStub.getDiagnosticPointBlocksList(), BlockPredicates.isDiagnosticPoint));
		// Test pulses count as used if blocks use them or if any interface module has test pulses.
		boolean doesClockExistThroughBlocks = _projectStub.areTestPulsesUsed();
		boolean doesClockExistThroughsInterfaces = getTableManager().getTestPulsesForAllInterfaceModules().size() > 0;
		pstate.getState("TEST_PULSE_USED").setState(doesClockExistThroughBlocks || doesClockExistThroughsInterfaces);
		if(getTableManager().arePVISMutingBlocksSupported()){
			pstate.getState("PVIS_MUTING_BLOCKS_SUPPORTED").setState(true);
		}
		if(getTableManager().areRelayOutputBlocksSupported()){
			pstate.getState("RELAY_OUTPUT_BLOCKS_SUPPORTED").setState(true);
		}
		if(getTableManager().areSECStatusBlocksAvailable()){
			pstate.getState("SEC_STATUS_BLOCKS_SUPPORTED").setState(true);
		}
		// BMS blocks use the same at-limit and over-limit pattern as speed monitors. The variables
		// numberalloc and maxmodules keep these values until the scaling counts overwrite them.
		numberalloc = getTableManager().getNumBMSBlocks();
		maxmodules = getTableManager().getMaxBMSBlocks();
		if(numberalloc >= maxmodules && maxmodules > 0){
			pstate.getState("MAX_BURNER_BLOCKS_CONFIGURED").setState(true);
			if(numberalloc > maxmodules){
				pstate.getState("BLOCKS_LIMIT_EXCEEDED").setState(true);
			}
		}
		// Safe speed monitoring stays available while the block count is strictly below the
		// allowed maximum.
		if(hasAxisAvailableForSafeSpeedMonitoring()){
			pstate.getState("SAFE_SPEED_MONITORING_AVAILABLE").setState(true);
		}
		//Update the Motion Monitor states
		if(isMotionMonitoringSupportedForDeviceProgram()) {
			refreshDeviceProgramStates(pstate);
		}
		// numberalloc and maxmodules still hold the BMS counts here.
		if(numberalloc > maxmodules){
			pstate.getState("BLOCKS_LIMIT_EXCEEDED").setState(true);
		}

		numberalloc = getTableManager().getNumScalingBlocks();
		maxmodules = getTableManager().getMaxScalingBlocks();
		if(numberalloc >= maxmodules && maxmodules > 0){
			pstate.getState("MAX_SCALING_BLOCKS_CONFIGURED").setState(true);
			if(numberalloc > maxmodules){
				pstate.getState("BLOCKS_LIMIT_EXCEEDED").setState(true);
			}
		}

		if(containsProgramConnectorBlocks()) {
			pstate.getState("CONTAINS_PROGRAM_CONNECTORS").setState(true);
		}
		// NETWORK_PROJECT is taken from the SafetyNet interface only when the feature is
		// supported. Otherwise it keeps its reset value false.
		if (getTableManager().isFeatureSupported(FeatureId.FS_USER_PROGRAM_SAFETYNET_FEATURE)) {
			pstate.getState("SAFETYNET_MODULE_SUPPORTED").setState(true);
			pstate.getState("NETWORK_PROJECT").setState(_projectStub.getSafetyNetInterface().isNetworkProject());
		}
		// If no OPC elements are available, all OPC values count as configured.
		if (!getTableManager().areOPCElementsAvailable()) {
			pstate.getState("ALL_OPC_VALUES_CONFIGURED").setState(true);
		}
		//setup all feature states
		for (FeatureId stateFeature : FeatureId.values()) {
			if (!stateFeature.getState().equals("NO_FEATURE_STATE")) {
				pstate.getState(stateFeature.getState()).setState(getTableManager().isFeatureSupported(stateFeature));
			}
		}
	}

	/**
	 * The motion states are updated only for a device program backed by a
	 * GearingDeviceProgramTable. The block manager is then cast to DeviceProgramMotionBlocks. The
	 * updater resets its states before refreshing them, in the same reset-then-raise order as the
	 * main refresh.
	 */
	private void refreshDeviceProgramStates(IPilzStateManager pstate) {
		BlockWorkspace blockManager = getTableManager().getBlockManager();
		List<DpTypedBlock> allBlocks = blockManager.getAllDeviceProgramMotionBlocks();
	
		if(isDeviceProgram() && getTableManager() instanceof GearingDeviceProgramTable ){
			
			MotionMonitorStateUpdater updater = new MotionMonitorStateUpdater(pstate, allBlocks, (DeviceProgramMotionBlocks) blockManager);
			updater.resetState();
			updater.refreshState();
		}
	}

	/**
	 * The count comes from the main program's table manager, not this program's, so every program
	 * in the project gives the same answer.
	 */
	private boolean isMotionMonitoringSupportedForDeviceProgram() {
		int numbMBXRHSMotionMonitoringExpModules = 
				_projectStub.getMainProgram().getTableManager().getNumMBXRHSMotionMonitoringExpModules();
		
		boolean isSupported = numbMBXRHSMotionMonitoringExpModules > 0;
		if(logger.isTraceEnabled()){
			logger.trace("There is at least one Motion Monitor Module in the hardware, numbMBXRHSMotionMonitoringExpModules="+numbMBXRHSMotionMonitoringExpModules);
		}
		
		return isSupported; 
	}

	private boolean hasAxisAvailableForSafeSpeedMonitoring() {
		return getTableManager().getNumSafeSpeedMonitoringBlocks() < 
			getTableManager().getMaxSafeSpeedMonitoringBlocksAllowed();
	}

	private boolean containsProgramConnectorBlocks() {
        return this._projectStub.containsProgramConnectorBlocks();
    }

	/**
	 * Sets the defaults that refreshState builds on. ROTATION_AVAILABLE defaults to true and every
	 * other flag listed here defaults to false. The output, input-block and device-program flags
	 * are cleared by the three helpers called at the end.
	 */
	@Override
	public void resetState(IPilzStateManager pstate) {
		pstate.getState("VERSION_5_SENSOR_TYPES").setState(false);
		pstate.getState("MAX_STATUS_MODULES").setState(false);
		pstate.getState("BLOCKS_LIMIT_EXCEEDED").setState(false);
		pstate.getState("MAX_INPUT_CASCADE_MODULES").setState(false);
		pstate.getState("MAX_OUTPUT_CASCADE_MODULES").setState(false);
		pstate.getState("ROTATION_AVAILABLE").setState(true);
		pstate.getState("PRESS_AVAILABLE").setState(false);
		pstate.getState("MUTING_AVAILABLE").setState(false);
		pstate.getState("MAX_LABELS").setState(false);
		pstate.getState("INTERESTING_MODULE_WITH_STATUS").setState(false);
		pstate.getState("SOURCE_BLOCK_PRESENT").setState(false);
		pstate.getState("PVIS_ENABLED").setState(false);
		pstate.getState("MAX_BLOCK_DIAGNOSTIC_POINT").setState(false);
		pstate.getState("ALL_CONNECTION_MODULES_CONFIGURED").setState(false);
		pstate.getState("INTERFACE_MODULE_SUPPORTED").setState(false);
		pstate.getState("COPY_MODULE_NEGATION_SUPPORTED").setState(false);
		pstate.getState("CONNECTION_MODULE_SUPPORTED").setState(false);
		pstate.getState("ALL_ANALOG_MODULES_CONFIGURED").setState(false);
		pstate.getState("ANALOG_MODULE_SUPPORTED").setState(false);
		pstate.getState("IS_EXTENDED_VIRTUAL_IOS_SUPPORTED").setState(false);
		pstate.getState("RELAY_OUTPUT_BLOCKS_SUPPORTED").setState(false);
		pstate.getState("PRESS_LIGHTCURTAIN_AVAILABLE").setState(false);
		pstate.getState("MAX_BURNER_BLOCKS_CONFIGURED").setState(false);
		pstate.getState("HW_AND_BLOCK_LOCATION_DESCRIPTION_ENABLED").setState(false);
		pstate.getState("PVIS_MUTING_BLOCKS_SUPPORTED").setState(false);
		pstate.getState("FORWARD_BACKWARD_COUNTER_BLOCKS_SUPPORTED").setState(false);
		pstate.getState("XOR_NODD_BLOCKS_SUPPORTED").setState(false);
		pstate.getState("EQU_N_BLOCKS_SUPPORTED").setState(false);
		pstate.getState("EDGE_BLOCKS_SUPPORTED").setState(false);
		pstate.getState("USER_MESSAGE_BLOCKS_SUPPORTED").setState(false);
		pstate.getState("CLOSED_MACRO_SUPPORT").setState(false);
		pstate.getState("BLOCKS_USING_IOS_EXIST").setState(false);
		pstate.getState("CONTAINS_MACROS").setState(false);
		pstate.getState("CONTAINS_FEEDBACK_LOOPS").setState(false);
		pstate.getState("SAFETY_MAT_BLOCKS_SUPPORTED").setState(false);
		pstate.getState("BLOCK_DIAGNOSTIC_POINT_SUPPORTED").setState(false);
		pstate.getState("PSEN_BLOCKS_SUPPORTED").setState(false);
		pstate.getState("SEC_STATUS_BLOCKS_SUPPORTED").setState(false);
		pstate.getState("INIT_VALUE_BLOCKS_SUPPORTED").setState(false);
		pstate.getState("SAFETYNET_MODULE_SUPPORTED").setState(false);
		pstate.getState("CONTAINS_SAFETYNET_IOS").setState(false);
		pstate.getState("ALL_SAFETYNET_MODULES_CONFIGURED").setState(false);
		pstate.getState("PSEN_MLOCK_BLOCKS_SUPPORTED").setState(false);
		pstate.getState("ALL_SAFETYNET_IOS_EXPORTED").setState(false);
		pstate.getState("ALL_SAFETY_NET_BLOCKS_USED").setState(false);
		pstate.getState("SAFE_SPEED_MONITORING_AVAILABLE").setState(false);
		pstate.getState("CONTAINS_PROGRAM_CONNECTORS").setState(false);
		pstate.getState("NETWORK_PROJECT").setState(false);
		pstate.getState("DUAL_POLE_INPUTS_AVAILABLE").setState(false);
		pstate.getState("ALL_ANALOG_MBX_FUNCTION_BLOCKS_CONFIGURED").setState(false);
		pstate.getState("MAX_SCALING_BLOCKS_CONFIGURED").setState(false);
		pstate.getState("ALL_OPC_VALUES_CONFIGURED").setState(false);
		// These helpers clear the flags that refreshState and refreshDeviceProgramStates later
		// recompute for output blocks, input-block availability and motion monitoring.
		resetOutputBlocks(pstate);
		resetFunctionBlocks(pstate);
		resetDeviceProgramStates(pstate);
}

	private void resetOutputBlocks(IPilzStateManager pstate) {
		pstate.getState("PRESS_VALVE_OUTPUTS_AVAILABLE").setState(false);
		pstate.getState("RELAY_OUTPUTS_AVAILABLE").setState(false);
		pstate.getState("SEMICONDUCTOR_OUTPUTS_AVAILABLE").setState(false);
	}

	private void resetFunctionBlocks(IPilzStateManager pstate) {
		pstate.getState("ESTOP_INPUTS_AVAILABLE").setState(false);
		pstate.getState("SAFETY_GATE_INPUTS_AVAILABLE").setState(false);
		pstate.getState("LIGTH_CURTAIN_INPUTS_AVAILABLE").setState(false);
		pstate.getState("TWO_HAND_INPUTS_AVAILABLE").setState(false);
		pstate.getState("ENABLE_SWITCH_INPUTS_AVAILABLE").setState(false);
		pstate.getState("MODE_SWITCH_INPUTS_AVAILABLE").setState(false);
		pstate.getState("USER_DEFINED_INPUTS_AVAILABLE").setState(false);
		pstate.getState("SAFETY_MAT_INPUTS_AVAILABLE").setState(false);
		pstate.getState("TWO_HAND_INPUTS_AVAILABLE").setState(false);
		pstate.getState("WAIT_ON_LOCK_INPUTS_AVAILABLE").setState(false);
		pstate.getState("FOOT_SWITCH_INPUTS_AVAILABLE").setState(false);
		pstate.getState("TIP_SWITCH_INPUTS_AVAILABLE").setState(false);
		pstate.getState("KEY_SWITCH_INPUTS_AVAILABLE").setState(false);
		pstate.getState("LIMIT_SWITCH_INPUTS_AVAILABLE").setState(false);
		pstate.getState("AUTHORISATION_BLOCKS_INPUTS_AVAILABLE").setState(false);
		pstate.getState("PITMODE_TOUCH_BLOCKS_INPUTS_AVAILABLE").setState(false);
		pstate.getState("PITMODE_FLEX_BLOCKS_INPUTS_AVAILABLE").setState(false);
		
	}

	private void resetDeviceProgramStates(IPilzStateManager pstate) {
		pstate.getState("DEVICE_MOTION_MONITOR_AVAILABLE").setState(false);
		pstate.getState("DEVICE_MOTION_SSM_BLOCKS_AVAILABLE").setState(false);
		pstate.getState("DEVICE_MOTION_SDI_BLOCK_AVAILABLE").setState(false);
		pstate.getState("DEVICE_MOTION_SOSM_BLOCKS_AVAILABLE").setState(false);
		pstate.getState("DEVICE_MOTION_SSRM_BLOCKS_AVAILABLE").setState(false);
		pstate.getState("DEVICE_MOTION_SS1M_BLOCKS_AVAILABLE").setState(false);
		pstate.getState("DEVICE_MOTION_SS2M_BLOCKS_AVAILABLE").setState(false);
		pstate.getState("DEVICE_MOTION_SLAM_BLOCKS_AVAILABLE").setState(false);
		pstate.getState("DEVICE_MOTION_SARM_BLOCKS_AVAILABLE").setState(false);
	}
	
	@Override
    public String toString() {
        // The object id is built from the class name and the identity-style hash code. The program
        // info adapter's own toString is embedded in the result.
        return MoreObjects.toStringHelper(this)
                .add("object id", this.getClass().getName() + '@' + Integer.toHexString(this.hashCode()))
                .add("ProgramInfo", _programInfoInterface.toString())
                .add("_projectStub", _projectStub)
                .add("_tableManager", _tableManager)
                .add("_guiTable", _guiTable)
                .toString();
    }
	@Override
	public boolean isDeviceProgram() {
		return getTableManager().isDeviceProgram();
	}
	@Override
	public boolean isDualPoleDeviceProgram() {
		// Only a DeviceProgramTable is inspected. Any other table, or a null module, gives false
		// without throwing. The module must support device programs and be an
		// MBXDualPoleOutput8DI2DotModule.
		HardwareModule2 hwModule = null;
		ProgramTableManager tableManager = getTableManager();
		boolean result = false;
		if (tableManager instanceof DeviceProgramTable) {
			hwModule = ((DeviceProgramTable) tableManager).getAssociatedHWModule();
		}
		if (hwModule != null && 
				hwModule.supportsDeviceProgram() && 
				hwModule instanceof MBXDualPoleOutput8DI2DotModule){
			result = true;
		}
		return result;
	}
	@Override
	public String getAssociatedHWModuleEquipmentID() {
		return this.getTableManager().getAssociatedHWModuleEquipmentId();
	}
	@Override
	public HardwareModule2 getAssociatedHWModule() {
		return this.getTableManager().getAssociatedHWModule();
	}
	@Override
	public boolean isHardwareModuleListEmpty() {
		return this.getTableManager().isHardwareModuleListEmpty();
	}
	@Override
	public byte getAssociatedHWModuleAbsoluteBSPosition() {
		// Returns 0 for a non-device program. Otherwise the table is cast to DeviceProgramTable on
		// the strength of isDeviceProgram, and the module's stored byte stream position is
		// returned.
		byte ret = 0;
		if(isDeviceProgram()){
			ret = ((DeviceProgramTable)getTableManager()).getAssociatedHWModule().getOriginalModulePositionForBytestreamStorage();
		}
		return ret ;
	}
	@Override
	public boolean isMotionMonitoringDeviceProgram(){
		// A device program must have an associated module, or Preconditions throws
		// NullPointerException with the given message. The result is true when the module contains
		// a device program and implements MotionMonitoringCapable.
		HardwareModule2 hwModule = null;
		ProgramTableManager tableManager = getTableManager();
		boolean result = false;
		if (tableManager.isDeviceProgram()) {
			hwModule = ((DeviceProgramTable) tableManager).getAssociatedHWModule();
			Preconditions.checkNotNull(hwModule, "hwModule cannot be null");
			if (hwModule.containsDeviceProgram() && hwModule instanceof MotionMonitoringCapable){
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean isMotionMonitoringDeviceProgramWithIos(){
		// Same checks as the motion monitoring test, but the module must be a ModuleMarker2.
		// refreshState uses this to decide whether auxiliary outputs count as semiconductor
		// outputs.
		HardwareModule2 hwModule = null;
		ProgramTableManager tableManager = getTableManager();
		boolean result = false;
		if (tableManager.isDeviceProgram()) {
			hwModule = ((DeviceProgramTable) tableManager).getAssociatedHWModule();
			Preconditions.checkNotNull(hwModule, "hwModule cannot be null");
			if (hwModule.containsDeviceProgram() && hwModule instanceof ModuleMarker2){
				result = true;
			}
		}
		return result;
	}
	
	@Override
	public boolean isAnalogDeviceProgram() {
		// Same checks again. Here a ReusableInputProvider module marks an analog device program.
		HardwareModule2 hwModule = null;
		ProgramTableManager tableManager = getTableManager();
		boolean result = false;
		if (tableManager.isDeviceProgram()) {
			hwModule = ((DeviceProgramTable) tableManager).getAssociatedHWModule();
			Preconditions.checkNotNull(hwModule, "hwModule cannot be null");
			if (hwModule.containsDeviceProgram() && hwModule instanceof ReusableInputProvider){
				result = true;
			}
		}
		return result;
	}

	@Override
	public boolean areNumericFlagsSupported() {
		return this.getTableManager().areNumericFlagsSupported();
	}

	@Override
	public WatchListManager getWatchListManager() {
		// One watch list is created per middleware when the field is initialised and is never
		// replaced.
		return watchListManager ;
	}

	@Override
    public TableBlock2 findBlock(Integer page, GridPosition position) {
        // The x coordinate is used unchanged. The page-relative y is turned into a table y by the
        // block editor before the block is looked up.
        int xPos = position.getXPos();
        int yPos =  this.getBlockInterface().getTableYCoord(xPos, position.getYPos(), page);
        return this.getTableManager().getBlockManager().findBlock(xPos, yPos);
    }

    /**
     * Converts the workspace diagram into a textual program of block calls for debugging.
     */
    @Override
    public String exportAsShellProg() {

        // Each emitted line has the form "url = CALL(args) // block types". Section headers are
        // written as "//" lines.
        StringBuffer callDiagram = new StringBuffer();
        callDiagram.append("\n");
        // The program and table are taken from the global MiddlewareHolder's current program, not
        // from this object. Blocks, however, are still found through this.findBlock.
        ProgramInterface middleware = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram();
        ProgramTableManager table = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getTableManager();

        MPNOZBlocksAndConnections circuit = BlocksAndConnectionsExportManager.getWorkspaceBlocks();

        // Pages are picked by index in the page list. For columns other than 0 and numColumns + 1,
        // y is shifted up by one, and the shift changes the GridPosition that was passed in. With
        // 6 columns, (3,5) becomes (3,4), while (0,5) and (7,5) stay as they are.
        BiFunction<Integer, GridPosition, TableBlock2> findBlock = (page, position) -> {
            Page pageMiddle = middleware.getPageInterface().getPageList().get(page);
            int numColumns = pageMiddle.getNumColumns();

            if (position.getXPos() != 0 && position.getXPos() != numColumns + 1) {
                position.setYPos(position.getYPos() - 1);
            }
            return this.findBlock(page, position);
        };

        // Turns a connection into the debug URL of its source block, with no output index.
        Function<Connection, String> connectionToStartUrl = c -> {
            TableBlock2 block = findBlock.apply(c.getSourceBlockPage(),
                    new GridPosition(c.getSourceBlockXPos(), c.getSourceBlockYPos()));
            return Simulator.debugURLFromBlock(block);
        };
        
        // Collects the source blocks that have at least one connection from an output above 0.
        // connectionToUrl adds an [n] suffix only for these, so a block wired from outputs 0 and 1
        // appears as U[0] and U[1], while a single-output block stays plain U.
        Set<String> urlsFromWhichConnectionsEnd = Arrays.asList(circuit.getConnections().getConnection()).stream().filter(c -> c.getSourceOutputNumber() > 0).map(connectionToStartUrl).collect(Collectors.toSet());

        Function<BaseBlockData, TableBlock2> blockFromData = d -> findBlock.apply(d.getBlockPage(), new GridPosition(d.getBlockXPos(), d.getBlockYPos()));
        // Maps a block to the function name used in the text. Event counters are checked first and
        // split into INC_DEC_COUNTER and INC_COUNTER. A ResetBlock export entry becomes RESET. A
        // few types are renamed, for example EQU becomes EQUN and a pulse timer becomes
        // PULSE_EVERY. An unknown type falls back to the block's class name, or to UNKNOWN_FUNC
        // when no block is found.
        Function<BaseBlockData, String> blockTypeName = d -> {
            TableBlock2 block = blockFromData.apply(d);
            SafetyBlockType type = null != block? block.getBlockType(): null;

            if (type == SafetyBlockType.EVENT_COUNTER) {
                CounterBlock evCounter = (CounterBlock) block;
                return evCounter.getCountMode()==CounterMode.INC_DEC? "INC_DEC_COUNTER": "INC_COUNTER";
            } else if (d instanceof ResetBlock) {
                return "RESET";
            } else if (type == SafetyBlockType.TIMER_BLOCK_DELAY) {
                return "DELAY";
            } else if (type == SafetyBlockType.TIMER_BLOCK_PULSE) {
                return "PULSE_EVERY";
            } else if (type == SafetyBlockType.DIAGNOSTIC_WORD_BLOCK) {
                return "DIAGNOSTIC_WORD"; 
            } else if (type == SafetyBlockType.AND) {
                return "AND";
            } else if (type == SafetyBlockType.XOR_NODD) {
                return "XOR_NODD";
            } else if (type == SafetyBlockType.XOR) {
                return "XOR";
            } else if (type == SafetyBlockType.OR) {
                return "OR";
            } else if (type == SafetyBlockType.EQU) {
                return "EQUN";
            } else if (type == SafetyBlockType.INIT_VALUE_BLOCK) {
                return "INIT_VALUE";
            } else if (type == SafetyBlockType.PULSE_EDGE_EVALUATION) {
                return "PULSE_EDGE_EVALUATION";
            } else if (type == SafetyBlockType.RS_FLIP_FLOP) {
                return "RS_FLIP_FLOP";
            } else if (type == SafetyBlockType.INVERTER) {
                return "INVERTER";
            } else if (null == type) {
                return null != block? block.getClass().getSimpleName(): "UNKNOWN_FUNC";
            } else {
                return type.name();
            }
        };
        // Named parameters for a block. An empty map makes the middle-block step use plain
        // positional inputs instead. Counters, init value, edge and reset blocks return small
        // fixed maps. Timers get a delay plus the literal cycleTime symbol. The value "cycleTime"
        // is written out as text, not computed.
        Function<BaseBlockData, Map<String, Object>> blockParameters = d -> {
            TableBlock2 block = blockFromData.apply(d);

            if ((null != block ? block.getBlockType() : null) == SafetyBlockType.EVENT_COUNTER) {
                CounterBlock evCounter = (CounterBlock) block;
                if (evCounter.getCountMode() == CounterMode.INC_DEC) {
                    CounterBlock incDecCounter = (CounterBlock) block;
                    // An INC_DEC counter reports its start count and counter value. An
                    // increment-only counter takes its threshold from the export entry's number of
                    // events.
                    return ImmutableMap.of("initial", incDecCounter.getStartCount(), "threshold",
                            incDecCounter.getCounterValue(), "autoreset",
                            ((EventCounterBlock) d).getAutomaticReset());
                } else {
                    return ImmutableMap.of("threshold",((EventCounterBlock) d).getNumberOfEvents(),
                            "autoreset", ((EventCounterBlock) d).getAutomaticReset());
                }
            }
            if (block.getBlockType() != SafetyBlockType.TIMER_BLOCK_DELAY
                    && block.getBlockType() != SafetyBlockType.TIMER_BLOCK_PULSE) {
                if (block.getBlockType() == SafetyBlockType.INIT_VALUE_BLOCK) {
                    GenericInitBlock initBlock = (GenericInitBlock) blockFromData.apply(d);
                    return ImmutableMap.of("initValue", (initBlock.getInitValue() == 1), "initDuration",
                            initBlock.getInitValueDuration(), "timerRunning", false, "elapsedTime", 0, "cycleTime",
                            "cycleTime");
                } else if (block.getBlockType() == SafetyBlockType.PULSE_EDGE_EVALUATION) {
                    NegatableLogicBlock edgeBlock = (NegatableLogicBlock) blockFromData.apply(d);
                    return ImmutableMap.of("isRisingEdge", edgeBlock.isRisingEdge(), "pulseDuration",
                            edgeBlock.getPulseDuration(), "timerRunning", false, "elapsedTime", 0, "cycleTime",
                            "cycleTime");
                } else if (block.getBlockType() == SafetyBlockType.RESET_ELEMENT) {
                    return ImmutableMap.of("isMonitoredReset", ((ResetBlock2) blockFromData.apply(d)).isMonitoredReset());
                }
                return ImmutableMap.of();
            }
            AbstractTimeBlock timeBlock = (AbstractTimeBlock) blockFromData.apply(d);
            ImmutableMap.Builder<String, Object> builder = ImmutableMap.builder();
            builder.put("delay", timeBlock.getTimePeriod()).put("cycleTime", "cycleTime");
            // isSwitchOnDelay is always written for delay timers. isRetriggerable is added only
            // for switch-off delays, so a switch-on delay has just delay, cycleTime and
            // isSwitchOnDelay.
            if (block.getBlockType() == SafetyBlockType.TIMER_BLOCK_DELAY) {
                DelayTimerBlock delayBlock = (DelayTimerBlock) block;
                builder.put("isSwitchOnDelay", delayBlock.getDelayType() == DelayType.SWITCH_ON);
                if (delayBlock.getDelayType() == DelayType.SWITCH_OFF) {
                    builder.put("isRetriggerable", delayBlock.getTriggerType() == TriggerType.RETRIGGERABLE);
                }
            }
            return builder.build();
        };
        Function<BaseBlockData, String> blockUrl = d -> Simulator.debugURLFromBlock(blockFromData.apply(d));
        // Parses a block URL back into page, x and y using groups 1 to 3 of BLOCK_URL_REGEX. It
        // returns null when there is no match. The x value is narrowed to a byte, and no other
        // field is set.
        Function<String, BaseBlockData> blockUrlInverted = u -> {
            Matcher m = Simulator.BLOCK_URL_REGEX.matcher(u);
            if (!m.find()) return null;

            BaseBlockData x = new BaseBlockData();
            x.setBlockPage(Integer.valueOf(m.group(1)));
            x.setBlockXPos(Integer.valueOf(m.group(2)).byteValue());
            x.setBlockYPos(Integer.valueOf(m.group(3)));

            return x;
        };
        // Orders blocks by page, then x, then y. Each step is a plain subtraction of the
        // coordinates.
        Comparator<BaseBlockData> blockUrlComparator = (BaseBlockData d1, BaseBlockData d2) -> {
            int compared = 0;
            compared = d1.getBlockPage() - d2.getBlockPage();
            if (compared != 0) return compared;

            compared = d1.getBlockXPos() - d2.getBlockXPos();
            if (compared != 0) return compared;

            return d1.getBlockYPos() - d2.getBlockYPos();
        };
        // The target URL carries the input index in brackets, such as U[1]. inputConnections
        // matches on this form.
        Function<Connection, String> toCompleteInputUrl = c -> {
            TableBlock2 block = findBlock.apply(c.getTargetBlockPage(),
                    new GridPosition(c.getTargetBlockXPos(), c.getTargetBlockYPos()));
            return Simulator.debugURLFromBlock(block) + "[" + c.getTargetInputNumber() + "]";
        };
        Function<Connection, String> connectionToUrl = c -> {
            String startUrl = connectionToStartUrl.apply(c);
            if (urlsFromWhichConnectionsEnd.contains(startUrl)) {
                startUrl += "[" + c.getSourceOutputNumber() + "]";
            }
            return startUrl;
        };
        Function<CopyModuleType, String> copyModuleUrl = t -> Simulator.debugURLFromIO(t.getBlockModule(),
                t.getBlockIO());
        Function<String, String> ioUrl = i -> Simulator.debugURLFromIO(i);
        // Keeps the connections whose target URL is this block's URL followed by a non-digit. The
        // non-digit keeps a block whose URL only starts with this one and continues with a digit
        // from matching. The result is keyed by target input number, and Collectors.toMap throws
        // if two connections share the same input number.
        Function<BaseBlockData, Map<Integer, String>> inputConnections = d -> {
                String inputUrl = blockUrl.apply(d);
                return Arrays.asList(circuit.getConnections().getConnection()).stream()
                    .filter(c -> toCompleteInputUrl.apply(c).matches(String.format("%s[^0-9].*", inputUrl)))
                    .peek(c -> {
                        if (logger.isTraceEnabled(MarkerFactory.getMarker("EXPORT_AS_SHELL"))) {
                            final String logMsg = "Block: %s, BlockId: %s, Connection @(%d,%d,%d)[%d] --> @[%d](%d,%d,%d)";
                            String msg = String.format(logMsg, d, inputUrl, c.getSourceBlockPage(), c.getSourceBlockXPos(), c.getSourceBlockYPos(), c.getSourceOutputNumber(), c.getTargetInputNumber(), c.getTargetBlockPage(), c.getTargetBlockXPos(), c.getTargetBlockYPos()  );
                            logger.trace(MarkerFactory.getMarker("EXPORT_AS_SHELL"), msg );
                        }                        
                    })
                    .collect(Collectors.toMap(ConnectionType::getTargetInputNumber, connectionToUrl));
        };
        // Only the source URLs are streamed, in the map's iteration order. The output copy module
        // section joins them into COPY arguments.
        Function<BaseBlockData, Stream<String>> inputCalls = d -> inputConnections.apply(d).values().stream();
        // i0 comes from input 0, or "false" if that input is unconnected. An INC_DEC counter also
        // takes i1 from input 1. A counter without automatic reset takes start from the next
        // index. For example, an INC_DEC counter without auto reset maps inputs 0, 1 and 2 to i0,
        // i1 and start. Reset blocks always read start from input 1.
        Function<BaseBlockData, Map<String, Object>> inputParameters = d -> {
            Map<String, Object> mapForParams = Maps.newHashMap();
            Map<Integer, String> connections = inputConnections.apply(d);
            int count = 0;
            if (connections.get(count) == null) {
                    mapForParams.put("i0", FALSE_VALUE);
            } 
            else {
                mapForParams.put("i0", connections.get(count));
            }
            count = count+1;
       

            if (d instanceof EventCounterBlock) {
                TableBlock2 block = blockFromData.apply(d);
                CounterBlock incDecCounter = (CounterBlock) block;
              if (incDecCounter.getCountMode() == CounterMode.INC_DEC) {
                  if (connections.get(count) == null) {
                              mapForParams.put("i1", FALSE_VALUE);
                  } 
                  else {
                      mapForParams.put("i1", connections.get(count));
                  }
                  count++;
              }      
              if (!((EventCounterBlock) d).hasAutomaticReset()) {
                      if (connections.get(count) == null) {
                        mapForParams.put("start", FALSE_VALUE);
                  } 
                  else {
                              mapForParams.put("start", connections.get(count));
                  }
              }
          } else if (d instanceof  ResetBlock) {
               if (connections.get(1) == null) {
                   mapForParams.put("start", FALSE_VALUE);
                } else {
                              mapForParams.put("start", connections.get(1));
                  }
          } 
                    return ImmutableMap.copyOf(mapForParams);
        };
        // Input copy modules that are really timers are routed to the middle blocks section
        // instead of the copy section.
        Function<BaseBlockData, Boolean> isTimerBlock = d -> {
            SafetyBlockType blockType = blockFromData.apply(d).getBlockType();
            return blockType == SafetyBlockType.TIMER_BLOCK_DELAY
                        || blockType == SafetyBlockType.TIMER_BLOCK_PULSE;
        };
        // Output copy modules in column 0 are emitted with the input copy modules and skipped in
        // the final output section. Set membership relies on the export type's equals.
        Set<CopyModuleType> topCopyModules = Arrays.asList(circuit.getOutputCopyModules().getOutputCopyModule())
                        .stream().filter(ocm -> ocm.getBlockXPos() == 0).collect(Collectors.toSet());

        callDiagram.append("// Input\n");
        Arrays.asList(circuit.getInputBlocks().getInputBlock()).stream().forEach(ibt -> {
            TableBlock2 incblock = blockFromData.apply(ibt);
            String url = blockUrl.apply(ibt);
            String functionName = blockTypeName.apply(ibt);
            // IO URLs are kept in declaration order and consumed from the front. Contact inputs
            // come first, then the deactivation input, then the start input. A pop on an empty
            // deque throws NoSuchElementException.
            Deque<String> ioNames = new ArrayDeque<>();
            ioNames.addAll(Arrays.asList(ibt.getInputBlockInputs().getInputBlockInput()).stream()
                    .map(input -> ioUrl.apply(input.getIoName())).collect(Collectors.toList()));
            // blocks fed by a link module are plain copies of that module
            if (null != ibt.getLinkModule() && !ibt.getLinkModule().isEmpty()
                    && incblock.getBlockType() != SafetyBlockType.STATUS_BLOCK_SEC) {
                functionName = "COPY";
                // A link-fed block with no listed inputs copies the link module itself as its
                // single IO.
                if (ioNames.isEmpty()) {
                    ioNames.add(ioUrl.apply(ibt.getLinkModule()));
                }
            }
            List<String> params = new ArrayList<>();
            // A function block with a known contact type becomes an INPUT call with named
            // parameters. If its contact state list is empty it becomes SELECT_MODE with no
            // parameters, and the call falls back to the raw IO list.
            if (incblock instanceof FunctionBlockBase) {
                FunctionBlockBase inputBlock = (FunctionBlockBase) incblock;
                ContactType contactType = ContactType.fromByteValue(inputBlock.getSwitchType());
                if (null != contactType) {
                    logger.debug("" + inputBlock + ":  " + contactType.normal_contact_states);
                    functionName = "INPUT";
                    if (contactType.normal_contact_states.isEmpty()) {
                        functionName = "SELECT_MODE";
                    } else {
                        params.add("switchType:\"" + contactType.normal_contact_states.stream().map(Object::toString)
                                .collect(Collectors.joining(",")) + "\"");
                        // NC and NO contacts are numbered separately. States NC, NO, NC give nc1,
                        // no1 and nc2. Atomic counters are used because the lambda needs
                        // changeable values it can capture.
                        AtomicInteger ncCount = new AtomicInteger(1);
                        AtomicInteger noCount = new AtomicInteger(1);
                        contactType.normal_contact_states.stream().forEach(state -> {
                            String io = ioNames.pop();
                            String name = "";
                            if (state == ContactState.NC) {
                                name = "nc" + ncCount.getAndIncrement();
                            } else if (state == ContactState.NO) {
                                name = "no" + noCount.getAndIncrement();
                            }
                            logger.debug("including " + name + ":" + io);
                            params.add(name + ":" + io);
                        });
                        // Any non-empty deactivation input takes the next IO, which must come
                        // after all contact IOs.
                        if (!"".equals(inputBlock.getDeactivationInput())) {
                            String deactivationUrl = ioNames.pop();
                            String deactivationName = "deactivationInput";
                            logger.debug("including " + deactivationName + ":" + deactivationUrl);
                            params.add(deactivationName + ":" + deactivationUrl);
                        }
                        if (null != ibt.getResetType()) {
                            params.add("startType:\"" + ibt.getResetType() + "\"");
                            // An Automatic reset needs no start input. Any other reset type
                            // consumes one more IO as start.
                            if (!ibt.getResetType().equals("Automatic")) {
                                params.add("start:" + ioNames.pop());
                            }
                        }
                        if (ibt.getSimultaneity()) {
                            params.add("simultaneity:" + ibt.getSimultaneity());
                        }
                        if (inputBlock.delayTimeSelected()) {
                            params.add("delayTime:" + inputBlock.getBounceDuration());
                        }
                        params.add("cycleTime:cycleTime");
                    }
                }
            }
            String blockCall;
            // Named parameters win when present. Otherwise the IO URLs are listed positionally, as
            // in COPY(io) for link-fed blocks.
            if (!params.isEmpty()) {
                blockCall = functionName + "(" + String.join(", ", params);
            } else {
                blockCall = functionName + "(" + String.join(", ", ioNames);
            }
            blockCall = blockCall + ")";
            String blockWithComments = blockCall + " // " + blockTypeName.apply(ibt) + ", " + ibt.getBlockType() + " ("
                    + incblock.getBlockType() + ")";
            callDiagram.append(url + " = " + blockWithComments + "\n");
        });
        Stream.concat(Arrays.asList(circuit.getInputCopyModules().getInputCopyModule()).stream()
                        .map(cm -> (CopyModuleType) cm)
                        .filter(cm -> !isTimerBlock.apply(cm)),
                        topCopyModules.stream()).forEach(iom -> {
                            String call = blockUrl.apply(iom);
                            TableBlock2 block = blockFromData.apply(iom);
                            String notString = "";
                            String copyUrl = copyModuleUrl.apply(iom);
                            String copyCall;
                            // RLO blocks become the constants RLO1 or RLO0, chosen by their flag
                            // value. Other copy modules copy their module IO, with a leading !
                            // when output 0 is negated.
                            if (block instanceof RLoBlock) {
                                RLoBlock rloBlock = (RLoBlock)block;
                                if (rloBlock.getRLOType().getFlagValue() == 1) {
                                    copyCall = "RLO1()";
                                } else {
                                    copyCall = "RLO0()";
                                }
                            } else {
                                if (block.isOutputNegated((byte) 0)) {
                                    notString += "!";
                                }
                                copyCall = String.format("%sCOPY(%s)", notString, copyUrl);
                            }
                            callDiagram.append(call + " = " + copyCall + "\n");
                        });
        callDiagram.append("// Middle blocks\n");

        // Middle blocks are collected first so they can be sorted before any of them is written.
        // Their order in the text comes from AssignmentComparator, not from the export order.
        List<Assignment2> assignments = new ArrayList<>();
        // Logic, counter, reset, muting and time element blocks, plus timer input copy modules,
        // are merged into one flat stream.
        Stream.<Stream<? extends BaseBlockData>>of(Arrays.asList(circuit.getMiddleBlocks().getLogicBlocks().getLogicBlock()).stream(),
                        Arrays.asList(circuit.getMiddleBlocks().getEventCounterBlocks().getEventCounterBlock()).stream(),
                        Arrays.asList(circuit.getMiddleBlocks().getResetBlocks().getResetBlock()).stream(),
                        Arrays.asList(circuit.getMiddleBlocks().getMutingElementBlocks().getMutingElementBlock()).stream(),
                        Arrays.asList(circuit.getMiddleBlocks().getTimeElementBlocks().getTimeElementBlock()).stream(),
                        Arrays.asList(circuit.getInputCopyModules().getInputCopyModule()).stream()
                        .filter(imm -> isTimerBlock.apply(imm))).flatMap(s -> s).forEach(t -> {
                            String tUrl = blockUrl.apply(t);
                            String invertString = "";
                            // Only the first entry of the comma-separated output negations decides
                            // the leading ! on the call.
                            if (t instanceof MiddleLogicBlockType && null != ((MiddleLogicBlockType)t).getOutputNegations() )
                                invertString = Boolean.parseBoolean(((MiddleLogicBlockType)t).getOutputNegations().split(",")[0]) ? "!" : "";
                            String blockCallStart = String.format("%s%s(",
                                            invertString, blockTypeName.apply(t));
                            String blockCall;

                            Map<String, Object> params = blockParameters.apply(t);
                            // Blocks without named parameters list their inputs positionally. For
                            // each declared input, a missing one becomes "false" and a negated one
                            // gets a ! prefix. For example, negations "false,true" with input 1
                            // unconnected give AND(U, !false).
                            if (params.isEmpty()) {
                                Map<Integer, String> inputs = inputConnections.apply(t);
                                if(t instanceof MiddleLogicBlockType && null != ((MiddleLogicBlockType) t).getInputNegations() ) {
                                    String[] ins = ((MiddleLogicBlockType)t).getInputNegations().split(",");
                                for (int i = 0; i < ((MiddleLogicBlockType)t).getNumberOfInputs(); i++) {
                                    if (inputs.get(i) == null) {
                                        inputs.put(i, FALSE_VALUE);
                                    }
                                    if (Boolean.parseBoolean(ins[i])) {
                                        inputs.put(i, "!" + inputs.get(i));
                                    }
                                }
                            }
                                blockCall = String.format("%s%s)", blockCallStart,
                                                inputs.values().stream().collect(Collectors.joining(", ")));
                            } else {
                                // Otherwise the call lists the input parameters first and the
                                // block parameters after them, each as "key: value".
                                blockCall = String.format("%s%s)", blockCallStart,
                                                Stream.concat(
                                                        inputParameters.apply(t).entrySet().stream(),
                                                        params.entrySet().stream()).map(e -> e.getKey() + ": " + e.getValue()).collect(Collectors.toList())
                                                        .stream().collect(Collectors.joining(", ")));
                            }

                            TableBlock2 block = blockFromData.apply(t);
                            String blockWithComments = blockCall + " // " + t.getBlockType() + " (" + block.getBlockType() + ")";
                            // Each assignment gets the middleware, the table, the URL parser and
                            // the block finder, together with its URL and call text.
                            assignments.add(new Assignment2(this, tUrl, blockWithComments, table, blockUrlInverted, blockFromData));
                        });
        logger.debug("Middle block statments BEFORE sort:\n " + assignments.stream().map(Assignment2::toString).collect(Collectors.joining("\n ")));

        // AssignmentComparator is built from the full assignment list, the page, x and y
        // comparator and the URL parser, and it is only created when there is something to sort.
        if (!assignments.isEmpty()) {
            AssignmentComparator assignmentSort = new AssignmentComparator(this, assignments, blockUrlComparator,
                            blockUrlInverted);
            if (false)
                assignmentSort.selfCheck();
            Collections.sort(assignments, assignmentSort);
        }

        assignments.forEach(a -> callDiagram.append(a.lhs + " = " + a.rhs + "\n"));
        callDiagram.append("// Output\n");
        // Each output block becomes an OUTPUT call with named arguments. dualOutput is added for
        // more than one physical output. Relays add a reclose delay written as the text
        // (150/cycleTime). i0 comes from input 0, or false if unconnected.
        Arrays.asList(circuit.getOutputBlocks().getOutputBlock()).stream().forEach(obt -> {
            String url = blockUrl.apply(obt);
            String simulatedUrl = url;
            String normalCall = "OUTPUT";
            Map<String, Object> keyValuePairs = new HashMap<>();
            if (obt.getOutputBlockOutputs().getOutputBlockOutput().length > 1) {
                keyValuePairs.put("dualOutput",  true);
            }
            String baseCall = normalCall + '(';
            TableBlock2 block = blockFromData.apply(obt);
            if (block.getBlockType().equals(SafetyBlockType.RELAY)) {
                keyValuePairs.put("useRecloseDelay",  true);
                keyValuePairs.put("recloseDelayAsCycles", "(150/cycleTime)");
            }
            Map<Integer, String> incomingConnections = inputConnections.apply(obt);
            int count = 0;
            if (incomingConnections.get(count) == null) {
                keyValuePairs.put("i0", false);
            } else {
                keyValuePairs.put("i0", incomingConnections.get(count));
            }
            count++;
            // With feedback in use, the feedback value comes from input 1. The monitoring times
            // default to 3000 and 0. A semiconductor block that reports isSil3PleKat4 supplies its
            // own values and turns advancedFaultDetection on. The times are written as divisions
            // by cycleTime, such as (3000/cycleTime).
            if (obt.getIsFeedbackLoopUsed()) {
                keyValuePairs.put("useFeedback",  true);
                    if (incomingConnections.get(count) == null) {
                        keyValuePairs.put("feedback", false);
                    } else {
                        keyValuePairs.put("feedback", incomingConnections.get(count++));
                    }
                    Integer ton = 3000;
                    Integer toff = 0;
                    boolean advancedFaultDetection = false;
                    if (block instanceof SemiconductorOutputBlock) {
                        SemiconductorOutputBlock semiconductorBlock = (SemiconductorOutputBlock) block;
                        if (semiconductorBlock.isSil3PleKat4()) {
                            advancedFaultDetection = true;
                            ton = semiconductorBlock.getPowerUpMonitoringTOn();
                            toff = semiconductorBlock.getSwitchOffMonitoringTOff();
                        }
                    }
                    keyValuePairs.put("advancedFaultDetection", advancedFaultDetection);
                    keyValuePairs.put("cyclesTOn", "(" + ton + "/cycleTime)");
                    keyValuePairs.put("cyclesTOff", "(" + toff + "/cycleTime)");
                        }
                        // The arguments come from a HashMap, so their order in the emitted text is
                        // not fixed.
                        String outputCall = String.format("%s%s)", baseCall,
                                keyValuePairs.entrySet().stream().map(e -> e.getKey() + ": " + e.getValue()).collect(Collectors.joining(", ")));
                        String blockWithComments = outputCall + " // " + blockTypeName.apply(obt) + ", "
                                        + obt.getBlockType() + " (" + block.getBlockType() + ")";
                        callDiagram.append(simulatedUrl + " = " + blockWithComments + "\n");

                        // Every physical output is written as a COPY of the output block. A single
                        // output uses the plain URL, and several outputs use indexed URLs U[0],
                        // U[1] and so on.
                        BiConsumer<OutputBlockOutput, String> outputBlockInput = (outputBlockOutput, outputUrl) -> {
                            String outputCopyModule = String.format("COPY(%s)", outputUrl);
                            String name = ioUrl.apply((String) outputBlockOutput.getIoName());
                            callDiagram.append(name + " = " + outputCopyModule + "\n");
                        };
                        int counter = 0;

                        if (obt.getOutputBlockOutputs().getOutputBlockOutput().length == 1) {
                            outputBlockInput.accept(obt.getOutputBlockOutputs().getOutputBlockOutput()[0], url);
                        } else {
                            for (OutputBlockOutput ct : obt.getOutputBlockOutputs().getOutputBlockOutput()) {
                                outputBlockInput.accept(ct, url + "[" + counter++ + "]");
                            }
                        }
                    });
        // The remaining output copy modules are written with spaces in their IO name replaced by
        // underscores. An interface power supply copy module is the constant true. Any other
        // module copies all of its incoming connection URLs.
        Arrays.asList(circuit.getOutputCopyModules().getOutputCopyModule()).stream().forEach(oct -> {
            if (topCopyModules.contains(oct)) {
            } else {
                String invertString = "";

                String call = copyModuleUrl.apply(oct).replaceAll(" ", "_");
                String normalCall = invertString + "";
                String outputCall;
                if (blockFromData.apply(oct)
                                .getBlockType() == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK) {
                    outputCall = normalCall + "true";
                } else {
                    String baseCall = normalCall + "COPY(";
                    outputCall = String.format("%s%s)", baseCall,
                                    inputCalls.apply(oct).collect(Collectors.toList())
                                    .stream().collect(Collectors.joining(", ")));
                }
                String blockWithComments = outputCall + " // " + blockTypeName.apply(oct);
                callDiagram.append(call + " = " + blockWithComments + "\n");
            }
        });
        return callDiagram.toString();
    }

    @Override
    public Simulator getSimulator() {
        // Null until setSimulator is called. This class stores the simulator without creating it.
        return simulator;
    }

    @Override
    public void setSimulator(Simulator simulator) {
        this.simulator = simulator;
    }

}
