/*
 * Presents the settings of a pit-mode flex input block as observable attributes for a dialog and
 * keeps them in step with the inherited table of configurable inputs. In that table, rows 0 up to
 * the MSO count hold the MSO inputs, and rows 8 and 9 hold the acknowledge and lock inputs. The
 * constructor creates each attribute with its item source. initializeModel then loads an existing
 * block or sets defaults for a new one, and only after that attaches the update rules. The nested
 * rules read and write the model's package-private attributes and table rows, and most end with
 * updateObservers. updateBlockForSave writes the attributes back into the rows.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.google.common.base.Strings;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UserLevel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.model.inputblock.PitModeFlexBlock;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.BasicDataSource;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;

/**
 * The configurable-input table that getConfigurableInputList returns is shared by index between
 * this model, its data sources and its rules. MSO input i is row i, acknowledge is
 * ACKNOWLEDGE_ROW_INDEX and lock is LOCK_ROW_INDEX. Every attribute here mirrors one of those
 * rows, so a change to one side has to be copied to the other by hand.
 */
public class PitModeFlexBlockUIModel extends InputBlockUIModel implements ObservableUIModel
{
    /**
     * The same controller object is handed to the superclass. It supplies the stored settings of
     * an existing block, the item lists for the data sources and the input manager used for IO and
     * test-pulse lookups.
     */
    PitModeFlexBlock _controller;

    /**
     * Offers the readers from controller.getPitModeReaders(). getSelectedReaderHardwareID turns a
     * null or empty choice into an empty string.
     */
    private ObservableAttribute<String> _pitModeReader;
    /**
     * Turning these checkboxes on or off enables or disables the acknowledge or lock table row and
     * its three fields through UpdateUseAcknowldgeRule and UpdateUseLockRule. Both start as false.
     */
    ObservableAttribute<Boolean> _useAcknowldge;
    ObservableAttribute<Boolean> _useLock;
    /**
     * Each of these six attributes mirrors one column of row 8 (acknowledge) or row 9 (lock):
     * equipment ID, input, and test-pulse description. Their item lists are computed from the
     * row's current selection whenever the data source is queried.
     */
    ObservableAttribute<String> _acknowledgeEquipmentId;
    ObservableAttribute<String> _acknowledgeEquipmentInput;
    ObservableAttribute<String> _lockEquipmentId;
    ObservableAttribute<String> _lockEquipmentInput;
    ObservableAttribute<String> _ackTestPulse;
    ObservableAttribute<String> _lockTestPulse;
    /**
     * The shorts-detection checkbox can only be enabled while the acknowledge or lock row is in
     * use with an input that supports test pulses. While it is unchecked, updateTestPulseSelection
     * drops any pulse choice.
     */
    ObservableAttribute<Boolean> _shortsDetection;

    /**
     * Three parallel lists with one entry per MSO input, all created by createMSOList with the
     * same length. Entry i of each list belongs to table row i.
     */
    List<ObservableAttribute<Boolean>> _useMSOList;
    List<ObservableAttribute<String>> _mSOEquipmentIdsList;
    List<ObservableAttribute<String>> _mSOInpusList;

    /**
     * Service mode takes its input from one of two mutually exclusive sources: an MSO input or the
     * PIT fusion input. The two "Selected" booleans work as a radio pair, and each string holds
     * the chosen input for its source.
     */
    ObservableAttribute<Boolean> _activateServiceMode;
    ObservableAttribute<String> _serviceModeActiveFromMSOInput;
    ObservableAttribute<String> _serviceModeOnPitFusionInput;
    ObservableAttribute<Boolean> _serviceModeActiveFromMSOInputSelected;
    ObservableAttribute<Boolean> _serviceModeOnPitFusionInputSelected;

    /**
     * The three key-remove actions. The rules keep at most one of them true, and
     * setValuesforExistingBlock sets the one that matches controller.getKeyRemoveAction().
     */
    ObservableAttribute<Boolean> _holdMode;
    ObservableAttribute<Boolean> _fallBackToModeOne;
    ObservableAttribute<Boolean> _fallBackToModeOneOnServiceMode;

    /**
     * The delay value stays disabled at its default of 10 seconds unless the selection checkbox is
     * on. A Range rule limits it to 0..60.
     */
    ObservableAttribute<Boolean> _fallBackDelaySelection;
    ObservableAttribute<Integer> _fallBackDelayValue;

    /**
     * Fixed row positions in the configurable-input table. Several nested classes use the literals
     * 8 and 9 for these same rows, so changing a constant also means changing those literals.
     */
    public static final int  ACKNOWLEDGE_ROW_INDEX = 8;
    public static final int  LOCK_ROW_INDEX = 9;


    /**
     * Set once in the constructor: true when the input manager reports at least one equipment ID.
     * While it is false, the code never reads the table rows for acknowledge, lock or MSO choices,
     * and the data sources return empty arrays.
     */
    boolean haveConfiguableInputsAvailible;

    /**
     * Only creates the attributes and sets their starting values and data sources. No rule is
     * attached here, so initializeModel must run before the dialog relies on the attributes
     * reacting to each other.
     */
    public PitModeFlexBlockUIModel(final PitModeFlexBlock controller)
    {
        super( controller);
        _controller = controller;
        // Computed before the data sources are created, because they read this flag each time they
        // are queried.
        haveConfiguableInputsAvailible = _controller.getInputManager().getEquipmentIDs().size() > 0;

        _pitModeReader = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
        _pitModeReader.setDataSource( new CollectPitModeReaders(this));

        _useAcknowldge = ObservableAttribute.create(Boolean.class, UserLevel.LEVEL_1);
        _useAcknowldge.setValue(false);
        
        _useLock = ObservableAttribute.create(Boolean.class, UserLevel.LEVEL_1);
        _useLock.setValue(false);
        
        _acknowledgeEquipmentId = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
        _acknowledgeEquipmentId.setDataSource(new CollectAcknowledgeInputIDs(this));
                
        _acknowledgeEquipmentInput = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
        _acknowledgeEquipmentInput.setDataSource(new CollectAcknowledgeInputs(this));

        _lockEquipmentId = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
        _lockEquipmentId.setDataSource(new CollectLockInputIDs(this));
                
        _lockEquipmentInput = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
        _lockEquipmentInput.setDataSource(new CollectLockInputs(this));   
        
        _shortsDetection = ObservableAttribute.create(Boolean.class, UserLevel.LEVEL_1);
        _shortsDetection.setValue(false);
        
        _ackTestPulse = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
        _ackTestPulse.setDataSource(new CollectAckTestPulses(this));
        
        _lockTestPulse = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
        _lockTestPulse.setDataSource(new CollectLockTestPulses(this));
        
        _activateServiceMode = ObservableAttribute.create(Boolean.class);
        _activateServiceMode.setValue(false);
        
        _serviceModeActiveFromMSOInput = ObservableAttribute.create(String.class);
        _serviceModeActiveFromMSOInput.setDataSource(new CollectServiceModesActiveFromMSOInputs(this));
        
        _serviceModeOnPitFusionInput = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
        _serviceModeOnPitFusionInput.setDataSource(new CollectServiceModesOnPitFusionInputs(this));
        
        _serviceModeActiveFromMSOInputSelected = ObservableAttribute.create(Boolean.class);
        _serviceModeActiveFromMSOInputSelected.setValue(false);
        
        _serviceModeOnPitFusionInputSelected = ObservableAttribute.create(Boolean.class, UserLevel.LEVEL_1);
        _serviceModeOnPitFusionInputSelected.setValue(false);
        
        _holdMode = ObservableAttribute.create(Boolean.class);
        _holdMode.setValue(false);
        
        _fallBackToModeOne = ObservableAttribute.create(Boolean.class);
        _fallBackToModeOne.setValue(false);
        
        _fallBackToModeOneOnServiceMode = ObservableAttribute.create(Boolean.class);
        _fallBackToModeOneOnServiceMode.setValue(false);
        
        _fallBackDelaySelection = ObservableAttribute.create(Boolean.class);
        _fallBackDelaySelection.setValue(false);
        
        // The default of 10 is used again by UpdateFallBackDelaySelectionRule, by
        // updateBlockForSave and by the check in setValuesforExistingBlock that decides whether a
        // stored delay counts as manual.
        _fallBackDelayValue = ObservableAttribute.create(Integer.class);
        _fallBackDelayValue.setUnit(Unit.SECONDS);
        _fallBackDelayValue.setValue(10);
           
        // Must come after _controller is assigned, because the list length comes from
        // _controller.getNumberOfMSOInputs().
        createMSOList();
    }
    
    /**
     * Attaches one rule per attribute. It runs at the end of initializeModel, after the attributes
     * hold their loaded or default values. Each MSO rule is built with its index, so it only ever
     * touches row i and entry i of the MSO lists.
     */
    @Override
    public void createRules()
    {
        for(int i = 0 ; i < _useMSOList.size() ; i++ )
        {

            _useMSOList.get(i).addRule(new UpdateUseMSOInputRule(this,i));;
        }
        
        for(int i = 0 ; i < _mSOEquipmentIdsList.size() ; i++)
        {
            _mSOEquipmentIdsList.get(i).addRule(new UpdateMSOEquipmentIdRule(this,i));
        }
 
        _useAcknowldge.addRule(new UpdateUseAcknowldgeRule(this));
        _acknowledgeEquipmentId.addRule(new UpdateAcknowledgeEquipmentIdRule(this));
        
        _acknowledgeEquipmentInput.addRule(new UpdateAcknowledgeInputRule(this));
        _ackTestPulse.addRule(new UpdateAckTestPulseRule(this));
        
        _useLock.addRule(new UpdateUseLockRule(this));
        _lockEquipmentId.addRule(new UpdateLockEquipmentIdRule(this));
        
        _lockEquipmentInput.addRule(new UpdateLockInputRule(this));
        _lockTestPulse.addRule(new UpdateLockTestPulseRule(this));      
        
        _shortsDetection.addRule(new UpdateDetectionOfShortsRule(this));
        
        _activateServiceMode.addRule(new UpdateActivateServiceModeRule(this));
        _serviceModeActiveFromMSOInputSelected.addRule(new UpdateServiceModeActiveFromMSOInputSelectedRule(this));
        _serviceModeOnPitFusionInputSelected.addRule(new UpdateServiceModeOnPitFusionInputSelectedRule(this));
        _fallBackToModeOneOnServiceMode.addRule(new UpdatefallBackToModeOneOnServiceModeRule(this));
        _holdMode.addRule(new UpdateHoldModeRule(this));
        _fallBackToModeOne.addRule(new UpdateFallBackToModeOneRule(this));
        
        _fallBackDelaySelection.addRule(new UpdateFallBackDelaySelectionRule(this));
        // The delay uses a generic range rule that limits it to 0..60 seconds, unlike the other
        // attributes, which get their own rule classes.
        _fallBackDelayValue.addRule(Range.createRule(0,60));                
    }
    
    /**
     * With zero MSO inputs the three lists stay empty. The loaders still read index 0 whenever
     * configurable inputs exist, so at least one MSO input is expected in that case.
     */
    private void createMSOList() 
    {
        _useMSOList = new ArrayList<>();
        _mSOEquipmentIdsList = new ArrayList<>();
        _mSOInpusList = new ArrayList<>();
        ObservableAttribute<Boolean> newEnableValue;
        
        ObservableAttribute<String> newEquipementId;
        ObservableAttribute<String> newInput;
        
        for ( int i = 0 ; i < _controller.getNumberOfMSOInputs() ; i++)
        {
            newEnableValue = ObservableAttribute.create(Boolean.class, UserLevel.LEVEL_1);
            newEnableValue.setValue(Boolean.FALSE);
            _useMSOList.add(newEnableValue);

            newEquipementId = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
            // One equipment-ID source type serves every MSO row, because its list does not depend
            // on the row. The input source gets index i because its list depends on the equipment
            // chosen in row i.
            newEquipementId.setDataSource(new CollectMSOEquipmentIDs(this));
            _mSOEquipmentIdsList.add(newEquipementId);
                    
            newInput = ObservableAttribute.create(String.class, UserLevel.LEVEL_1);
            newInput.setDataSource(new CollectMSOInputs(this,i));
            _mSOInpusList.add(newInput);            
        }

    }

