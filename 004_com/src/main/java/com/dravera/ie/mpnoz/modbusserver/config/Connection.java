/*
 * Declares the type accessors and packed device id that every connection exposes, plus a -1 index
 * constant.
 */
package com.dravera.ie.mpnoz.modbusserver.config;

public interface Connection {

	public static final int UNUSED_CONNECTION_INDEX = -1;

	public ConnectionType getConnectionType();

	public DeviceType getDeviceType();

	public short getDeviceId();
}
