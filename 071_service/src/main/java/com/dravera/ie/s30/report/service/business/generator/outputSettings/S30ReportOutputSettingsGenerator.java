/*
 * Fills the output settings page with two tables built from the project's outputs. The relay table
 * has columns Rel.1, Rel. 2, Ext.1 and Ext. 2 and is filled from oIndex 0–3. The semiconductor
 * table has columns Out.1 to Out.4 and is filled from oIndex 4–7. Outputs are first keyed by
 * oIndex, then one loop per table appends one cell per output to each row list. Each table's row
 * lists must follow its label order and hold exactly four entries. Stored English option names are
 * turned into localized text by three switch helpers.
 */
package com.dravera.ie.s30.report.service.business.generator.outputSettings;

import com.dravera.ie.s30.report.service.business.generator.S30ReportTemplateGenerator;
import com.dravera.ie.s30.server.common.project.model.functions.S30Output;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.springframework.stereotype.Component;

/**
 * Generate output settings section for PDF report
 *
 */
@Component
public class S30ReportOutputSettingsGenerator extends S30ReportTemplateGenerator {

    // general section
    private static final String OUTPUT_SETTINGS_SECTION_KEY = "PDFReport.outputSettingsTitle";
    /**
     * Headings placed above each table by addParagraphTitleToReportPageHorizontal.
     */
    private static final String RELAY_SETTINGS_SECTION_HEADING_KEY = "PDFReport.relaySettingsSectionHeading";
    private static final String SEMICONDUCTOR_SETTINGS_SECTION_HEADING_KEY = "PDFReport.semiconductorSettingsSectionHeading";

    // row names
    private static final String FN_ASSIGN_ROW_NAME_KEY = "OutputConfigurationDialog.assignSwitchFunctionLabel";
    /**
     * Row labels. The first five form the rows of both tables in this order, and the last two are
     * appended only to the semiconductor table's labels.
     */
    private static final String DELAY_TIME_EFFECT_ROW_NAME_KEY = "OutputConfigurationDialog.delayTimeEffectLabel";
    private static final String DELAY_TIME_ROW_NAME_KEY = "OutputConfigurationDialog.delayTimeLabel";
    private static final String RESET_MODE_ROW_NAME_KEY = "OutputConfigurationDialog.resetModeLabel";
    private static final String SYNCH_START_ROW_NAME_KEY = "OutputConfigurationDialog.synchronousStartLabel";
    private static final String SWITICHING_DIRECTION_ROW_NAME_KEY = "OutputConfigurationDialog.switchingDirectionLabel";
    private static final String ANALOG_VALUE_ROW_NAME_KEY = "OutputConfigurationDialog.analogFreq_20";

    // row values
    private static final String NORMALLY_OFF_VALUE_KEY = "OutputConfigurationDialog.switchingDirectionNormallyOff";
    /**
     * The normally-off text is used only when the output's flag is true; both false and null give
     * the normally-on text.
     */
    private static final String NORMALLY_ON_VALUE_KEY = "OutputConfigurationDialog.switchingDirectionNormallyOnInverted";
    /**
     * Shown in the synchronous-start row: true gives the on text, false gives the off text.
     */
    private static final String PDF_REPORT_ON = "PDFReport.on";
    private static final String PDF_REPORT_OFF = "PDFReport.off";

    // function allocation
    private static final String OUTPUT_CONFIGURATION_DIALOG_FUNCTION_ALLOCATION_OFF = "OutputConfigurationDialog.functionAllocationOff";
    /**
     * Only the stored assignments "Off" and "Error" have keys; any other assignment name is shown
     * as stored.
     */
    private static final String OUTPUT_CONFIGURATION_DIALOG_FUNCTION_ALLOCATION_ERROR = "OutputConfigurationDialog.functionAllocationError";
    // delay time effect
    private static final String OUTPUT_CONFIGURATION_DIALOG_DELAY_TIME_EFFECT_BOTH = "OutputConfigurationDialog.delayTimeEffectBoth";
    /**
     * Selected in getLocalisedDelayTimeEffectfromEnglishString by four exact English phrases.
     */
    private static final String OUTPUT_CONFIGURATION_DIALOG_DELAY_TIME_EFFECT_ON = "OutputConfigurationDialog.delayTimeEffectOn";
    private static final String OUTPUT_CONFIGURATION_DIALOG_DELAY_TIME_EFFECT_OFF = "OutputConfigurationDialog.delayTimeEffectOff";
    private static final String OUTPUT_CONFIGURATION_DIALOG_DELAY_TIME_EFFECT_OFF_NON_RETRIGGERABLE = "OutputConfigurationDialog.delayTimeEffectOffNonRetriggerable";
    // reset mode
    private static final String OUTPUT_CONFIGURATION_DIALOG_RESET_MODE_AUTOMATIC = "OutputConfigurationDialog.resetModeAutomatic";
    /**
     * Selected in getLocalisedResetModefromEnglishString by three exact English phrases.
     */
    private static final String OUTPUT_CONFIGURATION_DIALOG_RESET_MODE_MONITORED_RISING_EDGE = "OutputConfigurationDialog.resetModeMonitoredRisingEdge";
    private static final String OUTPUT_CONFIGURATION_DIALOG_RESET_MODE_MONITORED_FALLING_EDGE = "OutputConfigurationDialog.resetModeMonitoredFallingEdge";