    /**
     * Order matters. super.setupModel() runs first, the loaders then index into the
     * configurable-input table, and the rules are attached last. Loading values therefore happens
     * before any rule exists.
     */
    public void initializeModel()
    {
        super.setupModel();

        if (_controller.isExistingBlock())
        {
            setValuesforExistingBlock();                
        }
        else
        {
            setInitialDefaultValuesForNewBlock();
        }        
        createRules();
    }
    
    /**
     * Copies the stored block settings into the attributes. For the table-backed fields it first
     * sets each row's enabled flag from the matching checkbox, then copies the row's selections
     * and enabled state into the attributes, so the attributes follow the table rather than the
     * other way round.
     */
    private void setValuesforExistingBlock()
    {      
        _pitModeReader.setValue(_controller.getPitModeReader());        
        _useAcknowldge.setValue(_controller.isAcknowledgeEnabled());
        _useLock.setValue(_controller.isLockEnabled());       
        // The table rows already hold the block's selections at this point. initializeModel reads
        // them after super.setupModel().
        List<IConfigurableInput> _configInputs = getConfigurableInputList();
        
        if(haveConfiguableInputsAvailible)
        {

            // Bit i of the BitSet marks MSO input i as in use. A clear bit leaves the checkbox
            // false.
            BitSet selectedMSOInputs = _controller.getMSOInputsBitSet();
            
            for ( int i = 0 ; i < _useMSOList.size() ; i++)
            {
                _useMSOList.get(i).setValue(selectedMSOInputs.get(i));
            }
            // Row 0 is forced on and locked whatever bit 0 says, so the first MSO input can never
            // be turned off.
            _useMSOList.get(0).setValue(true);
            _useMSOList.get(0).setEnabled(false);
            
            // The table row's enabled flag is set from the checkbox first. The equipment-ID and
            // input attributes then copy that flag along with the row's selections, so an
            // unchecked row shows its choices greyed out.
            for ( int i = 0 ; i < _useMSOList.size() ; i++)
            {
                _configInputs.get(i).setEnabled(_useMSOList.get(i).getValue());
                _mSOEquipmentIdsList.get(i).setValue(_configInputs.get(i).getEquipIDSelection());
                _mSOEquipmentIdsList.get(i).setEnabled(_configInputs.get(i).isEnabled());
                _mSOInpusList.get(i).setValue(_configInputs.get(i).getInputSelection());
                _mSOInpusList.get(i).setEnabled(_configInputs.get(i).isEnabled());
            }
            
            _configInputs.get(ACKNOWLEDGE_ROW_INDEX).setEnabled(_useAcknowldge.getValue());
            _configInputs.get(LOCK_ROW_INDEX).setEnabled(_useLock.getValue());
            
            _acknowledgeEquipmentId.setValue(_configInputs.get(ACKNOWLEDGE_ROW_INDEX).getEquipIDSelection());
            _acknowledgeEquipmentId.setEnabled(_configInputs.get(ACKNOWLEDGE_ROW_INDEX).isEnabled());
            
            _acknowledgeEquipmentInput.setValue(_configInputs.get(ACKNOWLEDGE_ROW_INDEX).getInputSelection());
            _acknowledgeEquipmentInput.setEnabled(_configInputs.get(ACKNOWLEDGE_ROW_INDEX).isEnabled());

            _ackTestPulse.setValue(_configInputs.get(ACKNOWLEDGE_ROW_INDEX).getTestPulseSelection());
            _ackTestPulse.setEnabled(_configInputs.get(ACKNOWLEDGE_ROW_INDEX).isTestPulseEnabled());
            
            _lockEquipmentId.setValue(_configInputs.get(LOCK_ROW_INDEX).getEquipIDSelection());
            _lockEquipmentId.setEnabled(_configInputs.get(LOCK_ROW_INDEX).isEnabled());
            
            _lockEquipmentInput.setValue(_configInputs.get(LOCK_ROW_INDEX).getInputSelection());
            _lockEquipmentInput.setEnabled(_configInputs.get(LOCK_ROW_INDEX).isEnabled());          
            
            _lockTestPulse.setValue(_configInputs.get(LOCK_ROW_INDEX).getTestPulseSelection());
            _lockTestPulse.setEnabled(_configInputs.get(LOCK_ROW_INDEX).isTestPulseEnabled());
            
            // Shorts detection can be toggled only if the acknowledge or lock feature is on and
            // that row's input supports test pulses, as checked by the helper methods below.
            if( ( _useAcknowldge.getValue() && ackInputSupportsTestPulse(_configInputs)) ||
                ( _useLock.getValue() && lockInputSupportsTestPulse(_configInputs)) )
            {
                _shortsDetection.setEnabled(true);
                setInputDetectionOfShortsEnabled(true);
            }
            else
            {
                _shortsDetection.setEnabled(false);
                setInputDetectionOfShortsEnabled(false);
            }
            
            // Checks every table row, not only acknowledge and lock. If any row has test pulses
            // enabled, the checkbox is ticked and the rows are told shorts detection is selected.
            // Otherwise the value stays at its constructor default of false.
            if( _configInputs.stream().filter(input -> input.isTestPulseEnabled()).findFirst().isPresent())
            {
                _shortsDetection.setValue(true);
                setInputDetectionOfShortsSelection(true);
            }           
        }
        else
        {
            _useAcknowldge.setEnabled(false);
            _acknowledgeEquipmentId.setEnabled(false);
            _acknowledgeEquipmentInput.setEnabled(false);
            _ackTestPulse.setEnabled(false);
            _useLock.setEnabled(false);
            _lockEquipmentId.setEnabled(false);
            _lockEquipmentInput.setEnabled(false);
            _lockTestPulse.setEnabled(false);
            _shortsDetection.setEnabled(false);
            setInputDetectionOfShortsEnabled(false);
        }
        
        _activateServiceMode.setValue(_controller.isActivateServiceMode());
        // The stored MSO number goes through addPlusSignIfNeeded, so the value shown can gain a
        // trailing " +" when later MSO inputs are in use.
        _serviceModeActiveFromMSOInput.setValue(addPlusSignIfNeeded( _controller.getServiceModeActiveFromMSOInput()));
        _serviceModeOnPitFusionInput.setValue(_controller.getServiceModeOnPitFusionInput());
        

        // When service mode is off, all four service-mode fields are disabled. One radio button is
        // still set, though, so a source is already chosen if the user switches service mode on:
        // the MSO source if an MSO input is stored, otherwise PIT fusion.
        if(!_activateServiceMode.getValue()) 
        {
            _serviceModeActiveFromMSOInput.setEnabled(false);
            _serviceModeActiveFromMSOInputSelected.setEnabled(false);
            _serviceModeOnPitFusionInput.setEnabled(false);
            _serviceModeOnPitFusionInputSelected.setEnabled(false);
            if(!Strings.isNullOrEmpty(_serviceModeActiveFromMSOInput.getValue()))
            {
                _serviceModeActiveFromMSOInputSelected.setValue(true);
            }
            else
            {
                _serviceModeOnPitFusionInputSelected.setValue(true);
            }
        }
        else
        {
            // When service mode is on, the two radio values come from the controller. The input
            // field of the source that is not selected is disabled. A source whose candidate list
            // is empty cannot be selected at all.
            _serviceModeOnPitFusionInputSelected.setValue(_controller.isServiceModeOnPitFusionInputSelected());
            _serviceModeActiveFromMSOInputSelected.setValue(_controller.isServiceModeActiveFromMSOInputSelected());
            if(_serviceModeActiveFromMSOInputSelected.getValue()) 
            {
                _serviceModeOnPitFusionInput.setEnabled(false);
            }
            else
            {
                _serviceModeActiveFromMSOInput.setEnabled(false);
            }
            
            if(_controller.getAvailableServiceModeOnPitFusionInputValues().length == 0)
            {
                _serviceModeOnPitFusionInputSelected.setEnabled(false);
            }
            
            if(_controller.getServiceModeActiveFromMSOInputList().length == 0)
            {
                _serviceModeActiveFromMSOInputSelected.setEnabled(false);
            }
        }
        
        // Sets exactly one of the three key-remove booleans. All three start false, so a value not
        // named in the switch leaves them all false.
        switch(_controller.getKeyRemoveAction())
        {
            case off:
                _holdMode.setValue(true);
                break;
            case fallbackToMode1:
                _fallBackToModeOne.setValue(true);
                break;
            case fallbToMode1OnService:
                _fallBackToModeOneOnServiceMode.setValue(true);
               break;
        } 
        // The service-mode fallback is offered only while service mode is active.
        // UpdateActivateServiceModeRule keeps it that way afterwards.
        _fallBackToModeOneOnServiceMode.setEnabled(_activateServiceMode.getValue());
        _fallBackDelayValue.setValue(_controller.getFallBackvalue());
        // A stored delay equal to the default counts as "no manual delay". For example, a stored
        // 25 ticks the selection and opens the field, while a stored 10 leaves both off.
        if(_fallBackDelayValue.getValue() != 10)
        {
            _fallBackDelaySelection.setValue(true);
            _fallBackDelayValue.setEnabled(true);
        }
        else
        {
            _fallBackDelaySelection.setValue(false);
            _fallBackDelayValue.setEnabled(false);
        }
    }
    
