/*
 * Searches a tree of library view elements for a text and collects the elements that match it. A
 * public getSearchedElements call stores the text in searchText, then walks each root and its
 * descendants depth first, with children sorted, handing each node to matchElement. Plain nodes
 * match on their name, library information nodes also match on the manufacturer information, and
 * part numbers are resolved to a Device whose name, description and mapped attributes are compared
 * with the text. Matches go through addResult into foundElements, which is never cleared, so later
 * calls on the same instance add to and return the same list.
 */
package com.dravera.ie.pascal.library.ui.search;

import com.dravera.ie.application.log.ApplicationLogger;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * The Class FindAndSearchHelper.
 */
public class FindAndSearchHelper {
	
	/** The found elements. */
	private final List foundElements = new ArrayList();

	/** The search text. */
	private String searchText;
	
	/**
	 * Log entries from this helper are filed under the LibrarySearchJob class.
	 */
	private final ApplicationLogger logger = ApplicationLogger
	.getLogger(LibrarySearchJob.class);

	/** The recurse children. */
	private final boolean recurseChildren = true;

	/**
	 * Gets the searched elements.
	 *
	 * @param root the root
	 * @param str the str
	 * @return the searched elements
	 */
	public List getSearchedElements(ArrayList root, String str) {
		// Every match method reads this field, so it must be set before any traversal; the results
		// list is not reset here.
		searchText = str;
		for (Iterator iterator = root.iterator(); iterator.hasNext();) {
			LibraryElement elem = (LibraryElement) iterator.next();
			matchElement(elem);
			if (recurseChildren) {
				matchChildren(elem);
			}
		}
		return foundElements;
	}

	/**
	 * Works like the list version, but first sorts the top-level elements into natural order, so
	 * they must be mutually comparable.
	 */
	public List getSearchedElements(Object[] children, String str) {
		searchText = str;
		Arrays.sort(children);
		if (children != null && children.length > 0) {
    		for (Object child : children) {
    			LibraryElement elem = (LibraryElement) child;
    			matchElement(elem);
				if (recurseChildren) {
					matchChildren(elem);
				}
    		}
		}
		logger.logDebug("Total elements matched = " + foundElements.size());
		return foundElements;
	}


	/**
	 * Match element.
	 *
	 * @param element the element
	 */
	private void matchElement(LibraryElement element) {
		DeviceLibrary library = null;
		if(element == null){
			return;
		}
		// Each element type chooses how it is tested; types not listed, and null elements, never
		// add a result.
		switch (element.getElementType()) {
		case ManufacturerElement:
		case DeviceSetElement:
		case Group:
		case FunctionElement:
		case UseCase:
			matchName(element);
			break;
		case LibraryInformation:			
			matchLibraryInfo(element);
			matchName(element);
			break;
		case PartNumber:
			// The type tag alone is not relied on for the cast; a PartNumber-typed element of
			// another class is skipped.
			if (element instanceof PartNumber) {
				PartNumber partElem = (PartNumber) element;
				try {
					// The part number's id selects the device and the element's library name
					// selects the library; if either lookup throws, the error is logged and this
					// element simply does not match.
					Object devObj = LibraryViewManager.getInstance().getLibraryElement(element,
							ElementType.DEVICE, partElem.getId());
					if (devObj instanceof Device) {
						Object libObj = LibraryViewManager.getInstance().getLibraryElement(element,
								ElementType.LIBRARY, element.getLibraryName());
						library = (DeviceLibrary) libObj;
						matchDevice(library, (Device) devObj, element);
					}
				} catch (LibraryException e) {
					logger.logError("Exception while retrieving device or library for part number", e);
				}

			}
			break;
		default:
			break;
		}

	}
	
