/*
 * Builds a PDF migration report from the migration data source held by the print controller. The
 * constructor copies that data into fields, loads the status icons and texts, and takes the page
 * list of the current program. printReport then writes four sections in a fixed order, each
 * followed by a page break: the project-name cover, the hardware module table, the block migration
 * results and the IO mapping. For each module row, the icon, font and target-column text are
 * chosen from the module's canMigrate state. All fields except the migrated project name are set
 * once at construction and only read while printing.
 */
package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Chunk;
import java.io.IOException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.swt.printing.PrintPDFController;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.dialogs.Migration.PreMigrationInformationUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.j.a.page.PageList;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.migration.BlockInfo;
import com.dravera.ie.mpnoz.middleware.migration.IoPair;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.List;

/**
 * Prints the Pre-Migration Informations After migration.
 * 
 */
public class PrintPreMigrationInformationPDFReport extends APrintPDFReport {

    /**
     * This instance is assigned to the resource manager for this class and is
     * used for getting resources.
     */
    private static final IPilzResourceManager resMgr = MPNOZResourceManager.instance();

    /**
     * Put in front of the icon of rows printed with the flag set to true (the child modules), so
     * those rows appear indented under the module they belong to.
     */
    private static final String EMPTY_STRING = "       ";
    
    /**
     * Check icon used for modules whose state is AUTOMIGRATED, LIMITED_SUPPORT or
     * EQUIVALENT_CREATED.
     */
    private final Image _modulesMigrated;
  
    /**
     * Cross icon used for UNSUPPORTED modules; it is loaded from the same image resource as
     * _blockRemoved but through a separate getInstance call.
     */
    private final Image _modulesRemoved;

    /**
     * Shown in the target module column instead of a module name when the state is
     * EQUIVALENT_CREATED.
     */
    private final String _manuallyMapped;

    /**
     * Shown in the target module column when the state is LIMITED_SUPPORT.
     */
    private final String _limitedSupport;
    
    /**
     * Shown in the target module column when the state is UNSUPPORTED.
     */
    private final String _notSupported;
  
    /**
     * Icon printed before each unsupported block name.
     */
    private final Image _blockRemoved;
   
    /**
     * Page list of the program that was current at construction time; getRelativeXandYPos uses it
     * to convert stored block coordinates into page-relative ones.
     */
    private final PageList pagemanager;

    // List of Unsupported Blocks
    private List<BlockInfo> unSupportedBlocksList = null;

    // Hardware Configuration Changes
    private List<ModuleMigrationInfo> hardwareModuleMigrationInformation = null;

    // Number of blocks migrated
    private int migratedBlocksCount;

    // Number of blocks available in a Project
    private int totalNumberOfBlocks;

    /**
     * Source project short name, copied from the data source and printed on the cover page.
     */
    String originalShortProjectName;

    /**
     * Set only inside printProjectInformation, from the middleware project rather than from the
     * migration data source.
     */
    String migratedShortProjectName;

    // records whether a project contains blocks that are not supported in Target Modules
    private boolean containsUnsuportBlocks;

    // holds boolean value whether project contains Device Programs
    private boolean _containsDevicePrograms; 

	//List of IO mapped
	private List<IoPair> IOMappinList;

	//List of unmigrated IO from SEC Copy Modules
	private List<IoPair> unMigratedIOfromSECCopyModules;
	
	//List of unmigrated IO from STOUTPUT Modules
	private List<IoPair> unMigratedIOFromSTOUTPUTBLOCKS;

