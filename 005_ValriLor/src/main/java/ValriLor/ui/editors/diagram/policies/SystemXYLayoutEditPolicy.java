/*
 * Turns the system diagram's GEF create, add, move and resize requests into model commands, and
 * chooses the selection feedback for each child. Create requests yield either a type-assignment
 * command or a create-element command whose drop point is first passed through the SystemView's
 * own child-location computation. Add and move requests build a SetElementConstraintCommand bound
 * to the host's SystemView figure; moves also carry guide-snap data, looked up through findGuideAt
 * in the viewer's ruler provider. The casts require the host to be a SystemEditPart whose figure
 * is a SystemView.
 */
package ValriLor.ui.editors.diagram.policies;

import ValriLor.model.AddElementCommand;
import ValriLor.model.TypeAssignmentCommand;
import ValriLor.ui.editors.diagram.IElementFactory;
import ValriLor.ui.editors.diagram.actions.CreateElementCommand;
import ValriLor.ui.editors.diagram.actions.SetElementConstraintCommand;
import ValriLor.ui.editors.diagram.figures.AcmeVisElement;
import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.ui.editors.diagram.parts.AttachmentEditPart;
import ValriLor.ui.editors.diagram.parts.BindingEditPart;
import ValriLor.ui.editors.diagram.parts.ComponentEditPart;
import ValriLor.ui.editors.diagram.parts.ConnectorEditPart;
import ValriLor.ui.editors.diagram.parts.ElementEditPart;
import ValriLor.ui.editors.diagram.parts.PortEditPart;
import ValriLor.ui.editors.diagram.parts.RoleEditPart;
import ValriLor.ui.editors.diagram.parts.SystemEditPart;
import ValriLor.ui.editors.diagram.ruler.model.DiagramGuide;
import ValriLor.ui.editors.diagram.styles.Location;
import ValriLor.ui.editors.diagram.templates.AssignTypeTemplateFactory;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeSystem;

import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.SelectionEditPolicy;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.SnapToGuides;
import org.eclipse.gef.rulers.RulerProvider;

/**
 * This edit policy is responsible for getting commands that create new elements
 * and modifying the Layout of existing elements.
 */
public class SystemXYLayoutEditPolicy extends XYLayoutEditPolicy {

	/*
	 * (non-Javadoc)
	 * @seeorg.eclipse.gef.editpolicies.XYLayoutEditPolicy#createAddCommand(org.
	 * eclipse.gef.EditPart, java.lang.Object) This method is called when a
	 * drag/drop gesture is used to move one or more elements from a source to
	 * the System.
	 */
	protected Command createAddCommand(EditPart childEditPart, Object constraint) {
		// Only children whose model is an AcmeElement can be added; for any other child this
		// returns no command.
		if(!(childEditPart.getModel() instanceof AcmeElement))
			return null;
		
		AcmeElement element = (AcmeElement)childEditPart.getModel();
		
		// The constraint is cast to a Rectangle, the form an XY layout uses, and becomes the
		// element's bounds in this system.
		Rectangle rect = (Rectangle) constraint;
		AddElementCommand add = new AddElementCommand();
		SystemEditPart systemEditPart = (SystemEditPart) getHost();
		add.setParent((AcmeSystem) systemEditPart.getModel());
		SystemView systemView = (SystemView) systemEditPart.getFigure();
		//Now that the addition has been taken care of, the view needs to be
		// moved
		add.setChild(element);
		add.setLabel("element added");
		add.setDebugLabel("add element");
		SetElementConstraintCommand setConstraint = new SetElementConstraintCommand(
				(ElementEditPart) childEditPart);
		setConstraint.setSystemView(systemView);
		setConstraint.setLocation(rect);
		setConstraint.setElement(element);
		setConstraint.setLabel("constraint set");
		setConstraint.setDebugLabel("set constraint");
	
		// Chaining runs the add before the constraint change, so the element belongs to the system
		// before its view is positioned; the two undo and redo as one unit.
		return add.chain(setConstraint);
	}

	/*
	 * (non-Javadoc)
	 * @seeorg.eclipse.gef.editpolicies.XYLayoutEditPolicy#
	 * createChangeConstraintCommand(org.eclipse.gef.EditPart, java.lang.Object)
	 */
	protected Command createChangeConstraintCommand(EditPart child,
			Object constraint) {
		// Bindings are never moved or resized here, even though their model is an AcmeElement; any
		// other child with an Acme model is cast to ElementEditPart.
		if (!(child instanceof BindingEditPart)
				&& child.getModel() instanceof AcmeElement) {

			SetElementConstraintCommand locationCommand = new SetElementConstraintCommand(
					(ElementEditPart) child);
			SystemEditPart systemEditPart = (SystemEditPart) getHost();
			SystemView systemView = (SystemView) systemEditPart.getFigure();
			locationCommand.setSystemView(systemView);
			locationCommand.setElement((AcmeElement) child.getModel());
			locationCommand.setLocation((Rectangle) constraint);
			return locationCommand;
		} else {
			return null;
		}
	}

