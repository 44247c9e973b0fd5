package com.dravera.ie.swing.ldda;

import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.io.Serializable;

/**
*	LddaConnection
* 
* Class to handle LDDA connections.
*/

public class LddaConnection extends Line2D.Double implements Serializable {
	/**
	 * start and end are kept beside the Line2D coordinates; the no-argument constructor leaves
	 * them null, so getStart, toString, equals and toXML then see null.
	 */
	private Point2D start = null;
	private Point2D end = null;
	private double length = 0;

	public LddaConnection() {
		super();
	}

	/**
	* Constructor that takes two points and constructs a line on the two points.
	* @param Point2D start start point
	* @param Point2D end end point
	*/
	public LddaConnection(Point2D start, Point2D end) {
		super(start, end);
		this.start = start;
		this.end = end;
		// Length is computed once; later changes through Line2D setters do not update it.
		this.length = start.distance(end);
	}

	/**
	* Method to get the start point of this line object.
	* @return Point2D
	*/
	public Point2D getStart() {
		return start;
	}

	/**
	* Method to get the end point of this line object.
	* @return Point2D
	*/
	public Point2D getEnd() {
		return end;
	}

	/**
	* Method to get the length of this line object.
	* @return double
	*/
	public double getLength() {
		return length;
	}

	public String toString() {
		return "line: (" + start + "," + end + ")";
	}

	/**
	 * This overloads rather than overrides Object.equals, so collections and hashing use identity.
	 */
	public boolean equals(LddaConnection connection) {
		boolean valid = true;
		valid = this.start.equals(connection.getStart());
		valid = valid && this.end.equals(connection.getEnd());
		valid = valid && this.length == connection.getLength();
		return valid;
	}
 
 	
   public String toXML() {
      	String s;
   
      	// Each point is written with its class and x, y constructor arguments so the XML can be
      	// rebuilt by reflection.
      	s = "<connection>\n" + 
            "<class>" + this.getClass().getName() + "</class>\n" +
			"<constructArgs>\n" + 
			"<point>\n" + 
			"<class>" + start.getClass().getName() + "</class>\n" +  
			"<constructArgs>\n" +
			"<double>" + start.getX() + "</double>\n" +
			"<double>" + start.getY() + "</double>\n" +
			"</constructArgs>\n" +
			"</point>\n" + 
			"<point>\n" +
			  "<class>" + end.getClass().getName() + "</class>\n" + 
			  "<constructArgs>\n" +
			  "<double>" + end.getX() + "</double>\n" +
			  "<double>" + end.getY() + "</double>\n" +
			    "</constructArgs>\n" +
			  "</point>\n" + 
			"</constructArgs>\n" + 
		"</connection>\n";
			
    	 
      	return s; 
   	}   	
   	
   	
	
}
