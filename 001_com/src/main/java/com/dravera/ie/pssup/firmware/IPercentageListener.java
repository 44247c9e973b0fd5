package com.dravera.ie.pssup.firmware;

import org.eclipse.swt.widgets.Display;

/**
 * Die Funktionen die benutzt werden um die Funktionalitt der Fortschrittsbalken zu gewhrleisten.
 */
public interface IPercentageListener {

	/**
	 * Die Methode aktualisiert den gesamten Fortschrittsbalken um
	 * einen Wert.
	 * @param ovp der neue gesamte Fortschritt
	 */
	public void updateOverallProgress(byte ovp);
	
	/**
	 * Die Methode aktualisiert den breitet des Fortschrittsbalkens um
	 * einen Wert.
	 * @param ovp der neue Fortschritt
	 */
	public void update(byte ovp);
	
	/**
	 * Ruft die Oberflche ab auf der der SWT Thread aktiv ist.
	 * @return SWT Thread
	 */
	public Display getDisplay();
	
}
