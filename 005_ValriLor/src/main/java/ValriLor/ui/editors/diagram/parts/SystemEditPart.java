/*
 * Drives the root of a diagram for an AcmeSystem: it builds the SystemView figure and assembles
 * the diagram's child models. Those children are the system's own children, one BindingPoint per
 * distinct outer element of its bindings, Binding wrappers for bindings that have an inner
 * element, and models from element factories registered by plugins. getModelChildren calls
 * fillBindingPoints before getBindings, because getBindings reads the _bindingPoints list that
 * fillBindingPoints rebuilds. The static factories list is filled in createEditPolicies and read
 * by getModelChildren, so children can be computed only after policies exist. refresh refreshes
 * again the component and connector parts whose names the view holds locations for, then refreshes
 * attachments.
 */
package ValriLor.ui.editors.diagram.parts;

import ValriLor.ui.editors.diagram.IElementFactory;
import ValriLor.ui.editors.diagram.figures.ElementFigureFactory;
import ValriLor.ui.editors.diagram.figures.PortView;
import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.ui.editors.diagram.policies.ElementSelectionEditPolicy;
import ValriLor.ui.editors.diagram.policies.SystemXYLayoutEditPolicy;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeAttachment;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeSystem;
import peltaZa.representations.AcmeBinding;
import peltaZa.representations.AcmeRepresentation;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.CompoundSnapToHelper;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.Request;
import org.eclipse.gef.SnapToGeometry;
import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.SnapToGuides;
import org.eclipse.gef.SnapToHelper;
import org.eclipse.gef.tools.MarqueeDragTracker;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * This class represents the EditPart for the root of the diagram.
 */
public class SystemEditPart extends ElementEditPart implements LayerConstants {

	/**
	 * Shared by all instances and null until createElementFactories first runs; getModelChildren
	 * iterates it directly, so that call must come first.
	 */
	static public List factories = null;

