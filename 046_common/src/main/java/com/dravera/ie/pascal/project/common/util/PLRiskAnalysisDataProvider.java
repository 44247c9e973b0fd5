package com.dravera.ie.pascal.project.common.util;

import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

/**
 * DataProvider for the PL risk analysis.
 *
 */
public class PLRiskAnalysisDataProvider {

    /**
     * Score labels are read once when the class loads, so a later change of message locale is not
     * picked up here.
     */
    private static final String s1 = ProjectMessages.PLRiskAnalysisDialog_S1;
    private static final String s2 = ProjectMessages.PLRiskAnalysisDialog_S2;
    private static final String f1 = ProjectMessages.PLRiskAnalysisDialog_F1;
    private static final String f2 = ProjectMessages.PLRiskAnalysisDialog_F2;
    private static final String p1 = ProjectMessages.PLRiskAnalysisDialog_P1;
    private static final String p2 = ProjectMessages.PLRiskAnalysisDialog_P2;

    /**
     * severity of injury.
     *
     * @return severity description
     */
    public static String getSeverityDesc() {
        return ProjectMessages.PLRiskAnalysisDialog_Severity_of_injury;
    }

    /**
     * get severity description S1 or S2.
     *
     * @param index
     *            of severity
     *
     * @return Description of severity
     */
    public static String getSeverityString(int index) {
        // Any index other than 0 or 1 returns this empty string rather than failing, so callers
        // cannot tell a bad index from a blank label.
        String severity = ""; //$NON-NLS-1$
        switch (index) {
        case 0:
            severity = ProjectMessages.PLRiskAnalysisDialog_Slight;
            break;
        case 1:
            severity = ProjectMessages.PLRiskAnalysisDialog_Serious;
            break;
        }
        return severity;
    }

    /**
     * get Score S1 or S2.
     *
     * @param index
     *            of combo box
     * @return score S1 {@link #s1} or score S2 {@link #s2}
     */
    public static String getS1orS2(int index) {
        // Index 0 and 1 follow the combo box order, giving S1 and S2; any other index yields an
        // empty string.
        String score = ""; //$NON-NLS-1$
        switch (index) {
        case 0:
            score = s1;
            break;
        case 1:
            score = s2;
            break;
        }
        return score;
    }

    /**
     * frequency of exposure.
     *
     * @return frequency of exposure
     */
    public static String getFrequencyDesc() {
        // Header text only; the choices themselves come from getFrequencyString and getF1orF2.
        return ProjectMessages.PLRiskAnalysisDialog_Frequency_and_or_exposure_to_a_hazard;
    }

    /**
     * frequency of exposure description F1 or F2.
     *
     * @param index
     *            of frequency
     *
     * @return Description of frequency
     */
    public static String getFrequencyString(int index) {
        // The index order must match getF1orF2, so index 0 pairs Seldom with F1 and index 1 pairs
        // Frequent with F2.
        String frequency = ""; //$NON-NLS-1$
        switch (index) {
        case 0:
            frequency = ProjectMessages.PLRiskAnalysisDialog_Seldom;
            break;
        case 1:
            frequency = ProjectMessages.PLRiskAnalysisDialog_Frequent;
            break;
        }
        return frequency;
    }

    /**
     * get Score F1 or F2.
     *
     * @param index
     *            of combo box
     * @return score F1 {@link #f1} or score F2 {@link #f2}
     */
    public static String getF1orF2(int index) {
        // Out-of-range indices fall through to an empty string, as in the other score getters.
        String score = ""; //$NON-NLS-1$
        switch (index) {
        case 0:
            score = f1;
            break;
        case 1:
            score = f2;
            break;
        }
        return score;
    }

    /**
     * possibility of avoidance.
     *
     * @return possibility of avoidance
     */
    public static String getAvoidanceDesc() {
        return ProjectMessages.PLRiskAnalysisDialog_Possibility_of_avoidance;
    }

    /**
     * possibility of avoiding description P1 or P2.
     *
     * @param index
     *            for possibility
     *
     * @return Description of possibility
     */
    public static String getPossibilityString(int index) {
        String possibility = ""; //$NON-NLS-1$

        // Index 0 pairs Possible with P1 and index 1 pairs Scarcely possible with P2, matching
        // getP1orP2.
        switch (index) {
        case 0:
            possibility = ProjectMessages.PLRiskAnalysisDialog_Possible;
            break;
        case 1:
            possibility = ProjectMessages.PLRiskAnalysisDialog_Scarcely_possible;
            break;
        }
        return possibility;
    }

    /**
     * get Score P1 or P2.
     *
     * @param index
     *            of combo box
     *
     * @return score P1{@link #p1} or score P2 {@link #p2}
     */
    public static String getP1orP2(int index) {
        String score = ""; //$NON-NLS-1$

        switch (index) {
        case 0:
            score = p1;
            break;
        case 1:
            score = p2;
            break;
        }
        return score;
    }

}
