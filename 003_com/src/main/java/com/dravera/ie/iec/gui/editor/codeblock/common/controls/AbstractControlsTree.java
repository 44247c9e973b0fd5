package com.dravera.ie.iec.gui.editor.codeblock.common.controls;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.FSSTBoolObservable;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.tree.PilzKeyListenerTree;
import com.dravera.ie.iec.gui.common.tree.PilzTree;
import com.dravera.ie.iec.gui.common.tree.PilzTreeMouseListener;
import com.dravera.ie.iec.gui.common.tree.PilzTreeNode;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.IProgramElementsActions;
import com.dravera.ie.iec.gui.facade.Application;

import java.awt.Color;
import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 *Description : Base class of the Controls Tree of the code block editors
 */
public abstract class AbstractControlsTree extends PilzTree implements Observer {
	/**
	 * Array to hold the different TreeModels. These Tree Models will be used to
	 * initialize the Tree.
	 * the data model
	 */
	 protected TreeModel[] _modeModels;
	
	/**
	 * Gets the reference of ControlsTreeDialog.
	 */
	private ControlsTreeDialog _controlsDialog;
	
	/*** short value for the program language ***/
	private short _language;

	/**
	 * Changes only on non-temporary focus gain and loss.
	 */
	private boolean isHavingFocus;
    /**
     * Set by keypad +, - and *, so the next ordinary key is swallowed once; a later key other than
     * Alt or code 0 clears it.
     */
    boolean ignoreKeyStroke = false;

	/**
	 * Constructor.
	 */
	protected AbstractControlsTree(ControlsTreeDialog controlsDialog,short language) {
    _controlsDialog = controlsDialog;
		_language = language;
		isHavingFocus=false;
		init();
	}

    abstract void modeChange(boolean offline);
    abstract void createModels();

    private void init()
    {
        // The root is hidden, so row 0 is its first child.
        this.setRootVisible(false);
        this.setOpaque(false);
        this.setShowsRootHandles(true);
        this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Subclasses build their models here, which runs inside this constructor before their own
        // fields are initialised.
        createModels();

        this.setBackground(Color.white);
        this.setForeground(Color.white);
        this.setCellRenderer(new ControlsTreeCellRenderer());

        // The result is discarded.
        Application.instance().getAppOperationMode();
        // Registered as an observer so operation mode changes reach update and swap the model.
        AppOperationMode.FSmode.addObserver(this);

        //Register the tree to display ToolTip of Nodes
        ToolTipManager.sharedInstance().registerComponent(this);

        this.addMouseListener(new ControlsTreeMouseListener());
        this.addFocusListener(new ControlsTreeFocusListener());
        this.addKeyListener(new ControlsTreeKeyListener());
        this.disableCopyActionOnTreeNodes();

        //Select the first child by default
        this.setSelectionRow(0);

        setHelpLocation(ResUtils.getHelpLocation());
    }

    /**
	 * Listens to modechange events and swaps in the appropriate model
	 */
	public void update(Observable anObservable, Object args) {
        FSSTBoolObservable observable = (FSSTBoolObservable) anObservable;
        // The argument is unboxed and compared by value; a non-Integer argument throws
        // ClassCastException.
        if((Integer)args == AppOperationMode.FS_MODE) {
            modeChange(observable.getState());
        }
	}

    protected void setNodesEnabled(boolean flag) { }

    protected void setNodesEnabled(ArrayList uidsToDisable) { }

	
    /**
     * Reads the lead selection; returns null if nothing is selected or the node is not a
     * ControlsTreeNode.
     */
    String getSelectedNodeKey() {
        String uuid = null;
        TreePath selectedPath = this.getLeadSelectionPath();

        if (selectedPath != null) {
            Object openNode = selectedPath.getLastPathComponent();
            if (openNode != null
                    && openNode instanceof ControlsTreeNode) {
                ControlsTreeNode activeNode = (ControlsTreeNode) openNode;
                uuid = activeNode.getActionKey();
            }
        }
        return uuid;
    }

    String getSelectedNodeHelpTag() {
        String uuid = null;
        TreePath selectedPath = this.getLeadSelectionPath();

        if (selectedPath != null) {
            Object openNode = selectedPath.getLastPathComponent();
            if (openNode != null
                    && openNode instanceof ControlsTreeNode) {
                ControlsTreeNode activeNode = (ControlsTreeNode) openNode;
                // A node without a help tag falls back to the offline operation list tag.
                if (activeNode.getHelpTag() == null) {
                    uuid = ResUtils
                            .getNonResStr("HELPTAG_DIA_OPERATION_LIST_OFFLINE");
                } else {
                    uuid = activeNode.getHelpTag();
                }
            }
        }
        return uuid;
    }

