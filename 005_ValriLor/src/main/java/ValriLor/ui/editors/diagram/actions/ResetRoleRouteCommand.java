/*
 * Clears the stored bendpoints of a connector's roles whose type has a matching role-route rule in
 * the connector's visualization, and restores them on undo. Execute records one entry per role in
 * _oldBendpointsList: the saved points, or null for roles that were left untouched. Undo walks
 * _roleList and that list in step. Both operations end by announcing a route-roles change through
 * the global change manager.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.model.ModelCommand;
import ValriLor.ui.editors.diagram.styles.ConnectorVisualization;
import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeRole;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.PointList;

public class ResetRoleRouteCommand extends ModelCommand {

	private static final String RESET_ROUTE_REQUEST = "$ResetRoleRoute$";
	
	public static final String RESET_ROUTE = RESET_ROUTE_REQUEST;
	
	/**
	 * Index-aligned with _roleList; a null entry marks a role that execute did not clear.
	 */
	private List _oldBendpointsList;
	private List _roleList;
	private AcmeConnector _acmeConnector;
	private Object  _announcer;
	
	public ResetRoleRouteCommand(String commandType, AcmeConnector acmeConnector, List roles, String roleType, Object announcer) {
		super(commandType);
		
		_announcer = announcer;
		_roleList = roles;
		_acmeConnector = acmeConnector;
	
	}
	
	
	
	/**
	 * Executable only when the action supplied at least one role; a null or empty list disables
	 * it.
	 */
	public boolean canExecute() {
		if (_roleList != null && _roleList.size() > 0)
			return true;
		
		return false;
	}
	
	public boolean canUndo() {
		return true;
	}
	
	public void execute() {
		setLabel(new StringBuffer("Reset Role Route of ").append(_acmeConnector.getName()).toString());
	
		Iterator iter = _roleList.iterator();
		_oldBendpointsList = new ArrayList();
		
		ConnectorVisualization cv = null;
		// Works on a copy of the registered visualization; if that copy is not a
		// ConnectorVisualization, no role is cleared and no event is sent.
		Object vis = VisualStyleRegistry.getVisualization(_acmeConnector).copy(_acmeConnector);
		if (vis instanceof ConnectorVisualization) 
			cv = (ConnectorVisualization)vis;
		
		if (cv != null) {
			
			while (iter.hasNext()) {
				AcmeRole role = (AcmeRole)iter.next();
				
				// get role type name
	            AcmeElementType aet = (AcmeElementType)role.getDeclaredTypes().getNextItem();
	            String roleType = aet != null ? aet.getTypeName() : "";
	            
				//  get rule from connector visualization for the specific role type
	            ConnectorVisualization.RoleRouteRule rule = null;
				Iterator iterRules = cv.getRoleRouteRules().iterator();
	            while (iterRules.hasNext()) {
	                ConnectorVisualization.RoleRouteRule aRule = (ConnectorVisualization.RoleRouteRule) iterRules.next();
	                // A rule whose role type is "role" matches any role. The first matching rule
	                // in list order wins.
	                if (aRule._roleType.equals(roleType) || aRule._roleType.equals("role")) {
	                    rule = aRule;
	                    break;
	                }
	            }
				
				PointList bendpoints = null;
				if (rule != null) {
					// save bendpoint positions for undo command					
					bendpoints = Helper.getBendpoints(role);

					// clear bendpoints
					Helper.clearBendpoints(role);
				}

				// Null is added too, to keep the alignment. For example, roles [r1, r2] where only
				// r1 has a rule give [points1, null], and undo restores r1 only.
				_oldBendpointsList.add(bendpoints);
			}
			
			//announce route roles event
			ValriLorChangeManager.globalChangeManager.onRouteRoles(_acmeConnector, _announcer);
		}

	}
	
	
	public void redo() {
		execute();
	}

	public void undo() {

		Iterator iter = _roleList.iterator();
		
		int i=0;
		
		// Bounded by both sizes; if execute found no ConnectorVisualization, the saved list is
		// empty and nothing is restored, but the change is still announced.
		while (iter.hasNext() && i < _oldBendpointsList.size()) {
			AcmeRole role = (AcmeRole)iter.next();
			
			PointList bendpoints = (PointList)_oldBendpointsList.get(i);
			
			if (bendpoints != null)
				Helper.setBendpoints(role, bendpoints);
			
			i++;
		}

		ValriLorChangeManager.globalChangeManager.onRouteRoles(_acmeConnector, _announcer);

	}

}
