/*
 * Keeps a set of named application states in step with whichever component holds permanent
 * keyboard focus, so that actions tied to those states follow the focused editor, table or
 * variable list. A single listener on the AWT keyboard focus manager hands each change to
 * focusChanged. That method first runs every "lost" handler to clear flags for the old owner, then
 * picks a "gained" handler from the new owner's type or its nearest known ancestor frame. Gained
 * handlers read the desktop's selected internal frame and the block properties cache, then call
 * setFocusedWindow, which clears the output and browser flags unless that window type is current.
 */
package com.dravera.ie.iec.gui.editor;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.BlockEvent;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserTree;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.crossreference.CrossReferenceFrame;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.assignmentlist.AssignmentListTable;
import com.dravera.ie.iec.gui.editor.datablock.PGDataBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.errorstack.ErrorStackTable;
import com.dravera.ie.iec.gui.online.variables.VariableFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.blockdirectory.PGBlockTableFrameView;
import com.dravera.ie.iec.gui.symboltableeditor.PGSymbolTableFrameView;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;

public class WindowFocusManager {
    /**
     * These codes are stored in _currentFocusType, and windowFocusChanged compares against the
     * output and browser codes.
     */
    public static final int FOCUSED_EDITOR = 1;
    public static final int FOCUSED_OUTPUTWIN = 2;
    public static final int FOCUSED_BROWSERWIN = 3;
    public static final int FOCUSED_COMPAREWIN = 4;
    private static final boolean DEBUG_MODE = false;
    /**
     * Created lazily by get(), so the focus listener is registered once for the life of the
     * instance.
     */
    private static WindowFocusManager _instance = null;
    private KeyboardFocusManager _manager;
    /**
     * Holds 0 until setFocusedWindow is first called, and 0 matches none of the FOCUSED_ codes.
     */
    private int _currentFocusType;

    public static WindowFocusManager get() {
        if (_instance == null) {
            _instance = new WindowFocusManager();
        }
        return _instance;
    }

    /**
     * Listening to "permanentFocusOwner" rather than the plain focus owner means temporary focus
     * moves do not trigger an update.
     */
    private WindowFocusManager() {
        _manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        _manager.addPropertyChangeListener("permanentFocusOwner", new FocusChangeListener());
    }

    /**
     * Callers outside this class can pass FOCUSED_OUTPUTWIN or FOCUSED_BROWSERWIN, which leaves
     * the matching flag untouched; the gained handlers here always pass FOCUSED_EDITOR.
     */
    public void setFocusedWindow(int window) {
        _currentFocusType = window;
        windowFocusChanged();
    }

    public int getFocusedWindow() {
        return _currentFocusType;
    }

    /**
     * Only clears flags here and never sets them true, so OUTPUT_FRAME_FOCUSED and
     * BROWSER_FRAME_FOCUSED must be raised by other code.
     */
    private void windowFocusChanged() {
        if (_currentFocusType != FOCUSED_OUTPUTWIN) {
            PilzStateManager.getSoleInstance().getState("OUTPUT_FRAME_FOCUSED").setState(false);
        }
        if (_currentFocusType != FOCUSED_BROWSERWIN) {
            PilzStateManager.getSoleInstance().getState("BROWSER_FRAME_FOCUSED").setState(false);
        }
    }

