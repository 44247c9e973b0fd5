package com.dravera.ie.temp.swt.gui.framework.standard.output.treeoutput;

public interface ILoopTreeNode
{
	public Object getParent();

	public String getName();

	public ILoopTreeNode[] getSubNodes();
}
