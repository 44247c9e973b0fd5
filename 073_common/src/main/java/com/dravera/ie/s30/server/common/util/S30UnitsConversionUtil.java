/*
 * Converts motion values between the units a user enters and the internal units of an encoder
 * axis: speeds to and from milli hertz, and distances to and from edge counts. The convertEdge
 * string picks the unit family, one of "Hz - Imp", "Hz - Edg", "rps - rot", "rpm - rot", "m/s -
 * m", "m/min - m" or "m/h - m". The forward methods scale by a conversion factor and round to a
 * fixed number of significant digits. The reverse methods pick the display unit from the size of
 * the result, and the lowest-resolution methods rescale a value to the smallest unit of its
 * family. The methods need no call order and keep no instance fields, sharing only the static
 * MathContext constants.
 */
package com.dravera.ie.s30.server.common.util;

import com.dravera.ie.s30.server.common.project.units.S30DistanceType;
import com.dravera.ie.s30.server.common.project.units.S30SpeedType;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;

import org.springframework.stereotype.Component;

/**
 * Utility class to convert units
 */
@Component
public class S30UnitsConversionUtil {

    // Specific Math Context for Speed and Distance conversion
    // Precision is number of significant digits
    public static final MathContext MATH_CONTEXT_PREC_5 = new MathContext(5);
    /**
     * Each context rounds HALF_UP to its count of significant digits: 3 for speeds in milli Hz,
     * pulses and edges per revolution, 4 for speeds shown to the user, 5 for edges from
     * revolutions, 7 for revolutions, and 9 for meter-based edges and distances.
     */
    public static final MathContext MATH_CONTEXT_PREC_9 = new MathContext(9);
    public static final MathContext MATH_CONTEXT_PREC_3 = new MathContext(3);
    public static final MathContext MATH_CONTEXT_PREC_4 = new MathContext(4);
    public static final MathContext MATH_CONTEXT_PREC_7 = new MathContext(7);
    /**
     * The "#" pattern formats a number with no fraction digits, using DecimalFormat's default
     * HALF_EVEN rounding; the field is public, static and not final, so any caller can reassign
     * it.
     */
    public static DecimalFormat WHOLE_NUMBER_DECIMAL_FORMAT = new DecimalFormat("#");

