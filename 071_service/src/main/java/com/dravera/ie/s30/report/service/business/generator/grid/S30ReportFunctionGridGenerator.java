/*
 * Renders the configuration editor page of the PDF report. It draws a 16-row by 9-column grid
 * labelled P0–P15 and F1–F9, a two-line summary of the project's input mode and delay time, and
 * one two-line tile for each function of every parameter set. The grid is drawn first, then the
 * summary, then the tiles, all into the single content stream handed in, so later text is painted
 * over the grid. Each tile's cell is chosen from the function's fIndex and pIndex, not from its
 * position in the lists. Values come from the shared reportContext, and texts come from pdfUtil's
 * i18n lookup.
 */
package com.dravera.ie.s30.report.service.business.generator.grid;

import com.dravera.ie.s30.report.service.business.generator.S30ReportTemplateGenerator;
import com.dravera.ie.s30.report.service.util.IS30ReportPDFUtil;
import com.dravera.ie.s30.server.common.project.model.functions.IS30DeviceSettingsEnum;
import com.dravera.ie.s30.server.common.project.model.functions.S30EnumGlobalFuncTypes;
import com.dravera.ie.s30.server.common.project.model.functions.S30Function;
import com.dravera.ie.s30.server.common.project.model.functions.S30ParameterSet;
import com.dravera.ie.s30.server.common.project.model.settings.S30GlobalFuncSettings;
import com.dravera.ie.s30.server.common.util.S30ServerCommonUtilities;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Generate configuration editor section for PDF report
 *
 */
@Component
public class S30ReportFunctionGridGenerator extends S30ReportTemplateGenerator {

    private static final Logger logger = LoggerFactory.getLogger(S30ReportTemplateGenerator.class);

    // mode select constants
    private final int MODE_SELECT_NONE = 1;
    /**
     * Compared with the project's input-settings mode in drawModeSelectInputAndDelayInputTime.
     * Each of the three values selects one i18n label for the summary line, and any other value
     * leaves that label empty.
     */
    private final int MODE_SELECT_1_OF_4 = 4;
    private final int MODE_SELECT_1_OF_16 = 16;

    // i18n keys
    private String KEY_CONFIGURATION_EDITOR_PAGE_TITLE = "SideBar.configurationEditorMenuItem";
    /**
     * Keys resolved through pdfUtil.getInternationalizedText for the two summary lines above the
     * grid.
     */
    private String KEY_MODE_SELECT_INPUT_TITLE = "InputModeSelect.modeSelectInputTitle";
    private String KEY_MODE_SELECT_INPUT_NONE = "InputModeSelect.modeSelectNone";
    private String KEY_MODE_SELECT_INPUT_1_OF_4 = "InputModeSelect.modeSelect1of4";
    private String KEY_MODE_SELECT_INPUT_1_OF_16 = "InputModeSelect.modeSelect1of16";
    private String KEY_DELAY_INPUT_TIME_VALUE = "InputModeSelect.delayInputTimeTitle";

    // function block titles 
    private String KEY_SPEED_FUNCTIONBLOCK_TITLE = "FunctionCell.speed";
    /**
     * paintFunctionDetails picks one of these by an exact match on the function's type string. For
     * example, type "Pos3" gives FunctionCell.position3 as the tile's first line.
     */
    private String KEY_STANDSTILL_FUNCTIONBLOCK_TITLE = "FunctionCell.standstill";
    private String KEY_POSITION1_FUNCTIONBLOCK_TITLE = "FunctionCell.position1";
    private String KEY_POSITION2_FUNCTIONBLOCK_TITLE = "FunctionCell.position2";
    private String KEY_POSITION3_FUNCTIONBLOCK_TITLE = "FunctionCell.position3";
    private String KEY_POSITION4_FUNCTIONBLOCK_TITLE = "FunctionCell.position4";
    private String KEY_DIRECTION_LEFT_FUNCTIONBLOCK_TITLE = "FunctionCell.directionLeft";
    private String KEY_DIRECTION_RIGHT_FUNCTIONBLOCK_TITLE = "FunctionCell.directionRight";
    private String KEY_FIXED_VALUE_ON_FUNCTIONBLOCK_TITLE = "FunctionCell.functionCellFixedValueOnTitle";
    private String KEY_FIXED_VALUE_OFF_FUNCTIONBLOCK_TITLE = "FunctionCell.functionCellFixedValueOffTitle";
    
    /**
     * Supplies i18n texts and formats speed or distance values using the report's conversion ratio
     * and unit.
     */
    @Autowired
    IS30ReportPDFUtil pdfUtil;

    @Override
    protected String getPageTitleKey() {
        return KEY_CONFIGURATION_EDITOR_PAGE_TITLE;
    }

    @Override
    protected void generatePageContent(PDPage page, PDDocument document, PDPageContentStream contentStream) throws IOException {
        drawConfigurationEditorTable(page, contentStream);
    }

