package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.DataSource;

/**
 * A data source whose items are read from getItemsFromDataSource each time they are asked for;
 * the default value is the first item.
 */
public abstract class BasicDataSource implements DataSource {

	protected String[] items;

	protected abstract String[] getItemsFromDataSource();

	@Override
	public String[] getItems() {
		items = getItemsFromDataSource();
		return items;
	}

	@Override
	public int getItemCount() {
		String[] all = getItems();
		return all == null ? 0 : all.length;
	}

	@Override
	public String getDefaultValue() {
		String[] all = getItems();
		return all == null || all.length == 0 ? null : all[0];
	}
}
