/*
 * Builds the SIL overview table for a project as a list of rows of report items. The constructor
 * runs init() once, and getParameters() hands out the finished list. init() first adds a fixed
 * heading row, then one data row per safety function of the project. Each data row comes from
 * SRFTypeUtil.extractSRCFData, whose eight strings line up with the eight headings; only the first
 * heading is built with the extra boolean argument.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportParametersListList;
import com.dravera.ie.pascal.report.core.logic.impl.birt.ReportItem;
import com.dravera.ie.pascal.srfsummary.resources.SummaryMessages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class constructs a List of Lists of Parameters
 * which represent the SRCFs of SIL type. This is done with Report Items.
 * 
 */
public class SRCFOverviewParametersSIL implements IReportParametersListList {

    private final ProjectType _project;
    /**
     * Row 0 is always the heading row, and data rows follow in the order getSRF() iterates.
     */
    private final List<List<IReportItem>> _parameters;

    /**
     * 
     * @param project
     *            must not be null
     */
    public SRCFOverviewParametersSIL(final ProjectType project) {
        this._project = project;
        this._parameters = new ArrayList<List<IReportItem>>();
        init();
    }

    private void init() {
        final List<IReportItem> headings = new ArrayList<IReportItem>();

        ReportItem item = new ReportItem(SummaryMessages
                .SRFCalculationSheet_System_Module, true);
        headings.add(item);

        headings.add(new ReportItem(SummaryMessages.SRFSummary_Target_SIL_Level));
        headings.add(new ReportItem(SummaryMessages.SRFSummary_Result));
        headings.add(new ReportItem(SummaryMessages.SRFSummary_CCF_FACTOR));
        headings.add(new ReportItem(SummaryMessages.Common_PFH));
        headings.add(new ReportItem(SummaryMessages.SRFSummary_SIL_PFH));
        headings.add(new ReportItem(SummaryMessages.SRFSummary_SIL_CL));
        headings.add(new ReportItem(SummaryMessages.SRFSummary_Potential_SIL_Level));

        this._parameters.add(headings);

        final Iterator<SRFType> iterator = this._project.getSRF().iterator();
        while (iterator.hasNext()) {
            // Every entry of getSRF() must be an SRFTypeSIL, otherwise this cast throws
            // ClassCastException. The static type also makes Java pick the SIL overload of
            // extractSRCFData below, which returns eight columns.
            final SRFTypeSIL srcf = (SRFTypeSIL) iterator.next();
            final ArrayList<IReportItem> row = new ArrayList<IReportItem>();

            final String[] data = SRFTypeUtil.extractSRCFData(srcf);

            for (int i = 0; i < data.length; i++)
                row.add(new ReportItem(data[i]));

            this._parameters.add(row);
        }
    }

    /**
     * Returns the internal list itself, not a copy, so a caller's changes are seen by every later
     * caller.
     */
    public List<List<IReportItem>> getParameters() {
        return this._parameters;
    }

}
