/*
 * Marker type: a PowerflowData2 that adds no members of its own.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

public interface CycleStatus extends PowerflowData2 {

}
