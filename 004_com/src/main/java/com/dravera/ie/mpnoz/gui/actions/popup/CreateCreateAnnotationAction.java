/*
 * Context-menu action that adds a note to one workspace block. The constructor stores the block
 * and keeps its type only when that type is a GUIBlockType, and every later check goes through
 * that cached type's controller. isEnabled offers the action only while the controller reports no
 * annotation and the base action is enabled. run hands the controller's createNote call to the
 * block's display to run later.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Create an annotation for the selected block.
 * 
 */
public class CreateCreateAnnotationAction extends BlockAction implements IAction
{
    /**
     * The gui block type representing the block. 
     */
    GUIBlockType guiBlockType = null;

    /**
     * The selected gui block.
     */
    GUIBlock guiBlock = null;
    
    

    /**
     * Constructor
     * 
     * @param guiBlock 
     *            the gui block that could be null
     */
    public CreateCreateAnnotationAction(GUIBlock guiBlock)
    {
        
        this.guiBlock = guiBlock;
        
        // A null block leaves guiBlockType null, so the action stays disabled and run does
        // nothing.
        if (this.guiBlock != null)
        {
            // A type of any other class, or a null type, fails instanceof and also leaves
            // guiBlockType null.
            if (this.guiBlock.getType() instanceof GUIBlockType)
            {
                this.guiBlockType = (GUIBlockType) this.guiBlock.getType();
            }
        } 
        
        // The same note icon is loaded in a disabled and an enabled variant, so the menu shows the
        // greyed one whenever isEnabled returns false.
        ImageDescriptor disabledImage = ImageDescriptor.createFromImage(IconManager.getInstance().getImageIcon(
                "images/noteDisabled.png"));
        
        setEnabledImage(ImageDescriptor
                .createFromImage(IconManager.getInstance().getImageIcon("images/note.png")));
        setDisabledImage(disabledImage);
    }
    
    
    
    

    /** {@inheritDoc} */
    @Override
    public boolean isEnabled()
    {

        if (guiBlockType == null)
        {
            return false;
        }

        // A block that already carries an annotation cannot get a second one, so the entry is
        // offered only when hasAnnotation is false.
        boolean toReturn = !guiBlockType.getController().hasAnnotation();

        return super.isEnabled() && toReturn;
    }
   
    /** {@inheritDoc} */
    @Override
    public String getDescription() 
    {
        return MPNOZResourceManager.instance().getResourceString("GRP_ANNOTATION-POPUPMENU_CREATE");        
    }

    /** {@inheritDoc} */
    @Override
    public String getText() 
    {
        return MPNOZResourceManager.instance().getResourceString("GRP_ANNOTATION-POPUPMENU_CREATE");        
    }

    
    /** {@inheritDoc} */
    @Override
    public String getToolTipText()
    {
        return getDescription();
    }

    /** {@inheritDoc} */
    @Override
    public void run()
    {  
        // This repeats the isEnabled guard because run can be called without the enabled check.
        if (guiBlockType == null)
        {
            return;
        }
        
        //run asynch
        guiBlock.getDisplay().asyncExec(new Runnable()
        {

            /** {@inheritDoc} */
            @Override
            public void run()
            {                              
                // asyncExec queues this on the SWT UI thread and returns at once, so createNote
                // runs after the current event has been handled.
                guiBlockType.getController().createNote();
            }
            
        });       
    }

}
