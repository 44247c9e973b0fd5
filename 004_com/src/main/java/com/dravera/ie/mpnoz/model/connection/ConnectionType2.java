package com.dravera.ie.mpnoz.model.connection;

/**
 * How the configurator is connected to a device: over Ethernet, a serial port or USB.
 */
public enum ConnectionType2
{
    ETHERNET, SERIAL, USB
}
