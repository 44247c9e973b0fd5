package ValriLor.model;

import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Helper;

import peltaZa.AcmeObject;
import peltaZa.AcmeType;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeImportedDesignRecord;
import peltaZa.elements.AcmeOpenedDesignRecord;
import peltaZa.elements.AcmeSystem;

import java.util.Iterator;
import java.util.List;

/* This class implements a command for (un)assigning types and (un)assigning families from a system to elements.
 Note that unassigning families requires unassigning all types that have assigned to elements within the system, 
 that belong to the family being unassigned.*/ 
public class TypeAssignmentCommand extends ModelCommand {
	
	// Variables internal to this class.
	private static final String ASSIGN_TYPE_REQUEST = "$AssignType$";
	private static final String UNASSIGN_TYPE_REQUEST = "$UnAssignType$";
	private static final String ASSIGN_FAMILY_REQUEST = "$AssignFamily$";
	private static final String UNASSIGN_FAMILY_REQUEST = "$UnAssignFamily$";
	
	// Public variables.
	public static final String ASSIGN_TYPE = "$AssignType$";
	public static final String UNASSIGN_TYPE = "$UnAssignType$";
	public static final String ASSIGN_FAMILY = "$AssignFamily$";
	public static final String UNASSIGN_FAMILY = "$UnAssignFamily$";
	
	/*The model element to assign the family or type to (may be either a component, connector,
	port or role)*/ 
	private AcmeElement _element;
	
	// The family or type to assign or unassign.
	private AcmeElementType _type;
	
	// The name of the type or family.
	private String _typeName;
	
	// Whether the element should instantiate the family or type.
	private boolean _instantiate;
	
	/**
	 * Passed unchanged to every globalChangeManager notification and to the unassign commands that
	 * unassignFamily creates.
	 */
	private Object _announcer;
	
	// Constructor. Used to assign/unassign type
	public TypeAssignmentCommand(String kind,
								  AcmeElement source_element,
								  AcmeElementType element_type,
								  boolean instantiate,
								  Object announcer) 
	{
		super(kind);
		setKind(kind);
		
		_element = source_element;
		_type = element_type;
		_announcer = announcer;
		_instantiate = instantiate;
	}
	
	/*Constructor. Used to assign family. This constructor is used when the family
	is not known previously, that's why only the string name of the family is passed*/
	public TypeAssignmentCommand(String kind, AcmeSystem source_system, String familyName, Object announcer){
		
		super(kind);
		setKind(kind);
		
		_element = source_system;
		_announcer = announcer;
		
		_type = null;
		_typeName = familyName;
	}
	
	/*Constructor. Used to (un)assign a family. This assumes the AcmeFamily is known.*/
	public TypeAssignmentCommand(String kind, AcmeSystem source_system, AcmeFamily family, Object announcer){
		super(kind);
		setKind(kind);
		
		_element = source_system;
		_type = family;
		_announcer = announcer;
	}
	
	/**
	 * A name alone is enough because assignFamily can look the family up by name.
	 */
	public boolean canExecute(){
		if(_element != null && (_type != null || _typeName != null))
			return true;
		return false;
	}
	
	/**
	 * Only family removal is reported as not undoable; the three other kinds are undone by the
	 * opposite operation.
	 */
	public boolean canUndo(){
		if(getKind().equals(UNASSIGN_FAMILY))
			return false;
		else
			return true;
	}
	
	public void execute(){
		// Type kinds only apply to non-system elements; with a system as target, a type command
		// does nothing.
		if(getKind().equals(ASSIGN_TYPE) && !(_element instanceof AcmeSystem)){
			setLabel("Assign type " + (_type == null ? _typeName : _type.getTypeName()));			
			assignType();
		}
		else
			if(getKind().equals(UNASSIGN_TYPE) && !(_element instanceof AcmeSystem)){
				setLabel("Unassign type " + (_type == null ? _typeName : _type.getTypeName()));			
				unassignType();
			}
			else
				if(getKind().equals(ASSIGN_FAMILY)){
					setLabel("Assign family " + (_type == null ? _typeName : _type.getTypeName()));						
					assignFamily();
				}
				else
					if(getKind().equals(UNASSIGN_FAMILY)){
						setLabel("Unassign type " + (_type == null ? _typeName : _type.getTypeName()));			
						unassignFamily();
					}
	}
	
