/*
 * Checks whether one output of a digital decoder block may be switched off in the dialog's UI
 * model. When the monitored Boolean becomes false, isValid rejects the change if that output is
 * connected. Otherwise it counts the outputs still enabled from the start of this output's group
 * to the end of the list. If none remain and an input that depends on them is connected, the
 * change is rejected too. Each rejection stores a StatusMessage built from a resource string, and
 * getErrorMessage returns it, so getErrorMessage is read after isValid.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

class RuleDisableOutput implements Rule<Boolean> {

	/**
	 * index is the zero-based output this rule guards; it goes to the block as a byte and is shown
	 * to the user plus one.
	 */
	public RuleDisableOutput(final DigitalDecoderBlockUIModel uiModel, int index) {
		this.uiModel = uiModel;
		INPUT_ONE = 1;
		INPUT_TWO = 2;
		INPUT_THREE = 3;
		message = null;
		_index = index;
	}

	@Override
	public boolean isValid(final ObservableAttribute<Boolean> monitorAttribute) {
		// Only deselection is checked; a change to true always passes.
		if (!monitorAttribute.getValue()) {
			// Output can not be deselected, if there is connection.

			if (isOutputConnected((byte) _index)) {
				// The format argument is _index + 1, so output index 2 is reported as output 3.
				message = new StatusMessage(
						MessageType.ERROR,
						MessageFormat
								.format(
										MPNOZResourceManager
												.instance()
												.getResourceString(
														"GRP_DIGITAL-DECODER-ELEMENT-FEATURE_DIALOG_WARNING_OUTPUT_CONNECTED"),
										_index + 1), 1);
				return false;

			}

			// if no outputs is now selected with connected inputs

			int startIndex = 0;
			// Indices 4 to 7 start at 4, indices 2 and 3 start at 2, and 0, 1 or any other value
			// starts at 0; for example _index 6 gives startIndex 4.
			switch (_index) {
			case 4:
			case 5:
			case 6:
			case 7:
				startIndex = 4;
				break;
			case 2:
			case 3:
				startIndex = 2;
				break;
			case 0:
			case 1:
			default:
				startIndex = 0;

			}

			int enabledOutputs = 0;

			// The count runs from startIndex to the end of the list, so higher groups are
			// included; with startIndex 0 every output is counted.
			for (int index = startIndex; index < this.uiModel._outputsEnabledAttributeList.size(); ++index) {
				if (this.uiModel._outputsEnabledAttributeList.get(index).getValue()) {
					enabledOutputs += 1;
				}
			}

			// One enabled output at or above startIndex is enough to allow the change.
			if (enabledOutputs > 0) {
				return true;
			}

			// no outputs are selected now, Input Necessity needs to be
			// analysed-
			// Dual Channel output pair needs to be considered in the calculation
			if (startIndex == 4) {
				if (isInputConnected((byte) 2)) {
					this.message = new StatusMessage(
							MessageType.ERROR,
							MessageFormat
									.format(
											MPNOZResourceManager
													.instance()
													.getResourceString(
															"GRP_DIGITAL-DECODER-ELEMENT-FEATURE_DIALOG_WARNING_INPUT_CONNECTED"),
											INPUT_THREE), 1);
					return false;

				} else if (isInputConnected((byte) 1)
						&& !this.uiModel._outputsEnabledAttributeList.get(2).getValue()
						&& !this.uiModel._outputsEnabledAttributeList
								.get(3).getValue()) {
					this.message = new StatusMessage(
							MessageType.ERROR,
							MessageFormat
									.format(
											MPNOZResourceManager
													.instance()
													.getResourceString(
															"GRP_DIGITAL-DECODER-ELEMENT-FEATURE_DIALOG_WARNING_INPUT_CONNECTED"),
											INPUT_TWO), 1);
					return false;

				} else if (isInputConnected((byte) 0)
						&& !this.uiModel._outputsEnabledAttributeList.get(2).getValue()
						&& !this.uiModel._outputsEnabledAttributeList
								.get(3).getValue()
						&& !this.uiModel._outputsEnabledAttributeList.get(0).getValue()
						&& !this.uiModel._outputsEnabledAttributeList
								.get(1).getValue()) {
					this.message = new StatusMessage(
							MessageType.ERROR,
							MessageFormat
									.format(
											MPNOZResourceManager
													.instance()
													.getResourceString(
															"GRP_DIGITAL-DECODER-ELEMENT-FEATURE_DIALOG_WARNING_INPUT_CONNECTED"),
											INPUT_ONE), 1);
					return false;

				}
			} else {
				// Inputs two and one are checked here against the outputs still enabled.
				if (startIndex == 2 && isInputConnected((byte) 1)) {
					this.message = new StatusMessage(
							MessageType.ERROR,
							MessageFormat
									.format(
											MPNOZResourceManager
													.instance()
													.getResourceString(
															"GRP_DIGITAL-DECODER-ELEMENT-FEATURE_DIALOG_WARNING_INPUT_CONNECTED"),
											INPUT_TWO), 1);
					return false;

				} else if (isInputConnected((byte) 0)
						&& !this.uiModel._outputsEnabledAttributeList.get(0).getValue()
						&& !this.uiModel._outputsEnabledAttributeList
								.get(1).getValue()) {
					this.message = new StatusMessage(
							MessageType.ERROR,
							MessageFormat
									.format(
											MPNOZResourceManager
													.instance()
													.getResourceString(
															"GRP_DIGITAL-DECODER-ELEMENT-FEATURE_DIALOG_WARNING_INPUT_CONNECTED"),
											INPUT_ONE), 1);
					return false;

				}
			}

		}
		return true;
	}

	/**
	 * Both helpers ask the block behind the model's controller, so each check reads the connection
	 * state at call time.
	 */
	private boolean isInputConnected(byte inputIndex) {
		return this.uiModel.getController().getBlock().isInputConnected(inputIndex);
	}

	private boolean isOutputConnected(final byte outputIndex) {
		return this.uiModel.getController().getBlock().isOutputConnected(outputIndex);
	}

	final DigitalDecoderBlockUIModel uiModel;

	private int _index;
	
	private final int INPUT_ONE;
	private final int INPUT_TWO;
	private final int INPUT_THREE;
	
	/**
	 * isValid assigns this only just before returning false.
	 */
	StatusMessage message;

	/**
	 * Ignores its argument and returns the stored message, which is null until a check has failed.
	 */
	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<Boolean> monitorAttribute) {
		return message;
	}
}
