/*
 * Renders the device-settings page of a PDF project report by supplying the page-title key and
 * page-content hooks of the base template generator. generatePageContent draws four titled
 * sections onto one page content stream: general, unit, encoder and global function settings. Each
 * section reads values from the project held in reportContext, turns message keys into localized
 * labels through pdfUtil, formats the values, and hands one header row plus one data row to
 * tableBuilder. All placement uses fixed page coordinates. The global function section sorts the
 * project's function settings once and shares that list with four table methods, which pick
 * entries by list position.
 */
package com.dravera.ie.s30.report.service.business.generator.deviceSettings;

import com.dravera.ie.s30.report.service.business.generator.S30ReportTemplateGenerator;
import com.dravera.ie.s30.server.common.project.model.S30Project;
import com.dravera.ie.s30.server.common.project.model.functions.S30EnumGlobalFuncTypes;
import com.dravera.ie.s30.server.common.project.model.settings.S30EncoderSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30EnumGeneralDevSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30EnumUnitsConversion;
import com.dravera.ie.s30.server.common.project.model.settings.S30EnumUnitsDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GeneralDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GlobalFuncSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30UnitsDeviceSettings;
import com.dravera.ie.s30.server.common.util.S30ServerCommonUtilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring bean. The pdfUtil, tableBuilder and reportContext members it uses are not
 * declared here, so they are inherited. Every section reads the project from reportContext at the
 * moment it runs.
 */
@Component
public class S30ReportDeviceSettingsGenerator extends S30ReportTemplateGenerator {

    /**
     * Used only by buildConversionRatioString. It is created for S30ReportTemplateGenerator.class,
     * so its messages are logged under the base class's name.
     */
    private static final Logger logger = LoggerFactory.getLogger(S30ReportTemplateGenerator.class);

    /**
     * Message key handed back as this page's title key; it is public, so other code can use the
     * same key.
     */
    public static final String KEY_DEVICE_SETTINGS_TITLE = "SideBar.deviceSettingsMenuItem";
    /**
     * Message keys for the four section titles, each resolved to localized text through pdfUtil
     * before drawing.
     */
    private static final String KEY_GENERAL_SETTINGS_PARAGRAPH_TITLE = "GeneralSettingsSection.generalSettingsSectionTitle";
    private static final String KEY_UNIT_SETTINGS_PARAGRAPH_TITLE = "UnitConversionDialog.unitSettingsSectionTitle";
    private static final String KEY_ENCODER_SETTINGS_PARAGRAPH_TITLE = "EncoderSettingsSection.deviceSettingsSectionTitle";
    private static final String KEY_GLOBAL_FUNCTION_SETTINGS_PARAGRAPH_TITLE = "GlobalFunctionSettingsSection.globalFunctionSettingsSectionTitle";

    /**
     * Column header keys for the general settings table, in the same order as its two values.
     */
    private static final String KEY_STARTUP_DELAY_LABEL = "GeneralSettingsSection.startupDelay";
    public static final String KEY_DEVICE_LANGUAGE_LABEL = "GeneralSettingsSection.deviceLanguage";

    /**
     * Column header keys for the unit settings table: the display unit first, then the conversion
     * ratio sentence.
     */
    private static final String KEY_DISPLAY_UNIT_LABEL = "UnitSettingsSection.displayUnitLabel";
    private static final String KEY_DISPLAY_CONVERSION_RATIO_LABEL = "PDFReport.unitConversionRatio";

    /**
     * The eight encoder header keys from here down to the S track minimum must stay in the same
     * order as the eight values added to the encoder row.
     */
    private static final String KEY_ENCODER_TYPE_LABEL = "EncoderSettingsSection.encoderType";
    private static final String KEY_ENCODER_MAX_FREQAB_LABEL = "EncoderSettingsSection.maxFreqAB";
    private static final String KEY_ENCODER_AB_INVERTED_ROTATION_LABEL = "EncoderSettingsSection.abInvertedRotationDirection";
    private static final String KEY_ENCODER_FMAXZ_LABEL = "EncoderSettingsSection.maxFreqTrackZ";

