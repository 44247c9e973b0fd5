/*
 * Holds one axis-aligned rectangle with a condense type, a list of composites and the set of other
 * rectangles found to touch or overlap it. findIntersectingRectangles scans a candidate vector,
 * keeps each entry that recIntersects accepts, and stores the result for getIntersectingRectangles
 * to hand out as a copy. recIntersects counts shared area and shared edge segments as contact.
 * equals compares only the four bounds, so two entries with identical bounds are never paired.
 */
package com.dravera.ie.swing.ldda.engine;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ListIterator;
import java.util.Vector;

public class LddaRecCondensed
{
    /**
     * Starts empty at the origin; getRectangle hands out this same object, so callers set its
     * bounds through it.
     */
    Rectangle2D rectangle = new Rectangle2D.Double();
    Vector recComposites = new Vector();
    /**
     * Stays null until findIntersectingRectangles runs.
     */
    Vector intersectingRecs = null;
    public int condenseType = 0;


    public LddaRecCondensed(int type)
    {
        condenseType = type;
    }


    public Vector getRecComposites()
    {
        return recComposites;
    }


    /**
     * Returns null before any search, otherwise a shallow copy, so adding or removing on the copy
     * leaves the stored list as it was.
     */
    public Vector getIntersectingRectangles()
    {
        if(intersectingRecs == null)
            return null;

        return (Vector)intersectingRecs.clone();
    }


    public void findIntersectingRectangles(Vector canidateRec)
    {
        LddaRecCondensed rec = null;
        ListIterator it = null;

        // Each call replaces the previous result rather than adding to it.
        intersectingRecs = new Vector();

        it = canidateRec.listIterator();
        while(it.hasNext())
        {
            rec = (LddaRecCondensed)it.next();

            if(recIntersects(this, rec) == true)
                intersectingRecs.add(rec);
        }
    }


    public boolean recIntersects(LddaRecCondensed one, LddaRecCondensed two)
    {
        boolean xIntersects = false;
        boolean yIntersects = false;
        double oneMinX = -1;
        double twoMinX = -1;
        double oneMaxX = -1;
        double twoMaxX = -1;
        double oneMinY = -1;
        double twoMinY = -1;
        double oneMaxY = -1;
        double twoMaxY = -1;
        Rectangle2D rec1;
        Rectangle2D rec2;

        // Matching bounds, including a rectangle compared with itself, count as no contact.
        if(one.equals(two) == true)
            return false;

        rec1 = one.getRectangle();
        rec2 = two.getRectangle();

        // Rectangle2D.intersects needs shared interior area, so rectangles that only touch along
        // an edge fall through to the checks below.
        if(rec1.intersects(rec2) == true)
            return true;

        oneMinX = rec1.getMinX();
        twoMinX = rec2.getMinX();
        oneMaxX = rec1.getMaxX();
        twoMaxX = rec2.getMaxX();
        oneMinY = rec1.getMinY();
        twoMinY = rec2.getMinY();
        oneMaxY = rec1.getMaxY();
        twoMaxY = rec2.getMaxY();


        // True when an x edge of two lies strictly inside one's x-range, or when one's x-range
        // lies within two's.
        if((oneMinX < twoMinX && twoMinX < oneMaxX) ||
           (oneMinX < twoMaxX && twoMaxX < oneMaxX) ||
           (oneMinX >= twoMinX && oneMaxX <= twoMaxX))
            xIntersects = true;

        if((oneMinY < twoMinY && twoMinY < oneMaxY) ||
           (oneMinY < twoMaxY && twoMaxY < oneMaxY) ||
           (oneMinY >= twoMinY && oneMaxY <= twoMaxY))
            yIntersects = true;

        // Example: one (0,0)-(10,10) and two (2,10)-(8,20) give false from intersects; x overlaps
        // and y does not, but oneMaxY equals twoMinY, so the shared edge returns true. Corner
        // contact, with two at (10,10)-(20,20), overlaps on neither axis and returns false.
        if(xIntersects == true && yIntersects == true)
            return true;
        else if((xIntersects == true) &&
                ((oneMinY < twoMinY && oneMaxY > twoMaxY) ||
                 (oneMinY == twoMaxY) || (oneMaxY == twoMinY)))
            return true;
        else if(yIntersects == true && 
                ((oneMinX < twoMinX && oneMaxX > twoMaxX) ||
                 (oneMinX == twoMaxX) || (oneMaxX == twoMinX)))
            return true;

        return false;
    }


    public Rectangle2D getRectangle()
    {
        return rectangle;
    }


    public int getCondenseType()
    {
        return condenseType;
    }


    public boolean containsX(double x)
    {
        // Bounds are inclusive at both ends.
        if(rectangle != null &&
           rectangle.getMinX() <= x && x <= rectangle.getMaxX())
            return true;

        return false;
    }


    public boolean containsY(double y)
    {
        if(rectangle != null &&
           rectangle.getMinY() <= y && y <= rectangle.getMaxY())
            return true;

        return false;
    }


    public boolean containsPt(Point2D pt)
    {
        if(containsX(pt.getX()) && containsY(pt.getY()))
            return true;

        return false;
    }


    /**
     * An overload, not an override of equals(Object), so collections do not call it; it tests
     * exact equality of the four bounds.
     */
    public boolean equals(LddaRecCondensed recCondensed)
    {
        Rectangle2D rcRect = recCondensed.getRectangle();

        if(rcRect.getMinX() == rectangle.getMinX() &&
           rcRect.getMinY() == rectangle.getMinY() &&
           rcRect.getMaxX() == rectangle.getMaxX() &&
           rcRect.getMaxY() == rectangle.getMaxY())
            return true;

        return false;
    }

}
