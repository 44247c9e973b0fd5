package com.dravera.ie.datasheet.sap;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents one SAP category including its multiple SAP attributes that describe the category in more detail.<br>
 * NOTE: This class only contains the SAP attribute's keys and not values.
 */
public class HwCategory {
	/**
	 * Keys are unique regardless of case only through addAttribute; the list keeps insertion
	 * order.
	 */
	private final List<HwAttribute> _attributes;
	private final String _categoryID;

	/**
	 * The constructor of the HwCategory class which takes the category ID as a String value as parameter.
	 * 
	 * @param categoryID This String value is the unique ID of a SAP category.
	 */
	public HwCategory(final String categoryID) {
		_categoryID = categoryID;
		_attributes = new ArrayList<>();
	}

	/**
	 * This method checks if the respective category already contains an HwAttribute object with the given attribute key. The check
	 * is not case-sensitive.
	 * 
	 * @param attributeKey This String value is used to check whether an HwAttribute object already exists in the respective category.
	 * @return This method returns true if an HwAttribute object with this key already exists in the category. The default value is
	 *         false.
	 */
	private boolean containsAttribute(final String attributeKey) {
		for (final HwAttribute a : _attributes) {
			// A key matches regardless of case, so "Key" and "KEY" count as the same. Stored keys
			// must not be null, because each one is the receiver of the comparison.
			if (a.getAttributeKey().equalsIgnoreCase(attributeKey)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This method adds a distinct HwAttribute object (not already present in the category) to this category's Attributes List.
	 *
	 * @param att This HwAttribute object represents the additional attribute which has to be added in the category.
	 * @return This method returns true if the attribute is successfully added in the category. Otherwise, the default value is
	 *         false.
	 */
	public boolean addAttribute(final HwAttribute att) {
		// If the key is a duplicate, the call returns false and the attribute already stored is
		// kept. A null att throws here.
		if (!containsAttribute(att.getAttributeKey())) {
			return _attributes.add(att);
		} else {
			return false;
		}
	}

	/**
	 * This method returns the ID of the category.
	 * 
	 * @return ID of the category.
	 */
	public String getID() {
		return _categoryID;
	}

	/**
	 * This method finds and returns the HwAttribute object by searching for that object whose key matches the key given in the method
	 * parameter.
	 *
	 * @param attributeKey This String value is the key of the HwAttribute object.
	 * 
	 * @return - If an HwAttribute object exists with the given key in the category then this method returns that object. <br>
	 *         - If the HwAttribute object doesn't exist in the category then this method returns null.
	 */
	public HwAttribute getAttribute(final String attributeKey) {
		for (final HwAttribute a : _attributes) {
			// Returns the first match. When all adds went through addAttribute, there is at most
			// one match.
			if (a.getAttributeKey().equalsIgnoreCase(attributeKey)) {
				return a;
			}
		}
		return null;
	}

	/**
	 * This method returns the list of all attributes related to the specific category.
	 * 
	 * @return List of all attributes related to the specific category.
	 */
	public List<HwAttribute> getCategoryAttributes() {
		// This is the live list rather than a copy. Adding to it directly skips the duplicate-key
		// check.
		return _attributes;
	}
}
