package com.dravera.ie.pascal.calculators.pl;

import com.dravera.ie.pascal.library.Category;
import com.dravera.ie.pascal.project.constants.PLCalcConstants;

/**
 * Category and PFHd of a subsystem by the simplified method of ISO 13849-1: the category follows
 * from the architecture, the MTTFd and the DCavg (clause 6 and Figure 5), and the PFHd is read
 * from the numerical table of Figure 5 (Annex K). MTTFd values are in years, DC values are
 * percentages (99 for 99 %), as the DCavg that PLCalculator computes per channel.
 * <p>
 * PL2 projects use the 2006 edition, where the MTTFd of every category ends at 100 years; PL3
 * projects use the 2015 edition, where the MTTFd of category 4 goes up to 2500 years.
 */
public final class PFHProvider implements PLCalcConstants {

	/** DCavg limits of the ranges low, medium and high. */
	private static final double DC_MEDIUM_DECIMAL = 0.9;

	private static final double DC_HIGH_DECIMAL = 0.99;

	/** Largest MTTFd of any category, in years. */
	private static final double MAX_MTTFD = 100.0;

	/** Largest MTTFd of category 4 in PL3 projects, in years. */
	private static final double MAX_MTTFD_CAT4_PL3 = 2500.0;

	/** Hours of a year, for the PFHd of single channels without diagnostics (1 / MTTFd). */
	private static final double HOURS_PER_YEAR = 8760.0;

	/** Rows of the table: MTTFd per channel in years. */
	private static final double[] MTTFD_ROWS = { 3, 3.3, 3.6, 3.9, 4.3, 4.7, 5.1, 5.6, 6.2, 6.8, 7.5, 8.2, 9.1, 10, 11,
			12, 13, 15, 16, 18, 20, 22, 24, 27, 30, 33, 36, 39, 43, 47, 51, 56, 62, 68, 75, 82, 91, 100 };

	/** PFHd of category 2, DCavg low. */
	private static final double[] CAT2_LOW = { 2.58E-05, 2.33E-05, 2.13E-05, 1.95E-05, 1.76E-05, 1.60E-05, 1.47E-05,
			1.33E-05, 1.19E-05, 1.08E-05, 9.75E-06, 8.87E-06, 7.94E-06, 7.18E-06, 6.44E-06, 5.84E-06, 5.33E-06,
			4.53E-06, 4.21E-06, 3.68E-06, 3.26E-06, 2.93E-06, 2.65E-06, 2.32E-06, 2.06E-06, 1.85E-06, 1.67E-06,
			1.53E-06, 1.37E-06, 1.24E-06, 1.13E-06, 1.02E-06, 9.06E-07, 8.17E-07, 7.31E-07, 6.61E-07, 5.88E-07,
			5.28E-07 };

	/** PFHd of category 2, DCavg medium. */
	private static final double[] CAT2_MEDIUM = { 1.99E-05, 1.79E-05, 1.62E-05, 1.48E-05, 1.33E-05, 1.20E-05,
			1.10E-05, 9.87E-06, 8.80E-06, 7.93E-06, 7.10E-06, 6.43E-06, 5.71E-06, 5.14E-06, 4.53E-06, 4.04E-06,
			3.64E-06, 3.01E-06, 2.77E-06, 2.37E-06, 2.06E-06, 1.82E-06, 1.62E-06, 1.39E-06, 1.21E-06, 1.06E-06,
			9.39E-07, 8.40E-07, 7.34E-07, 6.49E-07, 5.80E-07, 5.10E-07, 4.43E-07, 3.90E-07, 3.40E-07, 3.01E-07,
			2.61E-07, 2.29E-07 };

	/** PFHd of category 3, DCavg low. */
	private static final double[] CAT3_LOW = { 1.26E-05, 1.13E-05, 1.03E-05, 9.37E-06, 8.39E-06, 7.58E-06, 6.91E-06,
			6.21E-06, 5.53E-06, 4.98E-06, 4.45E-06, 4.02E-06, 3.57E-06, 3.21E-06, 2.81E-06, 2.49E-06, 2.23E-06,
			1.82E-06, 1.67E-06, 1.41E-06, 1.22E-06, 1.07E-06, 9.47E-07, 8.04E-07, 6.94E-07, 5.94E-07, 5.16E-07,
			4.53E-07, 3.87E-07, 3.35E-07, 2.93E-07, 2.52E-07, 2.13E-07, 1.84E-07, 1.57E-07, 1.35E-07, 1.14E-07,
			1.01E-07 };

