package com.dravera.ie.swing.ldda.engine;

import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * Class LddaPathAlternative
 * holds the segments and points of one alternative path and its length.
 * <p/>
 */
public class LddaPathAlternative {
	private Vector pathSegments = new Vector();
	private Vector points = new Vector();
	private double length = 0d;
	protected Point2D startPoint = null;
	protected Point2D endPoint = null;
	protected String status;
	
	protected LddaPathAlternative(Vector segments) {
		pathSegments = segments;
	}
	
	public Vector getPathSegments() {
		return pathSegments;
	}
	
	public Vector getPoints() {
		return points;
	}

	/**
	 * The list must not be empty, or firstElement throws. Length is the polyline sum; for (0,0),
	 * (3,4), (3,10) it is 5 + 6 = 11.
	 */
	public void setPoints(Vector pts) {
		points = pts;
		startPoint = (Point2D)points.firstElement();
		endPoint = (Point2D)points.lastElement();

		//set the length
		//get the total length for these points
		//from first to last
		double tmpLen = 0d;
		int ptSize = points.size();
		for (int j = 1; j < ptSize; j++)
		{
			//get a point on the line    
			Point2D first = (Point2D)points.elementAt(j-1);
			Point2D second = (Point2D)points.elementAt(j);
			
			tmpLen += Math.abs(first.distance(second));
		}

		length = tmpLen;
	}

	public Point2D getStartPoint()
	{
		return(startPoint);
	}

	public Point2D getEndPoint()
	{
		return(endPoint);
	}

	public double getLength() {
		return length;
	}
}
