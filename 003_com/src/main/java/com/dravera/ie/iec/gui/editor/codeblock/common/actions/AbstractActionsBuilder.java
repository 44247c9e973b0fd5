package com.dravera.ie.iec.gui.editor.codeblock.common.actions;

import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.common.ActionConstants;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds the actions of one language from the actions XML document.
 */
abstract class AbstractActionsBuilder implements IBooleanObserver {

	private ProgramElementsActionsManager _manager;

	/**
	 * Store a reference to each found Action
	 */
	private Map  _map;

	/**
	 * Store a reference to the language node whose children
	 * are evaluated.
	 */
	private Node _languageParentNode;

	/**
	 * Holds all action id's and their names 
	 */
	private Map _allIds;
	
	private ArrayList _standAloneElements;

	private final String ACTION_TYPE_NODE = "actionType";
	private final String ACTION_NODE = "action";
	private final String TREE_ORDER_NODE = "treeorder";
	private final String LANGUAGE_NODE = "language";
	private final String NODE_NAME_ATTRIBUTE = "name";
	private final String NODE_ORDER_ATTRIBUTE = "order";
	private final String NODE_IMAGE_ATTRIBUTE = "image";
	private final String NODE_TYPE_ATTRIBUTE = "type";
	private final String NODE_FS_ATTRIBUTE = "fs";
	private final String NODE_ST_ATTRIBUTE = "st";
	private final String STANDALONE_NAME_ATTRIBUTE = "isStandAlone";
	private final String NODE_HELP_TAG_ATTRIBUTE = "helptag";
	
	/**
	 * Construction of our actions builder. Procedure consists of two steps.
	 * We set the external references to our objects, and then we iteratively
	 * construct our elements.
	 */
	AbstractActionsBuilder( ProgramElementsActionsManager actionsManager, Document doc, short language ) {

		/**
		 * Set our reference to the actionsManager
		 */
		_manager = actionsManager;

		/**
		 * Construct our Map container.
		 */
		_map = new LinkedHashMap(  );
		// Maps each action id to its name. Keyed by Short, so lookups must box the id as a Short,
		// not an Integer.
		_allIds = new HashMap(  );
		_standAloneElements = new ArrayList(  );
		
		// If no language node matches, this is the last language node in the document, and with
		// none at all it is null and the next line throws.
		_languageParentNode = getLanguageNode( doc, language );

		/**
		 * At the startup, we assume no insert type is selected).
		 */
		NodeList children               = _languageParentNode.getChildNodes(  );
		Node     currentChild           = null;
		Node     currentInstructionType = null;

		// Order matters: actions are put into the linked map in document order, with each action
		// type immediately followed by the actions listed in its tree order.
		for ( int i = 0; i < children.getLength(  ); i++ ) {
			currentChild = children.item( i );

			if ( ( currentChild.getNodeType(  ) == Node.ELEMENT_NODE ) && ( currentChild.getNodeName(  ).equalsIgnoreCase( ACTION_TYPE_NODE ) ) ) {
				currentInstructionType = currentChild;
				addActionTypeAttributes( currentInstructionType );
				addChildNodesOfActionType( currentInstructionType );
			} else if ( ( currentChild.getNodeType(  ) == Node.ELEMENT_NODE ) && ( currentChild.getNodeName()
				.equalsIgnoreCase( ACTION_NODE ) ) ) {
					// An action declared directly below the language node, outside any action
					// type.
					addAttribute( currentChild );
			}
		}

		/**
		 * Register ourselves at the states so that we get informed about focus
		 * switches. This will allow to determine if tree node models items should be
		 * enabled or disabled.
		 */
        PilzStateManager.getSoleInstance().getState("PROGRAMELEMENTS_BROWSERTREE_FOCUSED").attach(this);
        // Every later change of these three states calls update, so the first update can come
        // before any subclass code has run after construction.
        PilzStateManager.getSoleInstance().getState("CODE_FRAME_FOCUSED").attach(this);
		PilzStateManager.getSoleInstance().getState("SERVICE").attach(this);
    }

