/*
 * Holds the file name of the bridge library as a constant.
 */
package com.dravera.ie.pssup.bridge;

public class Constants
{
    public interface SBusBridgeInterface
    {
        public static final String SBUS_BRIDGE_DLL_NAME = "SafetyBusPSSuConfigBridge.dll";
    }
}
