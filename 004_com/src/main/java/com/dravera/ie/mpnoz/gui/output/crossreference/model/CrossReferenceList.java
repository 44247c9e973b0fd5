package com.dravera.ie.mpnoz.gui.output.crossreference.model;

import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.lowagie.text.pdf.PdfPTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a cross reference: the groups and items found, in the order they were added.
 * It is the input of the cross reference table and tree.
 */
public class CrossReferenceList implements ICrossReferenceNode
{
	private final List<ICrossReferenceNode> _children = new ArrayList<ICrossReferenceNode>();

	public void addElement(ICrossReferenceNode element)
	{
		_children.add(element);
	}

	public void clear()
	{
		_children.clear();
	}

	@Override
	public List<ICrossReferenceNode> getChildren()
	{
		return _children;
	}

	@Override
	public ICrossReferenceNode getParent()
	{
		return null;
	}

	@Override
	public void printCrossReferenceNode(PdfPTable table, CrossReferenceType type)
	{
		for (ICrossReferenceNode child : _children)
		{
			child.printCrossReferenceNode(table, type);
		}
	}
}
