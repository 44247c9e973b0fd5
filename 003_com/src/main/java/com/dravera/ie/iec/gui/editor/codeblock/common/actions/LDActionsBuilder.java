package com.dravera.ie.iec.gui.editor.codeblock.common.actions;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGFocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.PGFocusManager;
import com.dravera.ie.iec.gui.common.pgcomponents.event.ISelectionListener;
import com.dravera.ie.iec.gui.common.pgcomponents.event.SelectionEvent;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.ICompositeSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.common.AddressField;
import com.dravera.ie.iec.gui.editor.codeblock.common.SymbolField;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.editor.codeblock.ld.BinaryElement;
import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeElement;
import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.ld.LDContainer;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A LD actions builder
 * 
 */

class LDActionsBuilder extends AbstractActionsBuilder implements IPGFocusChangeListener, ISelectionListener
{

	/**
	 * The names below are XML element and attribute names read from the program elements document;
	 * they must match its spelling.
	 */
	private final String INSERT_RULES = "insertRules";

	private final String RULE_DEFINITION = "ruleDefinition";

	private final String INSERT_RULE_ATTRIBUTE = "rule";

	private final String REPLACABLE_RULES = "replaceRules";

	private final String NEGATABLE_NODE_RULES = "negateRules";

	private final String RULES_ATTRIBUTE = "rules";

	private final String PRIMITIVE_ATTRIBUTE = "primitiveName";

	private final String APPLYRULE_ATTRIBUTE = "applyRule";

	private final String MUSTHAVEALL_ATTRIBUTE = "mustHaveAll";

	private final String MUSTHAVENONE_ATTRIBUTE = "mustHaveNone";

	private final String MUSTHAVEONE_ATTRIBUTE = "mustHaveOne";

	private final String MODELHASNONE_ATTRIBUTE = "modelHasNone";

	private final String SELECTIONHASNONE_ATTRIBUTE = "selectionBelowHasNone";

	private final String POWERLINE_ATTRIBUTE = "insertableBesideRightPowerLine";

	/** Map holding the insert rules. key is the primitive name , value is an LDInsertRule */
	private Map _insertRules;

	/** Rule for all nodes that can be inverted/negated. Contains Shorts holding block IDs */
	private ArrayList _negateRules;

	/** Rules for replacing elements. Each entry is an ArrayList of Shorts holding block IDs */
	private ArrayList _replaceRules;

	/** ArrayList of all valid elements for replacing. */
	private ArrayList _validReplaceNodes;

	/** ArrayList of all valid elements for inserting. */
	private ArrayList _validInsertNodes;

	/** ArrayList of all valid elements for insertion/extraction. */
	private ArrayList _validNodesToEnable;

	/** The management for the LD component */
	private CompositeSelectionManager _ldman;

	/**
	 * These block names are compared with action names in the insert rules and with the valid
	 * insert list that drives the LL_*_VALID states.
	 */
	private String LLLOGIC_AND_AND_TYPE = "LLLOGIC_AND_AND_TYPE";

	private String LLLOGIC_AND_NOT_AND_TYPE = "LLLOGIC_AND_NOT_AND_TYPE";

	private String LLLOGIC_AND_OR_TYPE = "LLLOGIC_AND_OR_TYPE";

	private String LLLOGIC_AND_NOT_OR_TYPE = "LLLOGIC_AND_NOT_OR_TYPE";

	/** Identifier for "UnconditionalJump" block */
	private String LLUNCONDITIONAL_JMP = "LLUNCONDITIONAL_JMP";

	/** Identifier for "UnconditionalCall" block */
	private String LLUNCONDITIONAL_CAL = "LLUNCONDITIONAL_CAL";

	private String LLOPEN = "LLOPEN";

	private String LLOFF = "LLOFF";

	private String LLID = "LLID";

	private String LLIE = "LLIE";

	private String LLSTOP = "LLSTOP";