	/**
	 * Fills factories from the "ValriLor.elementFactory" extension point. Only the first
	 * configuration element of each extension is used, and only when it has an "id". On a
	 * CoreException the error is printed and the list keeps whatever was added before it.
	 */
	protected static void createElementFactories() {
		// Each call replaces the list with a new one, so creating policies on another part
		// rebuilds the shared list instead of appending duplicate factories.
		factories = new LinkedList();
		try {
			IExtensionRegistry registry = Platform.getExtensionRegistry ();
			IExtensionPoint point = registry
					.getExtensionPoint("ValriLor.elementFactory");
			IExtension[] extensions = point.getExtensions();
			for (int i = 0; i < extensions.length; i++) {
				IConfigurationElement[] configs = extensions[i]
						.getConfigurationElements();
				if (configs != null && configs.length > 0) {
					String id = configs[0].getAttribute("id");
					if (id != null) {
						// Instantiates the class named by the "class" attribute; getModelChildren
						// later casts each entry to IElementFactory.
						factories.add(WorkbenchPlugin.createExtension(
								configs[0], "class"));
					}
				}
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Equality and hash depend only on the identity of _outer, so indexOf in fillBindingPoints
	 * finds the existing point for the same outer element even when its other fields differ.
	 */
	public static class BindingPoint {
		public AcmeElement _outer;
		public List _associatedBindings;
		public AcmeRepresentation _parentRep;
		/**
		 * Both start null, and nothing in this class sets them.
		 */
		public Point location = null;
		public Dimension size = null;

		public int hashCode() {
			return System.identityHashCode(_outer);
		}

		public boolean equals(Object o) {
			if ((o instanceof BindingPoint)
					&& ((BindingPoint) o)._outer == _outer) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Equality follows the identity of _binding, so wrappers for the same AcmeBinding built on
	 * separate getBindings calls are equal.
	 */
	public static class Binding {
		public AcmeBinding _binding;
		public BindingPoint _outer;

		public int hashCode() {
			return System.identityHashCode(_binding);
		}

		public boolean equals(Object o) {
			if ((o instanceof Binding)
					&& ((Binding) o)._binding == _binding) {
				return true;
			}
			return false;
		}
	}

	/**
	 * The same list object is handed to the SystemView in createFigure, and fillBindingPoints
	 * clears and refills it rather than replacing it, so the view sees each rebuild.
	 */
	private List _bindingPoints = new ArrayList();

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.editparts.AbstractEditPart#createEditPolicies()
	 */
	protected void createEditPolicies() {
		super.createEditPolicies();
		// Installs the layout and selection feedback roles only when a figure exists; otherwise it
		// removes them.
		updateEditPolicies();
		createElementFactories();
	}

	public void updateEditPolicies() {
		SystemView view = (SystemView) getFigure();
		if (view != null) {
			installEditPolicy(EditPolicy.LAYOUT_ROLE, new SystemXYLayoutEditPolicy());
			installEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE, new ElementSelectionEditPolicy()				);
		}
		else {
			// remove existing edit policies since there is no figure
			// to support them.
			if (getEditPolicy(EditPolicy.LAYOUT_ROLE) != null)
				removeEditPolicy(EditPolicy.LAYOUT_ROLE);
			if (getEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE) != null)
				removeEditPolicy(EditPolicy.SELECTION_FEEDBACK_ROLE);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.editparts.AbstractGraphicalEditPart#createFigure()
	 */
	protected IFigure createFigure() {
		SystemView view = (SystemView) ElementFigureFactory
				.createSystemView();
		view.setBindingPoints(_bindingPoints);
		AcmeSystem acmeSystem = (AcmeSystem) getModel();
		if (acmeSystem != null)
			view.setModel(acmeSystem);
		view.setPart(this);
		return view;
	}

	protected List getModelChildren() {
		// Binding points are rebuilt first because getBindings below iterates them.
		fillBindingPoints();
		AcmeSystem sys = (AcmeSystem) getModel();
		// Child order is the system's own children, then binding points, then bindings, then
		// factory models.
		List children = Helper.getChildren(sys);
		children.addAll(_bindingPoints);
		children.addAll(getBindings());
		Iterator iter = factories.iterator();
		while (iter.hasNext()) {
			IElementFactory factory = (IElementFactory) iter.next();
			List models = factory.getModels(sys);
			// A factory that returns null or an empty list adds nothing.
			if (models != null && models.size() > 0)
				children.addAll(models);
		}
		return children;
	}

	/**
	 * @return Returns a list of Binding objects for this SystemEditPart.
	 *         Bindings that do not have a valid inner element will not be
	 *         displayed.
	 */
	protected List getBindings() {
		// A binding on a point becomes a child only if this list contains it. Entries that came
		// only from getAdditionalBindingPoints therefore give a BindingPoint child without a
		// Binding, unless they equal one here.
		List existingBindings = Helper.getBindings((AcmeSystem) getModel());
		List bindings = new ArrayList();
		// to be displayed, both the inner and outer element must exist (and the
		// binding should be valid of course)
		Iterator i = _bindingPoints.iterator();
		while (i.hasNext()) {
			BindingPoint bp = (BindingPoint) i.next();
			Iterator j = bp._associatedBindings.iterator();
			while (j.hasNext()) {

				AcmeBinding b = (AcmeBinding) j.next();
				if (existingBindings.contains(b)) {
					Binding binding = new Binding();
					binding._binding = b;
					binding._outer = bp;
					// A binding whose inner element is null gets no wrapper, while its point stays
					// a child.
					if (b.getInner() != null) {
						bindings.add(binding);
					}

				}
			}
		}
		return bindings;
	}

	protected void fillBindingPoints() {
		// Cleared rather than reassigned, so the reference held by the view stays valid.
		_bindingPoints.clear();
		// get the list of bindings inside this system
		List bindings = Helper.getBindings((AcmeSystem) getModel());
		// also create binding points for unbound ports and roles
		List emptyBindings = Helper.getAdditionalBindingPoints(
				(AcmeSystem) getModel(), bindings);
		bindings.addAll(emptyBindings);
		Iterator i = bindings.iterator();
		while (i.hasNext()) {
			Object obj = i.next();

			// Entries of either list that are not AcmeBinding are skipped.
			if (!(obj instanceof AcmeBinding)) {
				continue;
			}
			AcmeBinding binding = (AcmeBinding) obj;
			BindingPoint bp = new BindingPoint();
			// Set only on points that are new; when a matching point already exists, this
			// temporary object is discarded.
			bp._parentRep = ((AcmeSystem) getModel()).getParentRepresentation();
			bp._outer = binding.getOuter();
			// Example: bindings b1 and b2 share outer port P. b1 finds no match and adds a point
			// holding [b1]. b2 finds index 0 and appends, giving [b1, b2]. A second b1 is not
			// added again.
			int index = _bindingPoints.indexOf(bp);
			if (index != -1) {
				bp = (BindingPoint) _bindingPoints.get(index);
				if (!bp._associatedBindings.contains(binding))
					bp._associatedBindings.add(binding);
			} else {
				bp._associatedBindings = new ArrayList();
				bp._associatedBindings.add(binding);
				_bindingPoints.add(bp);
			}
		}
	}

	public DragTracker getDragTracker(Request req) {
		// Dragging on the diagram background starts a marquee selection.
		return new MarqueeDragTracker();
	}

	public EditPart getTargetEditPart(Request request) {
		// Claims every request itself instead of passing it on.
		return this;
	}

	
	public void setModel(Object model) {
		super.setModel(model);
		// Binding points are rebuilt on every model change, so createFigure can hand the view a
		// filled list.
		fillBindingPoints();
	}

	public void setParent(EditPart parent) {
		super.setParent(parent);
	}

	public void refreshAttachments() {
		AcmeSystem acmeSystem = (AcmeSystem) getModel();
		java.util.Vector attachments = Helper.getAttachments(acmeSystem);
		for (int i = 0; i < attachments.size(); i++) {
			AcmeAttachment attachment = (AcmeAttachment) attachments
					.elementAt(i);
			// The viewer's registry maps each attachment model to its part; attachments that have
			// no part are skipped.
			AttachmentEditPart attachmentEditPart = (AttachmentEditPart) getRoot()
					.getViewer().getEditPartRegistry().get(attachment);
			if (attachmentEditPart != null)
				attachmentEditPart.refreshVisuals();
		}
	}

	public void refresh() {
		super.refresh();
		SystemView sv = (SystemView) getFigure();
		if (sv != null) {
			// Keys are element names. Only component and connector children whose name is a key
			// are refreshed a second time after super.refresh.
			Hashtable childLocations = sv.getChildLocations();
			if (childLocations != null && childLocations.size() > 0) {
				List children = getChildren();
				for (int i = 0; i < children.size(); i++) {
					EditPart editPart = (EditPart) children.get(i);
					if (editPart instanceof ComponentEditPart) {
						ComponentEditPart cep = (ComponentEditPart) editPart;
						AcmeComponent ac = (AcmeComponent) cep.getModel();
						if (childLocations.containsKey(ac.getName())) {
							editPart.refresh();
						}
					} else if (editPart instanceof ConnectorEditPart) {
						ConnectorEditPart cep = (ConnectorEditPart) editPart;
						AcmeConnector ac = (AcmeConnector) cep.getModel();
						if (childLocations.containsKey(ac.getName())) {
							editPart.refresh();
						}
					}
				}
			}
		}
		// Runs after the children, even when there is no view or no stored locations.
		refreshAttachments();
	}

	/**
	 * Returns the first PortEditPart child whose figure bounds contain the location. It returns
	 * null when there is no figure or no port matches, so the location must be in the same
	 * coordinates as the port bounds.
	 */
	public PortEditPart findPortEditPart(Point location) {
		SystemView sv = (SystemView) getFigure();
		if (sv == null)
			return null;
		List children = getChildren();
		for (int i = 0; i < children.size(); i++) {
			EditPart editPart = (EditPart) children.get(i);
			if (editPart instanceof PortEditPart) {
				PortEditPart pep = (PortEditPart) editPart;
				PortView pv = (PortView) pep.getFigure();
				if (pv.getBounds().contains(location))
					return pep;
			}
		}
		return null;
	}

	/**
	 * Caches the SnapToHelper class object, filled lazily by getAdapter.
	 */
	static Class snapToStrategyClass;

	public Object getAdapter(Class adapter) {
		Class componentClass = snapToStrategyClass;
		if (componentClass == null) {
			try {
				// Resolves the array class name and takes its component type to get
				// SnapToHelper's class. The result is cached in the static field after the first
				// lookup.
				componentClass = snapToStrategyClass = Class.forName(
						"[Lorg.eclipse.gef.SnapToHelper;")
						.getComponentType();
			} catch (ClassNotFoundException e) {
				// A missing class is rethrown as an Error instead of being returned as a checked
				// exception.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		// A SnapToHelper request gets a new compound helper on each call, built from guides, then
		// geometry, then grid. Any other adapter goes to the superclass.
		if (adapter == componentClass) {
			SnapToHelper[] strategies = new SnapToHelper[3];
			strategies[0] = new SnapToGuides(this);
			strategies[1] = new SnapToGeometry(this);
			strategies[2] = new SnapToGrid(this);
			return new CompoundSnapToHelper(strategies);
		}
		return super.getAdapter(adapter);
	}

}
