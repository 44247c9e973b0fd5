/*
 * Runs a background search over the library tree, walking every element depth-first and collecting
 * those whose name, library information text or device attributes match a free-text query. The
 * constructor fixes the search type and text; the "All" type sets matchAll, which tries device
 * name, description, component attributes and operating-mode attributes in turn, while any other
 * type checks only the one matching criterion. Part numbers are resolved to their device and
 * library through LibraryViewManager, and a match records the part number itself. Matches
 * accumulate in one list that is handed to the registered listener on the display thread when the
 * walk ends; publishResults calls jobListener without a null check, so addJobListener must be
 * called before the job runs.
 */
package com.dravera.ie.pascal.library.ui.search;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.LanguageInformation;
import com.dravera.ie.pascal.library.PL;
import com.dravera.ie.pascal.library.SILCL;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.models.view.PartNumber;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.ManufacturerModelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;

/**
 * Searches the library elements on the opened library tree.<br>
 * This is done in a background job seperately.<br>
 * 
 *
 */
public class LibrarySearchJob extends Job {

	/**
	 * Shared result list: addResult appends to it, and publishResults passes this same instance to
	 * the listener rather than a copy.
	 */
	private final List foundElements = new ArrayList();

	final ApplicationLogger logger = ApplicationLogger.getLogger(LibrarySearchJob.class);
	/**
	 * Kept so publishResults can call finished; it is also registered as an ordinary job change
	 * listener.
	 */
	LibrarySearchJobListener jobListener;
	private String searchType;

	private String searchText;
	/**
	 * Set only by the three-argument constructor, when the search type equals the "All" message;
	 * it routes matching through the all-criteria paths.
	 */
	private boolean matchAll = false;

	/**
	 * Searches the library elements on the opened library tree
	 * 
	 * @param name
	 *            name of the job
	 */
	public LibrarySearchJob(final String name) {
		// Leaves searchType and searchText null and matchAll false.
		super(name);
	}

