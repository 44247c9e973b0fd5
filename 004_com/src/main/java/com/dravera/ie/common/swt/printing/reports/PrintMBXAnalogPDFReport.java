/*
 * Builds a PDF report section with one two-column table for each analog-related block of a
 * program. The constructor keeps only the table-manager blocks that implement ActiveRangeProvider,
 * in their original order, and then runs report setup. printReport checks each kept block against
 * a fixed list of types and hands it to the printer for the first type it matches. Each printer
 * collects localized labels and display strings into two parallel lists. printTable then writes an
 * image header row and one label/value row per entry to the shared document.
 */
package com.dravera.ie.common.swt.printing.reports;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.dravera.ie.common.swt.printing.IPrintPDFController;
import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.blocks.AnalogRangeFunctionBlock;
import com.dravera.ie.mpnoz.blocks.AnalogLimitBlock;
import com.dravera.ie.mpnoz.blocks.AnalogMathBlock;
import com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock;
import com.dravera.ie.mpnoz.blocks.AnalogRangeBlock;
import com.dravera.ie.mpnoz.blocks.AnalogScalingBlock;
import com.dravera.ie.mpnoz.blocks.CircuitRangeLimits;
import com.dravera.ie.mpnoz.blocks.ConstantBlock;
import com.dravera.ie.mpnoz.blocks.GenericBlock2;
import com.dravera.ie.mpnoz.blocks.AnalogMathFunctionType;
import com.dravera.ie.mpnoz.blocks.Tolerance;
import com.dravera.ie.mpnoz.blocks.ToleranceSettings;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.ActiveRangeProvider;
import com.dravera.ie.mpnoz.model.blocks.ComparisonType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrintMBXAnalogPDFReport extends APrintPDFReport {

	/**
	 * Blocks to report, in table-manager order; filled once in the constructor and only read
	 * afterwards.
	 */
	private final List<ActiveRangeProvider> _analogBlocks = new ArrayList<>();
	private final ProgramInterface _program;

	/**
	 * Constructor
	 * 
	 * @param printController - {@link IPrintPDFController}
	 * @param program         - {@link ProgramInterface}
	 */
	public PrintMBXAnalogPDFReport(IPrintPDFController printController, ProgramInterface program) {
		super();
		_program = program;
		// Blocks that do not implement ActiveRangeProvider are dropped here and never appear in
		// the report.
		for (TableBlock2 b : _program.getTableManager().getBlocks()) {
			if (b instanceof ActiveRangeProvider) {
				_analogBlocks.add((ActiveRangeProvider) b);
			}
		}
		// Runs last, so the program reference and the filtered block list are already set when
		// report setup starts.
		initReport(printController);
	}

	@Override
	public String getReportName() {
		String programTitle = _program.getProgramInfoInterface().getProgramName();
		// Result is the localized title, a colon and the program name, for example "<title>:
		// Pump".
		return getResMgr().getResourceString("ANALOG_REPORT_TITLE") + ": " + programTitle;
	}

	@Override
	public int getReportType() {
		return 8;
	}

	@Override
	public void printReport() throws DocumentException, IOException {
		// Recorded before any table is added, so it marks the page on which this report's output
		// begins.
		setStartingPage(getPDFWriter().getCurrentPageNumber());

		// The first matching instanceof branch wins, so a block that is an instance of several
		// listed types is printed once, by the earliest branch; a block matching none of them
		// prints nothing.
		for (ActiveRangeProvider _block : _analogBlocks) {
			if (_block instanceof AnalogRangeFunctionBlock) {
				printAnalogInputBlocks((AnalogRangeFunctionBlock) _block);
			} else if (_block instanceof AnalogPlausibilityBlock) {
				printPlausibilityBlocks((AnalogPlausibilityBlock) _block);
			} else if (_block instanceof AnalogScalingBlock) {
				printScalingBlocks((AnalogScalingBlock) _block);
			} else if (_block instanceof AnalogMathBlock) {
				printMathBlocks((AnalogMathBlock) _block);
			} else if (_block instanceof ConstantBlock) {
				printConstantBlocks((ConstantBlock) _block);
			} else if (_block instanceof AnalogLimitBlock) {
				printLimitBlocks((AnalogLimitBlock) _block);
			} else if (_block instanceof AnalogRangeBlock) {
				printRangeBlocks((AnalogRangeBlock) _block);
			} else if (_block instanceof GenericBlock2) {
				printOPCBlocks((GenericBlock2) _block);
			}
		}
	}

	/**
	 * keys and values are parallel lists: entry i of values is shown next to label i, and values
	 * needs at least keys.size() entries. imgPath must name a resource visible to the system class
	 * loader.
	 */
	private void printTable(String title, String imgPath, String imgTitle, List<String> keys, List<String> values)
			throws DocumentException, IOException {
		// Two columns of equal relative width.
		PdfPTable tbl = PDFReportHelper.setupTable(title, new float[] { 1f, 1f }, 50, 0);

		Image img = Image.getInstance(ClassLoader.getSystemResource(imgPath).toString());
		// Draws the icon at 60% of its natural size.
		img.scalePercent(60f);
		tbl.setSpacingBefore(10);
		tbl.getDefaultCell().setBorder(Rectangle.NO_BORDER);

		// The header row holds the icon on the left and the caption on the right; the caption is
		// empty except for math and limit blocks.
		PdfPCell cellImg = new PdfPCell(img);
		cellImg.setHorizontalAlignment(Element.ALIGN_LEFT);
		PdfPCell cellText = new PdfPCell(new Phrase(imgTitle));
		cellText.setHorizontalAlignment(Element.ALIGN_LEFT);

		tbl.addCell(cellImg);
		tbl.addCell(cellText);

		// The flag is never toggled, so every row gets the same shading argument.
		boolean shadeRow = true;

		int size = keys.size();
		for (int i = 0; i < size; i++) {
			PDFReportHelper.addNextTitleCell(tbl, keys.get(i), Element.ALIGN_LEFT, shadeRow, Font.BOLD);
			PDFReportHelper.addNextCell(tbl, values.get(i), Element.ALIGN_LEFT, shadeRow);
		}
		// Only the spacing values set before the table is added take effect, so the table gets 10
		// points after it and none before, replacing the earlier spacing-before setting.
		tbl.setSpacingAfter(10);
		tbl.setSpacingBefore(0);
		getPDF().add(tbl);
	}
	
	/**
	 * Boxes the float and delegates to ByteStreamUtils.formatNumber; every float cell in this
	 * report goes through this method.
	 */
	private String convertFloat(float value) {
		return ByteStreamUtils.formatNumber((Number) Float.valueOf(value));
	}
	
	/**
	 * Non-positive ids give an empty cell. For example, 5 gives "5", while 0 and -1 both give "".
	 */
	private String getDiagId(int diagnosticModuleId) {

		String diagId = "";
		if (diagnosticModuleId > 0) {
			diagId = Integer.toString(diagnosticModuleId);
		}
		return diagId;
	}
	
	private void printAnalogInputBlocks(AnalogRangeFunctionBlock block) throws DocumentException, IOException {

		int x = block.getX();
		int y = block.getY();
		int pageNum = block.getPageNumber();

		// The resource pattern receives x, y and page number as arguments 0, 1 and 2.
		// MessageFormat applies locale number formatting to them, so 1234 can print as "1,234".
		String title = MessageFormat.format(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_INPUT_TITLE"),
				x, y, pageNum);

		String diagId = getDiagId(block.getDiagnosticModuleID());
		String equipmentId = block.getEquipmentId();
		String locDescr = block.getLocationDescription();
		// Only the first input is shown, so the block must have at least one input.
		String input = block.getInputs().get(0);
		String signalSmoothing = Integer.toString(block.getSignalSmoothing());
		CircuitRangeLimits range = block.getRangeMonitoringData();
		float openCircuit = range.getOpenCircuit();
		float overRange = range.getOverRange();
		float shortCircuit = range.getShortCircuit();
		float underRange = range.getUnderRange();

		// Always in the order open circuit / under range / over range / short circuit, which
		// differs from the order of the getters above.
		String rangeLimit = convertFloat(openCircuit) + " / " + convertFloat(underRange) + " / "
				+ convertFloat(overRange) + " / " + convertFloat(shortCircuit);

		String resetInput = block.getResetInput();

		List<String> keys = new ArrayList<>();

		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_INPUT"));
		keys.add(getResMgr().getResourceString("GRP_ANALOG-MBX-FUNCTION-BLOCK_SIGNAL_SMOOTHING"));
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_RANGE"));
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_START_INPUT"));
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_ELEMENT_ID"));
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_EQUIPMENT_ID"));
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_LOCATION_DESCRIPTION"));

		// Must follow the key order above; the reset input fills the row labeled as the start
		// input.
		List<String> values = new ArrayList<>(Arrays.asList(input, signalSmoothing, rangeLimit, resetInput, diagId,
				equipmentId, locDescr));

		printTable(title, "images/Analog_Sensor_MB1_32.png", "", keys, values);
	}

	/**
	 * Returns the unit of the block's active range, or an empty string when there is no active
	 * range.
	 */
	private String getUnit(ActiveRangeProvider block) {
		String unit = "";

		if (block.getActiveRange() != null) {
			unit = block.getActiveRange().unit();
		}
		return unit;
	}

	private void printPlausibilityBlocks(AnalogPlausibilityBlock block) throws DocumentException, IOException {

		int x = block.getX();
		int y = block.getY();
		int pageNum = block.getPageNumber();

		String equipmentId = block.getEquipmentId();
		String diagId = getDiagId(block.getDiagnosticModuleID());

		Tolerance toleranceData = block.getToleranceTypeData();
		// The enum's toString is printed as is, without a resource lookup.
		String toleranceType = toleranceData.getToleranceType().toString();

		// Both tolerance forms are always listed, whatever the tolerance type.
		String tolerancePercent = convertFloat(toleranceData.getToleranceInPercent());
		String toleranceAbsolute = convertFloat(toleranceData.getToleranceInAbsoluteValue());

		String t1 = "";
		String t2 = "";

		ToleranceSettings tolerance = block.getToleranceZone();
		// The two spike tolerance times are shown only when the zone is activated; otherwise both
		// rows stay blank.
		if (tolerance.isActivated()) {
			t1 = Integer.toString(tolerance.getToleranceTime1());
			t2 = Integer.toString(tolerance.getToleranceTime2());
		}

		String title = MessageFormat.format(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_PLAUSIBILITY_TITLE"),
				x, y, pageNum);

		List<String> keys = new ArrayList<>();

		keys.add(getResMgr().getResourceString("GRP_SCALING-BLOCK-DIALOG_UNIT"));
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_PLAUSIBILITY_TOLERANCE_TYPE"));
		keys.add(getResMgr().getResourceString("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_PERCENTAGE_TOLERANCE"));
		keys.add(getResMgr().getResourceString("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_ABSOLUTE_TOLERANCE"));

		keys.add(getResMgr().getResourceString("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_SPIKE_TOLERANCE_TIME_T1"));
		keys.add(getResMgr().getResourceString("GRP_ANALOG-PLAUSIBILITY-BLOCK-DIALOG_SPIKE_TOLERANCE_PERIOD_T2"));

		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_ELEMENT_ID"));
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_EQUIPMENT_ID"));

		List<String> values = new ArrayList<>(Arrays.asList(getUnit(block), toleranceType, tolerancePercent,
				toleranceAbsolute, t1, t2, diagId, equipmentId));

		printTable(title, "images/Analog_Plausibility_32.png", "", keys, values);
	}

	private void printScalingBlocks(AnalogScalingBlock block) throws DocumentException, IOException {
		int x = block.getX();
		int y = block.getY();
		int pageNum = block.getPageNumber();

		String equipmentId = block.getEquipmentId();
		String diagId = getDiagId(block.getDiagnosticModuleID());

		// Uses the block's own scaling unit rather than getUnit, so this works even without an
		// active range.
		String unit = block.getScalingUnit();

		// Input range limits come first, then the scaled range limits, matching the key order
		// below.
		String rangeLow = convertFloat(block.getValueRangeLowerLimit());
		String rangeUp = convertFloat(block.getValueRangeUpperLimit());

		String scaledLow = convertFloat(block.getScaledRangeLowerLimit());
		String scaledUp = convertFloat(block.getScaledRangeUpperLimit());

		String title = MessageFormat.format(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_SCALING_TITLE"), x, y,
				pageNum);

		List<String> keys = new ArrayList<>();
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_SCALED_UNIT"));
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_SCALING_LOWER_LIMIT"));
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_SCALING_UPPER_LIMIT"));

		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_SCALING_SCALED_LOWER_LIMIT"));
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_SCALING_SCALED_UPPER_LIMIT"));

		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_ELEMENT_ID"));
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_EQUIPMENT_ID"));

		List<String> values = new ArrayList<>(
				Arrays.asList(unit, rangeLow, rangeUp, scaledLow, scaledUp, diagId, equipmentId));

		printTable(title, "images/Analog_Scaling_32.png", "", keys, values);
	}

	private void printMathBlocks(AnalogMathBlock block) throws DocumentException, IOException {
		int x = block.getX();
		int y = block.getY();
		int pageNum = block.getPageNumber();

		String equipmentId = block.getEquipmentId();
		String diagId = getDiagId(block.getDiagnosticModuleID());

		String title1 = "images/Analog_Math_32.png";
		// The function type's toString becomes the header caption next to the icon.
		AnalogMathFunctionType mathFunction = block.getMathFunctionTypeData().getFunctionType();
		String title2 = mathFunction.toString();

		// Each listed function gets its own icon; any other function type keeps the generic math
		// icon set above.
		switch (mathFunction) {
		case ADDITION:
			title1 = "images/Plus_32.png";
			break;
		case SUBTRACTION:
			title1 = "images/Minus_32.png";
			break;
		case AVERAGE:
			title1 = "images/Average_32.png";
			break;
		case DIVISION:
			title1 = "images/divide_32.png";
			break;
		case MULTIPLICATION:
			title1 = "images/mutliply_32.png";
			break;
		default:
			break;
		}

		// Defaults to the "no" text and switches to "yes" only when absolute value is enabled.
		String absolute = getResMgr().getResourceString("DIALOG_NO");
		if (block.isAbsoluteValueEnabled()) {
			absolute = getResMgr().getResourceString("YES");
		}

		String title = MessageFormat.format(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_MATH_TITLE"), x, y,
				pageNum);

		List<String> keys = new ArrayList<>();
		keys.add(getResMgr().getResourceString("GRP_SCALING-BLOCK-DIALOG_UNIT"));
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_MATH_IS_ABSOLUTE"));

		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_ELEMENT_ID"));
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_EQUIPMENT_ID"));

		// A math table has four rows: unit, absolute flag, element id and equipment id.
		List<String> values = new ArrayList<>(Arrays.asList(getUnit(block), absolute, diagId, equipmentId));

		printTable(title, title1, title2, keys, values);
	}

	private void printConstantBlocks(ConstantBlock block) throws DocumentException, IOException {
		int x = block.getX();
		int y = block.getY();
		int pageNum = block.getPageNumber();

		String equipmentId = block.getEquipmentId();
		// Constant tables have no element-id row, unlike most other block tables.
		String constantVal = convertFloat(block.getConstantValue());

		String title = MessageFormat.format(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_CONSTANT_TITLE"), x, y,
				pageNum);

		List<String> keys = new ArrayList<>();
		keys.add(getResMgr().getResourceString("GRP_ANALOG-CONSTANT-BLOCK-DIALOG_CONSTANT_GROUP_CONSTANT_VALUE"));
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_EQUIPMENT_ID"));

		List<String> values = new ArrayList<>(Arrays.asList(constantVal, equipmentId));

		printTable(title, "images/Analog_Constant_32.png", "", keys, values);
	}

	private void printLimitBlocks(AnalogLimitBlock block) throws DocumentException, IOException {
		int x = block.getX();
		int y = block.getY();
		int pageNum = block.getPageNumber();

		String equipmentId = block.getEquipmentId();
		String diagId = getDiagId(block.getDiagnosticModuleID());

		// The comparison picks the icon, the caption and which two threshold rows appear.
		ComparisonType comparison = block.getComparison();
		String title1 = "images/Analog_Limit_32.png";
		// Used as the caption only when the switch below matches no case.
		String title2 = comparison.toString();
		String key1 = "";
		String key2 = "";
		String value1 = "";
		String value2 = "";

		switch (comparison) {

		// For greater-than, the comparison value is listed first and the lower off value second.
		case GT:
			title1 = "images/Greater_Than_32.png";
			title2 = MPNOZResourceManager.instance().getResourceString("GRP_GENERIC_GREATER_THAN");

			key1 = "GRP_ANALOG-LIMIT-BLOCK-DIALOG_COMPARISON_VALUE";
			key2 = "GRP_ANALOG-LIMIT-BLOCK-DIALOG_LOWER_OFF_VALUE";
			value1 = convertFloat(block.getLimit());
			value2 = convertFloat(block.getLowerOff());
			break;
		// For less-than, the upper off value is listed first and the comparison value second.
		case LT:
			title1 = "images/Less_Than_32.png";
			title2 = MPNOZResourceManager.instance().getResourceString("GRP_GENERIC_LESS_THAN");

			key1 = "GRP_ANALOG-LIMIT-BLOCK-DIALOG_UPPER_OFF_VALUE";
			key2 = "GRP_ANALOG-LIMIT-BLOCK-DIALOG_COMPARISON_VALUE";
			value1 = convertFloat(block.getUpperOff());
			value2 = convertFloat(block.getLimit());
			break;
		// For any other comparison, key1 and key2 stay empty strings that are still looked up
		// below, and both value cells are blank.
		default:
			break;
		}

		String title = MessageFormat.format(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_LIMIT_TITLE"), x, y,
				pageNum);

		List<String> keys = new ArrayList<>();
		keys.add(getResMgr().getResourceString("GRP_SCALING-BLOCK-DIALOG_UNIT"));
		// key1 and key2 hold resource keys, not display text, and are translated here.
		keys.add(getResMgr().getResourceString(key1));
		keys.add(getResMgr().getResourceString(key2));
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_ELEMENT_ID"));
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_EQUIPMENT_ID"));

		List<String> values = new ArrayList<>(Arrays.asList(getUnit(block), value1, value2, diagId, equipmentId));

		printTable(title, title1, title2, keys, values);
	}

	private void printRangeBlocks(AnalogRangeBlock block) throws DocumentException, IOException {
		int x = block.getX();
		int y = block.getY();
		int pageNum = block.getPageNumber();

		String equipmentId = block.getEquipmentId();
		String diagId = getDiagId(block.getDiagnosticModuleID());

		// Rows run from highest to lowest threshold: upper off, upper limit, lower limit, lower
		// off.
		String value2 = convertFloat(block.getUpperOff());
		String value3 = convertFloat(block.getLimitHigh());
		String value4 = convertFloat(block.getLimitLow());
		String value5 = convertFloat(block.getLowerOff());

		String title = MessageFormat.format(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_RANGE_TITLE"), x, y,
				pageNum);

		List<String> keys = new ArrayList<>();
		keys.add(getResMgr().getResourceString("GRP_SCALING-BLOCK-DIALOG_UNIT"));
		keys.add(getResMgr().getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_UPPER_OFF_VALUE"));
		keys.add(getResMgr().getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_UPPER_LIMIT_VALUE"));
		keys.add(getResMgr().getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_LOWER_LIMIT_VALUE"));
		keys.add(getResMgr().getResourceString("GRP_ANALOG-RANGE-BLOCK-DIALOG_LOWER_OFF_VALUE"));

		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_ELEMENT_ID"));
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_EQUIPMENT_ID"));

		List<String> values = new ArrayList<>(
				Arrays.asList(getUnit(block), value2, value3, value4, value5, diagId, equipmentId));

		// Range tables carry no caption next to the icon.
		String imgPath = "images/Analog_Range_32.png";
		printTable(title, imgPath, "", keys, values);
	}

	private void printOPCBlocks(GenericBlock2 block) throws DocumentException, IOException {
		int x = block.getX();
		int y = block.getY();
		int pageNum = block.getPageNumber();

		String equipmentId = block.getEquipmentId();
		// The OPC value is printed as an integer, with no float formatting.
		String opcVal = Integer.toString(block.getOPCValue());

		String title = MessageFormat.format(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_OPC_TITLE"), x, y,
				pageNum);

		List<String> keys = new ArrayList<>();
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_OPC_USER_VALUE"));
		// OPC tables list only the user value and the equipment id, with no element-id row.
		keys.add(getResMgr().getResourceString("GRP_MBX-ANALOG-REPORT_ANALOG_EQUIPMENT_ID"));

		List<String> values = new ArrayList<>(Arrays.asList(opcVal, equipmentId));

		printTable(title, "images/Analog_OPC_Mapping_32.png", "", keys, values);
	}
}
