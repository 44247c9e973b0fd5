/*
 * Guards the boolean feedback-loop attribute of an ActuatorOutputBlock. It asks the block for its
 * diagnostic module ID and then asks the block interface whether any diagnostic element uses that
 * ID. An error status at the attribute's priority explains a refusal.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;


/**
 * The feedback loop of an output cannot be switched off while a diagnostic element uses the
 * output's diagnostic module ID.
 */
public class DiagElementAssociated implements Rule<Boolean> {

	private final ActuatorOutputBlock controller;

	public DiagElementAssociated(ActuatorOutputBlock controller) {
		this.controller = controller;
	}

	@Override
	public boolean isValid(ObservableAttribute<Boolean> feedbackLoop) {
		// A value of TRUE passes at once; both null and FALSE fall through to the module check.
		if (Boolean.TRUE.equals(feedbackLoop.getValue())) {
			return true;
		}
		int moduleID = controller.getDiagnosticModuleID();
		// An ID of zero or below passes without asking the block interface, so only a positive ID
		// is looked up; e.g. ID 7 used by an element fails.
		return moduleID <= 0 || !controller.getBlockInterface().isModuleIdUsedByAnyDiagnosticElements(moduleID);
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Boolean> feedbackLoop) {
		return new StatusMessage(MessageType.ERROR,
				MPNOZResourceManager.instance().getResourceString("DiagnosticBlockUsedWarning"), feedbackLoop.getPriority());
	}
}
