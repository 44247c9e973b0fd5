/*
 * Marker interface with no methods, implemented by BlockKey and BlockSettings.
 */
package com.dravera.ie.mpnoz.j.a.a.block;

public interface BlockValue {

}
