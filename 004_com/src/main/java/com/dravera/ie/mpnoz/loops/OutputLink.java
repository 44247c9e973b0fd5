/*
 * Link in an output slot: the node reached and the input it enters.
 */
package com.dravera.ie.mpnoz.loops;

public
interface
OutputLink
{
	GraphNode
	getOutputNode();
	
	int
	getInputNumber();
}
