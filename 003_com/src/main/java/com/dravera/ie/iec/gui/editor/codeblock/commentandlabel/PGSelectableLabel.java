/*
 * A base label that keeps a reference to its editor composite, with empty Tab and Shift-arrow
 * hooks for subclasses to override. On each permanent focus change, it sets the
 * "COMMENT_OR_LABEL_FOCUSED" application state to true when this label gained focus and to false
 * when focus went elsewhere.
 */
package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGLabel;
import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;

import java.awt.Font;

public class PGSelectableLabel extends PGLabel {

    protected EditorComposite comp;

    public PGSelectableLabel(IPGContainer owner, Font f, EditorComposite comp) {
        super(owner, f);
        this.comp = comp;
    }

    public void processTabEvent() {
    }

    public void processShiftTabEvent() {
    }

    public void processShiftDownArrowEvent() {
    }

    public void processShiftUpArrowEvent() {
    }

    protected void setApplicationState(final String stateName, final boolean value) {
        PilzStateManager.getSoleInstance().getState(stateName).setState(value);
    }

    @Override
    protected void notifyFocusChange(final FocusChangedEvent event) {
        super.notifyFocusChange(event);
        // Temporary focus changes leave the application state as it was.
        if (!event.isTemporary()) {
           setApplicationState("COMMENT_OR_LABEL_FOCUSED" ,this == event.getFocusGainedComponent());
        }
    }

}
