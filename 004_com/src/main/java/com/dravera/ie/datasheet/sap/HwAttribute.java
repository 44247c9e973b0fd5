package com.dravera.ie.datasheet.sap;

/**
 * This class represents one SAP attribute object that describes the HwCategory in more detail. It provides the ID of the parent
 * category as well as the HwAttribute's key, name, display flag and sort value.
 */
public class HwAttribute {
	/**
	 * This holds the ID of the parent category, not an ID of the attribute itself.
	 */
	private final String _id;
	private final String _key;
	private final String _name;
	private final boolean _isDisplayable;
	/**
	 * This field is not final, but nothing in this class changes it after construction.
	 */
	private int _sortValue;

	/**
	 * A constructor of the HwAttribute class.
	 * 
	 * @param attributeParentID This String value is the ID of the category which this HwAttribute belongs to.
	 * @param attributeKey This String value is the key name of this HwAttribute.
	 * @param attributeName This String value is the name of this HwAttribute.
	 * @param isDisplayable This boolean value represents whether the HwAttribute is displayable or not.
	 * @param sortValue This int value is used for displaying the HwAttribute in a specific order.
	 */
	public HwAttribute(final String attributeParentID, final String attributeKey, final String attributeName,
			final boolean isDisplayable, final int sortValue) {
		_id = attributeParentID;
		_key = attributeKey;
		_name = attributeName;
		_isDisplayable = isDisplayable;
		_sortValue = sortValue;
	}

	/**
	 * This method returns the ID of the category to which the HwAttribute belongs to.
	 * 
	 * @return ID of the category to which the HwAttribute object belongs to.
	 */
	public String getParentCatergoryID() {
		return _id;
	}

	/**
	 * This method returns the key of the HwAttribute object.
	 * 
	 * @return key of the HwAttribute object.
	 */
	public String getAttributeKey() {
		return _key;
	}

	/**
	 * This method returns the name of the HwAttribute object.
	 * 
	 * @return name of the HwAttribute object.
	 */
	public String getAttributeName() {
		return _name;
	}

	/**
	 * This method returns whether the HwAttribute is displayble or not.
	 * 
	 * @return boolean value representing whether the HwAttribute is displayble or not.
	 */
	public boolean isDisplayable() {
		return _isDisplayable;
	}

	/**
	 * This method returns the sort value of the HwAttribute object. The sort value is defining the order in which the HwAttribute is
	 * supposed to be displayed.
	 * 
	 * @return sort value of the HwAttribute object.
	 */
	public int getSortValue() {
		return _sortValue;
	}
}