    /**
     * drawConfigurationEditorTable
     * @param page
     * @param contentStream
     * @throws IOException
     */
    private void drawConfigurationEditorTable(PDPage page, PDPageContentStream contentStream) throws IOException {
        
        // additional indent from start of sections = 70
        int startX = 70;
        // These values go only to the table builder. paintTextInTableCell and the summary lines
        // use their own fixed offsets, so moving the table here does not move any text.
        int startY = 80;
        
        // create row and column labels
        List<String> rowTitles = Arrays.asList("P0", "P1", "P2", "P3", "P4", "P5", "P6", "P7", "P8", "P9", "P10", "P11", "P12", "P13", "P14", "P15");
        // Sixteen rows and nine columns. Null is passed as the data, and the cells are filled
        // afterwards, one function at a time, by populateConfigurationEditorTable.
        List<String> columnTitles = Arrays.asList("F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9");

        // draw empty table
        tableBuilder.drawTable(page, contentStream, startX, startY, rowTitles, columnTitles, null);
        
        // draw additional mode select and delay input time
        drawModeSelectInputAndDelayInputTime(page, contentStream);
        
        // populate table cells
        populateConfigurationEditorTable(page, contentStream);
    }

    /**
     * drawModeSelectInputAndDelayInputTime
     * @param page
     * @param contentStream
     * @throws IOException
     */
    private void drawModeSelectInputAndDelayInputTime(PDPage page, PDPageContentStream contentStream) throws IOException {

        // The switch unboxes this Integer, so a null mode throws NullPointerException. Any mode
        // other than 1, 4 or 16 matches no case, leaves modeSelectText empty and prints only the
        // title and " : ".
        Integer mode = reportContext.getProject().getInputSettings().getMode();
        String modeSelectText = "";

        // check valid values and get mode text
        switch (mode) {
            case MODE_SELECT_NONE:
                modeSelectText = pdfUtil.getInternationalizedText(KEY_MODE_SELECT_INPUT_NONE);
                break;
            case MODE_SELECT_1_OF_4:
                modeSelectText = pdfUtil.getInternationalizedText(KEY_MODE_SELECT_INPUT_1_OF_4);
                break;
            case MODE_SELECT_1_OF_16:
                modeSelectText = pdfUtil.getInternationalizedText(KEY_MODE_SELECT_INPUT_1_OF_16);
                break;

        }

        // write mode select
        contentStream.beginText();
        // Inside a fresh text object this offset is absolute: 70 points from the left and 100
        // below the crop-box top. No font is set in this method, so the font already current on
        // the stream is used.
        contentStream.newLineAtOffset(70, page.getCropBox().getHeight() - 100);
        contentStream.showText(pdfUtil.getInternationalizedText(KEY_MODE_SELECT_INPUT_TITLE) + " : " + modeSelectText);

        // get delay input time
        Double inputDelayTime = reportContext.getProject().getInputSettings().getDelayTime();

        // write delay input time value
        contentStream.newLineAtOffset(0, -15);
        contentStream.showText(pdfUtil.getInternationalizedText(KEY_DELAY_INPUT_TIME_VALUE) + " : " + inputDelayTime);
        contentStream.endText();
    }

    /**
     * populate configuration editor table
     * @param page
     * @param contentStream
     * @throws IOException
     */
    private void populateConfigurationEditorTable(PDPage page, PDPageContentStream contentStream) throws IOException {

        // get global function settings
        Map<Integer, S30GlobalFuncSettings> globalSettingsMap = S30ServerCommonUtilities.buildGlobalSettingsMap(reportContext.getProject().getGlobalFuncSettings());

        // iterate parameter sets
        for (S30ParameterSet parameterSet : reportContext.getProject().getParameterList()) {

            // iterate functions
            for (S30Function function : parameterSet.getFunctionList()) {

                // paint function tile
                paintFunctionDetails(page, function, contentStream, globalSettingsMap);
            }
        }
    }