    /**
     * super.initReport(controller) runs first, and initDataMigration then reads the data source
     * through getController(). The icons are loaded from the system class path, and their failures
     * surface as the declared IOException.
     */
    public PrintPreMigrationInformationPDFReport(final PrintPDFController controller) throws IOException {
		super.initReport(controller);
		initDataMigration();
		_modulesMigrated = Image.getInstance(ClassLoader.getSystemResource("images/12-em-check.png".toString()));
		_modulesRemoved = Image.getInstance(ClassLoader.getSystemResource("images/12-em-cross.png".toString()));
		_manuallyMapped = resMgr.getResourceString("GRP_MIGRATION-HW-DLG_EQUIVALENT_CREATED"); 
		_limitedSupport = resMgr.getResourceString("GRP_MIGRATION-HW-DLG_EQUIVALENT_CREATED"); 
		_notSupported = resMgr.getResourceString("GRP_MIGRATION-HW-DLG_NOT_SUPPORTED"); 
		_blockRemoved = Image.getInstance(ClassLoader.getSystemResource("images/12-em-cross.png".toString()));     
		// The cast assumes the current program's page manager is a PageList; otherwise
		// construction fails with a ClassCastException.
		pagemanager = (PageList) MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getTableManager().getPageManager();
	}

    @Override
    public String getReportName() {
        return resMgr.getResourceString("GRP_MIGRATION-REPORT_HEADING");
    }

    @Override
    public void printReport() throws IOException {
        // The PDF writer's page number is recorded before the first section and again after the
        // final newPage, so the report knows its own page range.
        setStartingPage(getPDFWriter().getCurrentPageNumber());
        printProjectInformation();
        getPDF().newPage();
        printHardwareInformationTableView();
        getPDF().newPage();
        printUnSupportedBlocksInformationTable();
        getPDF().newPage();
        printIOMapping();
		getPDF().newPage();
        setLastPage(getPDFWriter().getCurrentPageNumber());
    }

    /**
     * Always prints the gray heading. An empty migrated IO list prints the same empty-project
     * message the blocks page uses. Each unmigrated IO list gets its own table with a warning row,
     * but only when that list has entries.
     */
    private void printIOMapping() {
        getPDF().add(new Paragraph(Chunk.NEWLINE));
        /* HEADER WITH GRAY BACKGROUND */
        Chunk chunk = new Chunk(getResMgr().getResourceString("GRP_MIGRATION-REPORT_IOMAPPING_PAGE_TITLE"));
        chunk.setFont(PDFReportHelper.getPDFHeaderTextFont());
        chunk.getFont().setSize(12);
        // A one-column, full-width table holding one gray cell serves as the section banner; the
        // same pattern is repeated for the hardware and blocks sections.
        PdfPTable headTable = new PdfPTable(1);
        headTable.setWidthPercentage(100.0f);
        PdfPCell headCell = new PdfPCell(new Phrase(chunk));
        headCell.setGrayFill(0.9f);
        headCell.setPaddingBottom(10.0f);
        headTable.addCell(headCell);
        getPDF().add(headTable);
        getPDF().add(new Paragraph(Chunk.NEWLINE));

        // The lists are dereferenced without null checks, so initDataMigration must have assigned
        // all three from the data source.
        if (IOMappinList.isEmpty()) {
            getPDF().add(new Paragraph(new Chunk(getResMgr().getResourceString("GRP_MIGRATION-HW-DLG_BLOCKS_PAGE_EMPTY_PROJECT_INFO_MESSAGE"), PDFReportHelper.getPDFTextFont())));
        }
        else {
			printIOTable(IOMappinList, null);
		}
		
		if(!unMigratedIOfromSECCopyModules.isEmpty()) {
			String warningMsg = getResMgr().getResourceString("GRP_MIGRATION-REPORT_IOMAPPING_PAGE_TABLE_WARNING_UNMIGRATED_SEC_IOs");
			getPDF().add(new Paragraph(Chunk.NEWLINE));
			printIOTable(unMigratedIOfromSECCopyModules, warningMsg);			
		}

		if(!unMigratedIOFromSTOUTPUTBLOCKS.isEmpty()) {
			String warningMsg = getResMgr().getResourceString("GRP_MIGRATION-REPORT_IOMAPPING_PAGE_TABLE_WARNING_UNMIGRATED_STOUTPUTS_IOs");
			getPDF().add(new Paragraph(Chunk.NEWLINE));
			printIOTable(unMigratedIOFromSTOUTPUTBLOCKS, warningMsg);
		}
		
    }

