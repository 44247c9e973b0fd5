/*
 * Builds the table of component details for one SRF of a SIL project as a list of rows of report
 * items, with the heading row first and then one row per configured component. The constructor
 * prepares a one-decimal formatter and calls init, which creates thirteen headings, sizes their
 * widths from their texts, and then adds one row per component of each subsystem. Each component
 * row fills the same thirteen columns, or two cells plus one spanning cell for fault-excluded
 * components. Like the PL variant, it sets the DC and mission-time warning flags on
 * ParameterFactory while building rows.
 */
package com.dravera.ie.pascal.report.core.logic.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypeSIL;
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
 * which represent data from one SRF from a SIL project. This is done with Report
 * Items.
 * 
 */
public class SRPComponentDetailParametersSIL implements IReportParametersListList {

    /**
     * The SRF whose subsystems supply the rows; it is read only during construction.
     */
    private final SRFTypeSIL               _srcf;
    /**
     * Index 0 holds the heading row and each later index holds one component row, in subsystem
     * then component order.
     */
    private final List<List<IReportItem>>  _parameters;
    private Locale                         _reportLanguage;
    /**
     * Formats the calculated heading weights as percentage widths.
     */
    private DecimalFormat                  weightDecFormatter;

    /**
     * Constructor.
     * 
     * @param srf
     *            SRF from a SIL project, must not be <code>null</code>
     */
    public SRPComponentDetailParametersSIL(final SRFTypeSIL srf,
            final Locale reportLanguage) {
        this._srcf = srf;
        this._parameters = new ArrayList<List<IReportItem>>();
        this._reportLanguage = reportLanguage;

        // Uses the JVM default locale, not the report language; with "#0.#" a weight of 12.34
        // becomes "12.3", and the decimal separator depends on the machine.
        NumberFormat weightFormatter = NumberFormat
                .getNumberInstance(Locale.getDefault());
        this.weightDecFormatter = (DecimalFormat) weightFormatter;
        this.weightDecFormatter.applyPattern("#0.#");

        // Must run after the formatter exists, because createHeadings uses it to format the
        // widths.
        init();
    }

    /**
     * Initialize this object.
     */
    private void init() {
        // get the headings
        final ArrayList<IReportItem> headings = createHeadings();
        // The headings go in first so they stay at index 0; the same list is used below to size
        // the fault-exclusion span.
        this._parameters.add(headings);

        // data for the table
        final Iterator<SRPType> subsystems = this._srcf.getSRP().iterator();

        ReportItem item = null;
        String text = null;

        // Subsystems are numbered from 1 in iteration order.
        int srpCount = 1;
        while (subsystems.hasNext()) {
            // Unlike the PL table, this label has no trailing line break, for example "<subsystem>
            // 1".
            String subsystemName = new StringBuilder(
                    CommonMessages.GenerateReportAction_subsystem).append(" ")
                    .append(srpCount++).toString();
            ArrayList<IReportItem> row = new ArrayList<IReportItem>();

            final SRPTypeSIL srp = (SRPTypeSIL) subsystems.next();

            // SIL subsystems list their components directly, with no channel level, so every
            // component gives one row.
            final Iterator<ConfiguredComponentType> components = srp
                    .getConfiguredComponent().iterator();
            while (components.hasNext()) {
                row = new ArrayList<IReportItem>();

                final ConfiguredComponentType component = components.next();

                text = ConfiguredComponentTypeUtil
                        .getComponentNameText(component);
                // With index 5, the option on and only a mission time, the footnote is "[5]
                // [***]"; with the option off and only a DC warning it is " [**]".
                String footnote = "";
                if (GenerateReportOptionsManager.getInstance().getOptions()
                        .isIncludeComponentData()) {
                    footnote = new StringBuilder(footnote).append("[")
                            .append(ConfiguredComponentTypeUtil.getIndex(component))
                            .append("]").toString();
                }

                if (ConfiguredComponentTypeUtil.isDCWarning(component)) {
                    footnote = new StringBuilder(footnote).append(" [**]")
                            .toString();
                    // Sets the flag for later readers; it is never cleared here.
                    ParameterFactory.setDcWarning(true);
                }

                // Any non-empty mission time marks the name; the same calculation is repeated
                // below for the mission time cell.
                if (!CalculationServiceConsumer.getCalculatorService()
                        .calculateMissionTimeForCalcSheet(component).equals("")) {
                    footnote = new StringBuilder(footnote).append(" [***]")
                            .toString();
                    ParameterFactory.setMissionTimeWarning(true);
                }

                // Without markers, the name cell is built without a footnote.
                if (StringUtil.isStringNullOrEmpty(footnote)) {
                    item = new ReportItem(text);
                } else {
                    item = new ReportItem(text, footnote);
                }
                row.add(item);

                // Second column: the subsystem label, shared by every row of this subsystem.
                row.add(new ReportItem(subsystemName));
                // if the component is not fault excluded, do data for rest of
                // row
                if (!component.getDeviceType().isFaultExclusion()) {

                    // get hrs per day
                    if (component.getDeviceType().isBIC()) {
                        // BIC devices fill hours per day, days per year, time between two
                        // operations and number of operations.
                        text = ConfiguredComponentTypeUtil
                                .getHoursPerDayText(component);
                        row.add(new ReportItem(text));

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
                        // Devices that are not BIC get four empty cells, not "-" as in the PL
                        // table, so the later columns stay aligned.
                        item = new ReportItem("");
                        row.add(item);
                        item = new ReportItem("");
                        row.add(item);
                        item = new ReportItem("");
                        row.add(item);
                        item = new ReportItem("");
                        row.add(item);
                    }

                    // T1, T2 are shown as placeholders
                    text = "-";
                    row.add(new ReportItem(text));
                    text = "-";
                    row.add(new ReportItem(text));

                    // calculate the mission time
                    text = CalculationServiceConsumer.getCalculatorService()
                            .calculateMissionTimeForCalcSheet(component);
                    // Mission time cell; it is empty exactly when the name has no " [***]" marker.
                    row.add(new ReportItem(text));

                    // get the wiring text
                    text = ConfiguredComponentTypeUtil.getWiringText(component);
                    row.add(new ReportItem(text));

                    // get the DC text
                    text = ConfiguredComponentTypeUtil.getDCText(component);
                    // Unlike the PL table, the DC cell is never shaded here.
                    row.add(new ReportItem(text));

                    // get the test rate
                    text = InternationalFormat.getYesNoString(component.isIsCategory2());
                    row.add(new ReportItem(text));

                    // get the MTTF (only for non-PLSIL)
                    if (0 != component.getCalculatedMTTFd()
                            && !(component.getDeviceType().isPLSIL())) {
                        text = InternationalFormat.formatTwoDecimalPlaces(
                                component.getCalculatedMTTFd());
                        row.add(new ReportItem(text));
                    } else {
                        row.add(new ReportItem("-"));
                    }

                } else {
                    // get the FaultExcl text
                    final ReportItem faultExItem = new ReportItem(CommonMessages.GenerateReportAction_Fault_Excluded);
                    // Spans every heading except name and subsystem, 13 - 2 = 11 columns, so it
                    // stays correct if headings are added.
                    faultExItem.setColSpan(headings.size() - 2);
                    faultExItem.setTextAlignment("center");
                    row.add(faultExItem);
                }
                // One row is added per component, whether it is fault-excluded or not.
                this._parameters.add(row);
            }

        }

    }

