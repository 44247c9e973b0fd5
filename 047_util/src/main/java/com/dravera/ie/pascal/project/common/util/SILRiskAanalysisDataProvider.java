/*
 * Supplies the question text, option labels, numeric scores, descriptions and short names for four
 * SIL risk parameters: severity, exposure frequency, occurrence probability and avoidance. For
 * each parameter, the label getter and the score getter take the same option index, so label i and
 * score i describe one choice. As the index rises, a score stays the same or falls. An unknown
 * index returns -1 from a score getter and "" from a label getter. The class holds no state, and
 * every getter is static.
 */
package com.dravera.ie.pascal.project.common.util;

import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

/**
 *
 * This class provides static data for the SIL risk analysis dialogs.
 *
 */
public class SILRiskAanalysisDataProvider {

	public static String getSeverityQuestionText(){
		return ProjectMessages.SILseverityPage_Choose_the_appropiate_value_of_severity_on_the_consequence_of_an_injury;
	}

	/**
	 * Maps indices 0–3 to 4, 3, 2, 1, so the score is 4 minus the index; for example, index 2
	 * gives 2. Any other index gives -1.
	 */
	public static int getSeverityScore(int index){
		int val = -1;
		switch(index){
			case 0:
				val = 4;
				break;
			case 1:
				val = 3;
				break;
			case 2:
				val = 2;
				break;
			case 3:
				val = 1;
				break;
		}

		return val;
	}

	/**
	 * The four labels are in the same order as the scores from getSeverityScore, so index 0 pairs
	 * with the top score 4.
	 */
	public static String getSeverityString(int index) {
		String s = "";
		switch(index) {
			case 0:
				s = ProjectMessages.SILseverityPage_Irreversible_death_losing_an_eye_or_arm;
				break;
			case 1:
				s = ProjectMessages.SILseverityPage_Irreversible_broken_limb_s___losing_a_finger_s_;
				break;
			case 2:
				s = ProjectMessages.SILseverityPage_Reversible_requiring_attention_from_a_medical_practitoner;
				break;
			case 3:
				s = ProjectMessages.SILseverityPage_Reversible_requiring_first_aid;
				break;
		}

		return s;
	}

	public static String getExposureDurationQuestionText(){
		return ProjectMessages.SILfrequencyAndDurationOfExposure_Duration;
	}

	public static String getExposureFreqQuestionText(){
		return ProjectMessages.SILfrequencyAndDurationOfExposure_Select_appropriate_frequency_of_exposure_to_hazard;
	}

	/**
	 * Index 0 scores 5 whatever the flag is. For indices 1–4, a true flag lowers the score by one:
	 * index 3 gives 2 when the flag is true and 3 when it is false. The full rows are 5,4,3,2,1
	 * for true and 5,5,4,3,2 for false, and an index outside 0–4 gives -1 either way.
	 */
	public static int getExposureFreqScore(int index, boolean isDurationLessThan10mins){
		int val = -1;
		switch(index){
			case 0:
				val = 5;
				break;
			case 1:
				val = isDurationLessThan10mins ? 4 : 5;
				break;
			case 2:
				val = isDurationLessThan10mins ? 3 : 4;
				break;
			case 3:
				val = isDurationLessThan10mins ? 2 : 3;
				break;
			case 4:
				val = isDurationLessThan10mins ? 1 : 2;
				break;
		}

		return val;
	}

	/**
	 * Index 0 ("an hour or less") pairs with the top score 5 in getExposureFreqScore, and index 4
	 * pairs with the lowest score.
	 */
	public static String getExposureFreqString(int index) {
		String s = "";
		switch(index) {
			case 0:
				s = ProjectMessages.SILfrequencyAndDurationOfExposure_an_hour_or_less;
				break;
			case 1:
				s = ProjectMessages.SILfrequencyAndDurationOfExposure_between_an_hour_and_a_day;
				break;
			case 2:
				s = ProjectMessages.SILfrequencyAndDurationOfExposure_between_a_day_and_two_weeks;
				break;
			case 3:
				s = ProjectMessages.SILfrequencyAndDurationOfExposure_between_two_weeks_and_a_year;
				break;
			case 4:
				s = ProjectMessages.SILfrequencyAndDurationOfExposure_more_than_a_year;
				break;
		}

		return s;
	}