	/**
	 * Constructor for class LDActionsBuilder
	 * 
	 * @param map
	 *            the manager of all program element actions.
	 * @param xmldoc
	 *            the xmldoc generates from the xml file containing all program elements.
	 */
	LDActionsBuilder(ProgramElementsActionsManager map, Document xmldoc)
	{
		// Language id 2 ties this builder to the LD tree.
		super(map, xmldoc, (short) 2);
		_validReplaceNodes = new ArrayList();
		_validInsertNodes = new ArrayList();
		_validNodesToEnable = new ArrayList();

		// Stand-alone elements must be collected before any focus event, because
		// determineValidNodes copies them into the insert list.
		initialiseStandAloneElements();
		PGFocusManager.instance().addFocusChangeListener(this);

		// The rules are read once here; later edits to the XML document are not picked up.
		Node languageParentNode = getLanguageParentNode();
		setNegateRules(languageParentNode);
		setInsertRules(languageParentNode);
		setReplacableRules(languageParentNode);

	}

	/**
	 * Set the rules for replacable program elements
	 * 
	 * @param languageParentNode
	 *            the parent xml node containing the replaceable rules.
	 */
	private void setReplacableRules(Node languageParentNode)
	{
		_replaceRules = new ArrayList();

		Node parentNode = findChildNodeOfParent(languageParentNode, REPLACABLE_RULES);
		parentNode.getAttributes();
		NamedNodeMap map = parentNode.getAttributes();
		Node rulesNode = map.getNamedItem(RULES_ATTRIBUTE);
		String rulesValue = rulesNode.getNodeValue();
		// The rules attribute is a series of brace groups, such as "{a,b} {c,d}". Splitting on "}"
		// and dropping each group's first character leaves "a,b" and "c,d", each becoming one
		// replace group.
		StringTokenizer st = new StringTokenizer(rulesValue, "}");

		String tmpString;

		while (st.hasMoreTokens())
		{
			// remove leading and trailing whitespaces
			tmpString = st.nextToken().trim();
			// remove brace
			tmpString = tmpString.substring(1);
			// Each group is a separate list, and two ids are replaceable only when they share a
			// group.
			_replaceRules.add(createListWithConstantsFromString(tmpString));
		}
	}

	/**
	 * Set the insert rules for all program elements into the internal map variable.
	 * 
	 * @param languageParentNode
	 *            the node describing the parent node containing all insert rules
	 */
	private void setInsertRules(Node languageParentNode)
	{
		_insertRules = new HashMap();
		Node insertRulesNode = findChildNodeOfParent(languageParentNode, INSERT_RULES);

		NodeList childNodeList = insertRulesNode.getChildNodes();
		Node currentNode = null;
		NamedNodeMap map = null;
		String primitiveName;
		String ruleNodeName;
		LDInsertRule rule = null;
		for (int nodeCount = 0; nodeCount < childNodeList.getLength(); nodeCount++)
		{
			currentNode = childNodeList.item(nodeCount);
			// Only "rule" elements map a primitive to a rule; the ruleDefinition elements under
			// the same parent are found by name.
			if (currentNode.getNodeType() == Node.ELEMENT_NODE && currentNode.getNodeName().equalsIgnoreCase(INSERT_RULE_ATTRIBUTE))
			{
				map = currentNode.getAttributes();
				// Both attributes are required; a rule element without them throws a
				// NullPointerException.
				primitiveName = map.getNamedItem(PRIMITIVE_ATTRIBUTE).getNodeValue();
				ruleNodeName = map.getNamedItem(APPLYRULE_ATTRIBUTE).getNodeValue();
				currentNode = findNodeForRule(insertRulesNode, ruleNodeName);
				rule = createRuleFromNode(currentNode);
				// When a primitive name appears twice, the later rule replaces the earlier one.
				_insertRules.put(primitiveName, rule);
			}
		}
	}