    /**
     * Passed unchanged to the section-title helper and, as startY, to the table builder. Each
     * title height belongs with the table indent of the same section.
     */
    public static final int RELAY_TITLE_HEIGHT = 505;
    public static final int SEMICONDUCTOR_TITLE_HEIGHT = 300;
    /**
     * Left edge of both section titles. The tables use the same value through a separate literal
     * 70 in generatePageContent.
     */
    public static final int START_X_SECTIONS = 70;

    public static final int RELAY_TABLE_HEIGHT_INDENT = 340;
    public static final int SEMICONDUCTOR_TABLE_HEIGHT_INDENT = 90;
    @Override
    protected String getPageTitleKey() {
        return OUTPUT_SETTINGS_SECTION_KEY;
    }

    /**
     * Builds and draws the relay title and table first, then the semiconductor title and table,
     * all into the same content stream.
     */
    @Override
    protected void generatePageContent(PDPage page, PDDocument document, PDPageContentStream contentStream) throws IOException {

        //draw "Relays" section title 
        String relaysSectionTitle = pdfUtil.getInternationalizedText(RELAY_SETTINGS_SECTION_HEADING_KEY);
        pdfUtil.addParagraphTitleToReportPageHorizontal(contentStream, START_X_SECTIONS, RELAY_TITLE_HEIGHT, relaysSectionTitle);

        // relay table starting point
        int startX = 70;
        int startY = RELAY_TABLE_HEIGHT_INDENT;

        // create row titles
        List<String> rows = Arrays.asList(pdfUtil.getInternationalizedText(FN_ASSIGN_ROW_NAME_KEY),
                pdfUtil.getInternationalizedText(DELAY_TIME_EFFECT_ROW_NAME_KEY),
                pdfUtil.getInternationalizedText(DELAY_TIME_ROW_NAME_KEY),
                pdfUtil.getInternationalizedText(RESET_MODE_ROW_NAME_KEY),
                pdfUtil.getInternationalizedText(SYNCH_START_ROW_NAME_KEY));

        // create relay column titles
        List<String> relayCols = Arrays.asList("Rel.1",
                "Rel. 2", "Ext.1", "Ext. 2");

        // create semiconductor column titles
        List<String> semiConductorCols = Arrays.asList("Out.1",
                "Out.2", "Out.3", "Out.4");

        
        //Get sorted outputs
        Map<Integer, S30Output> sortedOutputs = new HashMap<>(reportContext.getProject().getOutputs().size());
        // Keyed by oIndex so the loops can fetch outputs 0–7 by position, whatever the list order.
        // If two outputs share an oIndex, the later one wins. Every index 0–7 must be present,
        // because the loops call methods on each looked-up output directly.
        for (S30Output output : reportContext.getProject().getOutputs()) {
            sortedOutputs.put(output.getoIndex(), output);
        }

        // local working lists
        List<String> relayAssignData = new ArrayList<>();
        // One list per relay table row. Each gets exactly one entry per relay column, in column
        // order.
        List<String> rDelayTimeEffectData = new ArrayList<>();
        List<String> rDelayTimeData = new ArrayList<>();
        List<String> rResetModeData = new ArrayList<>();
        List<String> rSynchStartData = new ArrayList<>();

        // local working lists
        List<String> sCAssignData = new ArrayList<>();
        // The semiconductor table adds switching direction and analog frequency to the five relay
        // rows, giving seven lists of four entries each.
        List<String> sCDelayTimeEffectData = new ArrayList<>();
        List<String> sCDelayTimeData = new ArrayList<>();
        List<String> sCResetModeData = new ArrayList<>();
        List<String> sCSynchStartData = new ArrayList<>();
        List<String> sCSwitchingDirData = new ArrayList<>();
        List<String> sCAnalogData = new ArrayList<>();

        // populate first four data columns with the Relay data
        for (int i = 0; i < 4; i++) {
            // Relay column i shows output i; for example, Ext.1 (i = 2) shows the output with
            // oIndex 2.
            S30Output output = sortedOutputs.get(i);
            // The assignment row is always filled; an Off output shows the localized Off text
            // here.
            relayAssignData.add(getLocalisedFNAssignmentfromEnglishString(output.getFunctionAssignment()));
            // Compared against the raw stored English value, before localisation. An Off output
            // gets blanks in its other four rows, so every row still has four entries and the
            // columns stay aligned.
            if (!output.getFunctionAssignment().equals("Off")) {
                rDelayTimeEffectData.add(getLocalisedDelayTimeEffectfromEnglishString(output.getDelayTimeEffect()));
                // Converted through Integer.valueOf so the cell shows plain integer text.
                rDelayTimeData.add(Integer.valueOf(output.getDelayTime()).toString());
                rResetModeData.add(getLocalisedResetModefromEnglishString(output.getResetType()));
                rSynchStartData.add(output.getSynchronousStart() ? pdfUtil.getInternationalizedText(PDF_REPORT_ON) : pdfUtil.getInternationalizedText(PDF_REPORT_OFF));
            } else {
                // clear fields as we do not use the values
                rDelayTimeEffectData.add("");
                rDelayTimeData.add("");
                rResetModeData.add("");
                rSynchStartData.add("");
            }
        }

        // add switching direction and analog frequency row labels
        List<String> scRows = new ArrayList<>(rows);
        // scRows is a growable copy because rows comes from Arrays.asList, which is fixed-size, so
        // calling add on it would throw UnsupportedOperationException. The relay table keeps the
        // five-row original.
        scRows.add(pdfUtil.getInternationalizedText(SWITICHING_DIRECTION_ROW_NAME_KEY));
        scRows.add(pdfUtil.getInternationalizedText(ANALOG_VALUE_ROW_NAME_KEY));

        // populate last four data columns with the Semiconductor data
        for (int i = 0; i < 4; i++) {
            // Semiconductor column i shows output i + 4, so Out.1 shows oIndex 4 and Out.4 shows
            // oIndex 7.
            S30Output output = sortedOutputs.get(i + 4);
            sCAssignData.add(getLocalisedFNAssignmentfromEnglishString(output.getFunctionAssignment()));
            if (!output.getFunctionAssignment().equals("Off")) {
                sCDelayTimeEffectData.add(getLocalisedDelayTimeEffectfromEnglishString(output.getDelayTimeEffect()));
                sCDelayTimeData.add(Integer.valueOf(output.getDelayTime()).toString());
                sCResetModeData.add(getLocalisedResetModefromEnglishString(output.getResetType()));
                sCSynchStartData.add(output.getSynchronousStart() ? pdfUtil.getInternationalizedText(PDF_REPORT_ON) : pdfUtil.getInternationalizedText(PDF_REPORT_OFF));
                // Checks for null before unboxing, so a missing flag falls back to the normally-on
                // text instead of throwing.
                sCSwitchingDirData.add(output.getSwitchingDirectionNormallyOff() != null
                        && output.getSwitchingDirectionNormallyOff() ? pdfUtil.getInternationalizedText(NORMALLY_OFF_VALUE_KEY) : pdfUtil.getInternationalizedText(NORMALLY_ON_VALUE_KEY));
                // Only the two analog assignments fill the frequency row. The value and its units
                // are joined with no separator, and a null frequency gives an empty cell.
                if (output.getFunctionAssignment().equals("Analog 0-20mA") || output.getFunctionAssignment().equals("Analog 4-20mA")) {
                    sCAnalogData.add(output.getAnalogFrequency4_20() != null ? output.getAnalogFrequency4_20() + output.getAnalogFrequency4_20Units() : "");
                } else {
                    // clear field as we do not use the value
                    sCAnalogData.add("");
                }
            } else {
                // clear fields as we do not use the values
                sCDelayTimeEffectData.add("");
                // An Off output leaves all six value rows blank, keeping every list at four
                // entries.
                sCDelayTimeData.add("");
                sCResetModeData.add("");
                sCSynchStartData.add("");
                sCSwitchingDirData.add("");
                sCAnalogData.add("");
            }
        }

        // create relay table data list
        List<List<String>> relayData = Arrays.asList(relayAssignData, rDelayTimeEffectData, rDelayTimeData, rResetModeData, rSynchStartData);
        // relayData holds rows, not columns. Its five lists must match the order of rows:
        // assignment, delay effect, delay time, reset mode, synchronous start.
        tableBuilder.drawTable(page, contentStream, startX, startY, rows, relayCols, relayData, 120);

        //draw "Semiconductors" section title 
        String semiConductorSectionTitle = pdfUtil.getInternationalizedText(SEMICONDUCTOR_SETTINGS_SECTION_HEADING_KEY);
        // Uses the same left edge as the relay title, with its own height constant.
        pdfUtil.addParagraphTitleToReportPageHorizontal(contentStream, START_X_SECTIONS, SEMICONDUCTOR_TITLE_HEIGHT, semiConductorSectionTitle);

        // semiconductor table starting point
        startX = 70;
        startY = SEMICONDUCTOR_TABLE_HEIGHT_INDENT;

        // create semiconductor table data list
        List<List<String>> semiConductorData = Arrays.asList(sCAssignData, sCDelayTimeEffectData, sCDelayTimeData, sCResetModeData, sCSynchStartData, sCSwitchingDirData, sCAnalogData);
        // The seven data rows line up with the seven scRows labels; the relay table above has only
        // five.
        tableBuilder.drawTable(page, contentStream, startX, startY, scRows, semiConductorCols, semiConductorData, 120);

    }

