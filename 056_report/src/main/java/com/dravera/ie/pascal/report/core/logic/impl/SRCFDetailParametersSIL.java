/*
 * Builds the ordered label and value rows of the detail section for one SIL safety function.
 * init() reads the strings from SRFTypeUtil.extractSRCFData by position as name, target SIL level,
 * result, CCF factor, PFH, SIL_PFH, SIL_CL and potential SIL level. It may insert the SRF comment
 * after the name and the CCF comment after the CCF factor, depending on the report options and on
 * whether each comment is non-empty. The result value is coloured from the SRF's log when the log
 * manager returns a colour.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportParametersMap;
import com.dravera.ie.pascal.report.core.logic.impl.birt.ReportItem;
import com.dravera.ie.pascal.report.options.GenerateReportOptions;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;
import com.dravera.ie.pascal.srfsummary.resources.SummaryMessages;
import com.dravera.ie.pascal.srfsummary.view.PAScalSRCFLogManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class SRCFDetailParametersSIL implements IReportParametersMap {
	
	private final SRFTypeSIL _srf;
	private final Map<IReportItem, IReportItem> _parameters;

	/**
	 * Create a SRCFDetailParametersSIL object.
	 * 
	 * @param srf
	 *            The supplied SRF
	 */
	public SRCFDetailParametersSIL(SRFTypeSIL srf) {
		// The SRF read by init(); it is used only during construction.
		_srf = srf;
		_parameters = new LinkedHashMap<IReportItem, IReportItem>();
		init();
	}

	/**
	 * Create the report infos object map.
	 */
	private void init() {
		// Options are read once, so changing them after construction does not alter this object.
		GenerateReportOptions options = GenerateReportOptionsManager.getInstance().getOptions();
		// Extract data
		String[] parameters = SRFTypeUtil.extractSRCFData(_srf);
		// Indexes 0 to 7 are read below, so the returned array must hold at least eight entries.
		String value = parameters[0];
		IReportItem name = new ReportItem(CommonMessages.GenerateReportAction_Name);
		IReportItem nameValue = new ReportItem(value);
		_parameters.put(name, nameValue);
		value = _srf.getComments();
		// The SRF comment row needs both a non-empty comment and the SRCF comments option.
		if(!StringUtil.isStringNullOrEmpty(_srf.getComments())) {
			if (options.isIncludeSRCFComments()) {
				IReportItem comments = new ReportItem(CommonMessages.GenerateReportAction_Comment);
				IReportItem commentsValue = new ReportItem(value);
				_parameters.put(comments, commentsValue);
			}
		}
		value = parameters[1];
		IReportItem target = new ReportItem(SummaryMessages.SRFSummary_Target_SIL_Level);
		IReportItem targetValue = new ReportItem(value);
		_parameters.put(target, targetValue);
		value = parameters[2];
		IReportItem result = new ReportItem(CommonMessages.GenerateReportAction_RESULT);
		IReportItem resultValue;
		String color = PAScalSRCFLogManager.getSingleton().getLogColour(_srf.getLog());
		// A null colour leaves the result with default styling; otherwise the item gets the style
		// "normal" and that colour.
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
		// Because of the short-circuit &&, getCCF() is dereferenced only when the CCF comments
		// option is set.
		if (options.isIncludeCCFComments() && !StringUtil.isStringNullOrEmpty(_srf.getCCF().getComments())) {
			value = _srf.getCCF().getComments();
			// The key joins the CCF and comment labels with "- ", which gives the same text as the
			// PL detail map.
			IReportItem ccfComment = new ReportItem(CommonMessages.GenerateReportAction_CCF + "- " 
												+ CommonMessages.GenerateReportAction_Comment);
			IReportItem ccfCommentValue = new ReportItem(value);
			_parameters.put(ccfComment, ccfCommentValue);
		}
		value = parameters[4];
		IReportItem pfh = new ReportItem(SummaryMessages.Common_PFH);
		IReportItem pfhValue = new ReportItem(value);
		_parameters.put(pfh, pfhValue);
		value = parameters[5];
		// Entries 5 and 6 are shown under the SIL_PFH and SIL_CL labels.
		IReportItem pfhSil = new ReportItem(SummaryMessages.SRFSummary_SIL_PFH);
		IReportItem pfhSilValue = new ReportItem(value);
		_parameters.put(pfhSil, pfhSilValue);
		value = parameters[6];
		IReportItem cl = new ReportItem(SummaryMessages.SRFSummary_SIL_CL);
		IReportItem clValue = new ReportItem(value);
		_parameters.put(cl, clValue);
		// Potential SIL level is the last row.
		value = parameters[7];
		IReportItem potential = new ReportItem(SummaryMessages.SRFSummary_Potential_SIL_Level);
		IReportItem potentialValue = new ReportItem(value);
		_parameters.put(potential, potentialValue);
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