	/*
	 * (non-Javadoc)
	 * @seeorg.eclipse.gef.editpolicies.XYLayoutEditPolicy#createChildEditPolicy
	 * (org.eclipse.gef.EditPart)
	 * This is going to make the selection border around widgets on the diagram.
	 */
	protected EditPolicy createChildEditPolicy(EditPart child) {
		// Components, connectors, ports and attachments share the default selection border.
		if (child instanceof ComponentEditPart
				|| child instanceof ConnectorEditPart
				|| child instanceof PortEditPart
				|| child instanceof AttachmentEditPart) {
			return new ElementSelectionEditPolicy();
		} else if(child instanceof RoleEditPart) {
			// Roles get an endpoint-style policy instead of a border.
			return new RoleEndpointEditPolicy();
		} else {
			// let a registered factory supply its own selection policy
			for( Iterator i = SystemEditPart.factories.iterator(); i.hasNext(); ) {
				IElementFactory factory = (IElementFactory)i.next();
				SelectionEditPolicy policy = null;
				// The first registered factory that returns a non-null policy wins, so the order
				// of SystemEditPart.factories decides between factories that both handle a child.
				if( (policy = factory.getSelectionPolicy(child)) != null ) {
					return policy;
				}
			}
				
			// With no factory claiming the child, the default border policy is used.
			return new ElementSelectionEditPolicy();
		}
	}//end method

	/*
	 * (non-Javadoc)
	 * @seeorg.eclipse.gef.editpolicies.XYLayoutEditPolicy#getCreateCommand(org.
	 * eclipse.gef.requests.CreateRequest)
	 */
	protected Command getCreateCommand(CreateRequest request) {

		// The kind of object being created decides the command: a type-assignment target, an Acme
		// element, or otherwise none.
		Object object = request.getNewObject();
		if( object instanceof AssignTypeTemplateFactory.AssignTypeTarget ) {
			
			AssignTypeTemplateFactory.AssignTypeTarget target = (AssignTypeTemplateFactory.AssignTypeTarget)object;
			// The request's new object type must be an AcmeElementType; it is assigned to the
			// element that the template target names.
			return new TypeAssignmentCommand(
					"$AssignType$", target.getTarget(), (AcmeElementType)request.getNewObjectType(), true, getHost().getViewer() );
		}
		else if( object instanceof AcmeElement ) {
			AcmeElement child = (AcmeElement) object;
			
			CreateElementCommand create = new CreateElementCommand(getHost());
			SystemEditPart systemEditPart = (SystemEditPart) getHost();
			SystemView systemView = (SystemView) systemEditPart.getFigure();
			AcmeSystem system = (AcmeSystem) systemEditPart.getModel();
			create.setSystem(system);
			create.setSystemView(systemView);
			create.setChild(child);
			// getConstraintFor turns the request's drop position into a rectangle in this layout's
			// coordinates; only its top-left point is used.
			Rectangle constraint = (Rectangle) getConstraintFor(request);
			Point location = constraint.getLocation();
			// see if the location falls inside another element
			AcmeVisElement visElement = systemView.findFigureByLocation(location);

			// set the parent if the visElement is not null
			if (visElement != null) {
				// A drop point that lands on an existing figure makes that figure's model the
				// parent, so the new element is nested inside it.
				create.setParent(visElement.getModel());
				create.setParentVis(visElement);
			}
			//Start of auto layout code
			Rectangle r = new Rectangle(location, Helper.getSize(child));
			// The child is given its default size and registered in the view so that
			// computeChildLocations can place it among its siblings; if the view computes a
			// location, it replaces the drop point, so a drop at (100,50) may end up at whatever
			// point the layout calculates.
			systemView.updateElement(child, r);
			systemView.computeChildLocations();
			Location newL = null;
			if((newL = systemView.getCalculatedLocation(child)) != null) {
				location = newL.getRectangle().getLocation();
			}

			//End of auto layout code
			create.setLocation(location);
			create.setLabel("Create"); //$NON-NLS-1$ 
			return create;
		}
		// Requests carrying any other kind of object produce no create command.
		return null;
	}//end method

