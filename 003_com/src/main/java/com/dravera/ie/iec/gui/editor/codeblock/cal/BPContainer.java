/*
 * Lays out, paints and edits one CAL block call in the code block editor. The call is drawn as a
 * grey block holding an orange title box with the block's name, symbol, checksum, date and time.
 * Each input has an address/symbol text-field pair on the left and each output has one on the
 * right, joined to the block by short lines that end in coloured slots. The constructor reads the
 * composite's frame data, builds the title strings, creates the pairs and lines, then lays them
 * out; doLayout, calculateSizes and scaleComponent redo the positions whenever field sizes, scale
 * or print state change. Most sizing fields are static, so they are shared by every container, and
 * parameter values passed to setParams are used by the next container that is built.
 */
package com.dravera.ie.iec.gui.editor.codeblock.cal;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.printing.IPrintData;
import com.dravera.ie.common.printing.IPrintPrimitive;
import com.dravera.ie.common.printing.IVirtualPrinting;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.ITextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.PGFocusManager;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.PGToolTipManager;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeContainer;
import com.dravera.ie.iec.gui.editor.codeblock.ICompositeSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.cal.powerflow.CalPowerFlowView;
import com.dravera.ie.iec.gui.editor.codeblock.common.DefaultVirtualPrinting;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeCalIL;
import com.dravera.ie.iec.gui.middletiermodel.IFrameDataCalIL;
import com.dravera.ie.iec.gui.middletiermodel.IParameterDataCalIL;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Container that draws a CAL block call with its input and output address pairs.
 */
public class BPContainer extends CompositeContainer
{

	/**
	 * The CAL composite being shown; its frame data gives the title strings and the parameter
	 * counts, and its parameters give each line's name and type.
	 */
	private ICompositeCalIL _compo;
	
	/**
	 * Title strings with the baseline coordinates they are drawn at; doPositioning recomputes the
	 * coordinates and getToolTipText uses them for hit testing.
	 */
	private String _name;
	private int _nameX;
	private int _nameY;
	private String _symbol;
	private int _symbolX;
	private int _symbolY;
	/**
	 * Checksum as upper-case hex, or empty when the frame data's checksum is zero.
	 */
	private String _crc;
	private int _crcX;
	private int _crcY;
	
	/**
	 * Cleared by disableLayout while fields are created or moved in bulk; while false, doLayout
	 * only repositions the title text and skips the sizing pass and the owner update.
	 */
	private boolean _layoutEnabled = true;
	private String _time;
	private int _timeX;
	private int _timeY;
	private String _date;
	private int _dateX;
	private int _dateY;
	/**
	 * Parameter counts read from the frame data; they fix the lengths of the pair and line arrays
	 * built in createWithDefaultSize.
	 */
	private int _numIn;
	private int _numOut;
	/**
	 * Height of the grey block in pixels, first taken from the parameter count and then recomputed
	 * from the laid-out fields by calculateSizes.
	 */
	private int _blockHeight;
	
	/**
	 * Input pairs and input lines share an index: pair i and line i both belong to input parameter
	 * i.
	 */
	private AddressPair[] _inputs;
	private Line [] _inputLines;
	
	/**
	 * Output pairs and lines are indexed the same way as the inputs, by output parameter number.
	 */
	private AddressPair[] _outputs;
	private Line [] _outputLines;
	
	//this font is the default for the editor
	private Font _textFont = PGApplicationDefaults.getSoleInstance().getDefaultTextFont();
	
	// bold font for the block name
	 private Font _boldFont = new Font("Arial", Font.BOLD, 12);
	/**
	 * Metrics of the text font, refreshed by doPositioning and used by the tooltip hit tests and
	 * the right-aligned output labels.
	 */
	private FontMetrics _fontMets;
	
	/**
	 * When true, a print-time calculateSizes call returns before laying anything out; any
	 * non-print pass resets it to false.
	 */
	boolean semaphore = false;
	
	/* instance variables for the background rectangle of the block details */
	public int _boxX;
	/**
	 * Filled in by doPositioning from the widest title string plus the padding constants, and
	 * drawn by paintBlockDetails.
	 */
	public int _boxY;
	public int _boxWidth;
	public int _boxHeight;

	/**public qualifiers are implemented to adjust the position of the i/p and o/p textfields and lines
	 * while printing.*/
	public int printAdjustment_inputs = 0;
	/**
	 * Running vertical shifts for the two sides while printing; calculateSizes rebuilds them from
	 * zero on each call and they stay zero outside printing.
	 */
	public int printAdjustment_outputs = 0;
	
	/**
	 * Unscaled base sizes; initSizes multiplies each by the editor scale into the matching
	 * non-final field below.
	 */
	private static final int _origBlockWidth = 190;
	private static final int _origMinHeight = 110;
	private static final int _origFieldWidth = 100;
	private static final int _origLineLen = 25;
	private static final int _origOffsetX = 30;
	private static final int _origOffsetY = 20;
	private static final int _origSlotWidth = 10;
	private static final int _origSlotHeight = 10;
	private static final int ORIG_TITLE_GAP = 4;
	private static final int ORIG_INTERNAL_GAP = 4;
	private static final int ORIG_BLACK_LINE_WIDTH = 2;
	private static final int ORIG_OUTER_BOX_WIDTH = 5;
	public static final int ORIG_DEFAULT_GAP = 20;
	private static final int LINE_HEIGHT_ADJUSTMENT = 3;
	/**
	 * Scaled sizes. All but _offsetX and offsetY are static, so rescaling one container changes
	 * them for every container. Example: at scale 1.5 the block width becomes 285 and the default
	 * gap 30.
	 */
	public static int _blockWidth = 190;
	private static int _minHeight = 110;
	public static int _fieldWidth = 100;
	public static int _lineLen= 25;
	public int _offsetX= 20;
	public int offsetY = 20;
	private static int _slotWidth = 10;
	private static int _slotHeight = 10;
	private static int TITLE_GAP = 4;
	private static int INTERNAL_GAP = 4;
	private static int BLACK_LINE_WIDTH = 2;
	static int OUTER_BOX_WIDTH = 5;
	public static int DEFAULT_GAP =  20;

	/**
	 * Fill and border colours for the block body, the title box and the parameter slots.
	 */
	private static final Color BACKROUND = new Color(220,220,220);
	private static final Color BORDER = Color.DARK_GRAY;
	private static final Color ORANGE = new Color(244,194,44);
	private static final Color SLOT_BACKROUND = new Color (70,165,130);
	private static final Color SLOT_BORDER = Color.BLACK;
	
	/**used to determine if a composite whant to get focusage or not.*/
	private boolean _acceptFocus = true;
	
	/** the block panel this container is drawn on*/
	private BlockPanel _blockPanel;
	/** this field  is set if block is read only*/
	private boolean _readOnly=false;
	/**
	 * used to set focus to the correct textfield
	 */
	private PGTextArea _nextFocusableComp = null;
	/**
	 * used to set focus to the composite
	 */
	private boolean _focusBlock = false;
	
	/**
	 * One listener is shared by every field of this container; it scrolls the focused pair into
	 * view and clears the composite selection on a permanent focus loss.
	 */
	private TextAreaFocusListener _textFocusListener = new TextAreaFocusListener();
	/**
     * Selection manager of this composite.
	 */
	private BPSelectionManager _bpSelMan;
	/**
	 * Reused rectangle to use when scrolling
	 */
	private Rectangle _useRect = new Rectangle();

	/**
	 * The offsetY value that doLayout restores outside printing once a print adjustment has set
	 * _isAdjusted.
	 */
	public int offsetY_prev=0;
	
	/**the max width of the doc currently being edited in pixels.*/
	public int _pageWidth;
	
	/**the max height of the doc currently being edited in pixels.*/
	public int _pageHeight;

	/**holds the input Address pair field wrapper before each update
	 */
	public AddressPair[] previousInputs;
	/**holds the output Address pair field wrapper before each update
	 */
	public AddressPair[] previousOutputs;

	/**
	 * Helper for print-time adjustments; doLayout and calculateSizes only call into it while
	 * printing.
	 */
	private BPContainerUtils _utils = new BPContainerUtils(this);
	
	//	doclisteners registered with BPDocuments for getting document change events.
	private BPTextDocumentListener _docListener_in  = new BPTextDocumentListener(this, BPContainer.INPUT);
	/**
	 * One listener serves all input documents and the other all output documents; each is told its
	 * side through the INPUT or OUTPUT code.
	 */
	private BPTextDocumentListener _docListener_out = new BPTextDocumentListener(this, BPContainer.OUTPUT);
	
	/**
	 * True while a print adjustment is in effect. While printing, it stops calculateSizes from
	 * growing the block; outside printing, doLayout restores offsetY_prev and clears it.
	 */
	public boolean _isAdjusted = false;
	
	/**
	 * Characters per field row, shared by all containers; any value below 9 makes
	 * getUserDefinedMaxChars reload it from the preferences.
	 */
	private static int _userDefinedMaxChars = 0;
		
	public static int id = 0;
	
	/**
	 * Side codes used by AddressPair, the document listeners and updateBlock. The documents and
	 * the model use their own codes instead, 1 for inputs and 2 for outputs.
	 */
	public static short INPUT = 0;
	public static short OUTPUT = 1;

	/**
	 * Counter field; nothing in this class reads or changes it.
	 */
	public short count = 0;
	
	 /**
	  * Widest field on each side, kept up to date by AddressPair.setTextfieldSizes; the block, the
	  * lines and the output column are all shifted right by _maxInputFieldWidth.
	  */
	 private int _maxInputFieldWidth = 0;
	 private int _maxOutputFieldWidth = 0;
	 
	 public static int I_D = 0;
	 
	 /**
	  * Values handed over by setParams before a container is built. The constructor copies and
	  * queues them, then clearParamValues drops them, so only one container uses them.
	  */
	 private static Map INPUT_PARAMS_VALUES;
	 private static Map OUTPUT_PARAMS_VALUES;

