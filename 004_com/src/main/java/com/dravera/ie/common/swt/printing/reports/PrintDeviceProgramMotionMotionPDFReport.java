/*
 * Renders a PDF report of a program's motion monitoring setup: one section per motion monitor
 * block, each followed by tables of the motion blocks that share its axis. printReport walks the
 * motion monitor blocks and, for each one, first runs createAssociatedMotionBlocks to sort the
 * program's motion blocks on that axis into per-type lists held in fields. It then runs
 * printMotionMonitorDP, which adds the monitor's header (module name and image, sensor data, user
 * units, filter settings) and one group table per block type found on the axis. Each group table
 * builds a fresh controller and UI model per block and reads the cell values from that model.
 * Because the per-type lists are shared fields, they describe only the monitor most recently
 * passed to createAssociatedMotionBlocks.
 */
package com.dravera.ie.common.swt.printing.reports;

import com.lowagie.text.Chunk;
import java.io.IOException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.IConfiguredHardwareTreeNode;
import com.dravera.ie.mpnoz.gui.printing.HardwareReportHelper;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sarm.SafeAccelerationRangeMonitoringDPUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sdi.SafeDirectionMonitoringDPUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.slam.SafeLimitedAccelerationMonitoringDPUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sos.SafeOperationStopMonitoringDPUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssm.SafeSpeedMonitoringDPUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssr.SafeSpeedRangeMonitoringDPUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssx.SafeStop1MonitoringDPUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssx.SafeStop2MonitoringDPUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.MotionMonitorUIModel;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedRangeMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeOperatingStopBlock;
import com.dravera.ie.mpnoz.accel.range.block.SS1MonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SS2MonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeDirectionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeLimitedAccelerationBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeAccelerationRangeMonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.model.monitoring2.SafeDirectionMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeLimitedAccelerationMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeOperationStopMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeSpeedMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeSpeedRangeMonitoringDP;
import com.dravera.ie.mpnoz.model.monitoring2.SafeStop1MonitoringDPModel;
import com.dravera.ie.mpnoz.model.monitoring2.SafeStop2MonitoringDPModel;
import com.dravera.ie.mpnoz.model.monitoring2.MotionMonitorDPBlock;
import com.dravera.ie.mpnoz.model.monitoring2.SafeAccelerationRangeMonitoringDP;
import com.dravera.ie.mpnoz.model.PageDataModel;
import com.dravera.ie.mpnoz.model.units.ConversionData;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Report for one program; all labels come from the resource manager and all layout uses iText
 * PdfPTable nesting, with the outer tables added straight to the document from getPDF().
 */
public class PrintDeviceProgramMotionMotionPDFReport extends APrintPDFReport {

	/**
	 * Fixed count kept as an instance constant; it plays no part in the tables this class builds.
	 */
	private final int MAX_NUMBER_DP_MODULES = 10;
	/**
	 * MessageFormat pattern applied in getNameUsingLayout, with the attribute description as
	 * argument 0 and its unit as argument 1.
	 */
	private final String PRINT_LAYOUT = MPNOZResourceManager.instance()
			.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_PRINT_LAYOUT");
	/**
	 * Column header for the equipment ID column in every group table; field initializers like this
	 * one run after super() and before the constructor body, so every label is looked up once per
	 * report instance.
	 */
	private final String ID = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-GENERAL_EQUIPMENT_ID");
	private final String LIMIT1 = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_LIMIT1");
	private final String LIMIT2 = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_LIMIT2");
	private final String LIMIT3 = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_LIMIT3");
	private final String LIMIT4 = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_LIMIT4");
	private final String TIME1 = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_TIME1");
	private final String TIME2 = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_TIME2");
	private final String MAX = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_MAX");
	private final String MIN = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_MIN");
	private final String TOLERANCE = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_TOLERANCE");
	private final String DIRECTION = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_DIRECTION");
	private final String RESET = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_RESET");
	private final String DELAY = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_DELAY");
	/**
	 * Header of the last column in the SS1 and SS2 tables, whose cells show the standstill value
	 * or DISABLED.
	 */
	private final String LIMIT = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_LIMIT");
	/**
	 * Printed in the SS1 and SS2 limit column when automatic STO is off.
	 */
	private final String DISABLED = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_DISABLED");
	/**
	 * NEGATIVE and POSITIVE are the two possible cells of the SDI direction column.
	 */
	private final String NEGATIVE = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_NEGATIVE");
	private final String POSITIVE = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_POSITIVE");
	/**
	 * YES and NO fill the reset column of the SSM and SSR tables from the block's auto-reset flag.
	 */
	private final String YES = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_YES");

	/**
	 * The labels from here to NO head the SLA-M and SAR-M tables; SAR-M uses the same set except
	 * LOWER_LIMIT.
	 */
	private final String LOWER_LIMIT = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_LOWERLIMIT");
	private final String ACCELERATION_ABSOLUTE_VALUE = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_ACCELERATION_ABSOLUTE");
	private final String V1 = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_V1");
	private final String MIN_TRIGGER = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_MINTRIGGER");
	private final String T1_MAXTRIGGERTIME = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_t1_MAXTRIGGERTIME");
	private final String TOLERANCE_PERCENTAGE = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_tol");
	private final String VEDGE_V2 = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_V2");
	private final String TARGETSPEED_V3 = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_V3");
	/**
	 * Header of the first column of every group table, whose cells hold the block's page and x/y
	 * position.
	 */
	private final String COORDINATES = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_COORDINATE");
	private final String NO = MPNOZResourceManager.instance()
			.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_NO");

	/**
	 * Border flags passed to PDFReportHelper when adding header and data cells; group table cells
	 * are drawn with DRAW_BORDER, the header module table with NOT_DRAW_BORDER.
	 */
	private final boolean DRAW_BORDER = true;
	private final boolean NOT_DRAW_BORDER = false;
	/**
	 * Data model built once from the program in the constructor and handed to every controller
	 * this report creates, one controller per printed block.
	 */
	private final PageDataModel _dataModelManager;

	HardwareConfiguration hardwareInteface = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();

	/**
	 * Program whose blocks are printed; set in the constructor before the data model is built from
	 * it.
	 */
	private ProgramInterface _programInterface;

	/**
	 * Per-type lists of motion blocks on the axis of the monitor being printed;
	 * createAssociatedMotionBlocks replaces all eight lists for each monitor, and the
	 * get...BlocksDataTable methods read them, so they must be filled before printMotionMonitorDP
	 * runs for that monitor.
	 */
	private List<DpTypedBlock> _blocksSSM;
	private List<DpTypedBlock> _blocksSOS;
	private List<DpTypedBlock> _blocksSSR;
	private List<DpTypedBlock> _blocksSDI;
	private List<DpTypedBlock> _blocksSS1;
	private List<DpTypedBlock> _blocksSS2;
	private ArrayList<DpTypedBlock> _blocksSLAM;
	private ArrayList<DpTypedBlock> _blocksSARM;

	/**
	 * @param activePrintController The print controller used by the report.
	 * @param programInterface      The device program to print.
	 */
	public PrintDeviceProgramMotionMotionPDFReport(IPrintPDFController activePrintController,
			ProgramInterface programInterface) {
		// initReport runs before setProgramInterface, and setProgramInterface must run before the
		// PageDataModel is created, because the data model is built from getProgram(), which is
		// null until the program is set.
		super();
		initReport(activePrintController);
		setProgramInterface(programInterface);

		_dataModelManager = new PageDataModel(getProgram());

	}

	private PageDataModel getDataModelManager() {
		return _dataModelManager;
	}

	private void setProgramInterface(ProgramInterface programInterface) {
		_programInterface = programInterface;
	}

