package com.dravera.ie.mpnoz.middleware.pvis.opc.types;

/**
 * The kind of device that a device of the OPC data is.
 */
public enum ConnectedDeviceType {
    PNOZ
}
