package com.dravera.ie.mpnoz.gui.output.crossreference.model;

import com.dravera.ie.common.swt.printing.util.PDFReportHelper;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.lowagie.text.DocumentException;
import com.lowagie.text.ExceptionConverter;
import com.lowagie.text.pdf.PdfPTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of cross reference entries (a program, a label, an IO, ...) holding items and
 * further groups.
 */
public class CrossReferenceGroup implements ICrossReferenceNode
{
	private final ICrossReferenceNode _parent;

	private final String _description;

	private final List<ICrossReferenceNode> _items = new ArrayList<ICrossReferenceNode>();

	public CrossReferenceGroup(ICrossReferenceNode parent, String description)
	{
		_parent = parent;
		_description = description;
	}

	public String getDescription()
	{
		return _description;
	}

	public void addItem(ICrossReferenceNode item)
	{
		_items.add(item);
	}

	@Override
	public List<ICrossReferenceNode> getChildren()
	{
		return _items;
	}

	@Override
	public ICrossReferenceNode getParent()
	{
		return _parent;
	}

	/** A row with the description across the table, then the rows of the entries. */
	@Override
	public void printCrossReferenceNode(PdfPTable table, CrossReferenceType type)
	{
		try
		{
			PDFReportHelper.addNextCell(table, _description, 0, true, table.getNumberOfColumns());
		}
		catch (Exception e)
		{
			throw new ExceptionConverter(e);
		}
		for (ICrossReferenceNode item : _items)
		{
			item.printCrossReferenceNode(table, type);
		}
	}
}