    private static final String KEY_ENCODER_RATIO_F_AB_Z_LABEL = "EncoderSettingsSection.ratioFreqABToFreqZ";
    private static final String KEY_ENCODER_STRACK_ENABLED_LABEL = "DeviceSettingsEditor.STrackSection.sTrackEnabled";
    private static final String KEY_ENCODER_STRACK_MAX_LABEL = "DeviceSettingsEditor.STrackSection.sMaxField";
    private static final String KEY_ENCODER_STRACK_MIN_LABEL = "DeviceSettingsEditor.STrackSection.sMinField";

    /**
     * Header keys for the first four columns of the position table; the fifth column uses
     * KEY_AUTOMATIC_RESETLABEL.
     */
    private static final String KEY_DEVICE_SETTING_POSITION_1 = "FunctionCell.position1";
    private static final String KEY_DEVICE_SETTING_POSITION_2 = "FunctionCell.position2";
    private static final String KEY_DEVICE_SETTING_POSITION_3 = "FunctionCell.position3";
    private static final String KEY_DEVICE_SETTING_POSITION_4 = "FunctionCell.position4";

    /**
     * Header keys for the first two columns of the direction table.
     */
    private static final String KEY_DEVICE_SETTING_DIRECTION_LEFT = "FunctionCell.directionLeft";
    private static final String KEY_DEVICE_SETTING_DIRECTION_RIGHT = "FunctionCell.directionRight";

    /**
     * Hysteresis header keys, one per column, paired in order with the HYSTERESIS1 to HYSTERESIS9
     * entries of the sorted function list.
     */
    private static final String KEY_DEVICE_SETTING_HYSTERESIS_F1 = "GlobalFunctionSettingsSection.hysteresisF1Label";
    private static final String KEY_DEVICE_SETTING_HYSTERESIS_F2 = "GlobalFunctionSettingsSection.hysteresisF2Label";
    private static final String KEY_DEVICE_SETTING_HYSTERESIS_F3 = "GlobalFunctionSettingsSection.hysteresisF3Label";
    private static final String KEY_DEVICE_SETTING_HYSTERESIS_F4 = "GlobalFunctionSettingsSection.hysteresisF4Label";
    private static final String KEY_DEVICE_SETTING_HYSTERESIS_F5 = "GlobalFunctionSettingsSection.hysteresisF5Label";
    private static final String KEY_DEVICE_SETTING_HYSTERESIS_F6 = "GlobalFunctionSettingsSection.hysteresisF6Label";
    private static final String KEY_DEVICE_SETTING_HYSTERESIS_F7 = "GlobalFunctionSettingsSection.hysteresisF7Label";
    private static final String KEY_DEVICE_SETTING_HYSTERESIS_F8 = "GlobalFunctionSettingsSection.hysteresisF8Label";
    private static final String KEY_DEVICE_SETTING_HYSTERESIS_F9 = "GlobalFunctionSettingsSection.hysteresisF9Label";

    /**
     * Added to START_X_SECTIONS together with a further 100, giving x 270 for the unit settings
     * title, to the right of the general settings title.
     */
    private static final int SECTION_OFFSET = 100;

    /**
     * Y coordinate of the top row of section titles; the encoder and global function titles sit
     * 100 and 200 below it, at 400 and 300.
     */
    public static final int START_Y_SECTIONS = 500;

    /**
     * X coordinate shared by the general, encoder and global function section titles.
     */
    public static final int START_X_SECTIONS = 70;

    /**
     * Header key for the fifth column of the position table, whose value comes from the
     * POS_AUTOSTART entry.
     */
    public static final String KEY_AUTOMATIC_RESETLABEL = "GlobalFunctionSettingsSection.automaticReset";

    /**
     * Header key for the third column of the direction table, whose value comes from the
     * DIR_AUTORESET entry.
     */
    public static final String KEY_DEVICE_SETTINGS_AUTOMATIC_START_LABEL = "GlobalFunctionSettingsSection.automaticStart";

