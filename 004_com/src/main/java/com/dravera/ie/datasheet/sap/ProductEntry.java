/*
 * Stores a product ID and its parent category ID, and starts an empty list for attribute keys.
 */
package com.dravera.ie.datasheet.sap;

import java.util.ArrayList;
import java.util.List;

public class ProductEntry {

    private final String _productID, _parentCategoryID;

    private List<String> _attributeKeys;

    public ProductEntry(final String productID, final String parentCategoryID) {
        _productID = productID;
        _parentCategoryID = parentCategoryID;
        _attributeKeys = new ArrayList<>();
    }

}
