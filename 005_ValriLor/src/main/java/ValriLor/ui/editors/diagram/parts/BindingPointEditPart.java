/*
 * Shows a SystemEditPart.BindingPoint model through a BindingPointView made by
 * ElementFigureFactory. A null model gets no figure. The getAdapter and deactivate overrides only
 * pass through to the superclass.
 */
package ValriLor.ui.editors.diagram.parts;

import ValriLor.ui.editors.diagram.figures.BindingPointView;
import ValriLor.ui.editors.diagram.figures.ElementFigureFactory;

import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.gef.AccessibleEditPart;

public class BindingPointEditPart extends ElementEditPart
{
	protected AccessibleEditPart createAccessible()
	{
		return new AccessibleGraphicalEditPart() {
			// Leaves e.result untouched, so no accessible name is supplied for binding points.
			public void getName(AccessibleEvent e) {
			}
		};
	}
		
	protected IFigure createFigure()
	{
		if (getModel() == null)
			return null;
		BindingPointView f = (BindingPointView)ElementFigureFactory.createBindingPointView();
		f.setModel((SystemEditPart.BindingPoint)getModel()); 
		return f;
	}

	public Object getAdapter(Class adapter) {
		return super.getAdapter(adapter);
	}

	public void deactivate() {
		super.deactivate();
	}

}
