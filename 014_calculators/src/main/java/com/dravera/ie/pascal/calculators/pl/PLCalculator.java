package com.dravera.ie.pascal.calculators.pl;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.constants.CalcConstants;

/**
 * The class is used to calculate the values for the PL calculation, that they are easily testable. <br>
 *
 */
public class PLCalculator implements CalcConstants {

    private static PLCalculator singleton;

    //
    // private constructor
    //
    private PLCalculator() {
    }

    /**
     * @return the one-and-only PL calculator
     */
    public static PLCalculator getSingleton() {
        if (singleton == null) {
            singleton = new PLCalculator();
        }
        return singleton;
    }

    /**
     * Calculate the MTTF value for the configured population unit (= component with all registered
     * usages with in a ProductRangeConfiguration).
     * 
     * @param configuredComponent
     *            the population unit for which the mttf is calculated
     * @return the mttf value or <i>0</i> if not possible
     */
	public double calculateMTTF(ConfiguredComponentType configuredComponent) {
		
		double mttf = 0;
		
		// fault exclusion is simulated with an MTTF of 5000
		if (configuredComponent.getDeviceType().isFaultExclusion()) {
			// Fault exclusion returns a fixed MTTF of 5000, whatever the device values are.
			mttf = 5000;
			return mttf;
		}

		// BIC is variable, so we have to calc as booth cases as want
		if (configuredComponent.getDeviceType().isBIC()) {
            // This throws if a BIC component has no NumberOfOperations model.
            double numberOfOperations = configuredComponent.getNumberOfOperations().getNumberOfOperations();

			try {
				// The per-hour rate is turned into a per-year figure and rounded to ten decimal
				// places, so that the result matches the displayed value.
				numberOfOperations = InternationalFormat
						.getDoubleValue(InternationalFormat.formatTenDecimalPlaces(numberOfOperations * 24 * 365));
			} catch (Exception e) {
				numberOfOperations = 0;
				e.printStackTrace();
				PilzCommonPlugin.getDefault().log(e);
			}
			if (numberOfOperations == 0) {
				return mttf;
			}

			// MTTF = 10 * B10d / operations per year; e.g. a B10d of 1,000,000 with 10,000
			// operations gives 1000.
			mttf = (10 * configuredComponent.getDeviceType().calculateB10d()) / numberOfOperations;

		} else {
			mttf = configuredComponent.getDeviceType().calculateMTTFd();

		}
		return mttf;
	}

	/**
	 * Calculate the multi channel MTTF value for the given MTTF. IEC 62061
	 * 
	 * @param mttfdfirstChannel
	 *            the MTTF value for channel one
	 * @param mttfdSecondChannel
	 *            the MTTF value for channel two
	 * @return the multi channel mttf value
	 */
    public double calculateRedundantChannelsMTTF(double mttfdfirstChannel,
            double mttfdSecondChannel) {

        double mttf = 0l;
        double bethaFactor = 2.0 / 3.0;

        try {
            // The factor is rounded to ten decimals the same way, and 0.66 is used if parsing
            // fails.
            bethaFactor = InternationalFormat.getDoubleValue(
                    InternationalFormat.formatTenDecimalPlaces(bethaFactor));
        } catch (Exception e) {
            bethaFactor = 0.66;
            e.printStackTrace();
            PilzCommonPlugin.getDefault().log(e);
        }
        // For equal channels a this gives 2a - a/2 = 1.5a, and the factor 2/3 then brings it back
        // to a. A channel value of 0 yields NaN or infinity.
        mttf = mttfdfirstChannel + mttfdSecondChannel - (1 / ((1 / mttfdfirstChannel)
                + (1 / mttfdSecondChannel)));
        // betha factor
        mttf *= bethaFactor;

        return mttf;
    }

	/**
	 * Calculate the DC for the given values. DIN EN ISO 13849-1, IEC 62061
	 * 
	 * Impact per channel
	 * 
	 * @param ddFailureRate
	 *            the DD failure rate
	 * @param totalFailureRate
	 *            the total failure rate
	 * @return the diagnostic coverage
	 */
    public double calculateDC_PerChannel(double ddFailureRate, double totalFailureRate) {

        double dc_per_channel = 0;

        // A zero rate returns 0 before the division; the ratio is rounded to two decimals, e.g.
        // 0.987 becomes 0.99.
        if (ddFailureRate != 0 && totalFailureRate != 0) {
            try {
                dc_per_channel = InternationalFormat
                        .getDoubleValue(InternationalFormat.formatTwoDecimalPlaces(ddFailureRate / totalFailureRate));
            } catch (Exception e) {
                dc_per_channel = 0;
                e.printStackTrace();
                PilzCommonPlugin.getDefault().log(e);
            }
            return dc_per_channel;
        }

        return dc_per_channel;
    }
}
