/*
 * Path step whose target input number is the only field that can change after construction;
 * LoopDetector changes it when it clears label inputs and inserts label nodes.
 */
package com.dravera.ie.mpnoz.loops;

import java.io.Serializable;

public
class
PathStepImpl
	implements PathStep, Serializable
{
	private static final long serialVersionUID = 6540919307743616786L;

	private final GraphNode
		_node;
	private final int
		_nodeOutput;
	private int
		_inputNumberOnTargetNode;

	public
	PathStepImpl(GraphNode node,
		int nodeOutput,
		int inputNumberOnTargetNode)
	{
		_node = node;
		_nodeOutput = nodeOutput;
		_inputNumberOnTargetNode = inputNumberOnTargetNode;
	}

	/**
	 * Compares node identity, output and target input to match loop steps, while equals(Object)
	 * below keeps identity, so List.remove and indexOf match only the same object.
	 */
	@Override
	public
	boolean
	equals(PathStep step)
	{
		return step.getNode() == _node &&
			step.getNodeOutput() == _nodeOutput &&
			step.getInputNumberOnTargetNode() ==
				_inputNumberOnTargetNode;
	}

	@Override
	public
	GraphNode
	getNode()
	{
		return _node;
	}

	@Override
	public
	int
	getNodeOutput()
	{
		return _nodeOutput;
	}

	@Override
	public
	void
	setInputNumberOnTargetNode(int ndx)
	{
		_inputNumberOnTargetNode = ndx;
	}

	@Override
	public
	int
	getInputNumberOnTargetNode()
	{
		return _inputNumberOnTargetNode;
	}

	@Override
	public
	String
	toString()
	{
		return "NodePath(): ni: " + _node.getIndex() + " onum: "
			+ _nodeOutput + "targetinum: " + _inputNumberOnTargetNode;
	}

	/**
	 * Shallow copy: the new step shares the same node.
	 */
	@Override
	public
	PathStep
	cloneNode()
	{
		return new PathStepImpl(getNode(),
			getNodeOutput(), getInputNumberOnTargetNode());
	}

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