	/**
	 * Writes one two-column table with a source IO and a target IO per row, calling toString on
	 * each side. An optional warning message spans both columns above the column headers.
	 */
	private void printIOTable(List<IoPair> IOList, String warningMessage) {
		PdfPTable table;
		final float[] relativeColumnWidths = {1, 1};
		table = new PdfPTable(relativeColumnWidths);
		table.setWidthPercentage(100.0f);
		// With a warning, row 1 is the warning and row 2 holds the column headers. Both are marked
		// as header rows, so they repeat on every page the table spans; without a warning only the
		// column headers repeat.
		table.setHeaderRows(warningMessage == null ? 1 : 2);
		if(warningMessage != null) {
			Font font = PDFReportHelper.getPDFTextFont();
			// The warning cell's font is set to 8 points and orange so it stands apart from the
			// data rows.
			font.setSize(8f);
			font.setColor(Color.ORANGE);
			PdfPCell cell = new PdfPCell(new Paragraph(warningMessage, font));
			cell.setColspan(2);
			table.addCell(cell);
		}
		PDFReportHelper.printTableHeaders(table, new String[] { getResMgr().getResourceString("GRP_MIGRATION-REPORT_IOMAPPING_PAGE_TABLE_COLUMN1"),
		        getResMgr().getResourceString("GRP_MIGRATION-REPORT_IOMAPPING_PAGE_TABLE_COLUMN2") }, true);

		
		boolean withBorder = true;
		int i = 1;
		float backGroundColor = 0.95f;
		for (IoPair IOPair : IOList) {
			// i starts at 1, so the first data row is unshaded and rows 2, 4, 6 and so on get a
			// 0.95 gray background.
			if (i % 2 == 0) {
				PDFReportHelper.addNextCell(table, IOPair.getSourceIO().toString(), Element.ALIGN_LEFT, withBorder, backGroundColor);
				PDFReportHelper.addNextCell(table, IOPair.getTargetIO().toString(), Element.ALIGN_LEFT, withBorder, backGroundColor);
			}
			else {
				PDFReportHelper.addNextCell(table, IOPair.getSourceIO().toString(), Element.ALIGN_LEFT, withBorder);
				PDFReportHelper.addNextCell(table, IOPair.getTargetIO().toString(), Element.ALIGN_LEFT, withBorder);
			}
			i++;
		}
		getPDF().add(table);
	}

    @Override
    public int getReportType() {
        return 14;
    }

    /**
     * This method prints Project Information 
     */
    private void printProjectInformation() {
        Paragraph paragraph = new Paragraph();
        // i runs from 5 to 12, adding eight blank lines that push the cover text down the page.
        for (int i = 5; i < 13; i++) {
            paragraph.add(Chunk.NEWLINE);
        }

        paragraph.add(new Chunk(getResMgr().getResourceString("GRP_MIGRATION-REPORT_ORIGINAL_PROJECT_NAME"), PDFReportHelper.getPDFCoverTitlesFont()));
        paragraph.add(Chunk.NEWLINE);
        paragraph.add(Chunk.NEWLINE);
        // This local copy has the same name as the field and is only used for the phrase below.
        String originalShortProjectName = this.originalShortProjectName;
        paragraph.add(new Phrase(originalShortProjectName, PDFReportHelper.getPDFTextFont()));

        paragraph.add(Chunk.NEWLINE);
        paragraph.add(Chunk.NEWLINE);
        paragraph.add(Chunk.NEWLINE);
        paragraph.add(Chunk.NEWLINE);
        paragraph.add(Chunk.NEWLINE);
        paragraph.add(Chunk.NEWLINE);

        paragraph.add(new Chunk(getResMgr().getResourceString("GRP_MIGRATION-REPORT_PROJECT_NAME"), new Font(PDFReportHelper.getPDFCoverTitlesFont())));
        // The migrated name is read from the middleware project when printing runs, not at
        // construction, so it reflects whatever project is loaded at that point.
        migratedShortProjectName = MiddlewareHolder.getMiddleware().getProject().getShortProjectName();
        paragraph.add(Chunk.NEWLINE);
        paragraph.add(Chunk.NEWLINE);
        // Whether the name gets the MB1-family extension or the other one depends on the
        // controller's isMB1FamilyProject flag.
        String migratedProjectNameWithExtension = PNOZProjectFileUtils.updateProjectNameWithValidExtension(getController().isMB1FamilyProject(), migratedShortProjectName);
        paragraph.add(new Phrase(migratedProjectNameWithExtension, PDFReportHelper.getPDFTextFont()));

        paragraph.setSpacingAfter(10f);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        getPDF().add(paragraph);
    }

