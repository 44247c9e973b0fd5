package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.diagram.parts.PortEditPart;
import ValriLor.ui.editors.diagram.styles.ComponentVisualization;
import ValriLor.ui.editors.diagram.styles.PlacementRule;
import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;
import ValriLor.util.Helper;
import ValriLor.util.IMenuBuilder;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmePort;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPart;

/**
 * An action class which moves a port
 * up/down/left/right on a component, or swaps the positions of two ports.
 * 
 */
public class AdjustPortAlignmentAction
	extends SelectionAction
	implements IMenuBuilder
{
	/**
	 * Its type is one of the AdjustPortAlignmentCommand request strings and picks the branch taken
	 * in calculateElementEnabled.
	 */
	private Request _request;
	/**
	 * True for the menu-level action, which is enabled by selection shape; items built by
	 * buildMenu are switched to per-element checks.
	 */
	private boolean isGroupAction = true;
	private AcmeComponent _acmeComponent;
	private String _portName;
	/**
	 * For the move actions this is filled in by calculateElementEnabled when it finds a partner
	 * port, so enablement must run before the command is built.
	 */
	private String _portToExchange = null;
	
	public AdjustPortAlignmentAction(IWorkbenchPart editor, AcmeComponent acmeComponent, String portName, String type) {
		super(editor);
		if (type.equals(AdjustPortAlignmentCommand.ADJUST)){
			setText("Adjust Port Alignment");
		}
		
		setId(type);
		_request = new Request(type);
		_acmeComponent = acmeComponent;
		_portName = portName;
	}
	
	public AdjustPortAlignmentAction(IWorkbenchPart editor, AcmeComponent acmeComponent, String portName,String portToExchange, String type) {
		this(editor,acmeComponent,portName,type);
		_portToExchange = portToExchange;
	}
	
	public AdjustPortAlignmentAction(IEditorPart editor, String type) 
	{
		super(editor);
		if(type.equals(AdjustPortAlignmentCommand.ADJUST))
		{
			setText("Adjust Port Alignment");
		}
		
		setId(type);
		_request = new Request(type);
	}

	protected boolean calculateEnabled()
	{
		if(isGroupAction)
			return validateSelection();
		else
			return calculateElementEnabled();
	}

	/**
	 * Assumes every ordered child is an AcmePort; a non-port child fails the cast.
	 */
	protected boolean calculateElementEnabled()
	{
		//Get the component , get the array, get the port
		//check if the port is locked, check if we have swap, if we have swap, check type of parent component
		// and then port next to it
		if (_acmeComponent == null) return false;
		//Get the list of children, it should be ordered by default 
		Vector children = Helper.getChildrenByOrder(_acmeComponent);
		// Any move or swap needs a second port to exchange with.
		if(children.size() < 2)
			return false;
		
		ArrayList portRules = new ArrayList();
		ArrayList ports = new ArrayList();
		int index = -1;
		int i = 0;
		// Builds ports and portRules in step, so the same index refers to a port and its placement
		// rule, which may be null.
		for(i = 0; i < children.size(); i++)
		{
			AcmePort port = (AcmePort) children.get(i);
			if(port.getName().equals(_portName))
				index = i;
			
			//for each port, find the type 
			AcmeEnumeration aeTypes = port.getDeclaredTypes();
			ComponentVisualization cv = (ComponentVisualization)
				VisualStyleRegistry.getVisualization(_acmeComponent).copy(_acmeComponent);
			PlacementRule rule = null;
			List rules = cv.getPortPlacementRules();
			boolean foundRule = false;
			// The first declared type that matches a rule wins, and a rule for the generic "port"
			// type matches every port.
			while (!foundRule && aeTypes.moreItems()) {
				String portType = ((AcmeElementType) ( aeTypes.getNextItem() )).getTypeName();
				Iterator iter = rules.iterator();
				while (iter.hasNext()) {
					PlacementRule candidate = (PlacementRule) iter.next();
					if (candidate._type.equals("port") || candidate._type.equals(portType)) {
						foundRule = true;
						rule = candidate;
						break;
					}
				}
			}
			portRules.add(rule);
			ports.add(port);
		}

	

		
		// Disable the action if any position is locked. 
		//The decision to go ahead or not is made from the command itself
		
		//Swap the ports, we have both indexes
		if(_request.getType().equals(AdjustPortAlignmentCommand.SWAP))
		{
			// If _portName is not among the children, index stays -1 and this get throws.
			PlacementRule rule1 = (PlacementRule) portRules.get(index);
			AcmePort port = (AcmePort) ports.get(index);
			// A port with a fixed Y coordinate cannot be reordered.
			if(Helper.getY(port) != null)
				return false;
				
			if(rule1 == null)
				return false;
				
			for(i = 0; i < ports.size(); i++)
			{
				port = (AcmePort) ports.get(i);
				if(Helper.getY(port) == null && port.getName().equals(_portToExchange))
				{
					PlacementRule rule2 = (PlacementRule) portRules.get(i);
					if(rule2 != null)
					{
						// Swap is allowed only when both ports share alignment or side 1, or both
						// share 2.
						if(((rule1._alignment == 1 || rule1._side == 1) && (rule2._alignment == 1 || rule2._side == 1)) ||
						   ((rule1._alignment == 2 || rule1._side == 2) && (rule2._alignment == 2 || rule2._side == 2)))
							return true;
						else
							return false;
					}
				}
			}
		}
		//Move the port up
		if(_request.getType().equals(AdjustPortAlignmentCommand.MOVEUP))
		{
			
			PlacementRule rule1 = (PlacementRule) portRules.get(index);
			AcmePort port = (AcmePort) ports.get(index);
			
			//if the port has locked coordinates then disable the action
			if(Helper.getY(port) != null)
			{
				
				return false;		
			}	
			//if the current port has no positioning rules then do not enable 
			if(rule1 == null)
				return false;
				
			//Then search the ports before index for another port with the same position
			for(i = index - 1; i >= 0; i--)
			{
				PlacementRule rule2 = (PlacementRule) portRules.get(i);
				port = (AcmePort) ports.get(i);
				//if the port has locked coordinates then continue 
				if(Helper.getY(port) != null)
					continue;
				//if there is an existing port with the same y rule then return true
				if(rule2 != null && 
				   (((rule1._alignment == 1 || rule1._side == 1) && (rule2._alignment == 1 || rule2._side == 1)) ||
				   ((rule1._alignment == 2 || rule1._side == 2) && (rule2._alignment == 2 || rule2._side == 2))))
				{
					// Records the partner so getCommand can exchange the two ports.
					_portToExchange =  ((AcmePort) ports.get(i)).getName();
					return true;
				}
				
			}
			
			return false;
		}
		
		if(_request.getType().equals(AdjustPortAlignmentCommand.MOVEDOWN))
		{
			AcmePort port = (AcmePort) ports.get(index);
			
			//if the port has locked coordinates then disable the action
			if(Helper.getY(port) != null)
			{
				return false;		
			}	
			PlacementRule rule1 = (PlacementRule) portRules.get(index);
			//if the current port has no positioning rules then do not enable 
			if(rule1 == null)
				return false;
				
			//Then search the ports after index for another port with the same position
			for(i = index+1; i < ports.size(); i++)
			{
				PlacementRule rule2 = (PlacementRule) portRules.get(i);
				port = (AcmePort) ports.get(i);
				//if the port has locked coordinates then continue 
				if(Helper.getY(port) != null)
					continue;
				//if there is an existing port with the same y rule then return true
				if(rule2 != null &&
				   ((rule1._alignment == 1 || rule1._side == 1)    && (rule2._alignment == 1 || rule2._side == 1) || 
				   ((rule1._alignment == 2 || rule1._side == 2) && (rule2._alignment == 2 || rule2._side == 2))))
				{
					_portToExchange = ((AcmePort) ports.get(i)).getName();
					return true;
				}
				
			}
			
			return false;
		}
		if(_request.getType().equals(AdjustPortAlignmentCommand.MOVELEFT))
		{
			AcmePort port = (AcmePort) ports.get(index);
			
			//if the port has locked coordinates then disable the action
			if(Helper.getX(port) != null)
				return false;		
			PlacementRule rule1 = (PlacementRule) portRules.get(index);
			//if the current port has no positioning rules then do not enable 
			if(rule1 == null)
				return false;
				
			//Then search the ports before index for another port with the same position
			for(i = index - 1; i >= 0; i--)
			{
				port = (AcmePort) ports.get(i);
				//if the port has locked coordinates then continue 
				if(Helper.getX(port) != null)
					continue;
				PlacementRule rule2 = (PlacementRule) portRules.get(i);
				// Left and right need matching value 3 or 4, and are refused when the pair also
				// shares value 1 or 2, so ports handled by up and down are left out.
				if(rule2 != null && 
				   ((rule1._alignment == 3 || rule1._side == 3) && (rule2._alignment == 3 || rule2._side == 3) || 
				   ((rule1._alignment == 4 || rule1._side == 4) && (rule2._alignment == 4 || rule2._side == 4))) && 
				   !((rule1._alignment == 1 || rule1._side == 1)    && (rule2._alignment == 1 || rule2._side == 1)) &&
				   !((rule1._alignment == 2 || rule1._side == 2) && (rule2._alignment == 2 || rule2._side == 2)))
				{
					_portToExchange = ((AcmePort) ports.get(i)).getName();
					return true;
				}
				
			}
			
			return false;
			
		}
		if(_request.getType().equals(AdjustPortAlignmentCommand.MOVERIGHT))
		{
			
			AcmePort port = (AcmePort) ports.get(index);
			
			//if the port has locked coordinates then disable the action
			if(Helper.getX(port) != null)
				return false;		
			PlacementRule rule1 = (PlacementRule) portRules.get(index);
			//if the current port has no positioning rules then do not enable 
			if(rule1 == null)
				return false;
				
			//Then search the ports after index for another port with the same position
			for(i = index+1; i < ports.size(); i++)
			{
				port = (AcmePort) ports.get(i);
				//if the port has locked coordinates then continue 
				if(Helper.getX(port) != null)
					continue;
				PlacementRule rule2 = (PlacementRule) portRules.get(i);
				if(rule2 != null && 
				   ((rule1._alignment == 3 || rule1._side == 3) && (rule2._alignment == 3 || rule2._side == 3) || 
				   ((rule1._alignment == 4 || rule1._side == 4) && (rule2._alignment == 4 || rule2._side == 4))) && 
				   !((rule1._alignment == 1 || rule1._side == 1)    && (rule2._alignment == 1 || rule2._side == 1)) &&
				   !((rule1._alignment == 2 || rule1._side == 2) && (rule2._alignment == 2 || rule2._side == 2)))
				{
					_portToExchange = ((AcmePort) ports.get(i)).getName();
					return true;
				}
				
			}
			
			return false;
		}
		
	
		return false;
	}
	
	protected void setIndividualAction()
	{
		isGroupAction = false;
	}
//-------------------------------------- Menu Build Methods ------------------------
/*
 * The method below builds the "Adjust Port Alignment" sub-menu items
 * for the selected port(s).
 * 
 * Part of the IMenuBuilder interface.
 */


	/**
	 * When one port is selected, builds the move up/down/left/right items;
	 * when two ports of the same component are selected, builds the swap item.
	 * 
	 */ 
	public IMenuManager buildMenu()
	{
		// The sub-menu label comes from this action's text, which is only set for the ADJUST type.
		MenuManager manager = new MenuManager(getText());
		//Add Adjust Port Alignment sub-menu
		if( getSelectedObjects().size() == 1 ) 
		{
			if( getSelectedObjects().get(0) instanceof PortEditPart ) 
			{
				PortEditPart ep = (PortEditPart) getSelectedObjects().get( 0 );
				// Assumes a port's parent is an AcmeComponent.
				if( ep.getModel() instanceof AcmePort ) 
				{
					AcmePort element = (AcmePort)ep.getModel();
					AcmeComponent comp = (AcmeComponent)element.getParent();
					String portName = element.getName();
					///////////////////////////////////
					//Add move up action and request
					/////////////////////////////////////
					
					if(_request.getType().equals(AdjustPortAlignmentCommand.ADJUST))
					{
						//Add move up action and request
						AdjustPortAlignmentAction action = new 
							AdjustPortAlignmentAction( getWorkbenchPart(), comp , portName ,AdjustPortAlignmentCommand.MOVEUP);
					action.setIndividualAction(); //we want to add an individual command
					action.setText("Move Up");
					manager.add( action );
					////////////////////////////
					//Add a move down action 
					///////////////////////////
					AdjustPortAlignmentAction action2 = new 
							AdjustPortAlignmentAction( getWorkbenchPart(), comp , portName ,AdjustPortAlignmentCommand.MOVEDOWN);
					action2.setIndividualAction(); //we want to add an individual command
					action2.setText("Move Down");
					manager.add( action2 );
					
					///////////////////////////////////
					//Add a move left action 
					///////////////////////////////////
					
					AdjustPortAlignmentAction action3 = new 
							AdjustPortAlignmentAction( getWorkbenchPart(), comp , portName ,AdjustPortAlignmentCommand.MOVELEFT);
					action3.setIndividualAction(); //we want to add an individual command
					action3.setText("Move Left");
					manager.add( action3 );
					//////////////////////////////////
					//Add a move right action
					//////////////////////////////////
					AdjustPortAlignmentAction action4 = new 
							AdjustPortAlignmentAction( getWorkbenchPart(), comp , portName ,AdjustPortAlignmentCommand.MOVERIGHT);
					action4.setIndividualAction(); //we want to add an individual command
					action4.setText("Move Right");
					manager.add( action4 );
						 
					}
				}
			}
		}
		else if( getSelectedObjects().size() == 2 ) //Add Swap action and request only when two ports are selected
			{
				if((getSelectedObjects().get(0) instanceof PortEditPart) && (getSelectedObjects().get(1) instanceof PortEditPart ))
				{
					PortEditPart ep0 = (PortEditPart) getSelectedObjects().get( 0 );
					PortEditPart ep1 = (PortEditPart) getSelectedObjects().get( 1 );
					if(ep0.getModel() instanceof AcmePort && ep1.getModel() instanceof AcmePort )
					{
						AcmePort element0 = (AcmePort)ep0.getModel();
						AcmePort element1 = (AcmePort)ep1.getModel();
						AcmeComponent comp = (AcmeComponent)element0.getParent();
						//continue only if the ports are connected to the same component
						if(!comp.equals(element1.getParent()))
							return manager;
						String portName0 = element0.getName();
						String portName1 = element1.getName();
						if(_request.getType().equals(AdjustPortAlignmentCommand.ADJUST))
						{
						AdjustPortAlignmentAction action = new 
							AdjustPortAlignmentAction( getWorkbenchPart(), comp , portName0 ,portName1, AdjustPortAlignmentCommand.SWAP);
					action.setIndividualAction(); //we want to add an individual command
					action.setText("Swap");
					manager.add( action );
						}
							
					}
				}
			}
		return manager;

	}


	private boolean validateSelection()
	{
		if( getSelectedObjects().size() == 1 ) 
		{
			if( getSelectedObjects().get(0) instanceof PortEditPart ) 
				return true;		
		}
		else if( getSelectedObjects().size() == 2 )
		{
			if((getSelectedObjects().get(0) instanceof PortEditPart) && (getSelectedObjects().get(1) instanceof PortEditPart ))
				return true;
		}
		return false;
	}

	public void run()
	{
		// The group action only builds the menu; running it does nothing.
		if(!isGroupAction)
			execute(getCommand());
	}

	//The following method returns the commands that actually execute the actions.
	protected Command getCommand() {
		if(!isGroupAction)
		{
			// No announcer is passed, so change notifications carry null as their source.
			return new AdjustPortAlignmentCommand( (String) _request.getType(),_acmeComponent, _portName,_portToExchange,null);
		}
		return null;
	}
	
}
