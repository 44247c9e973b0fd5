/*
 * Builds a PDF report of the program's smart motion monitor and safe speed monitor blocks.
 * printReport collects the non-temporary positioned blocks from the table manager and sorts them
 * by hardware position, axis and type. Each motion monitor block starts a new page (except the
 * first) and prints a stack of tables from a freshly initialised UI model. Each safe speed monitor
 * block that follows prints its tolerance and limit tables below the motion tables, or in the
 * right-hand column in landscape. The fields hardwareTableHeight and previousSSMHeight carry
 * vertical offsets between these calls, and the reportTitles queue feeds getReportName.
 */
package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Chunk;
import com.lowagie.text.Element;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.AbstractPositionedBlock;
import com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.MotionMonitorUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel.impl.SafeSpeedMonitorUIModelImpl;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.monitor.MotionMonitorBlock;
import com.dravera.ie.mpnoz.model.units.ConversionData;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class PrintMotionMonitorPDFReport extends APrintPDFReport {

	/** MessageFormat for Layout of monitor report. */
	private final String PRINT_LAYOUT = MPNOZResourceManager.instance()
			.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_PRINT_LAYOUT"); //$NON-NLS-1$

	/**
	 * Border flags passed to the PDFReportHelper cell helpers; every data cell is bordered and
	 * title filler cells are not.
	 */
	private final boolean DRAW_BORDER     = true;
	private final boolean NOT_DRAW_BORDER = false;

	/**
	 * Row range for writeSelectedRows: start at row 0, and an end of -1 means through the last
	 * row, so whole tables are written.
	 */
	private final int FROM_ROW_1  = 0;
	private final int TO_LAST_ROW = -1;

	/**
	 * Margin taken off the right-hand column in landscape, e.g. page width 842: 842 / 100 * 48 =
	 * 404.16, minus 20 plus 1 gives 385.16, truncated to 385.
	 */
	private final int X = 20;

	/**
	 * Truncated total height of the last hardware table, set by printHardwareTable and used to
	 * offset the landscape user-defined-unit table and every safe speed monitor table.
	 */
	private int hardwareTableHeight;

	/**
	 * Height of the preceding safe speed monitor table pair plus 9 points of spacing. printReport
	 * resets it to 0 after each motion block, so the first safe speed table sits just below the
	 * hardware offset and later ones stack beneath it.
	 */
	private int previousSSMHeight;

	/**
	 * FIFO queue of titles: the constructor seeds it with the base report title,
	 * printHardwareTable appends one title per motion block, and printReport appends the base
	 * title again at the end.
	 */
	private final Queue<String> reportTitles;

	private final IPrintPDFController controller;

	/**
	 * Resolved once, when the instance is created, through the static middleware holder.
	 */
	HardwareConfiguration hardwareInteface         = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();

	private ProgramInterface _programInterface;

	/**
	 * Model manager.
	 */
	private final PageDataModel _dataModelManager;

	/**
	 * The program interface must be stored first because the PageDataModel reads it through
	 * getProgramInterface. The title queue is filled before initReport runs, so a first
	 * getReportName call finds the base title.
	 */
	public PrintMotionMonitorPDFReport(final IPrintPDFController controller, final ProgramInterface programInterface) {
		this.setProgramInterface(programInterface);
		this._dataModelManager = new PageDataModel(this.getProgramInterface());

		this.controller = controller;

		this.reportTitles = new LinkedBlockingQueue<String>();
		this.reportTitles.add(MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_PRINT_REPORT")); //$NON-NLS-1$

		this.initReport(controller);
	}

	@Override
	public String getReportName() {
		// poll removes the head, so each call returns the next queued title and returns null once
		// the queue is empty.
		return this.reportTitles.poll();
	}

	/**
	 * Keeps only blocks that are AbstractPositionedBlock and not temporary. printReport treats
	 * every kept block that is not a SmartMotionMonitorBlock as a SafeSpeedMonitorBlock.
	 */
	private List<AbstractPositionedBlock> findBlocks() {
		final List<AbstractPositionedBlock> blocks = new ArrayList<AbstractPositionedBlock>();

		for (final TableBlock2 block : this.getProgramInterface().getTableManager().getBlocks()) {
			if (block instanceof AbstractPositionedBlock && !block.isTempBlock()) {
				blocks.add((AbstractPositionedBlock) block);
			}
		}

		return blocks;
	}

	/**
	 * Prints all motion monitor and safe speed monitor blocks, sorted by position.
	 */
	@Override
	public void printReport() {

		// Guards the page break so the first motion block does not begin with an empty page.
		boolean isFirstReport = true;

		// Records the writer's current page as the report's first page before anything is added.
		this.setStartingPage(this.getPDFWriter().getCurrentPageNumber());

		final List<AbstractPositionedBlock> blocks = this.findBlocks();
		// After sorting, each motion block precedes the safe speed blocks at the same hardware
		// position and axis, so those blocks print on its page using its hardware table height.
		Collections.sort(blocks, new BlockComparator());
		for (final AbstractPositionedBlock block : blocks) {
			if (block instanceof SmartMotionMonitorBlock) {
				// do motion monitoring;
				//
				if (!isFirstReport) {
					// Forces a page break so each motion block and its following safe speed blocks
					// share one page.
					this.getPDF().add(Chunk.NEXTPAGE);
				}
				final SmartMotionMonitorBlock motionBlock = (SmartMotionMonitorBlock) block;
				this.printMotionMonitoringBlock(motionBlock);

				isFirstReport = false;

				// Restarts safe speed stacking for this page, which also makes the next portrait
				// safe speed table add a separator.
				this.previousSSMHeight = 0;
			} else {
				// only SSM blocks remain here
				//
				
				final AbstractPositionedBlock safeSpeedBlock = block;
				// The cast requires that findBlocks yields only the two block kinds; any other
				// positioned subtype would throw ClassCastException here.
				this.printSafeSpeedMonitor((SafeSpeedMonitorBlock) safeSpeedBlock);
			}

		}

		// Puts the base title back at the tail, behind the per-block titles queued during
		// printing.
		this.reportTitles.add(MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_PRINT_REPORT")); //$NON-NLS-1$

	}

	/**
	 * Print Motion Monitor.
	 *
	 * @param motionBlock
	 */
	private void printMotionMonitoringBlock(final SmartMotionMonitorBlock motionBlock) {

		// A new controller per block: setupController must run before initUIModel, and getUIModel
		// is read only after both.
		final MotionMonitorBlock controller = new MotionMonitorBlock(this.getDataModelManager());
		controller.setupController(motionBlock);
		controller.initUIModel();

		final MotionMonitorUIModel model = controller.getUIModel();

		// The hardware table goes first because its height, recorded there, positions the
		// landscape tables that follow.
		this.printHardwareTable(model);

		this.printSensorDataTable(model);

		this.printUserDefinedUnitTable(model);

		this.printSDITable(model);

		this.printSOSTable(model);

		this.printSSRTable(model);

	}

	/**
	 * Retrieve and format using locale
	 *
	 * @param key lookup string
	 *
	 * @return localized string
	 */
	private String getI18(final String key) {
		// Looks up the key and appends a colon when missing, e.g. "Module" becomes "Module:" while
		// "Module:" stays unchanged. The instanceof test also fails on null, so a null lookup is
		// returned as is.
		String i18n = this.getResMgr().getResourceString(key);

		// Add a colon.
		//
		if (i18n instanceof String && !i18n.endsWith(":")) {
			i18n += ":";
		}

		return i18n;
	}

	/**
	 * Create an empty paragraph used as vertical spacing between tables.
	 *
	 * @return Separator
	 */
	private Paragraph getSeparator() {
		// 9 points of space before and none after; the same 9 is used as the gap when stacking
		// safe speed tables.
		final Paragraph line = new Paragraph();
		line.setSpacingBefore(9);
		line.setSpacingAfter(0);

		return line;
	}

	/**
	 * The title cell spans both columns of a two-column table and fills the header row, which
	 * setHeaderRows(1) repeats after a page break. The two empty borderless cells then form a
	 * blank second row.
	 */
	private void addTitle(final PdfPTable table, final String title) {
		PDFReportHelper.addNextTitleCell(table, title, 0, this.NOT_DRAW_BORDER, 2);

		PDFReportHelper.addNextCell(table, "", 0, this.NOT_DRAW_BORDER); //$NON-NLS-1$
		PDFReportHelper.addNextCell(table, "", 0, this.NOT_DRAW_BORDER); //$NON-NLS-1$
	}

	/**
	 * One bordered description cell and one bordered value cell complete a row of a two-column
	 * table.
	 */
	private void addRow(final PdfPTable table, final String description, final String value) {
		PDFReportHelper.addNextCell(table, description, 0, this.DRAW_BORDER);
		PDFReportHelper.addNextCell(table, value, 0, this.DRAW_BORDER);
	}

	/**
	 * Formats an observable attribute's description and unit using the print
	 * layout.
	 *
	 * @param attribute
	 * @return formatted name
	 */
	private String getNameUsingLayout(final ObservableAttribute<?> attribute) {
		// Uses the attribute's own description and unit as the label.
		return this.getNameUsingLayout(attribute.getDescription(), attribute.getUnit());
	}

	/**
	 * Formats a description and a unit using the print layout.
	 *
	 * @param descripton
	 * @param unit
	 * @return formatted name
	 */
	private String getNameUsingLayout(final String descripton, final String unit) {
		final Object[] messageArguments = { descripton, unit };

		// A new MessageFormat is built from PRINT_LAYOUT on each call, with the description as
		// argument {0} and the unit as {1}; for a pattern like "{0} [{1}]", "Speed" and "mm/s"
		// would give "Speed [mm/s]".
		return new MessageFormat(this.PRINT_LAYOUT).format(messageArguments).toString();
	}

	private void addInnerHeaderCell(final PdfPTable table, final String description) {
		// A bordered title cell spanning one column, so several calls fill one row side by side.
		PDFReportHelper.addNextTitleCell(table, description, 0, this.DRAW_BORDER, 1);
	}

	/**
	 * Booleans become the localised TRUE_STRING or FALSE_STRING text, null becomes an empty
	 * string, and anything else goes through String.valueOf, e.g. Integer 1000 prints as "1000".
	 */
	private String getPrintableValue(final Object value) {

		if (value instanceof Boolean) {
			if (Boolean.TRUE.equals(value)) {
				return this.getResMgr().getResourceString("TRUE_STRING"); //$NON-NLS-1$
			} else {
				return this.getResMgr().getResourceString("FALSE_STRING"); //$NON-NLS-1$
			}
		} else {

			if (value == null) {
				return ""; //$NON-NLS-1$
			}

			return String.valueOf(value);
		}

	}

	/**
	 * Prints an observable attribute's name and value in one row. (Row has two
	 * cells) Only prints the pair if the attribute is enabled.
	 */
	private void addRow(final PdfPTable table, final ObservableAttribute<?> attribute) {
		// A disabled attribute adds neither cell, so the two-column grid stays aligned and the row
		// is simply absent.
		if (attribute.isEnabled()) {
			this.addRow(table, this.getNameUsingLayout(attribute), this.getPrintableValue(attribute.getValue()));
		}
	}

	private void addRow(final PdfPTable table, final String title, final ObservableAttribute<?> attribute) {
		// Like the attribute overload, but the given title replaces the layout-formatted
		// description and unit.
		if (attribute.isEnabled()) {
			this.addRow(table, title, this.getPrintableValue(attribute.getValue()));
		}
	}

	private void addCell(final PdfPTable table, final String value) {
		PDFReportHelper.addNextCell(table, value, 0, this.DRAW_BORDER);
	}

	/**
	 * Adds a row with three columns and with borders to the pdf table
	 *
	 * @param table the pdf table to which we add the row
	 * @param attribute the limit attribute we are printing
	 */
	private void addLimitRow(final PdfPTable table, final ObservableAttribute<?> attribute) {
		// Unlike addRow, a limit row is printed even when disabled. The enabled flag is autoboxed
		// to Boolean and shown as localised true or false text in the middle column.
		PDFReportHelper.addNextCell(table, this.getNameUsingLayout(attribute), 0, this.DRAW_BORDER);
		PDFReportHelper.addNextCell(table, this.getPrintableValue(attribute.isEnabled()), 0, this.DRAW_BORDER);
		PDFReportHelper.addNextCell(table, this.getPrintableValue(attribute.getValue()), 0, this.DRAW_BORDER);
	}

	private int getMMWidthPercentage() {
		// In landscape the motion tables take the left 48% of the width, leaving the right-hand
		// side, which starts at 52%, for absolutely placed tables.
		return this.isLandscape() ? 48 : 100;
	}

	private void printHardwareTable(final MotionMonitorUIModel model) {

		// Relative column widths: the label gets 2.5 / 5.5, about 45%, and the value about 55%.
		final float[] widths = { 2.5f, 3.0f };

		final PdfPTable table = new PdfPTable(widths);
		table.setWidthPercentage(getMMWidthPercentage());
		table.setHeaderRows(1);
		table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);

		// Title
		//
		this.addTitle(table, this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_REPORT_HARDWARE_HEADER")); //$NON-NLS-1$

		this.addRow(
			table,
			this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_SELECT_MODULE"), //$NON-NLS-1$
			model.getSensorDataUIModel().getModule().getValue());

		this.addRow(
			table,
			this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_MODULE_NAME"), //$NON-NLS-1$
			model.getSensorDataUIModel().getSelectedModuleName() //
		);

		this.addRow(
			table,
			this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_REPORT_HARDWARE_INDEX"), //$NON-NLS-1$
			model.getSelectedModuleHWIndex());

		this.addRow(
			table,
			this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_SELECT_SENSOR"), //$NON-NLS-1$
			model.getSensorDataUIModel().getSensorAxes().getValue());

		this.getPDF().add(table);
		this.getPDF().add(this.getSeparator());

		// Stored for the offset arithmetic in printUserDefinedUnitTable and printSafeSpeedMonitor;
		// the int cast drops any fraction.
		this.hardwareTableHeight = (int) table.getTotalHeight();

		// Queues a per-block title of the form header + " - " + hardware index + ":" + sensor
		// axes, e.g. index 2 and axes "A" give "... - 2:A".
		this.reportTitles.add(MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_MM_REPORT_HEADER") //$NON-NLS-1$
			+ " - " //$NON-NLS-1$
			+ model.getSelectedModuleHWIndex()
			+ ":" //$NON-NLS-1$
			+ model.getSensorDataUIModel().getSensorAxes().getValue());

	}

	private void printSensorDataTable(final MotionMonitorUIModel model) {

		final float[] widths = { 2.5f, 3.0f };

		final PdfPTable table = new PdfPTable(widths);
		table.setWidthPercentage(getMMWidthPercentage());
		table.setHeaderRows(1);
		table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);

		// Title
		//
		this.addTitle(table, this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_REPORT_SENSOR_DATA_HEADER")); //$NON-NLS-1$

		this.addRow(
			table,
			this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE"), //$NON-NLS-1$
			model.getSensorDataUIModel().getSensorType());

		// Attribute-based rows are printed only when the attribute is enabled, so the table length
		// varies with the sensor setup.
		this.addRow(table, model.getSensorDataUIModel().getIncrementsPerRotationAB());

		this.addRow(table, model.getSensorDataUIModel().getMaxFrequencyAB());

		// The Z increments row uses a separate label from getIncrementsPerRotationZLabel(false),
		// combined with the attribute's unit, instead of the attribute's description.
		this.addRow(
			table,
			this.getNameUsingLayout(
				model.getSensorDataUIModel().getIncrementsPerRotationZLabel(false),
				model.getSensorDataUIModel().getIncrementsPerRotationZ().getUnit()),
			model.getSensorDataUIModel().getIncrementsPerRotationZ());

		this.addRow(table, model.getSensorDataUIModel().getMaxFrequencyZ());

		this.addRow(table, model.getSensorDataUIModel().getStandstillFrequency());

		this.addRow(table, model.getSensorDataUIModel().getSpeedHysteresis());

		// The instanceof test doubles as a null check; the ratio row appears only when the ratio
		// is non-null and not blank after trimming.
		if (model.getSensorDataUIModel().getRatio() instanceof String) {
			if (!model.getSensorDataUIModel().getRatio().trim().isEmpty()) {
				this.addRow(table,
					this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_CALCULATED_AB_Z_RATIO"), //$NON-NLS-1$
					model.getSensorDataUIModel().getRatio());
			}
		}

		this.addRow(
			table,
			this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_INVERT_MOTION_DIRECTION"), //$NON-NLS-1$
			model.getSensorDataUIModel().getInvertMotionDirection());

		this.addRow(
			table,
			this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_MONITOR_STRACK"), //$NON-NLS-1$
			model.getSensorDataUIModel().getMonitorSTrack());

		this.addRow(table, model.getSensorDataUIModel().getStrackMax());

		this.addRow(table, model.getSensorDataUIModel().getStrackMin());

		this.getPDF().add(table);
		this.getPDF().add(this.getSeparator());

	}

	/**
	 * Two bordered blank cells keep the four-column unit grid aligned when the time conversion is
	 * not printed.
	 */
	private void drawEmptyCells(final PdfPTable table) {
		this.addCell(table, " "); //$NON-NLS-1$
		this.addCell(table, " "); //$NON-NLS-1$
	}

	private void printUserDefinedUnitTable(final MotionMonitorUIModel model) {

		ConversionData mechanicalConversionData;
		ConversionData timeConversionData;

		final ConversionSettings userDefinedUnit = model.getUserDefinedUnitsUIModel().getUserDefinedUnit();
		mechanicalConversionData = userDefinedUnit.getMechanicalConversionData();
		timeConversionData = userDefinedUnit.getTimeConversionData();

		// Nothing is printed unless mechanical or speed conversion is enabled.
		if (!userDefinedUnit.getMechanicalUnitConversion().isEnabled() && !userDefinedUnit.getSpeedUnitConversion().isEnabled()) {
			// Exit, no user defined unit conversion enabled.
			//
			return;
		}
		final float[] widths = { 2.5f, 3.0f };

		final PdfPTable table = new PdfPTable(widths);
		table.setWidthPercentage(getMMWidthPercentage());
		table.setHeaderRows(1);
		table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);

		// Four columns: mechanical amount and unit name, then time amount and unit name. The first
		// row holds user-defined units and the second the default units it converts to.
		final float[] widths2 = { 1.25f, 1.25f, 1.5f, 1.5f };

		final PdfPTable table2 = new PdfPTable(widths2);
		table2.setWidthPercentage(getMMWidthPercentage());
		table2.setHeaderRows(1);
		table2.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		table2.setHorizontalAlignment(Element.ALIGN_LEFT);

		// Title
		//
		this.addTitle(table, this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_REPORT_UDU_HEADER")); //$NON-NLS-1$

		// User Defined Unit groups
		//
		this.addInnerHeaderCell(table, this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_USU_MECHANICAL_CONVERSION_GROUP")); //$NON-NLS-1$

		// The two group header cells form the second row of the two-column table, above the
		// matching halves of table2.
		this.addInnerHeaderCell(table, this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_USU_TIME_CONVERSION_GROUP")); //$NON-NLS-1$

		// Speed conversion takes precedence and prints both halves. Mechanical-only prints the
		// left half and pads the time half with blanks.
		if (userDefinedUnit.getSpeedUnitConversion().isEnabled()) {

			// Speed conversion enabled: print mechanical and time conversion.
			//
			this.addCell(table2,
				Integer.toString((int) mechanicalConversionData.getAmountOfUserDefinedUnits()));
			this.addCell(table2, mechanicalConversionData.getUserDefinedUnitName());

			this.addCell(table2,
				Integer.toString((int) timeConversionData.getAmountOfUserDefinedUnits()));
			this.addCell(table2, timeConversionData.getUserDefinedUnitName());

			this.addCell(table2,
				Integer.toString((int) mechanicalConversionData.getAmountOfDefaultUnits()));
			this.addCell(table2, mechanicalConversionData.getDefaultUnitName());

			this.addCell(table2,
				Integer.toString((int) timeConversionData.getAmountOfDefaultUnits()));
			this.addCell(table2, timeConversionData.getDefaultUnitName());

		}
		else if (userDefinedUnit.getMechanicalUnitConversion().isEnabled()) {

			// Only mechanical selected.
			//
			this.addCell(table2,
				Integer.toString((int) mechanicalConversionData.getAmountOfUserDefinedUnits()));
			this.addCell(table2, mechanicalConversionData.getUserDefinedUnitName());

			this.drawEmptyCells(table2);

			this.addCell(table2,
				Integer.toString((int) mechanicalConversionData.getAmountOfDefaultUnits()));
			this.addCell(table2, mechanicalConversionData.getDefaultUnitName());

			this.drawEmptyCells(table2);

		}

		// In landscape both tables are written at absolute coordinates in the right-hand column
		// instead of flowing after the motion tables.
		if (this.isLandscape()) {

			// e.g. a report start of 500 and hardware height 80 give 500 + 80 - 64 = 516 as the
			// top edge of the first table.
			final int startingY = this.getController().getPageReportAbsoluteStartingYPos() + this.hardwareTableHeight - 64;
			// Left edge at 52% of page width, e.g. 842 * 0.52 = 437.84, truncated to 437.
			final int startingX = (int) (this.getPageBounds().getWidth() / 100 * 52);

			final int maxWidth = ((int) ((this.getPageBounds().getWidth() / 100 * 48) - this.X + 1));

			// writeSelectedRows lays rows out by the table's total width, not its width
			// percentage, so both widths are set first.
			table.setTotalWidth(maxWidth);
			table2.setTotalWidth(maxWidth);

			table.writeSelectedRows(this.FROM_ROW_1, this.TO_LAST_ROW, startingX, startingY, this.getPDFWriter().getDirectContent());

			// table2 starts where table ends: same x, y lowered by table's total height.
			table2.writeSelectedRows(
				this.FROM_ROW_1,
				this.TO_LAST_ROW,
				startingX,
				startingY - (int) table.getTotalHeight(),
				this.getPDFWriter().getDirectContent());

		}
		else {
			// Portrait: both tables flow into the document one after the other, followed by
			// spacing.
			this.getPDF().add(table);
			this.getPDF().add(table2);
			this.getPDF().add(this.getSeparator());

		}

	}

	private void printSDITable(final MotionMonitorUIModel model) {

		// Skipped only when both directions are disabled; otherwise addRow omits whichever
		// direction is disabled.
		if (!model.getSafeDirectionMonitoringUIModel().getEnableNegativeDirection().isEnabled() && !model.getSafeDirectionMonitoringUIModel().getEnablePositiveDirection().isEnabled()) {
			// No SDI settings.
			//
			return;
		}

		final float[] widths = { 2.5f, 3.0f };

		final PdfPTable table = new PdfPTable(widths);
		table.setWidthPercentage(getMMWidthPercentage());
		table.setHeaderRows(1);
		table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);

		// Title
		//
		this.addTitle(table, this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_REPORT_SDI_HEADER")); //$NON-NLS-1$

		this.addRow(
			table,
			this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_ENABLE_NEGATIVE"), //$NON-NLS-1$
			model.getSafeDirectionMonitoringUIModel().getEnableNegativeDirection());

		this.addRow(
			table,
			this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_ENABLE_POSITIVE"), //$NON-NLS-1$
			model.getSafeDirectionMonitoringUIModel().getEnablePositiveDirection());

		this.addRow(table, model.getSafeDirectionMonitoringUIModel().getToleranceValueSDI());

		this.getPDF().add(table);
		this.getPDF().add(this.getSeparator());

	}

	private void printSOSTable(final MotionMonitorUIModel model) {

		// The table is printed only when the SOS monitoring function attribute is enabled.
		if (!model.getSafeOperatingStopUIModel().getEnableMonitoringFuntionSOS().isEnabled()) {
			// No SOS settings.
			//
			return;
		}

		final float[] widths = { 2.5f, 3.0f };

		final PdfPTable table = new PdfPTable(widths);
		table.setWidthPercentage(getMMWidthPercentage());
		table.setHeaderRows(1);
		table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);

		// Title
		//
		this.addTitle(table, this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_REPORT_SOS_HEADER")); //$NON-NLS-1$

		this.addRow(
			table,
			this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_ENABLE_MONITORING_FUNCTION"), //$NON-NLS-1$
			model.getSafeOperatingStopUIModel().getEnableMonitoringFuntionSOS());

		this.addRow(table, model.getSafeOperatingStopUIModel().getToleranceValueSOS());

		this.getPDF().add(table);
		this.getPDF().add(this.getSeparator());

	}

	private void printSSRTable(final MotionMonitorUIModel model) {

		// The table is printed only when the SSR monitoring function attribute is enabled.
		if (!model.getSafeSpeedRangeUIModel().getEnableMonitoringFuntionSSR().isEnabled()) {
			// No SSR settings.
			//
			return;
		}
		final float[] widths = { 2.5f, 3.0f };

		final PdfPTable table = new PdfPTable(widths);
		table.setWidthPercentage(getMMWidthPercentage());
		table.setHeaderRows(1);
		table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);

		// Title
		//
		this.addTitle(table, this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_REPORT_SSR_HEADER")); //$NON-NLS-1$

		this.addRow(
			table,
			this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_ENABLE_MONITORING_FUNCTION"), //$NON-NLS-1$
			model.getSafeSpeedRangeUIModel().getEnableMonitoringFuntionSSR());

		this.addRow(table, model.getSafeSpeedRangeUIModel().getMaximumSpeed());

		this.addRow(table, model.getSafeSpeedRangeUIModel().getMinimumSpeed());

		// Tolerance rows appear only when the value is exactly Boolean.TRUE; null or false hides
		// all four.
		if (Boolean.TRUE.equals(model.getSafeSpeedRangeUIModel().getEnableToleranceSSR().getValue())) {

			this.addRow(
				table,
				this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_ENABLE_TOLERANCE_ZONE"), //$NON-NLS-1$
				model.getSafeSpeedRangeUIModel().getEnableToleranceSSR());

			this.addRow(table, model.getSafeSpeedRangeUIModel().getToleranceTime1());

			this.addRow(table, model.getSafeSpeedRangeUIModel().getToleranceTime2());

			this.addRow(table, model.getSafeSpeedRangeUIModel().getToleranceValueSSR());

		}

		this.getPDF().add(table);
		this.getPDF().add(this.getSeparator());

	}

	/**
	 * Print Safe Speed Monitor.
	 *
	 * @param safeSpeedBlock
	 */
	private void printSafeSpeedMonitor(final SafeSpeedMonitorBlock safeSpeedBlock) {

		// Base y from the controller; the offsets subtracted below move each table down the page.
		final int startingY = this.getController().getPageReportAbsoluteStartingYPos();

		// Fully qualified because this model-side controller shares its simple name with the
		// imported block class.
		final com.dravera.ie.mpnoz.model.monitor.SafeSpeedMonitorBlock controller = new com.dravera.ie.mpnoz.model.monitor.SafeSpeedMonitorBlock(this.getDataModelManager());
		controller.setupController(safeSpeedBlock);
		controller.initUIModel();

		final SafeSpeedMonitorUIModelImpl uiModel = controller.getUIModel();

		final float[] widths = { 2.5f, 3.0f };

		final PdfPTable table = new PdfPTable(widths);
		table.setWidthPercentage(getMMWidthPercentage());
		table.setHeaderRows(1);
		table.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		table.setHorizontalAlignment(Element.ALIGN_LEFT);

		final String buffer = this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_REPORT_SSM_HEADER"); //$NON-NLS-1$
		// Argument {0} of the header pattern defaults to "(5-8)" and becomes "(1-4)" only when
		// getLimits1to4 holds Boolean.TRUE.
		final Object buffer2[] = { "(5-8)" }; //$NON-NLS-1$
		if (Boolean.TRUE.equals(uiModel.getLimits1to4().getValue())) {
			buffer2[0] = "(1-4)"; //$NON-NLS-1$
		}

		// The header comes from getI18, so the formatted title ends with a colon.
		this.addTitle(table, new MessageFormat(buffer).format(buffer2).toString());

		this.addRow(
			table,
			this.getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_ENABLE_TOLERANCE_ZONE"), //$NON-NLS-1$
			uiModel.getEnableTolerance());
		this.addRow(table, uiModel.getToleranceTime1());
		this.addRow(table, uiModel.getToleranceTime2());

		this.addRow(table, uiModel.getToleranceValue());

		final int startingX = (int) (this.getPageBounds().getWidth() / 100 * 52);

		// Three columns: formatted limit name, active flag and limit value, filled by addLimitRow.
		final float[] widths2 = { 2.5f, 1.5f, 1.5f };
		final PdfPTable table2 = new PdfPTable(widths2);
		table2.setWidthPercentage(getMMWidthPercentage());
		table2.setHeaderRows(1);
		table2.getDefaultCell().setBorder(Rectangle.NO_BORDER);
		table2.setHorizontalAlignment(Element.ALIGN_LEFT);

		// These column headings are literal strings, not resource lookups, so they are not
		// localised.
		this.addInnerHeaderCell(table2, "Limit"); //$NON-NLS-1$
		this.addInnerHeaderCell(table2, "Active"); //$NON-NLS-1$
		this.addInnerHeaderCell(table2, "Value"); //$NON-NLS-1$

		this.addLimitRow(table2, uiModel.getLimit1());

		this.addLimitRow(table2, uiModel.getLimit2());

		this.addLimitRow(table2, uiModel.getLimit3());

		this.addLimitRow(table2, uiModel.getLimit4());

		// e.g. start 500, hardware height 80 and no previous pair give 500 - 80 - 0 - 9 = 411;
		// with a 120-point previous pair the next table starts at 291.
		final int startingYPosition = (startingY - this.hardwareTableHeight - this.previousSSMHeight - 9);

		if (this.isLandscape()) {

			final int x = ((int) ((this.getPageBounds().getWidth() / 100 * 48) - this.X + 1));

			table.setTotalWidth(x);
			table2.setTotalWidth(x);

			table.writeSelectedRows(this.FROM_ROW_1, this.TO_LAST_ROW, startingX, startingYPosition, this.getPDFWriter().getDirectContent());
			table2.writeSelectedRows(
				this.FROM_ROW_1,
				this.TO_LAST_ROW,
				startingX,
				startingYPosition - (int) table.getTotalHeight(),
				this.getPDFWriter().getDirectContent());

		}
		else {
			this.getPDF().add(table);
			this.getPDF().add(table2);

			// In portrait only the first safe speed pair after a motion block gets a trailing
			// separator, since previousSSMHeight is 0 only then.
			if (this.previousSSMHeight == 0) {
				this.getPDF().add(this.getSeparator());
			}

		}

		// Stores this pair's combined height plus the 9-point gap so the next safe speed block is
		// placed below it.
		this.previousSSMHeight = (int) (table.getTotalHeight() + table2.getTotalHeight() + 9);

	}

	/**
	 * Return Report Type
	 */
	@Override
	public int getReportType() {

		// Fixed type code for this report.
		return 5;
	}

	public ProgramInterface getProgramInterface() {
		return this._programInterface;
	}

	private void setProgramInterface(final ProgramInterface programInterface) {
		this._programInterface = programInterface;
	}

	/**
	 *
	 * Getter for safe/motion monitor block model manager.
	 *
	 * @return data model manager
	 */
	private PageDataModel getDataModelManager() {
		return this._dataModelManager;
	}

	/**
	 * Inner comparator used by printReport; its type tie-break casts to SafeSpeedMonitorBlock
	 * whenever neither block is a motion monitor.
	 */
	class BlockComparator implements Comparator<AbstractPositionedBlock> {

		/**
		 *
		 * Compare bytes by taking a difference.
		 *
		 * @param a byte one
		 * @param b byte two
		 * @return result as int
		 */
		private int compareBytes(final byte a, final byte b) {

			// Both bytes are promoted to int before subtracting, so the result stays within
			// -255..255 and cannot overflow, e.g. 3 - 7 = -4.
			return a - b;
		}

		/**
		 * Orders blocks by hardware position, then axis, then block type.
		 *
		 * @param b1
		 * @param b2
		 * @return comparison result
		 */
		@Override
		public int compare(final AbstractPositionedBlock b1, final AbstractPositionedBlock b2) {

			int result;

			// Hardware position decides first, axis breaks ties, and block type breaks the rest.
			result = this.compareBytes(b1.getHardwarePosition(), b2.getHardwarePosition());

			if (result == 0) {
				result = this.compareBytes(b1.getAxis(), b2.getAxis());
			}

			if (result == 0) {
				result = this.compareTypes(b1, b2);
			}

			return result;
		}

		private int compareTypes(final AbstractPositionedBlock b1, final AbstractPositionedBlock b2) {

			int result;

			// check for smart motion monitor
			//
			if (b1 instanceof SmartMotionMonitorBlock || b2 instanceof SmartMotionMonitorBlock) {

				result = this.compareMMBlocks(b1, b2);

			}
			else {
				// only Safe Speed Monitoring remains

				result = this.compareSSMBlocks(b1, b2);

			}

			return result;
		}

		private int compareMMBlocks(final AbstractPositionedBlock b1, final AbstractPositionedBlock b2) {

			int result;

			if (b1 instanceof SmartMotionMonitorBlock && b2 instanceof SmartMotionMonitorBlock) {
				// Two motion monitors compare equal; Collections.sort is stable, so they keep
				// their findBlocks order.
				result = 0;
			}
			else if (b1 instanceof SmartMotionMonitorBlock) {
				result = -1;
			}
			else {
				// b2 must be a SmartMotionMonitorBlock
				//
				result = 1;
			}

			return result;
		}

		private int compareSSMBlocks(final AbstractPositionedBlock b1, final AbstractPositionedBlock b2) {

			int result;

			// both must be Safe Speed Monitor Blocks so now check for limit
			// settings
			//
			if (((SafeSpeedMonitorBlock) b1).isSpeedLimit5To8Set() == ((SafeSpeedMonitorBlock) b2).isSpeedLimit5To8Set()) {
				result = 0;
			}
			else if (!((SafeSpeedMonitorBlock) b1).isSpeedLimit5To8Set()) {
				result = -1;
			}
			else {
				// b2 must be limit 5-8
				//
				result = 1;
			}
			return result;
		}

	}

}
