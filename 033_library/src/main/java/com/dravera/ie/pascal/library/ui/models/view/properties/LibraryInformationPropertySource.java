/*
 * Extends the basic name-and-type view with library details: version, manufacturer, icon file, URL
 * and description. The superclass first captures the name and type. The constructor then looks up
 * the DeviceLibrary through LibraryViewManager by that name and caches its manufacturer data in
 * fields. getPropertyDescriptors returns this class's own seven-entry array, and getPropertyValue
 * maps each id to the matching cached field.
 */
package com.dravera.ie.pascal.library.ui.models.view.properties;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.util.ManufacturerModelUtil;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class LibraryInformationPropertySource extends LibraryElementPropertySource{

	
	protected String manufacturerName;
	protected String libraryVersion;
	protected String libraryIconFile;
	protected String libraryUrl;
	protected String libraryDescription;
	protected DeviceLibrary library;
	/**
	 * Field initializers run after super returns but before initializeProperties, so the logger
	 * already exists when a failed lookup needs it.
	 */
	protected ApplicationLogger logger = ApplicationLogger
			.getLogger(LibraryInformationPropertySource.class);
	public LibraryInformationPropertySource(LibraryElement element) {
		super(element);
		initializeProperties(element);
	}
	
	/**
	 * This array is private to this class, and the overriding getPropertyDescriptors returns it in
	 * place of the superclass's two-entry array.
	 */
	private final IPropertyDescriptor[] descriptors= new IPropertyDescriptor[] {
			new PropertyDescriptor(NAME, NAME),
            new PropertyDescriptor(Type, Type),
            new PropertyDescriptor(LIBRARY_VERSION, LIBRARY_VERSION),
            new PropertyDescriptor(MANUFACTURER, MANUFACTURER),
            new PropertyDescriptor(ICON, ICON),
            new PropertyDescriptor(URL, URL),
            new PropertyDescriptor(DESCRIPTION, DESCRIPTION)
        };
	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {
		return descriptors;
	}
	private void initializeProperties(LibraryElement element) {
		try {
			// getName is already filled in here because the superclass constructor has completed.
			library =(DeviceLibrary)LibraryViewManager.getInstance().getLibraryElement(element, ElementType.LIBRARY, getName());
			if(library!=null){
				// A null icon or URL, or a null or empty description, falls back to "-". The sheet
				// then shows a placeholder rather than a blank cell.
				libraryIconFile = library.getManufacturer().getIconFileName() == null ? "-"
						: library.getManufacturer().getIconFileName();
				libraryUrl = library.getManufacturer().getURL() == null ? "-"
						: library.getManufacturer().getURL();
				String information = ManufacturerModelUtil.getInformation(library.getManufacturer().getLanguage(),
						library.getManufacturer().getInformation());
				libraryDescription = (information != null && !information.isEmpty()) ? information : "-";
				
			}
		} catch (LibraryException e) {
			// On a failed lookup the icon, URL and description stay null. Version and manufacturer
			// are still read from the element because those assignments sit outside the try.
			logger.logError("Excpetion while retrieving library information",e);
		}
		manufacturerName= element.getManufacturerName();
		libraryVersion= element.getLibraryVersion();
	}
	@Override
	public Object getPropertyValue(Object propertyName) {
		
		if (propertyName.equals(NAME)) {
			return getName();
		} else if (propertyName.equals(Type)) {
			return getType();
		}else if(propertyName.equals(LIBRARY_VERSION)){
			return libraryVersion;
		}else if(propertyName.equals(ICON)){
			return libraryIconFile;
		}else if(propertyName.equals(URL)){
			return libraryUrl;
		}else if(propertyName.equals(MANUFACTURER)){
			return manufacturerName;
		}else if(propertyName.equals(DESCRIPTION)){
			return libraryDescription;
		}
		return null;
		
	}
	
	

}
