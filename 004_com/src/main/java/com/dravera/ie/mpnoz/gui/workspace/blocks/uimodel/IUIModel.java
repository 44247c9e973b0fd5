package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import java.util.Observer;

/**
 * The user interface model of a block's property dialog.
 */
public interface IUIModel {

	void setupModel();

	void addUIModelObserver(Observer o);

	void removeObservers();

	void updateObservers();

	boolean isEditable();

	void setEditable(boolean editable);

	/**
	 * The block the model belongs to: a block controller, or for the motion dialogs' parts the
	 * hardware block they configure.
	 */
	Object getController();

	void dispose();

	/**
	 * Adds the rules of the model's attributes; models without attributes of their own have none.
	 */
	default void createRules() {
	}

	/**
	 * Loads the block's values into the model's attributes; models without attributes of their
	 * own have none to load.
	 */
	default void loadValues() {
	}

	/**
	 * Whether the model's attributes hold valid values; a model without attributes of its own is
	 * valid.
	 */
	default boolean isValid() {
		return true;
	}

	/**
	 * Enables or disables the model's attributes; a model without attributes of its own has none.
	 */
	default void setEnabled(boolean enabled) {
	}
}
