/*
 * List-backed graph node whose slot counts are the sizes of its two lists. setNumInputs and
 * setNumOutputs must run before any link is added, because they fill the lists with null slots
 * that addOutputNode and setInputNode then fill by position. A slot number outside that range
 * throws IndexOutOfBoundsException.
 */
package com.dravera.ie.mpnoz.loops;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public
class
GraphNodeImpl
	implements GraphNode, Serializable
{
	private static final long serialVersionUID = -7228071988456572607L;

	private int
		_index = 0;
	
	private final List
					<InputLink>
		_inputNodes =
				new ArrayList
				<InputLink>();
	/**
	 * One entry per output; an entry stays null until the first link on that output is added, so
	 * getOutputNodes returns null for an unconnected output.
	 */
	private final List
					<List
						<OutputLink>
					>
		_outputNodes =
				new ArrayList
				<List
					<OutputLink>
				>();
	
	public
	GraphNodeImpl()
	{
		super();
	}
	
	@Override
	public
	int
	getNumOutputs()
	{
		return _outputNodes.size();
	}
	
	@Override
	public
	void
	setNumOutputs(int size)
	{
		// Clearing first drops any links already present, so resizing a linked node empties it.
		_outputNodes.clear();
		for (int ndx = 0; ndx < size; ndx++)
		{
			_outputNodes.add(null);
		}
	}
	
	@Override
	public
	int
	getNumInputs()
	{
		return _inputNodes.size();
	}
	
	@Override
	public
	void
	setNumInputs(int size)
	{
		_inputNodes.clear();
		for (int ndx = 0; ndx < size; ndx++)
		{
			_inputNodes.add(null);
		}
	}
	
	@Override
	public
	List
	<OutputLink>
	getOutputNodes(int index)
	{
		return _outputNodes.get(index);
	}
	
	@Override
	public
	InputLink
	getInputNode(int index)
	{
		return _inputNodes.get(index);
	}
	
	@Override
	public
	void
	setIndex(int ndx)
	{
		_index = ndx;
	}
	
	@Override
	public
	int
	getIndex()
	{
		return _index;
	}
	
	@Override
	public
	void
	addOutputNode(byte outputIndex, byte targetInputNumber, GraphNode outputNode)
	{
		List
			<OutputLink>
			outputs = _outputNodes.get(outputIndex);
		
		if ( outputs == null )
		{
			_outputNodes.set(outputIndex,
				outputs = new ArrayList
				<OutputLink>());
		}
		outputs.add(new OutputLinkImpl(outputNode, targetInputNumber));
	}
	
	@Override
	public
	void
	setInputNode(byte targetInputNumber, byte outputIndex, GraphNode node)
	{
		_inputNodes.set(targetInputNumber, new InputLinkImpl(node, outputIndex));
	}
	
	@Override
	public
	String
	toString()
	{
		return new StringBuilder
		("NODE: index: ")
			.append(_index)
			.toString();
	}
	
	/**
	 * Compares only the index and slot counts, not the links; LoopDetector's containsNode uses
	 * this overload.
	 */
	@Override
	public
	boolean
	equals(GraphNode node)
	{
		return getIndex() == node.getIndex() &&
			getNumInputs() == node.getNumInputs() &&
			getNumOutputs() == node.getNumOutputs();
	}
	
	/**
	 * hashCode and equals(Object) keep identity, so hash-based collections treat two nodes with
	 * equal indices as different.
	 */
	@Override
	public
	int
	hashCode()
	{
		return super.hashCode();
	}

	@Override
	public
	boolean
	equals(Object other)
	{
		return super.equals(other);
	}
}
