package com.dravera.ie.mpnoz.gui.online.powerflow;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no data of its own; every change is passed straight to the listeners as a
 * PowerflowDataModelEvent.
 */
public class PowerflowDataModel {
	private static final Logger logger = LoggerFactory.getLogger(PowerflowDataModel.class);
	/** transient listener list. */
	private transient List<PowerflowDataModelListener> _listeners;

	/**
	 * Create a new PowerFlowDataModel.
	 */
	PowerflowDataModel() {
	}

	/**
	 * Reset the model
	 */
	public void resetAll() {
		logger.debug("resetting powerflow data model to null");
		// A null cell tells listeners to clear everything.
		fireModelChanged(null);
	}

	public PowerflowData getDataAt(int x, int y) {
		// no data is kept by this model
		return null;
	}

	/**
	 * Add a data element, notifying the listeners.
	 */
	public void addDataElement(PowerflowData powerflowData) {
		fireModelChanged(powerflowData);
	}

	/**
	 * Update the data at the given grid position and notify the listeners.
	 */
	public void setDataAt(int x, int y, byte[] ioms, byte[] flgms, int numberOfIoms, int numberOfFlags) {
		// getDataAt here always returns null, so this only updates and fires when a subclass
		// overrides getDataAt.
		PowerflowData pfData = getDataAt(x, y);
		if (pfData != null) {
			ByteStreamUtils.printByteStream("[PowerflowDataModel-HEAD] For X; " + x + " and Y : " + y + " and ioData of:", ioms);
			pfData.setIOData(ioms, numberOfIoms);
			pfData.setFlagData(flgms, numberOfFlags);
			fireModelChanged(pfData);

		}
	}
	
	/**
	 * Add the listener to the model.
	 */
	public synchronized void addModelListener(PowerflowDataModelListener listener) {
		// Created on first registration; until then fireModelChanged does nothing.
		if (_listeners == null) {
			_listeners = new ArrayList<PowerflowDataModelListener>();
		}

		_listeners.add(listener);
	}

	/**
	 * Remove the listener
	 */
	public synchronized void removeModelListener(PowerflowDataModelListener listener) {
		if (_listeners != null) {
			_listeners.remove(listener);
		}
	}

	/**
	 * Fire a model changed event to all listeners passing the new cell.
	 * 
	 * @param newCell the changed data, or null on reset
	 */
	protected void fireModelChanged(PowerflowData newCell) {
		List<PowerflowDataModelListener> listeners = null;
		synchronized (this) {
			if (_listeners != null) {
				listeners = new ArrayList<PowerflowDataModelListener>(_listeners);
			}
		}
		if (listeners != null && !listeners.isEmpty()) {
			PowerflowDataModelEvent event = null;
			event = new PowerflowDataModelEvent(this, newCell);

			// Listeners run in registration order on the caller's thread. The loop works on a
			// copy of the list, so listeners added or removed meanwhile take effect from the
			// next event.
			for (PowerflowDataModelListener listener : listeners) {
				listener.modelChanged(event);
			}
		}
	}
}
