/*
 * Stand-in for the line drawing library of the PAS platform (not available): the router that calculates the
 * lines of a workspace and gives each target anchor its line and junction points.
 */
package com.dravera.pas.platform.linedrawing;

import java.util.List;

public interface IAutoRouter {

	IWorkSpace getNewWorkSpace(PilzRectangle bounds);

	void route();

	/**
	 * @return the points of the line that ends at the anchor, from its source on, or null when no line ends there
	 */
	List<PilzPoint> getConnectionForTargetAnchor(int x, int y);

	/**
	 * @return the points where the line that ends at the anchor leaves the lines of the same source, or null
	 *         when no line ends there
	 */
	List<PilzPoint> getSplitForTargetAnchor(int x, int y);

	class SingleTon {

		private SingleTon() {
		}

		public static IAutoRouter createRouter() {
			return new OrthogonalRouter();
		}
	}
}
