/*
 * Holds the editable settings of an actuator output block as observable attributes and keeps them
 * consistent with the outputs still free in the project. The constructor loads the block through
 * initFromController, which also builds the Queries suppliers that read the project. It then
 * installs one updater per attribute with setUpdaters and settles all of them with update().
 * update() runs every public attribute's updater in repeated passes until a pass leaves the same
 * state as the one before it. After construction, a change to any attribute fires a rule that
 * marks all attributes stale except the changed one and calls update() again; the safety level,
 * polarity and redundancy enums are each tied to a group of boolean radio-button flags.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.blocks.AbstractBlock4;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute.CantReadStaleValue;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute.RadioButtonManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.UpdateRule.UpdateRuleFromRunnable;
import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Everything the dialog edits lives in the public ObservableAttribute fields, and update(),
 * setAllAttributesStale and the constructor's rule registration find them by reflection. Any
 * public field whose type's simple name contains ObservableAttribute therefore takes part in
 * settling automatically.
 */
public class OutputUiModel extends ABlockUIModel {
    //@formatter:off
    public final ObservableAttribute<Boolean> isSafeOutput = ObservableAttribute.create(Boolean.class);
    /**
     * The boolean flags from isSafeOutput to isSingleOutputAFD are radio-button states. Each group
     * mirrors one enum attribute through the RadioButtonManager set up in the constructor: first
     * the safety level, then the two polarities, then the three redundancy choices.
     * initFromController seeds each flag from its enum.
     */
    public final ObservableAttribute<Boolean> isStdOutput = ObservableAttribute.create(Boolean.class);
    public final ObservableAttribute<Boolean> isSinglePole = ObservableAttribute.create(Boolean.class);
    public final ObservableAttribute<Boolean> isDualPole = ObservableAttribute.create(Boolean.class);
    public final ObservableAttribute<Boolean> isSingleOutput = ObservableAttribute.create(Boolean.class);
    public final ObservableAttribute<Boolean> isDualOutput = ObservableAttribute.create(Boolean.class);
    public final ObservableAttribute<Boolean> isSingleOutputAFD = ObservableAttribute.create(Boolean.class);
    /**
     * Set from the block type in initFromController, where AUXILIARY gives STD and any other type
     * gives SAFE. Its updater later restricts it according to which output lists are free.
     */
    public final ObservableAttribute<SAFETY_LEVEL> safetyLevel = ObservableAttribute.create(SAFETY_LEVEL.class);
    /**
     * These finals are assigned in the constructor rather than here. safetyLevel and the flags
     * above are initialised at declaration, so they already exist when the constructor links them
     * to RadioButtonManagers.
     */
    public final ObservableAttribute<POLARITY> polarity; 
    public final ObservableAttribute<REDUNDANCY> redundancy;
    /**
     * Remembers a redundancy that choosing STD forced back to SINGLE_OUTPUT. It holds DUAL_OUTPUT
     * or SINGLE_OUTPUT_WITH_AFD while a restore is pending, and SINGLE_OUTPUT when there is
     * nothing to restore.
     */
    public final ObservableAttribute<REDUNDANCY> settingStdForcedClearanceOfRedundancy;
    /**
     * Feedback loop option; its updater forces it on for SINGLE_OUTPUT_WITH_AFD and off for STD.
     */
    public final ObservableAttribute<Boolean> hasFeedbackLoop;
    /**
     * Wire-break detection. It is enabled only for dual-pole outputs, when the main program's
     * table manager supports DUAL_POLE_OUTPUT_MODULE_FEATURE and neither connection list contains
     * TEMP.
     */
    public final ObservableAttribute<Boolean> hasWirebreakDet;
    /**
     * Module and output of the first connection. conn1_output holds an entry as listed by
     * queries.outputsByModule for that module, the same form as the entries of applicableOutputs1,
     * not the full IO name.
     */
    public final ObservableAttribute<String> conn1_module;
    public final ObservableAttribute<String> conn1_output;
    /**
     * Second connection, used only with DUAL_OUTPUT; its updaters set both attributes to null for
     * any other redundancy.
     */
    public final ObservableAttribute<String> conn2_module;
    public final ObservableAttribute<String> conn2_output;
    /**
     * Distinct modules of applicableOutputs, in first-seen order.
     */
    public final ObservableAttribute<List<String>> applicableModules;
    /**
     * Entries of applicableOutputs that belong to conn1_module, as grouped by
     * queries.outputsByModule; null when that module has no group.
     */
    public final ObservableAttribute<List<String>> applicableOutputs1;
    /**
     * Same as applicableOutputs1, but for conn2_module.
     */
    public final ObservableAttribute<List<String>> applicableOutputs2;
    /**
     * AFD monitoring thresholds, non-null only while redundancy is SINGLE_OUTPUT_WITH_AFD.
     * initFromController reads them from the block and narrows them to short.
     */
    public final ObservableAttribute<Short> powerUpMonThreshold;
    public final ObservableAttribute<Short> switchOffMonThreshold;
    /**
     * Falling delay time as read from the block. A stored -1 leaves this attribute unset, and
     * fallingDelayTimeUsed is true only for stored values of 1 or more.
     */
    public final ObservableAttribute<Integer> fallingDelayTime;
    public final ObservableAttribute<Boolean> fallingDelayTimeUsed;
    /**
     * Full IO names that the current type may use. The list is one of the three query lists, plus
     * this block's own outputs when its initial type matches, sorted in project IO order. It can
     * contain MPNOZUtil.TEMP, which several updaters test for.
     */
    public final ObservableAttribute<List<String>> applicableOutputs;
    
    /**
     * Maps this model and each public attribute object to a class or field name. The constructor
     * uses it to name every attribute ClassName::fieldName for logging.
     */
    private Map<Object,String> objectNames;
    /**
     * Every updater reads this field at call time, so setQueries swaps the project source for
     * later updates. initFromController rebuilds it from the controller.
     */
    protected Queries queries;
    /**
     * Safety level, polarity and temp flag as loaded. They decide whether the block's own outputs
     * still count as available for a given type.
     */
    InitialBlockState initialBlockState;
    
    protected static void setModuleOfConnectionFromOutput(ObservableAttribute<String> conn1_module, ObservableAttribute<String> outputAttribute, String fullSourceIoName) {
        setModuleOfConnectionFromOutput(conn1_module, fullSourceIoName);
    }
    
    /**
     * Splits a full IO name with ByteStreamUtils.splitClassName and stores its first part as the
     * module. It does this without notifying, so no update rule fires.
     */
    protected static void setModuleOfConnectionFromOutput(ObservableAttribute<String> conn1_module, String fullSourceIoName) {
        String sourceIoSplitName[] = ByteStreamUtils.splitClassName(fullSourceIoName);
        conn1_module.setValueWithoutNotifying(sourceIoSplitName[0]);
    }
    
