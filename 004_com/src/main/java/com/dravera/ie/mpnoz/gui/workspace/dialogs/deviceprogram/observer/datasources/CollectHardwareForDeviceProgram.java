/*
 * Data source that offers the controller's available hardware equipment IDs as a string array,
 * cached after the first request.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.datasources;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.model.monitoring2.AbstractSmartSpeedMonitorBlock;

import java.util.Collection;

/**
 * Data source listing the available hardware equipment IDs.
 *
 */

public class CollectHardwareForDeviceProgram extends BasicDataSource{

	AbstractSmartSpeedMonitorBlock controller;
	public CollectHardwareForDeviceProgram(AbstractSmartSpeedMonitorBlock controller) {
		this.controller = controller;
	}

	@Override
	protected String[] getItemsFromDataSource() {

		Collection<String> collectionOfHDwModules = controller.getAvailableHardwareEquipmentIDs();
		// Copies the collection into a presized array in the collection's iteration order.
		String[] returnValue =collectionOfHDwModules.toArray(new String[collectionOfHDwModules.size()]);

		return returnValue;
	}

	@Override
	public String[] getItems() {
		// Lazy caching: the controller is asked only while the inherited items field is null, so
		// later changes to the available hardware are not seen.
		if(items==null){
			items=getItemsFromDataSource();
		}
		return items;
	}

}
