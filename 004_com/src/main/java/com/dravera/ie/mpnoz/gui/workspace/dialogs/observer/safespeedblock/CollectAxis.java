package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

import java.util.List;

/**
 * Generate the available axis list from the hardware which is associated to the
 * selected module.
 * 
 */
class CollectAxis extends BasicDataSource {

	final SafeSpeedMonitorUIModel model;

	CollectAxis(SafeSpeedMonitorUIModel model) {
		super();
		this.model = model;
	}

	@Override
	protected String[] getItemsFromDataSource() {
		// Expects a non-null module value. An empty module gives an empty axis list.
		if (model.module.getValue().isEmpty()) {
			return new String[0];
		}
		List<String> equipmentIDList = model.getController()
				.getAxisListForEquipmentID(model.module.getValue());
		return (String[]) equipmentIDList
				.toArray(new String[equipmentIDList.size()]);
	}
}
