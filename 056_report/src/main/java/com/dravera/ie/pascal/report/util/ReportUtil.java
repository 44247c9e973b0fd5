/*
 * Collects the distinct device libraries that a project's configured components refer to, giving
 * one Manufacturer record per distinct manufacturer name, library name and version. It walks every
 * SRF, then each of its SRPs, then each SRP's configured components. For each component it builds
 * a key and keeps the first record made for that key in a map, then copies the map's values into
 * the returned list.
 */
package com.dravera.ie.pascal.report.util;

import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportUtil 
{
		
	public static List<Manufacturer> getLibrariesUsedInProject(ProjectType project)
	{
		// DeviceManufacturerName,DeviceLibraryName,DeviceLibraryVersion
		List<Manufacturer> librariesInProject = new ArrayList<Manufacturer>();
		
		// Being a HashMap, its iteration order is not the order in which components were visited,
		// so the returned list's order is unspecified.
		Map<String, Manufacturer> uniqueLibrary = new HashMap<String, Manufacturer>();
		
		String key = null;
		for (SRFType srf : project.getSRF()) 
		{
			for (SRPType srp : srf.getSRP()) 
			{
				for (ConfiguredComponentType conf : srp.getConfiguredComponent()) 
				{
					ProjComponentType projComponent = conf.getProjComponent();

					// Components with the same three values share one key. Each name is prefixed
					// with its length, so manufacturer "A" with library "B_C" and manufacturer "A_B"
					// with library "C" give different keys and are kept apart.
					key = String.valueOf(projComponent.getDeviceManufacturerName()).length() + ":" + projComponent.getDeviceManufacturerName() + "_" + String.valueOf(projComponent.getDeviceLibraryName()).length() + ":" + projComponent.getDeviceLibraryName()+ "_" + projComponent.getDeviceLibraryVersion();

					// Later components with an already seen key are skipped, so duplicates never
					// produce a second record.
					if (uniqueLibrary.get(key) == null) 
					{
						Manufacturer manufacturer = LibraryFactory.eINSTANCE.createManufacturer();
						manufacturer.setName(projComponent.getDeviceManufacturerName());
						// The library name is stored as the record's DB file name.
						manufacturer.setDBFileName(projComponent.getDeviceLibraryName());
						manufacturer.setVersion(projComponent.getDeviceLibraryVersion());

						uniqueLibrary.put(key, manufacturer);
					}
				}
			}

		}

		// A project with no components yields an empty list.
		for (String k : uniqueLibrary.keySet()) 
		{
			librariesInProject.add(uniqueLibrary.get(k));
		}
		
		return librariesInProject;
	}
	
}
