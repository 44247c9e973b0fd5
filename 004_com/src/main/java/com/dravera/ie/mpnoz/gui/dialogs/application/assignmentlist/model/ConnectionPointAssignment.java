package com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model;

import com.dravera.ie.mpnoz.blocks.ConnectionPoint;

/**
 * A ConnectionPointAssignment contains a ConnectionPoint definition. A
 * ConnectionPoint has an equipment ID translation key, a location description
 * translation key and a Connection Point id.
 */
public class ConnectionPointAssignment extends Assignment {

	/**
	 * The definition of the connection point for which this assignment should
	 * be configured upon applying of the Advanced Assignment dialog.
	 */
	private final ConnectionPoint _connectionPointID;

	/**
	 * The translation keys live on cp, not in the assignment. The key getters and setters read and
	 * write cp directly, so cp must not be null.
	 */
	public ConnectionPointAssignment(String id, ConnectionPoint cp, String locDesc, String assigIO, String hardwareFilterTime) {
		super(id, locDesc, assigIO, hardwareFilterTime);

		_connectionPointID = cp;
	}

	// ---------------------
	// Setters
	// ---------------------

	@Override
	public void setUserTextTranslationKey(String key) {
		// Writes straight to the ConnectionPoint, so the key changes as soon as this is called.
		_connectionPointID.setEquipmentIdTranslationKey(key);
	}

	@Override
	public void setLocDescTranslationKey(String key) {
		_connectionPointID.setLocationDescTranslationKey(key);
	}

	// ---------------------
	// Getters
	// ---------------------

	@Override
	public boolean isConnectionPoint() {
		// Makes getImageNameForAssignment show the connection point icon, whatever the used state.
		return true;
	}

	/**
	 * @return The connection point id this assignment represents.
	 */
	public int getConnectionPointId() {
		return _connectionPointID.getConnectionPointId();
	}

	/**
	 * @return The translation key associated with this assignment's user text.
	 */
	@Override
	public String getUserTextTranslationKey() {
		return _connectionPointID.getEquipmentIdTranslationKey();
	}

	/**
	 * @return The translation key associated with this assignment's location
	 *         description.
	 */
	@Override
	public String getLocDescTranslationKey() {
		return _connectionPointID.getLocationDescTranslationKey();
	}

}
