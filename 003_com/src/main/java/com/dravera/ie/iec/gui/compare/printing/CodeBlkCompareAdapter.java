/*
 * Builds the printed comparison of a source code block against a reference block, which is either
 * another block of the same project or the block at a given path. addCompareData is the entry
 * point: it writes the page name and a header of property rows, and only for compare result 3 does
 * it open both blocks, capture their parameter tables and code lines, and lay them out side by
 * side with a modified marker per row. Filling the header also fills the diff-line vectors that
 * the later content rows read, so the header must come before the content. _currentPrintingObj
 * records which section is being printed, so the overridden page-title method can add the matching
 * column titles.
 */
package com.dravera.ie.iec.gui.compare.printing;

import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.printing.PGPrintableDiagTypeObject;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.compare.CompareManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockComparisonFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockCmpResult;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.ICompareResult;
import com.dravera.ie.iec.gui.middletiermodel.ISegmentCmpResult;
import com.dravera.ie.iec.gui.middletiermodel.ISegmentCmpResultList;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.printing.PilzPrintManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JInternalFrame;

public class CodeBlkCompareAdapter extends CompareAdapter {

	/**
	 * Zero-padded number formats: parameter row numbers print with two digits (7 becomes "07") and
	 * content row counters with three (7 becomes "007").
	 */
	DecimalFormat parameterFormat = new DecimalFormat("00");
	DecimalFormat contentFormat = new DecimalFormat("000");

	/**
	 * Each entry is a String[] with the line text at index 0 and its line number at index 1, as
	 * read by getLineandLineNo; the lists are filled by openBlocks.
	 */
	private ArrayList _srcList = new ArrayList();
	private ArrayList _refList = new ArrayList();
	/**
	 * Input (direction 1) and output (direction 2) parameter tables of each block; they stay empty
	 * when parameterTableExists is false.
	 */
	private List _srcInputPT = new ArrayList();
	private List _refInputPT = new ArrayList();
	private List _srcOutputPT = new ArrayList();
	private List _refOutputPT = new ArrayList();
	private Vector _bufferData = new Vector();

	// declaring variables of printing object
	private int PRINTING_PT = 1;
	private int PRINTING_CODE = 2;
	/**
	 * Holds PRINTING_PT or PRINTING_CODE while that section is being written, and 0 before either
	 * starts.
	 */
	private int _currentPrintingObj = 0;

	private short _refBlkId;
	private short _srcBlkId;
	/**
	 * Segment boundary line indices of each block's generated text; they are set only by
	 * openBlocks, so addContentToPage must not run before it.
	 */
	private Vector _srcSegmentLines;
	private Vector _refSegmentLines;
	/**
	 * Line numbers, stored as strings, that the block comparison reported for each side; rebuilt
	 * by getSegmentsInBlocks and consulted by isCodeDifferent.
	 */
	private Vector _srcDiffLines;
	private Vector _refDiffLines;
	private String _comparingBlockPath;
	private CompareManager _compareManager;
	private ICompareResult _cmpResult;
	private ISegmentCmpResultList _segList;

	private BlockPropertiesAdapter _srcBlkProps;

	private BlockPropertiesAdapter _refBlkProps;

	private PGPrintableDiagTypeObject _diagTypeObject;

	String _nameOfPrintingObj;

	/**
	 * True when a comparison path is given (4-argument constructor) and false for the 3-argument
	 * constructor; passed to addProjectTitles.
	 */
	private boolean _comparingSingleBlk = true;
	/**
	 * Text of the line that isBlockEndDiff checks for on each side.
	 */
	private static String BLOCK_END = "BE";

	/**
	 * Delegates with a null path, so the reference block is looked up by destination ID, then
	 * clears the flag that the other constructor leaves true.
	 */
	public CodeBlkCompareAdapter(ICompareResult result, BlockPropertiesAdapter srcProps, BlockPropertiesAdapter refProps) {
		this(result, null, srcProps, refProps);
		_comparingSingleBlk = false;
	}

	/**
	 * The page name is derived from the result before anything is printed; a non-null
	 * comparingBlockPath makes every later lookup and compare use the path instead of the
	 * destination block ID.
	 */
	public CodeBlkCompareAdapter(ICompareResult result, String comparingBlockPath, BlockPropertiesAdapter srcProps, BlockPropertiesAdapter refProps) {
		_cmpResult = result;
		_comparingBlockPath = comparingBlockPath;
		_nameOfPrintingObj = getPrintPageName(result);
		setPageName(_nameOfPrintingObj);
		_srcBlkProps = srcProps;
		_refBlkProps = refProps;
	}