    /**
     * Sole column header of the single-cell standstill table.
     */
    public static final String KEY_GLOBAL_FUNCTION_SETTINGS_SECTION_STANDSTILL_LABEL = "GlobalFunctionSettingsSection.standstillSectionTitle";


    @Override
    protected String getPageTitleKey() {
        return KEY_DEVICE_SETTINGS_TITLE;
    }

    /**
     * Each section is placed by fixed coordinates passed in its own calls, and none of them
     * receives a position from an earlier one.
     */
    @Override
    protected void generatePageContent(PDPage page,
                                       PDDocument document,
                                       PDPageContentStream contentStream) throws IOException {

        addGeneralDeviceSection(page, contentStream);
        addUnitSettingsSection(page, contentStream);
        addEncoderSettingSection(page, contentStream);
        addGlobalFunctionSettingsSection(page, contentStream);
    }

    /**
     * Draws the general settings title and a two-column table holding the startup delay and the
     * device language.
     */
    private void addGeneralDeviceSection(PDPage page, PDPageContentStream contentStream) throws IOException {
        S30Project model = reportContext.getProject();
        String generalDeviceSectionTitle = pdfUtil
                .getInternationalizedText(KEY_GENERAL_SETTINGS_PARAGRAPH_TITLE);

        // The hard-coded 70 and 500 equal START_X_SECTIONS and START_Y_SECTIONS, so this title
        // shares the top row with the unit settings title.
        pdfUtil.addParagraphTitleToReportPageHorizontal(contentStream, 70, 500, generalDeviceSectionTitle);

        // The utility returns settings keyed by an integer index, so each value is fetched with
        // its enum's getIndex rather than by scanning the list.
        Map<Integer, S30GeneralDeviceSettings> gdsMap = S30ServerCommonUtilities
        .buildGeneralDeviceSettingsMap(model.getGeneralDeviceSettings());

        List<String> columnHeaders = Arrays.asList(
                     pdfUtil.getInternationalizedText(KEY_STARTUP_DELAY_LABEL),
                     pdfUtil.getInternationalizedText(KEY_DEVICE_LANGUAGE_LABEL));

        // Both lookups need an entry for their index. If one is missing, get returns null, and the
        // next call throws NullPointerException out of generatePageContent.
        S30GeneralDeviceSettings gdsStartupDelay = gdsMap.get(S30EnumGeneralDevSettings.DELAY_STARTUP.getIndex());

        List<String> gdsValueList = new ArrayList<>();
        // The startup delay goes through printNumber, while the language is shown as its raw
        // string value.
        gdsValueList.add(pdfUtil.printNumber(gdsStartupDelay.getValue()));

        S30GeneralDeviceSettings gdsLanguage = gdsMap.get(S30EnumGeneralDevSettings.DEVICE_LANGUAGE.getIndex());

        gdsValueList.add(gdsLanguage.getStringValue());

        // A single data row whose two cells line up with the two headers.
        List<List<String>> data = new ArrayList<>();
        data.add(gdsValueList);

        // Drawn at x offset -20 and y 430, below the title at 500. The trailing 90 selects the
        // overload with one extra argument, which the encoder and function tables omit.
        tableBuilder.drawTable(page, contentStream, -20, 430, null, columnHeaders, data, 90);

    }

