package com.dravera.ie.mpnoz.model.inputblock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIStandStillMonitorBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.blocks.GenericStandstillBlock;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.command.AddBlockCommand;
import com.dravera.ie.mpnoz.model.command.Command;
import com.dravera.ie.mpnoz.model.command.UpdateBlockAction;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.List;

public class StandstillMonitorBlock extends FunctionBlockModel {
    
    public static final int NUM_INPUTS = 2;
    private boolean _isAutomaticStart;

    /**
     * The bounds are inclusive, in seconds with tenths. T still may be 0.6 to 30.0 and T moving
     * 0.5 to 10.0.
     */
    public static final double TSTILL_MIN = 0.6;
    public static final double TSTILL_MAX = 30.0;
    public static final double TMOVING_MIN = 0.5;
    public static final double TMOVING_MAX = 10.0;

    private DecimalFormat _syncTimerFormat;
    
    // Constructor
    public StandstillMonitorBlock(PageDataModelInterface pageDataModel){
        super(pageDataModel);
        // The format must exist before any validate method runs, because each one formats its
        // bounds with it.
        createSyncTimerFormat();
    }

    // Returns the name of the image file for the StandstillMonitor block 
    @Override
    public String getMainImage() {
	return "images/newPalette_StandstillMonitor_32.gif";
    }
    
    // Returns the name of the image file for printing the StandstillMonitor block
    @Override
    public String getPrintImage(){
        return getMainImage();
    }
    
    // Returns whether the standstill block has switch type configurable
    // i.e. no. returns null
    @Override
    public String getSwitchTypeImage(){
        return null;
    }
    
    @Override
    public boolean canActivateBlock() {
        // This block can never be activated.
        return false;
    }

    
    @Override
    public String getPrintSwitchTypeImage() {
        // null is OK, since Standstill doesn't use switch type
        return null;
    }
    
    // makes this block configure to start automatically
    public void setAutomaticStart(boolean b) {
        this._isAutomaticStart =b;
    }
    
    // returns whether block supports reset
    @Override
    public boolean isResetSupported() {
	return true;
    }
    
    @Override
    public Command createAddBlockCommand(TableBlock2 b) {
	return new AddBlockCommand(b);
    }
    
    @Override
    public Command createUpdateBlockCommand(TableBlock2 b) {
	return new UpdateBlockAction(b);
    }

    // triggers the creation of the block itself
    @Override
    public void processBlock() {}


    /**
     * @param tStill
     * @return an error if tStill is outside its allowed range, else null
     */
    public ValidationError validateTStill(double tStill) {
	ValidationError error = null;
	MessageFormat msgFormat = new MessageFormat(
		MPNOZResourceManager.instance().getResourceString("TSTILL_OUT_OF_RANGE"));

	// Values equal to a bound are accepted. For example, 0.6 and 30.0 pass, while 0.5 and 30.1
	// fail.
	if ((tStill < TSTILL_MIN) || 
	    (tStill > TSTILL_MAX)) {
	    Object[] args = {_syncTimerFormat.format(TSTILL_MIN), _syncTimerFormat.format(TSTILL_MAX)};

	    String userMsg = msgFormat.format(args);
	    error = new ValidationError(userMsg);
	} 
	return error;	
    }

    /**
     * @param tMoving
     * @return an error if tMoving is outside its allowed range, else null
     */
    public ValidationError validateTMoving(double tMoving) {
	ValidationError error = null;
	MessageFormat msgFormat = new MessageFormat(
		MPNOZResourceManager.instance().getResourceString("TMOVING_OUT_OF_RANGE"));

	if ((tMoving < TMOVING_MIN) || 
		(tMoving > TMOVING_MAX)) {
	    Object[] args = {_syncTimerFormat.format(TMOVING_MIN), _syncTimerFormat.format(TMOVING_MAX)};

	    String userMsg = msgFormat.format(args);
	    error = new ValidationError(userMsg);
	} 
	return error;	
    }

    /**
     * @param tStill
     * @param tMoving
     * @return an error if tStill is not greater than tMoving, else null
     */
    public ValidationError isTStillGreater(double tStill, double tMoving) {
	ValidationError error = null;
	MessageFormat msgFormat = new MessageFormat(
		MPNOZResourceManager.instance().getResourceString("TSTILL_NOT_GREATER_THAN_TMOVING"));

	// Equal values are an error. For example, T still 1.0 with T moving 1.0 fails.
	if (tStill <= tMoving) {
	    Object[] args = {_syncTimerFormat.format(TMOVING_MIN), _syncTimerFormat.format(TMOVING_MAX)};

	    String userMsg = msgFormat.format(args);
	    error = new ValidationError(userMsg);
	} 
	return error;			
    }    
    
    
    // Standstill monitor block does not support startup test option
    @Override
    public boolean isStartupTestAvailable(){
        return false;
    }
    
    
    // Set up the format for reading and saving the synchronisation timer values.
    public void createSyncTimerFormat() {
	// The cast relies on the default locale's NumberFormat being a DecimalFormat. Pattern "0.0"
	// always shows one decimal, so 1 becomes "1.0", and without grouping 1000 becomes "1000.0".
	// The decimal separator follows the default locale.
	_syncTimerFormat = (DecimalFormat)NumberFormat.getInstance();
	_syncTimerFormat.applyPattern("0.0");
	_syncTimerFormat.setMaximumFractionDigits(1);
	_syncTimerFormat.setGroupingUsed(false);
    }
    
    /**
     * @return The T<sub>move</sub> value in seconds (and tenths)
     */
    public double getTmoving() {
	return  ((GenericStandstillBlock)getBlock()).getTMoveValue();
    }
    
    /**
     * @return The T<sub>still</sub> value in seconds (and tenths)
     */
    public double getTstill() {
        return ((GenericStandstillBlock) getBlock()).getTStillValue();
    }
    
    /**
     * This block has no input T pulse list
     * @return null
     */
    @Override
    public List<OutputOption> getCentralisedInputTestPulseList(){
        // Callers must handle null, since this block has no input test pulses.
        return null;
    }

    // Create an instance of GUIStandstillMonitorBlock
    @Override
    protected IGUICellType createGUIBlock() {
        return new GUIStandStillMonitorBlock();
    }
    
    // Returns the name of the image file for the selected startup type
    public String getStartTypeImage() {
        
        if(_isAutomaticStart)
            return "images/FB_STARTUP_MODE_AS_23.png";
        else
            return "images/FB_STARTUP_MODE_NS_23.png";
    }

    @Override
    protected void setDataFromBlock(TableBlock2 block) {
        super.setDataFromBlock(block);
        
        // Automatic start is set exactly when the stored block has no reset.
        setAutomaticStart(!((GenericStandstillBlock)block).withReset());
        
    }

    // returns if ability to configure delay time on Standstill Monitor block => No, it cannot be configured
    @Override
    public boolean isDelayTimeConfigurable() {
        return false;
    }
    
    
}
