/*
 * Turns the risk assessment attached to one PL safety function into ordered label and value rows
 * for a report. The constructor builds the map once through init(), which adds a row for severity,
 * for frequency and exposure, and for avoidance. Each row's value joins a code and a description,
 * and each row may be followed by that parameter's free-text comment. The LinkedHashMap's
 * insertion order is the row order, and getParameters hands out that same map.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.project.AssessmentType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.common.util.PLRiskAnalysisDataProvider;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportParametersMap;
import com.dravera.ie.pascal.report.core.logic.impl.birt.ReportItem;
import com.dravera.ie.pascal.report.options.GenerateReportOptions;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class RiskAssessmentParametersPL implements IReportParametersMap {

	/**
	 * The SRF whose assessment is read; it is used only while init() runs during construction.
	 */
	private final SRFTypePL _srf;
	private final Map<IReportItem, IReportItem> _parameters;
	/**
	 * Joins code and description in a value cell, so code c and text t read "c: t".
	 */
	private final static String SEPARATOR = ": ";
		
	/**
	 * Create a RiskAssessmentParametersPL object for the specified SRF calculation
	 * 
	 * @param srf
	 */
	public RiskAssessmentParametersPL(SRFTypePL srf) {
		_srf = srf;
		_parameters = new LinkedHashMap<IReportItem, IReportItem>();
		init();
	}
	
	/**
	 * Create the report infos object map.
	 */
	private void init() {
		// With no assessment the map stays empty and the report options are never read.
		if(_srf.getAssesment() == null)
			return;
		
		AssessmentType assessment = _srf.getAssesment();
		// Options are read once here, so changing them after construction does not alter an object
		// already built.
		GenerateReportOptions options = GenerateReportOptionsManager.getInstance().getOptions();
		boolean printComments = options.isIncludeRAComments();
		// Scratch slots reused for every row: 0 holds the label, 1 the code (or the comment text
		// on comment rows) and 2 the description.
		String[] assessData = new String[3];

		// Severity
		assessData[0] = StringUtil.removeMnemonic(ProjectMessages.PLRiskAnalysisDialog_Severity);
		// Code and description are both derived from the same stored severity, so the two parts of
		// the cell describe one choice.
		assessData[1] = PLRiskAnalysisDataProvider.getS1orS2(assessment.getSeverity());
		assessData[2] = StringUtil.removeMnemonic(PLRiskAnalysisDataProvider.getSeverityString(assessment.getSeverity()));
		_parameters.put(new ReportItem(assessData[0]),
				new ReportItem(assessData[1] + SEPARATOR + assessData[2]));
		// A comment row needs the option set and a comment that is neither null nor empty;
		// otherwise the next parameter row follows directly.
		if (printComments) {
			// Severity comment
			String comment = assessment.getSeverityComment();
			if(!StringUtil.isStringNullOrEmpty(comment)) {
				// Comment labels come from CommonMessages and are used without removeMnemonic,
				// unlike the dialog labels of the parameter rows.
				assessData[0] = CommonMessages.GenerateReportAction_PL_Severity_comment;
				assessData[1] = comment;
				_parameters.put(new ReportItem(assessData[0]),
						new ReportItem(assessData[1]));
			}
		}
		
		// Frequency and Exposition
		assessData[0] = StringUtil.removeMnemonic(ProjectMessages.PLRiskAnalysisDialog_Frequency_Exposure);
		// Same pattern as severity, built from the stored frequency value.
		assessData[1] = PLRiskAnalysisDataProvider.getF1orF2(assessment.getFrequency());
		assessData[2] = StringUtil.removeMnemonic(PLRiskAnalysisDataProvider.getFrequencyString(assessment.getFrequency()));
		_parameters.put(new ReportItem(assessData[0]),
				new ReportItem(assessData[1] + SEPARATOR + assessData[2]));
		if (printComments) {
			// Frequency and Exposition comment
			String comment = assessment.getFrequencyComment();
			if(!StringUtil.isStringNullOrEmpty(comment)) {
				assessData[0] = CommonMessages.GenerateReportAction_PL_Frequency_exposure_comment;
				assessData[1] = comment;
				_parameters.put(new ReportItem(assessData[0]),
						new ReportItem(assessData[1]));
			}
		}
		
		// Avoidance or Limitation
		assessData[0] =StringUtil.removeMnemonic(ProjectMessages.PLRiskAnalysisDialog_Avoidance);
		// Avoidance is the last parameter row; its description comes from getPossibilityString.
		assessData[1] = PLRiskAnalysisDataProvider.getP1orP2(assessment.getAvoidance());
		assessData[2] = StringUtil.removeMnemonic(PLRiskAnalysisDataProvider.getPossibilityString(assessment.getAvoidance()));
		_parameters.put(new ReportItem(assessData[0]),
				new ReportItem(assessData[1] + SEPARATOR + assessData[2]));
		if (printComments) {
			// Avoidance or Limitation comment
			String comment = assessment.getAvoidanceComment();
			if(!StringUtil.isStringNullOrEmpty(comment)) {
				assessData[0] = CommonMessages.GenerateReportAction_PL_Avoidance_comment;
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