    /**
     * return the localised text for the switch function assignment
     *
     * @param englishFnAssignment String containing the English version of the function assignment
     * @return String the required localised text
     */
    private String getLocalisedFNAssignmentfromEnglishString(String englishFnAssignment) {

        // A null assignment throws NullPointerException from the string switch. Any value other
        // than Off and Error is returned untranslated; for example, "Analog 4-20mA" appears
        // exactly as stored.
        switch (englishFnAssignment) {

            case "Off":
                return pdfUtil.getInternationalizedText(OUTPUT_CONFIGURATION_DIALOG_FUNCTION_ALLOCATION_OFF);

            case "Error":
                return pdfUtil.getInternationalizedText(OUTPUT_CONFIGURATION_DIALOG_FUNCTION_ALLOCATION_ERROR);

            default:
                return englishFnAssignment;
        }
    }

    /**
     * return the localised text for the delayTimeEffect
     *
     * @param englishdelayTimeEffect String containing the English version of the delayTimeEffect
     * @return String the required localised text
     */
    private String getLocalisedDelayTimeEffectfromEnglishString(String englishdelayTimeEffect) {

        // Exact, case-sensitive match on four stored English phrases. Anything else, including
        // different spacing or case, is shown as stored.
        switch (englishdelayTimeEffect) {

            case "Switch-on switch-off delay retriggerable":
                return pdfUtil.getInternationalizedText(OUTPUT_CONFIGURATION_DIALOG_DELAY_TIME_EFFECT_BOTH);

            case "Switch-on delay retriggerable":
                return pdfUtil.getInternationalizedText(OUTPUT_CONFIGURATION_DIALOG_DELAY_TIME_EFFECT_ON);

            case "Switch-off delay retriggerable":
                return pdfUtil.getInternationalizedText(OUTPUT_CONFIGURATION_DIALOG_DELAY_TIME_EFFECT_OFF);

            case "Switch-off delay not retriggerable":
                return pdfUtil.getInternationalizedText(OUTPUT_CONFIGURATION_DIALOG_DELAY_TIME_EFFECT_OFF_NON_RETRIGGERABLE);

            default:
                return englishdelayTimeEffect;
        }
    }

    /**
     * return the localised text for the resetMode
     *
     * @param englishResetMode String containing the English version of the resetMode
     * @return String the required localised text
     */
    private String getLocalisedResetModefromEnglishString(String englishResetMode) {

        // Three known reset modes are translated. Any other value passes through unchanged and
        // appears in English.
        switch (englishResetMode) {

            case "Automatic":
                return pdfUtil.getInternationalizedText(OUTPUT_CONFIGURATION_DIALOG_RESET_MODE_AUTOMATIC);

            case "Monitored - rising edge":
                return pdfUtil.getInternationalizedText(OUTPUT_CONFIGURATION_DIALOG_RESET_MODE_MONITORED_RISING_EDGE);

            case "Monitored - falling edge":
                return pdfUtil.getInternationalizedText(OUTPUT_CONFIGURATION_DIALOG_RESET_MODE_MONITORED_FALLING_EDGE);

            default:
                return englishResetMode;
        }
    }
}