    /**
     * Each supplier walks from the controller to the project on every call rather than once, so
     * each update sees the current set of unused outputs.
     */
    public static Queries queriesFromController(ActuatorOutputBlock controller) {
        
        final Queries queries = new Queries();
        queries.currentProgramId = () ->
            controller.getLnkMiddle().getProject().getCurrentProgram().getAssociatedHWModuleEquipmentID();
            
        queries.availableSafeSemiconductorOutputs = () ->
            controller.getLnkMiddle().getProject().getHardwareInterface().getUnusedSemiconductorOutputs();        
            
        // Dual-pole device programs offer no standard outputs at all. That makes
        // noStdOutputsAvailable true whenever the block was not loaded as STD or holds no outputs,
        // which locks safetyLevel to SAFE.
        queries.availableStdSemiconductorOutputs = () -> {
            if( controller.getLnkMiddle().getProject().getCurrentProgram().isDualPoleDeviceProgram() )
                return Collections.EMPTY_LIST;
                
            return controller.getLnkMiddle().getProject().getHardwareInterface().getUnusedAuxilaryOutputs();
        };            
        
        queries.availableDualPoleOutputs = () ->
            controller.getLnkMiddle().getProject().getHardwareInterface().getUnusedBipolarOutputs();
        
        queries.isSingleSil3PleKat4Available = () ->
            controller.isSingleSil3PleKat4Available();
            
        // Reads the three supplier fields of this same Queries object at call time, so reassigning
        // those fields later changes the result. The copy into a new list keeps the addAll calls
        // off the first supplier's list, and modulesFromOutputs reduces the combined list to
        // distinct modules.
        queries.availableOutputModules = () -> {
            List<String> combinedOutputs = new ArrayList<>(queries.availableSafeSemiconductorOutputs.get());
            combinedOutputs.addAll(queries.availableStdSemiconductorOutputs.get());
            combinedOutputs.addAll(queries.availableDualPoleOutputs.get());
            
            return modulesFromOutputs(combinedOutputs);
        };
        
        // Puts inputs first, then outputs; the applicableOutputs updater uses this order to sort
        // the lists it augments.
        queries.allIOsInProject = () -> {
            List<String> retList = new ArrayList<>(controller.getLnkMiddle().getProject().getHardwareInterface().getAllInputsInProject());
            retList.addAll(controller.getLnkMiddle().getProject().getHardwareInterface().getAllOutputsInProject());
            return retList;
        };
        
        queries.wireBreakSupported = () -> {
            return controller.getLnkMiddle().getProject().getMainProgram().getTableManager().isFeatureSupported(FeatureId.DUAL_POLE_OUTPUT_MODULE_FEATURE);
        };
        
        queries.fallingDelayTimeSupported = () -> {
            return controller.getLnkMiddle().getProject().getCurrentProgram().isMotionMonitoringDeviceProgramWithIos();
        };
        
        // Groups full IO names by module. The map's values are what the conn output attributes and
        // their applicable lists hold.
        queries.outputsByModule = (outputs ) -> {
            return controller.getLnkMiddle().getProject().getHardwareInterface().convertIoListToBmkIoTreeMap(outputs);
        };
        
        return queries;
    }
            
    /**
     * Loads the block into the attributes with setValueWithoutNotifying, so no rule fires while
     * loading. initialBlockState must already exist because this method writes into it, and
     * queries is replaced here as well.
     */
    public void initFromController( ActuatorOutputBlock controller ) {
        queries = queriesFromController(controller);
        
        AbstractBlock4 abstractBlock = (AbstractBlock4)controller.getBlock();
        
        // Example: an AUXILIARY block loads as STD and SINGLE_POLE, a BIPOLAR block as SAFE and
        // DUAL_POLE, and any other type as SAFE and SINGLE_POLE.
        safetyLevel.setValueWithoutNotifying( abstractBlock.getBlockType() == SafetyBlockType.AUXILIARY ? SAFETY_LEVEL.STD : SAFETY_LEVEL.SAFE );
        polarity.setValueWithoutNotifying( abstractBlock.getBlockType() == SafetyBlockType.BIPOLAR ? POLARITY.DUAL_POLE : POLARITY.SINGLE_POLE );
        initialBlockState.safetyLevel = safetyLevel.getValue();
        initialBlockState.polarity = polarity.getValue();
        initialBlockState.isTemp = abstractBlock.isTempBlock();
        
        // When a block reports both flags, double output wins over the Sil3PleKat4 flag.
        if(abstractBlock.isDoubleOut())
            redundancy.setValueWithoutNotifying(REDUNDANCY.DUAL_OUTPUT);
        else
           if(abstractBlock.isSil3PleKat4())
               redundancy.setValueWithoutNotifying(REDUNDANCY.SINGLE_OUTPUT_WITH_AFD);
           else 
                redundancy.setValueWithoutNotifying( REDUNDANCY.SINGLE_OUTPUT );
        
        // Thresholds are read only for AFD blocks; otherwise they stay unset, and their updater
        // keeps them null.
        if( redundancy.getValue() == REDUNDANCY.SINGLE_OUTPUT_WITH_AFD ) {
            powerUpMonThreshold.setValueWithoutNotifying( (short)abstractBlock.getPowerUpMonitoringTOn() );
            switchOffMonThreshold.setValueWithoutNotifying( (short)abstractBlock.getSwitchOffMonitoringTOff() );
        }

        // The flags are derived from the enums just set, so each radio group starts with exactly
        // one flag true.
        isSafeOutput.setValueWithoutNotifying( safetyLevel.getFreshValue() == SAFETY_LEVEL.SAFE );
        isStdOutput.setValueWithoutNotifying( safetyLevel.getFreshValue() == SAFETY_LEVEL.STD );
        isSinglePole.setValueWithoutNotifying( polarity.getValue() == POLARITY.SINGLE_POLE );
        isDualPole.setValueWithoutNotifying( polarity.getValue() == POLARITY.DUAL_POLE );
        isSingleOutput.setValueWithoutNotifying( redundancy.getFreshValue() == REDUNDANCY.SINGLE_OUTPUT );
        isDualOutput.setValueWithoutNotifying( redundancy.getFreshValue() == REDUNDANCY.DUAL_OUTPUT );
        isSingleOutputAFD.setValueWithoutNotifying( redundancy.getFreshValue() == REDUNDANCY.SINGLE_OUTPUT_WITH_AFD );
        
        List<String> outputs = abstractBlock.getOutputs();
        logger.debug("block output count: " + outputs.size());

        // The first stored output gives the module as the first part of its split name. The output
        // itself comes from outputsByModule applied to that single name, so it has the same form
        // as entries of applicableOutputs1. An empty output list leaves both connection attributes
        // unset.
        if(outputs.size()>0) {
            String conn1_output = outputs.get(0);
            String[] split = ByteStreamUtils.splitClassName(conn1_output);
            this.conn1_module.setValueWithoutNotifying(split[0]);
            Map<String, List<String>> availOutputs = queries.outputsByModule.apply(Arrays.asList(conn1_output));
            this.conn1_output.setValueWithoutNotifying(availOutputs.get(split[0]).get(0));
        }

        // Only a block with two stored outputs fills the second connection, in the same way as the
        // first.
        if(outputs.size()>1) {
            String conn2_output = outputs.get(1);
            String[] split = ByteStreamUtils.splitClassName(conn2_output);
            this.conn2_module.setValueWithoutNotifying(split[0]);
            Map<String, List<String>> availOutputs = queries.outputsByModule.apply(Arrays.asList(conn2_output));
            this.conn2_output.setValueWithoutNotifying(availOutputs.get(split[0]).get(0));
        }
        
        hasFeedbackLoop.setValueWithoutNotifying(abstractBlock.withFeedback());
        
        // The wire-break state comes from the controller's back end, not from the block.
        hasWirebreakDet.setValueWithoutNotifying(controller.getWireBreakDetectionEnabledFromBackEnd());
        
        int fallingDelayTime_sec = abstractBlock.getFallingDelayTime();

        // Example: a stored 0 gives fallingDelayTime 0 and fallingDelayTimeUsed false, and 5 gives
        // 5 and true. A stored -1 leaves fallingDelayTime as it was and sets fallingDelayTimeUsed
        // to false.
        if( fallingDelayTime_sec != -1 ) {
            this.fallingDelayTime.setValueWithoutNotifying( fallingDelayTime_sec );
        }

        fallingDelayTimeUsed.setValueWithoutNotifying( fallingDelayTime_sec >= 1 );
        
    }
    
