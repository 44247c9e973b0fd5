package com.dravera.ie.mpnoz.gui.output.crossreference;

/**
 * One choice of the cross reference dialog: the ID of what is cross referenced (-1 stands for
 * "all") and the name shown for it.
 */
public interface ICrossReferenceElement
{
	public Object getID();

	public String getName();
}