    /**
     * Appends " +" to a stored MSO number when any MSO input after it is in use. For example, "3"
     * with bits {0, 2, 4} set: the loop starts at i=2; at i=2 bit 3 is clear, and at i=3 bit 4 is
     * set, so the result is "3 +". With bits {0, 2} the BitSet length is 3, no i satisfies i < 2,
     * and "3" comes back unchanged.
     */
    private String addPlusSignIfNeeded( String serviceModeActiveFromMSOInput)
    {        
        // A null or empty value, or one that already ends in a plus, is returned as it is.
        // Anything else must be a decimal number, or Integer.parseInt throws
        // NumberFormatException.
        if (!Strings.isNullOrEmpty(serviceModeActiveFromMSOInput) && !serviceModeActiveFromMSOInput.contains(" +"))
        {
            int serviceModeActiveFromMSO = Integer.parseInt(serviceModeActiveFromMSOInput);
            BitSet msoInputSelections = _controller.getMSOInputsBitSet();         
            // BitSet.length() is one past the highest set bit. Bits from the stored number up to
            // that highest bit are therefore checked through i+1, and the inner bound keeps i+1
            // within the length.
            for (int i = serviceModeActiveFromMSO - 1 ; i< (msoInputSelections.length()); i++)
            {            
                if (i < msoInputSelections.length()-1)
                {
                    if (msoInputSelections.get(i+1) )
                    {
                        serviceModeActiveFromMSOInput = serviceModeActiveFromMSOInput.concat(" +");
                        break;                    
                    }                    
                }
            }
        }
        return serviceModeActiveFromMSOInput;
    }
    
      
    /**
     * Defaults for a block that has no stored settings. Acknowledge, lock and their fields start
     * disabled. The MSO rows start unchecked except row 0. Hold mode is the key-remove action, and
     * the delay field is closed at 10 seconds.
     */
    private void setInitialDefaultValuesForNewBlock()
    {
        // The reader defaults to whatever its data source reports as default for the controller's
        // reader list.
        _pitModeReader.setValue(_pitModeReader.getDataSource().getDefaultValue());
        // The checkboxes can only be used when equipment exists. Their dependent fields stay
        // disabled until a rule enables them.
        _useAcknowldge.setEnabled(haveConfiguableInputsAvailible);
        _useAcknowldge.setValue(false);
        _useLock.setEnabled(haveConfiguableInputsAvailible);
        _useLock.setValue(false);
        
        _acknowledgeEquipmentId.setEnabled(false);
        _acknowledgeEquipmentInput.setEnabled(false);
        _lockEquipmentId.setEnabled(false);
        _lockEquipmentInput.setEnabled(false);
        _ackTestPulse.setEnabled(false);
        _lockTestPulse.setEnabled(false);
        _shortsDetection.setEnabled(false);
        
        if(haveConfiguableInputsAvailible)
        {
            _useMSOList.get(0).setValue(true);
            _useMSOList.get(0).setEnabled(false);
            List<IConfigurableInput> _configInputs = getConfigurableInputList();

            // For each MSO row, the attributes copy the row's current equipment and input
            // selections. The table row is then disabled and the checkbox opened and cleared, so a
            // new block starts with only row 0 in use.
            for ( int i = 0 ; i <_controller.getNumberOfMSOInputs() ; i ++)
            {
                _mSOEquipmentIdsList.get(i).setValue(_configInputs.get(i).getEquipIDSelection());
                _mSOInpusList.get(i).setValue(_configInputs.get(i).getInputSelection());
                _configInputs.get(i).setEnabled(false);
                _useMSOList.get(i).setEnabled(true);
                _useMSOList.get(i).setValue(false);
                _mSOEquipmentIdsList.get(i).setEnabled(false);
                _mSOInpusList.get(i).setEnabled(false);
            }
            // The loop above cleared and unlocked every checkbox, row 0 included. Row 0 is
            // therefore checked, locked and given editable fields here, after the loop.
            _useMSOList.get(0).setValue(true);
            _useMSOList.get(0).setEnabled(false);
            _mSOEquipmentIdsList.get(0).setEnabled(true);
            _mSOInpusList.get(0).setEnabled(true);
            
            // The acknowledge and lock attributes copy their rows' current selections, and both
            // rows are then disabled until the matching checkbox is ticked.
            _acknowledgeEquipmentId.setValue(_configInputs.get(ACKNOWLEDGE_ROW_INDEX).getEquipIDSelection());   
            _acknowledgeEquipmentInput.setValue(_configInputs.get(ACKNOWLEDGE_ROW_INDEX).getInputSelection());
            _ackTestPulse.setValue(_configInputs.get(ACKNOWLEDGE_ROW_INDEX).getTestPulseSelection());
            _configInputs.get(ACKNOWLEDGE_ROW_INDEX).setEnabled(false);
            
            _lockEquipmentId.setValue(_configInputs.get(LOCK_ROW_INDEX).getEquipIDSelection());
            _lockEquipmentInput.setValue(_configInputs.get(LOCK_ROW_INDEX).getInputSelection());
            _lockTestPulse.setValue(_configInputs.get(LOCK_ROW_INDEX).getTestPulseSelection());
            _configInputs.get(LOCK_ROW_INDEX).setEnabled(false);
            
            _shortsDetection.setEnabled(false);
           
            // Service mode can be switched on, and PIT fusion is preselected as its source. Both
            // radios and both inputs stay disabled until UpdateActivateServiceModeRule opens them.
            _activateServiceMode.setEnabled(true);
            _serviceModeActiveFromMSOInputSelected.setEnabled(false);
            _serviceModeActiveFromMSOInputSelected.setValue(false);
            _serviceModeActiveFromMSOInput.setEnabled(false);
            _serviceModeOnPitFusionInputSelected.setEnabled(false);
            _serviceModeOnPitFusionInputSelected.setValue(true);
            _serviceModeOnPitFusionInput.setEnabled(false);
        }
        else
        {
            // Without equipment, every table-backed attribute takes its data source's default
            // instead of a table value, and all of them stay disabled, as does service mode.
            for ( int i = 0 ; i <_controller.getNumberOfMSOInputs() ; i ++)
            {
                _mSOEquipmentIdsList.get(i).setValue(_mSOEquipmentIdsList.get(i).getDataSource().getDefaultValue());
                _mSOInpusList.get(i).setValue(_mSOInpusList.get(i).getDataSource().getDefaultValue());
                _useMSOList.get(i).setEnabled(false);
                _useMSOList.get(i).setValue(false);
                _mSOEquipmentIdsList.get(i).setEnabled(false);
                _mSOInpusList.get(i).setEnabled(false);
            }
            
            _acknowledgeEquipmentId.setValue(_acknowledgeEquipmentId.getDataSource().getDefaultValue());   
            _acknowledgeEquipmentInput.setValue(_acknowledgeEquipmentInput.getDataSource().getDefaultValue());
            _ackTestPulse.setValue(_ackTestPulse.getDataSource().getDefaultValue());
            
            _lockEquipmentId.setValue(_lockEquipmentId.getDataSource().getDefaultValue());
            _lockEquipmentInput.setValue(_lockEquipmentInput.getDataSource().getDefaultValue());
            _lockTestPulse.setValue(_lockTestPulse.getDataSource().getDefaultValue());
           
            _activateServiceMode.setEnabled(false);
            _serviceModeActiveFromMSOInput.setEnabled(false);
            _serviceModeOnPitFusionInput.setEnabled(false);
            _serviceModeActiveFromMSOInputSelected.setEnabled(false);
            _serviceModeOnPitFusionInputSelected.setEnabled(false);           
        }   
        // Hold mode starts selected. The delay checkbox can be ticked, but the value field stays
        // closed until UpdateFallBackDelaySelectionRule opens it.
        _holdMode.setValue(true);
        _fallBackToModeOneOnServiceMode.setEnabled(false);
        _fallBackDelaySelection.setEnabled(true);
        _fallBackDelayValue.setEnabled(false);
    }
    
    
    @Override
    public PitModeFlexBlock getController()
    {
        return _controller;
    }
    
    
    public ObservableAttribute<String> getPitModeReader()
    {
        return _pitModeReader;
    }
    
    public ObservableAttribute<Boolean> getUseAcknowldge()
    {
        return _useAcknowldge;
    }
    
    public ObservableAttribute<Boolean> getUseLock()
    {
        return _useLock;
    }
    
    public ObservableAttribute<String> getAcknowledgeEquipmentId()
    {
        return _acknowledgeEquipmentId;
    }
    
    public ObservableAttribute<String> getAcknowledgeEquipmentInput()
    {
        return _acknowledgeEquipmentInput;
    }
    
    public ObservableAttribute<String> getLockEquipmentId()
    {
        return _lockEquipmentId;
    }
    
    public ObservableAttribute<String> getLockEquipmentInput()
    {
        return _lockEquipmentInput;
    }
    
    public ObservableAttribute<String> getAckTestPulse()
    {
        return _ackTestPulse;
    }
    
    public ObservableAttribute<String> getLockTestPulse()
    {
        return _lockTestPulse;
    }
    
    public ObservableAttribute<Boolean> getShortsDetection()
    {
        return _shortsDetection;
    }
    
    /**
     * Returns the live list, not a copy, so entries changed by callers are the ones the rules and
     * updateBlockForSave see.
     */
    public List<ObservableAttribute<Boolean>> getMSOList()
    {
        return _useMSOList;
    }
    
    public ObservableAttribute<Boolean> getActivateServiceMode()
    {
        return _activateServiceMode;
    }
    
    public ObservableAttribute<String> getServiceModeActiveFromMSOInput()
    {
        return _serviceModeActiveFromMSOInput;
    }
    
    public ObservableAttribute<String> getServiceModeOnPitFusionInput()
    {
        return _serviceModeOnPitFusionInput;
    }
    
    public ObservableAttribute<Boolean> getServiceModeActiveFromMSOInputSelection()
    {
        return _serviceModeActiveFromMSOInputSelected;
    }
    
    public ObservableAttribute<Boolean> getServiceModeOnPitFusionInputSelection()
    {
        return _serviceModeOnPitFusionInputSelected;
    }
    
    public ObservableAttribute<Boolean> getHoldMode()
    {
        return _holdMode;
    }
    
    public ObservableAttribute<Boolean> getFallBackToModeOne()
    {        
        return _fallBackToModeOne;
    }
    
    public ObservableAttribute<Boolean> getFallBackToModeOneOnServiceMode()
    {        
        return _fallBackToModeOneOnServiceMode;
    }
    
    public ObservableAttribute<Boolean> getFallBackDelayselection()
    {        
        return _fallBackDelaySelection;
    }
    
    public ObservableAttribute<Integer> getFallBackDelay()
    {        
        return _fallBackDelayValue;
    }
    
    /**
     * Never returns null: a null or empty reader choice becomes an empty string.
     */
    public String getSelectedReaderHardwareID()
    {
        String selection;
         
        if (Strings.isNullOrEmpty(_pitModeReader.getValue()))
        {
            selection = "";            
        }
        else
        {
            selection = _pitModeReader.getValue();            
        }
        return selection;
    }
    
    /**
     * The index is the MSO position and also the table row. An index outside 0..count-1 makes
     * ArrayList.get throw IndexOutOfBoundsException.
     */
    public ObservableAttribute<Boolean> getUseMSO(int index)
    {
        return _useMSOList.get(index);
    }
    
    public ObservableAttribute<String> getMSOEquipmentId(int index)
    {
        return _mSOEquipmentIdsList.get(index);
    }
    
    public ObservableAttribute<String> getMSOInput(int index)
    {
        return _mSOInpusList.get(index);
    }
    
    
    /**
     * Same null-to-empty conversion as getSelectedReaderHardwareID, for the MSO service-mode
     * input. The value can include a trailing " +".
     */
    public String getSelectedServiceModeActiveFromMSOInput()
    {
        String selection;
         
        if (Strings.isNullOrEmpty(_serviceModeActiveFromMSOInput.getValue()))
        {
            selection = "";            
        }
        else
        {
            selection = _serviceModeActiveFromMSOInput.getValue();           
        }
        return selection;
    }
    
    /**
     * Same null-to-empty conversion, for the PIT fusion service-mode input.
     */
    public String getSelectedServiceModeOnPitFusionInput()
    {
        String selection;
         
        if (Strings.isNullOrEmpty(_serviceModeOnPitFusionInput.getValue()))
        {
            selection = "";            
        }
        else
        {
            selection = _serviceModeOnPitFusionInput.getValue();           
        }
        return selection;
    }

    @Override
    public boolean isValid()
    {
        return false;
    }

    @Override
    public void loadValues()
    {
        
    }

    @Override
    public void setEnabled(boolean enable)
    {
        
    }
    
    /**
     * Loads the equipment IDs and the centralised test-pulse list from the input manager, then
     * appends one blank row for each supported configurable input. The rows are appended to
     * whatever the table already holds. Acknowledge and lock read rows 8 and 9, so the supported
     * count has to reach at least 10 for them.
     */
    @Override
    protected void initInputTabData()
    {
        setInputsEquipmentIDList( _controller.getInputManager().getEquipmentIDs());        
        setInputsTestPulseList( _controller.getInputManager().getCentralisedTestPulseList());
        
        // create config inputs.
        int capacity = getController().getNumSupportedConfigurableInputs();
        ConfigurableInput input = null;
        for (int i = 0; i < capacity; i++)
        {
            input = new ConfigurableInput();
            // A new row is editable only when isEditable() says so. The loaders later set each
            // row's enabled flag from its checkbox.
            input.setEnabled(isEditable());
            getConfigurableInputList().add(input);
        }        
    }
    
