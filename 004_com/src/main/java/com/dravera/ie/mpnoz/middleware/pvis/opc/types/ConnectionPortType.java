package com.dravera.ie.mpnoz.middleware.pvis.opc.types;

/**
 * The port over which the OPC server reaches a device: a serial COM port or TCP.
 */
public enum ConnectionPortType {
    COM,
    TCP
}
