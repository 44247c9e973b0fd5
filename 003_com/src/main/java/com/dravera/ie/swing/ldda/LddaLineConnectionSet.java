/*
 * Holds an ordered list of connections produced for a workspace and offers lookups by start or end
 * point plus a position-by-position equality check. Connections are appended in call order and
 * never removed here; the list is handed out live through getLineConnections.
 */
package com.dravera.ie.swing.ldda;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.Vector;

/**
*	LddaLineConnectionSet
* 
* Class to handle a set of LDDA line connections.
*/

public class LddaLineConnectionSet implements Serializable {

    	private Vector lineConnections = new Vector();  
    	
   
   
  	public LddaLineConnectionSet() {
	}
   
   	
   public void addLineConnection(LddaConnection line) {
   		lineConnections.add(line);
   }
  
   public Vector getLineConnections() {
   		return lineConnections;
   }
   
   /**
    * Scans every connection and keeps those whose start equals the given point exactly; the cast
    * means each stored element is expected to be an LddaLineConnection.
    */
   public Vector getStartPointLines(Point2D startPoint) {
   		Vector results = new Vector();
   
   		LddaLineConnection line;
   		int lnCount = lineConnections.size();
   		for (int i=0; i<lnCount; i++) {
   			line = (LddaLineConnection)lineConnections.elementAt(i);
   			if (startPoint.equals(line.getStart())) {
   				results.add(line);
   			}
   		}
   		return results;
   }
   
   
   public Vector getEndPointLines(Point2D endPoint) {
   		Vector results = new Vector();
   		LddaLineConnection line;
   		int lnCount = lineConnections.size();
   		for (int i=0; i<lnCount; i++) {
   			line = (LddaLineConnection)lineConnections.elementAt(i);
   			if (endPoint.equals(line.getEnd())) {
   				results.add(line);
   			}
   		}
   		return results;
   }
   
   /**
    * Two sets are equal only when they have the same size and each pair at the same index passes
    * LddaLineConnection.equals; the loop stops at the first mismatch.
    */
   public boolean equals(LddaLineConnectionSet connectionSet) {
   		
   		boolean valid = lineConnections.size() == connectionSet.getLineConnections().size();
		if (!valid) {
			return false;
		}

		int i;
		LddaLineConnection thisConnection;
		LddaLineConnection setConnection;
		int count = lineConnections.size();
		Vector setOfConnections = connectionSet.getLineConnections(); 
		for (i=0; i<count; i++) {
			thisConnection = (LddaLineConnection)lineConnections.elementAt(i);
			setConnection = (LddaLineConnection)setOfConnections.elementAt(i);
			if (!thisConnection.equals(setConnection)) {
				valid = false;
				break;
			}
		}
		return valid;

   }
	
}
