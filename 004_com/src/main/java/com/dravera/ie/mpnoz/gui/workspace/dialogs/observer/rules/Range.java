package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.Rule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.text.MessageFormat;
import java.text.NumberFormat;

/**
 * This class handles the most usual range validation rule in which a value has to be greater than or equal 
 * to a given minimum and lower than or equal to a given maximum.
 * <br><br>The default value is a String instead of the same type of the parameter.
 * <br><br>This rule works with measuring units definitions.
 */
public class Range<T extends Number> implements Rule <T>{
	/**
	 * This is the message to be used when the error is that the value is out of range of two distinct values.
	 */
	private static final String OUT_OF_RANGE_MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_OUT_OF_RANGE");
	/**
	 * Chosen in getErrorMessage when minimum and maximum are equal, so only one value is valid.
	 */
	private static final String ONLY_ONE_VALUE_MESSAGE = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_ERROR_OUT_OF_RANGE_ONLY_ONE_VALUE");
	
	/**
	 * This is the number of decimal places to be allowed.
	 */
	int numDecimalPlaces;
	
	/**
	 * This is the minimum value of the range.
	 */
	T minValue;
	
	/**
	 * This is the maximum value of the range.
	 */
	T maxValue;
	
	/**
	 * This is the default value in string form.
	 */
	String defaultValue;
	
	/**
	 * This property establishes if negatives are allowed in this rule.
	 */
	boolean allowNegatives;
	
	/**
	 * When not null, this replaces the attribute description in error messages. Every factory
	 * except the one taking a description leaves it null.
	 */
	String description = null;
	
	/**
	 * This method creates a rule of this type.
	 * @param minimum   Minimum value accepted.
	 * @param maximum   Maximum value accepted.
	 * @return   A rule valid for the given range.
	 */	
	public static <T extends Number> Range<T> createRule(T minimum, T maximum) {
		return new Range<T>(minimum, maximum, 0, "", null);
	}
	
	/**
	 * This method creates a rule of this type.
	 * @param minimum   Minimum value accepted.
	 * @param maximum   Maximum value accepted.
	 * @param numDecimalPlaces   Number of decimal places allowed.
	 * @return   A rule valid for the given range and number decimal places.
	 */
	public static <T extends Number> Range<T> createRule(T minimum, T maximum, int numDecimalPlaces) {
		return new Range<T>(minimum, maximum, numDecimalPlaces, "", null);
	}

	/**
	 * This method creates a rule of this type.
	 * @param minimum   Minimum value accepted.
	 * @param maximum   Maximum value accepted.
	 * @param description   The description to be used instead of the attribute description in the error message.
	 * @return   A rule valid for the given range.
	 */	
	public static <T extends Number> Range<T> createRule(T minimum, T maximum, String description) {
		return new Range<T>(minimum, maximum, 0, "", description);
	}

	
	/**
	 * This method creates a rule of this type.
	 * @param minimum   Minimum value accepted.
	 * @param maximum   Maximum value accepted.
	 * @param numDecimalPlaces   Number of decimal places allowed.
	 * @param defaultValue   Default value for this rule in String form.
	 * @return   A rule valid for the given range and number decimal places.
	 */
	public static <T extends Number> Range<T> createRule(T minimum, T maximum, int numDecimalPlaces, String defaultValue) {
		return new Range<T>(minimum, maximum, numDecimalPlaces, defaultValue, null);
	}
	
	/**
	 * This is the constructor of this rule.
	 * @param minValue   Minimum value to be accepted for this range.
	 * @param maxValue   Maximum value to be accepted for this range.
	 * @param numDecimalPlaces   Number of decimal places allowed.
	 * @param defaultValue   Default value for this rule in String form.
	 * @param description   The description to be used instead of the attribute description in the error message.
	 */	
	public Range (T minValue, T maxValue, int numDecimalPlaces, String defaultValue, String description){
		// Both bounds are required because validation and messages read them unconditionally.
		if (minValue == null || maxValue == null){
			throw new IllegalArgumentException("Range boundaries cannot be null.");
		}
		if (numDecimalPlaces < 0){
			numDecimalPlaces = 0;
		}
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.numDecimalPlaces = numDecimalPlaces;
		this.defaultValue = defaultValue;		
		// Uses the full value, so any minimum below zero, such as -0.5 or -1, sets allowNegatives.
		this.allowNegatives = minValue.doubleValue() < 0;
		this.description = description;
	}

	/**
	 * This method is used to obtain the number of decimal places allowed in this rule.
	 * @return   The number of decimal places allowed.
	 */
	public int getNumDecimalPlaces() {
		return numDecimalPlaces;
	}

	/**
	 * This method is used to obtain the default value of this rule.
	 * @return   The default value in String form.
	 */
	public String getDefaultValue() {
		return defaultValue;
	}
	
	/**
	 * This is a method used to obtain the current minimum value for this range.
	 * @return   The current minimum value for this range.
	 */
	public T getMinValue(){
		return minValue;
	}
	
	/**
	 * This method is used to obtain the current value set as maximum for this range.
	 * @return   The current maximum value for this range.
	 */
	public T getMaxValue(){
		return maxValue;
	}
	
	/**
	 * This method is used to obtain if negatives are allowed in this rule.
	 * @return   false if negatives are not allowed in this rule, and true otherwise.
	 */
	public boolean isAllowNegatives(){
		return allowNegatives;
	}

