/*
 * Short codes 0 to 3 that pair valid and invalid outcomes for address checks and value range
 * checks.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public interface IVarWatchForceErrors 
{
    public static final short eValidAddress = 0;
    public static final short eInvalidAddress = 1;
    public static final short eValidValueRange = 2;
    public static final short eInvalidValueRange = 3;
}