	/**
	 * Builds the title as the localized report prefix plus ": " and then either the device
	 * program's name or, for a program that is not a device program, the localized user program
	 * tab title.
	 */
	@Override
	public String getReportName() {
		String s = getResMgr().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_PRINT_REPORT") + ": ";
		StringBuilder name = new StringBuilder(s);
		if (getProgram().isDeviceProgram()) {
			name.append(getProgram().getProgramInfoInterface().getProgramName());
		} else {
			name.append(getResMgr().getResourceString("GRP_PROJECT-PROPERTIES_USER_PROGRAM_TAB_TITLE"));
		}
		return name.toString();
	}

	@Override
	public int getReportType() {
		return 5;
	}

	@Override
	public ProgramInterface getProgram() {
		return _programInterface;
	}

	@Override
	public void printReport() throws IOException {

		// Starts at 1 so no page break comes before the first monitor; after the first pass it is
		// 0, so each later monitor begins on a new page via Chunk.NEXTPAGE.
		int pageInit = 1;
		// The starting and last page numbers bracket everything this report adds; with no motion
		// monitor blocks the loop adds nothing and both record the same current page.
		setStartingPage(getPDFWriter().getCurrentPageNumber());

		List<DeviceProgramMotionMonitoringBlock> allMotionMonitorBlocks = this.getProgram().getTableManager()
				.getBlockManager().getAllDeviceProgramMotionMonitoringBlocks();

		for (DeviceProgramMotionMonitoringBlock mmBlock : allMotionMonitorBlocks) {
			if (pageInit == 0) {
				getPDF().add(Chunk.NEXTPAGE);
			}
			pageInit = 0;

			// Must come before printMotionMonitorDP, since the group tables read the per-type
			// lists this call fills for the current monitor's axis.
			createAssociatedMotionBlocks(mmBlock);

			printMotionMonitorDP(mmBlock);

		}

		/* store the last page */
		setLastPage(getPDFWriter().getCurrentPageNumber());
	}

	/**
	 * Rebuilds all eight per-type lists from the program's device program motion blocks, keeping
	 * only blocks whose axis type equals that of the given monitor. Every block in the list is
	 * cast to AbstractMotionMonitoringBlock, so a block of any other class would throw
	 * ClassCastException. Each block lands in at most one list, chosen by its SafetyBlockType;
	 * blocks of any other type are ignored. List order follows the block manager's order, which is
	 * also the row order in each group table.
	 */
	private void createAssociatedMotionBlocks(DeviceProgramMotionMonitoringBlock blockMM) {
		List<DpTypedBlock> allMotionBlocks = this.getProgram().getTableManager().getBlockManager()
				.getAllDeviceProgramMotionBlocks();

		// Fresh lists for every monitor, so blocks gathered for an earlier monitor's axis never
		// appear under a later one.
		_blocksSSR = new ArrayList<DpTypedBlock>();
		_blocksSSM = new ArrayList<DpTypedBlock>();
		_blocksSOS = new ArrayList<DpTypedBlock>();
		_blocksSDI = new ArrayList<DpTypedBlock>();
		_blocksSS1 = new ArrayList<DpTypedBlock>();
		_blocksSS2 = new ArrayList<DpTypedBlock>();
		_blocksSLAM = new ArrayList<DpTypedBlock>();
		_blocksSARM = new ArrayList<DpTypedBlock>();

		for (DpTypedBlock dpTypedBlock : allMotionBlocks) {

			AbstractMotionMonitoringBlock blockSSR = (AbstractMotionMonitoringBlock) dpTypedBlock;

			if (blockSSR.getAxisType() == blockMM.getAxisType()) {
				if (blockSSR.getBlockType().equals(SafetyBlockType.DP_SAFE_SPEED_MONITORING_BLOCK)) {
					_blocksSSM.add(dpTypedBlock);
				}

				if (blockSSR.getBlockType().equals(SafetyBlockType.DP_SSR_MONITORING_BLOCK)) {
					_blocksSSR.add(dpTypedBlock);
				}

				if (blockSSR.getBlockType().equals(SafetyBlockType.DP_SOS_MONITORING_BLOCK)) {
					_blocksSOS.add(dpTypedBlock);
				}

				if (blockSSR.getBlockType().equals(SafetyBlockType.DP_SDI_MONITORING_BLOCK)) {
					_blocksSDI.add(dpTypedBlock);
				}

				if (blockSSR.getBlockType().equals(SafetyBlockType.DP_SS1_MONITORING_BLOCK)) {
					_blocksSS1.add(dpTypedBlock);
				}

				if (blockSSR.getBlockType().equals(SafetyBlockType.DP_SS2_MONITORING_BLOCK)) {
					_blocksSS2.add(dpTypedBlock);
				}

				if (blockSSR.getBlockType().equals(SafetyBlockType.DP_SLA_MONITORING_BLOCK)) {
					_blocksSLAM.add(dpTypedBlock);
				}

				if (blockSSR.getBlockType().equals(SafetyBlockType.DP_SAR_MONITORING_BLOCK)) {
					_blocksSARM.add(dpTypedBlock);
				}
			}
		}
	}

	/**
	 * Adds the header table for the given monitor, then walks the program's motion blocks and adds
	 * the group table for each block type present on the monitor's axis. The group table is chosen
	 * here by the block's DP type code, while its rows come from the lists that
	 * createAssociatedMotionBlocks filled by SafetyBlockType, so the two kinds of type must match
	 * for a table to list its blocks.
	 */
	private void printMotionMonitorDP(DeviceProgramMotionMonitoringBlock blockMMDP) throws IOException {

		// Same controller sequence used for every block in this class: construct with the shared
		// data model, setupController with the block, initUIModel, then read getUIModel.
		MotionMonitorDPBlock mmBlock = new MotionMonitorDPBlock(getDataModelManager());
		mmBlock.setupController(blockMMDP);
		mmBlock.initUIModel();

		PdfPTable headerMM = getMotionMonitorHeaderTable(mmBlock.getUIModel());

		PdfPTable blocks = null;
		getPDF().add(headerMM);

		List<DpTypedBlock> allMotionBlocks = this.getProgram().getTableManager().getBlockManager()
				.getAllDeviceProgramMotionBlocks();
		// Group tables are printed in the order the blocks appear in this list, not in a fixed
		// type order. The first block of a given type on this axis adds the whole group table for
		// that type, and that table lists every block of that type on the axis.
		Set<Object> printedTypes = new HashSet<Object>();
		for (DpTypedBlock block : allMotionBlocks) {
			// A new single-column wrapper is made for each block; a wrapper that receives no group
			// table is simply never added to the document.
			blocks = new PdfPTable((new float[] { 4 }));
			blocks.setWidthPercentage(getMMWidthPercentage());

			// Motion monitor blocks themselves never get a group table; they only appear through
			// their own header.
			if (block.getDPType().equals(ProgramBlockType.MOTION_MONITOR.getTypeCode())) {
				continue;
			}

			// For a block on another axis this test is false, so it falls through, but every type
			// check below also requires the monitor's axis, so nothing is printed for it.
			if (block.getAxisType() == blockMMDP.getAxisType() && !printedTypes.add(block.getDPType())) {
				continue;
			}

			if (block.getDPType().equals(ProgramBlockType.SOS_M.getTypeCode())) {
				if (block.getAxisType() == blockMMDP.getAxisType()) {
					blocks.setSpacingBefore(10f);
					blocks.addCell(getSOSBlocksDataTable());
					blocks.setSpacingAfter(10f);
					getPDF().add(blocks);
				}
			}

			if (block.getDPType().equals(ProgramBlockType.SS1_M.getTypeCode())) {
				if (block.getAxisType() == blockMMDP.getAxisType()) {
					blocks.setSpacingBefore(10f);
					blocks.addCell(getSS1BlocksDataTable());
					blocks.setSpacingAfter(10f);
					getPDF().add(blocks);
				}
			}

			if (block.getDPType().equals(ProgramBlockType.SS2_M.getTypeCode())) {
				if (block.getAxisType() == blockMMDP.getAxisType()) {
					blocks.setSpacingBefore(10f);
					blocks.addCell(getSS2BlocksDataTable());
					blocks.setSpacingAfter(10f);
					getPDF().add(blocks);
				}
			}

			// New wrapper so the SDI, SSR and SSM tables are not appended to a wrapper already
			// used by the SOS, SS1 or SS2 branches of the same iteration.
			blocks = new PdfPTable((new float[] { 4 }));
			blocks.setWidthPercentage(getMMWidthPercentage());

			if (block.getDPType().equals(ProgramBlockType.SDI_M.getTypeCode())) {
				if (block.getAxisType() == blockMMDP.getAxisType()) {
					blocks.setSpacingBefore(10f);
					blocks.addCell(getSDIBlocksDataTable());
					blocks.setSpacingAfter(10f);
					getPDF().add(blocks);
				}
			}

			if (block.getDPType().equals(ProgramBlockType.SSR_M.getTypeCode())) {
				if (block.getAxisType() == blockMMDP.getAxisType()) {
					blocks.setSpacingBefore(10f);
					blocks.addCell(getSSRBlocksDataTable());
					blocks.setSpacingAfter(10f);
					getPDF().add(blocks);
				}
			}

			if (block.getDPType().equals(ProgramBlockType.SSM.getTypeCode())) {
				if (block.getAxisType() == blockMMDP.getAxisType()) {
					blocks.setSpacingBefore(10f);
					blocks.addCell(getSSMBlocksDataTable());
					blocks.setSpacingAfter(10f);
					getPDF().add(blocks);
				}
			}

			// New wrapper again before the SLA-M and SAR-M branches, for the same reason.
			blocks = new PdfPTable((new float[] { 4 }));
			blocks.setWidthPercentage(getMMWidthPercentage());
			
			if (block.getDPType().equals(ProgramBlockType.SLA_M.getTypeCode())) {
				if (block.getAxisType() == blockMMDP.getAxisType()) {
					blocks.setSpacingBefore(10f);
					blocks.addCell(getSLAMBlocksDataTable());
					blocks.setSpacingAfter(10f);
					getPDF().add(blocks);
				}
			}

			if (block.getDPType().equals(ProgramBlockType.SAR_M.getTypeCode())) {
				if (block.getAxisType() == blockMMDP.getAxisType()) {
					blocks.setSpacingBefore(10f);
					blocks.addCell(getSARMBlocksDataTable());
					blocks.setSpacingAfter(10f);
					getPDF().add(blocks);
				}
			}
		}
	}

