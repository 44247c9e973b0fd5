package com.dravera.ie.mpnoz.blocks;

/** 
 * Marker interface.
 */
public interface SafetyNetBlockMarker {

}
