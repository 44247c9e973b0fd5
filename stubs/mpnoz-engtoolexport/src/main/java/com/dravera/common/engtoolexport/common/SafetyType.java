/*
 * Stand-in for the engineering tool export library: whether a variable is fail-safe.
 */
package com.dravera.common.engtoolexport.common;

public enum SafetyType {
	FS
}
