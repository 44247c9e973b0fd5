/*
 * Holds one imported macro and its import state: a status message with its image name and type,
 * whether overwrite and import are allowed, whether the user chose them, and an editable flag. By
 * default import is allowed and overwrite is not.
 */
package com.dravera.ie.mpnoz.gui.dialogs.macros;

import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.controllers.StatusMessageUpdate;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;

import org.eclipse.swt.graphics.Image;

public class MacroImportValidation {
	
	private final MacroData _currMacro;
	
	/** The validation message. */
	private StatusMessageUpdate _statusMessageUpdate;

	/** Whether the macro may be overwritten. */
	private boolean _canOverwrite = false;
	
	private boolean _canImport = true;
	
	/**
	 * The selection flags start false; canOverwrite and canImport only say whether a choice is
	 * allowed.
	 */
	private boolean _overwriteSelected;
	
	private boolean _importSelected;
	
	private boolean _editable;
	
	/**
	 * Create an instance that holds a macro that's being imported.
	 * @param macro
	 */
	public MacroImportValidation(MacroData macro) {
		_currMacro = macro;
	}
	
	public MacroData getMacro() {
		return _currMacro;
	}

	/**
	 * The status getters read _statusMessageUpdate, which stays null until setStatusMessage is
	 * called, so call that first.
	 */
	public String getStatusImageStr() {
		return _statusMessageUpdate.getImageName();
	}
	
	public String getStatusMessage() {
		return _statusMessageUpdate.getMessage();
	}

	public boolean canOverwrite() {
		return _canOverwrite;
	}
	
	public void setOverwriteEnabled(boolean enabled) {
		_canOverwrite = enabled;
	}
	
	public boolean canImport() {
		return _canImport;
	}
	
	public void setImportEnabled(boolean enabled) {
		_canImport = enabled;
	}
	
	public void setStatusMessage(String message, int statusMessageType) {
		// Each call replaces the previous message, image name and type together.
		_statusMessageUpdate = new StatusMessageUpdate(message, statusMessageType);
	}
	
	public void setOverwriteSelected(boolean selected) {
		_overwriteSelected = selected;
	}
	
	public boolean isOverwriteSelected() {
		return _overwriteSelected;
	}
	
	public void setImportSelected(boolean selected) {
		_importSelected = selected;
	}
	
	public boolean isImportSelected() {
		return _importSelected;
	}
	
	public boolean isEditable() {
		return _editable;
	}
	
	public void setEditable(boolean editable) {
		_editable = editable;
	}
	

	public Image getStatusImage() {
		// Looks up the icon by the status image name through IconManager.
		return IconManager.getInstance().getImageIcon(_statusMessageUpdate.getImageName());
	}
	
	public int getStatusType() {
		return _statusMessageUpdate.getMessageType();
	}
}