	/**
	 * Searches the library elements on the opened library tree
	 * 
	 * @param name
	 *            name of the job
	 * @param searchType
	 *            type of search, whether to be searched by name, description, partnumber etc
	 * @param searchText
	 *            free text to be searched in the library elements
	 */
	public LibrarySearchJob(final String name, String searchType, String searchText) {
		super(name);
		this.searchType = searchType;
		this.searchText = searchText;
		// searchType must be non-null here; the comparison is an exact, case-sensitive equals
		// against the message string.
		if (searchType.equals(CommonMessages.LibrarySearch_All)) {
			matchAll = true;
		}
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {

		// The monitor is not consulted and the status is always OK; library lookup failures are
		// only logged.
		searchLibraries();

		return Status.OK_STATUS;

	}

	/**
	 * Adds a job listener for the search job
	 */
	public void addJobListener(LibrarySearchJobListener jobListener) {
		this.jobListener = jobListener;
		// A second call replaces the stored listener used for finished, but the earlier one stays
		// registered for job change events.
		addJobChangeListener(jobListener);
	}

	/**
	 * compares all the library elements int the opened library tree
	 */
	@SuppressWarnings("unchecked")
	private void searchLibraries() {
		ArrayList libraries = new ArrayList();
		// If fetching the tree fails, the list stays empty and the empty branch below still
		// reports a finished, empty result.
		try {
			libraries.addAll(LibraryViewManager.getInstance().getNonFilteredLibraryContents());
		} catch (LibraryException e) {
			logger.logError("Exception while searching the library elements", e);
		}
		if (libraries.isEmpty()) {
			logger.logInfo("No libraries found in the library tree for the serach operation");
			publishResults(foundElements, true);
			return;
		}
		// The returned instance is unused here; the matching methods fetch the singleton again.
		LibrarySearchHashMapProvider.getSingleton();
		// Each top-level element is matched first and then its subtree, so results arrive in
		// depth-first pre-order.
		for (Iterator iterator = libraries.iterator(); iterator.hasNext();) {
			LibraryElement element = (LibraryElement) iterator.next();
			processElement(element);
			searchChildren(element);
		}
		publishResults(foundElements, true);
	}

	/**
	 * Process the type of library element for search
	 */
	private void processElement(final LibraryElement lElement) {
		if (lElement == null) {
			return;
		}
		// Element types not listed fall to default and are not matched themselves, but
		// searchChildren still descends into their children.
		switch (lElement.getElementType()) {
		case LibraryInformation:
			// Library information text is compared only for the Description type; with matchAll,
			// only the name of this element is checked.
			if (!matchAll && searchType.equals(CommonMessages.LibrarySearch_Description)) {
				matchByInformation(lElement);
			}
			matchByName(lElement);
			break;
		case DeviceSetElement:
		case Group:
		case FunctionElement:
		case ManufacturerElement:
			matchByName(lElement);
			break;
		case PartNumber:
			// if the device of the part number matches -> add part number to foundelement
			// Results point to the part number and not the device
			if (lElement instanceof PartNumber) {
				PartNumber partNum = (PartNumber) lElement;
				try {
					// The part number's id selects the device, and the element's library name
					// selects the DeviceLibrary whose manufacturer language is used for localized
					// text.
					Object obj = LibraryViewManager.getInstance().getLibraryElement(lElement, ElementType.DEVICE, partNum.getId());
					// If the lookup yields anything other than a Device, the part number is
					// skipped without a result.
					if (obj instanceof Device) {
						DeviceLibrary deviceLibrary = (DeviceLibrary) LibraryViewManager.getInstance().getLibraryElement(lElement,
								ElementType.LIBRARY, lElement.getLibraryName());
						final Device device = (Device) obj;
						if (matchAll) {
							matchDeviceAttributes(deviceLibrary, device, lElement);
						} else {
							matchDeviceByCriteria(deviceLibrary, device, lElement);
						}
					}
				} catch (LibraryException e) {
					logger.logError("Exception while searching partnumbers in library ", e);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * searches for description in the search results
	 */
	private void matchByInformation(final LibraryElement lElement) {
		try {
			// The manufacturer information is read in the manufacturer's own language and compared
			// as a case-insensitive substring, e.g. text "relay" matches "Safety Relay Modules".
			Object obj = LibraryViewManager.getInstance().getLibraryElement(lElement, ElementType.LIBRARY, lElement.getLibraryName());
			if (!(obj instanceof DeviceLibrary)) {
				return;
			}
			DeviceLibrary device = (DeviceLibrary) obj;
			final LanguageInformation info = device.getManufacturer().getInformation();
			String desc = ManufacturerModelUtil.getInformation(device.getManufacturer().getLanguage(), info);
			if (desc == null) {
				return;
			}
			if (desc.toLowerCase().contains(searchText.toLowerCase())) {
				addResult(lElement);
			}
		} catch (LibraryException e) {
			logger.logError("Exception while retrieving library informations", e);
		}
	}

	/**
	 * searches for name in the search results
	 */
	private void matchByName(final LibraryElement lElement) {
		// Names match only for the All or Name search types; for any other type this method adds
		// nothing. Elements with a null name are skipped.
		if (matchAll) {
			String name = lElement.getName();
			if (name == null) {
				return;
			}
			if (name.toLowerCase().contains(searchText.toLowerCase())) {
				addResult(lElement);
			}
		} else if (searchType.equals(CommonMessages.LibrarySearch_Name)) {
			String name = lElement.getName();
			if (name == null) {
				return;
			}
			if (name.toLowerCase().contains(searchText.toLowerCase())) {
				addResult(lElement);
			}
		}
	}

	/**
	 * searches the children of libraries
	 */
	@SuppressWarnings("unchecked")
	private void searchChildren(final LibraryElement lElement) {
		// Recursion depth equals tree depth; each child is cast to LibraryElement.
		if (lElement == null || lElement.getChildren() == null) {
			return;
		}
		final List children = (List) lElement.getChildren();
		for (Iterator iterator = children.iterator(); iterator.hasNext();) {
			LibraryElement child = (LibraryElement) iterator.next();
			processElement(child);
			searchChildren(child);
		}
	}

	/**
	 * the result is added to the result list.
	 */
	private void addResult(final LibraryElement lElement) {
		// Intermediate publishing only logs on the display thread; the listener hears about
		// results once, through the final finished call.
		foundElements.add(lElement);
		publishResults(foundElements, false);
	}

	/**
	 * publishes the results to the libraries listener.
	 * 
	 * @param foundElements
	 *            the elements found so far
	 */
	private void publishResults(final List foundElements, final boolean isFinished) {
		// asyncExec queues the runnable on the UI thread and returns at once, so the listener
		// receives the live list after the search thread has finished adding to it.
		PAScalDisplay.getDisplay().asyncExec(new Runnable() {

			@Override
			public void run() {
				if (isFinished) {
					jobListener.finished(Status.OK, foundElements);
				} else {
					logger.logInfo("Library SearchJob : Job not finished");
				}

			}
		});
	}

	/**
	 * Searches the devices attributes to view results for 'All' query
	 */
	private void matchDeviceAttributes(DeviceLibrary deviceLibrary, final Device device, final LibraryElement lElement) {
		// Checks run in a fixed order and stop at the first hit, so each part number is added at
		// most once per call.
		boolean result = matchDeviceName(deviceLibrary, device);
		if (result) {
			addResult(lElement);
			return;
		}

		result = matchDeviceDescription(deviceLibrary, device);
		if (result) {
			addResult(lElement);
			return;
		}

		final HashMap<String, EAttribute> compAttHashMap = LibrarySearchHashMapProvider.getSingleton().getComponentAttributeHashMap();

		EObject objDevice = device;

		// goes through all searchable component attributes
		for (Iterator iterator = compAttHashMap.keySet().iterator(); iterator.hasNext();) {
			String search = (String) iterator.next();

			// if its boolean, transform the inputString in the right value via
			// HashMap
			// and reset the input String as the Value for the boolean type-enum
			Object value = lookupSearchValue(search, true);
			if (value == null) {
				value = searchText;
			}

			// For example text "24" becomes Integer 24, which valuesMatch accepts against a Double
			// attribute of 24.0.
			value = toNumberIfPossible(value);
			result = valuesMatch(objDevice.eGet(compAttHashMap.get(search)), value);
			if (result) {
				addResult(lElement);
				return;
			}

		}

		// Operating-mode attributes live on each use case's device type, so every use case of the
		// device is tested per attribute.
		final HashMap<String, EAttribute> opModeHashMap = LibrarySearchHashMapProvider.getSingleton().getOperatingModeAttributeHashMap();
		Object operatingmodeValues = null;
		for (Iterator iterator = opModeHashMap.keySet().iterator(); iterator.hasNext();) {
			String search = (String) iterator.next();

			// lookupSearchValue returns the raw text unless a mapped attribute has no entry for
			// it; in that case this attribute is skipped instead of compared.
			operatingmodeValues = lookupSearchValue(search, true);
			if (operatingmodeValues == null) {
				continue;
			}

			operatingmodeValues = toNumberIfPossible(operatingmodeValues);
			UseCases useCases = device.getUseCases();
			if (useCases != null) {
				for (Iterator iterator2 = useCases.getUseCase().iterator(); iterator2.hasNext();) {
					UseCase uc = (UseCase) iterator2.next();
					Object opAttValue = uc.getParameter().getDeviceType().eGet(opModeHashMap.get(search));
					// PL and SILCL enum values are turned into their literal strings so they can
					// be compared as text against the query.
					if (opAttValue != null && (search.equals(CommonMessages.LibrarySearch_PL) || search.equals(CommonMessages.LibrarySearch_SILCL))) {
						opAttValue = literalOf(opAttValue);
					}
					result = valuesMatch(opAttValue, operatingmodeValues);
					if (result) {
						addResult(lElement);
						return;
					}
				}
			}
		}
	}

	/**
	 * Search for each query explicitly for the library elements
	 */
	private void matchDeviceByCriteria(DeviceLibrary deviceLibrary, final Device device, final LibraryElement lElement) {
		// Only the single criterion named by searchType is tested; anything not handled explicitly
		// is treated as an attribute key.
		boolean result;
		if (searchType.equals(CommonMessages.LibrarySearch_Name)) {
			result = matchDeviceName(deviceLibrary, device);
			if (result) {
				addResult(lElement);
			}
		} else if (searchType.equals(CommonMessages.LibrarySearch_opmode_Name)
				|| searchType.equals(CommonMessages.LibrarySearch_Architectural_constraint)) {
			// This part is to find Operation Modes and Architectural Constraint Type
			UseCases useCases = device.getUseCases();
			if (useCases != null) {
				for (Iterator iterator = useCases.getUseCase().iterator(); iterator.hasNext();) {
					UseCase uc = (UseCase) iterator.next();
					// The use case id is read in the manufacturer's language; operation-mode names
					// match by case-insensitive substring.
					final String str = uc.getId(deviceLibrary.getManufacturer().getLanguage());
					if (searchType.equals(CommonMessages.LibrarySearch_opmode_Name)) {
						result = str.toLowerCase().contains(searchText.toLowerCase());
						if (result) {
							addResult(lElement);
						}
					} else if (searchType.equals(CommonMessages.LibrarySearch_Architectural_constraint)) {

						// The internal architecture is compared as an Integer against the mapped
						// constraint, which may be a single Integer or an int[] where any element
						// matching counts.
						int arch = uc.getInternalArchitecture();
						Object value = lookupSearchValue(searchType, true);
						if (value == null) {
							value = searchText;
						}
						value = toNumberIfPossible(value);
						result = valuesMatch(arch, value);
						if (result) {
							addResult(lElement);
							return;
						}
					}
				}
			}
		} else if (searchType.equals(CommonMessages.LibrarySearch_Description)) {
			result = matchDeviceDescription(deviceLibrary, device);
			if (result) {
				addResult(lElement);
			}
		} else {
			// goes through all searchable component attributes
			EObject objComponent = device;
			Object attValue = null;
			boolean isOpMode = false;
			EAttribute attribute = (EAttribute) LibrarySearchHashMapProvider.getSingleton().getComponentAttributeHashMap().get(searchType);
			if (attribute == null) {
				attribute = (EAttribute) LibrarySearchHashMapProvider.getSingleton().getOperatingModeAttributeHashMap().get(searchType);
				isOpMode = true;
			}
			if (attribute != null) {
				// Lookup without the all-keys scan needs an exact lowercase key; a miss leaves
				// value null, which valuesMatch never matches.
				Object value = lookupSearchValue(searchType, false);
				if (value != null) {
					value = toNumberIfPossible(value);
				}
				if (isOpMode == false) {
					attValue = objComponent.eGet(attribute);
					result = valuesMatch(attValue, value);
					if (result) {
						addResult(lElement);
					}
				} else {
					UseCases useCases = device.getUseCases();
					if (useCases != null) {
						for (Iterator iterator = useCases.getUseCase().iterator(); iterator.hasNext();) {
							UseCase uc = (UseCase) iterator.next();
							attValue = uc.getParameter().getDeviceType().eGet(attribute);
							// A use case whose device type yields no value for the attribute is
							// skipped and reported on standard error.
							if (attValue == null) {
								System.err.println("Attribute not known in OperatingModeType: " + attribute);
								continue;
							}
							if (searchType.equals(CommonMessages.LibrarySearch_PL) || searchType.equals(CommonMessages.LibrarySearch_SILCL)) {
								attValue = literalOf(attValue);
							}
							result = valuesMatch(attValue, value);
							if (result) {
								addResult(lElement);
								return;
							}
						}

					}
				}
			} else {
				System.err.println("LibrarySearch: attribute can't be found in component or op mode : " + attribute);
			}
		}
	}

	/**
	 * Returns the enum literal for PL or SILCL and the plain string form for any other value.
	 */
	private String literalOf(Object attValue) {
		if (attValue instanceof PL) {
			return ((PL) attValue).getLiteral();
		} else if (attValue instanceof SILCL) {
			return ((SILCL) attValue).getLiteral();
		}
		return attValue.toString();
	}

	/**
	 * matches with the searched text
	 */
	private boolean matchDeviceName(DeviceLibrary deviceLibrary, final Device device) {
		// The device name is localized with the manufacturer's language; a null name means no
		// match.
		final String deviceName = DeviceModelUtil.getDeviceName(deviceLibrary.getManufacturer().getLanguage(), device.getName());
		if (deviceName != null) {
			if (deviceName.toLowerCase().contains(searchText.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * matches with the searched text
	 */
	private boolean matchDeviceDescription(DeviceLibrary deviceLibrary, final Device device) {
		// The localized description is matched as a case-insensitive substring of the search text.
		final String description = DeviceModelUtil.getDescription(deviceLibrary.getManufacturer().getLanguage(), device.getDescription());
		if (description.toLowerCase().contains(searchText.toLowerCase())) {
			return true;
		}
		return false;
	}

	/**
	 * Only the listed type pairs can match; any other pair, including nulls or an Integer
	 * attribute against a Double search value, yields false. String pairs use an upper-case
	 * substring test, and a String attribute against a number tests whether it contains the
	 * number's text, e.g. "24 V" contains "24".
	 */
	private boolean valuesMatch(Object attValue, Object searchValue) {
		if (attValue instanceof Double && searchValue instanceof Double) {
			if (attValue.equals(searchValue)) {
				return true;
			}
		} else if (attValue instanceof Integer && searchValue instanceof Integer) {
			if (attValue.equals(searchValue)) {
				return true;
			}
		} else if (attValue instanceof Double && searchValue instanceof Integer) {
			// the searchText was a number when it was submitted
			double doubleVal = Double.valueOf(searchValue.toString());
			if (attValue.equals(doubleVal)) {
				return true;
			}

		} else if (attValue instanceof Integer && searchValue instanceof int[]) {
			int[] array = (int[]) searchValue;
			for (int i = 0; i < array.length; i++) {
				if (attValue.equals(array[i])) {
					return true;
				}
			}

		} else if (attValue instanceof String && searchValue instanceof String) {
			String s1 = attValue.toString().toUpperCase();
			String s2 = ((String) searchValue).toUpperCase();
			if (s1.contains(s2)) {
				return true;
			}

		} else if (attValue instanceof Boolean && searchValue instanceof Boolean) {
			if (attValue.equals(searchValue)) {
				return true;
			}
		} else if (attValue instanceof String && (searchValue instanceof Integer || searchValue instanceof Double)) {
			String s2 = String.valueOf(searchValue);
			String s1 = (String) attValue;
			if (s1.contains(s2)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Get the corresponding values in the HashMap for the search Text
	 */
	private Object lookupSearchValue(String hashMapKeys, boolean canLookupAll) {
		try {
			// Boolean attributes translate the lowercase text through the boolean map; text
			// without an entry returns null.
			if (hashMapKeys.equals(CommonMessages.LibrarySearch_Is_wear_out_part)
					|| hashMapKeys.equals(CommonMessages.LibrarySearch_Internal_diagnostics_available)
					|| hashMapKeys.equals(CommonMessages.LibrarySearch_Wiring_configuration_required)
					|| hashMapKeys.equals(CommonMessages.LibrarySearch_Has_mechanical_switch)
					|| hashMapKeys.equals(CommonMessages.LibrarySearch_Bus_connection_required)) {
				return LibrarySearchHashMapProvider.getSingleton().getBooleanHashMap().get(searchText.toLowerCase());
			}
			if (hashMapKeys.equals(CommonMessages.LibrarySearch_Architectural_constraint)) {
				// Single and Dual are wrapped in one-element int arrays; other text is looked up
				// directly in the constraint map.
				if (searchText.toLowerCase().equals(CommonMessages.LibrarySearch_Single.toLowerCase())) { //$NON-NLS-1$
					return new int[] { ((Integer) LibrarySearchHashMapProvider.getSingleton().getArchitectualConstraintHashMap()
							.get(CommonMessages.LibrarySearch_Single.toLowerCase())) };
				} else if (searchText.toLowerCase().equals(CommonMessages.LibrarySearch_Dual.toLowerCase())) { //$NON-NLS-1$
					return new int[] { ((Integer) LibrarySearchHashMapProvider.getSingleton().getArchitectualConstraintHashMap()
							.get(CommonMessages.LibrarySearch_Dual.toLowerCase())) }; //$NON-NLS-1$
				} else {
					return LibrarySearchHashMapProvider.getSingleton().getArchitectualConstraintHashMap().get(searchText.toLowerCase());
				}
			}
			if (hashMapKeys.equals(CommonMessages.LibrarySearch_Diagnostic_coverage)) {
				// With canLookupAll, the first key in the set's iteration order that contains the
				// text wins, and no hit returns the raw text; otherwise only an exact lowercase
				// key is used.
				if (canLookupAll) {
					final Set<String> keySet = LibrarySearchHashMapProvider.getSingleton().getDiagnosticCoverageHashMap().keySet();
					for (Iterator iterator = keySet.iterator(); iterator.hasNext();) {
						String key = (String) iterator.next();
						if (key.toLowerCase().contains(searchText.toLowerCase())) {
							return LibrarySearchHashMapProvider.getSingleton().getDiagnosticCoverageHashMap().get(key);
						}
					}
					return searchText;
				}
				return LibrarySearchHashMapProvider.getSingleton().getDiagnosticCoverageHashMap().get(searchText.toLowerCase());

			}
			// For SILCL or PL, only the "no correspondence" text is mapped; other text falls
			// through to the raw-text return.
			if ((hashMapKeys.equals(CommonMessages.LibrarySearch_SILCL) || hashMapKeys.equals(CommonMessages.LibrarySearch_PL))
					&& searchText.toLowerCase().equals(CommonMessages.LibrarySearch_No_Correspondence.toLowerCase())) {
				return LibrarySearchHashMapProvider.getSingleton().getNoCorrespondenceHashMap().get(searchText.toLowerCase());
			}
		} catch (NumberFormatException exception) {
			// A null result is treated by callers as "no mapping": the component scan falls back
			// to the raw text, operating-mode keys are skipped.
			logger.logError("Number format exception in hashMapKeys", exception);
			return null;
		}

		// Attributes without a special mapping compare against the raw search text.
		return searchText;
	}

	/**
	 * Transforms the search string in an int or double, if possible
	 */
	private Object toNumberIfPossible(Object inputValue) {
		// Integer is tried before Double, so "24" gives Integer 24, "2.5" gives Double 2.5, and
		// "abc" is returned unchanged; an int[] has a non-numeric string form and also passes
		// through as is.
		try {
			return Integer.valueOf(inputValue.toString());
		} catch (NumberFormatException e) {
			try {
				return Double.valueOf((inputValue.toString()));
			} catch (NumberFormatException ex) {
				return inputValue;
			}
		}
	}

}
