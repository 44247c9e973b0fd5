/*
 * Pairs a property name, fixed at construction, with an availability flag that can still be
 * changed, so a list's defaults can be switched after the list is built.
 */
package com.dravera.ie.mpnoz.model.properties;

/**
 * Class to store available properties.
 */
public class PropertyAvailability {
    private String _propertyName;
    private boolean _available;

    public PropertyAvailability(String propertyName, boolean available) {
        _propertyName = propertyName;
        _available = available;
    }

    public boolean isAvailable() {
        return _available;
    }

    public String getPropertyName() {
        return _propertyName;
    }

    public void setAvailable(boolean available) {
        _available = available;
    }

}
