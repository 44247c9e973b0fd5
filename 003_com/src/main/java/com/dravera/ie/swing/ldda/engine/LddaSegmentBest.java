/*
 * Path segment whose status is set to "Best" after the base constructor stores its parent,
 * condensed rectangle and reason.
 */
package com.dravera.ie.swing.ldda.engine;

public class LddaSegmentBest extends LddaPathSegment
{

	public LddaSegmentBest(LddaPathSegment pathParent, LddaRecCondensed recCon, String reason)
	{

		super(pathParent, recCon, reason);

		status = "Best";
	}

}
