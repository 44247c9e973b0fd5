package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

/**
 * Module configuration of a left hand side module.
 *   
 */
class LeftHandSideModuleConfiguration extends AbstractModuleConfiguration implements ModuleConfiguration
{
	private static final long serialVersionUID = -888724281573002420L;
	
	/** Constructs a new {@code ModuleConfiguration} for a left hand side module at the given position */
	public LeftHandSideModuleConfiguration(final HardwareConfigManager moduleManager, final byte[] moduleConfigurationData, final int rhsAddress)
	{
		// rhsAddress is narrowed to a byte. Values above 127 become negative, and values above 255
		// lose their high bits.
		super(moduleManager, moduleConfigurationData, new ModulePosition((byte)rhsAddress, ModuleCategory.LEFT_HAND_SIDE));
	}
	
	/**
	 * Always returns true, so a left hand side configuration is never reported as inconsistent.
	 */
	@Override
	public boolean verifyConfigurationConsistency(HardwareModule2 hardwareModule)
	{
		// always consistent
		return true;
	}
}
