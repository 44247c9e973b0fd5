package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.MacroPagePrinter;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroInputConnectorBlock;
import com.dravera.ie.mpnoz.model2.MacroOutputConnectorBlock;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.controllers.MacroPropertiesController;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.macros.MacroNameInMapComparator;
import com.dravera.ie.mpnoz.blocks.MacroBlock;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.model.blocks.ClosedMacroBlock;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import lombok.SneakyThrows;

import org.eclipse.emf.common.util.EList;
import org.eclipse.swt.graphics.Rectangle;

/**
 * This class is used to print the report from
 * the macro editor. This should print the following information:
 * 
 * 1) The Macro Report tab title: Closed Macro Report (Macro Name)
 * 2) The Macro Properties, including the hardware, protection and
 *    audit information.
 * 3) The Macro Instance Data. Print out a table with the macro usages.
 * 4) The Macro Logic should go in the next page.
 * 5) The assignment list of the macro inputs and outputs.
 */
public class PrintMacroPDFReport extends APrintPDFReport {

    /** Saves the current macro name. */
    private String _currMacroName;

    /** The interface with the macro manager. */
    private final MacroEditorInterface _macroMgrInterface;
    
    /** The page data model interface. */
    private final PageDataModelInterface _manager;

    /**
     * Creates the macro page report on the controller.
     * 
     * @param controller
     *                    The print controller of this report.
     */
    public PrintMacroPDFReport(final IPrintPDFController controller) {
        // Setup the reports
        this.initReport(controller);
        // Starts with an empty name rather than null, because getReportName calls length() on it.
        // An empty name gives the bare report title.
        this.setCurrMacroReportName(""); //$NON-NLS-1$

        this._macroMgrInterface = MPNOZFrame.getInstance().getMiddleInterface()
            .getProject().getMacroMgrInterface();
        this._manager = MPNOZFrame.getWorkspaceManager().getModelManager();
    }

    /**
     * Returns the name of the macro currently being printed.
     * 
     * @return Returns the name of the macro currently being printed.
     */
    public String getCurrMacroName() {
        return this._currMacroName;
    }
    
    /**
     * Sets the name of the macro currently being printed.
     * 
     * @param macroName The macro name.
     */
    public void setCurrMacroReportName(final String macroName) {
        this._currMacroName = macroName;
    }
    
    /**
     * {@inheritDoc}
     * Returns the Macro Report name.
     * 
     * @return The name of the macro report, followed by the current macro
     *         name in brackets if there is one.
     */
    @Override
    public String getReportName() {
        // Append the current macro name
        // just in case anyone wants to know which macro name
        // was printed.
        String reportName = ""; //$NON-NLS-1$
        final String currentMacroName = this.getCurrMacroName();
        // A non-empty name gives "Title (Name)". For a macro called M1 that is the title followed
        // by " (M1)"; an empty name gives just the title.
        if (currentMacroName.length() > 0) {
            reportName = getResMgr()
                .getResourceString("PRINT_CLOSED_MACRO_REPORT_TITLE") //$NON-NLS-1$
                .concat(" (").concat(currentMacroName).concat(")"); //$NON-NLS-1$//$NON-NLS-2$
        } else {
            reportName = getResMgr()
                .getResourceString("PRINT_CLOSED_MACRO_REPORT_TITLE"); //$NON-NLS-1$
        }
        return reportName;
    }
    
