/*
 * Path segment with status "Good", built for a rectangle that spans the end point's x or its y,
 * but not both.
 */
package com.dravera.ie.swing.ldda.engine;

public class LddaSegmentGood extends LddaPathSegment
{

	public LddaSegmentGood(LddaPathSegment pathParent, LddaRecCondensed recCon, String reason)
	{

		super(pathParent, recCon, reason);

		status = "Good";
	}

}