    /**
     * Draws the unit settings title and a two-column table: the display unit, then a sentence
     * built by buildConversionRatioString.
     */
    private void addUnitSettingsSection(PDPage page, PDPageContentStream contentStream) throws IOException {
        S30Project model = reportContext.getProject();

        String sectionTitle = pdfUtil.getInternationalizedText(KEY_UNIT_SETTINGS_PARAGRAPH_TITLE);

        // X works out to 70 + 100 + 100 = 270 and y to 500, so this title sits on the same row as
        // the general settings title.
        pdfUtil.addParagraphTitleToReportPageHorizontal(contentStream, START_X_SECTIONS + SECTION_OFFSET + 100, START_Y_SECTIONS,
                                                        sectionTitle);

        Map<Integer, S30UnitsDeviceSettings> settingsMap = S30ServerCommonUtilities
        .buildUnitsSettingsMap(model.getUnitsDeviceSettings());

        List<String> columnHeaders = Arrays
        .asList(
                pdfUtil.getInternationalizedText(KEY_DISPLAY_UNIT_LABEL),
                pdfUtil.getInternationalizedText(KEY_DISPLAY_CONVERSION_RATIO_LABEL));

        List<String> row = new ArrayList<>();

        // The display unit string is used twice: as the first cell, and as the key that picks the
        // conversion pair for the second cell.
        S30UnitsDeviceSettings displayUnitSetting = settingsMap.get(S30EnumUnitsDeviceSettings.DISPLAY_UNIT.getIndex());
        String displayUnits = displayUnitSetting.getStringValue();

        row.add(displayUnits);

        S30UnitsDeviceSettings conversionValueSetting = settingsMap.get(S30EnumUnitsDeviceSettings.CONVERSION_VALUE.getIndex());
        // The ratio is read as a double and later joined by plain string concatenation rather than
        // printNumber, so a stored 2 appears as 2.0.
        double conversionRatioValue = conversionValueSetting.getValue();
        String conversionRatioString = buildConversionRatioString(displayUnits, conversionRatioValue);
        row.add(conversionRatioString);

        List<List<String>> dataMatrix = new ArrayList<>();
        dataMatrix.add(row);

        // x 180 and y 430 place this table under its title, level with the general settings table.
        tableBuilder.drawTable(page, contentStream, 180, 430, null, columnHeaders, dataMatrix, 90);
    }

    /**
     * Draws the encoder title at y 400 and a one-row table of eight encoder values, each cell
     * added in header order.
     */
    private void addEncoderSettingSection(PDPage page, PDPageContentStream contentStream) throws IOException {
        // getOnOffText takes the raw message map directly rather than a key, so the map is fetched
        // up front.
        Map<String, String> intlMessagesMap = this.reportContext.getIntlMessagesMap();
        S30Project model = reportContext.getProject();

        S30EncoderSettings encoderSettings = model.getEncoderSettings();

        String sectionTitle = pdfUtil.getInternationalizedText(KEY_ENCODER_SETTINGS_PARAGRAPH_TITLE);

        pdfUtil.addParagraphTitleToReportPageHorizontal(contentStream, START_X_SECTIONS, START_Y_SECTIONS - 100, sectionTitle);

        List<String> encoderSettingsColumnHeaders = Arrays
                                                    .asList(
                                                    pdfUtil
                                                    .getInternationalizedText(
                                                    KEY_ENCODER_TYPE_LABEL),
                                                    pdfUtil
                                                    .getInternationalizedText(
                                                    KEY_ENCODER_MAX_FREQAB_LABEL),
                                                    pdfUtil.getInternationalizedText(
                                                    KEY_ENCODER_AB_INVERTED_ROTATION_LABEL),
                                                    pdfUtil.getInternationalizedText(
                                                    KEY_ENCODER_FMAXZ_LABEL),
                                                    pdfUtil.getInternationalizedText(
                                                    KEY_ENCODER_RATIO_F_AB_Z_LABEL),
                                                    pdfUtil.getInternationalizedText(
                                                    KEY_ENCODER_STRACK_ENABLED_LABEL),
                                                    pdfUtil.getInternationalizedText(
                                                    KEY_ENCODER_STRACK_MAX_LABEL),
                                                    pdfUtil.getInternationalizedText(
                                                    KEY_ENCODER_STRACK_MIN_LABEL)
                                                    );

        List<String> row = new ArrayList<>();

        // The encoder type is written as stored, without localization.
        row.add(encoderSettings.getEncoderType());

        // Both encoder frequencies pass a fixed ratio of 1 and the unit text "Hz - Imp", not the
        // report's conversion ratio and unit that the standstill speed uses.
        String encoderMaxFreqAB = pdfUtil.printSpeedWithUnits(
                encoderSettings.getEncoderABMaxFrequency(),
                encoderSettings.getEncoderABMaxFrequencyUnits(),
                1, "Hz - Imp");

        row.add(encoderMaxFreqAB);

        String onOffValue = pdfUtil.getOnOffText(intlMessagesMap, encoderSettings.getEncoderABDirectionInverted());

        row.add(onOffValue);

        String encoderMaxFreqZ = pdfUtil.printSpeedWithUnits(
                encoderSettings.getEncoderZMaxFrequency(),
                encoderSettings.getEncoderZMaxFrequencyUnits(), 1, "Hz - Imp");

        row.add(encoderMaxFreqZ);

        // The AB to Z ratio is printed as the formatted number followed by " : 1".
        row.add(pdfUtil.printNumber(encoderSettings.getEncoderABtoZFrequencyRatio()) + " : 1");
        // The S track flag becomes localized on/off text; its two limits are plain numbers without
        // units.
        row.add(pdfUtil.getOnOffText(intlMessagesMap, encoderSettings.getSTrackEnabled()));
        row.add(pdfUtil.printNumber(encoderSettings.getSTrackUMax()));
        row.add(pdfUtil.printNumber(encoderSettings.getSTrackUMin()));

        List<List<String>> dataMatrix = new ArrayList<>();
        dataMatrix.add(row);
        // Drawn at x 0 and y 330, between the encoder title at 400 and the global function title
        // at 300.
        tableBuilder.drawTable(page, contentStream, 0, 330, null, encoderSettingsColumnHeaders, dataMatrix);
    }