	/**
     * @param blockPanel this container belongs too.
     * @param compositeIL the IL composite this container visualises.
     * @param containerHolding holding component.
	 */
	public BPContainer(BlockPanel blockPanel, ICompositeCalIL compositeIL,
				DefaultContainer containerHolding)
	{
		// The superclass has to be set up first, because getRealOwner and getIEditorComponent,
		// which the steps below use, come from it.
		super(blockPanel, containerHolding);
		
		// Only the Locale.JAPANESE constant selects the Unicode bold font; every other locale
		// keeps the default bold font.
		if (Application.instance().getApplicationLocale() == Locale.JAPANESE)
		{
			//set the FONT value
			_boldFont = new Font("Arial Unicode MS", Font.BOLD, 12);
		}
		
		//set the scale to be the same scale as the editor..
		initSizes(EditorScale.getCurrentScale());
		
		_blockPanel = blockPanel;
				
		//initialise the tool tip manager to deal with this object.		
		PGToolTipManager.getToolTipManager().registerComponent(this);
		
		// initSizes has already run, so the scaled sizes exist before doPositioning and
		// createWithDefaultSize read them; _compo must be set before the frame data is read below.
		_compo = compositeIL;

		IFrameDataCalIL frameData = _compo.GetFrameData();
		// createDisplayStrings calls isBlockUpdateable, which reads _compo, so this has to follow
		// the assignment above.
		createDisplayStrings(frameData);
		_numIn = frameData.getM_iInpPar();
		_numOut = frameData.getM_iOutPar();
		
		//used for determining some attributes of the Operation
		if (_numIn == 0 && _numOut == 0) {
	      // A block with no parameters has no field to focus, so both the composite and its panel
	      // refuse focus; BPFocusListener then passes incoming focus on to the neighbouring
	      // component.
	      _acceptFocus = false;
	      blockPanel.setFocusable(false);
	    }else{
	      setFocusable(true);
		}
		
		//calculate lineHeights and textExtents of the diferent fields to be drawn
		doPositioning();
		
		//calculte all the positions on the block panel of the diferents items to be drawn
		createWithDefaultSize();

		//make a first call to layout so that the textfields on the block panel paint thier backgrounds corectly.
		doLayout();
		// When the panel gains focus, this listener picks the first or the last field, depending
		// on the direction focus came from.
		blockPanel.addFocusListener(new BPFocusListener());
		
		//add a new focuslistener to give the composite the focus if one of it's components has the focus.
		this.addFocusChangeListener(new focusCngList());
		
		//insert the pending input/output parameter values, if any were set before creation.
		if ((_numIn > 0 || _numOut > 0) & (INPUT_PARAMS_VALUES != null || OUTPUT_PARAMS_VALUES != null))
		{
			// Copies are needed because clearParamValues below empties and drops the static maps
			// before the queued InsertParamsThread runs; a null or empty source map is passed on
			// as null.
			HashMap inputMap = null;
			HashMap outputMap = null;
			
			if (INPUT_PARAMS_VALUES != null && !INPUT_PARAMS_VALUES.isEmpty())
				inputMap = new HashMap(INPUT_PARAMS_VALUES);
			
			if (OUTPUT_PARAMS_VALUES != null && !OUTPUT_PARAMS_VALUES.isEmpty())
				outputMap = new HashMap(OUTPUT_PARAMS_VALUES);
			
			// Insertion is put on the Swing event queue rather than run inside the constructor,
			// and it is skipped when neither side has any values.
			if (inputMap != null || outputMap != null)
				SwingUtilities.invokeLater(new InsertParamsThread(this, inputMap, outputMap));
				
		}
				
		// Runs whether or not values were queued, so pending values never carry over to a later
		// container.
		clearParamValues();
	}
	
	/**
	 * Empties and then drops both static maps. setParams stores the caller's maps themselves, so
	 * the clear also empties any map the caller still holds.
	 */
	public void clearParamValues()
	{
		if (INPUT_PARAMS_VALUES != null) {
			INPUT_PARAMS_VALUES.clear();
			INPUT_PARAMS_VALUES=null;	
		}	
		if (OUTPUT_PARAMS_VALUES != null) { 
			OUTPUT_PARAMS_VALUES.clear();
			OUTPUT_PARAMS_VALUES=null;
		}
	}	
	
	public BlockPanel getBlockPanel()
	{
		return _blockPanel;
	}
	/**
	 * Builds the five title strings from the frame data. The name gets a trailing asterisk when
	 * isBlockUpdateable is true at construction time; later changes to the read-only state do not
	 * rebuild it.
	 */
	private void createDisplayStrings(IFrameDataCalIL frameData)
	{
		_name = frameData.getM_awcName().trim();
		if (isBlockUpdateable() )
			_name += "*";
		_symbol = frameData.getM_awcSymbol().trim();
		// A checksum of zero shows nothing; any other value is printed as upper-case hex, so 255
		// becomes "FF".
		if (frameData.getM_iCRC()==0)
		{
			_crc ="";
		}
		else
		{	
			_crc = Integer.toHexString(frameData.getM_iCRC()).trim().toUpperCase();
		}
		// When all date and time parts are zero, the date and time stay empty; otherwise both are
		// formatted from one calendar value.
		if (frameData.getM_iYear() == 0 && frameData.getM_iMonth() == 0 && frameData.getM_iDay() == 0 
				&& frameData.getM_iDay() == 0 && frameData.getM_iHour() == 0 && frameData.getM_iMin() == 0)
			{
			_date ="";
			_time ="";
			}
		else
		{
			// GregorianCalendar months start at zero, so frame-data month 3 becomes index 2.
			GregorianCalendar gc = new GregorianCalendar(frameData.getM_iYear(),frameData.getM_iMonth()-1,
					frameData.getM_iDay(),frameData.getM_iHour(),frameData.getM_iMin());
			
			// The formatter is made for the main frame's locale. If it is a SimpleDateFormat, the
			// same instance is given a new pattern twice, first for the date and then for the
			// time, each pattern read from the resource strings.
			DateFormat formatter = DateFormat.getDateTimeInstance(
					DateFormat.SHORT, DateFormat.SHORT, 
					((PGMainFrame)PGMainFrame.instance()).getApplicationLocale());
			if (formatter instanceof SimpleDateFormat)
			{
				((SimpleDateFormat)formatter).applyPattern(PilzResourceManager.instance().getResourceString("DATEFORMAT_MEDIUM"));
				_date = formatter.format(gc.getTime());
				((SimpleDateFormat)formatter).applyPattern(PilzResourceManager.instance().getResourceString("TIMEFORMAT_SIMPLE"));
				_time = formatter.format(gc.getTime());
			}
			else
			{
				// cant get data the normal way so use this
				ILogger.Singleton.getInstance().logp(1,"BlockPanel","Constructor","Could not use Simple Date Format, had to use DateFormat instead, the date format on the block panel might not be as expected");
				// Fallback when the formatter is not a SimpleDateFormat: short date and time
				// styles in the default locale, with both values logged.
				_date = DateFormat.getDateInstance(DateFormat.SHORT).format(gc.getTime());
				ILogger.Singleton.getInstance().logp(1,"BlockPanel","Constructor","The date is "+_date);

				Application.instance().getLogger(BPContainer.class.getName()).debug("The date is "+_date);
				_time = DateFormat.getTimeInstance(DateFormat.SHORT).format(gc.getTime());
				ILogger.Singleton.getInstance().logp(1,"BlockPanel","Constructor","The time is "+_time);
				Application.instance().getLogger(BPContainer.class.getName()).debug("The time is "+_time);

			}
		}
	}
	/**Returns the current horizontal offset for items on the block panel
	 */
	public int getOffsetX(){
		return _offsetX;
	}
	
	/**called whenever a _offsetX value is changed and the composite must be redrawn.
	 * 
	 */
	public void changeOffsetX(int offsetX){
		// Only x positions move: doPositioning re-centres the title text, and updatePositions
		// shifts the fields and lines and lays the container out again.
		_offsetX = offsetX;
		
		//call the positioning method ..only the position of lines and label text is changed only
		doPositioning();
		updatePositions();
	}
	/**
	 * initialises the display of text in the block panel only .
	 */
	
	void doPositioning()
	{
		// Each title string is centred on the block's midpoint, offsetX + maxInputFieldWidth +
		// lineLen + blockWidth/2. Example: with 30, 0, 25 and 190 the centre is 150, so a
		// 60-pixel-wide name starts at x 120.
		FontMetrics temp = getRealOwner().getFontMetrics(_boldFont);
		int curentLineHeight = 3 + temp.getHeight();
		
		int width = temp.stringWidth(_name);
		_nameX= (_offsetX + _maxInputFieldWidth + _lineLen +	_blockWidth/2 - width/2);
		// The name's baseline sits below the box top by the border widths, the internal gap and
		// the font ascent, so the text stays inside the box that starts at offsetY + TITLE_GAP.
		_nameY= (offsetY + temp.getAscent() + INTERNAL_GAP+ BLACK_LINE_WIDTH + OUTER_BOX_WIDTH + TITLE_GAP);
		int minX = _nameX;
		int maxWidth = width;
		
		// Everything below the name uses the text font; one line is its height plus 3, and each
		// string sits one line under the previous one.
		temp = getRealOwner().getFontMetrics(_textFont);
		// _fontMets is updated here, so the tooltip hit tests use text-font metrics even for the
		// bold name.
		_fontMets = temp;
		curentLineHeight = 3 + temp.getHeight();
		
		width = temp.stringWidth(_symbol);
		_symbolX= (_offsetX + _maxInputFieldWidth + _lineLen +	_blockWidth/2 - width/2);
		_symbolY= (_nameY + curentLineHeight);
		minX = Math.min(minX, _symbolX);
		maxWidth = Math.max(maxWidth, width);

		width = temp.stringWidth(_crc);
		_crcX= (_offsetX + _maxInputFieldWidth + _lineLen +	_blockWidth/2 - width/2);
		_crcY= (_symbolY + curentLineHeight);
		minX = Math.min(minX, _crcX);
		maxWidth = Math.max(maxWidth, width);
		
		width = temp.stringWidth(_date);
		_dateX= (_offsetX + _maxInputFieldWidth + _lineLen +	_blockWidth/2 - width/2);
		_dateY= (_crcY + curentLineHeight);
		minX = Math.min(minX, _dateX);
		maxWidth = Math.max(maxWidth, width);
		
		width = temp.stringWidth(_time);
		_timeX= (_offsetX + _maxInputFieldWidth + _lineLen +	_blockWidth/2 - width/2);
		_timeY= (_dateY + curentLineHeight);
		minX = Math.min(minX, _timeX);
		maxWidth = Math.max(maxWidth, width);
		
		// Because every string is centred, the widest one has the smallest x, so the box gets
		// equal padding on both sides. Example at scale 1: padding 4+2+5 = 11, so an 80-pixel
		// string gives a box 102 wide.
		_boxX = minX - (INTERNAL_GAP + BLACK_LINE_WIDTH + OUTER_BOX_WIDTH);
		_boxY = offsetY + TITLE_GAP;
		_boxWidth = maxWidth + (INTERNAL_GAP+BLACK_LINE_WIDTH + OUTER_BOX_WIDTH)*2;
		// The box ends below the time baseline by the font descent plus the same padding used
		// above.
		_boxHeight = _timeY + INTERNAL_GAP+BLACK_LINE_WIDTH + OUTER_BOX_WIDTH + temp.getDescent() - _boxY;
	}
	/**Method that updates the X-positions of input and output fields and lines with a currently set
	 * _Offset value.
	 */
	private void updatePositions()
    {
		// Layout stays off while the x positions change and is turned back on before setSize and
		// doLayout, so the final doLayout does a full sizing pass.
		disableLayout();
		
		int tempOffsetX;
		
		// All input fields and lines go to the left margin offsetX; the input field column width
		// is added when the lines are painted.
		for (int i=0; i < _numIn; i++){
			tempOffsetX = _offsetX;
			_inputs[i].getAddressField().setX(_offsetX);
			_inputs[i].getSymbolField().setX(tempOffsetX);
			_inputLines[i].setXPos(tempOffsetX);
		}
		
		// ensure that the outputs are correctly laid out
		tempOffsetX = _offsetX + 2*_lineLen + _blockWidth + _maxInputFieldWidth ;
		// Output fields start after the input column, two line lengths and the block; each output
		// line starts one line length further left, at the block's right edge. Example at scale 1
		// with 100-pixel input fields: 30+100+50+190 = 370, with lines from 345.
		for (int i=0; i < _numOut; i++){
				_outputs[i].getAddressField().setX(tempOffsetX);
				_outputs[i].getSymbolField().setX(tempOffsetX);

				_outputLines[i].setXPos(tempOffsetX - _lineLen);					
			}
		enableLayout();
		// Width covers the margin, both field columns, both lines, the block and 20 more pixels;
		// height adds offsetY above and below the block.
		setSize(_offsetX + 2*_lineLen + _maxInputFieldWidth + _maxOutputFieldWidth + _blockWidth + 20,
		  		offsetY*2 + _blockHeight);
		doLayout();
    }
	
