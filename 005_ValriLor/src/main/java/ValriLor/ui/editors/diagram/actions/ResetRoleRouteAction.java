/*
 * Builds a "Reset Role Route" context-menu group for one selected connector, with one sub-entry
 * per role type declared on its roles plus "All", and runs the chosen entry as a
 * ResetRoleRouteCommand. The group instance is only enabled when buildMenu finds a single selected
 * connector and clears _isEmptyGroup. Each sub-entry is a separate individual action that
 * calculates its own enablement. That calculation collects the matching roles in _roles, which
 * getCommand then hands to the command.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.diagram.parts.ConnectorEditPart;
import ValriLor.util.IMenuBuilder;

import peltaZa.AcmeType;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeRole;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IWorkbenchPart;

public class ResetRoleRouteAction extends SelectionAction implements IMenuBuilder{

	private Request _request;
	/**
	 * Stays true for the menu-level instance; the per-type entries created in buildMenu switch it
	 * off through setIndividualAction, which makes run and getCommand do real work.
	 */
	private boolean isGroupAction = true;
	/**
	 * Set false by buildMenu when it adds entries, then read and set back to true by
	 * calculateEnabled, so each enablement check starts from an empty group.
	 */
	private boolean _isEmptyGroup = true;
	private AcmeConnector _acmeConnector;
	private String _roleType;
	/**
	 * Stays null until calculateElementEnabled runs, so getCommand depends on enablement having
	 * been calculated first.
	 */
	private LinkedList _roles;
	
	/**
	 * Per-type entry: binds one connector and one role type name, and buildMenu then replaces its
	 * text with that type name.
	 */
	public ResetRoleRouteAction(IWorkbenchPart editor, AcmeConnector acmeConnector, String roleType, String type) {
		super(editor);
		if (type.equals("$ResetPortAlignment$")) setText("Reset Port Alignment");
		setId(type);
		_request = new Request(type);
		_acmeConnector = acmeConnector;
		_roleType = roleType;
	}
	
	public ResetRoleRouteAction(IWorkbenchPart editor, String type) {
		super(editor);
		if (type.equals(ResetRoleRouteCommand.RESET_ROUTE)) setText("Reset Role Route");
		setId(type);
		_request = new Request(type);
	}

	/**
	 * A group instance rebuilds the menu only to learn whether it would have entries; if it has
	 * none, it falls through to the element check, which returns false because a group instance
	 * has no connector.
	 */
	protected boolean calculateEnabled() {
		if (isGroupAction) {
			buildMenu();
			if (!_isEmptyGroup) {
				_isEmptyGroup = true;
				return true;
			}
		}
		return calculateElementEnabled();
	}
	
	protected boolean calculateElementEnabled() {
		if (_acmeConnector == null) 
			return false;
		
		_roles = new LinkedList();
		
		AcmeEnumeration ae = _acmeConnector.getRoles();
		while (ae.moreItems()) {
			AcmeRole role = (AcmeRole) ae.getNextItem();
			
			if (_roleType.equals("All")) {    // if "All", reset all types.
				_roles.add(role);
			}
			else {
				// get declared types of role
				AcmeEnumeration aeTypes = role.getDeclaredTypes();
				boolean roleAdded = false;
				// Stops at the first matching declared type, so a role that declares the wanted
				// type more than once is still added only once.
				while (!roleAdded && aeTypes.moreItems()) {
					String roleType = ((AcmeElementType)aeTypes.getNextItem()).getTypeName();
					if (roleType.equals(_roleType)) {
						_roles.add(role);
						roleAdded = true;
					}		
				}	
			}
		}
		
		if (_roles.size() > 0) 
			return true;
		
		return false;
	}
	
	protected void setIndividualAction() {
		isGroupAction = false;	
	}
	
    /**
     * Collects the declared type names of every role of a connector. For example, roles typed "A",
     * "B" and "A" give {"A", "B", "All"}. Because the result is a HashSet, the menu order is not
     * fixed.
     */
    protected Set getAvailableTypes(AcmeElement element) {
        Set ret = new HashSet();
        
        if (element instanceof AcmeConnector) {
            AcmeEnumeration ae = ((AcmeConnector)element).getRoles();
            while (ae.moreItems()) {
                AcmeRole role = (AcmeRole) ae.getNextItem();
                AcmeEnumeration aeTypes = role.getDeclaredTypes();
                while (aeTypes.moreItems()) {
                    AcmeElementType type = (AcmeElementType) aeTypes.getNextItem();
                    ret.add(((AcmeType)type).getTypeName());
                }       
            }      
        }
        
        // Added unconditionally, so the set is never empty; for an element that is not a connector
        // it holds only "All".
        ret.add("All");
        return ret;
    }
	
	public IMenuManager buildMenu() {
		MenuManager manager = new MenuManager(getText());
		
		// Returns an empty menu unless exactly one connector edit part whose model is an
		// AcmeConnector is selected.
		if(getSelectedObjects().size() != 1) return manager; 
		
		if (!(getSelectedObjects().get(0) instanceof ConnectorEditPart)) return manager;
		
		ConnectorEditPart ep = (ConnectorEditPart)getSelectedObjects().get(0);
				
		if (!(ep.getModel() instanceof AcmeConnector)) return manager;
		
		AcmeConnector element = (AcmeConnector)ep.getModel();
		
		if (_request.getType().equals(ResetRoleRouteCommand.RESET_ROUTE)) {
			Set types = getAvailableTypes(element);
			if (types.size() > 0 ) {
				_isEmptyGroup = false;
				Iterator i = types.iterator();
				while(i.hasNext()) {
					String typeName = (String) i.next();
					ResetRoleRouteAction action = null;
					// Each entry reuses this request type, so its command is a route reset limited
					// to roles of typeName.
					action = new ResetRoleRouteAction(getWorkbenchPart(),element,typeName, (String)_request.getType());
					action.setIndividualAction();
					action.setText(typeName);
					manager.add(action);
				}
				return manager;
			}
			return manager;
		}
		return manager;
	}
	
	/**
	 * Only per-type entries execute; the group instance does nothing when run.
	 */
	public void run() {
		if (!isGroupAction) {
			execute(getCommand());
		}
	}
	
	protected Command getCommand() {
		if (!isGroupAction) {
			return new ResetRoleRouteCommand((String)_request.getType(),_acmeConnector, _roles, _roleType, null);
		}
		return null;
	}
}
