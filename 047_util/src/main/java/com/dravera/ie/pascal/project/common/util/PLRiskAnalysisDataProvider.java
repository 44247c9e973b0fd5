/*
 * Supplies the text for a three-parameter PL risk analysis: severity, frequency and possibility of
 * avoidance. Each parameter has two options, numbered 0 and 1. For each parameter there is a
 * description getter, a label getter and a code getter, and the label and code getters share the
 * same option index. Every string comes from ProjectMessages, and any index other than 0 or 1
 * returns an empty string.
 */
package com.dravera.ie.pascal.project.common.util;

import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

/**
 *
 *	This class will export values for the wizard for PL risk analysis.
 *
 */
public class PLRiskAnalysisDataProvider {
	/**
	 * These codes are copied from ProjectMessages when this class is initialized, so later
	 * reassignment of those fields is not seen here.
	 */
	private static final String S1 = ProjectMessages.PLRiskAnalysisDialog_S1;
	private static final String S2 = ProjectMessages.PLRiskAnalysisDialog_S2;
	private static final String F1 = ProjectMessages.PLRiskAnalysisDialog_F1;
	private static final String F2 = ProjectMessages.PLRiskAnalysisDialog_F2;
	private static final String P1 = ProjectMessages.PLRiskAnalysisDialog_P1;
	private static final String P2 = ProjectMessages.PLRiskAnalysisDialog_P2;

	public static String getSeverityDesc(){
		return ProjectMessages.PLRiskAnalysisDialog_Severity_of_injury;
	}

	/**
	 * Index 0 gives the slight label and 1 the serious one, matching the codes from getS1orS2 at
	 * the same index; any other value, including negatives, falls through to "".
	 */
	public static String getSeverityString(int index) {
		String s = "";
		switch(index) {
			case 0:
				s = ProjectMessages.PLRiskAnalysisDialog_Slight;
				break;
			case 1:
				s = ProjectMessages.PLRiskAnalysisDialog_Serious;
				break;
		}

		return s;
	}

	/**
	 * Returns the code paired with getSeverityString at the same index, for example 1 gives S2,
	 * and returns "" outside 0–1.
	 */
	public static String getS1orS2(int index) {
		String s = "";
		switch(index) {
			case 0:
				s = S1;
				break;
			case 1:
				s = S2;
				break;
		}

		return s;
	}

	public static String getFrequencyDesc() {
		return ProjectMessages.PLRiskAnalysisDialog_Frequency_and_or_exposure_to_a_hazard;
	}

	/**
	 * Index 0 gives the seldom label and 1 the frequent one; this index is shared with getF1orF2.
	 */
	public static String getFrequencyString(int index) {
		String s = "";
		switch(index) {
			case 0:
				s = ProjectMessages.PLRiskAnalysisDialog_Seldom;
				break;
			case 1:
				s = ProjectMessages.PLRiskAnalysisDialog_Frequent;
				break;
		}

		return s;
	}

	/**
	 * Same index scheme as getFrequencyString: 0 gives F1, 1 gives F2, anything else gives "".
	 */
	public static String getF1orF2(int index) {
		String s = "";
		switch(index) {
			case 0:
				s = F1;
				break;
			case 1:
				s = F2;
				break;
		}

		return s;
	}

	public static String getAvoidanceDesc() {
		return ProjectMessages.PLRiskAnalysisDialog_Possibility_of_avoidance;
	}

	/**
	 * Index 0 gives the possible label and 1 the scarcely possible one, aligned with getP1orP2.
	 */
	public static String getPossibilityString(int index) {
		String s = "";
		switch(index) {
			case 0:
				s = ProjectMessages.PLRiskAnalysisDialog_Possible;
				break;
			case 1:
				s = ProjectMessages.PLRiskAnalysisDialog_Scarcely_possible;
				break;
		}

		return s;
	}

	/**
	 * Returns P1 for 0 and P2 for 1, otherwise "", mirroring getPossibilityString.
	 */
	public static String getP1orP2(int index) {
		String s = "";
		switch(index) {
			case 0:
				s = P1;
				break;
			case 1:
				s = P2;
				break;
		}

		return s;
	}
}