    /**
     * Builds thirteen header cells, then sets each width from a weight that WeightingUtil computes
     * from the heading texts; the data cells in init must follow the same column order.
     */
    private ArrayList<IReportItem> createHeadings() {
        final ArrayList<IReportItem> headings = new ArrayList<IReportItem>();

        // create the headings
        ReportItem item = null;
        item = new ReportItem(CommonMessages.GenerateReportAction_device);
        item.setHeader(true);
        headings.add(item);
        item = new ReportItem(CommonMessages.GenerateReportAction_subsystem);
        item.setHeader(true);
        headings.add(item);
        item = new ReportItem(CommonMessages.GenerateReportAction_Operational_hours_per_day);
        item.setHeader(true);
        headings.add(item);
        item = new ReportItem(CommonMessages.GenerateReportAction_Operational_days_per_year);
        item.setHeader(true);
        headings.add(item);
        item = new ReportItem(CommonMessages.GenerateReportAction_Time_between_two_operations);
        item.setHeader(true);
        headings.add(item);
        item = new ReportItem(CommonMessages.GenerateReportAction_Calculated_Nop);
        item.setHeader(true);
        headings.add(item);
        item = new ReportItem(CommonMessages.GenerateReportAction_T1);
        item.setHeader(true);
        headings.add(item);
        item = new ReportItem(CommonMessages.GenerateReportAction_T2);
        item.setHeader(true);
        headings.add(item);
        item = new ReportItem(CommonMessages.GenerateReportAction_Mission_Time);
        item.setHeader(true);
        headings.add(item);
        item = new ReportItem(ProjectMessages.GenericDropDialog_Fault_detection_on_wiring);
        item.setHeader(true);
        headings.add(item);
        item = new ReportItem(CommonMessages.GenerateReportAction_DiagnosticCoverage);
        item.setHeader(true);
        headings.add(item);
        item = new ReportItem(CommonMessages.GenerateReportAction_demand_rate_test_rate_category_2);
        item.setHeader(true);
        headings.add(item);
        item = new ReportItem(CommonMessages.GenerateReportAction_MTTF);
        item.setHeader(true);
        headings.add(item);

        // words weighting
        ArrayList<String> headingsText = new ArrayList<String>();
        for (IReportItem curItem : headings) {
            headingsText.add(curItem.getText());
        }

        // Returns one weight per heading text, read in heading order; the weights are not rescaled
        // here, so they are used as percentages exactly as returned.
        float[] weights = WeightingUtil
                .calculateWeightsForStrings(headingsText, 4);

        float total = 0;
        String debugWeights = "";
        for (int count = 0; count < headings.size(); count++) {
            final float weight = weights[count];
            total += weight;
        }
        for (int count = 0; count < headings.size(); count++) {
            final float weight = weights[count];
            // Each weight is written as a percentage width, for example 9.46 becomes "9.5%".
            headings.get(count).setWidth(
                    new StringBuilder(
                            this.weightDecFormatter.format(weight)).append("%")
                            .toString());
            debugWeights = new StringBuilder(debugWeights).append("[")
                    .append(count).append("]:")
                    .append(this.weightDecFormatter.format(weight))
                    .append(", ").toString();
        }

        return headings;
    }

    /**
     * Builds one "test text" cell per heading and reads the heading row, so it needs init to have
     * run first.
     */
    private List<IReportItem> createTest() {
        final ArrayList<IReportItem> test = new ArrayList<IReportItem>();

        for (int i = 0; i < this._parameters.get(0).size(); i++) {
            test.add(new ReportItem("test text"));
        }

        return test;
    }

    /**
     * Returns the list built in the constructor itself, not a copy.
     */
    public List<List<IReportItem>> getParameters() {
        return this._parameters;
    }

}
