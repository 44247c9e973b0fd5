/*
 * Builds and maintains the GEF palette for a diagram editor from the types an Acme system
 * declares. Construction creates a root holding a control group with select and connect tools.
 * After it come a global drawer with generic Component, Connector, Port and Role entries, and one
 * drawer for each declared family and each of its super families. Type entries register this
 * manager as a listener, so a template change makes the editor refresh its palette. reset removes
 * the old drawers, clears icons on type entries and builds a new root, while dispose removes the
 * drawers, disposes their template entries and drops the editor and root references.
 */
package ValriLor.ui.editors.diagram.palette;

import ValriLor.ui.editors.DiagramEditor;
import ValriLor.ui.editors.diagram.styles.ElementVisualization;
import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;
import ValriLor.util.ImageManager;

import peltaZa.AcmeType;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeComponentType;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmePortType;
import peltaZa.elements.AcmeRoleType;
import peltaZa.elements.AcmeSystem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.gef.palette.CombinedTemplateCreationEntry;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;

public class PaletteManager implements PropertyChangeListener {
	protected PaletteRoot _root;
	protected AcmeSystem _acmeSystem;
	protected AcmeDesign _acmeDesign;
	protected DiagramEditor _diagramEditor;
	/**
	 * Drawers made by createCategories, kept apart from the control group so reset and dispose
	 * remove only these from the root; null after dispose.
	 */
	protected List _topLevelEntries = new ArrayList(2);
	
	/**
	 * Element classes loaded on first use by createElementsCategory and cached in static fields
	 * shared by every instance.
	 */
	static Class componentClass, connectorClass, portClass, roleClass;
	
	public PaletteManager(AcmeSystem system, DiagramEditor parent) {
		_acmeSystem= system;
		if (_acmeSystem != null) {
			// With a null system the design stays null too, and the palette holds only the control
			// group and the global drawer.
			_acmeDesign = ( (AcmeElement) system).getParentDesign();
		}
		_diagramEditor= parent;
		// The palette is built here, so the system, design and editor fields must already be set.
		_root= createPalette();
	}
	
	public PaletteRoot getPaletteRoot() {
		return _root;
	}
	
	protected PaletteRoot createPalette() {
		PaletteRoot acmePalette= new PaletteRoot() {
		};
		
		List entries= new ArrayList();
		
		entries.add(createControlGroup(acmePalette));
		
		// Kept so reset and dispose can find and remove exactly these drawers later.
		_topLevelEntries = createCategories();
		entries.addAll(_topLevelEntries);
		acmePalette.addAll(entries);
		// Users cannot rearrange, hide or edit palette entries.
		acmePalette.setUserModificationPermission(PaletteRoot.PERMISSION_NO_MODIFICATION);
		
		return acmePalette;
	}
	
	protected List createCategories() {
	  List categories= new ArrayList();
	  PaletteDrawer elementsCat = createElementsCategory();
      categories.add(elementsCat);
	  if (_acmeSystem != null) {
		  Set familySet = new HashSet();
		  // Besides skipping a family named "system", the set keeps a family reached through
		  // several inheritance paths from getting a second drawer.
		  familySet.add("system"); // make sure that we don't process the System Family
          
		  AcmeEnumeration families = ((AcmeElement)_acmeSystem).getDeclaredTypes();
        // When the system declares any types, the global drawer starts closed and the family
        // drawers are the ones shown expanded.
        if (families.moreItems()) {
        	elementsCat.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        }
		  while (families.moreItems()) {
            
			  // The cast assumes every declared type is a family; any other kind throws
			  // ClassCastException here.
			  AcmeFamily fam = (AcmeFamily) families.getNextItem();
			  if (!familySet.contains(fam.getTypeName())) {
			  	  familySet.add(fam.getTypeName());
				  PaletteDrawer familyCat= createFamilyCategory(fam);
				  categories.add(familyCat);
				  // process super families
				  processSuperFamilies(fam, categories, familySet);
       		  	  // Set after the super families are added, so a declared family opens while its
       		  	  // super families start closed. For a declared A extending B extending C, the
       		  	  // drawers are Global, A (open), B (closed), C (closed).
       		  	  familyCat.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
			  }

		  }
		  
		  return categories;
	  }
	  else 
		  return categories;
	}