	/**
	 * Creates an LDInsertRule from the node.
	 * 
	 * @param node
	 *            the xml node to create the rule from
	 * @return an LDInsertRule from the node.
	 */
	private LDInsertRule createRuleFromNode(Node node)
	{
		NamedNodeMap map = node.getAttributes();
		Node currentNode;
		short[] mustHaveOne = null;
		short[] mustHaveAll = null;
		short[] mustHaveNone = null;
		short[] modelHasNone = null;
		short[] insertableBelowHasNone = null;
		// A missing power-line attribute means insertion beside the right power line is allowed.
		boolean powerline = true;
		currentNode = map.getNamedItem(MUSTHAVEONE_ATTRIBUTE);
		mustHaveOne = createIdsFromAttributes(currentNode);

		currentNode = map.getNamedItem(MUSTHAVEALL_ATTRIBUTE);
		mustHaveAll = createIdsFromAttributes(currentNode);

		currentNode = map.getNamedItem(MUSTHAVENONE_ATTRIBUTE);
		mustHaveNone = createIdsFromAttributes(currentNode);

		currentNode = map.getNamedItem(MODELHASNONE_ATTRIBUTE);
		modelHasNone = createIdsFromAttributes(currentNode);

		currentNode = map.getNamedItem(SELECTIONHASNONE_ATTRIBUTE);
		insertableBelowHasNone = createIdsFromAttributes(currentNode);

		currentNode = map.getNamedItem(POWERLINE_ATTRIBUTE);
		if (currentNode != null)
		{
			// Boolean parsing accepts "true" in any case; any other value gives false.
			powerline = new Boolean(currentNode.getNodeValue()).booleanValue();
		}

		return new LDInsertRule(powerline, mustHaveOne, mustHaveAll, mustHaveNone, modelHasNone, insertableBelowHasNone);
	}

	/**
	 * Finds the rule definition node for a certain name.
	 * 
	 * @param insertRulesNode
	 *            the node where the rules are located.
	 * @param name
	 *            the name of the rule to find.
	 * @return a node for the ruleDefinition
	 */
	private Node findNodeForRule(Node insertRulesNode, String name)
	{
		NodeList nl = insertRulesNode.getChildNodes();
		Node returnNode = null;
		NamedNodeMap map;
		for (int counter = 0; counter < nl.getLength(); counter++)
		{
			returnNode = nl.item(counter);
			if (returnNode.getNodeType() == Node.ELEMENT_NODE
					&& returnNode.getNodeName().equalsIgnoreCase(RULE_DEFINITION))
			{
				map = returnNode.getAttributes();
				if (map.getNamedItem(getNameAttributeName()).getNodeValue().equalsIgnoreCase(name))
				{
					break;
				}
			}
		}
		// When no definition matches, this returns the last child node, not null, so the rule is
		// built from that node.
		return returnNode;
	}

	public void selectionChanged(CompositeElement[] selection)
	{
		// Each selection change inside the LD component recomputes the enabled nodes.
		determineValidNodes(isFocusedCodeFrameEditable());
	}

	/** @see com.dravera.ie.iec.gui.common.pgcomponents.event.ISelectionListener#handleSelectionEvent(com.dravera.ie.iec.gui.common.pgcomponents.event.SelectionEvent) */
	public void handleSelectionEvent(SelectionEvent selectionEvent)
	{
		determineValidNodes(isFocusedCodeFrameEditable());
	}

	/** @see com.dravera.ie.iec.gui.common.pgcomponents.IPGFocusChangeListener#pgFocusChanged(com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent) */
	public void pgFocusChanged(FocusChangedEvent changeEvent)
	{
		// Focus changes caused by printing are ignored, so printing does not change the enabled
		// nodes.
		if (!PilzStateManager.getSoleInstance().getState("IS_PRINTING").getState())
		{
			IPGComponent currentFocusedElement = changeEvent.getFocusGainedComponent();
			if (!changeEvent.isTemporary())
			{
				// Only LD elements and their address and symbol fields keep the tree editable; any
				// other focus owner disables it.
				boolean currentFocusIsHandled = currentFocusedElement != null
						&& (currentFocusedElement instanceof CompositeElement
								|| currentFocusedElement instanceof AddressField
								|| currentFocusedElement instanceof SymbolField
								|| currentFocusedElement instanceof BinaryElement 
								|| currentFocusedElement instanceof LDContainer);

				determineValidNodes(currentFocusIsHandled && isFocusedCodeFrameEditable());
				
				updateILValidForInsertionState();
			}
		}
	}