    /**
     * Gets speed in milli Hz given a speed in user defined units and the conversion factor for those units
     *
     * @param speedValue     speed in user defined unit
     * @param speedUnit      user defined unit
     * @param conversionFact conversion factor for user defined unit
     * @param convertEdge    conversion unit
     * @return speed in milli Hz
     */
    public int getSpeedInMilliHz(final double speedValue, final String speedUnit, final double conversionFact, final String convertEdge) {

        // Scales speedValue to milli Hz for the family named by convertEdge and rounds the result
        // to 3 significant digits. The local holds milli Hz despite its name: "mHz" is taken as is
        // and "Hz" is multiplied by 1000.
        double speedNanoHz = 0;

        // Only speedUnit is checked; convertEdge must also be non-null, because equals is called
        // on it next and a null would raise NullPointerException.
        if (speedUnit == null)
            throw new IllegalArgumentException("getSpeedInMilliHz: Units can't be null");

        // The pulse and edge families ignore conversionFact, so a frequency maps straight to milli
        // Hz, for example 2.5 kHz becomes 2500000.
        if (convertEdge.equals("Hz - Imp") ||
                convertEdge.equals("Hz - Edg")) {
            switch (speedUnit) {
                case "mHz":
                    speedNanoHz = speedValue;
                    break;
                case "Hz":
                    speedNanoHz = speedValue * 1000;
                    break;
                case "kHz":
                    speedNanoHz = speedValue * 1e6;
                    break;
                case "MHz":
                    speedNanoHz = speedValue * 1e9;
                    break;

                default:
                    // With assertions enabled (-ea) this assert throws AssertionError before the
                    // IllegalArgumentException is reached; the same holds for every default branch
                    // and the final else below.
                    assert (false);
                    throw new IllegalArgumentException("Undefined Unit");
            }
        }

        else if (convertEdge.equals("rps - rot"))
        {
            // conversionFact is multiplied in first, then the unit prefix sets the power of ten,
            // with "mrps" as the factor-1 case. Example: 2 rps with factor 1000 gives 2 * 1000 *
            // 1000 = 2000000 milli Hz.
            switch (speedUnit) {
                case "nrps":
                    speedNanoHz = (speedValue * conversionFact) / 1e6;
                    break;
                case "\u00b5rps":
                    speedNanoHz = (speedValue * conversionFact) / 1000;
                    break;
                case "mrps":
                    speedNanoHz = (speedValue * conversionFact) * 1;
                    break;
                case "rps":
                    speedNanoHz = (speedValue * conversionFact) * 1000;
                    break;
                case "krps":
                    speedNanoHz = (speedValue * conversionFact) * 1e6;
                    break;
                case "Mrps":
                    speedNanoHz = (speedValue * conversionFact) * 1e9;
                    break;

                default:
                    assert (false);
                    throw new IllegalArgumentException("Undefined Unit");

            }

        }

        else if (convertEdge.equals("rpm - rot"))
        {
            // Like rps but divided by 60 to turn minutes into seconds. Example: 60 rpm with factor
            // 1 gives 60 * 1000 / 60 = 1000 milli Hz.
            switch (speedUnit) {
                case "nrpm":
                    speedNanoHz = (speedValue * conversionFact) / (60 * 1e6);
                    break;
                case "\u00b5rpm":
                    speedNanoHz = (speedValue * conversionFact) / (60 * 1000);
                    break;
                case "mrpm":
                    speedNanoHz = (speedValue * conversionFact) / 60;
                    break;
                case "rpm":
                    speedNanoHz = (speedValue * conversionFact) * 1000 / 60;
                    break;
                case "krpm":
                    speedNanoHz = (speedValue * conversionFact) * 1e6 / 60;
                    break;
                case "Mrpm":
                    speedNanoHz = (speedValue * conversionFact) * 1e9 / 60;
                    break;

                default:
                    assert (false);
                    throw new IllegalArgumentException("Undefined Unit for rpm - rot");
            }

        }

        else if (convertEdge.equals("m/s - m"))
        {
            // Uses the same powers of ten as the rps branch, with conversionFact as the per-meter
            // factor, so 3 mm/s with factor 5 gives 15 milli Hz.
            switch (speedUnit) {
                case "nm/s":
                    speedNanoHz = (speedValue * conversionFact) / 1e6;
                    break;
                case "\u00b5m/s":
                    speedNanoHz = (speedValue * conversionFact) / 1000;
                    break;
                case "mm/s":
                    speedNanoHz = (speedValue * conversionFact) * 1;
                    break;
                case "m/s":
                    speedNanoHz = (speedValue * conversionFact) * 1000;
                    break;
                case "km/s":
                    speedNanoHz = (speedValue * conversionFact) * 1e6;
                    break;
                case "Mm/s":
                    speedNanoHz = (speedValue * conversionFact) * 1e9;
                    break;

                default:
                    assert (false);
                    throw new IllegalArgumentException("Undefined Unit");

            }

        }


        else if (convertEdge.equals("m/min - m"))
        {
            // Same scaling as m/s, divided by 60; 120 m/min with factor 1 gives 120 * 1000 / 60 =
            // 2000 milli Hz.
            switch (speedUnit) {
                case "nm/min":
                    speedNanoHz = (speedValue * conversionFact) / (60 * 1e6);
                    break;
                case "\u00b5m/min":
                    speedNanoHz = (speedValue * conversionFact) / (60 * 1000);
                    break;
                case "mm/min":
                    speedNanoHz = (speedValue * conversionFact) / 60;
                    break;
                case "m/min":
                    speedNanoHz = (speedValue * conversionFact) * 1000 / 60;
                    break;
                case "km/min":
                    speedNanoHz = (speedValue * conversionFact) * 1e6 / 60;
                    break;
                case "Mm/min":
                    speedNanoHz = (speedValue * conversionFact) * 1e9 / 60;
                    break;

                default:
                    assert (false);
                    throw new IllegalArgumentException("Undefined Unit");

            }
        }

        else if (convertEdge.equals("m/h - m"))
        {
            // This family starts at micro meters and reaches Gm/h instead of having a nano-meter
            // case, matching the units produced by getSpeedAtLowestResolution. Example: 1 km/h
            // with factor 1000 gives 1000 * 1e6 / 3600, about 277777.8.
            switch (speedUnit) {
                case "\u00b5m/h":
                    speedNanoHz = (speedValue * conversionFact) / (60 * 60 * 1000);
                    break;
                case "mm/h":
                    speedNanoHz = (speedValue * conversionFact) / (60 * 60);
                    break;
                case "m/h":
                    speedNanoHz = (speedValue * conversionFact) * 1000 / (60 * 60);
                    break;
                case "km/h":
                    speedNanoHz = (speedValue * conversionFact) * 1e6 / (60 * 60);
                    break;
                case "Mm/h":
                    speedNanoHz = (speedValue * conversionFact) * 1e9 / (60 * 60);
                    break;
                case "Gm/h":
                    speedNanoHz = (speedValue * conversionFact) * 1e12 / (60 * 60);
                    break;

                default:
                    assert (false);
                    throw new IllegalArgumentException("Undefined Unit in m/h conversion");
            }

        }

        else
        {
            // Any convertEdge outside the six accepted strings is rejected here, even when
            // speedUnit is valid.
            assert (false);
            throw new IllegalArgumentException("Undefined Unit");
        }

        // BigDecimal.valueOf uses the double's shortest decimal string, so the rounding acts on
        // the printed digits rather than the binary value.
        BigDecimal speedInNanoHzNoDigitsAfterDecimal = BigDecimal.valueOf(speedNanoHz);
        // Keeps 3 significant digits, HALF_UP: 277777.8 becomes 2.78E+5, and 1234.5 becomes
        // 1.23E+3. Despite the variable's name, digits left of the point are dropped too.
        speedInNanoHzNoDigitsAfterDecimal = speedInNanoHzNoDigitsAfterDecimal.round(MATH_CONTEXT_PREC_3);

        // intValue drops any fraction, and for values beyond the int range BigDecimal keeps only
        // the low-order 32 bits.
        return speedInNanoHzNoDigitsAfterDecimal.intValue();
    }

