package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIActuatorBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.SemiconductorOutputUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOReuseSemiconductorDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.RelayOutputDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers.BipolarOutputController;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers.IFilteredIOControllerSafetyLevel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers.SafeOutputController;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers.StandardOutputController;
import com.dravera.ie.mpnoz.blocks.MultiOutputBlockBuilder;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.PoleType;
import com.dravera.ie.mpnoz.blocks.RelayOutputBlock;
import com.dravera.ie.mpnoz.blocks.RelayOutputBlockBuilder;
import com.dravera.ie.mpnoz.blocks.SemiconductorOutputBlockBuilder;
import com.dravera.ie.mpnoz.blocks.AbstractBlock4;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActuatorOutputBlock extends AbstractBlockController {
    private static final Logger LOGGER = LoggerFactory.getLogger(ActuatorOutputBlock.class);

    private SafetyBlockType _blockType;
    private boolean _withFeedback;
    private boolean _isDoubleOut;
    private boolean _withRedundantDivers;
    private List<String> _outputs;
    /*
     * Whether the block is a standard block
     */
    private boolean _standard;
    /*
     * isSingleSil3PleKat4=true - the block uses the advanced diagnostics (power up / switch off monitoring)
     * isSingleSil3PleKat4=false - normal output
     */
    private boolean _isSingleSil3PleKat4;
    /* This is used when advanced diagnostics are active */
    private int _powerUpMonitoringTOn;
    /* This is used when advanced diagnostics are active */
    private int _switchOffMonitoringTOff;
    /**
     * Wire break detection as chosen by the user, initialised from the backend block
     */
    private boolean _wireBreakDetectionChosen;
    /**
     * falling delay time
     */
    private int _fallingDelayTime;
    /**
     * Whether the user chose to use a falling delay time.
     */
    private boolean _usingFallingDelayTime;
    private ABlockUIModel _uiModel;
    
    /**
     * These limits are not checked in this class; the setters store any int. With steps of 10, the
     * range 50 to 3000 gives (3000 - 50) / 10 + 1 = 296 values.
     */
    public static final int MIN_POWERUP_RANGE = 50;
    public static final int MAX_POWERUP_RANGE = 3000;
    
    public static final int MIN_SWITCHOFF_RANGE = 50;
    public static final int MAX_SWITCHOFF_RANGE = 3000;
    /**
     * Minimum range of falling delay time
     */
    public static final int MIN_FALLING_DELAY_RANGE = 10;
    /**
     * Maximum range of falling delay time
     */
    public static final int MAX_FALLING_DELAY_RANGE = 120 * 1000;
    
    public static final int POWER_UP_AND_SWITCH_OFF_INCREMENT = 10;
    /*
     * Default values for monitoring POWER UP and SWITCH OFF
     */
    public static final int POWER_UP_DEFAULT = 50;
    public static final int SWITCH_OFF_DEFAULT = 50;


    private List<String> _ioString = null;
    private SafeOutputController _safeOutputFilteredController;
    private StandardOutputController _standardOutputFilteredController;
    private BipolarOutputController _bipolarOutputFilteredController;

    private String[] _safeBMKArray;
    private String[] _standardBMKArray;
    private String[] _bipolarBMKArray;
   
    
    public ActuatorOutputBlock(PageDataModelInterface pageDataModel) {
        super(pageDataModel);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#getMainImage()
     */
    @Override
    public String getMainImage() {
    	// Type, feedback and double out come from the backend block, while the SIL flag comes from
    	// the working field. Unsaved dialog changes to type, feedback or double out therefore do
    	// not change the image. An unknown type gives null.
    	SafetyBlockType blockType =  getBlockType();
        switch (blockType) {
        case BIPOLAR:
            if (this.withFeedback()) {
                if (this.isDoubleOut()) {
                    return "images/OB_SSFD_BIP_48.gif";
                }
                else {
                    return "images/OB_SSFO_BIP_48.gif";
                }
            }
            else {
                if (this.isDoubleOut()) {
                    return "images/OB_SSNFD_BIP_48.png";
                }
                else {
                    return "images/OB_SSNFO_BIP_48.png";
                }
            }
        case SEMICONDUCTOR:
            if (this.withFeedback()) {
                if (this.isDoubleOut()) {
                    return "images/OB_SSFD_48.gif";
                }
                else if (this.isSingleSil3PleKat4()) {
                    return "images/OB_SSNFD_SIL_48.gif";
                }
                else {
                    return "images/OB_SSFO_48.gif";
                }
            }
            else {
                if (this.isDoubleOut()) {
                    return "images/OB_SSNFD_48.gif";
                }
                else {
                    return "images/OB_SSNFO_48.gif";
                }
            }
        case RELAY:
            if (this.withFeedback()) {
                if (this.isDoubleOut()) {
                    return "images/OB_RSFD_48.gif";
                }
                else {
                    return "images/OB_RSF_48.gif";
                }
            }
            else {
                if (this.isDoubleOut()) {
                    return "images/OB_RSNF_48.gif";
                }
                else {
                    return "images/OB_RS_48.gif";
                }
            }
        case AUXILIARY:
            return "images/OB_SA_48.gif";

            default:
                break;
        }
        return null;
    }

    @Override
    public void initUIModel() {        
        // Relay sub-type has no UI model
        if ( this.getBlockType()!=SafetyBlockType.RELAY) {
            _uiModel = new SemiconductorOutputUIModel(this);
        }
    }
    /* (non-Javadoc)
     * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#getUIModel()
     */
    @Override
    public ABlockUIModel getUIModel() {
        return _uiModel;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#getPrintImage()
     */
    @Override
    public String getPrintImage() {
        return getMainImage();
    }
    
    public SafetyBlockType getBlockType() {
        return this.getBlock().getBlockType();
    }

    public boolean withFeedback() {
        return ((AbstractBlock4) this.getBlock()).withFeedback();
    }

    public boolean isSafe() {
        // AUXILIARY never counts as safe, even when the block is not a standard block.
        return !this.getBlock().isStandardBlock() && (this.getBlock().getBlockType()!=SafetyBlockType.AUXILIARY);
    }
    
    public boolean isDoubleOut() {
        return ((AbstractBlock4) this.getBlock()).isDoubleOut();
    }

    public boolean isDiversOut() {
        return ((AbstractBlock4) this.getBlock()).withRedundantDivers();
    }

    public boolean hasDoubledOutputs() {
        // True for BIPOLAR and RELAY whatever the double-out flag says.
        return (this.getBlockType() == SafetyBlockType.BIPOLAR) || (this.getBlockType() == SafetyBlockType.RELAY);
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#createGUIBlock()
     */
    @Override
    protected IGUICellType createGUIBlock() {
        return new GUIActuatorBlock();
    }

    public String getFeedbackImage() {
        return "images/FB_SWITCH_TYPE_1_32.gif";
    }

    public String getFeedbackPrintImage() {
        return getFeedbackImage();
    }

    /**
    * This method gets the output, passing its respective port number to which its configured from backend.
    * @param port
    * @return
    */
    public String getOutput(byte port) {
        return ((AbstractBlock4) this.getBlock()).getOutput(port);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#getGUIEditor()
     */
    @Override
    public IPnozPropertyDialog getGUIEditor() {
        if(this.getBlockType()== SafetyBlockType.RELAY){
            return new RelayOutputDialog(this.getApplicationShell(), this);
        }else{
            // Depends on initUIModel having already created a SemiconductorOutputUIModel for every
            // non-relay type.
            return new IOReuseSemiconductorDialog(this.getApplicationShell(),(SemiconductorOutputUIModel) this.getUIModel());
        }
    }

    /**
     * Return the list of output currently configured for this block
     * @return
     */
    public List<String> getOutputs() {
        // Backend list, as distinct from the working _outputs copy.
        return ((AbstractBlock4) this.getBlock()).getOutputs();
    }

    /**
     * Creates a Relay Output Block based on the current settings of this block
     * @return
     */
    public RelayOutputBlock createUpdatedRelayBlock() {
        // Block type, outputs and flags come from the working fields; only the position comes from
        // the current backend block.
        RelayOutputBlockBuilder builder = new RelayOutputBlockBuilder(
                _blockType, getBlock().getX(), this.getBlock().getY(), _outputs);
        builder.withFeedback(_withFeedback);
        builder.withDoubleOutputs(_isDoubleOut);
        builder.withRedundantDiversity(_withRedundantDivers);
        RelayOutputBlock relayOutputBlock = builder.build();
        return relayOutputBlock;
    }
    /**
     * Common method to save the block.
     */
    @Override
    public void processBlock() {
        AbstractBlock4 block = null;
        // Builds a fresh backend block from the working fields, which setDataFromBlock or the
        // dialog setters fill, rather than from the current backend block. Only X and Y are read
        // from the current block. A type outside these four cases leaves block null, and null is
        // what gets saved.
        switch (_blockType) {
        case RELAY:
            block = createUpdatedRelayBlock();
            break;
        case BIPOLAR: {
            SemiconductorOutputBlockBuilder outputBlockBuilder = new SemiconductorOutputBlockBuilder(
                    _blockType, this.getBlock().getX(), this.getBlock().getY(),
                    _outputs);
            outputBlockBuilder.withFeedback(_withFeedback);
            outputBlockBuilder.withWireBreakDetection(_wireBreakDetectionChosen);
            // Double out means two outputs per pole; otherwise one.
            outputBlockBuilder.withNumOutputsPerPole(_isDoubleOut? 2:1);
            outputBlockBuilder.withOutputPoleType(PoleType.DUAL_POLE);
            outputBlockBuilder.withAdvancedDiagnostics(_isSingleSil3PleKat4)
                                .withPowerUpMonitoringTOn(this.getPowerUpMonitoringTOn())
                                .withSwitchOffMonitoringTOff(_switchOffMonitoringTOff);
            block = outputBlockBuilder.build();
        }
            break;
        case SEMICONDUCTOR: {
            SemiconductorOutputBlockBuilder outputBlockBuilder = new SemiconductorOutputBlockBuilder(
                    _blockType, this.getBlock().getX(), this.getBlock().getY(),
                    _outputs);
            outputBlockBuilder.withFeedback(_withFeedback);
            
            outputBlockBuilder.withNumOutputsPerPole(_isDoubleOut? 2:1);
            outputBlockBuilder.withOutputPoleType(PoleType.SINGLE_POLE);
            outputBlockBuilder.withAdvancedDiagnostics(_isSingleSil3PleKat4)
                                .withPowerUpMonitoringTOn(this.getPowerUpMonitoringTOn())
                                .withSwitchOffMonitoringTOff(_switchOffMonitoringTOff);
            outputBlockBuilder.withFallingDelayTime(_fallingDelayTime);
            block = outputBlockBuilder.build();
        }
            break;
        case AUXILIARY: {
           MultiOutputBlockBuilder outputBlockBuilder = new MultiOutputBlockBuilder(_blockType, this.getBlock().getX(), this.getBlock().getY(),
                    _outputs);
           block = outputBlockBuilder.build();
        }
            break;

        default:
            break;
        }
        this.saveBlock(block);

    }
	
    /**
     * Update the reference to the available diagnostics for this block
     */
    public void updateReferenceBlock(){
        // Uses the working _blockType, not the backend type. An empty list leaves the available
        // diagnostic types unchanged, and only the first entry is ever used.
        List<String> diagnosticTypes = _blockType.getDiagnosticTypeKey()
                .getDiagnosticTypes();
        if(!diagnosticTypes.isEmpty()){
            // Only one element at the time for the actuator block
            String type = diagnosticTypes.get(0);
            setAvailableDiagnosticTypes(new BaseType3[]{DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(type)});
        }

    }
    /**
     * Set whether the block uses double outputs or not.
     * @param isDoubleOut
     */
    public void setDoubleOut(boolean isDoubleOut){
        this._isDoubleOut = isDoubleOut;
    }
    /**
     * @return the _isDoubleOut
     */
    public boolean getDoubleOut() {
        // Returns the working value, while isDoubleOut reads the backend block.
        return _isDoubleOut;
    }
    /**
     * 
     * @param blockType
     */
    public void setBlockType(SafetyBlockType blockType){
        this._blockType = blockType;
    }
    /**
     * Set the withFeedback flag
     * @param withFeedback
     */
    public void setWithFeedbackOnly(boolean withFeedback){
        this._withFeedback = withFeedback;
    }
    /**
     * Sets the FeedbackOnly flag and update the reference to the available diagnostic for the underlying block
     * @param withFeedback
     */
    public void setWithFeedback(boolean withFeedback){
        // Unlike setWithFeedbackOnly, this also refreshes the available diagnostic types from
        // _blockType.
        this.setWithFeedbackOnly(withFeedback);
        // update reference Block
        this.updateReferenceBlock();
    }
    
    /**
     * Sets the IsRedundantDivers flag.
     * @param isRedundantDivers
     */
    public void setWithRedundantDiverse(boolean isRedundantDivers){
        this._withRedundantDivers = isRedundantDivers;
    }
    
    /**
     * List of outputs used for this block
     * @param outputs
     */
    public void setOutputs(List<String> outputs){
        this._outputs = outputs;
    }
    /*
     * (non-Javadoc)
     * 
     * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#setDataFromBlock
     */
    @Override
    protected void setDataFromBlock(TableBlock2 block) {
        _standard=this.isStandardBlock();
        AbstractBlock4 outputBlock = (AbstractBlock4) block;
        _blockType = outputBlock.getBlockType();
        _withFeedback = outputBlock.withFeedback();
        _isDoubleOut = outputBlock.isDoubleOut();
        _withRedundantDivers = outputBlock.withRedundantDivers();
        _isSingleSil3PleKat4 = outputBlock.isSil3PleKat4();
        // The monitoring times are read only when advanced diagnostics are on. Otherwise the
        // fields keep their previous values, which are 0 on a new instance, and processBlock still
        // hands them to the builder.
        if(_isSingleSil3PleKat4){
            _powerUpMonitoringTOn = outputBlock.getPowerUpMonitoringTOn();
            _switchOffMonitoringTOff = outputBlock.getSwitchOffMonitoringTOff();
        }
        // For RELAY, _outputs, _wireBreakDetectionChosen and _fallingDelayTime are not reloaded
        // and keep their earlier values (null, false and 0 on a new instance).
        // createUpdatedRelayBlock then passes that _outputs on, so setOutputs has to supply it.
        if(this.getBlockType()!= SafetyBlockType.RELAY){
            /*
             * Keep an internal copy of the wire break detection flag, initialised from the backend.
             */
            _wireBreakDetectionChosen = this.getWireBreakDetectionEnabledFromBackEnd();
            _outputs = outputBlock.getOutputs();
            _fallingDelayTime=outputBlock.getFallingDelayTime();
        }
    }

    /**
     * Check if the block is connected to a standard input
     * @param port
     * @return
     */
    @Override
    public boolean isStandardInput(byte port) {
        return  getBlock().isConnectedToAStandardInput(port); 
    }

    /* 
     * (non-Javadoc)
     * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#isModuleWithStatus()
     */
    @Override
    public boolean isModuleWithStatus() {
        return true;
    }
    
    /**
     * Set the flag which defines if the block uses the advanced diagnostics.
     * 
     * This boolean considers only the instance level of this block
     * but not the other blocks configured in the Module 
     * @param isSingleSil3
     */
    public void setIsSingleSil3PleKat4(boolean isSingleSil3) {
        // Per-instance flag only; other SIL3 blocks in the module are not considered.
        this._isSingleSil3PleKat4=isSingleSil3;
    }
    
    /**
     * This flag does not know if there is another SIL3 block in the module. 
     * 
     * @return
     */
    public boolean isSingleSil3PleKat4() {
        return _isSingleSil3PleKat4;
    }
    
    /**
     * Returns true if the connected module is a Mini Multi or mBX base module
     * 
     * @return
     */
    public boolean isSingleSil3PleKat4Available(){
        // True for either the Mini Multi or the mBX base module family.
        return this.getHWInterface().isMiniMultiBaseModuleFamily() ||
                this.getHWInterface().is_mBXBaseModuleFamily();
    }
    
    /**
     * This method returns TRUE if the selected module is an mBX module AND the current selected output is a BIPOLAR
     * @return
     */
    public boolean _isMBXDualPole(){
    	
    	boolean isMBXDualPole =false;

            // True only for an mBX base module combined with a BIPOLAR backend block type.
            boolean isModuleMBX =this.getHWInterface().is_mBXBaseModuleFamily();
       
    	if(isModuleMBX){
    		boolean isBipolar = getBlockType() == SafetyBlockType.BIPOLAR;
    		if(isBipolar){
    			isMBXDualPole=true;
    		}
    		
    	}
    	
    	return isMBXDualPole;
    	
    }
    
    /**
     * Returns TRUE if the user has selected a non zero falling delay time, FALSE otherwise 
     * @return
     */
    public boolean _isFallingDelayTimeUsed(){
		// Zero and negative values both count as not used.
		return _fallingDelayTime>0;

    }
    
    /**
     * Returns the falling delay time
     * @return falling delay time
     */
    public int getFallingDelayTime() {
		return _fallingDelayTime;
	}
    /**
     * Get the monitoring time for the power up instant
     * @return
     */
    public int getPowerUpMonitoringTOn(){
        return _powerUpMonitoringTOn;
    }
    /**
     * Get the monitoring time for the switch off instant
     * @return
     */
    public int getSwitchOffMonitoringTOff(){
        return _switchOffMonitoringTOff;
    }
    /**
     * Set the monitoring time for the switch off instant
     * @param value
     */
    public void setSwitchOffMonitoringTOff(int value){
        this._switchOffMonitoringTOff = value;
    }
    /**
     * Set the monitoring time for the power up instant
     * @param value
     */
    public void setPowerUpMonitoringTOn(int value){
        this._powerUpMonitoringTOn = value;
    }

    /**
     * Set falling delay time
     * @param fallingDelayTime
     */
    public void setFallingDelayTime(int fallingDelayTime){
		this._fallingDelayTime = fallingDelayTime;
    }
    
    /* (non-Javadoc)
     * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#isActivatePVISSetByDefault()
     */
    @Override
    public boolean isActivatePVISSetByDefault() {
        return false;
    }

    /* (non-Javadoc)
     * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#isActivateDiagnosticsSetByDefault()
     */
    @Override
    public boolean isActivateDiagnosticsSetByDefault() {
        return false;
    }
    
    public void setFallingDelayTimeChosen(boolean fallingDelayTimeChosen) {
		this._usingFallingDelayTime=fallingDelayTimeChosen;
	}
    
    public boolean getWireBreakDetectionEnabledFromBackEnd(){
    	// Only output 0 decides the result. With exactly two outputs, output 1 is checked only by
    	// the assert, which runs only when assertions are enabled. A null or empty list yields
    	// true.
    	if(getOutputs() != null && getOutputs().size()>=1){
    		boolean isWireBreakEnabledOut0=getBlockInterface().isWireBreakSetForOutput(getOutputs().get(0));
    		if(isWireBreakEnabledOut0 && getOutputs().size()==2){
    		boolean isWireBreakEnabledOut1=getBlockInterface().isWireBreakSetForOutput(getOutputs().get(1));
    		assert (isWireBreakEnabledOut1);
    		}
    		return isWireBreakEnabledOut0;
    	}
    	else{
    		// no outputs selected: wire break is set by default
    		return true;
    	}
    }
    /** 
     * This method returns the value of the field _wireBreakDetectionChosen 
     * @return
     */
    public boolean getWireBreakDetectionChosen() {
    	return _wireBreakDetectionChosen;
    }
    
    /**
     * This method sets the value for the internal flag of the user parametrisation
     * 
     * @param value
     */
    public void setWireBreakDetectionChosen(boolean value) {
    	_wireBreakDetectionChosen=value;
    }

    /**
     * return the sorted list of unused semiconductor outputs
     * 
     * @return list of available outputs
     */
    public List<String> getPhysicalOutputList() {
        List<String> outputList = new ArrayList<>();
        
        outputList.addAll(getHWInterface().getUnusedSemiconductorOutputs());
        // Natural String order, so "10" sorts before "9".
        Collections.sort(outputList);

        return outputList;
    }
    
    public List<String> getStandardOutputList() {
        List<String> standardOutputs = new ArrayList<>();

        // Keeps the order the hardware interface supplies, unlike the sorted semiconductor and
        // bipolar lists. The count is taken once before the loop.
        int standardOutputsNumber = getHWInterface().getUnusedAuxilaryOutputs().size();

        for(int i=0; i<standardOutputsNumber; i++){
            standardOutputs.add(getHWInterface().getUnusedAuxilaryOutputs().get(i));
        }

        return standardOutputs;
    }
    /**Returns the sorted list of unused bipolar outputs in the module
     * 
     * @return
     */
    public List<String> getBipolarOutputList(){
    	List<String> outputList = new ArrayList<>();
        
        outputList.addAll(getHWInterface().getUnusedBipolarOutputs());
        Collections.sort(outputList);

        return outputList;
    }
    
    /**
     * Returns the unused bipolar outputs plus, for a bipolar block, the outputs already used by this block.
     * 
     * @return
     */
    public List<String> getDualOutputList() {
    	
    	
        // Precondition: getOutputs() must not be null. For BIPOLAR, this block's own outputs are
        // appended so that they stay selectable alongside the unused ones.
        List<String> unusedDualOutputs = getHWInterface().getUnusedBipolarOutputs();
        List<String> outputs = this.getOutputs();
        int outputsNumber = outputs.size();
        if(this.getBlockType() == SafetyBlockType.BIPOLAR){
            for(int i=0; i<outputsNumber; i++){
                unusedDualOutputs.add(outputs.get(i));
            }
        }
        
        return unusedDualOutputs;
    }
    
    public List<String> getSingleOutputList() {
    	
    	
        List<String> unusedSingleOutputs = getHWInterface().getUnusedSemiconductorOutputs();
        
        // returns all the semiconductor outputs minus the bipolar semiconductor outputs
        unusedSingleOutputs.removeAll(this.getHWInterface().getUnusedBipolarOutputs());
        
        
        List<String> outputs = this.getOutputs();
        int outputsNumber = outputs.size();
        if(this.getBlockType() == SafetyBlockType.SEMICONDUCTOR){
            for(int i=0; i<outputsNumber; i++){
                unusedSingleOutputs.add(outputs.get(i));
            }
        }
        
        return unusedSingleOutputs;
    }

    /** 
     * Sets the first two IO strings of this block
     * 
     * @param ioStringArray
     */
    public void setIOString(String[] ioStringArray) {
        // Creates a two-slot list on first use so that set(0) and set(1) are valid. The array
        // needs at least two entries; any entries beyond index 1 are ignored.
        if (_ioString == null) {
            _ioString = new ArrayList<String>();
            _ioString.add("");
            _ioString.add("");
        }
        _ioString.set(0, ioStringArray[0]);
        _ioString.set(1, ioStringArray[1]);
    }

    public List<String> getIOString() {
        // Until setIOString is first called, the backend block's strings are returned. After that,
        // the local list takes over.
        if (_ioString == null) {
            return ((AbstractBlock4) this.getBlock()).getIOString();
        }
        return _ioString;
    }

    public IFilteredIOControllerSafetyLevel setupSafeFilteringController() {
        // Passes the array field as it stands, which may be null. A new controller replaces the
        // previous one on every call.
        _safeOutputFilteredController = new SafeOutputController(this, _safeBMKArray);
        return _safeOutputFilteredController;
    }

    public IFilteredIOControllerSafetyLevel setupStandardFilteringController() {
        _standardOutputFilteredController = new StandardOutputController(this, _standardBMKArray);
        return _standardOutputFilteredController;
    }

    public IFilteredIOControllerSafetyLevel setupBipolarFilteringController() {
        _bipolarOutputFilteredController = new BipolarOutputController(this, _bipolarBMKArray);
        return _bipolarOutputFilteredController;
    }

    public String[] getStandardBMKs() {
        // A null array and an empty array are both reported as null, so callers check only for
        // null.
        return (_standardBMKArray!=null && _standardBMKArray.length>0) ? _standardBMKArray : null; 
    }

    public String[] getSafeBMKs() {
        return (_safeBMKArray!=null && _safeBMKArray.length>0) ? _safeBMKArray : null;
    }

    public String[] getBipolarBMKs() {
        return (_bipolarBMKArray!=null && _bipolarBMKArray.length>0) ? _bipolarBMKArray : null;
    }
    
    /**
     * @see com.dravera.ie.mpnoz.model.blocks.AbstractBlockController#getElementIDSelection()
     */
    @Override
    public String getElementIDSelection(){
        List<String> elements = getElementIDs();
        if(elements.size()==0){
            return "";
        }else{
            // Prefers the diagnostic module ID when it appears in the list; otherwise the first
            // element is used. An empty list gives "".
            if(elements.contains(String.valueOf(getDiagnosticModuleID()))){
                return String.valueOf(getDiagnosticModuleID());
            }else{
                //return the first element of the list
                return elements.get(0);
            }
        }                
    }
    
    @Override
    public boolean isForceableOutput(int port) {
        return false;
    }

/**
  * Get the specific info by block
  * @return String
  */
 @Override
 public String getSpecificInfo(){
     String fallingDelay = null;
     // Returns null when the delay is 0 or negative. String.valueOf keeps MessageFormat from
     // applying locale grouping, so 120000 is inserted as "120000" and not as "120,000".
     if (_isFallingDelayTimeUsed()){
         String delaytimeValue =String.valueOf( _fallingDelayTime);
         fallingDelay= MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_MOTION-MONITORING-STEP-5_FALLING_DELAY_TIME_BLOCK_TEXT"),delaytimeValue);
     }
     return fallingDelay;
 }

}
