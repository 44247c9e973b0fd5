/*
 * Lists the motion monitoring blocks for one axis in the cross-reference table; there is no choice
 * list or grouped view, so getChoicesList returns null and setupCrossReferenceData does nothing.
 * The source given to setupItemList and getTableHeaderText is an int array holding the hardware
 * position at HW_POS_INDEX and the axis id at AXIS_ID_INDEX. Both methods branch on whether the
 * current program is a device program: there, blocks are found by axis, otherwise by hardware
 * position and axis through the smart motion monitor block. The header shows the associated
 * hardware's equipment id, its display index and the axis string.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference;

import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceItem;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceList;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.blocks.DeviceProgram2;
import com.dravera.ie.mpnoz.blocks5.AxisType;
import com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;

import java.text.MessageFormat;
import java.util.List;

/**
 * Handler for Cross Reference Motion Monitor Elements
 * 
 * array of integer has to be passed as parameters
 * 
 * array[0] is the hardware position and array[1] is the axis id
 * 
 */
public class MotionMonitoringCrossReferenceHandler extends ACrossReferenceHandler {

    /**
     * Help tag of this handler
     */
    public static final String  HELP_TAG   = "HELPTAG_CROSS_REF_MOTION_MONITORS";

    /**
     * Index for hardware position
     */
    public static final int     HW_POS_INDEX = 0;
    
    /**
     * Index for axis id
     */
    public static final int     AXIS_ID_INDEX = 1;


    /**
     * Creates a new MotionMonitoringCrossReferenceHandler
     */
    public MotionMonitoringCrossReferenceHandler() {
        super("");
    }

    /**
     * {@inheritDoc}
     * 
     * not needed in this implementation
     */
    @Override
    public List<ICrossReferenceElement> getChoicesList() {
        // Returns null, not an empty list, so callers must not iterate the result.
        return null;
    }