	/**
	 * Depth-first over the super types; the shared set ends the recursion on repeated or cyclic
	 * inheritance, since a family already seen is neither added nor followed.
	 */
	private void processSuperFamilies(AcmeFamily fam, List categories, Set familySet) {
	    AcmeEnumeration families = fam.getSuperTypes().enumerate();
	    while (families.moreItems()) {
	      AcmeFamily superFam = (AcmeFamily) families.getNextItem();
	      if (!familySet.contains(superFam.getTypeName())) {
	      	familySet.add(superFam.getTypeName());
	      	PaletteDrawer familyCat= createFamilyCategory(superFam);
				familyCat.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
	      	categories.add(familyCat);
	      	processSuperFamilies(superFam, categories, familySet);
	      	
	      }
		  }		
	}

	/**
	 * Sections come in the fixed order components, connectors, ports, roles, each headed by a
	 * separator and sorted. An empty section gets no separator at all.
	 */
	protected PaletteDrawer createFamilyCategory(AcmeFamily fam) {
		PaletteDrawer famCategory= new PaletteDrawer(fam.getTypeName());
		
	    List famList= new ArrayList();
        
	    // Ordering is delegated to AcmeTypeTemplateEntry.compareTo; any other pair compares as
	    // equal.
	    Comparator compTo = new Comparator () {
			public int compare(Object o1, Object o2) {
				if (o1 instanceof AcmeTypeTemplateEntry && o2 instanceof AcmeTypeTemplateEntry) {
					AcmeTypeTemplateEntry t1 = (AcmeTypeTemplateEntry)o1;
					AcmeTypeTemplateEntry t2 = (AcmeTypeTemplateEntry)o2;
					return t1.compareTo(t2);
				}
				else return 0;
			}
	    	
	    };
	    
	    List compList = new ArrayList();
	    List connList = new ArrayList();
	    List roleList = new ArrayList();
	    List portList = new ArrayList();
	    
	    AcmeEnumeration types = _acmeSystem.getAvailableTypes();
	    // Only the family's own types end up in the drawer.
	    types = fam.getTypes();

		processTypesIntoLists(compList, connList, portList, roleList, types);
	    
	    Collections.sort(compList, compTo);
	    Collections.sort(connList, compTo);
	    Collections.sort(roleList, compTo);
	    Collections.sort(portList, compTo);
	    
	    if (!compList.isEmpty()) {
	    	// Separator ids join the family name and the section, e.g. family Pipes gives
	    	// "Pipes.components", so ids stay distinct across drawers.
	    	ValriLorPaletteSeparator compSeparator = new ValriLorPaletteSeparator
	    		(((AcmeElement)fam).getName()+".components", "Components");
	    	famList.add(compSeparator);
	    	famList.addAll(compList);
	    }
	    
	    if (!connList.isEmpty()) {
	    	ValriLorPaletteSeparator connSeparator = new ValriLorPaletteSeparator
	    		(((AcmeElement)fam).getName()+".connectors", "Connectors");
	    	famList.add(connSeparator);
	    	famList.addAll(connList);
	    }
	    
	    if (!portList.isEmpty()) {
	    	ValriLorPaletteSeparator portSeparator = new ValriLorPaletteSeparator
	    		(((AcmeElement)fam).getName()+".ports", "Ports");
	    	famList.add(portSeparator);
	    	famList.addAll(portList);
	    } 
	    
	    if (!roleList.isEmpty()) {
	    	ValriLorPaletteSeparator roleSeparator = new ValriLorPaletteSeparator
	    		(((AcmeElement)fam).getName()+".roles", "Roles");
	    	famList.add(roleSeparator);
	    	famList.addAll(roleList);
	    }
	    
	    
        famCategory.addAll(famList);
    	
    	return famCategory;
	}
	