    /**
     * Draws the global function title at y 300, then four tables fed from one sorted copy of the
     * project's function settings.
     */
    private void addGlobalFunctionSettingsSection(PDPage page, PDPageContentStream contentStream) throws IOException {
        String sectionTitle = pdfUtil.getInternationalizedText(KEY_GLOBAL_FUNCTION_SETTINGS_PARAGRAPH_TITLE);

        pdfUtil.addParagraphTitleToReportPageHorizontal(contentStream, START_X_SECTIONS, START_Y_SECTIONS - 200, sectionTitle);

        S30Project model = reportContext.getProject();
        S30EncoderSettings encoderSettings = model.getEncoderSettings();
        Set<S30GlobalFuncSettings> globalFuncSettings = model.getGlobalFuncSettings();

        // The set is copied into a list because the lookups below are by position, and a set has
        // no positions.
        List<S30GlobalFuncSettings> globalFuncSettingsList = globalFuncSettings.stream().collect(Collectors.toList());

        // Sorted by global index so that list positions match the enum indices used below
        Collections.sort(globalFuncSettingsList, new Comparator<S30GlobalFuncSettings>() {
            // Orders ascending by gIndex using comparisons rather than subtraction. Equal indices
            // compare as 0, and because Collections.sort is stable, such entries keep the order
            // the set's stream produced.
            @Override
            public int compare(S30GlobalFuncSettings o1, S30GlobalFuncSettings o2) {
                return o1.getgIndex() < o2.getgIndex() ? -1 : o1.getgIndex() > o2.getgIndex() ? 1 : 0;
            }
        });

        // Position lookups match enum indices only when the gIndex values run 0, 1, 2 and so on
        // without gaps. With indices {0, 1, 3}, the entry with gIndex 3 sits at position 2. An
        // enum index past the end of the list throws IndexOutOfBoundsException.
        addStandstillValueTable(page, contentStream, globalFuncSettingsList);

        // Placement: standstill at x 0, positions at x 100 and directions at x 475 all share y
        // 230, and hysteresis sits below at y 140.
        addPositionValuesTable(page, contentStream, globalFuncSettingsList);

        addDirectionValuesTable(page, contentStream, globalFuncSettingsList);

        addHysteresisValuesTable(page, contentStream, globalFuncSettingsList);

    }

