package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

/**
 * The items that an observed attribute can take, e.g. the entries of its drop-down list.
 */
public interface DataSource {

	String[] getItems();

	int getItemCount();

	String getDefaultValue();
}
