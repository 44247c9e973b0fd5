package com.dravera.ie.mpnoz.model.scan;

/**
 * The request that a network scan sends to the devices: the base module type it asks for, and the
 * bytes that go out.
 */
public interface ModuleMessage {

	void setBaseModuleType(String baseModuleType);

	byte[] createMessageData();
}
