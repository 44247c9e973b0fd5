package com.dravera.ie.pssup.gui.widgets;

import com.dravera.ie.common.states.PilzStateManager;

import java.util.Observable;

/**
 * Singleton holding the zoom scale, not a connection; observers are notified on every setZoomScale
 * call, even when the value is unchanged.
 */
public class ConnectionObserver extends Observable {

    /*
     * The current zoom scale
     */
    private double _currentZoomScale = 1.0;;

    /*
     * String array containing the zoom options. This is passed in from the drop down list.
     */
    private String[] _zoomOptions;

    private static ConnectionObserver instance;

    /**
     * Private constructor
     */
    private ConnectionObserver() {

    }

    /**
     * Method to get the single instance of the class
     */
    public static ConnectionObserver getInstance() {
        // Lazy creation without synchronisation, so first use is expected on one thread.
        if (instance == null) {
            instance = new ConnectionObserver();
        }
        return instance;
    }

    /**
     * Pass in the zoom list options
     * 
     * @param options the list of options
     */
    public void setList(String[] options) {
        _zoomOptions = options;
    }

    /**
     * Getter for the current zoom scale
     */
    public double getZoomScale() {
        return _currentZoomScale;
    }

    /**
     * Set the zoom scale
     */
    public void setZoomScale(double newScale) {
        _currentZoomScale = newScale;

        // Exact double comparison: only the values 0.15 and 4 set the limit flags, any other value
        // clears both.
        if (_currentZoomScale == 0.15) {
            PilzStateManager.getSoleInstance().getState("ZOOMOUT").setState(true);
            PilzStateManager.getSoleInstance().getState("ZOOMIN").setState(false);
        }

        else if (_currentZoomScale == 4) {
            PilzStateManager.getSoleInstance().getState("ZOOMIN").setState(true);
            PilzStateManager.getSoleInstance().getState("ZOOMOUT").setState(false);

        } else {
            PilzStateManager.getSoleInstance().getState("ZOOMIN").setState(false);
            PilzStateManager.getSoleInstance().getState("ZOOMOUT").setState(false);
        }

        setChanged();
        notifyObservers();
    }

    /**
     * Parse a value of the combo to extract the number value only. This will be a simple case of removing the %
     * character to leave a numerical string
     */
    private String parseStringNumberFromZoomValue(String zoomValue) {

        // Cut the string off at the % character, if there is one
        int indexOfPercentageChar = zoomValue.indexOf('%');
        if (indexOfPercentageChar != -1) {
            zoomValue = zoomValue.substring(0, indexOfPercentageChar);
        }
        return zoomValue;
    }

    /**
     * Zoom out to the next zoom value. Try to find the current value and step down from it. If it is at the bottom
     * take no action. If it is not there then find the closest smaller value and use that.
     */
    public void zoomOut() {

        // _zoomOptions must be set through setList before zooming, and must be sorted ascending
        // with entries like "50%" that parse as numbers.
        if (_currentZoomScale > 0.15) {
            // Walk the array from its end (the largest value) so the first value
            // lower than the current one is the closest smaller one.
            for (int index = _zoomOptions.length - 1; index >= 0; index--) {
                String zoomValue = _zoomOptions[index];
                String zoomValueWithoutPercent = parseStringNumberFromZoomValue(zoomValue);

                // Now convert to a number
                double zoomNumberValue = Double.parseDouble(zoomValueWithoutPercent);
                // Entries are percentages, so "150%" becomes the scale 1.5.
                zoomNumberValue = zoomNumberValue / 100;
                if (zoomNumberValue == _currentZoomScale) {
                	// Steps are fixed rather than taken from the list: 0.5 goes to 0.25, 0.25 to
                	// 0.15, any other match drops by 0.5, e.g. 1.0 to 0.5.
                	if (_currentZoomScale == 0.5) {
                		setZoomScale(zoomNumberValue - 0.25);
                	}
                	else if (_currentZoomScale == 0.25) {
                		setZoomScale(zoomNumberValue - 0.10);
                	}
                	else {
                		setZoomScale(zoomNumberValue - 0.50);
                	}
                    // Found it
                    return;
                } else if (zoomNumberValue < _currentZoomScale) {
                    // This is the closest smaller value so use it
                    setZoomScale(zoomNumberValue);
                    // A scale between two entries snaps to the next lower entry, e.g. 0.8 becomes
                    // 0.5.
                    return;
                }
            }
        }
    }

    /**
     * Zoom in to the next zoom value. Try to find the current value and step up from it. If it is at the top take
     * no action. If it is not there then find the closest larger value and use that.
     */
    public void zoomIn() {
        // Same list precondition as zoomOut; at 4.0 or above nothing happens.
        if (_currentZoomScale < 4.0) {
            // Walk the array from its end (the largest value); the entry after the
            // first value lower than the current one is the closest larger one.
            for (int index = _zoomOptions.length - 1; index >= 0; index--) {
                String zoomValue = _zoomOptions[index];
                String zoomValueWithoutPercent = parseStringNumberFromZoomValue(zoomValue);

                // Now convert to a number
                double zoomNumberValue = Double.parseDouble(zoomValueWithoutPercent);
                zoomNumberValue = zoomNumberValue / 100;
                if (zoomNumberValue == _currentZoomScale) {
                	if(_currentZoomScale == 0.15) {
                		// 0.15 rises to 0.25, 0.25 to 0.5, and any other match rises by 0.5, e.g.
                		// 1.0 to 1.5.
                		setZoomScale(zoomNumberValue + 0.10);
                	}
                	else if (_currentZoomScale == 0.25) {
                		setZoomScale(zoomNumberValue + 0.25);
                	}
                	else {
                		setZoomScale(zoomNumberValue + 0.50);
                	}

                    // Found it
                    return;
                } else if (zoomNumberValue < _currentZoomScale) {
                    // The next entry is the closest larger value, use it
                    zoomValue = _zoomOptions[index + 1];
                    zoomValueWithoutPercent = parseStringNumberFromZoomValue(zoomValue);
                    zoomNumberValue = Double.parseDouble(zoomValueWithoutPercent);
                    zoomNumberValue = zoomNumberValue / 100;
                    setZoomScale(zoomNumberValue);
                    return;
                }
            }
        }
    }

    /**
     * Method to set the zoom scale to normal
     */
    public void zoomNormal() {
        setZoomScale(1);
    }
}