	private void createWithDefaultSize(){
		disableLayout();
		
		int tempOffsetX, tempMaxWidth;
		
		// Initial height is the larger of the minimum and one default gap per parameter on the
		// busier side. Example at scale 1 with 8 inputs: max(110, 160) = 160.
		int maxBlockHeight = Math.max (_minHeight, Math.max(DEFAULT_GAP * _numIn, DEFAULT_GAP * _numOut));
		_blockHeight = maxBlockHeight;
		
		_inputs = new AddressPair[_numIn];
		_inputLines = new Line[_numIn];
		
		// Inputs are created first because each new AddressPair widens _maxInputFieldWidth, which
		// the output positions computed below depend on.
		for (int i=0; i < _numIn; i++)
			createInput(i);

		// Starting x for the output fields. createOutput adds 100 to it, and calculateSizes later
		// moves the fields to their final column.
		tempOffsetX = _offsetX + 2*_lineLen + _maxInputFieldWidth + _blockWidth + (_lineLen-_fieldWidth);
		_outputs = new AddressPair[_numOut];
		_outputLines = new Line[_numOut];
		// Right edge of the block, where every output line starts.
		tempMaxWidth = _offsetX + _lineLen + _blockWidth + _maxInputFieldWidth;
		
		for (int i=0; i < _numOut; i++)
			createOutput(i,tempOffsetX, tempMaxWidth);
		
		enableLayout();
		setSize(_offsetX + 2*_lineLen + _maxInputFieldWidth + _maxOutputFieldWidth + _blockWidth + 20,
		  		offsetY*2 + _blockHeight);
	 }

	/**
	 * Creates input pair i. Its address and symbol documents point at each other, share the input
	 * document listener and the text focus listener, and each field's focus listener comes from
	 * its own document.
	 */
	private void createInput(int i){

		AddressDoc aDoc = new AddressDoc(_compo, (short)1, i,this, _blockPanel, getIEditorComponent());		
		SymbolDoc sDoc = new SymbolDoc(_compo, (short)1, i, this, _blockPanel, getIEditorComponent());
		aDoc.setOppositeDocument(sDoc);
		sDoc.setOppositeDocument(aDoc);
		aDoc.setDocumentListener(_docListener_in);
		sDoc.setDocumentListener(_docListener_in);
		// Rows are one default gap apart: the address field starts 5 pixels below the row top, the
		// symbol field 23 pixels below the address and the line at 24. These are only starting
		// positions until calculateSizes runs.
		int y_offset = offsetY + i * DEFAULT_GAP;
		BPAddressField addressField = new BPAddressField(this, aDoc,_textFocusListener,
				(short)2,_offsetX,y_offset+5);
		BPSymbolField symbolField = new BPSymbolField(this, sDoc, addressField,_textFocusListener,
				(short)2,_offsetX,y_offset+5+23);

		addressField.addFocusChangeListener(aDoc.getFocusListener(addressField));
	    symbolField.addFocusChangeListener(sDoc.getFocusListener(symbolField));
	    aDoc.setTextArea(addressField);
	    sDoc.setTextArea(symbolField);

	    // Building the pair sizes both fields and updates _maxInputFieldWidth; pair 0 resets that
	    // maximum first.
	    _inputs[i] = new AddressPair(addressField,symbolField, INPUT, i);
	    		    
	    // The line keeps the parameter's trimmed name and type; getType turns the type into the
	    // word shown in the slot tooltip.
	    IParameterDataCalIL param = _compo.GetParameter((short)1, i);
		String typeName = param.getM_awcName().trim(); 
		_inputLines[i] = new Line(_offsetX, y_offset+24, _lineLen, typeName, 
				param.getM_awcType().trim());
		
		// The fields become children of this composite; paint ends with super.paint, which draws
		// them on top of the block.
		add(addressField);
		add(symbolField);
		
		addressField=null;
		symbolField=null;
	}
	
	/**
	 * Same as createInput for output pair i, using model code 2, alignment code 0 instead of 2 and
	 * the output document listener; its line starts at the block's right edge.
	 */
	private void createOutput(int i,int tempOffsetX,int tempMaxWidth){
		
		AddressDoc aDoc = new AddressDoc(_compo, (short)2, i,this, _blockPanel, getIEditorComponent());		
		SymbolDoc sDoc = new SymbolDoc(_compo, (short)2, i, this, _blockPanel, getIEditorComponent());
		aDoc.setOppositeDocument(sDoc);
		sDoc.setOppositeDocument(aDoc);
		aDoc.setDocumentListener(_docListener_out);
		sDoc.setDocumentListener(_docListener_out);
		int y_offset = offsetY + i * DEFAULT_GAP;
		BPAddressField addressField = new BPAddressField(this, aDoc,_textFocusListener,
				(short)0,tempOffsetX+100,y_offset+5);
		BPSymbolField symbolField = new BPSymbolField(this, sDoc, addressField,_textFocusListener,
				(short)0,tempOffsetX+100,y_offset+5+23);
		addressField.addFocusChangeListener(aDoc.getFocusListener(addressField));
	    symbolField.addFocusChangeListener(sDoc.getFocusListener(symbolField));
	    aDoc.setTextArea(addressField);
	    sDoc.setTextArea(symbolField);
	    _outputs[i] = new AddressPair(addressField,symbolField, OUTPUT, i);
	    
	    IParameterDataCalIL param = _compo.GetParameter((short)2,i);
		String typeName = param.getM_awcName().trim(); 
		
		_outputLines[i] = new Line(tempMaxWidth, y_offset+24, _lineLen,
				 typeName,param.getM_awcType().trim());
		
		add(addressField);
		add(symbolField);
		
		addressField=null;	   
	    symbolField=null;
	}
	
	/**
	* ignore this it always returns null;
	*/

	public String getToolTipText()
	{
		
		// Returns null for every position; text that depends on the mouse position comes from the
		// MouseEvent overload below.
		return null;
	}
	/**
	 * This method returns a tooltip string to display when appropriate. Checks if a block line type is to be displayed, if not
	 * then it checks to see if the symbol, name or crc values belong to the block profile.
	 * @param e
	 * @return 	toolTipText		a string to be displayed at what ever point in the frame is appropriate.
	 */
	public String getToolTipText(MouseEvent e)
	{
		// Checks in this order and stops at the first hit: title strings, input slots, output
		// slots, input fields, output fields, and finally the block body.
		String toolTipText = null;
		int x = e.getX();
		int y = e.getY();
		// A title string's hit area is its text width and one font height above its baseline, with
		// every bound excluded.
		if ((x>_nameX&&x<(_nameX + _fontMets.stringWidth(_name)))&&y<_nameY&&y>(_nameY-_fontMets.getHeight()))
		{
			toolTipText = getResourceString("PG_BC_BLOCK_NAME");
		}
		else if ((x>_symbolX&&x<(_symbolX+_fontMets.stringWidth(_symbol)))&&y<_symbolY&&y>(_symbolY-_fontMets.getHeight()))
		{
			toolTipText = getResourceString("PG_BC_BLOCK_SYMBOL");

		}
		else if ((x>_crcX&&x<(_crcX+_fontMets.stringWidth(_crc)))&&y<_crcY&&y>(_crcY-_fontMets.getHeight()))
		{
			toolTipText = getResourceString("PG_BC_CHECKSUM");

		}
		else 	if((x>_dateX&&x<(_dateX+_fontMets.stringWidth(_date)))&&y<_dateY&&y>(_dateY-_fontMets.getHeight()))
		{
			toolTipText = getResourceString("PG_BC_DATE");
		}
		else if ((x>_timeX&&x<(_timeX+_fontMets.stringWidth(_time)))&&y<_timeY&&y>(_timeY-_fontMets.getHeight()))
		{
			toolTipText = getResourceString("PG_BC_TIME");
		}
		else
		{
			boolean foundAddress = false;
			boolean foundSymbol = false;
			Rectangle slot;
			Line line;
			int slotY;
			
			for (int i=0; i < _inputLines.length; i++){
				line = _inputLines[i];		
		
				// An input slot sits at the end of its line, at x + length + maxInputFieldWidth,
				// and is centred on the line's y, the same rectangle paintInputLines fills.
				slotY = line.getYPos() - (_slotHeight/2);
				slot = new Rectangle (line.getXPos() + line.getLength() + _maxInputFieldWidth, slotY, _slotWidth, _slotHeight);
				if (slot.contains (x,y)){
					foundAddress = true;
					Object[] messagesObj = new Object[2];
					messagesObj[0] = line.getName();
					messagesObj[1] = getType(line.getType());
					// The message gets the parameter name and the decoded type word as its two
					// arguments.
					toolTipText = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("PG_BC_INPUT_TOOLTIP", messagesObj);
					break;									
				}			
			}
			
			if (foundAddress ==false)
				for (int i=0; i < _outputLines.length; i++){
					line = _outputLines[i];		
			
					slotY = line.getYPos() - (_slotHeight/2);
					// An output slot is the slot-wide strip just left of where the output line
					// starts, inside the block's right edge.
					slot = new Rectangle (line.getXPos()-_slotWidth, slotY, _slotWidth, _slotHeight);

					if (slot.contains (x,y)){
							foundAddress = true;
							Object[] messagesObj = new Object[2];
							messagesObj[0] = line.getName();
							messagesObj[1] = getType(line.getType());
							toolTipText = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("PG_BC_OUTPUT_TOOLTIP", messagesObj);
							break;
					}			
				}
			
			if (foundAddress ==false && (foundSymbol == false)) {
				for (int i=0; i < _inputs.length; i++){
					
					BPAddressField inputAddress = _inputs[i].getAddressField();		
					BPSymbolField inputSymbol = _inputs[i].getSymbolField();		
					
					// For each pair the address field is tested before the symbol field, and the
					// first pair that matches ends the search.
					if (inputAddress.containsMouseEvent(e)){
						foundAddress = true;
						toolTipText = inputAddress.getToolTipText();
						break;
					}
					
					if (inputSymbol.containsMouseEvent (e)){
						foundSymbol = true;
						toolTipText = inputSymbol.getToolTipText();
						break;
					}
				}
			}
			
			if (foundAddress ==false && (foundSymbol == false))
				for (int i=0; i < _outputs.length; i++){
					BPAddressField outputAddress = _outputs[i].getAddressField();		
					BPSymbolField outputSymbol = _outputs[i].getSymbolField();		
					
					if (outputAddress.containsMouseEvent(e)){
						foundAddress = true;
						toolTipText = outputAddress.getToolTipText();
						break;
					}
					
					if (outputSymbol.containsMouseEvent (e)){
						foundSymbol = true;
						toolTipText = outputSymbol.getToolTipText();
						break;
					}
				}
			//no slot or field was hit, but the point is still inside the block
			if (foundAddress == false && foundSymbol == false
					&& x>_offsetX+_lineLen+_maxInputFieldWidth&&x<_offsetX+_lineLen+_maxInputFieldWidth+_blockWidth&&y<offsetY+_blockHeight&&y>offsetY)
				toolTipText ="Cal " + _name;
		}
		// Null when nothing matched; inside the block body the fallback text is "Cal " plus the
		// name, which keeps its asterisk if it has one.
		return toolTipText;
	}
		
