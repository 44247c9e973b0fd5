package com.dravera.ie.iec.gui.editor.codeblock.common.controls;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.EditorActionEvent;
import com.dravera.ie.iec.gui.facade.Application;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Central singleton that tracks the focused editor component, keeps the program elements dialog on
 * the current language tab and turns tree or menu actions into editor events for the current code
 * block frame.
 */
class ControlManager implements IControlManager, IBooleanObserver {

    private static ControlManager _soleInstance;
    private IEditorComponent _focusedComponent;
    private ControlsTreeDialog _treeDialog;
    private ActionsCache _actionsCache;
    private ArrayList _array;
    private boolean _frozen = false;

    ControlManager() {
        super();

        _actionsCache = new ActionsCache();

        _treeDialog = new ControlsTreeDialog(this);
        _treeDialog.setVisible(false);

        // The list holds every IControl that must follow the focused language; the tree dialog is
        // its only member so far.
        _array = new ArrayList(30);
        _array.add(_treeDialog);

        Iterator it = _array.iterator();
        IControl frame;

        // Puts each control on language type 1 at start-up, the same value handleCompositeFocused
        // treats as IL.
        while (it.hasNext()) {
            frame = (IControl) it.next();
            frame.update((short) 1);
        }

        // Registers for both states that update() tells apart; any state other than
        // INTELPROGRAM_ELEMENTS is handled as a code block open or close.
        PilzStateManager.getSoleInstance().getState("CODE_BLOCK_OPEN").attach(this);
        PilzStateManager.getSoleInstance().getState("INTELPROGRAM_ELEMENTS").attach(this);
    }

    /**
     * Lazy creation with no synchronization, so the first call must come from one thread (normally
     * the Swing event thread) to avoid two instances.
     */
    public static IControlManager getInstance() {
        if (_soleInstance == null)
            _soleInstance = new ControlManager();
        return _soleInstance;
    }

    public ControlsTreeDialog getControlsTreeDialog() {
        return _treeDialog;
    }

    /**
     * Ignored while frozen. comp must not be null, because its language type is read at once.
     */
    public void handleCompositeFocused(IEditorComponent comp) {
        if (!_frozen) {
            // -1 matches no language, so the first focused component always pushes its language to
            // the controls.
            short oldLanguageType = -1;

            if (_focusedComponent != null) {
                oldLanguageType = _focusedComponent.getLanguageType();
            }

            _focusedComponent = comp;
            short newLanguageType = _focusedComponent.getLanguageType();
            // Exactly one of the three focus states is set true: 1 is IL, 3 is FB and 2 is LD, the
            // same mapping ControlsTreeDialog uses for its trees.
            PilzStateManager.getSoleInstance().getState("IL_FOCUSED_OPERATION").setState(newLanguageType == 1);
            PilzStateManager.getSoleInstance().getState("FB_FOCUSED_OPERATION").setState(newLanguageType == 3);
            PilzStateManager.getSoleInstance().getState("LD_FOCUSED_OPERATION").setState(newLanguageType == 2);

            Iterator it = _array.iterator();
            IControl frame;

            // Controls are updated only when the language changes; moving focus between two LD
            // components, for example, leaves the visible tab alone.
            while (newLanguageType != oldLanguageType && it.hasNext()) {
                frame = (IControl) it.next();
                frame.update(newLanguageType);
            }
        }
    }

    // methods from IControlManager
    public void insertActionPerformed(String actionKey) {
        dispatchEvent(actionKey, (short) 0);
    }

    public void branchActionPerformed(String actionKey) {
        dispatchEvent(actionKey, (short) 5);
    }

    public void invertActionPerformed() {
        // No key is passed for invert; the cache is expected to resolve type 6 without one.
        dispatchEvent(null, (short) 6);
    }

    /**
     * Uses the action type stored on the selected node in the current language tree rather than a
     * fixed insert type.
     */
    public void insertProgramElement() {
        String actionKey = _treeDialog.getSelectedNodeKey();

        short actionType = _treeDialog.getSelectedNodeActionType();

        dispatchEvent(actionKey, actionType);
    }

    public void branchProgramElement() {
        String actionKey = _treeDialog.getSelectedNodeKey();

        dispatchEvent(actionKey, (short) 5);
    }

    public void addActionPerformed(String actionKey) {
        dispatchEvent(actionKey, (short) 7);
    }

    public void andActionPerformed(String actionKey) {
        dispatchEvent(actionKey, (short) 1);
    }

    public void standAloneActionPerformed(String actionKey) {
        dispatchEvent(actionKey, (short) 9);
    }

    public void orActionPerformed(String actionKey) {
        dispatchEvent(actionKey, (short) 2);
    }

    public void replaceProgramElement() {
        String actionKey = _treeDialog.getSelectedNodeKey();
        dispatchEvent(actionKey, (short) 3);
    }


