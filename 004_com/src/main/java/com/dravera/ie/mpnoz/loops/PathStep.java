/*
 * One hop of a loop path: a node, the output taken, and the input reached.
 */
package com.dravera.ie.mpnoz.loops;

public
interface
PathStep
{
	GraphNode
	getNode();
	
	int
	getNodeOutput();
	
	void
	setInputNumberOnTargetNode(int targetInputNumber);
	
	int
	getInputNumberOnTargetNode();
	
	boolean
	equals(PathStep path);
	
	PathStep
	cloneNode();
}
