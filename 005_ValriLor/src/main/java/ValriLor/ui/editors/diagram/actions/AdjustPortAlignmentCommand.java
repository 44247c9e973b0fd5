/*
 * Swaps the order of two ports on a component, which changes where they are placed when the
 * component is drawn. execute exchanges _portName with _portToExchange and then tells the global
 * change manager about the realignment, passing the announcer. undo makes the same exchange with
 * the two names reversed, and redo simply runs execute again. The command type is also the
 * command's base name; a readable label is set only for the four move types.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.model.ModelCommand;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeComponent;

/**
 * A command which changes the order of a component's ports and thus their beautification
 */
public class AdjustPortAlignmentCommand 
	extends ModelCommand {

	/**
	 * The private request strings equal the public constants, so the constructor's comparisons
	 * match whichever set a caller used.
	 */
	private static final String MOVEUP_REQUEST = "$MoveUpPort$";
	private static final String MOVEDOWN_REQUEST = "$MoveDownPort$";
	private static final String MOVELEFT_REQUEST = "$MoveLeftPort$";
	private static final String MOVERIGHT_REQUEST = "$MoveRightPort$";
	private static final String SWAP_REQUEST = "$SwapPorts$";
	private static final String ADJUST_REQUEST = "$AdjustPortAlignment$";
	
	/**
	 * Callers use these as request types, action ids and command types.
	 */
	public static final String MOVEUP = "$MoveUpPort$";
	public static final String MOVEDOWN = "$MoveDownPort$";
	public static final String MOVELEFT = "$MoveLeftPort$";
	public static final String MOVERIGHT = "$MoveRightPort$";
	public static final String SWAP = "$SwapPorts$";
	public static final String ADJUST = "$AdjustPortAlignment$";
	
	
	private AcmeComponent _acmeComponent;
	/**
	 * Passed on to the change manager on every change; the diagram action passes null.
	 */
	private Object _announcer;
	
	private String _portName;
	private String _portToExchange;
	
	private String _commandType;
	
	public AdjustPortAlignmentCommand(String commandType,AcmeComponent acmeComponent,String portName,String portToExchange, Object announcer) {
		
		super(commandType);
		_announcer = announcer;
		_portName = portName;
		_portToExchange =portToExchange;
		_acmeComponent = acmeComponent;
		_commandType = commandType;
		// For swap and adjust types no label is set here.
		if(_commandType.equals(MOVEUP_REQUEST)){
			setLabel(new StringBuffer( "Move Up ").append(portName).toString());
		}
		else if(_commandType.equals(MOVEDOWN_REQUEST)){
			setLabel(new StringBuffer( "Move Down ").append(portName).toString());
		}
		else if(_commandType.equals(MOVELEFT_REQUEST)){
			setLabel(new StringBuffer( "Move Left ").append(portName).toString());
		}
		else if(_commandType.equals(MOVERIGHT_REQUEST)){
			setLabel(new StringBuffer( "Move Right ").append(portName).toString());
		}
	}
		
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	public boolean canExecute() {
		// Both names must resolve to ports of the component, so a move whose neighbouring port was
		// never found cannot run.
		if (_acmeComponent.getPort(_portName) == null || _acmeComponent.getPort(_portToExchange)== null)
		{
			return false;
		}
		return true;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#canUndo()
	 */
	public boolean canUndo() {
		return true;
	}

	/**
	 * Executes the command.
	 */
	public void execute() {
		// The change manager is notified only after the order has changed, so listeners see the
		// new order.
		Helper.exchangePortOrder(_acmeComponent, _portName,_portToExchange);
		ValriLorChangeManager.globalChangeManager.onAlignPorts(_acmeComponent,_announcer);
	}
	
	/**
	 * Redo the command
	 */
	public void redo() {
		execute();
	}
	
	/**
	 * Undo the command
	 */
	public void undo() {
		// Undo passes the two names in reverse order to restore the original port order.
		Helper.exchangePortOrder(_acmeComponent,_portToExchange,_portName);
		ValriLorChangeManager.globalChangeManager.onAlignPorts(_acmeComponent, _announcer);
	}

}
