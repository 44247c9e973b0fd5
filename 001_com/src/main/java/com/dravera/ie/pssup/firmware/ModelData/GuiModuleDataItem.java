/*
 * Holds one module row of the firmware view: display strings, check and grey flags, progress, an
 * update flag, the module descriptor, a numeric slot and the owning ConnectionDataItem. Its
 * setters only assign fields and fire no change events, unlike those of ConnectionDataItem. The
 * owner uses getSlotNumber to key and sort its modules and isUpdateAvailable to decide whether the
 * target has updates.
 */
package com.dravera.ie.pssup.firmware.ModelData;

import com.dravera.ie.pssup.firmware.version.ModuleDescriptor;

public class GuiModuleDataItem {

	boolean _checked = true;
	boolean _greyed = false;

	/**
	 * Slot as text, used by toString; separate from SlotNumber and not kept in step with it.
	 */
	private String slot;

	private String moduleName;
	private String hardwareVersion;
	private String currentFirmwareVersion;
	private String latestFirmwareVersion;
	private String readMe;
	private String status;
	private String imageKey;
	private boolean updateAvailable = false;
	private ModuleDescriptor moduleDescriptor;
	/**
	 * Numeric slot used by the owning ConnectionDataItem as map key and sort order.
	 */
	private int SlotNumber;
	private ConnectionDataItem parent;

	int _progress = 0;

	public boolean is_checked() {
		return _checked;
	}

	/**
	 * Takes a boxed Boolean that is unboxed on assignment, so passing null throws
	 * NullPointerException.
	 */
	public void set_checked(Boolean checked) {
		this._checked = checked;
	}

	public boolean is_greyed() {
		return _greyed;
	}

	public void set_greyed(boolean _greyed) {
		this._greyed = _greyed;
	}

	public String getSlot() {
		return slot;
	}

	public void setSlot(String slot) {
		this.slot = slot;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getHardwareVersion() {
		return hardwareVersion;
	}

	public void setHardwareVersion(String hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}

	public String getCurrentFirmwareVersion() {
		return currentFirmwareVersion;
	}

	public void setCurrentFirmwareVersion(String currentFirmwareVersion) {
		this.currentFirmwareVersion = currentFirmwareVersion;
	}

	public String getLatestFirmwareVersion() {
		return latestFirmwareVersion;
	}

	public void setLatestFirmwareVersion(String latestFirmwareVersion) {
		this.latestFirmwareVersion = latestFirmwareVersion;
	}

	public String getReadMe() {
		return readMe;
	}

	public void setReadMe(String readMe) {
		this.readMe = readMe;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int get_progress() {
		return _progress;
	}

	public void set_progress(int _progress) {
		this._progress = _progress;

	}

	public String getImageKey() {
		return imageKey;
	}

	public void setImageKey(String imageKey) {
		this.imageKey = imageKey;
	}

	public boolean isUpdateAvailable() {
		return updateAvailable;
	}

	/**
	 * Read by ConnectionDataItem.is_updatesAvailable; one module set to true makes the whole
	 * target report updates.
	 */
	public void setUpdateAvailable(boolean updateAvailable) {
		this.updateAvailable = updateAvailable;
	}

	public void setModuleDescriptor(ModuleDescriptor moduleDescriptor) {
		this.moduleDescriptor = moduleDescriptor;
	}

	public ModuleDescriptor getModuleDescriptor() {
		return moduleDescriptor;
	}

	/**
	 * Must be set before the module is added to its parent, since the parent keys its map on this
	 * value at insertion.
	 */
	public void setSlotNumber(int slotNumber) {
		this.SlotNumber = slotNumber;
	}

	public int getSlotNumber() {
		return SlotNumber;
	}

	/**
	 * Set by ConnectionDataItem.addModule and cleared to null by removeAllModules.
	 */
	public void setParent(ConnectionDataItem parent) {
		this.parent = parent;
	}

	public ConnectionDataItem getParent() {
		return parent;
	}

	@Override
	public String toString() {
		// Uses the slot text and name, e.g. slot "2" and name "A" give GuiModuleDataItem[2,A].
		return new String("GuiModuleDataItem[" + slot + "," + moduleName + "]");
	}

}