    /**
     * @param distanceValue  distance in user defined unit
     * @param distanceUnit   user defined unit
     * @param conversionFact conversion factor for user defined unit
     * @param convertEdge    conversion unit
     * @return distance in edges
     */
    public long getDistanceInEdges(final double distanceValue, final String distanceUnit, final int conversionFact, final String convertEdge) {

        // Converts a user distance to a count of encoder edges, taking each rotary or linear unit
        // through an edges-per-unit factor of conversionFact * 4, and rounds the count to a
        // precision that depends on the family.
        long distanceInEdgesround;

        // In edge mode the value is already in edges, so distanceUnit and conversionFact are
        // ignored: 12345.6 rounds to 12346 and then to 3 significant digits, giving 12300.
        if (convertEdge.equals("Hz - Edg")) {
            distanceInEdgesround = Math.round(distanceValue);
            BigDecimal distanceInEdgesNoDigitsAfterDecimal = BigDecimal.valueOf(distanceInEdgesround);
            distanceInEdgesNoDigitsAfterDecimal = distanceInEdgesNoDigitsAfterDecimal.round(MATH_CONTEXT_PREC_3);
            distanceInEdgesround = distanceInEdgesNoDigitsAfterDecimal.longValue();

        }
        else if (convertEdge.equals("rps - rot") || convertEdge.equals("rpm - rot")) {

            /**
             * Incremental Encoder Revolution scenario
             */
            BigDecimal resAfter1IncEncRevNoDigitsAfterDecimal = BigDecimal.valueOf((conversionFact * 4));
            // conversionFact * 4 is an int product rounded to 3 significant digits, so a factor of
            // 1024 gives 4096 and then 4100 edges per revolution.
            double resAfter1IncEncRev = resAfter1IncEncRevNoDigitsAfterDecimal.round(MATH_CONTEXT_PREC_3).doubleValue();

            // Only "rot" is accepted for rotary axes; a null distanceUnit makes the string switch
            // throw NullPointerException.
            switch (distanceUnit) {

                case "rot":
                    // Example with 4100 edges per revolution: 2.5 rot gives 10250 edges, which the
                    // 5-digit rounding keeps unchanged.
                    distanceInEdgesround = Math.round(distanceValue * resAfter1IncEncRev);
                    BigDecimal distanceInEdgesNoDigitsAfterDecimal = BigDecimal.valueOf(distanceInEdgesround);
                    distanceInEdgesNoDigitsAfterDecimal = distanceInEdgesNoDigitsAfterDecimal.round(MATH_CONTEXT_PREC_5);
                    distanceInEdgesround = distanceInEdgesNoDigitsAfterDecimal.longValue();
                    break;
                default:
                    throw new IllegalArgumentException("Undefined Unit");
            }

        }
        else if (convertEdge.equals("m/s - m") ||
                convertEdge.equals("m/min - m") ||
                convertEdge.equals("m/h - m")) {

            // The same int product of conversionFact * 4, here used as edges per meter and rounded
            // to 3 significant digits.
            BigDecimal resAfter1IncEncRevNoDigitsAfterDecimal = BigDecimal.valueOf((conversionFact * 4));
            Double resAfter1IncEncRev = resAfter1IncEncRevNoDigitsAfterDecimal.round(MATH_CONTEXT_PREC_3).doubleValue();

            double distanceValueInEdges;
            // The prefix divides the product down to the entered unit; with a factor of 1000 there
            // are 4000 edges per meter, so 2.5 mm gives 2.5 * 4000 / 1000 = 10 edges.
            switch (distanceUnit) {
                case "nm":

                    distanceValueInEdges =
                            (distanceValue * resAfter1IncEncRev) / 1e9;
                    break;
                case "\u00b5m":

                    distanceValueInEdges =
                            (distanceValue * resAfter1IncEncRev) / 1e6;
                    break;
                case "mm":
                    distanceValueInEdges =
                            (distanceValue * resAfter1IncEncRev) / 1000;
                    break;
                case "m":
                    distanceValueInEdges =
                            (distanceValue * resAfter1IncEncRev);
                    break;
                default:
                    throw new IllegalArgumentException("Undefined Unit for Distance: Meter conversion");
            }

            // Math.round rounds half up to a long first; the 9-digit rounding then leaves any
            // count below one billion unchanged.
            distanceInEdgesround = Math.round(distanceValueInEdges);
            BigDecimal distanceInEdgesNoDigitsAfterDecimal = BigDecimal.valueOf(distanceInEdgesround);
            distanceInEdgesNoDigitsAfterDecimal = distanceInEdgesNoDigitsAfterDecimal.round(MATH_CONTEXT_PREC_9);
            distanceInEdgesround = distanceInEdgesNoDigitsAfterDecimal.longValue();

        }
        else if (convertEdge.equals("Hz - Imp")) {

            /**
             * 1000 Pulse encoder = 4000 Edges
             */
            BigDecimal distanceNoDigitsAfterDecimal = BigDecimal.valueOf(distanceValue);
            // The pulse count is rounded to 3 significant digits and longValue then drops any
            // fraction: 1234 becomes 1230, and 1.5 becomes 1.50 and then 1.
            long distanceImp = distanceNoDigitsAfterDecimal.round(MATH_CONTEXT_PREC_3).longValue();

            // Each pulse counts as four edges, so 1230 pulses become 4920 edges; distanceUnit and
            // conversionFact are not read in this branch.
            long distanceImpToEdge = distanceImp * 4L;
            distanceInEdgesround = distanceImpToEdge;
        }
        else {
            // This throw has no assert in front of it, so an unknown convertEdge always surfaces
            // as IllegalArgumentException here.
            throw new IllegalArgumentException("Undefined Unit");
        }

        return distanceInEdgesround;
    }

