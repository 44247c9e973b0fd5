package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock.uimodel;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

/**
 * The choice of the PSEN m.Lock block's number of gates: 1 to 16, as its range rule allows.
 */
class CollectGates extends BasicDataSource {

	static final int MAX_GATES = 16;

	final PSENMLockBlockUIModel model;

	CollectGates(PSENMLockBlockUIModel model) {
		this.model = model;
	}

	@Override
	protected String[] getItemsFromDataSource() {
		String[] gates = new String[MAX_GATES];
		for (int i = 0; i < MAX_GATES; i++) {
			gates[i] = Integer.toString(i + 1);
		}
		return gates;
	}
}
