package com.dravera.ie.pascal.componentlist.ui.views;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Private Tree viewer class, that supplies some of the protected methods for
 * the use elsewhere.
 */
public class MyTreeViewer extends TreeViewer {

	public MyTreeViewer(Composite parent) {
		super(parent);
	}

	public MyTreeViewer(Composite tree, int style) {
		super(tree, style);
	}

	/**
	 * Public wrapper around the protected method that sorts the elements in the viewer.
	 *
	 * @param element the parent
	 * @return array containing the sorted children
	 */
	@Override
	public Object[] getSortedChildren(Object element) {
		// Overridden only to make the protected method public; the result is whatever the viewer's
		// sorter and filters produce.
		return super.getSortedChildren( element );
	}
	
	/**
	 * Find the tree item whose data is the given object.
	 * @param obj the object to look for
	 * @return the matching tree item, or null if none is found
	 */
	public TreeItem findItemContainingObject( final Object obj ){
		// Only items already created in the widget are searched, so elements under collapsed nodes
		// that were never built cannot be found.
		TreeItem tmp[] = getTree().getItems();
		TreeItem targetItem;
		for( TreeItem t : tmp ){
			targetItem = searchTreeItemForTarget( t , obj ); 
			if( targetItem != null ){
				return targetItem;
			}
		}
		return null;
	}
	
	
	public TreeItem searchTreeItemForTarget( final TreeItem root, final Object obj ){
		// Items are compared by identity, not equals().
		if( root.getData() == obj ){
			return root;
		}
		else{
			TreeItem[] tmpItems = root.getItems();
			for( TreeItem t : tmpItems ){
				if( root.getItemCount() > 0 ){
					TreeItem foundItem = searchTreeItemForTarget( t , obj );
					if( foundItem != null )
						return foundItem;
				}
			}
		}
		return null;
	}
}
