/*
 * Contract for an object that reports its cycle time as an int.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

public interface CycleTimed {

    int getCycleTime();
}
