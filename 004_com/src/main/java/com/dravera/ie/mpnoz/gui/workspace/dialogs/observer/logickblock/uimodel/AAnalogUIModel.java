package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableUIModel;
import com.dravera.ie.mpnoz.model.blocks.BlockContext;

/**
 * The UI model of an analog block's dialog: it loads the block's values into its attributes and
 * then adds their rules. Analog values lie within +/-999999, the bounds of the analog fields.
 */
public abstract class AAnalogUIModel extends ABlockUIModel implements ObservableUIModel {

	/** The largest analog value, the bound of the analog fields. */
	private static final float MAX_ANALOG_VALUE = 999999f;

	protected AAnalogUIModel(BlockContext controller) {
		super(controller);
	}

	/** Adds the rules of the attributes; called after loadValues. */
	public abstract void createRules();

	/** Loads the block's values into the attributes. */
	public abstract void loadValues();

	/**
	 * Clamps a computed analog value to the bounds of the analog fields, so that for example a
	 * division by a tiny range value still gives a range the fields can show.
	 */
	public static float restrictValueToFloatLimits(float value) {
		return Math.max(-MAX_ANALOG_VALUE, Math.min(MAX_ANALOG_VALUE, value));
	}
}
