/*
 * Carries the region, source document, type and update-everything flag of one document change;
 * they are set once in the constructor and exposed only through getters.
 */
package com.dravera.ie.iec.gui.common.text;

/**
 * Implements the document event interface
 * 
 */
public class DefaultDocumentEvent implements IDocumentEvent 
{
	private ModelCoord _start;
	private ModelCoord _end;
	
	private IDocument _document;
	private IDocumentEvent.EventType _type;
	private boolean _updateEverything;
	
	/**
	 * Arguments are stored as given without checks, so null coordinates or a null type reach
	 * listeners unchanged.
	 */
	public DefaultDocumentEvent(ModelCoord start, ModelCoord end, IDocument document, boolean updateEverything, IDocumentEvent.EventType type)
	{
		this._start = start;
		this._end = end;
		this._document = document;
		this._type =  type;
		this._updateEverything = updateEverything;
	}
	
	public ModelCoord getStart() 
	{
		return this._start;
	}
	
	public ModelCoord getEnd() 
	{
		return this._end;
	}
	
	public IDocument getDocument() 
	{
		return this._document;
	}
	
	public IDocumentEvent.EventType getType() 
	{
		return this._type;
	}
	
	public boolean updateEverything()
	{
		return this._updateEverything;
	}
}
