/*
 * Callback that receives a list of chip card connections when they change.
 */
package com.dravera.ie.mpnoz.middleware.connection;

import com.dravera.ie.mpnoz.model.connection.Connection2;

import java.util.List;

public interface ChipCardListener {
	public void notifyChange(List<Connection2> chipCardConnections);
}
