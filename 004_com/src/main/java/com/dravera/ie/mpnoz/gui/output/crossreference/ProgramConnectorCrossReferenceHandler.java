/*
 * Builds the cross-reference views for program connectors in the current program. getChoicesList
 * fills a selection list that starts with a "show all" entry, followed by each connector string.
 * setupCrossReferenceData groups every connector block under its IO string. setupItemList lists
 * the connectors for the single IO name passed as source. Both resolve a program name and an
 * equipment ID for each block: blocks owned by a DeviceProgram2 use their table manager, and other
 * blocks use the user program name and their own equipment ID. The remaining methods supply
 * resource texts, the help tag, the type and the enabled state.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference;

import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceGroup;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceItem;
import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceList;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.DeviceProgram2;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handler for Gui Cross Reference Program Connector
 * 
 */
public class ProgramConnectorCrossReferenceHandler extends ACrossReferenceHandler {

    /**
     * Help tag of this handler
     */
    public static final String HELP_TAG                         = "DIA_FIND_PROGRAM_CONNECTORS";

    /**
     * Creates a new ProgramConnectorCrossReferenceHandler
     */
    public ProgramConnectorCrossReferenceHandler() {
        // The localized title is passed to the base handler and used as this handler's label.
        super(MPNOZResourceManager.instance().getResourceString("GRP_MISC_CrossReferenceDialog_select_program_connectors"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ICrossReferenceElement> getChoicesList() {
        final List<ICrossReferenceElement> elementsList = new ArrayList<ICrossReferenceElement>();

        // The "show all" entry is keyed by the Byte -1, while the connector entries are keyed by
        // String, so the two kinds of key cannot be equal.
        final Byte allValue = new Byte((byte) -1);
        elementsList.add(new CrossReferenceElement(allValue,
                        MPNOZResourceManager.instance().getResourceString("GRP_MISC_CrossReferenceDialog_Show_All_program_connectors")));

        // Add program connector string in sorted order to the list
        final List<String> progConStrList = getCurrentProgram().getBlockInterface().getProgramConnectorStringInSortedOrderForCrossReference();

        // When the block interface returns null, the list holds only the "show all" entry.
        if (progConStrList != null) {
            final int listSize = progConStrList.size();
            for (int i = 0; i < listSize; i++) {
                final String tmp = progConStrList.get(i);
                // The connector string serves as both the key and the displayed text.
                elementsList.add(new CrossReferenceElement(tmp, tmp));
            }
        }
        return elementsList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setupCrossReferenceData(final CrossReferenceList model) {
        // The model is cleared first, so repeated calls replace its content rather than add to it.
        model.clear();
        // ioGroup keeps the group of the previous block so that following blocks with the same IO
        // string can be appended to it.
        CrossReferenceGroup ioGroup = null;
        String ioEquipmentId = "";
        String progname = "";
        String actProgname = "";
        String actIoString = "";
        String ioPartFromIOName = "";
        final List<TableBlock2> connectors;

        // Grouping below only compares each block with the previous group, so blocks with the same
        // IO string share a group only when they come one after another in this list.
        connectors = getCurrentProgram().getBlockInterface().getProgramConnectorsForCrossReference();

        for (final TableBlock2 block : connectors) {
            final ProgramTableManager ptMgr = block.getBlockManager().getTableManager();
            // Device program blocks are named by the short program name; all other blocks get the
            // USER_PROGRAM_NAME constant.
            if (block.getBlockManager() instanceof DeviceProgram2) {
                // Device programs are used -> their are more complicated than user program data
                actProgname = ptMgr.getProgramDataManager().getShortProgramName();
            } else {
                actProgname = USER_PROGRAM_NAME;
            }
            // actIoString is reset per block. If the block is neither a copy block nor a
            // function block, or no input matches, it stays "".
            actIoString = "";
            // The labeled block lets the inner loop leave the whole IO search at the first match.
            searchIO: {
                if (block instanceof AbstractCopyBlock) {
                    actIoString = ((AbstractCopyBlock) block).getIOString();
                } else if (block instanceof FunctionBlockBase) {
                    // Go through FB inputs and check if one of them is a SharedIO from the same device program
                    final Iterator<String> it = ((FunctionBlockBase) block).getInputs().iterator();
                    while (it.hasNext()) {
                        final String currentIoName = it.next();
                        // For example, the input "Prog1.IN3" gives pos 5 and progname "Prog1",
                        // which matches when actProgname is "Prog1". Inputs without a dot are
                        // skipped.
                        final int pos = currentIoName.lastIndexOf(".");
                        if (pos > -1) {
                            progname = currentIoName.substring(0, pos);
                            if (progname.equals(actProgname)) {
                                actIoString = currentIoName;
                                // The first matching input wins, and any later inputs are not
                                // examined.
                                break searchIO;
                            }
                        }
                    }
                }
            }
            // For device programs, the equipment ID comes from the IO part of actIoString, which
            // is "" when no input matched. Other blocks report their own equipment ID.
            if (block.getBlockManager() instanceof DeviceProgram2) {
                // Look up the equipment ID of the shared io
                ioPartFromIOName = ptMgr.getIOPartFromIOName(actIoString);
                ioEquipmentId = ptMgr.getDeviceProgramConnectorsManager().getIOEquipmentId(ioPartFromIOName);
            } else {
                ioEquipmentId = block.getEquipmentId();
            }

            // A new group starts when there is none yet or when the IO string differs from the
            // previous group's description.
            if (ioGroup == null || !ioGroup.getDescription().equals((actIoString))) {
                ioGroup = new CrossReferenceGroup(model, actIoString);
                ioGroup.addItem(new CrossReferenceItem(getType(), ioGroup, actProgname, ioEquipmentId, block.getPageNumber(), block));
                // A group is added to the model only once, when it is created; later items go into
                // the same group object, which the model already holds.
                model.addElement(ioGroup);
            } else {
                ioGroup.addItem(new CrossReferenceItem(getType(), ioGroup, actProgname, ioEquipmentId, block.getPageNumber(), block));
            }
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setupItemList(final Object source, final CrossReferenceList model) {
        // The model is cleared so that only the connectors of the current source are shown.
        model.clear();
        String progname = "";
        String ioEquipmentId = "";
        String actProgname = "";
        String actIoString = "";
        String actIoPartFromIOName = "";
        // Add item to the model
        final List<TableBlock2> progConList;

        // Get all program connectors for the IO name that has been passed as source
        progConList = getCurrentProgram().getBlockInterface().getAllProgramConnectors((String) source, true);

        for (final TableBlock2 block : progConList) {
            ProgramTableManager ptMgr = null;
            final Object mgr = block.getBlockManager();
            // Only device program blocks go through the IO string search and the equipment ID
            // lookup. User program blocks skip both.
            if (mgr instanceof DeviceProgram2) {
                // Device programs are used -> their are more complicated than user program data
                ptMgr = block.getBlockManager().getTableManager();
                actProgname = ptMgr.getProgramDataManager().getShortProgramName();
                searchIO: {
                    if (block instanceof AbstractCopyBlock) {
                        actIoString = ((AbstractCopyBlock) block).getIOString();
                    } else if (block instanceof FunctionBlockBase) {
                        // Go through FB inputs and check if one of them is a SharedIO from the same device program
                        final Iterator<String> it = ((FunctionBlockBase) block).getInputs().iterator();
                        while (it.hasNext()) {
                            final String currentIoName = it.next();
                            final int pos = currentIoName.lastIndexOf(".");
                            if (pos > -1) {
                                progname = currentIoName.substring(0, pos);
                                if (progname.equals(actProgname)) {
                                    actIoString = currentIoName;
                                    break searchIO;
                                }
                            }
                        }
                    }
                }
                // This is the same IO part and equipment ID lookup as in setupCrossReferenceData,
                // scoped to the block's own table manager.
                actIoPartFromIOName = ptMgr.getIOPartFromIOName(actIoString);
                ioEquipmentId = ptMgr.getDeviceProgramConnectorsManager().getIOEquipmentId(actIoPartFromIOName);
            } else {
                actProgname = USER_PROGRAM_NAME;
                ioEquipmentId = block.getEquipmentId();
            }
            // Items are added flat, with the model as parent and no grouping, because they all
            // belong to the IO name given as source.
            model.addElement(new CrossReferenceItem(getType(), model, actProgname, ioEquipmentId, block.getPageNumber(), block));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTreeHeaderText() {
        // This is the header text shown above the tree of all program connectors.
        return getResMgr().getResourceString("GRP_MISC_ALL_Program_Connectors_LBL");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTableHeaderText(final Object source) {
        String resultStr = "";
        String ioName = "";

        // The source must be a String, because any other type fails this cast with a
        // ClassCastException.
        ioName = (String) source;
        // Format message for program connector name
        final MessageFormat macroFrmt = new MessageFormat(getResMgr().getResourceString("GRP_MISC_CrossReference_Program_Connector"));
        final String[] msgParam = new String[1];
        msgParam[0] = ioName;
        resultStr = macroFrmt.format(msgParam);

        return resultStr;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void defineTableColumns() {
        // The table shows a single column for this handler, the program connector.
        columns[0] = CrossReferenceColumn.PROGRAM_CONNECTOR;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHelpTag() {
        // The help tag links this handler to its help page.
        return HELP_TAG;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CrossReferenceType getType() {
        // Items created in this handler carry this type through getType().
        return CrossReferenceType.PROGRAM_CONNECTORS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCrossReferenceActionText() {
        // This is the short description text of the program connector cross-reference command.
        return getResMgr().getResourceString("CMD_SHORT_DESCRIPTION_CROSS_REFERENCE_PROGRAM_CONNECTORS");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        // The enabled state follows the action registered under this key, so the handler and its
        // command are enabled and disabled together.
        return PNOZActionManager.instance().getAction("CROSS_REFERENCE_PROGRAM_CONNECTORS").isEnabled();
    }

}
