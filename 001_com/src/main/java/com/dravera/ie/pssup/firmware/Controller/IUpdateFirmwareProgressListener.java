package com.dravera.ie.pssup.firmware.Controller;

import com.dravera.ie.pssup.firmware.ModelData.UpdateStateIndication;

import java.util.Collection;

/**
 * Reports progress when uploading firmware
 *
 */
public interface IUpdateFirmwareProgressListener {
	
	/**
	 * Report PSSu update status
	 * @param status
	 */
	public void updateStatus(String status);

	/**
	 * Report PSSu overall update progress
	 */
	public void updateProgress();

	/**
	 * Report PSSu update state
	 * @param state of the update
	 */
	public void updateState(UpdateStateIndication state);

	/**
	 * Report module update status
	 * @param slot
	 * @param status
	 */
	public void updateModuleStatus(int slot, String status);

	/**
	 * Report module update progress
	 * @param slot
	 * @param progress
	 */
	public void updateModuleProgress(int slot, int progress);

	/**
	 * Report a module specific actions
	 * @param slots
	 * @param actions
	 */
	public void updateModuleStatus(Collection<Integer> slots, String[] actions);

	/**
	 * Report a module specific action
	 * @param slots
	 * @param action
	 */
	public void updateModuleStatus(Collection<Integer> slots, String action);

	/**
	 * Report a module specific progress
	 * @param slots
	 * @param progress
	 */
	public void updateModuleProgress(Collection<Integer> slots, int[] progress);

	/**
	 * Report all module statuses
	 * @param status
	 */
	public void updateModuleStatus(String status);

	/**
	 * Tell the progress listener which modules will be updated
	 * @param updateSlots - slot numbers of the modules to update
	 */
	public void setUpdateSlots(byte[] updateSlots);
	
	/**
	 * Report we are beginning the upload of module firmware files
	 */
	public void moduleUpdateStarted();
	
	/**
	 * Report we are finished with the upload of firmware files
	 */
	public void moduleUpdateStopped();
	
	/**
	 * Report we are beginning to update device firmware (OS)
	 */
	public void deviceUpdateStarted();
	
	/**
	 * Report device firmware update is completed
	 */
	public void deviceUpdateStopped();
	
	/**
	 * Called after all updates complete on all modules
	 */
	public void moduleUpdateComplete();
	
	/**
	 * Called once the head (CPU) module uploads are done, with the slot numbers that were updated.
	 */
	public void headModuleUpdatesComplete(Collection<Integer> slots);
	
}
