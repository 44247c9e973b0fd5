package com.dravera.ie.swing.gui.zoom;

import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/*
 *	ZoomHandler.java 
 *
 *	Zoom Handler class for the Pilz Standard Zoom Toolbar 			
 *
 */

public class ZoomHandler {

	private PilzZoomCollection _collection = new PilzZoomCollection();
	private PilzZoomComboBox _comboBox;
	private List _listeners = new LinkedList();

	//initial current zoomvalue is 1.0f
	private float _currentZoomValue;

	//index of the currently selected entry of the zoom combobox
	private int _comboCurrentIndex = 3;

	private static ZoomHandler _instance;

	/** The zoom handler the zoom dialog works on, made at the first call. */
	public static synchronized ZoomHandler getInstance() {
		if (_instance == null) {
			_instance = new ZoomHandler();
		}
		return _instance;
	}

	//creates a new ZoomHandler
	public ZoomHandler() {
		_currentZoomValue = 1.0f;
	}

	/**
	* * Method registerComboBox
	* * @param PilzZoomComboBox box 
	* * This method sets the a given combobox as the comboBox to handle
	* 
	*/

	public void registerComboBox(PilzZoomComboBox box) {
		_comboBox = box;
	}

	/**
	* * Method getCurrentZoomValue
	* * @return float
	* * returns the value for the zoomfactor due to the center of zoom
	* 
	*/

	public float getCurrentZoomValue() {
		return _currentZoomValue;
	}

	/**
	* * Method plus
	* * moves the current index (factor) of the combobox one entry up
	* 
	*/

	public void plus() {
		// Index 0 is the top entry, so plus moves toward lower indexes and stops at 0.
		if (_comboBox != null && _comboCurrentIndex != 0) {
			_comboCurrentIndex = _comboCurrentIndex - 1;
			_comboBox.setSelectedIndex(_comboCurrentIndex);
		}
	}

	/**
	* * Method minus
	* * moves the current index (factor) of the combobox one entry down
	* 
	*/

	public void minus() {
		// Stops at the last entry; nothing happens before a combo box is registered.
		if (_comboBox != null
			&& _comboCurrentIndex != (_comboBox.getItemCount() - 1)) {
			_comboCurrentIndex = _comboCurrentIndex + 1;
			_comboBox.setSelectedIndex(_comboCurrentIndex);
		}
	}

	/**
	* * Method factorScale
	* * @param String selectedZoomFactor
	* * selects the given zoom factor in the drop-down list
	* 
	*/

	public void factorScale(String selectedZoomFactor) {
		if (_comboBox != null) {
			_comboBox.setSelectedItem(selectedZoomFactor);
		}
	}

	/**
	* * Method setScale
	* * @param String selectedZoomFactor
	* * getting and setting the zoom due the actual selected value of the drop-down list
	* 
	*/

	public void setScale(String selectedZoomFactor) {
		// The index is read back from the combo box so that a later plus() or minus() steps from
		// the entry the user picked.
		_comboCurrentIndex = _comboBox.getSelectedIndex();
		// The key must be an entry of the zoom dictionary; an unknown key yields null and the
		// unboxing below throws.
		Float newZoomValue = (Float) _collection.getZoomDictionary().get(selectedZoomFactor);
		firePilzZoomEvent(newZoomValue);
		// The listeners are detached while the text is rewritten so that setSelectedItem does not
		// send an action event back into setScale.
		ActionListener[] listeners = _comboBox.getActionListeners();
		for (int i = 0; i < listeners.length; i++) {
			_comboBox.removeActionListener(listeners[i]);
		}
		// The factor is shown as a whole percent, truncated: 0.755 becomes "75%".
		_comboBox.setSelectedItem((int) (newZoomValue.floatValue() * 100) + "%");
		for (int i = 0; i < listeners.length; i++) {
			_comboBox.addActionListener(listeners[i]);
		}

	}

	/**
	* * Method setCustomScale
	* * @param float pos
	* * getting and setting a customized zoom factor
	* 
	*/	

	public void setCustomScale(float pos) {
		// Same detach and reattach as in setScale; here the event is fired while the listeners are
		// detached, which does not affect zoom listeners.
		ActionListener[] listeners = _comboBox.getActionListeners();
		for (int i = 0; i < listeners.length; i++) {
			_comboBox.removeActionListener(listeners[i]);
		}
		_comboBox.setSelectedItem((int) pos + "%");
		int selectedIndex = _comboBox.getSelectedIndex();
		if (selectedIndex >= 0) {
			_comboCurrentIndex = selectedIndex;
		}
		// pos is a percent; 150 gives a factor of 1.5.
		firePilzZoomEvent(pos / 100);
		for (int i = 0; i < listeners.length; i++) {
			_comboBox.addActionListener(listeners[i]);
		}
	}

	/**
	* * Method addListener
	* * @param IPilzZoomListener pListener
	* * adds a listener to the internal list of registered listeners
	* 
	*/

	public void addListener(IPilzZoomListener pListener) {
		_listeners.add(pListener);
	}

	/**
	* * Method removeListener
	* * @param IPilzZoomListener pListener
	* * removes a listener from the internal list of registered listeners
	* 
	*/

	public void removeListener(IPilzZoomListener pListener) {
		_listeners.remove(pListener);
	}

	/**
	* * Method removeAllListeners
	* * clears the internal list of registered listeners
	* * 
	*/

	public void removeAllListeners() {
		_listeners.clear();
	}

	/**
	* * Method firePilzZoomEvent
	* * @param float zoomFactor
	* * fires the new zoomfactor due to the center of zoom and notifies all registered
	* * zoomlisteners
	* 
	*/

	public void firePilzZoomEvent(float zoomFactor) {
		// The value is stored before notifying so listeners that call getCurrentZoomValue see the
		// new factor.
		_currentZoomValue = zoomFactor;
		Iterator iter = _listeners.iterator();
		while (iter.hasNext()) {
			IPilzZoomListener listener = (IPilzZoomListener) iter.next();
			// Each listener gets its own event object.
			listener.zoomActionPerformed(new PilzZoomEvent(zoomFactor));
		}
	}

}