	/** PFHd of category 3, DCavg medium. */
	private static final double[] CAT3_MEDIUM = { 6.09E-06, 5.41E-06, 4.86E-06, 4.40E-06, 3.89E-06, 3.48E-06,
			3.15E-06, 2.80E-06, 2.47E-06, 2.20E-06, 1.95E-06, 1.74E-06, 1.53E-06, 1.36E-06, 1.18E-06, 1.04E-06,
			9.21E-07, 7.44E-07, 6.76E-07, 5.67E-07, 4.85E-07, 4.21E-07, 3.70E-07, 3.10E-07, 2.65E-07, 2.30E-07,
			2.01E-07, 1.78E-07, 1.54E-07, 1.34E-07, 1.19E-07, 1.03E-07, 8.84E-08, 7.68E-08, 6.62E-08, 5.79E-08,
			4.94E-08, 4.29E-08 };

	/** Rows of category 4 (DCavg high), from 30 years on. */
	private static final double[] CAT4_MTTFD_ROWS = { 30, 33, 36, 39, 43, 47, 51, 56, 62, 68, 75, 82, 91, 100, 110, 120,
			130, 150, 160, 180, 200, 220, 240, 270, 300, 330, 360, 390, 430, 470, 510, 560, 620, 680, 750, 820, 910,
			1000, 1100, 1200, 1300, 1500, 1600, 1800, 2000, 2200, 2400, 2500 };

	/** PFHd of category 4, DCavg high. */
	private static final double[] CAT4_HIGH = { 9.54E-08, 8.57E-08, 7.77E-08, 7.11E-08, 6.37E-08, 5.76E-08, 5.26E-08,
			4.73E-08, 4.22E-08, 3.80E-08, 3.41E-08, 3.08E-08, 2.74E-08, 2.47E-08, 2.23E-08, 2.03E-08, 1.87E-08,
			1.61E-08, 1.50E-08, 1.33E-08, 1.19E-08, 1.08E-08, 9.81E-09, 8.67E-09, 7.76E-09, 7.04E-09, 6.44E-09,
			5.92E-09, 5.35E-09, 4.88E-09, 4.48E-09, 4.07E-09, 3.67E-09, 3.34E-09, 3.02E-09, 2.76E-09, 2.48E-09,
			2.25E-09, 2.04E-09, 1.87E-09, 1.72E-09, 1.49E-09, 1.39E-09, 1.24E-09, 1.11E-09, 1.01E-09, 9.21E-10,
			8.83E-10 };

	private PFHProvider() {
	}

	/**
	 * Determines the category of a subsystem.
	 *
	 * @param mttfd
	 *            MTTFd of the channel in years
	 * @param dc
	 *            DCavg in percent
	 * @param redundant
	 *            true for two channels
	 * @param singleChannelWithTest
	 *            true for one channel with a test channel (architecture of category 2)
	 * @param category
	 *            the category set on the subsystem, or null
	 * @return the category as "B", "1", "2", "3" or "4"
	 */
	public static String determineCategory(double mttfd, double dc, boolean redundant, boolean singleChannelWithTest,
			Category category) {
		return determine(mttfd, dc, redundant, singleChannelWithTest, category).getStringValue();
	}

