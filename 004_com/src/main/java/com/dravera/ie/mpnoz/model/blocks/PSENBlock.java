package com.dravera.ie.mpnoz.model.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.PsenMode;
import com.dravera.ie.mpnoz.blocks.PsenBlock2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIPSENBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.PSENBlockDialog;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

/**
 * controller class for everything what has to do with PSEN block.
 * 
 * 
 */
public class PSENBlock extends AbstractBlockController {
  
	/**
	 * Step size in ms for all three detection times. isValidPSENBlockValue accepts only multiples
	 * of it, so 1000 passes and 150 fails.
	 */
	public static final int PSEN_BLOCK_VALUES_INCREMENT = 100;

	/**
	 * Default detection time in ms (1 s). It is itself a valid value: it lies within the range and
	 * is a multiple of the step.
	 */
	public static final int DEFAULT_DETECTION_TIME = 1000;
	
	/**
	 * Inclusive lower bound in ms. It is also the smallest multiple of the step that passes the
	 * check.
	 */
	public static final int MIN_DETECTION_TIME = 100;
	
	/**
	 * Inclusive upper bound in ms (60 s). 60000 is a multiple of the step, so it is accepted.
	 */
	public static final int MAX_DETECTION_TIME = 60000;
	
	/**
	 * Null until setMode or setDataFromBlock runs. processBlock hands it to the builder unchanged.
	 */
	private PsenMode _mode;
	
	private int _detectionTimeOSSD1AndOSSD2;
	
	private int _detectionTimeOSSD1;
	
	private int _detectionTimeOSSD2;

	/**
	 * Request flags and detection times form three pairs, one per OSSD combination. processBlock
	 * passes each flag to the builder together with its matching time.
	 */
	private boolean _requestOSSD1AndOSSD2 = false;
	
    private boolean _requestOSSD1 = false;
	
	private boolean _requestOSSD2 = false;
	
	/**
	 * Returns the mode of the PSEN.
	 * @return the mode
	 */
	public PsenMode getMode() {
		return _mode;
	}

	/**
	 * Sets the mode of the PSEN.
	 * @param mode the mode to set
	 */
	public void setMode(PsenMode mode) {
		this._mode = mode;
	}

	/**
	 * Sets detectiontime OSSD1 and OSSD2.
	 * @param detectionTimeOSSD1AndOSSD2 the detectiontime to set
	 */
	public void setDetectionTimeOSSD1AndOSSD2(int detectionTimeOSSD1AndOSSD2) {
		this._detectionTimeOSSD1AndOSSD2 = detectionTimeOSSD1AndOSSD2;
	}

	/**
	 * Sets detectiontime OSSD1.
	 * @param detectionTimeOSSD1 the detectiontime to set
	 */
	public void setDetectionTimeOSSD1(int detectionTimeOSSD1) {
		this._detectionTimeOSSD1 = detectionTimeOSSD1;
	}


	/**
	 * Sets detectiontime OSSD2.
	 * @param detectionTimeOSSD2 the detectiontime to set
	 */
	public void setDetectionTimeOSSD2(int detectionTimeOSSD2) {
		this._detectionTimeOSSD2 = detectionTimeOSSD2;
	}
	
	
	/**
	 * Returns the detectiontime OSSD1 and OSSD2.
	 * @return the detectiontime in ms
	 */
	public int getDetectionTimeOSSD1AndOSSD2() {
		return _detectionTimeOSSD1AndOSSD2;
	}
	
	
	/**
	 * Returns the detectiontime OSSD1.
	 * @return the detectiontime in ms
	 */
	public int getDetectionTimeOSSD1() {
		return _detectionTimeOSSD1;
	}
	
	
	/**
	 *Returns the detectiontime in OSSD2.
	 * @return the detectiontime in ms
	 */
	public int getDetectionTimeOSSD2() {
		return _detectionTimeOSSD2;
	}

