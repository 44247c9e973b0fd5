package com.dravera.ie.mpnoz.model.inputblock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUISafetyMat;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.EBlockInputType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IBlockConfigurationStatus;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ResetModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.SafetyMatUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.SafetyMatResetTabContent;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyMatBlock;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.block.rules.ConfigurationRule;
import com.dravera.ie.mpnoz.model.block.rules.SafetyMatTestPulseRule;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;
import com.dravera.ie.mpnoz.model.testpulse.TestPulseManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class SafetyMatFunctionBlock extends InputBlockController{
    
    private static final Logger logger = LoggerFactory.getLogger(SafetyMatFunctionBlock.class);
    
    /**
     * Index 0 holds the test pulse for the first input and index 1 for the second. The array is
     * filled by setConfiguredClocks or createTestPulseList and read by processBlock. NUM_INPUTS is
     * a compile-time constant, so using it before its declaration is fine.
     */
    private final byte[] _inputTestPulses = new byte[NUM_INPUTS];
    private SafetyMatUIModel _blockUIModel;
    
    public static final int NUM_INPUTS = 2;
    
    private List<OutputOption> _inputCentralisedTestPulseList;        
    private List<OutputOption> _resetCentralisedTestPulseList; 

    // Returns the super class icon name, or the connected clock icon if there is none
    @Override
    public String getTestPulseIconName(int input) {
        final String testPulseIconName = super.getTestPulseIconName(input);
        
        // A null icon name from the super class means no specific icon applies, so the connected
        // clock icon is shown instead.
        if (testPulseIconName == null) {
            return "images/ip_connector_clock_connected.gif";
        }
        else {
            return testPulseIconName;
        }
    }

    // constructor
    public SafetyMatFunctionBlock(PageDataModelInterface pageDataModel){
        super(pageDataModel);
    }

    // Returns the name of the image file for the Safety Mat block 
    @Override
    public String getMainImage(){
        return "images/newPalette_SafetyMat_32.gif";
    }
    
    // Returns the name of the image file for printing the Safety Mat block
    @Override
    public String getPrintImage(){
        return getMainImage();
    }
    
    // Returns the name of physical module
    @Override
    public String getSensorTypeName() {
        return getBlock().getPhysicalBlockName();
    }
    
    // Returns whether the safety mat has reset as configurable option
    @Override
    public boolean isResetSupported(){
        return true;
    }
    
    // Sets the test pulse values that will be assigned to both inputs of the block.
    public void setConfiguredClocks(byte testPulse1, byte testPulse2){
        _inputTestPulses[0] = testPulse1;
        _inputTestPulses[1] = testPulse2;
    }

    // Creates a SafetyMatBlock with the configured properties and saves it to the page data model
    @Override
    public void processBlock(){

        // This uses the pulses last stored in _inputTestPulses. If neither setConfiguredClocks nor
        // createTestPulseList has run, both values are still the default byte 0.
        int x = getBlock().getX();
        int y = getBlock().getY();
        
        // configured test pulse values of both inputs
        byte testPulse1 = _inputTestPulses[0];
        byte testPulse2 = _inputTestPulses[1];
        
        // Automatic reset maps to AUTOMATIC_AS and every other case maps to MANUAL_NS.
        TableBlock2 safetyMatBlock = SafetyMatBlock.newSafetyMatBuilder(SafetyBlockType.SAFETY_MAT, x, y, testPulse1, testPulse2,
                getConfiguredInputs())
                .withResetType(isAutomaticReset() ? MonitorMode.AUTOMATIC_AS : MonitorMode.MANUAL_NS)
                .withStartupTest(isStartupTest())
                .build();

        saveBlock(safetyMatBlock);
    }
    
    // Returns true if the block supports the startup test option.
    @Override
    public boolean isStartupTestAvailable(){
        return true;
    }
    
    @Override
    public String getPrintSwitchTypeImage() {
        return null;
    }
    
    
    // Always returns true as Safety Mat blocks always use test pulses on their two inputs
    @Override
    public boolean isInputsTestPulsesOn(){
        return true;
    }            

	// Returns an instance of GUISafetyMat.
    @Override
    protected IGUICellType createGUIBlock() {
        return new GUISafetyMat();
    }
    
    // Sets UI model on this block controller and sets up the model.
    @Override
    public void initUIModel(){
        _blockUIModel = new SafetyMatUIModel(this);        
        _blockUIModel.setupModel();
    }
    
    // returns UI model for this block
    @Override
    public SafetyMatUIModel getUIModel(){
    	return _blockUIModel;
    }
    
    
    // returns the centralised test pulses available for the safety mat inputs
    @Override
    public List<OutputOption> getCentralisedInputTestPulseList() {
        return _inputCentralisedTestPulseList;
    }
    

    // returns the list of test pulses available for use as reset test pulse
    @Override
    public List<OutputOption> getCentralisedResetTestPulseList(){
        return _resetCentralisedTestPulseList;
    }
    
    
    
    
    // Initialises the test pulse lists.
    @Override
    public void initUIConfiguration() {
        // getCentralisedInputTestPulseList returns null until this runs.
        // validateProjectSupportsBlock calls size() on that list, so this must run before
        // validation.
        _inputCentralisedTestPulseList = getTestPulseController().
        		getAvailableTestPulsesForSafetyMat(); 
        
        _resetCentralisedTestPulseList = getTestPulseController().getAvailableCentralisedTestPulseList();
        
        super.initUIConfiguration();
    }
    
    // Initialise inputs for an existing safety mat block
    @Override
    protected void setDataFromBlock(TableBlock2 block) {
    	
        // This casts getBlock(), not the block parameter. A block that is not a SafetyMatBlock
        // throws ClassCastException.
        final SafetyMatBlock comboBlock = (SafetyMatBlock) getBlock();
        
        // A new block defaults to manual reset with no reset test pulse. Only an existing block
        // overrides this from its stored data.
        setResetType(MonitorMode.MANUAL_NS);
        boolean hasResetTestPulse = false;        
        
        if(isExistingBlock()){                       
            final boolean isResetEnabled = comboBlock.hasReset();        
            // A stored reset means manual reset. No reset means automatic.
            setResetType(isResetEnabled ? MonitorMode.MANUAL_NS : MonitorMode.AUTOMATIC_AS);
            final String resetInputString = comboBlock.getResetInput();            
            
            if(resetInputString != null) {
                // -1 means no test pulse is assigned to the reset input
                hasResetTestPulse = this.getLnkMiddle().getProject().getMainProgram().getClockInterface()
                        .getTestPulseForInput(resetInputString) != -1;
            }
        }
        // This is true only for an existing block whose reset input has an assigned test pulse.
        setResetTestPulseOn(hasResetTestPulse);
        setStartupTest(isStartupTestOn());
    }
    
    // returns Test Pulse values for both block inputs
    public byte[] getConfiguredInputTestPulses() {
        // The values come from the stored block's clocks, not from _inputTestPulses. A new array
        // is returned on each call.
        final byte[] result = new byte[NUM_INPUTS];
        final SafetyMatBlock block = (SafetyMatBlock)getBlock();
        result[0] = block.getClock1();
        result[1] = block.getClock2();
        return result;
    }

    // Returns true if Startup test is configured on for this block
    public boolean isStartupTestOn() {
        return ((SafetyMatBlock)getBlock()).hasStartupTest();
    }
    
    // Returns the name of the image file for the configured startup type
    public String getPrintStartTypeImage() {
        
        if(isAutomaticReset()) {
            return "images/FB_STARTUP_MODE_AS_23.png";
        }else {
            return "images/FB_STARTUP_MODE_NS_23.png";
        }
    }
    
    // returns whether the block can configure a delay time on output. It can't on a Safety Mat => returns false
    @Override
    public boolean isDelayTimeConfigurable(){
          return false; 
  }
    
    
    // Determines if the input string provided is part of a Safety Mat block with a dual pole module
    public boolean isInputFromDualPoleModule(String inputString){
        boolean bFound = false;
        
        // A block of another type yields false here rather than a ClassCastException.
        if (getBlock() instanceof SafetyMatBlock){
            bFound = ((SafetyMatBlock)getBlock()).isDualPoleInput(inputString);
        }
        
        return bFound;
    }
    
    @Override
    public boolean isSafetyMat(){
        return true;
    }
    
    
    // returns the number of configurable inputs ( for safety Mat = 2)
    @Override
    public int getNumSupportedConfigurableInputs(){
        return NUM_INPUTS;
    }
    
    // returns the minimum number of inputs needed for this block to be configured
    @Override
    public int getMinNumOfSensorInputsNeeded(){
        // Both inputs must be available, so the minimum equals the supported count of 2.
        return getNumSupportedConfigurableInputs();
    }
    
    
    // Safety Mat block does not use switch types. Hence, no need to populate
    @Override
    protected void initSwitchTypes(){
        
        return;
    }
    
    // Validates the module supports the Safety Mat block type
    // i.e. at least two centralised test pulses forming a supported pair are available
    @Override
    protected boolean validateProjectSupportsBlock() {
        if (!super.validateProjectSupportsBlock()) {
            return false;
        }

        // An existing block that is not on TEMP inputs keeps its configuration, so the pulse
        // checks are skipped.
        if (this.isExistingBlock() && !isBlockUsingTEMPInputs()) {
            return true;
        }

        // At least two centralised pulses are needed. The list is null, and this throws, if
        // initUIConfiguration has not run.
        boolean supported = getCentralisedInputTestPulseList().size() > 1;

        if (!supported) {
            setActivationError(_resMgr.getResourceString("INSUFFICIENT_PULSES_SAFETY_MAT"));
        } else {
            supported = validateSafetyMatTestPulsePairSupported();

            if (!supported) {

                // The message shows the first two listed pulses, which need not form a pair. For
                // example, a list of pulses 0 and 2 fails and reports 0 and 2.
                byte testPulse1 = getCentralisedInputTestPulseList().get(0).getValue();
                byte testPulse2 = getCentralisedInputTestPulseList().get(1).getValue();

                MessageFormat msg = new MessageFormat(_resMgr.getResourceString("INCORRECT_PULSES_SAFETY_MAT_1"));
                Object[] args = {new Byte(testPulse1), new Byte(testPulse2)};

                String formattedMessage = msg.format(args);
                setActivationError(formattedMessage + "\n" + _resMgr.getResourceString("INCORRECT_PULSES_SAFETY_MAT_2"));

            }

        }
        return supported;
    }    
    
    private boolean validateSafetyMatTestPulsePairSupported(){
        List<OutputOption> testPulseOptions = getCentralisedInputTestPulseList();
        
        // a supported pair is either test pulses 0 and 1, or test pulses 2 and 3
        boolean pulse0_1Found = false;
        
        // Only pulses 0 and 1 together, or 2 and 3 together, count as a pair. A list holding only
        // pulses 1 and 2 is rejected even though it has two pulses. contains relies on
        // OutputOption equality.
        if(testPulseOptions.contains(TestPulseManager.TEST_PULSE_0_OPTION) &&
                testPulseOptions.contains(TestPulseManager.TEST_PULSE_1_OPTION)){
            pulse0_1Found = true;            
        }else{
            pulse0_1Found = false;
        }
        
        boolean pulse2_3Found = false;
        if(testPulseOptions.contains(TestPulseManager.TEST_PULSE_2_OPTION) &&
                testPulseOptions.contains(TestPulseManager.TEST_PULSE_3_OPTION)){
            pulse2_3Found = true;            
        }else{
            pulse2_3Found = false;
        }
        
        return pulse0_1Found || pulse2_3Found;
    }
    
    
    /**
     * Checks that the centralised safe input manager supports at least as many
     * inputs as this block needs.
     */
    @Override
    protected boolean validateEnoughInputsLeft() {
        try {
            // The block needs 2 inputs, and that must not exceed the centralised safe manager's
            // maximum. A NullPointerException, for example when no such manager is returned, is
            // logged and treated as not enough inputs.
            return getNumSupportedConfigurableInputs() <= 
                    getSensorInputManager(EBlockInputType.CENTRALISED_SAFE)
                    .getMaxSupportedInputsForManager();
            
        } catch (NullPointerException e) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            
            return false;
        }
    }
    
    
    /**
     * Number of inputs of the block.
     */
    @Override
    public int getNumInputs() {
        return getBlock().getNumInputs();
    }

    /**
     * Returns the reset tab content for this block.
     */
    @Override
    public Control getResetUIControl(Composite parentComp) {
        return new SafetyMatResetTabContent(parentComp, this);
    }
    
    
    /**
     * Returns a list of Rules supported by this block
     */
    @Override
    public List<ConfigurationRule> getInputUsageRules(){
        // A new list is built on each call, so callers may modify it.
        List<ConfigurationRule> rules = new ArrayList<>();
        rules.add(new SafetyMatTestPulseRule(this));
        return rules;
    }
    
    @Override
    protected IBlockConfigurationStatus validateInputData(){
        // An error from the super class takes precedence. Test pulse selections are checked only
        // when it returns null, meaning no error.
        final IBlockConfigurationStatus status = super.validateInputData();
        
        if(status != null){
            return status;
        }
        
        final IBlockConfigurationStatus error = getUIModel().validateTestPulseSelections();
        
        return error;
                
    }    
    
    /**
     * @return null because a SafetyMat block does not have a filter time
     */
    @Override
    protected IBlockConfigurationStatus validateFilterTimeData() {
        return null;
    }
    
    /**
     * Returns the test pulse that forms the safety mat pair with the given one.
     * @param selection test pulse description
     * @return paired test pulse description, or null if there is none
     */
    public String getPairedTestPulseFor(String selection){
        
        // The pairing is symmetric, 0 with 1 and 2 with 3. Any other description gives null, and a
        // null selection throws NullPointerException.
        String pairedTestPulse = null;
        
        if(selection.equals(TestPulseManager.TEST_PULSE_0_DESC)) {
            pairedTestPulse = TestPulseManager.TEST_PULSE_1_DESC;
        }
        else if(selection.equals(TestPulseManager.TEST_PULSE_1_DESC)) {
            pairedTestPulse =  TestPulseManager.TEST_PULSE_0_DESC;
        }
        else if(selection.equals(TestPulseManager.TEST_PULSE_2_DESC)) {
            pairedTestPulse =  TestPulseManager.TEST_PULSE_3_DESC;
        }
        else if(selection.equals(TestPulseManager.TEST_PULSE_3_DESC)) {
            pairedTestPulse = TestPulseManager.TEST_PULSE_2_DESC;
        }
        return pairedTestPulse;
    }
    
    /**
     * Creates a list of test pulses to be configured
     */
    @Override
    protected void createTestPulseList(){
        // Pulses from an earlier call are cleared so that repeated calls do not add the reset
        // pulse twice.
        getTestPulsesToAdd().clear();
        int i = 0;
        
        // The configurable input list must hold at least two entries. The false argument looks the
        // selection up as a centralised pulse.
        List<IConfigurableInput> configurableList = getUIModel().getConfigurableInputList();     
        
        //Setup the test pulsing
        this._inputTestPulses[0] = this.getTestPulseController().getTestPulseVal(configurableList.get(0).getTestPulseSelection(), false);
        this._inputTestPulses[1] = this.getTestPulseController().getTestPulseVal(configurableList.get(1).getTestPulseSelection(), false);
        
        ResetModel resetModel = getUIModel().getResetModel();
        // A reset pulse is added only for manual reset with shorts detection selected. Its value
        // is looked up with the reset input's own decentralised flag.
        if(resetModel != null && !resetModel.isAutomaticReset()) {
            
        	if(resetModel.getResetDetectionOfShortsSelection()){
	            IConfigurableInput resetInput = resetModel.getResetConfigurableInput();
	            boolean isDecentralised = resetInput.isDecentralised();
	            getTestPulsesToAdd().add(new OutputConfig(getTestPulseController().
	                    getTestPulseVal(resetInput.getTestPulseSelection(), isDecentralised),resetInput.getInputString(), isDecentralised));
        	}
        }
    }   
}
