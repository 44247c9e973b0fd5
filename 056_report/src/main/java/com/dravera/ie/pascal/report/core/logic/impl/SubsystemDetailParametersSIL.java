/*
 * Builds the rows of a five-column subsystem table for a report, all filled once by the
 * constructor. The headings row comes first; its widths are computed from WeightingUtil weights
 * for the heading texts and scaled to percentages of their total. Each subsystem in the source's
 * SRP list then adds a data row: numbered label, author, type name, component count and diagnostic
 * coverage. A comment row follows when the report options include subsystem comments and the
 * subsystem has text. getParameters returns the finished list.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.common.util.SubsystemProvider;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypeSIL;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportParametersListList;
import com.dravera.ie.pascal.report.core.logic.impl.birt.ReportItem;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SubsystemDetailParametersSIL implements IReportParametersListList {
	/**
	 * Source whose SRP list drives the rows; each entry is cast to SRPTypeSIL while the rows are
	 * built.
	 */
	private final SRFTypeSIL _srcf;
	private final List<List<IReportItem>> _parameters;
	private Locale _reportLanguage;
	private DecimalFormat weightDecFormatter;

	/**
	 * @param srcf SRFType Object
	 */
	public SubsystemDetailParametersSIL(SRFTypeSIL srcf, Locale reportLocale) {
		_srcf = srcf;
		_parameters = new ArrayList<List<IReportItem>>();
		_reportLanguage = reportLocale;
		
		// Uses the JVM default locale. Pattern "#0.#" keeps at most one decimal, so 33.333 prints
		// as "33.3" and 20 as "20" under an English locale.
		NumberFormat weightFormatter = NumberFormat.getNumberInstance(Locale.getDefault());
		weightDecFormatter = ((DecimalFormat)weightFormatter);
		weightDecFormatter.applyPattern("#0.#");
		// Runs after the formatter is set, because createHeadings uses it to build the width
		// strings.
		init();
	}

	
	
	private void init() {
		ArrayList<IReportItem> headings = createHeadings();
		_parameters.add(headings);
		
		/**
		 * Iterate over the SRP and add its relevant data
		 */
		Iterator<SRPType> srpItor = _srcf.getSRP().iterator();
		String caption = null;
		int counter = 1;
		while (srpItor.hasNext()) {
			ArrayList<IReportItem> row = new ArrayList<IReportItem>();
			SRPTypeSIL srpType = (SRPTypeSIL) srpItor.next();
			// The label plus a counter starting at 1, so the second subsystem gets the label, a
			// space and 2; there is no name or author description in this table.
			row.add(new ReportItem(CommonMessages.GenerateReportAction_subsystem
					+ " " + counter++));
			row.add(new ReportItem(srpType.getAuthor()));
			row.add(new ReportItem(SubsystemProvider.getSubsystemName(srpType
					.getTypeName())));
			row.add(new ReportItem(SubsystemProvider
					.getNumberOfComponentsString(srpType
							.getNumberOfcomponents())));
			
			// DC
			if (srpType.isSetSrpDiagnosticCoverage()) {
				// A positive coverage fraction is shown as a percentage, so 0.75 becomes 75 before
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
			ReportItem reportItem = new ReportItem(caption);
			row.add(reportItem);
			_parameters.add(row);

			if (GenerateReportOptionsManager.getInstance().getOptions()
					.isIncludeSubsystemComments()
					&& !StringUtil.isStringNullOrEmpty(srpType.getComments())) {
				row = new ArrayList<IReportItem>();
				row.add(new ReportItem(
						CommonMessages.GenerateReportAction_Comment));
				// The second cell is built with the heading count minus one, which is 4 for five
				// headings, matching the columns after the label.
				row.add(new ReportItem(srpType.getComments(), _parameters.get(0)
						.size() - 1));

				_parameters.add(row);
			}

		}

	}
	
	private ArrayList<IReportItem> createHeadings() {
		ArrayList<IReportItem> headings = new ArrayList<IReportItem>();
		ReportItem reportItem = new ReportItem(CommonMessages.GenerateReportAction_subsystem);
		reportItem.setHeader(true);
		headings.add(reportItem);
		reportItem = new ReportItem(CommonMessages.GenerateReportAction_Author);
		reportItem.setHeader(true);
		headings.add(reportItem);
		reportItem = new ReportItem(CommonMessages.GenerateReportAction_TYPE);
		reportItem.setHeader(true);
		headings.add(reportItem);
		reportItem = new ReportItem(CommonMessages.GenerateReportAction_NUMBER_OFPFHSICAL_COM_or_channels);
		reportItem.setHeader(true);
		headings.add(reportItem);
		reportItem = new ReportItem(CommonMessages.GenerateReportAction_DiagnosticCoverage);
		reportItem.setHeader(true);
		headings.add(reportItem);
		
		//collect the text of each heading
		ArrayList<String> headingsText = new ArrayList<String>();
		// Weights are computed from the heading texts alone, in heading order; the returned array
		// must hold at least one entry per heading, since it is read by heading index.
		for (IReportItem curItem : headings) {
			headingsText.add(curItem.getText());
		}
		
		float[] weights = WeightingUtil.calculateWeightsForStrings(headingsText, 4);
		
		float total = 0;
		String debugWeights = "";
		// The weights are summed first so each width can be its share of the total. For example,
		// weights 4, 2, 2, 1, 1 sum to 10 and give 40%, 20%, 20%, 10%, 10%.
		for (int count = 0; count < headings.size(); ++count) {
			float curWeight = weights[count];
			total += curWeight;
		}
		
		for (int count = 0; count < headings.size(); ++count) {
			float curWeight = weights[count];
			// Each share is rounded to one decimal by the pattern, so the printed widths may not
			// add to exactly 100; three equal weights would print 33.3% each.
			float normalizedWeightInPercentage = ((curWeight * 100) / total);
			headings.get(count).setWidth(weightDecFormatter.format(normalizedWeightInPercentage) + "%");
			debugWeights += "[" + count + "]:" + weightDecFormatter.format(normalizedWeightInPercentage) + ", ";
		}
		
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