    /**
     * This method prints Hardware Information in a table view
     */
    private void printHardwareInformationTableView() throws IOException {
        getPDF().add(new Paragraph(Chunk.NEWLINE));

        /* HEADER WITH GRAY BACKGROUND */
        Chunk chunk = new Chunk(getResMgr().getResourceString("GRP_MIGRATION-REPORT_HARDWARE_PAGE_TITLE"));
        chunk.setFont(PDFReportHelper.getPDFHeaderTextFont());
        chunk.getFont().setSize(12);
        PdfPTable headTable = new PdfPTable(1);
        headTable.setWidthPercentage(100.0f);
        PdfPCell headCell = new PdfPCell(new Phrase(chunk));
        headCell.setGrayFill(0.9f);
        headCell.setPaddingBottom(10.0f);
        headTable.addCell(headCell);
        getPDF().add(headTable);
        getPDF().add(new Paragraph(Chunk.NEWLINE));

        /* Table with HardwareInfo */
        PdfPTable table;
        // Relative widths 1:3:3 on a full-width table give the position column 1/7 of the width
        // (about 14%) and each module-name column 3/7 (about 43%).
        final float[] relativeColumnWidths = { 1, 3, 3 };
        table = new PdfPTable(relativeColumnWidths);
        table.setWidthPercentage(100.0f);
        // Only the column header row repeats when the module table runs onto more pages.
        table.setHeaderRows(1);
        PDFReportHelper.printTableHeaders(table, new String[] { getResMgr().getResourceString("GRP_MIGRATION-REPORT_HARDWARE_PAGE_TABLE_COLUMN1"),
                getResMgr().getResourceString("GRP_MIGRATION-REPORT_HARDWARE_PAGE_TABLE_COLUMN2"),
                getResMgr().getResourceString("GRP_MIGRATION-REPORT_HARDWARE_PAGE_TABLE_COLUMN3") }, true);

        // All module rows are added before the safety-equivalence warning, so the warning appears
        // below the table.
        printHardwareTable(table);
        printWarningMsg();
    }

    private void printWarningMsg() throws IOException {
        // The regex \n removes every line break from the resource text, so the message stays on
        // one line after the icon.
        final String resText = getResMgr().getResourceString("GRP_MIGRATION-RESOURCES_CHECK_SAFETY_EQUIVALENCE").replaceAll("\\n", "");
        final Image warningImage = Image.getInstance(ClassLoader.getSystemResource("images/problem_warning.png".toString()));
        final Paragraph paragraph = new Paragraph();
        paragraph.add(Chunk.NEWLINE);
        // The warning icon is inline with zero offset. The text after it is raised 5 points by
        // setTextRise and starts with two spaces to separate it from the icon.
        paragraph.add(new Chunk(warningImage, 0, 0));
        paragraph.setFont(PDFReportHelper.getPDFHeaderTextFont());
        final Chunk chunk = new Chunk("  " + resText);
        chunk.setTextRise(5);
        paragraph.add(chunk);
        getPDF().add(paragraph);
    }

