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
        int changedPos = _lines.size();
        // The index passed is size(), one past the new last element at size()-1. Listeners are
        // told "changed" rather than "interval added".
        super.fireContentsChanged(this, changedPos, changedPos);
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
        _lines.clear();
        // A single-row removal event is fired whatever the old size was, and even when the list
        // was already empty.
        fireIntervalRemoved(this, 0, 0);
    }
}