	/** @see com.dravera.ie.iec.gui.editor.codeblock.common.actions.AbstractActionsBuilder#determineValidNodes(boolean) */
	protected void determineValidNodes(boolean isEditable)
	{
		// Nothing is recomputed unless LD has the focus, so the tree states set by another
		// language's builder are not overwritten.
		if (!PilzStateManager.getSoleInstance().getState("LD_FOCUSED_OPERATION").getState())
		{
			return;
		}
		boolean isService = PilzStateManager.getSoleInstance().getState("SERVICE").getState();
		// The negate state is reset first and set again only when one negatable element is
		// selected.
		PilzStateManager.getSoleInstance().getState("INVERTABLE_PRIMITIVE_SELECTED").setState(false);
		_validReplaceNodes.clear();
		_validInsertNodes.clear();
		_validNodesToEnable.clear();
		ArrayList ILStandAloneElements = null;
		ArrayList FBLSStandAloneElements = null;

		if (isEditable && !isService)
		{
			// Stand-alone elements can always be inserted; rule-based inserts are added to them
			// below.
			_validInsertNodes.addAll(getStandAloneElements());
			ILStandAloneElements = getStandAloneElementsForLanguage((short) 1);
			FBLSStandAloneElements = getStandAloneElementsForLanguage((short) 3);
			updateSelectionManager();
			if (_ldman != null)
			{
				setNegateNodeState();
				// When the whole composite is selected, every stand-alone element except the
				// selected block's own type is offered for replacement.
				if (_ldman.areAllElementsSelected() || _ldman.isFullCompositeSelected())
				{
					short tmpShort = getSelectedBlockId();
					_validReplaceNodes.addAll(getStandAloneElements());
					// remove the selected block from replace list.
					_validReplaceNodes.remove(getNameForId(new Short(tmpShort)));
				}
				else if (_ldman.getSelectedComponents().length > 0)
				{
					// A partial selection uses the XML insert rules and the replace groups
					// instead.
					addInsertableNodesToEnable();
					addReplacableNodesToEnable();
				}
				// Add replacable nodes.
				_validNodesToEnable.addAll(_validReplaceNodes);
				// Add all remaining insertable nodes
				_validNodesToEnable.addAll(_validInsertNodes);
			}
		}
		// With nothing editable the lists stay empty or null, so all three trees are disabled.
		IControlManager cman = IControlManager.singleton.getControlManager();
		cman.setNodesEnabled((short) 2, _validNodesToEnable);
		cman.setNodesEnabled((short) 1, ILStandAloneElements);
		cman.setNodesEnabled((short) 3, FBLSStandAloneElements);

		updateInsertMenuStates();
	}

	/** @see com.dravera.ie.iec.gui.editor.codeblock.common.actions.AbstractActionsBuilder#treeNodeFocused(java.lang.String) */
	protected void treeNodeFocused(String nodeId)
	{
		// Set the actions which are enabled in the Insert menu
		setInsertPopupActionState(nodeId);
		// Set the actions which are enabled in the Replace menu
		setReplacePopupActionState(nodeId);
	}

	/**
	 * Sets the rule for negation.
	 * 
	 * @param languageParentNode
	 *            the node pointing to the parent node for the rule defintions.
	 */
	private void setNegateRules(Node languageParentNode)
	{
		Node parentNode = findChildNodeOfParent(languageParentNode, NEGATABLE_NODE_RULES);
		parentNode.getAttributes();
		NamedNodeMap map = parentNode.getAttributes();
		Node rulesNode = map.getNamedItem(RULES_ATTRIBUTE);
		String rulesValue = rulesNode.getNodeValue();
		_negateRules = createListWithConstantsFromString(rulesValue);
	}

	/** Sets the negate nodes active or inactive depending on the current selection. */
	private void setNegateNodeState()
	{
		boolean tmpValue = false;
		if (_ldman != null && _ldman.getSelectedComponents().length == 1)
		{
			short tmpShort = _ldman.getSelectedComponents()[0].getIElementLD().getLDType();
			tmpValue = _negateRules.contains(new Short(tmpShort));
		}
		// set the state for the negate node
		PilzStateManager.getSoleInstance().getState("INVERTABLE_PRIMITIVE_SELECTED").setState(tmpValue);
	}