	@Override
	public void update(IBooleanSubject subject) {
		// A SERVICE change always disables the nodes, whatever the focus state.
		if(subject.getStateType().equals("SERVICE")) {
			determineValidNodes(false);
		}
		else {
			boolean treeFocused = PilzStateManager.getSoleInstance().getState("PROGRAMELEMENTS_BROWSERTREE_FOCUSED").getState();
			boolean codeFrameFocused = PilzStateManager.getSoleInstance().getState("CODE_FRAME_FOCUSED").getState();

			boolean currentFrameEditable = isFocusedCodeFrameEditable();

			/**
			 * Default is not enabled (we don't know). If we find that the code frame
			 * is modifiable, then we'll enable these nodes.
			 */
			determineValidNodes( ( treeFocused || codeFrameFocused ) && currentFrameEditable );
		}

    }

	/**
	 * Sets the enabled property for the Tree Nodes
	 */
	protected abstract void determineValidNodes(boolean isEnabled);

	/**
	 * Retrieve the actions map so that other clients can get to it.
	 */
	Collection getActions()	{
		// Values come in insertion order and mix ActionTypeAttributes with ActionAttributes, so
		// callers must check the type.
		return _map.values();
	}

	/**
	 * Sometimes the actions map is accessed in a subclass and we want all the
	 * subclasses to use a common name in the code. So we won't reference the
	 * data variable. Instead, we will reference a sub-returned verison of the variable.
	 */
	protected Map getActionsMap() {
		return _map;
	}

	protected Node getLanguageParentNode(){return _languageParentNode;}

	/**
	 * Retrieve all the ids of the actions.
	 */
	protected Iterator getAllIdsIterator() {
		return _allIds.keySet().iterator();
	}

	/**
	 * Retrieve the name for the action id
	 */
	protected String getNameForId(Short actionId) {
		return (String) _allIds.get(actionId);
	}

	/**
	* Parse a list of enumeration constants from the
	* passed in string.
	*/
	protected ArrayList createListWithConstantsFromString( String constants ) {
		ArrayList        list      = new ArrayList(  );
		short            value     = 0;
		StringTokenizer  tokenizer = new StringTokenizer( constants, "," );

		while ( tokenizer.hasMoreTokens(  ) ) {
			value = ActionConstants.getValueForConstant( tokenizer.nextToken(  ).trim(  ) );
			// Each token is trimmed, so "A, B" yields two constants. An empty string yields an
			// empty list.
			list.add( new Short( value ) );
		}
		return list;
	}

	/**
	* Parse and map the enumeration constants from the given attributes
	*/
	protected short[] createIdsFromAttributes( Node typeAttributes ) {
		// Stays null when no attribute node is given.
		short[]         arrayOfShorts = null;
		StringTokenizer tokenizer     = null;
		int             index         = 0;
		if ( typeAttributes != null ) {
			tokenizer     = new StringTokenizer( typeAttributes.getNodeValue(  ), "," );
			arrayOfShorts = new short[ tokenizer.countTokens(  ) ];

			/**
			 * Fill the values in and sort them.
			 */
			index = 0;
			while ( tokenizer.hasMoreTokens(  ) ) {
				arrayOfShorts[ index ] = ActionConstants.getValueForConstant( tokenizer.nextToken(  ).trim(  ) );
				index++;
			}
			// Sorted ascending, so callers can binary-search the ids; the attribute's order is
			// lost.
			Arrays.sort( arrayOfShorts );
		}
		return arrayOfShorts;
	}

	/**
	 * Return whether the currently focused code block frame
	 * is editable
	 */
	protected boolean isFocusedCodeFrameEditable() {
		boolean onlineMode = PilzStateManager.getSoleInstance().getState("ONLINE").getState();
		boolean frameIsEditable = PilzStateManager.getSoleInstance().getState("RECENT_FRAME_ISEDITABLE").getState();
		// Online mode overrides the frame's own editable flag.
		return (!onlineMode && frameIsEditable);
	}
	
	protected void updateILValidForInsertionState() {
		CodeBlockFrame codeBlockFrame = CodeBlockUtils.getCurrentCodeBlockFrame();

		if (codeBlockFrame != null && codeBlockFrame.getCodeManager() != null) {
			// Nothing is changed when there is no current frame or code manager; the state keeps
			// its last value.
			boolean enabledState = !codeBlockFrame.getCodeManager().isNextFrameAnILFrame();
			
			/**
			 * Inserting an IL frame is only possible if the
			 * next frame is not already an IL frame.
			 */
			PilzStateManager.getSoleInstance().getState("INSERT_IL_FRAME").setState(enabledState);
		}
	}

