/*
 * Prints diagnostic blocks into the PDF report. printReport records the starting page and resolves
 * the middleware, the diagnostic interface and the active language tag. It then passes the block
 * list and muted IDs from the PVIS print controller singleton to printPVISBlockData. For each
 * block it prints a header with the ID, the name and an optional mute note. Each non-null
 * diagnostic event then gets an event table, followed by a remedy table built from that event's
 * actions. initLanguageTags must run before any printing, because every converter and localized
 * getter reads _lnkDiag and _blockDisplayLanguageTag.
 */
package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Chunk;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.pvis.BlockDiagnosticData;
import com.dravera.ie.common.swt.printing.pvis.IPVISPrintController;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.PvisGlobalsManager;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * PrintPvisPDFReport, is a PVIS report implementation for the SWT GUI.
 */
public class PrintPvisPDFReport extends APrintPDFReport {

    /**
     * Diagnostic interface that maps scope, priority and responsibility byte values to objects
     * with localized text; it is null until initLanguageTags runs.
     */
    private PvisGlobalsManager _lnkDiag;
    /**
     * Language tag passed to every localized getter in this class; it is set by initLanguageTags
     * during printReport, not by the constructor.
     */
    private String _blockDisplayLanguageTag;
    private Middleware _lnkMiddle;

    /**
     * Only passes the controller to initReport; the middleware and language fields stay unset
     * until printReport is called.
     */
    public PrintPvisPDFReport(IPrintPDFController inCtrl) {
        super();
        initReport(inCtrl);
    }

    @Override
    public String getReportName() {
        return getResMgr().getResourceString("PVIS_REPORT_TITLE");
    }

    /**
     * Resolves the middleware once per printReport call, so the tag reflects the project language
     * that is active when printing starts, not when the report was constructed.
     */
    private void initLanguageTags() {
        _lnkMiddle = MiddlewareHolder.getMiddleware();
        _lnkDiag = _lnkMiddle.getDiagnosticInterface();
        _blockDisplayLanguageTag = _lnkMiddle.getProject().getLanguageInterface().getActiveProjectLanguageTag();
    }

    /**
     * Prints blocks in list order, with no sorting or de-duplication. The muted check compares the
     * block ID as a decimal string, so block 12 counts as muted only when the muted list holds
     * exactly "12".
     */
    public void printPVISBlockData(List<BlockDiagnosticData> inBlockDataList, List<String> inMutedElementIDList) {
        BlockDiagnosticData i_data;
        int i_rowCount = inBlockDataList.size();

        String i_blockIDString;

        for (int i_j = 0; i_j < i_rowCount; i_j++) {
            i_data = inBlockDataList.get(i_j);

            // If not enough space left, start a new page
            if ((getPDFWriter().getVerticalPosition(true)) < 220) {
                getPDF().newPage();
            }

            i_blockIDString = Integer.toString(i_data.getID());

            // Muting only adds a note under the header; the block's events and remedies are still
            // printed in full.
            boolean i_muted = inMutedElementIDList.contains(i_blockIDString);
            printBlockHeader(i_data, i_muted);

            Diagnostic[] i_diagnosticEventArray = i_data.getDiagnosticEvents();
            int i_arrayLength = i_diagnosticEventArray.length;

            Diagnostic i_diag;
            DiagnosticError i_error;

            List<String[]> i_actionList;

            for (int i_i = 0; i_i < i_arrayLength; i_i++) {
                // Null slots in the event array are skipped silently, so the printed events can be
                // fewer than the array length.
                if (i_diagnosticEventArray[i_i] != null) {
                    i_diag = i_diagnosticEventArray[i_i];
                    i_error = i_diag.getError();
                    // Converted before the event table is printed, so the same row list feeds the
                    // remedy table right after it.
                    i_actionList = initActionStringArrays(i_diag.getActions());
                    // diag. line (mask)
                    printEventData(i_diag, i_error, i_data, i_actionList);

                    // remedy print
                    printActionData(i_actionList);
                }
            }
            // Adds a blank line after the block's last event to separate it from the next block.
            addSpace();
        }
    }

