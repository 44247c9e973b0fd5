/*
 * Base for both link kinds: a linked node plus one connector number whose meaning each subclass
 * defines.
 */
package com.dravera.ie.mpnoz.loops;

import java.io.Serializable;

public abstract
class
NodeLink
	implements Serializable
{
	private static final long serialVersionUID = -1361838988998731512L;

	protected
	GraphNode
		_theNode;
	protected
	int
		_io;

	NodeLink(GraphNode theNode, int io)
	{
		_theNode = theNode;
		_io = io;
	}
}
