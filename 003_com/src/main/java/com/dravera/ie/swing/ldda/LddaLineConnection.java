/*
 * Extends a plain start-to-end connection with an ordered list of intermediate vertices, a
 * separate list of safety points and a valid/invalid status. Callers build it from two points,
 * then add vertices and set safety points; equality and the XML form both walk these lists in
 * insertion order. The status starts as VALID and can only be switched to INVALID, never back.
 */
package com.dravera.ie.swing.ldda;

import java.awt.geom.Point2D;
import java.util.Vector;

/**
*	LddaLineConnection
* 
* Class to handle LDDA line connections.
*/

public class LddaLineConnection extends LddaConnection {

 	/**
 	 * Live list of Point2D vertices; getVertices hands out this same Vector, so changes made by
 	 * callers show here and in toXML.
 	 */
 	private Vector vertices = new Vector();
 	static public int VALID = 1;
 	static public int INVALID = 0;
 	/**
 	 * Holds VALID (1) or INVALID (0); toXML writes this raw number inside the invalid tag.
 	 */
 	private int status = VALID;
 	private Vector safetyPoints = new Vector();   
   
   /**
  * Constructor that takes two points and constructs a line on the two points.
  * @param Point2D start start point
  * @param Point2D end end point
  */
  public LddaLineConnection(Point2D start, Point2D end) {
      super(start, end);

  } 
   
  /**
   * Copies only the two end points: the new object starts with empty vertex and safety-point lists
   * and VALID status.
   */
  public LddaLineConnection(LddaLineConnection conn) {
    super(conn.getStart(),conn.getEnd());
    
  }
  
   public void addConnection(Point2D vertex) {
  		vertices.add(vertex);
   } 
   
   /**
    * Appends the array's points in array order after any vertices already held; an empty array
    * adds nothing.
    */
   public void addConnection(Point2D [] newVertices) {
   		int sz = newVertices.length;
   		for (int i=0; i<sz; i++) {
   			vertices.add(newVertices[i]);
   		}
   }
   
   public Vector getVertices() {
   		return vertices;
   }
   
   public void setInvalid() {
   		status = INVALID;
   }
   
   public boolean isValid() {
   		if (status == VALID) {
   			return true;
   		}
   		else {
   			return false;
   		}
   }
   
   public Vector getSafetyPoints() {
   	return safetyPoints;
   }
   
   /**
    * Stores the given Vector itself, so later changes to it by the caller change this connection's
    * safety points.
    */
   public void setSafetyPoints(Vector sP) {
   	safetyPoints = sP;
   }
   
