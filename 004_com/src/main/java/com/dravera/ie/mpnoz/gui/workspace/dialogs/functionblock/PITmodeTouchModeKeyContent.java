/*
 * Builds the mode key tab of a PITmode touch block from the UI model its controller returns. It
 * adds one check box for each operating mode in the model's list, then a service-mode group with a
 * check box and a drop-down. It ends with a group for what happens when the key is removed: four
 * check boxes and a text field for the fall-back delay.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.PitModeTouchBlockUIModel;
import com.dravera.ie.mpnoz.model.inputblock.PitModeTouchBlock;

import java.text.MessageFormat;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

/**
 * The mode key tab of the PITmode touch block: the operating modes it offers, the service mode and
 * what happens when the key is removed.
 */
public class PITmodeTouchModeKeyContent extends PITmodeContent {

	public PITmodeTouchModeKeyContent(PitModeTouchBlock controller, Composite parent) {
		super(parent);
		PitModeTouchBlockUIModel model = controller.getUIModel();
		Group modes = group("GRP_PIT-MODE-TOUCH-FEATURE_TOUCH_MODE_KEY_TAB_TITLE");
		// The loop bound is the size of the model's list, read again on each pass; box m is
		// labelled with m + 1, so index 0 fills the resource pattern with 1.
		for (int m = 0; m < model.getOpModeList().size(); m++) {
			checkBox(modes, model.getOpMode(m),
					new MessageFormat(resources.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_OPERATING_MODE_N")).format(new Object[] { m + 1 }));
		}
		Group serviceMode = group("GRP_PIT-MODE-FEATURE_SERVICE_MODE");
		checkBox(serviceMode, model.getActivateServiceMode(), resources.getResourceString("GRP_PIT-MODE-FEATURE_SERVICE_MODE"));
		// The drop-down uses the same resource key as its label that the check box above uses as
		// its text.
		combo(serviceMode, "GRP_PIT-MODE-FEATURE_SERVICE_MODE", model.getServiceMode());
		Group keyRemoved = group("GRP_PIT-MODE-TOUCH-FEATURE_TOUCH_MODE_KEY_TAB_WHEN_KEY_REMOVED");
		checkBox(keyRemoved, model.getHoldMode(), resources.getResourceString("GRP_PIT-MODE-FEATURE_HOLD_MODE"));
		checkBox(keyRemoved, model.getFallBackToModeOne(), resources.getResourceString("GRP_PIT-MODE-FEATURE_FALL_BACK_TO_MODE_ONE"));
		checkBox(keyRemoved, model.getFallBackToModeOneOnServiceMode(),
				resources.getResourceString("GRP_PIT-MODE-FEATURE_FALL_BACK_TO_MODE_ONE_ON_SERVICE_MODE"));
		checkBox(keyRemoved, model.getFallBackDelayselection(), resources.getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_TOUCH_MODE_KEY_TAB_FALL_BACK_DELAY"));
		// The fall-back delay text shares its resource key with the delay check box before it.
		text(keyRemoved, "GRP_PIT-MODE-TOUCH-FEATURE_TOUCH_MODE_KEY_TAB_FALL_BACK_DELAY", model.getFallBackDelay());
	}
}