    /**
     * @param valueEnteredByUser: Distance entered by user.
     * @param unitEnteredByUser:  Distance unit entered by user
     * @return: Distance at the lowest resolution among the available display tags
     */
    public S30DistanceType getDistanceAtLowestResolution(final double valueEnteredByUser, final String unitEnteredByUser) {
        // The result is built from the inputs up front, so units already at the smallest size, and
        // any unit not listed, come back unchanged and unrounded.
        S30DistanceType distanceDisplayType = new S30DistanceType(valueEnteredByUser, unitEnteredByUser);

        if (unitEnteredByUser.equals("nm") ||
                unitEnteredByUser.equals("rot") ||
                unitEnteredByUser.equals("Imp") ||
                unitEnteredByUser.equals("Edg")) {
            // Already at the lowest resolution, nothing to convert
        }
        else if (unitEnteredByUser.equals("\u00b5m")) {
            // If micro meter is entered, convert to nano meter for display
            distanceDisplayType.setValue(valueEnteredByUser * 1000);
            distanceDisplayType.setUnit("nm");
        }
        else if (unitEnteredByUser.equals("mm")) {
            // If milli meter is entered, convert to nano meter for display
            distanceDisplayType.setValue(valueEnteredByUser * 1e6);
            distanceDisplayType.setUnit("nm");
        }
        else if (unitEnteredByUser.equals("m")) {
            // If meter is entered, convert to nano meter for display
            distanceDisplayType.setValue(valueEnteredByUser * 1e9);
            distanceDisplayType.setUnit("nm");
        }
        return distanceDisplayType;
    }