    /**
     * Renders rows from initActionStringArrays as a seven-column table. Two full-width rows come
     * first, then list row 0 as bold title cells, then the action rows as body cells. Each row
     * array holds seven strings, matching the seven widths, so every list row fills exactly one
     * table row.
     */
    private void printActionData(List<String[]> actions) {
        // The two full-width heading rows receive !i_pdfbold (false), while the column headers and
        // body cells receive true.
        boolean i_pdfbold = true;
        // ID,SCOPE,Que,Desc,Device,Equip,Loc
        float[] columnWidths = { 1.0f, 2.0f, 2.0f, 3.0f, 2.0f, 2.0f, 3.0f };

        int i_align = Element.ALIGN_LEFT;
        int i_percentage = 100;

        PdfPTable i_inputTable = new PdfPTable(columnWidths);
        i_inputTable.setWidthPercentage(i_percentage);
        i_inputTable.setHorizontalAlignment(i_align);
        i_inputTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        // Asks iText to move the whole remedy table to the next page rather than split it when it
        // does not fit.
        i_inputTable.setKeepTogether(true);

        // Header cells!
        // Remedy text
        String i_cellText = getResMgr().getResourceString("COL_REMEDY");
        // Span equals the column count, so the remedy heading occupies one full row.
        PDFReportHelper.addNextTitleCell(i_inputTable, i_cellText, i_align, !i_pdfbold, columnWidths.length);

        // A single space as a full-width row, leaving an empty line between the heading and the
        // column headers.
        i_cellText = " ";
        PDFReportHelper.addNextTitleCell(i_inputTable, i_cellText, i_align, !i_pdfbold, columnWidths.length);

        int i_rowCount = actions.size();
        int i_columnCount;
        String[] i_actionsStringElements;

        for (int i_i = 0; i_i < i_rowCount; i_i++) {
            i_actionsStringElements = actions.get(i_i);
            i_columnCount = i_actionsStringElements.length;
            for (int i_j = 0; i_j < i_columnCount; i_j++) {

                // Row 0 is always the header row added by initActionStringArrays, so an event with
                // no actions still prints the heading and the column headers.
                if (i_i == 0) {
                    // Header cells
                    PDFReportHelper.addNextTitleCell(i_inputTable, i_actionsStringElements[i_j], i_align, i_pdfbold, 1);
                } else {
                    PDFReportHelper.addCustomFontCell(i_inputTable, i_actionsStringElements[i_j],
                            PDFReportHelper.getPDFTextFont(), 1, i_pdfbold);
                }
            }
        }
        getPDF().add(i_inputTable);
        addSpace();
    }

    /**
     * Builds a one-column table: a title row from the event mask, then seven labelled lines. The
     * activation line depends on the block kind: a diagnosis point shows rising or falling edge,
     * and any other block shows its bit-enabled flag as localized true or false text.
     */
    private void printEventData(Diagnostic inDiag, DiagnosticError inError, BlockDiagnosticData inData,
            List<String[]> actions) {
        String i_scopeString = buildScopeEventString(inDiag.getScopeValue());
        String i_priorityString = buildPriorityEventString(inDiag.getPriorityValue());
        String i_activeString = "";
        if (inData.isDiagnosticPoint()) {
            i_activeString = buildActivatOnEventString(inDiag.isRisingEdge());
        } else {
            i_activeString = buildActivatedEventString(inDiag.isBitNumberEnabled());
        }
        String i_deviceOverride;
        String i_equipOverride;
        String i_locationOverride;

        // Device and location overrides custom boards etc
        if (inError.getOverrideValue() == 1) {
            i_deviceOverride = buildEventString(inError.getDeviceName(_blockDisplayLanguageTag),
                    getResMgr().getResourceString("DIAGNOSTIC_DEVICE_NAME_LABEL"));
            i_equipOverride = buildEventString(inError.getEquipmentId(_blockDisplayLanguageTag),
                    getResMgr().getResourceString("DIAGNOSTIC_EQUPIMENT_ID_LABEL"));
            i_locationOverride = buildEventString(inError.getLocationDescription(_blockDisplayLanguageTag),
                    getResMgr().getResourceString("DIAGNOSTIC_LOCATION_DESCRIPTION"));
        } else { // If no override use diagnostic block properties
            i_deviceOverride = buildEventString(inData.getDeviceName(),
                    getResMgr().getResourceString("DIAGNOSTIC_DEVICE_NAME_LABEL"));
            i_equipOverride = buildEventString(inData.getEquipmentID(),
                    getResMgr().getResourceString("DIAGNOSTIC_EQUPIMENT_ID_LABEL"));
            i_locationOverride = buildEventString(inData.getLocationDescription(),
                    getResMgr().getResourceString("DIAGNOSTIC_LOCATION_DESCRIPTION"));
        }

        String i_errorDescription = inError.getErrorText(_blockDisplayLanguageTag);
        // Produces the label, one space, then the error text as returned, including any line
        // breaks or tabs it contains.
        String i_errorString = buildEventString(i_errorDescription,
                getResMgr().getResourceString("DIAGNOSTIC_TEXT_NAME_LABEL"));

        // Replace
        i_errorDescription = i_errorDescription.replace("\r\n", "").replace("\t", "");

        boolean i_underline = false;
        // A single column, so each added cell becomes its own row in the order added below.
        float[] columnWidths = new float[1];
        columnWidths[0] = 1.0f;
        int i_align = Element.ALIGN_LEFT;
        int i_percentage = 100;

        PdfPTable i_inputTable = new PdfPTable(columnWidths);
        i_inputTable.setWidthPercentage(i_percentage);
        i_inputTable.setHorizontalAlignment(i_align);
        i_inputTable.getDefaultCell().setBorder(Rectangle.NO_BORDER);
        i_inputTable.setKeepTogether(true);

        // Title row built from the event mask; see getEventHeaderText for how the mask becomes the
        // header number.
        PDFReportHelper.addNextTitleCell(i_inputTable, getEventHeaderText(inDiag.getMask()), i_align, i_underline, 1);
        // The same header font is used for all seven property rows.
        Font i_font = PDFReportHelper.getPDFHeaderTextFont();

        PDFReportHelper.addCustomFontCell(i_inputTable, i_scopeString, i_font, 1, i_underline);
        PDFReportHelper.addCustomFontCell(i_inputTable, i_priorityString, i_font, 1, i_underline);
        PDFReportHelper.addCustomFontCell(i_inputTable, i_activeString, i_font, 1, i_underline);
        PDFReportHelper.addCustomFontCell(i_inputTable, i_deviceOverride, i_font, 1, i_underline);
        PDFReportHelper.addCustomFontCell(i_inputTable, i_equipOverride, i_font, 1, i_underline);
        PDFReportHelper.addCustomFontCell(i_inputTable, i_locationOverride, i_font, 1, i_underline);
        PDFReportHelper.addCustomFontCell(i_inputTable, i_errorString, i_font, 1, i_underline);

        getPDF().add(i_inputTable);
        addSpace();
    }

