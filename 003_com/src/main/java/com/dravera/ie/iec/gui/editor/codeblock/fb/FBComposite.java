/*
 * Editor composite for the function-block language that owns one FBComponent container and passes
 * most editing, focus, position and highlight requests to it. Positions returned to callers are
 * stamped with this composite's index in the code manager. Scaling happens at construction and
 * whenever scaleComponent is called: it rescales the base composite, the frame font, every block's
 * graphics, and then rebuilds the layout.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeContainer;
import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;
import com.dravera.ie.iec.gui.editor.codeblock.VerticalCoords;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.EditorActionEvent;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;
import com.dravera.ie.iec.gui.middletiermodel.IComposite;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeFB;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowView;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.Font;
import java.awt.Graphics;

public class FBComposite extends EditorComposite {
    public FBComposite(IComposite comp, CodeBlockSelectionManager selMan) {
        super(comp, selMan, selMan.getCodeManager());

        // Applies the editor-wide zoom at creation so a new composite matches the others.
        double scale = EditorScale.getCurrentScale();
        scaleComponent(scale);
    }
    
    protected CompositeContainer createCompositeContainer(IComposite composite, DefaultContainer parent) {
        // The composite passed in must implement ICompositeFB, otherwise the cast fails.
        return new FBComponent(this, (ICompositeFB)composite, parent);        
    }
    
    public int getIndex() {
        return getMainSelMan().getCodeManager().getIndex(this);
    }
    
    public short getLanguageType() {
        return 3;
    }
    
    public void reformatCurrentLine() {
        // Reformats only while the container reports a valid composite, then keeps the focused
        // text area in sync with the reformatted line.
        if (getContainer().isCompositeValid()) {
        super.reformatCurrentLine();
            getFBComponent().checkAndUpdateFocusedTextArea();
        }
    }
    
    public boolean executeAction(EditorActionEvent actionEvent) {
        boolean result = false;
        
        // The base class gets the first chance at the action; the function-block operation handler
        // sees it only when the base declines and the composite is not read-only, so read-only
        // composites return false for such actions.
        if (super.executeAction(actionEvent))
            return true;
        
        if (!isReadOnly())
            result = getFBComponent().getOperationActionHandler().executeOperation(actionEvent.getActionType(), actionEvent.getOperator(), actionEvent.getSlotIndexForConnection());        
        
        return result;
    }
    
    public void focusFirstLanguagePrimitive() {
        getFBComponent().focusFirstFunctionBlock();
    }

    public IPowerFlowView getPowerFlowView() {
        return getFBComponent().getPowerFlowView();
    }

    public void updateModel() {
        getFBComponent().updateModel();
    }

    private final FBComponent getFBComponent() {
        // Relies on the container being the FBComponent built by createCompositeContainer.
        return (FBComponent)getContainer();
    }
    
    public IPosition getLinkedCalPosition() {
        return getFBComponent().getLinkedCalPosition();
    }
    
    public IPosition getCurrentFocusPosition() {
        IPosition position = null;
        
        // When a comment or label has focus, the component's default position is used instead of
        // the focused element.
        if (isCommentOrLabelFocused())
            position = getFBComponent().getDefaultIPosition();
        else
            position = getFBComponent().getCurrentFocusPosition();
        
        if (position != null)
            position.setCompositeIndex((short)getMainSelMan().getCodeManager().getIndex(this));
        
        return position;
    }

    public IPosition getPositionFromXY(int xParent, int yParent) {
        // The coordinates are not used; the component's visible-rectangle selection is returned
        // instead.
        IPosition position = getFBComponent().getVisibleRectSelection();
        
        if (position != null) {
            position.setCompositeIndex((short)getMainSelMan().getCodeManager().getIndex(this));
        }
        
        return position;
    }

    public IPosition getClosestPositionToXY(int xParent, int yParent) {
        // Shares getPositionFromXY, which ignores the coordinates, so both methods return the same
        // position.
        return getPositionFromXY(xParent, yParent);
    }
    
    public VerticalCoords highLightCAL(boolean verticalPosToTarget, 
                                       boolean highlightEnbled, 
                                       boolean highlight) {

        return getFBComponent().highLightCAL(verticalPosToTarget, highlightEnbled, highlight);
    }
    
    public void updateAfterPaste() {
        // A full refresh comes before CAL validation so validation sees the pasted content.
        getFBComponent().fullRefresh();
        getFBComponent().validateCal();
    }

    public short getCompType() {
        return 4;
    }
    
    public void replaceElement(short elemType) {
        getFBComponent().replaceElement(elemType);
        // Focus moves back to the first function block after replacement.
        focusFirstLanguagePrimitive();
    }

    public boolean isStandAlone() {
        return getContainer().isStandAlone();
    }
    
    /*
     *
     * @see com.dravera.ie.iec.gui.editor.codeblock.EditorComposite#scaleComponent(double)
     */
    public void scaleComponent(final double scale) {
        super.scaleComponent(scale);

        // First we should change our monospaced font
        PGMainFrame mainFrame = (PGMainFrame)PGMainFrame.instance();
        
        Graphics frameGraphics = mainFrame.getGraphics();
        if (frameGraphics != null) {
            try {
                // The frame font size is 12 scaled and truncated: scale 1.5 gives 18 and 1.1 gives
                // 13. The Graphics object is disposed in finally even if setFont throws.
                frameGraphics.setFont(new Font("Monospaced", 0, (int)(12.0 * scale)));
            } finally {
                frameGraphics.dispose();
            }
        }
        
        CompositeContainer pgContainer = getContainer();
        pgContainer.getSize();
        
        FBComponent fbContainer = getFBComponent();

        FBBlockModel[] blocks = fbContainer.getBlocks();
        
        for (int blockIndex = 0; blockIndex < blocks.length; blockIndex++) {
            // Each block's graphics is rescaled before layout so the layout uses the new block
            // sizes.
            blocks[blockIndex].getGraphics().scaleComponent(scale);
        }

        FBLayoutManager layoutManager = null;

        layoutManager = (FBLayoutManager)pgContainer.getPGLayoutManager();
        
        // Invalidate line drawing, then redo the layout
        layoutManager.invalidateLineDrawing();
        layoutManager.doLayout();
        pgContainer.invalidate();
        pgContainer.revalidate();
    }

    public int getNumCommentLines() {
        return 1;
    }
}
