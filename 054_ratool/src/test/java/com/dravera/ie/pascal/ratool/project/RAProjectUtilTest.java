/*
 * Checks how exchange-file values map to project values. The old PL standard key maps to the
 * current PL3 standard under the "PL" classification, and a SIL key stays itself under "SIL". The
 * letter "d" gives PL_D, and the no-correspondence text gives UNASSIGNED.
 */
package com.dravera.ie.pascal.ratool.project;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.ratool.domain.TPL;

import org.junit.Test;

/** The standards and levels of the exchange file are mapped to those of a project. */
public class RAProjectUtilTest {

	@Test
	public void standardOfTheExchangeFileGivesTheProjectStandard() {
		// The old key gives the newer standard, not itself.
		ProjectStandard old = RAProjectUtil.getProjectStandard(RAProjectUtil.PL3_OLD);
		assertEquals("PL", old.getClassificationType());
		assertEquals(RAProjectUtil.PL3, old.getStandard());
		ProjectStandard sil = RAProjectUtil.getProjectStandard(RAProjectUtil.SIL_1);
		assertEquals("SIL", sil.getClassificationType());
		assertEquals(RAProjectUtil.SIL_1, sil.getStandard());
	}

	@Test
	public void performanceLevelOrNoCorrespondenceIsMapped() {
		assertEquals(TPL.PL_D, RAProjectUtil.getRAPLValue("d"));
		// The no-correspondence text shown in the UI maps to no level at all.
		assertEquals(TPL.UNASSIGNED, RAProjectUtil.getRAPLValue(CommonMessages.ParameterPage_No_Correspondence));
	}
}