    private void dataFrameFocusGained() {
        PGDataBlockFrame frame;
        BlockPropertiesAdapter blockProperties;
        BlockPropertiesAdapter updatedBlockProperties;

        // Any exception ends the method silently, including a failed cast when the selected frame
        // is not a data block frame, and setFocusedWindow is then skipped.
        try {
            frame = (PGDataBlockFrame) getCurrentFrame();

            // The properties are read before and after the cache update so a change from writable
            // to read-only can be detected. For example, false before and true after shows the
            // dialog, while true both times shows nothing.
            blockProperties = BlockAdapterCash.get().getBlockPropertiesAdapter(frame.getBlockID());
            BlockAdapterCash.get().update(new BlockEvent(3, frame.getBlockID(), frame.getName()), false);
            updatedBlockProperties = BlockAdapterCash.get().getBlockPropertiesAdapter(frame.getBlockID());
            if (!blockProperties.isReadOnly() && updatedBlockProperties.isReadOnly()) {
                Pilz_JOptionPane.showMessageDialog((JFrame) PGMainFrame.instance(), PilzResourceManager.instance().getResourceString("BLOCK_HAS_BECOME_READ_ONLY"), Application.instance().getDialogTitle(), 2);
            }
            (PilzStateManager.getSoleInstance().getState("READONLY_FRAME_FOCUSED")).setState(updatedBlockProperties.isReadOnly());
            (PilzStateManager.getSoleInstance().getState("EDITABLE_FRAME_FOCUSED")).setState(!frame.isReadOnly());
            (PilzStateManager.getSoleInstance().getState("HIGHLIGHTABLE_FRAME_FOCUSED")).setState(frame.isSelectable());
            (PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED")).setState(frame.getModified());
            (PilzStateManager.getSoleInstance().getState("SAVABLEAS_BLOCK")).setState(updatedBlockProperties.isSavableAs());
            // Runs last so the editor type is recorded only after all block states are set.
            setFocusedWindow(FOCUSED_EDITOR);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * The shared flags are cleared only when processStates accepts the old owner;
     * READONLY_FRAME_FOCUSED is left for the next gained handler to overwrite.
     */
    private void dataFrameFocusLost(PropertyChangeEvent event) {
        if (processStates(event.getOldValue())) {
            (PilzStateManager.getSoleInstance().getState("EDITABLE_FRAME_FOCUSED")).setState(false);
            (PilzStateManager.getSoleInstance().getState("HIGHLIGHTABLE_FRAME_FOCUSED")).setState(false);
            (PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED")).setState(false);
            (PilzStateManager.getSoleInstance().getState("SAVABLEAS_BLOCK")).setState(false);
        }
    }

    private void codeFrameFocusGained() {
        CodeBlockFrame codeBlockFrame;
        BlockPropertiesAdapter blockProperties;
        BlockPropertiesAdapter updatedBlockProperties;
        // Works on the desktop's selected frame, not on the ancestor that the walk in focusChanged
        // found.
        PGFrame frame = (PGFrame) getCurrentFrame();
        if (frame == null) {
            return;
        }

        // The same before-and-after check as dataFrameFocusGained, but without a catch, so an
        // exception here reaches focusChanged.
        blockProperties = BlockAdapterCash.get().getBlockPropertiesAdapter(frame.getBlockID());
        BlockAdapterCash.get().update(new BlockEvent(3, frame.getBlockID(), frame.getName()), false);
        updatedBlockProperties = BlockAdapterCash.get().getBlockPropertiesAdapter(frame.getBlockID());
        if (!blockProperties.isReadOnly() && updatedBlockProperties.isReadOnly()) {
            Pilz_JOptionPane.showMessageDialog((JFrame) PGMainFrame.instance(),
                    PilzResourceManager.instance().getResourceString("BLOCK_HAS_BECOME_READ_ONLY"),
                    Application.instance().getDialogTitle(), 2);
        }
        // The language flags change only for CodeBlockFrame, and otherwise they keep their
        // previous values. Language 3 raises FB, 2 raises LD and 1 raises IL, and any other value
        // clears all three.
        if (frame instanceof CodeBlockFrame) {
            codeBlockFrame = (CodeBlockFrame) frame;
            short blockLanguage = codeBlockFrame.getBlockLanguage();
            (PilzStateManager.getSoleInstance().getState("FB_EDITOR_LANGUAGE"))
                    .setState(blockLanguage == 3);
            (PilzStateManager.getSoleInstance().getState("LD_EDITOR_LANGUAGE"))
                    .setState(blockLanguage == 2);
            (PilzStateManager.getSoleInstance().getState("IL_EDITOR_LANGUAGE"))
                    .setState(blockLanguage == 1);
        }
        (PilzStateManager.getSoleInstance().getState("READONLY_FRAME_FOCUSED"))
                .setState(updatedBlockProperties.isReadOnly());
        (PilzStateManager.getSoleInstance().getState("RECENT_FRAME_ISEDITABLE"))
                .setState(!frame.isReadOnly());
        (PilzStateManager.getSoleInstance().getState("EDITABLE_FRAME_FOCUSED"))
                .setState(!frame.isReadOnly());
        (PilzStateManager.getSoleInstance().getState("CODE_FRAME_FOCUSED")).setState(true);
        (PilzStateManager.getSoleInstance().getState("HIGHLIGHTABLE_FRAME_FOCUSED"))
                .setState(frame.isSelectable());
        (PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED"))
                .setState(frame.isModified());
        (PilzStateManager.getSoleInstance().getState("SAVABLEAS_BLOCK"))
                .setState(updatedBlockProperties.isSavableAs());
        setFocusedWindow(FOCUSED_EDITOR);
    }

    /**
     * RECENT_FRAME_ISEDITABLE is not reset here, so it keeps the value from the last code frame
     * that gained focus.
     */
    private void codeFrameFocusLost(PropertyChangeEvent event) {
        if (processStates(event.getOldValue())) {
            (PilzStateManager.getSoleInstance().getState("EDITABLE_FRAME_FOCUSED")).setState(false);
            (PilzStateManager.getSoleInstance().getState("CODE_FRAME_FOCUSED")).setState(false);
            (PilzStateManager.getSoleInstance().getState("HIGHLIGHTABLE_FRAME_FOCUSED"))
                    .setState(false);
            (PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED")).setState(false);
            (PilzStateManager.getSoleInstance().getState("SAVABLEAS_BLOCK")).setState(false);
        }
    }

    /**
     * Unlike the block handlers, the read-only flag comes straight from the frame, with no cache
     * refresh and no warning dialog.
     */
    private void editableTableFocusGained() {
        PGFrame frame = (PGFrame) getCurrentFrame();
        if (frame == null) {
            return;
        }
        (PilzStateManager.getSoleInstance().getState("READONLY_FRAME_FOCUSED"))
                .setState(frame.isReadOnly());
        (PilzStateManager.getSoleInstance().getState("EDITABLE_FRAME_FOCUSED"))
                .setState(!frame.isReadOnly());
        (PilzStateManager.getSoleInstance().getState("HIGHLIGHTABLE_FRAME_FOCUSED"))
                .setState(frame.isSelectable());
        (PilzStateManager.getSoleInstance().getState("PILZTABLE_FOCUSED")).setState(true);
        (PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED"))
                .setState(frame.isModified());
        setFocusedWindow(FOCUSED_EDITOR);
    }

    /**
     * Clears the same flags that editableTableFocusGained raises, except READONLY_FRAME_FOCUSED.
     */
    private void editableTableFocusLost(PropertyChangeEvent event) {
        if (processStates(event.getOldValue())) {
            (PilzStateManager.getSoleInstance().getState("EDITABLE_FRAME_FOCUSED")).setState(false);
            (PilzStateManager.getSoleInstance().getState("HIGHLIGHTABLE_FRAME_FOCUSED"))
                    .setState(false);
            (PilzStateManager.getSoleInstance().getState("PILZTABLE_FOCUSED")).setState(false);
            (PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED")).setState(false);
        }
    }

    // Focus leaving an in-place cell editor or text field keeps the current frame states.
    private boolean processStates(Object oldValue) {
        // A null old owner, as when focus arrives from outside the application, counts as a real
        // change.
        if (oldValue != null) {
            String className = oldValue.getClass().getName();
            // The match is by exact class name, so a subclass of JTextField has a different name
            // and still lets the states be cleared.
            if (className.equals("com.dravera.ie.common.gui.generictable.editors.PilzStringCellEditor$CellEditorTextField")
                    || className.equals("javax.swing.JComboBox")
                    || className.equals("javax.swing.JFormattedTextField")
                    || className.equals("javax.swing.JTextField")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Leaves BLOCK_SAVE_NEEDED and READONLY_FRAME_FOCUSED as the lost handlers left them.
     */
    private void readOnlyTableFocusGained() {
        (PilzStateManager.getSoleInstance().getState("EDITABLE_FRAME_FOCUSED")).setState(false);
        (PilzStateManager.getSoleInstance().getState("HIGHLIGHTABLE_FRAME_FOCUSED")).setState(false);
        (PilzStateManager.getSoleInstance().getState("PILZTABLE_FOCUSED")).setState(true);
        setFocusedWindow(FOCUSED_EDITOR);
    }

    private void readOnlyTableFocusLost(PropertyChangeEvent event) {
        if (processStates(event.getOldValue())) {
            (PilzStateManager.getSoleInstance().getState("PILZTABLE_FOCUSED")).setState(false);
        }
    }

    /**
     * The variable list is always treated as editable, whatever the frame reports.
     */
    private void variableListFocusGained() {
        PGFrame frame = (PGFrame) getCurrentFrame();
        if (frame == null) {
            return;
        }
        (PilzStateManager.getSoleInstance().getState("READONLY_FRAME_FOCUSED"))
                .setState(false);
        (PilzStateManager.getSoleInstance().getState("EDITABLE_FRAME_FOCUSED")).setState(true);
        (PilzStateManager.getSoleInstance().getState("HIGHLIGHTABLE_FRAME_FOCUSED"))
                .setState(frame.isSelectable());
        (PilzStateManager.getSoleInstance().getState("PILZTABLE_FOCUSED")).setState(true);
        (PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED"))
                .setState(frame.isModified());
        // Only VariableFrame raises WATCH_FOCUSED, and variableListFocusLost clears it again.
        if (frame instanceof VariableFrame) {
            (PilzStateManager.getSoleInstance().getState("WATCH_FOCUSED")).setState(true);
        }
        setFocusedWindow(FOCUSED_EDITOR);
    }

    private void variableListFocusLost(PropertyChangeEvent event) {
        if (processStates(event.getOldValue())) {
            (PilzStateManager.getSoleInstance().getState("EDITABLE_FRAME_FOCUSED")).setState(false);
            (PilzStateManager.getSoleInstance().getState("HIGHLIGHTABLE_FRAME_FOCUSED"))
                    .setState(false);
            (PilzStateManager.getSoleInstance().getState("PILZTABLE_FOCUSED")).setState(false);
            (PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED")).setState(false);
            (PilzStateManager.getSoleInstance().getState("WATCH_FOCUSED")).setState(false);
        }
    }

    private void browserTreeFocusGained() {
        return;
    }

    private void browserTreeFocusLost() {
        return;
    }

    /**
     * A focus change while the selected frame is closing skips both clearing and setting, so every
     * state keeps its value.
     */
    private void focusChanged(PropertyChangeEvent event) {
        if (isFrameClosing()) {
            return;
        }

        // All lost handlers run before any gained handler, so flags the new owner does not set
        // stay cleared.
        browserTreeFocusLost();
        dataFrameFocusLost(event);
        codeFrameFocusLost(event);
        editableTableFocusLost(event);
        variableListFocusLost(event);
        readOnlyTableFocusLost(event);

        try {
            // The current owner is read from the manager rather than from the event's new value.
            Component current = _manager.getPermanentFocusOwner();
            if (current == null) {
                return;
            }

            // These direct type checks are independent ifs, and the parent walk below still runs
            // after any of them.
            if (current instanceof PGBrowserTree) {
                browserTreeFocusGained();
            }
            if (current instanceof ErrorStackTable) {
                readOnlyTableFocusGained();
            }
            if (current instanceof PGBlockTableFrameView) {
                readOnlyTableFocusGained();
            }
            if (current instanceof AssignmentListTable) {
                readOnlyTableFocusGained();
            }
            if (current instanceof DiagnosticFrame) {
                editableTableFocusGained();
            }

            // Walk up to the first known frame type below the main frame.
            Container c = current.getParent();
            // The walk starts at the parent, so the owner itself is not tested again. It stops at
            // the first matching ancestor, at null, or at the main frame; for example, a field
            // inside a CodeBlockFrame climbs until that frame and calls codeFrameFocusGained.
            boolean done = false;
            while (!done && c != null && !(c instanceof PGMainFrame)) {
                if (c instanceof PGDataBlockFrame) {
                    dataFrameFocusGained();
                    done = true;
                } else if (c instanceof CodeBlockFrame) {
                    codeFrameFocusGained();
                    done = true;
                } else if (isEditableTableFocused(c)) {
                    editableTableFocusGained();
                    done = true;
                } else if (isVariableListFocused(c)) {
                    variableListFocusGained();
                    done = true;
                } else if (isReadOnlyTableFocused(c)) {
                    readOnlyTableFocusGained();
                    done = true;
                } else {
                    c = c.getParent();
                }
            }
        } catch (NullPointerException e) {
            // A null pointer in any gained handler ends the update, so the flags cleared earlier
            // stay cleared.
            return;
        }

    }

    /**
     * Returns null when no internal frame is selected, which the handlers that check for null
     * treat as nothing to update.
     */
    private JInternalFrame getCurrentFrame() {
        return PGMainFrame.getDesktop().getSelectedFrame();
    }

    /**
     * Used only as the third test in the walk, after the data block and code block checks.
     */
    private boolean isEditableTableFocused(Container c) {
        if (c instanceof PGSymbolTableFrameView || c instanceof DiagnosticFrame) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isVariableListFocused(Container c) {
        if (c instanceof VariableFrame) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isReadOnlyTableFocused(Container c) {
        if (c instanceof CrossReferenceFrame || c instanceof PGBlockTableFrameView) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A selected frame that is not a PGFrame, or no selected frame, counts as not closing.
     */
    private boolean isFrameClosing() {
        boolean isClosing = false;
        JInternalFrame f = getCurrentFrame();
        if (f != null && f instanceof PGFrame) {
            isClosing = ((PGFrame) f).isFrameClosing();
        }
        return isClosing;
    }

    private class FocusChangeListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent event) {
            // Focus passing to or from a root pane is ignored, so that step does not clear the
            // states of the frame being entered or left.
            if (event.getOldValue() != null && event.getOldValue() instanceof JRootPane) {
                return;
            }
            if (event.getNewValue() != null && event.getNewValue() instanceof JRootPane) {
                return;
            }
            focusChanged(event);
        }

    }

}
