package com.dravera.ie.pascal.library.ui.models.view;

import com.dravera.ie.pascal.common.ICutable;
import com.dravera.ie.pascal.common.IFilterable;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.ui.core.LibraryCorePlugin;
import com.dravera.ie.pascal.library.ui.models.view.properties.DevicePropertySource;
import com.dravera.ie.pascal.library.ui.util.FilterUtil;
import com.dravera.ie.pascal.library.ui.util.LibraryElementType;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * PartNumber is a wrapper class for a Device object; it gives the use cases
 * that exist for a device. This class is also helpful to perform filtering
 * operations w.r.t use cases.
 */
public class PartNumber extends LibraryElement
		implements
			IFilterable,
			ICutable {

	private final List<UseCaseElement> useCases = new ArrayList<UseCaseElement>();
	private String description;
	private String deviceIconFile;
	private boolean archived;
	private final List<String> appliedFilters = new ArrayList<String>();
	private URI libraryUri;
	private boolean isCutMode;
	private String deviceName;

	// icons
	private static final Image discontinuedPartNumberImg = LibraryCorePlugin
			.getImageDescriptor("icons/app/05-archive.png").createImage();
	private static final Image cutDiscontinuedPartNumberImg = LibraryCorePlugin
			.getImageDescriptor("icons/app/05-archiveCut.png").createImage();
	private static final Image cutPartNumberImg = LibraryCorePlugin
			.getImageDescriptor("icons/app/03-partNumberCut.png").createImage();
	private static final Image partNumberImg = LibraryCorePlugin
			.getImageDescriptor("icons/app/03-partNumber.png").createImage();

	/**
	 * Constructor
	 * 
	 * @param language
	 * @param device
	 *            {@link Device} with its use case information.
	 * @param manufactureName
	 *            This string tells information about manufacture name.
	 * @param libraryVersion
	 *            Library version of the device elements can be set using this
	 *            string.
	 * @param libraryName
	 *            Library name where the {@link Device} related information
	 *            stored can be set using this string.
	 * @param isEditable
	 */
	public PartNumber(final Language language, final Device device,
			final String manufactureName, final String libraryVersion,
			final String libraryName, final boolean archived,
			final boolean isEditable) {
		// The identifier of the device becomes this element's name, so it drives getId, equals and
		// hashCode for the whole lifetime of the part number.
		super(device.getIdentifier(), manufactureName, libraryVersion,
				libraryName, isEditable);

		setArchived(archived);
		// The device name must be set before createUseCaseElements runs, because every
		// UseCaseElement copies getDeviceName() at construction time.
		setDeviceName(language, device);
		createUseCaseElements(language, device);
		setDescription(language, device);
		setDeviceIconFile(device);
	}

	private void setDeviceName(final Language language, final Device device) {
		this.deviceName = DeviceModelUtil.getDeviceName(language,
				device.getName());
	}

	/**
	 * @return {@link String} Returns name of the {@link Device}.
	 */
	public String getDeviceName() {
		return this.deviceName;
	}

	private void createUseCaseElements(final Language language,
			final Device device) {

		// A device with no use case container or an empty list leaves this part number without
		// children.
		if (device.getUseCases() == null
				|| device.getUseCases().getUseCase().isEmpty()) {
			return;
		}

		// create use cases and add to list
		for (final UseCase useCase : device.getUseCases().getUseCase()) {
			// One wrapper is created per use case of the device, carrying the same manufacturer,
			// version, library and editable flag as this part number.
			final UseCaseElement useCaseElement = new UseCaseElement(language,
					useCase, getDeviceName(), device.getIdentifier(),
					getManufacturerName(), getLibraryVersion(),
					getLibraryName(), this.isEditable());

			// Each new UseCaseElement has no parent yet, so this equality check compares against
			// elements whose parent is already this part number; the new element's parent is only
			// set after the check.
			if (this.useCases.contains(useCaseElement)) {
				// already added. treat as same entry.
				continue;
			}
			// Set parent to this part number.
			useCaseElement.setParent(this);
			// Add them to list.
			this.useCases.add(useCaseElement);
		}
	}

	@Override
	public Image getImage(Object element) {
		// Archived state takes precedence; cut mode only picks the variant of the chosen icon.
		if (isArchived()) {
			return isCutMode ? cutDiscontinuedPartNumberImg
					: discontinuedPartNumberImg;
		} else {
			return isCutMode ? cutPartNumberImg : partNumberImg;
		}
	}

	public void setCutMode(boolean isCutMode) {
		this.isCutMode = isCutMode;
	}

	/**
	 * @return true is returned if part number is archived else false is
	 *         returned.
	 */
	public boolean isArchived() {
		return archived;
	}

	/**
	 * @param archived
	 *            is set to true when part number is archived by user else false
	 *            is set.
	 */
	public void setArchived(boolean archived) {
		this.archived = archived;
	}

	/**
	 * @return {@link String}, returns part number name.
	 */
	public String getId() {
		return getName();
	}

	/**
	 * Get list of {@link UseCaseElement} object.
	 * 
	 * @return {@link List} of {@link UseCaseElement} object.
	 */
	public List<UseCaseElement> getUseCases() {
		return this.useCases;
	}

	@Override
	public List<Object> getChildren() {
		return retrieveChildElements();
	}

	private List<Object> retrieveChildElements() {
		// The first applied filter decides which child level is shown; with no filters the own
		// type is used, which yields no children.
		final String filteredElement = getTopFilteredElement();

		// valueOf throws IllegalArgumentException if a stored filter string does not match a
		// constant exactly by case; applyFilter stores the default filter's own spelling.
		final LibraryElementType elementType = LibraryElementType
				.valueOf(filteredElement);

		final List<Object> childList = new ArrayList<Object>();

		// Only a UseCase filter produces children; every other type returns an empty list.
		switch (elementType) {
			case UseCase :
				childList.addAll(getUseCases());
				break;
			default :
				break;
		}
		return childList;
	}

	private String getTopFilteredElement() {
		// return the first applied filter, otherwise this element's own type.
		if (!this.appliedFilters.isEmpty()) {
			return this.appliedFilters.get(0);
		} else {
			return LibraryElementType.PartNumber.toString();
		}
	}

	@Override
	public boolean hasChildren() {

		// Children are rebuilt on each call, so this reflects the currently applied filters.
		if (!getChildren().isEmpty()) {
			return true;
		}

		return false;
	}

	@Override
	public void applyFilter(final String[] args) {

		// clear existing filters before applying new filters.
		this.appliedFilters.clear();

		// Only filters matching a default filter for part numbers are kept, in the order given; a
		// filter matching several defaults is added once per match.
		for (final String filter : args) {
			for (final String defaulFilter : getDefaultFilters()) {
				if (filter.equalsIgnoreCase(defaulFilter)) {
					this.appliedFilters.add(defaulFilter);
				}
			}
		}
	}

	/**
	 * Get list of current applied filters.
	 * 
	 * @return String[] contains list of entries which represent in which level
	 *         of filters are applied.
	 */
	public String[] getAppliedFilters() {
		// Copying into a fresh array keeps callers from changing the internal filter list.
		final Object[] filters = this.appliedFilters.toArray();
		final String[] defaultFilters = new String[filters.length];
		System.arraycopy(filters, 0, defaultFilters, 0, filters.length);
		return defaultFilters;
	}

	public String[] getDefaultFilters() {
		return FilterUtil.getInstance()
				.getDefaultFilters(LibraryElementType.PartNumber.toString());
	}

	public boolean isFilterApplied() {
		return false;
	}

	public void clearFilter() {
		this.appliedFilters.clear();
	}

	/**
	 * Add all elements to the use case list.
	 * 
	 * @param allUseCases
	 *            contains use case element list.
	 */
	public void addAllToUseCaseList(List<UseCaseElement> allUseCases) {

		// A null list is ignored; elements already present by equals are skipped, and added
		// elements keep their existing parent.
		if (allUseCases == null) {
			return;
		}

		for (UseCaseElement useCase : allUseCases) {
			if (useCases.contains(useCase)) {
				continue;
			}
			this.useCases.add(useCase);
		}
	}

	/**
	 * Get description of the part number.
	 * 
	 * @return part number description is returned.
	 */
	public String getDescriptions() {
		if (this.description != null) {
			return this.description;
		}
		return "";
	}

	private void setDescription(final Language language, final Device device) {
		final String deviceDescription = DeviceModelUtil.getDescription(
				language, device.getDescription());

		// The description is never left null, so getDescriptions always returns a non-null string.
		if (deviceDescription != null) {
			this.description = deviceDescription;
		} else {
			this.description = "";
		}

	}

	/**
	 * @return get icon file name for the part number.
	 */
	public String getPartNumberIconFile() {
		return this.deviceIconFile;
	}

	/**
	 * 
	 * @return {@link URI} of the library element.
	 */
	public URI getResourceFileURI() {
		return this.libraryUri;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public Object getAdapter(Class adapter) {

		if (adapter == IPropertySource.class) {
			return new DevicePropertySource(this);
		}
		return null;
	}

	/**
	 * Hash code based on name, library name, manufacturer name and library
	 * version.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Must stay consistent with equals, which compares the same four values.
		result = prime
				* result
				+ StringUtil.getHashCodes(new String[]{getName(),
						getLibraryName(), getManufacturerName(),
						getLibraryVersion()});
		return result;
	}

	/**
	 * When two part number are considered for duplicate probing then comparison
	 * is made between two based on name, library name, manufactured by name and
	 * library version.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (!(obj instanceof PartNumber)) {
			return false;
		}

		final PartNumber other = (PartNumber) obj;

		// Two part numbers with the same identifier from different libraries, manufacturers or
		// versions are treated as distinct.
		if (StringUtil.equals(getName(), other.getName())
				&& StringUtil.equals(getLibraryName(), other.getLibraryName())
				&& StringUtil.equals(getManufacturerName(),
						other.getManufacturerName())
				&& StringUtil.equals(getLibraryVersion(),
						other.getLibraryVersion())) {
			return true;
		}
		return false;
	}

	private void setDeviceIconFile(final Device device) {
		this.deviceIconFile = device.getIconFileName();

		// The device must belong to an EMF resource; a device with no resource makes the
		// constructor fail here.
		final Resource eResource = device.eResource();
		this.libraryUri = eResource.getURI();
	}

	@Override
	public LibraryElementType getElementType() {
		return LibraryElementType.PartNumber;
	}
}
