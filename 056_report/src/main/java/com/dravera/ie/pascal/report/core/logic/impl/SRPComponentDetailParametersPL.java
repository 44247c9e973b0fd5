/*
 * Builds the table of component details for one SRF of a PL project as a list of rows of report
 * items, with the heading row first and then one row per configured component. The constructor
 * prepares a one-decimal width formatter and then calls init, which creates the headings and walks
 * every subsystem, every channel in it and every configured component in each channel. Each
 * component row has the same eleven columns as the headings, or two cells plus one spanning cell
 * for fault-excluded components. While building rows, the class sets the DC and mission-time
 * warning flags on ParameterFactory, which other code can read after the table is built.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.report.core.logic.IReportItem;
import com.dravera.ie.pascal.report.core.logic.IReportParametersListList;
import com.dravera.ie.pascal.report.core.logic.impl.birt.ReportItem;
import com.dravera.ie.pascal.report.options.GenerateReportOptionsManager;
import com.dravera.ie.pascal.report.service.CalculationServiceConsumer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * This class constructs a List of Lists of Parameters
 * which represent data from one SRF from a PL project. This is done with Report
 * Items.
 * 
 */
public class SRPComponentDetailParametersPL implements IReportParametersListList {

    /**
     * The SRF whose subsystems supply the rows; it is read only during construction.
     */
    private final SRFTypePL                _srcf;
    /**
     * Index 0 holds the heading row and each later index holds one component row, in subsystem,
     * channel, component order.
     */
    private final List<List<IReportItem>>  _parameters;
    private Locale                         _reportLanguage;
    /**
     * Formats the width weightings as percentages for the headings.
     */
    private DecimalFormat                  weightDecFormatter;
                                                                  
    /**
     * One weighting per heading column, eleven in all, summing to 100, so each value can be used
     * directly as a percentage width.
     */
    private static final double[]          WIDTH_WEIGHTINGS = { 14, 9, 9, 9, 9, 
                                                    9, 8, 9, 8, 8,
                                                    8 };

    /**
     * Constructor.
     * 
     * @param srf
     *            SRF from a PL project, must not be <code>null</code>
     */
    public SRPComponentDetailParametersPL(final SRFTypePL srf,
            final Locale reportLanguage) {
        this._srcf = srf;
        this._parameters = new ArrayList<List<IReportItem>>();
        this._reportLanguage = reportLanguage;

        // The formatter uses the JVM default locale, not the report language, so the decimal
        // separator follows the machine; "#0.#" keeps at most one decimal, for example 14 gives
        // "14" and 12.34 gives "12.3".
        NumberFormat weightFormatter = NumberFormat
                .getNumberInstance(Locale.getDefault());
        this.weightDecFormatter = (DecimalFormat) weightFormatter;
        this.weightDecFormatter.applyPattern("#0.#");

        // Must run after the formatter is set up, because init builds the headings through
        // getWidth, which uses it.
        init();
    }

    /**
     * Returns the column width as a percentage string.
     */
    private String getWidth(int i) {
        // Accepts i from 0 to 10 only, the bounds of WIDTH_WEIGHTINGS; for example getWidth(0)
        // gives "14%".
        return new StringBuilder(
                this.weightDecFormatter.format(WIDTH_WEIGHTINGS[i]))
                .append("%").toString();
    }

