package com.dravera.ie.iec.gui.editor.codeblock.common.actions;

/**
 * For every action there is one ActionAttribute instance.
 * That stores the necessary attributes for the action.
 */
public class ActionAttributes {

	/**
	 * The name of the action which is the same as the
	 * related ACTION constant string in the ActionConstants
	 * class.
	 */
	private String  _name;

	/**
	 * The name of the image of the action.
	 */
	private String  _imageName;

	/**
	 * Specifies whether this action is an FS action.
	 */
	private boolean _isFsAction;

	/**
	 * Specifies whether this action is an ST action.
	 */
	private boolean   _isStAction;

	/**
	 * Specifies whether this action is declared directly
	 * below the language node.
	 */
	private boolean _isChildOfRoot;

	/**
	 * Specifies whether this action could be inserted as StandAlone
	 * Action.
	 */
	private boolean _isStandAlone;

	/**
	 * The types of the action as listed in its type attribute.
	 */
	private String[]  actionType;

	/**
	 * The connection slot of the action.
	 */
	private short     _connectionSlot;

	/**
	 * Holds the help tag of the action
	 */
	private String _helpTag;

	/**
	 * Package access only. To create and alter the attributes
	 * use the ActionAttributes access methods.
	 */
	ActionAttributes(	String name,
						String imageName,
						String[] actionType,
						boolean isFsAction,
						boolean isStAction,
						boolean isChildOfRoot,
						boolean isStandAlone,
						String helpTag ) {

		// The type array is stored by reference, so later changes to it show here.
		_name = name;
		_imageName = imageName;
		this.actionType = actionType;
		_isFsAction = isFsAction;
		_isStAction = isStAction;
		_isChildOfRoot = isChildOfRoot;
		_isStandAlone = isStandAlone;
		_helpTag = helpTag;
	}

	/**
	 * Sets the connection slot.
	 */
	void setConnectionSlot( short connSlot ) {
		// Not set by the constructor; it stays 0 until this is called.
		_connectionSlot = connSlot;
	}

	/**
	 * Retrieve the name of the action as found in the actions map.
	 */
	public String getName(  ) {
		return _name;
	}

	/**
	 * Get the name of the image. The path is not included with
	 * the name.
	 */
	public String getImageName(  ) {
		return _imageName;
	}

	/**
	 * Retrieve the connection slot of the action.
	 */
	public short getConnectionSlot(  ) {
		return _connectionSlot;
	}

	/**
	 * Retrieve the types of the action.
	 * @return the action types
	 */
	public String[] getActionTypes() {
		return actionType;
	}

	/**
	 * Retrieve whether this action is an FS action.
	 * @return whether FS action
	 */
	public boolean isFsAction(  ) {
		return _isFsAction;
	}


	/**
	 * Retrieve whether this action is an ST action.
	 * @return whether ST action
	 */
	public boolean isStAction() {
		return _isStAction;
	}

	/**
	 * Retrieve whether this action is declared directly
	 * below the language node.
	 */
	public boolean isChildOfRoot(  ) {
		return _isChildOfRoot;
	}

	/**
	 * Retrieve whether this action is declared as StandAlone.
	 */
	public boolean isStandAlone() {
		return _isStandAlone;
	}

	/**
	 * Retrieve the help tag for the action.
	 */
	public String getHelpTag() {
		return _helpTag;
	}
}
