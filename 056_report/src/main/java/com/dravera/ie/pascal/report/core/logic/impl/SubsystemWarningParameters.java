/*
 * Builds the footnote rows of a report. Each row holds one text cell and is added only when its
 * warning applies. init, run from the constructor, checks the diagnostic coverage flag and then
 * the mission time flag from ParameterFactory, followed by the component data report option. The
 * footnotes therefore appear in that order. getParameters returns the filled list, which can be
 * empty when no condition holds.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.util.ProjectUtil;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportParametersListList;
import com.dravera.ie.pascal.report.core.logic.impl.birt.ReportItem;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;

import java.util.ArrayList;
import java.util.List;

public class SubsystemWarningParameters implements IReportParametersListList {
	private final ProjectType _project;
	/**
	 * Each inner list holds exactly one item, the full footnote text.
	 */
	private final ArrayList<List<IReportItem>> _parameters;	

	/**
	 * Footnote marker of the diagnostic coverage disclaimer.
	 */
	public static final String DC_DISCLAIMER_FOOTNOTE = "[**]";
	/**
	 * Footnote marker of the custom disclaimer.
	 */
	public static final String CUSTOM_DISCLAIMER_FOOTNOTE = "[*]";
	/**
	 * Footnote marker of the mission time warning.
	 */
	public static final String MISSION_WARNING = "[***]";

	public SubsystemWarningParameters(ProjectType project, SRFType srcf) {
		_project = project;
		_parameters = new ArrayList<List<IReportItem>>();

		init();
	}

	private void init() {
		IReportItem reportItem;
		ArrayList<IReportItem> row;

		// Diagnostic coverage disclaimer
		if (ParameterFactory.isDcWarning()) {
			row = new ArrayList<IReportItem>();
			// The localized disclaimer gets the project's active standard bound into its
			// placeholder and is prefixed with "[**]".
			reportItem = new ReportItem(DC_DISCLAIMER_FOOTNOTE
					+ NLS.bind(CommonMessages.GenerateReportAction_DCDisclaimer, new String[] { ProjectUtil.getActiveStandardString(_project) }));
			row.add(reportItem);
			_parameters.add(row);
		}

		// Mission time warning
		if (ParameterFactory.isMissionTimeWarning()) {
			row = new ArrayList<IReportItem>();
			// The mission time text is prefixed with "[***]", the marker used for this warning.
			reportItem = new ReportItem(MISSION_WARNING
					+ CommonMessages.GenerateReportAction_Mission_time_warning);
			row.add(reportItem);
			_parameters.add(row);
		}

		// Reference to the component data table, if it is included
		if (GenerateReportOptionsManager.getInstance().getOptions().isIncludeComponentData())
		{
			row = new ArrayList<IReportItem>();
			// This note is built as "[", the number label, "] : " and the see-component-data
			// message; it uses none of the footnote constants.
			reportItem = new ReportItem("[" + CommonMessages.GenerateReportAction_number + "] : " + CommonMessages.GenerateReportAction_Please_see_component_data_table_for_details);
			row.add(reportItem);
			_parameters.add(row);
		}

	}

	@Override
	public List<List<IReportItem>> getParameters() {
		return _parameters;
	}

}
