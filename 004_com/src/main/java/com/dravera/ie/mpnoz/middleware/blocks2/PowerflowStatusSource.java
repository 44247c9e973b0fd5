/*
 * Optional status access; by default it reports no data and returns null.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

public interface PowerflowStatusSource {
    default boolean hasPowerflowStatusData() {
        return false;
    }

    default PowerflowStatus getPowerflowStatusData() {
        return null;
    }
}
