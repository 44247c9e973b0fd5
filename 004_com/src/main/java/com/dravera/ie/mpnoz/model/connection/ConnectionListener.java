package com.dravera.ie.mpnoz.model.connection;

/**
 * Told by the connection manager when the set of device connections has changed.
 */
public interface ConnectionListener {

	void connectionChanged();
}
