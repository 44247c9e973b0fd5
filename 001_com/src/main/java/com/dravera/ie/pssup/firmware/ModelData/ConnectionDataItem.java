/*
 * Models one target in the firmware update view: check and grey flags, update state, connection,
 * progress, status text, online flag and its modules keyed by slot number. Most setters fire a
 * PropertyChangeSupport event named after the field, so a listener added for "_state" receives old
 * and new values. Modules added here get this item as parent, and removeAllModules detaches them
 * again. Whether updates exist is worked out from the modules, not stored.
 */
package com.dravera.ie.pssup.firmware.ModelData;

import com.dravera.ie.pssup.ethernet.Connection;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data Structure representing a Node/Target
 */
public class ConnectionDataItem {

	boolean _checked = true;
	boolean _greyed = false;
	UpdateStateIndication _state = UpdateStateIndication.UNKNOWN;
	Connection _connection;
	int _progress = 0;
	String status;
	boolean _online = true;
	boolean _updatesAvailable = false;

	/**
	 * Keyed by slot number; adding a second module with the same slot replaces the first, which
	 * keeps its parent reference.
	 */
	Map<Integer, GuiModuleDataItem> modules = new HashMap<Integer, GuiModuleDataItem>();
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);

	/**
	 * Defaults to 4; its setter fires no property change event.
	 */
	int numberOfCPU = 4;

	public ConnectionDataItem() {

	}

	public void addPropertyChangeListener(String value,
			PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(value, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	public boolean is_checked() {
		return _checked;
	}

	public void set_checked(boolean _checked) {
		// Java evaluates arguments left to right, so the old value is read before the assignment
		// in the third argument; no event fires when old and new are equal and non-null.
		propertyChangeSupport.firePropertyChange("_checked", this._checked,
				this._checked = _checked);
	}

	public UpdateStateIndication get_state() {
		return _state;
	}

	public void set_state(UpdateStateIndication _state) {
		propertyChangeSupport.firePropertyChange("_state", this._state,
				this._state = _state);
	}

	public Connection get_connection() {
		return _connection;
	}

	public void set_connection(Connection _connection) {
		propertyChangeSupport.firePropertyChange("_connection",
				this._connection, this._connection = _connection);
	}

	public int get_progress() {
		return _progress;
	}

	public void set_progress(int _progress) {
		propertyChangeSupport.firePropertyChange("_progress", this._progress,
				this._progress = _progress);
	}

	public boolean get_online() {
		return _online;
	}

	public void set_online(boolean _online) {
		propertyChangeSupport.firePropertyChange("_online", this._online,
				this._online = _online);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		propertyChangeSupport.firePropertyChange("status", this.status,
				this.status = status);
	}

	public boolean is_greyed() {
		return _greyed;
	}

	public void set_greyed(boolean _greyed) {
		propertyChangeSupport.firePropertyChange("_greyed", this._greyed,
				this._greyed = _greyed);
	}

	/**
	 * Ignores the _updatesAvailable field and scans the modules instead: true as soon as one
	 * module reports an update, false when there are no modules.
	 */
	public boolean is_updatesAvailable() {
		boolean updateAvailable = false;
		for (GuiModuleDataItem module : this.getModulesList()) {

			if (module.isUpdateAvailable()) {
				updateAvailable = true;
				break;
			}
		}
		return updateAvailable;
	}

	public void set_updatesAvailable(boolean _updatesAvailable) {
		propertyChangeSupport.firePropertyChange("_updatesAvailable",
				this._updatesAvailable,
				this._updatesAvailable = _updatesAvailable);

		// Setting true also moves the state to UPDATE_AVAILABLE, firing a second "_state" event;
		// setting false leaves the state unchanged.
		if (_updatesAvailable) {
			this.set_state(UpdateStateIndication.UPDATE_AVAILABLE);
		}
	}

	public int getNumberOfCPU() {
		return numberOfCPU;
	}

	public void setNumberOfCPU(int numberOfCPU) {
		this.numberOfCPU = numberOfCPU;

	}

	public Map<Integer, GuiModuleDataItem> getModulesMap() {
		return modules;
	}

	/**
	 * Builds a fresh list sorted by ascending slot, so slots 3, 1, 2 come back as 1, 2, 3, and
	 * editing the list does not touch the map.
	 */
	public List<GuiModuleDataItem> getModulesList() {

		Collection<GuiModuleDataItem> modulesCollection = modules.values();
		List<GuiModuleDataItem> moduleList = new ArrayList<GuiModuleDataItem>(
				modulesCollection.size());
		moduleList.addAll(modulesCollection);
		Collections.sort(moduleList, new ModuleSortBySlot());

		return moduleList;
	}

	public void addModule(GuiModuleDataItem module) {

		module.setParent(this);
		// The slot number is read once at insertion; changing it on the module afterwards does not
		// re-key the map.
		modules.put(module.getSlotNumber(), module);
	}

	public void removeAllModules() {
		// Parents are cleared before the map is emptied, so removed modules no longer point back
		// at this target.
		for (GuiModuleDataItem module : modules.values()) {
			module.setParent(null);
		}
		modules.clear();
	}

	private class ModuleSortBySlot implements Comparator<GuiModuleDataItem> {
		@Override
		public int compare(GuiModuleDataItem o1, GuiModuleDataItem o2) {
			// Negative when o1 has the lower slot, e.g. 2 - 5 = -3 puts slot 2 first.
			return o1.getSlotNumber() - o2.getSlotNumber();
		}
	}
}
