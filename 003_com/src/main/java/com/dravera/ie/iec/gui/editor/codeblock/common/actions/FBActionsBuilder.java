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
import com.dravera.ie.iec.gui.editor.codeblock.common.ActionConstants;
import com.dravera.ie.iec.gui.editor.codeblock.common.controls.IControlManager;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockConnection;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockModel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBComposite;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBSlot;
import com.dravera.ie.iec.gui.editor.codeblock.fb.IFBComponentProvider;
import com.dravera.ie.iec.gui.editor.codeblock.fb.IFBSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.fb.IFBSlot;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBBlockModel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.graphics.IFBGraphicsComponent;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is responsible for all the logic necessary to determine the state of the FB Logic generating blocks.
 */
class FBActionsBuilder extends AbstractActionsBuilder implements IPGFocusChangeListener, ISelectionListener {

    /**
     * This tag stores the list of blocks for which a state check must be performed before it is inserted.
     */
    private final String INSERT_RULES = "insertRules";

    /**
     * This tag identifies the block, and the rules used to decide whether that block can be inserted.
     */
    private final String INSERT_RULE_ATTRIBUTE = "rule";

    /**
     * The input slots to this block.
     */
    private final String INSERT_INPUTSLOTS_ATTRIBUTE = "inputs";

    /**
     * The output slots to this block.
     */
    private final String INSERT_OUTPUTSLOTS_ATTRIBUTE = "outputs";

    /**
     * Does the block require only the first slot to be connected ?
     */
    private final String INSERT_FIRSTSLOT_ATTRIBUTE = "firstSlotOnly";

    /**
     * Stores the connection slot which will be used.
     */
    private final String CONNECTION_SLOT_ATTRIBUTE = "connectionSlot";

    /**
     * This is a list of the FB only blocks which can be negated.
     */
    private final String NEGATABLE_NODE_RULES = "negateRules";

    /**
     * This is a comma separated list of all the blocks which can be negated.
     */
    private final String RULES_ATTRIBUTE = "rules";

    /**
     * This is the rule which determines whether a primitive can be branched from.
     */
    private final String BRANCHABLE_LOGIC_RULE_ATTRIBUTE = "logicRule";

    /**
     * Block types which the model must not contain for the rule to apply.
     */
    private final String MODELHASNONE_ATTRIBUTE = "modelHasNone";

    /**
     * This specifies that the rule only applies to the top branch of a structure.
     */
    private final String TOPBRANCHONLY_ATTRIBUTE = "topBranchOnly";

    /**
     * The blocks which are excepted from the top branch restriction.
     */
    private final String TOPBRANCHEXCEPTIONS_ATTRIBUTE = "topBranchExceptions";

    /**
     * This is a list of blocks from which the first slot cannot connect to others.
     */
    private final String FIRSTSLOT_EXCEPTIONS = "firstSlotExceptions";

    /**
     * This map holds the insert rule of each block, keyed by the block type.
     */
    private Map _insertRules;

    /**
     * This ArrayList contains a list of the elements which are valid for negation.
     */
    private ArrayList _negateRules;

    /**
     * This stores the component that currently has the focus. This is necessary because not all components that have the focus at one
     * time are represented by a method that must be called from a specific action.
     */
    private IPGComponent _focusedComponent;

    /**
     * This ArrayList stores the nodes which can be used for replacing selections.
     */
    private ArrayList _validReplaceNodes;

    /**
     * This ArrayList stores the nodes which can be inserted into the currently selection connection.
     */
    private ArrayList _validInsertNodes;

    /**
     * This ArrayList holds the FB nodes which can be branched from.
     */
    private ArrayList _validBranchNodes;

    /**
     * This ArrayList stores the nodes which are valid for this particular selection.
     */
    private ArrayList _validNodesToEnable;
    
    /**
     * This index denoted the current selection being made.
     */
    private byte currentSelection;
    
    /**
     * These are the values of currentSelection. A byte field starts at 0, so before the first
     * update the selection counts as MANY_COMPOSITES.
     */
    private byte MANY_COMPOSITES = 0;
    private byte ONE_COMPONENT_ONE_COMPOSITE = 1;
    private byte MORE_THAN_ONE_COMPONENTS_ONE_COMPOSITE = 2;
    
    /**
     * This is set only when the single selection's manager is an IFBSelectionManager, and it
     * otherwise keeps its last value.
     */
    private boolean isWholeCompositeSelected = false;

    /**
     * The sorted types of the comparison blocks.
     */
    private short[] _comparisonBlocks;

    /**
     * Constructor.
     * 
     * @param manager
     *            The parent manager which needs the obtained information.
     * @param document
     *            The xml document which stores the necessary start-up information for the actions.
     */
    FBActionsBuilder(final ProgramElementsActionsManager manager, final Document document) {

        // Language id 3 is the FB editor. It matches the (short) 3 passed to setNodesEnabled
        // below.
        super(manager, document, (short) 3);
        
        _validInsertNodes = new ArrayList();
        _validNodesToEnable = new ArrayList();
        _validReplaceNodes = new ArrayList();
        _validBranchNodes = new ArrayList();

        // Stand-alone elements have to be collected before any focus or selection event can call
        // getStandAloneElements, so this runs before the listener registration.
        initialiseStandAloneElements();

        // The builder registers itself before its rules are loaded. A focus event arriving in
        // between would see a null _insertRules.
        PGFocusManager.instance().addFocusChangeListener(this);

        // Rules are read last, and both the insertRules and negateRules children must be present
        // under the language node.
        final Node parentNode = getLanguageParentNode();
        setInsertRules(parentNode);
        setNegateRules(parentNode);
        setComparisonBlocks();
    }

    /**
     * This method allows any language specific attributes to be added from derived classes.
     * 
     * @param languageNode
     *            The actual FB node element whose attributes store the necessary details.
     */
    @Override
    protected void addAttribute(final Node languageNode) {

        super.addAttribute(languageNode);

        final NamedNodeMap languageNodeMap = languageNode.getAttributes();
        final Node connectionSlotNode = languageNodeMap.getNamedItem(CONNECTION_SLOT_ATTRIBUTE);
        if (connectionSlotNode != null) {

            // A node with a connection slot must also carry the name attribute and have an entry
            // in the actions map already, which super.addAttribute is expected to create.
            // Otherwise this throws.
            final String name = languageNodeMap.getNamedItem(getNameAttributeName()).getNodeValue();
            final String slot = connectionSlotNode.getNodeValue();
            final ActionAttributes actionAttributes = (ActionAttributes)getActionsMap().get(name);
            // The slot text must parse as a short, or a NumberFormatException is thrown.
            actionAttributes.setConnectionSlot(new Short(slot));
            getActionsMap().put(name, actionAttributes);
        }
    }

