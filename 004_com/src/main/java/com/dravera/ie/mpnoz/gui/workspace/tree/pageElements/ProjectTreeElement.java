package com.dravera.ie.mpnoz.gui.workspace.tree.pageElements;

import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.action.IMenuManager;

/**
 * An element of the project and macro trees: it knows its parent and holds its children. A
 * plain element (such as a tree's root) is a category of type 0 that shows no text, offers no
 * menu and can be neither dragged nor removed; the nodes of the trees say otherwise where they
 * are.
 */
public class ProjectTreeElement implements IWorkspaceTreeElement
{
	private final Object _parent;

	private final List<IWorkspaceTreeElement> _children = new ArrayList<IWorkspaceTreeElement>();

	public ProjectTreeElement(Object parent)
	{
		_parent = parent;
	}

	@Override
	public Object getParent()
	{
		return _parent;
	}

	@Override
	public void addChild(IWorkspaceTreeElement child)
	{
		_children.add(child);
	}

	@Override
	public void removeChild(IWorkspaceTreeElement child)
	{
		_children.remove(child);
	}

	@Override
	public IWorkspaceTreeElement[] getChildren()
	{
		return _children.toArray(new IWorkspaceTreeElement[_children.size()]);
	}

	protected List<IWorkspaceTreeElement> getChildList()
	{
		return _children;
	}

	public void sort(Comparator<IWorkspaceTreeElement> comparator)
	{
		_children.sort(comparator);
	}

	public void clear()
	{
		_children.clear();
	}

	@Override
	public int getElementType()
	{
		return 0;
	}

	@Override
	public boolean isEnabled()
	{
		return true;
	}

	@Override
	public Object getData()
	{
		return null;
	}

	@Override
	public boolean isDraggable()
	{
		return false;
	}

	@Override
	public String getText()
	{
		return "";
	}

	@Override
	public String getImageName()
	{
		return null;
	}

	@Override
	public void fillContextMenu(IMenuManager menuMgr)
	{
		/* a plain element offers no menu */
	}

	@Override
	public boolean isCategory()
	{
		return true;
	}

	@Override
	public boolean isRemoveable()
	{
		return false;
	}

	/** Only the project's own node is the root of the tree. */
	public boolean isProjectRootNode()
	{
		return false;
	}
}
