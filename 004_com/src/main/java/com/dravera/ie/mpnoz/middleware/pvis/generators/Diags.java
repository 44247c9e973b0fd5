/*
 * Holds the set of PNOZ fascade objects and an export version string that make up one diagnostics
 * export, as a bag of references with a getter and setter per field and no logic of its own. The
 * package-private constructor runs clear(), so every getter returns null until its setter has run,
 * and callers must handle that. Setters store the reference they are given, so the holder and its
 * caller share the same object. Calling clear() drops all fifteen references, including the
 * version string, so one instance can be refilled for another export.
 */
package com.dravera.ie.mpnoz.middleware.pvis.generators;

import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZConnectionPointActionPacks;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZConnectionPointActionText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZConnectionPointErrorText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZConnectionPointTypes;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZConnectionPointTypesText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItems;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItemsDeviceText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItemsLocationDescriptionText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItemsLocationText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSoftwareBlockActionPacks;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSoftwareBlockActionText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSoftwareBlockErrorText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSoftwareBlockTypes;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSoftwareBlockTypesText;

public class Diags {
	/**
	 * Version label for the export; it is null after construction and after each clear(), and
	 * setting it does not touch the fascade fields.
	 */
	private String _exportVersion;
	private PNOZItemsDeviceText _deviceTextObject;
	private PNOZItems _itemsObject;
	private PNOZItemsLocationText _itemsLocationTextObject;
	private PNOZItemsLocationDescriptionText _itemsLocationDescriptionTextObject;
	private PNOZSoftwareBlockTypes _softwareBlockTypes;
	private PNOZSoftwareBlockTypesText _softwareBlockTypesText;
	private PNOZSoftwareBlockErrorText _softwareBlocksErrorText;
	private PNOZSoftwareBlockActionPacks _softwareBlocksActions;
	private PNOZSoftwareBlockActionText _softwareBlocksActionText;
	private PNOZConnectionPointTypes _connectionPointTypes;
	private PNOZConnectionPointTypesText _connectionPointTypesText;
	private PNOZConnectionPointErrorText _connectionPointErrorText;
	private PNOZConnectionPointActionText _connectionPointActionText;
	private PNOZConnectionPointActionPacks _connectionPointActionPacks;

	/**
	 * Only code in this package can create a Diags; calling clear() here gives the same all-null
	 * starting state that a later clear() gives.
	 */
	Diags() {
		super();
		clear();
	}

	/**
	 * Every field declared above is reset here, including the location description text object
	 * that sits apart from the others further down; a new field needs its own line here or it
	 * would survive a reset.
	 */
	public void clear() {
		_exportVersion = null;
		_deviceTextObject = null;
		_itemsObject = null;
		_itemsLocationTextObject = null;
		_itemsLocationDescriptionTextObject = null;
		_softwareBlockTypes = null;
		_softwareBlockTypesText = null;
		_softwareBlocksErrorText = null;
		_softwareBlocksActions = null;
		_softwareBlocksActionText = null;
		_connectionPointTypes = null;
		_connectionPointTypesText = null;
		_connectionPointErrorText = null;
		_connectionPointActionText = null;
		_connectionPointActionPacks = null;
	}

	/**
	 * Accepts null as well, which leaves the holder looking as if the version had never been set.
	 */
	public void setExportVersion(String exportVersion) {
		this._exportVersion = exportVersion;
	}

	public String getExportVersion() {
		return _exportVersion;
	}
	
	public void setDeviceTextObject(PNOZItemsDeviceText deviceTextObject) {
		this._deviceTextObject = deviceTextObject;
	}

	public PNOZItemsDeviceText getDeviceTextObject() {
		return _deviceTextObject;
	}
	
	/**
	 * The parameter's capital first letter makes no difference; it is a plain local and the
	 * reference is stored unchanged.
	 */
	public void setItemsObject(PNOZItems ItemsObject) {
		this._itemsObject = ItemsObject;
	}

	public PNOZItems getItemsObject() {
		return _itemsObject;
	}
	
	public void setItemsLocationTextObject(PNOZItemsLocationText ItemsLocationTextObject) {
		this._itemsLocationTextObject = ItemsLocationTextObject;
	}