    /**
     * Builds a nine-column table of the hysteresis values for F1 to F9, with no units.
     */
    private void addHysteresisValuesTable(PDPage page, PDPageContentStream contentStream,
                                          List<S30GlobalFuncSettings> globalFuncSettingsList) throws IOException {

        List<String> hysteresisTableColumnTitles = Arrays
        .asList(
                pdfUtil.getInternationalizedText(KEY_DEVICE_SETTING_HYSTERESIS_F1),
                pdfUtil.getInternationalizedText(KEY_DEVICE_SETTING_HYSTERESIS_F2),
                pdfUtil.getInternationalizedText(KEY_DEVICE_SETTING_HYSTERESIS_F3),
                pdfUtil.getInternationalizedText(KEY_DEVICE_SETTING_HYSTERESIS_F4),
                pdfUtil.getInternationalizedText(KEY_DEVICE_SETTING_HYSTERESIS_F5),
                pdfUtil.getInternationalizedText(KEY_DEVICE_SETTING_HYSTERESIS_F6),
                pdfUtil.getInternationalizedText(KEY_DEVICE_SETTING_HYSTERESIS_F7),
                pdfUtil.getInternationalizedText(KEY_DEVICE_SETTING_HYSTERESIS_F8),
                pdfUtil.getInternationalizedText(KEY_DEVICE_SETTING_HYSTERESIS_F9));

        // Each entry is picked by list position from its enum index, which relies on the sorted
        // list built in addGlobalFunctionSettingsSection.
        S30GlobalFuncSettings hysteresisF1 = globalFuncSettingsList.get(S30EnumGlobalFuncTypes.HYSTERESIS1.getIndex());
        S30GlobalFuncSettings hysteresisF2 = globalFuncSettingsList.get(S30EnumGlobalFuncTypes.HYSTERESIS2.getIndex());
        S30GlobalFuncSettings hysteresisF3 = globalFuncSettingsList.get(S30EnumGlobalFuncTypes.HYSTERESIS3.getIndex());
        S30GlobalFuncSettings hysteresisF4 = globalFuncSettingsList.get(S30EnumGlobalFuncTypes.HYSTERESIS4.getIndex());
        S30GlobalFuncSettings hysteresisF5 = globalFuncSettingsList.get(S30EnumGlobalFuncTypes.HYSTERESIS5.getIndex());
        S30GlobalFuncSettings hysteresisF6 = globalFuncSettingsList.get(S30EnumGlobalFuncTypes.HYSTERESIS6.getIndex());
        S30GlobalFuncSettings hysteresisF7 = globalFuncSettingsList.get(S30EnumGlobalFuncTypes.HYSTERESIS7.getIndex());
        S30GlobalFuncSettings hysteresisF8 = globalFuncSettingsList.get(S30EnumGlobalFuncTypes.HYSTERESIS8.getIndex());
        S30GlobalFuncSettings hysteresisF9 = globalFuncSettingsList.get(S30EnumGlobalFuncTypes.HYSTERESIS9.getIndex());

        // Values pass only through printNumber, so unlike positions and directions they get no
        // unit conversion.
        List<List<String>> dataMatrix = Arrays.asList(Arrays.asList(
        pdfUtil.printNumber(hysteresisF1.getValue()),
        pdfUtil.printNumber(hysteresisF2.getValue()),
        pdfUtil.printNumber(hysteresisF3.getValue()),
        pdfUtil.printNumber(hysteresisF4.getValue()),
        pdfUtil.printNumber(hysteresisF5.getValue()),
        pdfUtil.printNumber(hysteresisF6.getValue()),
        pdfUtil.printNumber(hysteresisF7.getValue()),
        pdfUtil.printNumber(hysteresisF8.getValue()),
        pdfUtil.printNumber(hysteresisF9.getValue())));

        // y 140 puts this table below the row of three tables at y 230.
        tableBuilder.drawTable(page, contentStream, 0, 140, null, hysteresisTableColumnTitles, dataMatrix);
    }

