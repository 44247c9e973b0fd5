/*
 * A GEF connection edit part for SystemEditPart.Binding models. It builds a BindingView only when
 * the underlying binding has an inner element, and it ties that view to the parent system's
 * figure. Before handing the model to the view, it replaces binding._outer with the equal object
 * that the viewer registry uses as a key. The empty activateFigure and deactivateFigure overrides
 * stop the superclass from adding the figure to a connection layer or removing it from one.
 */
package ValriLor.ui.editors.diagram.parts;

import ValriLor.ui.editors.diagram.figures.BindingView;
import ValriLor.ui.editors.diagram.figures.ElementFigureFactory;
import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.ui.editors.diagram.policies.ElementEditPolicy;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;

public class BindingEditPart extends AbstractConnectionEditPart
{
	protected void createEditPolicies()
	{
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ElementEditPolicy());
	}
	
	protected IFigure createFigure()
	{
		if (getModel() == null)
			return null;
		// A binding without an inner element gets no figure.
		if (((SystemEditPart.Binding)getModel())._binding.getInner() == null)
			return null;
		
		BindingView f = (BindingView)ElementFigureFactory.createBindingView();
		f.setSystemView((SystemView)((SystemEditPart)getParent()).getFigure());
		SystemEditPart.Binding binding = (SystemEditPart.Binding)getModel();
		SystemEditPart.BindingPoint outer = binding._outer;
		Map editPartMap = getRoot().getViewer().getEditPartRegistry();
		Set modelSet = editPartMap.keySet();
		// This scans every registry key in turn, so its cost grows with the number of edit parts.
		// When a key equals the outer point, the key instance itself is stored, so the binding
		// shares the object that has an edit part.
		Iterator iter = modelSet.iterator();
		while (iter.hasNext())
		{
			Object obj = iter.next();
			if (obj.equals(outer))
			{
				binding._outer = (SystemEditPart.BindingPoint)obj;
				break;
			}
		}	
		f.setModel(binding);
		return f;
	}
	
	protected void activateFigure()
	{
	}
	
	protected void deactivateFigure()
	{
	}

}