	/**
	 * Sets the state for the actions in the replacable menu.
	 * 
	 * @param name
	 *            the action name of the program element
	 */
	private void setReplacePopupActionState(String name)
	{
		boolean state = _validReplaceNodes.contains(name);
		PilzStateManager.getSoleInstance().getState("REPLACABLE_BLOCK_SELECTED").setState(state);
	}

	/**
	 * Sets the state for the actions in the insert menu.
	 * 
	 * @param name
	 *            the name of the action for which the state shall be set
	 */
	private void setInsertPopupActionState(String name)
	{
		boolean state = false;
		if (PilzStateManager.getSoleInstance().getState("LD_EDITOR_LANGUAGE").getState())
		{
			// The insert action is offered only while LD is the editor language.
			state = _validInsertNodes.contains(name) || getStandAloneElements().contains(name);
		}
		PilzStateManager.getSoleInstance().getState("INSERTABLE_BLOCK_SELECTED").setState(state);
	}

	/**
	 * Returns false if the given block is of type 39 and an element lies below the selection, otherwise true.
	 * 
	 * @param selectedId
	 * @return false if the block of type 39 is not allowed here.
	 */
	private boolean isNewBlockAConditionalCall(short selectedId)
	{
		boolean conditionalCall = true;
		switch (selectedId)
		{
			// A type 39 block may replace another only when nothing lies below the selection.
			case 39:
				conditionalCall = !_ldman.isElementBelowSelection();
				break;
			default:
				break;
		}
		return conditionalCall;
	}

	/** Adds nodes to enable to the insertable nodes array, depending on the focused object. */
	private void addInsertableNodesToEnable()
	{
		String name;
		LDInsertRule rule;
		Iterator it = _insertRules.keySet().iterator();
		while (it.hasNext())
		{
			name = (String) it.next();
			rule = (LDInsertRule) _insertRules.get(name);
			// A primitive is skipped when it is a contact blocked by a comparison, when its XML
			// rule rejects the selection, or when it is LLID or LLIE outside FSMODE.
			if ((isContactName(name) && !isContactValidForInsertion()) || !rule.isPrimitiveValidForInsertion(_ldman)
					|| ((name.equals(LLID) || name.equals(LLIE)) && !PilzStateManager.getSoleInstance().getState("FSMODE").getState()))
			{
				continue;
			}
			_validInsertNodes.add(name);
		}
	}

	private boolean isContactName(String nodeName)
	{
		return nodeName.equalsIgnoreCase(LLLOGIC_AND_AND_TYPE) || nodeName.equalsIgnoreCase(LLLOGIC_AND_NOT_AND_TYPE)
				|| nodeName.equalsIgnoreCase(LLLOGIC_AND_OR_TYPE) || nodeName.equalsIgnoreCase(LLLOGIC_AND_NOT_OR_TYPE);
	}

	private boolean isContactValidForInsertion()
	{
		boolean valid = true;
		CompositeElement[] compElements = _ldman.getSelectedComponents();
		CompositeElement currentElement;
		short tmpShort;
		for (int count = 0; count < compElements.length; count++)
		{
			currentElement = compElements[count];
			tmpShort = currentElement.getIElementLD().getLDType();
			// For a selected type 8 element, contacts are blocked when the element at logical
			// position 0,0 to the right is a comparison block.
			if (tmpShort == 8)
			{
				if (isComparisonBlock(_ldman.getElementRight(0, 0).getIElementLD().getLDType()))
				{
					valid = false;
				}
			}
		}
		return valid;
	}

