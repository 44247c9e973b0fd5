/*
 * Holds one attribute row with a fixed label and sort position; only the value changes, growing as
 * repeated entries are appended.
 */
package com.dravera.ie.datasheet.sap;

public class AttributeValue {
    private final String _name;
    private final int _order;
    private String _value;

    public AttributeValue(String name, String value, int order) {
        this._name = name;
        this._value = value;
        _order = order;
    }

    public String getName() {
        return _name;
    }

    public String getValue() {
        return _value;
    }

    public int getOrder() {
        return _order;
    }

    /**
     * Trims the argument, then concatenates it to the current value; a null current value or
     * argument throws.
     */
    public void appendValue(String value) {
        _value = _value.concat(value.trim());
    }

}
