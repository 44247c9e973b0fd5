/*
 * Holds one cycle time, zero by default, and reports it through CycleTimed.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

import java.nio.ByteBuffer;

public class PowerflowInfo implements CycleTimed {

    private int cycleTime = 0;
    
    public PowerflowInfo() {
    }
    
    public PowerflowInfo(byte[] cycleTime) {
        // Reads the first four bytes as a big-endian int; fewer than four throw
        // BufferUnderflowException, and extra bytes are ignored.
        this.cycleTime = ByteBuffer.wrap(cycleTime).getInt();
    }
    
    @Override
    public int getCycleTime() {
        return cycleTime;
    }

    @Override
    public String toString() {
        return String.format("PowerflowInfo@%s [cycleTime=%s]", Integer.toHexString(hashCode()), 
                cycleTime);
    }
}