    /**
     * @param distanceInEdges distance in edges
     * @param conversionFact  conversion factor for user defined unit
     * @param convertEdge     conversion unit
     * @return distance in user defined units
     */
    public S30DistanceType getDistanceInUserDefinedUnits(final long distanceInEdges, final int conversionFact, final String convertEdge) {
        double distanceValueinNanoMeter = 0;
        // These defaults are returned as they are when convertEdge matches no branch, so callers
        // get 0.0 with an empty unit instead of an exception.
        S30DistanceType distance = new S30DistanceType(0.0, "");

        if (convertEdge.equals("Hz - Imp")) {

            // distanceInEdges / 4L is integer division, which truncates toward zero, so Math.floor
            // changes nothing; the float cast keeps about 7 significant digits. Example: 4923
            // edges give 1230, shown as 1230 Imp after rounding to 3 digits.
            BigDecimal distanceNoDigitsAfterDecimal = BigDecimal.valueOf(
                    (float) Math.floor((distanceInEdges / 4L)));
            distanceNoDigitsAfterDecimal = distanceNoDigitsAfterDecimal.round(MATH_CONTEXT_PREC_3);
            distance = new S30DistanceType(distanceNoDigitsAfterDecimal.doubleValue(), "Imp");
        }
        else if (convertEdge.equals("Hz - Edg"))
        {
            // The float cast and 3-digit rounding mean 12345 edges are shown as 12300 Edg.
            BigDecimal distanceNoDigitsAfterDecimal = BigDecimal.valueOf((float) Math.floor(distanceInEdges));
            distanceNoDigitsAfterDecimal = distanceNoDigitsAfterDecimal.round(MATH_CONTEXT_PREC_3);
            distance = new S30DistanceType(distanceNoDigitsAfterDecimal.doubleValue(), "Edg");
        }
        else if (convertEdge.equals("rps - rot") || convertEdge.equals("rpm - rot")) {

            /**
             * Incremental Encoder Revolution scenario
             */
            BigDecimal resAfter1RevNoDigitsAfterDecimal = BigDecimal.valueOf((conversionFact * 4));
            // Uses the same 3-digit edges-per-revolution factor as getDistanceInEdges, so a round
            // trip uses the same divisor: 1024 gives 4100.
            double resAfter1Revolution = resAfter1RevNoDigitsAfterDecimal.round(MATH_CONTEXT_PREC_3).doubleValue();

            // Example: 10250 edges / 4100 gives 2.5 rot, which the 7-digit rounding keeps.
            double distanceInRevolution = (distanceInEdges / resAfter1Revolution);

            BigDecimal distanceInRevolutionNoDigitsAfterDecimal = BigDecimal.valueOf(distanceInRevolution);
            distanceInRevolutionNoDigitsAfterDecimal = distanceInRevolutionNoDigitsAfterDecimal.round(MATH_CONTEXT_PREC_7);
            distance = new S30DistanceType(distanceInRevolutionNoDigitsAfterDecimal.doubleValue(), "rot");

        }
        else if (convertEdge.equals("m/s - m") ||
                convertEdge.equals("m/min - m") ||
                convertEdge.equals("m/h - m")) {

            BigDecimal resAfter1RevNoDigitsAfterDecimal = BigDecimal.valueOf((conversionFact * 4));
            double resAfter1Revolution = resAfter1RevNoDigitsAfterDecimal.round(MATH_CONTEXT_PREC_3).doubleValue();

            // Edges are first turned into nano meters using the rounded edges-per-meter factor;
            // with a factor of 1000 (4000 edges per meter), 10 edges give 10 * 1e9 / 4000 = 2.5e6
            // nm.
            distanceValueinNanoMeter = (distanceInEdges * 1e9) / resAfter1Revolution;
            // The unit is the largest one whose value is still at least 1, so 2.5e6 nm falls into
            // the mm branch as 2.5 mm. Only upper bounds are tested, so negative distances stay in
            // nm.
            if (distanceValueinNanoMeter < 1000) {
                distance = new S30DistanceType(distanceValueinNanoMeter, "nm");
            } else if (distanceValueinNanoMeter < 1e6) {
                distance = new S30DistanceType(
                        (distanceValueinNanoMeter / (1000)),
                        "\u00b5m");
            } else if (distanceValueinNanoMeter < 1e9) {
                distance = new S30DistanceType(
                        (distanceValueinNanoMeter / (1e6)),
                        "mm");
            } else {
                distance = new S30DistanceType(
                        (distanceValueinNanoMeter / (1e9)),
                        "m");
            }

            //setting precision to 9 for all the four conversions mentioned inside if condition
            BigDecimal distanceInMeterNoDigitsAfterDecimal = BigDecimal.valueOf(distance.getValue());
            // Rounding happens after the unit is picked, so it applies to the displayed value
            // rather than to the nano-meter figure.
            distanceInMeterNoDigitsAfterDecimal = distanceInMeterNoDigitsAfterDecimal.round(MATH_CONTEXT_PREC_9);

            distance.setValue(distanceInMeterNoDigitsAfterDecimal.doubleValue());
        }
        return distance;
    }