    /**
     * Add a space to the bottom of the document.
     */
    private void addSpace() {
        // If too close to the bottom, don't add, just skip
        if (getPDFWriter().getVerticalPosition(true) < 50f) {
            return;
        }
        // Spacing before and after is zeroed, so the gap is one line of a 10 point space
        // character; below 50 from the bottom no gap is added at all.
        Paragraph i_para = new Paragraph(" ");
        i_para.setSpacingBefore(0f);
        i_para.setSpacingAfter(0f);
        i_para.getFont().setSize(10f);
        getPDF().add(i_para);
    }

    /**
     * Returns a header row of localized column names, then one row per action. Rows follow the
     * column order ID, scope, responsibility, description, device, equipment, location. An empty
     * action list yields just the header row; three actions yield four rows with IDs "0", "1" and
     * "2".
     */
    private List<String[]> initActionStringArrays(List<?> inActionsList) {
        int i_remedySize = inActionsList.size();
        // Capacity includes one extra slot for the header row.
        List<String[]> i_actionStrings = new ArrayList<String[]>(i_remedySize + 1);

        // ID,SCOPE,Que,Desc,Device,Equip,Loc in action
        // Header
        String i_actionResource = getResMgr().getResourceString("HARDWARE_COLUMN_ID");
        String re_actionResource = getResMgr().getResourceString("COL_SCOPE");
        String qu_actionResource = getResMgr().getResourceString("COL_RESPONSIBILITY");
        String de_actionResource = getResMgr().getResourceString("COL_DESC");
        String devaction_Resource = getResMgr().getResourceString("COL_DEVICE");
        String equipaction_Resource = getResMgr().getResourceString("COL_EQUIP_ID");
        String locaction_Resource = getResMgr().getResourceString("COL_LOC_DESC");

        String i_content_id;
        String i_cont_scope;
        String i_cont_que;
        String i_cont_desc;
        String i_cont_device;
        String i_cont_about;
        String i_cont_loc;

        i_actionStrings.add(new String[] { i_actionResource, re_actionResource, qu_actionResource, de_actionResource,
                devaction_Resource, equipaction_Resource, locaction_Resource });
        Action2 i_action;
        for (int i_i = 0; i_i < i_remedySize; i_i++) {
            // The ID column is the zero-based position in the list, not a value read from the
            // action.
            i_content_id = new Integer(i_i).toString();

            // Every list element must be an Action2, or this cast throws
            // ClassCastException.
            i_action = (Action2) inActionsList.get(i_i);
            i_cont_scope = convertScopeToString(i_action.getScopeValue());
            i_cont_que = convertResponsibilityToString(i_action.getResponsibilityValue());
            i_cont_desc = i_action.getText(_blockDisplayLanguageTag);
            // Removes only CRLF pairs and tabs; a lone "\n" or "\r" stays in the description.
            i_cont_desc = i_cont_desc.replace("\r\n", "").replace("\t", "");
            i_cont_device = i_action.getDeviceName(_blockDisplayLanguageTag);
            i_cont_about = i_action.getEquipmentId(_blockDisplayLanguageTag);
            i_cont_loc = i_action.getLocationDescription(_blockDisplayLanguageTag);

            i_actionStrings.add(new String[] { i_content_id, i_cont_scope, i_cont_que, i_cont_desc, i_cont_device,
                    i_cont_about, i_cont_loc });
        }
        return i_actionStrings;
    }