    /**
     * Initialize this object.
     */
    private void init() {
        // get the headings
        final List<IReportItem> headings = createHeadings();
        // Adding the headings first keeps them at index 0 of the parameter list, ahead of every
        // data row.
        this._parameters.add(headings);

        // data for the table
        final Iterator<SRPType> subsystems = this._srcf.getSRP().iterator();

        ReportItem item = null;
        String text = null;

        // Subsystems are numbered from 1 in the order the SRF returns them.
        int srpCount = 1;
        String footnote = null;
        String subsystemName = null;
        while (subsystems.hasNext()) {
            List<IReportItem> row = new ArrayList<IReportItem>();

            final SRPTypePL srp = (SRPTypePL) subsystems.next();

            // Every row of this subsystem gets the same label, for example "<subsystem> 2\n" for
            // the second one, and the label ends in a line break.
            subsystemName = new StringBuilder(
                    CommonMessages.GenerateReportAction_subsystem).append(" ")
                    .append(srpCount++).append("\n").toString();
            // In a PL subsystem, components sit inside channels, so each channel is walked in turn
            // and every component in it gives one row.
            final Iterator<Channel> channels = srp.getChannel().iterator();
            while (channels.hasNext()) {
                final Channel channel = channels.next();

                final Iterator<ConfiguredComponentType> components = channel
                        .getConfiguredComponent().iterator();
                while (components.hasNext()) {
                    row = new ArrayList<IReportItem>();

                    final ConfiguredComponentType component = components.next();

                    text = ConfiguredComponentTypeUtil
                            .getComponentNameText(component);
                    // The footnote is reset for each component so markers from the previous row
                    // are not carried over.
                    footnote = "";

                    // When component data is included, the footnote starts with the component
                    // index; with index 3, a DC warning and a mission time, the footnote becomes
                    // "[3] [**] [***]".
                    if (GenerateReportOptionsManager.getInstance().getOptions()
                            .isIncludeComponentData()) {
                        footnote = new StringBuilder(footnote).append("[")
                                .append(ConfiguredComponentTypeUtil.getIndex(component))
                                .append("]").toString();
                    }

                    if (ConfiguredComponentTypeUtil.isDCWarning(component)) {
                        footnote = new StringBuilder(footnote).append(" [**]")
                                .toString();
                        // This flag stays set for later readers; it is only ever set to true here.
                        ParameterFactory.setDcWarning(true);
                    }

                    // Any non-empty mission time text marks the component with " [***]"; the same
                    // calculation runs again below to fill the mission time cell.
                    if (!CalculationServiceConsumer.getCalculatorService()
                            .calculateMissionTimeForCalcSheet(component)
                            .equals("")) {
                        footnote = new StringBuilder(footnote).append(" [***]")
                                .toString();
                        ParameterFactory.setMissionTimeWarning(true);
                    }

                    // With no markers, the one-argument constructor is used, so no empty footnote
                    // is attached to the name.
                    if (StringUtil.isStringNullOrEmpty(footnote)) {
                        item = new ReportItem(text);
                    } else {
                        item = new ReportItem(text, footnote);
                    }

                    row.add(item);
                    
                    // Second column: the subsystem label that was built for the current SRP.
                    item = new ReportItem(subsystemName);
                    row.add(item);

                    // if the component is not fault excluded, do data for rest
                    // of row
                    if (!component.getDeviceType().isFaultExclusion()) {
                        // get hrs per day
                        if (component.getDeviceType().isBIC()) {
                            // Only BIC device types fill the four usage columns: hours per day,
                            // days per year, time between two operations and number of operations.
                            text = ConfiguredComponentTypeUtil
                                    .getHoursPerDayText(component);
                            row.add(new ReportItem(text));
                            // An empty hours-per-day value is still added as a cell; the only
                            // effect is a message on standard error.
                            if (text.trim().length() == 0)
                                System.err
                                        .println("Warning: component has empty string for hours per day");

                            // get the days per year
                            text = ConfiguredComponentTypeUtil
                                    .getDaysPerYearText(component);
                            row.add(new ReportItem(text));

                            // get T
                            text = ConfiguredComponentTypeUtil
                                    .getTimeBetweenTwoOpsText(component);
                            row.add(new ReportItem(text));

                            // get Nop
                            text = ConfiguredComponentTypeUtil
                                    .getNumberOfOperations(component);
                            row.add(new ReportItem(text));
                        } else {
                            // For devices that are not BIC, the four usage columns are filled with
                            // "-" so the later cells stay under their headings.
                            item = new ReportItem("-");
                            row.add(item);
                            item = new ReportItem("-");
                            row.add(item);
                            item = new ReportItem("-");
                            row.add(item);
                            item = new ReportItem("-");
                            row.add(item);
                        }

                        // calculate the mission time
                        text = CalculationServiceConsumer.getCalculatorService()
                                .calculateMissionTimeForCalcSheet(component);
                        // Mission time cell; it is empty exactly when no " [***]" marker was added
                        // to the name.
                        row.add(new ReportItem(text));

                        // get the wiring text
                        text = ConfiguredComponentTypeUtil.getWiringText(component);
                        row.add(new ReportItem(text));

                        // get the DC text
                        text = ConfiguredComponentTypeUtil.getDCText(component);
                        item = new ReportItem(text);
                        // When the subsystem has its own diagnostic coverage set, the DC cell gets
                        // a grey background.
                        if (srp.isSetSrpDiagnosticCoverage())
                            item.setBgColor("#cccccc");
                        row.add(item);

                        // get the test rate
                        text = InternationalFormat.getYesNoString(component
                                .isIsCategory2());
                        // Shows whether the component is category 2 as a localized yes or no.
                        row.add(new ReportItem(text));

                        // get the MTTF (only for non-PLSIL)
                        if (0 != component.getCalculatedMTTFd()
                                && !(component.getDeviceType().isPLSIL())) {
                            // MTTFd is shown with two decimals only when it is non-zero and the
                            // device is not PLSIL; otherwise the cell is "-".
                            text = InternationalFormat.formatTwoDecimalPlaces(
                                    component.getCalculatedMTTFd());
                            row.add(new ReportItem(text));
                        } else {
                            row.add(new ReportItem("-"));
                        }
                    } else {
                        // get the FaultExcl text
                        final ReportItem faultExItem = new ReportItem(CommonMessages.GenerateReportAction_Fault_Excluded);
                        // Span 9 covers the columns from hours per day through MTTF, so together
                        // with name and subsystem the row still takes up 11 columns.
                        faultExItem.setColSpan(9);
                        faultExItem.setTextAlignment("center");
                        row.add(faultExItem);
                    }

                    // One row is added per component, whether it is fault-excluded or not.
                    this._parameters.add(row);
                }
            }

        }

    }

