/*
 * Models a press pulse-detection safety block for the editor. It creates the GUI cell, the UI
 * model and the property dialog, and processBlock turns the chosen input string into a stored
 * PressPulseDetectionBlock. The constructor records the project, the hardware interface and
 * whether the current program is a device program. initBmkToIoMap later uses that flag to pick
 * which IOs are offered, groups them into a sorted map keyed by BMK, and then builds the
 * centralised BMK array. getIOText and getIOStringFromBlock read data back from the saved block,
 * choosing the path by the block's runtime class.
 */
package com.dravera.ie.mpnoz.model.pressblock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.pressblocks.GUIPressPulseDetectionBlock_mBx;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.PressPulseDetection_mbx_UIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.PressPulseDetection_mbx_Dialog;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.blocks.CascadingInputBlock;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.PressPulseDetectionBlock;
import com.dravera.ie.mpnoz.blocks.PressRotaryCamBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRepository;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PressPulseDetectionBlockModel extends PressBlock {
    private IFrameWorkAccessor _mainFrame;

    private DeviceProgramRepository _deviceProgramManager;
    private boolean _isDeviceProgram;
    private ArrayList<String> _physicalIOs;
    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor reads it; _hwInterface and getCurrentProgram reach the project through the frame
     * accessor instead.
     */
    private final ProjectInterface _currentProject = MiddlewareHolder.getMiddleware().getProject();


    /**
     * This is the only type value that setType maps to a safety block type, and the only one for
     * which hasReset returns false.
     */
    public static final int PULSE_DETECTION = 1;

    private int _type;


    private PressPulseDetection_mbx_UIModel _uiModel;


    /**
     * Rebuilt from scratch on each initBmkToIoMap call; its key count sizes the equipment ID array
     * in initBMKArrays.
     */
    private TreeMap<String, List<String>> _bmkToIoMap;

    private HardwareConfiguration _hwInterface;

    private String _input;

    private String[] _centralisedBMKArray;

    private String[] _inputChoices;
    private String[] _normalChoices;


    public PressPulseDetectionBlockModel(PageDataModelInterface pageDataModel) {
        super(pageDataModel);

        this._mainFrame = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();
        this._hwInterface = (this._mainFrame.getMiddleInterface().getProject().getHardwareInterface());
        this._physicalIOs = new ArrayList<String>();

        this._isDeviceProgram = this._currentProject.getCurrentProgram().getTableManager().isDeviceProgram();
        this._deviceProgramManager = this._currentProject.getMainProgram().getTableManager().getDeviceProgramManager();
    }


    @Override
    public void initUIConfiguration() {
        super.initUIConfiguration();
    }


    @Override
    protected IGUICellType createGUIBlock() {
        return new GUIPressPulseDetectionBlock_mBx();
    }

    @Override
    public void initUIModel() {
        this._uiModel = new PressPulseDetection_mbx_UIModel(this);
    }


    @Override
    public PressPulseDetection_mbx_UIModel getUIModel() {
        return this._uiModel;
    }


    @Override
    public IPnozPropertyDialog getGUIEditor() {
        return new PressPulseDetection_mbx_Dialog(getApplicationShell(), getUIModel());
    }

    public int getType() {
        return this._type;
    }

    public void setType(int type) {
        SafetyBlockType blockType = null;
        // Setting the same type again does nothing, so diagnostic types are not recomputed; since
        // _type starts at 0, a first call with 0 also returns here.
        if (this._type == type) {
            return;
        }
        switch (type) {
            case 1:
                blockType = SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION;
        }

        // The type is stored even when it is unmapped: setType(2) records 2 but leaves the
        // available diagnostic types unchanged.
        this._type = type;
        if (blockType == null) {
            return;
        }
        List diagnosticTypes = blockType.getDiagnosticTypeKey().getDiagnosticTypes();
        // Only the first diagnostic type name is used, so the block offers exactly one base type.
        if (!diagnosticTypes.isEmpty()) {
            String typeName = (String) diagnosticTypes.get(0);
            BaseType3 baseType = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(typeName);
            setAvailableDiagnosticTypes(new BaseType3[]{baseType});
        }
    }


    @Override
    public void processBlock() {
        SafetyBlockType blockType = SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION;
        // Guava's ImmutableList.of rejects null, so setInput must have supplied a non-null input
        // before this runs; the block gets exactly one input at its current X/Y position.
        ImmutableList inputs = ImmutableList.of(this._input);
        saveBlock(PressPulseDetectionBlock.create(blockType, getBlockX(), getBlockY(), inputs).build());
    }

    @Override
    protected void setDataFromBlock(TableBlock2 block) {
    }


    @Override
    public boolean isInputAvailable(byte input) {
        return getBlock().isInputAvailable(input);
    }


    public void setInput(String input) {
        this._input = input;
    }


    public String getInput() {
        return this._input;
    }


    public String getIOText(byte io) {
        // The text comes from whichever method the block's runtime class provides; a block of any
        // other class yields null.
        if ((getBlock() instanceof PressPulseDetectionBlock)) {
            return ((PressPulseDetectionBlock) getBlock()).getIOWithUserText(io);
        }
        if ((getBlock() instanceof CascadingInputBlock)) {
            return ((CascadingInputBlock) getBlock()).getIOString(io);
        }
        if ((getBlock() instanceof PressRotaryCamBlock)) {
            return ((PressRotaryCamBlock) getBlock()).getIOWithUserText(io);
        }
        return null;
    }


    public boolean inputExistsInTable(byte input) {
        // Input indices are zero-based: with one input, 0 gives true and 1 gives false.
        if (getBlock().getNumInputs() > input)
            return true;
        return false;
    }

    @Override
    public boolean isModuleWithStatus() {
        return false;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.MONITORED_MS;
    }

    @Override
    public boolean hasReset() {
        // Pulse detection (type 1) has no reset; every other type value, including the default 0,
        // reports one.
        return getType() != 1;
    }


    public String getIOString() {
        String equipmentId = getUIModel().getHardwareEquipmentID().getValue();
        String io = getUIModel().getIOs().getValue();
        // Joins the UI model's selected equipment ID and IO with a dot, so equipment A and IO B
        // give A.B.
        return equipmentId + "." + io;
    }


    public Map<String, List<String>> initBmkToIoMap() {
        this._bmkToIoMap = new TreeMap();
        List ioList = new ArrayList();

        if (this._isDeviceProgram) {
            DeviceProgramTable deviceProgramTable = (DeviceProgramTable) this._currentProject.getCurrentProgram().getTableManager();
            // Only device programs whose associated module reports hardware byte -27 get IO
            // choices; for any other module ioList stays empty, and so does the resulting map.
            if (deviceProgramTable.getAssociatedHWModule().getHardwareByte() == -27) {
                ioList.addAll(getHWInterface().getUnusedSafetyInputs(false, false));

                // keep the IO already used by this block selectable
                if (isExistingBlock()) {
                    // The block's own input already counts as used, so it would be missing from
                    // the unused-input list unless it is added back here.
                    String blockIO = getIOStringFromBlock();
                    MPNOZUtil.addIOToHardwareIOList(blockIO, ioList);
                }

            }

        } else {
            // Outside device programs, all of the base module's RLOs are offered, with no check
            // for IOs already in use.
            ioList.addAll(this._hwInterface.getBaseModule().getRLOs());
        }
        this._bmkToIoMap.putAll(this._hwInterface.convertIoListToBmkIoTreeMap(ioList));


        // This must come after the map is filled, because the equipment ID array is sized from the
        // map's key count.
        initBMKArrays();

        return this._bmkToIoMap;
    }


    private void initBMKArrays() {
        Set keys = this._bmkToIoMap.keySet();
        int i = 0;
        int keyCount = keys.size();
        int ioCount = this._physicalIOs.size();
        String[] equipmentIds = new String[keyCount];
        // collect each equipment ID of the physical IOs only once
        for (int ioIndex = 0; ioIndex < ioCount; ioIndex++) {
            String equipmentId = IOConfigurationUtils.extractEquipmentIDfromIO(this._physicalIOs.get(ioIndex));

            // Only the very first ID finds slot 0 empty. Each later ID is compared against every
            // filled slot and appended at ++i if it is new. For example, IOs with IDs A, A, B give
            // [A, B], followed by nulls up to the key count.
            if (equipmentIds[i] == null) {
                equipmentIds[i] = equipmentId;
            } else {
                boolean found = false;
                for (String existingId : equipmentIds) {
                    if ((existingId != null) && (existingId.equals(equipmentId))) {
                        found = true;
                    }
                }
                if (!found) {
                    equipmentIds[(++i)] = equipmentId;
                }
            }
        }


        // Any slots left unfilled are passed on as null.
        this._centralisedBMKArray = IOConfigurationUtils.initCentralisedDecentralisedBMKArrays(equipmentIds).getCentralisedIOs();
    }


    public boolean isDeviceProgram() {
        return this._isDeviceProgram;
    }


    public ProgramInterface getCurrentProgram() {
        return this._mainFrame.getMiddleInterface().getProject().getCurrentProgram();
    }


    public String getIOStringFromBlock() {
        if ((getBlock() instanceof PressPulseDetectionBlock)) {
            // The block's first input is its IO string; any other block type yields an empty
            // string.
            return ((PressPulseDetectionBlock) getBlock()).getInputs().get(0);
        }
        return "";
    }


    public String[] getChoices() {
        // Both arrays are rebuilt from the resource manager on every call, so they always hold its
        // current strings.
        this._inputChoices = new String[]{MPNOZResourceManager.instance().getResourceString("CamShaftMonitoringDialog_Pulse_Detection")};

        this._normalChoices = new String[]{MPNOZResourceManager.instance().getResourceString("CamShaftMonitoringDialog_Cam_Shaft_Monitoring")
                , MPNOZResourceManager.instance().getResourceString("CamShaftMonitoringDialog_Motion_Control")};

        // A block at X position 1 gets only the pulse-detection choice; any other X gets the
        // camshaft-monitoring and motion-control choices.
        if (getBlockX() == 1) {
            return this._inputChoices;
        }
        return this._normalChoices;
    }
}