	/**
	 * @param mmUIModel
	 * @return composed headerMM table of the Motion Monitor block
	 */
	private PdfPTable getMotionMonitorHeaderTable(MotionMonitorUIModel mmUIModel) throws IOException {
		// Two columns in a 1:5 width ratio: the left holds the module name and image, the right
		// stacks the sensor, units and filter tables in that order.
		PdfPTable table = new PdfPTable((new float[] { 1, 5 }));
		table.setWidthPercentage(getMMWidthPercentage());
		table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		table.setSpacingAfter(10f);

		// The module table is wrapped in a one-column table so it fills the narrow left column as
		// a single cell.
		PdfPTable imageTable = new PdfPTable(1);
		imageTable.addCell(getTableModule(50f, NOT_DRAW_BORDER));

		PdfPTable moduleTable = new PdfPTable(1);
		moduleTable.addCell(getMotionMonitorSensorDataTable(mmUIModel));
		moduleTable.addCell(getMotionMonitorUnitsTable(mmUIModel));
		moduleTable.addCell(getMotionMonitorAdvanceConfigurationDataTable(mmUIModel));

		table.addCell(imageTable);
		table.addCell(moduleTable);

		return table;

	}

	/**
	 * Builds a one-column table with the hardware module name in the first row and its image in
	 * the second, both centered; when isToDrawBorder is true each cell gets a box border,
	 * otherwise none.
	 */
	private PdfPTable getTableModule(float tablePercentageWidth, boolean isToDrawBorder) throws IOException {
		int border = Rectangle.NO_BORDER;
		if (isToDrawBorder) {
			border = Rectangle.BOX;
		}
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(tablePercentageWidth);
		table.getDefaultCell().setBorder(border);
		PdfPCell moduleName = new PdfPCell(new Paragraph(getNameModuleProgram()));
		moduleName.setHorizontalAlignment(Element.ALIGN_CENTER);
		moduleName.setBorder(border);
		PdfPCell imageModule = new PdfPCell(getImageModuleProgram());
		imageModule.setHorizontalAlignment(Element.ALIGN_CENTER);
		imageModule.setBorder(border);
		table.addCell(moduleName);
		table.addCell(imageModule);

		return table;
	}

	/**
	 * @return the hardware module name
	 */
	private String getNameModuleProgram() {

		// Resolves the name in three steps: equipment ID of the program's associated module, then
		// that module's position byte, then the module found at that position in the
		// right-hand-side category, whose physical hardware name is returned.
		ProjectInterface projectInterface = MiddlewareHolder.getMiddleware().getProject();
		String equipmentID = _programInterface.getAssociatedHWModuleEquipmentID();
		byte position = projectInterface.getHardwareInterface().getPositionByHardwareModuleName(equipmentID);
		ModulePosition modulePosition = new ModulePosition(position, ModuleCategory.RIGHT_HAND_SIDE);
		String phisicalHardwareName = projectInterface.getHardwareInterface()
				.getHardwareModuleFromPosition(modulePosition).getPhysicalHardwareName();

		return phisicalHardwareName;
	}

	/**
	 * @return image of the module
	 */
	private Image getImageModuleProgram() throws IOException {

		Image img = null;
		// Scans the configured hardware list for the node whose equipment ID equals the program's
		// associated module ID; if several match, the image of the last one is kept.
		List<IConfiguredHardwareTreeNode> hardwareList = HardwareReportHelper.getHardwareList();

		for (IConfiguredHardwareTreeNode hardware : hardwareList) {
			if (hardware.getEquipmentID().equals(getProgram().getAssociatedHWModuleEquipmentID())) {
				// The module's display image path is resolved as a system class loader resource
				// and its URL string is passed to Image.getInstance.
				img = Image.getInstance(ClassLoader.getSystemResource(hardware.getModuleData().getModuleDisplayImage()).toString());
				img.setAlignment(5);
			}
		}

		img.setBorder(PdfPCell.BOX);
		// scalePercent(70) scales the image to 70 percent of its natural size in both directions.
		img.scalePercent(70);

		return img;
	}