    /**
     * Builds the eleven header cells in column order, each using the matching WIDTH_WEIGHTINGS
     * entry; the data cells in init must keep this same order.
     */
    private List<IReportItem> createHeadings() {
        final List<IReportItem> headings = new ArrayList<IReportItem>();

        ReportItem item = null;

        item = new ReportItem(CommonMessages.GenerateReportAction_device, true, getWidth(0));
        headings.add(item);

        item = new ReportItem(CommonMessages.GenerateReportAction_subsystem, true, getWidth(1));
        headings.add(item);

        item = new ReportItem(CommonMessages.GenerateReportAction_Operational_hours_per_day,
                true, getWidth(2));
        headings.add(item);

        item = new ReportItem(CommonMessages.GenerateReportAction_Operational_days_per_year, true, 
                getWidth(3));
        headings.add(item);

        item = new ReportItem(CommonMessages.GenerateReportAction_Time_between_two_operations, true, 
                getWidth(4));
        headings.add(item);

        item = new ReportItem(CommonMessages.GenerateReportAction_Calculated_Nop, true, getWidth(5));
        headings.add(item);

        item = new ReportItem(CommonMessages.GenerateReportAction_Mission_Time, true, getWidth(6));
        headings.add(item);

        item = new ReportItem(ProjectMessages.GenericDropDialog_Fault_detection_on_wiring, true, getWidth(7));
        headings.add(item);

        item = new ReportItem(CommonMessages.GenerateReportAction_DiagnosticCoverage, true, getWidth(8));
        headings.add(item);

        item = new ReportItem(CommonMessages.GenerateReportAction_demand_rate_test_rate_category_2, 
                true, getWidth(9));
        headings.add(item);

        item = new ReportItem(CommonMessages.GenerateReportAction_MTTF, true, getWidth(10));
        headings.add(item);

        return headings;
    }

    /**
     * Builds one "test text" cell per heading column and reads the heading row, so it needs init
     * to have run first.
     */
    private List<IReportItem> createTest() {
        final ArrayList<IReportItem> test = new ArrayList<IReportItem>();

        for (int i = 0; i < this._parameters.get(0).size(); i++) {
            test.add(new ReportItem("test text"));
        }

        return test;
    }

    /**
     * Returns the list built in the constructor itself, not a copy, so callers see and share the
     * same rows.
     */
    public List<List<IReportItem>> getParameters() {
        return this._parameters;
    }

}
