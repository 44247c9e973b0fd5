/*
 * Builds and drives the settings dialog for a relay output block. The user chooses single,
 * redundant or diverse-redundant output, can turn on a feedback loop, and picks one or two outputs
 * as an equipment id plus an IO from paired combos. createTab1SubPanels must run first because it
 * builds the widgets. updateSubPanels then loads the controller's state, collects the free relay
 * outputs and the outputs the block already holds, sets the radio buttons and fills the combos.
 * _setupComplete stays false until that load is done, so the listeners ignore the widget changes
 * it makes. The lists of free outputs are read again from the project hardware interface on most
 * changes, and _moduleNamesToIOMap (equipment id to IO strings) backs every combo. On OK,
 * connection checks run before getDataFromSubPanels writes the chosen outputs back to the
 * controller.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.blocks.RelayOutputBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.ModuleType2;
import com.dravera.ie.mpnoz.hardware.module.RelayOutput4di4dorModule;
import com.dravera.ie.mpnoz.hardware.module.RelayOutput4di4dordModule;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * <p>
 * Provides the configuration dialog for relay output blocks
 * </p>
 */

public class RelayOutputDialog extends AbstractTabbedBlockDialog {

    /** @brief The help tag for this dialog */
    public static final String HELP_TAG = "DIA_output_config";

    /**
     * Fixed label texts for the output allocation group that create_m_Bx_OutputAllocationSection
     * builds for the mB0/mB1 base types; the same four lines appear whatever the block's
     * configuration.
     */
    private static final String o0_mB0_4DOR_Output_Mapping = "o0 = 13 / 14";
    private static final String o1_mB0_4DOR_Output_Mapping = "o1 = 23 / 24";
    private static final String o2_mB0_4DOR_Output_Mapping = "o2 = 33 / 34";
    private static final String o3_mB0_4DOR_Output_Mapping = "o3 = 43 / 44";

    /**
     * OUTPUT_GROUP_1 is the combo group number of the first output row, and every other number
     * means the second row. DEFAULT_COMBO_SELECTION is the fallback index for every reselection;
     * it is also where a TEMP entry sits, because populateModuleNamesCombos keeps TEMP first.
     */
    private static final int OUTPUT_GROUP_1 = 0;
    private static final int DEFAULT_COMBO_SELECTION = 0;

    /**
     * determineRadioButtonSelection compares _relayList against this value: with exactly one
     * usable output, only the single output option stays enabled.
     */
    private static final int ONLY_ONE_OUTPUT_AVAILABLE = 1;



    // indexes of terminals on M B0 4DOR
    private static final int INDEX_OF_O0 = 0;
    /**
     * Used as digit suffixes by refreshIOLists in diverse mode. The first IO combo drops outputs
     * ending in 1 or 3 and the second drops those ending in 0 or 2, so row one offers the 0/2
     * outputs and row two the 1/3 outputs.
     */
    private static final int INDEX_OF_O1 = 1;
    private static final int INDEX_OF_O2 = 2;
    private static final int INDEX_OF_O3 = 3;


    // resource manager instance
    private static IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

    /**
     * Created only for the MM0_1P and MM0_2P base types and otherwise left null; updateEnabling
     * checks for null and disposal before it rebuilds this group's labels.
     */
    private Group _outputAllocationGroup = null;

    // radio buttons associated with the number of outputs
    private Group _numOutputsRadioGroup;

    /**
     * All three radios share one Group, so SWT keeps at most one of them selected; the dialog's
     * logic reads their selection state rather than any stored mode.
     */
    Button _singleOutput;
    Button _redundantOutput;
    Button _redundantDiverseOutput;


    // check box to indicate the test loop
    Button _feedbackLoop;

    // Comboboxes for selection of actuators
    Combo _moduleNamesCombo1;
    /**
     * Row two of the connection grid; the module name combos list equipment ids (keys of
     * _moduleNamesToIOMap) and each IO combo lists the IOs of the id selected in its row.
     */
    Combo _moduleNamesCombo2;
    Combo _ioCombo1;
    Combo _ioCombo2;

    //module names to associated bmk list map
    protected Map<String, List<String>> _moduleNamesToIOMap;

    // array of strings to store the (equipment ids) module names associated with _moduleNamesCombo
    protected String[] _moduleNames;

    /**
     * Holds the project's unused relay outputs plus every output the edited block already holds.
     * Its size decides which radio options are offered and which mmXP labels are shown.
     */
    private List<String> _relayList;

    /**
     * Cleared when no relay output is available; isValidToDisplay returns it, so the dialog then
     * reports itself as not displayable.
     */
    private boolean _validSetup = true;
    /**
     * Set only at the end of updateSubPanels. Until then the radio and feedback listeners return
     * at once, so the programmatic selections made during loading are not written to the
     * controller.
     */
    boolean _setupComplete = false;

    /**
     * Assigned in updateSubPanels from getController() and replaced again by selectInput; most
     * helpers read it, so it must be set before any of them runs.
     */
    ActuatorOutputBlock _controller;

    /**
     * Map of IO instances mapped to hardware ids for all unused hardware 
     */
    private Map<String,List<String>> _unusedRedundantOutputs;
    
    /**
     * Map of IO instances mapped to hardware ids for all unused hardware
     * Hardware ids are instances of String 
     */
    private Map<String,List<String>> _unusedAndResidentDiverseOutputs;
    

    /**
     * Creates the dialog.
     * 
     * @param parent
     *            the parent shell.
     * @param blockController
     *            the block controller for this dialog.
     */
    public RelayOutputDialog(Shell parent, AbstractBlockController blockController) {
        // Passes the localized title and the help tag to the tabbed block dialog base; the
        // remaining arguments go through unchanged.
        super(parent, SWT.NONE, _resMgr.getResourceString("Configure_Relay_Output_Dlg_Title"), true, HELP_TAG, null,
                blockController);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createTab1SubPanels(Composite parent) {

        // Widgets are created in display order. The two allocation sections check mutually
        // exclusive base types, so at most one of them adds a group.
        createNumOutputsGroup(parent);
        createFeedbackCheckbox(parent);
        createConnectionsGroup(parent);
        create_mmXp_OutputAllocationSection(parent);
        create_m_Bx_OutputAllocationSection(parent);
    }

    /**
     * creates the output allocation section for the mBx family if necessary
     * 
     * @param tab
     */
    private void create_m_Bx_OutputAllocationSection(Composite tab) {
        // The current base module type is read from the project's hardware interface each time
        // this runs.
        ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
        BaseModuleType baseType = project.getHardwareInterface().getCurrentBaseModuleVersionType();

        // Only the M_B0, M_B1 and M_B1_BURNER base types get this section; any other type returns
        // before a widget is added.
        if (!Arrays
                .asList(new BaseModuleType[] { BaseModuleType.M_B0_BASE_TYPE, BaseModuleType.M_B1_BASE_TYPE,
                        BaseModuleType.M_B1_BURNER_BASE_TYPE }).contains(baseType))
            return;

        // Unlike the mmXP group, this group and its four labels are built once and never rebuilt
        // by updateEnabling.
        Group group_no = new Group(tab, SWT.NONE);
        group_no.setText(getResMgr().getResourceString("OutputAllocation"));

        GridLayout gl_no = new GridLayout();
        group_no.setLayout(gl_no);

        GridData gd_no = new GridData(GridData.FILL_HORIZONTAL);
        group_no.setLayoutData(gd_no);

        Label output_no_no0 = new Label(group_no, SWT.NONE);
        output_no_no0.setText(o0_mB0_4DOR_Output_Mapping);

        Label output_no_no1 = new Label(group_no, SWT.NONE);
        output_no_no1.setText(o1_mB0_4DOR_Output_Mapping);

        Label output_no_no2 = new Label(group_no, SWT.NONE);
        output_no_no2.setText(o2_mB0_4DOR_Output_Mapping);

        Label output_no_no3 = new Label(group_no, SWT.NONE);
        output_no_no3.setText(o3_mB0_4DOR_Output_Mapping);

    }

    /**
     * creates the output allocation section for the mmXP family if necessary
     * 
     * @param parent
     */
    private void create_mmXp_OutputAllocationSection(Composite parent) {
        // check to see what type of base module we are dealing with
        ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
        BaseModuleType baseType = project.getHardwareInterface().getCurrentBaseModuleVersionType();

        // Only the empty group is created here. Its labels depend on _relayList, which
        // initialiseLists fills later, so updateEnabling adds them afterwards.
        if (baseType == BaseModuleType.MM0_1P_BASE_TYPE || baseType == BaseModuleType.MM0_2P_BASE_TYPE) {

            _outputAllocationGroup = new Group(parent, SWT.NONE);
            _outputAllocationGroup.setText(_resMgr.getResourceString("OutputAllocation"));

            // REMEMBER - this is a grid layout !!!
            GridLayout layout = new GridLayout();
            // One column, so each allocation label sits on its own row.
            layout.numColumns = 1;
            _outputAllocationGroup.setLayout(layout);

            GridData data = new GridData();
            data.grabExcessHorizontalSpace = true;
            _outputAllocationGroup.setLayoutData(data);
        }

    }

    /**
     * Creates the number of outputs selection group.
     * 
     * @param parent
     *            the parent composite.
     */
    private void createNumOutputsGroup(Composite parent) {
        String strRes;

        // The group and each widget below get a fixed string under the "name" data key, which the
        // widget itself ignores.
        _numOutputsRadioGroup = new Group(parent, SWT.NONE);
        _numOutputsRadioGroup.setText(_resMgr.getResourceString("OutputNumber"));
        _numOutputsRadioGroup.setData("name", "OUTBLOCK_RELAY_NUMBER_OF_OUTPUTS_GROUP");
        // A horizontal RowLayout places the three radio buttons side by side inside the group.
        RowLayout rowLayout = new RowLayout(SWT.HORIZONTAL);
        rowLayout.spacing = 6;
        rowLayout.marginHeight = 6;
        _numOutputsRadioGroup.setLayout(rowLayout);

        GridData gridData;

        gridData = new GridData();
        gridData.horizontalAlignment = SWT.FILL;
        gridData.grabExcessHorizontalSpace = true;
        _numOutputsRadioGroup.setLayoutData(gridData);

        // Each radio label combines a localized text with its mnemonic character through
        // formatSWTMnemonic.
        _singleOutput = new Button(_numOutputsRadioGroup, SWT.RADIO);
        strRes = PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("Out"),
                getResMgr().getResourceChar("OUT_MNEMONIC"));
        _singleOutput.setText(strRes);
        _singleOutput.setData("name", "OUTBLOCK_SINGLE_OUTPUT_RADIO_BUTTON");

        _redundantOutput = new Button(_numOutputsRadioGroup, SWT.RADIO);
        strRes = PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("Double_Out"),
                getResMgr().getResourceChar("DOUBLE_OUT_MNEMONIC"));
        _redundantOutput.setText(strRes);
        _redundantOutput.setData("name", "OUTBLOCK_DUAL_OUTPUT_RADIO_BUTTON");

