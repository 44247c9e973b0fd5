/*
 * EMF contract for a connector with three settable properties: a negation flag, a ConnectionType2
 * value and an integer position on its block.
 */
package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.ecore.EObject;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

public interface IConnectorIO extends EObject {
	boolean isNegation();

	void setNegation(boolean value);

	ConnectionType2 getConnectionType();

	void setConnectionType(ConnectionType2 value);

	int getPositionOnBlock();

	void setPositionOnBlock(int value);
}
