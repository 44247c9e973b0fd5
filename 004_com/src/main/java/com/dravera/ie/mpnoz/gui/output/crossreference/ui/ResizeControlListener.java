/*
 * Saves the current column widths to the user preferences node of this package each time a watched
 * column is resized. CrossReferenceTable belongs to the same package and so reads from the same
 * node when it creates columns.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference.ui;

import java.util.prefs.Preferences;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;

/**
 * <code>ResizeControlListener</code> stores the column widths of the table
 * in the preferences when a column is resized.<p>
 */
class  ResizeControlListener extends ControlAdapter
{
    /**
     * @see org.eclipse.swt.events.ControlListener#controlResized(org.eclipse.swt.events.ControlEvent)
     */
    public void controlResized(ControlEvent e)
    {
        Preferences prefs;

        prefs = Preferences.userNodeForPackage(this.getClass());
        // Every listed width is saved, not just the column that changed, because one listener
        // instance serves all columns.
        prefs.putInt(CrossReferenceTable.TYPE_WIDTH_KEY, table._typeColumn.getWidth());

        prefs = Preferences.userNodeForPackage(this.getClass());
        prefs.putInt(CrossReferenceTable.EQUIP_ID_WIDTH_KEY, table._equipIDColumn.getWidth());

        prefs = Preferences.userNodeForPackage(this.getClass());
        prefs.putInt(CrossReferenceTable.PAGE_WIDTH_KEY, table._pageColumn.getWidth());

        // The extra columns are saved only when all three of them exist.
        if (table._fourthColumn != null && table._fifthColumn != null && table._sixthColumn != null) {

            prefs = Preferences.userNodeForPackage(this.getClass());
            prefs.putInt(CrossReferenceTable.PAGE_WIDTH_KEY, table._fourthColumn.getWidth());

            prefs = Preferences.userNodeForPackage(this.getClass());
            prefs.putInt(CrossReferenceTable.PAGE_WIDTH_KEY, table._fifthColumn.getWidth());

            prefs = Preferences.userNodeForPackage(this.getClass());
            prefs.putInt(CrossReferenceTable.PAGE_WIDTH_KEY, table._sixthColumn.getWidth());
        }
    }

    /**
     * Creates a ResizeControlListener.
     */
    ResizeControlListener(CrossReferenceTable table)
    {
        this.table = table;
    }

    /**
     * This is the table whose column fields supply the widths, set once in the constructor.
     */
    final CrossReferenceTable table;
}
