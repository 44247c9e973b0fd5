/*
 * Builds the lookup tables used by FindAndSearchHelper: maps from CommonMessages labels to EMF
 * attributes of devices and of use-case device types, and lowercase label-to-value tables for
 * architectural constraint, diagnostic coverage, no-correspondence and yes/no. The tables are
 * filled once, on the first getSingleton call, from the libraries LibraryViewManager displays at
 * that moment, and are not rebuilt later. If no library is displayed then, every map stays empty,
 * including the constant label tables. The getters hand out the live maps.
 */
package com.dravera.ie.pascal.library.ui.search;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceSet;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;

public class LibrarySearchHashMapProvider {

	/**
	 * Created by the first getSingleton call and kept for the life of the process.
	 */
	private static LibrarySearchHashMapProvider instance = null;
	/**
	 * Maps a label to a Device attribute; FindAndSearchHelper reads each device's value for it
	 * with eGet.
	 */
	private HashMap componentAttributeMap = new HashMap();
	/**
	 * Maps a label to an attribute of a use case's parameter device type.
	 */
	private HashMap operatingModeAttributeMap = new HashMap();
	private HashMap architecturalConstraintMap = new HashMap();
	private HashMap diagnosticCoverageMap= new HashMap();
	private HashMap noCorrespondenceMap = new HashMap();
	private HashMap booleanMap = new HashMap();

	public static LibrarySearchHashMapProvider getSingleton() {
		if (instance == null) {
			instance = new LibrarySearchHashMapProvider();
		}
		return instance;
	}

	/**
	 * Scans every device of every displayed library. A later device with the same feature ID
	 * overwrites the entry, so the last attribute seen is the one stored.
	 */
	private LibrarySearchHashMapProvider() {

		List libs = LibraryViewManager.getInstance().getDisplayedLibraries();
		if (libs != null && !libs.isEmpty()) {
			for (Iterator iterator = libs.iterator(); iterator.hasNext();) {
				DeviceLibrary library = (DeviceLibrary) iterator.next();
				DeviceSet devset = library.getManufacturer().getDevices();
				if (devset != null) {
					for (Iterator iterator2 = devset.getDevice().iterator(); iterator2
							.hasNext();) {
						Device device = (Device) iterator2.next();
						for (Iterator iterator3 = device.eClass()
								.getEAllAttributes().iterator(); iterator3
								.hasNext();) {
							EAttribute attrib = (EAttribute) iterator3.next();
							// The feature ID alone chooses the label; attributes with IDs not
							// listed are never searchable.
							switch (attrib.getFeatureID()) {
							case 0:
								// Id
								componentAttributeMap.put(
										CommonMessages.LibrarySearch_Id, attrib);
								break;

							case 3:
								// Material Number
								componentAttributeMap.put(
										CommonMessages.LibrarySearch_Material_Number,
										attrib);
								break;

							default:
								break;
							}
							
						}
						UseCases useCases = device.getUseCases();
						// Devices without use cases add nothing to the operating-mode table.
						if (useCases != null) {
							for (Iterator iterator4 = useCases.getUseCase()
									.iterator(); iterator4.hasNext();) {
								UseCase useCase = (UseCase) iterator4.next();
								for (Iterator iterator5 = useCase.getParameter()
										.getDeviceType().eClass()
										.getEAllAttributes().iterator(); iterator5
										.hasNext();) {
									EAttribute attrib = (EAttribute) iterator5.next();
									// Feature IDs here are read from the device type's class, so
									// they are a separate numbering from the Device IDs above.
									switch (attrib.getFeatureID()) {
									case 0:
										// PL
										operatingModeAttributeMap.put(
												CommonMessages.LibrarySearch_PL,
												attrib);
										break;
									case 1:
										// SILCL
										operatingModeAttributeMap
												.put(CommonMessages.LibrarySearch_SILCL,
														attrib);
										break;
									case 2:
										// PFHd
										operatingModeAttributeMap
												.put(CommonMessages.LibrarySearch_PFHD,
														attrib);
										break;
									case 4:
										// MTTFd
										operatingModeAttributeMap
												.put(CommonMessages.LibrarySearch_MTTFD,
														attrib);
										break;

									case 6:
										// Lambda(D)										
										operatingModeAttributeMap.put(CommonMessages.LibrarySearch_LambdaD, attrib);
										break;
										
									case 8:
										// MTTF										
										operatingModeAttributeMap.put(CommonMessages.LibrarySearch_MTTF, attrib);
										break;
										
									case 10:
										// MTBF										
										operatingModeAttributeMap.put(CommonMessages.LibrarySearch_MTBF, attrib);
										break;
										
									case 12:
										// B10(D)										
										operatingModeAttributeMap.put(CommonMessages.LibrarySearch_B10d, attrib);
										break;
										
									case 14:
										// B10	
										operatingModeAttributeMap.put(CommonMessages.LibrarySearch_B10, attrib);
										break;
										
									case 16:
										// RDF	
										operatingModeAttributeMap.put(CommonMessages.LibrarySearch_RDF, attrib);
										break;
												
									case 17:
										//MISSION TIME
										operatingModeAttributeMap.put(CommonMessages.LibrarySearch_Mission_Time, attrib);
										break;
										
									default:
										break;
									}									
								}
							}
						}
					}
				}
			}
			// Taking lower case strings for case insensitive search
			architecturalConstraintMap.put(
					CommonMessages.LibrarySearch_Single.toLowerCase(), 1);
			architecturalConstraintMap.put(
					CommonMessages.LibrarySearch_Dual.toLowerCase(), 2);
			// Callers lowercase the search text before looking it up, so keys must be stored in
			// lowercase to be found.
			diagnosticCoverageMap.put(
					CommonMessages.LibrarySearch_None.toLowerCase(), 0);
			diagnosticCoverageMap.put(CommonMessages.LibrarySearch_Feasibility_check.toLowerCase(), 1);			
			diagnosticCoverageMap.put(CommonMessages.LibrarySearch_Position_monitoring.toLowerCase(), 3);
			diagnosticCoverageMap.put(CommonMessages.LibrarySearch_Feedback_loop.toLowerCase(), 2);
			diagnosticCoverageMap.put(CommonMessages.LibrarySearch_Manual.toLowerCase(), 4);
			noCorrespondenceMap.put(CommonMessages.LibrarySearch_No_Correspondence.toLowerCase(), 0);			
			// Yields Boolean values that valuesMatch compares with equals against Boolean
			// attributes.
			booleanMap.put(CommonMessages.LibrarySearch_Yes.toLowerCase(), true);
			booleanMap.put(CommonMessages.LibrarySearch_No.toLowerCase(), false);
		}
	}

	/**
	 * The returned map is the shared instance; changing it changes what every later search sees.
	 */
	public HashMap getOperatingModeAttributeHashMap() {
		return operatingModeAttributeMap;
	}
	
	public HashMap getComponentAttributeHashMap() {
		return componentAttributeMap;
	}
	
	public HashMap getArchitectualConstraintHashMap() {
		return architecturalConstraintMap;
	}
	
	public HashMap getDiagnosticCoverageHashMap() {
		return diagnosticCoverageMap;
	}
	
	public HashMap getNoCorrespondenceHashMap() {
		return noCorrespondenceMap;
	}
	
	public HashMap getBooleanHashMap() {
		return booleanMap;
	}
}