    /**
     * {@inheritDoc}
     * Prints the macro report. For each macro this prints:
     * The Macro Properties Page
     * The Macro Instance Data
     * The Macro Logic
     * The Assignment List.
     * 
     */
    @Override
    public void printReport() {
        // Remember the first page of this report
        this.setStartingPage(this.getPDFWriter().getCurrentPageNumber());
        // -1 and null stay in place when no macro table is current. In macro-only mode that null
        // reaches printReportPages, which throws PrintMacroException.
        byte projectMacroTypeId = -1;
        MacroData currentEditorMacroData = null;
        
        MacroWorkspaceManager macroWorkspaceManager 
            = MPNOZFrame.getInstance().getMacroWorkspaceManager();
        // Need to see if we need to initialize
        if (this.getController().getMiddleInterface().getProject().getCurrMacroTable() == null && 
                macroWorkspaceManager.isEditorOpen()) {
            // This should never be null because the editor is open.
            MacroData macroData = null;
            // The editor's macro type id is also the key into the project macro map below.
            byte macroTypeId = macroWorkspaceManager.getMacroTypeId();
            boolean isProjectMacro = macroWorkspaceManager.isMacroFromProject();
            
            // Try to load into editor.
            if (isProjectMacro) {
                // Project macros are looked up by type id, other macros by their original name.
                macroData = this._macroMgrInterface.getProjectMacroDataMap().get(macroTypeId);
            } else {
                // Use the getMacroByName
                macroData = this._macroMgrInterface.getMacroByName(macroWorkspaceManager.getOriginalMacroName());
            }
            assert (macroData != null);
        
            // Load into the editor
            this._macroMgrInterface
                .loadMacroIntoEditor(isProjectMacro, macroData, macroTypeId);
        }
        // Checked again because the load above is expected to populate the current macro table.
        // Only then are the editor's macro data and type id read.
        if (this.getController().getMiddleInterface()
                .getProject().getCurrMacroTable() != null) {
            currentEditorMacroData = this._macroMgrInterface
                .getEditorMacroData();            
            projectMacroTypeId = this._macroMgrInterface.getEditorProjectMacroTypeId();
        }

        // Macro-only mode prints just the macro held by the editor. Otherwise every project macro
        // is printed, one after another.
        if (this.getController().isPrintMacroOnly()) {
            this.printReportPages(currentEditorMacroData, projectMacroTypeId);
        } else {// Go through each entry of the project macros and print the report
            final Map<Byte, MacroData> projectMacrosMap = this._macroMgrInterface
                .getProjectMacroDataMap();
            // Sort the projectMacrosMap by macro name.
            final SortedMap<Byte, MacroData> sortedMacroMap =
                new TreeMap<Byte, MacroData>(
                    new MacroNameInMapComparator(projectMacrosMap));
            // Ordering comes from the name comparator. If it returns 0 for two keys, the TreeMap
            // keeps only one of those entries, so only one of them is printed.
            sortedMacroMap.putAll(projectMacrosMap);
        
            for (final Byte key : sortedMacroMap.keySet()) {
                final MacroData macroData = 
                    sortedMacroMap.get(key);

                // Each macro is loaded into the editor before its pages are printed. The
                // description lookup reads editor state, so reordering these calls would print the
                // previous macro's description. A key greater than 0 is passed as the
                // project-macro flag. After the loop, the last macro printed stays loaded.
                this._macroMgrInterface
                    .loadMacroIntoEditor(key.byteValue() > 0, macroData, key
                    .byteValue()); 

                // Now print the report
                this.printReportPages(macroData, key.byteValue());
            }
        }
        // Reset the macro report name.
        this.setCurrMacroReportName(""); //$NON-NLS-1$
    }
    
