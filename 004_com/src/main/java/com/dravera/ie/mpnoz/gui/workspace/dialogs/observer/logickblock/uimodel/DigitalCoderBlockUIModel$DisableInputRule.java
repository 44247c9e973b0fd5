/*
 * Validation rule attached to the enabled switch of one digital coder input, identified by _index.
 * Turning an input off fails when that input itself is connected. It also fails when no input from
 * its group start onward stays enabled and an output that depends on that group is connected.
 * Inputs are grouped from index 0, 2 or 4. isValid stores the failure text in the message field,
 * which getErrorMessage returns, so isValid must run before the message is read.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

class DigitalCoderBlockUIModel$DisableInputRule implements Rule<Boolean> {
	private int _index;
	final DigitalCoderBlockUIModel model;
	/**
	 * Output indexes used in the checks below.
	 */
	private final int  OUTPUT_ONE, OUTPUT_TWO, OUTPUT_THREE;
	/**
	 * Holds the message from the most recent failing check. Checks that pass leave it unchanged.
	 */
	StatusMessage message = null;

	public DigitalCoderBlockUIModel$DisableInputRule(DigitalCoderBlockUIModel model, int index) {
		this.model = model;
		OUTPUT_ONE = 1;
		OUTPUT_TWO = 2;
		OUTPUT_THREE = 3;
		_index = index;
	}

	@Override
	public boolean isValid(ObservableAttribute<Boolean> attribute) {
		if (!attribute.getValue()) {
			// Check if input is connected to a block
			if (isInputConnected((byte) _index)) {
				// Converts the zero-based index to the one-based number shown to the user, so
				// input 2 is reported as 3.
				int translatedIndex = _index + 1;
				message = new StatusMessage(MessageType.ERROR,
						MessageFormat.format(MPNOZResourceManager.instance().getResourceString(
								"GRP_DIGITAL-CODER-ELEMENT-FEATURE_DIALOG_WARNING_INPUT_CONNECTED"),
								translatedIndex),
						1);
				return false;
			} else {

				// Picks the first input of the group: indexes 2 and 3 start at 2, indexes 4 to 7
				// start at 4, and all others start at 0. For example, index 5 counts from input 4.
				int startFromIndex = 0;
				switch (_index) {
				case 2:
				case 3:
					startFromIndex = 2;
					break;
				case 4:
				case 5:
				case 6:
				case 7:
					startFromIndex = 4;
					break;
				default:
					break;
				}
				int countEnabledInputs = 0;
				// Counting runs to the end of the list, not just to the group's end, so turning
				// off input 2 while input 5 is on counts 1 and passes.
				for (int j = startFromIndex; j < model._inputsEnabledAttributeList.size(); j++) {
					if (model._inputsEnabledAttributeList.get(j).getValue())
						countEnabledInputs++;
				}

				// For groups starting at 0 nothing further is checked, so turning off input 0 or 1
				// is accepted here once neither is connected.
				if (countEnabledInputs > 0)
					return true;
				else {
					// Print Status Message according to the input chosen
					if (startFromIndex == 4) {
						if (isOutputConnected((byte) OUTPUT_TWO)) {
							int translatedIndex = OUTPUT_TWO + 1;
							message = new StatusMessage(MessageType.ERROR,
									MessageFormat.format(MPNOZResourceManager.instance()
											.getResourceString("GRP_DIGITAL-CODER-ELEMENT-FEATURE_DIALOG_WARNING_OUTPUT_CONNECTED"),
											translatedIndex),
									1);
							return false;
						} else { 
							if (isOutputConnected((byte) OUTPUT_ONE) && !model._inputsEnabledAttributeList.get(2).getValue()
								&& !model._inputsEnabledAttributeList.get(3).getValue()) {
							int translatedIndex = OUTPUT_ONE + 1;
							message = new StatusMessage(MessageType.ERROR,
									MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_DIGITAL-CODER-ELEMENT-FEATURE_DIALOG_WARNING_OUTPUT_CONNECTED"), translatedIndex), 1);
							return false;
							} else if (isOutputConnected((byte) 0) && !(model._inputsEnabledAttributeList.get(2).getValue()
									|| model._inputsEnabledAttributeList.get(3).getValue() || model._inputsEnabledAttributeList.get(0).getValue() || model._inputsEnabledAttributeList.get(1).getValue())) {
								// Output 0 is reported as number 1.
								int translatedIndex = 1;
								message = new StatusMessage(MessageType.ERROR,
										MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_DIGITAL-CODER-ELEMENT-FEATURE_DIALOG_WARNING_OUTPUT_CONNECTED"), translatedIndex), 1);
								return false;

							}					
						}
				    }else if(startFromIndex == 2){
				    	// For the group starting at 2, a connected output 1 is the only blocking
				    	// case.
				    	if (isOutputConnected((byte) OUTPUT_ONE)) {
				    		int translatedIndex = OUTPUT_ONE + 1;
							message = new StatusMessage(MessageType.ERROR,
									MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_DIGITAL-CODER-ELEMENT-FEATURE_DIALOG_WARNING_OUTPUT_CONNECTED"), translatedIndex), 1);
							return false;
						}
				    }
				}
			}
		}
		return true;
	}

	private boolean isInputConnected(byte index) {
		return model.getController().getBlock().isInputConnected(index);
	}
	private boolean isOutputConnected(byte index) {
		return model.getController().getBlock().isOutputConnected(index);
	}

	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Boolean> attribute) {
		// Message should be set prior to this method call
		return message;
	}
}
