/*
 * Exposes one device's details as read-only properties for an Eclipse properties view. Either
 * constructor resolves the device and its library element, then calls initializeProperties to
 * compute display strings once and cache them in fields. The strings include the part number, the
 * revision, the group, the documentation URL and a summary of the device's function categories.
 * getPropertyDescriptors and getPropertyValue then serve those cached strings by property id,
 * putting "-" in place of missing values.
 */
package com.dravera.ie.pascal.library.ui.models.view.properties;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.common.util.IPropertyViewContstants;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.models.view.PartNumber;
import com.dravera.ie.pascal.library.ui.util.LibraryElementUtil;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.PropertyDescriptor;

public class DevicePropertySource extends LibraryInformationPropertySource
		implements IPropertyViewContstants {

	protected Device device;
	protected LibraryElement libraryElement;
	/**
	 * Filled lazily by getLanguage; stays null while the lookup fails.
	 */
	private Language language;
	private String partNumber;
	private String revision;
	private String group;
	private String icon;
	private String url;
	/**
	 * Field initializers run before the constructor body, so this is FALSE unless
	 * initializeProperties sees an archived device.
	 */
	private String archivedStatus = FALSE;
	private String functionValue;
	private String identifier;
	private String libraryName;
	private boolean includeUseCases = false;

	/**
	 * constructor
	 * 
	 * @param device
	 * @param deviceSetElement
	 */
	public DevicePropertySource(Device device,
			LibraryElement deviceSetElement, boolean includeUseCases) {

		super(deviceSetElement);
		this.device = device;
		// Must be assigned before initializeProperties, because setGroup calls getLanguage, which
		// reads libraryElement.
		this.libraryElement = deviceSetElement;
		initializeProperties();
		// Set after initialization; initializeProperties does not read this flag.
		this.includeUseCases = includeUseCases;
	}

	public DevicePropertySource(final PartNumber libElement) {
		// This path leaves includeUseCases false, so no USECASES descriptor is offered.
		super(libElement);
		device = LibraryElementUtil.getDevice(libElement.getManufacturerName(),
				libElement.getLibraryName(), libElement.getLibraryVersion(),
				libElement.getId());
		// Assigned before initializeProperties for the same reason as in the other constructor.
		this.libraryElement = libElement;
		initializeProperties();
	}

	/**
	 * Initializing Property values
	 */
	private void initializeProperties() {

		// libraryName is set whenever the inherited library field is non-null, even for a null
		// device.
		if (library != null) {
			libraryName = library.getManufacturer().getDBFileName();
		}

		// With no device, every device-derived field stays null, and getPropertyValue shows each
		// one as "-".
		if (device == null) {
			return;
		}
		partNumber = device.getPartNumber() == null ? "-" : device
				.getPartNumber();
		revision = device.getRevision() == null ? "-" : device
				.getRevision();
		identifier = device.getIdentifier() == null ? "-" : device
				.getIdentifier();
		icon = device.getIconFileName() == null ? "-" : device
				.getIconFileName();

		if (device.isArchive()) {
			archivedStatus = TRUE;
		}
		// The order matters only in that each step reads device; setGroup may also trigger the
		// language lookup during construction.
		setGroup();
		setDocFileName();
		setFunction();
	}

	protected IPropertyDescriptor[] descriptors = {
			new PropertyDescriptor(NAME, NAME),
			new PropertyDescriptor(Type, Type),
			new PropertyDescriptor(LIBRARY, LIBRARY),
			new PropertyDescriptor(LIBRARY_VERSION, LIBRARY_VERSION),
			new PropertyDescriptor(MANUFACTURER, MANUFACTURER),
			new PropertyDescriptor(IDENTIFIER, IDENTIFIER),
			new PropertyDescriptor(PARTNUMBER, PARTNUMBER),
			new PropertyDescriptor(REVISION, REVISION),
			new PropertyDescriptor(FUNCTION, FUNCTION),
			new PropertyDescriptor(GROUP, GROUP),
			new PropertyDescriptor(ARCHIVED_STATUS, ARCHIVED_STATUS),
			new PropertyDescriptor(ICON, ICON), new PropertyDescriptor(URL, URL) };

	@Override
	public IPropertyDescriptor[] getPropertyDescriptors() {

		if (includeUseCases) {
			// Copies the shared array into one that is one slot longer, then appends the USECASES
			// descriptor. With the 13 base descriptors this returns 14 entries.
			IPropertyDescriptor[] propertyDescriptors = new IPropertyDescriptor[descriptors.length + 1];
			int index = 0;
			for (IPropertyDescriptor descriptor : descriptors) {
				propertyDescriptors[index] = descriptor;
				index++;
			}
			propertyDescriptors[index] = new PropertyDescriptor(USECASES,
					USECASES);
			return propertyDescriptors;
		} else {
			return descriptors;
		}
	}

	@Override
	public Object getPropertyValue(final Object propName) {

		// Unknown ids fall through to null. The NAME and Type checks call equals on propName, so
		// propName must be non-null.
		if (propName.equals(NAME)) {
			return getName();
		} else if (propName.equals(Type)) {
			return getType();
		} else if (propName.equals(LIBRARY_VERSION)) {
			return libraryVersion;
		} else if (propName.equals(MANUFACTURER)) {
			return manufacturerName;
		} else if (propName.equals(LIBRARY)) {
			return libraryName;
		} else if (propName.equals(IDENTIFIER)) {
			return identifier == null ? "-" : identifier;
		} else if (PARTNUMBER.equals(propName)) {
			return partNumber == null ? "-" : partNumber;
		} else if (REVISION.equals(propName)) {
			return revision == null ? "-" : revision;
		} else if (GROUP.equals(propName)) {
			return group == null ? "-" : group;
		} else if (ICON.equals(propName)) {
			return icon == null ? "-" : icon;
		} else if (URL.equals(propName)) {
			return url == null ? "-" : url;
		} else if (ARCHIVED_STATUS.equals(propName)) {
			return archivedStatus == null ? "-" : archivedStatus;
		} else if (FUNCTION.equals(propName)) {
			return functionValue == null ? "-" : functionValue;
		} else if (USECASES.equals(propName)) {
			// Returns a nested property source built from the device and its element, not a
			// string.
			return device == null ? "-" :
				new ListUseCasesPropertySource(device, libraryElement);
		}
		return null;
	}

	@Override
	public String getValue() {

		// This is "-" when the device has no part number, and null when there is no device at all.
		return partNumber;
	}

	/**
	 * Getting EObject Language element
	 * 
	 * @return Language
	 */
	public Language getLanguage() {

		// Caches the first successful lookup. After a LibraryException the field is still null, so
		// the next call tries again.
		if (language == null) {
			try {
				language = (Language) LibraryViewManager.getInstance()
						.getLibraryElement(libraryElement, ElementType.LANGUAGE,
								libraryElement.getLibraryName());
			} catch (LibraryException e) {
				e.printStackTrace();
			}
		}
		return language;
	}

	private void setGroup() {

		// Uses the language from getLanguage, which can be null if its lookup failed.
		group = DeviceModelUtil.getGroup(getLanguage(), device.getGroup());
	}

	private void setDocFileName() {

		// Takes its language from the library's manufacturer rather than from getLanguage. A null
		// library, a null name or an empty name all give "-".
		final String docFileName = library == null ? null : DeviceModelUtil.getDocFileName(library
				.getManufacturer().getLanguage(), device.getDocFileName());
		url = docFileName == null || docFileName.isEmpty() ? "-"
				: docFileName;
	}

	private void setFunction() {

		// Collects each category at most once, in the order first seen; within one use case the
		// order is input, output, logic.
		final List<String> functionList = new ArrayList<String>();
		final UseCases useCases = device.getUseCases();

		for (final UseCase usecase : useCases.getUseCase()) {
			if (usecase.getFunction().isInputFunction()
					&& !functionList.contains(LibraryMessages.Function_Input)) {
				functionList.add(LibraryMessages.Function_Input);
			}
			if (usecase.getFunction().isOutputFunction()
					&& !functionList.contains(LibraryMessages.Function_Output)) {
				functionList.add(LibraryMessages.Function_Output);
			}
			if (usecase.getFunction().isLogicFunction()
					&& !functionList.contains(LibraryMessages.Function_Logic)) {
				functionList.add(LibraryMessages.Function_Logic);
			}
		}
		// Joins the categories with " | ". For example, use cases giving logic and then input
		// produce the Logic message text, then " | ", then the Input message text. With no
		// matching use case, functionValue stays null and is shown as "-".
		boolean first = true;
		for (final String function : functionList) {
			if (first) {
				functionValue = function;
				first = false;
			} else {
				functionValue = new StringBuilder().append(functionValue)
						.append(" ").append("|").append(" ").append(function)
						.toString();
			}
		}
	}

	@Override
	public boolean isPropertySet(final Object propName) {

		// All properties are read-only, so none is reported as set and the reset and set methods
		// do nothing.
		return false;
	}

	@Override
	public void resetPropertyValue(final Object propName) {

	}

	@Override
	public void setPropertyValue(final Object propName, final Object value) {

	}

	protected void firePropertyChanged() {

	}

	@Override
	public Object getEditableValue() {

		return this;
	}

	@Override
	public String toString() {

		// Returns the device's raw identifier, which may be null, not the "-"-substituted field.
		return device == null ? "-" : device.getIdentifier();
	}

	/**
	 * @return the partNumber
	 */
	public String getPartNumber() {

		// The getters return raw fields, which are null when there is no device; archivedStatus is
		// FALSE in that case.
		return partNumber;
	}

	/**
	 * @return the revision
	 */
	public String getRevision() {

		return revision;
	}

	/**
	 * @return the group
	 */
	public String getGroup() {

		return group;
	}

	/**
	 * @return the icon
	 */
	public String getIcon() {

		return icon;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {

		return url;
	}

	/**
	 * @return the archivedStatus
	 */
	public String getArchivedStatus() {

		return archivedStatus;
	}

	/**
	 * @return the functionValue
	 */
	public String getFunctionValue() {
	
		return functionValue;
	}

	/**
	 * @return the identifier
	 */
	public String getIdentifier() {
	
		return identifier;
	}
}
