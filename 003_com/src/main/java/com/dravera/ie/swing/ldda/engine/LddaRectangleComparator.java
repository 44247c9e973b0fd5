/*
 * Orders Rectangle2D values by their minimum corner using the axis priority and direction settings
 * of an LddaOptions. The point order priority picks the leading axis and the other axis breaks
 * ties. Each axis sorts ascending when its order value is 0 and descending otherwise. Every
 * compare call reads these settings from options, so later changes to that object take effect at
 * once.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

public class LddaRectangleComparator
   implements Comparator
{
    private LddaOptions options;
    private int yOrder;
    private int xOrder;
    private int pointOrderPriority;

   
    public LddaRectangleComparator(LddaOptions opt)
    {
        setOptions(opt);
    }


    /**
     * opt must not be null because its getters run immediately; the comparisons read options
     * directly.
     */
    public void setOptions(LddaOptions opt)
    {
        options = opt;
        yOrder = options.getYOrder();
        xOrder = options.getXOrder();
        pointOrderPriority = options.getPointOrderPriority();
    }
 

    public int compare(Object o1, Object o2)
    {
        int status = -1;

        // Priority 0 compares left edges first and top edges on ties, and any other value leads
        // with top edges. Arguments that are not Rectangle2D fail with ClassCastException at the
        // cast.
        if(options.getPointOrderPriority() == 0)
        {
            status = compareX((Rectangle2D)o1, (Rectangle2D)o2);
            if(status == 0)
                status = compareY((Rectangle2D)o1, (Rectangle2D)o2);
        }
        else
        {
            status = compareY((Rectangle2D)o1, (Rectangle2D)o2);
            if(status == 0)
                status = compareX((Rectangle2D)o1, (Rectangle2D)o2);
        }

        return status;
    }


    public int compareY(Rectangle2D recOne, Rectangle2D recTwo)
    {
        double yOne = recOne.getMinY();
        double yTwo = recTwo.getMinY();

        // Equal top edges give 0; minY 1 against 4 gives -1 when YOrder is 0 and 1 otherwise.
        if(options.getYOrder() == 0)
        {
            if(yOne < yTwo)
                return -1;
            else if(yOne == yTwo)
                return 0;
            else
                return 1;
        }
        else
        {
            if(yOne < yTwo)
                return 1;
            else if(yOne == yTwo)
                return 0;
            else
                return -1;
        }
    }


    public int compareX(Rectangle2D recOne, Rectangle2D recTwo)
    {
        double xOne = recOne.getMinX();
        double xTwo = recTwo.getMinX();

        // Mirrors compareY on left edges, with XOrder picking the direction.
        if(options.getXOrder() == 0)
        {
            if(xOne < xTwo)
                return -1;
            else if(xOne == xTwo)
                return 0;
            else
                return 1;
        }
        else
        {
            if(xOne < xTwo)
                return 1;
            else if(xOne == xTwo)
                return 0;
            else
                return -1;
        }
    }


    /**
     * Equal only to this same instance.
     */
    public boolean equals(Object obj)
    {
        return obj == this;
    }

}
