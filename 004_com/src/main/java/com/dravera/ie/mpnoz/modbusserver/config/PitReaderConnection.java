/*
 * Describes a reader device on a master connection: a client index, a communication memory size
 * and a memory address, on top of the shared base fields. Instances come from the builder or from
 * the copy constructor used by ConnectionsConfigData. The no-arg constructor leaves all three
 * numbers at zero. The client index and the address can be changed later through setters.
 */
package com.dravera.ie.mpnoz.modbusserver.config;

import com.dravera.ie.mpnoz.hardware.pitmode.modbus.payload.memory.ComMemory;

import java.io.Serializable;

public class PitReaderConnection extends AbstractConnection implements Connection, Serializable {

	private static final long serialVersionUID = -2188397222731530551L;

	private int _clientIndex;

	private int _comMemorySize;

	private int _comMemoryAddress;

	/**
	 * Starts as ComMemory.DEFAULT in every constructor here and takes no part in equals, hashCode
	 * or toString.
	 */
	private ComMemory _comMemory = ComMemory.DEFAULT;

	public static PitReaderConnectionBuilder newBuilder() {
		return new PitReaderConnectionBuilder();
	}

	public PitReaderConnection(PitReaderConnectionBuilder b) {
		super(b);
		this._clientIndex = b.clientIndex;
		this._comMemorySize = b.comMemorySize;
		this._comMemoryAddress = b.comMemoryAddress;
	}
	
	public PitReaderConnection() {
		super();
	}

	/**
	 * Copies the base fields and the three numbers; _comMemory keeps its default rather than the
	 * source's value.
	 */
	public PitReaderConnection(PitReaderConnection connectionConfig) {
		super(connectionConfig);
		this._clientIndex = connectionConfig._clientIndex;
		this._comMemorySize = connectionConfig._comMemorySize;
		this._comMemoryAddress = connectionConfig._comMemoryAddress;
	}

	public int getClientIndex() {
		return _clientIndex;
	}
	
	public void setClientIndex(int clientIndex) {
		this._clientIndex = clientIndex;
	}

	public int getComMemorySize() {
		return _comMemorySize;
	}

	public int getComMemoryAddress() {
		return _comMemoryAddress;
	}
	
	/**
	 * Returns the value just stored.
	 */
	public int setComMemoryAddress(int comMemoryAddress) {
		this._comMemoryAddress = comMemoryAddress;
		return this._comMemoryAddress;
	}

	/**
	 * Depends on the mutable index and address, so changing them while the object sits in a
	 * hash-based collection leaves it under a stale hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + _clientIndex;
		result = prime * result + _comMemoryAddress;
		result = prime * result + _comMemorySize;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		PitReaderConnection other = (PitReaderConnection) obj;
		if (_clientIndex != other._clientIndex)
			return false;
		if (_comMemoryAddress != other._comMemoryAddress)
			return false;
		if (_comMemorySize != other._comMemorySize)
			return false;
		return true;
	}

	@Override
	public String toString() {
		// %08x prints the address as eight unsigned hex digits, so the default 0xFD000000, which
		// is negative as an int, shows as 0xfd000000.
		return String.format("PITReaderConnectedDevice [clientIndex=%d, comMemorySize=%d, comMemoryAddress=0x%08x, connectionType=%s, deviceType=%s]", _clientIndex,
				_comMemorySize, _comMemoryAddress, getConnectionType(), getDeviceType());
	}
}