	// Assigns the family.
	protected void assignFamily(){
		// Both family constructors take an AcmeSystem, so this cast holds for commands built by
		// them.
		AcmeSystem system = (AcmeSystem) _element;
		AcmeFamily family = null;
		
		// If no family is assigned, this means _typeName was used to create the command.
		if(_type == null)
			family =(AcmeFamily) system.lookupName(_typeName,true);
		else
			family = (AcmeFamily) _type;
		
		// If the name resolves to nothing, the command changes nothing and sends no notification.
		if(family != null){
			_type = family;
			// Declared before instantiated, and the system is instantiated only after both are in
			// place.
			system.addDeclaredType(family);
			system.addInstantiatedType(family);
			
			// Instantiate the system (and consequently all its descendants).
			system.instantiateElements();
			
			ValriLorChangeManager.globalChangeManager.onAssignFamily((AcmeSystem)_element, family, _announcer);
		}
	}
	
	/*Unassigns the family and all types in that family that have been used by elements.
	Note that this method must also undo any type assignments to elements in that family */
	protected void unassignFamily(){
		// Needs _type to hold the family; the name-only constructor leaves it null.
		AcmeFamily family = (AcmeFamily) _type;
		AcmeEnumeration types = family.getTypes();
		ModelCompoundCommand command = new ModelCompoundCommand("UnassignFamily");

		while(types.moreItems()){	
			AcmeType type = (AcmeType) types.getNextItem();
			List affectedObjects = Helper.retrieveAllReferencesToType(type, (AcmeSystem) _element);
			
			Iterator i = affectedObjects.iterator();
			while(i.hasNext()){
				AcmeObject o = (AcmeObject) i.next();
				
				if(o instanceof AcmeElement){
					if(type instanceof AcmeElementType){
						AcmeElement elem = (AcmeElement) o;
			
						TypeAssignmentCommand c = new TypeAssignmentCommand(UNASSIGN_TYPE, 
																			elem, 
																			(AcmeElementType)type,
																			 elem.instantiatesType((AcmeElementType)type),
																			 _announcer);
						command.add(c);	
					}
				}
			}
		}

		// Execute the TypeAssignmentCommands.
		command.execute();
		
		// Remove the assigned family.
		_element.removeInstantiatedType(_type);
		_element.removeDeclaredType(_type);
		
		// Remove the import of the family's design if the family comes from another design.
		if(((AcmeElement) family).getParentDesign() != _element.getParentDesign()){
			AcmeDesign desToSeek = ((AcmeElement) family).getParentDesign();
			AcmeEnumeration desRecs = _element.getParentDesign().getImportedDesigns().enumerate();
			boolean found = false;
			AcmeImportedDesignRecord rec = null;
			while(desRecs.moreItems() && !found){
				rec = (AcmeImportedDesignRecord) desRecs.getNextItem();
				// Assumes every imported design record is an AcmeOpenedDesignRecord.
				if(((AcmeOpenedDesignRecord) rec).getResolvedDesign() == desToSeek)
					found = true;
			}
			
			if(found && rec != null)
				_element.getParentDesign().removeImportedDesign(((AcmeOpenedDesignRecord) rec).getCanonicalFilename());
		}
		
		ValriLorChangeManager.globalChangeManager.onUnAssignFamily((AcmeSystem)_element, (AcmeFamily)_type, _announcer);
	}
	
	// Assigns a type to an element.
	public void assignType(){
		// With _instantiate false only the declared type is added and no elements are
		// instantiated.
		if(_instantiate) {
			_element.addInstantiatedType(_type);
			_element.instantiateElements();
		}
		_element.addDeclaredType(_type);
		
		ValriLorChangeManager.globalChangeManager.onAssignType(_element, _type, _announcer);
	}
	
	// Redoes the command by executing it again.
	public void redo(){
		execute();
	}
	
	/* Undoes the command. Note that unassigning families is reported as not undoable
	by canUndo().*/
	public void undo(){
		// Undo of an unassigned family would reassign only the family, not the element types
		// removed with it.
		if(getKind().equals(ASSIGN_TYPE))
			unassignType();
		else
			if(getKind().equals(UNASSIGN_TYPE))
				assignType();
			else
				if(getKind().equals(ASSIGN_FAMILY))
					unassignFamily();
				else
					if(getKind().equals(UNASSIGN_FAMILY))
						assignFamily();
	}
	
	// Unassigns a type from an element.
	protected void unassignType(){
		// _instantiate must match what was assigned, or an instantiated type is left behind or
		// removal is attempted for one never added.
		if(_instantiate)
			_element.removeInstantiatedType(_type);
		_element.removeDeclaredType(_type);
	
		ValriLorChangeManager.globalChangeManager.onUnAssignType(_element, _type, _announcer);
	}
}
