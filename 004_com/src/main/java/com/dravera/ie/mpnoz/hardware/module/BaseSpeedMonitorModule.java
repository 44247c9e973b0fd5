/*
 * Shared behaviour for right-hand side speed monitor modules. It links the module to the speed
 * monitor blocks and motion control copy blocks that the block workspace stores under the module's
 * relative position. It also links the module to the motion control I/Os that the program table
 * manager lists under its equipment id. These lookups answer I/O validity checks, build I/O lists
 * and fill the assignment tree. Configuration data is an AxisConfiguration made by
 * ConfigurationFactory, either from stored bytes or from defaults. A version update converts the
 * configuration and blocks first, then puts a newly built module at the same position.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.BlockXYPage;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.Assignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.AssignmentParentNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.AssignmentTreeNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.util.model.blocks.MotionControlManager;
import com.dravera.ie.mpnoz.blocks.MotionControlDummyBlock;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.AxisConfiguration;
import com.dravera.ie.mpnoz.hardware.ConfigurationFactory;
import com.dravera.ie.mpnoz.fileformat2.AbstractVersionManager;
import com.dravera.ie.mpnoz.fileformat2.ModuleFamily;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for speed monitor modules. Provides basic SpeedMonitorModule functionality.
 */
public abstract class BaseSpeedMonitorModule extends AbstractHardwareModule implements SpeedMonitorModule, RightHandSideModule {

    private static final Logger logger = LoggerFactory.getLogger(BaseSpeedMonitorModule.class);

    private static final long serialVersionUID = -7348778412723366552L;

    /**
     * Constructor to initialize the BaseSpeedMonitorModule.
     */
    protected BaseSpeedMonitorModule(byte attributeByte, int leftUsed, int leftDelta, int leftLatched, int leftUnlatch,
	    int leftReset, int rightUsed, int rightDelta, int rightLatched, int rightUnlatch, int rightReset) {
	// Every argument is passed through unchanged; this class keeps no state of its own.
	super(attributeByte, leftUsed, leftDelta, leftLatched, leftUnlatch, leftReset, rightUsed, rightDelta,
		rightLatched, rightUnlatch, rightReset);
    }

    /**
     * Returns true only when hardwareIO equals the input of a motion control copy block belonging
     * to a speed monitor block at this module's relative position. With no such blocks the pooled
     * list stays empty and the answer is false.
     */
    @Override
    public boolean isHardwareIOValid(String hardwareIO) {
	BlockWorkspace blockManager = _hwMgr.getTableManager().getBlockManager();
	List<SpeedMonitorBlock> associatedSpeedMonitorBlocks = blockManager
		.getSpeedMonitorBlocksByHWPosition(getRelativePosition());
	List<String> axis1AndAxis2SpeedMonitorInputIO = new ArrayList<>();
	List<String> linkedInputs = Lists.newArrayList();
	for (SpeedMonitorBlock block : associatedSpeedMonitorBlocks) {
	    // Inputs from the copy blocks of all matching speed monitor blocks go into one list, so it
	    // does not matter which block an input came from.
	    List<MotionControlDummyBlock> motionControlCopyBlocks = blockManager.getMotionControlManager()
		    .getMotionControlCopyModulesForBlock(block);
	    for (MotionControlDummyBlock copyBlock : motionControlCopyBlocks) {
		axis1AndAxis2SpeedMonitorInputIO.add(copyBlock.getInput());
	    }
	}

	if (axis1AndAxis2SpeedMonitorInputIO.contains(hardwareIO)) {
	    return true;
	}

	return false;
    }

    /**
     * Gathers the inputs of the motion control copy blocks registered for this module's position
     * and hands them to the hardware manager's generateIOAndPage to get BlockXYPage entries.
     */
    @Override
    public List<BlockXYPage> getUsedIOsToRemoveForHWModule(boolean isSafeIOsCut) {
	List<String> usedIOs = new ArrayList<String>();
	MotionControlManager motionControlStore = _hwMgr.getTableManager().getBlockManager()
		.getMotionControlManager();
	// Without a motion control manager an empty I/O list is handed on.
	if (motionControlStore != null) {
	    for (MotionControlDummyBlock copyBlockSnapin : motionControlStore
		    .getExistingMotionControlCopyModulesToAddForModule(getRelativePosition())) {
		usedIOs.add(copyBlockSnapin.getInput());
	    }
	}
	return super._hwMgr.generateIOAndPage(usedIOs);
    }

