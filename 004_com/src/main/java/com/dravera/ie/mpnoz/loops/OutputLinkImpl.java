/*
 * Output link whose stored node is the target node and whose inherited number is the input on that
 * target that the connection enters.
 */
package com.dravera.ie.mpnoz.loops;

public
class
OutputLinkImpl
	extends NodeLink
	implements OutputLink
{
	private static final long serialVersionUID = 8619886393753714366L;

	public
	OutputLinkImpl(GraphNode theNode, int io)
	{
		super(theNode, io);
	}
	
	@Override
	public
	int
	getInputNumber()
	{
		return _io;
	}
	
	@Override
	public
	String
	toString()
	{
		return "node index: " + _theNode.getIndex()
			+ "output:"
			+ _io;
	}
	
	@Override
	public
	GraphNode getOutputNode()
	{
		return _theNode;
	}
}