    /**
     * For an existing block, the stored inputs are put back into their rows.
     * autoSelectConfigurableInputSelections(false) then fills only the rows that still have no
     * input or hold ".".
     */
    @Override
    protected void initIOSelectionsConfiguration()
    {
        
        // only when configurable inputs are available
        if (haveConfiguableInputsAvailible)
        {
            if (getController().isExistingBlock())
            {
                HardwareConfiguration hwConfiguration = getController().getHWInterface();
                List<String> existingSensorInputs = getController().getExistingSensorInputs();
                List<IConfigurableInput> configurableInputList = getConfigurableInputList();
                IConfigurableInput inputUI = null;
                String inputFE = null;
                String ioUserText = null;
                int j = 0;
                // existingSensorInputs lists the inputs of the active MSO rows in row order, so j
                // moves only on set bits. For example, with bits {0, 2} set, row 0 gets entry 0
                // and row 2 gets entry 1.
                BitSet availibleActiveMSO = _controller.getMSOInputsBitSet();
                for (int i= 0 ; i < _controller.getNumberOfMSOInputs() ; i++)
                {
                    if (availibleActiveMSO.get(i))
                    {
                        inputUI = configurableInputList.get(i);
                        inputFE = existingSensorInputs.get(j);
                        ioUserText = hwConfiguration.getShortIOUserTextForIO(inputFE);
                        inputUI.setInputString(inputFE, ioUserText, true);
                        j++;
                    }
                }
              
               // The acknowledge and lock rows are restored only when the controller's input for
               // them appears among the existing sensor inputs. Otherwise they wait for the
               // auto-selection below.
               if(existingSensorInputs.contains(_controller.getAckInput()))
               {
                    inputUI = configurableInputList.get(ACKNOWLEDGE_ROW_INDEX);
                    inputFE = _controller.getAckInput();
                    ioUserText = hwConfiguration.getShortIOUserTextForIO(inputFE);
                    inputUI.setInputString(inputFE, ioUserText, true);
                }
                if(existingSensorInputs.contains(_controller.getLockInput()))
                {
                    inputUI = configurableInputList.get(LOCK_ROW_INDEX);                
                    inputFE = _controller.getLockInput();
                    ioUserText = hwConfiguration.getShortIOUserTextForIO(inputFE);
                    inputUI.setInputString(inputFE, ioUserText, true);
                }
            }

            autoSelectConfigurableInputSelections(false);
        }
    }
    
    /**
     * Pairs each table row with a default configuration row. A row is updated when its input is
     * null, when it is ".", or when forceAllUpdates is true. Once an updated row reaches the last
     * default row, the counter stops, so later rows reuse that default. For example, with 4
     * default rows and 10 empty table rows, rows 0..3 take defaults 0..3 and rows 4..9 all take
     * default 3.
     */
    @Override
    protected void autoSelectConfigurableInputSelections(boolean forceAllUpdates)
    {
         boolean lastIndex = false;
        boolean update;
        int row = 0;
        if (haveConfiguableInputsAvailible)
        {
            String lastSelectedEquipID = "";
    
            // For an existing block this is the block's own input list. Otherwise it is
            // ByteStreamUtils.stringList. A non-temporary default found in this list is skipped on
            // a new block.
            List<String> existingInputs = (getController().isExistingBlock()) ? getController()
                    .getInputs() : ByteStreamUtils.stringList;        
            List<IConfigurableInput> configurableInputList = getConfigurableInputList();
            int count = configurableInputList.size();
            
            List<IConfigurableInput> defConfig = _controller.getInputManager().getDefaultIOConfiguration(count);
    
            String inputToCheck = null;
    
    
            for (IConfigurableInput selection : configurableInputList)
            {
    
                update = false;
    
                IConfigurableInput defaultSelection = defConfig.get(row);
    
                if (selection.getInputString() == null)
                {
                    update = true;
                }
                else if (selection.getInputString().equals("."))
                {
                    update = true;
                }
                else
                {
                    update = forceAllUpdates;
                }
    
                if (update)
                {
                    inputToCheck = defaultSelection.getInputString();
                    lastIndex = row == defConfig.size() - 1;
                    // lastIndex is worked out only for rows that get updated, so the row counter
                    // is held back only once an updated row has reached the last default row.
                    boolean preselectNonStdInputRow = !getController().isTempIO(inputToCheck)
                            && existingInputs.contains(inputToCheck);
    
                    // only perform selections on existing blocks based on existing inputs used for all rows except
                    // last row
                    if (getController().isExistingBlock() || !preselectNonStdInputRow || lastIndex)
                    {
    
                        // With decentralised sensor inputs, an updated row takes the equipment ID
                        // of the last row that kept its own selection, so consecutive rows stay on
                        // the same equipment. Without such a row it falls back to the default ID.
                        if (isDecentralisedSensorInputsSelection())
                        {
                            if (lastSelectedEquipID.equals(""))
                            {
                                selection.setEquipIDSelection(defaultSelection.getEquipIDSelection());
                            }
                            else
                            {
                                selection.setEquipIDSelection(lastSelectedEquipID);
                            }
                        }
                        else
                        {
                            selection.setEquipIDSelection(defaultSelection.getEquipIDSelection());
                        }
    
                        selection.setInputSelection(defaultSelection.getInputSelection());
    
                    }
                }
                else
                {
                    lastSelectedEquipID = selection.getEquipIDSelection();
                }
    
                // Stay on the last default row once it has been reached.
                if (!lastIndex)
                {
                    row++;
                }
    
                // The test-pulse description is copied from the default row for every row, whether
                // or not its equipment and input were updated.
                selection.setTestPulseSelection(defaultSelection.getTestPulseSelection());
            }
        }
    }
    
    
    /**
     * Always enables row 0 when called for it. If the ID is unchanged it returns early, so the row
     * keeps its current input. Otherwise it stores the ID and selects the first IO of that
     * equipment through updateInputSelection. The row's current ID must not be null, and the
     * equipment must have at least one IO, or get(0) throws.
     */
    @Override
    public void updateEquipmentIDSelection( String equipmentID, int eipmentRowIndex )
    {
        if ( haveConfiguableInputsAvailible)
        {
            IConfigurableInput config = getConfigurableInputList().get(eipmentRowIndex);
            if (eipmentRowIndex == 0)
            {
                config.setEnabled(true);
            }
            
            if (config.getEquipIDSelection().equals( equipmentID))
            {
                return;                
            }
            config.setEquipIDSelection(equipmentID);
                        
            String inputSelection = _controller.getInputManager().getIOsForEquipmentID( equipmentID).get(0);
                         
            updateInputSelection(inputSelection, eipmentRowIndex);
        }
    }

    /**
     * Stores the input, then either reloads the test-pulse configuration from the controller
     * (immutable project) or runs the inherited input rules, and finally notifies observers.
     * Nothing happens when no configurable inputs are available.
     */
    @Override
    public void updateInputSelection( String inputSelection, int inputRowIndex )
    {
        if ( haveConfiguableInputsAvailible)
        {
            IConfigurableInput config = getConfigurableInputList().get(inputRowIndex);
            config.setInputSelection(inputSelection);
            
            if (getController().getHWInterface().isProjectImmutable())
            {
                initInputsTestPulseConfiguration();
            }
            else
            {
                applyInputRules();
            }
                        
            updateObservers();
        }
    }
    
    /**
     * A pulse choice reaches the row only while shorts detection is checked. Observers are
     * notified either way.
     */
    @Override
    public void updateTestPulseSelection(String testPulseSelection, int testPulseRowIndex)
    {
        if (haveConfiguableInputsAvailible)
        {
            if (_shortsDetection.getValue())
            {
                getConfigurableInputList().get(testPulseRowIndex).setTestPulseSelection(testPulseSelection);
            }
            updateObservers();
        }
    }
    
    /**
     * This method to overwrite with specialist needs.
     */
    @Override
    public List<String> getInputsTestPulseList( int equipmentSelectionIndex)
    {
        return super.getInputsTestPulseList(  equipmentSelectionIndex);
    }
    
    /**
     * Every supported row counts as activated, so initInputsTestPulseConfiguration covers the
     * acknowledge and lock rows as well as the MSO rows.
     */
    @Override
    protected int getActivatedConfigurableInputs()
    {
        return getController().getNumSupportedConfigurableInputs();
    }

    /**
     * Reads the shorts-detection flags from the controller. For each row it then looks up
     * test-pulse data by the row's input and stores the value, the description and whether pulses
     * are possible. A detached copy of each row is kept in _originalTestPulseConfiguration, which
     * is replaced by a new list on every call. The input manager must return data for each row's
     * input, because the result is used without a null check.
     */
    @Override
    protected void initInputsTestPulseConfiguration()
    {
        if (haveConfiguableInputsAvailible)
        {
            OutputOption data = null;
            setInputDetectionOfShortsEnabled(getController().isTestPulseChoiceEnabled());
            setInputDetectionOfShortsSelection(getController().isInputsTestPulsesOn());
    
            _originalTestPulseConfiguration = new ArrayList<>();
            List<IConfigurableInput> configurableList = getConfigurableInputList();
            IConfigurableInput configurable = null;
            IConfigurableInput originalConfigurable = null;
            String ioName = null;
    
            int activatedIOs = getActivatedConfigurableInputs();
    
            for (int checkIO = 0; checkIO < activatedIOs; checkIO++)
            {
    
                configurable = configurableList.get(checkIO);
                ioName = configurable.getInputString();
                data = _controller.getInputManager().getTestPulseDataForInput(ioName );
                configurable.setTestPulseValue(data.getValue());
                configurable.setTestPulseSelection(data.getDescription());
                // Whether a row can carry a pulse is decided by isTestPulseEnabledForInput below,
                // not by the pulse data just read.
                configurable.setTestPulseEnabled(isTestPulseEnabledForInput(ioName));
                
                originalConfigurable = new ConfigurableInput();
                originalConfigurable.setEquipIDSelection(configurable.getEquipIDSelection());
                originalConfigurable.setInputSelection(configurable.getInputSelection());
                originalConfigurable.setTestPulseSelection(configurable.getTestPulseSelection());
                originalConfigurable.setTestPulseValue(configurable.getTestPulseValue());
                originalConfigurable.setEnabled(configurable.isEnabled());
                originalConfigurable.setTestPulseEnabled(configurable.isTestPulseEnabled());
    
                _originalTestPulseConfiguration.add(originalConfigurable);
            }
        }
    }
    
    /**
     * Returns false when the workspace is missing, the name is null or the name equals
     * TableBlock2.TEMP_STRING. Otherwise an interface-module input whose child module output type
     * is 0 is enabled. Any other input, including a module input with a different type, is enabled
     * when the table manager returns a clock other than -1.
     */
    private boolean isTestPulseEnabledForInput(String inputName)
    {
        boolean isEnabled = false;
        BlockWorkspace blockManager = _controller.getBlock().getBlockManager();

        if ((blockManager != null) && (null != inputName) && !inputName.equals(TableBlock2.TEMP_STRING))
        {
            ProgramTableManager tableManager = blockManager.getTableManager();
            boolean isModuleInput = blockManager.getTableManager().isInterfaceModuleInput( inputName );
            if (isModuleInput
                    && tableManager.getHardwareModuleManager().getOutputTypeForChildModule( inputName ) == 0)
            {
                isEnabled = true;
            }
            else if (tableManager.getClockForInput( inputName, true ) != -1)
            {
                isEnabled = true;
            }
        }
        return isEnabled;
    }
    
    @Override
    public void dispose()
    {
        
    }
    
    
    /**
     * True only when an acknowledge equipment ID is chosen, its field is enabled, and the
     * controller supports test pulses for row 8's input. The value must not be null, because
     * isEmpty is called on it.
     */
    private boolean ackInputSupportsTestPulse( List<IConfigurableInput> list)
    {
        if(_acknowledgeEquipmentId.getValue().isEmpty() || _acknowledgeEquipmentId.getValue()  == "" )
        {
            return false;
        }
        IConfigurableInput config = list.get(ACKNOWLEDGE_ROW_INDEX);
        if (_acknowledgeEquipmentId.isEnabled() && _controller.supportsTestPulseForInput(config.getInputString()))
        {
            return true;
        }
        return false;
    }

