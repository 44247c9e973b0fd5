/*
 * Declares what the base module's configuration store exposes beyond ModuleConfigurationStore:
 * table offsets, diagnostic IDs, standard configured outputs, integrated link data, cable length,
 * SEC addressing and timeout, and the macro table with its consistency check.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.blocks.MacroDefinition;

import java.util.List;
import java.util.Map;
import java.util.SortedMap;

/**
 * Configuration data held by the base module.
 */
public interface BaseModuleConfiguration extends ModuleConfigurationStore
{

	void setTableOffsetsForByteStream(byte[] configBS, int bsIndex);

	boolean verifyBaseModuleConfiguration();

	byte[] getBaseModuleDiagnosticIDsByteStream();

	void setModulesWithStatusByteStream(byte[] moduleStatusBS);

	void setStandardConfiguredOutputs(List<java.lang.Byte> lst);

	byte[] getSortedStandardConfiguredOutputsBytestream();

	List<Byte> getStandardConfiguredOutputs();

	void createDefaultConfigurationData();

	byte[] getIntegratedLinkConfigDataBS();

	int getCableLength();

	void setCableLength(int len);

	/**
	 * The arguments come in the order length, remote address, timeout, local address; the getters
	 * below read the three shorts back one at a time.
	 */
	void setSECConfigData(byte length, short secAddr_remote, short timeout, short secAddr_local);

	SortedMap<java.lang.Byte, MacroDefinition> getMapOfMacroIdsAndDefinitionManagers();

	// DATA CONSISTENCY AND MACROS

	boolean verifyMacroSafeDataConsistency();

	byte[] generateMacroTableByteStream();

	int getNumberOfOffsets();

	byte[] updateOffsetsInMacroOfBaseConfig(byte[] shiftFirstRelayTo, int shiftFirstRelayTo2);

	byte[] getConfigurationByteStreamWithoutLevel3Parameters();

	void createDefaultSECConfigData();

	void clearSECConfigData();

	short getSECLocalAddress();

	short getSECRemoteAddress();

	short getSECTimeout();

	Map<Integer,byte[]> getMapOfSECIdsAndBytestreams();

}