    /**
     * Prints an underlined title from a localized pattern chosen by block kind, then the block
     * name on its own line, then the mute note if inMuted is true, and finally a gap.
     */
    private void printBlockHeader(BlockDiagnosticData inData, boolean inMuted) {

        MessageFormat i_mf_ele = null;
        String i_id;
        if (inData.isDiagnosticPoint()) {
            i_mf_ele = new MessageFormat(getResMgr().getResourceString("DIAGNOSIS_POINT_OPERAND_ID"));
        } else {
            i_mf_ele = new MessageFormat(getResMgr().getResourceString("DIAGNOSTIC_BLOCK_ELEMENT_ID"));
        }
        // The ID is passed as a String rather than a number, so MessageFormat inserts it without
        // locale grouping; 1234 stays "1234" instead of becoming "1,234".
        i_id = i_mf_ele.format(new String[] { Integer.toString(inData.getID()) });

        Chunk i_title = new Chunk(i_id);
        Font i_headerFont = PDFReportHelper.getPDFHeaderTextFont();
        i_title.setFont(i_headerFont);
        i_title.setUnderline(0.2f, -2f); // 0.2 thick, -2 y-location

        String i_name = "";
        // The name lookup runs twice; a null result prints an empty name paragraph instead of
        // failing.
        if (inData.getIDiagnostic().getDiagnosticName(_blockDisplayLanguageTag) != null) {
            i_name = inData.getIDiagnostic().getDiagnosticName(_blockDisplayLanguageTag);
        }
        Paragraph i_paraName = new Paragraph();
        // The name and mute paragraphs use the header font in normal style, while the title chunk
        // keeps its own underline.
        i_headerFont.setStyle(Font.NORMAL);
        i_paraName.setFont(i_headerFont);
        i_paraName.add(i_name);

        getPDF().add(i_title);
        // Forces the name paragraph onto the line below the title chunk.
        getPDF().add(Chunk.NEWLINE);
        getPDF().add(i_paraName);

        // Add additional message that some pvis have been muted
        if (inMuted) {
            Paragraph i_paraDes = new Paragraph();
            i_headerFont.setStyle(Font.NORMAL);
            i_paraDes.setFont(i_headerFont);
            i_paraDes.add(getResMgr().getResourceString("REPORT_PVIS_MUTE_MESSAGING"));
            getPDF().add(i_paraDes);
        }

        addSpace();
    }

    @Override
    public void printReport() {
        // Records the page number before any content is added, so the report's start page is the
        // page current at that moment.
        setStartingPage(getPDFWriter().getCurrentPageNumber());
        // Must run before printPVISBlockData, because every converter and localized getter reads
        // the fields set here.
        initLanguageTags();
        printPVISBlockData(IPVISPrintController.SingleTon.getInstance().getPVISReportDiagnosticBlocks(),
                IPVISPrintController.SingleTon.getInstance().getPVISMutedElementIds());
    }

    /**
     * Returns the scope label, a space, and the scope's localized text from convertScopeToString.
     */
    private String buildScopeEventString(byte inScopeValue) {
        String i_scopeString = getResMgr().getResourceString("DIAGNOSTIC_RANGE_NAME_LABEL");
        StringBuffer i_scopeStringBuffer = new StringBuffer(i_scopeString);
        i_scopeStringBuffer.append(" " + convertScopeToString(inScopeValue));

        String i_returnScopeString = i_scopeStringBuffer.toString();

        if (i_returnScopeString == null) {
            return "";
        }
        return i_returnScopeString;
    }

