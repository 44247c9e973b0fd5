/*
 * Models a layout area as a rectangle that collects rectangles and line connections, carries its
 * own LddaOptions, and writes everything as XML. Rectangles given as Rectangle2D or panel bounds
 * are wrapped in LddaRectangle. toXML writes the area's own constructor arguments, then each
 * rectangle and each connection as an add call on a Vector, in insertion order.
 */
package com.dravera.ie.swing.ldda;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JPanel;

public class LddaWorkspace extends LddaRectangle implements Serializable
{
    /**
     * Raw Vectors; toXML casts each element to LddaRectangle or LddaConnection, so another type
     * put in through the returned Vector makes it throw ClassCastException.
     */
    private Vector          rectangles      = new Vector();
    private Vector          connections     = new Vector();
    /**
     * Each workspace starts with a fresh LddaOptions, apart from the static one in LddaParameters.
     */
    private LddaOptions    options         = new LddaOptions();

    public LddaWorkspace() {}
    public LddaWorkspace(Point2D l, double w, double h) { super(l,w,h); }
    public LddaWorkspace( Rectangle2D rec ) { super(rec); }
    /**
     * Component.getBounds gives the panel's position in its parent's coordinates.
     */
    public LddaWorkspace( JPanel panel ) { super(panel.getBounds()); }

    public void addRectangle( LddaRectangle rec ) { rectangles.add(rec); }
    public void addRectangle( Rectangle2D rec ) { LddaRectangle lrec = new LddaRectangle(rec); rectangles.add(lrec); }
    public void addRectangle( JPanel panel ) { Rectangle2D rec = panel.getBounds(); addRectangle(rec); }
    public Vector getRectangles() { return rectangles; }

    public void addConnections( LddaConnection con ) { connections.add(con); }
    /**
     * Same as addConnections; both append and keep duplicates.
     */
    public void addConnection( LddaConnection con )  { connections.add(con); }
    public void addConnection( Point2D p1, Point2D p2 )  { connections.add(new LddaConnection(p1,p2)); }
    public Vector getConnections() { return connections; }

    public void setOptions( LddaOptions opt ) { options = opt; }
    public LddaOptions    getOptions() { return options; }

    /**
     * True only when both lists hold at least one element.
     */
    public boolean isValid() { if ( connections.isEmpty() || rectangles.isEmpty() )  return false; else return true; }

    public String toXML()
    {
        // Emits the workspace class, a point for the location, width and height, then opens the
        // rectangles element naming java.util.Vector with empty constructor arguments.
        StringBuffer s = new StringBuffer( new StringBuilder("<workspace>\n").append("<class>").append(this.getClass().getName()).append("</class>\n").append("<constructArgs>\n").append("<point>\n").append("<class>").append(this.getLocation().getClass().getName()).append("</class>\n").append("<constructArgs>\n").append("<double>").append(this.getLocation().getX()).append("</double>\n").append("<double>").append(this.getLocation().getY()).append("</double>\n").append("</constructArgs>\n").append("</point>\n").append("<double>").append(this.getWidth()).append("</double>\n").append("<double>").append(this.getHeight()).append("</double>\n").append("</constructArgs>\n").append("<rectangles>\n").append("<class>").append(rectangles.getClass().getName()).append("</class>\n").append("<constructArgs/>\n").toString() );
        int count = rectangles.size();
        for ( int i = 0; i < count; i++ )
         {
           LddaRectangle rec = (LddaRectangle) rectangles.elementAt(i);
           String tmp = rec.toXML();
           s.append( new StringBuilder("<method name=\"add\">\n").append("<methodArgs>").append(tmp).append("</methodArgs>\n").append("</method>\n").toString()  );
         }
        s.append( new StringBuilder("</rectangles>\n").append("<connections>\n").append("<class>").append(connections.getClass().getName()).append("</class>\n").append("<constructArgs/>\n").toString() );
        count = connections.size();
        for ( int i = 0; i < count; i++ )
         {
           LddaConnection conn = (LddaConnection) connections.elementAt(i);
           String tmp = conn.toXML();
           s.append( new StringBuilder("<method name=\"add\">\n").append("<methodArgs>").append(tmp).append("</methodArgs>\n").append("</method>\n").toString()  );
         }
         // Closes connections before workspace so the nesting matches what was opened above.
         s.append( "</connections>\n" ).append( "</workspace>\n" );
         return s.toString();
    }
}