	private String getResourceString (String id){
		return PilzResourceManager.instance().getResourceString(id);
	}
	

	private void disableLayout(){
		_layoutEnabled = false;
	  }
	private void enableLayout(){
		_layoutEnabled = true;
	  }
	
	
	/**
	 * Focus order is the input pairs top to bottom, then the output pairs, then the next
	 * composite. From either field of a pair, focus goes to the next pair's address field.
	 * Example: from the last input's symbol field with two outputs, it goes to output 0's address
	 * field. A component that belongs to no pair changes nothing.
	 */
	public void moveToNextAddressPair(PGTextArea component){
			
		for (int i=0; i < _inputs.length; i++){
			if (_inputs[i].getAddressField() == component || _inputs[i].getSymbolField() == component){
				if (i+1 < _inputs.length)
					_inputs[i+1].getAddressField().requestFocus();
				else {
					if (_outputs.length > 0)
						_outputs[0].getAddressField().requestFocus();
					else
						moveToNextComposite();

				}
				
				return;
			}
		}
		for (int i=0; i < _outputs.length; i++){
			if (_outputs[i].getAddressField() == component || _outputs[i].getSymbolField() == component){
				if (i+1 < _outputs.length)
					_outputs[i+1].getAddressField().requestFocus();
				else
					moveToNextComposite();
				
				return;
			}
		}

	 }
	/**
	 * Tells the composite to move focus forward to the next composite
	 */
	public void moveToNextComposite()
	{
		// Handing over goes through the selection manager of the panel's code block manager.
		_blockPanel.getCodeBlockManager().getSelectionManager().
			moveToStartNextComponent(_blockPanel, true);
	}
	
	/**
	 * Tells the composite to move focus backward to the previous composite
	 */
	public void moveToPreviousComposite()
	{
		_blockPanel.getCodeBlockManager().getSelectionManager().
			moveToEndPreviousComponent(_blockPanel, true);
	}

	/**
	 * Backward order reverses the forward one and lands on the previous pair's symbol field; from
	 * the first output it goes to the last input's symbol field, and from the first input to the
	 * previous composite.
	 */
	public void moveToPreviousAddressPair(PGTextArea component){
				
		for (int i=_outputs.length-1; i > -1; i--){
			if (_outputs[i].getAddressField() == component || _outputs[i].getSymbolField() == component){
				if (i-1 > -1)
					_outputs[i-1].getSymbolField().requestFocus();
				else {
					if (_inputs.length > 0)
						_inputs[_inputs.length-1].getSymbolField().requestFocus();
					else
						moveToPreviousComposite();
				}
				
				return;
			}
		}
		for (int i=_inputs.length-1; i > -1; i--){
			if (_inputs[i].getAddressField() == component || _inputs[i].getSymbolField() == component){
				if (i-1 > -1)
					_inputs[i-1].getSymbolField().requestFocus();
				else
					moveToPreviousComposite();

				return;
			}
		}
	 }
	protected ICompositeSelectionManager createSelectionManager() {
		// The manager is kept in a field so the text focus listener can clear selections through
		// it; selectComponentsInRectangle casts getSelMan to this type, relying on this factory.
		_bpSelMan = new BPSelectionManager (this);
		return _bpSelMan;
	}
	/**
	 * @see com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent#getRealComponent()
	 */
	public JComponent getRealComponent() {
		return null;
	}
	
	public void paint(Graphics g)
	{
	      ICompositeSelectionManager selMan = getSelMan();
	      
	      // The fill colour is chosen once here: the selection colour while selected and not
	      // printing, otherwise grey. paintBlockDetails fills the block body with it before
	      // changing colours.
	      if(selMan.isSelection() && !isPrinting())
	      {
	    	  g.setColor(PGApplicationDefaults.getSoleInstance().getTextSelectionColor());
	       } 
	      else
	        g.setColor(BACKROUND);
		
	      // Drawing order: body and title, then input and output lines, then the power-flow
	      // overlay, and the child fields last so they sit on top.
	      paintBlockDetails(g);
		  //renders the input and output lines
		  paintInputLines(g);
		  paintOutputLines(g);	
		  ((CalPowerFlowView) _blockPanel.getPowerFlowView()).paintPowerFlowData(g);
		  
		  super.paint(g);// renders composite children
	}
	
