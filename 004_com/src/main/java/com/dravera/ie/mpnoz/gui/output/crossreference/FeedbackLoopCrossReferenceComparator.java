/*
 * Sorts feedback loop choices in ascending order of their IDs; the handler passed in plays no part
 * in the order.
 */
package com.dravera.ie.mpnoz.gui.output.crossreference;

import java.util.Comparator;

/**
 * Orders the feedback loop choices by their LOOP output numbers.
 */
class FeedbackLoopCrossReferenceComparator implements Comparator<ICrossReferenceElement>
{
	final FeedbackLoopCrossReferenceHandler handler;

	FeedbackLoopCrossReferenceComparator(FeedbackLoopCrossReferenceHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public int compare(ICrossReferenceElement e1, ICrossReferenceElement e2)
	{
		// Each ID is cast to Integer, so a non-Integer ID throws ClassCastException and a null ID
		// throws NullPointerException; equal IDs give 0.
		return ((Integer) e1.getID()).compareTo((Integer) e2.getID());
	}
}