    /**
     * Converts speed in milli Hz to another user defined unit
     *
     * @param speedValueinMilliHz speed in milli Hz
     * @param conversionFact      conversion factor for user defined unit
     * @param convertEdge         conversion unit
     * @return speed in user defined unit
     */
    public S30SpeedType getSpeedInUserDefinedUnit(final double speedValueinMilliHz, final double conversionFact, final String convertEdge) {

        // Stays null when convertEdge matches no branch, and the getValue call after the branches
        // then throws NullPointerException.
        S30SpeedType speed = null;
        //edge type conversion

        if (convertEdge.equals("Hz - Imp") ||
                convertEdge.equals("Hz - Edg")) {

            // Each branch divides by the largest power of 1000 that keeps the value at least 1,
            // moving up through six prefixes; the pulse and edge families have four and ignore
            // conversionFact.
            if (speedValueinMilliHz < 1000) {
                speed = new S30SpeedType(speedValueinMilliHz, "mHz");

            }
            else if (speedValueinMilliHz < 1e6) {
                speed = new S30SpeedType((speedValueinMilliHz / 1000), "Hz");
            }
            else if (speedValueinMilliHz < 1e9) {
                speed = new S30SpeedType((speedValueinMilliHz / 1e6), "kHz");
            }
            else {
                speed = new S30SpeedType((speedValueinMilliHz / 1e9), "MHz");
            }

        }
        else if (convertEdge.equals("rps - rot"))
        {
            // Reverses getSpeedInMilliHz by multiplying by 1e6 and dividing by conversionFact,
            // which gives nano rps. Example: 2000000 milli Hz with factor 1000 gives 2e9 nrps,
            // shown as 2 rps.
            double speedValueinNanoRPS = (speedValueinMilliHz * 1e6) / conversionFact;
            if (speedValueinNanoRPS < 1000) {
                speed = new S30SpeedType(speedValueinNanoRPS, "nrps");
            }
            else if (speedValueinNanoRPS < 1e6) {
                speed = new S30SpeedType((speedValueinNanoRPS / 1000), "\u00b5rps");
            }
            else if (speedValueinNanoRPS < 1e9) {
                speed = new S30SpeedType((speedValueinNanoRPS / 1e6), "mrps");
            }
            else if (speedValueinNanoRPS < 1e12) {
                speed = new S30SpeedType((speedValueinNanoRPS / 1e9), "rps");
            }
            else if (speedValueinNanoRPS < 1e15) {
                speed = new S30SpeedType((speedValueinNanoRPS / 1e12), "krps");
            }
            else {
                speed = new S30SpeedType((speedValueinNanoRPS / 1e15), "Mrps");
            }
        }

        else if (convertEdge.equals("rpm - rot"))
        {

            // The extra factor of 60 turns per-second into per-minute: 1000 milli Hz with factor 1
            // gives 6e10 nano rpm, shown as 60 rpm.
            double speedValueinNanoRPM = (speedValueinMilliHz * 1e6 * 60) / conversionFact;
            if (speedValueinNanoRPM < 1000) {
                speed = new S30SpeedType(speedValueinNanoRPM, "nrpm");
            }
            else if (speedValueinNanoRPM < 1e6) {
                speed = new S30SpeedType((speedValueinNanoRPM / 1000), "\u00b5rpm");
            }
            else if (speedValueinNanoRPM < 1e9) {
                speed = new S30SpeedType((speedValueinNanoRPM / 1e6), "mrpm");
            }
            else if (speedValueinNanoRPM < 1e12) {
                speed = new S30SpeedType((speedValueinNanoRPM / 1e9), "rpm");
            }
            else if (speedValueinNanoRPM < 1e15) {
                speed = new S30SpeedType((speedValueinNanoRPM / 1e12), "krpm");
            }
            else {
                speed = new S30SpeedType((speedValueinNanoRPM / 1e15), "Mrpm");
            }
        }
        //conversion of edge is m/s to meter

        else if (convertEdge.equals("m/s - m"))
        {

            // Same formula as rps with conversionFact as the per-meter factor, giving nano meters
            // per second before the unit is picked.
            double speedValueinNanoMPS = (speedValueinMilliHz * 1e6) / conversionFact;
            if (speedValueinNanoMPS < 1000) {
                speed = new S30SpeedType(speedValueinNanoMPS, "nm/s");
            }
            else if (speedValueinNanoMPS < 1e6) {
                speed = new S30SpeedType((speedValueinNanoMPS / 1000), "\u00b5m/s");
            }
            else if (speedValueinNanoMPS < 1e9) {
                speed = new S30SpeedType((speedValueinNanoMPS / 1e6), "mm/s");
            }
            else if (speedValueinNanoMPS < 1e12) {
                speed = new S30SpeedType((speedValueinNanoMPS / 1e9), "m/s");
            }
            else if (speedValueinNanoMPS < 1e15) {
                speed = new S30SpeedType((speedValueinNanoMPS / 1e12), "km/s");
            }
            else {
                speed = new S30SpeedType((speedValueinNanoMPS / 1e15), "Mm/s");
            }
        }
        else if (convertEdge.equals("m/min - m"))
        {

            // Same as m/s times 60, giving nano meters per minute before the unit is picked.
            double speedValueinNanoMPM = (speedValueinMilliHz * 1e6 * 60) / conversionFact;
            if (speedValueinNanoMPM < 1000) {
                speed = new S30SpeedType(speedValueinNanoMPM, "nm/min");
            }
            else if (speedValueinNanoMPM < 1e6) {
                speed = new S30SpeedType((speedValueinNanoMPM / 1000), "\u00b5m/min");
            }
            else if (speedValueinNanoMPM < 1e9) {
                speed = new S30SpeedType((speedValueinNanoMPM / 1e6), "mm/min");
            }
            else if (speedValueinNanoMPM < 1e12) {
                speed = new S30SpeedType((speedValueinNanoMPM / 1e9), "m/min");
            }
            else if (speedValueinNanoMPM < 1e15) {
                speed = new S30SpeedType((speedValueinNanoMPM / 1e12), "km/min");
            }
            else {
                speed = new S30SpeedType((speedValueinNanoMPM / 1e15), "Mm/min");
            }
        }

        else if (convertEdge.equals("m/h - m"))
        {
            // This family is counted in micro meters per hour, so the scale is 3600 * 1000.
            // Example: 278000 milli Hz with factor 1000 gives 1.0008e9, shown as 1.0008 km/h and
            // then rounded to 1.001.
            double speedValueinMicroMPH = (speedValueinMilliHz * 3600 * 1000) / conversionFact;
            if (speedValueinMicroMPH < 1000) {
                speed = new S30SpeedType(speedValueinMicroMPH, "\u00b5m/h");
            }
            else if (speedValueinMicroMPH < 1e6) {
                speed = new S30SpeedType((speedValueinMicroMPH / 1000), "mm/h");
            }
            else if (speedValueinMicroMPH < 1e9) {
                speed = new S30SpeedType((speedValueinMicroMPH / 1e6), "m/h");
            }
            else if (speedValueinMicroMPH < 1e12) {
                speed = new S30SpeedType((speedValueinMicroMPH / 1e9), "km/h");
            }
            else if (speedValueinMicroMPH < 1e15) {
                speed = new S30SpeedType((speedValueinMicroMPH / 1e12), "Mm/h");
            }
            else {
                speed = new S30SpeedType((speedValueinMicroMPH / 1e15), "Gm/h");
            }
        }

        // A conversionFact of 0 makes the division yield Infinity or NaN, and BigDecimal.valueOf
        // then throws NumberFormatException.
        BigDecimal speedValueNoDigitsAfterDecimal = BigDecimal.valueOf(speed.getValue());
        // Keeps 4 significant digits HALF_UP on the display value, so round trips can differ
        // slightly from the input, as with 1.001 km/h for 1 km/h.
        speedValueNoDigitsAfterDecimal = speedValueNoDigitsAfterDecimal.round(MATH_CONTEXT_PREC_4);
        speed.setValue(speedValueNoDigitsAfterDecimal.doubleValue());

        return speed;
    }

