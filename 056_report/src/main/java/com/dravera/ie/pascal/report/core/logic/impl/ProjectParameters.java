/*
 * Collects a report's project summary as ordered pairs of label and value cells. The constructor
 * fills the map at once from the project and from the report options held by the options manager,
 * and getParameters returns it as built.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportParametersMap;
import com.dravera.ie.pascal.report.core.logic.impl.birt.ReportItem;
import com.dravera.ie.pascal.report.options.GenerateReportOptions;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProjectParameters implements IReportParametersMap {

	private final ProjectType _project;
	private final Map<IReportItem, IReportItem> _parameters;
	private static final String KEY_WIDTH = "30%";
	private static final String VALUE_WIDTH = "70%";

	public ProjectParameters(ProjectType project) {
		_project = project;
		// LinkedHashMap keeps insertion order, so the report lists the pairs in the order of the
		// put calls below.
		_parameters = new LinkedHashMap<>();
		init();
	}

	private void init() {
		GenerateReportOptions options = GenerateReportOptionsManager.getInstance().getOptions();

		// Only the first pair carries widths, 30% for labels and 70% for values, which together
		// fill the table width.
		_parameters.put(new ReportItem(CommonMessages.GenerateReportAction_PROJECT_NAME, true, KEY_WIDTH),
				new ReportItem(_project.getName(), false, VALUE_WIDTH));

		_parameters.put(new ReportItem(CommonMessages.GenerateReportAction_Select_safety_standard),
				new ReportItem(_project.getProjectStandard().getStandard()));

		_parameters.put(new ReportItem(CommonMessages.GenerateReportAction_Author),
				new ReportItem(_project.getAuthor()));

		_parameters.put(new ReportItem(CommonMessages.GenerateReportAction_Company_name),
				new ReportItem(GenerateReportOptionsManager.getInstance().getOptions().getCompanyName()));

		_parameters.put(new ReportItem(CommonMessages.GenerateReportAction_Company_address),
				new ReportItem(GenerateReportOptionsManager.getInstance().getOptions().getCompanyAddress()));

		_parameters.put(new ReportItem(CommonMessages.GenerateReportAction_Version),
				new ReportItem(_project.getVersion()));

		_parameters.put(new ReportItem(CommonMessages.GenerateReportAction_Creation_Date), new ReportItem(
				InternationalFormat.formatDate(_project.getCreationDate())));

		_parameters.put(new ReportItem(CommonMessages.GenerateReportAction_Mod_Date), new ReportItem(
				InternationalFormat.formatDate(_project.getModificationDate())));

		// The comment row appears only when the project comment is non-empty and the report
		// options ask for comments. Otherwise it is left out, and the version row follows the
		// modification date.
		if (!StringUtil.isStringNullOrEmpty(_project.getComments()) && options.isIncludeProjectComments()) {
			_parameters.put(new ReportItem(CommonMessages.GenerateReportAction_Comment),
					new ReportItem(_project.getComments()));
		}

		_parameters.put(new ReportItem(CommonMessages.GenerateReportAction_PilzPAScalVersion), new ReportItem(PAScalCommonUtil.getVersionString()));
	}

	@Override
	public Map<IReportItem, IReportItem> getParameters() {
		// Returns the internal map itself, not a copy.
		return _parameters;
	}

}
