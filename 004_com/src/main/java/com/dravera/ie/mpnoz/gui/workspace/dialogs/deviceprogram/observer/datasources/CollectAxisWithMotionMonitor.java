/*
 * Data source that lists the axes with a motion monitor on the controller's current hardware
 * equipment, fetching them once and then serving the cached array.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.datasources;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.model.monitoring2.AbstractSmartSpeedMonitorBlock;

/**
 * Data source listing the axes of the block's hardware that have a motion monitor.
 * 
 */
public class CollectAxisWithMotionMonitor extends BasicDataSource{
	
	
	AbstractSmartSpeedMonitorBlock controller;
	public CollectAxisWithMotionMonitor(AbstractSmartSpeedMonitorBlock controller) {
		this.controller = controller;
	}
	
	@Override
	protected String[] getItemsFromDataSource() {
		// The axes are looked up for the equipment ID the controller holds at fetch time.
		return controller.getAxisWithAMotionMonitor(controller.getHardwareEquipmentID()).toArray(new String[0]);
	}
	
	@Override
	public String[] getItems() {
		// Only the first call queries the controller. Later calls return the same array until the
		// inherited items field is cleared.
		if(items==null){
			items=getItemsFromDataSource();
		}
		return items;
	}

}