    /**
     * Same check as for acknowledge, applied to the lock ID field and row 9.
     */
    private boolean lockInputSupportsTestPulse( List<IConfigurableInput> list)
    {
        if(_lockEquipmentId.getValue().isEmpty() || _lockEquipmentId.getValue()  == "")
        {
            return false;
        }
        
        IConfigurableInput config = list.get(LOCK_ROW_INDEX);
        if (_lockEquipmentId.isEnabled() && _controller.supportsTestPulseForInput(config.getInputString()))
        {
            return true;
        }
        return false;
    }
    
    /**
     * Keeps the acknowledge and lock pulse fields in step with their rows' test-pulse flags. Each
     * one opens only when shorts detection is checked, its equipment field is enabled and the
     * controller supports pulses for the row's input. Otherwise both fields are closed.
     */
    final void enableTestPulseForInputs()
    {
        List<IConfigurableInput> list = getConfigurableInputList();
        IConfigurableInput ack = list.get(ACKNOWLEDGE_ROW_INDEX);
        IConfigurableInput lock = list.get(LOCK_ROW_INDEX);
        
        if(_shortsDetection.getValue())
        {
            if( _acknowledgeEquipmentId.isEnabled() && _controller.supportsTestPulseForInput( ack.getInputString()))
            {
                _ackTestPulse.setEnabled(true);
                ack.setTestPulseEnabled(true);
            }
            else
            {
                _ackTestPulse.setEnabled(false);
                ack.setTestPulseEnabled(false);
            }
            
            if( _lockEquipmentId.isEnabled() && _controller.supportsTestPulseForInput( lock.getInputString()))
            {
                _lockTestPulse.setEnabled(true);
                lock.setTestPulseEnabled(true);
            }
            else
            {
                _lockTestPulse.setEnabled(false);
                lock.setTestPulseEnabled(false);
            }            
        }
        else
        {
            _ackTestPulse.setEnabled(false);
            _lockTestPulse.setEnabled(false);
            ack.setTestPulseEnabled(false);
            lock.setTestPulseEnabled(false);
        }
    }
    
    /**
     * Writes each attribute into its table row in the order equipment, input, pulse. The equipment
     * step can reset the input to the equipment's first IO, so the user's input is written after
     * it. Only checked MSO rows are written, while acknowledge and lock are written whether or not
     * they are in use.
     */
    public void updateBlockForSave()
    { 
        List<ObservableAttribute<Boolean>> msoList = getMSOList();
        for (int i = 0; i < msoList.size(); i++)
        {
            if(msoList.get(i).getValue())
            {
                updateEquipmentIDSelection(getMSOEquipmentId(i).getValue(), i);
                updateInputSelection(getMSOInput(i).getValue(), i);
            }
        }

        // Pulse choices go through updateTestPulseSelection, so they are stored only while shorts
        // detection is checked.
        updateEquipmentIDSelection(getAcknowledgeEquipmentId().getValue(), ACKNOWLEDGE_ROW_INDEX);
        updateInputSelection(getAcknowledgeEquipmentInput().getValue(), ACKNOWLEDGE_ROW_INDEX);
        updateTestPulseSelection(getAckTestPulse().getValue(), ACKNOWLEDGE_ROW_INDEX);
        
        updateEquipmentIDSelection(getLockEquipmentId().getValue(), LOCK_ROW_INDEX);
        updateInputSelection(getLockEquipmentInput().getValue(), LOCK_ROW_INDEX);
        updateTestPulseSelection(getLockTestPulse().getValue(), LOCK_ROW_INDEX);
        
        
        // use the default delay when the delay is selected but no value has been set.
        if(getFallBackDelayselection().getValue() && getFallBackDelay().getValue() ==  null)
        {
            _fallBackDelayValue.setValue(10);
        }
        
    }
    
    /**
     * Returns null when no input is used twice, or a status naming the first reused row with tab 0
     * as its source. Enabled acknowledge and lock inputs are collected first, then rows 0..7 are
     * scanned. For example, if acknowledge uses X and MSO row 2 also uses X, row 2 is reported.
     * Temporary IOs are never added to the list, so they are never reported as duplicates.
     */
    @Override
    public IBlockConfigurationStatus validateInputs()
    {
        List<String> selectedInputs = new ArrayList<String>();
        List<IConfigurableInput> _configInputs = getConfigurableInputList();
        
        if(_configInputs.get(ACKNOWLEDGE_ROW_INDEX).isEnabled())
        {
            selectedInputs.add(_configInputs.get(ACKNOWLEDGE_ROW_INDEX).getInputString());
        }
        
        if(_configInputs.get(LOCK_ROW_INDEX).isEnabled())
        {
            selectedInputs.add(_configInputs.get(LOCK_ROW_INDEX).getInputString());
        }
        
        // Only rows below ACKNOWLEDGE_ROW_INDEX are scanned. The acknowledge and lock rows are
        // never checked against each other.
        for(int i = 0; i < ACKNOWLEDGE_ROW_INDEX; i++)
        {
            IConfigurableInput config = _configInputs.get(i);
            if (null != config)
            {
                if (config.isEnabled())
                {
                    if (selectedInputs.contains(config.getInputString()))
                    {
                        ConfigurationStatusMsg statusMsg = new ConfigurationStatusMsg(
                            new MessageFormat(_resMgr.getResourceString("Input_reuse_msg")).format(new Object[] { config
                                .getDisplayString() }), -1);
                        statusMsg.setErrorSourceTab(0);
                        return statusMsg;
                    }

                    // Only check for valid selections on non-temporary IO's.
                    if (config.isEnabled() && !IOConfigurationUtils.isTempIO(config.getInputString()))
                    {
                        selectedInputs.add(config.getInputString());
                    }
                }
            }
        }
        return null;        
    }
    
    @Override
    public List<String> getInputIOListForEquipmentID(String selectedEquipmentID)
    {
        return _controller.getInputManager().getIOsForEquipmentID(selectedEquipmentID);
    }
    
    /**
     * A separate input-manager query feeds the MSO input lists. CollectMSOInputs treats a null
     * result as "no inputs".
     */
    public List<String> getInputIOListForEquipmentIDForMSO(String selectedEquipmentID)
    {
        return _controller.getInputManager().getIOForEquipmentIDForMSO(selectedEquipmentID);
    }

    /**
     * Queries row 8 whenever the items are requested, so the offered pulses always follow the
     * acknowledge row's current input. With no equipment it offers nothing.
     */
    static class CollectAckTestPulses extends BasicDataSource {
        final PitModeFlexBlockUIModel model;

        CollectAckTestPulses(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        @Override
        protected String[] getItemsFromDataSource() {
            String[] listOfTestPulses;
            if (this.model.haveConfiguableInputsAvailible) {
                IConfigurableInput acknowledgeInput = this.model.getConfigurableInputList().get(8);
                listOfTestPulses = this.model._controller.getInputManager().getTestPulseArrayForInput(acknowledgeInput.getInputString());
            } else {
                listOfTestPulses = ByteStreamUtils.EMPTY_STRINGS;
            }
            return listOfTestPulses;
        }
    }

    /**
     * Offers the same inherited equipment-ID array as CollectLockInputIDs, or nothing when no
     * equipment exists.
     */
    static class CollectAcknowledgeInputIDs extends BasicDataSource {
        final PitModeFlexBlockUIModel model;

        CollectAcknowledgeInputIDs(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        @Override
        protected String[] getItemsFromDataSource() {
            String[] equipmentidArray;
            if (this.model.haveConfiguableInputsAvailible) {
                equipmentidArray = this.model.getInputsEquipmentIDListAsArray();
            } else {
                equipmentidArray = ByteStreamUtils.EMPTY_STRINGS;
            }
            return equipmentidArray;
        }
    }

    /**
     * Offers the IOs of the equipment currently selected in row 8. A new equipment choice changes
     * this list the next time it is queried.
     */
    static class CollectAcknowledgeInputs extends BasicDataSource {
        final PitModeFlexBlockUIModel model;

        CollectAcknowledgeInputs(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        @Override
        protected String[] getItemsFromDataSource() {
            String[] inputList;
            if (this.model.haveConfiguableInputsAvailible) {
                IConfigurableInput acknowledgeInput = this.model.getConfigurableInputList().get(8);
                inputList = this.model.getInputIOListForEquipmentID(acknowledgeInput.getEquipIDSelection()).toArray(ByteStreamUtils.EMPTY_STRINGS);
            } else {
                inputList = ByteStreamUtils.EMPTY_STRINGS;
            }
            return inputList;
        }
    }

    /**
     * The lock counterpart of CollectAcknowledgeInputIDs, returning the same equipment-ID array.
     */
    static class CollectLockInputIDs extends BasicDataSource {
        final PitModeFlexBlockUIModel model;

        CollectLockInputIDs(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        @Override
        protected String[] getItemsFromDataSource() {
            String[] equipmentidArray;
            if (this.model.haveConfiguableInputsAvailible) {
                equipmentidArray = this.model.getInputsEquipmentIDListAsArray();
            } else {
                equipmentidArray = ByteStreamUtils.EMPTY_STRINGS;
            }
            return equipmentidArray;
        }
    }

    /**
     * Offers the IOs of the equipment currently selected in row 9.
     */
    static class CollectLockInputs extends BasicDataSource {
        final PitModeFlexBlockUIModel model;

        CollectLockInputs(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        @Override
        protected String[] getItemsFromDataSource() {
            String[] inputList;
            if (this.model.haveConfiguableInputsAvailible) {
                IConfigurableInput lockInput = this.model.getConfigurableInputList().get(9);
                inputList = this.model.getInputIOListForEquipmentID(lockInput.getEquipIDSelection()).toArray(ByteStreamUtils.EMPTY_STRINGS);
            } else {
                inputList = ByteStreamUtils.EMPTY_STRINGS;
            }
            return inputList;
        }
    }

    /**
     * Offers the pulses available for row 9's current input, or nothing without equipment.
     */
    static class CollectLockTestPulses extends BasicDataSource {
        final PitModeFlexBlockUIModel model;

        CollectLockTestPulses(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        @Override
        protected String[] getItemsFromDataSource() {
            String[] listOfTestPulses;
            if (this.model.haveConfiguableInputsAvailible) {
                IConfigurableInput lockInput = this.model.getConfigurableInputList().get(9);
                listOfTestPulses = this.model._controller.getInputManager().getTestPulseArrayForInput(lockInput.getInputString());
            } else {
                listOfTestPulses = ByteStreamUtils.EMPTY_STRINGS;
            }
            return listOfTestPulses;
        }
    }

    /**
     * The list does not depend on the row, so one instance type serves every MSO equipment field.
     */
    static class CollectMSOEquipmentIDs extends BasicDataSource {
        final PitModeFlexBlockUIModel model;

        CollectMSOEquipmentIDs(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        @Override
        protected String[] getItemsFromDataSource() {
            String[] msoEquipmentIDs;
            if (this.model.haveConfiguableInputsAvailible) {
                msoEquipmentIDs = this.model._controller.getInputManager().getEquipmentIDsForMSOInputs().toArray(ByteStreamUtils.EMPTY_STRINGS);
            } else {
                msoEquipmentIDs = ByteStreamUtils.EMPTY_STRINGS;
            }
            return msoEquipmentIDs;
        }
    }

    /**
     * The index is fixed when the source is built in createMSOList and selects the table row whose
     * equipment decides the list. A null list from the input manager gives an empty array.
     */
    static class CollectMSOInputs extends BasicDataSource {
        final PitModeFlexBlockUIModel model;
        private int _indexOfMSOInput = 0;

