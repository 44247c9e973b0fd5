/*
 * Holds the dialog state of a digital decoder block: one Boolean attribute per possible output,
 * sized from the controller's maximum output count, plus one for the input set, all starting
 * false. initializeModel copies the block's stored output bits and input-set flag into these
 * attributes and then attaches the validation rules. processOKAction later pushes the edited
 * values back to the controller. The output list is package-visible so the output rules can read
 * every output's state.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UserLevel;
import com.dravera.ie.mpnoz.model.blocks.DigitalDecoderBlock;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class DigitalDecoderBlockUIModel extends ABlockUIModel implements GeneralUIModel, ObservableUIModel, PVISUIModel {
	
	public DigitalDecoderBlockUIModel(DigitalDecoderBlock controller) {
		super(controller);
		if (controller != null) {
			setEditable(getController().isBlockEditable());
		}
		_inputSetAttribute = ObservableAttribute.create(Boolean.class, UserLevel.LEVEL_1);
		_inputSetAttribute.setValue(false);
		
		// The list length set here fixes how many outputs every later loop and rule covers.
		this.createOutputsEnabledList();
	}
	
	@Override
	public boolean isValid() {
		return true;
	}

	public boolean isExistingBlock() {
		return getController().isExistingBlock();
	}

	@Override
	public void setEnabled(final boolean flag) {
		_inputSetAttribute.setEnabled(flag);
		for (ObservableAttribute<Boolean> output : _outputsEnabledAttributeList) {
			output.setEnabled(flag);	
		}
	}
	
	@Override
	public void createRules() {
		for (int i = 0; i < _outputsEnabledAttributeList.size(); ++i) {
			_outputsEnabledAttributeList.get(i).addRule(new RuleMustHaveAtLeastOneOutputEnabled(this));
			// Each output rule also gets its position, so it can look up that output's connection
			// and which output group it belongs to.
			_outputsEnabledAttributeList.get(i).addRule(new RuleDisableOutput(this,i));
		}
		_inputSetAttribute.addRule(new RuleDisableInputSet(this));
	}
	
	@Override
	public void loadValues() {}

	public void initializeModel() {
		this.setupModel();
		// Values are copied in before createRules, so the attributes already match the saved block
		// when the rules are attached.
		this.setValuesForExistingBlock();
		this.createRules();
	}
	
	private void setValuesForExistingBlock() {
		final BitSet oE = ((DigitalDecoderBlock) getController()).getOutputsEnabled();
		for (int i = 0; i < _outputsEnabledAttributeList.size(); ++i) {
			// BitSet.get returns false for any index past the bits that are set, so if only bits 0
			// and 1 are set, outputs 2 onward load as disabled.
			_outputsEnabledAttributeList.get(i).setValue(oE.get(i));
		}
		_inputSetAttribute.setValue(((DigitalDecoderBlock) getController()).isInputSetEnabled());
	}
	
	public void processOKAction() {
		// Controller values are updated before processBlock so that the block is processed with
		// the edited settings.
		getController().updateControllerValues();
		getController().processBlock();
	}
	
	public boolean showPVISTab() {
		return getController().showPVISTab();
	}
	
	public ObservableAttribute<Boolean> getOutputEnabled(int index) {
		return _outputsEnabledAttributeList.get(index);
	}
	
	public List<ObservableAttribute<Boolean>> getOutputsEnabledList() {
		return _outputsEnabledAttributeList;
	}
	
	public ObservableAttribute<Boolean> getInputSet() {
		return _inputSetAttribute;
	}
	
	private void createOutputsEnabledList() {
		_outputsEnabledAttributeList = new ArrayList<ObservableAttribute<Boolean>>();
		for(int i = 0; i < ((DigitalDecoderBlock) getController()).getMaxNumberOfOutputs();++i) {
			ObservableAttribute<Boolean> tmp = ObservableAttribute.create(Boolean.class, UserLevel.LEVEL_1);
			tmp.setValue(false);
			_outputsEnabledAttributeList.add(tmp);	
		}
	}

	List<ObservableAttribute<Boolean>> _outputsEnabledAttributeList;
	private ObservableAttribute<Boolean> _inputSetAttribute;
}