	/**
	 * Determines the PFHd of a subsystem from Annex K.
	 *
	 * @param mttfd
	 *            MTTFd of the channel in years
	 * @param dc
	 *            DCavg in percent
	 * @param redundant
	 *            true for two channels
	 * @param singleChannelWithTest
	 *            true for one channel with a test channel
	 * @param limitMTTFd
	 *            true to cut the MTTFd at the largest value of its category
	 * @param category
	 *            the category set on the subsystem, or null
	 * @param pl3Project
	 *            true for a project on the 2015 edition
	 * @return the PFHd per hour
	 */
	public static double determinePFH(double mttfd, double dc, boolean redundant, boolean singleChannelWithTest,
			boolean limitMTTFd, Category category, boolean pl3Project) {
		Category cat = determine(mttfd, dc, redundant, singleChannelWithTest, category);
		double mttfdUsed = limitMTTFd ? Math.min(mttfd, maxMTTFd(cat, pl3Project)) : mttfd;
		if (mttfdUsed < MIN_MTTFD) {
			// Below 3 years the table gives nothing; no diagnostics or redundancy are credited.
			cat = Category.CAT_B;
		}

		switch (cat) {
		case CAT_2:
			return tableValue(MTTFD_ROWS, dc / 100 < DC_MEDIUM_DECIMAL ? CAT2_LOW : CAT2_MEDIUM, mttfdUsed);
		case CAT_3:
			return tableValue(MTTFD_ROWS, dc / 100 < DC_MEDIUM_DECIMAL ? CAT3_LOW : CAT3_MEDIUM, mttfdUsed);
		case CAT_4:
			return tableValue(CAT4_MTTFD_ROWS, CAT4_HIGH, mttfdUsed);
		default:
			// Categories B and 1: one channel without diagnostics fails with the rate 1 / MTTFd.
			return 1.0 / (mttfdUsed * HOURS_PER_YEAR);
		}
	}

	/**
	 * Tells whether a subsystem of a PL3 project reaches category 4: two channels, DCavg high
	 * and an MTTFd of at least 30 years, and no lower category set on the subsystem.
	 */
	public static boolean isCat4PossibleForPL3StandardProject(double mttfd, double dc, boolean redundant,
			boolean singleChannelWithTest, boolean limitMTTFd, Category category) {
		return determine(mttfd, dc, redundant, singleChannelWithTest, category) == Category.CAT_4;
	}

	/**
	 * Returns the MTTFd that the calculation uses: the MTTFd cut at 2500 years for category 4 in
	 * PL3 projects and at 100 years otherwise.
	 *
	 * @param mttfd
	 *            MTTFd in years
	 * @param category
	 *            category of the channel, e.g. "4"
	 * @param subsystemCategory
	 *            category set on the subsystem, used when the channel has none
	 * @param pl3Project
	 *            true for a project on the 2015 edition
	 * @return the limited MTTFd in years
	 */
	public static double determineMTTFdLimited(double mttfd, String category, String subsystemCategory,
			boolean pl3Project) {
		String cat = category == null || category.isEmpty() ? subsystemCategory : category;
		double max = pl3Project && CAT_4.equals(cat) ? MAX_MTTFD_CAT4_PL3 : MAX_MTTFD;
		return Math.min(mttfd, max);
	}

	/**
	 * The category that the architecture, MTTFd and DCavg allow (ISO 13849-1, Figure 5): two
	 * channels give category 4 with DCavg high and MTTFd high, else category 3 with DCavg at
	 * least low; one channel with a test gives category 2 with DCavg at least low; otherwise
	 * category 1 with MTTFd high, else B. A category set on the subsystem is taken when the
	 * subsystem reaches it.
	 */
	private static Category determine(double mttfd, double dc, boolean redundant, boolean singleChannelWithTest,
			Category category) {
		Category reached;
		double dcDecimal = dc / 100;
		if (redundant && dcDecimal >= DC_HIGH_DECIMAL && mttfd >= MIN_MTTFD_CAT4_PL3) {
			reached = Category.CAT_4;
		} else if (redundant && dcDecimal >= DC_LOW_DECIMAL) {
			reached = Category.CAT_3;
		} else if (singleChannelWithTest && dcDecimal >= DC_LOW_DECIMAL) {
			reached = Category.CAT_2;
		} else if (mttfd >= MTTFD_30) {
			reached = Category.CAT_1;
		} else {
			reached = Category.CAT_B;
		}
		if (category != null && category != Category.CAT_NA && category.getValue() <= reached.getValue()
				&& (category != Category.CAT_1 || mttfd >= MTTFD_30)) {
			return category;
		}
		return reached;
	}

	/** Largest MTTFd of the table of a category. */
	private static double maxMTTFd(Category category, boolean pl3Project) {
		return category == Category.CAT_4 && pl3Project ? MAX_MTTFD_CAT4_PL3 : MAX_MTTFD;
	}

	/**
	 * Value of the row with the largest MTTFd not above the given one; the standard allows this
	 * conservative reading for values between rows.
	 */
	private static double tableValue(double[] rows, double[] values, double mttfd) {
		int row = 0;
		while (row + 1 < rows.length && rows[row + 1] <= mttfd) {
			row++;
		}
		return values[row];
	}
}