        public CollectMSOInputs(PitModeFlexBlockUIModel model, int indexOfMSOInput) {
            this.model = model;
            this._indexOfMSOInput = indexOfMSOInput;
        }

        @Override
        protected String[] getItemsFromDataSource() {
            if (this.model.haveConfiguableInputsAvailible) {
                IConfigurableInput msoInput = this.model.getConfigurableInputList().get(this._indexOfMSOInput);
                List<String> inList = this.model.getInputIOListForEquipmentIDForMSO(msoInput.getEquipIDSelection());
                if (inList != null) {
                    return inList.toArray(ByteStreamUtils.EMPTY_STRINGS);
                }
                return ByteStreamUtils.EMPTY_STRINGS;
            }
            return ByteStreamUtils.EMPTY_STRINGS;
        }
    }

    /**
     * Unlike the other sources, this one does not check whether equipment exists. The reader list
     * comes straight from the controller.
     */
    static class CollectPitModeReaders extends BasicDataSource {
        final PitModeFlexBlockUIModel model;

        CollectPitModeReaders(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        @Override
        protected String[] getItemsFromDataSource() {
            return this.model.getController().getPitModeReaders();
        }
    }

    /**
     * Overrides the default so a new block's service-mode MSO input starts at the controller's
     * suggestion.
     */
    static class CollectServiceModesActiveFromMSOInputs extends BasicDataSource {
        final PitModeFlexBlockUIModel model;

        CollectServiceModesActiveFromMSOInputs(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        @Override
        protected String[] getItemsFromDataSource() {
            return this.model._controller.getServiceModeActiveFromMSOInputList();
        }

        @Override
        public String getDefaultValue() {
            return this.model._controller.getDefaultServiceModeActiveFromMSOInput();
        }
    }

    /**
     * UpdateUseMSOInputRule builds a fresh instance whenever an MSO checkbox changes, replacing
     * the current one.
     */
    static class CollectServiceModesOnPitFusionInputs extends BasicDataSource {
        final PitModeFlexBlockUIModel model;

        CollectServiceModesOnPitFusionInputs(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        @Override
        protected String[] getItemsFromDataSource() {
            return this.model._controller.getAvailableServiceModeOnPitFusionInputValues();
        }

        @Override
        public String getDefaultValue() {
            return this.model._controller.getDefaultServiceModeOnPitFusionInput();
        }
    }

    /**
     * For a non-empty ID, writes it to row 8, where a new ID resets the row's input to the
     * equipment's first IO, and copies that input back to the field. If the input supports pulses,
     * shorts detection becomes available, and the pulse field opens if it is checked. If not, the
     * pulse field closes, and shorts detection is cleared only when a lock ID is chosen but its
     * field is disabled or its input lacks pulse support. An empty ID does nothing, and observers
     * are not notified.
     */
    static class UpdateAcknowledgeEquipmentIdRule implements UpdateRule {
        final PitModeFlexBlockUIModel model;

        UpdateAcknowledgeEquipmentIdRule(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        @Override
        public void execute() {
            if (!this.model._acknowledgeEquipmentId.getValue().isEmpty() && this.model._acknowledgeEquipmentId.getValue() != "") {
                this.model.updateEquipmentIDSelection(this.model._acknowledgeEquipmentId.getValue(), 8);
                List<IConfigurableInput> inputList = this.model.getConfigurableInputList();
                IConfigurableInput ackInput = inputList.get(8);
                this.model._acknowledgeEquipmentInput.setValue(ackInput.getInputSelection());
                if (this.model._controller.supportsTestPulseForInput(ackInput.getInputString())) {
                    this.model.setInputDetectionOfShortsEnabled(true);
                    this.model._shortsDetection.setEnabled(true);
                    if (this.model._shortsDetection.getValue().booleanValue()) {
                        this.model.setInputDetectionOfShortsSelection(true);
                        this.model._ackTestPulse.setEnabled(true);
                        ackInput.setTestPulseEnabled(true);
                    }
                } else {
                    this.model._ackTestPulse.setEnabled(false);
                    ackInput.setTestPulseEnabled(false);
                    // If no lock ID is chosen, shorts detection is left as it is.
                    if (!this.model._lockEquipmentId.getValue().isEmpty() && this.model._lockEquipmentId.getValue() != "") {
                        IConfigurableInput lockInput = inputList.get(9);
                        if (!this.model._lockEquipmentId.isEnabled() || !this.model._controller.supportsTestPulseForInput(lockInput.getInputString())) {
                            this.model.setInputDetectionOfShortsSelection(false);
                            this.model.setInputDetectionOfShortsEnabled(false);
                            this.model._shortsDetection.setEnabled(false);
                            this.model._shortsDetection.setValue(false);
                        }
                    }
                }
                this.model.updateObservers();
            }
        }
    }

    /**
     * For a non-empty input, writes it to row 8 and then sets the pulse field. When row 8 uses the
     * same input as the lock row and shorts detection is on, it copies the lock pulse. When the
     * controller's pulse value is not -1, it uses that pulse and turns shorts detection on.
     * Otherwise it shows the description and opens the field only if shorts detection is enabled
     * and checked. An input without pulse support closes the field and clears shorts detection
     * unless the lock row is enabled with a supporting input.
     */
    static class UpdateAcknowledgeInputRule implements UpdateRule {
        final PitModeFlexBlockUIModel model;

        UpdateAcknowledgeInputRule(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        @Override
        public void execute() {
            if (!this.model._acknowledgeEquipmentInput.getValue().isEmpty() && this.model._acknowledgeEquipmentInput.getValue() != "") {
                this.model.updateInputSelection(this.model._acknowledgeEquipmentInput.getValue(), 8);
                List<IConfigurableInput> inputList = this.model.getConfigurableInputList();
                IConfigurableInput ackInput = inputList.get(8);
                IConfigurableInput lockInput = inputList.get(9);
                OutputOption ackTestPulse = this.model._controller.getInputManager().getTestPulseDataForInput(ackInput.getInputString());
                if (this.model._controller.supportsTestPulseForInput(ackInput.getInputString())) {
                    boolean testPulseNeeded = false;
                    if (lockInput.getInputString().equals(ackInput.getInputString()) && this.model._shortsDetection.getValue().booleanValue()) {
                        testPulseNeeded = true;
                    }
                    if (testPulseNeeded) {
                        this.model._ackTestPulse.setValue(this.model._lockTestPulse.getValue());
                        this.model._ackTestPulse.setEnabled(true);
                        ackInput.setTestPulseSelection(this.model._lockTestPulse.getValue());
                        ackInput.setTestPulseValue(lockInput.getTestPulseValue());
                        ackInput.setEnabled(true);
                    } else if (ackTestPulse.getValue() != -1) {
                        this.model._ackTestPulse.setValue(ackTestPulse.getDescription());
                        this.model._ackTestPulse.setEnabled(true);
                        ackInput.setTestPulseSelection(ackTestPulse.getDescription());
                        ackInput.setTestPulseValue(ackTestPulse.getValue());
                        ackInput.setEnabled(true);
                        this.model._shortsDetection.setEnabled(true);
                        this.model._shortsDetection.setValue(true);
                    } else {
                        this.model._ackTestPulse.setValue(ackTestPulse.getDescription());
                        if (this.model._shortsDetection.isEnabled()) {
                            if (this.model._shortsDetection.getValue().booleanValue()) {
                                this.model._ackTestPulse.setEnabled(true);
                            }
                        } else {
                            this.model._shortsDetection.setEnabled(true);
                        }
                    }
                } else {
                    this.model._ackTestPulse.setValue(ackTestPulse.getDescription());
                    this.model._ackTestPulse.setEnabled(false);
                    if (!lockInput.isEnabled() || !this.model._controller.supportsTestPulseForInput(lockInput.getInputString())) {
                        this.model._shortsDetection.setEnabled(false);
                        this.model._shortsDetection.setValue(false);
                    }
                }
                this.model.updateObservers();
            }
        }
    }

    /**
     * Switching service mode on offers the service-mode fallback and enables each source radio
     * only when the controller reports a free input for it. A selected source with no free input
     * is switched to the other one. The second check reads the radios after the first may have
     * changed them. Switching off disables all service-mode fields and, if the service-mode
     * fallback was chosen, moves the key-remove action to hold.
     */
    static class UpdateActivateServiceModeRule implements UpdateRule {
        final PitModeFlexBlockUIModel model;

        UpdateActivateServiceModeRule(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        @Override
        public void execute() {
            if (this.model._activateServiceMode.getValue().booleanValue()) {
                this.model._fallBackToModeOneOnServiceMode.setEnabled(true);
                // msoInputFreeForServiceModeOnPitFusion returns an Optional, and only its presence
                // is used here. msoInputFreeForServiceMode returns a boolean.
                boolean pitFusionInputSupportsServiceMode = this.model._controller.msoInputFreeForServiceModeOnPitFusion().isPresent();
                boolean anyMSOInputHasFallBackMode = this.model._controller.msoInputFreeForServiceMode();
                this.model._serviceModeOnPitFusionInputSelected.setEnabled(pitFusionInputSupportsServiceMode);
                this.model._serviceModeActiveFromMSOInputSelected.setEnabled(anyMSOInputHasFallBackMode);
                if (anyMSOInputHasFallBackMode && this.model._serviceModeActiveFromMSOInputSelected.getValue().booleanValue()) {
                    this.model._serviceModeActiveFromMSOInput.setEnabled(true);
                    this.model._serviceModeOnPitFusionInput.setEnabled(false);
                } else if (!anyMSOInputHasFallBackMode && this.model._serviceModeActiveFromMSOInputSelected.getValue().booleanValue()) {
                    this.model._serviceModeOnPitFusionInputSelected.setValue(true);
                    this.model._serviceModeOnPitFusionInput.setEnabled(true);
                    this.model._serviceModeActiveFromMSOInputSelected.setValue(false);
                }
                if (pitFusionInputSupportsServiceMode && this.model._serviceModeOnPitFusionInputSelected.getValue().booleanValue()) {
                    this.model._serviceModeOnPitFusionInput.setEnabled(true);
                    this.model._serviceModeActiveFromMSOInput.setEnabled(false);
                } else if (!pitFusionInputSupportsServiceMode && this.model._serviceModeOnPitFusionInputSelected.getValue().booleanValue()) {
                    this.model._serviceModeActiveFromMSOInputSelected.setValue(true);
                    this.model._serviceModeActiveFromMSOInput.setEnabled(true);
                    this.model._serviceModeOnPitFusionInputSelected.setValue(false);
                }
            } else {
                this.model._serviceModeActiveFromMSOInputSelected.setEnabled(false);
                this.model._serviceModeOnPitFusionInputSelected.setEnabled(false);
                this.model._serviceModeActiveFromMSOInput.setEnabled(false);
                this.model._serviceModeOnPitFusionInput.setEnabled(false);
                if (this.model._fallBackToModeOneOnServiceMode.getValue().booleanValue()) {
                    this.model._holdMode.setValue(true);
                    this.model._fallBackToModeOneOnServiceMode.setValue(false);
                }
                this.model._fallBackToModeOneOnServiceMode.setEnabled(false);
            }
            this.model.updateObservers();
        }
    }

    /**
     * The lock counterpart of UpdateAcknowledgeEquipmentIdRule, working on row 9. The one
     * difference is that observers are notified even when the ID is empty.
     */
    static class UpdateLockEquipmentIdRule implements UpdateRule {
        final PitModeFlexBlockUIModel model;