    /**
     * paintFunctionDetails
     * @param page
     * @param function
     * @param contentStream
     * @param globalSettingsMap
     * @throws IOException
     */
    private void paintFunctionDetails(PDPage page, S30Function function, PDPageContentStream contentStream, Map<Integer, S30GlobalFuncSettings> globalSettingsMap) throws IOException {

        // Stays empty when no value applies. paintTextInTableCell skips the second line only when
        // it is null, so such a tile still gets an empty second line.
        String textLine2 = "";

        // get device settings enum
        IS30DeviceSettingsEnum deviceSetting = S30EnumGlobalFuncTypes.getDeviceSettingsEnumByType(function.getType());
        
        // check valid device setting
        if (deviceSetting != null) {
            // Types that map to a device-settings enum take their value from the project-wide
            // global setting at that enum's index, not from the function. The map is built once
            // per page in populateConfigurationEditorTable, before it loops over every parameter
            // set's function list.
            S30GlobalFuncSettings globalFuncSetting = globalSettingsMap.get(deviceSetting.getIndex());

            // check for enum type
            if (function.getType().equals(S30EnumGlobalFuncTypes.STANDSTILL.getType())) {
                // Standstill is formatted as a speed and every other global type as a distance.
                // Both use the report's conversion ratio and unit.
                textLine2 = pdfUtil.printSpeedWithUnits(globalFuncSetting.getValue(), globalFuncSetting.getUnits(), reportContext.getConvRatio(), reportContext.getConvUnit());
            } else {
                textLine2 = pdfUtil.printDistanceWithUnits(globalFuncSetting.getValue(), globalFuncSetting.getUnits(), reportContext.getConvRatio(), reportContext.getConvUnit());
            }

            // could be Position Mode
        } else {
            // value with units
            if (function.getFunctionData() != null && function.getUnits() != null) {
                // Types without a global setting use the function's own data and units, formatted
                // as a speed, but only when both are non-null.
                textLine2 = pdfUtil.printSpeedWithUnits(function.getFunctionData(), function.getUnits(), reportContext.getConvRatio(), reportContext.getConvUnit());
            }
        }

        // get localized globalFuncSettings function block type
        String localizedBlockTypeName = "";
        // Exact, case-sensitive match on the raw type string. An unrecognised type leaves the
        // tile's title line empty.
        switch (function.getType())
        {
            case "DirLeft":
                localizedBlockTypeName = pdfUtil.getInternationalizedText(KEY_DIRECTION_LEFT_FUNCTIONBLOCK_TITLE);
                break;
            case "DirRight":
                localizedBlockTypeName = pdfUtil.getInternationalizedText(KEY_DIRECTION_RIGHT_FUNCTIONBLOCK_TITLE);
                break;
            case "FixedOff":
                localizedBlockTypeName = pdfUtil.getInternationalizedText(KEY_FIXED_VALUE_OFF_FUNCTIONBLOCK_TITLE);
                break;
            case "FixedOn":
                localizedBlockTypeName = pdfUtil.getInternationalizedText(KEY_FIXED_VALUE_ON_FUNCTIONBLOCK_TITLE);
                break;
            case "Pos1":
                localizedBlockTypeName = pdfUtil.getInternationalizedText(KEY_POSITION1_FUNCTIONBLOCK_TITLE);
                break;
            case "Pos2":
                localizedBlockTypeName = pdfUtil.getInternationalizedText(KEY_POSITION2_FUNCTIONBLOCK_TITLE);
                break;
            case "Pos3":
                localizedBlockTypeName = pdfUtil.getInternationalizedText(KEY_POSITION3_FUNCTIONBLOCK_TITLE);
                break;
            case "Pos4":
                localizedBlockTypeName = pdfUtil.getInternationalizedText(KEY_POSITION4_FUNCTIONBLOCK_TITLE);
                break;
            case "Speed":
                localizedBlockTypeName = pdfUtil.getInternationalizedText(KEY_SPEED_FUNCTIONBLOCK_TITLE);
                break;
            case "Standstill":
                localizedBlockTypeName = pdfUtil.getInternationalizedText(KEY_STANDSTILL_FUNCTIONBLOCK_TITLE);
                break;
        }
        
        // paint every function tile
        paintTextInTableCell(page, contentStream, function.getfIndex() + 1, function.getpIndex() - 1, localizedBlockTypeName, textLine2);        
    }

    /**
     * Write two lines of text in a cell of a table starting at the top left
     *
     * @param page
     * @param contentStream
     * @param xCellIndex
     * @param yCellIndex
     * @param textLine1
     * @param textLine2
     * @return
     * @throws IOException
     */
    public PDPageContentStream paintTextInTableCell(PDPage page, PDPageContentStream contentStream, int xCellIndex, int yCellIndex, String textLine1, String textLine2) throws IOException {

        // get top left x and y coordinates
        float xPosTitleText = 70 + (xCellIndex * 70) + 2;
        // Text origin for a cell: x = 70 + 70·column + 2 and y = crop height − 80 − 23·row − 100.
        // paintFunctionDetails passes fIndex + 1 and pIndex − 1. So fIndex 0 with pIndex 1 gives x
        // = 142 and y = height − 180, and pIndex 0 gives row −1, which lands 23 points higher at
        // height − 157.
        float yPosTitleText = page.getCropBox().getHeight() - 80 - (yCellIndex * 23) - 100;

        // draw title
        contentStream.beginText();
        // Both lines use the report's font at size 8.
        contentStream.setFont(reportContext.getFonts(), 8);
        contentStream.newLineAtOffset(xPosTitleText, yPosTitleText);
        contentStream.showText(textLine1);

        // draw value if not null
        if (textLine2 != null) {
            contentStream.setFont(reportContext.getFonts(), 8);
            // Relative to the start of the title line, so the value sits 8 points below it,
            // matching the font size.
            contentStream.newLineAtOffset(0, -8);
            contentStream.showText(textLine2);
        }
        contentStream.endText();

        // Returns the stream it was given; the caller in this class ignores the result.
        return contentStream;
    }
}