	private void paintBlockDetails(Graphics g){
			
		// The block body starts one line length to the right of the input field column; the extra
		// 3 pixels of height also apply to the border.
		g.fillRect(_offsetX + _lineLen + _maxInputFieldWidth, offsetY,
			    _blockWidth, _blockHeight + 3);
			
	    //paint the border
	    g.setColor(BORDER);
	    g.drawRect(_offsetX + _lineLen + _maxInputFieldWidth, offsetY,
	    		_blockWidth, _blockHeight + 3);
	    
	  //paint the background rectangle for the block details.		   
	    g.setColor(ORANGE);
	    // The title box is three nested fills: orange, then black inset by OUTER_BOX_WIDTH, then
	    // white inset by that plus BLACK_LINE_WIDTH. At scale 1 the white area starts 7 pixels
	    // inside the orange edge.
	    g.fillRect(_boxX, _boxY, _boxWidth, _boxHeight);
	    g.setColor(Color.black);// outermost border.
	    g.fillRect(_boxX + OUTER_BOX_WIDTH, _boxY + OUTER_BOX_WIDTH, _boxWidth - (OUTER_BOX_WIDTH*2), _boxHeight - (OUTER_BOX_WIDTH * 2));// outermost border.
	    int tempTwoLineWidth = OUTER_BOX_WIDTH + BLACK_LINE_WIDTH;
	    g.setColor(Color.white);
	    g.fillRect(_boxX + (tempTwoLineWidth), _boxY + (tempTwoLineWidth),
	    		    _boxWidth - (tempTwoLineWidth*2), _boxHeight - (tempTwoLineWidth*2));
	    
	    
		//renders the block details, grayed out if the block is updateable or does not exist
		if (!isBlockUpdateable() && doesBlockExist())
			g.setColor(Color.black);
		else
			g.setColor(Color.GRAY);
		// The name is black only when the block is not updateable and exists; otherwise it is
		// grey.
		g.setFont(_boldFont);
	    g.drawString(_name, _nameX, _nameY);
	    
	    g.setColor(Color.black);
	    g.setFont(_textFont);
	    
	    Graphics2D  g2D = (Graphics2D) g;
	    // Fractional metrics are switched on only for the four text-font strings, and the earlier
	    // hints are put back before the children paint.
	    RenderingHints oldHints = g2D.getRenderingHints();
	    
	    g2D.setRenderingHint (RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
	    
	    
	    g2D.drawString(_symbol,_symbolX,_symbolY);
	    g2D.drawString(_crc,_crcX,_crcY);
	    g2D.drawString(_date,_dateX,_dateY);
	    g2D.drawString(_time,_timeX,_timeY);
	    g2D.setRenderingHints (oldHints);
	}
	
	private void paintInputLines(Graphics g){
		// Each input line runs from the right edge of the input field column to the block's left
		// edge; the name is drawn above the slot and the type below it.
		double scale = EditorScale.getCurrentScale();

		//renders the input lines
		for (int i=0; i < _inputLines.length; i++){
			Line line = _inputLines[i];
			int y = line.getYPos()-_slotHeight/2;
			g.setColor(Color.BLACK);
			// The line's stored x is the left margin, so adding the widest input field width makes
			// it start at the right edge of the field column.
			g.drawLine(line.getXPos()+_maxInputFieldWidth,
					   line.getYPos(),
					   _offsetX + _lineLen + _maxInputFieldWidth,
					   line.getYPos());

			
			g.setColor(SLOT_BACKROUND);
			g.fillRect(line.getXPos()+line.getLength()+_maxInputFieldWidth,
					   y, 
					   _slotWidth, 
					   _slotHeight);
			
			g.setColor(SLOT_BORDER);
			g.drawRect(line.getXPos()+line.getLength()+_maxInputFieldWidth,
					   y, 
					   _slotWidth, 
					   _slotHeight);
			
			ICompositeSelectionManager selMan = getSelMan();
			//selected drawing
		      
		    if(selMan.isSelection() && !isPrinting())
		    	g.setColor(Color.WHITE);
		    else
		    	g.setColor(Color.BLACK);
		    
			g.drawString(line.getName(), 
					line.getXPos()+line.getLength()+_maxInputFieldWidth + 3, 
					y - (int)(2*scale));
			g.drawString(line.getType(), 
					line.getXPos()+line.getLength()+_maxInputFieldWidth + 3, 
					y + _slotHeight + _fontMets.getHeight() - (int)(2*scale));
		}
	}
	
	
	private void paintOutputLines(Graphics g){
		// Each output line runs from its stored x, the block's right edge, to output 0's address
		// field, and its labels are right-aligned 3 pixels left of the line start, inside the
		// block.
		double scale = EditorScale.getCurrentScale();
		
		for (int i=0; i < _outputLines.length; i++){
			Line line = _outputLines[i];
			int y = line.getYPos() - _slotHeight/2;
			g.setColor(Color.BLACK);
			
			// Every row ends at output 0's x. The loop only runs when there is at least one output
			// line, and there are as many lines as outputs, so index 0 exists.
			g.drawLine(line.getXPos(),
					   line.getYPos(),
					   _outputs[0].getAddressField().getX(),
					   line.getYPos());
			
			g.setColor(SLOT_BACKROUND);
			g.fillRect(line.getXPos()-_slotWidth,
					   y,
					   _slotWidth,
					   _slotHeight);
			
			g.setColor(SLOT_BORDER);
			g.drawRect(line.getXPos()-_slotWidth, 
					   y, 
					   _slotWidth, 
					   _slotHeight );
			ICompositeSelectionManager selMan = getSelMan();
			
			if(selMan.isSelection() && !isPrinting())	    	
				g.setColor(Color.WHITE);
			else
				g.setColor(Color.BLACK);
			
			int curvedY = 2; 
			g.drawString(line.getName(),
					line.getXPos()-3-_fontMets.stringWidth(line.getName()), 
					y - (int)(curvedY*scale));
			g.drawString(line.getType(),
				line.getXPos()-3-_fontMets.stringWidth(line.getType()),
				y+_slotHeight+_fontMets.getHeight() - (int)(curvedY*scale));
		}
	}
	
	/**Overridden doLayout()- first adjusts and stores necessary parameters that are used in the calculation process
	 * for positioning the fields. While printing, the positions of the block are adjusted to the page; these
	 * adjusted values are only used for the printing process.
	 */
	public void doLayout()
	{
		// The print state comes from the application state manager's "IS_PRINTING" flag. While
		// printing, the helper may shift the block; otherwise an earlier print shift of offsetY is
		// undone.
		boolean printing = Application.instance().getStateManager().getState("IS_PRINTING").getState();

		if (printing ){
			//function is executed only during printing.
			_utils.updateIfBoxIntersected();
		}else{
			if (_isAdjusted){
				//reset the value of offsetY
				offsetY = offsetY_prev;
				_isAdjusted=false;
			}
		}
		
		// Runs even when layout is off, so the title text always follows the current offsets.
		doPositioning();
		
		if (_layoutEnabled)
		{
			// used to check if any of the textareas on the composite has focus
			boolean hasFocus = false;
			// The text pane's focus is checked before the owner is resized and revalidated, and
			// afterwards focus is given back to the field owner if that field belongs to this
			// composite.
			if (PGTextArea.getTextPane() != null)
				hasFocus = PGTextArea.getTextPane().isFocusOwner();
			
			//perform to calculation to determine sizes
			if (printing)
			{
				// A print pass lays the block out twice: first with no adjustments, then with the
				// per-pair differences supplied by the helper.
				calculateSizes(false);
				calculateSizes(true);
			}
			else
			{
				calculateSizes(false);				
			}
			
			JComponent realOwner = getRealOwner();
			Dimension size = getSize();
			
			if (realOwner!=null)
			{
				// The owner's size, preferred and minimum sizes are set to this container's size,
				// and its maximum keeps its width but takes this height, so the owner is not laid
				// out taller than its content.
				realOwner.setSize(size);
				realOwner.setPreferredSize(size);
				realOwner.setMinimumSize(size);
				realOwner.setPreferredSize(size);
				realOwner.setMinimumSize(size);
				Dimension maxSize = realOwner.getMaximumSize();
				realOwner.setMaximumSize(new Dimension(maxSize.width, size.height));
				
				realOwner.revalidate();
				realOwner.repaint();
			}
			super.doLayout();
			if (PGTextArea.getFieldOwner() != null && hasFocus)
			{
				IPGComponent[] components = this.getPGComponents();
				for (int i=0; i < components.length; i++)
					if (components[i] == PGTextArea.getFieldOwner())
					{
						PGTextArea.getFieldOwner().requestFocus();
		    		}
			}
		}		
	}
	
	public boolean isInsideBlock(Point p)
	{
		// The bounds are inclusive here, unlike the tooltip body test, which excludes its edges.
		// Example at scale 1 with offsetX 30 and no input width: x from 55 to 245 counts as
		// inside.
		if ((_offsetX + _lineLen + _maxInputFieldWidth <= p.x)&&
			(p.x <= _offsetX + _lineLen + _blockWidth + _maxInputFieldWidth) && //check if it is under the block
			(offsetY <= p.y)&&(p.y <= offsetY + _blockHeight))
		{
		
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**Method used to calculate the size of block depending upon the size of i/p and o/p fields and their
	 * positions relative to the block.
	 */
	
	public void calculateSizes(boolean printing){
		// Steps: give all input fields the same width, stack the pairs row by row, then work out
		// the block height and the container size. Layout stays off until the end.
		disableLayout();
			
		//retrieve the maximum input field width.
		int maxWidth=0;
		// Only the input address widths are compared; the widest is then given to both fields of
		// every input pair, while output widths are left alone here.
		for (int i=0; i<_inputs.length; i++){
			BPAddressField field = _inputs[i].getAddressField();
			if (field.getWidth() > maxWidth)
				maxWidth = field.getWidth();
		}
				
		//set same width to all the i/p textfields as the widest i/p textfield.
		if ((maxWidth > 0)){
				for (int i=0; i < _inputs.length; i++){
					BPAddressField field = _inputs[i].getAddressField();
					BPSymbolField symbolField = _inputs[i].getSymbolField();
					field.setWidth(maxWidth);
					symbolField.setWidth(maxWidth);
				}
		}
		
		//running vertical offset and the position of the last laid out pair
		int baseY = offsetY;
		int tempY = 0;
		// x of the output column: margin, input column, two line lengths and the block.
		int tempOffsetX = _offsetX + 2 * _lineLen + _blockWidth + _maxInputFieldWidth;
		
		boolean printIsProgress = Application.instance().getStateManager().getState("IS_PRINTING").getState();
		double scale = EditorScale.getCurrentScale();
		
		Dimension sizeAddress = null, sizeSymbol= null, oSizeAddress=null, oSizeSymbol =null;
		
		int[] inputPairDifferences = null;
		int[] outputPairDifferences = null;
		
		
		// Per-pair differences are used only when the global print state and the argument are both
		// true; otherwise zero-filled arrays keep every adjustment at zero.
		if(printIsProgress && printing)
		{
			if (semaphore)
			{
				return;
			}
	      	inputPairDifferences = _utils.getInputAddressPairDifferences();
	      	outputPairDifferences = _utils.getOutputAddressPairDifferences();
		}
		else
		{
			inputPairDifferences = new int[_inputs.length];
			outputPairDifferences = new int[_outputs.length];
	      	semaphore = false;
		}
		
		// Reset on each call and then summed row by row, so a shift given to one pair also moves
		// every pair below it. Example: differences {0, 12, 0} give adjustments 0, 12, 12.
		printAdjustment_inputs = 0;
		printAdjustment_outputs = 0;

		
		// ensure that the inputs are correctly laid out						
		
		for (int i=0; i < Math.max(_inputs.length,_outputs.length); i++ )
		{
			/*start of printAdjustment_inputs- will not be zero when printing becomes
			 * necessary.*/
			if(i<inputPairDifferences.length)
				printAdjustment_inputs+=inputPairDifferences[i];	
			else 
				printAdjustment_inputs+=0;
			
			if(i<outputPairDifferences.length)
				printAdjustment_outputs+=outputPairDifferences[i];	
			else 
				printAdjustment_outputs+=0;
			/*end of printAdjustment_inputs*/
			
						
			if (i < _inputs.length && i < _outputs.length)
			{
				BPAddressField oAddressField = _inputs[i].getAddressField();
				BPSymbolField oSymbolField = _inputs[i].getSymbolField();
				BPAddressField oAddressFieldV = _outputs[i].getAddressField();			    	  		
				BPSymbolField oSymbolFieldV = _outputs[i].getSymbolField();
				sizeAddress = oAddressField.getSize();
				sizeSymbol = oSymbolField.getSize();
				oSizeAddress = oAddressFieldV.getSize();			    	  		
				oSizeSymbol = oSymbolFieldV.getSize();
				
				// tempY is the symbol field's top: the scaled bottom of the address field plus one
				// scaled gap, taking the lower of the two sides, with outputs 2 pixels lower.
				// Example at scale 1, baseY 20, both addresses 15 high: max(43, 45) + 8 = 53, so
				// the input address goes to 42.
				int gap = 8;
				
				//output fields are placed 2 pixels lower than input fields
				tempY= (int)(gap*scale) + Math.max((int)((baseY + gap + sizeAddress.height)*scale),
						(int)((baseY + gap + 2 + oSizeAddress.height)*scale));
				
				// The address field is placed so its bottom overlaps the symbol field's top by 4
				// pixels.
				oAddressField.setLocation(_offsetX,
										  tempY - sizeAddress.height +4 + printAdjustment_inputs);
				oAddressFieldV.setLocation(tempOffsetX,
				          				   tempY - oSizeAddress.height+4 + printAdjustment_outputs);
				// Lines are pinned at the symbol field's top, between the pair's two fields, and
				// the slots are centred there.
				_inputLines[i].setYPos(tempY + printAdjustment_inputs);
			    _outputLines[i].setYPos(tempY + printAdjustment_outputs);
			    oSymbolField.setLocation(_offsetX, tempY + printAdjustment_inputs);
			    oSymbolFieldV.setLocation(tempOffsetX , tempY + printAdjustment_outputs);
			    // baseY is an unscaled running total; scaling is applied only when it is turned
			    // into tempY. Each row adds the gap plus the taller address and taller symbol
			    // heights of the two sides.
			    baseY += gap + (Math.max(sizeAddress.height, 
			    			    		 oSizeAddress.getHeight())+
	    			    		Math.max(sizeSymbol.height, 
	    			    				 oSizeSymbol.height));
			}
			else if (i < _inputs.length)
			{
				BPAddressField oAddressField = _inputs[i].getAddressField();
				BPSymbolField oSymbolField = _inputs[i].getSymbolField();				    	 		
						        
				sizeAddress = oAddressField.getSize();
				sizeSymbol = oSymbolField.getSize();
				
				int gap = 8;
				
				// Rows with only an input use the same formula without the output side.
				tempY= (int)(gap*scale) + (int)(((baseY + gap+sizeAddress.height)*scale));
									
				oAddressField.setLocation(_offsetX,
										  tempY - sizeAddress.height+4 +printAdjustment_inputs);

				_inputLines[i].setYPos(tempY+printAdjustment_inputs);
				oSymbolField.setLocation(_offsetX, tempY + printAdjustment_inputs);
			    baseY += gap + sizeAddress.height+ 
			    		      sizeSymbol.height;			    		
			}								
			else if (i < _outputs.length)
			{
				BPAddressField oAddressField = _outputs[i].getAddressField();
				BPSymbolField oSymbolField = _outputs[i].getSymbolField();				    	 		
						        
				sizeAddress = oAddressField.getSize();
				sizeSymbol = oSymbolField.getSize();
				
				int gap = 8;
				
				// Rows with only an output keep the extra 2 pixels, so they line up with rows that
				// have both sides.
				tempY= (int)(gap*scale) + (int)(((baseY + gap + 2 + sizeAddress.height)*scale));
									
				oAddressField.setLocation(tempOffsetX , 
						tempY - sizeAddress.height+4+printAdjustment_outputs);

			    _outputLines[i].setYPos(tempY+printAdjustment_outputs);
			    oSymbolField.setLocation(tempOffsetX, tempY+printAdjustment_outputs);
			    baseY += gap + sizeAddress.height+ sizeSymbol.height;
			    		
			}	
		}
		
		// The largest adjustment on either side is added to the height, so shifted pairs still fit
		// inside the block.
		int maxYAdjustment = Math.max (printAdjustment_inputs, printAdjustment_outputs);
		
		if (printIsProgress && (_isAdjusted)){
			// Height is the larger of the last tempY and the minimum, plus the adjustment and 17
			// scaled pixels; during an adjusted print it can only shrink. Example at scale 1 with
			// tempY 200: 217.
			_blockHeight = Math.min (
					Math.max (tempY, _minHeight) + maxYAdjustment + (int)(17 * scale), _blockHeight);
		}
		else
			_blockHeight = Math.max (tempY, _minHeight) + maxYAdjustment + (int)(17 * scale); 

		int extraWidth;
		// Printing adds 20 spare pixels of width, while the screen adds 100.
		if(printIsProgress)
		{
			extraWidth=20;
		}
		else
		{
			//100 hard coded
			extraWidth=100;
		}
		setSize(_offsetX + 2*_lineLen + _maxInputFieldWidth + _maxOutputFieldWidth + _blockWidth + extraWidth,
		  		offsetY*2 + _blockHeight);				
		enableLayout();
		
		repaint();
	}
	
	
	/**
	 * Turns a parameter type into the word shown in the slot tooltip, using only its first
	 * character: W, X, B, D or Z each select their own resource text. Null or empty gives an empty
	 * string, and any other first character gives the invalid text. Example: "WORD" gives the word
	 * text.
	 */
	private String getType(String value) {
		
		String type="";
		if (value==null||value.length()==0)
		{
			value = " ";
		}
		
		char[] chars=(value.toCharArray());
		switch (chars[0]) {
		  case 'W':
			type = PilzResourceManager.instance().getResourceString("PG_BC_WORD");
		  break;
		  case 'X':
			type = PilzResourceManager.instance().getResourceString("PG_BC_BIT");
		  break;
		  case 'B':
			type = PilzResourceManager.instance().getResourceString("PG_BC_BYTE");
		  break;
		  case 'D':
			type = PilzResourceManager.instance().getResourceString("PG_BC_DATA_BLOCK");
		  break;
		  case 'Z':
			type = PilzResourceManager.instance().getResourceString("PG_BC_TIMER");
		  break;
		  case ' ':
				type = "";
		  break;
		  default:
			type = PilzResourceManager.instance().getResourceString("PG_BC_INVALID");
		  }
		return type;
	}
	/** 
	* method which moves the focus to the first input of this container.
	*/  

	public void focusFirstAddress(){
		// Tries the first input's address field, then the first output's; with no parameters
		// nothing is focused.
		if(_inputs.length>0)
		{
			_inputs[0].getAddressField().requestFocus(); 
		}
		else if (_outputs.length > 0)
		{
			_outputs[0].getAddressField().requestFocus(); 
			
		}
	}
	/** 
	* method which moves the focus to the last output of this container,
	* this would normally be the last of the output pairs.
	
	*/  
	
	public void focusLastSymbol(){
		// Mirror of focusFirstAddress: the last output's symbol field, else the last input's, else
		// nothing.
		if(_outputs.length>0)
		{			
			_outputs[_outputs.length-1].getSymbolField().requestFocus(); 
		}	
		else if (_inputs.length > 0)
		{
			_inputs[_inputs.length-1].getSymbolField().requestFocus(); 	
		}
	}

	/** 
	* method which returns the first input  field of this container.
	@return the first inputs address field of this container or null 
	if no such field exists.
	*/  
	
	public PGTextArea getFirstAddressField(){
		// Same choice as focusFirstAddress, but returns the field; null when the block has no
		// parameters.
		if(_inputs.length>0)
			return _inputs[0].getAddressField(); 
		else if (_outputs.length > 0)
			return _outputs[0].getAddressField(); 
		
		return null;
	}
	/** 
	* method which returns the last symbol field of this container.
	@return the last symbol field or null 
	*/  
	
	public PGTextArea getLastSymbolField(){
		// Same choice as focusLastSymbol; null when there are no parameters.
		if(_outputs.length>0)
			return _outputs[_outputs.length-1].getSymbolField(); 
		else if (_inputs.length > 0)
			return _inputs[_inputs.length-1].getSymbolField(); 
		
		return null;
	}	
	
	public void clearTextSelection() {
		// Clears the text selection in both fields of every pair.
		for (int i=0; i < _inputs.length; i++){
			_inputs[i].getAddressField().clearSelection();
			_inputs[i].getSymbolField().clearSelection();
		}
		for (int i=0; i < _outputs.length; i++){
			_outputs[i].getAddressField().clearSelection();
			_outputs[i].getSymbolField().clearSelection();
		}
	}
	/**
	 * @see com.dravera.ie.common.printing.IPrintPrimitive#setReadOnly(boolean)
	 */
	 public void setReadOnly (boolean b) 
	 {
	 	// The flag also makes isBlockUpdateable return false, which paintBlockDetails checks on
	 	// every paint; the name string with its asterisk is not rebuilt.
	 	_readOnly = b;
	 	for (int i=0; i < _inputs.length; i++)
	 	{
	 		_inputs[i].getAddressField().setReadOnly(b);
	 		_inputs[i].getSymbolField().setReadOnly(b);
	 	}
		for (int i=0; i < _outputs.length; i++)
		{
			_outputs[i].getAddressField().setReadOnly(b);
		 	_outputs[i].getSymbolField().setReadOnly(b);
		}
	 }
	 
	 public boolean isReadOnly() 
	 {
	 	return _readOnly;
	 }

	/**
	 * checks if the editor is closing at this time.
	 * 
	 */
	public boolean isClosing() {
		
		return _blockPanel.isClosing();
	}
	/**
	 * Returns the input lines array.
	 */
	public Line[] getInputLines(){
		return this._inputLines;
	}
	public Line[] getOutputLines(){
		return this._outputLines;
	}
	
	public ITextArea[] getTextAreas() {
		// Order is address then symbol for each input pair, then the same for each output pair, so
		// 2 inputs and 1 output give 6 entries.
		ITextArea[] comps = new PGTextArea[(_inputs.length * 2) + (_outputs.length * 2)];
		
		int inCount = 0;
		int outCount = 0;
		int i = 0;
		while (i < _inputs.length * 2){
			comps[i++] = _inputs[inCount].getAddressField();
			comps[i++] = _inputs[inCount++].getSymbolField();
		}		
		while (i < comps.length){
			comps[i++] = _outputs[outCount].getAddressField();
			comps[i++] = _outputs[outCount++].getSymbolField();
		}		
		return comps;			
	}
	/**
	 * returns an array containing all the input fields (address + symbol) of the composite.
	 * @return AddressPair[] inputs
	 */	
	public AddressPair[] getInputs(){
		return _inputs;
	}
	/**
	 * returns an array containing all the output fields (address + symbol) of the composite.
	 * @return AddressPair[] outputs
	 */ 
	
	public AddressPair[] getOutputs(){
		return _outputs;
	}
	
	/**
	 * This container-level version does nothing; the sizing work is done per pair in
	 * AddressPair.setupTextFieldDimensions.
	 */
	public void setupTextFieldDimensions(){
	}
	
	protected int getDefaultColumnWidth(){
		return 0;
	}
	
	/**
	 * A line connecting a parameter slot of the block with its address pair.
	 */
	public class Line{
		/**
		 * Stored start x: the left margin for inputs, with the field column added when drawn, and
		 * the block's right edge for outputs; y is set by calculateSizes.
		 */
		private int _xPos;
		private int _yPos;
		/**
		 * Set to the scaled line length at creation and again by scaleComponent.
		 */
		private int _length;
		private String _name;
		private String _type;
		
		public Line(int xPos, int yPos, int length, String name, String type){
			_xPos = xPos;
			_yPos = yPos;
			_length = length;
			_name = name;
			_type = type;
		}
		
		public int getLength(){
			return _length;
		}
		
		public int getXPos(){
			return _xPos;
		}
		
		public int getYPos(){
			return _yPos;
		}
		
		public void setLength(int length){
			_length = length;
		}
		
		public void setXPos(int xPos){
			_xPos = xPos;
		}
		
		public void setYPos(int yPos){
			_yPos = yPos;
		}
		
		public String getName(){
			return _name;
		}
		
		public String getType(){
			return _type;
		}
		
		public void setName(String name){
			_name = name;
		}
		
		public void setType(String type){
			_type = type;
		}
	}
	
	/**
	 * A addresspair class that handles the adressfield with its symbolfield.
	 */
	public class AddressPair{
		private BPAddressField _addressField;
		private BPSymbolField _symbolField;
		/**
		 * INPUT or OUTPUT; chooses which shared maximum width this pair updates and reads.
		 */
		private short _parameterType;
		/**
		 * Index of the pair on its side; the pair with index 0 resets that side's maximum width.
		 */
		private int _id = 0;
		/**
		 * Size of one character, measured in setupTextFieldDimensions and used to turn character
		 * counts into pixels.
		 */
		private int _oneCharPixelHeight = 0;
		private double _oneCharPixelWidth = 0;
		/**
		 * Minimum number of characters a field is sized for.
		 */
		private final int _minFieldWidth = 9;

		
	    /**
	     * Creates a new Pair of Address and SymbolFields
	     * 
	     */

		public AddressPair(BPAddressField addressField, BPSymbolField symbolField,short paramType, int id){
			
			_addressField = addressField;
			_symbolField = symbolField;
			_parameterType = paramType;
			_id = id;		
			
			// This calls the pair's own setupTextFieldDimensions below, not the container's empty
			// method of the same name.
			setupTextFieldDimensions();
		}
		/**
		 * @return BPAddressField
		 */
				
		public BPAddressField getAddressField(){
			return _addressField;		
		}
		/**
		 * @return BPSymbolField
		 */
		
		public BPSymbolField getSymbolField(){
			return _symbolField;
		}
			
		/**
		 * Sets the address field.
		 */
		
		public void setAddressField(BPAddressField field){
			_addressField = field;
			
		}
		/**
		 * Sets the symbol field.
		 */
		
		public void setSymbolField(BPSymbolField field){
			_symbolField = field;
			
		}
		
		/**
		 * The pair with id 0 resets the shared maximum width of its own side. Pairs are therefore sized from
		 * index 0 upwards, and each later pair only widens the maximum.
		 */
		public void setupTextFieldDimensions(){
			
			if (_id==0)
			{
				if (_parameterType == INPUT)
					_maxInputFieldWidth = 0;
				else
					_maxOutputFieldWidth = 0;
			}
							
			int w = _minFieldWidth;
			
			Font textFont = PGApplicationDefaults.getSoleInstance().getDefaultCodeFont();
			// One character's width is the code font's bounds for "W", taken from the render
			// context of a throwaway 1x1 image whose graphics are scaled by 1.5 with fractional
			// metrics on.
			BufferedImage bi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g2d = bi.createGraphics();
			g2d.scale(1.5, 1.5);
			g2d.setRenderingHint ( RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
									
			_oneCharPixelWidth = textFont.getStringBounds("W",
					g2d.getFontRenderContext()).getWidth();
			_oneCharPixelHeight = CodeBlockUtils.getCharsHeight (textFont,1);
						
			// Minimum size is 9 characters wide and one character high for both fields.
			_addressField.setMinimumSize (new Dimension((int)(_oneCharPixelWidth * w),_oneCharPixelHeight));
			_symbolField.setMinimumSize (new Dimension((int)(_oneCharPixelWidth * w),_oneCharPixelHeight));
						
			// A starting width of the configured characters per row, which setTextfieldSizes then
			// replaces.
			_addressField.setWidth ((int)(_oneCharPixelWidth * getUserDefinedMaxChars()));
			_addressField.setWidth ((int)(_oneCharPixelWidth * getUserDefinedMaxChars()));
						
			setTextfieldSizes (_parameterType);

		}
		
		public void setTextfieldSizes(short _parameterType){
			
			// For each field: at or above the row length, the width is one full row and the height
			// is the number of rows rounded up; from 9 up to the row length, the width fits the
			// text; below 9, the address gets one full row while the symbol gets the 9-pixel
			// minimum. Example: row length 20, width 7.5, a 45-character address gives 3 rows and
			// a width of 151.
			int calculatedMaxCharsPerRowForCALBlock = getUserDefinedMaxChars();
			final int addressLength  = _addressField.getText().length();
			final int symbolLength	 = _symbolField.getText().length();
			
			if( addressLength < calculatedMaxCharsPerRowForCALBlock)
			{
				if( addressLength >= _minFieldWidth)
				{
					_addressField.setSize(new Dimension((int)(_oneCharPixelWidth * addressLength + 1.0D), _oneCharPixelHeight));
				}
				else
				{
					_addressField.setSize(new Dimension((int)(_oneCharPixelWidth * _userDefinedMaxChars + 1.0D), _oneCharPixelHeight));
				}
			}
			else
			{
				int addressRows  = (addressLength/calculatedMaxCharsPerRowForCALBlock);
				final int addressRem   = addressLength % calculatedMaxCharsPerRowForCALBlock;

				if(addressRem > 0)
					addressRows++;
				
				_addressField.setSize(new Dimension((int)(_oneCharPixelWidth * calculatedMaxCharsPerRowForCALBlock + 1.0D), addressRows * _oneCharPixelHeight));
			}
			
			if( symbolLength < calculatedMaxCharsPerRowForCALBlock)
			{
				if( symbolLength >= _minFieldWidth)
				{
					_symbolField.setSize(new Dimension((int)(_oneCharPixelWidth * symbolLength + 1.0D), _oneCharPixelHeight));
				}
				else
				{
					_symbolField.setSize(new Dimension(_minFieldWidth,_oneCharPixelHeight));
				}
			}
			else
			{
				int symbolRows  = (symbolLength/calculatedMaxCharsPerRowForCALBlock);
				final int symbolRem   = symbolLength % calculatedMaxCharsPerRowForCALBlock;

				if(symbolRem > 0)
					symbolRows++;
				
				_symbolField.setSize(new Dimension((int)(_oneCharPixelWidth * calculatedMaxCharsPerRowForCALBlock + 1.0D), symbolRows * _oneCharPixelHeight));
			}
			
			// The argument, not the pair's field of the same name, picks the side. Both fields get
			// that side's running maximum plus 1, so widths on a side only grow until pair 0
			// resets the maximum.
			int maxW = Math.max(_addressField.getWidth(), _symbolField.getWidth());
			if (_parameterType == INPUT)
			{
				_maxInputFieldWidth = Math.max(_maxInputFieldWidth,maxW);				
				_addressField.setWidth(_maxInputFieldWidth + 1);
				_symbolField.setWidth(_maxInputFieldWidth + 1);

			}
			else 
			{	_maxOutputFieldWidth = Math.max(_maxOutputFieldWidth,maxW);
				_addressField.setWidth(_maxOutputFieldWidth + 1);
				_symbolField.setWidth(_maxOutputFieldWidth + 1);
			}
		}
		
		/**
		 * Wider of the pair's two fields.
		 */
		public int getMaxWidth(){
			
			return Math.max(_addressField.getWidth(),
								_symbolField.getWidth());

			}
	
	}
	
	/**
	 * Returns false when there are no parameters or when ignoreTextPane is false; only a true
	 * argument moves focus to the first field.
	 */
	public boolean focusFirstElement(boolean ignoreTextPane) {
		// now set the focus to the first address field
		if(_inputs.length <= 0 && _outputs.length <= 0)
		{
			return false;
		}
		else if(!ignoreTextPane)
			return false;
		
		focusFirstAddress();
		return true;
	}
	
	/**
	 * Same rules as focusFirstElement, moving focus to the last symbol field.
	 */
	public boolean focusLastElement(boolean ignoreTextPane) {
		// now set the focus to the last symbol field
		if(_inputs.length <= 0 && _outputs.length <= 0)
		{
			return false;
		}
		else if(!ignoreTextPane)
			return false;
		
		focusLastSymbol();
		return true;
	}
	/**
	 * @return true if the first address field or the block itself has the focus
	 */
	
	public boolean isFirstElementFocused()
	{
		// True when the first address field has focus, or when the block flag is set and no field
		// has focus; finding a focused field clears the flag.
		if(getFirstAddressField().hasFocus())
			return true;
		if (_focusBlock)
		{
			if (textFieldHasFocus())
			{
				_focusBlock = false;
				return false;
			}
			else 
				return true;
		}
		return false;
	}
	private boolean textFieldHasFocus()
	{
		// Checks the address and symbol field of every pair, inputs first.
		for (int i=0; i < _inputs.length; i++)
		{
			if (_inputs[i].getAddressField().hasFocus())
				return true;
			if (_inputs[i].getSymbolField().hasFocus())
				return true;
		}
		for (int i=0; i < _outputs.length; i++)
		{
			if (_outputs[i].getAddressField().hasFocus())
				return true;
			if (_outputs[i].getSymbolField().hasFocus())
				return true;
		}
		return false;
	}
	/**
	 * @return true if the last symbol field or the block itself has the focus
	 */
	
	public boolean isLastElementFocused(){
		// Mirror of isFirstElementFocused for the last symbol field.
		if(getLastSymbolField().hasFocus())
			return true;
		if (_focusBlock)
		{
			if (textFieldHasFocus())
			{
				_focusBlock = false;
				return false;
			}
			else 
				return true;
		}
		return false;
	}

	protected void selectComponentsInRectangle(Rectangle selectionRectangle) {

		// After the base class has handled the rectangle, the pair-level selection manager applies
		// it to the fields.
		super.selectComponentsInRectangle(selectionRectangle);
		((BPSelectionManager)getSelMan()).doSelectionRectangle(selectionRectangle);
	}
		
	public boolean isBlockUpdateable() {
		  
		// False for an invalid or read-only composite or missing frame data; otherwise only an
		// attributes value of 6 returns true.
		if (!isCompositeValid() || isReadOnly())
		{
		  	return false;
		}

		if(_compo == null)
			return false;
		IFrameDataCalIL frameData = _compo.GetFrameData();
		if(frameData == null)
			return false;
		
   	    if (frameData.getM_usAttributes() == 6)//only update in this case
        {
      		return true;
        }
  	    return false;
	}

	public boolean doesBlockExist() {
			    
	    // An attributes value of 7 means the block does not exist; every other value counts as
	    // existing.
	    if (_compo.GetFrameData().getM_usAttributes() == 7)//does not exist in this case
        {
	      	return false;
        }
	    return true;
	}

	
	private void scrollToAddressPair(AddressPair adPa) {
				
		// The target rectangle runs from the address field's top-left to the symbol field's bottom
		// and is as wide as the symbol field; scrolling only happens when it is not fully visible.
		Point addressPoint  = adPa.getAddressField().getAbsolutePosition();
		Point symbolPoint = adPa.getSymbolField().getAbsolutePosition();
		_useRect.setLocation(addressPoint);
		_useRect.width = adPa.getSymbolField().getWidth();
		_useRect.height = symbolPoint.y +adPa.getSymbolField().getHeight() - addressPoint.y;
		if (!getRealOwner().getVisibleRect().contains(_useRect)){
			getRealOwner().scrollRectToVisible (_useRect);
		}
	}

	public void reformatParam(){
		
		boolean hasFocus = false;
		
		// Any field that has focus gets a manual update of its document, so edits in progress are
		// re-applied.
		ITextArea[] components = this.getTextAreas();
		for (int i = 0; i < components.length; i++)
		{
			PGTextArea tf = (PGTextArea)components[i];
			hasFocus = tf.hasFocus();
			if(hasFocus)
				((BPDocument)tf.getDocument()).manualUpdate();
		}
								
	}	

	/**
	 * Casts truncate, so at scale 0.75 the block width becomes 142 and the slot 7. Most targets
	 * are static, so this resizes every container.
	 */
	private void initSizes(double scale)
	{     
		_blockWidth = (int)(_origBlockWidth * scale);
		_minHeight = (int)(_origMinHeight * scale);
		_fieldWidth = (int)(_origFieldWidth * scale);
		_lineLen = (int) (_origLineLen * scale);
		_offsetX = (int) (_origOffsetX * scale);
		offsetY = (int) (_origOffsetY * scale);
		_slotWidth = (int) (_origSlotWidth * scale);
		_slotHeight = (int) (_origSlotHeight * scale);
		TITLE_GAP =(int) (ORIG_TITLE_GAP * scale);
		INTERNAL_GAP = (int)(ORIG_INTERNAL_GAP*scale);
		BLACK_LINE_WIDTH = (int) (ORIG_BLACK_LINE_WIDTH*scale);
		OUTER_BOX_WIDTH = (int)(ORIG_OUTER_BOX_WIDTH*scale);
		DEFAULT_GAP = (int)(ORIG_DEFAULT_GAP*scale);

	}
	

	/**
	 * Rescales the sizes, fonts, fields and lines, then re-applies positions. The bold font is
	 * chosen by locale.
	 */
	public void scaleComponent(double scale) {
		
		// Order matters: sizes and fonts first, then each pair is rescaled and measured again from
		// index 0 (pair 0 resets the maximum), then field sizes and line lengths are reapplied,
		// and finally the positions are updated.
		initSizes(scale);
		if (Application.instance().getApplicationLocale() == Locale.JAPANESE)
		{
			//set the FONT value
			_boldFont = new Font("Arial Unicode MS", Font.BOLD, (int)(12*scale));
		}
		else
		{
			_boldFont = new Font("Arial", Font.BOLD, (int)(12*scale));
		}
		
		//default : bold : 12
		Font textFont = PGApplicationDefaults.getSoleInstance().getDefaultTextFont();
		// The text font is the default size times the scale, so 12 at scale 1.5 gives 18.
		_textFont = textFont.deriveFont((float)(textFont.getSize() * scale));

		for (int i=0; i < _inputs.length; i++){
			AddressPair adPa = _inputs[i];
			
			adPa.getAddressField().scaleComponent(scale);
			adPa.getSymbolField().scaleComponent(scale);
			adPa.setupTextFieldDimensions();
		}
		for (int i=0; i < _outputs.length; i++){
			AddressPair adPa = _outputs[i];	
			adPa.getAddressField().scaleComponent(scale);
			adPa.getSymbolField().scaleComponent(scale);
			adPa.setupTextFieldDimensions();
		}
		
		for (int i=0; i < _inputLines.length; i++){
			this._inputs[i].setTextfieldSizes(INPUT);
			_inputLines[i].setLength(_lineLen);
		}
		for (int i=0; i < _outputLines.length; i++){
			this._outputs[i].setTextfieldSizes(OUTPUT);
			_outputLines[i].setLength(_lineLen);
		}
		
		doPositioning();
		// updatePositions itself turns layout back on and calls doLayout, which recomputes the
		// block height.
		updatePositions();
		enableLayout();
	}
	
	public void updatePageBorders(int width, int height) {
		// Stores the page size and lays the block out again.
		_pageWidth = width;
		_pageHeight = height;
		doLayout();		
	}
		
	/**
	 * Sets the number of chars per row for CAL blocks and stores it in the preferences.
	 */
	public static void setUserDefinedMaxChars (int value)
	{
		// Kept in the static field for all containers and saved as a string under the preference
		// key.
		_userDefinedMaxChars = value;
		WinProPreferences winProPrefer = WinProPreferences.getInstance();
		winProPrefer.setPreferencesValue("MAX_NUM_CHARS_PER_ROW_BLOCK_CALLS", Integer.toString(value));
	}
	/**
	 * Determines the number of chars per row for CAL blocks.
	 * @return The number of chars per row for CAL blocks.
	 */
	public int getUserDefinedMaxChars()
	{
		
		// Below 9 the value is first set to 9 and then read from the preferences; a missing or
		// non-numeric value keeps 9, while a stored value below 9 is returned and read again on
		// the next call.
		int columns = 9;
		
		if (_userDefinedMaxChars < columns)
		{
			_userDefinedMaxChars = columns;
			try
			{
			    String prefValue = WinProPreferences.getInstance().
				    getPreferenceValue("MAX_NUM_CHARS_PER_ROW_BLOCK_CALLS");

			    _userDefinedMaxChars = Integer.parseInt(prefValue);
			    
			}
			catch(NumberFormatException nfe) {}
			
		}
		return _userDefinedMaxChars;
	}
	/**
	 * Listens for the composite's own focus changes.
	 */
	class focusCngList implements FocusChangeListener
  	{
		public void FocusChanged(FocusChangedEvent e) 
		{
			// Moves focus to the field chosen by BPFocusListener once, then forgets it, and only
			// while the composite is not selected.
			if (_nextFocusableComp != null && !isSelected())
			{
				_nextFocusableComp.requestFocus();
				_nextFocusableComp = null;
			}
		}
  	}
	class BPFocusListener extends FocusAdapter
	  {
	    public void focusGained(FocusEvent e)
	    {
		  // The code block manager's indices tell where focus came from: an earlier component
		  // gives the first address field, a later one the last symbol field. Nothing is chosen
		  // while the focus manager is managing focus.
		  if (_acceptFocus){
		    if (e.getOppositeComponent() instanceof IEditorComponent && !PGFocusManager.instance().isManagingFocus())
		    {
	    	  int currIndex = _blockPanel.getCodeBlockManager().getIndex((IEditorComponent)e.getOppositeComponent());
	          int myIndex = _blockPanel.getCodeBlockManager().getIndex(getIEditorComponent());
			  if (currIndex<myIndex)
			    _nextFocusableComp = getFirstAddressField();
			  else if (currIndex > myIndex)
			    _nextFocusableComp = getLastSymbolField();
		    }
		  }
		  else 
		  {
			  // A block without parameters passes focus on in the same direction it arrived,
			  // forward from an earlier component and backward from a later one, so tabbing goes
			  // past it.
			  if (e.getOppositeComponent() instanceof IEditorComponent)
			  {
				  int currIndex = _blockPanel.getCodeBlockManager().getIndex((IEditorComponent)e.getOppositeComponent());
				  int myIndex = _blockPanel.getCodeBlockManager().getIndex(getIEditorComponent());
				  if (currIndex<myIndex)
				  {
					  getIEditorComponent().getJComponent().transferFocus();
				  }
				  else if (currIndex > myIndex)
				  {
					  getIEditorComponent().getJComponent().transferFocusBackward();
				  }
			  }
		  }
	    }		
	  }
	/**
     * Called when an input or output pair gains the focus; does nothing here.
     */
	public void updateBlock(short type)
	{
	}
	
	/**Returns the current max input field width.*/
	public int getMaxInputFieldWidth()
	{
		// Read by other classes to position things relative to the input column.
		return _maxInputFieldWidth;
	}
	
	public int getMaxOutputFieldWidth()
    {
      return _maxOutputFieldWidth;
	}
	
	public static void setParams (Map inputParams, Map outputParams)
	{
		// Stores the maps themselves, not copies; the next container built takes values from them
		// and then clears them.
		INPUT_PARAMS_VALUES = inputParams;
		OUTPUT_PARAMS_VALUES = outputParams;
	}
	
	public ICompositeCalIL getCompositeCalIL()
	{
		return _compo;
	}
	
	/**
	 * The TextField focus listener for and implementation of the IFocusChangeListener.
	 */
	private class TextAreaFocusListener implements FocusChangeListener
	{
		public static final short INPUT_AND_OUTPUT = 3;
		
		public boolean isInput = false;
		public boolean isOutput = false;
		
		/**
		 * Called when the focus has changed on one of the block.
		 */
		public void FocusChanged(FocusChangedEvent event)
		{
			// Both flags are reset on each event and describe only the component that just gained
			// focus.
			isInput = false;
			isOutput = false;
			
			Object focusLost = event.getFocusLostComponent();
			boolean temp = event.isTemporary();
			//if the focus lost is caused by a dialog opening then dont clear the selection
			if (focusLost instanceof PGTextArea && !temp)
			{
				// A permanent focus loss from a text field clears the composite selection; a
				// temporary loss, such as one caused by a dialog opening, leaves it alone.
				_bpSelMan.clearSelectionIgnoreTextFields();
			}
			if (event.getFocusGainedComponent() instanceof PGTextArea)
			{
				//determine the pair that has teh focus then scroll the address pair into view.
				//check for this pair in the input fields
				for (int i = 0; i < _inputs.length; i++)
				{
					// The pair owning the field that gained focus is scrolled into view; inputs
					// are checked before outputs when choosing what to pass to updateBlock.
					if (_inputs[i].getAddressField() == event.getFocusGainedComponent() || _inputs[i].getSymbolField() == event.getFocusGainedComponent())
					{	
						scrollToAddressPair(_inputs[i]);
						isInput = true;				
					}
				}
				//check for this pair in the output fields
				for (int i = 0; i < _outputs.length; i++)
				{
					if (_outputs[i].getAddressField() == event.getFocusGainedComponent() || _outputs[i].getSymbolField() == event.getFocusGainedComponent())
					{
						scrollToAddressPair(_outputs[i]);
						isOutput = true;
					}
				}
				
				if (isInput)
				{
					updateBlock(INPUT);
				}
				else if (isOutput)
				{
					updateBlock(OUTPUT);
				}
			}
		}
	}

	private final class BPPrintData implements IPrintData
	{
		public final IPrintPrimitive[] getPrintPrimitives()
		{
			// The whole container is printed as a single primitive; getThis is needed because this
			// inside the inner class means the print data object.
			IPGComponent[] primitives = {getThis()};
			return primitives;
		}	  
		
		public IVirtualPrinting getVirtualPrinting()
		{
			// Virtual printing comes from getVirtualPrintingImpl, which subclasses can override.
			return getVirtualPrintingImpl(this);
		}
	}
	
	private BPContainer getThis()
	{
		return this;
	}

	/**
	 * @see com.dravera.ie.common.printing.IPrintPrimitive#getPrintData()
	 */
	public IPrintData getPrintData()
	{
		return new BPPrintData();
	}
	
	protected IVirtualPrinting getVirtualPrintingImpl(IPrintData printData)
	{
		return new DefaultVirtualPrinting(printData);
	}
	
	public boolean HasTextSelection() {

		// True as soon as any field reports selected text, checking in getTextAreas order.
		ITextArea[] components = getTextAreas();
		for (int i=0; i < components.length; i++)
		{
		  if (components[i].getSelectedText() != null)
			return true;
		}
		return false;
	}
	/**
	 * @see com.dravera.ie.iec.gui.editor.codeblock.CompositeContainer#setSelected(boolean)
	 */
	public void setSelected(boolean selected) {

		// Calls with the value the composite already has do nothing.
		if (selected != isSelected())
		  super.setSelected(selected);
	}
	
	public boolean focusElementIn(Rectangle selectionBounds) {
		
		// Focuses the first field whose bounds intersect the rectangle, checking inputs before
		// outputs and the address field before the symbol field in each pair; returns false when
		// none intersects.
		AddressPair[] inputPairs = getInputs();
		
		AddressPair[] outputPairs = getOutputs();
		
		for (int i = 0; i < inputPairs.length; i++)
		{
			if (CodeBlockUtils.isRectsIntersecting(
					inputPairs[i].getAddressField().getBounds(),
					selectionBounds))
			{
				inputPairs[i].getAddressField().requestFocus();
				
				return true;
			}
			else if (CodeBlockUtils.isRectsIntersecting(
					inputPairs[i].getSymbolField().getBounds(),
					selectionBounds))
			{
				inputPairs[i].getSymbolField().requestFocus();
				
				return true;
			}
		}
		
		for (int i = 0; i < outputPairs.length; i++)
		{
			if (CodeBlockUtils.isRectsIntersecting(
					outputPairs[i].getAddressField().getBounds(),
					selectionBounds))
			{
				outputPairs[i].getAddressField().requestFocus();
				
				return true;
			}
			else if (CodeBlockUtils.isRectsIntersecting(
					outputPairs[i].getSymbolField().getBounds(),
					selectionBounds))
			{
				outputPairs[i].getSymbolField().requestFocus();
				
				return true;
			}
		}
		
		return false;
	}
	
	public boolean canFocusElementIn(Rectangle rect) {

		// Returns false for any rectangle.
		return false;
	}
	
	public boolean focusElementIn(Rectangle selectionBounds, boolean requestFocus) {
		
		// Same search and focus order as the single-argument focusElementIn above.
		AddressPair[] inputPairs = getInputs();
		
		AddressPair[] outputPairs = getOutputs();
		
		for (int i = 0; i < inputPairs.length; i++)
		{
			if (CodeBlockUtils.isRectsIntersecting(
					inputPairs[i].getAddressField().getBounds(),
					selectionBounds))
			{
				inputPairs[i].getAddressField().requestFocus();
				
				return true;
			}
			else if (CodeBlockUtils.isRectsIntersecting(
					inputPairs[i].getSymbolField().getBounds(),
					selectionBounds))
			{
				inputPairs[i].getSymbolField().requestFocus();
				
				return true;
			}
		}
		
		for (int i = 0; i < outputPairs.length; i++)
		{
			if (CodeBlockUtils.isRectsIntersecting(
					outputPairs[i].getAddressField().getBounds(),
					selectionBounds))
			{
				outputPairs[i].getAddressField().requestFocus();
				
				return true;
			}
			else if (CodeBlockUtils.isRectsIntersecting(
					outputPairs[i].getSymbolField().getBounds(),
					selectionBounds))
			{
				outputPairs[i].getSymbolField().requestFocus();
				
				return true;
			}
		}
		
		return false;
	}

}
