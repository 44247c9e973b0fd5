/*
 * Node of the block connection graph, with numbered input and output slots, a list of links per
 * output, one link per input, and an integer index that identifies it.
 */
package com.dravera.ie.mpnoz.loops;

import java.util.List;

public
interface
GraphNode
{
	public
	int
	getNumOutputs();
	
	public
	void
	setNumOutputs(int size);
	
	public
	int
	getNumInputs();
	
	public
	void
	setNumInputs(int size);
	
	public
	List
	<OutputLink>
	getOutputNodes(int index);
	
	public
	InputLink
	getInputNode(int index);
	
	public
	void
	setIndex(int ndx);
	
	public
	int
	getIndex();
	
	public
	void
	addOutputNode(byte nodeOutput, byte inputNumberOfTargetNode,
		GraphNode outputIndex);
	
	public
	void
	setInputNode(byte inputIndex, byte targetOutput,
		GraphNode inputNode);
	
	public
	boolean
	equals(GraphNode node);
}