    /**
     * Takes the first split part of each name once, in first-seen order. For names whose modules
     * are M1, M1, M2 the result is [M1, M2], and an empty input gives an empty list.
     */
    protected static List<String> modulesFromOutputs( List<String> outputs ) {
        List<String> modules = new ArrayList<>();
        for( String output : outputs) {
            String[] split = ByteStreamUtils.splitClassName( output );
            if( !modules.contains( split[0] ) )
                modules.add( split[0] );
        }
        
        return new ArrayList<>( modules );
    }
    
    /**
     * Returns the split pairs of the names whose module equals the given one. A null module
     * returns the shared empty list without reading outputs.
     */
    protected static List<String[]> outputsForModule( List<String> outputs, String module ) {
        if( null == module )
            return Collections.EMPTY_LIST;

        return outputs.stream()
                .map( source -> ByteStreamUtils.splitClassName( source ) )
                .filter( source -> source[0].equals( module ) )
                .collect( Collectors.toList() );
    }
    
    /**
     * True when standard outputs are the only free ones. The applicableOutputs updater adds the
     * block's own outputs separately, so a block loaded as SAFE that still holds outputs keeps
     * safe choices and does not count here.
     */
    protected boolean onlyStdOutputsAvailable() {
        return !queries.availableStdSemiconductorOutputs.get().isEmpty() && 
                queries.availableSafeSemiconductorOutputs.get().isEmpty() && 
                queries.availableDualPoleOutputs.get().isEmpty() &&
                ((initialBlockState.safetyLevel != SAFETY_LEVEL.SAFE) || 
                        (((AbstractBlock4)getController().getBlock()).getOutputs().isEmpty()));
    }
    
    /**
     * True when no standard output is free and the block cannot fall back on its own, meaning it
     * was not loaded as STD or holds no outputs.
     */
    protected boolean noStdOutputsAvailable() {
        return queries.availableStdSemiconductorOutputs.get().isEmpty() && 
                (initialBlockState.safetyLevel != SAFETY_LEVEL.STD || ((AbstractBlock4)getController().getBlock()).getOutputs().isEmpty());
    }
    
    /**
     * True when all three free lists are empty, leaving at most the block's own outputs.
     * safetyLevel is then locked at whatever it currently is.
     */
    protected boolean noOutputsAvailableApartFromThisBlocksInitialOutputs() {
        return queries.availableSafeSemiconductorOutputs.get().isEmpty() &&
                queries.availableStdSemiconductorOutputs.get().isEmpty() && 
                queries.availableDualPoleOutputs.get().isEmpty();
    }
    
    
    /**
     * Compares the fresh and previous values by their string forms. With no previous value it
     * reports no change.
     */
    protected boolean attrWasJustUpdated( ObservableAttribute<?> attr ) {
        if( attr.getPrevValue() == null )
            return false;
        
        return !attr.getFreshValue().toString().equals( attr.getPrevValue().toString() );
    }
    