    String getSelectedNodeHelpLocation() {
        String uuid = null;
        TreePath selectedPath = this.getLeadSelectionPath();

        if (selectedPath != null) {
            Object openNode = selectedPath.getLastPathComponent();
            if (openNode != null
                    && openNode instanceof ControlsTreeNode) {
                ControlsTreeNode activeNode = (ControlsTreeNode) openNode;
                if (activeNode.getHelpTag() == null) {
                    uuid = ResUtils.getHelpLocation();
                } else {
                    uuid = ResUtils.getOperationsHelpLocation();
                }
            }
        }
        return uuid;
    }

    short getSelectedNodeActionType() {
        // -1 means no actionable node, the same value handleOperationSelected treats as no action.
        short actionType = -1;
        TreePath selectedPath = this.getLeadSelectionPath();

        if (selectedPath != null) {
            Object openNode = selectedPath.getLastPathComponent();
            if (openNode != null
                    && openNode instanceof ControlsTreeNode) {
                ControlsTreeNode activeNode = (ControlsTreeNode) openNode;
                actionType = activeNode.getActionType();
            }
        }
		return actionType;
	}

    ControlsTreeDialog getControlsDialog() {
        return _controlsDialog;
    }

    private void notifyActionsManager() {
        // Uses the selection path, not the lead path used by the getters above.
        TreePath selectedPath = this.getSelectionPath();
        if (selectedPath != null)
        {
            Object openNode = selectedPath.getLastPathComponent();
            if (openNode != null && openNode instanceof ControlsTreeNode)
            {
                    ControlsTreeNode activeNode = ((ControlsTreeNode) openNode);
                    IProgramElementsActions.singleton.getInstance().
                            treeNodeFocused(_language,activeNode.getActionKey());
            }
        }
    }

