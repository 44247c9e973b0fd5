package com.dravera.ie.iec.gui.editor.codeblock.il;

/**
 * Utility to manage a line based selection that grows from the mark line
 * of the text area.
 */
class TextCompositeSelectionRange
{

    /** The text area of this selection range. */
    private ILTextArea _parent;

    /** The mark line before growth.  */
    private int _markLine;

    /** Is the range defined? */
    private boolean _isNull = true;
    
	public TextCompositeSelectionRange(ILTextArea parent){
		_parent = parent;
	}

    /**
     * Test for whether the selection is null ( hasn't started yet )
     * @return the boolean representing definition of selection.
     */
    private boolean isNull() { return _isNull; }


    /**
     * Clear this selection and make it null.
     */
    public void clear()
    {
        _isNull = true;
    }

    /**
     * Grows the selection in whole lines between the mark line and the given line. The first call
     * selects only the given line.
     */
    public void updateSelectionToIncludeLine(int line, boolean useEndMark)
    {
        int lineBegin = 0;
        int lineEnd = 0;
        int caretX = 0;
        int caretY = 0;
                
        int nEndLineLen = _parent.getLineLen(line);
        int markY = _parent.getMarkLine();
        if ( isNull() )
        {                    
            // The first line sets the mark, so later calls grow the selection from here.
            _parent.select(0, line, nEndLineLen, line);
            _isNull = false;
        }
        else if ( line < markY )
        {
            //selection runs back to the start of the given line
            int startColumn = 0;
            
            int endColumn = 0;
            
            int nStartColumn = 0;
            if ( markY != line )
                nStartColumn = _parent.getLineLen(markY);


            _parent.select(nStartColumn, markY, startColumn, line);
            
            _isNull = false;
            
            
        }
        else if (line >= markY)
        {
            int startColumn = 0;
            _parent.select(startColumn, markY, nEndLineLen, line);
            _isNull = false;   
        }
    }
}