    /**
     * Installs one updater per attribute. update() calls them in repeated passes in reflection
     * order, so each updater derives its attribute from the others' current values and has to
     * reach a value that stops changing.
     */
    private void setUpdaters() {
        // Each flag updater only defers to RadioButtonManager, passing the flag first and its
        // group peers after. The groups match the radioGroup calls and the RadioButtonManager
        // mappings in the constructor.
        isSafeOutput.setUpdater( () -> {
            RadioButtonManager.clearRadioButtonIfPeerIsSet(isSafeOutput, isStdOutput);
        } );
        
        isStdOutput.setUpdater( () -> {
            RadioButtonManager.clearRadioButtonIfPeerIsSet(isStdOutput, isSafeOutput);
        } );
        
        isSinglePole.setUpdater( () -> {
            RadioButtonManager.clearRadioButtonIfPeerIsSet( isSinglePole, isDualPole );
        } );
        
        isDualPole.setUpdater( () -> {
            RadioButtonManager.clearRadioButtonIfPeerIsSet( isDualPole, isSinglePole );
        } );
        
        isSingleOutput.setUpdater( () -> {
            RadioButtonManager.clearRadioButtonIfPeerIsSet( isSingleOutput, isDualOutput, isSingleOutputAFD );
        } );
        
        isDualOutput.setUpdater( () -> {
            RadioButtonManager.clearRadioButtonIfPeerIsSet( isDualOutput, isSingleOutput, isSingleOutputAFD );
        } );
        
        isSingleOutputAFD.setUpdater( () -> {
            RadioButtonManager.clearRadioButtonIfPeerIsSet( isSingleOutputAFD, isDualOutput, isSingleOutput );
        } );
        
        // Example: with the safe and dual lists empty, the standard list non-empty and a block
        // loaded as STD, the level is forced to STD and locked. With all three lists non-empty it
        // stays editable.
        safetyLevel.setUpdater( () -> {
            if( onlyStdOutputsAvailable() ) {
                safetyLevel.setValueWithoutNotifying( SAFETY_LEVEL.STD );
                safetyLevel.setEnabledWithoutNotifying( false );
            }
            else {
                if( noStdOutputsAvailable() ) {
                    safetyLevel.setValueWithoutNotifying( SAFETY_LEVEL.SAFE );
                    safetyLevel.setEnabledWithoutNotifying( false );
                }
                else {
                    if( noOutputsAvailableApartFromThisBlocksInitialOutputs() )
                        safetyLevel.setEnabledWithoutNotifying( false );
                    else
                        safetyLevel.setEnabledWithoutNotifying( true );
                }
            }
            
            // Both flags follow the enum's enabled state, so the two radio buttons grey out
            // together.
            Arrays.asList(isSafeOutput, isStdOutput).stream().forEach( attr -> {
                attr.setEnabledWithoutNotifying( safetyLevel.isEnabled() );
            });
        } );
        
        polarity.setUpdater( () -> {
            // A block loaded as safe single-pole counts as having a safe semiconductor output, and
            // one loaded as dual-pole as having a dual-pole output, even when the free lists are
            // empty. This is because the block's own outputs are added to applicableOutputs.
            boolean isSafeSemiconductorAvailable = !queries.availableSafeSemiconductorOutputs.get().isEmpty() || 
                    (initialBlockState.safetyLevel == SAFETY_LEVEL.SAFE && initialBlockState.polarity == POLARITY.SINGLE_POLE);
            boolean isDualPoleSemiconductorAvailable = !queries.availableDualPoleOutputs.get().isEmpty() || 
                    initialBlockState.polarity == POLARITY.DUAL_POLE;
            
            // STD, AFD and the absence of any dual-pole output each allow only single pole, so in
            // those cases the value is forced and locked.
            if( (safetyLevel.getFreshValue() == SAFETY_LEVEL.STD) ||
                (redundancy.getFreshValue() == REDUNDANCY.SINGLE_OUTPUT_WITH_AFD) ||
                !isDualPoleSemiconductorAvailable )
            {
                polarity.setValueWithoutNotifying(POLARITY.SINGLE_POLE);
                polarity.setEnabledWithoutNotifying( false );
            }
            else {
                // In this branch only dual-pole outputs are usable and the level is not STD. If
                // the level is SAFE, or no standard output is free, dual pole is forced and
                // locked; otherwise the value and enabled state are left as they were.
                if( !isSafeSemiconductorAvailable && isDualPoleSemiconductorAvailable ) {
                    if(safetyLevel.getFreshValue() == SAFETY_LEVEL.SAFE ||
                            queries.availableStdSemiconductorOutputs.get().isEmpty() ) {
                        polarity.setValueWithoutNotifying(POLARITY.DUAL_POLE);
                        polarity.setEnabledWithoutNotifying( false );
                    }
                }
                else {
                    // Example: a temp block loaded as SINGLE_POLE and now set to DUAL_POLE is
                    // locked on the current polarity when exactly one of the dual-pole and safe
                    // free lists is empty. In any other case the polarity choice stays open.
                    if(queries.availableDualPoleOutputs.get().isEmpty() != queries.availableSafeSemiconductorOutputs.get().isEmpty() &&
                      initialBlockState.polarity != polarity.getFreshValue() && 
                      initialBlockState.isTemp ) 
                    {
                        polarity.setEnabledWithoutNotifying( false );
                    }
                    else 
                        polarity.setEnabledWithoutNotifying( true );
                }
            }
            // The polarity flags follow the enum's enabled state.
            Arrays.asList(isSinglePole, isDualPole).stream().forEach( attr -> {
                attr.setEnabledWithoutNotifying( polarity.isEnabled() );
            });
        } );
        
        redundancy.setUpdater( () -> {

            // With no applicable outputs, or only TEMP, all three redundancy buttons are disabled
            // and the value is left alone.
            if( applicableOutputs.isEmpty() ||
                applicableOutputs.getFreshValue().equals( Arrays.asList( MPNOZUtil.TEMP ) ) ) {
                Arrays.asList( isSingleOutput, isDualOutput, isSingleOutputAFD ).stream().forEach( attr -> {
                    attr.setEnabledWithoutNotifying( false );
                } );
            }
            else {
                // Dual output needs two real outputs, and TEMP entries do not count. For example,
                // [TEMP, x] reverts DUAL_OUTPUT to SINGLE_OUTPUT.
                if( (!applicableOutputs.getFreshValue().isEmpty()) &&
                (applicableOutputs.getFreshValue().stream().filter( s -> !s.equals( MPNOZUtil.TEMP ) ).collect(Collectors.toList()).size() < 2) &&
                (redundancy.getValue() == REDUNDANCY.DUAL_OUTPUT)) {
                    redundancy.setValueWithoutNotifying( REDUNDANCY.SINGLE_OUTPUT );
                }
                
                // For SAFE, a redundancy remembered in settingStdForcedClearanceOfRedundancy is
                // restored. Any other level is forced to SINGLE_OUTPUT, and that memory records
                // what was lost.
                if(safetyLevel.getValue() == SAFETY_LEVEL.SAFE) {
                    if(settingStdForcedClearanceOfRedundancy.getValue() == REDUNDANCY.SINGLE_OUTPUT_WITH_AFD) {
                        redundancy.setValueWithoutNotifying(REDUNDANCY.SINGLE_OUTPUT_WITH_AFD);
                    }
                    else {
                        if(settingStdForcedClearanceOfRedundancy.getValue() == REDUNDANCY.DUAL_OUTPUT) {
                            redundancy.setValueWithoutNotifying(REDUNDANCY.DUAL_OUTPUT);
                        }
                    }
                }
                else
                    redundancy.setValueWithoutNotifying( REDUNDANCY.SINGLE_OUTPUT );
                
                // Dual output needs a non-STD level and two non-TEMP outputs. AFD needs the
                // controller to allow it, a non-STD level and single pole.
                isDualOutput.setEnabledWithoutNotifying( safetyLevel.getFreshValue() != SAFETY_LEVEL.STD && applicableOutputs.getFreshValue().stream().filter( s -> !s.equals( MPNOZUtil.TEMP ) ).collect(Collectors.toList()).size() >= 2 );
                isSingleOutputAFD.setEnabledWithoutNotifying( queries.isSingleSil3PleKat4Available.get() && safetyLevel.getFreshValue() != SAFETY_LEVEL.STD && polarity.getFreshValue() != POLARITY.DUAL_POLE );
                
                // Single output is disabled when it would be the only choice, since there is
                // nothing to pick between.
                if( isDualOutput.isEnabled() || isSingleOutputAFD.isEnabled() )
                    isSingleOutput.setEnabledWithoutNotifying( true );
                else
                    isSingleOutput.setEnabledWithoutNotifying( false );

            }
        } );

        // Example: SAFE with DUAL_OUTPUT, then STD is chosen. The redundancy updater drops to
        // SINGLE_OUTPUT, this updater sees DUAL_OUTPUT as the previous value and records it, and
        // back on SAFE the redundancy updater restores DUAL_OUTPUT. Once redundancy is DUAL_OUTPUT
        // again, the last branch resets the memory to SINGLE_OUTPUT; in all other cases the value
        // is kept.
        settingStdForcedClearanceOfRedundancy.setUpdater( () -> {
            boolean changedFromDualToSingle = (redundancy.getFreshValue() != REDUNDANCY.DUAL_OUTPUT) && redundancy.getPrevValue() == REDUNDANCY.DUAL_OUTPUT;
            boolean changedFromAfdToSingle = (redundancy.getFreshValue() != REDUNDANCY.SINGLE_OUTPUT_WITH_AFD) && redundancy.getPrevValue() == REDUNDANCY.SINGLE_OUTPUT_WITH_AFD;
            
            if(changedFromDualToSingle && safetyLevel.getValue() == SAFETY_LEVEL.STD) {
                settingStdForcedClearanceOfRedundancy.setValueWithoutNotifying(REDUNDANCY.DUAL_OUTPUT);
            }
            else
            if(changedFromAfdToSingle && safetyLevel.getValue() == SAFETY_LEVEL.STD) {
                settingStdForcedClearanceOfRedundancy.setValueWithoutNotifying(REDUNDANCY.SINGLE_OUTPUT_WITH_AFD);
            }
            else
            if(redundancy.getFreshValue() == REDUNDANCY.DUAL_OUTPUT || redundancy.getFreshValue() == REDUNDANCY.SINGLE_OUTPUT_WITH_AFD) {
                settingStdForcedClearanceOfRedundancy.setValueWithoutNotifying(REDUNDANCY.SINGLE_OUTPUT);
            }
        } );

        // A TEMP module is marked fresh directly. A module missing from applicableModules jumps to
        // the module of the first applicable output, skipping TEMP when other outputs exist; with
        // no applicable outputs it keeps its value.
        conn1_module.setUpdater(() -> {
            if( null != conn1_module.getValue() &&
                conn1_module.getValue().equals( MPNOZUtil.TEMP ) )
            {
                conn1_module.setFresh();
            }
            
            if(applicableModules.getValue() != null) {
                if(!(new HashSet<>(applicableModules.getFreshValue()).contains(conn1_module.getValue()))) {
                    List<String> currentApplicableOutputs = applicableOutputs.getFreshValue();
                    //TEMP cannot be available as module while there are several other applicable ios
                    if(currentApplicableOutputs.contains(MPNOZUtil.TEMP) && 
                            currentApplicableOutputs.size() > 1)
                    {
                        currentApplicableOutputs.remove(MPNOZUtil.TEMP);
                    }
                    
                    if(currentApplicableOutputs.isEmpty() == false) {
                        String firstAvailableSource = currentApplicableOutputs.get(0);
                        setModuleOfConnectionFromOutput(conn1_module, firstAvailableSource);
                    }
                }
            }
            
            // The module is locked when TEMP is the only applicable output.
            conn1_module.setEnabledWithoutNotifying( !applicableOutputs.getFreshValue().equals( Arrays.asList( MPNOZUtil.TEMP ) ) );
        } );

        // Resets the output to the first entry of applicableOutputs1 when that list changed since
        // its previous value (compared as strings) or no longer holds the current output. Example:
        // after a module switch from list [a, b] to [c, d], output b becomes c; an empty or null
        // list changes nothing.
        conn1_output.setUpdater( () -> {     
            
            if( applicableOutputs1.getFreshValue() != null &&
              !applicableOutputs1.getFreshValue().isEmpty() &&        
              ((applicableOutputs1.getPrevValue() != null && 
               !applicableOutputs1.getPrevValue().toString().equals(applicableOutputs1.getFreshValue().toString()))
                     ||
                     (!new HashSet<>(applicableOutputs1.getValue()).contains(conn1_output.getValue()))))
            {                
                conn1_output.setValueWithoutNotifying(applicableOutputs1.getFreshValue().get(0)); 
            }
            
            // The output is editable exactly when its module is.
            conn1_output.setEnabledWithoutNotifying( conn1_module.isEnabled() );
            
        } );

        // A TEMP module is marked fresh directly, as for the first connection.
        conn2_module.setUpdater( () -> {        
            if( null != conn2_module.getValue() &&
                conn2_module.getValue().equals( MPNOZUtil.TEMP ) )
            {
                conn2_module.setFresh();
            }
            
            // Editable only with DUAL_OUTPUT and at least two applicable entries, with TEMP
            // counted in that size, and not when TEMP is the only entry.
            conn2_module.setEnabledWithoutNotifying( !applicableOutputs.getFreshValue().equals( Arrays.asList( MPNOZUtil.TEMP ) ) && redundancy.getFreshValue() == REDUNDANCY.DUAL_OUTPUT && applicableOutputs.getFreshValue().size() >= 2 );

            if( redundancy.getFreshValue() != REDUNDANCY.DUAL_OUTPUT ) {
                conn2_module.setValueWithoutNotifying( null );
            }
            else {
                // A module missing from applicableModules moves to the module of the second
                // applicable output after TEMP is dropped. With [TEMP, x, y] it takes y's module;
                // with fewer than two outputs it stays as it is.
                if(applicableModules.getFreshValue() != null) {
                    if(!(new HashSet<>(applicableModules.getFreshValue()).contains(conn2_module.getValue()))) {
                        List<String> currentApplicableOutputs = applicableOutputs.getFreshValue();
                        //TEMP cannot be available as module while there are several other applicable ios
                        if(currentApplicableOutputs.contains(MPNOZUtil.TEMP) && 
                                currentApplicableOutputs.size() > 1)
                        {
                            currentApplicableOutputs.remove(MPNOZUtil.TEMP);
                        }
                        
                        if(currentApplicableOutputs.size() >= 2) {
                            String firstAvailableSourceOfNext = currentApplicableOutputs.get(1);
                            setModuleOfConnectionFromOutput(conn2_module, firstAvailableSourceOfNext);
                        }
                    }
                }
            }
        } );

        conn2_output.setUpdater( () -> {        
        
        
        // The results of these two reads are discarded. The calls make this updater touch
        // conn2_module and conn1_output before changing anything, so a CantReadStaleValue from
        // either stops it early, and update() tries again on a later pass.
        conn2_module.getFreshValue();
        conn1_output.getFreshValue();
        
        conn2_output.setEnabledWithoutNotifying( conn2_module.isEnabled() );

        // Outside DUAL_OUTPUT the second output is cleared.
        if( redundancy.getFreshValue() != REDUNDANCY.DUAL_OUTPUT ) {
            conn2_output.setValueWithoutNotifying( null );
        }
        else if( applicableOutputs2.getFreshValue() != null &&
            !applicableOutputs2.getFreshValue().isEmpty() &&                    
            (((applicableOutputs2.getPrevValue() != null && 
                !applicableOutputs2.getPrevValue().toString().equals( applicableOutputs2.getFreshValue().toString() )
              )
            )
            ||
             (!new HashSet<>(applicableOutputs2.getFreshValue()).contains(conn2_output.getValue())
            )) 
           )
        {                
            // Example: connection 1 is module M with output o1, and M's list for connection 2 is
            // [o1, o2]. o1 is tried first, equals connection 1, so o2 is taken; with only [o1] the
            // loop stops at the end of the list.
            conn2_output.setValueWithoutNotifying( applicableOutputs2.getFreshValue().get(0) );
        
            int i = 1;
            while(connectionsEqual(conn1_module, conn1_output, conn2_module, conn2_output) && applicableOutputs2.getFreshValue().size() > i) {
                conn2_output.setValueWithoutNotifying( applicableOutputs2.getFreshValue().get(i++) );
            }           
        }
        } );
     
        // Recomputed from applicableOutputs on every pass.
        applicableModules.setUpdater(() -> {
            applicableModules.setValueWithoutNotifying(modulesFromOutputs(applicableOutputs.getFreshValue()));
        });
        
        // Picks conn1_module's group from the grouped applicableOutputs. A module absent from the
        // map yields null, which conn1_output's updater treats as nothing to choose from.
        applicableOutputs1.setUpdater( () -> {
            List<String> filteredPairs = null;
            Map<String, List<String>> outputsByModule = queries.outputsByModule.apply(applicableOutputs.getFreshValue());
            filteredPairs = outputsByModule.get(conn1_module.getFreshValue());
            applicableOutputs1.setValueWithoutNotifying(filteredPairs);
        });

        // Same as applicableOutputs1 for conn2_module. The extra getFreshValue call reads the
        // module before the map is built.
        applicableOutputs2.setUpdater( () -> {
            List<String> filteredPairs = null;
            conn2_module.getFreshValue();
            Map<String, List<String>> outputsByModule = queries.outputsByModule.apply(applicableOutputs.getFreshValue());
            filteredPairs = outputsByModule.get(conn2_module.getFreshValue());
            applicableOutputs2.setValueWithoutNotifying(filteredPairs);
        });

        // AFD requires feedback, so feedback is set and locked; STD has none, so it is cleared and
        // locked; otherwise the user's value stays and is editable.
        hasFeedbackLoop.setUpdater( () -> {
            if(redundancy.getFreshValue() == REDUNDANCY.SINGLE_OUTPUT_WITH_AFD) {
                hasFeedbackLoop.setValueWithoutNotifying(true);
                hasFeedbackLoop.setEnabledWithoutNotifying(false);
            }
            else {
                if(safetyLevel.getFreshValue() == SAFETY_LEVEL.STD) {
                    hasFeedbackLoop.setValueWithoutNotifying(false);
                    hasFeedbackLoop.setEnabledWithoutNotifying(false);
                }
                else {
                    
                    hasFeedbackLoop.setEnabledWithoutNotifying(true);
                }
            }
        } );

        // Shared by both thresholds, which are editable only with AFD; any other redundancy clears
        // them to null. When enabled without a value, a threshold with no previous value takes the
        // passed default, and if both are null both get their previous values back.
        final BiConsumer<ObservableAttribute<Short>, Short> setThresholdUpdater = (attr, replacementValue) -> {
            attr.setEnabledWithoutNotifying( redundancy.getFreshValue() == REDUNDANCY.SINGLE_OUTPUT_WITH_AFD );
            if(attr.isEnabled()) {
                if(attr.getValue() == null) {
                    if(attr.getPrevValue() == null) {
                        attr.setValueWithoutNotifying(replacementValue);
                    }
                    else if(powerUpMonThreshold.getValue() == null && switchOffMonThreshold.getValue() == null) {
                        powerUpMonThreshold.setValueWithoutNotifying(powerUpMonThreshold.getPrevValue());
                        switchOffMonThreshold.setValueWithoutNotifying(switchOffMonThreshold.getPrevValue());
                    }
                }
            }
            else
                attr.setValueWithoutNotifying( null );
        };

        powerUpMonThreshold.setUpdater( () -> {
            setThresholdUpdater.accept(powerUpMonThreshold, (short)50);
        } );

        switchOffMonThreshold.setUpdater( () -> {
            setThresholdUpdater.accept(switchOffMonThreshold, (short)50);
        } );

        // oldEnabledState is read before the new state is set. Only a change from disabled to
        // enabled turns detection on by default; while it stays enabled the user's choice is kept.
        hasWirebreakDet.setUpdater( () -> {
            Boolean oldEnabledState = hasWirebreakDet.isEnabled();
            boolean outputsNotTEMP, outputs1NotTEMP;

            // outputsNotTEMP covers the second connection's list and outputs1NotTEMP the first. A
            // null list counts as free of TEMP.
            outputsNotTEMP = (applicableOutputs2.getFreshValue() != null) ? 
                                    !applicableOutputs2.getFreshValue().contains(MPNOZUtil.TEMP) : 
                                    true;
            
            outputs1NotTEMP = (applicableOutputs1.getFreshValue() != null) ? 
                                    !applicableOutputs1.getFreshValue().contains(MPNOZUtil.TEMP) : 
                                    true;
            
            hasWirebreakDet.setEnabledWithoutNotifying(polarity.getValue() == POLARITY.DUAL_POLE && 
                                                       queries.wireBreakSupported.get() &&
                                                       outputsNotTEMP &&
                                                       outputs1NotTEMP);
            
            if(!hasWirebreakDet.isEnabled())
                hasWirebreakDet.setValueWithoutNotifying( false );
            else
                if(!oldEnabledState)
                    hasWirebreakDet.setValueWithoutNotifying( true );
        } );

        // Without support, or for STD, the time is locked. Otherwise it is editable only while
        // fallingDelayTimeUsed is true, and while unused its current value is kept in place.
        fallingDelayTime.setUpdater( () -> {
            if( queries.fallingDelayTimeSupported.get() ) {
                if( safetyLevel.getFreshValue() == SAFETY_LEVEL.STD ) {
                    fallingDelayTime.setEnabledWithoutNotifying( false );
                }
                else {
                    if( fallingDelayTimeUsed.getFreshValue() ) {
                        fallingDelayTime.setEnabledWithoutNotifying( true );
                    }
                    else {
                        fallingDelayTime.setEnabledWithoutNotifying( false );
                        fallingDelayTime.setValueWithoutNotifying( fallingDelayTime.getFreshValue() );
                    }
                }
            }
            else {
                fallingDelayTime.setEnabledWithoutNotifying( false );
            }
        } );

        // The checkbox is offered only when the feature is supported, the level is not STD and the
        // first output is not the literal TEMP (compared ignoring case). In every other case it is
        // cleared and locked, which in turn locks fallingDelayTime.
        fallingDelayTimeUsed.setUpdater( () -> {
            if( queries.fallingDelayTimeSupported.get() ) {
                if( safetyLevel.getFreshValue() != SAFETY_LEVEL.STD && (null == conn1_output.getValue() || !conn1_output.getValue().equalsIgnoreCase("TEMP")) ) {
                    fallingDelayTimeUsed.setEnabledWithoutNotifying( true );
                }
                else {
                    fallingDelayTimeUsed.setEnabledWithoutNotifying( false );
                    fallingDelayTimeUsed.setValueWithoutNotifying( false );
                }
            }
            else {
                fallingDelayTimeUsed.setEnabledWithoutNotifying( false );
                fallingDelayTimeUsed.setValueWithoutNotifying( false );
            }
        } );
                
        // Rebuilds the list of selectable IO names for the current type. possibleOutputs, TEMP
        // followed by all project IOs, only serves as the sort order for lists that get the
        // block's own outputs added.
        applicableOutputs.setUpdater( () -> {
            List<String> possibleOutputs = new ArrayList<>();
            possibleOutputs.add( MPNOZUtil.TEMP );
            possibleOutputs.addAll( queries.allIOsInProject.get() );
            
            // Adds a module/output pair when both parts are present and the joined name is not
            // already listed, then restores project order. Example: with possibleOutputs [TEMP, a,
            // b, c], current [c] and a added, retainAll on a copy of possibleOutputs gives [a, c];
            // names absent from possibleOutputs are dropped at this step.
            Consumer<String[]> includeIos = pair -> {
                if( null != pair[0] && null != pair[1] ) {
                    String pairJoined = ByteStreamUtils.joinClassName( pair[0], pair[1] );

                    if( !new HashSet<>( applicableOutputs.getValue() ).contains( pairJoined ) ) {
                        List<String> augmentedOutputs = new ArrayList<>( applicableOutputs.getValue() );
                        augmentedOutputs.add( pairJoined );
                        //keep the order of all project IOs
                        List<String> orderedAugmentedOutputs = new ArrayList<>( possibleOutputs );
                        orderedAugmentedOutputs.retainAll( augmentedOutputs );
                        
                        applicableOutputs.setValueWithoutNotifying( orderedAugmentedOutputs );
                    }
                }            
            };
            
            // When the condition holds, adds the block's first stored output and, if present, its
            // second.
            Consumer<Supplier<Boolean>> outputsFromController = arbitraryCondition -> {
                if( arbitraryCondition.get() ) {
                    List<String> currentControllerOutputs = ((AbstractBlock4)getController().getBlock()).getOutputs();
                    if(currentControllerOutputs.size() > 0)
                        includeIos.accept( ByteStreamUtils.splitClassName( currentControllerOutputs.get(0) ) );
                    if(currentControllerOutputs.size() > 1)    
                        includeIos.accept( ByteStreamUtils.splitClassName( currentControllerOutputs.get(1) ) );
                }
            };

            // STD takes the free standard outputs, plus the block's own unless it was loaded as
            // SAFE.
            if( safetyLevel.isFresh() && safetyLevel.getFreshValue() != null &&
                 safetyLevel.getFreshValue() == SAFETY_LEVEL.STD ) {

                applicableOutputs.setValueWithoutNotifying( queries.availableStdSemiconductorOutputs.get() );
                
                outputsFromController.accept( () -> {
                    return initialBlockState.safetyLevel != SAFETY_LEVEL.SAFE; }
                );
            }
            else {
                // For a non-STD level, dual pole takes precedence: the free dual-pole outputs,
                // plus the block's own unless it was loaded single-pole. Otherwise SAFE takes the
                // free safe outputs, plus the block's own only if it was loaded safe single-pole.
                // If neither case applies, the list is left unchanged.
                boolean isPolarityDualPole = polarity.isFresh() && polarity.getFreshValue() != null &&
                                             polarity.getFreshValue() == POLARITY.DUAL_POLE;
                
                if( isPolarityDualPole ) {

                    applicableOutputs.setValueWithoutNotifying( queries.availableDualPoleOutputs.get() );
                    outputsFromController.accept( () -> {
                        return initialBlockState.polarity != POLARITY.SINGLE_POLE; }
                    );

                }
                else if( safetyLevel.isFresh() && safetyLevel.getFreshValue() != null &&
                         safetyLevel.getFreshValue() == SAFETY_LEVEL.SAFE ) {

                    applicableOutputs.setValueWithoutNotifying( queries.availableSafeSemiconductorOutputs.get() );
                    
                    outputsFromController.accept( () -> {
                        return initialBlockState.safetyLevel == SAFETY_LEVEL.SAFE &&
                                initialBlockState.polarity == POLARITY.SINGLE_POLE; }
                    );
                    
                }
                
            }
            if( applicableOutputs.getValue().isEmpty() ) {
                applicableOutputs.setStale();
                applicableOutputs.getFreshValue();
            }
        } );
    }
    

