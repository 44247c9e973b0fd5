package com.dravera.ie.mpnoz.core.common;

import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import java.util.List;

/**
 * Hardware ids of module kinds that the blocks look for in a table's module list.
 */
public final class HardwareModuleIds
{
	/**
	 * The sigma relay output expansion modules: single relay (17) and double relay (34).
	 */
	public static final byte[] SIGMA_RELAY = {17, 34};

	private HardwareModuleIds()
	{
	}

	/**
	 * @return true when a module of the list has one of the given hardware ids
	 */
	public static boolean containsModule(final List<HardwareModule2> modules, final byte[] hardwareIds)
	{
		for (final HardwareModule2 module : modules)
		{
			for (final byte id : hardwareIds)
			{
				if (module.getHardwareByte() == id)
				{
					return true;
				}
			}
		}
		return false;
	}
}
