/*
 * Read view of LED status with maximum and actual cycle times.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

public interface PowerflowStatus {

    LedStatus2 getLEDStatus();
    int getMaxCycleTime();
    int getActualCycleTime();
}