	protected PaletteDrawer createElementsCategory() {
		PaletteDrawer globalCategory= new PaletteDrawer("Global Typespace");
		List globalList= new ArrayList();
		List connectorsList= new ArrayList();
		List portsList= new ArrayList();
		List rolesList= new ArrayList();
		List componentsList= new ArrayList();
		Class componentType;
		
		componentType = componentClass;
        if (componentType == null) {
        	try {
				// Loading the array type by name and taking its component type yields the element
				// class; a missing class is rethrown as NoClassDefFoundError.
				componentType = Class.forName("[LpeltaZa.elements.AcmeComponent;").getComponentType();
			}
			catch (ClassNotFoundException e) {
        		throw new NoClassDefFoundError(e.getMessage());
			}
			// Cached so later palettes skip the lookup.
			componentClass = componentType;
        }
		CombinedTemplateCreationEntry template= new GlobalTemplatePaletteEntry (componentType, "Component");
		globalList.add(template);
		
		componentType = connectorClass;
        if (componentType == null) {
        	try {
				componentType = Class.forName("[LpeltaZa.elements.AcmeConnector;").getComponentType();
			}
			catch (ClassNotFoundException e) {
        		throw new NoClassDefFoundError(e.getMessage());
			}
			connectorClass = componentType;
        }
		template= new GlobalTemplatePaletteEntry (componentType, "Connector");
		globalList.add(template);
		
		componentType = portClass;
        if (componentType == null) {
        	try {
				componentType = Class.forName("[LpeltaZa.elements.AcmePort;").getComponentType();
			}
			catch (ClassNotFoundException e) {
        		throw new NoClassDefFoundError(e.getMessage());
			}
			portClass = componentType;
        }
		template= new GlobalTemplatePaletteEntry (componentType, "Port");
		globalList.add(template);
		
		componentType = roleClass;
        if (componentType == null) {
        	try {
				componentType = Class.forName("[LpeltaZa.elements.AcmeRole;").getComponentType();
			}
			catch (ClassNotFoundException e) {
        		throw new NoClassDefFoundError(e.getMessage());
			}
			roleClass = componentType;
        }
		template= new GlobalTemplatePaletteEntry (componentType, "Role");
		globalList.add(template);
		
		if (_acmeDesign != null)  {
			AcmeEnumeration types = _acmeDesign.getAvailableTypes();
			processTypesIntoLists(componentsList, connectorsList, portsList, rolesList, types);
		}
   
		globalCategory.addAll(globalList);
		return globalCategory;
	}
	
	/**
	 * Routes each element type that is not a family into the list for its kind, wrapped in a
	 * template entry named after the type. Types hidden by their visualization, and element types
	 * of none of the four kinds, are dropped.
	 */
	private void processTypesIntoLists(List componentsList, List connectorsList, List portsList, List rolesList, AcmeEnumeration types) {
		while (types.moreItems()) {
		  Object object = types.getNextItem();
		  if (object instanceof AcmeElementType && !(object instanceof AcmeFamily)) {
		  	AcmeElementType type = (AcmeElementType)object;
		  	//eliminate any types hidden from the Palette
			ElementVisualization vis = VisualStyleRegistry.getVisualization(type);
			// A type with no registered visualization is shown.
			boolean showInPalette = (vis == null || (vis != null && !vis.isHiddenFromPalette())); 

			List theList = null;
			if (type instanceof AcmeComponentType) {
				theList = componentsList;
			}
			else if (type instanceof AcmeConnectorType) {
				theList = connectorsList;
			}
			else if (type instanceof AcmeRoleType) {
				theList = rolesList;
			}
			else if (type instanceof AcmePortType) {
				theList = portsList;
			}
			
			if (theList != null && showInPalette) {
				CombinedTemplateCreationEntry template= new AcmeTypeTemplateEntry (type, ((AcmeType)type).getTypeName());
				// Ties changes on this template back to propertyChange, which asks the editor to
				// refresh.
				template.addPropertyChangeListener(this);
				theList.add(template);
			}		
		  }
		}
	}

