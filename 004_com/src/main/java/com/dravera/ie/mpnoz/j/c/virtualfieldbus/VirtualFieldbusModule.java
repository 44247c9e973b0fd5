/*
 * Virtual fieldbus module contract holding its only version number, 1, and its display string.
 */
package com.dravera.ie.mpnoz.j.c.virtualfieldbus;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public interface VirtualFieldbusModule extends FeatureVersions
{
	public static final int VIRTUAL_FIELDBUS_MODULE_VERSION_1 = 1;
	
	public static final String VIRTUAL_FIELDBUS_MODULE_VERSION_1_STRING = "v1.0";
}
