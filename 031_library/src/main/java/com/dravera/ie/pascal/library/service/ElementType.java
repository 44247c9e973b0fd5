/*
 * Nine element kinds, LIBRARY through LANGUAGE; ordinals follow declaration order.
 */
package com.dravera.ie.pascal.library.service;

public enum ElementType {
	
	LIBRARY,MANUFACTURER,PART_NUMBER,USE_CASE,DEVICE, DEVICESET, GROUP,FUNCTION,LANGUAGE

}