    /**
     * This method prints the Unsupported blocks information in a table view
     */
    private void printUnSupportedBlocksInformationTable() {
        getPDF().add(new Paragraph(Chunk.NEWLINE));

        /* HEADER WITH GRAY BACKGROUND */
        Chunk chunk = new Chunk(getResMgr().getResourceString("GRP_MIGRATION-REPORT_BLOCKS_PAGE_TITLE"));
        chunk.setFont(PDFReportHelper.getPDFHeaderTextFont());
        chunk.getFont().setSize(12);
        PdfPTable headTable = new PdfPTable(1);
        headTable.setWidthPercentage(100.0f);
        PdfPCell headCell = new PdfPCell(new Phrase(chunk));
        headCell.setGrayFill(0.9f);
        headCell.setPaddingBottom(10.0f);
        headTable.addCell(headCell);
        getPDF().add(headTable);
        getPDF().add(new Paragraph(Chunk.NEWLINE));

        // An empty or nonpositive block count prints only the empty-project message and returns,
        // skipping both the result line and the unsupported-block table.
        if (totalNumberOfBlocks <= 0) {
            getPDF().add(new Paragraph(new Chunk(getResMgr().getResourceString("GRP_MIGRATION-HW-DLG_BLOCKS_PAGE_EMPTY_PROJECT_INFO_MESSAGE"), PDFReportHelper.getPDFTextFont())));
            return;
        }

        // Result
        final Paragraph resultHeading = new Paragraph();
        resultHeading.setFont(PDFReportHelper.getPDFHeaderTextFont());
        resultHeading.add("1. " + getResMgr().getResourceString("GRP_MIGRATION-REPORT_BLOCKS_PAGE_MIGRATION_RESULT"));
        getPDF().add(resultHeading);
        // The migrated and total counts are passed as format arguments 0 and 1. For example, 8
        // migrated out of 10 fills the resource pattern with 8 and 10.
        String resultBlocks = new MessageFormat(getResMgr().getResourceString("GRP_MIGRATION-HW-DLG_RESULT_BLOCKS")).format(new Object[] { migratedBlocksCount, totalNumberOfBlocks }).toString();

        // A device-program success sentence is appended after a space on the same result line.
        if (_containsDevicePrograms) {
            resultBlocks = resultBlocks + " " + getResMgr().getResourceString("GRP_MIGRATION-HW-DLG_RESULT_DEVICE_PROGRAM_SUCCESSFUL");
        }
        getPDF().add(new Paragraph(new Phrase(resultBlocks, PDFReportHelper.getPDFTextFont())));
        getPDF().add(new Paragraph(Chunk.NEWLINE));

        // The data source's containsUnsupportedBlocks flag, not the size of unSupportedBlocksList,
        // decides whether this numbered subsection and its table appear.
        if (containsUnsuportBlocks) {
            final Paragraph unsupportedBlocks = new Paragraph();
            unsupportedBlocks.setFont(PDFReportHelper.getPDFHeaderTextFont());
            unsupportedBlocks.add("2. " + getResMgr().getResourceString("GRP_MIGRATION-REPORT_BLOCKS_PAGE_UNSUPPORTED_BLOCK"));
            getPDF().add(unsupportedBlocks);
            getPDF().add(new Paragraph(Chunk.NEWLINE));

            PdfPTable table;
            // Relative widths 3:2:1 give the name column half the width, the grid position column
            // a third and the page column a sixth.
            final float[] relativeColumnWidths = { 3, 2, 1 };
            table = new PdfPTable(relativeColumnWidths);
            table.setWidthPercentage(100.0f);
            table.setHeaderRows(1);
            PDFReportHelper.printTableHeaders(table, new String[] { getResMgr().getResourceString("GRP_MIGRATION-HW-DLG_BLOCK_NAME"),
                    getResMgr().getResourceString("GRP_MIGRATION-HW-DLG_GRID"), getResMgr().getResourceString("GRP_MIGRATION-HW-DLG_PAGE") }, true);

            printUnSupportedBlocks(table, true);
        }
    }