	protected ArrayList getStandAloneElements() {
		return _standAloneElements;
	}

	protected ArrayList getStandAloneElementsForLanguage(short language) {
		IControlManager.singleton.getControlManager();
		return _manager.getStandAloneElementsForLanguage(language);
	}
	
	protected void treeNodeFocused(String actionConstantName) {
	}

	protected String getFSAttributeName() {
		return NODE_FS_ATTRIBUTE;
	}

	protected String getSTAttributeName() {
		return NODE_ST_ATTRIBUTE;
	}


	protected String getImageAttributeName() {
		return NODE_IMAGE_ATTRIBUTE;
	}

	protected String getTypeAttributeName() {
		return NODE_TYPE_ATTRIBUTE;
	}

	protected String getLanguageNodeName() {
		return LANGUAGE_NODE;
	}

	protected String getNameAttributeName() {
		return NODE_NAME_ATTRIBUTE;
	}

	protected String getHelpTagAttributeName() {
		return NODE_HELP_TAG_ATTRIBUTE;
	}

	protected String getStandAloneAttributeName() {
		return STANDALONE_NAME_ATTRIBUTE;
	}
	
	protected void addAttribute( Node n ) {
		NamedNodeMap attributes    = n.getAttributes(  );
		// True only for actions declared directly below the language node, not inside an action
		// type.
		boolean      parentIsRoot  = n.getParentNode(  ).getNodeName(  ).equalsIgnoreCase( getLanguageNodeName() );

		// The image, name, helptag, type, fs and st attributes are required; a missing one throws
		// a NullPointerException. Only isStandAlone is optional.
		String       imageName     = attributes.getNamedItem( getImageAttributeName() ).getNodeValue( );

		// we assume that every action is required to be declared with a name, which is indeed a unique-
		// identifying attribute
		String       name          = attributes.getNamedItem( getNameAttributeName() ).getNodeValue( );
		String		 helpTag = attributes.getNamedItem( getHelpTagAttributeName() ).getNodeValue( );
		String[]     type          = convertTokensToArray( attributes.getNamedItem( getTypeAttributeName() ).getNodeValue( ) );
		// Anything but "yes", in any case, counts as false.
		boolean      isFSAction    = attributes.getNamedItem( getFSAttributeName() ).getNodeValue( ).equalsIgnoreCase( "yes" );
		boolean      isSTAction = attributes.getNamedItem( getSTAttributeName() ).getNodeValue( ).equalsIgnoreCase( "yes" );
		Node standAloneNode = attributes.getNamedItem( getStandAloneAttributeName());
		boolean isStandAlone = false;
		if(standAloneNode!=null)
			isStandAlone = new Boolean(standAloneNode.getNodeValue()).booleanValue();
		ActionAttributes action = new ActionAttributes(name,
		         											imageName,
		         											type,
		         											isFSAction,
													        isSTAction,
													        parentIsRoot,
													        isStandAlone,
													        helpTag);

		// A later action with the same name replaces the earlier entry, and its map position stays
		// where the first one was.
		getActionsMap().put(name, action);

		// add the action id to our container
		short id = ActionConstants.getValueForConstant(name);
		// Two names mapping to the same id leave only the last name for that id.
		_allIds.put( new Short(id), name);
	}

	private Node getLanguageNode(Document doc, short language) {
		Node retVal = null;

		NodeList languages = doc.getElementsByTagName( LANGUAGE_NODE );
		for( int i=0; i<languages.getLength(); ++i ) {
			retVal = languages.item( i );

			NamedNodeMap attr = retVal.getAttributes(  );
			// Every language node must carry a name attribute.
			String       langName = attr.getNamedItem( NODE_NAME_ATTRIBUTE ).getNodeValue( );

			short  langId = ActionConstants.getValueForConstant( langName );
			if( langId == language ){
				break;
			}
		}

		return retVal;
	}