	/**
	 * 
	 * @param dataModel data model on which the block placed
	 */
	public PSENBlock(PageDataModelInterface dataModel) {
		super(dataModel);
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#createGUIBlock()
	 */
	@Override
	protected IGUICellType createGUIBlock() {
		return new GUIPSENBlock();
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#getGUIEditor()
	 */
	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new PSENBlockDialog(getApplicationShell(), this);
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#setDataFromBlock(Block)
	 */
	@Override
	protected void setDataFromBlock(TableBlock2 block) {
		// The cast assumes the core block is a PsenBlock2; any other Block type throws
		// ClassCastException.
		PsenBlock2 psenBlock = (PsenBlock2) block;
		_mode = psenBlock.getMode();
		_requestOSSD1AndOSSD2 = psenBlock.isActuatorOSSD1AndOSSD2Enabled();
		_requestOSSD1= psenBlock.isActuatorOSSD1Enabled();
		_requestOSSD2 = psenBlock.isActuatorOSSD2Enabled();
		_detectionTimeOSSD1AndOSSD2 = psenBlock.getDetectionTimeOSSD1AndOSSD2();
		_detectionTimeOSSD1 = psenBlock.getDetectionTimeOSSD1();
		_detectionTimeOSSD2 = psenBlock.getDetectionTimeOSSD2();
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#getMainImage()
	 */
	@Override
	public String getMainImage() {
		// The image follows the wiring of the reset input. While no core block is set,
		// hasStandardReset returns false and the non-standard image is shown.
		return hasStandardReset() ? "images/newPalette_PSEN_Standard_32.png" : "images/newPalette_PSEN_32.png";
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#getPrintImage()
	 */
	@Override
	public String getPrintImage() {
		return getMainImage();
	}

	/**
	 * Check if the given value can be used as detection time for PSEN.
	 * @param value PSEN detection time value in ms. A must be in range from 100 to 60000 and multiples of 100. Default value is 1 sec.
	 * @return true if value is in range from 100 to 60000 and multiples of 100. 
	 */
	public boolean isValidPSENBlockValue(int value) {
		// Both checks are needed: 150 is in range but not a multiple of 100, and 60100 is a
		// multiple but out of range. The setters do not call this method, so callers validate
		// before setting.
		return value >= MIN_DETECTION_TIME && 
		       value <= MAX_DETECTION_TIME && 		
		       value % PSEN_BLOCK_VALUES_INCREMENT == 0;
	}
	
	
	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#processBlock()
	 */
	@Override
	public void processBlock() {
		// The core block is rebuilt from the fields of this controller. Its position is read from
		// the current core block, so getBlock() must not be null here.
		saveBlock(PsenBlock2.newBuilder(SafetyBlockType.PSEN_ELEMENT, getBlock().getX(), getBlock().getY(), _mode)
				.withActuatorOSSD1AndOSSD2(_requestOSSD1AndOSSD2, _detectionTimeOSSD1AndOSSD2)
				.withActuatorOSSD1(_requestOSSD1, _detectionTimeOSSD1)
				.withActuatorOSSD2(_requestOSSD2, _detectionTimeOSSD2)
				.build());
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#isOutputAvailable(byte)
	 */
	@Override
	public boolean isOutputAvailable(byte outputNo) {		
		return getBlock().isOutputAvailable(outputNo);
	}

	/**
	 * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#isInputAvailable(byte)
	 */
	@Override
	public boolean isInputAvailable(byte inputNo) {		
		return getBlock().isInputAvailable(inputNo);
	}
	
	/**
	 * Indicates whether the request for OSSD1 AND OSSD2 is enabled or not.
	 * @return {@code true} if the request for OSSD1 AND OSSD2 is set; {@code false} otherwise
	 */
	public boolean isRequestOSSD1AndOSSD2() {
		return _requestOSSD1AndOSSD2;
	}

	/**
	 * Sets the request for OSSD1 AND OSSD2
	 * @param requestOSSD1AndOSSD2 the requestOSSD1AndOSSD2 to set
	 */
	public void setRequestOSSD1AndOSSD2(boolean requestOSSD1AndOSSD2) {
		this._requestOSSD1AndOSSD2 = requestOSSD1AndOSSD2;
	}
	
	/**
	 * Indicates whether the request for OSSD1 is enabled or not.
	 * @return {@code true} if the request for OSSD1 is set; {@code false} otherwise
	 */
	public boolean isRequestOSSD1() {
		return _requestOSSD1;
	}

	/**
	 * Sets the request for OSSD1.
	 * @param requestOSSD1 the requestOSSD1 to set
	 */
	public void setRequestOSSD1(boolean requestOSSD1) {
		this._requestOSSD1 = requestOSSD1;
	}
	/**
	 * Indicates whether the request for OSSD2 is enabled or not.
	 * @return {@code true} if the request for OSSD2 is set; {@code false} otherwise
	 */
	public boolean isRequestOSSD2() {
		return _requestOSSD2;
	}

	/**
	 * Sets the request for OSSD2
	 * @param requestOSSD2 the requestOSSD2 to set
	 */
	public void setRequestOSSD2(boolean requestOSSD2) {
		this._requestOSSD2 = requestOSSD2;
	}

	/**
	 * Checks whether the given <i>inputNo</i> input is connected to a standard input or not.
	 * @param inputNo PSEN input number that needs to be checked.
	 * @return Returns <i>true</i> if the given <i>inputNo</i> is connected to a standard input and
	 *                 returns <i>false</i> if not connected or connected to a non standard input.
	 */
	@Override
	public boolean isStandardInput(byte inputNo) {
		return getBlock().isConnectedToAStandardInput(inputNo); 
	}

	/**
	 * Checks whether the PSEN block has a standard reset input or not.
	 * @return Returns <i>true</i> if the Reset-input (always last input) is
	 *         connected to a standard input and <i>false</i> if not connected
	 *         or connected to an non-standard input.
	 */
	@Override
	public boolean hasStandardReset() {
		// The reset is always the last input, at index getNumInputs() - 1; with 4 inputs, input 3
		// is checked. The null check lets this run before a core block exists.
		return getBlock() != null && isStandardInput((byte)(getBlock().getNumInputs() - 1));
	}

	/**
	 * Returns true.  
	 * <p>
	 * All PSEN blocks have a reset input.
	 * </p>
	 * 
	 * @return {@code true}.
	 */
	@Override
	public boolean hasReset() {
		return true;
	}

	/**
	 * Returns used image for monitored reset.
	 * @return Image-id of the used image
	 */
	@Override
	public String getResetImage() {
		return "images/FB_STARTUP_MODE_MS_23.png"; 
	}
	
	/**
	 * Returns the used reset type for monitored reset.
	 */
	@Override
	public MonitorMode getResetType() {
		// Always monitored, which matches the MS image returned by getResetImage.
		return MonitorMode.MONITORED_MS;
	}
	
	/**
	 * Checks 
	 *	  whether the bottom section of the PSEN block is standard or not.
	 *    If the PSEN block has a reset input and a standard 
	 *	  input the lower block section where 
	 *    the reset-type-image is displayed is standard.
	 * @return Returns <i>true</i> if lower section of the PSEN block
	 *  	    is standard otherwise returns <i>false</i>.
	 */
	@Override
	public boolean isLowerSectionStandard() {
		// A standard reset input or a standard block each make the lower section standard on their
		// own. Only when neither holds does the base class decide.
		if (hasStandardReset() || isStandardBlock()) {
		    return true;
		}
	
	    return super.isLowerSectionStandard();
	}	
}
