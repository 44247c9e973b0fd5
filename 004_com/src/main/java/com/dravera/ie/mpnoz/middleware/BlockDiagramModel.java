package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.ModelListener;
import com.dravera.ie.mpnoz.model2.MacroData;

import java.util.List;

public interface BlockDiagramModel {

    public abstract boolean addBlock(TableBlock2 block);

    /**
     * The byte type and the backUpBlock flag apply to the whole list of blocks removed.
     */
    public abstract boolean removeBlocks(List<TableBlock2> model, byte type, boolean backUpBlock);

    /**
     * Contacts are byte indices on the from and to blocks.
     */
    public abstract boolean addConnection(TableBlock2 from, TableBlock2 to, byte from_contact,
            byte to_contact);

    /**
     * The connection is identified by the source block and a single contact, not by both ends.
     */
    public abstract boolean removeConnection(TableBlock2 from, boolean synch_with_link,
            byte which_contact);

    public abstract boolean updateBlock(TableBlock2 newBlock);

    /**
     * Check run with the same page index and count as the pasteBlocks call it precedes.
     */
    public boolean canPaste(int page_index, int clipboard_size);

    public boolean cutBlocks(List<TableBlock2> model_list);

    public boolean copyBlocks(List<TableBlock2> model_list);

    /**
     * Returns an IPasteResult instead of the boolean used by cut and copy.
     */
    public IPasteResult pasteBlocks(int page_index, int num_to_paste);

    public abstract List<TableBlock2> getBlocks();

    public abstract int getReservedFlagsCount();

    public abstract int getUsedFlagConnectorCount();

    public abstract int getMaxNumOfFlags();

    /**
     * Argument order is block, output block, input number, output number, which differs from
     * addConnection.
     */
    public abstract boolean validateConnection(TableBlock2 block, TableBlock2 output_block,
            byte input_number, byte output_number);

    public abstract boolean addMacroData(MacroData macroData);

    public abstract boolean addProjectMacroData(MacroData macroData,
            List<TableBlock2> modelAddedToLocalTable);

    /**
     * Listeners added here are detached with removeModelListener.
     */
    public void addModelListener(ModelListener listener);

    public void removeModelListener(ModelListener listener);

    /**
     * The recalc flag is passed to the change notification.
     */
    public void modelChanged(boolean recalc);

    /**
     * <p>
     * Returns a list containing the available macro inputs in this table.
     * </p>
     * 
     * @return List containing available macro inputs.
     */
    public List<String> getAvailableMacroInputList();

    /**
     * Retrieves a List containing a list of all the available outputs for a macro list
     * 
     * @return the list of available macro outputs
     */
    public List<String> getAvailableMacroOutputList();

    /**
     * Updates the MacroData on the table
     * 
     * @param macroData
     *        to be updated
     * @return true if completed successfully, false otherwise.
     * 
     */
    public boolean updateMacroData(MacroData macroData);

    /**
     * Retrieves unused macro diagnostic bit numbers
     */
    public List<Byte> getUnusedMacroDiagnosticBitNumbers();

    /**
     * To set the language as programming language on MacroTables
     * 
     * @param newActiveLanguage
     */
    public void setActiveProjectLanguage(String newActiveLanguage, boolean isLangChanged);

    /**
     * A class implementing both this and ProjectLanguageManager gets two setActiveProjectLanguage
     * overloads, one with the extra isLangChanged flag.
     */
    public boolean isNewLogicBlkWithNegationSupported();

}
