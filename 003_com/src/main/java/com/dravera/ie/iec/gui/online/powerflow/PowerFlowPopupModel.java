/*
 * Keeps one shared list of popup displays and relays power flow events to it. The two-argument
 * updatePowerFlow and the view enable, start, stop, clear, display type and gray calls each loop
 * over the list and pass the same arguments to every registered display. The model also keeps its
 * own gray flag, which getColor reads to answer grey or black for any cell. A display receives
 * nothing until it has been registered through addDisplay.
 */
package com.dravera.ie.iec.gui.online.powerflow;

import com.dravera.ie.iec.gui.middletiermodel.IPflowData;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/** model that forwards power flow state to the registered popup displays*/
public final class PowerFlowPopupModel implements IPowerFlowComponent, ColorPowerFlowModel {
    /**
     * Raw list whose entries are cast to IPowerFlowPopupDisplay each time an event is forwarded.
     */
    private List _displayList = new ArrayList();
    /**
     * Set by setGrayColor and cleared by setDefaultColor and by every two-argument
     * updatePowerFlow; only getColor and isDefaultColor read it.
     */
    private boolean _displayGray;
    /**
     * True from startPowerFlowView until stopPowerFlowView.
     */
    private boolean _powerFlowRunning = false;
    /** use a singleton model
     */
    private static PowerFlowPopupModel _instance;

    private PowerFlowPopupModel() {
    	_displayGray = false;
    }
    /**
     * Creates the model on the first call and returns that same object on every later call.
     */
    public static PowerFlowPopupModel instance() {
        if (_instance == null) {
            _instance = new PowerFlowPopupModel();
        }
        return _instance;
    }

    /**
     * Forwards with null info, so displays receive the data without extra info strings.
     */
    public void updatePowerFlow( IPflowData[] value) {
        updatePowerFlow( value, null);
    }
    public synchronized void updatePowerFlow( IPflowData[] value, String[] info) {
        // Resetting to the default color first means newly delivered data reports black cells
        // until setGrayColor is called again.
        setDefaultColor();
        if ( _displayList != null && _displayList.size() > 0) {
            for ( int i = 0; i < _displayList.size(); i++) {
                IPowerFlowPopupDisplay display = (IPowerFlowPopupDisplay) _displayList.get(i);
                display.updatePowerFlow( value, info);
            }
        }
    }
    public void addDisplay( IPowerFlowPopupDisplay display) {
        // Adding a display that is already registered does nothing, so each display gets each
        // event once.
        if (_displayList.contains( display) == false) {
            _displayList.add( display);
        }
    }
    public void removeDisplay( IPowerFlowPopupDisplay display) {
        if (_displayList.contains( display)) {
            _displayList.remove( display);
        }
    }
    public synchronized void setViewsEnabled( boolean enabled) {
        if ( _displayList != null && _displayList.size() > 0) {
            for ( int i = 0; i < _displayList.size(); i++) {
                IPowerFlowPopupDisplay display = (IPowerFlowPopupDisplay) _displayList.get(i);
                display.setViewEnabled( enabled);
            }
        }
    }
    public synchronized void startPowerFlowView() {
        _powerFlowRunning = true;
        if ( _displayList != null && _displayList.size() > 0) {
            for ( int i = 0; i < _displayList.size(); i++) {
                IPowerFlowPopupDisplay display = (IPowerFlowPopupDisplay) _displayList.get(i);
                display.startPowerFlowView();
            }
        }
    }
   public synchronized void stopPowerFlowView() {
        _powerFlowRunning = false;
        if ( _displayList != null && _displayList.size() > 0) {
            for ( int i = 0; i < _displayList.size(); i++) {
                IPowerFlowPopupDisplay display = (IPowerFlowPopupDisplay) _displayList.get(i);
                display.stopPowerFlowView();
            }
        }
    }
	public synchronized void clearPowerFlowData() {
        if ( _displayList != null && _displayList.size() > 0) {
            for ( int i = 0; i < _displayList.size(); i++) {
                IPowerFlowPopupDisplay display = (IPowerFlowPopupDisplay) _displayList.get(i);
                display.clearPowerFlowData();
            }
        }
	}

	/**
	 * Always returns false and sends nothing to the displays.
	 */
	public boolean updatePowerFlow() {
		return false;
	}
    public void setGrayColor() {
        _displayGray = true;
    }
    public void setDefaultColor() {
        _displayGray = false;
    }
    public boolean isDefaultColor() {
        return !_displayGray;
    }
	public int getColumnFromName( String propKey) {
		// Always column 0, which getColor ignores anyway.
		return 0;
	}
	public Color getColor( int row, int column) {
		// For example, after setGrayColor every cell gets GREYED_COLOR, and after the next data
		// update every cell gets BLACK again.
		if ( _displayGray == true) {
			return PowerFlowController.GREYED_COLOR;
		} else {
			return Color.BLACK;
		}
	}
	public synchronized void setPowerFlowDisplayType( short dType) {
		if ( _displayList != null && _displayList.size() > 0) {
			for ( int i = 0; i < _displayList.size(); i++) {
				IPowerFlowPopupDisplay display = (IPowerFlowPopupDisplay) _displayList.get(i);
				display.setPowerFlowDisplayType( dType);
			}
		}
	}
	public synchronized void setGrayed( boolean gray) {
        // Only tells the displays; the model's own gray flag is changed by setGrayColor and
        // setDefaultColor instead.
        if ( _displayList != null && _displayList.size() > 0) {
            for ( int i = 0; i < _displayList.size(); i++) {
                IPowerFlowPopupDisplay display = (IPowerFlowPopupDisplay) _displayList.get(i);
                display.setGrayed( gray);
            }
        }
	}
}
