package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.IAction;

/**
 * Deletes the annotation of the block: the note leaves the block's model and its view goes away.
 */
public class CreateDeleteAnnotationAction extends BlockAction implements IAction
{
    /**
     * The gui block type whose annotation is deleted.
     */
    final GUIBlockType guiBlockType;

    public CreateDeleteAnnotationAction(GUIBlockType guiBlockType)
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
        return MPNOZResourceManager.instance().getResourceString("GRP_ANNOTATION-POPUPMENU_DELETE");
    }

    /** {@inheritDoc} */
    @Override
    public String getText()
    {
        return getDescription();
    }

    /** {@inheritDoc} */
    @Override
    public void run()
    {
        if (isEnabled())
        {
            guiBlockType.getNoteViewer().deleteNote();
            guiBlockType.disposeAnnotationNote();
        }
    }
}