    /**
     * This method will disable the Copy action from the Controls tree. On
     * pressing ctrl+c, the selected node's Unique ID would otherwise get
     * copied to the clipboard, so ctrl+c is mapped to an action that does
     * nothing.
     */
    private void disableCopyActionOnTreeNodes()
    {
        // Overrides the tree's default copy binding so Ctrl+C does not copy the node's id.
        this.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK, false), "copy");
        this.getActionMap().put("copy", new DummyAction());
    }

    /**
     * Will do nothing.
     */
    class DummyAction
            extends AbstractAction
    {
        public void actionPerformed(ActionEvent actionevent)
        {

        }
    }
	
	/** 
	 * @see javax.swing.JTree#processKeyEvent(java.awt.event.KeyEvent)
	 */
	public void processKeyEvent(KeyEvent e) 
	{
        // A modifier-only Alt press, or an event with key code 0, keeps a pending ignore active.
        if(e.getKeyCode() != KeyEvent.VK_ALT && e.getKeyCode() != 0)
        {
            ignoreKeyStroke = false;
        }
		// The source is cast to PilzTree, so this handler assumes the event comes from such a
		// tree.
		PilzTree tree = (PilzTree)e.getSource();

		PilzTreeNode node =
			(PilzTreeNode) tree.getLastSelectedPathComponent();
		
		// With nothing selected every key goes straight to super.
		if (node == null)
		{
			super.processKeyEvent(e);
			return;	
		}
		
		if (e.getKeyCode() == KeyEvent.VK_SUBTRACT) 
		{
			ignoreKeyStroke = true;
			TreePath path = new TreePath(node.getPath());
			
			// Only expanded non-leaf nodes collapse; the key is consumed either way.
			if (tree.isExpanded(path))
			{
				Object checkingNode = tree.getLastSelectedPathComponent();
				
				if (checkingNode instanceof PilzTreeNode) 
				{
					if (!((PilzTreeNode) checkingNode).isLeaf()) 
					{
						tree.collapsePath(path);
					}
				}
			}
			e.consume();
		} 
		else if (e.getKeyCode() == KeyEvent.VK_ADD || e.getKeyCode() == KeyEvent.VK_MULTIPLY) 
		{
			ignoreKeyStroke = true;
			TreePath path = new TreePath(node.getPath());
			
			if (!tree.isExpanded(path))
			{
				Object checkingNode = tree.getLastSelectedPathComponent();

				if (checkingNode instanceof PilzTreeNode) 
				{
					if (!((PilzTreeNode) checkingNode).isLeaf())
					{
						tree.expandPath(path);
					}
				}
			}
			e.consume();
		}
        else if(e.getKeyCode() == KeyEvent.VK_F1 && e.getModifiers() == 0)
        {
            //Ignore the F1 KeyEvent
            return;
        }
		else
		{
            // Keys arriving right after a keypad expand or collapse are swallowed until flagged
            // otherwise.
            if(!ignoreKeyStroke)
			{
				super.processKeyEvent(e);
			}
		}
	}

	/*
	* When an action is performed from Controls facade with keyboard
	* or with Mouse, the selected node's action is performed if an
	* insertable block is selected.
	*/
    private void handleOperationSelected()
    {
        // Nothing happens unless the editor state says an insertable block is selected.
        if(PilzStateManager.getSoleInstance()
                .getState("INSERTABLE_BLOCK_SELECTED").getState()) {
            TreePath selectedPath = this.getSelectionPath();
            if (selectedPath != null)
            {
                Object openNode = selectedPath.getLastPathComponent();
                if (openNode != null && openNode instanceof ControlsTreeNode)
                {
                    ControlsTreeNode activeNode = (ControlsTreeNode) openNode;

                    // Disabled nodes and nodes with action type -1 are only group headers and
                    // perform nothing.
                    if (activeNode.getActionType() != -1 && activeNode.isEnabled() )
                    {
                        getControlsDialog()
                                .browserTreeActionPerformed(activeNode.getActionKey(),
                                        activeNode.getActionType());
                    }
                }
            }
        }
    }

    /*
    * This method returns true if the Control facade has focus
    */
    boolean isHavingFocus() {
        return isHavingFocus;
    }

    /*
    * Private inner class that handles the key events on controls facade
    */
    private class ControlsTreeKeyListener
            extends PilzKeyListenerTree
    {
        public void keyPressed(KeyEvent ke)
        {
            // The base handler runs first, so the selection has moved before the actions manager
            // is notified.
            super.keyPressed(ke);

            notifyActionsManager();
            if(ke.getKeyCode() == KeyEvent.VK_ENTER) {
                handleOperationSelected();
            }
        }
    }

    /*
    * Private inner class that handles the Focus Event's on controls facade
    */
    private class ControlsTreeFocusListener
            extends FocusAdapter
    {
        public void focusGained(FocusEvent fe)
        {
            // Temporary focus changes, such as popups, leave dialog state unchanged.
            if (!fe.isTemporary())
            {
                Component opposite = fe.getOppositeComponent();
                getControlsDialog().setOppositeComponent(opposite);
                getControlsDialog().dialogContainsFocus();
                isHavingFocus=true;

                // Row 0 is selected only when no earlier tree focus state is recorded.
                if( ! (PilzStateManager.getSoleInstance().lookup(
                    "PROGRAMELEMENTS_BROWSERTREE_FOCUSED"))) {
                    //Select the first Row
                    setSelectionRow(0);
                }
            }

            //Register Controls facade to intercept function keys
            KeyboardFocusManager kfm = DefaultKeyboardFocusManager
                    .getCurrentKeyboardFocusManager();
            // Added on each focus gain, paired with removal in focusLost.
            kfm.addKeyEventDispatcher(getControlsDialog());
        }

        public void focusLost(FocusEvent fe)
        {
            if (!fe.isTemporary())
            {
                Component opposite = fe.getOppositeComponent();
                getControlsDialog().setOppositeComponent(opposite);
                getControlsDialog().dialogLostFocus();
                isHavingFocus = false;
            }

            KeyboardFocusManager kfm = DefaultKeyboardFocusManager
                    .getCurrentKeyboardFocusManager();
            // Removed on every loss, paired with the add on every gain.
            kfm.removeKeyEventDispatcher(getControlsDialog());
        }

    }

    /*
    * Private inner class that handles the Mouse Events on controls facade
    */
    private class ControlsTreeMouseListener
            extends PilzTreeMouseListener
    {
        public void mousePressed(MouseEvent me)
        {
            notifyActionsManager();
        }

        public void mouseClicked(MouseEvent me) {
            // Any even click count, such as 2 or 4, counts as a double-click.
            if (me.getClickCount() %2 ==0) {
                if(me.getSource() instanceof JTree) {
                    //Get the row of the Node on which this event occurred
                    final int row = getRowForLocation(me.getX(), me.getY());
                    // -1 means the click missed every row.
                    if (row != -1) {
                        //A particular node was clicked
                        handleOperationSelected();
                    }
                }
            }
		}
	}
}
