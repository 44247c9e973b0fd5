/*
 * Orders LddaRecCondensed regions by the minimum corner of their rectangles. The order type picks
 * the leading axis and the other axis breaks ties. Each axis sorts ascending when its LddaOptions
 * order value is 0 and descending otherwise. Options come from the constructor or setOptions, or
 * from a default built on the first compare call when still null.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.LddaOptions;

import java.awt.geom.Rectangle2D;
import java.util.Comparator;

public class LddaRecCondensedComparator
   implements Comparator
{
    private LddaOptions options;

    /**
     * Only "X" or "Y" gives an ordering; the options constructor leaves this empty, and then
     * compare returns 0 for every pair, so all regions are treated as equal.
     */
    private String orderType = "";

   
    /**
     * Sets the leading axis but leaves options null; compareX and compareY need options, so call
     * them only after setOptions or a first compare call.
     */
    public LddaRecCondensedComparator(String type)
    {
        orderType = type;
    }


    public LddaRecCondensedComparator(LddaOptions opt)
    {
        options = opt;
    }


    public void setOptions(LddaOptions opt)
    {
        this.options = opt;
    }
 

    public int compare(Object o1, Object o2)
    {
        int status = 0;


        // Any argument that is not an LddaRecCondensed fails at once with IllegalArgumentException
        // naming its class.
        if(!(o1 instanceof com.dravera.ie.swing.ldda.engine.LddaRecCondensed))
            throw new IllegalArgumentException(o1.getClass().getName() + " is not a LddaRecCondensed");

        if(!(o2 instanceof com.dravera.ie.swing.ldda.engine.LddaRecCondensed))
            throw new IllegalArgumentException(o2.getClass().getName() + " is not a LddaRecCondensed");

        // A comparator built from an order type alone gets default options here, which then stay
        // for later calls.
        if(options == null)
            options = new LddaOptions();

        // "X" orders by left edge with top edge on ties, "Y" swaps the roles, and any other value
        // leaves status 0.
        if(orderType.equals("X"))
        {
            status = compareX(
                       ((LddaRecCondensed)o1).getRectangle(), 
                       ((LddaRecCondensed)o2).getRectangle());

            if(status == 0)
            {
                status = compareY(
                       ((LddaRecCondensed)o1).getRectangle(), 
                       ((LddaRecCondensed)o2).getRectangle());
            }
        }
        else if(orderType.equals("Y"))
        {
            status = compareY(
                       ((LddaRecCondensed)o1).getRectangle(), 
                       ((LddaRecCondensed)o2).getRectangle());

            if(status == 0)
            {
                status = compareX(
                       ((LddaRecCondensed)o1).getRectangle(), 
                       ((LddaRecCondensed)o2).getRectangle());
            }
        }

        return status;
    }


    public int compareY(Rectangle2D recOne, Rectangle2D recTwo)
    {
        double yOne = recOne.getMinY();
        double yTwo = recTwo.getMinY();

        // Order 0 sorts ascending and any other value flips the sign: minY 3 against 7 gives -1
        // for 0 and 1 otherwise.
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

        // Same scheme on left edges: minX 5 against 2 gives 1 when XOrder is 0 and -1 otherwise.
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
     * Equal only to this same instance; a null argument gives false.
     */
    public boolean equals(Object obj)
    {
        return obj == this;
    }
}
