/*
 * Keeps one application-wide zoom factor, limited to a fixed ascending list of levels, and reports
 * changes to registered listeners. Changes come through setZoom, zoomIn, zoomOut and zoomNormal,
 * and all of them run doZoom. doZoom stores the value, updates the ZOOMING_IN, ZOOMING_OUT and
 * ZOOMING states, notifies the listeners and saves the value as the "zoomscale" preference. Helper
 * methods convert between zoom factors and percent text such as "120%".
 */
package com.dravera.ie.mpnoz.gui.framework.zooming;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class ZoomManager {

	private static final Logger		logger			= LoggerFactory
															.getLogger(ZoomManager.class);

	/**
	 * The values must stay in ascending order. Min and max are read from the first and last
	 * entries, and the next and previous lookups scan in order.
	 */
	private final double[]			_zoomLevels		= {0.4, 0.6, 0.8, 1.0, 1.2, 1.4,
			1.6, 1.8, 2.0};

	private double					_zoom			= 1.0;

	private final List<ZoomListener>	_listeners;

	private static ZoomManager		_instance;

	/**
	 * The "%" pattern multiplies by 100, so 1.2 formats as "120%" and 0.4 as "40%".
	 */
	private final DecimalFormat		_displayFormat;

	private ZoomManager() {
		// All three zoom states start enabled because the initial zoom of 1.0 lies strictly
		// between the min and the max.
		PilzStateManager.getSoleInstance().getState("ZOOMING_OUT").setState(true);
		PilzStateManager.getSoleInstance().getState("ZOOMING_IN").setState(true);
		PilzStateManager.getSoleInstance().getState("ZOOMING").setState(true);
		_listeners = new ArrayList<ZoomListener>();
		_displayFormat = new DecimalFormat("####%");
	}

	/**
	 * The instance is created on the first call and reused afterwards.
	 */
	public static ZoomManager getInstance() {
		if (_instance == null) {
			_instance = new ZoomManager();
		}
		return _instance;
	}

	public double getMaxZoom() {
		return _zoomLevels[_zoomLevels.length - 1];
	}

	public double getMinZoom() {
		return _zoomLevels[0];
	}

	public double getZoom() {
		return _zoom;
	}

	public void setZoom(double zoom) {
		// Clamps the value into range. For example, 3.5 becomes 2.0 and 0.1 becomes 0.4, while 1.1
		// is kept even though it is not a listed level. An unchanged value skips the listener
		// calls and the preference save.
		zoom = Math.min(getMaxZoom(), zoom);
		zoom = Math.max(getMinZoom(), zoom);
		if (_zoom != zoom)
			doZoom(zoom);
	}

	public void addZoomListener(ZoomListener z) {
		_listeners.add(z);
	}

	public void removeZoomListener(ZoomListener z) {
		_listeners.remove(z);
	}

	public void zoomIn() {
		// This path does not check for an unchanged value, so at 2.0 it calls doZoom(2.0) again
		// and notifies the listeners again.
		doZoom(getNextZoomLevel());
	}

	public void zoomOut() {
		doZoom(getPreviousZoomLevel());
	}

	public void zoomNormal() {
		doZoom(1.0);
	}

	private void doZoom(double zoom) {

		_zoom = zoom;

		// At the max, zooming in is disabled. At the min, zooming out is disabled. Strictly
		// between them, both are enabled.
		if (_zoom >= getMaxZoom()) {
			PilzStateManager.getSoleInstance().getState("ZOOMING_OUT").setState(true);
			PilzStateManager.getSoleInstance().getState("ZOOMING_IN").setState(false);
		}

		if (_zoom <= getMinZoom()) {
			PilzStateManager.getSoleInstance().getState("ZOOMING_IN").setState(true);
			PilzStateManager.getSoleInstance().getState("ZOOMING_OUT").setState(false);
		}

		if (_zoom > getMinZoom() & _zoom < getMaxZoom()) {
			PilzStateManager.getSoleInstance().getState("ZOOMING_OUT").setState(true);
			PilzStateManager.getSoleInstance().getState("ZOOMING_IN").setState(true);
		}
		// ZOOMING is false only while the listeners run, then set back to true.
		PilzStateManager.getSoleInstance().getState("ZOOMING").setState(false);
		
		MPNOZFrame frame = MPNOZFrame.getInstance();
		
		fireZoomChanged();
		
		PilzStateManager.getSoleInstance().getState("ZOOMING").setState(true);
		
		// The value is stored with Double.toString, for example "1.2". The save is skipped when
		// the frame has no properties.
		if (frame.getPNOZProperties() != null) {
			frame.getPNOZProperties().setPreferencesValue("zoomscale",
					Double.toString(_zoom));
			frame.getPNOZProperties().savePreferences();
		}
	}

	public double getNextZoomLevel() {

		// Returns the first level above the current zoom, for example 1.0 → 1.2 and 1.1 → 1.2. At
		// 2.0 no level is greater, so it returns the max.
		for (double level : _zoomLevels) {
			if (level > _zoom)
				return level;
		}

		return getMaxZoom();
	}

	public double getPreviousZoomLevel() {

		// Returns the level before the first level that is at or above the zoom, for example 1.0 →
		// 0.8 and 1.1 → 1.0. At 0.4 the entry 0.6 matches first, so the result is 0.4.
		for (int i = 1; i < _zoomLevels.length; i++) {
			if (_zoomLevels[i] >= _zoom)
				return _zoomLevels[i - 1];
		}

		return getMinZoom();
	}

	private void fireZoomChanged() {
		// Listeners are called in registration order, and one added twice is called twice. A
		// listener must not add or remove listeners during this call, because the ArrayList
		// iterator would throw ConcurrentModificationException.
		for (ZoomListener listener : _listeners) {
			listener.zoomChanged(_zoom);
		}
	}


	/**
	 * Updates zoom factor enumeration in table workspace.
	 */
	public void updateTableZoomEnum() {
		// The cast truncates the value. For example, 1.0 → 3, 1.2 → 3, 2.0 → 7, and 0.4 → 0.6 → 0,
		// which the check below skips.
		byte byteZoomFactor = (byte) ((4 * getZoom()) - 1);
		final Middleware middleware = MiddlewareHolder.getMiddleware();
		if (middleware != null && byteZoomFactor != 0) {
			middleware.getProject().getWorkspaceInterface().setZoomFactorEnumeration(byteZoomFactor);
		}
	}

	public String getZoomAsText() {
		return _displayFormat.format(_zoom);
	}

	public String getZoomAsText(double zoom) {
		return _displayFormat.format(zoom);
	}

	public String[] getZoomLevelsAsText() {

		String[] textLevels = new String[_zoomLevels.length];

		for (int i = 0; i < textLevels.length; i++) {
			textLevels[i] = _displayFormat.format(_zoomLevels[i]);
		}

		return textLevels;
	}

	public double getZoomLevelForDisplayText(String displayText) {

		double zoomLevel = _zoom;

		if (displayText != null) {
			try {
				// For example, "120%" gives 1.2. Text without a trailing "%" returns the current
				// zoom. An empty string or unparsable digits throw, get logged, and also fall back
				// to the current zoom. The result is not clamped.
				if (displayText.charAt(displayText.length() - 1) == '%') {
					zoomLevel = Double.parseDouble(displayText.substring(0,
							displayText.length() - 1)) / 100;
				}
			} catch (Exception ex) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
						ex.getMessage(), ex);
			}
		}

		return zoomLevel;
	}

}
