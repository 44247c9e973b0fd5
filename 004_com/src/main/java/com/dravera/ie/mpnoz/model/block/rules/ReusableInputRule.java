/*
 * Chooses an equipment ID and IO for the block's reusable input, which is the reset input when
 * reset is supported and otherwise the deactivation input. The rule applies when that input exists
 * and either reset is automatic, or a new safety mat or user-defined block needs a default, or the
 * deactivation input is not selected for use. Enforcing it prefers the first IO not already chosen
 * by another configurable input and falls back to the reusable manager's first IO.
 */
package com.dravera.ie.mpnoz.model.block.rules;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.model.inputblock.InputSupportModel;

import java.util.List;

/**
 * This rule ensures that there is a feasible value for configuration, whenever there aren't other inputs 
 *
 */
public class ReusableInputRule extends AbstractConfigurationRule {

	/**
	 * IOs ending in this marker always count as in use, so they are never picked as the free IO.
	 */
	private static final String WILDCARD = "*";
	private IConfigurableInput _reusableInputConnection;
	
	/**
	 * If neither reset nor deactivation is supported the connection stays null and ruleApplies
	 * returns false.
	 */
	public ReusableInputRule(InputBlockController controller) {
		super(controller);
		if( controller.isResetSupported()){
			_reusableInputConnection = getModel().getResetModel().getResetConfigurableInput();
		} else if(controller.isDeactivationSupported()) {
			_reusableInputConnection = getModel().getDeactivationModel().getDeactivationConfigurableInput();
		}
	}

	@Override
	public boolean ruleApplies() {
		boolean isReset = getController().isResetSupported();
		boolean isSafetyMat = (getController().isSafetyMat() && !getController().isExistingBlock());
		boolean isUserDefinedDefaultInput = (getController().isUserDefined() && !getController().isExistingBlock());
		// Reset needs a value when it is automatic, or when the block is a new safety mat or a new
		// user-defined block.
		boolean requiresReusableInputShowup = (isReset && ( getModel().getResetModel().isAutomaticReset() || isSafetyMat || isUserDefinedDefaultInput)) ? true : false;
		boolean isDeactivation = (getController().isDeactivationSupported() && !getModel().getDeactivationModel().getDeactivationInputUseSelection()) ? true : false;

		boolean isRuleApplies = (getReusableInputConnection() != null && (requiresReusableInputShowup || isDeactivation)) ? true : false;
		return isRuleApplies;
	}

	@Override
	public void enforceRule() {
		IConfigurableInput reusableInput = getReusableInputConnection();
		InputSupportModel delegateInputSupportManager = getModel().getSensorInputManager();
		InputSupportModel reusableInputSupportManager = getModel().getReusableInputManager();
		
		// Without a reusable input manager nothing changes; otherwise it must have at least one
		// equipment ID with at least one IO.
		if (reusableInputSupportManager != null) {
			String equipmentID = reusableInputSupportManager.getEquipmentIDs().get(0);
			String firstIO = reusableInputSupportManager.getIOsForEquipmentID(equipmentID).get(0);
			
			// A free IO is searched for only when the sensor and reusable managers report the same
			// type; otherwise the first IO is taken directly.
			if (delegateInputSupportManager.getType() == reusableInputSupportManager.getType()) {
				boolean isUnused = true;
				String unusedInput = null;
				String unusedEquipID = null;
							
				// Scans IDs and their IOs in order and stops at the first IO no configurable input
				// has chosen. For example, if A1 is taken and A2 is free, A and A2 are selected.
				for (String equipID : reusableInputSupportManager.getEquipmentIDs()) {
					unusedEquipID = equipID;
					for (String input : reusableInputSupportManager.getIOsForEquipmentID(equipID)) {
						unusedInput = input;
						isUnused = !isIOUsedElsewhere(equipID, input);
						if (isUnused) {
							break;
						}
					}
					if (isUnused) {
						reusableInput.setEquipIDSelection(unusedEquipID);
						reusableInput.setInputSelection(unusedInput);
						break;
					}
				}
				
				// If every IO was in use, the earlier selections are kept, and the first IO is
				// written only when one of them is still null.
				if (reusableInput.getEquipIDSelection() == null || reusableInput.getInputSelection() == null) {
					reusableInput.setEquipIDSelection(equipmentID);
					reusableInput.setInputSelection(firstIO);
				}
			} else {
				reusableInput.setEquipIDSelection(equipmentID);
				reusableInput.setInputSelection(firstIO);
			}
		}
	}

	/**
	 * Checks every configurable input's selections, which must be non-null because equals is
	 * called on them.
	 */
	private boolean isIOUsedElsewhere(String equipmentID, String input) {

		if (input.endsWith(WILDCARD)) {
			return true;
		}
	
		List<IConfigurableInput> inputConnections = getModel().getConfigurableInputList();
		for(IConfigurableInput inputConnection : inputConnections){
			if (inputConnection.getEquipIDSelection().equals(equipmentID)) {
				if (inputConnection.getInputSelection().equals(input))
					return true;
			}
		}
		return false;
	}

	private IConfigurableInput getReusableInputConnection() {
		return _reusableInputConnection;
	}

}
