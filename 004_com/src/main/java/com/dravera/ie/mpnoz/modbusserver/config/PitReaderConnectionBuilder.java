/*
 * Builds PitReaderConnection instances with the types fixed to master connection and reader
 * device, defaults of index 0, memory size 28 and address 0xFD000000, and a range check on the
 * client index.
 */
package com.dravera.ie.mpnoz.modbusserver.config;

import com.google.common.base.Preconditions;

public class PitReaderConnectionBuilder extends AbstractConnectionBuilder {

	int clientIndex;
	int comMemorySize = 28;
	int comMemoryAddress = 0xFD000000;

	public PitReaderConnectionBuilder() {
		super(ConnectionType.ModbusMasterConnection, DeviceType.PITModeReader);
	}
	
	public PitReaderConnectionBuilder withClientIndex(int clientIndex) {
			// Accepts 0 to 3 inclusive and throws IllegalArgumentException otherwise; the parser
			// sends each decoded index through here, so a stored index of 4 rejects the whole
			// input.
			Preconditions.checkArgument(clientIndex >= 0 & clientIndex < 4,
					String.format("index %d must be within the valid range [0..3]", clientIndex));
			this.clientIndex = clientIndex;
			return this;
	}
	
	@Override
	public PitReaderConnectionBuilder withVersion(int version) {
		super.withVersion(version);
		return this;
	}
	
	public PitReaderConnectionBuilder withComMemorySize(int comMemorySize) {
		this.comMemorySize = comMemorySize;
		return this;
	}
	
	public PitReaderConnectionBuilder withComMemoryAddress(int comMemoryAddress) {
		this.comMemoryAddress = comMemoryAddress;
		return this;
	}
	public PitReaderConnection build() {
		return new PitReaderConnection(this);
	}

}