	/**
	 * The connection tool is given no factory, only its label, description and two icons.
	 */
	private PaletteContainer createControlGroup(PaletteRoot root) {
		PaletteGroup controlGroup= new PaletteGroup("Control");
		List entries= new ArrayList();
		ToolEntry tool= new SelectionToolEntry("Select");
		// Selection becomes the tool the palette falls back to.
		root.setDefaultEntry(tool);
		entries.add(tool);
		entries.add(new ConnectionCreationToolEntry("Connect",
							"Connect Ports",
							null,
							ImageManager.getImageDescriptor("ID_CONN_small"), 
							ImageManager.getImageDescriptor("ID_CONN")));
		controlGroup.addAll(entries);
		return controlGroup;
	}
	
	public void propertyChange(PropertyChangeEvent evt) {
		// refresh the palette when a template changes
		if (evt.getPropertyName().equals("$TemplChange$")) {
			_diagramEditor.refreshPalette();
		}
	}
	
	/**
	 * Recursive walk collecting both template kinds at any depth; separators and other tools are
	 * skipped.
	 */
	private List digOutTemplateEntries(PaletteContainer container) {
		List entries = new ArrayList();
		List children = container.getChildren();
		Iterator iterator = children.iterator();
		
		while(iterator.hasNext()) {
			Object child = iterator.next();
			if (child instanceof PaletteContainer) {
				entries.addAll(digOutTemplateEntries((PaletteContainer)child));
			}
			else if (child instanceof AcmeTypeTemplateEntry || child instanceof GlobalTemplatePaletteEntry) {
				entries.add(child);
			}
		}
		
		return entries;
	}
	
	public void reset() {
		List acmeTemplates = new ArrayList();
		// Templates are gathered before each drawer is removed from the root, because the walk
		// reads the drawer's children.
		Iterator iterator = _topLevelEntries.iterator();
		while (iterator.hasNext()) {
			PaletteContainer container = (PaletteContainer)iterator.next();
			acmeTemplates.addAll(digOutTemplateEntries(container));
			_root.remove(container);
		}

		iterator = acmeTemplates.iterator();
		while (iterator.hasNext()) {
			Object item = iterator.next();
			// Global entries keep their icons; only type entries have them cleared.
			if (!(item instanceof AcmeTypeTemplateEntry)) {
				continue;
			}
			AcmeTypeTemplateEntry entry = (AcmeTypeTemplateEntry)item;
			entry.setSmallIcon(null);
			entry.setLargeIcon(null);
		}
				
		// createPalette replaces both the root and _topLevelEntries, so callers must fetch
		// getPaletteRoot again, and a later reset removes the new drawers.
		_root= createPalette();
	}
	
	public void dispose() {
		List acmeTemplates = new ArrayList();
		// A second call finds this null and only clears the references again.
		if (_topLevelEntries != null) {
			java.util.Iterator iterator = _topLevelEntries.iterator();

			while (iterator.hasNext()) {
				PaletteContainer container = (PaletteContainer) iterator
						.next();
				acmeTemplates.addAll(digOutTemplateEntries(container));
				// The root may already be gone, so removal is skipped and only the entries are
				// collected.
				if (_root != null)
					_root.remove(container);
			}
			_topLevelEntries.clear();
			_topLevelEntries = null;
		}

		Iterator iterator = acmeTemplates.iterator();
		while (iterator.hasNext()) {
			Object item = iterator.next();
			if (item instanceof AcmeTypeTemplateEntry) {
				AcmeTypeTemplateEntry entry = (AcmeTypeTemplateEntry)item;
				// Each template kind has its own dispose, so both are cast and called separately.
				entry.dispose();
			} else if (item instanceof GlobalTemplatePaletteEntry) {
				GlobalTemplatePaletteEntry entry = (GlobalTemplatePaletteEntry)item;
				entry.dispose();
			}
		}
		acmeTemplates.clear();
		// References to the editor and root are dropped so this manager no longer holds them.
		_diagramEditor = null;
		_root = null;
	}	
}
