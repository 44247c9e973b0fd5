/*
 * UI model for the digital coder block dialog, holding one Boolean attribute per possible input
 * plus one for the error output. The constructor creates these with false values, and
 * initializeModel must then be called: it runs setupModel, loads values from an existing block or
 * enables everything for a new one, and finally attaches the rules. The rule classes read the
 * input list directly. Validation lives in those per-attribute rules, and isValid itself always
 * returns true. processOKAction writes the values back to the controller before processing the
 * block.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UserLevel;
import com.dravera.ie.mpnoz.model.blocks.DigitalCoderBlock;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class DigitalCoderBlockUIModel extends ABlockUIModel implements GeneralUIModel, ObservableUIModel, PVISUIModel {
	private DigitalCoderBlock _controller;
	/**
	 * Package-private so the rule classes can read every input's state. Its size is the
	 * controller's maximum input count, and position i is input i.
	 */
	List<ObservableAttribute<Boolean>> _inputsEnabledAttributeList;
	private ObservableAttribute<Boolean> _errorOutputAttribute;

	public DigitalCoderBlockUIModel(DigitalCoderBlock controller) {
		super(controller);
		if (controller != null) {
			this._controller = controller;
			setEditable(getController().isBlockEditable());
		}

		// Starts as false and is replaced in initializeModel.
		_errorOutputAttribute = ObservableAttribute.create(Boolean.class, UserLevel.LEVEL_1);
		_errorOutputAttribute.setValue(false);
		createInputsEnabledList();
	}

	public void initializeModel() {
		setupModel();
		if (_controller.isExistingBlock())
			setValuesForExistingBlock();
		else
			setInitialDefaultValuesForNewBlock();
		// Rules are attached last, after the values are set. Each call to initializeModel adds
		// another full set of rules.
		createRules();
	}
	
	private void setInitialDefaultValuesForNewBlock() {
		for (int i = 0; i < _inputsEnabledAttributeList.size(); i++) {
			_inputsEnabledAttributeList.get(i).setValue(true);
		}
		_errorOutputAttribute.setValue(true); // Enabled by default
	}
	
	private void setValuesForExistingBlock() {
		// Bit i of the controller's bit set becomes input i. Bits past the list size are ignored.
		BitSet inputSate = _controller.getInputsEnabled();
		for (int i = 0; i < _inputsEnabledAttributeList.size(); i++) {
			_inputsEnabledAttributeList.get(i).setValue(inputSate.get(i));
		}
		_errorOutputAttribute.setValue(_controller.isErrorOutputEnabled());
	}
	
	@Override
	public void loadValues() {
		// Nothing to add
	}
	private void createInputsEnabledList() {
		_inputsEnabledAttributeList = new ArrayList<ObservableAttribute<Boolean>>();
		for (int i = 0; i < _controller.getMaxNumberOfInputs(); i++) {
			ObservableAttribute<Boolean> inputsEnabledAttribute = ObservableAttribute.create(Boolean.class,
					UserLevel.LEVEL_1);
			inputsEnabledAttribute.setValue(false);
			_inputsEnabledAttributeList.add(inputsEnabledAttribute);
		}
	}

	@Override
	public void createRules() {
		for (int i = 0; i < _inputsEnabledAttributeList.size(); i++) {
			// Every input gets the shared at-least-one-enabled rule and its own index-specific
			// disable rule.
			_inputsEnabledAttributeList.get(i).addRule(new DigitalCoderBlockUIModel$MustHaveAtLeastOneInputEnabledRule(this));
			_inputsEnabledAttributeList.get(i).addRule(new DigitalCoderBlockUIModel$DisableInputRule(this, i));
		}
		_errorOutputAttribute.addRule(new DigitalCoderBlockUIModel$DisableErrorOutputRule(this));
	}

	@Override
	public void setupModel() {
		super.setupModel();
	}

	public ObservableAttribute<Boolean> getErrorOutput() {
		return _errorOutputAttribute;
	}

	public ObservableAttribute<Boolean> getInputEnabled(int index) {
		return _inputsEnabledAttributeList.get(index);
	}

	public List<ObservableAttribute<Boolean>> getInputsEnabledList() {
		return _inputsEnabledAttributeList;
	}

	@Override
	public boolean isEditable() {
		// Editability is read from the block each time. setEditable does nothing, so the call in
		// the constructor has no effect.
		return getController().isBlockEditable();
	}

	@Override
	public DigitalCoderBlock getController() {
		return _controller;
	}

	@Override
	public boolean isValid() {
        return true;
	}

	@Override
	public void setEditable(boolean b) {
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Enables or disables the error output and all input switches together.
		_errorOutputAttribute.setEnabled(enabled);
		for (ObservableAttribute<Boolean> inputsEnabledAttribute : _inputsEnabledAttributeList)
			inputsEnabledAttribute.setEnabled(enabled);
	}

	@Override
	public void dispose() {
	}

	public boolean isExistingBlock() {
		return getController().isExistingBlock();
	}

	public boolean showPVISTab() {
		return getController().showPVISTab();
	}

	public void processOKAction() {
		// Controller values are updated before the block is processed, so processing uses the
		// values from the dialog.
		getController().updateControllerValues();
		getController().processBlock();
	}
}
