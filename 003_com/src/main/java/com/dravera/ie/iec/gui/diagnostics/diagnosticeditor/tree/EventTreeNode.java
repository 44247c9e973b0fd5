package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.tree.PilzNodeCommand;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagAction;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreeNode;

import org.apache.log4j.Logger;

/**
 *
 * Node associated with a Diagnostic Event
 */
public class EventTreeNode extends SortableTreeNode
{
	/**
	 * MAX_NO_OF_ACTIONS is set to "8".
	 */
	public static final int MAX_NO_OF_ACTIONS = 8;

	/**
	 * Event Number.
	 */
	private int _eventNumber;

	/**
	 * Indicates if an Event is editable or not.
	 */
	private boolean _isEditable;

	/**
	 * Reference to DiagnosticTreePopupMenuFactory.
	 */
	private DiagnosticTreePopupMenuFactory _popupFactory;

	/**
	 * Reference to PgDiagEvent.
	 */
	private PgDiagEvent _event;

	/** Log4j instance. */
	private final Logger logger = PilzLog4j.getLogger(EventTreeNode.class);
	
	/**
	 * Constructor.
	 * 
	 * @param text
	 *            the String displayed as event label
	 * @param tooltip
	 *            the tool tip text for the item
	 * @param inactive
	 *            image used when the event is not selected
	 * @param selected
	 *            image used when the event is selected
	 * @param command
	 *            a command run when double clicked
	 * @param event
	 *            the event associated with this node
	 * @param isEditable
	 *            defines if the user is allowed to modify the event
	 * @param pPopupFactory
	 *            factory providing the popup menu
	 */
	public EventTreeNode(String text, String tooltip, ImageIcon inactive, ImageIcon selected, PilzNodeCommand command, PgDiagEvent event,
			boolean isEditable, DiagnosticTreePopupMenuFactory pPopupFactory)
	{
		super("", text, tooltip, inactive, selected, command);
		this._event = event;
		this._popupFactory = pPopupFactory;
		setUserObject(event);
		this._isEditable = isEditable;
	}

	/**
	 * Sets the number or the event specific to a type.
	 * 
	 * @param number
	 *            the number of the event
	 */
	public void setEventNumber(int number)
	{
		this._eventNumber = number;
	}

	/**
	 * Gets the number or the event specific to a type.
	 * 
	 * @return the number of the event
	 */
	public int getEventNumber()
	{
		return _eventNumber;
	}

	/**
	 * Is the event editable?
	 * 
	 * @return true if and only if the event node is editable
	 */
	public boolean isEditable()
	{
		return _isEditable;
	}

	/**
	 * Returns the popup menu associated to this node.
	 * 
	 * @return a JPopupMenu for this node
	 */
	@Override
	public JPopupMenu getPopupMenu()
	{
		// The popup is shared, so setEnabled here also affects other event nodes until they
		// request it again.
		JPopupMenu popup = _popupFactory.getEventPopup(_event, this.getParent());
		popup.setEnabled(isEditable());

		return popup;
	}

	/**
	 * Transforms the event instance name into a String.
	 * 
	 * @return the string representation for the event
	 */
	@Override
	public String toString()
	{
		Object obj = getUserObject();
		String label = "";
		if (obj instanceof PgDiagEvent)
		{
			PgDiagEvent diagEvent = (PgDiagEvent) obj;
			TreeNode parent = getParent();
			if(parent instanceof WordDiagnosticTypeNode)
			{
				// The event code is treated as a single bit flag and its bit index is the base 2
				// logarithm, e.g. code 8 gives 3 and code 1024 gives 10. A code of 0 gives
				// negative infinity, which the int cast turns into Integer.MIN_VALUE.
				double log = Math.log(diagEvent.getEventCode()) / Math.log(2);
				int bitNumber =  (int)log;
				// Bits 0 to 9 are padded to two digits such as "03"; bit 10 and above
				// are printed as they are.
				if(bitNumber < 10 && bitNumber >= 0)
				{
					label = ResUtils.getResString("DIAGNOSTIC_EVENT_TREE_NODE_LABEL") + " " + ResUtils.getResString("WORD_BIT") + " 0" + bitNumber;
				}
				else
				{
					label = ResUtils.getResString("DIAGNOSTIC_EVENT_TREE_NODE_LABEL") + " " + ResUtils.getResString("WORD_BIT") + " " + bitNumber;
				}				
			}
			else if(parent instanceof BitDiagnosticTypeNode)
			{
				// A bit diagnostic holds a single event, so its label is always number 0.
				label = ResUtils.getResString("DIAGNOSTIC_EVENT_TREE_NODE_LABEL") + " " + "0";
			}
			else
			{
				label = ResUtils.getResString("DIAGNOSTIC_EVENT_TREE_NODE_LABEL") + " "
						+ _eventNumber;
			}
		}
		
	
		return label;
	}
	
	/**
	 * Adds an action node and assigns a new action code to its action if it has none yet.
	 * 
	 * @param newActionNode
	 */
	@Override
	public void add(SortableTreeNode newActionNode)
	{
		super.add(newActionNode);
		// Every child must be an ActionTreeNode whose user object is a PgDiagAction, otherwise a
		// ClassCastException is thrown after the node has already been added.
		PgDiagAction action = (PgDiagAction) ((ActionTreeNode)newActionNode).getUserObject();
		// A code of 0 means none has been assigned yet. The shared static counter supplies the
		// next code, and Pilz events keep their actions unnumbered.
		if(action.getActionCode() == 0 && !_event.isPilzObject())
			action.setActionCode(PgDiagAction._counter++);
	}

}