    /**
     * Builds a three-column table: the left and right direction distances, plus the on/off state
     * of the DIR_AUTORESET entry.
     */
    private void addDirectionValuesTable(PDPage page, PDPageContentStream contentStream,
                                         List<S30GlobalFuncSettings> globalFuncSettingsList) throws IOException {
        Map<String, String> intlMessagesMap = this.reportContext.getIntlMessagesMap();
        List<String> directionTableColumnTitles = Arrays
        .asList(
                pdfUtil.getInternationalizedText(KEY_DEVICE_SETTING_DIRECTION_LEFT),
                pdfUtil.getInternationalizedText(KEY_DEVICE_SETTING_DIRECTION_RIGHT),
                pdfUtil.getInternationalizedText(KEY_DEVICE_SETTINGS_AUTOMATIC_START_LABEL));

        S30GlobalFuncSettings dirLeft = globalFuncSettingsList.get(S30EnumGlobalFuncTypes.DIR_LEFT.getIndex());
        S30GlobalFuncSettings dirRight = globalFuncSettingsList.get(S30EnumGlobalFuncTypes.DIR_RIGHT.getIndex());
        S30GlobalFuncSettings autoReset = globalFuncSettingsList.get(S30EnumGlobalFuncTypes.DIR_AUTORESET.getIndex());
        // The DIR_AUTORESET entry's boolean is turned into localized on/off text using the
        // report's message map.
        String onOffValue = pdfUtil.getOnOffText(intlMessagesMap, autoReset.getBoolValue());

        // Distances use each entry's stored units with the report-wide conversion ratio and unit
        // from reportContext. The on/off cell gets a leading space, as in the position table.
        List<List<String>> dataMatrix = Arrays.asList(Arrays.asList(
                pdfUtil.printDistanceWithUnits(dirLeft.getValue(), dirLeft.getUnits(), reportContext.getConvRatio(),
                                               reportContext.getConvUnit()),
                pdfUtil.printDistanceWithUnits(dirRight.getValue(), dirRight.getUnits(), reportContext.getConvRatio(),
                                               reportContext.getConvUnit()), " " + onOffValue));

        // x 475 places this table to the right of the position table on the y 230 row.
        tableBuilder.drawTable(page, contentStream, 475, 230, null, directionTableColumnTitles, dataMatrix);
    }

    /**
     * Builds a single-cell table for the standstill speed.
     */
    private void addStandstillValueTable(PDPage page, PDPageContentStream contentStream,
                                         List<S30GlobalFuncSettings> globalFuncSettingsList) throws IOException {

        String columnheader = pdfUtil
        .getInternationalizedText(KEY_GLOBAL_FUNCTION_SETTINGS_SECTION_STANDSTILL_LABEL);

        S30GlobalFuncSettings standstillValue = globalFuncSettingsList
        .get(S30EnumGlobalFuncTypes.STANDSTILL.getIndex());

        // Unlike the encoder frequencies, the standstill speed is formatted with the report's
        // conversion ratio and unit from reportContext.
        List<List<String>> dataMatrix = Arrays
        .asList(Arrays.asList(pdfUtil.printSpeedWithUnits(standstillValue.getValue(), standstillValue.getUnits(),
                                                          reportContext.getConvRatio(), reportContext.getConvUnit())));

        // singletonList supplies the one header that matches the one-value row; drawn at x 0, the
        // leftmost table on the y 230 row.
        tableBuilder.drawTable(page, contentStream, 0, 230, null, Collections.singletonList(columnheader), dataMatrix);
  }