    /**
     * {@inheritDoc}
     * 
     * not needed in this implementation
     */
    @Override
    public void setupCrossReferenceData(final CrossReferenceList model) {
        // does nothing here
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setupItemList(final Object source, final CrossReferenceList model) {
        // The model is cleared before the null check, so a null source leaves an empty table; the
        // model itself must not be null.
        model.clear();
        
        // Check source
        if (source == null) {
            return;
        }
        
        // These asserts run only with assertions enabled; otherwise a source that is not an int
        // array of at least two elements fails at the cast or index below.
        assert source != null;            
        assert source instanceof int[];
        // Both values are cast to byte for the lookups, so larger values wrap, e.g. 300 becomes
        // 44.
        final int hardwarePosition = ((int[])source)[HW_POS_INDEX];
        final int axis = ((int[])source)[AXIS_ID_INDEX];
        
        List<SafeSpeedMonitorBlock> safeSpeedMonitorList;
        final LogicProgramManager interf = getCurrentProgram().getBlockInterface();
        
        // In a device program each motion monitoring block on the axis is listed, labelled by the
        // resource of its device program type; the hardware position is not used in this branch.
        if (getCurrentProgram().isDeviceProgram()) {
            final List<AbstractMotionMonitoringBlock> mmList = interf.getDeviceProgramMotionMonitoringBlocksByAxis((byte)axis, true);
            // A null list ends the method with the model left empty.
            if (mmList == null) {
                return;
            }
            
            for (AbstractMotionMonitoringBlock mm : mmList) {
                model.addElement(new CrossReferenceItem(getType(), model, getResMgr().getResourceString(mm.getDPType().getResourceID()), mm
                        .getEquipmentId(), mm.getPageNumber(), mm));                
            }
            
        } else {
            // Otherwise a single smart motion monitor block is looked up by position and axis and
            // listed first.
            final SmartMotionMonitorBlock motionMonitor = interf
                    .getMotionMonitoringBlockByHWPositionAndAxis((byte)hardwarePosition, (byte)axis);
            
            // if no motion monitoring block for this hw position and axis
            // exists, return immediately
            if (motionMonitor == null) {
                return;
            }

            // otherwise set up the item list
            // ... add the motion monitoring block to the item list
            model.addElement(new CrossReferenceItem(getType(), model, getResMgr().getResourceString(
                    "GRP_SMART-SPEED-MONITOR-BLOCK_MOTION_MONITOR_ELEMENT"), motionMonitor.getEquipmentId(), motionMonitor
                    .getPageNumber(), motionMonitor));
            
            // ... next collect all safe speed monitor blocks, belonging to this motion monitor    
            safeSpeedMonitorList = interf.getSafeSpeedMonitoringBlockByHWPositionAndAxis(motionMonitor.getHardwarePosition(),
                    motionMonitor.getAxis());
            
            // ... add all belonging safe speed monitor blocks to the item list
            for (SafeSpeedMonitorBlock ss : safeSpeedMonitorList) {
                // The safe speed monitor blocks are found with the position and axis read back
                // from the motion monitor block, not from the source array, and each becomes its
                // own item after the monitor.
                model.addElement(new CrossReferenceItem(getType(), model, getResMgr().getResourceString(
                        "GRP_SMART-SPEED-MONITOR-BLOCK_SAFE_SPEED_MONITOR_ELEMENT"), ss.getEquipmentId(), ss
                        .getPageNumber(), ss));
            }                        
        }        
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTreeHeaderText() {
        //returning null as header text for all available hardware modules
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTableHeaderText(final Object source) {
        // Needs the same int array source as setupItemList; the axis id is turned into its display
        // string through AxisType before either branch.
        assert source != null;
        assert source instanceof int[];            
        
        final int pos = ((int[])source)[HW_POS_INDEX];
        final int axis = ((int[])source)[AXIS_ID_INDEX];            
        final String axisStr = AxisType.fromByte((byte)axis).axisString();
        
        final LogicProgramManager interf = getCurrentProgram().getBlockInterface();
        
        final String selectedHWID = getCurrentProgram().getTableManager().getAssociatedHWModuleEquipmentId();
        // The module category comes from the main program's table manager, found by the equipment
        // id of the hardware module associated with the current program; its result is used
        // without a null check.
        final ModuleCategory moduleCategory = currentProject.getMainProgram().getTableManager().getModuleFromEquipmentId(selectedHWID).getModulePositionCategory();        
        
        if (getCurrentProgram().isDeviceProgram()) {            
            // In a device program the block manager and its table manager are cast to the device
            // program types, and the hardware position for the display index comes from the device
            // program table rather than the source.
            final DeviceProgram2 dp = (DeviceProgram2)getCurrentProgram().getTableManager().getBlockManager();
            final DeviceProgramMotionMonitoringBlock block = dp.getDeviceProgramMotionMonitoringBlockByAxis((byte)axis);
            if (block == null) {
                // No block for the axis gives an empty header.
                return "";
            }
            
            final DeviceProgramTable dpTable = (DeviceProgramTable)dp.getTableManager();                                    
                        
            final int displayIdx = PNOZGUIUtil.getDisplayIndexForBytePos(new ModulePosition(dpTable.getAssociatedHWModulePosition(), moduleCategory), false);
            
            final MessageFormat headerFormat = new MessageFormat(getResMgr().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_CROSS_REFERENCE_HEADER"));
            final Object []hParams = new Object[3];            
            
            // Header parameters are 0 the equipment id of the block's associated hardware, 1 the
            // display index, 2 the axis string.
            hParams[0] = block.getEquipmentIDOfAssociatedHardware();            
            hParams[1] = Integer.valueOf(displayIdx);
            
            hParams[2] = axisStr;            
            return headerFormat.format(hParams); 
                        
        } else {
            // Other programs find the block by position and axis and take the display index from
            // the block's own hardware position.
            final SmartMotionMonitorBlock mm = interf.getMotionMonitoringBlockByHWPositionAndAxis((byte)pos, (byte)axis);        
            if (mm == null) {
                return "";
            }
            final int displayIdx = PNOZGUIUtil.getDisplayIndexForBytePos(new ModulePosition(mm.getHardwarePosition(), moduleCategory), false);        
    
            // otherwise display the table header with the information about the selected hw module.
            final MessageFormat headerFormat = new MessageFormat(getResMgr().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_CROSS_REFERENCE_HEADER"));
            final Object []hParams = new Object[3];
            
            hParams[0] = mm.getEquipmentIDOfAssociatedHardware();
            hParams[1] = Integer.valueOf(displayIdx);
            
            hParams[2] = axisStr;
            return headerFormat.format(hParams);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHelpTag() {
        return HELP_TAG;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CrossReferenceType getType() {
        return CrossReferenceType.MOTION_MONITORING;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCrossReferenceActionText() {
        return getResMgr().getResourceString("CMD_SHORT_DESCRIPTION_CROSS_REFERENCE_MOTION_MONITOR_ELEMENTS");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        // Always enabled; no action state is consulted.
        return true;
    }

    /**
     * One column, showing the type of each motion monitor element.
     */
    @Override
    protected void defineTableColumns() {
        columns[0] = CrossReferenceColumn.MOTION_MONITOR_ELEMENT_TYPE;
    }
}