	@Override
	protected void addCompareData(Vector headerData) {

		// add name of the page
		addStringObjectToPage(_nameOfPrintingObj, headerData, _xPos, _yPos, 0);
		resizePosandHeights(NO_OF_EMPTY_LINES);

		// add header title
		addDataToPage(ResUtils.getResString("HEADER"), headerData);
		resizePosandHeights();
		addHeaderData(headerData);
		resizePosandHeights(NO_OF_EMPTY_LINES);

		// Only result code 3 leads to opening the blocks; any other code prints the two headings
		// with no rows under them.
		if (_cmpResult.getCompareResult() == 3) {

			// Since there is a difference, the blocks are opened and their
			// parameters and contents are added to the page below the
			// corresponding headings.
			openBlocks();
			// The parameter heading and table are skipped entirely for blocks whose names do not
			// qualify in parameterTableExists.
			if (parameterTableExists()) {
				addDataToPage(getParameterHeadingText(), headerData);
				resizePosandHeights(NO_OF_EMPTY_LINES);
				addTableDataToPage(headerData);
				resizePosandHeights(NO_OF_EMPTY_LINES);
			}
			addDataToPage(getContentHeadingText(), headerData);
			resizePosandHeights(NO_OF_EMPTY_LINES);
			// Relies on openBlocks having set the segment lines and on addHeaderData having filled
			// the diff-line vectors.
			addContentToPage(headerData);

		} else {
			// Without a difference only the headings of parameters and content are added.
			addDataToPage(getParameterHeadingText(), headerData);
			resizePosandHeights(NO_OF_EMPTY_LINES);
			addDataToPage(getContentHeadingText(), headerData);
		}

	}

	/**
	 * Rows are written in a fixed order under the same column layout; the IDs are cached in the
	 * fields before any row is built.
	 */
	protected void addHeaderData(Vector headerData) {
		_srcBlkId = _cmpResult.getSourceBlockID();
		_refBlkId = _cmpResult.getDestinationBlockID();

		double colWidths[] = getHeaderWidths();
		double colPositions[] = getHeaderColPos(colWidths);

		addProjectTitles(_comparingSingleBlk, headerData, colPositions, colWidths);
		addRowToPage(getBlkShortSyms(_srcBlkProps, _refBlkProps), headerData, colPositions, colWidths);
		addRowToPage(getDateInfo(_srcBlkProps, _refBlkProps), headerData, colPositions, colWidths);
		addRowToPage(getBlkCrc(_srcBlkProps, _refBlkProps), headerData, colPositions, colWidths);
		// Besides printing the segment counts, this call runs the block comparison and rebuilds
		// the diff-line vectors used later for content markers.
		addRowToPage(getSegmentData(_srcBlkProps, _refBlkProps), headerData, colPositions, colWidths);
		addRowToPage(getEncryptionState(_srcBlkProps, _refBlkProps), headerData, colPositions, colWidths);
	}

	/**
	 * Without a path the base class supplies the titles; with a path the titles name the current
	 * project and the path.
	 */
	@Override
	protected Vector getProjectTitles() {
		if (_comparingBlockPath == null) {
			return super.getProjectTitles();
		}
		return createPrjTitlesForSingleBlock();
	}

	/**
	 * @PURPOSE For displaying titles in header when a code block of one project is compared to a code block of another project
	 */
	private Vector createPrjTitlesForSingleBlock() {

		System.out.println();

		// Obtain name of source project
		String srcPrjName = Application.instance().getProject().GetFsStPrjProperties().get_pName();

		// The reference "project" name is the comparison path itself, which is also handed to the
		// print manager.
		String refPrjName = _comparingBlockPath;

		// Set foreign project name to PilzPrintManager
		((PGPrintManager) PilzPrintManager.getInstance()).setForiegnProjectname(refPrjName);

		// Now create the vector to display in title
		Vector projTitles = new Vector();
		// The two empty entries line up with the modified-marker and row-number columns, so the
		// names land over the source and reference columns.
		projTitles.add(EMPTY_STRING);
		projTitles.add(EMPTY_STRING);
		projTitles.add(srcPrjName);
		projTitles.add(refPrjName);

		return projTitles;
	}

