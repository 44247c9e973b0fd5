/*
 * Links a safe-stop-2 monitoring block to its UI model, its dialog and its saved block data.
 * initUIModel creates the model with its rules and loads its values, and the dialog from
 * getGUIEditor edits that model. processBlock turns the chosen axis, module, stop settings and
 * tolerance into an SS2MonitoringBlock and saves it. setDataFromBlock restores the axis and
 * hardware from a loaded block. getAxisWithAMotionMonitor offers an axis only if it has no SS2
 * block yet and hasAnInitiatorSensor reports false for its blocks.
 */
package com.dravera.ie.mpnoz.model.monitoring2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SS2MonitoringBlock;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.motion.GUISafeStop2MonitoringDPBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssx.SafeStop2MonitoringDPBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssx.SafeStop2MonitoringDPUIModel;
import com.dravera.ie.mpnoz.middleware.config.ToleranceStandstillSettings;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements the SafeStop2Monitoring DP block.
 */
public class SafeStop2MonitoringDPModel extends AbstractSmartSpeedMonitorBlock {
	private static final Logger logger = LoggerFactory.getLogger(SafeStop2MonitoringDPModel.class);
	
	/**
	 * Null until initUIModel runs, and getUIModel returns it unchanged.
	 */
	SafeStop2MonitoringDPUIModel ss2UIModel;
	
    public SafeStop2MonitoringDPModel(PageDataModelInterface parent) {
        super(parent);
    }

    @Override
    public SafeStop2MonitoringDPUIModel getUIModel() {
        return ss2UIModel;
    }
    
    @Override
    public void initUIModel() {
    	ss2UIModel = new SafeStop2MonitoringDPUIModel(this);
    	// The rules exist on the model before loadValues fills it.
    	ss2UIModel.createRules();
    	ss2UIModel.loadValues();
    }

    @Override
    protected IGUICellType createGUIBlock() {
        return new GUISafeStop2MonitoringDPBlock();
    }

    @Override
    public IPnozPropertyDialog getGUIEditor() {
        return new SafeStop2MonitoringDPBlockDialog(getApplicationShell(), getUIModel());
    }

    @Override
    protected void setDataFromBlock(TableBlock2 iBlock) {
        // A loaded block that is not an SS2MonitoringBlock throws ClassCastException here.
        SS2MonitoringBlock myBlock = (SS2MonitoringBlock) iBlock;
        // Only a block that already exists and is not temporary restores its axis, equipment ID
        // and display number.
        if (isExistingBlock() && !iBlock.isTempBlock()) {
            setAxis(myBlock.getAxisType());
            setHardwareEquipmentID(myBlock.getEquipmentIDOfAssociatedHardware());
            setHardwareDisplayNumber(String.valueOf(PNOZGUIUtil.getDisplayIndexForBytePos(this.getPositionWrapper(this.getHardwareEquipmentID()), false)));
        }
    }

    @Override
    public String getMainImage() {
        return "images/device_SS2-M_32.png";
    }

    @Override
    public void processBlock() {
        SafeStop2MonitoringDPUIModel uiModel = this.getUIModel();

        // The axis byte comes from the selected axis text. The module value is stored as the
        // equipment ID and looked up for the byte position, and the display number is that
        // position plus one.
        setAxis(getAxisByteForText(uiModel.getSensorSelectionModel().getSensorAxes().getValue()));
        setHardwareEquipmentID(uiModel.getSensorSelectionModel().getModule().getValue());
        setHWPosition(getHardwareModuleBytePos(uiModel.getSensorSelectionModel().getModule().getValue()));
        setHardwareDisplayNumber(Integer.toString(getHWPosition() + 1));

        // The builder needs the axis that was set just above.
        SS2MonitoringBlock block = SS2MonitoringBlock
                .newBuilder(SafetyBlockType.DP_SS2_MONITORING_BLOCK, this.getBlockX(), this.getBlockY(), this.getAxis())
                .build();
        
        // Unlike safe stop 1, these settings also carry a tolerance, filled in below with the
        // automatic STO, delay and standstill values.
        ToleranceStandstillSettings data = block.getBlockData(); 
        
        // build block data
        data.setAutomaticSTO(uiModel.getSafeStopUIModel().getAutomaticSTO().getByteStreamValue());
        data.setDelayTime(uiModel.getSafeStopUIModel().getDelayTime().getByteStreamValue());
        data.setStandstillLimit(uiModel.getSafeStopUIModel().getStandstill().getByteStreamValue());
        data.setTolerance(uiModel.getSafeStopUIModel().getTolerance().getByteStreamValue());

       
        
        // A BlockException from setBlockData skips saveBlock and only shows its message in an
        // error dialog.
        try {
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

        for (Byte axis : this.getBlockInterface().getAxisListWithAssignedMotionMonitoringBlock()) {

            // The existing block's own axis is listed without checks. Another axis is listed only
            // when it has no SS2 block and hasAnInitiatorSensor is false for its blocks.
            if (this.isExistingBlock() && axis.byteValue() == this.getAxis()) {
                list.add(getAxisTextForByte(axis.byteValue()));
            } else {

                List<AbstractMotionMonitoringBlock> motionBlocks = this.getBlockInterface().getDeviceProgramMotionMonitoringBlocksByAxis(axis,true);
                if (!hasReachTheMaximumNumberOfBlocks(motionBlocks) && !hasAnInitiatorSensor(motionBlocks))  {
                    list.add(getAxisTextForByte(axis.byteValue()));
                }
            }
        }

        // Puts back this block's own axis when it was not collected above, for an existing,
        // non-temporary block on the hardware given by equipmentId.
        if (this.isExistingBlock() && !this.isTempBlock() && equipmentId.equals(this.getHardwareEquipmentID()) && !list.contains(getAxisTextForByte(this.getAxis()))) {
            list.add(getAxisTextForByte(this.getAxis()));
        }

        // The axis texts are returned sorted in natural string order.
        Collections.sort(list);

        return list;
	}

	

	
	private boolean hasReachTheMaximumNumberOfBlocks(List<AbstractMotionMonitoringBlock> motionBlocks) {
        int ss2Count = 0;
        for (AbstractMotionMonitoringBlock block : motionBlocks) {
            if (block.getBlockType() == SafetyBlockType.DP_SS2_MONITORING_BLOCK) {
            	ss2Count++;
            }
        }

        // A single SS2 block on the axis is enough to return true. A list holding only other block
        // types gives 0 and returns false.
        return ss2Count >= 1 ;
	}

}
