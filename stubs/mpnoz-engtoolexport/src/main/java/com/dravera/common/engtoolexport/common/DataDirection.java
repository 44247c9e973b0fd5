/*
 * Stand-in for the engineering tool export library: the direction of a variable, seen from its device.
 */
package com.dravera.common.engtoolexport.common;

public enum DataDirection {
	INPUT, OUTPUT
}
