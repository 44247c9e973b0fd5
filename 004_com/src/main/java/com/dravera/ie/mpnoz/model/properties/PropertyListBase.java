/*
 * Holds an ordered list of PropertyAvailability entries that subclasses fill in createPropertyList
 * through addPropertyAvailability, and finds an entry by its property name.
 */
package com.dravera.ie.mpnoz.model.properties;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for all the lists holding the available properties for each block.
 */
public abstract class PropertyListBase {
    /**
     * Entries stay in insertion order, so lookups see earlier additions first.
     */
    private ArrayList<PropertyAvailability> _propertyList = new ArrayList<PropertyAvailability>();

    public static final String USER_TEXT_DESC = "User Text";
    public static final String MODULE_ID_DESC = "Module ID";
    public static final String LONG_TEXT_DESC = "Long user text";
    public static final String PVIS_ACTIVATE_DESC = "Activate PVIS";
    public static final String PVIS_TABLE_DESC = "PVIS TABLE";
    public static final String PVIS_EDIT_BUTTON = "PVIS EDIT BUTTON";
    public static final String PVIS_COMBO = "PVIS COMBO";

    public abstract void createPropertyList();

    protected void addPropertyAvailability(PropertyAvailability pAvailability) {
        this._propertyList.add(pAvailability);
    }

    public List<PropertyAvailability> getPropertyList() {
        // Returns the live list, not a copy, which is how subclasses clear it before refilling it.
        return this._propertyList;
    }

    public PropertyAvailability getProperty(String propertyName) {
        PropertyAvailability pAvailable = null;
        // Linear scan comparing names with equals; the first matching entry wins, and null is
        // returned when no entry matches.
        for (int i = 0; i < this._propertyList.size(); i++) {
            PropertyAvailability pa = this._propertyList.get(i);
            if (pa.getPropertyName().equals(propertyName)) {
                return pa;
            }
        }
        return pAvailable;
    }
}
