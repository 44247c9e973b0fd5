package com.dravera.ie.iec.gui.operationresultviews;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * Used to hold lines of info for the various ouputwindow view classes.
 */
class ErrorLines
    extends AbstractListModel
	implements  Serializable
{

	static final long serialVersionUID = -3662566968763814520L;
    // this is the error set, set up when this class is created and
    // never set to null again
    private Vector _lines = new Vector();

    /**
     * Open the line specified by the given index, highlighting the
     * position of the error if it refers to a code block.
     *
     * @param lineindex int
     */
    public void openLine(int lineindex)
    {
        if (lineindex >= 0 && lineindex < _lines.size())
        {
			((Error)_lines.get(lineindex)).selectError();
        }
    }

    public void removeError(Error err)
    {
        _lines.remove(err);
    }

    /**
     * add a line to the collection.  
     *
     * @param error Error
     */
    public void addError(Error error)
    {           
        _lines.add(error);
        // notify listeners of changes to the view.
        int changedPos = _lines.size() - 1;
        // The index passed is size()-1, the new last element. Listeners are
        // told "interval added".
        super.fireIntervalAdded(this, changedPos, changedPos);
    }

    public int getSize()
    {
        return  _lines.size();
    }
    public Object getElementAt(int idx)
    {
		// Throws ArrayIndexOutOfBoundsException for an index outside 0..size()-1.
		return (Error)_lines.get(idx);
    }

    /*
     * return back an enumeration for the lines collected
     */
    public Enumeration getLines()
    {
        // The enumeration reads the live Vector, so adds or clears during a walk change what it
        // returns.
        return _lines.elements();
    }

    /**
     * get rid of the group of lines.
     */
    public void clear()
    {
        int oldSize = _lines.size();
        _lines.clear();
        // A removal event covering every old row is fired, and none when the list
        // was already empty.
        if (oldSize > 0)
            fireIntervalRemoved(this, 0, oldSize - 1);
    }
}
