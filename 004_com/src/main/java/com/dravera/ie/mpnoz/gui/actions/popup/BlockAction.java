package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Base class for most block actions. Enabling is done through {@link PilzStateManager}.
 */
public abstract class BlockAction extends Action
{
    private ImageDescriptor _disabledImage;
    private ImageDescriptor _enabledImage;

    public BlockAction()
    {
        super();
    }

    /**
     * Null unless a subclass calls setDisabledImage.
     */
    @Override
    public ImageDescriptor getDisabledImageDescriptor()
    {
        return _disabledImage;
    }

    @Override
    public ImageDescriptor getImageDescriptor()
    {
        return _enabledImage;
    }

    /**
     * The tooltip always equals the description.
     */
    @Override
    public String getToolTipText()
    {
        return getDescription();
    }

    /**
     * An action that has no description of its own is described by its text (JFace's description
     * falls back to the tooltip, which is the description here).
     */
    @Override
    public String getDescription()
    {
        return getText();
    }

    protected void setEnabledImage(ImageDescriptor image)
    {
        this._enabledImage = image;
    }

    protected void setDisabledImage(ImageDescriptor image)
    {
        this._disabledImage = image;
    }

    /**
     * All conditions must hold: none of the service, level, certified, online, powerflow or
     * loop-detection states, the application loaded, and the macro editor not dirty. Any one
     * failure disables the action.
     */
    @Override
    public boolean isEnabled()
    {
        PilzStateManager stateManager = PilzStateManager.getSoleInstance();
        if(stateManager.getState("SERVICE").getState())
        {
            return false;
        }
        if(stateManager.getState("LEVEL_2").getState())
        {
            return false;
        }
        if(stateManager.getState("LEVEL_3").getState())
        {
            return false;
        }
        if(stateManager.getState("CERTIFIED").getState())
        {
            return false;
        }
        if(stateManager.getState("ONLINE").getState())
        {
            return false;
        }
        if(stateManager.getState("POWERFLOW").getState())
        {
            return false;
        }
        if(stateManager.getState("LOOP_DETECTION_HANDLING").getState())
        {
            return false;
        }

        if(!stateManager.getState("APP_LOADED").getState())
        {
            return false;
        }
        if(stateManager.getState("MACRO_EDITOR_DIRTY").getState())
        {
            return false;
        }
        return true;
    }

    /**
     * Finds the first GUICell based on the XY tuple.
     * @param guiCells
     *            the cells to look for the first one
     */
    protected GUICell getFirstGUICellByXY(List<GUICell> guiCells)
    {
        // Throws on an empty list. The list's first element is the starting candidate.
        GUICell first = guiCells.get(0);

        for (GUICell guiCell : guiCells)
        {
            if (guiCell.getGridX() < first.getGridX())
            {
                // cell is first if it is more to the left
                first = guiCell;
            }
            if (guiCell.getGridX() == first.getGridX())
            {
                // if ypos smaller than first it is first
                if (guiCell.getGridY() < first.getGridY())
                {
                    first = guiCell;
                }
            }
        }
        return first;
    }
}
