/*
 * Replaces a selection of components and connectors in a system with one new component whose
 * representation holds copies of them, and reverses that on undo. setTargetElements supplies the
 * selection before execute. Execute copies each element into an inner system named "rep" along
 * with the attachments among them. It gives the new component one outer port for each selected
 * port attached outside the selection, moves those outside attachments onto the outer ports and
 * binds each outer port to its inner copy. Every add and remove is reported to the global change
 * manager, and undo relies on the fields as execute leaves them.
 */
package ValriLor.model;

import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Helper;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.elements.AcmeAttachment;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;
import peltaZa.representations.AcmeBinding;
import peltaZa.representations.AcmeBindingsMap;
import peltaZa.representations.AcmeRepresentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Wraps selected elements into a representation
 */
public class WrapRepresentationCommand extends ModelCommand {
	/**
	 * The selected originals, filled only by setTargetElements and kept after execute so undo can
	 * add the same objects back to the system.
	 */
	protected Set _wrappedElements = new HashSet();
	/**
	 * Original attachments that linked a selected port to a role outside the selection; execute
	 * removes them from the system and undo adds them back.
	 */
	protected Set _wrappedAttachments = new HashSet();

	/**
	 * The representation added to the new component; undo finds it again by the name "rep" rather
	 * than through this field.
	 */
	protected AcmeRepresentation _rep;

	/**
	 * Stays null when execute returns early because a selected role is attached outside the
	 * selection, which makes undo do nothing.
	 */
	protected AcmeComponent _newComp;
	
	/**
	 * Passed as the source argument of every change-manager notification this command sends.
	 */
	protected Object _announcer;

	/**
	 * Redoes the wrap command
	 */
	public void redo() {
		super.redo();
	}

	/**
	 * Undoes the wrap command
	 */
	public void undo() {
		// Undo does nothing if execute did not create the new component; otherwise it removes the
		// representation named "rep" and the new component, then restores the originals and the
		// moved attachments.
		if(_newComp == null) return;
		// The new component was added to the original system, so its parent is the system the
		// originals must return to.
		AcmeSystem sys = (AcmeSystem) ((AcmeElement)_newComp).getParent();

		AcmeRepresentation rep = ((AcmeElement)_newComp).getRepresentation("rep");
		((AcmeElement)_newComp).removeRepresentation(rep);

		ValriLorChangeManager.globalChangeManager.onRemoveRepresentation(_newComp,rep,_announcer);

		// Every attachment on an outer port was created by execute to replace one stored in
		// _wrappedAttachments, so all of them are dropped here.
		AcmeEnumeration outerPorts = _newComp.getPorts();
		while(outerPorts.moreItems()) {
			AcmePort outerPort = (AcmePort) outerPorts.getNextItem();
			// Collected into a separate set before removal so the system is not changed while its
			// enumeration is still being read.
			Set outerAtts = new HashSet();
			AcmeEnumeration atts = sys.getAttachments(outerPort);
			while(atts.moreItems()) outerAtts.add(atts.getNextItem());
			Iterator attIter = outerAtts.iterator();
			while(attIter.hasNext()) {
				AcmeAttachment outerAtt = (AcmeAttachment) attIter.next();
				sys.removeAttachment(outerAtt);
				ValriLorChangeManager.globalChangeManager.onRemoveAttachment(sys,outerAtt,_announcer);
			}
		}

		sys.removeComponent(_newComp);
		ValriLorChangeManager.globalChangeManager.onRemoveComponent(sys,_newComp,_announcer);

		Iterator iter = _wrappedElements.iterator();
		while(iter.hasNext()) {
			AcmeElement element = (AcmeElement) iter.next();

			if(element instanceof AcmeComponent) {
				AcmeComponent comp = (AcmeComponent) element;

				// A name clash only prints the stack trace; the addition is still announced and
				// the loop goes on with the next element.
				try{ sys.addComponent(comp); }
				catch(AcmeIllegalNameException e){ e.printStackTrace(); }
				ValriLorChangeManager.globalChangeManager.onAddComponent(sys,comp,_announcer);
			}
			else if(element instanceof AcmeConnector) {
				AcmeConnector conn = (AcmeConnector) element;

				try{ sys.addConnector(conn); }
				catch(AcmeIllegalNameException e){ e.printStackTrace(); }
				ValriLorChangeManager.globalChangeManager.onAddConnector(sys,conn,_announcer);
			}
		}

		iter = _wrappedAttachments.iterator();
		while(iter.hasNext()) {
			AcmeAttachment att = (AcmeAttachment) iter.next();

			// The attachments that were added onto the new component's outer ports were removed
			// above.
			sys.addAttachment(att);
			ValriLorChangeManager.globalChangeManager.onAddAttachment(sys,att,_announcer);
		}
	}

	/**
	 * Executes the command
	 */
	public void execute() {
		wrapIntoRepresentation();
	}

	/**
	 * Constructor
	 */
	public WrapRepresentationCommand(String label) {
		super(label);
	}

