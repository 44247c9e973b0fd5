/*
 * Sorts attribute values ascending by their order number, so lower numbers come first.
 */
package com.dravera.ie.datasheet.sap;

import java.util.Comparator;

public class AttributeOrderComparator implements Comparator<AttributeValue>{

    @Override
    public int compare(AttributeValue o1, AttributeValue o2) {
        return o1.getOrder() - o2.getOrder();
    }
    
}
