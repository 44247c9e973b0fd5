/*
 * A callback with a single deselect method for dropping a selected state.
 */
package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

public interface ICommentSegmentLabelDeselector {
    public void deselect();
}