	/**
	 * Returns a four-cell row: marker, label, source count, reference count; the marker is set
	 * when the two counts differ.
	 */
	public Vector getSegmentData(BlockPropertiesAdapter srcProperties, BlockPropertiesAdapter refProperties) {

		int[] blockSegments = { 0, 0 };

		blockSegments = getSegmentsInBlocks();

		Vector segmentContents = new Vector();
		// The incoming property adapters are not used here; the counts come from a fresh block
		// comparison.
		segmentContents.add(getModifiedString(blockSegments[0] != blockSegments[1]));
		segmentContents.add(ResUtils.getResString("CMD_BLOCK_SEGMENTS"));
		segmentContents.add(String.valueOf(blockSegments[0]));
		segmentContents.add(String.valueOf(blockSegments[1]));

		return segmentContents;
	}

	/**
	 * Returns {sourceSegments, referenceSegments} counted from the segment compare results, and as
	 * a side effect replaces both diff-line vectors with the lines collected from every segment.
	 */
	private int[] getSegmentsInBlocks() {

		int blockSegments[] = { 0, 0 };
		_segList = getBlockCompareResult().getSegments();
		int noOfSrcSegments = 0;
		int noOfRefSegments = 0;

		// New vectors each call, so running the header twice does not duplicate line numbers.
		_srcDiffLines = new Vector();
		_refDiffLines = new Vector();

		ISegmentCmpResult segCmpResult;
		int noOfSegments = _segList.getCompareResultList().size();
		for (int segmentNo = 0; segmentNo < noOfSegments; segmentNo++) {

			segCmpResult = (ISegmentCmpResult) _segList.getCompareResultList().get(segmentNo);

			addDiffLinesToVector(segCmpResult.getSourceLines(), segCmpResult.getReferenceLines());

			// Result 5 counts toward the source only, 4 toward the reference only, and any other
			// result toward both; for results 5, 4, 1 the counts are 2 and 2.
			if (segCmpResult.getCompareResult() == 5) {
				noOfSrcSegments++;
			} else if (segCmpResult.getCompareResult() == 4) {
				noOfRefSegments++;
			} else {
				noOfSrcSegments++;
				noOfRefSegments++;
			}

		}
		blockSegments[0] = noOfSrcSegments;
		blockSegments[1] = noOfRefSegments;

		return blockSegments;
	}

	/**
	 * Compares the source block either against the block at the comparison path or against the
	 * destination block ID, matching the reference choice in getReferenceBlock.
	 */
	private IBlockCmpResult getBlockCompareResult() {
		short _srcBlkId = _cmpResult.getSourceBlockID();
		IBlockCmpResult blockCompareResult = null;
		if (_comparingBlockPath != null) {
			blockCompareResult = Application.instance().getProject().CompareBlock(_srcBlkId, _comparingBlockPath);
		} else {
			short refBlkId = _cmpResult.getDestinationBlockID();
			blockCompareResult = Application.instance().getProject().CompareBlock(_srcBlkId, refBlkId);
		}
		return blockCompareResult;
	}

	/**
	 * Line numbers are stored as strings so isCodeDifferent can match them against the line-number
	 * text of code rows.
	 */
	private void addDiffLinesToVector(long srcDiffLines[], long refDiffLines[]) {
		for (int i = 0; i < srcDiffLines.length; i++)
			_srcDiffLines.add(String.valueOf(srcDiffLines[i]));
		for (int i = 0; i < refDiffLines.length; i++)
			_refDiffLines.add(String.valueOf(refDiffLines[i]));
	}

	/**
	 * The lists are cleared first so that a second print does not keep rows from the previous run;
	 * source is read before reference.
	 */
	private void openBlocks() {
		clearCodeLists();
		createSourceBlkCode();
		createRefBlockCode();
	}

	private void clearCodeLists() {
		_srcList.clear();
		_refList.clear();
		_srcInputPT.clear();
		_srcOutputPT.clear();
		_refInputPT.clear();
		_refOutputPT.clear();
	}

