/*
 * Builds the SRCF overview table for a PL project as a list of rows. The first row holds six
 * centred headings with percentage widths. Each following row holds the strings extractSRCFData
 * returns for one safety function, in the order the project's SRF list yields them. Rows are built
 * once in the constructor, and getParameters returns that same list.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportParametersListList;
import com.dravera.ie.pascal.report.core.logic.impl.birt.ReportItem;
import com.dravera.ie.pascal.srfsummary.resources.SummaryMessages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SRCFOverviewParametersPL implements IReportParametersListList {

	private final ProjectType _project;
	private final List<List<IReportItem>> _parameters;
	
	/**
	 * Create the parameters map for the SRCF overview of a PL PAScal.
	 * 
	 * @param project The supplied PL PAScal object.
	 */
	public SRCFOverviewParametersPL(ProjectType project) {
		_project = project;
		_parameters = new ArrayList<List<IReportItem>>();
		init();
	}
	
	/**
	 * Create the report infos object map.
	 */
	private void init() {
		// Create headlines
		List<IReportItem> headings = new ArrayList<IReportItem>();
		String[] headerTexts = new String[] {
				SummaryMessages.SRFCalculationSheet_System_Module,
				CommonMessages.GenerateReportAction_TARGET_PL,
				CommonMessages.GenerateReportAction_RESULT,
				SummaryMessages.SRFSummary_CCF_FACTOR,
				SummaryMessages.Common_PFH,
				CommonMessages.GenerateReportAction_POTENTIAL_PL};
		// The widths sum to 100 and are paired with headerTexts by index, so 29 becomes "29%" for
		// the first heading.
		int[] headerWidths = new int[] {29, 10, 20, 20, 10, 11};
    	// The loop runs over headerTexts.length, so headerWidths must hold at least as many
    	// entries.
    	for (int i = 0; i < headerTexts.length; i++) {
    		ReportItem reportItem = new ReportItem(headerTexts[i], true, headerWidths[i] + "%");
    		reportItem.setTextAlignment("center");
    		headings.add(reportItem);
		}
    	_parameters.add(headings);
		
		// Create the content
		Iterator<SRFType> iterator = _project.getSRF().iterator();
		while (iterator.hasNext()) {
			// Each SRF must be an SRFTypePL; any other subtype throws ClassCastException here.
			SRFTypePL srcf = (SRFTypePL) iterator.next();
			List<IReportItem> row = new ArrayList<IReportItem>();
			// Extract data
			String[] data = SRFTypeUtil.extractSRCFData(srcf);
			// A row gets one cell per returned string, so its length follows extractSRCFData
			// rather than the six headings.
			for (int i = 0; i < data.length; i++) {
				row.add(new ReportItem(data[i]));
			}
			// A project with no SRFs yields only the heading row.
			_parameters.add(row);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.dravera.ie.pascal.report.core.logic.IReportParametersListList#getParameters()
	 */
	@Override
	public List<List<IReportItem>> getParameters() {
		// Returns the internal list itself, so changes made by a caller show up here.
		return _parameters;
	}

}
