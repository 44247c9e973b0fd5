package com.dravera.ie.pssup.ethernet;

/**
 * Base for connections that supply their own string representation.
 */
public abstract class ConnectionDecorator extends Connection {
	/**
	 * Subclasses must supply their own text instead of the name, IP and order number format.
	 */
	@Override
	abstract public String toString();
}
