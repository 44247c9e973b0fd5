package com.dravera.ie.pascal.calculators.pl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.pascal.library.Category;

import org.junit.Test;

/**
 * Hand-worked examples of ISO 13849-1, Figure 5 and Annex K.
 */
public class PFHProviderTest {

	/** Two channels, MTTFd 40 years (row 39), DCavg 95 % (medium): category 3, PFHd 1.78E-07 (PL d). */
	@Test
	public void redundantChannelsWithMediumDcGiveCategory3() {
		assertEquals("3", PFHProvider.determineCategory(40, 95, true, false, null));
		assertEquals(1.78E-07, PFHProvider.determinePFH(40, 95, true, false, true, null, false), 1E-12);
	}

	/** Category 4 with MTTFd 150 years: 1.61E-08 on the 2015 edition, cut at 100 years (2.47E-08) on 2006. */
	@Test
	public void category4MttfdLimitDependsOnTheStandard() {
		assertEquals(1.61E-08, PFHProvider.determinePFH(150, 99, true, false, true, null, true), 1E-13);
		assertEquals(2.47E-08, PFHProvider.determinePFH(150, 99, true, false, true, null, false), 1E-13);
		assertTrue(PFHProvider.isCat4PossibleForPL3StandardProject(150, 99, true, false, true, null));
		assertFalse(PFHProvider.isCat4PossibleForPL3StandardProject(150, 98, true, false, true, null));
		assertFalse(PFHProvider.isCat4PossibleForPL3StandardProject(20, 99, true, false, true, null));
	}

	/** One channel without diagnostics: category B below 30 years, 1 below; PFHd = 1 / MTTFd. */
	@Test
	public void singleChannelFailsWithItsRate() {
		assertEquals("B", PFHProvider.determineCategory(20, 0, false, false, null));
		assertEquals(1 / (20 * 8760.0), PFHProvider.determinePFH(20, 0, false, false, true, null, false), 1E-15);
		assertEquals("1", PFHProvider.determineCategory(50, 0, false, false, null));
	}

	/** A category the subsystem cannot reach is not taken: category 2 with DCavg 50 % gives 1. */
	@Test
	public void unreachableCategoryFallsBack() {
		assertEquals("1", PFHProvider.determineCategory(50, 50, false, true, Category.CAT_2));
		assertEquals("2", PFHProvider.determineCategory(50, 70, false, true, Category.CAT_2));
		// Category 2, DCavg low, MTTFd 50 reads row 47.
		assertEquals(1.24E-06, PFHProvider.determinePFH(50, 70, false, true, true, Category.CAT_2, false), 1E-12);
		// A lower category set on the subsystem is kept.
		assertEquals("3", PFHProvider.determineCategory(100, 99, true, false, Category.CAT_3));
	}

	/** MTTFd shown as used: 2500 years for category 4 on the 2015 edition, else 100. */
	@Test
	public void mttfdLimited() {
		assertEquals(2500, PFHProvider.determineMTTFdLimited(3000, "4", null, true), 0);
		assertEquals(150, PFHProvider.determineMTTFdLimited(150, null, "4", true), 0);
		assertEquals(100, PFHProvider.determineMTTFdLimited(150, "3", "3", true), 0);
		assertEquals(100, PFHProvider.determineMTTFdLimited(150, "4", "4", false), 0);
	}
}
