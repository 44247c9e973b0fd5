package com.dravera.ie.mpnoz.gui.output.crossreference.ui;

import com.dravera.ie.mpnoz.gui.output.crossreference.model.CrossReferenceList;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;

/**
 * A view of cross reference results: the tree of all references, or the table of one item's.
 */
public interface ICrossReferenceComposite
{
	/** Whether a view shows all references or those of one item. */
	public enum DisplayType
	{
		DISPLAY_ALL,
		DISPLAY_ITEM
	}

	public void setData(CrossReferenceList list);

	public Composite getComposite();

	public DisplayType getDisplayType();

	public ArrayList<TreeItem> getTreeItemArrayList();
}