	public static String getOccurenceProbQuestionText(){
		return ProjectMessages.SILprobabilityOfOccurence_Select_appropiate_probability_of_occurence_of_hazardous_event;
	}

	/**
	 * The score is 5 minus the index over 0–4; for example, index 1 (the likely label) gives 4.
	 * Any other index gives -1.
	 */
	public static int getOccurenceProbScore(int index){
		int val = -1;
		switch(index){
			case 0:
				val = 5;
				break;
			case 1:
				val = 4;
				break;
			case 2:
				val = 3;
				break;
			case 3:
				val = 2;
				break;
			case 4:
				val = 1;
				break;
		}

		return val;
	}

	/**
	 * The labels run from very high to negligible, in the same order as the falling scores of
	 * getOccurenceProbScore.
	 */
	public static String getOccurenceProbString(int index) {
		String s = "";
		switch(index) {
			case 0:
				s = ProjectMessages.SILprobabilityOfOccurence_Very_high;
				break;
			case 1:
				s = ProjectMessages.SILprobabilityOfOccurence_Likely;
				break;
			case 2:
				s = ProjectMessages.SILprobabilityOfOccurence_Possible;
				break;
			case 3:
				s = ProjectMessages.SILprobabilityOfOccurence_Rarely;
				break;
			case 4:
				s = ProjectMessages.SILprobabilityOfOccurence_Negligible;
				break;
		}

		return s;
	}

	public static String getAvoidanceQuestionText(){
		return ProjectMessages.SILprobabilityAvoidingOrLimitingHarm_Select_appropiate_probability_of_avoidance_or_limiting_harm;
	}

	/**
	 * Only three options, stepping down by two: indices 0, 1, 2 give 5, 3, 1, and anything else
	 * gives -1.
	 */
	public static int getAvoidanceScore(int index){
		int val = -1;
		switch(index){
			case 0:
				val = 5;
				break;
			case 1:
				val = 3;
				break;
			case 2:
				val = 1;
				break;
		}

		return val;
	}

	/**
	 * Aligned with getAvoidanceScore: the impossible label at index 0 scores 5 and the probable
	 * label at index 2 scores 1.
	 */
	public static String getAvoidanceString(int index) {
		String s = "";
		switch(index) {
			case 0:
				s = ProjectMessages.SILprobabilityAvoidingOrLimitingHarm_Impossible;
				break;
			case 1:
				s = ProjectMessages.SILprobabilityAvoidingOrLimitingHarm_Rarely;
				break;
			case 2:
				s = ProjectMessages.SILprobabilityAvoidingOrLimitingHarm_Probable;
				break;
		}

		return s;
	}

	/**
	 * Each Desc getter reads a page-level message key, while the matching Name getter reads an
	 * SILRiskAnalysisDialog key for the same parameter.
	 */
	public static String getSeverityDesc(){
		return ProjectMessages.SILseverityPage_Severity;
	}

	public static String getSeverityName(){
		return ProjectMessages.SILRiskAnalysisDialog_Severity;
	}

	public static String getExposureFreqDesc(){
		return ProjectMessages.SILfrequencyAndDurationOfExposure_Probability_of_occurence_of_harm_Frequency_and_duration_of_exposure;
	}

	public static String getExposureFreqName(){
		return ProjectMessages.SILRiskAnalysisDialog_Exposure;
	}

	public static String getOccurenceDesc(){
		return ProjectMessages.SILprobabilityOfOccurence_Probability_of_occurence_of_hazardous_event;
	}

	public static String getOccurenceName(){
		return ProjectMessages.SILRiskAnalysisDialog_Occurence;
	}

	public static String getAvoidanceDesc(){
		return ProjectMessages.SILprobabilityAvoidingOrLimitingHarm_Probability_of_avoiding_or_limiting_harm;
	}

	public static String getAvoidanceName(){
		return ProjectMessages.SILRiskAnalysisDialog_Avoidance;
	}
}