	/**
	 * Builds a four-column table (label, value, label, value) showing the position unit, the
	 * mechanical conversion, the speed unit and the time conversion. Each conversion is written as
	 * "user amount user unit = default amount default unit", for example "10 mm = 1 rev" when the
	 * conversion data holds 10, mm and 1 and the default unit is named rev.
	 */
	private PdfPTable getMotionMonitorUnitsTable(MotionMonitorUIModel mmUIModel) {

		String mechanicalUnit;
		String defaultMechanicalUnit;

		String timeUnit;
		String defaultTimeUnit;

		ConversionSettings units = mmUIModel.getUserDefinedUnitsUIModel().getUserDefinedUnit();
		ConversionData positionUnitsData = units.getMechanicalConversionData();
		ConversionData timeUnitsData = units.getTimeConversionData();

		boolean isMechanicalUnitEnable = units.getMechanicalUnitConversion().isEnabled();
		boolean isSpeedUnitEnable = units.getSpeedUnitConversion().isEnabled();

		// With mechanical conversion off, the position unit is shown as increments and the default
		// unit as revolutions; with it on, the user unit and the conversion's default name are
		// shown, falling back to revolutions when that name is null.
		if (!isMechanicalUnitEnable) {
			mechanicalUnit = MPNOZResourceManager.instance().getResourceString("GRP_UNITS_INCREMENTS");
			defaultMechanicalUnit = MPNOZResourceManager.instance().getResourceString("GRP_UNITS_REVOLUTIONS");
		} else {
			mechanicalUnit = units.getMechanicalUnitConversion().getUnit();
			defaultMechanicalUnit = positionUnitsData.getDefaultUnitName();

			if (defaultMechanicalUnit == null) {
				defaultMechanicalUnit = MPNOZResourceManager.instance().getResourceString("GRP_UNITS_REVOLUTIONS");
			}
		}

		// Same choice for speed: with speed conversion off the UI model's speed unit text and a
		// seconds default are used; with it on the conversion's unit and default name are used,
		// falling back to seconds when the name is null.
		if (!isSpeedUnitEnable) {
			timeUnit = mmUIModel.getUserDefinedUnitsUIModel().getSpeedUnitAsString();
			defaultTimeUnit = MPNOZResourceManager.instance().getResourceString("GRP_UNITS_SECONDS");
		} else {
			timeUnit = units.getSpeedUnitConversion().getUnit();
			defaultTimeUnit = timeUnitsData.getDefaultUnitName();

			if (defaultTimeUnit == null) {
				defaultTimeUnit = MPNOZResourceManager.instance().getResourceString("GRP_UNITS_SECONDS");
			}
		}

		// Both conversion lines are built from the conversion data whether or not the conversion
		// is enabled; only the default unit name depends on the enabled flag.
		String positionUnits = positionUnitsData.getAmountOfUserDefinedUnits() + " "
				+ positionUnitsData.getUserDefinedUnitName() + " = " + positionUnitsData.getAmountOfDefaultUnits() + " "
				+ defaultMechanicalUnit;

		String timeUnits = timeUnitsData.getAmountOfUserDefinedUnits() + " " + timeUnitsData.getUserDefinedUnitName()
				+ " = " + timeUnitsData.getAmountOfDefaultUnits() + " " + defaultTimeUnit;

		// Widths 1, 4, 2, 4 give four columns, so addTitle's title spanning two columns plus its
		// two empty cells fill exactly the first row, which setHeaderRows(1) repeats if the table
		// breaks across pages.
		PdfPTable table = new PdfPTable(new float[] { 1, 4, 2, 4 });
		table.setWidthPercentage(getMMWidthPercentage());
		table.setHeaderRows(1);
		table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		table.setHorizontalAlignment(Element.ALIGN_CENTER);

		String tableTitle = getResMgr().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_USER_DEFINED_UNIT");
		addTitle(table, tableTitle);

		String position = getResMgr().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_POSITION");
		String positionConversion = getResMgr()
				.getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_MECHANICAL_CONVERSION");
		String speed = getResMgr().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_SPEED");
		String timeConversion = getResMgr().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_TIME_CONVERSION");

		// The eight cells fill two rows of four: position and position conversion in the first,
		// speed and time conversion in the second.
		PDFReportHelper.addNextCell(table, position, PdfPCell.NO_BORDER, true);
		PDFReportHelper.addNextCell(table, mechanicalUnit, PdfPCell.NO_BORDER, true);

		PDFReportHelper.addNextCell(table, positionConversion, PdfPCell.NO_BORDER, true);
		PDFReportHelper.addNextCell(table, positionUnits, PdfPCell.NO_BORDER, true);

		PDFReportHelper.addNextCell(table, speed, PdfPCell.NO_BORDER, true);
		PDFReportHelper.addNextCell(table, timeUnit, PdfPCell.NO_BORDER, true);

		PDFReportHelper.addNextCell(table, timeConversion, PdfPCell.NO_BORDER, true);
		PDFReportHelper.addNextCell(table, timeUnits, PdfPCell.NO_BORDER, true);

		return table;
	}

