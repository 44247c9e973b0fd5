/*
 * Stand-in for the engineering tool export library: the data type of a variable.
 */
package com.dravera.common.engtoolexport.common;

public enum DataType {
	SAFEBOOL
}