        UpdateLockEquipmentIdRule(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        @Override
        public void execute() {
            if (!this.model._lockEquipmentId.getValue().isEmpty() && this.model._lockEquipmentId.getValue() != "") {
                this.model.updateEquipmentIDSelection(this.model._lockEquipmentId.getValue(), 9);
                List<IConfigurableInput> inputList = this.model.getConfigurableInputList();
                IConfigurableInput lockInput = inputList.get(9);
                this.model._lockEquipmentInput.setValue(lockInput.getInputSelection());
                if (this.model._controller.supportsTestPulseForInput(lockInput.getInputString())) {
                    this.model.setInputDetectionOfShortsEnabled(true);
                    this.model._shortsDetection.setEnabled(true);
                    if (this.model._shortsDetection.getValue().booleanValue()) {
                        this.model.setInputDetectionOfShortsSelection(true);
                        this.model._lockTestPulse.setEnabled(true);
                        lockInput.setTestPulseEnabled(true);
                    }
                } else {
                    this.model._lockTestPulse.setEnabled(false);
                    lockInput.setTestPulseEnabled(false);
                    // If no acknowledge ID is chosen, shorts detection is left as it is.
                    if (!this.model._acknowledgeEquipmentId.getValue().isEmpty() && this.model._acknowledgeEquipmentId.getValue() != "") {
                        IConfigurableInput ackInput = inputList.get(8);
                        if (!this.model._acknowledgeEquipmentId.isEnabled() || !this.model._controller.supportsTestPulseForInput(ackInput.getInputString())) {
                            this.model.setInputDetectionOfShortsSelection(false);
                            this.model.setInputDetectionOfShortsEnabled(false);
                            this.model._shortsDetection.setEnabled(false);
                            this.model._shortsDetection.setValue(false);
                        }
                    }
                }
            }
            this.model.updateObservers();
        }
    }

    /**
     * The lock counterpart of UpdateAcknowledgeInputRule, working on row 9. When the lock input
     * equals the acknowledge input and shorts detection is on, the acknowledge pulse and its value
     * are copied so both rows carry the same pulse.
     */
    static class UpdateLockInputRule implements UpdateRule
    {
        final PitModeFlexBlockUIModel outer$0;

        UpdateLockInputRule(final PitModeFlexBlockUIModel this$0) {
            super();
            this.outer$0 = this$0;
        }

        @Override
        public void execute() {
            final String inputString = this.outer$0._lockEquipmentInput.getValue();
            if (!inputString.isEmpty() && this.outer$0._lockEquipmentInput.getValue() != "") {
                this.outer$0.updateInputSelection(this.outer$0._lockEquipmentInput.getValue(), 9);
                final List<IConfigurableInput> configurableInputs = this.outer$0.getConfigurableInputList();
                final IConfigurableInput lockInputTableInput = configurableInputs.get(9);
                final IConfigurableInput ackInputTableInput = configurableInputs.get(8);
                final OutputOption currOutOpt = this.outer$0._controller.getInputManager().getTestPulseDataForInput(lockInputTableInput.getInputString());
                if (this.outer$0._controller.supportsTestPulseForInput(lockInputTableInput.getInputString())) {
                    final boolean setSameTPForSameInput = lockInputTableInput.getInputString().equals(ackInputTableInput.getInputString()) && this.outer$0._shortsDetection.getValue();
                    if (setSameTPForSameInput) {
                        this.outer$0._lockTestPulse.setValue(this.outer$0._ackTestPulse.getValue());
                        this.outer$0._lockTestPulse.setEnabled(true);
                        lockInputTableInput.setTestPulseSelection(this.outer$0._ackTestPulse.getValue());
                        lockInputTableInput.setTestPulseValue(ackInputTableInput.getTestPulseValue());
                        lockInputTableInput.setEnabled(true);
                    }
                    else if (currOutOpt.getValue() != -1) {
                        this.outer$0._lockTestPulse.setValue(currOutOpt.getDescription());
                        this.outer$0._lockTestPulse.setEnabled(true);
                        lockInputTableInput.setTestPulseSelection(currOutOpt.getDescription());
                        lockInputTableInput.setTestPulseValue(currOutOpt.getValue());
                        lockInputTableInput.setEnabled(true);
                        this.outer$0._shortsDetection.setEnabled(true);
                        this.outer$0._shortsDetection.setValue(true);
                    }
                    else {
                        this.outer$0._lockTestPulse.setValue(currOutOpt.getDescription());
                        if (this.outer$0._shortsDetection.isEnabled()) {
                            if (this.outer$0._shortsDetection.getValue()) {
                                this.outer$0._lockTestPulse.setEnabled(true);
                            }
                        }
                        else {
                            this.outer$0._shortsDetection.setEnabled(true);
                        }
                    }
                }
                else {
                    this.outer$0._lockTestPulse.setValue(currOutOpt.getDescription());
                    this.outer$0._lockTestPulse.setEnabled(false);
                    if (!ackInputTableInput.isEnabled() || !this.outer$0._controller.supportsTestPulseForInput(ackInputTableInput.getInputString())) {
                        this.outer$0._shortsDetection.setEnabled(false);
                        this.outer$0._shortsDetection.setValue(false);
                    }
                }
                this.outer$0.updateObservers();
            }
        }
    }

    /**
     * Ticking enables row 8 and its equipment and input fields. If the row's input supports pulses
     * and the controller has a pulse value other than -1, shorts detection is turned on. Otherwise
     * shorts detection is only made available, and the pulse field opens only if it is checked.
     * Unticking disables the row and its fields, and clears shorts detection when the lock ID
     * field is disabled or row 9's input lacks pulse support.
     */
    static class UpdateUseAcknowldgeRule implements UpdateRule
    {
        final PitModeFlexBlockUIModel outer$0;

        UpdateUseAcknowldgeRule(final PitModeFlexBlockUIModel this$0) {
            super();
            this.outer$0 = this$0;
        }

        @Override
        public void execute() {
            final List<IConfigurableInput> configurableInputs = this.outer$0.getConfigurableInputList();
            final IConfigurableInput tableInputB = configurableInputs.get(8);
            if (this.outer$0._useAcknowldge.getValue()) {
                tableInputB.setEnabled(true);
                this.outer$0._acknowledgeEquipmentId.setEnabled(true);
                this.outer$0._acknowledgeEquipmentInput.setEnabled(true);
                if (this.outer$0._controller.supportsTestPulseForInput(tableInputB.getInputString())) {
                    if (this.outer$0._controller.getInputManager().getTestPulseDataForInput(tableInputB.getInputString()).getValue() != -1) {
                        this.outer$0._ackTestPulse.setEnabled(true);
                        this.outer$0._shortsDetection.setEnabled(true);
                        this.outer$0._shortsDetection.setValue(true);
                    }
                    else if (!this.outer$0._shortsDetection.isEnabled()) {
                        this.outer$0._shortsDetection.setEnabled(true);
                    }
                    if (this.outer$0._shortsDetection.getValue()) {
                        this.outer$0._ackTestPulse.setEnabled(true);
                        tableInputB.setTestPulseEnabled(true);
                    }
                }
                else {
                    this.outer$0._ackTestPulse.setEnabled(false);
                    tableInputB.setTestPulseEnabled(false);
                }
            }
            else {
                tableInputB.setEnabled(false);
                this.outer$0._acknowledgeEquipmentId.setEnabled(false);
                this.outer$0._acknowledgeEquipmentInput.setEnabled(false);
                this.outer$0._ackTestPulse.setEnabled(false);
                if (!this.outer$0._lockEquipmentId.isEnabled()) {
                    this.outer$0._shortsDetection.setEnabled(false);
                    this.outer$0._shortsDetection.setValue(false);
                }
                else {
                    final IConfigurableInput lockInput = configurableInputs.get(9);
                    if (!this.outer$0._controller.supportsTestPulseForInput(lockInput.getInputString())) {
                        this.outer$0._shortsDetection.setEnabled(false);
                        this.outer$0._shortsDetection.setValue(false);
                    }
                }
            }
            this.outer$0.updateObservers();
        }
    }

    /**
     * The lock counterpart of UpdateUseAcknowldgeRule: ticking opens row 9 and its fields, and
     * unticking clears shorts detection when the acknowledge ID field is disabled or row 8's input
     * lacks pulse support.
     */
    static class UpdateUseLockRule implements UpdateRule
    {
        final PitModeFlexBlockUIModel outer$0;

        UpdateUseLockRule(final PitModeFlexBlockUIModel this$0) {
            super();
            this.outer$0 = this$0;
        }

        @Override
        public void execute() {
            final List<IConfigurableInput> configurableInputs = this.outer$0.getConfigurableInputList();
            final IConfigurableInput tableInputB = configurableInputs.get(9);
            if (this.outer$0._useLock.getValue()) {
                tableInputB.setEnabled(true);
                this.outer$0._lockEquipmentId.setEnabled(true);
                this.outer$0._lockEquipmentInput.setEnabled(true);
                if (this.outer$0._controller.supportsTestPulseForInput(tableInputB.getInputString())) {
                    if (this.outer$0._controller.getInputManager().getTestPulseDataForInput(tableInputB.getInputString()).getValue() != -1) {
                        this.outer$0._lockTestPulse.setEnabled(true);
                        this.outer$0._shortsDetection.setEnabled(true);
                        this.outer$0._shortsDetection.setValue(true);
                    }
                    else if (!this.outer$0._shortsDetection.isEnabled()) {
                        this.outer$0._shortsDetection.setEnabled(true);
                    }
                    if (this.outer$0._shortsDetection.getValue()) {
                        this.outer$0._lockTestPulse.setEnabled(true);
                        tableInputB.setTestPulseEnabled(true);
                    }
                }
                else {
                    this.outer$0._lockTestPulse.setEnabled(false);
                    tableInputB.setTestPulseEnabled(false);
                }
            }
            else {
                final IConfigurableInput tableInputB2 = configurableInputs.get(9);
                tableInputB2.setEnabled(false);
                this.outer$0._lockEquipmentId.setEnabled(false);
                this.outer$0._lockEquipmentInput.setEnabled(false);
                this.outer$0._lockTestPulse.setEnabled(false);
                if (!this.outer$0._acknowledgeEquipmentId.isEnabled()) {
                    this.outer$0._shortsDetection.setEnabled(false);
                    this.outer$0._shortsDetection.setValue(false);
                }
                else {
                    final IConfigurableInput ackInput = configurableInputs.get(8);
                    if (!this.outer$0._controller.supportsTestPulseForInput(ackInput.getInputString())) {
                        this.outer$0._shortsDetection.setEnabled(false);
                        this.outer$0._shortsDetection.setValue(false);
                    }
                }
            }
            this.outer$0.updateObservers();
        }
    }

    /**
     * Table row _index is MSO input _index+1 in the controller's numbering. Ticking is refused,
     * with an info dialog and the box unticked again, when service mode uses the PIT fusion source
     * and that input equals the value for this MSO input. Unticking is refused in the same way
     * when the MSO source uses this input. Otherwise the row and its fields follow the checkbox,
     * and the availability of the service-mode sources is updated.
     */
    static class UpdateUseMSOInputRule implements UpdateRule
    {
        private int _index;
        final PitModeFlexBlockUIModel outer$0;

        public UpdateUseMSOInputRule(final PitModeFlexBlockUIModel this$0, final int i) {
            super();
            this.outer$0 = this$0;
            this._index = 0;
            this._index = i;
        }

