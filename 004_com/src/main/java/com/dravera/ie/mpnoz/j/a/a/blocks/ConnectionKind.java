/*
 * Enumerates five connection kinds: NONE, LINK, INTERFACE, FIELDBUS and SAFETYNET.
 */
package com.dravera.ie.mpnoz.j.a.a.blocks;

public enum ConnectionKind {
	NONE, 
	LINK, 
	INTERFACE, 
	FIELDBUS, 
	SAFETYNET;
}