    /**
     * A null in any part means not equal, even when both connections are entirely null. Otherwise
     * module and output are joined with a dot and compared: (M, o1, M, o1) is equal and (M, o1, M,
     * o2) is not.
     */
    protected static boolean connectionsEqual( String conn1Module, String conn1Output, String conn2Module, String conn2Output ) {
        List<String> outputsList = Arrays.asList( conn1Module, conn1Output, conn2Module, conn2Output );
        for( String output : outputsList ) {
            if( null == output )
                return false;
        }
        return (conn1Module+"."+conn1Output).equals( conn2Module+"."+conn2Output );
    }
    
    /**
     * Reads each attribute's fresh value; any null makes the connections unequal, and otherwise
     * their string forms are compared as above.
     */
    public static boolean connectionsEqual( ObservableAttribute<String> conn1Module, ObservableAttribute<String> conn1Output, ObservableAttribute<String> conn2Module, ObservableAttribute<String> conn2Output ) {
        List<ObservableAttribute<String>> outputsList = Arrays.asList( conn1Module, conn1Output, conn2Module, conn2Output );
        for( ObservableAttribute<String> output : outputsList ) {
            if( null == output.getFreshValue() )
                return false;
        }
        return connectionsEqual(conn1Module.getFreshValue().toString(), conn1Output.getFreshValue().toString(), conn2Module.getFreshValue().toString(), conn2Output.getFreshValue().toString()); 
    }
 
    
    private static final Logger logger = LoggerFactory.getLogger(OutputUiModel.class);
    /**
     * Number of the current update() pass, reset to 1 at the start of each call.
     */
    private short pass;
    