	private void matchLibraryInfo(LibraryElement element) {
		DeviceLibrary library;
		try {
			Object libObj = LibraryViewManager.getInstance().getLibraryElement(element,
					ElementType.LIBRARY, element.getLibraryName());
			if(!(libObj instanceof DeviceLibrary)){
				return;
			}
			library = (DeviceLibrary) libObj;
			LanguageInformation info = library.getManufacturer().getInformation();
			// The manufacturer information is localised with the manufacturer's language before
			// the case-insensitive substring test.
			String name = ManufacturerModelUtil.getInformation(library.getManufacturer().getLanguage(), info);
			if (name != null && name.toLowerCase().contains(searchText.toLowerCase())) {
				addResult(element);
			}
		} catch (LibraryException e) {
			logger.logError("Exception while retrieving library informations", e);
		}
	}

	private void matchName(LibraryElement element) {
		String name = element.getName();
		// Case-insensitive substring test: searching "relay" matches a name "Safety Relay 2".
		if (name != null && name.toLowerCase().contains(searchText.toLowerCase())) {
			addResult(element);
		}
	}

	/**
	 * Match children.
	 *
	 * @param element the element
	 */
	private void matchChildren(LibraryElement element) {
		if (element != null && element.getChildren() != null) {
        	// The children are copied to an array so they can be sorted without reordering the
        	// element's own collection; this recursion always descends, whatever recurseChildren
        	// holds.
        	Object[] children = element.getChildren().toArray();
            Arrays.sort(children);
    		for (Object child : children) {
    			LibraryElement elem = (LibraryElement) child;
    			matchElement(elem);
    			matchChildren(elem);
    		}
			
		}
	}

	/**
	 * Adds the result.
	 *
	 * @param element the element
	 */
	private void addResult(LibraryElement element) {
		// Duplicates are detected with equals through a linear scan, so an element reached twice,
		// for example by name and by device data, appears only once.
		if (foundElements.contains(element)) {
			return;
		} else {
			foundElements.add(element);
		}
	}

	/**
	 * Match device.
	 *
	 * @param library the library
	 * @param elem the elem
	 * @param itemElem the element added to the results on a match
	 */
	private void matchDevice(DeviceLibrary library, Device elem, LibraryElement itemElem) {
		// Name and description are checked first; the attribute maps are consulted only when
		// neither of them contains the text.
		if (deviceNameMatches(library, elem) || descriptionMatches(library, elem)) {
			addResult(itemElem);
			return;
		}
		HashMap<String, Object> componentAttributeHashMap = LibrarySearchHashMapProvider.getSingleton()
				.getComponentAttributeHashMap();
		for (String key : componentAttributeHashMap.keySet()) {
			// A key-specific mapping of the text is tried first; for component attributes a null
			// mapping falls back to the raw text rather than skipping the key.
			Object value = lookupSearchValue(key, true);
			if(value == null){
				value = searchText;
			}
			// Numeric text becomes a number so that numeric attributes can match: "3" becomes
			// Integer 3, "3.5" becomes Double 3.5, and anything else stays as it is.
			value = parseNumberOrKeep(value);
			EObject eObject = (EObject) elem;
			Object eObjectValue=eObject.eGet((EStructuralFeature)componentAttributeHashMap.get(key));
			// The first attribute that matches adds the element and ends the search for this
			// device.
			if (valuesMatch(eObjectValue, value)) {
				addResult(itemElem);
				return;
			}
		}
		HashMap<String, Object> operatingModeAttributeHashMap = LibrarySearchHashMapProvider
				.getSingleton().getOperatingModeAttributeHashMap();
		for (String key : operatingModeAttributeHashMap.keySet()) {
			Object value = lookupSearchValue(key, true);
			// Unlike the component loop, an unmapped value skips the key here.
			if (value == null) {
				continue;
			}
			value = parseNumberOrKeep(value);
			UseCases useCases = elem.getUseCases();
			if (useCases == null) {
				continue;
			}
			// Every use case of the device is tested; the value is read from the device type of
			// each use case's parameter.
			for (Iterator iter=useCases.getUseCase().iterator(); iter.hasNext();) {
				UseCase useCase=(UseCase) iter.next();
				EObject eObject = (EObject) useCase.getParameter()
						.getDeviceType();
				eObject.eClass();
				Object eObjectvalue = eObject.eGet((EStructuralFeature) operatingModeAttributeHashMap
						.get(key));
				// Enum values are compared as strings: when the text names the no-correspondence
				// choice, the search value becomes the not-applicable constant of the matching
				// enum, and the attribute is turned into its literal before the comparison.
				Object searchValue = resolveNoCorrespondence(eObjectvalue, value);
				if (eObjectvalue instanceof PL || eObjectvalue instanceof SILCL) {
					eObjectvalue = toLiteral(eObjectvalue);
				}
				if (valuesMatch(eObjectvalue, searchValue)) {
					addResult(itemElem);
					return;
				}
			}
		}
	}

