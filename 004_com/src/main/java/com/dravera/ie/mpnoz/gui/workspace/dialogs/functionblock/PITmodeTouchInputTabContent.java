/*
 * Builds the input tab of a PITmode touch block from the UI model its controller returns, using
 * the group, combo, check box and input helpers of PITmodeContent. The constructor does all the
 * work: a connected-devices group with three drop-downs, then a connections group in which the
 * acknowledge and the lock input each get a check box and an input row, ending with the
 * shorts-detection check box.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.PitModeTouchBlockUIModel;
import com.dravera.ie.mpnoz.model.inputblock.PitModeTouchBlock;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * The input tab of the PITmode touch block: its working area, PITreader and PITmode touch, the
 * acknowledge and lock inputs, and detection of shorts.
 */
public class PITmodeTouchInputTabContent extends PITmodeContent {

	public PITmodeTouchInputTabContent(PitModeTouchBlock controller, Composite parent) {
		super(parent);
		// The model is read once, and every widget below is handed one of its attributes.
		PitModeTouchBlockUIModel model = controller.getUIModel();
		Group devices = group("GRP_PIT-MODE-FEATURE_CONNECTED_DEVICES");
		combo(devices, "GRP_PIT-MODE-FEATURE_WORKING_AREA", model.getWorkingArea());
		combo(devices, "GRP_PIT-MODE-FEATURE_PITREADER", model.getPitModeReader());
		combo(devices, "GRP_PIT-MODE-TOUCH-FEATURE_MBX_PIT_MODE_TOUCH_MODULE", model.getPitModeTouch());
		Group inputs = group("AbstractTabbedBlockDialog_Connections");
		checkBox(inputs, model.getUseAcknowldge(), resources.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_ACK"));
		// One input row takes the equipment ID, the input and the test pulse of the acknowledge
		// input together; the lock row below takes the same three for the lock input.
		input(inputs, model.getAcknowledgeEquipmentId(), model.getAcknowledgeEquipmentInput(), model.getAckTestPulse());
		checkBox(inputs, model.getUseLock(), resources.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_LOCK"));
		input(inputs, model.getLockEquipmentId(), model.getLockEquipmentInput(), model.getLockTestPulse());
		checkBox(inputs, model.getShortsDetection(), resources.getResourceString("AbstractTabbedBlockDialog_Detection_Of_Shorts"));
	}
}
