/*
 * Redeclares the level-3-only byte stream accessor inherited from Level3Configuration.
 */
package com.dravera.ie.mpnoz.hardware;

public interface ModuleConfiguration extends Level3Configuration {
	
	@Override
	public byte[] getConfigurationByteStreamWithLevel3ParametersOnly();
}
