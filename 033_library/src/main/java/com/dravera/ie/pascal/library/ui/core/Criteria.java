package com.dravera.ie.pascal.library.ui.core;

import com.dravera.ie.pascal.library.service.ElementType;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds filter values grouped by criteria type; only the element type group is filled by this
 * class.
 */
public class Criteria {

	/**
	 * Returned as is by getCriterias, so callers can change it directly.
	 */
	private final Map<CriteriaType, Map<Enum, Object>> criterias = new HashMap<CriteriaType, Map<Enum, Object>>();

	private Map<Enum, Object> elementTypeCriterias;

	/**
	 * Returns the criteria map
	 * @return the criteria map
	 */
	public Map<CriteriaType, Map<Enum, Object>> getCriterias() {
		return criterias;
	}

	/**
	 * Adds a single element type criteria.
	 * 
	 * @param elementType
	 *            the element type
	 * @param criteriaObject
	 *            the value for the element type
	 */
	public void addElementTypeCriteria(ElementType elementType,
			final Object criteriaObject) {
		if (elementTypeCriterias == null) {
			elementTypeCriterias = new HashMap<Enum, Object>();
			// The inner map is put into criterias once and then changed in place, so later
			// additions show up through getCriterias.
			criterias.put(CriteriaType.ElementType, elementTypeCriterias);
		}
		// Adding the same element type again replaces its earlier value.
		elementTypeCriterias.put(elementType, criteriaObject);
	}
	
	/**
	 * Adds all given element type criterias.
	 * 
	 * @param elementTypeCriteria
	 *            the element types with their values
	 */
	public void addElementTypeCriterias(Map<ElementType, Object> elementTypeCriteria) {
		if (elementTypeCriterias == null) {
			elementTypeCriterias = new HashMap<Enum, Object>();
			criterias.put(CriteriaType.ElementType, elementTypeCriterias);
		}
		// Existing entries for the same element types are overwritten.
		elementTypeCriterias.putAll(elementTypeCriteria);
	}

}
