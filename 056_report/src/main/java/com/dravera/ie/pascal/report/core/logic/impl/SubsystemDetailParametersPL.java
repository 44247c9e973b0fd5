/*
 * Builds the rows of a six-column subsystem table for a report as a list of report-item lists, all
 * filled once by the constructor. The headings row comes first, with widths from a fixed
 * percentage table. Then each subsystem in the source's SRP list adds one data row: a numbered
 * caption with name and author, author, type, component count, category and diagnostic coverage. A
 * comment row follows when the report options ask for subsystem comments and the subsystem has
 * some. getParameters hands out the finished list.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.common.util.SubsystemProvider;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportParametersListList;
import com.dravera.ie.pascal.report.core.logic.impl.birt.ReportItem;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;
import com.dravera.ie.pascal.srfsummary.resources.SummaryMessages;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SubsystemDetailParametersPL implements IReportParametersListList {
	/**
	 * Source whose SRP list drives the rows; each entry is cast to SRPTypePL while the rows are
	 * built.
	 */
	private final SRFTypePL _srcf;
	/**
	 * Row 0 is the headings row, and every comment row takes its column count from it.
	 */
	private final List<List<IReportItem>> _parameters;
	private Locale _reportLanguage;
	private DecimalFormat weightDecFormatter;

	/**
	 * @param srcf SRFType Object
	 */
	public SubsystemDetailParametersPL(SRFTypePL srcf, Locale reportLocale) {
		_srcf = srcf;
		_parameters = new ArrayList<List<IReportItem>>();
		_reportLanguage = reportLocale;
		
		// The formatter follows the JVM default locale, and the cast to DecimalFormat is what
		// makes applyPattern available.
		NumberFormat weightFormatter = NumberFormat.getNumberInstance(Locale.getDefault());
		weightDecFormatter = ((DecimalFormat)weightFormatter);
		// Pattern "#0.#" keeps at most one decimal with the locale's separator, so a weight of 22
		// prints as "22" and 22.5 as "22,5" under a German default locale.
		weightDecFormatter.applyPattern("#0.#"); 
		// Must come last, because createHeadings formats the widths through weightDecFormatter,
		// which is set just above.
		init();
	}

	/**
	 * Column widths in percent, one per heading in order; 22 + 15 + 15 + 15 + 15 + 18 adds up to
	 * 100.
	 */
	private static final double WIDTH_WEIGHTINGS[] = {
		22, 15, 15, 15, 15, 18
	};

	
	/**
	 * Formats one weight and appends a percent sign, so index 0 gives "22%" and index 5 gives
	 * "18%".
	 */
	private String getWidth(int index) { 
		return weightDecFormatter.format(WIDTH_WEIGHTINGS[index]) + "%";
	}
	
	private void init() {
		List<IReportItem> row;
		
		List<IReportItem> headings = createHeadings();

		_parameters.add(headings);
		
		/**
		 * Iterate over the SRP and add its relevant data
		 */
		Iterator<SRPType> srpItor = _srcf.getSRP().iterator();
		String caption = null;
		StringBuilder description = new StringBuilder();	
		int counter = 1;
		while (srpItor.hasNext()) {
			row = new ArrayList<IReportItem>();
			SRPTypePL srpType = (SRPTypePL) srpItor.next();

			// Subsystems are numbered from 1 in iteration order, so the third one gets the
			// subsystem label, a space, 3 and a trailing newline.
			caption = CommonMessages.GenerateReportAction_subsystem
					+ " " + counter++ + "\n";

			description = new StringBuilder();

			// The description stays empty when name and author are both blank. With name X and
			// author Y it becomes " (<name label>:X, <author label>:Y)", and the comma appears
			// only when both are present.
			if (!StringUtil.isStringNullOrEmpty(srpType.getName())
					|| !StringUtil.isStringNullOrEmpty(srpType.getAuthor())) {
				description.append(" ");
				description.append("(");
				if (!StringUtil.isStringNullOrEmpty(srpType.getName())) {
					description
							.append(CommonMessages.GenerateReportAction_Name);
					description.append(":");
					description.append(srpType.getName());
					if (!StringUtil.isStringNullOrEmpty(srpType.getAuthor())) {
						description.append(",");
						description.append(" ");
					}
				}
				if (!StringUtil.isStringNullOrEmpty(srpType.getAuthor())) {
					description
							.append(CommonMessages.GenerateReportAction_Author);
					description.append(":");
					description.append(srpType.getAuthor());
				}
				description.append(")");
			}

			row.add(new ReportItem(caption, description.toString()));
			row.add(new ReportItem(srpType.getAuthor()));
			row.add(new ReportItem(SubsystemProvider.getSubsystemName(srpType
					.deriveSRPType())));
			row.add(new ReportItem(SubsystemProvider
					.getNumberOfComponentsString(srpType
							.getNumberOfcomponents())));

			// Category
			if (srpType.isSetCategory()) {
				// A set category is shown upper-cased; an unset one shows a fixed project message
				// instead.
				caption = srpType.getCategory().toUpperCase();
			} else {
				caption = ProjectMessages.GenericSRPDialog_ArchitectureSelectedByPAScal;
			}
			ReportItem reportItem = new ReportItem(caption);
			row.add(reportItem);

			// DC
			if (srpType.isSetSrpDiagnosticCoverage()) {
				// A positive coverage fraction is shown as a percentage, so 0.9 becomes 90 before
				// formatting. Zero or a negative value shows "-", and an unset value shows a fixed
				// project message.
				double dc = srpType.getSrpDiagnosticCoverage();
				if (dc > 0) {
					caption = InternationalFormat.valueOf(dc * 100,
							20);
				} else {
					caption = "-";
				}
			} else {
				caption = ProjectMessages.GenericSRPDialog_DCGeneratedFromContainedElements;
			}
			reportItem = new ReportItem(caption);
			row.add(reportItem);
			_parameters.add(row);

			// The comment row holds a label cell plus one item built with the heading count minus
			// one (5 for six headings), which matches the columns after the first.
			if (GenerateReportOptionsManager.getInstance().getOptions()
					.isIncludeSubsystemComments()
					&& !StringUtil.isStringNullOrEmpty(srpType.getComments())) {
				row = new ArrayList<IReportItem>();
				row.add(new ReportItem(
						CommonMessages.GenerateReportAction_Comment));
				row.add(new ReportItem(srpType.getComments(), _parameters.get(0)
						.size() - 1));

				_parameters.add(row);
			}

		}
	}
	
	private List<IReportItem> createHeadings() {
		List<IReportItem> headings = new ArrayList<IReportItem>();
		headings.add(new ReportItem(CommonMessages.GenerateReportAction_subsystem, true, getWidth(0)));
		headings.add(new ReportItem(CommonMessages.GenerateReportAction_Author, true, getWidth(1)));
		headings.add(new ReportItem(CommonMessages.GenerateReportAction_TYPE, true, getWidth(2)));
		headings.add(new ReportItem(CommonMessages.GenerateReportAction_NUMBER_OFPFHSICAL_COM_or_channels, true, getWidth(3)));
		headings.add(new ReportItem(SummaryMessages.SRFCalculationSheetPL_category, true, getWidth(4)));
		headings.add(new ReportItem(CommonMessages.GenerateReportAction_DiagnosticCoverage, true, getWidth(5)));		
		return headings;
	}
	
	/**
	 * Builds a row of "test text" cells, one per heading; it relies on the headings row already
	 * being in _parameters.
	 */
	private List<IReportItem> createTest() {
		ArrayList<IReportItem> headings = new ArrayList<IReportItem>();
		for (int i = 0; i < _parameters.get(0).size(); i++) {
			headings.add(new ReportItem("test text"));
		}
		return headings;
	}
		
	/**
	 * Returns the list built in the constructor itself, not a copy.
	 */
	@Override
	public List<List<IReportItem>> getParameters() {
		return _parameters;
	}
}
