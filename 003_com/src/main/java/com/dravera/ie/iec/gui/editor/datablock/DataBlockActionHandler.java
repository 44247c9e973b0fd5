package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.iec.gui.editor.datablock.actions.DataBlockSizeCommand;
import com.dravera.ie.swing.gui.generictablemerge.IEditableTable;
import com.dravera.ie.swing.gui.generictablemerge.actions.ActionHandler;

import java.awt.Container;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;

/**
 * Object that handles actions for Data Block Editor table.
 */
public class DataBlockActionHandler extends ActionHandler 
{
    /**
     * Constructor.
     *
     * @param table the table that will be modified
     * @param actionMap the action map where commands may live
     * @param inputMap the input map where key bindings may live
     */
    public DataBlockActionHandler(final IEditableTable table,
                                        final ActionMap actionMap, 
                                        final InputMap inputMap)
    {
        super(table, actionMap, inputMap);
    }

    /**
     * Enable command and key bindings to set datablock size.
     * @param parent The parent component
     */
    public void initialiseSetDataBlockSize(Container parent)
    {
        // These local maps are fetched but not used; binding happens through bindCommand.
        InputMap inputMap = getInputMap();
        ActionMap actionMap = getActionMap();

        // F9 opens the data block size command; the mnemonic comes from IEditCommands.
        super.bindCommand(KeyEvent.VK_F9,                                            
                          "DATABLOCK_SIZE_SETTER_COMMAND_KEY",                 
                          new DataBlockSizeCommand(getEditableTable(), parent),
                          new Integer(IEditCommands.DATABLOCK_SIZE_SETTER_MNEMONIC));

    }

}
