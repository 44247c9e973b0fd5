/*
 * Relays firmware-upload callbacks for one device, identified by its IP address, into the
 * controller's connection model and fires the matching controller events. Each callback looks up
 * the device's ConnectionDataItem afresh through the controller, changes its state, status or
 * progress, or that of its module items, and then fires a connection, module or device event.
 * Callbacks that carry no slot act on updateSlots. setUpdateSlots must therefore run first, or
 * those callbacks touch no modules. Module completion hands the slot list to the shared log
 * manager instead of firing an event.
 */
package com.dravera.ie.pssup.firmware.Controller;

import com.dravera.ie.pssup.firmware.DeviceProgressEvent;
import com.dravera.ie.pssup.firmware.EthFirmwareLogManager;
import com.dravera.ie.pssup.firmware.IPercentageListener;
import com.dravera.ie.pssup.firmware.ModelData.ConnectionDataItem;
import com.dravera.ie.pssup.firmware.ModelData.GuiModuleDataItem;
import com.dravera.ie.pssup.firmware.ModelData.UpdateStateIndication;
import com.dravera.ie.pssup.firmware.ModuleProgressEvent;
import com.dravera.ie.pssup.firmware.UpgradeEventType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;

public class UpdateEthFirmwareProgressListener implements IUpdateFirmwareProgressListener, IPercentageListener {

	static Logger logger = Logger.getLogger(UpdateEthFirmwareProgressListener.class);
	private FirmwareUpdateController _fmController;
	private String ipAddress;
	/**
	 * Slots of the current upload, set by setUpdateSlots. update, updateModuleStatus(String),
	 * moduleUpdateStarted/Stopped and moduleUpdateComplete all read it, and it is empty until set.
	 */
	private ArrayList<Byte> updateSlots = new ArrayList<Byte>();
	
	public UpdateEthFirmwareProgressListener(FirmwareUpdateController fmController, String ipAddress) {
		this._fmController = fmController;
		this.ipAddress = ipAddress;
	}

	@Override
	public void updateProgress() {
		
	}

	@Override
	public void updateState(final UpdateStateIndication state) {
		// SimpleDateFormat.format accepts the Long from currentTimeMillis because it formats any
		// Number as epoch milliseconds.
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		
		 System.out.println(dateFormat.format(System.currentTimeMillis()) + " [UpdateEthFirmwareProgressListener] updateState("  + state.toString() + ")");
				
		// The item is looked up on every call, not kept in a field, so each change lands on
		// whatever item the controller currently holds for this address.
		ConnectionDataItem item = _fmController.getConnectionDataItem(ipAddress);
		
		item.set_state(state);
		_fmController.fireConnectionModelUpdateEvent(item);
	}

	@Override
	public void updateStatus(final String status) {
		System.out.println("[UpdateEthFirmwareProgressListener] updateStatus("  + status + ")" );
		ConnectionDataItem item = _fmController.getConnectionDataItem(ipAddress);
		
		item.setStatus(status);
		_fmController.fireConnectionModelUpdateEvent(item);
	}

	@Override
	public void updateModuleProgress(final int slot, final int value) {
		System.out.println("[UpdateEthFirmwareProgressListener] updateModuleProgress("  + this.ipAddress + ", " + slot + ", " + value + ")" );
		ConnectionDataItem item = _fmController.getConnectionDataItem(ipAddress);
		// The modules map is looked up with the boxed int slot. A slot with no entry leaves every
		// progress value unchanged.
		final GuiModuleDataItem moduleItem = item.getModulesMap().get(slot);
		if (moduleItem != null) {
			moduleItem.set_progress(value);
		}
		_fmController.fireModuleUpdateEvent(moduleItem);
	}

	@Override
	public void updateModuleProgress(final Collection<Integer> slots, final int[] values ) {
			
	}

	@Override
	public void updateModuleStatus(final int slot, final String status) {
		System.out.println("[UpdateEthFirmwareProgressListener] updateModuleStatus("  + slot + ", " + status + ")" );
		logger.debug("[UpdateEthFirmwareProgressListener] updateModuleStatus("  + slot + ", " + status + ")" );
		ConnectionDataItem item = _fmController.getConnectionDataItem(ipAddress);
		final GuiModuleDataItem moduleItem = item.getModulesMap().get(slot);
		if (moduleItem != null) {
			moduleItem.setStatus(status);
		}
		_fmController.fireModuleUpdateEvent(moduleItem);
		
	}

	@Override
	public void updateModuleStatus(final Collection<Integer> slots, final String[] actions ) {
		// Slots and actions are paired by position, so actions needs at least slots.size()
		// entries; for example slots [2, 4] with actions ["A", "B"] gives slot 2 "A" and slot 4
		// "B".
		ArrayList<Integer> theSlots = (ArrayList<Integer>) slots;
		for (int index=0;index<slots.size();index++) {
			updateModuleStatus(theSlots.get(index), actions[index]);
		}
	}

	@Override
	public void updateModuleStatus(final Collection<Integer> slots, final String action) {
		// The single action is applied to every slot, in list order, through the per-slot
		// overload.
		ArrayList<Integer> theSlots = (ArrayList<Integer>) slots;
		for (int index=0;index<theSlots.size();index++) {
			updateModuleStatus(theSlots.get(index), action);
		}
	}
	
