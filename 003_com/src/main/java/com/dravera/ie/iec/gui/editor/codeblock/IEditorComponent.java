/*
 * Declares what every code block editor component provides to the editor around it. This covers
 * its Swing component, type codes and vertical position; its selection, reached through a
 * selection manager; and moving the keyboard focus to its first or last element, to a position or
 * into an area. It also covers its optional label and comment fields, its power flow view, and
 * printing, page borders and scaling. The rest is updates of its model and segment, and read-only,
 * valid and closing flags.
 */
package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.common.printing.IPrintableComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.PGLabel;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.PGSimpleTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.EditorActionEvent;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowView;

import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * One component (composite) of a code block editor: an IL text, an FB or LD network; its
 * focus, selection, label and comment, layout and printing.
 */
public interface IEditorComponent
{
    JComponent getJComponent();

    short getCompType();

    short getLanguageType();

    int getY();

    ICompositeSelectionManager getSelMan();

    boolean hasSelection();

    void cancelSelection();

    VerticalCoords getSelectedArea();

    VerticalCoords getVerticalBounds(int preferredHeight);

    VerticalCoords highLightCAL(boolean fullHeight, boolean complete, boolean upright);

    boolean executeAction(EditorActionEvent currentAction);

    boolean focusFirstElement(boolean select);

    boolean focusLastElement(boolean select);

    void focusFirstLanguagePrimitive();

    boolean isFirstElementFocused();

    boolean isLastElementFocused();

    IPosition getCurrentFocusPosition();

    IPosition getClosestPositionToXY(int x, int y);

    /**
     * Label and comment are optional: the has-methods report whether one is present, insert and
     * delete add or drop it, and the getters return the text fields that show it.
     */
    boolean hasLabel();

    void insertLabel();

    void deleteLabel();

    PGTextArea getLabelField();

    boolean hasComment();

    void insertComment();

    void deleteComment();

    PGSimpleTextArea getCommentField();

    PGLabel getCommentLabelField();

    PGLabel getNetworkLabelField();

    IPowerFlowView getPowerFlowView();

    IPrintableComponent[] getIPrintableComponents();

    void updatePageBorders(int width, int height);

    void scaleComponent(double factor);

    void reformatCurrentLine();

    void updateAfterPaste();

    void updateModel();

    void updateSegment();

    void setReadOnly(boolean readOnly);

    void setValid(boolean valid);

    void setClosing(boolean closing);

    /**
     * Areas are passed in the coordinates of the component, and two focusElementIn overloads
     * exist, one of which takes an explicit select flag.
     */
    boolean canFocusElementIn(Rectangle area);

    boolean focusElementIn(Rectangle area);

    boolean focusElementIn(Rectangle area, boolean select);

    void setYPosOnPrintout(int y);
}