    /**
     * Copies every value the print methods need from the controller's
     * PreMigrationInformationUIModel in one pass. The lists are stored as the references the model
     * returns.
     */
    private void initDataMigration() {
        PreMigrationInformationUIModel migrationDataSource = getController().getMigrationDataSource();
        
        IOMappinList = migrationDataSource.getMigratedIOForReport();
        unMigratedIOfromSECCopyModules = migrationDataSource.getUnmigratedSECIOsForReport();
        unMigratedIOFromSTOUTPUTBLOCKS = migrationDataSource.getUnmigratedSTOUTPUTSIOsForReport();
        containsUnsuportBlocks = migrationDataSource.containsUnsupportedBlocks();
        _containsDevicePrograms = migrationDataSource.containsDevicePrograms();
        unSupportedBlocksList = migrationDataSource.getUnSupportedBlocksList();
        hardwareModuleMigrationInformation = migrationDataSource.getHardwareModuleMigrationInformation();
        migratedBlocksCount = migrationDataSource.getMigratedBlocksCount();
        totalNumberOfBlocks = migrationDataSource.getTotalNumberOfBlocks();
        originalShortProjectName = migrationDataSource.getSourceProjectShortName();
    }


    /**
     * Each top-level module becomes one three-cell row, followed by one row per direct child. Only
     * one level of children is walked; grandchildren are not printed.
     */
    private void printHardwareTable(PdfPTable table) {

        boolean withBorder = true;
        for (ModuleMigrationInfo m : hardwareModuleMigrationInformation) {
            // The final flag is false for top-level modules and true for children; only true adds
            // the EMPTY_STRING indent.
            printImageWithHWPosition(table, withBorder, m, false /*parent*/);
            printHWTextEntries(table, withBorder, m);

            for (ModuleMigrationInfo c : m.getChildren()) {
                printImageWithHWPosition(table, withBorder, c, true /*parent*/);
                printHWTextEntries(table, withBorder, c);
            }
        }
        getPDF().add(table);
    }

	/**
	 * Builds the first cell of a hardware row: an optional indent, then the state icon, then the
	 * hardware position. The position is raised 6 points so it sits beside the icon instead of on
	 * its bottom edge.
	 */
	private void printImageWithHWPosition(PdfPTable table, boolean withBorder, final ModuleMigrationInfo m, boolean parent) {
        final PdfPCell cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        // Both callers shown pass true for withBorder, so the no-border branch is not taken from
        // this class.
        if (!withBorder) {
            cell.setBorder(PdfPCell.NO_BORDER);
        }
        final Paragraph paragraph = new Paragraph();
        if(parent) {
        	paragraph.add(new Phrase(EMPTY_STRING));
        }
        paragraph.add(new Chunk(getImage(m), 0, 0));
        final Chunk chunk = new Chunk(m.getHardwarePosition(), getFontHardwareConfigurationChanges(m));
        chunk.setTextRise(6);
        paragraph.add(chunk);
        cell.addElement(paragraph);
        table.addCell(cell);
    }

    private void printHWTextEntries(PdfPTable table, boolean withBorder, final ModuleMigrationInfo moduleMigrationInfo) {
        // The source and target cells each request the font from
        // getFontHardwareConfigurationChanges, so a row's text style follows the module state in
        // every cell.
        PDFReportHelper.addCustomFontCell(table, moduleMigrationInfo.getSourceModuleName(), getFontHardwareConfigurationChanges(moduleMigrationInfo), Element.ALIGN_LEFT, withBorder);
        PDFReportHelper.addCustomFontCell(table, getMigrationCandidateModuleName(moduleMigrationInfo), getFontHardwareConfigurationChanges(moduleMigrationInfo), Element.ALIGN_LEFT, withBorder);
    }

    /**
     * Maps the state to a text font. AUTOMIGRATED gets the plain text font, LIMITED_SUPPORT and
     * EQUIVALENT_CREATED get italic, and UNSUPPORTED gets red italic. The font returned by
     * PDFReportHelper.getPDFTextFont is changed in place for the styled cases.
     */
    private Font getFontHardwareConfigurationChanges(ModuleMigrationInfo moduleMigrationInfo) {
        final Font hardwareConfigurationChangesFont = PDFReportHelper.getPDFTextFont();
        Font warningRed = null;
        switch (moduleMigrationInfo.canMigrate) {
        case AUTOMIGRATED:
            return hardwareConfigurationChangesFont;
        case LIMITED_SUPPORT:
        case EQUIVALENT_CREATED:
            hardwareConfigurationChangesFont.setStyle(Font.ITALIC);
            return hardwareConfigurationChangesFont;
        case UNSUPPORTED:
            warningRed = hardwareConfigurationChangesFont;
            warningRed.setColor(Color.RED);
            warningRed.setStyle(Font.ITALIC);
            return warningRed;
        }

        // Reached only for a canMigrate value that none of the cases list; it returns the unstyled
        // text font.
        return hardwareConfigurationChangesFont;
    }

