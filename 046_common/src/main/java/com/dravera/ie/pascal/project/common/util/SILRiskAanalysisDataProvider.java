/*
 * Static lookups for a SIL risk analysis: each factor (severity, exposure frequency, occurrence
 * probability, avoidance) has a question text, a label per choice and a score per choice. Both are
 * keyed by the same zero-based choice index, so the label at index i and the score at index i
 * describe one answer. Texts come from ProjectMessages constants, and scores are plain integers.
 * There is no shared state and no required call order. An index outside a factor's range gives -1
 * from a score method and the empty string from a label method.
 */
package com.dravera.ie.pascal.project.common.util;

import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

public class SILRiskAanalysisDataProvider {

	public static String getSeverityQuestionText() {
		return ProjectMessages.SILseverityPage_Choose_the_appropiate_value_of_severity_on_the_consequence_of_an_injury;
	}

	/**
	 * Scores fall as the index rises, from index 0 → 4 to index 3 → 1. Any other index, including
	 * a negative one, keeps the -1 sentinel, so check for it before summing scores.
	 */
	public static int getSeverityScore(int index) {
		int score = -1;
		switch (index) {
		case 0:
			score = 4;
			break;
		case 1:
			score = 3;
			break;
		case 2:
			score = 2;
			break;
		case 3:
			score = 1;
			break;
		}
		return score;
	}

	/**
	 * Uses the same four indexes as getSeverityScore; an unknown index returns the empty string.
	 */
	public static String getSeverityString(int index) {
		String severity = ""; //$NON-NLS-1$
		switch (index) {
		case 0:
			severity = ProjectMessages.SILseverityPage_Irreversible_death_losing_an_eye_or_arm;
			break;
		case 1:
			severity = ProjectMessages.SILseverityPage_Irreversible_broken_limb_s___losing_a_finger_s_;
			break;
		case 2:
			severity = ProjectMessages.SILseverityPage_Reversible_requiring_attention_from_a_medical_practitoner;
			break;
		case 3:
			severity = ProjectMessages.SILseverityPage_Reversible_requiring_first_aid;
			break;
		}
		return severity;
	}

	public static String getExposureDurationQuestionText() {
		return ProjectMessages.SILfrequencyAndDurationOfExposure_Duration;
	}

	public static String getExposureFreqQuestionText() {
		return ProjectMessages.SILfrequencyAndDurationOfExposure_Select_appropriate_frequency_of_exposure_to_hazard;
	}

	/**
	 * The flag shifts indexes 1–4 down by one point. With it set, indexes 0..4 map to 5,4,3,2,1.
	 * With it clear, they map to 5,5,4,3,2, so indexes 0 and 1 both score 5 and the lowest
	 * possible score is 2. For example, index 2 scores 3 when the flag is true and 4 when it is
	 * false. Indexes outside 0–4 give -1 either way.
	 */
	public static int getExposureFreqScore(int index, boolean exposureDurationSubPageNeeded) {
		int score = -1;
		switch (index) {
		case 0:
			score = 5;
			break;
		case 1:
			score = exposureDurationSubPageNeeded ? 4 : 5;
			break;
		case 2:
			score = exposureDurationSubPageNeeded ? 3 : 4;
			break;
		case 3:
			score = exposureDurationSubPageNeeded ? 2 : 3;
			break;
		case 4:
			score = exposureDurationSubPageNeeded ? 1 : 2;
			break;
		}
		return score;
	}

	/**
	 * Labels line up with the five indexes of getExposureFreqScore; any other index gives the
	 * empty string.
	 */
	public static String getExposureFreqString(int index) {
		String duration = ""; //$NON-NLS-1$
		switch (index) {
		case 0:
			duration = ProjectMessages.SILfrequencyAndDurationOfExposure_an_hour_or_less;
			break;
		case 1:
			duration = ProjectMessages.SILfrequencyAndDurationOfExposure_between_an_hour_and_a_day;
			break;
		case 2:
			duration = ProjectMessages.SILfrequencyAndDurationOfExposure_between_a_day_and_two_weeks;
			break;
		case 3:
			duration = ProjectMessages.SILfrequencyAndDurationOfExposure_between_two_weeks_and_a_year;
			break;
		case 4:
			duration = ProjectMessages.SILfrequencyAndDurationOfExposure_more_than_a_year;
			break;
		}
		return duration;
	}

