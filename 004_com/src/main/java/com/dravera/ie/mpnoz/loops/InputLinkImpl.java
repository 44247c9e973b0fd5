/*
 * Input link that stores the source node, and in the inherited number, which output of that node
 * feeds this input.
 */
package com.dravera.ie.mpnoz.loops;

public
class
InputLinkImpl
	extends NodeLink
	implements InputLink
{
	private static final long serialVersionUID = 3128215436205931771L;

	public
	InputLinkImpl(GraphNode theNode, int io)
	{
		super(theNode, io);
	}
	
	@Override
	public
	int
	getOutputNumber()
	{
		return _io;
	}
	
	@Override
	public
	String
	toString()
	{
		return "node index: " + _theNode.getIndex()
			+ "input:"
			+ _io;
	}
}
