/*
 * Supplies the module drop-down items: each call asks the model's block controller for the
 * available hardware equipment IDs and returns them as a new String array.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;

import java.util.List;

/**
 * Generate the available hardware list from the block controller.
 * 
 */
class CollectHardware extends BasicDataSource {

	final SafeSpeedMonitorUIModel model;

	CollectHardware(SafeSpeedMonitorUIModel model) {
		super();
		this.model = model;
	}

	@Override
	protected String[] getItemsFromDataSource() {
		List<String> equipmentIDList = model.getController()
				.getAvailableHardwareEquipmentIDs();
		return (String[]) equipmentIDList
				.toArray(new String[equipmentIDList.size()]);
	}
}
