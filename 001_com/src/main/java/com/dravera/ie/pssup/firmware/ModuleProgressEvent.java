package com.dravera.ie.pssup.firmware;

import com.dravera.ie.pssup.firmware.ModelData.GuiModuleDataItem;

import java.util.Collection;

/**
 * Die Klasse wird benutzt um dem ProgressMonitor die Daten mitzugeben.
 */
public class ModuleProgressEvent { 

	private int progress;
	private Collection<GuiModuleDataItem> moduleItems;
	private UpgradeEventType type;
	
	/**
	 * Konstruktor
	 * @param p_type Der Event-Typ
	 */
	public ModuleProgressEvent(UpgradeEventType p_type) { 
		// The event starts at 0 progress, and moduleItems stays null until it is set.
		progress = 0;
		type = p_type;
	}

	/**
	 * Liefert den Event-Typ
	 * @return der Event-Typ
	 */
	public UpgradeEventType getEventType() {
		return this.type;
	}
	/**
	 * Setzt die Modul-Items
	 * @param items die Modul-Items
	 */
	public void setModuleItems(final Collection<GuiModuleDataItem> items) {
		// Stores the caller's collection reference.
		moduleItems = items;
	}

	/**
	 * Liefert die Modul-Items
	 * @return die Modul-Items
	 */	
	public Collection<GuiModuleDataItem> getModuleItems() {
		return moduleItems;
	}
	/**
	 * Get Progress Variable
	 * @return Progress
	 */
	public int getProgress() {
		return progress;
	}
	/**
	 * Set Progress Varible
	 * @param current_progress der Progress der gesetzt werden soll
	 */
	public void setProgress(final int current_progress) {
		this.progress = current_progress;
	}
}
