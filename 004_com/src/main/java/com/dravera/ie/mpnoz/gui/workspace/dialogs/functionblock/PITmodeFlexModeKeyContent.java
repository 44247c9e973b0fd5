/*
 * Builds the mode key tab of a PITmode flex block from its UI model. It creates one set of rows
 * for each mode selection input, then a service mode group, then a group for when the key is
 * removed. Every widget binds to an attribute of the model, so the page keeps no state of its own.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.PitModeFlexBlockUIModel;
import com.dravera.ie.mpnoz.model.inputblock.PitModeFlexBlock;

import java.text.MessageFormat;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * The mode key tab of the PITmode flex block: the mode selection inputs (MSO) it uses, the service
 * mode and what happens when the key is removed.
 */
public class PITmodeFlexModeKeyContent extends PITmodeContent {

	public PITmodeFlexModeKeyContent(PitModeFlexBlock controller, Composite parent) {
		super(parent);
		PitModeFlexBlockUIModel model = controller.getUIModel();
		Group modes = group("GRP_PIT-MODE-FLEX-FEATURE_FLEX_MODE_KEY_TAB_TITLE");
		// One pass per entry of the MSO list, with getUseMSO, getMSOEquipmentId and getMSOInput
		// called for each index. For example, three entries give nine rows: a check box and two
		// combos per entry.
		for (int i = 0; i < model.getMSOList().size(); i++) {
			checkBox(modes, model.getUseMSO(i),
					new MessageFormat(resources.getResourceString("GRP_PIT-MODE-FLEX-FEATURE_MSO_N")).format(new Object[] { i + 1 }));
			combo(modes, "BMK", model.getMSOEquipmentId(i));
			combo(modes, "IO", model.getMSOInput(i));
		}
		Group serviceMode = group("GRP_PIT-MODE-FEATURE_SERVICE_MODE");
		checkBox(serviceMode, model.getActivateServiceMode(), resources.getResourceString("GRP_PIT-MODE-FEATURE_SERVICE_MODE"));
		// Each selection check box sits on its own row, with the IO combo for that choice on the
		// row below it.
		checkBox(serviceMode, model.getServiceModeActiveFromMSOInputSelection(),
				resources.getResourceString("GRP_PIT-MODE-FLEX-FEATURE_FLEX_MODE_KEY_TAB_SERVICE_MODE_ACTIVE_FROM_MSO_INPUT"));
		combo(serviceMode, "IO", model.getServiceModeActiveFromMSOInput());
		checkBox(serviceMode, model.getServiceModeOnPitFusionInputSelection(),
				resources.getResourceString("GRP_PIT-MODE-FLEX-FEATURE_FLEX_MODE_KEY_TAB_SERVICE_MODE_ACTIVE_ON_PIT_FUSION_INPUT"));
		combo(serviceMode, "IO", model.getServiceModeOnPitFusionInput());
		Group keyRemoved = group("GRP_PIT-MODE-TOUCH-FEATURE_TOUCH_MODE_KEY_TAB_WHEN_KEY_REMOVED");
		checkBox(keyRemoved, model.getHoldMode(), resources.getResourceString("GRP_PIT-MODE-FEATURE_HOLD_MODE"));
		checkBox(keyRemoved, model.getFallBackToModeOne(), resources.getResourceString("GRP_PIT-MODE-FEATURE_FALL_BACK_TO_MODE_ONE"));
		checkBox(keyRemoved, model.getFallBackToModeOneOnServiceMode(),
				resources.getResourceString("GRP_PIT-MODE-FEATURE_FALL_BACK_TO_MODE_ONE_ON_SERVICE_MODE"));
		// The fall-back delay is a full-width check box followed by a labelled text field. Both
		// texts come from the same resource key, and the text field is bound to the delay
		// attribute through LinkedText.
		checkBox(keyRemoved, model.getFallBackDelayselection(), resources.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_TOUCH_MODE_KEY_TAB_FALL_BACK_DELAY"));
		text(keyRemoved, "GRP_PIT-MODE-TOUCH-FEATURE_TOUCH_MODE_KEY_TAB_FALL_BACK_DELAY", model.getFallBackDelay());
	}
}