	/**
	 * Opens the source block only if no comparison frame already shows it, reads its parameters,
	 * text and segment lines, then closes it again only if it was opened here.
	 */
	private void createSourceBlkCode() {
		ICodeBlock srcBlk = (ICodeBlock) Application.instance().getProject().GetBlock(_cmpResult.getSourceBlockID());
		// Check if the code block is already open. If so set this flag 'true'
		boolean blockAlreadyOpen = checkIfCodeBlockOpen(srcBlk, true);
		if (!blockAlreadyOpen) {
			BlockPropertiesAdapter props = BlockAdapterCash.get().getBlockPropertiesAdapter(_cmpResult.getSourceBlockID());
			srcBlk.Open();
			// The language switch is applied only to valid code that is not a config block, not
			// encrypted at level two and not certified.
			if (props.isCodeValid() && !props.isConfigBlock() && !props.isEncryptedLevelTwo() && !props.isCertified()) {
				srcBlk.SetProgLang((short) 1);
			}
		}
		CompareCodeBlkPrintManager ccbPM = new CompareCodeBlkPrintManager(this);
		if (parameterTableExists()) {
			// The output table receives the input table's size as its third argument, while the
			// input table starts from 0.
			_srcInputPT = ccbPM.createParameterTable(srcBlk, (short) 1, 0);
			_srcOutputPT = ccbPM.createParameterTable(srcBlk, (short) 2, _srcInputPT.size());
		}
		_srcList = ccbPM.generateBlockText(srcBlk);
		_srcSegmentLines = ccbPM.getSegmentLines();
		// A block that was already open in a comparison frame is left open for that frame.
		if (!blockAlreadyOpen)
			Application.instance().getProject().CloseBlock(srcBlk);
	}