    /**
     * Builds a five-column table: four position distances and the on/off state of the
     * POS_AUTOSTART entry.
     */
    private void addPositionValuesTable(PDPage page, PDPageContentStream contentStream,
                                        List<S30GlobalFuncSettings> globalFuncSettingsList) throws IOException {

        Map<String, String> intlMessagesMap = this.reportContext.getIntlMessagesMap();
        List<String> positionTableColumnTitles = Arrays
        .asList(
                pdfUtil.getInternationalizedText(KEY_DEVICE_SETTING_POSITION_1),
                pdfUtil.getInternationalizedText(KEY_DEVICE_SETTING_POSITION_2),
                pdfUtil.getInternationalizedText(KEY_DEVICE_SETTING_POSITION_3),
                pdfUtil.getInternationalizedText(KEY_DEVICE_SETTING_POSITION_4),
                pdfUtil.getInternationalizedText(KEY_AUTOMATIC_RESETLABEL));

        // POSITION_1 to POSITION_4 and POS_AUTOSTART are looked up by list position, so they
        // depend on the gapless sort in addGlobalFunctionSettingsSection.
        S30GlobalFuncSettings position1 = globalFuncSettingsList.get(S30EnumGlobalFuncTypes.POSITION_1.getIndex());
        S30GlobalFuncSettings position2 = globalFuncSettingsList.get(S30EnumGlobalFuncTypes.POSITION_2.getIndex());
        S30GlobalFuncSettings position3 = globalFuncSettingsList.get(S30EnumGlobalFuncTypes.POSITION_3.getIndex());
        S30GlobalFuncSettings position4 = globalFuncSettingsList.get(S30EnumGlobalFuncTypes.POSITION_4.getIndex());
        S30GlobalFuncSettings automaticStart = globalFuncSettingsList
        .get(S30EnumGlobalFuncTypes.POS_AUTOSTART.getIndex());

        String onOffValue = pdfUtil.getOnOffText(intlMessagesMap, automaticStart.getBoolValue());

        // Each distance is formatted with its own stored units and the report-wide conversion
        // ratio and unit, just as in the direction table.
        List<List<String>> dataMatrix = Arrays.asList(Arrays.asList(
                pdfUtil.printDistanceWithUnits(position1.getValue(),
                                               position1.getUnits(),
                                               reportContext.getConvRatio(),
                                               reportContext.getConvUnit()),
                pdfUtil.printDistanceWithUnits(position2.getValue(),
                        position2.getUnits(), reportContext.getConvRatio(),
                        reportContext.getConvUnit()),
                pdfUtil.printDistanceWithUnits(position3.getValue(),
                                               position3.getUnits(),
                                               reportContext.getConvRatio(),
                                               reportContext.getConvUnit()),
                pdfUtil.printDistanceWithUnits(position4.getValue(),
                                               position4.getUnits(),
                                               reportContext.getConvRatio(),
                                               reportContext.getConvUnit()),
                " " + onOffValue)
        );

        // x 100 sits between the standstill table at 0 and the direction table at 475.
        tableBuilder.drawTable(page, contentStream, 100, 230, null, positionTableColumnTitles, dataMatrix);
    }


    /**
     * Builds the sentence "1 <left unit> = <ratio> <right unit>" from the conversion pair that
     * matches the display unit. For a ratio of 2.5, the result is "1 L = 2.5 R", where L and R are
     * the pair's two units.
     */
    private String buildConversionRatioString(String displayUnits, double conversionRatioValue) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("1 ");

        // The pair is chosen from the display unit string alone, so both unit names come from the
        // enum, not from the stored settings.
        S30EnumUnitsConversion conversionEnum = S30EnumUnitsConversion.getConversionUnitsByPair(displayUnits);
        String distanceUnit = conversionEnum.getLeftSideConversionUnit();
        buffer.append(distanceUnit);
        buffer.append(" = ");
        // The double is appended by concatenation, so it keeps Double.toString formatting such as
        // 2.5 or 1.0 instead of going through printNumber.
        buffer.append(conversionRatioValue + " " + conversionEnum.getRightSideConversionUnit());
        // Emitted at debug level only, under the base template class's logger.
        logger.debug("Conversion ratio: " + buffer.toString());
        return buffer.toString();
    }

}