        _redundantDiverseOutput = new Button(_numOutputsRadioGroup, SWT.RADIO);
        strRes = PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("Divers_Out"),
                getResMgr().getResourceChar("DIVERS_OUT_MNEMONIC"));
        _redundantDiverseOutput.setText(strRes);
        _redundantDiverseOutput.setData("name", "OUTBLOCK_REDUNDANT_OUTPUT_RADIO_BUTTON");

        // SWT sends a radio selection event both to the button that gains selection and to the one
        // that loses it. The branches therefore read current selection state instead of assuming
        // the source is now selected, and a switch can run two branches in turn.
        SelectionAdapter outputSelectionListener = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Ignores events until updateSubPanels has finished loading the block.
                if (_setupComplete) {
                    // Single output: the combos are rebuilt from the full relay list, then the
                    // double-out flag is taken from the redundant radio, which is false once
                    // single is selected.
                    if (e.getSource().equals(_singleOutput)) {
                        populateCombos();
                        updateDoubleOut(_redundantOutput.getSelection());
                    }
                    else if (e.getSource().equals(_redundantOutput)) {
                        populateCombos();
                        updateDoubleOut(_redundantOutput.getSelection());
                        updateRedundantListOptions();
                    }
                    else {
                        // Reached when the diverse radio gains or loses selection;
                        // updateDiverseOut checks which case applies.
                        updateDiverseOut();
                    }
                }
            }
        };

        _singleOutput.addSelectionListener(outputSelectionListener);
        _redundantOutput.addSelectionListener(outputSelectionListener);
        _redundantDiverseOutput.addSelectionListener(outputSelectionListener);
    }

    /**
     * sets up the unused relay output list for redundant combinations
     */
    private void setupUnusedRedundantOutputs() {
        // get map of unused relay outputs 
        ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
        // The map is replaced on every call, so entries merged in by an earlier call are dropped
        // and rebuilt. Without any RelayOutput4di4dorModule among the right-hand-side modules, the
        // method returns straight after this read and leaves the map as the hardware interface
        // returned it.
        _unusedRedundantOutputs = project.getHardwareInterface().getUnused4DI4DOROutputsAlongWithHwEquipId();

        // no 4DI4DOR in project therefore return
        if (!ModuleFilters.anyMatch3(_controller.getLnkMiddle().getProject().getMainProgram().getTableManager()
                .getRightHandSideModules(), (module) -> module instanceof RelayOutput4di4dorModule))
            return;

        // if we are editing the controller and the block is existing
        if (_controller != null && _controller.isExistingBlock()) {
            // For an existing block, each output it already holds is merged back under its
            // equipment id, so the block's own outputs stay selectable next to the free ones.
            int size = _controller.getOutputs().size();
            String hwEquipmentId = null;
            List<String> equipmentIds = null;

            for (int i = 0; i < size; i++) {

                String bmkIo = _controller.getOutputs().get(i);

                // A TEMP output has no hardware behind it, so it is filed under the key "TEMP"
                // instead of looking up an equipment id.
                if (bmkIo.equals("TEMP"))
                    hwEquipmentId = "TEMP";
                else
                    hwEquipmentId = project.getHardwareInterface().getHardwareEquipmentIDFromIO(bmkIo);

                // the equipment id is in the unused outputs map however there are no outputs associated with it now
                // so create the list
                equipmentIds = _unusedRedundantOutputs.get(hwEquipmentId);
                // An equipment id with no free outputs left has no entry yet, so a new list is
                // started for it.
                if (equipmentIds == null)
                    equipmentIds = new ArrayList<String>();

                // An output is added at most once, and diverse relay outputs are left out because
                // this map feeds the redundant (non-diverse) choice.
                if (!equipmentIds.contains(bmkIo))
                    // and the pair of outputs we are using to this output map
                    //but not if it is diverse
                    if (!project.getHardwareInterface().isOutputDiverseRelay(bmkIo))
                        equipmentIds.add(bmkIo);

                // Only non-empty lists are stored, so a held output skipped as diverse does not
                // create an empty entry; sorting keeps the combo order stable.
                if (equipmentIds.size() > 0) {
                    Collections.sort(equipmentIds);
                    _unusedRedundantOutputs.put(hwEquipmentId, equipmentIds);
                }
            }
        }
    }

    /**
     * sets up the unused diverse relay output list 
     */
    private void setupUnusedDiverseOutputs() {
        // get unused 4DI4DORD outputs
        ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
        // Same rebuild as setupUnusedRedundantOutputs but for diverse outputs; here the module
        // check looks for any module whose type is among ModuleType2's relay output modules.
        _unusedAndResidentDiverseOutputs = project.getHardwareInterface().getUnusedDiverseRelayOutputs();
        if (!ModuleFilters.anyMatch3(_controller.getLnkMiddle().getProject().getMainProgram().getTableManager()
                .getRightHandSideModules(), (module) -> ModuleType2.getRelayOutputModules().contains(
                        module.getModuleType())))
            return;

        // the current block already uses 2 of the unused diverse relay outputs (with the same equipment id) - so add to map
        if (_controller != null && _controller.isExistingBlock()) {
            // Merges the existing block's own outputs back in, as the redundant version does, but
            // with no TEMP special case.
            int size = _controller.getOutputs().size();
            String hwEquipmentId = null;
            List<String> equipmentIds = null;

            for (int i = 0; i < size; i++) {
                String bmkIo = _controller.getOutputs().get(i);
                hwEquipmentId = project.getHardwareInterface().getHardwareEquipmentIDFromIO(bmkIo);

                // the equipment id is in the unused outputs map however there are no outputs associated with it now
                // so create the list
                equipmentIds = _unusedAndResidentDiverseOutputs.get(hwEquipmentId);
                if (equipmentIds == null)
                    equipmentIds = new ArrayList<String>();

                // The reverse filter of the redundant version: only outputs the hardware reports
                // as diverse relays are added.
                if (!equipmentIds.contains(bmkIo))
                    // and the pair of outputs we are using to this output map
                    // but not if it is NOT diverse
                    if (project.getHardwareInterface().isOutputDiverseRelay(bmkIo))
                        equipmentIds.add(bmkIo);

                // The list is stored even when it stays empty. An empty list yields no valid pair
                // in determineHardwareWithValidPairsForRedundantDiverseOutput, so such an id is
                // never offered.
                Collections.sort(equipmentIds);
                _unusedAndResidentDiverseOutputs.put(hwEquipmentId, equipmentIds);
            }
        }
    }

    /**
     * Update the doubleOut setting of this block
     * 
     * @param doubleOutButton
     */
    final void updateDoubleOut(boolean doubleOutButton) {
        // Writes to the controller at once instead of waiting for OK. It also always clears the
        // redundant-diverse flag, so a caller that wants diverse must set that flag again after
        // this call.
        _controller.setDoubleOut(doubleOutButton);

        // making "Double Out" option
        _controller.setWithRedundantDiverse(false);

        // Refreshes widget enabling and, when present, the PVIS component, so both reflect the new
        // output mode.
        updateEnabling();
        if (null != this.getPVISComponent()) {
            getPVISComponent().update();
        }
    }

    /**
     * Update the diversOut setting of this block
     */
    final void updateDiverseOut() {

        // Diverse mode needs at least one equipment id with both outputs of a pair free. If there
        // is none, the redundant radio is selected in code, and because setSelection sends no
        // event, updateDoubleOut is called directly.
        boolean allow = determineHardwareWithValidPairsForRedundantDiverseOutput().size() > 0;

        if (!allow) {
            _redundantOutput.setSelection(true);
            // make the redundant output this one!
            updateDoubleOut(true);
            return;
        }

        // is diverse option
        if (_redundantDiverseOutput.getSelection()) {
            updateDoubleOut(true);

            _controller.setWithRedundantDiverse(true);
            updateDiverseListOptions();
        }
        else {
            // The diverse radio lost selection to another option, so only the diverse flag is
            // cleared here; the other option's branch updates double-out.
            _controller.setWithRedundantDiverse(false);
        }
        updateEnabling();
        if (null != this.getPVISComponent()) {
            getPVISComponent().update();
        }
    }

    /**
     * update the list options for choosing 2 outputs in a redundant configuration
     */
    final void updateRedundantListOptions() {
        // need to add the current outputs as part of the list of unused redundant
        // outputs for consistency with validation for the module numbers

        ProjectInterface project = MiddlewareHolder.getMiddleware().getProject();
        // Only the MBX base module family narrows the module combos to redundant-capable
        // equipment; other families go straight to refreshing the IO combos.
        if (project.getHardwareInterface().isMBXBaseModuleFamily()) {
            // get unused 4DI4DOR outputs
            if (_unusedRedundantOutputs != null && _unusedRedundantOutputs.size() >= 1) {
                // populateRedundantModulesOnly rebuilds the map itself, then keeps each combo's
                // previous equipment id selected when it is still listed.
                populateRedundantModulesOnly(_moduleNamesCombo1);
                populateRedundantModulesOnly(_moduleNamesCombo2);
            }
            else {
                // pre-existing block and a need for old to persist
                if (_controller != null && _controller.isExistingBlock()) {
                    // No free redundant outputs exist, but an edited block must keep what it has.
                    // Its first output is merged under its equipment id so the combos still offer
                    // that module.
                    String bmkIo = _controller.getOutputs().get(0);
                    String hwId = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface()
                            .getHardwareEquipmentIDFromIO(bmkIo);
                    List<String> mtIos = _unusedRedundantOutputs.get(hwId);

                    if (mtIos == null)
                        mtIos = new ArrayList<String>();

                    if (!mtIos.contains(bmkIo))
                        mtIos.add(bmkIo);

                    Collections.sort(mtIos);
                    _unusedRedundantOutputs.put(hwId, mtIos);

                    populateRedundantModulesOnly(_moduleNamesCombo1);
                    populateRedundantModulesOnly(_moduleNamesCombo2);
                }
            }
        }
        // Runs in every case, so the IO combos always match whatever equipment ids are now
        // selected.
        populateInputOutputCombos();
    }

    /**
     * update list options for diverse selection
     */
    private void updateDiverseListOptions() {
        // get unused 4DI4DORD outputs
        if (_unusedAndResidentDiverseOutputs != null && _unusedAndResidentDiverseOutputs.size() >= 1) {
            // Restricts both module combos to equipment ids that have at least one complete
            // diverse pair.
            populateDiverseModulesOnly(_moduleNamesCombo1);
            populateDiverseModulesOnly(_moduleNamesCombo2);
        }
        else {
            // pre-existing block and a need for old to persist
            if (_controller != null && _controller.isExistingBlock()) {
                // Same keep-what-the-block-has fallback as updateRedundantListOptions, based on
                // the block's first output.
                String bmkIo = _controller.getOutputs().get(0);
                String hwId = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface()
                        .getHardwareEquipmentIDFromIO(bmkIo);
                List<String> mtIos = _unusedAndResidentDiverseOutputs.get(hwId);

                if (mtIos == null)
                    mtIos = new ArrayList<String>();

                if (!mtIos.contains(bmkIo))
                    mtIos.add(bmkIo);

                Collections.sort(mtIos);
                _unusedAndResidentDiverseOutputs.put(hwId, mtIos);

                populateDiverseModulesOnly(_moduleNamesCombo1);
                populateDiverseModulesOnly(_moduleNamesCombo2);
            }
        }

        // A diverse pair must sit on one equipment id, so the second module combo is forced to the
        // index of the first, and both IO lists are rebuilt.
        enforceDiversePairs(_moduleNamesCombo1);

        // now work out and populate
        // _ioCombo1 leaves out "o1","o3"
        // _ioCombo2 leaves out "o0","o2"

        refreshIOLists(_moduleNamesCombo1, _ioCombo1, INDEX_OF_O1, INDEX_OF_O3);
        // With diverse selected, row one ends up with the outputs ending in 0 or 2 and row two
        // with those ending in 1 or 3. For a module with o0 to o3 free, that gives [o0, o2] and
        // [o1, o3].
        refreshIOLists(_moduleNamesCombo2, _ioCombo2, INDEX_OF_O0, INDEX_OF_O2);

        // Copies the row-one IO index to row two, so with complete lists o0 pairs with o1 and o2
        // with o3; the method then repairs any pair that is still invalid.
        enforceDiversePairs(_ioCombo1);
    }

    /**
     * The combo must have a selection, because its text is read before the items are replaced. The
     * new items come from a HashMap key set, so their order is not fixed, and the old id is
     * reselected by text or falls back to index 0.
     */
    private void populateDiverseModulesOnly(Combo moduleCombo) {
        String oldOutputFromCombo = moduleCombo.getItem(moduleCombo.getSelectionIndex());

        Map<String, List<Pair>> availableHwEquipIds = determineHardwareWithValidPairsForRedundantDiverseOutput();
        Set<String> diverseOutputs = availableHwEquipIds.keySet();

        String[] array_combo1 = new String[diverseOutputs.size()];
        moduleCombo.setItems(diverseOutputs.toArray(array_combo1));

        // now we re-select
        moduleCombo.select(getIndexOfListOption(moduleCombo, oldOutputFromCombo));
    }

    /**
     * Rebuilds the redundant map first, then lists its keys and restores the previous selection by
     * text, falling back to index 0.
     */
    private void populateRedundantModulesOnly(Combo moduleCombo) {
        String oldOutputFromCombo = moduleCombo.getItem(moduleCombo.getSelectionIndex());

        setupUnusedRedundantOutputs();

        Set<String> redundantOutputs = _unusedRedundantOutputs.keySet();

        String[] array_combo1 = new String[redundantOutputs.size()];
        moduleCombo.setItems(redundantOutputs.toArray(array_combo1));

        // now we re-select
        moduleCombo.select(getIndexOfListOption(moduleCombo, oldOutputFromCombo));
    }

    /**
     * class to represent a diverse relay output pair
     * 
     *
     */
    static enum Pair {
        /**
         * PAIR1 stands for an equipment id whose free diverse outputs include ones ending in 0 and
         * 1; PAIR2 for ones ending in 2 and 3.
         */
        PAIR1, PAIR2;
    }

    /**
     * Re-reads the diverse map on each call, so the answer reflects current project usage. It
     * returns only ids with a complete pair and an empty map when there are none. Example: a list
     * of A1.o0, A1.o1*, A1.o3 strips to o0, o1 and o3, sets the 0, 1 and 3 flags, and yields
     * [PAIR1] for A1; PAIR2 fails because no output ends in 2.
     */
    private Map<String, List<Pair>> determineHardwareWithValidPairsForRedundantDiverseOutput() {

        setupUnusedDiverseOutputs();

        Map<String, List<Pair>> availableHardwareEquipIds = new HashMap<String, List<Pair>>();

        if (_unusedAndResidentDiverseOutputs != null && _unusedAndResidentDiverseOutputs.size() > 0) {
            Set<String> hwEquipIds = _unusedAndResidentDiverseOutputs.keySet();
            for (String hwId : hwEquipIds) {
                boolean out0Found = false;
                boolean out1Found = false;
                boolean out2Found = false;
                boolean out3Found = false;

                List<String> list = _unusedAndResidentDiverseOutputs.get(hwId);
                List<Pair> validPairs = new ArrayList<Pair>();

                for (String item : list) {
                    // Each entry is trimmed, a trailing asterisk is cut, and everything up to the
                    // last dot is dropped, so only the final digit decides which flag is set.
                    item = item.trim();

                    //strip the asterisk
                    if (item.endsWith("*"))
                        item = item.substring(0, item.lastIndexOf('*'));

                    // strip the BMK
                    item = item.substring(item.lastIndexOf('.') + 1);

                    if (item.endsWith("0"))
                        out0Found = true;
                    else if (item.endsWith("2"))
                        out2Found = true;
                    else if (item.endsWith("1"))
                        out1Found = true;
                    else if (item.endsWith("3"))
                        out3Found = true;
                }

                // Each pair needs both of its outputs on the same equipment id; one id can give
                // both pairs.
                if (out0Found && out1Found)
                    validPairs.add(Pair.PAIR1);

                if (out2Found && out3Found)
                    validPairs.add(Pair.PAIR2);

                if (validPairs.size() > 0)
                    availableHardwareEquipIds.put(hwId, validPairs);
            }
        }
        return availableHardwareEquipIds;
    }

    /**
     * Handles a change in one of the four combos in diverse mode. The partner combo takes the same
     * index when it has enough items, and a module change rebuilds both IO lists. If the resulting
     * outputs are still not a valid 0/1 or 2/3 pair on one id, the IO combos are adjusted from the
     * first row's output.
     */
    public void enforceDiversePairs(Combo comboBoxParam) {
        if (comboBoxParam.equals(_ioCombo1)) {
            // The index is copied only when the partner has an item at that position, so a shorter
            // list keeps its current selection.
            if (_ioCombo2.getItemCount() > _ioCombo1.getSelectionIndex()) {
                _ioCombo2.select(_ioCombo1.getSelectionIndex());
            }
        }
        else if (comboBoxParam.equals(_ioCombo2)) {
            if (_ioCombo1.getItemCount() > _ioCombo2.getSelectionIndex()) {
                _ioCombo1.select(_ioCombo2.getSelectionIndex());
            }
        }
        else if (comboBoxParam.equals(_moduleNamesCombo1)) {
            if (_moduleNamesCombo2.getItemCount() > _moduleNamesCombo1.getSelectionIndex()) {
                _moduleNamesCombo2.select(_moduleNamesCombo1.getSelectionIndex());

                refreshIOLists(_moduleNamesCombo1, _ioCombo1, INDEX_OF_O1, INDEX_OF_O3);
                refreshIOLists(_moduleNamesCombo2, _ioCombo2, INDEX_OF_O0, INDEX_OF_O2);
            }
        }
        else if (comboBoxParam.equals(_moduleNamesCombo2)) {
            if (_moduleNamesCombo1.getItemCount() > _moduleNamesCombo2.getSelectionIndex()) {
                _moduleNamesCombo1.select(_moduleNamesCombo2.getSelectionIndex());

                refreshIOLists(_moduleNamesCombo1, _ioCombo1, INDEX_OF_O1, INDEX_OF_O3);
                refreshIOLists(_moduleNamesCombo2, _ioCombo2, INDEX_OF_O0, INDEX_OF_O2);
            }
        }

        // Repair step. The valid pairs are read again for the equipment id selected in row one;
        // ids missing from that map are left as they are.
        if (!isValidPair()) {
            Map<String, List<Pair>> map = determineHardwareWithValidPairsForRedundantDiverseOutput();

            String selectedHwEquipId = _moduleNamesCombo1.getItem(_moduleNamesCombo1.getSelectionIndex());

            if (map.containsKey(selectedHwEquipId)) {
                List<String> availableIoForSelectedHwEquipId = _moduleNamesToIOMap.get(selectedHwEquipId);
                List<Pair> validPairs = map.get(selectedHwEquipId);

                // Stays empty when the first IO combo has no items; an empty string matches
                // neither digit test below, so no repair is made.
                String activeCombo2String = "";
                if (_ioCombo1.getItemCount() > 0)
                    activeCombo2String = _ioCombo1.getItem(_ioCombo1.getSelectionIndex());

                // Row one shows an output ending in 0. With PAIR1 available, the output ending in
                // 1 is looked up in the module's IO list (the last match wins) and selected in row
                // two by its text.
                if (outputNameIsOutput(activeCombo2String, "0")) {
                    if (validPairs.contains(Pair.PAIR1)) {
                        // find "1"
                        String out1 = "";
                        for (String item : availableIoForSelectedHwEquipId) {
                            if (outputNameIsOutput(item, "1")) {
                                out1 = item;
                            }
                        }

                        if (!out1.equals(""))
                            _ioCombo2.select(getIndexOfListOption(_ioCombo2, out1));
                        else
                            assert (false);
                    }
                    else if (validPairs.contains(Pair.PAIR2)) {
                        // find "2"
                        String out2 = "";
                        for (String item : availableIoForSelectedHwEquipId) {
                            if (outputNameIsOutput(item, "2")) {
                                out2 = item;
                            }
                        }

                        if (!out2.equals(""))
                            _ioCombo1.select(getIndexOfListOption(_ioCombo1, out2));
                        else
                            assert (false);
                    }
                    else {
                        assert (false);
                    }
                }
                else if (outputNameIsOutput(activeCombo2String, "2")) {
                    // Row one shows an output ending in 2. PAIR1 selects the 0 output in row one,
                    // and PAIR2 selects the first output ending in 3 in row two.
                    if (validPairs.contains(Pair.PAIR1)) {
                        // find "0"
                        String out0 = "";
                        for (String item : availableIoForSelectedHwEquipId) {
                            if (outputNameIsOutput(item, "0")) {
                                out0 = item;
                            }
                        }

                        if (!out0.equals(""))
                            _ioCombo1.select(getIndexOfListOption(_ioCombo1, out0));
                        else
                            assert (false);
                    }
                    else if (validPairs.contains(Pair.PAIR2)) {
                        // find "3"
                        String out3 = "";
                        for (String item : availableIoForSelectedHwEquipId) {
                            if (outputNameIsOutput(item, "3")) {
                                out3 = item;
                                break;
                            }
                        }

                        if (!out3.equals(""))
                            _ioCombo2.select(getIndexOfListOption(_ioCombo2, out3));
                        else
                            assert (false);
                    }
                    else {
                        assert (false);
                    }
                }
            }
        }

        // Java assert statements only run when assertions are enabled; otherwise none of them in
        // this method has any effect.
        assert (isValidPair());
    }

    /**
     * True only when both module combos show the same text and the IO combos show outputs ending
     * in 0 and 1, or in 2 and 3, in that row order. An empty combo counts as "", so two empty
     * module combos match, but "" fails every digit test and the result is false.
     */
    private boolean isValidPair() {
        boolean valid = true;

        String hwId1 = "";
        if ((_moduleNamesCombo1.getItemCount() > 0))
            hwId1 = _moduleNamesCombo1.getItem(_moduleNamesCombo1.getSelectionIndex());

        String hwId2 = "";
        if ((_moduleNamesCombo2.getItemCount() > 0))
            hwId2 = _moduleNamesCombo2.getItem(_moduleNamesCombo2.getSelectionIndex());

        if (!hwId1.equals(hwId2))
            valid = false;

        String out1 = "";
        if ((_ioCombo1.getItemCount() > 0))
            out1 = _ioCombo1.getItem(_ioCombo1.getSelectionIndex());

        String out2 = "";
        if ((_ioCombo2.getItemCount() > 0))
            out2 = _ioCombo2.getItem(_ioCombo2.getSelectionIndex());

        return valid && ((outputNameIsOutput(out1, "0") && outputNameIsOutput(out2, "1")) || (outputNameIsOutput(out1,
                "2") && outputNameIsOutput(out2, "3")));
    }

    /**
     * Creates the test loop checkbox.
     * 
     * @param parent
     *            the parent composite.
     */
    private void createFeedbackCheckbox(Composite parent) {
        // The checkbox is indented by 6 pixels in the tab's grid layout.
        String strRes;

        _feedbackLoop = new Button(parent, SWT.CHECK);
        strRes = PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("UseFeedback"),
                getResMgr().getResourceChar("USE_FEEDBACK_MNEMONIC"));
        _feedbackLoop.setText(strRes);
        _feedbackLoop.setData("name", "OUTBLOCK_RELAY_FEEDBACK_LOOP_USED_CHECKBOX");

        GridData gridData;

        gridData = new GridData();
        gridData.horizontalIndent = 6;
        _feedbackLoop.setLayoutData(gridData);

        _feedbackLoop.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {

                if (_setupComplete) {
                    // The diagnostic use is checked for the module number currently shown in the
                    // module number composite.
                    boolean usedByDiagnostics = getModuleNumberComposite().getBlockInterface()
                            .isModuleIdUsedByAnyDiagnosticElements((byte) getModuleNumberComposite().getValue());

                    // Unticking is refused while a diagnostic element uses that module id.
                    // setSelection sends no event, so re-ticking does not call this listener
                    // again.
                    if (!_feedbackLoop.getSelection() && usedByDiagnostics) {

                        AppController.getInstance().openErrorDialog(
                                MPNOZResourceManager.instance().getResourceString("DiagnosticBlockUsedWarning"));

                        _feedbackLoop.setSelection(true);// tick box again.
                        return;
                    }

                    // As with the radio buttons, the feedback flag reaches the controller
                    // immediately, before OK.
                    _controller.setWithFeedback(_feedbackLoop.getSelection());

                    updateEnabling();
                    if (null != getPVISComponent()) {
                        getPVISComponent().update();
                    }
                }
            }
        });
    }

    /**
     * Creates the connections group
     * 
     * @param parent
     *            the parent composite.
     */

    private void createConnectionsGroup(Composite parent) {
        // The connection grid has four columns, so each output row is a label, an equipment id
        // combo, an IO label and an IO combo. The digits "1" and "2" are the mnemonics of the row
        // labels.
        String text;
        String output1String = "1";
        String output2String = "2";

        // REMEMBER - this is a grid layout !!!
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 4;
        gridLayout.horizontalSpacing = 6;
        gridLayout.verticalSpacing = 6;

        GridData gridData = new GridData();
        gridData.horizontalAlignment = SWT.FILL;
        gridData.grabExcessHorizontalSpace = true;

        // Width hints keep the combos at a fixed 80 and 50 pixels.
        GridData moduleNamesData = new GridData();
        moduleNamesData.minimumWidth = 80;
        moduleNamesData.widthHint = 80;

        GridData ioComboData = new GridData();
        ioComboData.minimumWidth = 50;
        ioComboData.widthHint = 50;

        Group connectionsGroup = new Group(parent, SWT.NONE);
        connectionsGroup.setText(_resMgr.getResourceString("OutputConnections"));
        connectionsGroup.setLayoutData(gridData);
        connectionsGroup.setLayout(gridLayout);
        connectionsGroup.setData("name", "OUTBLOCK_RELAY_CONNECTIONS_GROUP");

        // First line

        text = PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("Output_1"), output1String.charAt(0));
        Label label = new Label(connectionsGroup, SWT.NONE);
        label.setText(text + " " + _resMgr.getResourceString("BMK"));

        _moduleNamesCombo1 = new Combo(connectionsGroup, SWT.BORDER | SWT.READ_ONLY);
        _moduleNamesCombo1.setLayoutData(moduleNamesData);
        _moduleNamesCombo1.setData("name", "OUTBLOCK_RELAY_OUTPUT_1_EQUIPMENTID_COMBO");

        label = new Label(connectionsGroup, SWT.NONE);
        label.setText(_resMgr.getResourceString("IO"));

        _ioCombo1 = new Combo(connectionsGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
        _ioCombo1.setLayoutData(ioComboData);
        _ioCombo1.setData("name", "OUTBLOCK_RELAY_OUTPUT_1_IO_COMBO");

        // Second line

        text = PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("Output_2"), output2String.charAt(0));

        // Each control gets its own GridData object, since SWT layout data objects are not meant
        // to be shared between controls.
        GridData moduleNamesData2 = new GridData();
        moduleNamesData2.minimumWidth = 80;
        moduleNamesData2.widthHint = 80;
        label = new Label(connectionsGroup, SWT.NONE);
        label.setText(text + " " + _resMgr.getResourceString("BMK"));

        _moduleNamesCombo2 = new Combo(connectionsGroup, SWT.BORDER | SWT.READ_ONLY);
        _moduleNamesCombo2.setLayoutData(moduleNamesData2);
        _moduleNamesCombo2.setData("name", "OUTBLOCK_RELAY_OUTPUT_2_EQUIPMENTID_COMBO");

        label = new Label(connectionsGroup, SWT.NONE);
        label.setText(_resMgr.getResourceString("IO"));

        GridData ioComboData2 = new GridData();
        ioComboData2.minimumWidth = 50;
        ioComboData2.widthHint = 50;

        _ioCombo2 = new Combo(connectionsGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
        _ioCombo2.setLayoutData(ioComboData2);
        _ioCombo2.setData("name", "OUTBLOCK_RELAY_OUTPUT_2_IO_COMBO");

        // A single IOListSelectionListener, built with this dialog, receives events from all four
        // combos.
        IOListSelectionListener outputListener = new IOListSelectionListener(this);

        _ioCombo1.addSelectionListener(outputListener);
        _ioCombo2.addSelectionListener(outputListener);

        _moduleNamesCombo1.addSelectionListener(outputListener);
        _moduleNamesCombo2.addSelectionListener(outputListener);
    }

    @Override
    public boolean usesSecondTab() {
        // The dialog has only its main tab.
        return false;
    }

    @Override
    protected String getMainTabTitle() {
        return PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("OUTPUT_TAB_TITLE"),
                MPNOZResourceManager.instance().getResourceChar("OUTPUT_TAB_TITLE_MNEMONIC"));
    }

    @Override
    protected String getTitleType() {
        return MPNOZResourceManager.instance().getResourceString("Hardware_Type");
    }

    @Override
    protected String getTitleDescription() {
        return MPNOZResourceManager.instance().getResourceString("GRP_ELEMENT-NAME_Relay_Output_Block");
    }

    @Override
    public void updateSubPanels() {
        // Validity is reset before each load, because determineRadioButtonSelection can clear it
        // again.
        _validSetup = true;
        ActuatorOutputBlock controller = (ActuatorOutputBlock) getController();
        // _controller must be set before initialiseLists, since the helpers it calls read the
        // field rather than the parameter.
        _controller = controller;
        initialiseLists(controller);

        _feedbackLoop.setSelection(controller.withFeedback());

        _controller = controller;
        // Set only after every programmatic change to the widgets, which lets user events through
        // to the listeners from here on.
        _setupComplete = true;
        updateEnabling();
    }

    private void initialiseLists(ActuatorOutputBlock controller) {

        // Free relay outputs as reported by the hardware interface, extended below with the
        // block's own outputs.
        _relayList = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getUnusedRelayOutputs();

        if (controller.isExistingBlock()) {
            List<String> currentlyUsedOutputs = controller.getOutputs();
            int size = currentlyUsedOutputs.size();

            for (int i = 0; i < size; i++) {
                _relayList.add(currentlyUsedOutputs.get(i));

            }
        }

        // Radio state has to be settled first, because setupOutputCombos checks which option is
        // selected to decide how to narrow the lists.
        determineRadioButtonSelection(controller);
        setupOutputCombos(controller);
    }

    private void determineRadioButtonSelection(ActuatorOutputBlock controller) {
        // Order of cases: no outputs at all; exactly one; a new block on an MBX family with at
        // most one free 4DI4DOR output; and finally restoring the mode stored in the controller.
        HardwareConfiguration hardware = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();

        // With nothing to choose from, an error is shown and the dialog marks itself invalid to
        // display.
        if (_relayList.size() == 0) {
            AppController.getInstance().openErrorDialog(
                    _resMgr.getResourceString("There_are_not_enough_physical_outputs_available"));
            _validSetup = false;
        }
        else if (_relayList.size() == ONLY_ONE_OUTPUT_AVAILABLE) {
            _singleOutput.setEnabled(true);
            _singleOutput.setSelection(true);
            _redundantOutput.setEnabled(false);
            _redundantDiverseOutput.setEnabled(false);
        }
        // is 4di4dor available and are there enough in an adjacent series of commoning
        else if (!controller.isExistingBlock() && hardware.isMBXBaseModuleFamily()
                && (hardware.getUnused4DI4DOROutputs().size() <= 1)) {
            _singleOutput.setEnabled(true);
            _redundantOutput.setSelection(false);
            _redundantOutput.setEnabled(false);
            // if there are not enough 4DI4DORD outputs
            if ((hardware.getUnused4DI4DORDOutputs().size() <= 1)) {
                _singleOutput.setSelection(true);
                _redundantDiverseOutput.setSelection(false);
                _redundantDiverseOutput.setEnabled(false);
            }
            else {
                // are there a pair of outputs with same hw id
                if (determineHardwareWithValidPairsForRedundantDiverseOutput().size() > 0) {
                    _redundantDiverseOutput.setSelection(true);
                    _redundantDiverseOutput.setEnabled(true);
                }
            }
        }
        else {
            // Restores the saved mode: double-out plus diverse, double-out alone, or single
            // output.
            if (controller.isDoubleOut()) {
                if (controller.isDiversOut()) {
                    _redundantDiverseOutput.setSelection(true);
                    _redundantDiverseOutput.setEnabled(true);

                    // is 4di4dor available
                    if (hardware.isMBXBaseModuleFamily() && (hardware.getUnused4DI4DOROutputs().size() < 2)) {
                        _redundantOutput.setEnabled(false);
                    }
                }
                else {
                    _redundantOutput.setEnabled(true);
                    _redundantOutput.setSelection(true);
                    if (determineHardwareWithValidPairsForRedundantDiverseOutput().size() == 0) {
                        _redundantDiverseOutput.setEnabled(false);
                    }
                }
            }
            else {
                _singleOutput.setEnabled(true);
                _singleOutput.setSelection(true);

                // For an existing single-output MBX block, redundant is disabled when no 4DI4DOR
                // output is free, or when exactly one is free and the block's current output is on
                // a RelayOutput4di4dordModule.
                if (hardware.isMBXBaseModuleFamily() && _controller != null && _controller.isExistingBlock()) {
                    // if there are no unused 4DI4DOR outputs
                    if (hardware.getUnused4DI4DOROutputs().size() == 0) {
                        _redundantOutput.setEnabled(false);
                    }
                    // if there is only 1 unused and the current output is on a 4DI4DORD module
                    if (hardware.getUnused4DI4DOROutputs().size() == 1) {
                        if (hardware.getModuleFromIOString(_controller.getOutputs().get(0)) instanceof RelayOutput4di4dordModule)
                            _redundantOutput.setEnabled(false);
                    }
                }

                // is a pair of outputs with same hw id available for diverse
                if (determineHardwareWithValidPairsForRedundantDiverseOutput().size() == 0) {
                    _redundantDiverseOutput.setEnabled(false);
                }
            }
        }
    }

    private void setupOutputCombos(ActuatorOutputBlock controller) {
        // Order: build the lists, select the block's stored equipment ids, then its IOs, then
        // narrow the lists for redundant or diverse mode.
        populateCombos();
        updateModuleNameCombos();
        updateInputOutputCombos();
        if (_redundantOutput.getSelection())
            updateRedundantListOptions();

        if (_redundantDiverseOutput.getSelection())
            updateDiverseListOptions();
    }

    /**
     * Gets the index of a particular output.
     * 
     * @param equipID
     *            the equipment ID to find.
     * @return the index of equipID.
     *         Returns -1 if not found.
     */
    public int getIndexOfOutput(String equipID) {
        // Linear search of _relayList by exact text; returns the first matching index, or -1 when
        // none matches.
        int size = _relayList.size();

        for (int i = 0; i < size; i++) {
            if (_relayList.get(i).equals(equipID))
                return i;
        }

        return -1;
    }

    @Override
    public boolean isValidToDisplay() {
        return _validSetup;
    }

    @Override
    public boolean getDataFromSubPanels() {
        ActuatorOutputBlock controller = (ActuatorOutputBlock) getController();

        // Turning feedback off on a block with two inputs is refused while input 1 is still
        // connected.
        if (!_feedbackLoop.getSelection() && (_controller.getNumInputs() == 2)) {
            if (!_controller.isInputFree((byte) 1)) {
                AppController.getInstance().openErrorDialog(_resMgr.getResourceString("disconnectFeedbackInput"));
                return false;
            }
        }
        // Both redundant modes count as double-out; only the diverse radio sets the diverse flag.
        controller.setDoubleOut(_redundantOutput.getSelection() || _redundantDiverseOutput.getSelection());
        controller.setWithRedundantDiverse(_redundantDiverseOutput.getSelection());
        List<String> newOutputs = new ArrayList<String>();
        // The first output always comes from row one; row two is read only for the redundant
        // modes.
        newOutputs.add(getSelectedModuleNameAndIoName(DEFAULT_COMBO_SELECTION));

        if (_redundantOutput.getSelection() || _redundantDiverseOutput.getSelection()) {
            newOutputs.add(getSelectedModuleNameAndIoName(1));
        }

        // Two identical outputs are refused, and the first tab is brought forward before the error
        // is shown.
        if (newOutputs.size() > 1) {
            // a redundant selection has been made.
            if ((newOutputs.get(0).equals(newOutputs.get(1))) && !(newOutputs.get(0) == "TEMP")) {
                openTab(0);
                AppController.getInstance().openErrorDialog(_resMgr.getResourceString("Output_1_and_Output_2_must_be_different"));
                return false;
            }
        }
        // The outputs are written only after every check has passed, so a refused OK leaves the
        // block's outputs unchanged.
        _controller.setOutputs(newOutputs);
        return true;
    }

    /**
     * updates the active state of the components.
     */
    final void updateEnabling() {
        // Row one is usable in every mode and row two only in the two redundant modes.
        boolean isRedundant = _redundantOutput.getSelection();
        boolean isDiverse = _redundantDiverseOutput.getSelection();
        boolean isSingle = _singleOutput.getSelection();

        // the module name combos are enabled only if the
        // single, redundant or diverse output options are selected
        _moduleNamesCombo1.setEnabled(isRedundant || isSingle || isDiverse);
        _moduleNamesCombo2.setEnabled(isRedundant || isDiverse);

        // the io combos are enabled only if the single, redundant or diverse options are selected
        _ioCombo1.setEnabled(isRedundant || isDiverse || isSingle);
        _ioCombo2.setEnabled(isRedundant || isDiverse);

        // if the feedback loop is enabled and there are diagnostic module ids available

        boolean existing_diagId = false;
        // The block already owns a diagnostic module id when it exists and its id is non-zero.
        if (_controller.isExistingBlock() && _controller.getDiagnosticModuleID() != 0)
            existing_diagId = true;

        boolean unavailable_diaID = MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram()
                .getBlockInterface().getUnusedDiagnosticModuleIDs().size() == 0;

        // The diagnostic group is enabled when feedback is on and either a free diagnostic id
        // exists or the block already has one. Example: feedback on, no free ids and a new block,
        // so it is disabled and the id is reset to 0.
        boolean enableDiagnosticGroup = _feedbackLoop.getSelection()
                && (!unavailable_diaID || (unavailable_diaID && existing_diagId));

        // Clears any diagnostic module id whenever the group cannot be used, including when
        // feedback is off.
        if (!enableDiagnosticGroup)
            getController().setDiagnosticModuleID(0);

        getModuleNumberComposite().setEnabled(enableDiagnosticGroup);

        if (null != getPVISComponent()) {
            // The PVIS component follows the feedback checkbox directly.
            getPVISComponent().setEnabled(_feedbackLoop.getSelection());
        }

        if (_relayList.size() == 1) {

        }

        // The mmXP labels are rebuilt on every call: the old children are disposed, then one
        // usable output shows "o0 = OUT" and more than one shows the EXT1 and EXT2 pair.
        if (_outputAllocationGroup != null && !_outputAllocationGroup.isDisposed()) {
            for (Control child : _outputAllocationGroup.getChildren()) {
                child.dispose();
            }

            if (_relayList.size() == 1) {
                Label o0_mmXP_output_label = new Label(_outputAllocationGroup, SWT.NONE);
                o0_mmXP_output_label.setText("o0 = OUT");
            }
            else {
                Label o0_mmXP_output_label = new Label(_outputAllocationGroup, SWT.NONE);
                o0_mmXP_output_label.setText("o0 = EXT1");

                Label o1_mmXP_output_label = new Label(_outputAllocationGroup, SWT.NONE);
                o1_mmXP_output_label.setText("o1 = EXT2");
            }
            // The new labels replace the disposed ones in an open dialog, so they are laid out.
            _outputAllocationGroup.layout();
        }
    }

    /**
     * _moduleNamesToIOMap is replaced by the hardware interface's conversion of the given IO list,
     * keyed by equipment id with that id's IO strings as values.
     */
    private void initModuleNamesToIoMap(List<String> relayList) {

        _moduleNamesToIOMap = new TreeMap<String, List<String>>();

        _moduleNamesToIOMap = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getMiddleInterface().getProject()
                .getHardwareInterface().convertIoListToBmkIoTreeMap(relayList);

    }

    public void populateCombos() {
        // The map is rebuilt from the full relay list, so any earlier redundant or diverse
        // narrowing of the combos is undone.
        initModuleNamesToIoMap(_relayList);
        populateModuleNamesCombos();
        populateInputOutputCombos();

        // Refreshes the redundant map so a later switch to redundant sees current data.
        setupUnusedRedundantOutputs();

        boolean allow = determineHardwareWithValidPairsForRedundantDiverseOutput().size() > 0;

        // Diverse is offered only while a complete pair exists; otherwise the radio is disabled
        // and deselected.
        _redundantDiverseOutput.setEnabled(allow);

        if (!allow)
            _redundantDiverseOutput.setSelection(false);
    }

    public void initCombos() {
        // Selects the equipment ids and then the IOs recorded in an existing block; both steps do
        // nothing for a new block.
        updateModuleNameCombos();
        updateInputOutputCombos();
    }

    /**
     * Populates the module names combo boxes with equip IDs to choose from.
     * 
     *            <p>
     *            The previous selection in the module names combo box is saved in order to put the selected equip id
     *            corresponding to it after the update at the top of the combo list
     *            </p>
     */
    private void populateModuleNamesCombos() {
        // Previous selections are kept by text, because removeAll and the new items can change
        // indexes.
        String previousSelection1 = null;
        String previousSelection2 = null;

        if (_moduleNamesCombo1.getItemCount() > 0) {
            previousSelection1 = _moduleNamesCombo1.getItem(_moduleNamesCombo1.getSelectionIndex());
        }
        if (_moduleNamesCombo2.getItemCount() > 0) {
            previousSelection2 = _moduleNamesCombo2.getItem(_moduleNamesCombo2.getSelectionIndex());
        }
        _moduleNamesCombo1.removeAll();
        _moduleNamesCombo2.removeAll();

        Set<String> moduleNames = _moduleNamesToIOMap.keySet();
        int size = moduleNames.size();

        // put the "TEMP" entry always as the first element of the array.
        if (moduleNames.contains(TableBlock2.TEMP_STRING)) {
            // TEMP is moved to index 0 and the other keys follow in key-set order. Example: keys
            // {A1, A2, TEMP} give [TEMP, A1, A2].
            _moduleNames = new String[size];
            _moduleNames[0] = TableBlock2.TEMP_STRING;
            int arrayIndexPosition = 1;
            for (int i = 0; i < moduleNames.size(); i++) {
                if (!moduleNames.toArray()[i].equals(TableBlock2.TEMP_STRING)) {
                    _moduleNames[arrayIndexPosition] = (String) moduleNames.toArray()[i];
                    arrayIndexPosition++;
                }
            }
        }
        else {
            _moduleNames = moduleNames.toArray(new String[size]);
        }
        // Both module combos get the same sorted array, and their previous selections are restored
        // independently.
        sortItemsAndSetupSelection(_moduleNames, previousSelection1, previousSelection2);

    }

    /**
     * Sorts the array in place, so _moduleNames is also left sorted. With a leading TEMP only
     * indexes 1 onward are sorted: [TEMP, B2, A1] becomes [TEMP, A1, B2].
     */
    private void sortItemsAndSetupSelection(String[] moduleNames, String previousSelection1, String previousSelection2) {
        // Sort the array using default string sorting (Alphabetical order), keeping a leading "TEMP" entry first.
        int sortStart = (moduleNames.length > 0 && TableBlock2.TEMP_STRING.equals(moduleNames[0])) ? 1 : 0;
        Arrays.sort(moduleNames, sortStart, moduleNames.length);
        _moduleNamesCombo1.setItems(moduleNames);

        if (previousSelection1 != null) {
            _moduleNamesCombo1.select(getIndexOfListOption(_moduleNamesCombo1, previousSelection1));
        }
        else {
            _moduleNamesCombo1.select(0);
        }
        _moduleNamesCombo2.setItems(moduleNames);
        if (previousSelection2 != null) {
            _moduleNamesCombo2.select(getIndexOfListOption(_moduleNamesCombo2, previousSelection2));
        }
        else {
            _moduleNamesCombo2.select(0);
        }
    }

    /**
     * Returns the index of the first item whose text equals the given string, or 0 when the string
     * is null or no longer listed. A vanished selection therefore falls back to the first item,
     * which is TEMP when that entry is present.
     */
    private int getIndexOfListOption(Combo comboBox, String previousSelection) {
        if (previousSelection == null)
            return DEFAULT_COMBO_SELECTION;

        for (int j = 0; j < comboBox.getItemCount(); j++) {
            if (comboBox.getItem(j).toString().equals(previousSelection)) {
                return j;
            }
        }
        return DEFAULT_COMBO_SELECTION;
    }

    /**
     * Selects a module number in the combo box based on the I/O selected.
     * 
     * @param comboNumber
     *            the combo box number that corresponds to the I/O selected.
     * @param input
     *            the I/O selected.
     */
    private void selectModuleNameInCombo(int comboNumber, String input) {
        Combo comboBox;
        // Group OUTPUT_GROUP_1 means row one; any other number means row two.
        if (comboNumber == OUTPUT_GROUP_1) {
            comboBox = _moduleNamesCombo1;
        }
        else {
            comboBox = _moduleNamesCombo2;
        }
        // TEMP, with or without a trailing asterisk, maps to index 0, where TEMP is kept first.
        if (input.equals(TableBlock2.TEMP_STRING) || input.equals(TableBlock2.TEMP_STRING + "*")) {
            comboBox.select(DEFAULT_COMBO_SELECTION);
        }
        else {
            // The equipment id is the text before the last dot, so "A1.o2" looks for "A1". If no
            // item matches, the current selection is left as it is.
            String equipmentString = input.substring(0, input.lastIndexOf('.'));
            for (int j = 0; j < comboBox.getItemCount(); j++) {
                if (equipmentString.equals(comboBox.getItem(j))) {
                    comboBox.select(j);
                    break;
                }
            }
        }
    }

    /**
     * Finds the IO's position in the map list for its equipment id, then reselects by that entry's
     * text. This is needed because the combo may hold the list sorted or filtered, for example by
     * refreshIOLists. Falls back to index 0.
     */
    private void selectIoInCombo(int comboNumber, String input) {
        int indexForEquipment = DEFAULT_COMBO_SELECTION;

        if (input.equals(TableBlock2.TEMP_STRING) || input.equals(TableBlock2.TEMP_STRING + "*")) {
            indexForEquipment = DEFAULT_COMBO_SELECTION;
        }
        else {
            indexForEquipment = findIndexPositionOfIoForEquipID(input);
            List<String> ios = _moduleNamesToIOMap.get(input.substring(0, input.lastIndexOf('.')));
            // The position is used only when it lies within the map list; otherwise the raw
            // position from findIndexPositionOfIoForEquipID is selected as is.
            if (ios != null && indexForEquipment < ios.size()) {
                Combo ioCombo = (comboNumber == OUTPUT_GROUP_1) ? _ioCombo1 : _ioCombo2;
                indexForEquipment = getIndexOfListOption(ioCombo, ios.get(indexForEquipment));
            }
        }

        if (comboNumber == OUTPUT_GROUP_1) {
            _ioCombo1.select(indexForEquipment);
        }
        else {
            _ioCombo2.select(indexForEquipment);
        }
    }

    /**
     * Selects an I/O in the combo boxes.
     * 
     * @param comboNumber
     *            the combo box I/O to be selected.
     * @param input
     *            the I/O to select.
     * @param controller
     *            the new input controller to use with the combo box.
     */
    public void selectInput(int comboNumber, String input, ActuatorOutputBlock controller) {
        // Replaces the dialog's controller with the given one before anything else reads it.
        _controller = controller;
        // select the selected equip id in its corresponding combo box

        selectModuleNameInCombo(comboNumber, input);

        // notify the item change in the module names combo box, and populate
        // correspondingly other combo box
        if (comboNumber == OUTPUT_GROUP_1)
            refreshIOLists(_moduleNamesCombo1, _ioCombo1, INDEX_OF_O1, INDEX_OF_O3);
        else
            refreshIOLists(_moduleNamesCombo2, _ioCombo2, INDEX_OF_O0, INDEX_OF_O2);

        // select the item input in its corresponding combo box depending on
        // combo group number:0 (Output_1) or 1(Output_2)
        selectIoInCombo(comboNumber, input);
    }

    /**
     * Splits "equipment.io" at the last dot and returns the position of the IO within that
     * equipment's map list. TEMP input, an unknown equipment id or an unmatched IO all give 0,
     * which is the same value as a match at the first position.
     */
    private int findIndexPositionOfIoForEquipID(String equipIDAndIO) {
        int indexForEquipment = 0;

        if (equipIDAndIO.equals(TableBlock2.TEMP_STRING) || equipIDAndIO.equals(TableBlock2.TEMP_STRING + "*")) {
            return indexForEquipment;
        }
        boolean found = false;
        String equipmentString = equipIDAndIO.substring(0, equipIDAndIO.lastIndexOf('.'));
        for (String name : _moduleNames) {
            if (equipmentString.equals(name)) {
                found = true;
                break;
            }
        }

        if (found) {
            // The IO part is the text after the equipment id and its dot: "A1.o2" gives "o2".
            String str = equipIDAndIO.substring(equipmentString.length() + 1, equipIDAndIO.length());

            List<String> ios = _moduleNamesToIOMap.get(equipmentString);
            int size = ios.size();
            for (int i = 0; i < size; i++) {
                String io = ios.get(i);
                // A list entry is cut at its first dot, or loses a trailing asterisk when it has
                // no dot. "o2*" becomes "o2" and matches "A1.o2" at that entry's position.
                int x = io.indexOf('.');
                //should never be not-1. ios should be fully qualified
                if (x != -1)
                    io = io.substring(0, x);
                else if (io.endsWith("*"))
                    io = io.substring(0, io.length() - 1);

                if (io.equals(str)) {
                    return i;
                }
            }
        }
        return indexForEquipment;
    }

    /**
     * Selects the correct I/O in the combo boxes.
     */
    private void updateInputOutputCombos() {
        // Output x goes to row x: output 0 to OUTPUT_GROUP_1 and output 1 to the second row. A new
        // block leaves the combos untouched.
        if (_controller.isExistingBlock()) {
            for (int x = 0; x < _controller.getOutputs().size(); x++) {
                selectIoInCombo(x, _controller.getOutputs().get(x));
            }
        }
    }

    /**
     * Populates the input/output combo boxes with I/O to choose from.
     */
    private void populateInputOutputCombos() {
        // Both IO combos are refilled from their rows' equipment ids only when module names exist,
        // and then a duplicate selection is moved apart.
        if (_moduleNamesCombo1.getItemCount() > 0) {
            resetOutputCombos(_moduleNamesCombo1.getItem(_moduleNamesCombo1.getSelectionIndex()), _ioCombo1);
            resetOutputCombos(_moduleNamesCombo2.getItem(_moduleNamesCombo2.getSelectionIndex()), _ioCombo2);
            setUniqueOutputs();
        }
    }

    /**
     * Set unique output across equipmentID on validation error.
     */
    private void setUniqueOutputs() {
        // When both rows show the same equipment id and the same IO, row two moves to the next
        // item. Example: both at A1 and o0, with row two at index 0, gives index 1; if row two is
        // already on its last item, nothing changes.
        if (_moduleNamesCombo2.getItemCount() > 0) {
            if (_moduleNamesCombo1.getItem(_moduleNamesCombo1.getSelectionIndex()).toString()
                    .equals(_moduleNamesCombo2.getItem(_moduleNamesCombo2.getSelectionIndex()).toString())) {
                if (_ioCombo1.getItem(_ioCombo1.getSelectionIndex()).toString()
                        .equals(_ioCombo2.getItem(_ioCombo2.getSelectionIndex()).toString())) {
                    if (_ioCombo2.getItemCount() > (_ioCombo2.getSelectionIndex() + 1)) {
                        _ioCombo2.select(_ioCombo2.getSelectionIndex() + 1);
                    }
                }
            }
        }
    }

    /**
     * Resets the output combo box.
     * 
     * @param activeEquipString
     *            the equipment ID last active.
     * @param activeIO
     *            the previously active I/O combo.
     */
    private void resetOutputCombos(String activeEquipString, Combo activeIO) {
        // Nothing happens when the equipment id is not in the map, so the combo keeps its old
        // items. Items are added in map order, unlike the sorted lists of refreshIOLists.
        String oldOutputFromCombo = null;
        if (_moduleNamesToIOMap.containsKey(activeEquipString)) {
            // if there are already items in the combo, save the old selected string item name and reset the combo.
            // this will be used to put the corresponding selected item after update at the top of the list
            if (activeIO.getItemCount() > 0) {
                oldOutputFromCombo = activeIO.getItem(activeIO.getSelectionIndex());
                activeIO.removeAll();
            }

            List<String> list = _moduleNamesToIOMap.get(activeEquipString);
            int size = list.size();
            String listObjects[] = new String[size];
            for (int j = 0; j < size; j++) {
                listObjects[j] = list.get(j);
            }
            activeIO.setItems(listObjects);

            // With more than one item, the old IO is reselected by text, or index 0 when it is
            // gone. A single item is simply selected.
            if (activeIO.getItemCount() > 1) {
                activeIO.select(getIndexOfListOption(activeIO, oldOutputFromCombo));
            }
            else {
                // Select the first one when there is only the TEMP item in the list.
                activeIO.select(DEFAULT_COMBO_SELECTION);
            }
        }
    }

    /**
     * Rebuilds one IO combo from a sorted copy of the selected id's list. In diverse mode it drops
     * IOs whose name, cut at the first dot and stripped of a trailing asterisk, ends in index1 or
     * index2. Example: index1 1 and index2 3 turn [o0, o1, o2, o3] into [o0, o2]. The old IO is
     * reselected by text or falls back to 0.
     */
    public void refreshIOLists(Combo moduleNameCombo, Combo ioCombo, int index1, int index2) {
        String oldOutputFromCombo = null;
        String activeEquipString = null;

        if (ioCombo.getItemCount() > 0) {
            // Save the old selected string item name and reset the combo.
            oldOutputFromCombo = ioCombo.getItem(ioCombo.getSelectionIndex());
        }
        if (moduleNameCombo.getItemCount() > 0) {
            activeEquipString = moduleNameCombo.getItem(moduleNameCombo.getSelectionIndex());
        }

        if (_moduleNamesToIOMap.containsKey(activeEquipString)) {
            if (ioCombo.getItemCount() > 0) {
                ioCombo.removeAll();
            }

            List<String> list = _moduleNamesToIOMap.get(activeEquipString);

            List<String> sortedList = new ArrayList<String>();
            for (String item : list) {
                sortedList.add(item);
            }
            Collections.sort(sortedList);

            // The copy is sorted so the combos list IOs in a stable order; the filter only removes
            // from that copy and leaves the map's list untouched.
            if (_redundantDiverseOutput.getSelection()) {
                for (String item : _moduleNamesToIOMap.get(activeEquipString)) {
                    String bmkio = item;
                    if (bmkio.indexOf('.') != -1)
                        bmkio = bmkio.substring(0, bmkio.indexOf('.'));
                    if (bmkio.endsWith("*"))
                        bmkio = bmkio.substring(0, bmkio.lastIndexOf('*'));
                    if (bmkio.endsWith("" + index1) || (bmkio.endsWith("" + index2))) {
                        int itemIndex = sortedList.indexOf(item);
                        if (itemIndex > -1)
                            sortedList.remove(itemIndex);
                    }
                }
            }

            ioCombo.setItems(sortedList.toArray(new String[sortedList.size()]));

            ioCombo.select(getIndexOfListOption(ioCombo, oldOutputFromCombo));
        }
    }

    /**
     * Selects the correct module names in the combo boxes.
     */
    private void updateModuleNameCombos() {

        // Only a block with stored outputs has equipment ids to restore; the IO combos are then
        // rebuilt for the ids just selected.
        if (_controller.isExistingBlock()) {
            for (int x = 0; x < _controller.getOutputs().size(); x++) {
                selectModuleNameInCombo(x, _controller.getOutputs().get(x));
            }
            populateInputOutputCombos();
        }
    }

    /**
     * Get the selected module name and IO string.
     * 
     * @param comboGroup
     *            the combo group number.
     * @return the selected module name and IO string.
     */
    protected String getSelectedModuleNameAndIoName(int comboGroup) {
        // Joins the selected equipment id and IO as "id.io". When the IO contains an asterisk or a
        // dot it is passed through MPNOZUtil.removeAsterixIfPresent, and an IO longer than three
        // characters loses everything from its first dot. Example: A1 with o2 gives "A1.o2".
        String moduleName;
        String ioName;
        StringBuilder buffer;

        Combo comboBox;
        Combo ioCombo;
        if (comboGroup == OUTPUT_GROUP_1) {
            comboBox = _moduleNamesCombo1;
            ioCombo = _ioCombo1;
        }
        else {
            comboBox = _moduleNamesCombo2;
            ioCombo = _ioCombo2;
        }
        // populate buffer with module name and I/O string
        moduleName = comboBox.getItem(comboBox.getSelectionIndex());
        ioName = ioCombo.getItem(ioCombo.getSelectionIndex());

        // need to remove the asterisk and the bmk from the IO
        if (ioName.contains("*") || ioName.contains(".")) {
            ioName = MPNOZUtil.removeAsterixIfPresent(ioName);

            if (ioName.length() > 3 && ioName.contains(".")) {
                ioName = ioName.substring(0, ioName.indexOf("."));
            }
        }

        buffer = new StringBuilder(moduleName);
        buffer.append(".");
        buffer.append(ioName);

        // When module and IO both read TableBlock2.TEMP_STRING, that constant alone is returned
        // instead of the joined form.
        if (buffer.toString().equals(TableBlock2.TEMP_STRING + "." + TableBlock2.TEMP_STRING))
            return TableBlock2.TEMP_STRING;
        return buffer.toString();
    }

    /**
     * takes an bmk io name as a string e.g. o2.o1 and trims the asterix if it is present and trims the .3 is present
     * then returns whether the result ends with the index indicator
     * 
     * @param ioName
     * @param index
     * @return
     */
    boolean outputNameIsOutput(String ioName, String index) {
        // The asterisk is checked only after the cut at the first dot. Example: " o2.o1* " trims
        // to "o2.o1*", is cut to "o2", and matches index "2" but not "1".
        ioName = ioName.trim();

        if (ioName.indexOf('.') != -1)
            ioName = ioName.substring(0, ioName.indexOf('.'));

        if (ioName.endsWith("*"))
            ioName = ioName.substring(0, ioName.lastIndexOf('*'));

        if (ioName.endsWith("" + index))
            return true;
        return false;
    }
    @Override
    public void processOKAction() {
        // Connection checks apply only to an existing block; a new block goes straight to the base
        // OK handling.
        if (_controller.isExistingBlock()) {
            RelayOutputBlock block = (RelayOutputBlock) _controller.getBlock();
            byte blockConnectionPos = 0;
            List<BlockConnection> list = block.getPreviousBlockConnected();
            boolean noNeedForMessageDisplay = true;
            // Incoming connections are checked in order. For each one, the dialog data is written
            // to the controller, an updated block is built, and the connection is tested against
            // it. The first invalid connection asks the user, and any connections after it are
            // skipped.
            for (BlockConnection blockConnection : list) {
                if (noNeedForMessageDisplay && blockConnection != null) {
                    TableBlock2 sourceBlock = blockConnection.getTargetBlock();
                    byte pos = blockConnection.getTargetBlockConnectorPos();
                    // A failed dialog validation aborts OK without a warning; the error has
                    // already been shown.
                    if (!getDataFromSubPanels()) {
                        return;
                    }
                    RelayOutputBlock changedBlock = _controller.createUpdatedRelayBlock();
                    noNeedForMessageDisplay = _controller.getBlockInterface().isConnectionValid(sourceBlock,
                            changedBlock, pos, blockConnectionPos);
                    if (!noNeedForMessageDisplay) {
                        IPilzResourceManager resourceManager = MPNOZResourceManager.instance();

                        int answer = AppController.getInstance().openWarningDialog(
                                resourceManager.getResourceString("BMS_SV1_SV2_CONNECTION_WARNING_1") + "\n"
                                        + resourceManager.getResourceString("BMS_SV1_SV2_CONNECTION_WARNING_2"),
                                SWT.NO);
                        // Declining the warning keeps the dialog open; accepting it continues to
                        // the base OK handling.
                        if (answer == SWT.NO) {
                            return;
                        }
                    }
                }
            }
        }
        // Reached for a new block, for a block with no incoming connections, when every checked
        // connection is valid, or after the user accepts the warning.
        super.processOKAction();
    }

}