	/**
	 * {@inheritDoc} <br>
	 * Note that if the parameter does not have measuring units, it worths as if they were plain numbers.
	 */
	@Override
	public boolean isValid(ObservableAttribute<T> parameter) {
		// A missing value is never in range.
		if (parameter.getValue() == null) {
			return false;
		}
		// Compared as doubles whatever T is, so Short, Integer and Float bounds share one
		// comparison. Both ends are inclusive.
		double value = parameter.getValue().doubleValue();
		double minimum = minValue.doubleValue();
		double maximum = maxValue.doubleValue();
		// With an enabled unit, the stored bounds are passed through the unit and the value is
		// compared against the returned bounds. A disabled or absent unit keeps the raw bounds.
		if (parameter.hasDefinedUnit() && parameter.getDefinedUnit().isEnabled()) {
			minimum = ((Number) parameter.getDefinedUnit().getMinimumValidValue(minimum)).doubleValue();
			maximum = ((Number) parameter.getDefinedUnit().getMaximumValidValue(maximum)).doubleValue();
		}
		return ((minimum <= value) && (maximum >= value));
	}

	/**
	 * {@inheritDoc} <br>
	 * Note that if the parameter does not have measuring units, it worths as if they were plain numbers.
	 */
	@Override
	public StatusMessage getErrorMessage(ObservableAttribute<T> parameter) {     
        // The branch is picked by the runtime type of both bounds; mixed types fall through to the
        // integer branch.
        if (minValue instanceof Float && maxValue instanceof Float) {
        	String errorMessagePattern = OUT_OF_RANGE_MESSAGE;
        	// Equality is tested on the stored bounds, before any unit conversion.
        	if (minValue.equals (maxValue)) {
        		errorMessagePattern = ONLY_ONE_VALUE_MESSAGE;
        	}
        	float minimum = ((Float)minValue).floatValue();
        	float maximum = ((Float)maxValue).floatValue();
        	// Converted the same way as in isValid so the shown bounds follow the unit, then
        	// narrowed to float.
        	if (parameter.hasDefinedUnit() && parameter.getDefinedUnit().isEnabled()) {
        		minimum = ((Number) parameter.getDefinedUnit().getMinimumValidValue(minimum)).floatValue();
        		maximum = ((Number) parameter.getDefinedUnit().getMaximumValidValue(maximum)).floatValue();
        	}
        	String errorDescription = this.description == null ? parameter.getDescription() : this.description;
        	// Arguments go in the order description, minimum, maximum. Floats are formatted by
        	// ByteStreamUtils.formatNumber rather than the locale NumberFormat used by the other
        	// branches.
        	Object[] argsRange = {errorDescription, ByteStreamUtils.formatNumber(minimum), ByteStreamUtils.formatNumber(maximum)};
            String errorMessage = new MessageFormat(errorMessagePattern).format(argsRange).toString();
	        return new StatusMessage(MessageType.ERROR, errorMessage, parameter.getPriority());	        	
	    }
	    else if (minValue instanceof Double && maxValue instanceof Double) {
	    	String errorMessagePattern = OUT_OF_RANGE_MESSAGE;
        	if (minValue.equals (maxValue)) {
        		errorMessagePattern = ONLY_ONE_VALUE_MESSAGE;
        	}
	        double minimum = ((Double)minValue).doubleValue();
	        double maximum = ((Double)maxValue).doubleValue();
        	if (parameter.hasDefinedUnit() && parameter.getDefinedUnit().isEnabled()) {
        		minimum = ((Number) parameter.getDefinedUnit().getMinimumValidValue(minimum)).doubleValue();
        		maximum = ((Number) parameter.getDefinedUnit().getMaximumValidValue(maximum)).doubleValue();
        	}
        	String errorDescription = this.description == null ? parameter.getDescription() : this.description;
        	// NumberFormat.getInstance() follows the default locale and keeps at most three
        	// fraction digits by default, so 1.5 shows as "1,5" under a German locale and 0.12345
        	// as "0.123".
        	Object[] argsRange ={errorDescription, NumberFormat.getInstance().format(minimum), NumberFormat.getInstance().format(maximum)};
            String errorMessage = new MessageFormat(errorMessagePattern).format(argsRange).toString();
	        return new StatusMessage(MessageType.ERROR, errorMessage, parameter.getPriority());
    	}
        else {
        	String errorMessagePattern = OUT_OF_RANGE_MESSAGE;
        	if (minValue.equals(maxValue)) {
        		errorMessagePattern = ONLY_ONE_VALUE_MESSAGE;
        	}
	        // Other Number types are shown through intValue(), and a unit-converted bound is
	        // truncated again, so a converted 2.7 is shown as 2.
	        double minimum = minValue.intValue();
	        double maximum = maxValue.intValue();
        	if (parameter.hasDefinedUnit() && parameter.getDefinedUnit().isEnabled()) {
        		minimum = ((Number) parameter.getDefinedUnit().getMinimumValidValue(minimum)).intValue();
        		maximum = ((Number) parameter.getDefinedUnit().getMaximumValidValue(maximum)).intValue();
        	}
        	String errorDescription = this.description == null ? parameter.getDescription() : this.description;
	    	Object[] argsRange = {errorDescription, NumberFormat.getInstance().format(minimum), NumberFormat.getInstance().format(maximum)};	    	
	        String errorMessage = new MessageFormat (errorMessagePattern).format(argsRange).toString();
	        return new StatusMessage(MessageType.ERROR, errorMessage, parameter.getPriority());
        }
	}
}
