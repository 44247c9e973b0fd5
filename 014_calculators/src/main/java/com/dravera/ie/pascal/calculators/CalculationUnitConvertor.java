package com.dravera.ie.pascal.calculators;

/**
 * This virtual class is used to convert all units to hours. </P> All other classes should use this
 * convertor, when a value in hours is required.
 * 
 */
public class CalculationUnitConvertor {

    /**
     * This method calculates the number operations for the given values and units.
     * 
     * @param inputType
     *            <b>0</b> if the input value is a frequency, which is inverted first; otherwise the
     *            input value is a t-cycle
     * @param inputValue
     *            is the value which contains the frequency or the t-cycle value.
     * @param unitOfT1
     *            is the unit of the input value
     * @param demandFrequency
     *            is the demand frequency, which is used in this calculation.
     * @param hoursPerDayEntered
     *            is the hours per day, which is used in this calculation.
     * @return the number of operations for the given parameters.
     */
    public static double calculateNumberOfOperations(int inputType, double inputValue,
            int unitOfT1, double demandFrequency, double hoursPerDayEntered) {
        // The constructor does the whole calculation, including the frequency inversion and the
        // clamping of t_cycle and hours per day, so callers only read the result.
        NumberOfOperationsResult numberOfOperations = new NumberOfOperationsResult(inputType,
                unitOfT1, inputValue, demandFrequency, hoursPerDayEntered);
        return numberOfOperations.getNumberOfOperations();
    }

    /**
     * Returns 0 if 'value' <= 0, otherwise the reverse value (1 / value)
     * 
     * @param value
     *            must be greater 0
     * @return 0 if 'value' <= 0, otherwise the reverse value (1 / value)
     */
    public static double convertInverse(double value) {

        // duration of the hazard event (Hz) - 1 
        value = value <= 0 ? 0 : ((double)1)/value;

        // A value of 0 or below returns 0 rather than dividing, so a later division by this value
        // can still yield infinity or NaN.
        return value;
    }

    /**
     * Returns the time (h) in which a hazard occurs depending of the given parameters
     * <p>
     * Note: a positive number changes nothing, when you change the units between positives.
     * </p>
     * 
     * @param selectedTab
     *            1 if the demand frequency is entered, which is inverted first
     * @param T1Value
     *            must be positive
     * @param unitOfT1
     * @return the time (h) in which a hazard occurs depending of the given parameters
     */
    public static double calculateT2(int selectedTab, double T1Value,
            int unitOfT1) {

        // hazard duration =======================================================================

        // calculates also t_2, if F/Hz is selected as input value

        // 1) when the hazard duration (t_cycle) is input value, we have to take this value,
        // to run then the convert method.
        // 2) when the demand frequency (Hz) is put in, we have to inverse it first

        // first we have to check, whether the hazard duration (t_cycle = t2) is entered directly or
        // the hz-value (demand frequency).
        // in that case we have to reciprocate it
        if (selectedTab == 1) {
            // demand frequency?
            T1Value = convertInverse(T1Value);
        }

        // what t1 is entered, we need it for e.g. when changed to min to h
        double T2Inh = convertUnitsToHours(T1Value, unitOfT1);

        return T2Inh;
    }

    /**
     * Converts the 'value' which is in 'unit' into a double which is in hours.
     * 
     * @param value
     *            must be positive
     * @param unit
     *            must be a correct id (e.g. 0 = s)
     * @return converted 'value'
     */
    public static double convertUnitsToHours(double value, int unit) {
        double result;
        // Unknown unit ids fall through to the default branch and are treated as hours without any
        // conversion.
        switch (unit) {
        case 0:
            // seconds
            result = value / 3600;
            break;
        case 1:
            // minutes
            result = value / 60;
            break;
        case 2:
            // hour
            result = value;
            break;
        case 3:
            // days
            result = value * 24;
            break;
        case 4:
            // weeks
            result = value * 24 * 7;
            break;
        case 5:
            // months
            result = value * 24 * 7 * 4;
            break;
        case 6:
            // years
            result = value * 24 * 365;
            break;
        default:
            result = value;
        }

        return result;
    }

    /**
     * Converts the 'value' which is in hours into a double which is in 'unit'
     * 
     * @param hours
     *            must be positive.
     * @param unit
     *            must be a correct id (e.g. 0 = s)
     * @return converted 'value'
     */
    public static double convertHoursToUnits(double hours, int unit) {
        double result;
        // This must stay the exact inverse of convertUnitsToHours, e.g. 2 days gives 48 h and 48 h
        // gives back 2 days.
        switch (unit) {
        case 0:
            // seconds
            result = hours * 60 * 60;
            break;
        case 1:
            // minutes
            result = hours * 60;
            break;
        case 2:
            // hour
            result = hours;
            break;
        case 3:
            // days
            result = hours / 24;
            break;
        case 4:
            // weeks
            // 24 h * 7 d = 168
            result = hours / 168;
            break;
        case 5:
            // months
            // 24 h * 7 d * 4 w = 672
            result = hours / 672;
            break;
        case 6:
            // years
            result = hours / 8760; // 24 * 365
            break;
        default:
            result = hours;
        }

        return result;
    }
}