    /**
     * While frozen, state changes are dropped, not queued, so the dialog can be out of step with
     * the state once unfrozen.
     */
    public void update(IBooleanSubject subject) {
        if (!_frozen) {
            if (subject.getStateType().equalsIgnoreCase("INTELPROGRAM_ELEMENTS")) {
                _treeDialog.setVisible(subject.getState());
            } else
                codeFrameOpenStateChanged(subject.getState());
        }
    }


    public void setFrozen(boolean val) {
        _frozen = val;
    }


    public boolean isFrozen() {
        return _frozen;
    }

    /**
     * Does nothing while online or in service mode, so the dialog neither opens nor closes
     * automatically in those modes.
     */
    private void codeFrameOpenStateChanged(boolean newState) {
        boolean online = PilzStateManager.getSoleInstance().getState("ONLINE").getState();
        boolean service = PilzStateManager.getSoleInstance().getState("SERVICE").getState();

        if (online || service) {
            return;
        }

        // On open, the dialog comes back only if it was showing when the code blocks were last
        // closed; on close, focus and opposite-component references are dropped so closed editors
        // are not kept reachable.
        if (newState && _treeDialog.isControlsVisibleBeforeCodeBlocksClosed()) {
            PilzStateManager.getSoleInstance().getState("INTELPROGRAM_ELEMENTS").setState(true);
        } else if (!newState && _treeDialog.isVisible()) {
            PilzStateManager.getSoleInstance().getState("INTELPROGRAM_ELEMENTS").setState(false);
            _focusedComponent = null;
            if (_treeDialog != null)
                _treeDialog.freeReferences();
        }
    }


    /**
     * Called from the Operations Dialog if hidden, to set the menu item state.
     */
    void operationsDialogHidden() {
        PilzStateManager.getSoleInstance().getState("INTELPROGRAM_ELEMENTS").setState(false);
    }


    /**
     * Dock the operations browser window.
     */
    public void dockOperationsBrowserWindow() {
        // The window is shown for the dock call and hidden again, so it ends up hidden whatever
        // its state was before.
        _treeDialog.setVisible(true);
        _treeDialog.dockIt();
        _treeDialog.setVisible(false);
    }


    /**
     * This method delegates enabling/disabling of a <CODE>ControlsTreeNode</CODE> object to the browser
     * window asked.
     *
     * @param languageType specifies the browser from the three browsers
     * @param nodeNames    ArrayList of <CODE>String</CODE> objects that
     *                     contain the node names to enable/disable
     */
    public void setNodesEnabled(short languageType, ArrayList nodeNames) {
        _treeDialog.setNodesEnabled(languageType, nodeNames);
    }


    /**
     * This method delegates enabling/disabling of a <CODE>ControlsTreeNode</CODE> object to the browser
     * window asked.
     *
     * @param languageType specifies the browser from the three browsers
     * @param enable       enable/disable the <CODE>ControlsTreeNode</CODE> objects
     */
    public void setNodesEnabled(short languageType, boolean enable) {
        _treeDialog.setNodesEnabled(languageType, enable);
    }


    /**
     * This method calls the listener assigned with the tree when a tree node is double clicked.
     *
     * @param keyString  <CODE>String</CODE> object containing the key information for the action to be performed
     * @param actionType the IEC's insert action type for which dispatch
     *                   has to be done
     */
    void browserTreeActionPerformed(String keyString, short actionType) {
        dispatchEvent(keyString, actionType);
    }


    /**
     * This method add the <CODE>EditorActionEvent</CODE> object to the action
     * cache.
     *
     * @param keyString String object containing the key for the action object
     * @param event     <CODE>EditorActionEvent</CODE> object for the key
     */
    void addEventToCache(String keyString, EditorActionEvent event) {
        _actionsCache.addAction(keyString, event);
    }


    ActionsCache getActionsCache() {
        return _actionsCache;
    }

    /**
     * The frame and its manager may be missing, for example with no code block open; the event is
     * then dropped without logging.
     */
    private void dispatchEvent(String actionKey, short actionType) {
        EditorActionEvent event = _actionsCache.getAction(actionKey, actionType);
        if (event != null) {
            CodeBlockFrame frame = CodeBlockUtils.getCurrentCodeBlockFrame();
            if (frame != null) {
                CodeBlockManager mgr = frame.getCodeManager();
                if (mgr != null) {
                    mgr.processUserAction(event);
                }
            }
        } else {
            // Logged twice, to the legacy logger at level 4 and to the application logger.
            ILogger.Singleton.getInstance().logp(4,
                                                 "ControlManager", "actionPerformed",
                                                 "The actionsCache has no EditorActionEvent for the key: " + actionKey);
            Application.instance().getLogger(ControlManager.class.getName()).error(
                    "The actionsCache has no EditorActionEvent for the key: " + actionKey);
        }
    }
}
