package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

/**
 * Turns the marker shapes of the range graphs: a shape is a list of x, y pairs around its own
 * origin, which is rotated by the given angle and moved to the given point, ready for
 * GC.drawPolygon.
 */
public final class CoordinateRotator {

	private CoordinateRotator() {
	}

	/**
	 * @param shape   the x, y pairs of the shape
	 * @param degrees the angle, counter-clockwise on the screen
	 * @param x       where the shape's origin goes
	 * @param y       where the shape's origin goes
	 * @return the rotated and moved pairs
	 */
	public static int[] rotatePointData(byte[] shape, int degrees, int x, int y) {
		double angle = Math.toRadians(degrees);
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		int[] points = new int[shape.length];
		for (int i = 0; i + 1 < shape.length; i += 2) {
			points[i] = x + (int) Math.round(shape[i] * cos + shape[i + 1] * sin);
			points[i + 1] = y + (int) Math.round(-shape[i] * sin + shape[i + 1] * cos);
		}
		return points;
	}

	/**
	 * Like rotatePointData, but the shape turns about the centre of the box around it, so it stays
	 * where it is drawn; its origin is then moved to the given point.
	 */
	public static int[] rotatePolygonData(byte[] shape, int degrees, int x, int y) {
		int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
		for (int i = 0; i + 1 < shape.length; i += 2) {
			minX = Math.min(minX, shape[i]);
			maxX = Math.max(maxX, shape[i]);
			minY = Math.min(minY, shape[i + 1]);
			maxY = Math.max(maxY, shape[i + 1]);
		}
		double centreX = (minX + maxX) / 2d;
		double centreY = (minY + maxY) / 2d;
		double angle = Math.toRadians(degrees);
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		int[] points = new int[shape.length];
		for (int i = 0; i + 1 < shape.length; i += 2) {
			double dx = shape[i] - centreX;
			double dy = shape[i + 1] - centreY;
			points[i] = x + (int) Math.round(centreX + dx * cos + dy * sin);
			points[i + 1] = y + (int) Math.round(centreY - dx * sin + dy * cos);
		}
		return points;
	}
}