    /**
     * Collects the object's public fields, inherited ones included, whose declared type's simple
     * name contains ObservableAttribute. An object with none is not added to the map, and
     * Class.getFields returns the fields in no particular order.
     */
    protected static void determineObservableFieldsOfObject(Map<Object, List<Field>> observablesOnObjects, Object object) {
        List<Field> fieldsOfObject = Arrays.asList(object.getClass().getFields());
        List<Field> observableFields =
            fieldsOfObject.stream().filter(f -> {
                String fieldAsTypeName = f.getType().getSimpleName();
                
                if(fieldAsTypeName.contains("ObservableAttribute"))
                    return true;
                
                return false;
            }).collect(Collectors.toList());

        if(observableFields.isEmpty())
            return;
        
        logger.trace("Registering observables: " + observableFields);

        observablesOnObjects.put(object, observableFields);
    }
    
    
    /**
     * The order of steps matters: the attributes and their RadioButtonManagers come first, then
     * the name map, and initialBlockState before initFromController, which fills it. Updaters are
     * installed before the first update(), and change rules only after that first settling.
     */
    public OutputUiModel( ActuatorOutputBlock controller ) {
        super(controller);

        safetyLevel.radioButtonMgr = new RadioButtonManager<SAFETY_LEVEL>(safetyLevel, SAFETY_LEVEL.SAFE, isSafeOutput, SAFETY_LEVEL.STD, isStdOutput);
        polarity = ObservableAttribute.create(POLARITY.class);
        polarity.radioButtonMgr = new RadioButtonManager<POLARITY>(polarity, POLARITY.SINGLE_POLE, isSinglePole, POLARITY.DUAL_POLE, isDualPole);
        redundancy = ObservableAttribute.create(REDUNDANCY.class);
        redundancy.radioButtonMgr = new RadioButtonManager<REDUNDANCY>(redundancy, REDUNDANCY.SINGLE_OUTPUT, isSingleOutput, REDUNDANCY.DUAL_OUTPUT, isDualOutput, REDUNDANCY.SINGLE_OUTPUT_WITH_AFD, isSingleOutputAFD);
        
        settingStdForcedClearanceOfRedundancy = ObservableAttribute.create(REDUNDANCY.class);
        
        hasFeedbackLoop = ObservableAttribute.create(Boolean.class);
        hasWirebreakDet = ObservableAttribute.create(Boolean.class);
        conn1_module = ObservableAttribute.create(String.class);
        conn1_output = ObservableAttribute.create(String.class);
        conn2_module = ObservableAttribute.create(String.class);
        conn2_output = ObservableAttribute.create(String.class);
        applicableModules = ObservableAttribute.create(List.class);
        applicableOutputs1 = ObservableAttribute.create(List.class);
        applicableOutputs2 = ObservableAttribute.create(List.class);
        powerUpMonThreshold = ObservableAttribute.create(Short.class);
        switchOffMonThreshold = ObservableAttribute.create(Short.class);
        fallingDelayTime = ObservableAttribute.create(Integer.class);
        fallingDelayTimeUsed = ObservableAttribute.create(Boolean.class);
        applicableOutputs = ObservableAttribute.create(List.class);

        // Maps every public instance field's value to its field name. Of these entries, only the
        // one for this model is read when the attributes are named below.
        objectNames = new HashMap<>();
        objectNames.put(this, getClass().getSimpleName());
        try {
            for(Field f : getClass().getFields()) {
                if(0 != (f.getModifiers() & java.lang.reflect.Modifier.PUBLIC) && 0 == (f.getModifiers() & java.lang.reflect.Modifier.STATIC)) {
                    logger.trace("object: " + f.getName());
                    objectNames.put(f.get(this), f.getName());
                }
            }
        } catch (SecurityException | IllegalArgumentException | IllegalAccessException e) { e.printStackTrace();}  
        
        // initFromController below sets queries; the debug logs and the outputs check after it
        // depend on that.
        queries = null;
        initialBlockState = new InitialBlockState();
        initFromController(controller);
       
        // Starts with nothing to restore. setValue is used, but this constructor has not added any
        // update rules yet.
        settingStdForcedClearanceOfRedundancy.setValue(REDUNDANCY.SINGLE_OUTPUT);
        
        // Groups the flags in the same sets as the RadioButtonManagers above.
        ObservableAttribute.radioGroup(isSafeOutput, isStdOutput);
        ObservableAttribute.radioGroup(isSinglePole, isDualPole);
        ObservableAttribute.radioGroup(isSingleOutput, isDualOutput, isSingleOutputAFD);
        
        logger.debug("safe      : " + queries.availableSafeSemiconductorOutputs.get());
        logger.debug("std       : " + queries.availableStdSemiconductorOutputs.get());
        logger.debug("dual pole : " + queries.availableDualPoleOutputs.get());
        logger.debug("prog ID   : " + queries.currentProgramId.get());
        logger.debug("initial block safetyLevel " + initialBlockState.safetyLevel);
        logger.debug("initial block polarity " + initialBlockState.polarity);
        logger.debug("initial block TEMP? " + (initialBlockState.isTemp ? "Yes" : "No"));
        
        final Consumer<Boolean> NotEnoughOutputsAvailable = (condition) -> {
            if(condition)
                throw new RuntimeException("Need some semiconductor (possibly dual-pole) outputs");
        };
        
        // A new block needs at least one free output of some kind, while an existing block is
        // opened even when all three lists are empty.
        NotEnoughOutputsAvailable.accept( queries.availableSafeSemiconductorOutputs.get().isEmpty() &&
                                          queries.availableStdSemiconductorOutputs.get().isEmpty() &&
                                          queries.availableDualPoleOutputs.get().isEmpty() &&
                                          !controller.isExistingBlock() );
        
        // The first settling runs before any change rule exists.
        setUpdaters();
        update();
        
        Map<Object,List<Field>> observableFieldsOfAllObjects = new HashMap<>();
        
        determineObservableFieldsOfObject(observableFieldsOfAllObjects, this);

        // Each public attribute is named ClassName::fieldName and gets a rule. When the rule
        // fires, it marks all attributes stale, marks the changed one fresh and reruns update().
        for(Map.Entry<Object, List<Field>> eachObjectsFields : observableFieldsOfAllObjects.entrySet()) {
            {
                Object eachObject = eachObjectsFields.getKey();
                //public fields of type ObservableAttribute
                for(Field eachField : eachObjectsFields.getValue()) {
                    try {
                        ObservableAttribute<?> obsAttr = (ObservableAttribute<?>)eachField.get(eachObject);
                        obsAttr.setName(objectNames.get(eachObject) + "::" + eachField.getName());
                        logger.trace("Tagging attr: " + obsAttr.getName());

                        obsAttr.addRule(new UpdateRuleFromRunnable(() -> {
                            String objectWhereFieldBelongs = eachField.getName();
                            logger.debug("========== About to update " + objectWhereFieldBelongs + " from " + obsAttr.getPrevValue());
                            setAllAttributesStale();
                            obsAttr.setFresh();
                            update();
                            
                            logger.debug("Updated " + eachField.getName() + " to " + obsAttr.getValue());
                        }));
                    } catch (IllegalArgumentException | IllegalAccessException e) { throw new RuntimeException(e); }
                }
            }
        }
        
        // Both module attributes get a ModuleDataSource and each output attribute its own data
        // source, all bound to this model.
        Arrays.asList(conn1_module, conn2_module).forEach( f -> f.setDataSource(new ModuleDataSource(this)) );
        conn1_output.setDataSource(new Conn1OutputDataSource(this));
        conn2_output.setDataSource(new Conn2OutputDataSource(this));
    }
    
