/*
 * Keeps one attribute value in two forms: a double `value` and a typed `roundedValue`. Until
 * setDefinedUnit runs, only roundedValue is used. After that, setValue fills value through the
 * conversion's parseValue and roundedValue through the unit's parseValue, and getValue reads value
 * back through the unit's valueOf. The rounding checks compare that round trip with roundedValue.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.value;

import com.dravera.ie.mpnoz.model.units.GenericUnitValue;
import com.dravera.ie.mpnoz.model.units.UnitConversion;
import com.dravera.ie.mpnoz.model.units.UnitValue;

public class ObservableAttributeValue<T> {

    double value;
    T roundedValue;
    UnitValue<T> definedUnit;

    public ObservableAttributeValue(){

    }

    public ObservableAttributeValue(T roundedValue){
        this.roundedValue = roundedValue;
    }

    public void setDefinedUnit(Class<T> valueClass, UnitConversion unitConversion){
        // Only the first call builds the unit and seeds value from roundedValue without
        // conversion, so 5 becomes 5.0. Later calls keep value and only swap the conversion.
        if(definedUnit == null) {
            definedUnit = (GenericUnitValue.of(valueClass, unitConversion));
            this.value = roundedValue == null ? 0 : ((Number) roundedValue).doubleValue();
        } else {
            definedUnit.setUnitConversion(unitConversion);
        }
    }

    public boolean hasRoundingProblem(){
        // Short-circuits, so the unit methods are reached only when a unit is enabled and a value
        // is set.
        return (isEnabled()
                && !isEmpty()
                //a rounding problem is present if there's a further rounding needed
                && (hasInvalidConversion() ||
                //or the converted value is no longer in bounds
                !definedUnit.isValid(definedUnit.valueOf(value))));
    }

    public boolean hasInvalidConversion(){
        if (isEnabled() && !isEmpty()){
            // value is turned back into T, reparsed by the unit, and must equal the stored
            // roundedValue.
            return !definedUnit.parseValue(definedUnit.valueOf(value)).equals(roundedValue);
        }
        return false;
    }

    public void setValue(T newValue) {
        if(definedUnit == null) {
            roundedValue = newValue;
        } else {
            // Null clears both forms, so isEmpty becomes true and getValue returns null.
            if (newValue == null) {
                value = 0;
                roundedValue = null;
            } else {
                value = convertToGenericValue(newValue);
                roundedValue = definedUnit.parseValue(newValue);
            }
        }
    }

    private double convertToGenericValue(T newValue) {
        Number number =(Number) newValue;
        return definedUnit.getUnitConversion().parseValue(number.doubleValue());
    }

    public T getValue(){
        if(isEmpty()){
            return null;
        }
        if(hasDefinedUnit()) {
            return definedUnit.valueOf(value);
        } else {
            return roundedValue;
        }
    }

    public boolean isEmpty(){
        return roundedValue == null;
    }

    private boolean isEnabled(){
        // instanceof is false for null, so this also covers the case where no unit has been set.
        return (definedUnit instanceof UnitValue && definedUnit.isEnabled());
    }

    public boolean hasValue(T valueToCheck){
        if(valueToCheck == null){
            return false;
        }
        if(hasDefinedUnit()) {
            // Compares the double forms with Double.compare, so NaN matches NaN but 0.0 and -0.0
            // differ.
            return Double.compare(value, convertToGenericValue(valueToCheck)) == 0;
        }
        return valueToCheck.equals(roundedValue);
    }

    public T getPlainValue(){
        return roundedValue;
    }

    public void setPlainValue(T plainValue){
        roundedValue = plainValue;
        // Non-numeric input leaves value unchanged, and no conversion is applied here.
        if(plainValue instanceof Number) {
            value = ((Number) plainValue).doubleValue();
        }
    }

    public void dispose(){
        // value is kept, but hasDefinedUnit becomes false and isEmpty becomes true.
        this.roundedValue = null;
        this.definedUnit = null;
    }

    public UnitValue<T> getDefinedUnit() {
        return definedUnit;
    }

    public boolean hasDefinedUnit(){
        return definedUnit != null;
    }

    public T[] getRoundedValues(){
        // Needs a unit and a non-empty numeric value. If the converted double equals getValue's
        // result, rounding uses the typed value; otherwise it uses the double.
        double genericValue = definedUnit.getUnitConversion().valueOf(this.value);
        T t = getValue();
        if(Double.compare(genericValue, ((Number)t).doubleValue()) == 0) {
            return definedUnit.getRoundedValues(t);
        }

        return definedUnit.getRoundedValues(genericValue);
    }

    public boolean canBeAutomaticallySet(){
        if (!hasDefinedUnit()){
            return false;
        }
        return definedUnit.getUnitConversion().canBeAutomaticallySet(value);
    }
}
