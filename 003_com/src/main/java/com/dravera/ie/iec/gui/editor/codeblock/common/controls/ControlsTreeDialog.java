/*
 * Floating window that holds the LD, IL and FB program-element trees in tabs. The current language
 * is set by ControlManager through update(short), and it picks the tree used for the selected key,
 * action type and help. Node actions and cache lookups are passed back to ControlManager. The
 * window remembers the component on the other side of a focus change, to give focus back on hiding
 * and to set PROGRAMELEMENTS_BROWSERTREE_FOCUSED. It also handles Ctrl+Shift+F and F1 key presses
 * and hides or restores itself when the SERVICE state changes.
 */
package com.dravera.ie.iec.gui.editor.codeblock.common.controls;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticFrame;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.EditorActionEvent;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBComposite;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.ld.LDComposite;
import com.dravera.ie.iec.gui.editor.datablock.PGDataBlockFrame;
import com.dravera.ie.iec.gui.online.variables.VariableFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGOutputWin;
import com.dravera.ie.iec.gui.symboltableeditor.PGSymbolTableFrameView;
import com.dravera.ie.swing.gui.BaseFloatWindow;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import dsx.JDockFloatPro.DockFloatFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;
import javax.swing.JTextArea;

public class ControlsTreeDialog extends BaseFloatWindow implements IControl, KeyEventDispatcher, IBooleanObserver {

    private OperationsTreeTabbedPane _tabPane;
    private AbstractControlsTree _fbTree;
    private AbstractControlsTree _ilTree;
    private AbstractControlsTree _ldTree;
    private ControlManager _controlManager;
    private short _languageType;
    /**
     * The component last reported by setOppositeComponent; it gets focus back when the window
     * hides while a tree has focus.
     */
    private Component _oppositeFocusComponent;
    /**
     * Set by F1 so that the next dialogContainsFocus marks the browser tree as focused again.
     */
    private boolean _focusLostToHelpApp = false;

    /**
     * Read by ControlManager when a code block opens, to decide whether to show the browser again.
     */
    private boolean _isControlsVisibleBeforeCodeBlocksClosed;
    /**
     * Whether the window was shown before SERVICE turned on; read when SERVICE turns off again.
     */
    private boolean _isVisibleBeforeLicenseChange = false;

    // Constructor
    ControlsTreeDialog(ControlManager controlManager) {

        super((DockFloatFrame) PGMainFrame.instance(),
              PilzResourceManager.instance().getResourceString("PROGRAM_ELEMENTS_BROWSER_TITLE"),
              2, new Dimension(100, 200));

        // As a focus cycle root, the window is the focus cycle root ancestor of its own
        // components; dialogLostFocus relies on this.
        setFocusCycleRoot(true);

        _controlManager = controlManager;

        _tabPane = new OperationsTreeTabbedPane(this);

        // The short values given to the trees are the language codes matched in
        // getTreeForLanguage: 1 IL, 3 FB, 2 LD.
        _ilTree = new ILControlsTree(this, (short) 1);
        _fbTree = new FBControlsTree(this, (short) 3);
        _ldTree = new LDControlsTree(this, (short) 2);

        // Add the trees to the tabbed pane
        _tabPane.addTabbedPane(_ldTree, PilzResourceManager.instance().getResourceString("PROGRAM_ELEMENTS_LANGUAGE_LADDER_LOGIC"), _tabPane.LLTABPOSITION);
        _tabPane.addTabbedPane(_ilTree, PilzResourceManager.instance().getResourceString("PROGRAM_ELEMENTS_LANGUAGE_INSTRUCTION_LIST"), _tabPane.ILTABPOSITION);
        _tabPane.addTabbedPane(_fbTree, PilzResourceManager.instance().getResourceString("PROGRAM_ELEMENTS_LANGUAGE_FUNCTION_BLOCK"), _tabPane.FBTABPOSITION);

        add(_tabPane);

        // Starts true, so the first code block that opens can bring the browser up.
        _isControlsVisibleBeforeCodeBlocksClosed = true;

        setFocusTraversalPolicy(new OperationsTreeFocusTraversalPolicy());

        // SERVICE changes arrive in update(IBooleanSubject) at the end of this class.
        PilzStateManager.getSoleInstance().getState("SERVICE").attach(this);
    }

