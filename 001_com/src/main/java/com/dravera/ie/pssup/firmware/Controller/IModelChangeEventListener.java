package com.dravera.ie.pssup.firmware.Controller;

import com.dravera.ie.pssup.firmware.DeviceProgressEvent;
import com.dravera.ie.pssup.firmware.ModelData.ConnectionDataItem;
import com.dravera.ie.pssup.firmware.ModelData.GuiModuleDataItem;
import com.dravera.ie.pssup.firmware.ModuleProgressEvent;

/**
 * Receives model and upgrade-progress notifications from the firmware controller so the view can
 * refresh connection and module state.
 */
public interface IModelChangeEventListener {

	/**
	 * This Method is called from the firmware controller whenever
	 * the firmware model (ModelData.ConnectionDataItem) gets updated
	 * 
	 * @param pDataItem ConnectionDataItem - Information about the PSSu system
	 */
	public void connectionModelUpdated(ConnectionDataItem pDataItem);

	/**
	 * The UI is notified of a model clear via this Method. This is 
	 * called from the Controller
	 */
	public void connectionModelCleared();

	/**
	 * The UI is notified of a model change via this Method. This is 
	 * called from the Controller
	 */
	public void connectionModelChanged();

	/**
	 * This Method is called from the firmware controller whenever
	 * the firmware model (ModelData.GuiModuleDataItem) gets updated
	 * 
	 * @param pDataItem GuiModuleDataItem - Information about a module within a PSSu system
	 */
	public void moduleModelUpdated(GuiModuleDataItem pDataItem);


	/**
	 * Carries a module upgrade event; the event holds the affected module items and the phase
	 * (started, progress, stopped).
	 */
	public void moduleUpgrade(ModuleProgressEvent e);

	/**
	 * Carries a device-level upgrade event holding the connection item and its phase.
	 */
	public void deviceUpgrade(DeviceProgressEvent event);

}