  /**
   * Compares in cheap-to-costly order: end points and length, then status, then list sizes, then
   * each vertex and safety point by index, so two lines with the same points in a different order
   * are unequal.
   */
  public boolean equals(LddaLineConnection connection) {
  	int i;

	  	boolean valid = super.equals(connection);
	  	if (!valid) {
	  		return false;
	  	}
  	
	  	valid = isValid() == connection.isValid();
	  	if (!valid) {
	  		return false;
	  	}

	  	// The size checks come first so the index loops below never read past the end of the other
	  	// connection's lists.
	  	valid = vertices.size() == connection.getVertices().size();
	  	if (!valid) {
	  		return false;
	  	}

	  	valid = safetyPoints.size() == connection.getSafetyPoints().size();
	  	if (!valid) {
	  		return false;
	  	}

	
	
	  	//compare and iterate over all vertices:

	  	Point2D thisPoint;
	  	Point2D connectionPoint;

	  	int count = vertices.size();
	  	Vector connectionVertices = connection.getVertices();
	  	
	  	for (i=0; i<count; i++) {
	  		thisPoint = (Point2D)vertices.elementAt(i);
	  		connectionPoint = (Point2D)connectionVertices.elementAt(i); 
	  		
	  		// Point2D equality compares exact coordinates, so (1.0, 2.0) and (1.0000001, 2.0)
	  		// count as different.
	  		if (!thisPoint.equals(connectionPoint)) {
	  			return false;
	  		}
	  	}


	  	//compare and iterate over all safety points:

	  	
	  	count = safetyPoints.size();
	  	Vector connectionSafetyPoints = connection.getSafetyPoints();
	  	
	  	for (i=0; i<count; i++) {
	  		thisPoint = (Point2D)safetyPoints.elementAt(i);
	  		connectionPoint = (Point2D)connectionSafetyPoints.elementAt(i); 
	  		
	  		if (!thisPoint.equals(connectionPoint)) {
	  			return false;
	  		}
	  	}
  	
	  	return true;
    }
   
   
   /**
    * Builds one unbroken XML string: the class and both end points as constructor arguments, then
    * each vertex and each safety point as an add method call with its class and coordinates, then
    * the status.
    */
   public String toXML() {
		String tmp;
		StringBuffer s = new StringBuffer();
    

 		Point2D point;
 	  	s.append(     
    		"<lineConnection>" +
	 			"<class>" + this.getClass().getName() + "</class>" +
	 				"<constructArgs>" +
	 					 "<point>" +
	 					 	"<class>" + getStart().getClass().getName() + "</class>" +
	 						 "<constructArgs>" +
	 						 	"<double>" + getStart().getX() + "</double>" +
	 						 	"<double>" + getStart().getY() + "</double>" +
	 						 "</constructArgs>" +
	 					 "</point>" +
	 					 "<point>" +
	 							 "<class>" + getEnd().getClass().getName() + "</class>" +
	 						 "<constructArgs>" +
	 						 	"<double>" + getEnd().getX() + "</double>" +
	 						 	"<double>" + getEnd().getY() + "</double>" +
	 						 "</constructArgs>" +
	 					 "</point>" +
	 				"</constructArgs>" +
	 		"<vertices>" +
    		"<class>" + vertices.getClass().getName() + "</class>" + 
    		"<constructArgs/>");
    

  	  	int count = vertices.size();
  	  	for (int i=0; i<count; i++) {
  	  		point = (Point2D)vertices.elementAt(i);
  	     	tmp =     
  	        	  "<method name=\"add\">" +
    			  	  "<methodArgs>" +
    			  	  	  "<point>" +
    			  	  	  	  "<class>" + point.getClass().getName() + "</class>" +
    			  	  	  	  "<constructArgs>" +
    			  	  	  	  	  "<double>" + point.getX() + "</double>" +
    			  	  	  	  	  "<double>" + point.getY() + "</double>" +
    			  	  	  	  "</constructArgs>" +
    			  	  	  "</point>" +
    			  	  "</methodArgs>" +
    			  	 "</method>"
    			 ;
  	  	  	    s.append(tmp);
    		}
  	  		 s.append(
      	      "</vertices>"
  	  	  );
      	  
  	  	  s.append(
      		"<safetyPoints>" + 
      		"<class>" + safetyPoints.getClass().getName() + "</class>" +
      		"<constructArgs/>");
    

  	  	count = safetyPoints.size();
  	  	for (int i=0; i<count; i++) {
  	  		point = (Point2D)safetyPoints.elementAt(i);
  	     	tmp =     
  	        	  "<method name=\"add\">" +
    			  	  "<methodArgs>" +
    			  	  	  "<point>" +
    			  	  	  	  "<class>" + point.getClass().getName() + "</class>" +
    			  	  	  	  "<constructArgs>" +
    			  	  	  	  	  "<double>" + point.getX() + "</double>" +
    			  	  	  	  	  "<double>" + point.getY() + "</double>" +
    			  	  	  	  "</constructArgs>" +
    			  	  	  "</point>" +
    			  	  "</methodArgs>" +
    			  	 "</method>"
    			 ;
  	  	  	    s.append(tmp);
    		}
  	  		 s.append(
  	  		   "</safetyPoints>"
  	  	 
    		);
    		
   		// A valid line writes 1 and an invalid one 0 here, matching the VALID and INVALID
   		// constants.
   		s.append(
    			 "<invalid>" + status + "</invalid>" +
    			"</lineConnection>"
    		);
    

      	return s.toString(); 
   	}
	
}