	/**
	 * @PURPOSE To check whether the code block is already open. If so, don't reopen it.
	 * @PARAM block - code block whose open status is checked
	 * @PARAM fSource - true is source block; false if reference block
	 * @RETURN Returns true if open, otherwise false.
	 */
	private boolean checkIfCodeBlockOpen(ICodeBlock block, boolean fSource) {

		// Get all open frames for this application
		JInternalFrame[] frames = PGMainFrame.getDesktop().getAllFrames();
		// Only CodeBlockComparisonFrame instances count; the source or reference side is checked
		// depending on fSource.
		for (int i = 0; i < frames.length; i++) {
			// Check whether it is a CodeBlockComparisonFrame
			if (frames[i] instanceof CodeBlockComparisonFrame) {
				// get the source or reference block object assigned to the frame
				ICodeBlock blk = null;
				if (fSource)
					blk = (ICodeBlock) ((CodeBlockComparisonFrame) frames[i]).getSrcBlock();
				else
					blk = (ICodeBlock) ((CodeBlockComparisonFrame) frames[i]).getRefBlock();
				// check if this is the same as the one we want to check
				if (blk != null) {
					// Blocks are matched by block ID, not by object identity.
					if (blk.GetBlockID() == block.GetBlockID()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * With no path, the result's block name must start with "FB" or "SB"; with a path, both the
	 * source and destination names must start with "FB" or "SB".
	 */
	boolean parameterTableExists() {
		String blockName = getBlockName(_cmpResult);

		if ((_comparingBlockPath == null)
				&& (((blockName.startsWith("FB"))) || (blockName.startsWith("SB"))))
			return true;

		if (_comparingBlockPath != null) {
			String srcName = _cmpResult.getSourceBlockName();
			String refName = _cmpResult.getDestinationBlockName();

			if ((srcName.startsWith("FB") || srcName.startsWith("SB"))
					&& (refName.startsWith("FB") || refName.startsWith("SB")))
				return true;
		}
		return false;
	}

	/**
	 * Same sequence as the source side, except the language switch is applied unconditionally and
	 * the block is closed through CloseForeignBlock.
	 */
	private void createRefBlockCode() {
		ICodeBlock refBlk = getReferenceBlock();
		// Check if the code block is already open. If so set this flag 'true'
		boolean blockAlreadyOpen = checkIfCodeBlockOpen(refBlk, false);
		if (!blockAlreadyOpen) {
			refBlk.Open();
			refBlk.SetProgLang((short) 1);
		}
		CompareCodeBlkPrintManager ccbPM = new CompareCodeBlkPrintManager(this);
		if (parameterTableExists()) {
			_refInputPT = ccbPM.createParameterTable(refBlk, (short) 1, 0);
			_refOutputPT = ccbPM.createParameterTable(refBlk, (short) 2, _refInputPT.size());
		}
		_refList = ccbPM.generateBlockText(refBlk);
		_refSegmentLines = ccbPM.getSegmentLines();
		if (!blockAlreadyOpen) {
			Application.instance().getProject().CloseForeignBlock(refBlk);
		}
	}

	/**
	 * Without a path the reference is the foreign block with the destination ID; with a path it is
	 * the foreign block at that path.
	 */
	private ICodeBlock getReferenceBlock() {
		ICodeBlock refBlk;
		if (_comparingBlockPath == null)
			refBlk = (ICodeBlock) Application.instance().getProject().GetForeignBlock(_cmpResult.getDestinationBlockID(), false);
		else
			refBlk = (ICodeBlock) Application.instance().getProject().GetForeignBlock(_comparingBlockPath);
		return refBlk;
	}

	/**
	 * Result code 2 selects the PARAMETERS_NO_DIFF resource instead of PARAMETERS.
	 */
	private String getParameterHeadingText() {
		String headerText = ResUtils.getResString("PARAMETERS");
		if (_cmpResult.getCompareResult() == 2)
			headerText = ResUtils.getResString("PARAMETERS_NO_DIFF");
		return headerText;
	}

	/**
	 * Input rows are printed before output rows, both under one set of eight columns.
	 */
	private void addTableDataToPage(Vector srcData) {

		double colWidths[] = getParameterTableColWidths();
		double colPositions[] = getParameterTableColPos(colWidths);

		// Must be set before the title call so that addProjectTitlesToNewPage adds the parameter
		// column titles.
		setCurrentPrintingObject(PRINTING_PT);

		addProjectTitlesToNewPage(srcData);
		resizePosandHeights();
		addParameters(srcData, _srcInputPT, _refInputPT, colPositions, colWidths);
		addParameters(srcData, _srcOutputPT, _refOutputPT, colPositions, colWidths);

	}

	/**
	 * @PURPOSE - to compare the source and reference parameters row by row and add each row, with its modified marker, to the page
	 */
	public void addParameters(Vector srcData, List srcPT, List refPT, double colPositions[], double colWidths[]) {
		// Rows run to the longer table; with 3 source and 5 reference parameters, rows 3 and 4 get
		// padded source entries.
		int maxParamCount = Math.max(srcPT.size(), refPT.size());
		ParameterData srcParameter, refParameter;
		Vector resultantVector = new Vector();

		for (int index = 0; index < maxParamCount; index++) {

			resultantVector.clear();
			srcParameter = getPTRowDataForGivenIndex(srcPT, index);
			refParameter = getPTRowDataForGivenIndex(refPT, index);
			resultantVector = populateRowValues(srcParameter, refParameter);
			addRowToPage(resultantVector, srcData, colPositions, colWidths);
		}
	}

	/**
	 * @PURPOSE To get the parameter data of this particular index, or an empty parameter entry if data doesn't exist
	 */
	private ParameterData getPTRowDataForGivenIndex(List paramList, int index) {
		ParameterData parameterData = null;
		// Padded entries have direction and type -1, which the direction and type helpers print as
		// empty text.
		if (paramList.size() > index) {
			parameterData = (ParameterData) paramList.get(index);
		} else {
			// Provide for padding of empty lines in a parameter table
			parameterData = new ParameterData(EMPTY_STRING, (short) -1, (short) -1, index);
		}
		return parameterData;
	}

	/**
	 * Builds the eight cells in column order: marker, source row number, source direction, name
	 * and type, then reference direction, name and type; the row number comes from the source
	 * entry.
	 */
	private Vector populateRowValues(ParameterData srcParameter, ParameterData refParameter) {
		Vector vector = new Vector();
		boolean isEmpty = false;
		if (srcParameter == null || refParameter == null || !srcParameter.equals(refParameter))
			isEmpty = true;

		vector.add(getModifiedString(getModifiedPTValue(srcParameter, refParameter)));
		vector.add(parameterFormat.format(srcParameter.getRowNum()));
		vector.add(getDirStringValue(srcParameter.getDir()));
		vector.add(srcParameter.getName());
		vector.add(getTypeStringValue(srcParameter.getType()));
		vector.add(getDirStringValue(refParameter.getDir()));
		vector.add(refParameter.getName());
		vector.add(getTypeStringValue(refParameter.getType()));
		return vector;
	}

	/**
	 * A row is marked modified when either side is null or name, type or direction differ, so a
	 * padded row beside a real parameter is always marked.
	 */
	private boolean getModifiedPTValue(ParameterData srcParam, ParameterData refParam) {

		if (srcParam == null || refParam == null || !srcParam.getName().equals(refParam.getName()) || srcParam.getType() != refParam.getType()
				|| srcParam.getDir() != refParam.getDir())
			return true;

		return false;

	}

	/**
	 * Direction 1 prints IN, 2 prints OUT, and any other value, including the padding value -1,
	 * prints nothing.
	 */
	private String getDirStringValue(short dir) {
		if (dir == 1)
			return ResUtils.getResString("IN");
		else if (dir == 2)
			return ResUtils.getResString("OUT");

		return EMPTY_STRING;
	}

	private String getTypeStringValue(short type) {
		String value = EMPTY_STRING;
		// Type codes 1, 2, 4, 8 and 16 map to resource names; 0 and any unlisted code, such as -1,
		// give empty text.
		switch (type) {
		case 0:
			return value;
		case 1:
			value = ResUtils.getResString("PG_PW_TYPE_BIT");
			break;
		case 2:
			value = ResUtils.getResString("PG_PW_TYPE_BYTE");
			break;
		case 4:
			value = ResUtils.getResString("PG_PW_TYPE_WORD");
			break;
		case 8:
			value = ResUtils.getResString("PG_PW_TYPE_TIMER");
			break;
		case 16:
			value = ResUtils.getResString("PG_PW_TYPE_DB");
			break;
		}
		return value;
	}

	/**
	 * Result code 2 selects the CONTENT_NO_DIFF resource instead of CONTENT.
	 */
	private String getContentHeadingText() {
		String headerText = ResUtils.getResString("CONTENT");
		if (_cmpResult.getCompareResult() == 2)
			headerText = ResUtils.getResString("CONTENT_NO_DIFF");
		return headerText;
	}

	/**
	 * Switches the section marker to code so later title calls omit the parameter column titles.
	 */
	private void addContentToPage(Vector headerData) {
		double colWidths[] = getContentColumnWidths();
		double colPositions[] = getContentColPos(colWidths);

		setCurrentPrintingObject(PRINTING_CODE);
		addProjectTitles(_comparingSingleBlk, headerData, colPositions, colWidths);
		// With no segment boundaries on either side, both whole lists are printed as a single
		// sub-list.
		if (_srcSegmentLines.size() == 0 && _refSegmentLines.size() == 0) {
			addSubListToPage(headerData, colPositions, colWidths, 0, _srcList.size(), 0, _refList.size());
		} else
			addSegmentsToPage(headerData, colPositions, colWidths);
	}

	private void addSegmentsToPage(Vector headerData, double[] colPositions, double[] colWidths) {
		try {
			int oldSrcIndx = 0;
			int oldRefIndx = 0;
			int segmentsInBothBlocks = Math.max(_srcSegmentLines.size(), _refSegmentLines.size());
			// The loop runs one step past the last boundary so the final step covers the tail;
			// with source boundaries 3,7 and reference boundary 3, the slices are [0,3) on both
			// sides, then source [3,7) beside reference [3,size), then source [7,size) beside what
			// remains of the reference.
			for (int indx = 0; indx <= segmentsInBothBlocks; indx++) {
				int maxRefIndx = getLastLineOfSegment(indx, _refSegmentLines, _refList); // store each segment end point
				int maxSrcIndx = getLastLineOfSegment(indx, _srcSegmentLines, _srcList);
				addSubListToPage(headerData, colPositions, colWidths, oldSrcIndx, maxSrcIndx, oldRefIndx, maxRefIndx);
				oldSrcIndx = maxSrcIndx;
				oldRefIndx = maxRefIndx;
			}
			if (_srcList.size() > _refList.size()) {
				addSubListToPage(headerData, colPositions, colWidths, oldSrcIndx, _srcList.size(), oldRefIndx, _refList.size());
			} else if (_srcList.size() < _refList.size()) {
				addSubListToPage(headerData, colPositions, colWidths, oldSrcIndx, _srcList.size(), oldRefIndx, _refList.size());
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the boundary at indx1, or the list size once indx1 reaches the number of boundaries,
	 * so the last slice ends at the end of the list.
	 */
	private int getLastLineOfSegment(int indx1, Vector segmentLines, List blockList) {
		return ((indx1 > segmentLines.size()) || (indx1 == segmentLines.size())) ? (blockList.size()) : Integer.parseInt(segmentLines.get(indx1)
				.toString());
	}

	/**
	 * -1 marks an absent index: getMaximunIndex(-1, 4) returns 4, otherwise the larger of the two.
	 */
	private int getMaximunIndex(int indx1, int indx2) {
		if (indx1 == -1)
			return indx2;
		else if (indx2 == -1)
			return indx1;
		return Math.max(indx1, indx2);
	}

	private int getMinimunIndex(int indx1, int indx2) {
		if (indx1 == -1)
			return indx2;
		else if (indx2 == -1)
			return indx1;
		return Math.min(indx1, indx2);
	}

	/**
	 * Returns the larger of the two values; with minimum 3 and side start 5 it returns 5, so each
	 * side begins at its own start line.
	 */
	private int getStartIndex(int maxNum, int lastNum) {
		int index = maxNum;
		if (maxNum < lastNum) {
			index += (lastNum - maxNum);
		}
		return index;
	}

	/**
	 * Prints one slice of each list side by side, with one row per line of the longer slice; the
	 * shorter side is filled with blank rows.
	 */
	private void addSubListToPage(Vector headerData, double[] colPositions, double[] colWidths, int minSrcIndx, int maxSrcIndx, int minRefIndx, int maxRefIndx) {
		try {
			int minimumIndx = getMinimunIndex(minSrcIndx, minRefIndx);
			// With source [3,7) and reference [3,9), the minimum is 3 and the longer span is 6, so
			// rows 3 to 8 are printed and the source side is blank for the last two.
			int maximumIndx = minimumIndx
					+ getMaximunIndex(maxSrcIndx - minSrcIndx, maxRefIndx - minRefIndx);
			int markerSrcList = getStartIndex(minimumIndx, minSrcIndx); // start line of the sub list
			int markerRefList = getStartIndex(minimumIndx, minRefIndx);
			int indexCount = 0;
			Vector resultVector = new Vector();
			for (int indx1 = minimumIndx; indx1 < maximumIndx; indx1++) {
				resultVector.clear();
				String[] srcCodeData = getLineandLineNo(_srcList, markerSrcList++, minSrcIndx, maxSrcIndx);
				String[] refCodeData = getLineandLineNo(_refList, markerRefList++, minRefIndx, maxRefIndx);
				resultVector.add(getModifiedString(isCodeDifferent(srcCodeData, refCodeData)));
				// The counter starts at 0 for every slice, so the number column restarts with each
				// segment.
				resultVector.add(contentFormat.format(indexCount));
				resultVector.add(srcCodeData[0]);
				resultVector.add(refCodeData[0]);
				addRowToPage(resultVector, headerData, colPositions, colWidths);
				indexCount++;
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param lineIndex
	 *            is the index of the line in the code list
	 * @param startIndex
	 *            is the start index of the sub list, -1 if there is none
	 * @param endIndex
	 *            is the end index (exclusive) of the sub list
	 */
	private String[] getLineandLineNo(List codeList, int lineIndex, int startIndex, int endIndex) {
		String lineOfCode;
		String codeLineNo;
		// A line past the slice end or past the list, or a start of -1, yields empty text with
		// line number "-1", which isCodeDifferent treats as a difference.
		if (startIndex == -1 || endIndex <= lineIndex || lineIndex >= codeList.size()) {
			lineOfCode = EMPTY_STRING;
			codeLineNo = "-1";
		} else {
			String[] codeData = (String[]) codeList.get(lineIndex);
			lineOfCode = codeData[0];
			codeLineNo = codeData[1];
		}
		return new String[] { lineOfCode, codeLineNo };
	}

	private boolean isCodeDifferent(String[] srcCodeData, String[] refCodeData) {
		String srcLineNo = srcCodeData[1];
		String refLineNo = refCodeData[1];

		// Any padded row on either side is marked modified.
		if (srcLineNo.equals("-1") || refLineNo.equals("-1")) {
			return true;
		}
		// Since && binds tighter than ||, the row counts as unchanged when neither line number is
		// in the diff lists, or either line is a segment boundary, or the texts match; even then
		// it is marked if only one side is a block-end line.
		if (!_srcDiffLines.contains(srcLineNo) && !_refDiffLines.contains(refLineNo) || _srcSegmentLines.contains(srcLineNo)
				|| _refSegmentLines.contains(refLineNo) || srcCodeData[0].equals(refCodeData[0])) {
			if (isBlockEndDiff(srcCodeData[0], refCodeData[0]))
				return true;
			else
				return false;
		}
		return true;
	}

	/**
	 * True when exactly one of the two texts equals BLOCK_END.
	 */
	private boolean isBlockEndDiff(String srcText, String refText) {
		if ((srcText.equals(BLOCK_END)) && (!refText.equals(BLOCK_END)) || (!srcText.equals(BLOCK_END)) && (refText.equals(BLOCK_END)))
			return true;
		return false;
	}

	/**
	 * The modified and row-number columns take fixed widths, and the rest is split into two
	 * halves, one per block.
	 */
	private double[] getParameterTableColWidths() {
		double col0 = ASTERIK_CHAR_WIDTH * _textWidth; // modified
		double col1 = BLKNAME_CHAR_WIDTH * _textWidth; // row number
		double col2 = (_dAvailW - col0 - col1) / 2; // remaining width per block
		// each block half holds a direction, a name and a type column
		double col3 = BLKNAME_CHAR_WIDTH * _textWidth;
		// In each half the name column gets col3 and direction and type get col4 each, so col4 +
		// col3 + col4 equals col2; with 500 available, 10 and 30 fixed and col3 30, col2 is 230
		// and col4 is 100.
		double col4 = (col2 - col3) / 2;

		return new double[] { col0, col1, col4, col3, col4, col4, col3, col4 };
	}

	/**
	 * Column titles in the same eight-column order as populateRowValues.
	 */
	private Vector getParameterTableTitles() {
		Vector resultantVector = new Vector();
		resultantVector.add(EMPTY_STRING);
		resultantVector.add(EMPTY_STRING);
		resultantVector.add(ResUtils.getResString("PT_DIRECTION"));
		resultantVector.add(ResUtils.getResString("PG_PARAM_NAME"));
		resultantVector.add(ResUtils.getResString("PG_PARAM_TYPE"));
		resultantVector.add(ResUtils.getResString("PT_DIRECTION"));
		resultantVector.add(ResUtils.getResString("PG_PARAM_NAME"));
		resultantVector.add(ResUtils.getResString("PG_PARAM_TYPE"));

		return resultantVector;

	}

	/**
	 * Each position is the left edge of a column, the running sum of the widths before it.
	 */
	private double[] getParameterTableColPos(double[] colWidths) {

		double col0, col1, col2, col3, col4, col5, col6, col7;
		col0 = 0.0D;
		col1 = col0 + colWidths[0];
		col2 = col1 + colWidths[1];
		col3 = col2 + colWidths[2];
		col4 = col3 + colWidths[3];
		col5 = col4 + colWidths[4];
		col6 = col5 + colWidths[5];
		col7 = col6 + colWidths[6];

		return new double[] { col0, col1, col2, col3, col4, col5, col6, col7 };
	}

	/**
	 * Marker, line number, then equal halves for the source and reference text.
	 */
	private double[] getContentColumnWidths() {
		double col0 = ASTERIK_CHAR_WIDTH * _textWidth; // modified
		double col1 = BLKNAME_CHAR_WIDTH * _textWidth; // linenumber
		double col2 = (_dAvailW - col0 - col1) / 2; // The remaining_width is then divided between
		// src_blkName and ref_blkName columns.
		return new double[] { col0, col1, col2, col2 };
	}

	/**
	 * Running sums of the four widths give each column's left edge.
	 */
	private double[] getContentColPos(double[] colWidths) {

		double col0, col1, col2, col3;
		col0 = 0.0D;
		col1 = col0 + colWidths[0];
		col2 = col1 + colWidths[1];
		col3 = col2 + colWidths[2];
		return new double[] { col0, col1, col2, col3 };
	}

	private void setCurrentPrintingObject(int printingObj) {
		_currentPrintingObj = printingObj;
	}

	private int getCurrentPrintingObject() {
		return _currentPrintingObj;
	}

	/**
	 * @PURPOSE overriden to add only code block and parameter table Title.
	 */
	@Override
	public void addProjectTitlesToNewPage(Vector srcData) {
		// The content-layout titles are always added, using the four-column layout even while
		// parameters are printed.
		double colWidths[] = getContentColumnWidths();
		double colPositions[] = getContentColPos(colWidths);

		addProjectTitles(_comparingSingleBlk, srcData, colPositions, colWidths);
		resizePosandHeights();
		// Parameter column titles follow only while the parameter table is the current section, as
		// set by addTableDataToPage.
		if (getCurrentPrintingObject() == (PRINTING_PT)) {
			colWidths = getParameterTableColWidths();
			colPositions = getParameterTableColPos(colWidths);
			addRowToPage(getParameterTableTitles(), srcData, colPositions, colWidths);
		}

	}

}