    /**
     * Prints the report pages for the macros. This will print the macro
     * properties page, the macro instance data, the macro logic and the
     * assignment list.
     * 
     * @param macroData
     *                The macroData information. A {@link PrintMacroException}
     *                is thrown if it is null.
     * @param macroTypeId
     *                The macro type id. The macro instance data will not be
     *                printed out for macro type ids &lt;= 0.
     */
    @SneakyThrows
    private void printReportPages(final MacroData macroData,
        final byte macroTypeId) {
        // @SneakyThrows lets this exception leave the method without a throws clause. It aborts
        // the rest of the report.
        if (macroData == null) {
            throw new PrintMacroException();
        }
        // Set before any page is written so getReportName names this macro while its pages are
        // produced. printReport clears it again at the end.
        this.setCurrMacroReportName(macroData.getName());
        // 1) Print the macro properties
        this.printMacroProperties(macroData);
        
        // 2) Print the macro instance data if applicable
        if (macroTypeId > 0) {
            // Only type ids greater than 0 get a usage table.
            this.printMacroInstanceData(macroTypeId);
        }

        // 3) Start a new page
        this.getPDF().newPage();
        
        // 4) Print the macro logic if not readProtected
        if (!macroData.getAccess().isReadProtected()) {
            // Read-protected macros skip both the logic drawing and its page break. The assignment
            // list then follows straight after the break from step 3.
            this.printMacroLogic(macroTypeId);
            this.getPDF().newPage();
        }
        
        // 5) Print the assignment list
        this.printAssignmentListInformation(macroData);
        this.getPDF().newPage();
    }

    /**
     * Prints the macro logic on the current page. This will print the macro
     * logic for the specified macro type id.
     * 
     * @param macroTypeId
     *                The macro type id.
     */
    private void printMacroLogic(final byte macroTypeId) {
        
        // 1) Print the macro draw pane data.
        final MacroPagePrinter macPagePrintor = 
            new MacroPagePrinter(this.getController(), macroTypeId);
        // the printable area.
        final int printAreaWidth  =  (int) this.getPageBounds().getWidth() - 40;
        // The drawing area is the page bounds reduced by fixed offsets. For example, bounds of 595
        // x 842 give a 555 x 764 area (595 - 40, 842 - 28 - 50).
        final int printAreaHeight = (int) this.getPageBounds().getHeight() - 28 - 50;
        
        // The graphics surface spans the whole page. Only the smaller rectangle passed to
        // printPage limits the drawing.
        final Graphics2D g2 = this.getPDFWriter().getDirectContent().createGraphicsShapes(
                      this.getPageBounds().getWidth(), this.getPageBounds().getHeight());
        this.initGraphicsContext(g2);
        // Always draws as page 1 of the macro diagram.
        macPagePrintor.printPage(g2, 1, new Rectangle(0, 0, printAreaWidth, printAreaHeight));
        // dispose() has to run so the shapes drawn through g2 are written into the page's direct
        // content.
        g2.dispose();
    }

