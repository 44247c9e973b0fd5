/*
 * Adds or removes an Acme type in a family or a design namespace and reports each change to the
 * global change manager. execute dispatches on the kind string: an add goes straight into the
 * namespace, while a remove first asks the user to confirm. A confirmed remove then strips the
 * type from every element that references it, using a compound of TypeAssignmentCommand
 * unassignments. Undoing an add goes through removeTypeWithoutChecks, and canUndo reports only
 * adds as undoable.
 */
package ValriLor.model;

import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Helper;

import peltaZa.AcmeObject;
import peltaZa.AcmeType;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/*This is a generic class for implementing all Type commands. This class is used
 to implement two types of commands: AddType, RemoveType.*/ 
public class TypeCommand extends ModelCommand {
	// Variables.
	private static final String ADD_TYPE_REQUEST = "$AddType$";
	/**
	 * The request strings equal the public kinds, and only the public ones are compared, so a kind
	 * matching neither makes execute and undo do nothing.
	 */
	private static final String REMOVE_TYPE_REQUEST = "$RemoveType$";
	public static final String ADD_TYPE = "$AddType$";
	public static final String REMOVE_TYPE = "$RemoveType$";
	
	// The type that the command operates upon.
	private AcmeType _type;
	
	// The namespace in which the command takes place in. Can be either in a Design or in a Family.
	private AcmeElement _namespace;
	
	/**
	 * Passed unchanged to every change manager notification and to the unassignment commands built
	 * in removeType.
	 */
	private Object _announcer;
	
	// Constructor.
	public TypeCommand(String kind, AcmeType typeToBeAdded, AcmeFamily destinationFamily, Object announcer){
		super(kind);
		setKind(kind);
		
		_type = typeToBeAdded;
		_namespace = destinationFamily;
		_announcer = announcer;
	}
	
	//Constructor.
	public TypeCommand(String kind, AcmeType typeToBeAdded, AcmeDesign destinationDesign, Object announcer) {
		super(kind);
		setKind(kind);
		
		_type = typeToBeAdded;
		_namespace = destinationDesign;
		_announcer = announcer;
	}
	
	public boolean canExecute(){
		if(_type != null && _namespace != null)
			return true;
		return false;
	}
	
	public boolean canUndo(){
		if(getKind().equals(ADD_TYPE))
			return true;
		else
			return false;
	}
	
	protected void addType(){
		
		// A namespace that is neither a family nor a design adds nothing and sends no
		// notification.
		if(_namespace instanceof AcmeFamily){
			AcmeFamily family = (AcmeFamily) _namespace;
			
			try {
				family.addType(_type);
				
				ValriLorChangeManager.globalChangeManager.onAddType(family, _type, _announcer);
			}
			catch (AcmeIllegalNameException e) {
				// A rejected name is kept in _errorReason, and the change manager is not notified.
				_errorReason = e;
			}
		}
		else if(_namespace instanceof AcmeDesign){
			AcmeDesign design = (AcmeDesign) _namespace;
			
			try{
				design.addType(_type);
				
				ValriLorChangeManager.globalChangeManager.onAddType(design, _type, _announcer);
			}
			catch(AcmeIllegalNameException e){
				_errorReason = e;
			}
		}
	}
	
	public void removeType(){
		List affectedObjects = new ArrayList();
		ModelCompoundCommand command = new ModelCompoundCommand("RemoveType");
	
		if(_namespace instanceof AcmeFamily){
			AcmeFamily family = (AcmeFamily) _namespace;
			// References are collected before the type leaves the namespace, and the unassignments
			// are applied afterwards.
			affectedObjects = Helper.retrieveAllReferencesToType(_type, family);
			family.removeType(_type);
			
			ValriLorChangeManager.globalChangeManager.onRemoveType(family, _type, _announcer);
		}
		else if(_namespace instanceof AcmeDesign){
			AcmeDesign design = (AcmeDesign) _namespace;
			affectedObjects = Helper.retrieveAllReferencesToType(_type, design);
			design.removeType(_type);
			
			ValriLorChangeManager.globalChangeManager.onRemoveType(design, _type, _announcer);
		}
		
		Iterator i = affectedObjects.iterator();
		while(i.hasNext()){
			AcmeObject o = (AcmeObject) i.next();
			
			if(o instanceof AcmeElement){
				if(_type instanceof AcmeElementType){
					AcmeElement elem = (AcmeElement) o;
		
					// Passing true for instantiate makes each unassignment remove both the
					// instantiated and the declared type from the element; references that are not
					// elements, or types that are not element types, are skipped.
					TypeAssignmentCommand c = new TypeAssignmentCommand(TypeAssignmentCommand.UNASSIGN_TYPE, 
																		elem, 
																		(AcmeElementType)_type,
																		 true,
																		 _announcer);
					command.add(c);	
				}
			}
		}
		
		// Execute the TypeAssignmentCommands.
		command.execute();
	}
	
	public void execute(){
		
		if(getKind().equals(ADD_TYPE)){
			setLabel("Add type " + _type.getTypeName());
			addType();
		}
		else
			if(getKind().equals(REMOVE_TYPE)){
				// If the user cancels, the label stays unset and nothing is removed or reported.
				if(MessageDialog.openConfirm(Display.getDefault().getActiveShell(), "Remove type confirmation",
						     "Removing " + _type.getTypeName() + " cannot be undone. Still remove?")){
					setLabel("Remove type " + _type.getTypeName());
					removeType();
				}
			}
	}
	
	public void redo(){
		execute();
	}
	
	/**
	 * Undoing a remove calls addType only, so it puts the type back into its namespace.
	 */
	public void undo(){
		if(getKind().equals(ADD_TYPE))
			removeTypeWithoutChecks();
		else
			if(getKind().equals(REMOVE_TYPE))
				addType();
	}
	
	/**
	 * Unlike removeType, this shows no dialog and does not search for or unassign references.
	 */
	protected void removeTypeWithoutChecks(){
		if(_namespace instanceof AcmeFamily){
			AcmeFamily family = (AcmeFamily) _namespace;
			
			family.removeType(_type);
			ValriLorChangeManager.globalChangeManager.onRemoveType(family, _type, _announcer);
		}
		else if(_namespace instanceof AcmeDesign){
			AcmeDesign design = (AcmeDesign) _namespace;
			
			design.removeType(_type);
			ValriLorChangeManager.globalChangeManager.onRemoveType(design, _type, _announcer);
		}
	}
}
