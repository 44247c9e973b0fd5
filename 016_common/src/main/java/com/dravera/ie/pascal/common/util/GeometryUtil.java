package com.dravera.ie.pascal.common.util;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class GeometryUtil {
	
	/**
	 * Returns the distance between the given Point and the centre of the given shape. 
	 * A point inside the rectangle, or at y 0 within its horizontal range, has the distance 0.
	 * @param point the point to measure from
	 * @param targetComponentShape the rectangle to measure to
	 * @return the distance, or 0 if the point counts as inside
	 */
	public static float distanceToRectangle(Point point, Rectangle targetComponentShape) {
		// SWT contains includes the left and top edges but excludes the right and bottom ones.
		if (targetComponentShape.contains(point)) {
			return 0;
		}
		//If the Point is at y 0 within the horizontal range of the shape, it counts as inside
		if((point.y == 0) && (point.x > targetComponentShape.x) && (point.x < (targetComponentShape.x+targetComponentShape.width))) {
			return (float) 0;
		}
		
		// Integer halving, so a width of 5 puts the centre 2 to the right of x.
		int compCenterX = targetComponentShape.x + targetComponentShape.width/2;
		int compCenterY = targetComponentShape.y + targetComponentShape.height/2;
		
		int zPositionX = -(compCenterX - point.x);
		int zPositionY = -(compCenterY - point.y);
		
		// For y 0, the distance is measured horizontally from the left edge, not from the centre,
		// e.g. x 3 with the shape at x 10 gives 7.
		if (point.y == 0) {
			zPositionY = 0;
			zPositionX = point.x - targetComponentShape.x;
		}
		// The squares are summed as int and can overflow for coordinates beyond about 32000.
		return (float)Math.sqrt(zPositionX * zPositionX + zPositionY * zPositionY);
	}

}
