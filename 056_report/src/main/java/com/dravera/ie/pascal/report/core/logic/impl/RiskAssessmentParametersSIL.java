/*
 * Builds the ordered label and value rows that describe the risk assessment of one SIL safety
 * function in a report. init() runs once from the constructor. It adds rows for severity, the
 * exposure duration question, frequency of exposure, occurrence probability and avoidance, and
 * each value is the provider's description of the stored choice. After every parameter except the
 * duration question, a comment row may follow. The LinkedHashMap keeps this insertion order, and
 * getParameters returns that map.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.project.SILAssessmentType;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.common.util.SILRiskAanalysisDataProvider;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportParametersMap;
import com.dravera.ie.pascal.report.core.logic.impl.birt.ReportItem;
import com.dravera.ie.pascal.report.options.GenerateReportOptions;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class RiskAssessmentParametersSIL implements IReportParametersMap {
	
	private final SRFTypeSIL _srf;
	private final Map<IReportItem, IReportItem> _parameters;

	/**
	 * Create a RiskAssessmentParametersSIL object.
	 * 
	 * @param srf
	 *            The supplied SRF
	 */
	public RiskAssessmentParametersSIL(SRFTypeSIL srf) {
		// The SRF whose assessment is read; it is used only while init() runs.
		_srf = srf;
		_parameters = new LinkedHashMap<IReportItem, IReportItem>();
		init();
	}

	/**
	 * Create the report infos object map.
	 */
	private void init() {
		// Options are read before the null check, so they are fetched even when no row is
		// produced; later changes to them do not affect this object.
		GenerateReportOptions options = GenerateReportOptionsManager.getInstance().getOptions();
		boolean printComments = options.isIncludeRAComments();
		// Scratch slots reused for every row: 0 holds the label, and 1 holds the value or the
		// comment text.
		String[] assessData = new String[3];

		// No assessment leaves the map empty.
		if (_srf.getAssesment() == null)
			return;
		
		// The cast requires the SRF's assessment to be a SILAssessmentType; any other type throws
		// ClassCastException here.
		SILAssessmentType assessment = (SILAssessmentType) _srf.getAssesment();

		// CATEGORIES OF SEVERITY
		assessData[0] = StringUtil.removeMnemonic(ProjectMessages.SILRiskAnalysisDialog_Severity);
		// Unlike the PL map, the value cell carries only the description, passed through
		// removeMnemonic, with no code in front.
		assessData[1] = StringUtil.removeMnemonic(SILRiskAanalysisDataProvider.getSeverityString(assessment.getSeverity()));
		assessData[2] = SILRiskAanalysisDataProvider.getSeverityScore(assessment.getSeverity()) +
				" "	+ CommonMessages.GenerateReportAction_points;
		_parameters.put(new ReportItem(assessData[0]), new ReportItem(assessData[1]));
		// A comment row appears only when the risk assessment comment option is set and the
		// comment is neither null nor empty.
		if (printComments) {
			// Category of severity comment
			String comment = assessment.getSeverityComment();
			if (!StringUtil.isStringNullOrEmpty(comment)) {
				assessData[0] = CommonMessages.GenerateReportAction_SIL_Severity_comment;
				assessData[1] = comment;
				_parameters.put(new ReportItem(assessData[0]),
						new ReportItem(assessData[1]));
			}
		}

		// EXPOSITION DURATION FILTER
		boolean isLessThan10Mins=false;
		String answerLessThan10Mins="";
		// The boolean answer is shown as the localised Yes or No text from CommonMessages.
		if (assessment.isExposureDurationLessThan10mins()) {
			answerLessThan10Mins = CommonMessages.GenerateReportAction_Yes;
			isLessThan10Mins = true;
		}
		else {
			answerLessThan10Mins = CommonMessages.GenerateReportAction_No;
			isLessThan10Mins = false;
		}	
		// The question row is added whenever an assessment exists, sits between the severity rows
		// and the frequency row, and has no comment row of its own.
		assessData[0] = StringUtil.removeMnemonic(SILRiskAanalysisDataProvider.getExposureDurationQuestionText());
		assessData[1] = answerLessThan10Mins;
		assessData[2] = "";
		_parameters.put(new ReportItem(assessData[0]), new ReportItem(assessData[1]));
		
		// FREQUENCY OF EXPOSURE
		assessData[0] = StringUtil.removeMnemonic(ProjectMessages.SILRiskAnalysisDialog_Exposure);
		// The frequency description depends only on the stored frequency value.
		assessData[1] = StringUtil.removeMnemonic(SILRiskAanalysisDataProvider.getExposureFreqString(assessment.getFrequency()));
		assessData[2] = SILRiskAanalysisDataProvider.getExposureFreqScore(assessment.getFrequency(),isLessThan10Mins) +  " "
				+ CommonMessages.GenerateReportAction_points;
		_parameters.put(new ReportItem(assessData[0]), new ReportItem(assessData[1]));
		if (printComments) {
			// Frequency and duration of exposition comment
			String comment = assessment.getFrequencyComment();
			// The frequency comment is added only when the option is set and the text is
			// non-empty.
			if (!StringUtil.isStringNullOrEmpty(comment)) {
				assessData[0] = CommonMessages.GenerateReportAction_SIL_Frequency_duration_comment;
				assessData[1] = comment;
				_parameters.put(new ReportItem(assessData[0]),
						new ReportItem(assessData[1]));
			}
		}

		// Occurenceprobability
		assessData[0] = StringUtil.removeMnemonic(ProjectMessages.SILRiskAnalysisDialog_Occurence);
		// The occurrence probability row, followed by its optional comment.
		assessData[1] = StringUtil.removeMnemonic(SILRiskAanalysisDataProvider.getOccurenceProbString(assessment.getOccurence()));
		assessData[2] = SILRiskAanalysisDataProvider.getOccurenceProbScore(assessment.getOccurence())+" "
				+ CommonMessages.GenerateReportAction_points;
		_parameters.put(new ReportItem(assessData[0]), new ReportItem(assessData[1]));
		if (printComments) {
			// Occurenceprobability comment
			String comment = assessment.getOccurenceComment();
			if (!StringUtil.isStringNullOrEmpty(comment)) {
				assessData[0] = CommonMessages.GenerateReportAction_SIL_Occurence_comment;
				assessData[1] = comment;
				_parameters.put(new ReportItem(assessData[0]),
						new ReportItem(assessData[1]));
			}
		}

		// Possible avoidance
		assessData[0] = StringUtil.removeMnemonic( ProjectMessages.SILRiskAnalysisDialog_Avoidance);
		// Avoidance is the last parameter row, again showing only the description.
		assessData[1] = StringUtil.removeMnemonic(SILRiskAanalysisDataProvider.getAvoidanceString(assessment.getAvoidance()));
		assessData[2] = SILRiskAanalysisDataProvider.getAvoidanceScore(assessment.getAvoidance()) + " "
				+ CommonMessages.GenerateReportAction_points;
		_parameters.put(new ReportItem(assessData[0]), new ReportItem(assessData[1]));
		if (printComments) {
			// Possible avoidance comment
			String comment = assessment.getAvoidanceComment();
			if (!StringUtil.isStringNullOrEmpty(comment)) {
				assessData[0] = CommonMessages.GenerateReportAction_SIL_Avoidance_comment;
				assessData[1] = comment;
				_parameters.put(new ReportItem(assessData[0]),
						new ReportItem(assessData[1]));
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.report.core.logic.IReportParametersMap#getParameters()
	 */
	@Override
	public Map<IReportItem, IReportItem> getParameters() {
		// Returns the internal map itself, so any change a caller makes to it shows up in this
		// object.
		return _parameters;
	}
	
}