    /**
     * Marks every public observable attribute stale. The change rules call this before marking the
     * changed attribute fresh.
     */
    public void setAllAttributesStale() {
        Map<Object,List<Field>> observableFieldsOfAllObjects = new HashMap<>();

        determineObservableFieldsOfObject(observableFieldsOfAllObjects, this);
        
        for(Map.Entry<Object, List<Field>> objNArray : observableFieldsOfAllObjects.entrySet()) {
            {
                Object anyObject = objNArray.getKey();
                //public fields of type ObservableAttribute
                for(Field field : objNArray.getValue()) {
                    try {
                        ((ObservableAttribute<?>)field.get(anyObject)).setStale();
                    } catch (IllegalArgumentException | IllegalAccessException e) { throw new RuntimeException(e); }
                }
            }
        }
    }
    
    /**
     * Replaces the suppliers that the updaters read. It takes effect on the next update() and does
     * not rerun it.
     */
    public void setQueries(Queries queries) {
        this.queries = queries;
    }

    /**
     * Settles all attributes. Each pass runs every attribute's radio-button sync and updater, and
     * the loop ends once a pass builds the same concatenated toString log as the pass before. That
     * takes at least two passes, and reaching an eleventh throws, pointing at a cycle among the
     * updaters.
     */
    public void update() {
        Map<Object,List<Field>> observableFieldsOfAllObjects = new HashMap<>();
        
        determineObservableFieldsOfObject(observableFieldsOfAllObjects, this);
        String lastPassLog = null;
        String currentLog = "";
        int maxPasses = 10;
        pass = 1;
        
        while(!currentLog.equals(lastPassLog)) {
            if(pass>maxPasses)
                throw new RuntimeException("Check whether your updaters add up to a coherent, "
                                         + "non-cyclic update path where all values will eventually settle");
            
            logger.debug("\nP A S S #" + pass);
            
            lastPassLog = currentLog;
            currentLog = "";
            // Log-only summary of an attribute: a '~' prefix for disabled, a '*' suffix for stale
            // and 'null' for no value, so a disabled stale attribute whose toString is X shows as
            // ~X*. Convergence compares toString alone, not this string.
            Function<ObservableAttribute<?>,String> stringOfRelevantValue = (a) -> {
                return (a.isEnabled() ? "" : "~")
                     + (a.getValue() == null ? "null" : a.toString()) 
                     + (a.isFresh() ? "" : "*");
            };

            for(Map.Entry<Object, List<Field>> objNArray : observableFieldsOfAllObjects.entrySet()) {
                {
                    Object eachObject = objNArray.getKey();
                    //public fields of type ObservableAttribute
                    for(Field eachField : objNArray.getValue()) {
                        ObservableAttribute<?> obsAttrField = null;
                        String valueStringBefore = null;
                        
                        try {
                            obsAttrField = (ObservableAttribute<?>)eachField.get(eachObject);
                            valueStringBefore = stringOfRelevantValue.apply(obsAttrField);
                            // An enum attribute first takes its value from its flags, then runs
                            // its updater, and its flags are refreshed from the result at the end
                            // of this step.
                            if(obsAttrField.radioButtonMgr != null) {
                              obsAttrField.radioButtonMgr.updateOwner();
                            }
                            
                            {
                                String valueStringAfterRbtnUpdate = stringOfRelevantValue.apply(obsAttrField);
                                if(!valueStringAfterRbtnUpdate.equals(valueStringBefore)) {
                                    logger.debug(eachField.getName() +
                                                 ": " +
                                                 valueStringBefore +
                                                 " -> " +
                                                 valueStringAfterRbtnUpdate +
                                                 "(from associated radio buttons)");
                                    valueStringBefore = valueStringAfterRbtnUpdate;
                                }
                            }
                            
                            obsAttrField.update(null, null);
                            
                            // Only attributes whose updater finished are added to the log, so one
                            // that keeps hitting CantReadStaleValue is left out of the comparison.
                            currentLog += obsAttrField.toString() + "\n";
                            
                            String valueStringAfter = stringOfRelevantValue.apply(obsAttrField);
                            
                            // Pass 1 logs every attribute; later passes log only the ones that
                            // changed.
                            if(pass == 1 || (!(valueStringAfter.equals(valueStringBefore))))
                              logger.debug(eachField.getName() + 
                                          ": " +
                                          valueStringBefore +
                                          " -> " +
                                          valueStringAfter);
                            
                            if(obsAttrField.radioButtonMgr != null) {
                              obsAttrField.radioButtonMgr.updateRadioButtons();
                            }
                        } 
                        catch(CantReadStaleValue e) {
                            // A stale read aborts just this attribute for this pass. Stack frame
                            // 1, the caller of the method that threw, is logged as file and line,
                            // and the pass goes on.
                            StackTraceElement sTE = e.getStackTrace()[1];
                            logger.debug(eachField.getName() + ": " +
                                         valueStringBefore +
                                         " -> " +
                                         stringOfRelevantValue.apply(obsAttrField) +
                                         " [CantReadStaleValue " +
                                         "(" + sTE.getFileName() + ":" + sTE.getLineNumber() +")");
                        }
                        catch (Exception exc) {
                            // Any other failure stops the whole update.
                            throw new RuntimeException(exc);
                        }
                    }
                }
            }
            
            pass++;
        }
        
        logger.debug("Reached steady state");   
    }

