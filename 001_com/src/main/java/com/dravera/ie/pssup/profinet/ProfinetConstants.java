package com.dravera.ie.pssup.profinet;

import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;

import java.util.EnumMap;

/**
 * This class is used to store constants needed by the PROFINET tools, such as
 * the PROFINET head module instances.
 */
public class ProfinetConstants
{
	/**
     * This is a collection of ProfiNET head modules included in PSSU.
     */
	public static final EnumMap<PROFINET_HEAD_TYPE, Module> PROFINET_HEAD_MODULES ;
	
	/**
	 * Fills the map with clones of the PSSU modules so changes to these heads leave the shared
	 * module table untouched.
	 */
	static
	{
		EnumMap<PROFINET_HEAD_TYPE, Module> moduleEnumMap = new EnumMap<PROFINET_HEAD_TYPE, Module>(PROFINET_HEAD_TYPE.class);
		try
		{
			moduleEnumMap.put(PROFINET_HEAD_TYPE.PROFINET_FS_HEAD_ARRAY_ID, PSSU.clone(PSSU.getInstance().getModulesById().get(new Short((short)550))));
			// Cloned a second time so the device id and part number can be changed without
			// touching the standard head entry.
			Module halfByteModule = PSSU.clone(PSSU.getInstance().getModulesById().get(new Short((short)550)));
			//the half byte head is a copy of the 550 module carrying the 553 device id and its own part number
			halfByteModule.setDeviceId((short)553);
			halfByteModule.setPartNumber(312043);
			moduleEnumMap.put(PROFINET_HEAD_TYPE.PROFINET_FS_HEAD_HB_ARRAY_ID, halfByteModule);
			moduleEnumMap.put(PROFINET_HEAD_TYPE.PROFINET_FS_o_HEAD_ARRAY_ID, PSSU.clone(PSSU.getInstance().getModulesById().get(new Short((short)552))));
			moduleEnumMap.put(PROFINET_HEAD_TYPE.PROFINET_ST_HEAD_ARRAY_ID, PSSU.clone(PSSU.getInstance().getModulesById().get(new Short((short)518))));
		} catch (PSSUException e)
		{
			// On failure the exception is only printed and the map keeps whatever entries were
			// added before it, possibly none, so lookups can return null.
			e.printStackTrace();
		}
		// Assigned after the try, so the final field is set exactly once whichever way the try
		// ends.
		PROFINET_HEAD_MODULES = moduleEnumMap;
	}
	
}