	/**
	 * Wraps elements into a new component,
	 * inside which a representation will hold
	 * those elements.  Also sets up the
	 * actual representation map.
	 */
	protected void wrapIntoRepresentation() {
		// portBindPoints maps each selected port attached to an unselected connector to a fresh
		// copy that becomes an outer port; roleBindPoints collects selected roles attached to
		// unselected components, and any entry stops the wrap.
		Map portBindPoints = new HashMap();
		Map roleBindPoints = new HashMap();

		// The copies go into the inner system, and the two maps link each original port or role to
		// the copy with the same name so inner attachments and bindings can be rebuilt on copies.
		Set copiedElements = new HashSet();
		Map oldPortToNewPort = new HashMap();
		Map oldRoleToNewRole = new HashMap();

		// Selected ports with at least one attachment, whether inside or outside the selection.
		Set origPortAttachments = new HashSet();

		AcmeSystem origSystem = null;

		Iterator iter = _wrappedElements.iterator();
		while(iter.hasNext()) {
			AcmeElement element = (AcmeElement) iter.next();
			if(element == null) continue;

			// The last selected element decides origSystem, so all selected elements are treated
			// as sharing one parent.
			origSystem = (AcmeSystem) element.getParent();
			AcmeElement elementCopy = element.copy();
			copiedElements.add(elementCopy);

			if(element instanceof AcmeComponent) {
				AcmeComponent origComp = (AcmeComponent) element;
				AcmeComponent copyComp = (AcmeComponent) elementCopy;

				AcmeEnumeration origPorts = origComp.getPorts();
				while(origPorts.moreItems()) {
					AcmePort origPort = (AcmePort) origPorts.getNextItem();
					AcmePort copyPort = copyComp.getPort(origPort.getName());

					oldPortToNewPort.put(origPort,copyPort);

					if(origSystem.getAttachments(origPort).getSize() != 0) {	
						origPortAttachments.add(origPort);
						
						AcmeEnumeration attachments = origSystem.getAttachments(origPort);
						while( attachments.moreItems() ) {
							AcmeAttachment attachment = (AcmeAttachment)attachments.getNextItem();

							if( !_wrappedElements.contains( attachment.getRole().getParent() ) ) {
								// One put per outside attachment, so a port attached to several
								// outside roles keeps only the last copy and gets a single outer
								// port.
								portBindPoints.put(origPort,origPort.copy());
							}
						}
					}
				}
			}
			else if( element instanceof AcmeConnector ) {
				AcmeConnector origConn = (AcmeConnector) element;
				AcmeConnector copyConn = (AcmeConnector) elementCopy;

				AcmeEnumeration origRoles = origConn.getRoles();
				while(origRoles.moreItems()) {
					AcmeRole origRole = (AcmeRole) origRoles.getNextItem();
					AcmeRole copyRole = copyConn.getRole(origRole.getName());

					oldRoleToNewRole.put(origRole,copyRole);

					AcmeEnumeration attachments = origSystem.getAttachments(origRole);
					while( attachments.moreItems() ) {
						AcmeAttachment attachment = (AcmeAttachment)attachments.getNextItem();

						if( !_wrappedElements.contains( attachment.getPort().getParent() ) )
							roleBindPoints.put(origRole,origRole.copy());
					}
				}
			}
		}

		// Roles attached outside the selection can't be bound, so don't do the operation.
		try{
			if(!roleBindPoints.isEmpty()) return;

			String name = Helper.getUniqueComponentName(origSystem,"compRep");
			AcmeComponent newComponent = new AcmeComponent(name);

			_newComp = newComponent;

			origSystem.addComponent(newComponent);
			newComponent.setParentDesign(origSystem.getParentDesign());
			// The new component is placed at the center of the bounds of the selected elements.
			SystemView.setLocation(newComponent,calculateCenter());
			
			ValriLorChangeManager.globalChangeManager.onAddComponent(origSystem,newComponent,_announcer);

			// Adds outer ports to the new component and moves outside attachments onto them

			iter = portBindPoints.keySet().iterator();
			while(iter.hasNext()) {
				AcmePort port = (AcmePort) iter.next();
				AcmePort newPort = (AcmePort) portBindPoints.get(port);

				// The copy is detached and given a name unique within the new component, so two
				// selected ports both named p cannot both keep that name.
				newPort.setParent(null);
				newPort.setName(Helper.getUniqueName(newComponent,(newPort).getName()));

				newComponent.addPort(newPort);

				ValriLorChangeManager.globalChangeManager.onAddPort(newComponent,newPort,_announcer);

				AcmeEnumeration attachments = origSystem.getAttachments(port);
				while( attachments.moreItems() ) {
					AcmeAttachment attachment = (AcmeAttachment) attachments.getNextItem();
					AcmeRole attachedRole = attachment.getRole();
					
					// Same test as in the first pass, so the attachments moved are those that
					// produced this bind point: port p of selected A attached to role r of
					// unselected C becomes an attachment from the outer port to r.
					if( !_wrappedElements.contains( attachment.getRole().getParent() ) ) {
						origSystem.removeAttachment(attachment);
						_wrappedAttachments.add(attachment);
						ValriLorChangeManager.globalChangeManager.onRemoveAttachment(origSystem,attachment,_announcer);

						AcmeAttachment newAtt = new AcmeAttachment(newPort,attachedRole);
						origSystem.addAttachment(newAtt);
						ValriLorChangeManager.globalChangeManager.onAddAttachment(origSystem,newAtt,_announcer);
					}
				}
			}

			// The representation is named "rep", which undo depends on; its bindings map starts
			// empty and is filled below.
			AcmeSystem repSystem = new AcmeSystem("rep");
			repSystem.setParentDesign(origSystem.getParentDesign());

			_rep = new AcmeRepresentation(repSystem,newComponent,new AcmeBindingsMap(),"rep");
			((AcmeElement)newComponent).addRepresentation(_rep);
			ValriLorChangeManager.globalChangeManager.onAddRepresentation(newComponent,_rep,_announcer);

			iter = copiedElements.iterator();
			while(iter.hasNext()) {
				AcmeElement cpElement = (AcmeElement) iter.next();

				if(cpElement instanceof AcmeConnector) {
					AcmeConnector cpConn = (AcmeConnector) cpElement;

					repSystem.addConnector(cpConn);
					ValriLorChangeManager.globalChangeManager.onAddConnector(repSystem,cpConn,_announcer);
				} else if(cpElement instanceof AcmeComponent) {
					AcmeComponent cpComp = (AcmeComponent) cpElement;

					repSystem.addComponent(cpComp);
					ValriLorChangeManager.globalChangeManager.onAddComponent(repSystem, cpComp, _announcer);        
				}
			}

			// The outside attachments of these ports were already removed above, so the filter
			// keeps those to selected connectors and rebuilds each between the copied port and the
			// copied role.
			iter = origPortAttachments.iterator();
			while(iter.hasNext()) {
				AcmePort origPort = (AcmePort) iter.next();
				AcmePort newPort = (AcmePort) oldPortToNewPort.get(origPort);

				AcmeEnumeration attachments = origSystem.getAttachments(origPort);
				while( attachments.moreItems() ) {
					AcmeAttachment att = (AcmeAttachment) attachments.getNextItem();

					if( _wrappedElements.contains( att.getRole().getParent()  ) ) {
						AcmeAttachment newAtt  = new AcmeAttachment( newPort, (AcmeRole)oldRoleToNewRole.get( att.getRole() ) );

						repSystem.addAttachment(newAtt);
						ValriLorChangeManager.globalChangeManager.onAddAttachment(repSystem,newAtt,_announcer);
					}
				}
			}

			// Each binding links an outer port to the copied inner port it stands for.
			iter = portBindPoints.keySet().iterator();
			while(iter.hasNext()) {
				AcmePort oldPort = (AcmePort)iter.next();
				AcmePort innerPort = (AcmePort)oldPortToNewPort.get(oldPort);
				AcmePort outerPort = (AcmePort)portBindPoints.get(oldPort);

				AcmeBinding binding = new AcmeBinding(outerPort,innerPort);
				_rep.getAbstractionMap().addBinding(binding);
				ValriLorChangeManager.globalChangeManager.onAddBinding(_rep,binding,_announcer);
			}

			// The originals are removed last because every earlier step reads their attachments
			// from origSystem.
			iter = _wrappedElements.iterator();
			while(iter.hasNext()) {
				Object o = iter.next();
				if(o instanceof AcmeComponent) {
					AcmeComponent comp = (AcmeComponent) o;
					origSystem.removeComponent(comp);
					ValriLorChangeManager.globalChangeManager.onRemoveComponent(origSystem,comp,_announcer);

				} else if(o instanceof AcmeConnector) {
					AcmeConnector conn = (AcmeConnector) o;
					origSystem.removeConnector(conn);
					ValriLorChangeManager.globalChangeManager.onRemoveConnector(origSystem,conn,_announcer);
				}
			}
      } catch(AcmeIllegalNameException e) {
    	  // An illegal name stops the wrap midway; changes already made and announced stay in
    	  // place.
    	  MessageDialog.openError(Display.getCurrent().getActiveShell(),"Error","Could not convert to representation: "+e.getMessage());
      }
	}

	/**
	 * Returns a rough calculation of the center of
	 * the selected objects using their bounds.
	 */
	private Point calculateCenter() {
		// The bounds cover all selected elements as drawn in the diagram, so the result is the
		// midpoint of their joint rectangle.
		return SystemView.getBounds(_wrappedElements).getCenter();
	}

	/**
	 * Sets the elements to be wrapped
	 */
	public void setTargetElements(List elements) {
		// An empty list keeps the previous selection; otherwise the set replaces it, duplicates
		// collapse and null entries are dropped.
		if(elements.isEmpty()) return;
		_wrappedElements.clear();
		_wrappedElements.addAll(elements);

		Iterator iter = _wrappedElements.iterator();
		while(iter.hasNext()) {
			Object o = iter.next();
			if(o == null) iter.remove();
		}
      }
}