	/** Updates all insert items depending on the current selected array */
	private void updateInsertMenuStates()
	{
		PilzStateManager.getSoleInstance().getState("LL_AND_AND_VALID").setState(_validInsertNodes.contains(LLLOGIC_AND_AND_TYPE));
		PilzStateManager.getSoleInstance().getState("LL_AND_NOT_VALID").setState(_validInsertNodes.contains(LLLOGIC_AND_NOT_AND_TYPE));
		PilzStateManager.getSoleInstance().getState("LL_AND_OR_VALID").setState(_validInsertNodes.contains(LLLOGIC_AND_OR_TYPE));
		PilzStateManager.getSoleInstance().getState("LL_NOT_OR_VALID").setState(_validInsertNodes.contains(LLLOGIC_AND_NOT_OR_TYPE));
		PilzStateManager.getSoleInstance().getState("LL_JMP_VALID").setState(_validInsertNodes.contains(LLUNCONDITIONAL_JMP));
		PilzStateManager.getSoleInstance().getState("LL_CAL_VALID").setState(_validInsertNodes.contains(LLUNCONDITIONAL_CAL));
		PilzStateManager.getSoleInstance().getState("LL_OPN_VALID").setState(_validInsertNodes.contains(LLOPEN));
		PilzStateManager.getSoleInstance().getState("LL_OFF_VALID").setState(_validInsertNodes.contains(LLOFF));
		PilzStateManager.getSoleInstance().getState("LL_STOP_VALID").setState(_validInsertNodes.contains(LLSTOP));
		PilzStateManager.getSoleInstance().getState("LL_ID_VALID").setState(_validInsertNodes.contains(LLID));
		PilzStateManager.getSoleInstance().getState("LL_IE_VALID").setState(_validInsertNodes.contains(LLIE));
	}

	/**
	 * Returns the id for the first selected component which is not of type 8 or 9.
	 * 
	 * @return the primitive id.
	 */
	private short getSelectedBlockId()
	{
		// -1 means the selection holds only elements of type 8 or 9.
		short tmpShort = -1;
		CompositeElement[] compElements = _ldman.getSelectedComponents();
		CompositeElement currentComponent;
		for (int curIndex = 0; curIndex < compElements.length && tmpShort == -1; curIndex++)
		{
			currentComponent = compElements[curIndex];
			tmpShort = currentComponent.getIElementLD().getLDType();
			if (tmpShort == 8 || tmpShort == 9)
			{
				tmpShort = -1;
			}
		}
		return tmpShort;
	}

	private void addReplacableNodesToEnable()
	{

		short tmpShort;
		CompositeElement[] compElements = _ldman.getSelectedComponents();
		CompositeElement currentElement = null;
		// Replacement is offered only for a single selected element.
		if (compElements.length == 1)
		{
			currentElement = compElements[0];
			tmpShort = currentElement.getIElementLD().getLDType();
			if (isComparisonBlock(tmpShort))
			{
				_validReplaceNodes.add(LLLOGIC_AND_AND_TYPE);
				_validReplaceNodes.add(LLLOGIC_AND_NOT_AND_TYPE);
				addComparisonBlockForReplace();

				// remove the selected node from replace list (if present).
				_validReplaceNodes.remove(getNameForId(new Short(tmpShort)));

			}
			// Types 1 and 2 use the logic element rules; every other type is checked against the
			// replace groups, including comparison blocks, which get both sets.
			if (tmpShort == 1 || tmpShort == 2)
			{
				addLogicElementsForReplace(currentElement);
			}
			else
			{
				short tmpShort2;
				for (Iterator it = getAllIdsIterator(); it.hasNext();)
				{
					tmpShort2 = ((Short) it.next()).shortValue();

					if (isReplacable(tmpShort, tmpShort2) && isNewBlockAConditionalCall(tmpShort2))
					{
						_validReplaceNodes.add(getNameForId(new Short(tmpShort2)));
					}
				}
			}
		}
	}

	/**
	 * Adds a logic element to the valid replace
	 * 
	 * @param element
	 *            the element to get the insertable nodes to.
	 */
	private void addLogicElementsForReplace(CompositeElement element)
	{
		int currentX;
		int currentY;
		short tmpShort = element.getIElementLD().getLDType();
		if (tmpShort == 1)
		{
			_validReplaceNodes.add(LLLOGIC_AND_NOT_AND_TYPE);
			_validReplaceNodes.add(LLLOGIC_AND_NOT_OR_TYPE);

		}
		else if (tmpShort == 2)
		{
			_validReplaceNodes.add(LLLOGIC_AND_AND_TYPE);
			_validReplaceNodes.add(LLLOGIC_AND_OR_TYPE);
		}

		// Check if comparison blocks are valid for replacing
		currentX = element.getIElementLD().getLogicalX();
		currentY = element.getIElementLD().getLogicalY();
		// Comparison blocks may replace a logic element only at logical position 1,0.
		if (currentX == 1 && currentY == 0)
		{
			addComparisonBlockForReplace();
		}
	}