    /**
     * This method determines all the valid insert rules from the xml document. This allows the creation and display of the modes in the
     * browse tree to be determined. The rules are stored as a map with the key to the map being the block type.
     * 
     * @param parentNode
     *            The node which stores the list of all FB blocks for insertion.
     */
    private void setInsertRules(final Node parentNode) {

        _insertRules = new HashMap();

        // The insertRules child node must exist, or getChildNodes throws.
        final Node rulesNode = findChildNodeOfParent(parentNode, INSERT_RULES);
        final NodeList rules = rulesNode.getChildNodes();
        Node node;
        Node attribute = null;
        NamedNodeMap nodeMap;
        for (int i = 0; i < rules.getLength(); i++) {

            node = rules.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }

            // Only element children named "rule" in any case are read. Text nodes and other
            // elements are skipped.
            if (node.getNodeName().equalsIgnoreCase(INSERT_RULE_ATTRIBUTE)) {

                nodeMap = node.getAttributes();
                final String blockName = nodeMap.getNamedItem(getNameAttributeName()).getNodeValue();

                // These attributes are optional. createIdsFromAttributes receives null when one is
                // absent.
                short[] firstSlotExceptions = createIdsFromAttributes(nodeMap.getNamedItem(FIRSTSLOT_EXCEPTIONS));

                boolean topBranchOnly = false;
                Node lN = nodeMap.getNamedItem(TOPBRANCHONLY_ATTRIBUTE);
                if (lN != null) {
                    topBranchOnly = new Boolean(lN.getNodeValue()).booleanValue();
                }

                short[] topBranchExceptions = createIdsFromAttributes(nodeMap.getNamedItem(TOPBRANCHEXCEPTIONS_ATTRIBUTE));

                short[] modelHasNone = createIdsFromAttributes(nodeMap.getNamedItem(MODELHASNONE_ATTRIBUTE));

                // The inputs, outputs, firstSlotOnly and name attributes are required. A rule
                // missing any of them throws a NullPointerException here and stops construction.
                final String inputTypes = nodeMap.getNamedItem(INSERT_INPUTSLOTS_ATTRIBUTE).getNodeValue();
                final String outputTypes = nodeMap.getNamedItem(INSERT_OUTPUTSLOTS_ATTRIBUTE).getNodeValue();

                attribute = nodeMap.getNamedItem(INSERT_FIRSTSLOT_ATTRIBUTE);
                final String firstSlotOnly = attribute.getNodeValue();
                final Boolean firstSlot = new Boolean(firstSlotOnly);

                // Rules are keyed by the numeric constant of the block name, which is also what
                // every later lookup by Short block type uses.
                final short blockID = ActionConstants.getValueForConstant(blockName);
                final FBInsertRule rule = new FBInsertRule(convertSlotTypes(inputTypes), convertSlotTypes(outputTypes),
                        firstSlot, firstSlotExceptions, modelHasNone, topBranchOnly, topBranchExceptions);

                // A second rule for the same block constant replaces the first, so the last one in
                // the document wins.
                _insertRules.put(new Short(blockID), rule);
            }
        }
    }

    /**
     * This method converts the comma separated list of slot information stored in the xml file into a string array of all possible types
     * for that slot.
     * 
     * @param slotTypes
     *            The information to convert into an array form for later handling.
     * @return A 2 dimensional array of the allowed slot type(s) for each slot (first dimension)
     */
    private byte[][] convertSlotTypes(final String slotTypes) {

        byte[][] slotTypesName = null;
        // The slot text is a sequence of groups such as "{bit,byte}{word}". Splitting on "}" gives
        // "{bit,byte" and "{word", and substring(1) removes the leading "{". That result is
        // [[BIT,BYTE],[WORD]], each group sorted. A group needs its leading brace, or its first
        // character is lost.
        final StringTokenizer tokens = new StringTokenizer(slotTypes, "}");
        slotTypesName = new byte[tokens.countTokens()][];

        int i = 0;
        StringTokenizer subTokens;
        while (tokens.hasMoreTokens()) {

            // There must be no text after the last "}", because it would form another group and
            // lose its first character.
            String tokenString = tokens.nextToken().substring(1).trim();
            subTokens = new StringTokenizer(tokenString, ",");
            slotTypesName[i] = new byte[subTokens.countTokens()];

            int j = 0;
            while (subTokens.hasMoreTokens()) {

                tokenString = subTokens.nextToken().trim();
                // A name other than bit, byte or word leaves its entry at 0 while j still
                // advances. An unknown name therefore behaves as whatever slot constant equals 0.
                if (tokenString.equalsIgnoreCase("bit")) {

                    slotTypesName[i][j] = FBInsertRule.BIT_SLOT;
                } else if (tokenString.equalsIgnoreCase("byte")) {

                    slotTypesName[i][j] = FBInsertRule.BYTE_SLOT;
                } else if (tokenString.equalsIgnoreCase("word")) {

                    slotTypesName[i][j] = FBInsertRule.WORD_SLOT;
                }
                j++;
            }
            // Each group is sorted so that binary searches and type comparisons on it hold.
            Arrays.sort(slotTypesName[i]);
            i++;
        }

        return slotTypesName;
    }

    /**
     * This method reads the list of negatable blocks from the xml document.
     * 
     * @param parentNode
     *            The node which stores the list of all FB blocks for insertion.
     */
    private void setNegateRules(final Node parentNode) {

        final Node negateNode = findChildNodeOfParent(parentNode, NEGATABLE_NODE_RULES);
        final NamedNodeMap nodeMap = negateNode.getAttributes();
        final String negateNodes = nodeMap.getNamedItem(RULES_ATTRIBUTE).getNodeValue();

        _negateRules = createListWithConstantsFromString(negateNodes);
    }

    /**
     * This method is called whenever a new FB window or FB Code block window receives the focus. This call causes the state of the
     * actions to be altered as necessary.
     * 
     * @param event
     *            The details of the component that now has the focus.
     */
    @Override
    public void pgFocusChanged(final FocusChangedEvent event) {

        // Temporary focus changes, such as those caused by popups, are ignored, so the last real
        // component stays the reference for the rule checks.
        if (PilzStateManager.getSoleInstance().getState("CODE_FRAME_FOCUSED").getState() == true
                && event.isTemporary() == false) {
            _focusedComponent = event.getFocusGainedComponent();
            // Editability of the focused code frame decides whether any node is evaluated. When it
            // is not editable, every FB node list ends up empty.
            determineValidNodes(isFocusedCodeFrameEditable());
            updateILValidForInsertionState();
        }
    }
    
    @Override
    public void handleSelectionEvent(SelectionEvent event)
    {
        // The selection indicator is refreshed first because the editor flag passed on depends on
        // it. Multi-composite selections turn into a non-editor evaluation.
        updateCurrentSelectionIndicator();        
        determineValidNodes(currentSelection != MANY_COMPOSITES && isFocusedCodeFrameEditable());
    }
    
    /**
     * This method determines whether the currently selected FB block can be used to derive the nodes which are permissible for
     * insertion, replacing or branching from. If only editor nodes are visible then no such checking takes place.
     */
    @Override
    protected void determineValidNodes(final boolean isEditor) {

        // Nothing is updated unless an FB operation has focus, so the earlier enabled states stay
        // as they were.
        if (!PilzStateManager.getSoleInstance().getState("FB_FOCUSED_OPERATION").getState()) {
            return;
        }

        boolean isService = PilzStateManager.getSoleInstance().getState("SERVICE").getState();
        // The invert state is reset up front, so every path that skips setNegateNodeState leaves
        // it false.
        PilzStateManager.getSoleInstance().getState("INVERTABLE_PRIMITIVE_SELECTED").setState(false);

        // Clear the arrays and then add all the stand alone elements.
        _validReplaceNodes.clear();
        _validInsertNodes.clear();
        _validBranchNodes.clear();
        _validNodesToEnable.clear();

        // binaryElements stays null when nothing was evaluated, and that null is passed on to
        // setNodesEnabled for language 1.
        ArrayList binaryElements = null;
        ArrayList ldElements = new ArrayList();
        if (isEditor == true && !isService) {

            // Main Logic for setting the status.
            
            updateCurrentSelectionIndicator();
            
            // No insertion available for multiple selections            
            
            if(currentSelection != MANY_COMPOSITES){
                
                this.addStandAloneBlocksForInsert();
                binaryElements = getStandAloneElementsForLanguage((short) 1);                                
                if (PilzStateManager.getSoleInstance().getState("LD_EDITOR_LANGUAGE").getState() == true) {
                    ldElements = getStandAloneElementsForLanguage((short) 2);
                }
                
                // The insert list is still empty at this point because it was just cleared. Only
                // the stand-alone blocks added above are enabled so far.
                _validNodesToEnable.addAll(_validInsertNodes);
                setNegateNodeState();
                // For replace operation, only replacement blocks are handled
                if(isWholeCompositeSelected && _focusedComponent instanceof IFBGraphicsComponent ){
                    IFBBlockModel blockModel = ((IFBGraphicsComponent)_focusedComponent).getModel();
                    Short type = new Short(blockModel.getType());
                    this.addStandAloneBlocksForReplace();
                    if(this.getStandAloneElements().contains(type)){
                        _validReplaceNodes.remove(type);
                    }
                    _validNodesToEnable.addAll(_validReplaceNodes);
                }
                // Insert, Branch and Replace are enabled only single element selection
                if(currentSelection == ONE_COMPONENT_ONE_COMPOSITE){
                    this.addInsertableNodesToEnable();
                    this.addBranchableNodesToEnable();
                    this.addReplacableNodesToEnable();
                    
                    _validNodesToEnable.addAll(_validInsertNodes);
                    _validNodesToEnable.addAll(_validBranchNodes);
                    _validNodesToEnable.addAll(_validReplaceNodes);
                }
                
            }           
        }

        // The menu states are updated whether or not the lists were filled, so they always match
        // the current lists.
        setBranchMenuActionState();
        updateInsertMenuStates();

        // Alter the enabled states of all the nodes as necessary.

        IControlManager manager = IControlManager.singleton.getControlManager();
        manager.setNodesEnabled((short) 3, _validNodesToEnable);
        manager.setNodesEnabled((short) 1, binaryElements);
        manager.setNodesEnabled((short) 2, ldElements);
    }

    private void addStandAloneBlocksForInsert() {

        // Stand-alone blocks are offered only when a block or a slot has focus. Any other focus
        // owner adds nothing.
        if (_focusedComponent instanceof IFBGraphicsComponent) {

            _validNodesToEnable.addAll(getStandAloneElements());
        } else if (_focusedComponent instanceof IFBSlot) {

            _validNodesToEnable.addAll(getStandAloneElements());
        }
    }

    private void addStandAloneBlocksForReplace() {

        _validReplaceNodes.addAll(getStandAloneElements());
    }

    /**
     * This method establishes the state for any node which has just been selected.
     * 
     * @param constant
     *            The constant for which the state must be determined.
     */
    @Override
    protected void treeNodeFocused(final String constant) {

        // Initially set all children of main nodes to be disabled.
        PilzStateManager.getSoleInstance().getState("REPLACABLE_BLOCK_SELECTED").setState(false);
        PilzStateManager.getSoleInstance().getState("BRANCHABLE_BLOCK_SELECTED").setState(false);
        PilzStateManager.getSoleInstance().getState("INSERTABLE_BLOCK_SELECTED").setState(false);

        final short name = ActionConstants.getValueForConstant(constant);

        // Now look for the constants to determine if a particular action is known.
        setInsertPopupActionState(name);
        setReplacePopupActionState(name);
        setBranchPopupActionState(name);
    }

    /**
     * This method determines which blocks can replace the selected block.
     */
    private void addReplacableNodesToEnable() {

        if (_focusedComponent instanceof IFBGraphicsComponent) {

            final IFBBlockModel blockModel = ((IFBGraphicsComponent)_focusedComponent).getModel();
            final Short type = new Short(blockModel.getType());
            // The rule is looked up but not used here. Replacement is checked against every rule
            // in determineReplacableBlocks.
            final FBInsertRule rule = (FBInsertRule)_insertRules.get(type);

            // For all connected slots find out if any slot is not allowed if its connection is forced.
            boolean[] inSlotsConnected = areSlotConnectedOnBlock(blockModel, (byte) 0);
            boolean[] outSlotsConnected = areSlotConnectedOnBlock(blockModel, (byte) 1);
            byte[][] inSlotTypes = null;
            byte[][] outSlotTypes = null;

            inSlotTypes = new byte[blockModel.getNumSlots((byte) 0)][];
            for (int i = 0; i < inSlotTypes.length; i++) {

                // Each slot records the types accepted by whatever it is connected to. Unconnected
                // slots get an empty array.
                inSlotTypes[i] = getConnectedSlotTypes((IFBSlot)blockModel.getSlot((byte) 0, i));
            }

            outSlotTypes = new byte[blockModel.getNumSlots((byte) 1)][];
            for (int i = 0; i < outSlotTypes.length; i++) {

                outSlotTypes[i] = getConnectedSlotTypes((IFBSlot)blockModel.getSlot((byte) 1, i));
            }

            determineReplacableBlocks(inSlotTypes, outSlotTypes, inSlotsConnected, outSlotsConnected, type.shortValue());
        }
    }

    /**
     * This method returns all the common allowed types for this slots connection.
     * 
     * @param slot
     *            The slot for which type information is required.
     * @return The common allowed type(s) of all slot(s) connected to.
     */
    byte[] getConnectedSlotTypes(final IFBSlot slot) {

        // An unconnected slot yields an empty array. Callers then find no allowed types and cannot
        // match any bit type.
        byte[] slotTypes = new byte[0];
        if (slot.getNumConnections() > 0) {
            byte[] inTypes = null;
            // Slot type 0 is an input and has a single connection, so its types come from the
            // feeding output slot. Output slots can fan out to several inputs, so each connected
            // input is checked.
            if (slot.getSlotType() == 0) {
                inTypes = getTypesForSlot(slot.getConnection(0).getOutputSlot());
                slotTypes = inTypes;
            } else {
                for (int j = 0; j < slot.getNumConnections(); j++) {
                    inTypes = getTypesForSlot(slot.getConnection(j).getInputSlot());
                    // When an output slot has several connections, the narrowest allowed type list
                    // wins, on the assumption that the shortest list is the common subset. For
                    // example, a feed into [bit, byte] and into [bit] gives [bit]. The lists are
                    // not intersected, only compared by length.
                    if (slotTypes.length == 0) {
                        slotTypes = inTypes;
                    } else if (inTypes.length < slotTypes.length) {
                        slotTypes = inTypes;
                    }
                }
            }
        }

        return slotTypes;
    }

    private boolean[] areSlotConnectedOnBlock(IFBBlockModel bModel, byte slotType) {

        int dim = bModel.getNumSlots(slotType);
        boolean[] slotConn = new boolean[dim];

        // Only the input side of a type 10 block gets special treatment. Every other block and
        // slot direction counts any connection at all.
        if (bModel.getType() == 10 && slotType == 0) {

            // Connections coming from a block of type 0 do not count as connected.
            IFBSlot slot;
            for (int j = 0; j < dim; j++) {

                slot = (IFBSlot)bModel.getSlot(slotType, j);
                if (slot.getNumConnections() > 0) {

                    // An input of a type 10 block counts as connected only when the block feeding
                    // it is not of type 0, so feeds from type 0 blocks leave their entry false.
                    slotConn[j] = slot.getConnection(0).getOutputSlot().getBlockModel().getType() != 0;
                }
            }
        } else {

            for (int j = 0; j < dim; j++) {

                slotConn[j] = ((IFBSlot)bModel.getSlot(slotType, j)).getNumConnections() > 0;
            }
        }

        return slotConn;
    }

    /**
     * This method determines which blocks can replace the selected block.
     * 
     * @param inSlotTypes
     *            The types which are allowed for the connected input slots.
     * @param outSlotTypes
     *            The types which are allowed for the connected output slots.
     * @param inSlotConnected
     *            Indicator for each input slot as to whether it is connected.
     * @param outSlotConnected
     *            Indicator for each output slot as to whether it is connected.
     * @param type
     *            The type of the selected block.
     */
    private void determineReplacableBlocks(final byte[][] inSlotTypes, final byte[][] outSlotTypes, final boolean[] inSlotConnected,
            final boolean[] outSlotConnected, final short type) {

        FBInsertRule insertRule;
        boolean isValidReplacement;
        Short ruleType;
        Iterator it = _insertRules.keySet().iterator();
        while (it.hasNext()) {

            ruleType = (Short)it.next();
            // A block is never offered as its own replacement.
            if (type != ruleType.shortValue()) {
                // Types 2 and 3 can always replace each other, with no slot check.
                if ((ruleType.shortValue() == 2 && type == 3)
                        || (ruleType.shortValue() == 3 && type == 2)) {

                    _validReplaceNodes.add(ruleType);
                    continue;
                }
                // Single or composite blocks can be replaced with composite blocks only
                else if(getStandAloneElements().contains(new Short(type))){
                    
                    this.addStandAloneBlocksForReplace();
                    _validReplaceNodes.remove(new Short(type));
                    continue;
                }
                
                
                insertRule = (FBInsertRule)_insertRules.get(ruleType);
                isValidReplacement = insertRule.isReplaceValid(inSlotTypes, outSlotTypes, inSlotConnected, outSlotConnected,
                        _focusedComponent);
                if (isValidReplacement) {
                    // These checks overwrite, rather than narrow, the outcome of the slot check. A
                    // replacement that passes the slots can still be refused by the special cases
                    // for input types, type 10 and type 43.
                    if (FBBlockUtils.isInputType(ruleType.shortValue())) {

                        isValidReplacement = isLoadReplaceAllowed();
                    }

                    // A type 10 replacement is allowed only when the selected terminator's
                    // predecessor has exactly one connection.
                    if (ruleType.shortValue() == 10) {
                        isValidReplacement = !isSelectedTerminatorInBranch();
                    }

                    // A type 43 replacement requires that the selected terminator hangs on the
                    // bottom connection of its predecessor.
                    if (ruleType.shortValue() == 43) {
                        isValidReplacement = isBottomBlockInBranchSelected();
                    }
                }

                if (isValidReplacement) {
                    _validReplaceNodes.add(ruleType);
                }
            }
        }
    }

    /**
     * This method checks whether the selected load block may be replaced.
     * 
     * @return True if all connections of the first output slot of the selected block are selected.
     */
    private boolean isLoadReplaceAllowed() {

        boolean loadCanBeReplaced = false;
        if (_focusedComponent instanceof IFBGraphicsComponent) {

            // The selected block must have an output slot 0, or the cast or the call fails.
            final IFBSlot slot = (IFBSlot)((IFBGraphicsComponent)_focusedComponent).getModel().getSlot((byte) 1, 0);
            loadCanBeReplaced = areAllConnectionsSelected(slot);
        }
        return loadCanBeReplaced;
    }

    /**
     * This method determines which connection can be branched.
     */
    private void addBranchableNodesToEnable() {

        // Get the slot which has the branchable connection.

        IFBSlot slot = getRealSlotForBranching();
        // First we need to make sure that the selected connection leads to a terminator.
        if (slot != null && isSlotConnectedToATerminator(slot) && !isSlotConnectedToATimer(slot)
                && !isBottomSelectionConnectedToACalBlock(slot)) {

            byte[] inputSlotTypes = getAllowedTypesForSlot(slot);
            FBInsertRule rule;
            byte[] inNext;

            Short type;
            Iterator it = getAllIdsIterator();
            while (it.hasNext()) {
                type = (Short)it.next();
                // Candidates must be terminators by their rule, and type 43 is offered only when
                // the bottom connection is selected and does not already lead to type 43.
                if (isBlockATerminator(type) && (type.shortValue() != 43 || isCalBranchingAllowed(slot))) {
                    rule = (FBInsertRule)_insertRules.get(type);
                    // A candidate's first input slot has to accept the types of the slot being
                    // branched.
                    inNext = rule.getAllowedSlotTypes((byte) 0, 0);
                    if (rule.doesSlotContainAllowedTypes(inputSlotTypes, inNext)) {

                        _validBranchNodes.add(type);
                    }
                }
            }
        }
    }

    /**
     * This method determines which block is valid for insertion now.
     */
    private void addInsertableNodesToEnable() {

        if (_focusedComponent instanceof IFBGraphicsComponent) {

            final IFBBlockModel blockModel = ((IFBGraphicsComponent)_focusedComponent).getModel();
            // Only input blocks are handled here. If not leave unselected.
            if (FBBlockUtils.isInputType(blockModel.getType()) == true) {

                connectionSelectedForInsert((IFBSlot)blockModel.getSlot((byte) 1, 0));
            }
        } else if (_focusedComponent instanceof IFBSlot) {

            final IFBSlot slot = (IFBSlot)_focusedComponent;
            final byte slotType = slot.getSlotType();
            // Slot type 0 is an input and type 1 an output. A connected slot of either kind is
            // handled as a connection insert.
            if (slotType == 0 && slot.getNumConnections() == 0) {

                unconnectedInputSlotSelected(slot);
            } else if (slotType == 1 && slot.getNumConnections() == 0) {

                unconnectedOutputSlotSelected(slot);
            } else if (slot.getNumConnections() > 0) {

                connectionSelectedForInsert(slot);
            }
        }
    }

    /**
     * This method determines which blocks can be inserted into the unconnected IN slot.
     */
    private void unconnectedInputSlotSelected(final IFBSlot slot) {

        byte[] inTypes = getTypesForSlot(slot);
        determineInsertableBlocks(new byte[0], inTypes, slot.getBlockModel().getType(), true);
    }

    /**
     * This method determines which blocks can be inserted into the unconnected OUT slot.
     */
    private void unconnectedOutputSlotSelected(final IFBSlot slot) {

        // Selections on the second slot of a type 25 or 26 block are refused when that block's
        // chain leads on to another type 25 or 26 block.
        if (isSelectionOnWordBlockValid(slot)) {
            byte[] outTypes = getTypesForSlot(slot);
            determineInsertableBlocks(outTypes, new byte[0], slot.getBlockModel().getType(), true);
        }
    }

    /**
     * This method checks for all insertable blocks in a connection. This is a simple matter of checking all the types for the two
     * slots.
     * 
     * @param slot
     *            The selected connection.
     */
    private void connectionSelectedForInsert(final IFBSlot slot) {

        byte[] outTypes = null;
        byte[] inTypes = null;

        boolean noInvalidSelections = true;
        // blockType holds the slot direction, not the block type, and it is never read.
        final short blockType = (short)slot.getSlotType();

        // Determine the allowed types for the two slots, then determine which blocks
        // Can be inserted.

        if (slot.getNumConnections() > 0) {
            outTypes = getAllowedTypesForSlot(slot.getConnection(0).getOutputSlot());
            inTypes = getAllowedTypesForSlot(slot.getConnection(0).getInputSlot());
            // Inserting into a fanned-out connection requires that every connection of its output
            // slot is selected.
            noInvalidSelections = areAllConnectionsSelected(slot.getConnection(0).getOutputSlot());
        }

        if (noInvalidSelections) {

            // With no connections the type arrays stay null, and they are handed to the rule as
            // null.
            determineInsertableBlocks(outTypes, inTypes, slot.getBlockModel().getType(), true);
        }
    }

    /**
     * This method determines whether the slot selection is on a word block or within a series of connected word blocks.
     * 
     * @param slot
     *            The slot to test.
     * @return False if the chain following the block of this slot leads to another block of the same kind.
     */
    private boolean isSelectionOnWordBlockValid(final IFBSlot slot) {

        // Follow the chain of first output connections until it ends or reaches another such block.

        IFBBlockModel blockModel = slot.getBlockModel();

        short slotType = blockModel.getType();
        boolean conexistsOverall = true;
        // Only the unconnected second slot of a type 25 or 26 block is checked. Every other slot
        // passes.
        if ((slotType == 26 || slotType == 25)
                && slot.getSlotIndex() == 1 && slot.getNumConnections() == 0) {

            IFBSlot slotToTestNext;
            boolean isInvalidSelection = false;
            boolean finished = false;
            // The walk follows the first output connection each time. The loop ends at an
            // unconnected output or at the first type 25 or 26 block reached.
            while (!isInvalidSelection && !finished) {
                slotToTestNext = (IFBSlot)blockModel.getSlot((byte) 1, 0);
                if (slotToTestNext != null && slotToTestNext.getNumConnections() > 0) {

                    blockModel = slotToTestNext.getConnection(0).getInputSlot().getBlockModel();
                    slotType = blockModel.getType();
                    if (slotType == 26 || slotType == 25) {

                        isInvalidSelection = true;
                    }
                } else {
                    finished = true;
                }
                slotToTestNext = (IFBSlot)blockModel.getSlot((byte) 1, 0);
            }

            conexistsOverall = !isInvalidSelection;
        }

        return conexistsOverall;
    }

    /**
     * This method returns all the allowed types for this slots connection.
     * 
     * @param slot
     *            The slot for which type information is required.
     * @return The allowed type(s) which this slot can tolerate.
     */
    private byte[] getAllowedTypesForSlot(final IFBSlot slot) {

        byte[] slotTypes = new byte[0];

        final short type = slot.getBlockModel().getType();
        final byte slotType = slot.getSlotType();
        final int slotNumber = slot.getSlotIndex();
        final FBInsertRule rule = (FBInsertRule)_insertRules.get(new Short(type));
        // Blocks without an insert rule, and unconnected slots, give an empty array.
        if (rule != null) {

            if (slot.getNumConnections() > 0) {

                // A connected output slot uses its own rule directly. Input slots have to look
                // through the shared output, because all of its branches must stay compatible.
                if (slotType == 1) {

                    slotTypes = rule.getAllowedSlotTypes(slotType, slotNumber);
                } else if (slotType == 0) {

                    byte[] inTypes = null;
                    final IFBSlot outputSlot = slot.getConnection(0).getOutputSlot();
                    // For a connected input slot, the allowed types are taken from every sibling
                    // input fed by the same output slot, keeping the shortest list as in
                    // getConnectedSlotTypes.
                    for (int j = 0; j < outputSlot.getNumConnections(); j++) {

                        inTypes = getTypesForSlot(outputSlot.getConnection(j).getInputSlot());
                        if (slotTypes.length == 0) {
                            slotTypes = inTypes;
                        } else if (inTypes.length < slotTypes.length) {
                            slotTypes = inTypes;
                        }
                    }
                }
            }
        }

        return slotTypes;
    }

    /**
     * This method determines which blocks can be inserted at the current selection.
     * 
     * @param outSlotTypes
     *            The allowed types on the output side of the selection.
     * @param inSlotTypes
     *            The allowed types on the input side of the selection.
     * @param blockType
     *            The type of the block which owns the selected slot.
     * @param validateSlots
     *            Passed on to the insert rules for validating the slots.
     */
    private void determineInsertableBlocks(final byte[] outSlotTypes, final byte[] inSlotTypes, final short blockType,
            final boolean validateSlots) {

        boolean insertable;
        FBInsertRule insertRule;
        // This is evaluated once and applies to every rule in the loop below.
        final boolean firstSlotSelected = isFirstSlotSelected();

        Short ruleType;
        Iterator it = _insertRules.keySet().iterator();
        while (it.hasNext()) {

            ruleType = (Short)it.next();
            insertRule = (FBInsertRule)_insertRules.get(ruleType);

            // Variable block insert requires different conditions to the standard blocks.
            if (FBBlockUtils.isInputType(ruleType.shortValue())) {

                // Input-type rules skip the slot check. They are added only when an input slot of
                // a type 2 or 3 block is focused.
                doesCurrentBlockAllowVariableInputs(blockType, ruleType);
            } else {

                insertable = insertRule.areSelectedSlotsValid(outSlotTypes, inSlotTypes, firstSlotSelected, validateSlots,
                        _focusedComponent);
                if (insertable) {

                    _validInsertNodes.add(ruleType);
                }
            }
        }
    }

    /**
     * Get the component provider which allows some information about the current selection to be found out.
     * 
     * @return This style of component provider is specific to the FB editor.
     */
    private IFBComponentProvider getComponentProvider() {

        IFBComponentProvider componentProvider = null;
        if (_focusedComponent instanceof IFBGraphicsComponent) {

            componentProvider = ((IFBGraphicsComponent)_focusedComponent).getModel().getComponentProvider();
        } else if (_focusedComponent instanceof IFBSlot) {

            IFBSlot slot = ((IFBSlot)_focusedComponent);
            componentProvider = slot.getBlockModel().getComponentProvider();
        }

        return componentProvider;
    }

    /**
     * This method allows the basic operations to be determined based on the first slot being selected for the types of blocks which try
     * to perform different operations based on it being so.
     * 
     * @return True if the first slot is selected.
     */
    private boolean isFirstSlotSelected() {

        boolean firstSlotSelected = false;
        IFBSlot firstSlotSelectedAt = null;
        byte type = 0;
        if (_focusedComponent instanceof IFBSlot) {

            final IFBSlot slot = (IFBSlot)_focusedComponent;
            type = slot.getSlotType();
            if (type == 0) {

                firstSlotSelected = slot.getSlotIndex() == 0;
            } else if (type == 1) {

                // An unconnected output counts as the first slot, so the firstSlotOnly rules do
                // not block it.
                if (slot.getNumConnections() > 0) {

                    firstSlotSelected = slot.getConnection(0).getInputSlot().getSlotIndex() == 0;
                } else {

                    // For unconnected out slots, just assume that this is valid.
                    firstSlotSelected = true;
                }
            }
        } else if (_focusedComponent instanceof IFBGraphicsComponent) {

            final IFBBlockModel blockModel = ((IFBGraphicsComponent)_focusedComponent).getModel();
            if (FBBlockUtils.isInputType(blockModel.getType())) {

                firstSlotSelectedAt = (IFBSlot)blockModel.getSlot((byte) 1, 0);
                // An unconnected output is assumed valid, as for a focused out slot above.
                firstSlotSelected = firstSlotSelectedAt.getNumConnections() == 0
                        || firstSlotSelectedAt.getConnection(0).getInputSlot().getSlotIndex() == 0;
            }
        }

        return firstSlotSelected;
    }

    /**
     * This method determines whether a variable input block can be inserted at the selected slot.
     * 
     * @param blockType
     *            The type of the block which owns the selected slot.
     * @param nameId
     *            The actual model node that needs to be enabled/disabled.
     */
    private void doesCurrentBlockAllowVariableInputs(final short blockType, final Short nameId) {

        // Only an input slot of a block of type 2 or 3 accepts a variable input.
        if (_focusedComponent instanceof IFBSlot) {

            if (((IFBSlot)_focusedComponent).getSlotType() == 0
                    && (blockType == 2 || blockType == 3)) {

                _validInsertNodes.add(nameId);
            }
        }
    }

    /**
     * Updates the state of the different FB_ADD and FB_INSERT functions from the insertable blocks.
     */
    private void updateInsertMenuStates() {

        // These Short constants have to match the block ids from ActionConstants that the insert
        // list is built from.
        PilzStateManager.getSoleInstance().getState("FB_ADD_BINARY_INPUT_VALID").setState(
                _validInsertNodes.contains(new Short((short) 0)));

        PilzStateManager.getSoleInstance().getState("FB_ADD_LOGIC_INVERTED_INPUT_VALID").setState(
                _validInsertNodes.contains(new Short((short) 1)));

        PilzStateManager.getSoleInstance().getState("FB_INSERT_LOGIC_AND_VALID").setState(
                _validInsertNodes.contains(new Short((short) 2)));

        PilzStateManager.getSoleInstance().getState("FB_INSERT_LOGIC_OR_VALID").setState(
                _validInsertNodes.contains(new Short((short) 3)));

        PilzStateManager.getSoleInstance().getState("FB_INSERT_LOGIC_ASSIGN_VALID").setState(
                _validInsertNodes.contains(new Short((short) 55)));
    }

    /**
     * This method finds the slot of the current selection from which branching would take place.
     * 
     * @return The slot to perform branching from.
     */
    private IFBSlot getRealSlotForBranching() {

        IFBSlot branchSlot = null;

        if (_focusedComponent instanceof IFBSlot) {

            final IFBSlot nextSlot = (IFBSlot)_focusedComponent;
            if (nextSlot.getSlotType() == 1 && nextSlot.getNumConnections() > 0) {

                branchSlot = nextSlot;
            }
        } else if (_focusedComponent instanceof IFBGraphicsComponent) {

            final IFBGraphicsComponent nextSlot = (IFBGraphicsComponent)_focusedComponent;
            if (FBBlockUtils.isInputType(nextSlot.getModel().getType())) {

                branchSlot = (IFBSlot)nextSlot.getModel().getSlot((byte) 1, 0);
            }
        }

        return branchSlot;
    }

    /**
     * This method determines the state of the Branch menus.
     * 
     * @param blockType
     *            The name of the label which must be used to determine the menu.
     */
    private void setBranchPopupActionState(final short blockType) {

        final boolean branchAllowed = _validBranchNodes.contains(new Short(blockType));

        PilzStateManager.getSoleInstance().getState("BRANCHABLE_BLOCK_SELECTED").setState(branchAllowed);
    }

    /**
     * This method determines the state of the Insert menus.
     * 
     * @param blockType
     *            The name of the label which must be used to determine the menu.
     */
    private void setInsertPopupActionState(final short blockType) {

        // Insertion is never allowed while the IL editor language is active.

        boolean insertAllowed = false;
        if (PilzStateManager.getSoleInstance().getState("IL_EDITOR_LANGUAGE").getState() == false) {
            // Stand-alone blocks stay insertable even when the rule checks did not add them.
            insertAllowed = _validInsertNodes.contains(new Short(blockType))
                    || getStandAloneElements().contains(new Short(blockType));
        }

        PilzStateManager.getSoleInstance().getState("INSERTABLE_BLOCK_SELECTED").setState(insertAllowed);
    }

    /**
     * This method determines the state of the Replace menus.
     * 
     * @param blockType
     *            The name of the label which must be used to determine the menu.
     */
    private void setReplacePopupActionState(final short blockType) {

        final boolean replaceAllowed = _validReplaceNodes.contains(new Short(blockType));

        PilzStateManager.getSoleInstance().getState("REPLACABLE_BLOCK_SELECTED").setState(replaceAllowed);
    }

    /**
     * This method determines the initial state of the branch menu.
     */
    private void setBranchMenuActionState() {

        // The branch menu is enabled only when a type 55 branch is possible.
        final boolean branchAllowed = _validBranchNodes.contains(new Short((short) 55));

        PilzStateManager.getSoleInstance().getState("LOGIC_FBOUTPUT_SELECTED").setState(branchAllowed);
    }

    /**
     * This method determines whether the selected block can be negated.
     */
    private void setNegateNodeState() {

        boolean negateNodiesSelected = false;

        // Negation is evaluated only for a single selected component.
        if (currentSelection == ONE_COMPONENT_ONE_COMPOSITE) {

            if (_focusedComponent instanceof IFBGraphicsComponent) {

                final IFBGraphicsComponent graphicsComponent = (IFBGraphicsComponent)_focusedComponent;
                FBBlockModel model = (FBBlockModel)graphicsComponent.getModel();
                final short blockType = graphicsComponent.getModel().getType();
                if (blockType == 55) {

                    // Enable bit invert if the slots connected to the first input slot accept bits.
                    byte[] allowedTypes = getConnectedSlotTypes((IFBSlot)((FBBlockModel)graphicsComponent.getModel())
                            .getSlot((byte) 0, 0));

                    // As the array is sorted we can simply use a binary search.
                    Arrays.sort(allowedTypes);
                    if (Arrays.binarySearch(allowedTypes, FBInsertRule.BIT_SLOT) >= 0) {

                        negateNodiesSelected = true;
                    }
                } else if (FBBlockUtils.isInputBlock(model)) {

                    // Input blocks can be inverted when the slot fed by their first output accepts
                    // bits.
                    byte[] allowedTypes = getConnectedSlotTypes((FBSlot)model.getSlot((byte) 1, 0));

                    // As the array is sorted we can simply use a binary search.
                    Arrays.sort(allowedTypes);
                    if (Arrays.binarySearch(allowedTypes, FBInsertRule.BIT_SLOT) >= 0) {

                        negateNodiesSelected = true;
                    }
                } else {

                    // Every other block relies on the list from the negateRules attribute.
                    negateNodiesSelected = _negateRules.contains(new Short(blockType));
                }
            }
        }

        PilzStateManager.getSoleInstance().getState("INVERTABLE_PRIMITIVE_SELECTED").setState(negateNodiesSelected);
    }

    /**
     * This method simply checks that every connection on the passed slot is selected or not.
     * 
     * @param slot
     *            The slot whose connections must be checked.
     * @return True if all are selected otherwise false.
     */
    private boolean areAllConnectionsSelected(final IFBSlot slot) {

        boolean selectionsAreOK = true;
        // A slot with no connections counts as all selected.
        for (int i = 0; i < slot.getNumConnections() && selectionsAreOK; i++) {

            selectionsAreOK = slot.getConnection(i).isSelected();
        }

        return selectionsAreOK;
    }

    /**
     * This method checks whether the selected load block loads a bit. Only the block connected by the first connection is inspected.
     * 
     * @return True if the first connected slot allows the bit type.
     */
    private boolean isLoadABitLoad() {

        boolean isLoadABit = false;
        if (_focusedComponent instanceof IFBGraphicsComponent) {

            final IFBGraphicsComponent graphicsComponent = (IFBGraphicsComponent)_focusedComponent;
            if (FBBlockUtils.isInputType(graphicsComponent.getModel().getType())) {

                final IFBSlot slot = (IFBSlot)graphicsComponent.getModel().getSlot((byte) 1, 0);
                if (slot.getNumConnections() > 0) {

                    final byte[] types = getTypesForSlot(slot.getConnection(0).getInputSlot());
                    for (int i = 0; i < types.length && !isLoadABit; i++) {

                        isLoadABit = types[i] == FBInsertRule.BIT_SLOT;
                    }
                }
            }
        }

        return isLoadABit;
    }

    /**
     * This method determines if the bottom connection of the slot is selected and leads to a calblock.
     * 
     * @param slot
     *            The slot to determine whether its connection to a calblock has been selected.
     * @return True if the bottom connection is connected to a calblock, false if either the connection is unselected or if it is
     *         connected to another type of block.
     */
    private boolean isBottomSelectionConnectedToACalBlock(final IFBSlot slot) {

        boolean isValidSelection = false;

        final FBBlockConnection connection = getBottomConnection(slot);
        // The bottom connection is the last connection of the slot.
        if (connection.isSelected()) {

            isValidSelection = connection.getInputSlot().getBlockModel().getType() == 43;
        }

        return isValidSelection;
    }

    /**
     * This method determines whether the block is a terminator block, i.e. a block without output slots.
     * 
     * @param nextBlock
     *            The block to test.
     * @return True if it is a terminator.
     */
    private boolean isTerminatorBlock(final IFBBlockModel nextBlock) {

        // If there are no output slots then it must be a terminator block
        return nextBlock.getSlots((byte) 1).length < 1;
    }

    /**
     * This method determines if a selected connection of the slot leads to a Cal Block.
     * 
     * @param slot
     *            The slot which must be used for checking the next element.
     * @return True if the next block is a Cal block.
     */
    private boolean isSelectedConnecionToACal(final IFBSlot slot) {
        FBBlockConnection connection;
        boolean isACalBlock = false;
        final int l = slot.getNumConnections();
        short blockType;
        for (int j = 0; j < l && !isACalBlock; j++) {

            connection = slot.getConnection(j);
            blockType = connection.getInputSlot().getBlockModel().getType();
            if (connection.isSelected() && blockType == 43) {

                isACalBlock = true;
            }
        }
        return isACalBlock;
    }

    private byte[] getTypesForSlot(final IFBSlot slot) {

        final short blockType = slot.getBlockModel().getType();
        final int slotIndex = slot.getSlotIndex();
        final byte slotType = slot.getSlotType();
        // This throws if the block type has no insert rule.
        return ((FBInsertRule)_insertRules.get(new Short(blockType))).getAllowedSlotTypes(slotType, slotIndex);
    }

    /**
     * This method works out which composite we are dealing with.
     */
    private void updateCurrentSelectionIndicator() {
        
        CodeBlockFrame frame = CodeBlockUtils.getCurrentCodeBlockFrame();
        
        if (frame != null) {                
            
            CodeBlockSelectionManager selectionManager = frame.getCodeManager().getSelectionManager();
            IEditorComponent focusOwner = frame.getCodeManager().getFocusOwner();           
            
            // The indicator keeps its previous value when there is no frame or no selection. It
            // also keeps it when the single position has no editor component or a non-FB selection
            // manager.
            if(selectionManager.getSelection() != null){
                if(focusOwner == null){
                    focusOwner = selectionManager.getSelectionTop();
                }
                if(focusOwner != null && focusOwner instanceof FBComposite)
                {
                    FBComposite compo = (FBComposite)focusOwner;
                 
                    IPositionList positionList = selectionManager.getSelection().getList(); 
                    // Only a single-position selection sets a composite state. Larger position
                    // lists leave the previous value in place.
                    if(positionList.getPositionList().size() == 1){
                        short index = positionList.getPositionAt(0).getCompositeIndex();
                        focusOwner = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(index);
                
                        if(focusOwner != null)
                        {
                            ICompositeSelectionManager selMan = focusOwner.getSelMan();
                            // The listener is added on every refresh. Whether repeated
                            // registration duplicates events depends on the selection manager.
                            selMan.addSelectionListener(this);
                            
                            if(selMan instanceof IFBSelectionManager){
                                
                                IFBComponentProvider provider = ((IFBComponentProvider)compo.getContainer()); 
                                IFBSelectionManager fbSelMan = (IFBSelectionManager)selMan;
                                
                                isWholeCompositeSelected = fbSelMan.isWholeCompositeSelected();
                                
                                // A JNI selection of exactly one item counts as a single
                                // component. Anything else, including zero, counts as several.
                                if(fbSelMan.getJNISelection().getSelectioListSize() == 1){
                                    currentSelection = ONE_COMPONENT_ONE_COMPOSITE;
                                }
                                else{
                                    currentSelection = MORE_THAN_ONE_COMPONENTS_ONE_COMPOSITE;
                                }                                                                                              
                            }
                        }
                    }
               }
               else {
                   // This is reached only when the focus owner is not an FBComposite, including
                   // when it is null.
                   currentSelection = MANY_COMPOSITES;
               }
            }
        }        
    }            

    /**
     * This method sets up the sorted list of the comparison block types.
     */
    private void setComparisonBlocks() {

        _comparisonBlocks = new short[6];
        _comparisonBlocks[0] = 19;
        _comparisonBlocks[1] = 18;
        _comparisonBlocks[2] = 20;
        _comparisonBlocks[3] = 16;
        _comparisonBlocks[4] = 15;
        _comparisonBlocks[5] = 17;
        // The array is sorted so that binary searches on it work. After sorting it holds 15 to 20.
        Arrays.sort(_comparisonBlocks);
    }
    
    /**
     * This method determines whether the component provider contains the type provided.
     * 
     * @param type
     *            The type to seek.
     * @return True if the type is found in the array.
     */
    private boolean doesEquationContain(final short type) {

        final IFBComponentProvider componentProvider = getComponentProvider();
        // This throws when the focus is neither a block nor a slot, because the provider is then
        // null.
        return componentProvider.doesModelContain(type);
    }

    /**
     * This method determines whether the component provider contains any one of the types provided.
     * 
     * @param types
     *            The types to seek within the provider.
     * @return True if at least one of the types are found in the array.
     */
    private boolean doesEquationContain(final short[] types) {

        final IFBComponentProvider componentProvider = getComponentProvider();
        boolean alreadyContained = false;
        for (int i = 0; i < types.length && !alreadyContained; i++) {

            alreadyContained = componentProvider.doesModelContain(types[i]);
        }

        return alreadyContained;
    }

    /**
     * This method collects the actions which are marked as stand alone in the actions map.
     */
    private void initialiseStandAloneElements() {

        final Iterator it = getActionsMap().keySet().iterator();
        Object attributes;
        while (it.hasNext()) {

            attributes = getActionsMap().get(it.next());
            // Only ActionAttributes entries marked stand-alone are collected. Duplicates are kept
            // if the collection allows them.
            if (attributes instanceof ActionAttributes) {

                ActionAttributes actionAttributes = ((ActionAttributes)attributes);
                if (actionAttributes.isStandAlone()) {

                    final short name = ActionConstants.getValueForConstant(actionAttributes.getName());
                    getStandAloneElements().add(new Short(name));
                }
            }
        }
    }

    /**
     * This method tests whether the selected terminator block is connected by the bottom connection of its predecessor.
     */
    private boolean isBottomBlockInBranchSelected() {

        // For the bottom branch element has to be the last in the list of connections.
        boolean isValid = false;
        if (_focusedComponent instanceof IFBGraphicsComponent) {

            final IFBBlockModel blockModel = ((IFBGraphicsComponent)_focusedComponent).getModel();
            // Requires a terminator element
            if (isTerminatorBlock(blockModel)) {

                IFBSlot inputSlot = (IFBSlot)blockModel.getSlot((byte) 0, 0);
                if (inputSlot.getNumConnections() > 0) {

                    isValid = isConnectionBottomConnection(inputSlot.getConnection(0));
                }
            }
        }

        return isValid;
    }

    /**
     * This method works out whether the connection is the last connection of its output slot.
     */
    private boolean isConnectionBottomConnection(final FBBlockConnection connection) {

        boolean isBottomConnection = false;
        if (connection != null) {

            // Get the list of all connections of the element.
            final IFBSlot outSlot = connection.getOutputSlot();

            // The last connection of the output slot is the bottom one, so a connection counts as
            // bottom only when it is the same object as the entry at index count minus one. A slot
            // with three connections compares against index 2.
            isBottomConnection = connection == outSlot.getConnection(outSlot.getNumConnections() - 1);
        }

        return isBottomConnection;
    }

    /**
     * This method tests whether the selected block is in a branch, i.e. its predecessor does not have exactly one connection.
     */
    private boolean isSelectedTerminatorInBranch() {

        // The default is true, so with no focused block or an unconnected first input, type 10
        // replacement is refused.
        boolean isInBranch = true;
        if (_focusedComponent instanceof IFBGraphicsComponent) {

            final IFBGraphicsComponent graphicsComponent = (IFBGraphicsComponent)_focusedComponent;
            final IFBBlockModel model = graphicsComponent.getModel();
            IFBSlot slot = (IFBSlot)model.getSlot((byte) 0, 0);
            if (slot != null && slot.getNumConnections() > 0) {

                isInBranch = slot.getConnection(0).getOutputSlot().getNumConnections() != 1;
            }
        }

        return isInBranch;
    }

    /**
     * This method determines whether a slot is connected to a terminator block.
     * 
     * @param slot
     *            The slot which to test for connection.
     * @return True if it is connected to a terminator.
     */
    private boolean isSlotConnectedToATerminator(final IFBSlot slot) {

        boolean isConnectedToTerminator = false;
        if (slot.getNumConnections() > 0) {

            final IFBBlockModel nextBlock = slot.getConnection(0).getInputSlot().getBlockModel();
            // A terminator is a block without output slots, and only the first connection is
            // checked.
            isConnectedToTerminator = nextBlock.getNumSlots((byte) 1) == 0;
        }

        return isConnectedToTerminator;
    }

    /**
     * This method determines whether a slot is connected to a timer terminator block.
     * 
     * @param slot
     *            The slot which to test for connection.
     * @return True if it is connected to a timer.
     */
    private boolean isSlotConnectedToATimer(final IFBSlot slot) {

        boolean isConnectedToTerminator = false;
        if (slot.getNumConnections() > 0) {

            final IFBBlockModel nextBlock = slot.getConnection(0).getInputSlot().getBlockModel();
            isConnectedToTerminator = nextBlock.getType() == 10;
        }

        return isConnectedToTerminator;
    }

    /**
     * This method queries the rules set to establish whether a block is a terminator.
     * 
     * @param type
     *            The type of the block to test.
     * @return True if the rule of the type has no output slots.
     */
    private boolean isBlockATerminator(final Short type) {

        boolean isTerminator = false;
        final FBInsertRule rule = (FBInsertRule)_insertRules.get(type);
        if (rule != null) {
            byte[][] outputs = rule.getOutputSlotTypes();
            if (outputs == null || outputs.length == 0) {
                isTerminator = true;
            }
        }

        // Type 10 is never treated as a terminator for branching, even when its rule has no
        // outputs.
        if (type.shortValue() == 10) {
            isTerminator = false;
        }

        return isTerminator;
    }

    /**
     * This method determines if branching is allowed with a calBlock.
     * 
     * @param slot
     *            The slot which must be tested for branching.
     * @return True if the bottom connection is selected and does not lead to a calBlock.
     */
    private boolean isCalBranchingAllowed(final IFBSlot slot) {

        boolean canBranch = false;
        final FBBlockConnection connection = getBottomConnection(slot);
        // Branching with type 43 requires a selected bottom connection that does not already end
        // in type 43.
        if (connection.isSelected() && connection.getInputSlot().getBlockModel().getType() != 43) {

            canBranch = true;
        }

        return canBranch;
    }

    private FBBlockConnection getBottomConnection(final IFBSlot slot) {

        // This throws if the slot has no connections, because the index becomes -1. Callers only
        // reach it with a slot that has at least one connection.
        return slot.getConnection(slot.getNumConnections() - 1);
    }
}