    /**
     * A mask of 0 fills the pattern argument with an empty string. Any other mask is passed
     * through ByteStreamUtils.log2Short, and the resulting int is inserted as a decimal string.
     */
    private String getEventHeaderText(short mask) {
        MessageFormat i_mf_eve = null;
        String i_mask;
        i_mf_eve = new MessageFormat(getResMgr().getResourceString("DIAGNOSTIC_EVENT_TREE_NODE_LABEL"));
        if (mask == 0) {
            i_mask = i_mf_eve.format(new String[] { "" });
        } else {
            int i_biton = ByteStreamUtils.log2Short(mask);
            i_mask = i_mf_eve.format(new String[] { Integer.toString(i_biton) });
        }
        return i_mask;
    }

    /**
     * Looks up the scope object for the byte in the diagnostic interface and returns its text in
     * the active language; it requires initLanguageTags to have run.
     */
    private String convertScopeToString(byte inScopeValue) {
        return _lnkDiag.getScopeFromValue(inScopeValue).getText(_blockDisplayLanguageTag);
    }

    /**
     * Same shape as buildScopeEventString: the priority label, a space, then the localized
     * priority text.
     */
    private String buildPriorityEventString(byte inPriorityValue) {
        String i_priorityString = getResMgr().getResourceString("DIAGNOSTIC_PRIORITY_NAME_LABEL");
        StringBuffer i_priorityStringBuffer = new StringBuffer(i_priorityString);
        i_priorityStringBuffer.append(" " + convertPriorityToString(inPriorityValue));

        String i_returnPriorityString = i_priorityStringBuffer.toString();

        if (i_returnPriorityString == null) {
            return "";
        }

        return i_returnPriorityString;
    }

    private String convertPriorityToString(byte inPriorityValue) {
        return _lnkDiag.getPriorityFromValue(inPriorityValue).getText(_blockDisplayLanguageTag);
    }

    /**
     * Used only for the responsibility column of remedy rows.
     */
    private String convertResponsibilityToString(byte inResponsibilityValue) {
        return _lnkDiag.getResponsibilityFromValue(inResponsibilityValue).getText(_blockDisplayLanguageTag);
    }

    /**
     * The label followed by the localized true or false string, chosen by the bit-enabled flag.
     */
    private String buildActivatedEventString(boolean inActivatedValue) {
        String i_Activated = getResMgr().getResourceString("DIAGNOSTIC_ACTIVATED_LABEL");
        StringBuffer i_ActivatedStringBuffer = new StringBuffer(i_Activated);

        if (inActivatedValue) {
            i_ActivatedStringBuffer.append(" " + getResMgr().getResourceString("TRUE_STRING"));
        } else {
            i_ActivatedStringBuffer.append(" " + getResMgr().getResourceString("FALSE_STRING"));
        }

        String i_returnActivatedString = i_ActivatedStringBuffer.toString();

        if (i_returnActivatedString == null) {
            return "";
        }

        return i_returnActivatedString;
    }

    /**
     * The label followed by the localized rising-edge or falling-edge text.
     */
    private String buildActivatOnEventString(boolean risingEdge) {
        String i_activatedOnString = getResMgr().getResourceString("DIAGNOSTIC_ACTIVATE_ON_LABEL");
        StringBuilder i_ActivatedOnBuffer = new StringBuilder(i_activatedOnString);

        if (risingEdge) {
            i_ActivatedOnBuffer.append(" ").append(getResMgr().getResourceString("DIAGNOSIS_POINT_RISING_EDGE"));
        } else {
            i_ActivatedOnBuffer.append(" ").append(getResMgr().getResourceString("DIAGNOSIS_POINT_FALLING_EDGE"));
        }

        String retVal = i_ActivatedOnBuffer.toString();

        if (retVal == null) {
            return "";
        }

        return retVal;

    }

    // Device,equip,loc
    private String buildEventString(String inVal, String inPreFix) {
        // Joins the prefix, one space and the value; a null value is appended as the text "null"
        // by StringBuilder.
        StringBuilder i_actionStringBuffer = new StringBuilder(inPreFix);
        i_actionStringBuffer.append(" ").append(inVal);

        String i_returnString = i_actionStringBuffer.toString();

        if (i_returnString == null) {
            return "";
        }
        return i_returnString;
    }

    @Override
    public int getReportType() {
        return 7;
    }

}
