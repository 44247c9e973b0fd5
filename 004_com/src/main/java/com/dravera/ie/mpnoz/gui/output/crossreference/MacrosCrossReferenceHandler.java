/*
 * Lists the project's macros and the closed macro blocks placed for each, for the cross-reference
 * dialog. getChoicesList offers the macro type ids plus a leading -1 entry that stands for all
 * macros. setupItemList takes the chosen value and either rebuilds the grouped view through
 * setupCrossReferenceData or lists the instances of one type id. Both paths describe each instance
 * by its diagnostic word, formatted through the same resource pattern. The macro map and the block
 * lookup come from the base class's project and are fetched once in the constructor.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference;

import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.macros.MacroNameInMapComparator;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceGroup;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceItem;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceList;
import com.dravera.ie.mpnoz.blocks.MacroBlock;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.MacroEditorInterface;
import com.dravera.ie.mpnoz.model.blocks.ClosedMacroBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Handler for Gui Cross Reference Macros
 */
public class MacrosCrossReferenceHandler extends ACrossReferenceHandler {

    /**
     * Help tag of this handler
     */
    public static final String                  HELP_TAG = "DIA_CROSS_REF_MACROS";

    /* The macro manager interface */
    private final MacroEditorInterface          _macroMgrInterface;
    /**
     * Block lookup of the project's main program, used to find closed macro blocks by macro type
     * id.
     */
    private final LogicProgramManager           _blockInterface;