    @Override
    public void update(short languageType) {
        // Records the language and switches the visible tab, while setFocusedTree below only
        // records it.
        _languageType = languageType;
        _tabPane.showTreeForLanguage(languageType);
    }

    public Component getCurrentLangaugeTree() {
        return getTreeForLanguage(_languageType);
    }

    public Component getTabbedPane() {
        return _tabPane;
    }

    void setFocusedTree(short languageType) {
        _languageType = languageType;
    }

    boolean isControlsVisibleBeforeCodeBlocksClosed() {
        return _isControlsVisibleBeforeCodeBlocksClosed;
    }

    public void handleHiddenAction() {
        _isVisibleBeforeLicenseChange = false;

        // The saved flag is updated only while desktop frames are open. It takes
        // PGFrame.DISPLAY_PROGRAM_ELEMENTS, which is then cleared.
        if (PGMainFrame.getDesktop().getFrameCount() > 0) {
            if (!PGFrame.DISPLAY_PROGRAM_ELEMENTS)
                _isControlsVisibleBeforeCodeBlocksClosed = false;
            else
                _isControlsVisibleBeforeCodeBlocksClosed = true;

            PGFrame.DISPLAY_PROGRAM_ELEMENTS = false;
        }

        // Sets INTELPROGRAM_ELEMENTS to false through the manager, so the shared state matches the
        // hidden window.
        _controlManager.operationsDialogHidden();

        // Focus is given back only if one of the trees held it, so hiding does not take focus away
        // from other windows.
        if (_ilTree.hasFocus() || _fbTree.hasFocus()
                || _ldTree.hasFocus()) {
            if (_oppositeFocusComponent != null) {
                _oppositeFocusComponent.requestFocusInWindow();
            }
        }

    }

    public void handleShownAction() {
        _isVisibleBeforeLicenseChange = true;
        _isControlsVisibleBeforeCodeBlocksClosed = true;
        getTreeForLanguage(_languageType);
    }

    /**
     * Set the node enabled.
     *
     * @param languageType
     */
    void setNodesEnabled(short languageType, ArrayList nodeNames) {
        // For a language other than 1, 2 or 3, getTreeForLanguage returns null.
        AbstractControlsTree tree = getTreeForLanguage(languageType);
        tree.setNodesEnabled(nodeNames);
    }

    /**
     * Set the nodes enabled in the LD/IL/FB.
     *
     * @param languageType specifies the browser from the three browsers
     * @param enable       true for enabling and false for disabling of the given nodes.
     */
    void setNodesEnabled(short languageType, boolean enable) {
        AbstractControlsTree tree = getTreeForLanguage(languageType);
        tree.setNodesEnabled(enable);
    }

    /**
     * Return action key string for the currently selected node.
     *
     * @return <CODE>String</CODE> object containing the key information.
     */
    String getSelectedNodeKey() {
        // Reads from the tree of the current language, which ControlManager sets to 1 when it is
        // created.
        AbstractControlsTree tree = getTreeForLanguage(_languageType);
        return tree.getSelectedNodeKey();
    }

    short getSelectedNodeActionType() {
        AbstractControlsTree tree = getTreeForLanguage(_languageType);
        return tree.getSelectedNodeActionType();
    }

    void addEventToCache(String keyString, EditorActionEvent event) {
        _controlManager.addEventToCache(keyString, event);
    }

    /**
     * Looks up the shared cache held by ControlManager, so events added through addEventToCache
     * are found here.
     */
    EditorActionEvent getEventFromCache(String keyString, short actionType) {
        return _controlManager.getActionsCache().getAction(keyString, actionType);
    }

    void handleReplaceProgramElement() {
        _controlManager.replaceProgramElement();
    }

