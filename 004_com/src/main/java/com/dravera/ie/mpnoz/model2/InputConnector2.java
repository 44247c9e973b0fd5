/*
 * Input connector type that adds no members to IConnectorIO.
 */
package com.dravera.ie.mpnoz.model2;

public interface InputConnector2 extends IConnectorIO {
}