    /** Safe or standard output. */
    public enum SAFETY_LEVEL { SAFE, STD }

    /** Single or dual pole output. */
    public enum POLARITY { SINGLE_POLE, DUAL_POLE }

    /** One output, one output with advanced fault detection, or two outputs. */
    public enum REDUNDANCY { SINGLE_OUTPUT, SINGLE_OUTPUT_WITH_AFD, DUAL_OUTPUT }

    /**
     * The questions the updaters ask the project; queriesFromController answers them from the
     * block's project.
     */
    public static class Queries {
        /**
         * Read only for debug logging in this class.
         */
        public Supplier<String> currentProgramId;
        public Supplier<List<String>> availableSafeSemiconductorOutputs;
        public Supplier<List<String>> availableStdSemiconductorOutputs;
        public Supplier<List<String>> availableDualPoleOutputs;
        /**
         * Gates the SINGLE_OUTPUT_WITH_AFD redundancy choice.
         */
        public Supplier<Boolean> isSingleSil3PleKat4Available;
        public Supplier<List<String>> availableOutputModules;
        public Supplier<List<String>> allIOsInProject;
        /**
         * Gates wire-break detection.
         */
        public Supplier<Boolean> wireBreakSupported;
        /**
         * Gates both falling delay attributes.
         */
        public Supplier<Boolean> fallingDelayTimeSupported;
        public Function<List<String>, Map<String, List<String>>> outputsByModule;
    }

    /** The block as it was loaded. */
    static class InitialBlockState {
        SAFETY_LEVEL safetyLevel;
        POLARITY polarity;
        /**
         * From the block's isTempBlock; the polarity updater can lock the polarity of temp blocks.
         */
        boolean isTemp;
    }
}