	/**
	 * Sensor data motion monitor block
	 * 
	 * @param mmUIModel
	 * @return PdfPTable
	 */
	private PdfPTable getMotionMonitorSensorDataTable(MotionMonitorUIModel mmUIModel) {
		// Two columns, so addTitle puts the title across the whole first row and its two empty
		// cells form a blank second row.
		PdfPTable table = new PdfPTable((new float[] { 2.5f, 3f }));
		table.setWidthPercentage(getMMWidthPercentage());
		table.setHeaderRows(1);
		table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		table.setHorizontalAlignment(Element.ALIGN_CENTER);

		String axisValue = mmUIModel.getSensorDataUIModel().getSensorAxes().getValue();
		// The title is the localized "select sensor" label, with a colon appended by getI18,
		// followed by the sensor axis value.
		String tableTitle = getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_SELECT_SENSOR") + " " + axisValue;
		addTitle(table, tableTitle);

		addRow(table, getI18("GRP_PRINT-REPORT-GENERAL_EQUIPMENT_ID"), mmUIModel.getGeneralUIModel().getController().getEquipmentId());
		addRow(table, getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_SENSOR_TYPE"), mmUIModel.getSensorDataUIModel().getSensorType());
		// Rows taken straight from an attribute use its description and unit through the print
		// layout and are left out when the attribute is disabled, so the number of rows depends on
		// the sensor settings.
		addRow(table, mmUIModel.getSensorDataUIModel().getIncrementsPerRotationAB());
		addRow(table, mmUIModel.getSensorDataUIModel().getMaxFrequencyAB());
		// Here the label comes from the Z increments label text instead of the attribute's own
		// description, still formatted with the attribute's unit.
		addRow(table, getNameUsingLayout(mmUIModel.getSensorDataUIModel().getIncrementsPerRotationZLabel(false), mmUIModel.getSensorDataUIModel().getIncrementsPerRotationZ().getUnit()), mmUIModel
				.getSensorDataUIModel().getIncrementsPerRotationZ());
		addRow(table, mmUIModel.getSensorDataUIModel().getMaxFrequencyZ());
		addRow(table, mmUIModel.getSensorDataUIModel().getStandstillFrequency());
		addRow(table, mmUIModel.getSensorDataUIModel().getSpeedHysteresis());

		Object ratio = mmUIModel.getSensorDataUIModel().getRatio();
		// The ratio row is added only when the ratio is a String with at least one non-blank
		// character; any other type, or blank text, omits the row.
		if ((ratio instanceof String) && (!((String) ratio).trim().isEmpty())) {
			addRow(table, getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_CALCULATED_AB_Z_RATIO"), ((String) ratio));
		}

		addRow(table, getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_INVERT_MOTION_DIRECTION"), mmUIModel.getSensorDataUIModel().getInvertMotionDirection());
		addRow(table, getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_GEARING_MOTOR"), mmUIModel.getSensorDataUIModel().getMotorValue());
		addRow(table, getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_GEARING_GROUP"), mmUIModel.getSensorDataUIModel().getGearingSelection());
		addRow(table, getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_GEARING_LOAD"), mmUIModel.getSensorDataUIModel().getLoadValue());
		addRow(table, getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_MONITOR_STRACK"), mmUIModel.getSensorDataUIModel().getMonitorSTrack());
		addRow(table, mmUIModel.getSensorDataUIModel().getStrackMax());
		addRow(table, mmUIModel.getSensorDataUIModel().getStrackMin());

		return table;

	}

	/**
	 * Advance Configuration data motion monitor block
	 * 
	 * @param mmUIModel
	 * @return PdfPTable
	 */
	private PdfPTable getMotionMonitorAdvanceConfigurationDataTable(MotionMonitorUIModel mmUIModel) {
		// Filter settings table, laid out like the sensor table with a two-column title row
		// followed by label and value rows.
		PdfPTable table = new PdfPTable((new float[] { 2.5f, 3f }));
		table.setWidthPercentage(getMMWidthPercentage());
		table.setHeaderRows(1);
		table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		table.setHorizontalAlignment(Element.ALIGN_CENTER);

		String tableTitle = getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_FILTER_TAB");
		addTitle(table, tableTitle);

		// This row goes through the String overload of addRow, so it is printed even when the
		// attribute is disabled; the three tolerance time rows after it are skipped when their
		// attributes are disabled.
		addRow(table, getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_ENABLE_DIAGNOSTIC_TOLERANCE_TIME"), mmUIModel.getSensorDataUIModel().getEnableToleranceTime().getCurrValue().toString());
		addRow(table, getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_AB_TOLERANCE_TIME"), mmUIModel.getSensorDataUIModel().getABToleranceTime());
		addRow(table, getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_Z_TOLERANCE_TIME"), mmUIModel.getSensorDataUIModel().getZToleranceTime());
		addRow(table, getI18("GRP_SMART-SPEED-MONITOR-BLOCK_MM_S_TOLERANCE_TIME"), mmUIModel.getSensorDataUIModel().getSToleranceTime());

		return table;

	}

	/**
	 * Builds the SOS group table with columns for position, equipment ID and tolerance, one row
	 * per SOS block on the current axis. Header count, column widths and cells added per block
	 * must all stay at three, or cells slide into the wrong columns.
	 */
	private PdfPTable getSOSBlocksDataTable() {
		ClassLoader.getSystemResource("images/SOS-M_PDF_REPORT.png").toString();
		String groupTitle = getResMgr().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SOS");
		PdfPTable groupTable = createMotionBlockTableWithoutImage(groupTitle, 50f);

		PdfPTable sosBlocks = new PdfPTable((new float[] { 1, 2, 1 }));
		sosBlocks.getDefaultCell().setBorder(PdfPCell.NO_BORDER);

		String[] columns = new String[] { COORDINATES, ID, TOLERANCE };
		PDFReportHelper.printTableHeadersAligned(sosBlocks, columns, DRAW_BORDER, Element.ALIGN_CENTER);

		for (DpTypedBlock block : _blocksSOS) {
			SafeOperationStopMonitoringDP controller = new SafeOperationStopMonitoringDP(getDataModelManager());
			SafeOperatingStopBlock sosBlock = ((SafeOperatingStopBlock) block);

			controller.setupController((sosBlock));
			controller.initUIModel();

			SafeOperationStopMonitoringDPUIModel uiModel = controller.getUIModel();

			// coordinate
			PDFReportHelper.addNextCell(sosBlocks, getResMgr().getResourceString("PAGE") + Integer.toString(sosBlock.getPageNumber()) + "{" + Integer.toString(sosBlock.getX()) + ", "
					+ Integer.toString(sosBlock.getY()) + "}", Element.ALIGN_CENTER, DRAW_BORDER);

			// id
			PDFReportHelper.addNextCell(sosBlocks, uiModel.getEquipmentIDValue(), Element.ALIGN_CENTER, DRAW_BORDER);

			// tolerance
			PDFReportHelper.addNextCell(sosBlocks, Long.toString((long) uiModel.getSOSModel().getToleranceValueSOS().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

		}

		groupTable.addCell(sosBlocks);
		return groupTable;
	}

	/**
	 * Builds the SDI group table with position, equipment ID, direction and tolerance columns, one
	 * row per SDI block on the current axis.
	 */
	private PdfPTable getSDIBlocksDataTable() {
		ClassLoader.getSystemResource("images/SDI-M_PDF_REPORT.png").toString();
		String groupTitle = getResMgr().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SDI-M");
		PdfPTable groupTable = createMotionBlockTableWithoutImage(groupTitle, 50f);

		PdfPTable sdiBlocks = new PdfPTable((new float[] { 1, 2, 1, 1 }));
		sdiBlocks.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		sdiBlocks.setWidthPercentage(getMMWidthPercentage());

		String[] columns = new String[] { COORDINATES, ID, DIRECTION, TOLERANCE };
		PDFReportHelper.printTableHeadersAligned(sdiBlocks, columns, DRAW_BORDER, Element.ALIGN_CENTER);

		String direction;
		for (DpTypedBlock block : _blocksSDI) {
			SafeDirectionMonitoringDP controller = new SafeDirectionMonitoringDP(getDataModelManager());
			SafeDirectionMonitoringBlock sbdBlock = ((SafeDirectionMonitoringBlock) block);

			controller.setupController((sbdBlock));
			controller.initUIModel();

			SafeDirectionMonitoringDPUIModel uiModel = controller.getUIModel();

			// coordinate
			PDFReportHelper.addNextCell(sdiBlocks, getResMgr().getResourceString("PAGE") + Integer.toString(sbdBlock.getPageNumber()) + "{" + Integer.toString(sbdBlock.getX()) + ", "
					+ Integer.toString(sbdBlock.getY()) + "}", Element.ALIGN_CENTER, DRAW_BORDER);

			// id
			PDFReportHelper.addNextCell(sdiBlocks, uiModel.getEquipmentIDValue(), Element.ALIGN_CENTER, DRAW_BORDER);

			// direction
			direction = ((boolean) uiModel.getSDIModel().getEnableNegativeDirection().getValue()) ? NEGATIVE : POSITIVE;

			PDFReportHelper.addNextCell(sdiBlocks, direction, Element.ALIGN_CENTER, DRAW_BORDER);

			// tolerance
			PDFReportHelper.addNextCell(sdiBlocks, Long.toString((long) uiModel.getSDIModel().getToleranceValueSDI().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

		}

		groupTable.addCell(sdiBlocks);
		return groupTable;
	}

	/**
	 * Builds the SSM group table with ten columns: position, ID, four speed limits, two tolerance
	 * times, tolerance and reset. Ten widths, ten headers and ten cells per block must stay in
	 * step.
	 */
	private PdfPTable getSSMBlocksDataTable() {
		ClassLoader.getSystemResource("images/SSM_PDF_REPORT.png").toString();
		String groupTitle = getResMgr().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SSM");
		PdfPTable groupTable = createMotionBlockTableWithoutImage(groupTitle, 50f);

		PdfPTable ssmBlocks = new PdfPTable((new float[] { 1, 2, 1, 1, 1, 1, 1, 1, 1, 1.5f }));
		ssmBlocks.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		ssmBlocks.setWidthPercentage(getMMWidthPercentage());

		String[] columns = new String[] { COORDINATES, ID, LIMIT1, LIMIT2, LIMIT3, LIMIT4, TIME1, TIME2, TOLERANCE, RESET };
		PDFReportHelper.printTableHeadersAligned(ssmBlocks, columns, DRAW_BORDER, Element.ALIGN_CENTER);

		String timeOption1;
		String timeOption2;
		String tolerance;
		// "--" is printed for any limit or tolerance setting that is switched off.
		String inf = "--";
		for (DpTypedBlock block : _blocksSSM) {
			SafeSpeedMonitoringDP controller = new SafeSpeedMonitoringDP(getDataModelManager());
			SafeSpeedMonitoringBlock ssmBlock = ((SafeSpeedMonitoringBlock) block);

			controller.setupController((ssmBlock));
			controller.initUIModel();

			SafeSpeedMonitoringDPUIModel uiModel = controller.getUIModel();

			// coordinate
			PDFReportHelper.addNextCell(ssmBlocks, getResMgr().getResourceString("PAGE") + Integer.toString(ssmBlock.getPageNumber()) + "{" + Integer.toString(ssmBlock.getX()) + ", "
					+ Integer.toString(ssmBlock.getY()) + "}", Element.ALIGN_CENTER, DRAW_BORDER);

			// id
			PDFReportHelper.addNextCell(ssmBlocks, uiModel.getEquipmentIDValue(), Element.ALIGN_CENTER, DRAW_BORDER);

			// limit 1
			String limit1 = inf;
			// Each limit prints its value truncated to long only when its own enable flag is set;
			// for example limit 1 enabled at 1500 and limit 2 disabled gives "1500" and "--".
			if (uiModel.getSafeSpeedMonitorModel().getLimit1Enabled().getValue()) {
				limit1 = Long.toString((long) uiModel.getSafeSpeedMonitorModel().getLimit1().getValue());
			}
			PDFReportHelper.addNextCell(ssmBlocks, limit1, Element.ALIGN_CENTER, DRAW_BORDER);

			// limit 2
			String limit2 = inf;
			if (uiModel.getSafeSpeedMonitorModel().getLimit2Enabled().getValue()) {
				limit2 = Long.toString((long) uiModel.getSafeSpeedMonitorModel().getLimit2().getValue());
			}
			PDFReportHelper.addNextCell(ssmBlocks, limit2, Element.ALIGN_CENTER, DRAW_BORDER);

			// limit 3
			String limit3 = inf;
			if (uiModel.getSafeSpeedMonitorModel().getLimit3Enabled().getValue()) {
				limit3 = Long.toString((long) uiModel.getSafeSpeedMonitorModel().getLimit3().getValue());
			}
			PDFReportHelper.addNextCell(ssmBlocks, limit3, Element.ALIGN_CENTER, DRAW_BORDER);

			// limit 4
			String limit4 = inf;
			if (uiModel.getSafeSpeedMonitorModel().getLimit4Enabled().getValue()) {
				limit4 = Long.toString((long) uiModel.getSafeSpeedMonitorModel().getLimit4().getValue());
			}
			PDFReportHelper.addNextCell(ssmBlocks, limit4, Element.ALIGN_CENTER, DRAW_BORDER);

			// time1
			timeOption1 = inf;
			timeOption2 = inf;
			tolerance = inf;

			// One enable flag governs all three tolerance cells, so time 1, time 2 and tolerance
			// are either all values, truncated to int, or all "--".
			if (uiModel.getSafeSpeedMonitorModel().getEnableTolerance().getValue()) {
				timeOption1 = Integer.toString((int) uiModel.getSafeSpeedMonitorModel().getToleranceTime1().getValue());
				timeOption2 = Integer.toString((int) uiModel.getSafeSpeedMonitorModel().getToleranceTime2().getValue());
				tolerance = Integer.toString((int) uiModel.getSafeSpeedMonitorModel().getToleranceValue().getValue());
			}
			PDFReportHelper.addNextCell(ssmBlocks, timeOption1, Element.ALIGN_CENTER, DRAW_BORDER);

			// time2
			PDFReportHelper.addNextCell(ssmBlocks, timeOption2, Element.ALIGN_CENTER, DRAW_BORDER);

			// tolerance
			PDFReportHelper.addNextCell(ssmBlocks, tolerance, Element.ALIGN_CENTER, DRAW_BORDER);

			// reset
			PDFReportHelper.addNextCell(ssmBlocks, (boolean) uiModel.getAutoReset().getValue() ? YES : NO, Element.ALIGN_CENTER, DRAW_BORDER);

		}

		groupTable.addCell(ssmBlocks);
		return groupTable;
	}

	/**
	 * Builds the SSR group table with eight columns: position, ID, maximum and minimum speed, two
	 * tolerance times, tolerance and reset; maximum and minimum are always printed, truncated to
	 * long.
	 */
	private PdfPTable getSSRBlocksDataTable() {
		ClassLoader.getSystemResource("images/SSR-M_PDF_REPORT.png").toString();
		String groupTitle = getResMgr().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SSR-M");
		PdfPTable groupTable = createMotionBlockTableWithoutImage(groupTitle, 50f);

		PdfPTable ssrBlocks = new PdfPTable((new float[] { 1, 2, 1, 1, 1, 1, 1, 2 }));
		ssrBlocks.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		ssrBlocks.setWidthPercentage(getMMWidthPercentage());

		String[] columns = new String[] { COORDINATES, ID, MAX, MIN, TIME1, TIME2, TOLERANCE, RESET };
		PDFReportHelper.printTableHeadersAligned(ssrBlocks, columns, DRAW_BORDER, Element.ALIGN_CENTER);

		String timeOption1;
		String timeOption2;
		String tolerance;
		String inf = "--";
		for (DpTypedBlock block : _blocksSSR) {
			SafeSpeedRangeMonitoringDP controller = new SafeSpeedRangeMonitoringDP(getDataModelManager());
			SafeSpeedRangeMonitoringBlock ssrBlock = ((SafeSpeedRangeMonitoringBlock) block);

			controller.setupController((ssrBlock));
			controller.initUIModel();

			SafeSpeedRangeMonitoringDPUIModel uiModel = controller.getUIModel();

			// coordinate
			PDFReportHelper.addNextCell(ssrBlocks, getResMgr().getResourceString("PAGE") + Integer.toString(ssrBlock.getPageNumber()) + "{" + Integer.toString(ssrBlock.getX()) + ", "
					+ Integer.toString(ssrBlock.getY()) + "}", Element.ALIGN_CENTER, DRAW_BORDER);

			// id
			PDFReportHelper.addNextCell(ssrBlocks, uiModel.getEquipmentIDValue(), Element.ALIGN_CENTER, DRAW_BORDER);

			// max speed
			PDFReportHelper.addNextCell(ssrBlocks, Long.toString((long) uiModel.getSSRModel().getMaximumSpeed().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

			// min speed
			PDFReportHelper.addNextCell(ssrBlocks, Long.toString((long) uiModel.getSSRModel().getMinimumSpeed().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

			// time1
			timeOption1 = inf;
			timeOption2 = inf;
			tolerance = inf;

			// As in the SSM table, a single enable flag switches the two times and the tolerance
			// between int values and "--".
			if (uiModel.getSSRModel().getEnableToleranceSSR().getValue()) {
				timeOption1 = Integer.toString((int) uiModel.getSSRModel().getToleranceTime1().getValue());
				timeOption2 = Integer.toString((int) uiModel.getSSRModel().getToleranceTime2().getValue());
				tolerance = Integer.toString((int) uiModel.getSSRModel().getToleranceValueSSR().getValue());
			}
			PDFReportHelper.addNextCell(ssrBlocks, timeOption1, Element.ALIGN_CENTER, DRAW_BORDER);

			// time2
			PDFReportHelper.addNextCell(ssrBlocks, timeOption2, Element.ALIGN_CENTER, DRAW_BORDER);

			// tolerance
			PDFReportHelper.addNextCell(ssrBlocks, tolerance, Element.ALIGN_CENTER, DRAW_BORDER);

			// reset
			PDFReportHelper.addNextCell(ssrBlocks, (boolean) uiModel.getAutoReset().getValue() ? YES : NO, Element.ALIGN_CENTER, DRAW_BORDER);

		}

		groupTable.addCell(ssrBlocks);
		return groupTable;

	}

	/**
	 * Builds the SS1 group table with position, ID, delay and limit columns; the limit column
	 * holds the standstill value when automatic STO is on and DISABLED otherwise.
	 */
	private PdfPTable getSS1BlocksDataTable() {
		ClassLoader.getSystemResource("images/SS1-M_PDF_REPORT.png").toString();
		String groupTitle = getResMgr().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SS1-M");
		PdfPTable groupTable = createMotionBlockTableWithoutImage(groupTitle, 50f);

		PdfPTable ss1Blocks = new PdfPTable((new float[] { 1, 2, 1.3f, 1 }));
		ss1Blocks.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		ss1Blocks.setWidthPercentage(getMMWidthPercentage());

		String[] columns = new String[] { COORDINATES, ID, DELAY, LIMIT };
		PDFReportHelper.printTableHeadersAligned(ss1Blocks, columns, DRAW_BORDER, Element.ALIGN_CENTER);

		String standstill;
		for (DpTypedBlock block : _blocksSS1) {
			SafeStop1MonitoringDPModel controller = new SafeStop1MonitoringDPModel(getDataModelManager());
			SS1MonitoringBlock ss1Block = ((SS1MonitoringBlock) block);

			controller.setupController((ss1Block));
			controller.initUIModel();

			SafeStop1MonitoringDPUIModel uiModel = controller.getUIModel();

			// coordinate
			PDFReportHelper.addNextCell(ss1Blocks, getResMgr().getResourceString("PAGE") + Integer.toString(ss1Block.getPageNumber()) + "{" + Integer.toString(ss1Block.getX()) + ", "
					+ Integer.toString(ss1Block.getY()) + "}", Element.ALIGN_CENTER, DRAW_BORDER);

			// id
			PDFReportHelper.addNextCell(ss1Blocks, uiModel.getEquipmentIDValue(), Element.ALIGN_CENTER, DRAW_BORDER);

			// delay
			PDFReportHelper.addNextCell(ss1Blocks, Integer.toString((int) uiModel.getSafeStopUIModel().getDelayTime().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

			// standstill
			standstill = DISABLED;
			if ((boolean) uiModel.getSafeStopUIModel().getAutomaticSTO().getValue()) {
				standstill = Integer.toString((int) uiModel.getSafeStopUIModel().getStandstill().getValue());
			}

			PDFReportHelper.addNextCell(ss1Blocks, standstill, Element.ALIGN_CENTER, DRAW_BORDER);

		}

		groupTable.addCell(ss1Blocks);
		return groupTable;

	}

	/**
	 * Builds the SS2 group table with position, ID, tolerance, delay and limit columns; the limit
	 * column follows the same automatic STO rule as the SS1 table.
	 */
	private PdfPTable getSS2BlocksDataTable() {
		ClassLoader.getSystemResource("images/SS2-M_PDF_REPORT.png").toString();
		String groupTitle = getResMgr().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SS2-M");
		PdfPTable groupTable = createMotionBlockTableWithoutImage(groupTitle, 50f);

		PdfPTable ss2Blocks = new PdfPTable((new float[] { 1, 2, 1, 1, 1 }));
		ss2Blocks.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		ss2Blocks.setWidthPercentage(getMMWidthPercentage());

		String[] columns = new String[] { COORDINATES, ID, TOLERANCE, DELAY, LIMIT };
		PDFReportHelper.printTableHeadersAligned(ss2Blocks, columns, DRAW_BORDER, Element.ALIGN_CENTER);

		for (DpTypedBlock block : _blocksSS2) {
			SafeStop2MonitoringDPModel controller = new SafeStop2MonitoringDPModel(getDataModelManager());
			SS2MonitoringBlock ss2Block = ((SS2MonitoringBlock) block);

			controller.setupController((ss2Block));
			controller.initUIModel();

			SafeStop2MonitoringDPUIModel uiModel = controller.getUIModel();

			// coordinate
			PDFReportHelper.addNextCell(ss2Blocks, getResMgr().getResourceString("PAGE") + Integer.toString(ss2Block.getPageNumber()) + "{" + Integer.toString(ss2Block.getX()) + ", "
					+ Integer.toString(ss2Block.getY()) + "}", Element.ALIGN_CENTER, DRAW_BORDER);

			// id
			PDFReportHelper.addNextCell(ss2Blocks, uiModel.getEquipmentIDValue(), Element.ALIGN_CENTER, DRAW_BORDER);

			// tolerance
			PDFReportHelper.addNextCell(ss2Blocks, Long.toString((long) uiModel.getSafeStopUIModel().getTolerance().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

			// delay
			PDFReportHelper.addNextCell(ss2Blocks, Integer.toString((int) uiModel.getSafeStopUIModel().getDelayTime().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

			// standstill
			if ((boolean) uiModel.getSafeStopUIModel().getAutomaticSTO().getValue()) {
				PDFReportHelper.addNextCell(ss2Blocks, Integer.toString((int) uiModel.getSafeStopUIModel().getStandstill().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);
			} else {
				PDFReportHelper.addNextCell(ss2Blocks, DISABLED, Element.ALIGN_CENTER, DRAW_BORDER);
			}
		}

		groupTable.addCell(ss2Blocks);
		return groupTable;

	}

	/**
	 * Builds the SLA-M group table with ten columns, from position and ID through the acceleration
	 * value, lower limit flag, trigger settings, tolerance percentage, edge speed and target
	 * speed, one row per SLA-M block on the current axis.
	 */
	private PdfPTable getSLAMBlocksDataTable() {
		String groupTitle = getResMgr().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SLA-M");
		PdfPTable groupTable = createMotionBlockTableWithoutImage(groupTitle, 50f);

		PdfPTable ss2Blocks = new PdfPTable((new float[]{1, 2, 2, 2.5f, 1.5f, 2, 2.5f, 2, 2, 1.5f}));
		ss2Blocks.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		ss2Blocks.setWidthPercentage(getMMWidthPercentage());

		String[] columns = new String[] { COORDINATES, ID, ACCELERATION_ABSOLUTE_VALUE, LOWER_LIMIT, V1, MIN_TRIGGER, T1_MAXTRIGGERTIME, TOLERANCE_PERCENTAGE, VEDGE_V2, TARGETSPEED_V3 };
		PDFReportHelper.printTableHeadersAligned(ss2Blocks, columns, DRAW_BORDER, Element.ALIGN_CENTER);

		for (DpTypedBlock block : _blocksSLAM) {
			SafeLimitedAccelerationMonitoringDP controller = new SafeLimitedAccelerationMonitoringDP(getDataModelManager());
			SafeLimitedAccelerationBlock slamBlock = ((SafeLimitedAccelerationBlock) block);

			controller.setupController((slamBlock));
			controller.initUIModel();

			SafeLimitedAccelerationMonitoringDPUIModel uiModel = controller.getUIModel();

			// coordinate
			PDFReportHelper.addNextCell(ss2Blocks, getResMgr().getResourceString("PAGE") + Integer.toString(slamBlock.getPageNumber()) + "{" + Integer.toString(slamBlock.getX()) + ", "
					+ Integer.toString(slamBlock.getY()) + "}", Element.ALIGN_CENTER, DRAW_BORDER);

			// id
			PDFReportHelper.addNextCell(ss2Blocks, uiModel.getEquipmentIDValue(), Element.ALIGN_CENTER, DRAW_BORDER);

			// Acceleration/Deceleration SLAM
			boolean isAccelerationActive = uiModel.isAccelerationActive().getValue().booleanValue();
			Integer accelerationField = uiModel.getAccelerationAbsoluteValue().getValue();
			if (isAccelerationActive) {
				PDFReportHelper.addNextCell(ss2Blocks, Integer.toString(accelerationField), Element.ALIGN_CENTER, DRAW_BORDER);
			} else {
				PDFReportHelper.addNextCell(ss2Blocks, Integer.toString(Math.negateExact(accelerationField)), Element.ALIGN_CENTER, DRAW_BORDER);
			}

			// lower limit as 1 / 0
			PDFReportHelper.addNextCell(ss2Blocks, String.valueOf(uiModel.isLowerLimitActive().getValue().booleanValue() ? 1 : 0), Element.ALIGN_CENTER, DRAW_BORDER);

			// Trigger Percentage for V1
			PDFReportHelper.addNextCell(ss2Blocks, Long.toString(uiModel.getTriggerThresholdPercentageV1().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

			// Minimum Trigger Threshold
			PDFReportHelper.addNextCell(ss2Blocks, Integer.toString(uiModel.getMinimumTriggerThreshold().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

			// T1 - Maximum Trigger Time
			PDFReportHelper.addNextCell(ss2Blocks, Integer.toString(uiModel.getT1MaxTriggerTime().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

			// Tolerance Percentage
			PDFReportHelper.addNextCell(ss2Blocks, Long.toString(uiModel.getTolerancePercentage().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

			// V2 - Edge
			PDFReportHelper.addNextCell(ss2Blocks, Long.toString(uiModel.getVEdgeV2().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

			// V3 - Target Speed
			PDFReportHelper.addNextCell(ss2Blocks, Long.toString(uiModel.getTargetSpeedV3().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

		}

		groupTable.addCell(ss2Blocks);
		return groupTable;

	}

	/**
	 * Builds the SAR-M group table with nine columns; it matches the SLA-M layout except that
	 * there is no lower limit column.
	 */
	private PdfPTable getSARMBlocksDataTable() {
		String groupTitle = getResMgr().getResourceString("GRP_PRINT-REPORT-MOTION-MONITOR-DP_BLOCK_GROUP_SAR-M");
		PdfPTable groupTable = createMotionBlockTableWithoutImage(groupTitle, 50f);

		PdfPTable ss2Blocks = new PdfPTable((new float[] { 1, 2, 2, 1.5f, 2, 2.5f, 2, 2, 1.5f }));
		ss2Blocks.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
		ss2Blocks.setWidthPercentage(getMMWidthPercentage());

		String[] columns = new String[] { COORDINATES, ID, ACCELERATION_ABSOLUTE_VALUE, V1, MIN_TRIGGER, T1_MAXTRIGGERTIME, TOLERANCE_PERCENTAGE, VEDGE_V2, TARGETSPEED_V3 };
		PDFReportHelper.printTableHeadersAligned(ss2Blocks, columns, DRAW_BORDER, Element.ALIGN_CENTER);

		for (DpTypedBlock block : _blocksSARM) {
			SafeAccelerationRangeMonitoringDP controller = new SafeAccelerationRangeMonitoringDP(getDataModelManager());
			SafeAccelerationRangeMonitoringBlock sarmBlock = ((SafeAccelerationRangeMonitoringBlock) block);

			controller.setupController((sarmBlock));
			controller.initUIModel();

			SafeAccelerationRangeMonitoringDPUIModel uiModel = controller.getUIModel();

			// coordinate
			PDFReportHelper.addNextCell(ss2Blocks, getResMgr().getResourceString("PAGE") + Integer.toString(sarmBlock.getPageNumber()) + "{" + Integer.toString(sarmBlock.getX()) + ", "
					+ Integer.toString(sarmBlock.getY()) + "}", Element.ALIGN_CENTER, DRAW_BORDER);

			// id
			PDFReportHelper.addNextCell(ss2Blocks, uiModel.getEquipmentIDValue(), Element.ALIGN_CENTER, DRAW_BORDER);

			// Acceleration/Deceleration SARM
			boolean isAccelerationActive = uiModel.isAccelerationActive().getValue().booleanValue();
			Integer accelerationField = uiModel.getAccelerationAbsoluteValue().getValue();
			if (isAccelerationActive) {
				PDFReportHelper.addNextCell(ss2Blocks, Integer.toString(accelerationField), Element.ALIGN_CENTER, DRAW_BORDER);
			} else {
				PDFReportHelper.addNextCell(ss2Blocks, Integer.toString(Math.negateExact(accelerationField)), Element.ALIGN_CENTER, DRAW_BORDER);
			}

			// Trigger Percentage for V1
			PDFReportHelper.addNextCell(ss2Blocks, Long.toString(uiModel.getTriggerThresholdPercentageV1().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

			// Minimum Trigger Threshold
			PDFReportHelper.addNextCell(ss2Blocks, Integer.toString(uiModel.getMinTriggerThreshold().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

			// T1 - Maximum Trigger Time
			PDFReportHelper.addNextCell(ss2Blocks, Integer.toString(uiModel.getT1MaxTriggerTime().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

			// Tolerance Percentage
			PDFReportHelper.addNextCell(ss2Blocks, Long.toString(uiModel.getTolerancePercentage().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

			// V2 - Edge
			PDFReportHelper.addNextCell(ss2Blocks, Long.toString(uiModel.getVEdgeV2().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

			// V3 - Target Speed
			PDFReportHelper.addNextCell(ss2Blocks, Long.toString(uiModel.getTargetSpeedV3().getValue()), Element.ALIGN_CENTER, DRAW_BORDER);

		}

		groupTable.addCell(ss2Blocks);
		return groupTable;

	}

	/**
	 * Returns a one-column, borderless table whose first row is the centered group title with 10
	 * points of space above it; callers add the block data table as its second row.
	 */
	private PdfPTable createMotionBlockTableWithoutImage(String title, float tableWidthPercentage) {
		PdfPTable mmBlock = new PdfPTable(1);
		mmBlock.setSpacingBefore(10f);
		mmBlock.getDefaultCell().setBorder(PdfPCell.NO_BORDER);

		PdfPCell blockTitle = new PdfPCell(new Phrase(title));
		blockTitle.setHorizontalAlignment(Element.ALIGN_CENTER);
		blockTitle.setBorder(PdfPCell.NO_BORDER);

		mmBlock.addCell(blockTitle);

		return mmBlock;
	}

	/**
	 * Width in percent for the report's tables; it is 100 in both portrait and landscape.
	 */
	private int getMMWidthPercentage() {
		int percentaje = 100;

		if (isLandscape()) {
			percentaje = 100;
		}
		return percentaje;
	}

	/**
	 * @param table
	 * @param tableTitle
	 */
	private void addTitle(PdfPTable table, String tableTitle) {
		// Adds the title spanning two columns, then two empty cells; in a four-column table that
		// is one full row, in a two-column table a title row plus a blank row.
		PDFReportHelper.addNextTitleCell(table, tableTitle, PdfPCell.NO_BORDER, false, 2);
		PDFReportHelper.addNextCell(table, "", PdfPCell.NO_BORDER, false);
		PDFReportHelper.addNextCell(table, "", PdfPCell.NO_BORDER, false);
	}

	/**
	 * adds row with two cells: attribute-name and value without border
	 * 
	 * @param table
	 * @param name
	 * @param value
	 */
	private void addRow(PdfPTable table, String name, String value) {
		PDFReportHelper.addNextCell(table, name, PdfPCell.NO_BORDER, true);
		PDFReportHelper.addNextCell(table, value, PdfPCell.NO_BORDER, true);
	}

	/**
	 * adds the <attribute, value> into table
	 * 
	 * @param table
	 * @param attr
	 */
	private void addRow(PdfPTable table, ObservableAttribute<?> attr) {
		// Disabled attributes add no row; enabled ones are labeled by their description and unit
		// through the print layout.
		if (attr.isEnabled()) {
			addRow(table, getNameUsingLayout(attr), getPrintableValue(attr.getValue()));
		}
	}

	/**
	 * adds the <name, attribute-value> into table
	 * 
	 * @param table
	 * @param name
	 * @param attr
	 */
	private void addRow(PdfPTable table, String name, ObservableAttribute<?> attr) {
		if (attr.isEnabled()) {
			addRow(table, name, getPrintableValue(attr.getValue()));
		}
	}

	/**
	 * @param value
	 * @return the value as text, booleans localized
	 */
	private String getPrintableValue(Object value) {
		String printValue;

		// Booleans become the localized true or false text, null becomes an empty string and
		// anything else is printed with String.valueOf.
		if (value instanceof Boolean) {
			if (Boolean.TRUE.equals(value)) {
				printValue = getResMgr().getResourceString("TRUE_STRING");
			} else {
				printValue = getResMgr().getResourceString("FALSE_STRING");
			}
		} else {
			if (value == null) {
				printValue = "";
			} else {
				printValue = String.valueOf(value);
			}
		}
		return printValue;
	}

	/**
	 * @param attribute
	 * @return the attribute description and unit formatted with the print layout
	 */
	private String getNameUsingLayout(ObservableAttribute<?> attribute) {
		return getNameUsingLayout(attribute.getDescription(), attribute.getUnit());
	}

	/**
	 * @param attributeDescription
	 * @param attributeUnit
	 * @return description and unit formatted with the print layout
	 */
	private String getNameUsingLayout(String attributeDescription, String attributeUnit) {
		// The print layout is a MessageFormat pattern; for a pattern such as "{0} [{1}]" a
		// description "Speed" with unit "rpm" gives "Speed [rpm]". Single quotes in the pattern
		// act as MessageFormat escape characters.
		Object[] parameters = new Object[] { attributeDescription, attributeUnit };

		return new MessageFormat(PRINT_LAYOUT).format(parameters).toString();
	}

	/**
	 * Looks up a label and appends a colon unless it already ends with one, so "Sensor type"
	 * becomes "Sensor type:"; a null lookup fails the instanceof test and is returned unchanged.
	 */
	private String getI18(String key) {
		String value = getResMgr().getResourceString(key);
		if (value instanceof String) {
			if (!value.endsWith(":")) {
				value += ":";
			}
		}
		return value;
	}

}