    /**
     * @param speedValueToConvert: Speed entered by user.
     * @param speedUnitToConvert:  Speed unit entered by user
     * @return: Speed at the lowest resolution among the available display tags
     */
    public S30SpeedType getSpeedAtLowestResolution(final double speedValueToConvert, final String speedUnitToConvert) {

        // Rescales the value to the smallest unit of its family: mHz, nrps, nrpm, nm/s, nm/min or
        // µm/h. Units already at that size, and any unit not listed, keep their value and unit,
        // though the 4-digit rounding at the end still applies.
        double speedValue = speedValueToConvert;
        String speedUnit = speedUnitToConvert;

        // Example: 1.5 Hz becomes 1500 mHz; each larger prefix multiplies by a further 1000.
        if (speedUnit.equals("Hz")) {
            speedValue = speedValueToConvert * 1000;
            speedUnit = "mHz";
        }
        else if (speedUnit.equals("kHz")) {
            speedValue = speedValueToConvert * 1e6;
            speedUnit = "mHz";
        }
        else if (speedUnit.equals("MHz")) {
            speedValue = speedValueToConvert * 1e9;
            speedUnit = "mHz";
        }
        else if (speedUnit.equals("\u00b5rps")) {
            speedValue = speedValueToConvert * 1000;
            speedUnit = "nrps";
        }
        else if (speedUnit.equals("mrps")) {
            speedValue = speedValueToConvert * 1e6;
            speedUnit = "nrps";
        }
        else if (speedUnit.equals("rps")) {
            speedValue = speedValueToConvert * 1e9;
            speedUnit = "nrps";
        }
        else if (speedUnit.equals("krps")) {
            speedValue = speedValueToConvert * 1e12;
            speedUnit = "nrps";
        }
        else if (speedUnit.equals("Mrps")) {
            speedValue = speedValueToConvert * 1e15;
            speedUnit = "nrps";
        }
        else if (speedUnit.equals("\u00b5rpm")) {
            speedValue = speedValueToConvert * 1000;
            speedUnit = "nrpm";
        }
        else if (speedUnit.equals("mrpm")) {
            speedValue = speedValueToConvert * 1e6;
            speedUnit = "nrpm";
        }
        else if (speedUnit.equals("rpm")) {
            speedValue = speedValueToConvert * 1e9;
            speedUnit = "nrpm";
        }
        else if (speedUnit.equals("krpm")) {
            speedValue = speedValueToConvert * 1e12;
            speedUnit = "nrpm";
        }
        else if (speedUnit.equals("Mrpm")) {
            speedValue = speedValueToConvert * 1e15;
            speedUnit = "nrpm";
        }
        else if (speedUnit.equals("\u00b5m/s")) {
            speedValue = speedValueToConvert * 1000;
            speedUnit = "nm/s";
        }
        else if (speedUnit.equals("mm/s")) {
            speedValue = speedValueToConvert * 1e6;
            speedUnit = "nm/s";
        }
        else if (speedUnit.equals("m/s")) {
            speedValue = speedValueToConvert * 1e9;
            speedUnit = "nm/s";
        }
        else if (speedUnit.equals("km/s")) {
            speedValue = speedValueToConvert * 1e12;
            speedUnit = "nm/s";
        }
        else if (speedUnit.equals("Mm/s")) {
            speedValue = speedValueToConvert * 1e15;
            speedUnit = "nm/s";
        }
        else if (speedUnit.equals("\u00b5m/min")) {
            speedValue = speedValueToConvert * 1000;
            speedUnit = "nm/min";
        }
        else if (speedUnit.equals("mm/min")) {
            speedValue = speedValueToConvert * 1e6;
            speedUnit = "nm/min";
        }
        else if (speedUnit.equals("m/min")) {
            speedValue = speedValueToConvert * 1e9;
            speedUnit = "nm/min";
        }
        else if (speedUnit.equals("km/min")) {
            speedValue = speedValueToConvert * 1e12;
            speedUnit = "nm/min";
        }
        else if (speedUnit.equals("Mm/min")) {
            speedValue = speedValueToConvert * 1e15;
            speedUnit = "nm/min";
        }
        else if (speedUnit.equals("mm/h")) {
            // The hourly family bottoms out at micro meters, so mm/h is multiplied by 1000 rather
            // than 1e6.
            speedValue = speedValueToConvert * 1000;
            speedUnit = "\u00b5m/h";
        }
        else if (speedUnit.equals("m/h")) {
            speedValue = speedValueToConvert * 1e6;
            speedUnit = "\u00b5m/h";
        }
        else if (speedUnit.equals("km/h")) {
            speedValue = speedValueToConvert * 1e9;
            speedUnit = "\u00b5m/h";
        }
        else if (speedUnit.equals("Mm/h")) {
            speedValue = speedValueToConvert * 1e12;
            speedUnit = "\u00b5m/h";
        }
        else if (speedUnit.equals("Gm/h")) {
            speedValue = speedValueToConvert * 1e15;
            speedUnit = "\u00b5m/h";
        }

        // For all the speed unit having scope for conversion set precision to 4 digit
        BigDecimal speedValueNoDigitsAfterDecimal = BigDecimal.valueOf(speedValue);
        // Rounding to 4 significant digits happens after the rescale: 1.23456 kHz gives 1234560
        // mHz, which becomes 1.235E+6, so 1235000 mHz.
        speedValueNoDigitsAfterDecimal = speedValueNoDigitsAfterDecimal.round(MATH_CONTEXT_PREC_4);
        speedValue = speedValueNoDigitsAfterDecimal.doubleValue();

        return new S30SpeedType(speedValue, speedUnit);
    }

    /**
     * Fixes the minimum speed at 10 milli Hz and shows it in the user's units; unitValue serves as
     * the conversion factor and unitType as convertEdge. In "Hz - Imp" mode this gives 10 mHz.
     */
    public final S30SpeedType getMinimumSpeedInUserDefinedUnits(double unitValue, final String unitType) {
        return this.getSpeedInUserDefinedUnit(10.0, unitValue, unitType);
    }


    /**
     * Fixes the maximum speed at 1e9 milli Hz; in the pulse and edge modes this value is not below
     * 1e9, so it is shown as 1 MHz.
     */
    public final S30SpeedType getMaximumSpeedInUserDefinedUnits(double unitValue, final String unitType) {
        return this.getSpeedInUserDefinedUnit(1e9, unitValue, unitType);
    }



}
