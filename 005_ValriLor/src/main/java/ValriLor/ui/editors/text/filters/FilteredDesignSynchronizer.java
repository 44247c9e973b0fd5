/*
 * Keeps a mirrored design in step with an original design and refilters the mirror after each
 * change. changeModel takes a change event and ignores it unless it concerns the original. It
 * finds the changed elements' counterparts in the mirror by qualified name and applies the same
 * addition or removal there. Each mirror change is reported to the global change manager with this
 * object as the originating listener, and applyFilters then walks every configured filter over the
 * whole mirror. The mirror must share the original's naming structure, since nearly every step
 * finds mirror elements through the original's qualified names.
 */
package ValriLor.ui.editors.text.filters;

import ValriLor.util.AcmeModelChangeListener;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Helper;

import peltaZa.AcmeType;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.elements.AcmeAttachment;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeComponentType;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeGroup;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmePortType;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeRoleType;
import peltaZa.elements.AcmeSystem;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.AcmePropertyBearer;
import peltaZa.properties.AcmePropertyType;
import peltaZa.representations.AcmeBinding;
import peltaZa.representations.AcmeBindingsMap;
import peltaZa.representations.AcmeRepresentation;
import peltaZa.tools.GraphWalker;
import peltaZa.tools.WalkerElementOperation;

/**
 * Replays model changes of the original design on a mirrored copy and
 * re-applies the filters to the mirror after each change.
 */
public class FilteredDesignSynchronizer implements AcmeModelChangeListener {

	/**
	 * Walker operations that applyFilters runs over the mirror in array order; the array reference
	 * is stored as given, so later edits to its contents affect the following runs.
	 */
	private WalkerElementOperation[] _filters;
	/**
	 * Used only to decide whether an incoming event concerns this synchronizer; nothing here
	 * modifies it.
	 */
	private AcmeDesign _origDesign;
	/**
	 * Receives every replayed change; its elements are looked up with the same qualified names as
	 * their counterparts in the original.
	 */
	private AcmeDesign _mirroredDesign;
	
	/**
	 * Stores the three references without checking them; filters must be non-null by the time an
	 * event is handled, because applyFilters reads its length.
	 */
	public FilteredDesignSynchronizer(AcmeDesign orig, AcmeDesign mirror, 
									  WalkerElementOperation[] filters) {
		_filters = filters;
		_origDesign = orig;
		_mirroredDesign = mirror;
	}
	
	protected void applyFilters() {
	    // Runs the filters one after another over the mirror, so each later filter sees the
	    // elements as the earlier ones left them.
	    for(int i=0; i < _filters.length; i++)	{
	    	GraphWalker.WalkOverAllElements(_mirroredDesign, _filters[i], 1);	    	
	    }	    
	}
	