    /**
     * Builds one parent node labelled with this module's equipment id and icon, with one child per
     * motion control I/O whose owning module has the same equipment id. The returned array always
     * holds exactly one node, which may have no children.
     */
    @Override
    public IAssignmentTreeElement[] getAssignmentParentElements(IAssignmentTreeElement parent) {
	ProgramTableManager tableManager = _hwMgr.getTableManager();
	List<String> allIOs = tableManager.getMotionControlIOs();

	AssignmentParentNode motionControlParentNode = new AssignmentParentNode(parent, getEquipmentId(),
		getModuleType().getIconImage());

	// These placeholders are the same for every assignment: page, end point and internal id show a
	// dash.
	String virtualIO = "";
	String IOTag = "";
	String intID = "-";
	String pageStringFromResource = "-";
	String endPoint = "-";
	String endPointKey = null;
	String endPointValue = null;
	if (allIOs != null) {
	    String ioType = null;
	    for (String hwIO : allIOs) {
		// Each listed I/O must resolve to a module here, because the result is dereferenced
		// without a check.
		HardwareModuleInfo hwModuleInfo = tableManager.getModuleFromIOString(hwIO);
		if (hwModuleInfo.getEquipmentId().equals(this.getEquipmentId())) {
		    String shortIOUserText;
		    String longIOUserText;
		    // The virtual I/O is whatever follows the equipment id and the one character after it;
		    // for id "EQ1" and I/O "EQ1.I5" the cut starts at 3 + 1 = 4, giving "I5".
		    virtualIO = hwIO.substring(this.getEquipmentId().length() + 1, hwIO.length());

		    ioType = FS_USER_PGM;

		    shortIOUserText = ByteStreamUtils.stripWhitespaceCopy(_hwMgr.getShortIOUserTextForIO(hwIO));
		    longIOUserText = ByteStreamUtils.stripWhitespaceCopy(_hwMgr.getLongIOUserTextForIO(hwIO));

		    IAssignment assignment = new Assignment(hwModuleInfo, ioType, hwIO, virtualIO, shortIOUserText,
			    longIOUserText, pageStringFromResource, IOTag, endPoint, intID);
		    // Every motion control assignment gets the same flags: used, not reusable, standard
		    // virtual I/O, tagged with this module's equipment id.
		    assignment.setUsed(true);
		    assignment.setReusable(false);
		    assignment.setStandardVirtualIO(true);
		    assignment.setHardwareEquipmentID(this.getEquipmentId());
		    IAssignmentTreeElement treeNode = new AssignmentTreeNode(motionControlParentNode, assignment);
		    motionControlParentNode.addChild(treeNode);
		    ioType = "";
		    endPointKey = "";
		    endPointValue = "";
		}
	    }
	}
	return new IAssignmentTreeElement[] { motionControlParentNode };
    }

    /**
     * Returns the motion control I/O strings owned by this module's equipment id, in table manager
     * order. The result is empty when isSafeIOsCut is false or the table manager has no list.
     */
    @Override
    public List<String> getInputsForHardware(boolean isSafeIOsCut) {
	List<String> inputData = new ArrayList<String>();
	if (isSafeIOsCut) {
	    ProgramTableManager ptm = _hwMgr.getTableManager();
	    List<String> ioList = ptm.getMotionControlIOs();
	    if (ioList != null) {
		String pageAddress;
		for (String ioAddress : ioList) {
		    HardwareModuleInfo hmInfo = ptm.getModuleFromIOString(ioAddress);
		    if (hmInfo.getEquipmentId().equals(this.getEquipmentId())) {
			inputData.add(ioAddress);
		    }
		}
	    }
	}
	return inputData;
    }

    /**
     * Replaces the configuration with an AxisConfiguration built from the given bytes for this
     * module's position.
     */
    @Override
    public void setupHWConfigData(byte[] data) {
	_hwConfigurationData = ConfigurationFactory.createAxisConfiguration(_hwMgr, data, getRelativePosition());
    }

    @Override
    public void createDefaultHWConfigData() {
	byte index = getRelativePosition();
	AxisConfiguration ac = ConfigurationFactory.createAxisConfiguration(_hwMgr, null, index);
	// The factory gets no data, so the configuration's default byte stream is written into it
	// before it is stored.
	ac.setConfigurationDataBS(ac.createDefaultConfigurationData());
	_hwConfigurationData = ac;
    }

