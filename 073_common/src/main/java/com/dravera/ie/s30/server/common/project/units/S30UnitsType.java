/*
 * Holds a numeric value with its unit string as a mutable pair, shared by the distance and speed
 * subtypes.
 */
package com.dravera.ie.s30.server.common.project.units;

public class S30UnitsType {
     
     double _value;
     String _unit;
     
    public S30UnitsType(double value, String unit) {
        _value = value;
        _unit = unit;
    }
    
    public String getUnit() {
        return _unit;
    }

    public void setUnit(String unit) {
        _unit = unit;
    }

    public double getValue() {
        return _value;
    }

    /**
     * Takes a boxed Double and unboxes it, so passing null throws NullPointerException.
     */
    public void setValue(Double value) {
        _value = value;
    }
    
    @Override
    public String toString() {
        return "S30UnitsType{" + "_value=" + _value + ", _unit='" + _unit + '\'' + '}';
    }
}
