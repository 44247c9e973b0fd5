package com.dravera.ie.mpnoz.gui.output.crossreference;

/**
 * A choice of the cross reference dialog with its ID and name.
 */
public class CrossReferenceElement implements ICrossReferenceElement
{
	private final Object _id;

	private final String _name;

	public CrossReferenceElement(Object id, String name)
	{
		_id = id;
		_name = name;
	}

	@Override
	public Object getID()
	{
		return _id;
	}

	@Override
	public String getName()
	{
		return _name;
	}
}