    /**
     * Fails whenever the configuration is not an AxisConfiguration, null included. Otherwise only
     * a module whose hardware byte is -120 runs the speed monitor consistency check; any other
     * hardware byte passes.
     */
    @Override
    public boolean verifyHWModuleConsistency() {
	if (getConfigData() instanceof AxisConfiguration) {
	    if (getHardwareByte() == -120) {
		if (!((AxisConfiguration) getConfigData()).checkSpeedMonitorConsistency()) {
		    System.out.println("return false!!!");
		    return false;
		}
	    }
	} else {
	    logger.info("Expansion module inconsistency" + "at hw position: " + getRelativePosition());
	    return false;
	}
	return true;
    }

    /**
     * The speed monitor block list is cast through a raw List to the TableBlock2 list type the
     * interface declares.
     */
    @Override
    public List<TableBlock2> getAssociatedBlocks() {
	return (List) _hwMgr.getTableManager().getBlockManager()
		.getSpeedMonitorBlocksByHWPosition(getRelativePosition());
    }

    /**
     * Asks the factory for a module with the same hardware byte at the requested version. If none
     * exists or the table manager refuses it at hardwarePosition, nothing changes and false is
     * returned. Otherwise the steps run in order: the axis configuration is converted and the
     * blocks are adapted to the new module's input devices. Then the new module is updated from
     * this one and installed, and MS3P blocks and standstill frequencies are applied.
     */
    @Override
    public boolean updateHWModuleVersion(ModulePosition hardwarePosition, int version) {
	boolean calledMethod = false;

	HardwareModule2 updatedModule = new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(_hwMgr,
		getHardwareByte(), version, hardwarePosition);
	if (updatedModule != null
		&& _hwMgr.getTableManager().canUpdateHardwareModule(updatedModule, hardwarePosition)) {

	    BlockWorkspace blockManager = _hwMgr.getTableManager().getBlockManager();

	    // The cast requires the factory to return a BaseSpeedMonitorModule; a null input device
	    // set leaves activeInputTypes null for the block conversion.
	    SpeedMonitorInputDevices speedInfo = ((BaseSpeedMonitorModule) updatedModule)
		    .getSupportedInputDevicesForSpeedMonitor();
	    byte[] activeInputTypes = null;
	    if (speedInfo != null) {
		activeInputTypes = speedInfo.getSupportedInputDevices();
	    }

	    AxisConfiguration ac = (AxisConfiguration) getConfigData();
	    ac = ac.convertToVersion(_hwMgr, version, hardwarePosition.getPosition());

	    _hwMgr.getTableManager().getBlockManager()
		    .convertSpeedmonitorBlocksIfNecessary(hardwarePosition.getPosition(), activeInputTypes);

	    // The converted configuration is stored on this module before this module is passed to
	    // updateModuleWithOriginalData.
	    setupHWConfigData(ac);
	    updatedModule.updateModuleWithOriginalData(this);
	    _hwMgr.setHardwareModuleAtPosition(hardwarePosition.getPosition(), updatedModule);

	    AbstractVersionManager manager = (AbstractVersionManager) updatedModule.getVersionInformationManager();
	    // Blocks at the position are turned into MS3P blocks only when the new module's version
	    // manager reports the MS3P family.
	    if (manager.getSpeedMonitorType() == ModuleFamily.MS3P_FAMILY) {
		blockManager.updateBlocksToMs3pBlocks(hardwarePosition.getPosition());
	    }

	    // set frequencies for standstill only
	    List<SpeedMonitorBlock> blocks = blockManager
		    .getSpeedMonitorBlocksByHWPosition(hardwarePosition.getPosition());
	    for (SpeedMonitorBlock block : blocks) {
		if (block.isStandStillOnlyEnabled()) {
		    byte axis = block.getAxis();
		    AxisConfiguration ac2 = (AxisConfiguration) getConfigData();
		    // Axis 0 uses the axis one frequencies and axis 1 the axis two frequencies; any other
		    // axis leaves the values as they are, but the configuration is still set again.
		    if (axis == 0) {
			ac2.setAxisOneInputFrequencies(true, block.getInputDeviceType(),
				ac2.getAxisOneInputFrequencies());
		    } else if (axis == 1) {
			ac2.setAxisTwoInputFrequencies(true, block.getInputDeviceType(),
				ac2.getAxisTwoInputFrequencies());
		    }
		    setupHWConfigData(ac2);
		}
	    }
	    calledMethod = true;
	}
	return calledMethod;
    }

    /**
     * Every speed monitor module refuses migration to any module type unless a subclass overrides
     * this.
     */
    @Override
    public MigrationStatus canMigrateTo(BaseModuleType type) {
	return MigrationStatus.UNSUPPORTED;
    }

    @Override
    public ModuleCategory getModulePositionCategory() {
	return ModuleCategory.RIGHT_HAND_SIDE;
    }
}