        @Override
        public void execute() {
            final List<IConfigurableInput> configurableInputs = this.outer$0.getConfigurableInputList();
            if (this.outer$0._useMSOList.get(this._index).getValue()) {
                final boolean isServiceModeActiveFromMSO = this.outer$0._activateServiceMode.getCurrValue() && this.outer$0._serviceModeOnPitFusionInputSelected.getCurrValue();
                if (isServiceModeActiveFromMSO) {
                    final String input = this.outer$0._serviceModeOnPitFusionInput.getValue();
                    final boolean inputConflict = this.outer$0._controller.getServiceModeOnPitFusionInputStringValue(this._index + 1).equals(input);
                    if (inputConflict) {
                        this.outer$0._controller.showReassignmentOfMSOInputInfoDialog(input);
                        this.outer$0._useMSOList.get(this._index).setValue(false);
                        this.outer$0.updateObservers();
                        return;
                    }
                }
                configurableInputs.get(this._index).setEnabled(true);
                this.outer$0._mSOEquipmentIdsList.get(this._index).setEnabled(true);
                this.outer$0._mSOInpusList.get(this._index).setEnabled(true);
                // The candidate list for the PIT fusion input is rebuilt because it changes with
                // the set of MSO inputs in use.
                this.outer$0._serviceModeOnPitFusionInput.setDataSource(new CollectServiceModesOnPitFusionInputs(this.outer$0));
                if (!this.outer$0._controller.msoInputFreeForServiceModeOnPitFusion().isPresent()) {
                    this.outer$0._serviceModeOnPitFusionInputSelected.setEnabled(false);
                    this.outer$0._serviceModeOnPitFusionInputSelected.setValue(false);
                    this.outer$0._serviceModeActiveFromMSOInputSelected.setEnabled(this.outer$0.getActivateServiceMode().getValue());
                    // setValueWithoutNotifying moves the radio without the value change being
                    // notified.
                    this.outer$0._serviceModeActiveFromMSOInputSelected.setValueWithoutNotifying(true);
                }
                if (this.outer$0._activateServiceMode.getCurrValue() && !this.outer$0._serviceModeActiveFromMSOInput.isEnabled()) {
                    this.outer$0._serviceModeActiveFromMSOInputSelected.setEnabled(true);
                }
            }
            else {
                configurableInputs.get(this._index).setEnabled(false);
                this.outer$0._mSOEquipmentIdsList.get(this._index).setEnabled(false);
                this.outer$0._mSOInpusList.get(this._index).setEnabled(false);
                final boolean isServiceModeActiveFromMSO = this.outer$0._activateServiceMode.getCurrValue() && this.outer$0._serviceModeActiveFromMSOInputSelected.getCurrValue();
                if (isServiceModeActiveFromMSO) {
                    // Trailing " +" markers are removed from both sides before comparing. For
                    // example, a stored "3 +" and the controller's "3" match for index 2.
                    final String input = this.outer$0._serviceModeActiveFromMSOInput.getValue().replace(" +", "");
                    final String inputFromFusion = this.outer$0._controller.getServiceModeActiveFromMSOInputStringValue(this._index + 1).replace(" +", "");
                    if (inputFromFusion.equals(input)) {
                        this.outer$0._controller.showAdjustServiceModeInfoDialog(input);
                        this.outer$0._useMSOList.get(this._index).setValue(true);
                        this.outer$0.updateObservers();
                        return;
                    }
                }
                if (this.outer$0._activateServiceMode.getCurrValue() && !this.outer$0._controller.msoInputFreeForServiceMode()) {
                    this.outer$0._serviceModeActiveFromMSOInputSelected.setEnabled(false);
                }
                if (this.outer$0._activateServiceMode.getCurrValue() && this.outer$0._controller.msoInputFreeForServiceModeOnPitFusion().isPresent()) {
                    this.outer$0._serviceModeOnPitFusionInputSelected.setEnabled(true);
                }
                // If no MSO input is left free for service mode, the radio falls back to the PIT
                // fusion source, again without notifying, and is enabled only while service mode
                // is active.
                if (!this.outer$0._controller.msoInputFreeForServiceMode()) {
                    this.outer$0._serviceModeActiveFromMSOInputSelected.setEnabled(false);
                    this.outer$0._serviceModeActiveFromMSOInputSelected.setValue(false);
                    this.outer$0._serviceModeOnPitFusionInputSelected.setEnabled(this.outer$0.getActivateServiceMode().getValue());
                    this.outer$0._serviceModeOnPitFusionInputSelected.setValueWithoutNotifying(true);
                }
                this.outer$0._serviceModeOnPitFusionInput.setDataSource(new CollectServiceModesOnPitFusionInputs(this.outer$0));
            }
            this.outer$0.updateObservers();
        }
    }

    /**
     * The equipment ID chosen for an MSO row selects the first input of that equipment.
     */
    static class UpdateMSOEquipmentIdRule implements UpdateRule {
        final PitModeFlexBlockUIModel model;
        final int index;

        UpdateMSOEquipmentIdRule(PitModeFlexBlockUIModel model, int index) {
            this.model = model;
            this.index = index;
        }

        /**
         * A null or empty ID is ignored. Otherwise the row is updated, which picks the equipment's
         * first IO when the ID changed, and that input is copied back into the MSO input field.
         */
        @Override
        public void execute() {
            String equipmentID = this.model._mSOEquipmentIdsList.get(this.index).getValue();
            if (equipmentID != null && !equipmentID.isEmpty()) {
                this.model.updateEquipmentIDSelection(equipmentID, this.index);
                this.model._mSOInpusList.get(this.index).setValue(this.model.getConfigurableInputList().get(this.index).getInputSelection());
                this.model.updateObservers();
            }
        }
    }

    /**
     * Hands the test pulse chosen for the acknowledge input to its row.
     */
    static class UpdateAckTestPulseRule implements UpdateRule {
        final PitModeFlexBlockUIModel model;

        UpdateAckTestPulseRule(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        /**
         * The choice is stored in the row only while shorts detection is checked. See
         * updateTestPulseSelection.
         */
        @Override
        public void execute() {
            this.model.updateTestPulseSelection(this.model._ackTestPulse.getValue(), ACKNOWLEDGE_ROW_INDEX);
        }
    }

    /**
     * Hands the test pulse chosen for the lock input to its row.
     */
    static class UpdateLockTestPulseRule implements UpdateRule {
        final PitModeFlexBlockUIModel model;

        UpdateLockTestPulseRule(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        @Override
        public void execute() {
            this.model.updateTestPulseSelection(this.model._lockTestPulse.getValue(), LOCK_ROW_INDEX);
        }
    }

    /**
     * Copies the shorts detection checkbox into the rows; a pulse field opens only if its row is
     * enabled and its input supports pulses.
     */
    static class UpdateDetectionOfShortsRule implements UpdateRule {
        final PitModeFlexBlockUIModel model;

        UpdateDetectionOfShortsRule(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        /**
         * When shorts detection is checked, a pulse field opens only if its equipment field is
         * enabled and the row's input supports pulses, and fields that do not qualify are left as
         * they were. When it is unchecked, both fields close.
         */
        @Override
        public void execute() {
            this.model.setInputDetectionOfShortsSelection(this.model._shortsDetection.getValue());
            if (this.model._shortsDetection.getValue()) {
                this.model.setInputDetectionOfShortsEnabled(true);
                List<IConfigurableInput> inputList = this.model.getConfigurableInputList();
                if (this.model._acknowledgeEquipmentId.isEnabled()
                        && this.model._controller.supportsTestPulseForInput(inputList.get(ACKNOWLEDGE_ROW_INDEX).getInputString())) {
                    this.model._ackTestPulse.setEnabled(true);
                }
                if (this.model._lockEquipmentId.isEnabled()
                        && this.model._controller.supportsTestPulseForInput(inputList.get(LOCK_ROW_INDEX).getInputString())) {
                    this.model._lockTestPulse.setEnabled(true);
                }
            } else {
                this.model.setInputDetectionOfShortsEnabled(false);
                this.model._ackTestPulse.setEnabled(false);
                this.model._lockTestPulse.setEnabled(false);
            }
            this.model.updateObservers();
        }
    }

    /**
     * Service mode from an MSO input and service mode on the PIT fusion input exclude each other;
     * the input of the chosen source is offered.
     */
    static class UpdateServiceModeActiveFromMSOInputSelectedRule implements UpdateRule {
        final PitModeFlexBlockUIModel model;

        UpdateServiceModeActiveFromMSOInputSelectedRule(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        /**
         * Deselecting this radio leaves the other one untouched, so both can end up false. Only
         * selecting it clears the other.
         */
        @Override
        public void execute() {
            boolean selected = Boolean.TRUE.equals(this.model._serviceModeActiveFromMSOInputSelected.getValue());
            if (selected) {
                this.model._serviceModeOnPitFusionInputSelected.setValue(false);
            }
            this.model._serviceModeActiveFromMSOInput.setEnabled(selected);
            this.model.updateObservers();
        }
    }

    /**
     * Service mode on the PIT fusion input and service mode from an MSO input exclude each other;
     * the input of the chosen source is offered.
     */
    static class UpdateServiceModeOnPitFusionInputSelectedRule implements UpdateRule {
        final PitModeFlexBlockUIModel model;

        UpdateServiceModeOnPitFusionInputSelectedRule(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        /**
         * As with the MSO source, deselecting clears nothing. The input field simply follows this
         * radio.
         */
        @Override
        public void execute() {
            boolean selected = Boolean.TRUE.equals(this.model._serviceModeOnPitFusionInputSelected.getValue());
            if (selected) {
                this.model._serviceModeActiveFromMSOInputSelected.setValue(false);
            }
            this.model._serviceModeOnPitFusionInput.setEnabled(selected);
            this.model.updateObservers();
        }
    }

    /**
     * Hold is one of the three key-remove actions: choosing it clears the other two.
     */
    static class UpdateHoldModeRule implements UpdateRule {
        final PitModeFlexBlockUIModel model;

        UpdateHoldModeRule(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        /**
         * Deselecting hold does not select another action, and no observers are notified here.
         */
        @Override
        public void execute() {
            if (Boolean.TRUE.equals(this.model._holdMode.getValue())) {
                this.model._fallBackToModeOne.setValue(false);
                this.model._fallBackToModeOneOnServiceMode.setValue(false);
            }
        }
    }

    /**
     * Falling back to mode 1 is one of the three key-remove actions: choosing it clears the other
     * two.
     */
    static class UpdateFallBackToModeOneRule implements UpdateRule {
        final PitModeFlexBlockUIModel model;

        UpdateFallBackToModeOneRule(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        /**
         * Selecting this clears hold and the service-mode fallback. Deselecting changes nothing
         * else.
         */
        @Override
        public void execute() {
            if (Boolean.TRUE.equals(this.model._fallBackToModeOne.getValue())) {
                this.model._holdMode.setValue(false);
                this.model._fallBackToModeOneOnServiceMode.setValue(false);
            }
        }
    }

    /**
     * Falling back to mode 1 on service mode is one of the three key-remove actions: choosing it
     * clears the other two.
     */
    static class UpdatefallBackToModeOneOnServiceModeRule implements UpdateRule {
        final PitModeFlexBlockUIModel model;

        UpdatefallBackToModeOneOnServiceModeRule(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        /**
         * This option is offered only while service mode is active. UpdateActivateServiceModeRule
         * replaces it with hold when service mode is switched off.
         */
        @Override
        public void execute() {
            if (Boolean.TRUE.equals(this.model._fallBackToModeOneOnServiceMode.getValue())) {
                this.model._holdMode.setValue(false);
                this.model._fallBackToModeOne.setValue(false);
            }
        }
    }

    /**
     * The fall-back delay is entered only while a manual delay is chosen; without one it is the
     * default of 10 s.
     */
    static class UpdateFallBackDelaySelectionRule implements UpdateRule {
        final PitModeFlexBlockUIModel model;

        UpdateFallBackDelaySelectionRule(PitModeFlexBlockUIModel model) {
            this.model = model;
        }

        /**
         * Turning the manual delay off resets the value to 10, so a saved block without a manual
         * delay always carries the default. Turning it on keeps the current value for editing.
         */
        @Override
        public void execute() {
            boolean manualDelay = Boolean.TRUE.equals(this.model._fallBackDelaySelection.getValue());
            this.model._fallBackDelayValue.setEnabled(manualDelay);
            if (!manualDelay) {
                this.model._fallBackDelayValue.setValue(10);
            }
        }
    }
}
