package com.dravera.ie.iec.gui.symboltableeditor;

import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.symboltableeditor.facade.SymbolTableCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzStringCellEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTable;
import javax.swing.text.Document;

/**
 * This the cell editor class for the GUI symbol table editor.
 */
public class SymbolTableStringCellEditor extends PilzStringCellEditor implements
        IPilzModifiedStateListener
{
    private final KeyListener copyListener = new CopyListener();

    /**
     * Constructor.
     *
     * @param table the parent table.
     */
    public SymbolTableStringCellEditor(PilzGenericTable table)
    {
        super(table);
        // Only this constructor calls initialise; the one taking a Document does not.
        initialise();
    }

    /**
     * Constructor.
     *
     * @param table the parent table.
     * @param doc the document.
     */
    public SymbolTableStringCellEditor(PilzGenericTable table, Document doc)
    {
        super(table, doc);
    }

    public Component getPilzTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column)
    {
        // Use the textComponent's document in order to check for state
        // changes.
        setUseDocumentListener(true);

        Component component = super.getPilzTableCellEditorComponent(table,
                value, isSelected, row, column);

        if (value instanceof SymbolTableCellData)
        {
            Color foreGroundColor = null;

            SymbolTableCellData data = ((SymbolTableCellData)value);
            if (data.isComment())
            {
               foreGroundColor =  PGApplicationDefaults.getSoleInstance().getFontColorForComments();
            }
            else if (data.isDuplicate())
            {
                foreGroundColor = Color.RED;
            }
            else
            {
                foreGroundColor = PGApplicationDefaults.getSoleInstance().getFontColor();
            }
            // Same colour rules as SymbolTableRenderer, but applied even when the cell is
            // selected.
            component.setForeground(foreGroundColor);
        }

        // The single copy listener is attached at most once to the editor component.
        component.removeKeyListener(copyListener);
        component.addKeyListener(copyListener);

        return component;
    }

    public void setValue(Object aValue)
    {
        super.setValue(aValue);
    }

    public boolean stopCellEditing()
    {
        // Normally we listen to the textcomponent's document for changes but the editor
        // will be removed, so we do no need to listen.
        setUseDocumentListener(false);

        return super.stopCellEditing();
    }

    protected void log(String message)
    {
        System.out.println(this.getClass().getName() + " " + message);
    }

    /**
     * Enables pasting once Ctrl+C has been pressed in the editor.
     */
    private class CopyListener implements KeyListener
    {
        @Override
        public void keyPressed(KeyEvent e)
        {
            // An exact match means only Ctrl, with no Shift or Alt, is held.
            if (e.getModifiers() == ActionEvent.CTRL_MASK)
            {
                if (e.getKeyCode() == KeyEvent.VK_C)
                {
                    // Copying inside the editor turns on the shared PASTE_ENABLED state, which is
                    // otherwise set only from outside this class.
                    IBooleanSubject subject = PilzStateManager.getSoleInstance().getState("PASTE_ENABLED");
                    if (subject.getState() == false)
                    {
                        subject.setState(true);
                    }
                }
            }
        }

        @Override
        public void keyReleased(KeyEvent e)
        {
            // Not implemented.
        }

        @Override
        public void keyTyped(KeyEvent e)
        {
            // Not implemented.
        }
    }
}