    /**
     * Creates a new MacrosCrossReferenceHandler
     */
    public MacrosCrossReferenceHandler() {
        super(MPNOZResourceManager.instance().getResourceString("CROSS_REFERENCE_DIALOG_SELEECT_MACROS"));
        // Both interfaces are read from the inherited currentProject, so it must already be set
        // when this handler is created; later calls keep using these references.
        _macroMgrInterface = currentProject.getMacroMgrInterface();
        _blockInterface = currentProject.getMainProgram().getBlockInterface();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ICrossReferenceElement> getChoicesList() {
        final List<ICrossReferenceElement> elementsList = new ArrayList<ICrossReferenceElement>();
        // Add all macros to the choice list
        final Map<Byte, MacroData> projectMacroDataMap = _macroMgrInterface.getProjectMacroDataMap();
        byte typeId;
        final ProjectMacroCrossReferenceComparator compar = null;
        // Each key of the macro map becomes one choice, with the type id as value and the macro
        // name as label; the map's iteration order does not matter because the list is sorted
        // next.
        for (final Iterator<Byte> iterator = projectMacroDataMap.keySet().iterator(); iterator.hasNext();) {
            typeId = iterator.next().byteValue();
            final MacroData macroData = projectMacroDataMap.get(typeId);
            elementsList.add(new CrossReferenceElement(Byte.valueOf(typeId), macroData.getName()));
        }
        // Sort the elements in the list
        Collections.sort(elementsList, new ProjectMacroCrossReferenceComparator());
        // The show-all entry is inserted after sorting so it stays first; its value -1 is what
        // setupItemList tests for to show all macros.
        elementsList.add(0, new CrossReferenceElement(new Byte((byte) -1), getResMgr().getResourceString("CROSS_REFERENCE_DIALOG_SHOW_ALL_MACROS")));
        return elementsList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setupCrossReferenceData(final CrossReferenceList model) {
        model.clear();
        CrossReferenceGroup crossReferenceGroup = null;
        MacroData macroData = null;
        final Map<Byte, MacroData> macroMap = _macroMgrInterface.getProjectMacroDataMap();
        // Copies the macros into a TreeMap ordered by the comparator built over the original map,
        // so groups are added in that comparator's order.
        final Map<Byte, MacroData> macroSorterMap = new TreeMap<Byte, MacroData>(new MacroNameInMapComparator(macroMap));
        macroSorterMap.putAll(macroMap);
        List<MacroBlock> instances = null;
        for (final Byte tId : macroSorterMap.keySet()) {
            macroData = macroSorterMap.get(tId);
            // Add top level group for this macro
            crossReferenceGroup = new CrossReferenceGroup(model, macroData.getName());
            model.addElement(crossReferenceGroup);
            // Add all instances of this macro
            instances = _blockInterface.getClosedMacroBlocksForMacroTypeId(tId);
            // Sorts the returned instance list in place before its items are added.
            Collections.sort(instances, ClosedMacroBlock.createComparator());
            for (final MacroBlock block : instances) {
                setupCrossReferenceItem(crossReferenceGroup, block);
            }
        }
    }

    /**
     * Adds one item under the group, described by the block's diagnostic module id: 0 becomes the
     * N_A resource text, -106 becomes "?", and any other value its decimal string (12 gives "12"),
     * inserted into the CrossReference_Diag_Word_Element pattern.
     */
    private void setupCrossReferenceItem(final CrossReferenceGroup crossReferenceGroup, final MacroBlock block) {
        final int diagWord = block.getDiagnosticModuleID();
        String descrText = "";
        // Diagnostic Word
        final Object[] diagnosticElements = new Object[1];
        final MessageFormat diagnosticFrmt = new MessageFormat(getResMgr().getResourceString("CrossReference_Diag_Word_Element"));
        // extend diag word output for N/A and ?
        if (diagWord == 0) {
            diagnosticElements[0] = getResMgr().getResourceString("N_A");
        } else if (diagWord == -106) {
            diagnosticElements[0] = "?";
        } else {
            diagnosticElements[0] = Integer.toString(diagWord);
        }
        descrText = diagnosticFrmt.format(diagnosticElements).toString();
        crossReferenceGroup.addItem(new CrossReferenceItem(getType(), crossReferenceGroup, descrText, block.getEquipmentId(),
                        block.getPageNumber(), block));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setupItemList(final Object source, final CrossReferenceList model) {
        if (model != null) {
            model.clear();
        }
        // Check if all instances must be shown
        if (source instanceof Number && ((Number) source).intValue() == -1) {
            setupCrossReferenceData(model);
            return;
        }
        // Check if an Integer or a Byte type id has been passed and create the typeId
        final Byte typeId = source instanceof Integer ? Byte.valueOf(((Integer) source).byteValue()) : Byte.valueOf(((Byte) source).byteValue());
        // Add instances of the applied macro to the item list
        final List<MacroBlock> instances = _blockInterface.getClosedMacroBlocksForMacroTypeId(typeId);
        // Diagnostic Word
        final Object[] diagnosticElements = new Object[1];
        // Past the show-all check the source must be an Integer or a Byte; an Integer is narrowed
        // to byte, so 300 becomes 44, and any other type fails with ClassCastException.
        final MessageFormat diagnosticFrmt = new MessageFormat(getResMgr().getResourceString("CrossReference_Diag_Word_Element"));
        // Add all instances to the model
        for (final MacroBlock block : instances) {
            // Same diagnostic word mapping as setupCrossReferenceItem, but items go straight into
            // the model with no group, giving one flat list for the chosen macro.
            final int diagWord = block.getDiagnosticModuleID();
            String descrText = "";
            // extend diag word output for N/A and ?
            if (diagWord == 0) {
                diagnosticElements[0] = getResMgr().getResourceString("N_A");
            } else if (diagWord == -106) {
                diagnosticElements[0] = "?";
            } else {
                diagnosticElements[0] = Integer.toString(diagWord);
            }
            descrText = diagnosticFrmt.format(diagnosticElements).toString();
            model.addElement(new CrossReferenceItem(getType(), model, descrText, block.getEquipmentId(), block.getPageNumber(), block));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTreeHeaderText() {
        return getResMgr().getResourceString("ALL_MACROS_LBL");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTableHeaderText(final Object source) {
        String resultStr = "";
        // Expects a Byte source; the macro name is used only for a positive type id the macro
        // manager knows, so the show-all value -1 and unknown ids give the N_A text.
        final byte typeId = ((Byte) source).byteValue();
        // Format message for macro name
        final MessageFormat macroFrmt = new MessageFormat(getResMgr().getResourceString("CROSS_REFERENCE_MACRO"));
        final String[] msgParam = new String[1];
        msgParam[0] = getResMgr().getResourceString("N_A");
        if (typeId > 0 && _macroMgrInterface.getProjectMacroDataFromMacroTypeId(typeId) != null) {
            msgParam[0] = _macroMgrInterface.getProjectMacroDataFromMacroTypeId(typeId).getName();
        }
        resultStr = macroFrmt.format(msgParam);
        return resultStr;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void defineTableColumns() {
        // The macro view has a single table column, the macro name.
        columns[0] = CrossReferenceColumn.MACRO_NAME;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHelpTag() {
        return HELP_TAG;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CrossReferenceType getType() {
        return CrossReferenceType.MACROS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCrossReferenceActionText() {
        return getResMgr().getResourceString("CMD_SHORT_DESCRIPTION_CROSS_REFERENCE_MACROS");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        // Enabled exactly when the CROSS_REFERENCE_MACROS action is enabled.
        return PNOZActionManager.instance().getAction("CROSS_REFERENCE_MACROS").isEnabled();
    }
}
