package ValriLor.util;

import org.eclipse.draw2d.geometry.Point;

/**
 * Plane geometry for drawing connections.
 */
public class Geometry {

	/** The point at parameter t (0 to 1) of the Bezier curve with the given control points (de Casteljau). */
	public static Point evalBezier(Point[] controlPoints, double t) {
		double[] x = new double[controlPoints.length];
		double[] y = new double[controlPoints.length];
		for (int i = 0; i < controlPoints.length; i++) {
			x[i] = controlPoints[i].x;
			y[i] = controlPoints[i].y;
		}
		for (int level = controlPoints.length - 1; level > 0; level--) {
			for (int i = 0; i < level; i++) {
				x[i] = (1 - t) * x[i] + t * x[i + 1];
				y[i] = (1 - t) * y[i] + t * y[i + 1];
			}
		}
		return new Point((int) Math.round(x[0]), (int) Math.round(y[0]));
	}
}