    /**
     * The three states that migrate in some form share the check icon, and UNSUPPORTED gets the
     * cross icon. Any other value gives null.
     */
    private Image getImage(ModuleMigrationInfo moduleMigrationInfo) {

        switch (moduleMigrationInfo.canMigrate) {
        case AUTOMIGRATED:
        case LIMITED_SUPPORT:
        case EQUIVALENT_CREATED:
            return _modulesMigrated;
        case UNSUPPORTED:
            return _modulesRemoved;
        }

        return null;
    }

    /**
     * Only AUTOMIGRATED, and any value not named, shows the module's migrationCandidateModuleName.
     * The other three states replace it with the status text loaded in the constructor.
     */
    private String getMigrationCandidateModuleName(ModuleMigrationInfo moduleMigrationInfo) {

        switch (moduleMigrationInfo.canMigrate) {
        case EQUIVALENT_CREATED:
            return _manuallyMapped;
        case LIMITED_SUPPORT:
            return _limitedSupport;
        case UNSUPPORTED:
            return _notSupported;
        case AUTOMIGRATED:
        default:
            return moduleMigrationInfo.migrationCandidateModuleName;
        }
    }

    /**
     * Adds one three-cell row per unsupported block: the icon and display name, the page-relative
     * position, and the page number. The finished table is then added to the document.
     */
    private void printUnSupportedBlocks(PdfPTable table, boolean withBorder) {
        for (BlockInfo b : unSupportedBlocksList) {
            // The displayed name is what IOConfigurationUtils.getPeripheralIOWithoutParent returns
            // for the block's stored name.
            final String blockName = IOConfigurationUtils.getPeripheralIOWithoutParent(b.getName());
            final String position = getRelativeXandYPos(b);
            final String pageNumber = String.valueOf(b.getPage());
            printUnSupportedBlockNameWithImage(table, withBorder, blockName);
            PDFReportHelper.addNextCell(table, position, Element.ALIGN_LEFT, withBorder);
            PDFReportHelper.addNextCell(table, pageNumber, Element.ALIGN_LEFT, withBorder);
        }
        getPDF().add(table);
    }

    private void printUnSupportedBlockNameWithImage(final PdfPTable table, final boolean withBorder, final String blockName) {
        final PdfPCell cell = new PdfPCell();
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        if (!withBorder) {
            cell.setBorder(PdfPCell.NO_BORDER);
        }
        final Paragraph paragraph = new Paragraph();
        paragraph.add(new Chunk(_blockRemoved, 0, 0));
        final Chunk chunk = new Chunk(blockName, PDFReportHelper.getPDFTextFont());
        chunk.setTextRise(6);
        paragraph.add(chunk);
        cell.addElement(paragraph);
        table.addCell(cell);
    }

    /***
     * Returns the X,Y block position relative to the page on which the block is placed.
     * 
     * @param blockInfo the information block
     */
    private String getRelativeXandYPos(BlockInfo blockInfo) {

        final int xBlockPos = blockInfo.getXPos();
        // getPage() is decremented before the page list is queried, while the printed page number
        // uses the stored value unchanged.
        final int startBlockIndexOnPage = pagemanager.getStartBlockIndexOnPage(blockInfo.getPage() - 1, xBlockPos);
        // The start index of the block's column on its page is subtracted from the stored Y, and 1
        // is added. For example, Y 12 with a start index of 10 prints as row 3, and a block at the
        // start index itself prints as row 1.
        final int blockYPos = blockInfo.getYPos() - startBlockIndexOnPage + 1;

        // The result has the form "x,y" with X unchanged, for example "4,3".
        return String.valueOf(xBlockPos + "," + blockYPos);
    }
}