	public PNOZItemsLocationText getItemsLocationTextObject() {
		return _itemsLocationTextObject;
	}

	/**
	 * The value arrives as softwareBlocks but lands in _softwareBlockTypes, which is what
	 * getSoftwareBlockTypes returns.
	 */
	public void setSoftwareBlockTypes(PNOZSoftwareBlockTypes softwareBlocks) {
		this._softwareBlockTypes = softwareBlocks;
	}

	public PNOZSoftwareBlockTypes getSoftwareBlockTypes() {
		return _softwareBlockTypes;
	}

	public void setSoftwareBlockTypesText(PNOZSoftwareBlockTypesText softwareBlocksText) {
		this._softwareBlockTypesText = softwareBlocksText;
	}

	public PNOZSoftwareBlockTypesText getSoftwareBlockTypesText() {
		return _softwareBlockTypesText;
	}

	/**
	 * These accessors spell the name with the plural "Blocks" while the fascade types use the
	 * singular "Block", so callers must match the method names exactly.
	 */
	public void setSoftwareBlocksErrorText(PNOZSoftwareBlockErrorText softwareBlocksErrorText) {
		this._softwareBlocksErrorText = softwareBlocksErrorText;
	}

	public PNOZSoftwareBlockErrorText getSoftwareBlocksErrorText() {
		return _softwareBlocksErrorText;
	}

	public void setSoftwareBlocksActions(PNOZSoftwareBlockActionPacks softwareBlocksActions) {
		this._softwareBlocksActions = softwareBlocksActions;
	}

	public PNOZSoftwareBlockActionPacks getSoftwareBlocksActions() {
		return _softwareBlocksActions;
	}

	public void setSoftwareBlocksActionText(PNOZSoftwareBlockActionText softwareBlocksActionText) {
		this._softwareBlocksActionText = softwareBlocksActionText;
	}

	public PNOZSoftwareBlockActionText getSoftwareBlocksActionText() {
		return _softwareBlocksActionText;
	}


	/**
	 * The five connection point accessors follow the same pattern as the software block ones: each
	 * stores or returns one reference and nothing more.
	 */
	public void setConnectionPointTypes(PNOZConnectionPointTypes connectionPointTypes) {
		this._connectionPointTypes = connectionPointTypes;
	}

	public PNOZConnectionPointTypes getConnectionPointTypes() {
		return _connectionPointTypes;
	}

	public void setConnectionPointTypesText(PNOZConnectionPointTypesText connectionPointTypesText) {
		this._connectionPointTypesText = connectionPointTypesText;
	}

	public PNOZConnectionPointTypesText getConnectionPointTypesText() {
		return _connectionPointTypesText;
	}

	public void setConnectionPointErrorText(PNOZConnectionPointErrorText connectionPointErrorText) {
		this._connectionPointErrorText = connectionPointErrorText;
	}

	public PNOZConnectionPointErrorText getConnectionPointErrorText() {
		return _connectionPointErrorText;
	}

	public void setConnectionPointActionText(PNOZConnectionPointActionText connectionPointActionText) {
		this._connectionPointActionText = connectionPointActionText;
	}

	public PNOZConnectionPointActionText getConnectionPointActionText() {
		return _connectionPointActionText;
	}

	public void setConnectionPointActionPacks(PNOZConnectionPointActionPacks connectionPointActionPacks) {
		this._connectionPointActionPacks = connectionPointActionPacks;
	}

	public PNOZConnectionPointActionPacks getConnectionPointActionPacks() {
		return _connectionPointActionPacks;
	}

	/**
	 * @return the _itemsLocationDescriptionTextObject
	 */
	public PNOZItemsLocationDescriptionText getItemsLocationDescriptionTextObject() {
		return _itemsLocationDescriptionTextObject;
	}

	/**
	 * @param _itemsLocationDescriptionTextObject the _itemsLocationDescriptionTextObject to set
	 */
	public void setItemsLocationDescriptionTextObject(
			PNOZItemsLocationDescriptionText _itemsLocationDescriptionTextObject) {
		// The parameter has the same name as the field, so the this. qualifier is what sends the
		// value to the field; without it the parameter would be assigned to itself and the field
		// would stay null.
		this._itemsLocationDescriptionTextObject = _itemsLocationDescriptionTextObject;
	}

}
