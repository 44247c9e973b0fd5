/*
 * Turns the warnings of one safety function into a single-column table. The constructor fills the
 * list once, with one row per warning in iteration order. Each row holds the text that the
 * warnings service returns for that warning.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.Warning;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportParametersListList;
import com.dravera.ie.pascal.report.core.logic.impl.birt.ReportItem;
import com.dravera.ie.pascal.report.service.WarningsServiceConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SRCFWarningParameters implements IReportParametersListList {

    private final SRFType _srf;
    private final List<List<IReportItem>> _parameters;

    public SRCFWarningParameters(final SRFType srcf) {
        this._srf = srcf;
        this._parameters = new ArrayList<List<IReportItem>>();
        init();
    }

    private void init() {

        // There is no heading row, so a function without warnings yields an empty list rather than
        // a list with one row.
        final Iterator<Warning> warningIterator = this._srf.getWarning().iterator();
        while (warningIterator.hasNext()) {
            final Warning warning = warningIterator.next();
            final List<IReportItem> row = new ArrayList<IReportItem>();
            row.add(new ReportItem(WarningsServiceConsumer.getWarningsService()
                    .getWarningText(warning)));
            this._parameters.add(row);
        }

    }

    /**
     * Returns the list built in the constructor, not a copy.
     */
    public List<List<IReportItem>> getParameters() {
        return this._parameters;
    }

}
