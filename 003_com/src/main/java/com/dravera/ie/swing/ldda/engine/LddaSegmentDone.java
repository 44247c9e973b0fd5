/*
 * Path segment with status "Done", built for the rectangle that contains the line's end point and
 * so ends a path.
 */
package com.dravera.ie.swing.ldda.engine;

public class LddaSegmentDone extends LddaPathSegment
{

	public LddaSegmentDone(LddaPathSegment pathParent, LddaRecCondensed recCon, String reason)
	{

		super(pathParent, recCon, reason);

		status = "Done";
	}

}
