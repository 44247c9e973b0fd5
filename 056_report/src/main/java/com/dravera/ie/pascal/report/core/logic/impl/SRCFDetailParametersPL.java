/*
 * Builds the ordered label and value rows of the detail section for one PL safety function. init()
 * takes the strings from SRFTypeUtil.extractSRCFData and reads them by position as name, target
 * PL, result, CCF factor, PFH and potential PL. Between these it may insert the SRF comment and
 * the CCF comment, depending on the report options and on whether each comment is non-empty. The
 * result value is coloured from the SRF's log when the log manager returns a colour.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportParametersMap;
import com.dravera.ie.pascal.report.core.logic.impl.birt.ReportItem;
import com.dravera.ie.pascal.report.options.GenerateReportOptions;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;
import com.dravera.ie.pascal.srfsummary.resources.SummaryMessages;
import com.dravera.ie.pascal.srfsummary.view.PAScalSRCFLogManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class SRCFDetailParametersPL implements IReportParametersMap {

	private final SRFTypePL _srf;
	private final Map<IReportItem, IReportItem> _parameters;

	/**
	 * Create a SRCFDetailParametersPL object for the specified SRF calculation
	 * 
	 * @param srf
	 */
	public SRCFDetailParametersPL(SRFTypePL srf) {
		_srf = srf;
		_parameters = new LinkedHashMap<IReportItem, IReportItem>();
		init();
	}
	
	/**
	 * Create the report infos object map.
	 */
	private void init() {
		GenerateReportOptions options = GenerateReportOptionsManager.getInstance().getOptions();
		// Indexes 0 to 5 are read below, so the returned array must hold at least six entries.
		String[] parameters = SRFTypeUtil.extractSRCFData(_srf);
		String value = parameters[0];
		IReportItem name = new ReportItem(CommonMessages.GenerateReportAction_Name);
		IReportItem nameValue = new ReportItem(value);
		_parameters.put(name, nameValue);
		value = _srf.getComments();
		// The SRF comment row sits directly after the name and needs both a non-empty comment and
		// the SRCF comments option.
		if(!StringUtil.isStringNullOrEmpty(_srf.getComments())) {
			if (options.isIncludeSRCFComments()) {
				IReportItem comments = new ReportItem(CommonMessages.GenerateReportAction_Comment);
				IReportItem commentsValue = new ReportItem(value);
				_parameters.put(comments, commentsValue);
			}
		}
		// Entry 1 is shown under the target PL label.
		value = parameters[1];
		IReportItem targetPL = new ReportItem(CommonMessages.GenerateReportAction_TARGET_PL);
		IReportItem targetPLValue = new ReportItem(value);
		_parameters.put(targetPL, targetPLValue);
		value = parameters[2];
		IReportItem result = new ReportItem(CommonMessages.GenerateReportAction_RESULT);
		IReportItem resultValue;
		// A null colour leaves the result with default styling; otherwise the item gets the style
		// "normal" and that colour.
		String color = PAScalSRCFLogManager.getSingleton().getLogColour(_srf.getLog());
		if (color != null) {
			// Set the color of the result
			resultValue = new ReportItem(value, "normal", color);
		} else {
			resultValue = new ReportItem(value);
		}
		_parameters.put(result, resultValue);
		value = parameters[3];
		IReportItem ccf = new ReportItem(SummaryMessages.SRFSummary_CCF_FACTOR);
		IReportItem ccfValue = new ReportItem(value);
		_parameters.put(ccf, ccfValue);
		// getCCF() is dereferenced here before the option is checked, so the SRF must always carry
		// a CCF object.
		value = _srf.getCCF().getComments();
		if (options.isIncludeCCFComments() && !StringUtil.isStringNullOrEmpty(_srf.getCCF().getComments())) {
			// The key joins the CCF and comment labels with "-" and a space, so labels "CCF" and
			// "Comment" give "CCF- Comment".
			IReportItem ccfComment = new ReportItem(CommonMessages.GenerateReportAction_CCF + 
					"-" + " " + CommonMessages.GenerateReportAction_Comment);
			IReportItem ccfCommentValue = new ReportItem(value);
			_parameters.put(ccfComment, ccfCommentValue);
		}
		// Entries 4 and 5 follow the CCF rows as PFH and potential PL, which is the last row.
		value = parameters[4];
		IReportItem pfh = new ReportItem(SummaryMessages.Common_PFH);
		IReportItem pfhValue = new ReportItem(value);
		_parameters.put(pfh, pfhValue);
		value = parameters[5];
		IReportItem potentialPL = new ReportItem(CommonMessages.GenerateReportAction_POTENTIAL_PL);
		IReportItem potentialPLValue = new ReportItem(value);
		_parameters.put(potentialPL, potentialPLValue);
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
