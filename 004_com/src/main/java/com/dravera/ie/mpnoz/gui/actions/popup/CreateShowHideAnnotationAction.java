package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.IAction;

/**
 * Hides the annotation of the block when it is shown, shows it when it is hidden; the note model
 * keeps the choice.
 */
public class CreateShowHideAnnotationAction extends BlockAction implements IAction
{
    /**
     * The gui block type whose annotation is shown or hidden.
     */
    final GUIBlockType guiBlockType;

    public CreateShowHideAnnotationAction(GUIBlockType guiBlockType)
    {
        this.guiBlockType = guiBlockType;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isEnabled()
    {
        return super.isEnabled() && guiBlockType != null && guiBlockType.hasAnnotation();
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription()
    {
        return getText();
    }

    /** {@inheritDoc} */
    @Override
    public String getText()
    {
        boolean visible = guiBlockType != null && guiBlockType.hasAnnotation() && guiBlockType.isAnnotationVisible();
        return MPNOZResourceManager.instance().getResourceString(
                visible ? "GRP_ANNOTATION-POPUPMENU_HIDE" : "GRP_ANNOTATION-POPUPMENU_SHOW");
    }

    /** {@inheritDoc} */
    @Override
    public void run()
    {
        if (isEnabled())
        {
            boolean hide = guiBlockType.isAnnotationVisible();
            guiBlockType.getNoteViewer().hideNote(hide);
            guiBlockType.showAnnotation(!hide);
        }
    }
}
