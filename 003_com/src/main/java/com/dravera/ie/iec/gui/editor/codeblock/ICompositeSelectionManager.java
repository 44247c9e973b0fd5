/*
 * Declares the selection operations an editor component exposes: querying and setting the
 * selection at a position or over everything, clearing it, and flagging the whole composite as
 * selected or as part of a multiple selection. It also lets listeners register for selection
 * changes.
 */
package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.iec.gui.common.pgcomponents.event.ISelectionListener;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;

/**
 * The selection within one editor component.
 */
public interface ICompositeSelectionManager
{
    boolean isSelection();

    void select(IPosition position);

    void selectAll();

    void clearSelection();

    void setFullCompositeSelected(boolean selected);

    SelectionData getSelectionData();

    void addSelectionListener(ISelectionListener listener);

    boolean isSelected();

    void setAsMultipleSelection();

    void clearFullCompositeSelectionState();
}