    void browserTreeActionPerformed(String keyString, short actionType) {
        _controlManager.browserTreeActionPerformed(keyString, actionType);
    }

    void setOppositeComponent(Component comp) {
        // A null argument is ignored, so the last non-null component stays until freeReferences
        // clears it.
        if (comp != null) {
            _oppositeFocusComponent = comp;
        }
    }

    void freeReferences() {
        _oppositeFocusComponent = null;
    }

    void dialogContainsFocus() {
        // After F1 opened help, focus coming back marks the tree as focused without checking the
        // other component.
        if (_focusLostToHelpApp) {
            PilzStateManager.getSoleInstance().getState("PROGRAMELEMENTS_BROWSERTREE_FOCUSED").setState(true);
            _focusLostToHelpApp = false;
            return;
        }

        if (_oppositeFocusComponent == null)
            PilzStateManager.getSoleInstance().getState("PROGRAMELEMENTS_BROWSERTREE_FOCUSED").setState(false);
        else {
            Container temp = _oppositeFocusComponent.getFocusCycleRootAncestor();
            boolean flag = false;
            // Since && binds tighter than ||, the JRootPane test applies only to the ILTextArea
            // case; FB and LD composites set the flag by themselves.
            if (_oppositeFocusComponent instanceof FBComposite
                    || _oppositeFocusComponent instanceof LDComposite
                    || _oppositeFocusComponent instanceof ILTextArea
                    && !(_oppositeFocusComponent instanceof JRootPane)) {
                flag = true;
            }


            // Plain text components count only when they have no focus cycle root ancestor; in
            // every other case the focused state is left as it was.
            if (!flag) flag = (_oppositeFocusComponent instanceof JEditorPane
                    || _oppositeFocusComponent instanceof JTextArea) && temp == null;

            if (flag) {
                PilzStateManager.getSoleInstance().getState("PROGRAMELEMENTS_BROWSERTREE_FOCUSED").setState(true);
            }
        }
    }

    void dialogLostFocus() {
        if (_oppositeFocusComponent == null)
            PilzStateManager.getSoleInstance().getState("PROGRAMELEMENTS_BROWSERTREE_FOCUSED").setState(false);
        else if (!(_oppositeFocusComponent.getFocusCycleRootAncestor() instanceof ControlsTreeDialog))
            PilzStateManager.getSoleInstance().getState("PROGRAMELEMENTS_BROWSERTREE_FOCUSED").setState(false);

    }

    /**
     * Each language code selects one tree, and any other value returns null.
     */
    AbstractControlsTree getTreeForLanguage(short languageType) {
        AbstractControlsTree tree = null;

        if (languageType == 1)
            tree = _ilTree;
        if (languageType == 3)
            tree = _fbTree;
        if (languageType == 2) {
            tree = _ldTree;
        }
        return tree;
    }

    /**
     * ************************************************************************
     * PilzHelpHandler interface implementation **
     * ************************************************************************
     */
    public String getHelpLocation() {
        // Both help values come from the selected node of the current language's tree.
        return getTreeForLanguage(_languageType).getSelectedNodeHelpLocation();
    }

    public String getHelpTag() {
        return getTreeForLanguage(_languageType).getSelectedNodeHelpTag();
    }

    public void launchHelp() {
        // Help opens directly only when both tag and location are non-empty; otherwise a parent
        // help handler is used if there is one.
        if (!getHelpTag().equals("") && !getHelpLocation().equals("")) {
            PilzHelp help = new PilzHelp(getHelpLocation());
            help.showHelpTopic(getHelpTag());
        } else {
            if (getParent() instanceof IPilzHelpHandler) {
                IPilzHelpHandler helpHandler = (IPilzHelpHandler) getParent();
                helpHandler.launchHelp();
            } else {
                PilzHelp help = new PilzHelp(getHelpLocation());
                help.showHelpTopic(getHelpTag());
            }
        }
    }

    /**
     * Help values are always read from the selected node, so the two setters store nothing.
     */
    public void setHelpLocation(String helpLocation) {}

