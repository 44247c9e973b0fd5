package com.dravera.ie.iec.gui.editor.codeblock;

/**
 * A <code>CompositePosition</code> represents a position of an element within a composite.<br>
 */
public class CompositePosition implements Comparable
{
    /**
     * Horizontal position of the element within the container.
     */
    private int _x;
    /**
     * Vertical position of the element within the container.
     */
    private int _y;
    /**
     * Index of the container of the element.
     */
    private int _compositeIndex;

    public CompositePosition( int x, int y, int compositeIndex )
    {
        _x = x;
        _y = y;
        _compositeIndex = compositeIndex;
    }

    /**
     * Get the horizontal coordinate
     * 
     * @return horizontal coordinate
     */
    public int getX()
    {
        return _x;
    }

    /**
     * Get the vertical coordinate
     * 
     * @return vertical coordinate
     */
    public int getY()
    {
        return _y;
    }

    /**
     * Get the container index.
     * 
     * @return the composite index
     */
    public int getCompositeIndex()
    {
        return _compositeIndex;
    }

    /**
     * Create a copy of this instance.
     * 
     * @return copy of this instance
     */
    public CompositePosition copy()
    {
        return new CompositePosition( _x, _y, _compositeIndex );
    }

    /**
     * A CompositePosition is compared by three values: first compare the compositeIndex,
     * then the y coordinate and finally the x coordinate.
     */
    public int compareTo( Object arg0 )
    {
        // This throws ClassCastException for objects of other types and NullPointerException for
        // null.
        CompositePosition pos = (CompositePosition) arg0;
        // The order is composite index first, then row (y), then column (x). This is reading order
        // across containers.
        if ( this._compositeIndex > pos.getCompositeIndex() )
        {
            return 1;
        }
        else if ( this._compositeIndex < pos.getCompositeIndex() )
        {
            return -1;
        }
        else
        {
            // same composite index; so compare y and x
            if ( this._y > pos.getY() )
            {
                return 1;
            }
            else if ( this._y < pos.getY() )
            {
                return -1;
            }
            else
            {
                if ( this._x > pos.getX() )
                {
                    return 1;
                }
                else if ( this._x < pos.getX() )
                {
                    return -1;
                }
                else
                {
                    // Zero means the same index, y and x. The class does not override equals, so
                    // this ordering is not consistent with equals.
                    return 0;
                }
            }
        }
    }
}