	/**
	 * In every case the event's target is the container and its source the changed child. Both are
	 * mapped to mirror elements before the change is replayed. Additions insert the result of
	 * copying the original child, while removals look up the mirror's existing counterpart and
	 * remove that. Event types with no matching case pass through the switch untouched, but
	 * filters are still reapplied.
	 */
	public void changeModel(ValriLorChangeManager.ValriLorChangeEvent evt) {   
	    // Events about other designs return at once, with no replay and no filtering.
	    if (Helper.eventRelatedToDesign(evt, _origDesign))
	    {
		    // Only AcmeIllegalNameException is caught, and it skips the rest of the handler
		    // including applyFilters; other runtime exceptions, such as a failed cast, leave this
		    // method.
		    try {
		    switch (evt.getEventType()) {
		    // Types 0 and 14 share their lookups: the target is a system and the source an
		    // attachment; 0 adds and 14 removes the link between the mirrored port and role.
		    case 0:
		    case 14:
		    {
		        AcmeSystem sys = (AcmeSystem)evt.getTarget();
		        AcmeAttachment att = (AcmeAttachment)evt.getSource();      
		        AcmeSystem mSys = (AcmeSystem)Helper.retrieveElementFromDesign(_mirroredDesign,sys.getQualifiedName());
		        // Role and port paths are the system's qualified name, a dot, then the
		        // attachment's name string; for a system S and role string r the path is S.r.
		        AcmeRole role = (AcmeRole)Helper.retrieveElementFromDesign(_mirroredDesign,sys.getQualifiedName() + "." + att.getRoleNameAsString());
		        AcmePort port = (AcmePort)Helper.retrieveElementFromDesign(_mirroredDesign,sys.getQualifiedName() + "." + att.getPortNameAsString());
		        
		        if(evt.getEventType() == 0)
		        {
		        	mSys.addAttachment(port,role);
		        	// The notification carries a newly built attachment from the same port and
		        	// role, not an object read back from the mirrored system.
		        	ValriLorChangeManager.globalChangeManager.onAddAttachment(mSys, new AcmeAttachment(port,role),this);
		        }
		        else if(evt.getEventType() == 14)
		        {
		        	// Read before removal so that the notification can report the mirror's own
		        	// attachment object.
		        	AcmeAttachment mAtt = mSys.getAttachment(port,role);
		        	mSys.removeAttachment(new AcmeAttachment(port,role));
		        	ValriLorChangeManager.globalChangeManager.onRemoveAttachment(mSys, mAtt,this);
		        }
		        break;            	
		    }
		    // Types 1 and 15: the target is a representation and the source a binding; both
		    // binding ends are mapped to mirror elements by qualified name before adding or
		    // removing.
		    case 1:
		    case 15:
		    {
		        AcmeRepresentation rep = (AcmeRepresentation)evt.getTarget();
		        AcmeBinding binding = (AcmeBinding)evt.getSource(); 
		        AcmeRepresentation mRep = (AcmeRepresentation)Helper.retrieveElementFromDesign(_mirroredDesign,rep.getQualifiedName());
		        AcmeElement outer = (AcmeElement)Helper.retrieveElementFromDesign(_mirroredDesign,binding.getOuter().getQualifiedName());
		        AcmeElement inner = (AcmeElement)Helper.retrieveElementFromDesign(_mirroredDesign,binding.getInner().getQualifiedName());		        
		        if(evt.getEventType() == 1)
		        {
		        	// A new binding joins the mirrored ends, so the original binding object is
		        	// never placed in the mirror.
		        	AcmeBinding newB = new AcmeBinding(outer,inner);
		        	mRep.getAbstractionMap().addBinding(newB);
		        	ValriLorChangeManager.globalChangeManager.onAddBinding(mRep, newB,this);
		        }
		        else if(evt.getEventType() == 15)
		        {
		        	// Removal scans the mirrored bindings and removes each one whose inner and
		        	// outer ends both equal the mapped mirror elements, sending one notification
		        	// per match.
		        	AcmeEnumeration e = mRep.getAbstractionMap().getBindings();
		        	while(e.moreItems()) {
		        		AcmeBinding b = (AcmeBinding)e.getNextItem();
		        		if(b.getInner().equals(inner) && b.getOuter().equals(outer)) {
		        			mRep.getAbstractionMap().removeBinding(b);
		        			ValriLorChangeManager.globalChangeManager.onRemoveBinding(mRep, b, this);
		        		}
		        	}
		        }
		        break;            	
		    }            
		    // Types 2 and 16 handle a component under a system. Removal looks up the mirror
		    // component at the system path plus the component name, so S and C give S.C. Addition
		    // inserts a copy of the original component.
		    case 2:
		    case 16:
		    {
		        AcmeSystem origSys = (AcmeSystem)evt.getTarget();
		        AcmeComponent origComp = (AcmeComponent)evt.getSource();
		        AcmeSystem mSys = (AcmeSystem)Helper.retrieveElementFromDesign(_mirroredDesign,origSys.getQualifiedName());
		        if(evt.getEventType() == 16)
		        {
		        	AcmeComponent mComp = (AcmeComponent)Helper.retrieveElementFromDesign(_mirroredDesign,origSys.getQualifiedName() + "." + origComp.getName());
		        	mSys.removeComponent(mComp);
		        	ValriLorChangeManager.globalChangeManager.onRemoveComponent(mSys, mComp,this);
		        }
		        else if(evt.getEventType() == 2)
		        {
		        	AcmeComponent mComp = (AcmeComponent)origComp.copy();
		        	mSys.addComponent(mComp);
		        	ValriLorChangeManager.globalChangeManager.onAddComponent(mSys, mComp,this);
		        }           
		        break;            	
		    }
		    
		    // Types 3 and 17 follow the component pattern for connectors: removal by system path
		    // plus connector name, addition of a copy.
		    case 3:
		    case 17:
		    {
		        AcmeSystem origSys = (AcmeSystem)evt.getTarget();
		        AcmeConnector origComp = (AcmeConnector)evt.getSource();
		        AcmeSystem mSys = (AcmeSystem)Helper.retrieveElementFromDesign(_mirroredDesign,origSys.getQualifiedName());
		        if(evt.getEventType() == 17)
		        {
		        	AcmeConnector mComp = (AcmeConnector)Helper.retrieveElementFromDesign(_mirroredDesign,origSys.getQualifiedName() + "." + origComp.getName());
		        	mSys.removeConnector(mComp);
		        	ValriLorChangeManager.globalChangeManager.onRemoveConnector(mSys, mComp,this);
		        }
		        else if(evt.getEventType() == 3)
		        {
		        	AcmeConnector mComp = (AcmeConnector)origComp.copy();
		        	mSys.addConnector(mComp);
		        	ValriLorChangeManager.globalChangeManager.onAddConnector(mSys, mComp,this);
		        }           
		        break;            	
		    }        
		    
		    // Types 4 and 18 follow the same pattern for groups under a system.
		    case 4:
		    case 18:
		    {
		        AcmeSystem origSys = (AcmeSystem)evt.getTarget();
		        AcmeGroup origComp = (AcmeGroup)evt.getSource();
		        AcmeSystem mSys = (AcmeSystem)Helper.retrieveElementFromDesign(_mirroredDesign,origSys.getQualifiedName());
		        if(evt.getEventType() == 18)
		        {
		        	AcmeGroup mComp = (AcmeGroup)Helper.retrieveElementFromDesign(_mirroredDesign,origSys.getQualifiedName() + "." + origComp.getName());
		        	mSys.removeGroup(mComp);
		        	ValriLorChangeManager.globalChangeManager.onRemoveGroup(mSys, mComp,this);
		        }
		        else if(evt.getEventType() == 4)
		        {
		        	AcmeGroup mComp = (AcmeGroup)origComp.copy();
		        	mSys.addGroup(mComp);
		        	ValriLorChangeManager.globalChangeManager.onAddGroup(mSys, mComp,this);
		        }           
		        break;            	
		    }
		    
		    // Type 5 adds a member; removal is handled separately by type 19. Group and member are
		    // both mapped by qualified name, so the member must already exist in the mirror.
		    case 5:
		    {
		        AcmeGroup group = (AcmeGroup)evt.getTarget();
		        AcmeElement member = (AcmeElement)evt.getSource();
		        
		        AcmeGroup mGroup = (AcmeGroup)Helper.retrieveElementFromDesign(_mirroredDesign,group.getQualifiedName());
		        AcmeElement mElement = (AcmeElement)Helper.retrieveElementFromDesign(_mirroredDesign,member.getQualifiedName());
		        
		        mGroup.addMember(mElement);
		        ValriLorChangeManager.globalChangeManager.onAddMember(mGroup, mElement,this);
		        
		        break;            	
		    }
		    
		    // Types 6 and 20 apply the pattern to ports, with a component rather than a system as
		    // the container.
		    case 6:
		    case 20:
		    {
		        AcmeComponent origSys = (AcmeComponent)evt.getTarget();
		        AcmePort origComp = (AcmePort)evt.getSource();
		        AcmeComponent mSys = (AcmeComponent)Helper.retrieveElementFromDesign(_mirroredDesign,origSys.getQualifiedName());
		        if(evt.getEventType() == 20)
		        {
		        	AcmePort mComp = (AcmePort)Helper.retrieveElementFromDesign(_mirroredDesign,origSys.getQualifiedName() + "." + origComp.getName());
		        	mSys.removePort(mComp);
		        	ValriLorChangeManager.globalChangeManager.onRemovePort(mSys, mComp,this);
		        }
		        else if(evt.getEventType() == 6)
		        {
		        	AcmePort mComp = (AcmePort)origComp.copy();
		        	mSys.addPort(mComp);
		        	ValriLorChangeManager.globalChangeManager.onAddPort(mSys, mComp,this);
		        }           
		        break;            	
		    }
		    
		    // Types 7 and 21: the parent may itself be a property or an element, and the lookup
		    // name is taken from whichever it is. Within the mirrored parent, properties are
		    // matched by simple name.
		    case 7:
		    case 21:
		    {
		        AcmePropertyBearer parent = (AcmePropertyBearer)evt.getTarget();
		        AcmeProperty prop = (AcmeProperty)evt.getSource();
		        String name = "";
		        if(parent instanceof AcmeProperty)
		        {
		        	name = ((AcmeProperty)parent).getQualifiedName();
		        }
		        else if(parent instanceof AcmeElement)
		        {
		        	name = ((AcmeElement)parent).getQualifiedName();
		        }
		        
		        AcmePropertyBearer mParent = (AcmePropertyBearer)Helper.retrieveElementFromDesign(_mirroredDesign,name);
		        if(evt.getEventType() == 21)
		        {
		        	// Read before removal so that the notification reports the mirror property
		        	// that was removed.
		        	AcmeProperty mProp = mParent.getProperty(prop.getName());
		        	mParent.removeProperty(prop.getName());
		        	ValriLorChangeManager.globalChangeManager.onRemoveProperty(mParent, mProp,this);
		        }
		        else if(evt.getEventType() == 7)
		        {
		        	AcmeProperty mProp = prop.copy();
		        	mParent.addProperty(mProp);
		        	ValriLorChangeManager.globalChangeManager.onAddProperty(mParent, mProp,this);
		        }           
		        break;            	
		    }
		    
		    // Type 8 adds a copy of the representation to the mirrored element; type 22 removes
		    // one by representation name.
		    case 8:
		    {
		    	AcmeElement element = (AcmeElement)evt.getTarget();
		    	AcmeRepresentation rep = (AcmeRepresentation)evt.getSource();
		        AcmeElement mElement = (AcmeElement)Helper.retrieveElementFromDesign(_mirroredDesign,element.getQualifiedName());
		        AcmeRepresentation mRep = rep.copy();
		        mElement.addRepresentation(mRep);
		        ValriLorChangeManager.globalChangeManager.onAddRepresentation(mElement, mRep,this);
		        break;
		    }
		    
		    case 22:
		    {
		    	AcmeElement element = (AcmeElement)evt.getTarget();
		    	AcmeRepresentation rep = (AcmeRepresentation)evt.getSource();
		    	AcmeElement mElement = (AcmeElement)Helper.retrieveElementFromDesign(_mirroredDesign,element.getQualifiedName());
		    	// Fetched before removal by name so that the notification can carry the mirror's
		    	// representation.
		    	AcmeRepresentation mRep = mElement.getRepresentation(rep.getName());
		    	mElement.removeRepresentation(rep.getName());
		    	ValriLorChangeManager.globalChangeManager.onRemoveRepresentation(mElement, mRep,this);
		        break;
		    }
		    
		    // Types 9 and 23 apply the pattern to roles, with a connector as the container.
		    case 9:
		    case 23:
		    {
		        AcmeConnector origSys = (AcmeConnector)evt.getTarget();
		        AcmeRole origComp = (AcmeRole)evt.getSource();
		        AcmeConnector mSys = (AcmeConnector)Helper.retrieveElementFromDesign(_mirroredDesign,origSys.getQualifiedName());
		        if(evt.getEventType() == 23)
		        {
		        	AcmeRole mComp = (AcmeRole)Helper.retrieveElementFromDesign(_mirroredDesign,origSys.getQualifiedName() + "." + origComp.getName());
		        	mSys.removeRole(mComp);
		        	ValriLorChangeManager.globalChangeManager.onRemoveRole(mSys, mComp,this);
		        }
		        else if(evt.getEventType() == 9)
		        {
		        	AcmeRole mComp = (AcmeRole)origComp.copy();
		        	mSys.addRole(mComp);
		        	ValriLorChangeManager.globalChangeManager.onAddRole(mSys, mComp,this);
		        }           
		        break;            	
		    }        
		    
		    // Type 10 copies a new top-level system straight into the mirror design; only the
		    // source is read, and the target is not used.
		    case 10:
		    {
		        AcmeSystem system = (AcmeSystem)evt.getSource();
		        AcmeSystem mSys = (AcmeSystem)system.copy();
		        _mirroredDesign.addSystem(mSys);
		        ValriLorChangeManager.globalChangeManager.onAddSystem(_mirroredDesign, mSys,this);
		        break;            	
		    }        
		    
		    // Type 11 adds a type. Property types are copied with copy() and element types with
		    // copyType(). Any other kind leaves mType null, and the break leaves the switch, so
		    // nothing is added but the filters still run.
		    case 11:
		    {
		    	AcmeType type = (AcmeType)evt.getSource();
		    	AcmeType mType = null;
		    	if(type instanceof AcmePropertyType)
		    	{
		    		mType = (AcmeType)((AcmePropertyType)type).copy();
		    	}
		    	else if (type instanceof AcmeElementType)
		    	{
		    		mType = (AcmeType)((AcmeElementType)type).copyType();
		    	}
		    	if(mType == null)
				{
		    		break;
				}
		    	// A design target adds the type at design level. Any other target is cast to a
		    	// family, whose mirror is found by the original family's type name.
		    	if(evt.getTarget() instanceof AcmeDesign)
		    	{
		    		_mirroredDesign.addType(mType);
		    		ValriLorChangeManager.globalChangeManager.onAddType(_mirroredDesign, mType,this);
		    	}
		    	else
		    	{
		    		AcmeFamily fam = (AcmeFamily) evt.getTarget();
		    		AcmeFamily mFam = _mirroredDesign.getFamily(fam.getTypeName());
		    		mFam.addType(mType);
		    		ValriLorChangeManager.globalChangeManager.onAddType(mFam, mType,this);
		    	}
		    	break;
		    }
		    // Type 12 declares a family on a system, with the mirror family found by name at
		    // design level; type 28 reverses it the same way.
		    case 12:
		    {
		    	AcmeSystem system = (AcmeSystem) evt.getTarget();
		    	AcmeFamily family = (AcmeFamily) evt.getSource();
		        AcmeSystem mSys = (AcmeSystem)Helper.retrieveElementFromDesign(_mirroredDesign,system.getQualifiedName());
		        AcmeFamily mFam = _mirroredDesign.getFamily(family.getName()); 
		        mSys.addDeclaredType(mFam);
		        ValriLorChangeManager.globalChangeManager.onAssignFamily(mSys, mFam,this);
		    	break;
		    }
		    // Type 13 assigns a type. For an element-type target the source becomes a supertype.
		    // Otherwise it is added as a declared type, an instantiated type, or both, each only
		    // if the original target now has that relation. The mirror type is resolved by name
		    // from the mirrored target's scope through lookupName.
		    case 13:
		    {
		    	AcmeElementType type = (AcmeElementType) evt.getSource();
		    	if(evt.getTarget() instanceof AcmeElementType)
		    	{
		    		AcmeElementType target = (AcmeElementType) evt.getTarget();
		    		AcmeElementType mTarget = (AcmeElementType)Helper.retrieveElementFromDesign(_mirroredDesign,target.getQualifiedName());
		    		AcmeElementType mType = (AcmeElementType)mTarget.lookupName(type.getTypeName(), true);
		    		mTarget.addSuperType(mType);
		    		ValriLorChangeManager.globalChangeManager.onAssignType(mTarget, mType,this);
		    	}
		    	else
		    	{
		    		AcmeElement target = (AcmeElement) evt.getTarget();
		    		AcmeElement mTarget = (AcmeElement)Helper.retrieveElementFromDesign(_mirroredDesign,target.getQualifiedName());
		    		AcmeElementType mType = (AcmeElementType)mTarget.lookupName(type.getTypeName(), true);
		    		if(target.declaresType(type))
		    		{
		    			mTarget.addDeclaredType(mType);
		    		}
		    		if(target.instantiatesType(type))
		    		{
		    			mTarget.addInstantiatedType(mType);
		    		}
		    		ValriLorChangeManager.globalChangeManager.onAssignType(mTarget,mType,this);
		    	}
		 
		    	break;
		    }
		    
		    // Type 19 removes a member, mapping group and element by qualified name as type 5
		    // does.
		    case 19:
		    {
		    	AcmeGroup group = (AcmeGroup)evt.getTarget();
		        AcmeElement element = (AcmeElement)evt.getSource();
		        AcmeGroup mGroup = (AcmeGroup)Helper.retrieveElementFromDesign(_mirroredDesign,group.getQualifiedName());
		        AcmeElement mElement = (AcmeElement)Helper.retrieveElementFromDesign(_mirroredDesign,element.getQualifiedName());
		        mGroup.removeMember(mElement);
		        ValriLorChangeManager.globalChangeManager.onRemoveMember(mGroup, mElement,this);
		        break;
		    }
		    
		    // Type 24 finds the mirror system by its simple name, unlike the qualified-name
		    // lookups used elsewhere.
		    case 24:
		    {
		        AcmeSystem system = (AcmeSystem)evt.getSource();
		    	AcmeSystem mSys = _mirroredDesign.getSystem(system.getName());
		        _mirroredDesign.removeSystem(mSys);
		        ValriLorChangeManager.globalChangeManager.onRemoveSystem(_mirroredDesign, mSys,this);
		        break;
		    }
		    
		    // Type 25 removes a type by type name, either from the mirror design or from the
		    // mirror family that has the target family's name.
		    case 25:
		    {
		    	AcmeType type = (AcmeType)evt.getSource();
		    	
		    	if(evt.getTarget() instanceof AcmeDesign)
		    	{
		    		AcmeType mType = _mirroredDesign.getType(type.getTypeName());
		    		_mirroredDesign.removeType(mType);
		    		ValriLorChangeManager.globalChangeManager.onRemoveType(_mirroredDesign, mType,this);
		    	}
		    	else
		    	{
		    		AcmeFamily mFam = _mirroredDesign.getFamily(((AcmeFamily) evt.getTarget()).getName());
		    		AcmeType mType = mFam.getType(type.getTypeName());
		    		mFam.removeType(mType);
		    		ValriLorChangeManager.globalChangeManager.onRemoveType(mFam, mType,this);
		    	}
		    	break;
		    }
		    
		    // Type 28 undoes a family declaration on the mirrored system.
		    case 28:
		    {
		    	AcmeSystem system = (AcmeSystem) evt.getTarget();
		    	AcmeFamily family = (AcmeFamily) evt.getSource();
		        AcmeSystem mSys = (AcmeSystem)Helper.retrieveElementFromDesign(_mirroredDesign,system.getQualifiedName());
		        AcmeFamily mFam = _mirroredDesign.getFamily(family.getName()); 
		        mSys.removeDeclaredType(mFam);
		        ValriLorChangeManager.globalChangeManager.onUnAssignFamily(mSys, mFam,this);
		    	break;
		    }
		    
		    // Type 29 undoes a type assignment. For element targets it removes both the declared
		    // and the instantiated link, whichever of them existed.
		    case 29:
		    {
		    	AcmeType type = (AcmeType) evt.getSource();
		    	if(evt.getTarget() instanceof AcmeElementType)
		    	{
		    		AcmeElementType target = (AcmeElementType) evt.getTarget();
		    		AcmeElementType mTarget = (AcmeElementType)Helper.retrieveElementFromDesign(_mirroredDesign,target.getQualifiedName());
		    		AcmeElementType mType = (AcmeElementType)mTarget.lookupName(type.getTypeName(), true);
		    		mTarget.removeSuperType(mType);
		    		ValriLorChangeManager.globalChangeManager.onUnAssignType(mTarget, mType,this);
		    	}
		    	else
		    	{
		    		AcmeElement target = (AcmeElement) evt.getTarget();
		    		AcmeElement mTarget = (AcmeElement)Helper.retrieveElementFromDesign(_mirroredDesign,target.getQualifiedName());
		    		AcmeElementType mType = (AcmeElementType)mTarget.lookupName(type.getTypeName(), true);
		    		mTarget.removeDeclaredType(mType);
		    		mTarget.removeInstantiatedType(mType);
		    		ValriLorChangeManager.globalChangeManager.onUnAssignType(mTarget,mType,this);
		    	}
		    	break;
		    }
		    
		    // Types 32 to 36 add a copied type to the mirrored family and differ only in the
		    // notification sent. Each cast assumes the source has the kind matching the event
		    // type; otherwise a ClassCastException leaves the method.
		    case 32:
		    {
		        AcmeFamily origFamily = (AcmeFamily) evt.getTarget();
		        AcmeElementType origCT = (AcmeElementType) evt.getSource();
		        AcmeElementType mCT = origCT.copyType();
		        AcmeFamily mFamily = (AcmeFamily)Helper.retrieveElementFromDesign(_mirroredDesign,origFamily.getQualifiedName());
		        mFamily.addType(mCT);
		        ValriLorChangeManager.globalChangeManager.onAddComponentType(mFamily, (AcmeComponentType)mCT,this);
		        break;
		    }
		    
		    case 33:
		    {
		        AcmeFamily origFamily = (AcmeFamily) evt.getTarget();
		        AcmeElementType origCT = (AcmeElementType) evt.getSource();
		        AcmeElementType mCT = origCT.copyType();
		        AcmeFamily mFamily = (AcmeFamily)Helper.retrieveElementFromDesign(_mirroredDesign,origFamily.getQualifiedName());
		        mFamily.addType(mCT);
		        ValriLorChangeManager.globalChangeManager.onAddConnectorType(mFamily, (AcmeConnectorType)mCT,this);
		        break;
		    }
		    
		    case 34:
		    {
		        AcmeFamily origFamily = (AcmeFamily) evt.getTarget();
		        AcmeElementType origCT = (AcmeElementType) evt.getSource();
		        AcmeElementType mCT = origCT.copyType();
		        AcmeFamily mFamily = (AcmeFamily)Helper.retrieveElementFromDesign(_mirroredDesign,origFamily.getQualifiedName());
		        mFamily.addType(mCT);
		        ValriLorChangeManager.globalChangeManager.onAddPortType(mFamily, (AcmePortType)mCT,this);
		        break;
		    }
		    
		    case 35:
		    {
		        AcmeFamily origFamily = (AcmeFamily) evt.getTarget();
		        AcmeElementType origCT = (AcmeElementType) evt.getSource();
		        AcmeElementType mCT = origCT.copyType();
		        AcmeFamily mFamily = (AcmeFamily)Helper.retrieveElementFromDesign(_mirroredDesign,origFamily.getQualifiedName());
		        mFamily.addType(mCT);
		        ValriLorChangeManager.globalChangeManager.onAddRoleType(mFamily, (AcmeRoleType)mCT,this);
		        break;
		    }
		    
		    case 36: 
		    {
		        AcmeFamily origFamily = (AcmeFamily) evt.getTarget();
		        AcmePropertyType origCT = (AcmePropertyType) evt.getSource();
		        // Property types are duplicated with copy(), while the element-type cases above
		        // use copyType().
		        AcmePropertyType mCT = origCT.copy();
		        AcmeFamily mFamily = (AcmeFamily)Helper.retrieveElementFromDesign(_mirroredDesign,origFamily.getQualifiedName());
		        mFamily.addType(mCT);
		        ValriLorChangeManager.globalChangeManager.onAddPropertyType(mFamily, mCT,this);
		        break;
		    }  
		    
		    // Types 37 to 41 remove the mirror's existing type, found by the original type's
		    // qualified name, from the mirrored family; again only the notification differs.
		    case 37: 
		    {
		        AcmeFamily origFamily = (AcmeFamily) evt.getTarget();
		        AcmeElementType origCT = (AcmeElementType) evt.getSource();
		        AcmeElementType mCT = (AcmeElementType)Helper.retrieveElementFromDesign(_mirroredDesign,origCT.getQualifiedName());
		        AcmeFamily mFam = (AcmeFamily)Helper.retrieveElementFromDesign(_mirroredDesign,origFamily.getQualifiedName());
		        mFam.removeType(mCT);
		        ValriLorChangeManager.globalChangeManager.onRemoveConnectorType(mFam, (AcmeConnectorType)mCT,this);
		        break;
		    }  
		    
		    case 38: 
		    {
		        AcmeFamily origFamily = (AcmeFamily) evt.getTarget();
		        AcmeElementType origCT = (AcmeElementType) evt.getSource();
		        AcmeElementType mCT = (AcmeElementType)Helper.retrieveElementFromDesign(_mirroredDesign,origCT.getQualifiedName());
		        AcmeFamily mFam = (AcmeFamily)Helper.retrieveElementFromDesign(_mirroredDesign,origFamily.getQualifiedName());
		        mFam.removeType(mCT);
		        ValriLorChangeManager.globalChangeManager.onRemoveComponentType(mFam, (AcmeComponentType)mCT,this);
		        break;
		    }  
		    
		    case 39: 
		    {
		        AcmeFamily origFamily = (AcmeFamily) evt.getTarget();
		        AcmeElementType origCT = (AcmeElementType) evt.getSource();
		        AcmeElementType mCT = (AcmeElementType)Helper.retrieveElementFromDesign(_mirroredDesign,origCT.getQualifiedName());
		        AcmeFamily mFam = (AcmeFamily)Helper.retrieveElementFromDesign(_mirroredDesign,origFamily.getQualifiedName());
		        mFam.removeType(mCT);
		        ValriLorChangeManager.globalChangeManager.onRemovePortType(mFam, (AcmePortType)mCT,this);
		        break;
		    }  
		    
		    case 40: 
		    {
		        AcmeFamily origFamily = (AcmeFamily) evt.getTarget();
		        AcmeElementType origCT = (AcmeElementType) evt.getSource();
		        AcmeElementType mCT = (AcmeElementType)Helper.retrieveElementFromDesign(_mirroredDesign,origCT.getQualifiedName());
		        AcmeFamily mFam = (AcmeFamily)Helper.retrieveElementFromDesign(_mirroredDesign,origFamily.getQualifiedName());
		        mFam.removeType(mCT);
		        ValriLorChangeManager.globalChangeManager.onRemoveRoleType(mFam, (AcmeRoleType)mCT,this);
		        break;
		    }  
		    
		    case 41: 
		    {
		        AcmeFamily origFamily = (AcmeFamily) evt.getTarget();
		        AcmePropertyType origCT = (AcmePropertyType) evt.getSource();
		        AcmePropertyType mCT = (AcmePropertyType)Helper.retrieveElementFromDesign(_mirroredDesign,origCT.getQualifiedName());
		        AcmeFamily mFam = (AcmeFamily)Helper.retrieveElementFromDesign(_mirroredDesign,origFamily.getQualifiedName());
		        mFam.removeType(mCT);
		        ValriLorChangeManager.globalChangeManager.onRemovePropertyType(mFam, mCT,this);
		        break;
		    }
		    
		    // Type 42 adds the copyType() result of the source family at design level.
		    case 42:  
		    {
		    	
		    	AcmeFamily family = (AcmeFamily) evt.getSource();
		    	AcmeFamily mFam = (AcmeFamily)family.copyType();
		    	_mirroredDesign.addFamily(mFam);
		    	ValriLorChangeManager.globalChangeManager.onAddFamily(_mirroredDesign,mFam,this);
		    	
		    	break;
		    }  
		    
		    // Type 43 removes a family by name; mFam is fetched first so the notification can
		    // carry it.
		    case 43:  
		    {
		    	
		    	AcmeFamily family = (AcmeFamily) evt.getSource();
		    	AcmeFamily mFam = _mirroredDesign.getFamily(family.getName());
		    	_mirroredDesign.removeFamily(mFam.getName());
		    	ValriLorChangeManager.globalChangeManager.onRemoveFamily(_mirroredDesign,mFam,this);
		    	break;
		    }
		    
		    }
		    
		   	// Runs after every event for the original design that completes without the caught
		   	// exception, including event types with no case, so the mirror is refiltered even when
		   	// it did not change.
		   	applyFilters();
		    
		    } catch(AcmeIllegalNameException e) {
		        // The exception is only printed, so the caller sees a normal return.
		        e.printStackTrace();
		    }
	    }
	}
}
