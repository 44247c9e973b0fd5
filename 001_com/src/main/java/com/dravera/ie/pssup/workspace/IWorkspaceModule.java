package com.dravera.ie.pssup.workspace;

import com.dravera.ie.pssup.gui.contextmenu.ContextMenu;
import com.dravera.ie.pssup.model.project.Clamp;
import com.dravera.ie.pssup.model.project.Module;

import org.eclipse.draw2d.ScaledGraphics;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * Interface for Workspace Modules.
 */
public interface IWorkspaceModule
{
    /**
     * Gets the remote id.
     * 
     * @return the remote id
     */
    public int getRemoteId();
    
    /**
     * Sets the remote id.
     * 
     * @param remoteId the new remote id
     */
    public void setRemoteId(int remoteId);
    
    /**
     * Gets the link id.
     * 
     * @return the link id
     */
    public int getLinkId();
    
    /**
     * Sets the link id.
     * 
     * @param linkId the new link id
     */
    public void setLinkId(int linkId);

    /**
     * Method paintControl.
     * 
     * @param evt
     *            PaintEvent
     */
    public void paintControl(PaintEvent evt);

    /**
     * Update workspace core module settings.
     * 
     * @param isRugged the is rugged
     * @param slotNumber the slot number
     * @param position the position
     * @param isLink the is link
     */
    public void updateWorkspaceModule(boolean isRugged, int slotNumber, int position,
                    boolean isLink);

    /**
     * Method focusGained.
     * 
     * @param evt
     *            FocusEvent
     */
    public void focusGained(FocusEvent evt);

    /**
     * Gets the base module image.
     * 
     * @return the base module image
     */
    public Image getBaseModuleImage();

    /**
     * Gets the clamp info.
     * 
     * @return the clamp info
     */
    public Clamp[] getClampInfo();

    /**
     * Gets the wide base rhs clamp info.
     * 
     * @return the wide base rhs clamp info
     */
    public Clamp[] getWideBaseRHSClampInfo();
    
    /**
     * Method redraw.
     */
    public void redraw();

    /**
     * Method redraw.
     * 
     * @param x
     *            int
     * @param y
     *            int
     * @param width
     *            int
     * @param height
     *            int
     * @param all
     *            boolean
     */
    public void redraw(int x, int y, int width, int height, boolean all);

    /**
     * Method update.
     */
    public void update();

    /**
     * Gets the type.
     * 
     * @return the type
     */
    public String getType();

    /**
     * Gets the slot number.
     * 
     * @return the slot number
     */
    public int getSlotNumber();

    /**
     * Gets the width.
     * 
     * @return the width
     */
    public int getWidth();

    /**
     * Method dispose.
     */
    public void dispose();

    /**
     * Gets the x draw loaction.
     * 
     * @return the x draw loaction
     */
    public int getXDrawLoaction();
    
    /**
     * Gets the y draw location.
     * 
     * @return the y draw location
     */
    public int getYDrawLocation();
    
    /**
     * Gets the location.
     * 
     * @return the location
     */
    public Point getLocation();
    
    /**
     * Sets the location.
     * 
     * @param x the x
     * @param y the y
     */
    public void setLocation(int x, int y);
    
    /**
     * Sets the x draw loaction.
     * 
     * @param xDrawLocation the new x draw loaction
     */
    public void setXDrawLoaction(int xDrawLocation);
    
    /**
     * Sets the y draw location.
     * 
     * @param yDrawLocation the new y draw location
     */
    public void setYDrawLocation(int yDrawLocation);

    /**
     * Method getPosition.
     * 
     * @return int
     */
    public int getPosition();
    
    /**
     * Sets the slot number.
     * 
     * @param slotNumber the new slot number
     */
    public void setSlotNumber(int slotNumber);

    /**
     * Gets the device id.
     * 
     * @return the device id
     */
    public int getDeviceId();

    /**
     * Gets the image.
     * 
     * @return the image
     */
    public Image getImage();