	/**
	 * Checks if the given item will be replaced by the given id.
	 * 
	 * @param itemId
	 *            the itemId which should be replaced by the next parameter.
	 * @param idToCheck
	 *            the the id which will replace the other.
	 * @return true if itemId is replacable by idToCheck.
	 */
	boolean isReplacable(short itemId, short idToCheck)
	{
		boolean result = false;
		if (itemId != idToCheck)
		{
			for (Iterator it = _replaceRules.iterator(); it.hasNext() && !result;)
			{
				ArrayList curAL = (ArrayList) it.next();
				if (curAL.contains(new Short(itemId)) && curAL.contains(new Short(idToCheck)))
				{
					// Id 26 may be offered only while the model contains no element of that id, so
					// the model holds at most one.
					if (idToCheck == 26)
					{
						result = !_ldman.modelContains(idToCheck);
					}					
					else
					{
						result = true;
					}	
				}
			}
		}
		return result;
	}

	/** Updates the composite selection. */
	private void updateSelectionManager()
	{
		// This is reset on every call, so a stale selection manager from an earlier frame is never
		// used.
		_ldman = null;
		CodeBlockFrame codeBlockFrame = CodeBlockUtils.getCurrentCodeBlockFrame();
		if (codeBlockFrame != null)
		{
			CodeBlockSelectionManager selMan = codeBlockFrame.getCodeManager().getSelectionManager();
			if (selMan.getSelection() != null)
			{
				IPositionList selection = selMan.getSelection().getList();
				// A composite selection manager is used only when exactly one position is
				// selected.
				if (selection.getPositionList().size() == 1)
				{
					short compIdx = selection.getPositionAt(0).getCompositeIndex();
					IEditorComponent comp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(compIdx);
					if (comp != null)
					{
						ICompositeSelectionManager currSelMan = comp.getSelMan();
						// This registers a listener on every call; if the manager does not ignore
						// duplicates, one selection event can cause repeated recomputation.
						currSelMan.addSelectionListener(this);
						if(currSelMan instanceof CompositeSelectionManager)
						{
							_ldman = (CompositeSelectionManager) comp.getSelMan();
						}
						
					}
				}
			}
		}
	}

	/**
	 * Return true if the given type represents a comparison block.
	 * 
	 * @param tmpShort
	 *            the short value representing the type.
	 * @return true if the id is a comparison block type.
	 */
	private boolean isComparisonBlock(short tmpShort)
	{
		// These six ids are the comparison blocks; addComparisonBlockForReplace must list the same
		// set.
		return (tmpShort == 32) || (tmpShort == 29)
				|| (tmpShort == 30) || (tmpShort == 27)
				|| (tmpShort == 31) || (tmpShort == 28);
	}

	/**
	 * Adds the comparison blocks which can be replaced for compare blocks to the replace array list.
	 */
	private void addComparisonBlockForReplace()
	{
		_validReplaceNodes.add(getNameForId(new Short((short) 32)));
		_validReplaceNodes.add(getNameForId(new Short((short) 30)));
		_validReplaceNodes.add(getNameForId(new Short((short) 31)));
		_validReplaceNodes.add(getNameForId(new Short((short) 29)));
		_validReplaceNodes.add(getNameForId(new Short((short) 28)));
		_validReplaceNodes.add(getNameForId(new Short((short) 27)));
	}

	/** Initialisier for all stand alone elements.. */
	private void initialiseStandAloneElements()
	{
		Iterator iter = getActionsMap().keySet().iterator();
		Object tmpObject;
		ActionAttributes attributes;
		while (iter.hasNext())
		{
			tmpObject = getActionsMap().get(iter.next());
			if (tmpObject instanceof ActionAttributes)
			{
				attributes = ((ActionAttributes) tmpObject);
				// Only ActionAttributes entries flagged stand-alone are collected, by action name.
				if (attributes.isStandAlone()) getStandAloneElements().add(attributes.getName());
			}
		}
	}
}
