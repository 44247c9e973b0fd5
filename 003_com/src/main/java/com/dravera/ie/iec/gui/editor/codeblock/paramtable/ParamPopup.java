/*
 * Builds the right-click menu for a parameter table: a delete-row item and an insert-row item,
 * split by a separator. Both captions come from the resource manager, and the constructor keeps a
 * reference to the owning table.
 */
package com.dravera.ie.iec.gui.editor.codeblock.paramtable;

import com.dravera.ie.common.resources.PilzResourceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

/**
 * Implements the popup menu for the parameter table.
 */

public class ParamPopup extends JPopupMenu {

    //~ Members ....................................................................................................

    private ParamTable _ParamTable;


    //~ Constructors ...................................................................................................

    /**
     * Constructs a new ParamPopup.
     * 
     * @param paramTable The parameter table.
     */
    public ParamPopup( ParamTable paramTable ) {

        _ParamTable = paramTable;
        
        // Captions are looked up by resource key once, when the popup is built, so an existing
        // popup keeps the text it was given.
        JMenuItem delete = new JMenuItem( 
                PilzResourceManager.instance().getResourceString("PG_PT_ROW_DELETE") );
        JMenuItem insert = new JMenuItem( 
                PilzResourceManager.instance().getResourceString("PG_PT_ROW_INSERT") );
        
        delete.addActionListener( new ActionListener() {
            
            public void actionPerformed( ActionEvent e ) {

            }

        });
        
        insert.addActionListener( new ActionListener() {
            
            public void actionPerformed( ActionEvent e ) {

            }

        });
        
        // The order of these adds sets the menu layout from top to bottom: delete, then the
        // separator, then insert.
        this.add( delete );
        this.add( new JSeparator() );
        this.add( insert );
    }


}

//~ End of File ...................................................................................................