	/**
	 * Changes the value only for PL or SILCL attributes, and only when the search text contains
	 * the no-correspondence message; otherwise the passed value is returned unchanged.
	 */
	private Object resolveNoCorrespondence(Object eObjectValue, Object value) {
		String lowercaseSearchtext = searchText.toLowerCase();
		if (lowercaseSearchtext.contains(CommonMessages.LibrarySearch_No_Correspondence
				.toLowerCase())) {
			if (eObjectValue instanceof PL) {
				value = PL.PL_NA.toString();
			} else if (eObjectValue instanceof SILCL) {
				value = SILCL.SIL_NA.toString();
			}
		}
		return value;
	}
	
	private String toLiteral(Object obj){
		if(obj instanceof PL){
			return ((PL) obj).getLiteral();
		}
		else if(obj instanceof SILCL){
			return ((SILCL) obj).getLiteral();
		}
		else{
			// Any other object falls back to toString.
			return obj.toString();
		}
	}

	private boolean deviceNameMatches(DeviceLibrary library, Device elem) {
		String deviceName = DeviceModelUtil.getDeviceName(library.getManufacturer().getLanguage(),
				elem.getName());
		if (deviceName != null && deviceName.toLowerCase().contains(searchText.toLowerCase())) {
			return true;
		}
		return false;
	}

