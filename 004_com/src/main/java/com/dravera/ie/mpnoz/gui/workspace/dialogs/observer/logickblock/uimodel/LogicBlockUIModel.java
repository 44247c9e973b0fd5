/*
 * Holds a logic gate's dialog state as observable attributes loaded from its LogicBlockModel. The
 * constructor sets editability first, then loadValues builds every attribute, and only then does
 * createRules tie the input count to the negation boxes, so the rule refers to attributes that
 * already exist. One negation attribute is made for each possible input up to the maximum, and
 * enableNegations enables only those below the chosen count. getNegatedInputsFromUIModel reads the
 * chosen negations back, and processOKAction hands OK to the controller.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.GeneralUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.PVISUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.model.blocks.LogicBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * UI model of the logic gates (AND, OR, XOR, NOT, XOR_NODD, EQU): the number of inputs, standard
 * inputs for an AND gate, and the negation of each input and of the output, as far as the block
 * and the project's features allow them.
 */
public class LogicBlockUIModel extends ABlockUIModel implements GeneralUIModel, PVISUIModel {

	/** A gate has at least two inputs; a NOT gate keeps its one. */
	private static final int MIN_INPUTS = 2;

	private final LogicBlockModel controller;

	private ObservableAttribute<String> numberInputs;

	private ObservableAttribute<Boolean> configStdInputs;

	private final List<ObservableAttribute<Boolean>> negatedInputs = new ArrayList<ObservableAttribute<Boolean>>();

	private ObservableAttribute<Boolean> output;

	public LogicBlockUIModel(LogicBlockModel controller) {
		super(controller);
		this.controller = controller;
		// Must come before loadValues, which reads isEditable to enable the attributes.
		setEditable(getController().isBlockEditable());
		loadValues();
		createRules();
	}

	/** The largest number of inputs the gate may have. */
	private int getMaxInputs() {
		// Takes the larger of the controller's negation limit and the current input count, so a
		// gate already holding more inputs than the limit still lists its own count; for example,
		// a limit of 8 with 10 inputs gives 10.
		return Math.max(controller.getMaxNumNegatedInputsForLogicBlocks(), controller.getNumInputs());
	}

	@Override
	public void loadValues() {
		final int maxInputs = getMaxInputs();
		numberInputs = ObservableAttribute.create(String.class);
		numberInputs.setDescription(MPNOZResourceManager.instance().getResourceString("GRP_MISC_INPUTS"));
		numberInputs.setDataSource(new BasicDataSource() {
			@Override
			protected String[] getItemsFromDataSource() {
				List<String> counts = new ArrayList<String>();
				// Starts at 2 unless the maximum is lower, so a maximum of 1 lists only "1", while
				// a maximum of 8 lists "2" to "8".
				for (int i = Math.min(MIN_INPUTS, maxInputs); i <= maxInputs; i++) {
					counts.add(Integer.toString(i));
				}
				return counts.toArray(new String[counts.size()]);
			}
		});
		// The count is stored as text to match the items of the data source.
		numberInputs.setValue(Integer.toString(controller.getNumInputs()));
		// A NOT gate's input count is never editable, whatever the block's editability.
		numberInputs.setEnabled(isEditable() && !controller.isNOTGate());

		configStdInputs = ObservableAttribute.create(Boolean.class);
		configStdInputs.setValue(controller.isStandardBlock());
		configStdInputs.setEnabled(isEditable() && hasConfigStandardInputsSetting());

		// May be null or shorter than maxInputs; any missing entry loads as not negated.
		boolean[] negated = controller.getNegatedInputs();
		negatedInputs.clear();
		for (int i = 0; i < maxInputs; i++) {
			ObservableAttribute<Boolean> input = ObservableAttribute.create(Boolean.class);
			input.setDescription(MPNOZResourceManager.instance().getResourceString("INPUT_" + (i + 1) + "_LBL"));
			input.setValue(negated != null && i < negated.length && negated[i]);
			negatedInputs.add(input);
		}
		output = ObservableAttribute.create(Boolean.class);
		output.setDescription(MPNOZResourceManager.instance().getResourceString("LABEL_NEGATE_OUTPUTS"));
		output.setValue(controller.isOutputNegated(0));
		// Sets the initial enabled states here, before createRules adds the update rule.
		enableNegations();
		setupModel();
	}

	@Override
	public void createRules() {
		// Only the inputs the gate has can be negated.
		numberInputs.addUpdateRule(this::enableNegations);
	}

	private void enableNegations() {
		boolean configurable = isEditable() && hasNegationInputsOutputConfiguration();
		int inputs = getInputCount();
		for (int i = 0; i < negatedInputs.size(); i++) {
			// For example, 3 inputs out of a maximum of 8 enable boxes 0 to 2 and disable boxes 3
			// to 7, which keep their values.
			negatedInputs.get(i).setEnabled(configurable && i < inputs);
		}
		// The output negation depends only on configurability, not on the input count.
		output.setEnabled(configurable);
	}

	private int getInputCount() {
		String value = numberInputs.getValue();
		// An unset or empty count falls back to the controller's current count.
		return value == null || value.isEmpty() ? controller.getNumInputs() : Integer.parseInt(value);
	}

	@Override
	public boolean isValid() {
		// The model is valid only when the count passes its attribute's check and the block is
		// editable.
		return numberInputs.isValid() && isEditable();
	}

	@Override
	public void setEnabled(boolean enabled) {
	}

	public boolean hasConfigStandardInputsSetting() {
		return controller.canConfigurateStandardInputs();
	}

	public boolean hasNegationInputsOutputConfiguration() {
		return controller.canConfigureNegation();
	}

	public ObservableAttribute<Boolean> hasConfigStdInputs() {
		return configStdInputs;
	}

	public ObservableAttribute<String> getNumberInputs() {
		return numberInputs;
	}

	public List<ObservableAttribute<Boolean>> getNegatedInputs() {
		return negatedInputs;
	}

	/** Whether the output is negated. */
	public ObservableAttribute<Boolean> hasOutput() {
		return output;
	}

	/** The negation of each of the gate's inputs. */
	public boolean[] getNegatedInputsFromUIModel() {
		// The array length is the chosen count, not the number of attributes; for example, a count
		// of 3 reads the first three boxes, and a null value counts as not negated.
		boolean[] negated = new boolean[getInputCount()];
		for (int i = 0; i < negated.length && i < negatedInputs.size(); i++) {
			negated[i] = Boolean.TRUE.equals(negatedInputs.get(i).getValue());
		}
		return negated;
	}

	public String getTitle() {
		return controller.getHeaderText();
	}

	public String getHelpTag() {
		return controller.getHelpTagName();
	}

	public String getImageTitleDialog() {
		return controller.getMainImage();
	}

	public boolean showPVISTab() {
		return controller.showPVISTab();
	}

	/**
	 * OK is handed to the controller, which processes the block.
	 */
	public void processOKAction() {
		controller.processBlock();
	}
}
