/*
 * Builds the input tab of a PITmode flex block from the block's UI model in two groups. The first
 * group holds a combo for the connected reader. The second holds the connection rows, and every
 * widget is bound to an attribute of that model.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.PitModeFlexBlockUIModel;
import com.dravera.ie.mpnoz.model.inputblock.PitModeFlexBlock;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * The input tab of the PITmode flex block: its PITreader, the acknowledge and lock inputs, and
 * detection of shorts.
 */
public class PITmodeFlexInputTabContent extends PITmodeContent {

	public PITmodeFlexInputTabContent(PitModeFlexBlock controller, Composite parent) {
		super(parent);
		PitModeFlexBlockUIModel model = controller.getUIModel();
		Group reader = group("GRP_PIT-MODE-FEATURE_CONNECTED_DEVICES");
		combo(reader, "GRP_PIT-MODE-FEATURE_PITREADER", model.getPitModeReader());
		Group inputs = group("AbstractTabbedBlockDialog_Connections");
		// Each option check box is followed by the three combo rows of its input, so the
		// acknowledge rows come before the lock check box. The shorts detection box closes the
		// group.
		checkBox(inputs, model.getUseAcknowldge(), resources.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_ACK"));
		input(inputs, model.getAcknowledgeEquipmentId(), model.getAcknowledgeEquipmentInput(), model.getAckTestPulse());
		checkBox(inputs, model.getUseLock(), resources.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_LOCK"));
		input(inputs, model.getLockEquipmentId(), model.getLockEquipmentInput(), model.getLockTestPulse());
		checkBox(inputs, model.getShortsDetection(), resources.getResourceString("AbstractTabbedBlockDialog_Detection_Of_Shorts"));
	}
}