    /**
     * Method isFocusControl.
     * 
     * @return boolean
     */
    public boolean isFocusControl();

    /**
     * Method setPosition.
     * 
     * @param i
     *            int
     */
    public void setPosition(int i);

    /**
     * Gets the name.
     * 
     * @return the name
     */
    public String getName();

    /**
     * Method forceFocus.
     * 
     * @return boolean
     */
    public boolean forceFocus();

    /**
     * Method setFocus.
     * 
     * @return boolean
     */
    public boolean setFocus();

    /**
     * Method getPointList.
     * 
     * @return PointList
     */
    public PointList getPointList();

    /**
     * Checks if is rugged.
     * 
     * @return true, if is rugged
     */
    public boolean isRugged();

    /**
     * Method setModule.
     * 
     * @param m
     *            Module
     */
    public void setModule(Module m);

    /**
     * Gets the context menu.
     * 
     * @return the context menu
     */
    public ContextMenu getContextMenu();

    /**
     * Method completeModuleSelection.
     */
    public void completeModuleSelection();

    /**
     * Method focusLost.
     * 
     * @param evt
     *            FocusEvent
     */
    public void focusLost(FocusEvent evt);

    /**
     * Method dragOver.
     * 
     * @param evt
     *            DropTargetEvent
     */
    public void dragOver(DropTargetEvent evt);

    /**
     * Method dragStart.
     * 
     * @param evt
     *            DragSourceEvent
     */
    public void dragStart(DragSourceEvent evt);

    /**
     * Method dragSetData.
     * 
     * @param evt
     *            DragSourceEvent
     */
    public void dragSetData(DragSourceEvent evt);

    /**
     * Method dragFinished.
     * 
     * @param evt
     *            DragSourceEvent
     */
    public void dragFinished(DragSourceEvent evt);

    /**
     * Method drop.
     * 
     * @param evt
     *            DropTargetEvent
     */
    public void drop(DropTargetEvent evt);

    /**
     * Checks if is selected.
     * 
     * @return true, if is selected
     */
    public boolean isSelected();

    /**
     * Sets the selected.
     * 
     * @param selected the new selected
     */
    public void setSelected(boolean selected);

    /**
     * Checks if is selected slot.
     * 
     * @return true, if is selected slot
     */
    public boolean isSelectedSlot();

    /**
     * Sets the selected slot.
     * 
     * @param selectedSlot the new selected slot
     */
    public void setSelectedSlot(boolean selectedSlot);

    /**
     * Gets the module.
     * 
     * @return the module
     */
    public Module getModule();
    
    /**
     * Gets the height.
     * 
     * @return the height
     */
    public int getHeight();

    /**
     * Gets the x location.
     * 
     * @return the x location
     */
    public int getXLocation();

    
    /**
     * Sets the inputs.
     */
    public void setInputs();
    
    /**
     * Gets the input.
     * 
     * @param position the position
     * 
     * @return the input
     */
    public int getInput(int position);

    /**
     * Gets the inputs.
     * 
     * @return the inputs
     */
    public int[] getInputs();

    /**
     * Sets the outputs.
     */
    public void setOutputs();
    
    /**
     * Gets the outputs.
     * 
     * @return the outputs
     */
    public int[] getOutputs();

    /**
     * Method getOutput.
     * 
     * @param i
     *            int
     * 
     * @return int int
     */
    public int getOutput(int i);

    /**
     * Gets the input count.
     * 
     * @return the input count
     */
    public int getInputCount();
    /**
     * Gets the output count; counterpart of getInputCount.
     */
    public int getOutputCount();

    /**
     * Method paint.
     * 
     * @param graphics
     *            ScaledGraphics
     */
    public void paint(ScaledGraphics graphics);

    /**
     * Method updateWorkspaceToolTip.
     */
    public void updateWorkspaceToolTip();
    
    /**
     * Gets the embedded flag.
     */
    public boolean getEmbedded();

}
