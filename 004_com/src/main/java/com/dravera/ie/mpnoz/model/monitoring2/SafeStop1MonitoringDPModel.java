/*
 * Links a safe-stop-1 monitoring block on the worksheet to its UI model, its dialog and its saved
 * block data. initUIModel builds the UI model that the dialog from getGUIEditor edits.
 * processBlock reads the chosen axis, module and stop settings back from that model, then builds
 * and saves an SS1MonitoringBlock. setDataFromBlock restores the axis and hardware fields from a
 * loaded block. getAxisWithAMotionMonitor lists the axes the dialog may offer, allowing one block
 * of this type per axis.
 */
package com.dravera.ie.mpnoz.model.monitoring2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SS1MonitoringBlock;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.motion.GUISafeStop1MonitoringDPBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssx.SafeStop1MonitoringDPBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssx.SafeStop1MonitoringDPUIModel;
import com.dravera.ie.mpnoz.middleware.config.StandstillSettings;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class implements the SafeStop1Monitoring DP block.
 */
public class SafeStop1MonitoringDPModel extends AbstractSmartSpeedMonitorBlock {

    /**
     * Set only by initUIModel; getUIModel returns null until that has run.
     */
    SafeStop1MonitoringDPUIModel ss1UIModel;

    public SafeStop1MonitoringDPModel(PageDataModelInterface parent) {
        super(parent);
    }

    @Override
    public SafeStop1MonitoringDPUIModel getUIModel() {
        return ss1UIModel;
    }

    @Override
    public void initUIModel() {
        ss1UIModel = new SafeStop1MonitoringDPUIModel(this);
        // Rules are created on the new model before loadValues fills it.
        ss1UIModel.createRules();
        ss1UIModel.loadValues();
    }

    @Override
    protected IGUICellType createGUIBlock() {
        return new GUISafeStop1MonitoringDPBlock();
    }

    @Override
    public IPnozPropertyDialog getGUIEditor() {
        return new SafeStop1MonitoringDPBlockDialog(getApplicationShell(), getUIModel());
    }

    @Override
    protected void setDataFromBlock(TableBlock2 iBlock) {
        // The cast assumes the loaded block is an SS1MonitoringBlock; any other type throws
        // ClassCastException.
        SS1MonitoringBlock myBlock = (SS1MonitoringBlock) iBlock;
        // New or temporary blocks skip this, so their axis and hardware fields keep whatever they
        // held before.
        if (isExistingBlock() && !iBlock.isTempBlock()) {
            setAxis(myBlock.getAxisType());
            setHardwareEquipmentID(myBlock.getEquipmentIDOfAssociatedHardware());
            setHardwareDisplayNumber(String.valueOf(PNOZGUIUtil.getDisplayIndexForBytePos(this.getPositionWrapper(this.getHardwareEquipmentID()), false)));
        }
    }

    @Override
    public String getMainImage() {
        return "images/device_SS1-M_32.png";
    }

    @Override
    public void processBlock() {
        SafeStop1MonitoringDPUIModel uiModel = this.getUIModel();

        // The axis text from the sensor selection becomes a byte. The module value serves both as
        // the equipment ID and as the key for the byte position. The display number is that
        // position plus one, so position 0 shows "1".
        setAxis(getAxisByteForText(uiModel.getSensorSelectionModel().getSensorAxes().getValue()));
        setHardwareEquipmentID(uiModel.getSensorSelectionModel().getModule().getValue());
        setHWPosition(getHardwareModuleBytePos(uiModel.getSensorSelectionModel().getModule().getValue()));
        setHardwareDisplayNumber(Integer.toString(getHWPosition() + 1));

        // The axis must already be set above, because the builder takes it together with this
        // block's coordinates.
        SS1MonitoringBlock block = SS1MonitoringBlock
                .builder(SafetyBlockType.DP_SS1_MONITORING_BLOCK, this.getBlockX(), this.getBlockY(), this.getAxis())
                .build();
        // The settings object of the new block is filled from the safe stop UI model, then written
        // back with setBlockData.
        StandstillSettings data = block.getBlockData();

        //build block data
        data.setAutomaticSTO(uiModel.getSafeStopUIModel().getAutomaticSTO().getByteStreamValue());
        data.setDelayTime(uiModel.getSafeStopUIModel().getDelayTime().getByteStreamValue());
        data.setStandstillLimit(uiModel.getSafeStopUIModel().getStandstill().getByteStreamValue());

        try {
            // If setBlockData throws, saveBlock is skipped and the message goes to an error
            // dialog, so nothing is saved.
            block.setBlockData(data, true);
            saveBlock(block);

        } catch (BlockException be) {
            AppController.getInstance().openErrorDialog(be.getMessage());
        }

    }

    @Override
    public boolean hasChildren() {
        return false;
    }




    @Override
    public List<String> getAxisWithAMotionMonitor(String equipmentId){
        ArrayList<String> list = new ArrayList<String>();

        // The axis of an existing block is always offered. Any other axis is offered only while
        // none of its motion blocks is an SS1 monitoring block.
        for (Byte axis : this.getBlockInterface().getAxisListWithAssignedMotionMonitoringBlock()) {

            if (this.isExistingBlock() && axis.byteValue() == this.getAxis()) {
                list.add(getAxisTextForByte(axis.byteValue()));
            } else {

                List<AbstractMotionMonitoringBlock> motionBlocks = this.getBlockInterface().getDeviceProgramMotionMonitoringBlocksByAxis(axis,true);
                if (!hasReachTheMaximumNumberOfBlocks(motionBlocks)){
                    list.add(getAxisTextForByte(axis.byteValue()));
                }
            }
        }

        // Adds this block's own axis when it is missing from the list, for an existing,
        // non-temporary block whose hardware matches equipmentId.
        if (this.isExistingBlock() && !this.isTempBlock() && equipmentId.equals(this.getHardwareEquipmentID()) && !list.contains(getAxisTextForByte(this.getAxis()))) {
            list.add(getAxisTextForByte(this.getAxis()));
        }

        Collections.sort(list);

        return list;
    }

    private boolean hasReachTheMaximumNumberOfBlocks(List<AbstractMotionMonitoringBlock> motionBlocks) {
        int ss1Count = 0;
        for (AbstractMotionMonitoringBlock block : motionBlocks) {
            if (block.getBlockType() == SafetyBlockType.DP_SS1_MONITORING_BLOCK) {
                ss1Count++;
            }
        }

        // True once one SS1 block is found. For example, one SS1 block and two blocks of other
        // types give a count of 1, which returns true.
        return ss1Count >= 1 ;

    }

}
