/*
 * Static helpers for upgrading libraries: mapping component type names to subsystem names and
 * Function flags, reading child elements and language texts from DOM elements, and resolving a
 * DeviceLibrary or device set through the ILibraryService held by LibraryServiceConsumer. That
 * service must be bound before any library lookup runs. The fixed-name library getters all go
 * through getLatestIssuedLibrary.
 */
package com.dravera.ie.pascal.library.upgrade.util;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.FormatVersion;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.common.LibraryCommonUtil;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.ILibraryService;
import com.dravera.ie.pascal.library.upgrade.ICommonUpgrade;
import com.dravera.ie.pascal.library.upgrade.service.LibraryServiceConsumer;
import com.dravera.ie.pascal.library.util.FunctionModelUtil;
import com.dravera.ie.pascal.library.util.LibraryUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UpgradeUtil implements ICommonUpgrade {
	
	/**
	 * The Constant SENSOR.
	 */
	private static final String SENSOR = "Sensor";
	
	/**
	 * The Constant ACTUATOR.
	 */
	private static final String ACTUATOR = "Actuator";
	
	public UpgradeUtil() {
	}
	
	/**
	 * Null or empty input is returned unchanged. "Mixed" stays "Mixed", "Sensor" becomes "Input",
	 * "Actuator" becomes "Output", and any other string, such as "Valve", becomes "Logic".
	 */
	public static String getSubsystemName(String typeName) {
		if(typeName == null || typeName.isEmpty()){
			return typeName;
		}
		
		String subsystemName = null;
		if(typeName.equals("Mixed")){
			subsystemName = typeName;
		}else if(typeName.equals(SENSOR)) {
			subsystemName = "Input";
		}else if(typeName.equals(ACTUATOR)) {
			subsystemName = "Output";
		}else {
			subsystemName = "Logic";
		}
		
		return subsystemName;
	}
	
	/**
	 * Matches the same type names as getSubsystemName, not its results. "Mixed" sets logic, output
	 * and input; "Sensor" sets only input; "Actuator" sets only output; anything else, including
	 * "Input" or an empty string, sets only logic. Returns null for null.
	 */
	public static Function getFunctionFromSubsystemName(String subsystemName) {
		if(subsystemName == null) {
			return null;
		}
		
		Function function = FunctionModelUtil.createFunction();
		if(subsystemName.equals("Mixed")) {
			FunctionModelUtil.setLogic(function, true);
			FunctionModelUtil.setOutput(function, true);
			FunctionModelUtil.setInput(function, true);
		}else if(subsystemName.equals(SENSOR)) {
			FunctionModelUtil.setInput(function, true);
		}else if(subsystemName.equals(ACTUATOR)) {
			FunctionModelUtil.setOutput(function, true);
		}else {
			FunctionModelUtil.setLogic(function, true);
		}
		
		return function;
	}
	
	/**
	 * Searches only direct children and skips text and comment nodes. Returns the first element
	 * whose node name matches exactly, case included, or null when none does.
	 */
	public static Element getElement(Element parent, String childNodeName) {
		NodeList children = parent.getChildNodes();
		for(int j = 0; j < children.getLength(); ++j){
			if(children.item(j).getNodeType() == Node.ELEMENT_NODE){
				Element element = (Element) children.item(j);
				if(element.getNodeName().equals(childNodeName)){
					return element;
				}
			}
		}
		return null;
	}
	
	/**
	 * Collects a Text for each direct child element that getText accepts, in document order. The
	 * list is empty, never null, when nothing matches.
	 */
	public static List<Text> getTextList(Element parent, String nodeName) {
		List<Text> texts = new LinkedList<Text>();
		NodeList children = parent.getChildNodes();
		for(int j = 0; j < children.getLength(); ++j){
			if(children.item(j).getNodeType() == Node.ELEMENT_NODE){
				Element element = (Element) children.item(j);
				Text text = getText(element, nodeName);
				if(text != null){
					texts.add(text);
				}
			}
		}
		return texts;
	}
	
	/**
	 * The node name is matched ignoring case, unlike in getElement. Both attributes must be
	 * present and non-empty, so a child whose description is "" is skipped.
	 */
	private static Text getText(Element element, String nodeName){
		if(element.getNodeName().equalsIgnoreCase(nodeName) && 
				element.hasAttribute("description") && element.hasAttribute("language")) {
			String key = element.getAttribute("language");
			String value = element.getAttribute("description");
			if(!key.isEmpty() && !value.isEmpty()){
				Text text = LibraryFactory.eINSTANCE.createText();
				text.setLanguageKey(key);
				text.setValue(value);
				return text;
			}else{
				return null;
			}
		}
		return null;
	}
	
	/**
	 * A LibraryException is swallowed and yields null, and so does falling through every lookup.
	 */
	public static DeviceLibrary getComponentLibraryType(ComponentManufacturer componentManufacturer) {
		DeviceLibrary library = null;
		try {
			String libId = componentManufacturer.getLibId();
			// A libId of "1", "3" or "4" returns one of the fixed libraries at once. Any other
			// non-null libId goes on to the name lookups but also disables the manufacturer-id
			// fallback at the end.
			boolean isLibraryId = libId != null;
			if(isLibraryId){
				if(libId.equals("1")) {
					return getPilzLibrary();
				}else if(libId.equals("3")) {
					return getGenericLibrary();
				}else if(libId.equals("4")) {
					return getBusLinkLibrary();
				}
			}	
			
			ILibraryService libraryService = LibraryServiceConsumer.getLibraryService();
			// First lookup: the library by manufacturer name and library name at the latest format
			// version, passing the full version string without its first character.
			library = (DeviceLibrary) libraryService.getLibraryElement( 
					componentManufacturer.getManufacturerName(), componentManufacturer.getLibraryName(), 
					FormatVersion.LATEST_LIBRARY_VERSION.getFullVersion().substring(1), 
					ElementType.LIBRARY, null );
			
			if(library != null){
				return library;
			}
			
			// Second lookup: every library of the manufacturer whose DB file name equals the
			// library name, ignoring case.
			List<Object> librariesByManufacturer = libraryService.getLibrariesByManufacturer(componentManufacturer.getManufacturerName());
			List<DeviceLibrary> deviceLibraries = new ArrayList<>();
			for(Object libraryByManufacturer : librariesByManufacturer) {
				DeviceLibrary deviceLibrary = (DeviceLibrary) libraryByManufacturer;
				Manufacturer manufacturer = deviceLibrary.getManufacturer();
				if(manufacturer.getDBFileName().equalsIgnoreCase(componentManufacturer.getLibraryName())) {
					deviceLibraries.add(deviceLibrary);
				}
			}
			
			if(deviceLibraries.size() > 1) {
				Collections.sort(deviceLibraries, new Comparator<DeviceLibrary>() {
					@Override
					public int compare(DeviceLibrary arg0, DeviceLibrary arg1) {
						// Passing arg1 before arg0 sorts the list in the reverse of
						// compareVersions' order, so index 0 below is the entry that order would
						// put last.
						return LibraryCommonUtil.compareVersions(arg1.getManufacturer().getVersion(), arg0.getManufacturer().getVersion());
					}
				});
			}
			
			if(!deviceLibraries.isEmpty()) {
				return deviceLibraries.get(0);
			}
			
			String manufacturerId = componentManufacturer.getManufacturer();
			// Last resort, used only when libId was null: manufacturer id "3" maps to the generic
			// library and "4" to BusLink.
			if (!isLibraryId && manufacturerId != null) {
				if(manufacturerId.equals("3")) {
					return getGenericLibrary();
				}else if(manufacturerId.equals("4")) {
					return getBusLinkLibrary();
				}
			}
		} catch (LibraryException e) {
			//Do nothing here
		}
		return null;
	}
	
	public static DeviceLibrary getGenericLibrary() throws LibraryException {	
		return getLatestIssuedLibrary("ISO and IEC", "ISO13849-1");
	}
	
	public static EList<Device> getGenericDeviceSet(String deviceName) throws LibraryException {
		return getLatestIssuedDeviceSet("ISO and IEC", "ISO13849-1", deviceName);
	}
	
	public static DeviceLibrary getLatestIssuedLibrary(String manufacturerName, String libraryName) throws LibraryException {	
		List<Object> librariesByManufacturer = LibraryServiceConsumer.getLibraryService().
				getLibrariesByManufacturer(manufacturerName);
		List<DeviceLibrary> libraries = new ArrayList<DeviceLibrary>();
		for(Object o : librariesByManufacturer) {
			if(o instanceof DeviceLibrary) {
				DeviceLibrary library = (DeviceLibrary) o;
				Manufacturer manufacturer = library.getManufacturer();
				// Matches the DB file name exactly, case included, unlike the case-insensitive
				// match in getComponentLibraryType. Entries that are not DeviceLibrary are
				// ignored.
				if(manufacturer.getDBFileName().equals(libraryName)) {
					libraries.add(library);
				}
			}
		}
		return LibraryUtil.getLatestLibrary(libraries);
	}
	
	/**
	 * Returns null when no library matches. Otherwise it requests the named device set at that
	 * library's own manufacturer version, so the set and the library come from the same version.
	 */
	public static EList<Device> getLatestIssuedDeviceSet(String manufacturerName, String libraryName, String deviceName ) throws LibraryException {	
		DeviceLibrary library = getLatestIssuedLibrary(manufacturerName, libraryName);
		if(library != null) {
			Manufacturer manufacturer = library.getManufacturer();
			return (EList<Device>) LibraryServiceConsumer.getLibraryService().getLibraryElement(manufacturerName, libraryName, 
					manufacturer.getVersion(), ElementType.DEVICESET, deviceName) ;
		}
		return null;
	}
	
	public static DeviceLibrary getBusLinkLibrary() throws LibraryException {
		
		return getLatestIssuedLibrary("Pilz", "BusLink");
	}
	
	public static EList<Device> getBusLinkDeviceSet(String deviceName) throws LibraryException {
		return getLatestIssuedDeviceSet("Pilz", "BusLink", deviceName);
	}
	
	public static DeviceLibrary getPilzLibrary() throws LibraryException {
		return getLatestIssuedLibrary("Pilz", "pilz");
	}
	
	public static EList<Device> getPilzDeviceSet(String deviceName) throws LibraryException {
		return getLatestIssuedDeviceSet("Pilz", "pilz", deviceName);
	}
	
	/**
	 * Replaces decimal points with commas and converts the result to upper case.
	 */
	public static String getVdmaFloatingPointString(String floatingPointString) {
		// Every dot is replaced, so "1.5e-3" becomes "1,5E-3". The argument must not be null.
		if(floatingPointString.contains(".")) {
			floatingPointString = floatingPointString.replace(".", ",");
		}
		return floatingPointString.toUpperCase();
	}
}