	public static String getOccurenceProbQuestionText() {
		return ProjectMessages.SILprobabilityOfOccurence_Select_appropiate_probability_of_occurence_of_hazardous_event;
	}

	/**
	 * Each step in the index lowers the score by one, from index 0 → 5 to index 4 → 1; outside 0–4
	 * the result is -1.
	 */
	public static int getOccurenceProbScore(int index) {
		int score = -1;
		switch (index) {
		case 0:
			score = 5;
			break;
		case 1:
			score = 4;
			break;
		case 2:
			score = 3;
			break;
		case 3:
			score = 2;
			break;
		case 4:
			score = 1;
			break;
		}
		return score;
	}

	public static String getOccurenceProbString(int index) {
		String probability = ""; //$NON-NLS-1$
		switch (index) {
		case 0:
			probability = ProjectMessages.SILprobabilityOfOccurence_Very_high;
			break;
		case 1:
			probability = ProjectMessages.SILprobabilityOfOccurence_Likely;
			break;
		case 2:
			probability = ProjectMessages.SILprobabilityOfOccurence_Possible;
			break;
		case 3:
			probability = ProjectMessages.SILprobabilityOfOccurence_Rarely;
			break;
		case 4:
			probability = ProjectMessages.SILprobabilityOfOccurence_Negligible;
			break;
		}
		return probability;
	}

	public static String getAvoidanceQuestionText() {
		return ProjectMessages.SILprobabilityAvoidingOrLimitingHarm_Select_appropiate_probability_of_avoidance_or_limiting_harm;
	}

	/**
	 * Only three choices exist, and their scores skip the even values: 0 → 5, 1 → 3, 2 → 1.
	 * Anything else gives -1.
	 */
	public static int getAvoidanceScore(int index) {
		int score = -1;
		switch (index) {
		case 0:
			score = 5;
			break;
		case 1:
			score = 3;
			break;
		case 2:
			score = 1;
			break;
		}
		return score;
	}

	/**
	 * Follows the three indexes of getAvoidanceScore and returns the empty string for any other
	 * index.
	 */
	public static String getAvoidanceString(int index) {
		String probability = ""; //$NON-NLS-1$
		switch (index) {
		case 0:
			probability = ProjectMessages.SILprobabilityAvoidingOrLimitingHarm_Impossible;
			break;
		case 1:
			probability = ProjectMessages.SILprobabilityAvoidingOrLimitingHarm_Rarely;
			break;
		case 2:
			probability = ProjectMessages.SILprobabilityAvoidingOrLimitingHarm_Probable;
			break;
		}
		return probability;
	}

	/**
	 * Each factor has a Desc getter returning page-level wording and a Name getter returning a
	 * shorter label, both taken from ProjectMessages.
	 */
	public static String getSeverityDesc() {
		return ProjectMessages.SILseverityPage_Severity;
	}

	public static String getSeverityName() {
		return ProjectMessages.SILRiskAnalysisDialog_Severity;
	}

	public static String getExposureFreqDesc() {
		return ProjectMessages.SILfrequencyAndDurationOfExposure_Probability_of_occurence_of_harm_Frequency_and_duration_of_exposure;
	}

	public static String getExposureFreqName() {
		return ProjectMessages.SILRiskAnalysisDialog_Exposure;
	}

	public static String getOccurenceDesc() {
		return ProjectMessages.SILprobabilityOfOccurence_Probability_of_occurence_of_hazardous_event;
	}

	public static String getOccurenceName() {
		return ProjectMessages.SILRiskAnalysisDialog_Occurence;
	}

	public static String getAvoidanceDesc() {
		return ProjectMessages.SILprobabilityAvoidingOrLimitingHarm_Probability_of_avoiding_or_limiting_harm;
	}

	public static String getAvoidanceName() {
		return ProjectMessages.SILRiskAnalysisDialog_Avoidance;
	}
}