    /**
     * Initialize the graphics context.
     * 
     * @param g2
     *         Set the Graphics object to this value.
     *         
     */
    private void initGraphicsContext(final Graphics2D g2) {
        RenderingHints hints = new RenderingHints( 
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        hints.put( 
                RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        hints.put( 
                RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHints(hints);        
    }

    /**
     * Prints the macro properties of the selected macro.
     * 
     * @param macroData
     *              The macro information. This should not be null.
     */
    private void printMacroProperties(final MacroData macroData) {
        // Two columns at a 1:3 width ratio across the full width. Each title cell and the value
        // cell after it form one row. A title added without a value would shift every following
        // pair into the wrong column.
        final PdfPTable overviewTable = PDFReportHelper.setupTable(
                new float[] {1, 3 }, 100, PdfPTable.ALIGN_LEFT);
        
        // Setup the general properties table with the parameter panel. 
        // This is a view only instance.
        final MacroPropertiesController context =
            new MacroPropertiesController(macroData, false, null);
        // Add the macro properties
        this.addGeneralProperties(context, overviewTable);
        // Add the macro audit information
        this.addMacroSecurityAndAuditInfo(overviewTable, context);
        this.getPDF().add(overviewTable);
    }

    /**
     * Add the general properties to the top table. This includes the
     * name, author, versions, I/O counts, type, creation date, language
     * and description of the macro.
     * 
     * @param context
     *            The parameter properties context that contains all parameter
     *            information. This should not be null.
     * @param table
     *            The table that will contain the properties. This
     *            should not be null.
     */
    protected void addGeneralProperties(
        final MacroPropertiesController context, final PdfPTable table) {
        // Both alignments are left. They differ only in name, to mark label cells and value cells.
        final boolean IS_HEADER = true;

        final int protectedLeftAlign = Element.ALIGN_LEFT;

        final int nonProtectedLeftAlign = Element.ALIGN_LEFT;

        // Add the macro name
        PDFReportHelper.addNextTitleCell(table, getResMgr().getResourceString(
                "CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_NAME"), //$NON-NLS-1$
                protectedLeftAlign, IS_HEADER, 1);
        // This call and the other value cells here pass no span argument, unlike the title cells.
        PDFReportHelper.addNextCell(table, context.getName(),
                nonProtectedLeftAlign, IS_HEADER);
        // Add the macro author information
        PDFReportHelper.addNextTitleCell(table, getResMgr().getResourceString(
                "CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_AUTHOR"), //$NON-NLS-1$
                protectedLeftAlign, IS_HEADER, 1);
        PDFReportHelper.addNextCell(table, context.getAuthor(),
                nonProtectedLeftAlign, IS_HEADER, 1);
        // Add the major versions
        PDFReportHelper.addNextTitleCell(table, getResMgr().getResourceString(
                "CREATE_MACRO_ATTRIBUTES_LABEL_MAJOR_VERSION"), //$NON-NLS-1$
                protectedLeftAlign, IS_HEADER, 1);
        PDFReportHelper.addNextCell(table, context.getMajorVersion(),
                nonProtectedLeftAlign, IS_HEADER, 1);
        // Add the minor version
        PDFReportHelper.addNextTitleCell(table, getResMgr().getResourceString(
                "CREATE_MACRO_ATTRIBUTES_LABEL_MINOR_VERSION"), //$NON-NLS-1$
                protectedLeftAlign, IS_HEADER, 1);
        PDFReportHelper.addNextCell(table, context.getMinorVersion(),
                nonProtectedLeftAlign, IS_HEADER, 1);
        // Add the # inputs
        PDFReportHelper.addNextTitleCell(table, getResMgr()
                .getResourceString("NUM_INPUTS"), //$NON-NLS-1$
                protectedLeftAlign, IS_HEADER, 1);
        PDFReportHelper.addNextCell(table, context.getNumInputsStr(),
                nonProtectedLeftAlign, IS_HEADER, 1);
        // Add the number of outputs
        PDFReportHelper.addNextTitleCell(table, getResMgr()
                .getResourceString("NUM_OUTPUTS"), //$NON-NLS-1$
                protectedLeftAlign, IS_HEADER, 1);
        PDFReportHelper.addNextCell(table, context.getNumOutputsStr(),
                nonProtectedLeftAlign, IS_HEADER, 1);
        // Add the macro type
        PDFReportHelper.addNextTitleCell(table, getResMgr().getResourceString(
                "CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_TYPE"), //$NON-NLS-1$
                protectedLeftAlign, IS_HEADER, 1);
        PDFReportHelper.addNextCell(table, context.getMacroTypeStr(),
                nonProtectedLeftAlign, IS_HEADER, 1);
        // Add the creation date
        PDFReportHelper.addNextTitleCell(table,
                getResMgr()
                        .getResourceString(
                                "CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_CREATION_DATE"), //$NON-NLS-1$
                protectedLeftAlign, IS_HEADER, 1);
        PDFReportHelper.addNextCell(table, context.getDateCreated(),
                nonProtectedLeftAlign, IS_HEADER, 1);
        // Add the language formatted for display
        PDFReportHelper.addNextTitleCell(table,
                getResMgr().getResourceString("CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_LANGUAGE"), //$NON-NLS-1$
                protectedLeftAlign, IS_HEADER, 1);
        // Shows the active project language, not a language stored on the macro.
        PDFReportHelper.addNextCell(table,
                LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(DiagnosticsManager.getInstance().getActiveProjectLanguageTag())),
                nonProtectedLeftAlign, IS_HEADER, 1);
        // Add the macro description in the active project language
        PDFReportHelper.addNextTitleCell(table, getResMgr().getResourceString(
                "CREATE_MACRO_ATTRIBUTES_LABEL_MACRO_DESCRIPTION"), //$NON-NLS-1$
                protectedLeftAlign, IS_HEADER, 1);
        PDFReportHelper.addNextCell(table, this.getMacroDescription(),
                nonProtectedLeftAlign, IS_HEADER, 1);
    }

    /**
     * Looks up the macro description in the active project language.
     * 
     * @return The macro description.
     */
    private String getMacroDescription() {
        final String macroDescriptionTranslation = 
            this._macroMgrInterface.getMacroEditorTranslationKeyHolder()
                .getMacroDescriptionTranslationKey();
        // The description key comes from the macro currently loaded in the editor, not from the
        // macroData passed to printMacroProperties. The caller must load the macro first.
        return LanguageDataManager.getInstance()
                .getTextStringForUniqueIdAndLanguage(
                    macroDescriptionTranslation,
                    DiagnosticsManager.getInstance().getActiveProjectLanguageTag());
    }
    
    /**
     * Adds the audit information to the table.
     * 
     * @param table
     *            The table that will contain the audit information. This
     *            should not be null.
     * @param context
     *            The parameter properties context that contains all parameter
     *            information. This should not be null.
     */
    private void addMacroSecurityAndAuditInfo(final PdfPTable table,
        final MacroPropertiesController context) {
        // Same row layout as addGeneralProperties. These rows are appended to the same two-column
        // table after the general rows.
        final boolean IS_HEADER = true;

        final int protectedLeftAlign = Element.ALIGN_LEFT;

        final int nonProtectedLeftAlign = Element.ALIGN_LEFT;
        // Add the hardware type
        PDFReportHelper.addNextTitleCell(table, getResMgr().getResourceString(
                "MACRO_ACCESS_PAGE_LABEL_HARDWARE_TYPE"), //$NON-NLS-1$
                protectedLeftAlign, IS_HEADER, 1);
        PDFReportHelper.addNextCell(table, context.getHardwareType(),
                nonProtectedLeftAlign, IS_HEADER);
        // Add the hardware version
        PDFReportHelper.addNextTitleCell(table, getResMgr().getResourceString(
                "MACRO_ACCESS_PAGE_LABEL_HARDWARE_VERSION"), //$NON-NLS-1$
                protectedLeftAlign, IS_HEADER, 1);
        PDFReportHelper.addNextCell(table, context.getHardwareVersion(),
                nonProtectedLeftAlign, IS_HEADER);
        // Add the macro protection
        PDFReportHelper.addNextTitleCell(table, getResMgr().getResourceString(
                "MACRO_PROTECTION_PREFIX_HEADING"), //$NON-NLS-1$
                protectedLeftAlign, IS_HEADER, 1);
        PDFReportHelper.addNextCell(table, context.getProtectionStr(),
                nonProtectedLeftAlign, IS_HEADER);
        // Add the CRC value
        PDFReportHelper.addNextTitleCell(table,
                getResMgr()
                        .getResourceString(
                                "CREATE_MACRO_ATTRIBUTES_LABEL_CRC"), //$NON-NLS-1$
                protectedLeftAlign, IS_HEADER, 1);
        PDFReportHelper.addNextCell(table, context.getCRC(),
                nonProtectedLeftAlign, IS_HEADER);
        // Add the last modified date
        PDFReportHelper.addNextTitleCell(table, getResMgr().getResourceString(
                "MACRO_ACCESS_PAGE_LABLE_LAST_MODIFIED"), //$NON-NLS-1$
                protectedLeftAlign, IS_HEADER, 1);
        PDFReportHelper.addNextCell(table, context.getDateModified(),
                nonProtectedLeftAlign, IS_HEADER);
        // Add the copyright data
        PDFReportHelper.addNextTitleCell(table, getResMgr().getResourceString(
                "MACRO_ACCESS_PAGE_LABEL_COPYRIGHT"), //$NON-NLS-1$
                protectedLeftAlign, IS_HEADER, 1);
        PDFReportHelper.addNextCell(table, context.getCopyright(),
                nonProtectedLeftAlign, IS_HEADER);
        // Add the URL Path information
        PDFReportHelper.addNextTitleCell(table,
                getResMgr()
                        .getResourceString(
                                "MACRO_ACCESS_PAGE_LABEL_URL"), //$NON-NLS-1$
                protectedLeftAlign, IS_HEADER, 1);
        PDFReportHelper.addNextCell(table, context.getUrlPath(),
                nonProtectedLeftAlign, IS_HEADER);
    }

    /**
     * Prints out the macro instance data for the selected macro.
     * 
     * @param macroTypeId
     *            The unique macro type id that is associated with a macro.
     *            This macro type id should always be greater than zero.
     * 
     */
    private void printMacroInstanceData(final byte macroTypeId) {
        // Create the spaces
        Paragraph macroUsagesHeader = new Paragraph(getResMgr()
            .getResourceString("MACRO_INSTANCE_USAGE_HEADER")); //$NON-NLS-1$
        // 12pt bold heading with 10pt of space before the table.
        macroUsagesHeader.setSpacingAfter(10f);
        macroUsagesHeader.getFont().setSize(12f);
        macroUsagesHeader.getFont().setStyle(Font.BOLD);
        this.getPDF().add(macroUsagesHeader);

        // Print out this table
        final float[] columnWidths = { 1, 2, 3, 1 };
        // Four columns at a 1:2:3:1 ratio. At full width the location column gets 3/7 of it.
        final PdfPTable pdfTable = new PdfPTable(columnWidths);
        pdfTable.setWidthPercentage(100f);
        // Create the header with the print data
        pdfTable.setHeaderRows(1);
        // Default-cell settings apply only to cells the table builds from text. Header cells built
        // as PdfPCell keep their own borders.
        pdfTable.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
        // The captions must be the first row, since setHeaderRows(1) treats that row as the
        // repeating header.
        this.printTableCaptions(pdfTable);
        this.printMacroUsageData(pdfTable, macroTypeId);
        this.getPDF().add(pdfTable);
    }

    /**
     * Prints the macro instance data table headers.
     * 
     * @param table
     *            the table for the current macro. This should not be null.
     */
    private void printTableCaptions(final PdfPTable table) {
        Paragraph textElem = null;
        PdfPCell cell = null;
        // Column order here must match the order of the four cells added per block in
        // printMacroUsageData.
        final String[] headerColumns = { getResMgr()
                .getResourceString(
                        "AbstractBlockDialog_Diagnostic_Module_ID"), //$NON-NLS-1$
                getResMgr().getResourceString("COL_EQUIP_ID"), //$NON-NLS-1$
                getResMgr().getResourceString("COL_LOC_DESC"), //$NON-NLS-1$
                getResMgr().getResourceString("GRID_POS_COL_TITLE") }; //$NON-NLS-1$

        for (int ii = 0; ii < headerColumns.length; ii++) {
            textElem = new Paragraph();
            textElem.setFont(PDFReportHelper.getPDFHeaderTextFont());
            textElem.add(headerColumns[ii]);
            cell = new PdfPCell(textElem);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
        }
    }

    /**
     * Prints the usage of the macro. This will list out the macro blocks
     * of this macro type in the main program.
     * @param table
     *            the table to be printed or displayed
     * @param macroTypeId
     *            The unique macro type id that is associated with a macro.
     *            This macro type id should always be greater than zero.
     */
    @SuppressWarnings("deprecation")
    private void printMacroUsageData(final PdfPTable table, final byte macroTypeId)  {
        final List<MacroBlock> macroBlocks = this.getController()
                .getMiddleInterface().getProject().getMainProgram()
                .getBlockInterface().getClosedMacroBlocksForMacroTypeId(
                        macroTypeId);
        // Sorts the returned list in place, by the closed macro block comparator, before the rows
        // are written.
        Collections.sort(macroBlocks, ClosedMacroBlock.createComparator());
        MessageFormat pageNumberFormater = new MessageFormat(
                getResMgr().getResourceString("PAGE_NUMBER_CELL_POS")); //$NON-NLS-1$
        
        final boolean IS_HEADER = true;

        // With no blocks the loop does nothing. The caller then adds a table holding only the
        // caption row.
        int noBlocks = macroBlocks.size();
        for (int ii = 0; ii < noBlocks; ii++) {
            MacroBlock block = macroBlocks.get(ii);
            // Flush the rows written so far to the document
            this.getPDF().add(table);
            // From the second pass on, rows already written are removed so they are not written
            // again. The header is suppressed on these continuation chunks.
            if (ii > 0) {
                // Only do this after the first time.
                table.deleteBodyRows();
                table.setSkipFirstHeader(true);
            }
            
            // Col. 1: Diagnostic Module ID column
            PDFReportHelper
                    .addNextCell(
                            table,
                            (block.getDiagnosticModuleID() > 0) ? String
                                    .valueOf(block.getDiagnosticModuleID())
                                    : getResMgr().getResourceString(
                                            "N_A"), //$NON-NLS-1$
                            Element.ALIGN_LEFT, IS_HEADER);

            // Col. 2: Equipment ID used by the macro
            PDFReportHelper.addNextCell(table, String
                    .valueOf(block.getEquipmentId()), Element.ALIGN_LEFT, IS_HEADER);

            // Col. 3: Location description
            PDFReportHelper.addNextCell(table, String
                    .valueOf(block.getLocationDescription()), Element.ALIGN_LEFT, IS_HEADER);

            // Col. 4: This is the grid position column
            String cellXPos = String.valueOf(block.getX());
            // X is shown as stored. Y goes through the GUI coordinate conversion and is made
            // one-based, so a GUI row of 0 shows as "1".
            String cellYPos = String.valueOf(
                _manager.getCommonBlockInterface().getGuiYCoord(
                    block.getX(), block.getY()) + 1);
            // The pattern gets {0} the page number, {1} x and {2} y. The page number is passed as
            // an Integer, so MessageFormat formats it as a locale number, for example 1234 as
            // "1,234". The coordinates are passed as strings and appear unchanged.
            PDFReportHelper
                    .addNextCell(
                            table,
                            pageNumberFormater
                                    .format(new Object[] {
                                            new Integer(block.getPageNumber()),
                                            cellXPos, cellYPos }).toString(),
                            Element.ALIGN_LEFT, IS_HEADER);
        }
    }

    /**
     * Prints out the assignment list information of the given macro data.
     * 
     * @param macroData
     *            The macro definition data. This object should not be null and
     *            the macro should be completely defined (at least the physical
     *            inputs, outputs, symbolic IO data.
     * 
     */
    private void printAssignmentListInformation(final MacroData macroData) {
        // 1) Setup the macro properties and initialize the table.
        final MacroPropertiesController context =
            new MacroPropertiesController(macroData, false, null);

        // Create the spaces
        Paragraph macroAssignmentHeader = new Paragraph(getResMgr()
            .getResourceString("CMD_SHORT_DESCRIPTION_IO_SYMBOLIC_DATA")); //$NON-NLS-1$
        // Same 12pt bold heading with 10pt spacing as the usage table.
        macroAssignmentHeader.setSpacingAfter(10f);
        macroAssignmentHeader.getFont().setSize(12f);
        macroAssignmentHeader.getFont().setStyle(Font.BOLD);
        this.getPDF().add(macroAssignmentHeader);
        // Two columns at a 1:2 ratio: the I/O label and its short user text.
        final float[] columnWidths = { 1, 2 };
        final PdfPTable pdfTable = new PdfPTable(columnWidths);
        pdfTable.setWidthPercentage(100f);
        // Create the header with the print data
        pdfTable.setHeaderRows(1);
        pdfTable.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
        
        // Header row first, matching setHeaderRows(1).
        this.printAssignmentListTableHeaders(pdfTable);
        this.printAssignmentListData(pdfTable, context);
        this.getPDF().add(pdfTable);
    }

    /**
     * Print the assignment list table data.
     * 
     * @param table
     *            The pdf table.
     * @param context
     *            The macro property context. This object should not be null and
     *            it should contain all the information about the macro
     *            assignment list.
     */
    private void printAssignmentListData(final PdfPTable table,
        final MacroPropertiesController context) {
        // 1) Print out all the physical inputs and outputs (no recursive)
        
        EList<FunctionBlock> macroBlocks = context.getMacroData()
            .getBlocks();
        final boolean IS_HEADER = true;
        
        // Writes the header row before any data row is added. Every row added in the loop is
        // written by the caller's add after this returns.
        this.getPDF().add(table);
        for (final Iterator<FunctionBlock> it = macroBlocks.iterator(); it
            .hasNext();) {
            // Only input and output connector blocks produce a row; all other blocks are skipped.
            // Each connector adds exactly two cells, one full row.
            final FunctionBlock block = it.next();

            // 1) Get the macro input and the macro output blocks
            if (block instanceof MacroInputConnectorBlock) {
                // ioValue is zero-based and the label is one-based, so ioValue 0 prints "i1".
                PDFReportHelper.addNextCell(table, "i" //$NON-NLS-1$
                    + (((MacroInputConnectorBlock) block).getIoValue() + 1),
                        Element.ALIGN_LEFT, IS_HEADER);
                // No equipment id text gives an empty cell. Otherwise only the first localised
                // entry is shown.
                PDFReportHelper.addNextCell(table, block
                                .getEquipmentId().isEmpty() ? "" //$NON-NLS-1$
                                : (block.getEquipmentId().get(
                                        0)).getValue(), Element.ALIGN_LEFT, IS_HEADER);
            } else if (block instanceof MacroOutputConnectorBlock) {
                // Output connectors use the same one-based labels, so ioValue 2 prints "o3".
                PDFReportHelper.addNextCell(table, "o" //$NON-NLS-1$
                    + (((MacroOutputConnectorBlock) block).getIoValue() + 1),
                        Element.ALIGN_LEFT, IS_HEADER);
                PDFReportHelper.addNextCell(table, block
                                .getEquipmentId().isEmpty() ? "" //$NON-NLS-1$
                                : (block.getEquipmentId().get(
                                        0)).getValue(), Element.ALIGN_LEFT, IS_HEADER);
            }
        }
    }

    /**
     * Prints out the headers of the assignment column header.
     * 
     * @param table
     *            The pdf table. This object should not be null.
     */
    private void printAssignmentListTableHeaders(final PdfPTable table) {
        Paragraph textElem = null;
        PdfPCell cell = null;
        final String[] headerColumns = {
            getResMgr()
                .getResourceString(
                    "SYMBOLIC_DATA_DIALOG_Physical_IO_HEADER"), //$NON-NLS-1$
            getResMgr()
                .getResourceString(
                    "SYMBOLIC_DATA_DIALOG_SHORT_USER_TEXT_HEADER") }; //$NON-NLS-1$

        // Header order must match the two cells added per connector in printAssignmentListData.
        for (int ii = 0; ii < headerColumns.length; ii++) {
            textElem = new Paragraph();
            textElem.setFont(PDFReportHelper.getPDFHeaderTextFont());
            textElem.add(headerColumns[ii]);
            cell = new PdfPCell(textElem);
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @return The report type of the macro report.
     */
    @Override
    public int getReportType() {
        return 11;
    }
}
