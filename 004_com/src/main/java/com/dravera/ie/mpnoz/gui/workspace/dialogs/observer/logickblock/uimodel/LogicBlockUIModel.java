package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.model.blocks.LogicBlockModel;

import java.util.ArrayList;
import java.util.List;

/**
 * UI model of the logic gate dialog (AND, OR, XOR, NOT, XOR NODD, EQU): the number of inputs,
 * the standard inputs setting and the negation of the inputs and the output, loaded from the block.
 */
public class LogicBlockUIModel extends ABlockUIModel {

	private final LogicBlockModel controller;
	private ObservableAttribute<String> numberInputs;
	private ObservableAttribute<Boolean> configStdInputs;
	private ObservableAttribute<Boolean> negatedOutput;
	/** One attribute an input that can be negated, in input order. */
	private final List<ObservableAttribute<Boolean>> negatedInputs = new ArrayList<ObservableAttribute<Boolean>>();

	public LogicBlockUIModel(LogicBlockModel controller) {
		super(controller);
		this.controller = controller;
		setEditable(getController().isBlockEditable() | PNOZGUIUtil.isDisplayPropertyDlgReadOnly());
		loadValues();
		createRules();
	}

	/**
	 * Fresh attributes are created on every call, so a later call drops the rules of the earlier
	 * ones.
	 */
	@Override
	public void loadValues() {
		numberInputs = ObservableAttribute.create(String.class);
		numberInputs.setValue(Integer.toString(controller.getNumInputs()));
		numberInputs.setEnabled(isEditable() && !controller.isNOTGate());
		configStdInputs = ObservableAttribute.create(Boolean.class);
		configStdInputs.setValue(controller.isStandardBlock());
		configStdInputs.setEnabled(isEditable() && hasConfigStandardInputsSetting());
		negatedOutput = ObservableAttribute.create(Boolean.class);
		negatedOutput.setValue(controller.isOutputNegated(0));
		negatedInputs.clear();
		boolean[] negation = controller.getNegatedInputs();
		for (int i = 0; i < controller.getMaxNumNegatedInputsForLogicBlocks(); i++) {
			ObservableAttribute<Boolean> negated = ObservableAttribute.create(Boolean.class);
			negated.setValue(negation != null && i < negation.length && negation[i]);
			negated.setEnabled(isEditable() && hasNegationInputsOutputConfiguration());
			negatedInputs.add(negated);
		}
		setupModel();
	}

	/** Standard inputs are offered for an AND gate where the device supports standard blocks. */
	public boolean hasConfigStandardInputsSetting() {
		return controller.canConfigurateStandardInputs();
	}

	public ObservableAttribute<Boolean> hasConfigStdInputs() {
		return configStdInputs;
	}

	/** The number of inputs, as the dialog's choice gives it. */
	public ObservableAttribute<String> getNumberInputs() {
		return numberInputs;
	}

	public boolean hasNegationInputsOutputConfiguration() {
		return controller.canConfigureNegation();
	}

	/** Whether the output is negated. */
	public ObservableAttribute<Boolean> hasOutput() {
		return negatedOutput;
	}

	/**
	 * @return the negation of each input, as many as the number of inputs chosen; inputs beyond
	 *         those that can be negated are not negated
	 */
	public boolean[] getNegatedInputsFromUIModel() {
		boolean[] negation = new boolean[Integer.parseInt(numberInputs.getValue())];
		for (int i = 0; i < negation.length && i < negatedInputs.size(); i++) {
			negation[i] = negatedInputs.get(i).getValue();
		}
		return negation;
	}
}