    public void setHelpTag(String helpTag) {}

    /**
     * ************************************************************************
     * KeyEventDispatcher interface implementation **
     * ************************************************************************
     */

    public boolean dispatchKeyEvent(KeyEvent ke) {
        // Only key presses are handled, and false is returned so every event continues through
        // normal dispatch.
        if (ke.getID() == KeyEvent.KEY_PRESSED) {
            processKeyPressedEvent(ke);
        }
        return false;
    }

    protected void processKeyPressedEvent(KeyEvent ke) {
        // Keys are ignored while the window is hidden.
        if (!isVisible())
            return;

        // Handle Ctrl+Shift+F: move the focus to another window
        if ((ke.getKeyCode() == KeyEvent.VK_F) && (ke.getModifiers() == (KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK))) {
            PGOutputWin outputWin = PGMainFrame.getOutputWindow();
            if (outputWin.isVisible()) {
                outputWin.getTabbedPane().requestFocusInWindow();
                ke.consume();
                return;
            }

            PGBrowserWin browserWin = PGMainFrame.getBrowserWin();
            if (browserWin.isVisible()) {
                if (browserWin.getProjectStructureTree().isShowing()) {
                    browserWin.getProjectStructureTree().requestFocusInWindow();
                } else {
                    browserWin.getTabbedPane().requestFocusInWindow();
                }
                ke.consume();
                return;
            }

            // An empty frame array makes frames[0] throw, and a null most-recent focus owner fails
            // the same way. The catch absorbs both, and the key is not consumed.
            try {
                JInternalFrame[] frames = PGMainFrame.getDesktop().getAllFrames();
                if (frames != null) {
                    if (frames[0] instanceof PGDataBlockFrame) {
                        ((PGDataBlockFrame) frames[0]).getDataBlockEditor().getTableView().requestFocusInWindow();
                        ke.consume();
                        return;
                    } else if (frames[0] instanceof PGSymbolTableFrameView) {
                        ((PGSymbolTableFrameView) frames[0]).getEditorView().getTableView().requestFocusInWindow();
                        ke.consume();
                        return;
                    } else if (frames[0] instanceof DiagnosticFrame) {
                        ((DiagnosticFrame) frames[0]).getDiagTable().requestFocusInWindow();
                        ke.consume();
                        return;
                    } else if (frames[0] instanceof VariableFrame) {
                        ((VariableFrame) frames[0]).getTable().requestFocusInWindow();
                        ke.consume();
                        return;
                    } else {
                        Component mruFocusedComp = frames[0].getMostRecentFocusOwner();
                        mruFocusedComp.requestFocusInWindow();
                        ke.consume();
                        return;
                    }
                }
            }

            catch (Exception ee) {
                // do nothing
            }
        }

        // Handle F1 Button
        if (ke.getKeyCode() == KeyEvent.VK_F1 && ke.getModifiers() == 0) {
            // Set even when help is not launched, so the next dialogContainsFocus still takes the
            // help path.
            _focusLostToHelpApp = true;

            if (!_tabPane.hasFocus()) {
                launchHelp();
            }
        }
    }

    /**
     * Update the state.
     */
    public void update(IBooleanSubject subject) {
        // The flag is copied before hiding and written back after it, so the visibility from
        // before service mode survives even if hiding resets it.
        boolean isVisible = _isVisibleBeforeLicenseChange;
        if (subject.getStateType().equals("SERVICE")) {
            if (subject.getState()) {
                setVisible(false);
                _isVisibleBeforeLicenseChange = isVisible;
            } else {
                // When SERVICE turns off, the window comes back only if a code block frame is open
                // and it was visible before; otherwise it stays hidden.
                if (PGMainFrame.getDesktop().isFrameTypeOpen(CodeBlockFrame.class) && _isVisibleBeforeLicenseChange)
                    ((PGMainFrame) PGMainFrame.instance()).handleProgramElementsBrowserWindow();
                else
                    setVisible(false);
            }
        }
    }

}
