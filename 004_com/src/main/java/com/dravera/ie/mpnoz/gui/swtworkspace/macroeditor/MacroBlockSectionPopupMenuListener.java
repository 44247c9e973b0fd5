/*
 * Rebuilds a macro block section's context menu each time it is about to show. It clears the
 * section's popup menu, finds the first unused cell whose bounds contain the last right-click
 * point, selects it, and adds paste and insert-element actions for that cell. If there is no click
 * point or no matching cell, the menu stays empty.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace.macroeditor;

import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;

class MacroBlockSectionPopupMenuListener implements IMenuListener
{
	final MacroBlockSection section;
	
    MacroBlockSectionPopupMenuListener(final MacroBlockSection section){
        this.section = section;
    }

    public void menuAboutToShow(final IMenuManager manager)
    {
        // The menu argument is unused; items go only into the section's own popup menu manager.
        if (section._popupMenuMgr == null) return;
    	
        section._popupMenuMgr.removeAll();
        if(section._rightClickPoint != null)
        {
        	for(final GUICell cell : section._cells)
            {
                if(!cell.isUsed() && cell.getBounds().contains(section._rightClickPoint))
                {
                    // a cell was right-clicked on - select it
                    section._manager.getSelectionController().select(cell);
                    // add paste action for currently selected cell.
                    section._popupMenuMgr.add(section._manager.getModelManager().getActionFactory().getPasteAction(cell.getGridX(), cell.getGridY()));
                    // add the menu item to insert a group of elements
                    section._popupMenuMgr.add(section._manager.getModelManager().getActionFactory().getInsertElementAction(cell));
                    // Only the first matching cell gets menu items.
                    break;
                }
            }
        }
    }
}