	protected Node findChildNodeOfParent( Node parentNode, String tagName ) {
		Node     currentChild        = null;
		NodeList children            = parentNode.getChildNodes(  );
		for ( int i = 0; i < children.getLength(  ); i++ ) {
			currentChild = children.item( i );

			if ( ( currentChild.getNodeType(  ) == Node.ELEMENT_NODE ) && ( currentChild.getNodeName(  ).equalsIgnoreCase( tagName ) ) ) {
				break;
			}
		}
		// Returns the last child when no element matches, and null only for a node with no
		// children, so callers cannot tell a miss from a hit by null.
		return currentChild;
	}

	private Node findNode(Node parentOfNode, String nameOfNode) {
		Node retVal = null;
		NodeList children = parentOfNode.getChildNodes();
		for(int i=0;i<children.getLength();++i) {
			retVal = children.item(i);
			if ( (    retVal.getNodeType(  ) == Node.ELEMENT_NODE ) &&
				     (retVal.getNodeName(  ).equalsIgnoreCase( ACTION_NODE )) &&
				     (retVal.getAttributes(  ).getNamedItem( NODE_NAME_ATTRIBUTE ).getNodeValue(  ).equalsIgnoreCase( nameOfNode ))) {
					break;
			}
		}
		// On no match this is the last child, not null.
		return retVal;
	}

	private void addActionTypeAttributes( Node root )	{
		NamedNodeMap attributes = root.getAttributes(  );
		String       name       = attributes.getNamedItem( NODE_NAME_ATTRIBUTE ).getNodeValue( );
		String		helpTag = attributes.getNamedItem( getHelpTagAttributeName() ).getNodeValue( );
		ActionTypeAttributes actionTypeAttrib = new ActionTypeAttributes(name, helpTag);
		// Shares the map with actions, so an action type and an action with the same name
		// overwrite each other.
		_map.put( name, actionTypeAttrib );
	}

	private void addChildNodesOfActionType( Node actionType ) {
		/*
		1. get the child node 'treeorder' of the node actionType
		2. get the action names listed in its 'order' attribute
		3. add the attributes of all those actions.
		*/
		Node order = findChildNodeOfParent( actionType, TREE_ORDER_NODE );
		// Each action type must contain a treeorder element with an order attribute.
		NamedNodeMap attributes = order.getAttributes(  );
		String newOrder = attributes.getNamedItem("order").getNodeValue( );
		StringTokenizer tokenizer = new StringTokenizer( newOrder, "," );
		while ( tokenizer.hasMoreTokens(  ) ) {
			    // Only actions named in the order are added; other actions of this type are
			    // skipped.
			    Node action = findNode(actionType, tokenizer.nextToken(  ).trim(  ));
				addAttribute( action );
		}
	}

	private String[] convertTokensToArray(String tokenizedString)	{
		String[] retVal = null;

		// A single token is kept untrimmed, while multiple tokens are trimmed: " A" stays " A",
		// but " A, B" gives "A" and "B".
		if(tokenizedString.indexOf(",") < 0) {	// only one token
			retVal = new String[1];
			retVal[0] = tokenizedString;
		} else {	// convert all tokens
		    StringTokenizer tok = new StringTokenizer(tokenizedString, ",");
			retVal = new String[tok.countTokens()];

			for(int i=0; i<retVal.length; ++i) {
				retVal[i] = tok.nextToken().trim();
			}
		}
		return retVal;
	}

	/**
	* Checks if the passed-in action id is an action with the stand-alone flag attached.
	* @param actionId The ID for the action
	*/
	public  boolean isStandAloneAction(short actionId) {
		
		boolean isStandAlone = false;
		// Linear scan over all entries; the action types in the map are skipped.
		Iterator iter = getActionsMap().keySet().iterator();
		Object currentObject;
		while(iter.hasNext()) {
			currentObject = getActionsMap().get(iter.next());
			if(currentObject instanceof ActionAttributes) {
				ActionAttributes attributes = (ActionAttributes) currentObject;
				if( attributes.isStandAlone() && 
					(ActionConstants.getValueForConstant(attributes.getName())== actionId)) {
					isStandAlone = true;
					break;
				}
			}
		}
		
		return isStandAlone;
	}
}