	/*
	 * (non-Javadoc)
	 * @seeorg.eclipse.gef.editpolicies.XYLayoutEditPolicy#
	 * getDeleteDependantCommand(org.eclipse.gef.Request)
	 */
	protected Command getDeleteDependantCommand(Request request) {
		// Returns no command, so deleting a child triggers nothing extra from this policy.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @seeorg.eclipse.gef.editpolicies.XYLayoutEditPolicy#
	 * getOrphanChildrenCommand(org.eclipse.gef.Request)
	 */
	protected Command getOrphanChildrenCommand(Request request) {
		// Returns no command, so dragging children out of the system produces nothing from this
		// policy.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @seeorg.eclipse.gef.editpolicies.SelectionHandlesEditPolicy#
	 * showTargetFeedback(org.eclipse.gef.Request)
	 * No target feedback is shown.
	 */
	public void showTargetFeedback(Request request) {
	}

	/*
	 * (non-Javadoc)
	 * @seeorg.eclipse.gef.editpolicies.SelectionHandlesEditPolicy#
	 * showSourceFeedback(org.eclipse.gef.Request)
	 * No source feedback is shown.
	 */
	public void showSourceFeedback(Request request) {
	}

	/*
	 * (non-Javadoc)
	 * @seeorg.eclipse.gef.editpolicies.XYLayoutEditPolicy#
	 * getCurrentConstraintFor(org.eclipse.gef.GraphicalEditPart) Returns an
	 * empty rectangle instead of null when the superclass has no constraint,
	 * to avoid a null pointer.
	 */
	protected Rectangle getCurrentConstraintFor(GraphicalEditPart child) {
		// Children that have no constraint yet get an empty rectangle at the origin, so callers
		// can read their bounds without a null check.
		Rectangle r = super.getCurrentConstraintFor(child);
		if (r == null)
			return new Rectangle(0, 0, 0, 0);
		return r;
	}

	/*
	 * (non-Javadoc)
	 * @seeorg.eclipse.gef.editpolicies.XYLayoutEditPolicy#
	 * createChangeConstraintCommand(org.eclipse.gef.requests.ChangeBoundsRequest,
	 * org.eclipse.gef.EditPart, java.lang.Object)
	 */
	protected Command createChangeConstraintCommand(ChangeBoundsRequest request,
			EditPart child, Object constraint) {

		// Reuses the two-argument version, which only returns a SetElementConstraintCommand or
		// null, so the cast holds; excluded children stay without a command.
		SetElementConstraintCommand cmd =
			(SetElementConstraintCommand)createChangeConstraintCommand(child, constraint);
		if (cmd == null)
			return null;

		//Add guide data
		Integer guidePos = (Integer)request.getExtendedData()
			.get(SnapToGuides.KEY_HORIZONTAL_GUIDE);
		// A horizontal guide key means the move snapped to a guide; the anchor value, read
		// alongside it, records which side of the element is attached.
		if (guidePos != null) {
			int hAlignment = ((Integer)request.getExtendedData()
				.get(SnapToGuides.KEY_HORIZONTAL_ANCHOR)).intValue();
			cmd.setHorizontalGuide(findGuideAt(guidePos.intValue(), true), hAlignment);
		}

		guidePos = (Integer)request.getExtendedData()
			.get(SnapToGuides.KEY_VERTICAL_GUIDE);
		// The vertical guide is handled the same way, with its own anchor key.
		if (guidePos != null) {
			int vAlignment = ((Integer)request.getExtendedData()
				.get(SnapToGuides.KEY_VERTICAL_ANCHOR)).intValue();
			cmd.setVerticalGuide(findGuideAt(guidePos.intValue(), false), vAlignment);
		}

		return cmd;
	}

	/**
	 * Horizontal guides are kept by the vertical ruler and vertical guides by the horizontal
	 * ruler, hence the swapped property; a guide matches only when its position equals pos
	 * exactly.
	 */
	private DiagramGuide findGuideAt(int pos, boolean horizontal) {
		List guides = ((RulerProvider)getHost().getViewer().getProperty(
			horizontal ? RulerProvider.PROPERTY_VERTICAL_RULER
				: RulerProvider.PROPERTY_HORIZONTAL_RULER)).getGuides();
		for (Iterator iter = guides.iterator(); iter.hasNext();) {
			DiagramGuide guide = (DiagramGuide)iter.next();
			if (pos == guide.getPosition()) {
				return guide;
			}
		}
		// A snap position with no matching guide throws, which stops command creation rather than
		// attaching a wrong guide.
		throw new RuntimeException("SystemXYLayoutPolicy: Guide not found at position " + pos); //$NON-NLS-1$
	}
}