	@Override
	public void updateModuleStatus(final String status) {
		// Each stored Byte is unboxed and widened to int, so a stored byte 3 updates slot 3.
		for (int slot : updateSlots) {
			updateModuleStatus(slot, status);
		}
	}
	
	@Override
	public void setUpdateSlots(byte[] updateSlots) {
		// Clearing first makes each call replace the previous slot set instead of appending to it.
		this.updateSlots.clear();
		for (byte updateSlot : updateSlots) {
			this.updateSlots.add(updateSlot);
		}
	}

	@Override
	public Display getDisplay() {
		return null;
	}

	
	@Override
	public void update(byte progress) {
		ConnectionDataItem item = _fmController.getConnectionDataItem(ipAddress);
		ModuleProgressEvent updateEvent = new ModuleProgressEvent(UpgradeEventType.PROGRESS);
		ArrayList<GuiModuleDataItem> moduleItems = new ArrayList<GuiModuleDataItem>();
		// Only slots that have a module entry get the progress and go into the event; with
		// updateSlots [1, 2] and an entry only for slot 2, the event carries one item.
		for (int slot : updateSlots) {
			GuiModuleDataItem moduleItem = item.getModulesMap().get(slot);
			if (moduleItem != null) {
				moduleItem.set_progress(progress);
				moduleItems.add(moduleItem);
			}
		}
		
		updateEvent.setModuleItems(moduleItems);
		_fmController.fireModuleUpgradeEvent(updateEvent);
	}


	@Override
	public void deviceUpdateStarted() {
		ConnectionDataItem item = _fmController.getConnectionDataItem(ipAddress);
		DeviceProgressEvent deviceUpdateEvent = new DeviceProgressEvent(UpgradeEventType.STARTED);
		deviceUpdateEvent.setItem(item);
		_fmController.fireDeviceUpgradeEvent(deviceUpdateEvent);
	}


	@Override
	public void deviceUpdateStopped() {
		ConnectionDataItem item = _fmController.getConnectionDataItem(ipAddress);
		DeviceProgressEvent deviceUpdateEvent = new DeviceProgressEvent(UpgradeEventType.STOPPED);
		deviceUpdateEvent.setItem(item);
		_fmController.fireDeviceUpgradeEvent(deviceUpdateEvent);
	}


	@Override
	public void updateOverallProgress(byte progress) {
		ConnectionDataItem item = _fmController.getConnectionDataItem(ipAddress);
		System.out.println("[UpdateEthFirmwareProgressListener] updateOverallProgress = " + progress);
		// Device-level progress is stored on the connection item itself and sent as a PROGRESS
		// device event.
		item.set_progress(progress);
		DeviceProgressEvent deviceUpdateEvent = new DeviceProgressEvent(UpgradeEventType.PROGRESS);
		deviceUpdateEvent.setItem(item);
		_fmController.fireDeviceUpgradeEvent(deviceUpdateEvent);
		
	}


	@Override
	public void moduleUpdateStopped() {
		ConnectionDataItem item = _fmController.getConnectionDataItem(ipAddress);
		ModuleProgressEvent e = new ModuleProgressEvent(UpgradeEventType.STOPPED);
		ArrayList<GuiModuleDataItem> moduleItems = new ArrayList<GuiModuleDataItem>();
		// Unlike update, there is no presence check here, so the event list holds one lookup
		// result per entry in updateSlots, in the same order.
		for (int slot : updateSlots) {
			GuiModuleDataItem moduleItem = item.getModulesMap().get(slot);
			moduleItems.add(moduleItem);
		}
		e.setModuleItems(moduleItems);
		_fmController.fireModuleUpgradeEvent(e);
	}


	@Override
	public void moduleUpdateStarted() {
		ConnectionDataItem item = _fmController.getConnectionDataItem(ipAddress);
		ModuleProgressEvent e = new ModuleProgressEvent(UpgradeEventType.STARTED);
		ArrayList<GuiModuleDataItem> moduleItems = new ArrayList<GuiModuleDataItem>();
		for (int slot : updateSlots) {
			GuiModuleDataItem moduleItem = item.getModulesMap().get(slot);
			moduleItems.add(moduleItem);
		}
		e.setModuleItems(moduleItems);
		_fmController.fireModuleUpgradeEvent(e);
	}

	@Override
	public void moduleUpdateComplete() {
	
		ConnectionDataItem item = _fmController.getConnectionDataItem(ipAddress);
		// Byte slots are copied into an Integer list at matching positions, because
		// printUpdatedModule takes Integer slots.
		ArrayList<Integer> theSlots = new ArrayList<Integer>(this.updateSlots.size());
		for (int i = 0; i < updateSlots.size(); i++){
			theSlots.add(i, new Integer(updateSlots.get(i)));
		}
		
		// Logs the updated modules
		EthFirmwareLogManager.getInstance().printUpdatedModule(item,theSlots);
	}


	@Override
	public void headModuleUpdatesComplete(Collection<Integer> slotList) {
		ConnectionDataItem item = _fmController.getConnectionDataItem(ipAddress);
		// The slot list reported by the caller is logged as given, not updateSlots.
		ArrayList<Integer> theSlots = (ArrayList<Integer>) slotList;
		
		// Logs the updated modules
		EthFirmwareLogManager.getInstance().printUpdatedModule(item, theSlots);
	}

}
