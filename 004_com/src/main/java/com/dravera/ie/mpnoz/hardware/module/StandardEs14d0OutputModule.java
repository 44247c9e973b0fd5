/*
 * Lazily created singleton standard output module with byte 0xF8 and 14 in the sixth constructor
 * count. It keeps BusModuleV1's feature-version object but reports a fixed version of 1. Its
 * default configuration comes from ModuleConfigurationFactory, and its safe-output list is a
 * shared static list. Its associated high byte is derived from its position and the number of
 * fail-safe right-hand-side modules.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.bus.BusModuleV1;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.ModuleConfigurationFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.List;

public class StandardEs14d0OutputModule extends IoModule implements ReusableOutputProvider, ModuleMarkerI, ModuleVariant, StandardOutputModule, OutputExpansionModule {
	
	private static final long serialVersionUID = 8675964940566034598L;

	private static StandardEs14d0OutputModule instance;

	private static final FeatureVersions versionInformation = BusModuleV1.getInstance();
	public static final byte outputType = 1;
	
	protected StandardEs14d0OutputModule() {
		super((byte)0xF8, 0, 0, 0, 0, 14, 0, 0, 0, 0, 0);
	}

	/**
	 * @return Instance of class.
	 */
	public static HardwareModule2 getInstance() {
		
		if( instance == null){
			instance = new StandardEs14d0OutputModule();
		}
		return instance;
	}

	
	@Override
	public ModuleType getModuleType() {
		return ModuleType2.MBX_STANDARD_ES14D0_OUTPUT_MODULE;
	}

	@Override
	public String getVersionString() {
		return "v1.0";
	}

	@Override
	public byte getUniqueType() {
		return (byte)43;
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return versionInformation;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public void createDefaultHWConfigData() {
		// Replaces the configuration through the factory instead of calling the parent, passing
		// null as the second argument.
		_hwConfigurationData = ModuleConfigurationFactory.create( _hwMgr, null, getRelativePosition());
	}
	
	/**
	 * @return a list of safe outputs for this hardware.
	 */
	@Override
	public List<String> getSafeOutputsForHardware() {
		// Returns the static list object itself, so every caller receives the same list.
		return ByteStreamUtils.stringList;
	}

	/** 
	 * @return the reserved high byte for the first non safety location.
	 */
	@Override
	public byte getAssociatedHighByte() {
		// The value is -112 plus the relative position minus the fail-safe right-hand-side count.
		// Position 2 with 1 such module gives -111, while position 0 with 20 gives -132, which
		// wraps to 124 in a byte.
		return (byte) (-112 + _relativePosition + -_hwMgr.getNumFailSafeRHSModules());
	}
	
	@Override
	public boolean isReusableOutput(String outputName, boolean f_safe_module) {
		// False for every output name and both flag values.
		return false;
	}
}
