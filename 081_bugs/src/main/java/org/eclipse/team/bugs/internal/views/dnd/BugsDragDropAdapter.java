/*
 * Base for drop adapters that gives subclasses the model element under a drop event's tree item,
 * or null.
 */
package org.eclipse.team.bugs.internal.views.dnd;

import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.team.bugs.model.IGenericModel;

public abstract class BugsDragDropAdapter {
	
	protected IGenericModel getModelElement(DropTargetEvent event)
	{
		return (event.item == null ? null : (IGenericModel)event.item.getData());
	}
	
	

}
