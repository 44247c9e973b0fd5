package com.dravera.ie.pascal.project.common.util;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

import org.junit.Test;

public class RiskAnalysisDataProviderTest {

	/** The PL risk graph reads its S/F/P rows from the project messages, in combo box order. */
	@Test
	public void plRiskGraphRowsComeFromTheMessages() {
		assertEquals(ProjectMessages.PLRiskAnalysisDialog_S2, PLRiskAnalysisDataProvider.getS1orS2(1));
		assertEquals(ProjectMessages.PLRiskAnalysisDialog_Serious, PLRiskAnalysisDataProvider.getSeverityString(1));
		assertEquals("S2", PLRiskAnalysisDataProvider.getS1orS2(1));
		assertEquals("", PLRiskAnalysisDataProvider.getF1orF2(2));
	}

	/** The SIL exposure score drops by one when the exposure lasts less than ten minutes. */
	@Test
	public void silExposureScoreFollowsTheDuration() {
		assertEquals(5, SILRiskAanalysisDataProvider.getExposureFreqScore(0, true));
		assertEquals(4, SILRiskAanalysisDataProvider.getExposureFreqScore(2, false));
		assertEquals(3, SILRiskAanalysisDataProvider.getExposureFreqScore(2, true));
		assertEquals(-1, SILRiskAanalysisDataProvider.getExposureFreqScore(5, true));
		assertEquals(3, SILRiskAanalysisDataProvider.getAvoidanceScore(1));
	}
}