	private boolean descriptionMatches(DeviceLibrary library, Device elem) {
		String localizedDescription = DeviceModelUtil.getDescription(library.getManufacturer().getLanguage(),
				elem.getDescription());
		
		if (localizedDescription.toLowerCase().contains(searchText.toLowerCase())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true only for the type pairs below; any other combination, such as an Integer
	 * attribute against Double 3.5, is a mismatch.
	 */
	private boolean valuesMatch(Object eObjectValue, Object value) {
		if (eObjectValue instanceof Double && value instanceof Double) {
			if (eObjectValue.equals(value)) {
				return true;
			}
		} else if (eObjectValue instanceof Integer && value instanceof Integer) {
			if (eObjectValue.equals(value)) {
				return true;
			}
		} else if (eObjectValue instanceof Double && value instanceof Integer) {
			// An Integer search value is widened for Double attributes: a search for 3 becomes 3.0
			// and equals an attribute of 3.0.
			Double d = Double.valueOf(value.toString());
			if (eObjectValue.equals(d)) {
				return true;
			}
		} else if (eObjectValue instanceof Integer && value instanceof int[]) {
			// An int array from the architectural constraint mapping matches when it contains the
			// attribute value.
			for (int i = 0; i < ((int[]) value).length; i++) {
				if (eObjectValue.equals(((int[]) value)[i])) {
					return true;
				}
					}
			return false;
		} else if (eObjectValue instanceof String && value instanceof String) {
			String eObjString=(String) eObjectValue;
			// Strings match on case-insensitive containment, so "ab" matches "CAB".
			if (eObjString.toString().toUpperCase().contains(((String) value).toUpperCase())) {
				return true;
			}
		} else if (eObjectValue instanceof Boolean && value instanceof Boolean) {
			if (eObjectValue.equals(value)) {
				return true;
			}
		} else if (eObjectValue instanceof String && (value instanceof Integer || value instanceof Double) ) {
			// A numeric search value against a text attribute is matched by its decimal form as a
			// substring, so 3 is found in "Type 3".
			String str = String.valueOf(value);
			if(((String) eObjectValue).contains(str)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Maps the search text to the value compared against the attribute with the given key.
	 */
	private Object lookupSearchValue(String str, boolean isLowerCase) {
		Object value = null;
		try {
			// The five yes/no attributes map the lowercased text through the boolean map; text
			// that is not in the map yields null.
			if (str.equals(CommonMessages.LibrarySearch_Is_wear_out_part)|| 
					str.equals(CommonMessages.LibrarySearch_Internal_diagnostics_available)
					|| str.equals(CommonMessages.LibrarySearch_Wiring_configuration_required)
					|| str.equals(CommonMessages.LibrarySearch_Has_mechanical_switch)
					|| str.equals(CommonMessages.LibrarySearch_Bus_connection_required)) {
				value = LibrarySearchHashMapProvider.getSingleton()
						.getBooleanHashMap().get(searchText.toLowerCase());
				return value;
				}
			else if (str.equals(CommonMessages.LibrarySearch_Architectural_constraint)) {

				if (searchText.toLowerCase().equals(
						CommonMessages.LibrarySearch_Single.toLowerCase())) {
					// Single and dual are wrapped in a one-element int array so that valuesMatch
					// uses its membership test; other text is looked up directly and is returned
					// as whatever the map holds, or null.
					value = new int[]{(Integer) LibrarySearchHashMapProvider.getSingleton()
							.getArchitectualConstraintHashMap().get(
									CommonMessages.LibrarySearch_Single.toLowerCase())};
				} else if (searchText.toLowerCase().equals(
						CommonMessages.LibrarySearch_Dual.toLowerCase())) {
					value = new int[]{(Integer) LibrarySearchHashMapProvider.getSingleton()
							.getArchitectualConstraintHashMap().get(
									CommonMessages.LibrarySearch_Dual.toLowerCase())};
				} else {
					value = LibrarySearchHashMapProvider.getSingleton()
							.getArchitectualConstraintHashMap().get(
									searchText.toLowerCase());
				}
				return value;
			} else if (str.equals(CommonMessages.LibrarySearch_Diagnostic_coverage)) {
				// Only true is passed by this class, so the first coverage key containing the
				// text, in the map's iteration order, supplies the value; if no key contains it,
				// the method falls through to return the raw text.
				if(isLowerCase){
    				// Search in Hash map
    				for (String name : (Set<String>) LibrarySearchHashMapProvider.getSingleton()
    						.getDiagnosticCoverageHashMap().keySet()) {
    					if (name.toLowerCase().contains(searchText.toLowerCase())) {
    						value = LibrarySearchHashMapProvider.getSingleton().getDiagnosticCoverageHashMap()
    								.get(name);
    						return value;
    					}

    				}
				}
				else{
					value = LibrarySearchHashMapProvider.getSingleton().getDiagnosticCoverageHashMap()
							.get(searchText.toLowerCase());
					return value;
				}
			} else if (str.equals(CommonMessages.LibrarySearch_SILCL)
					|| str.equals(CommonMessages.LibrarySearch_PL)) {
				
				// For PL and SILCL only the exact no-correspondence text is mapped; any other text
				// falls through to the raw text.
				if(searchText.toLowerCase().equals(
						CommonMessages.LibrarySearch_No_Correspondence.toLowerCase())) {
					value = LibrarySearchHashMapProvider.getSingleton()
							.getNoCorrespondenceHashMap().get(searchText.toLowerCase());
					
					return value;
				}
			}
		} catch (NumberFormatException nfe) {
			// We have no number format. Return without any match.
			return null;
		}
		// Keys without a special mapping, and coverage text that matched no key, use the search
		// text itself.
		return searchText;
	}

	private Object parseNumberOrKeep(Object value){
		try {
			// Integer parsing is tried first so that whole numbers stay Integers and can equal
			// Integer attributes.
			Integer i = Integer.valueOf(value.toString());
			return i;
		} catch (NumberFormatException nfe) {
			// No Integer value found. Try double.
			try {
				Double d = Double.valueOf(value.toString());
				return d;
			} catch (NumberFormatException nfex) {
				// Not a number, keep the value as it is.
				
			}
			// Non-numeric values, including Booleans and int arrays, are returned unchanged.
			return value;
		}
	}
		
}
