package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;

import org.eclipse.jface.action.IAction;

/**
 * This interface is used to support various pop up actions for palette and blockspace. All the
 * derived classes will implement this interface to continue the functionality of actions as
 * required by a common type like Palette and Blockspace
 */
public interface ICommonActionFactory
{

    /**
     * This function will get the appropriate CutAction
     * 
     * @return CutAction
     */
    IAction getCutAction();

    /**
     * This function will get the appropriate CopyAction
     * 
     * @return CopyAction
     */
    IAction getCopyAction();

    /**
     * This function will get the appropriate PasteAction
     * 
     * @param posX
     *            position of the element on x-axis
     * @param posY
     *            position of the element on y-axis
     * @return PasteAction
     */
    IAction getPasteAction(int posX, int posY);

    /**
     * This function will get the appropriate DeleteAction
     * 
     * @return DeleteAction
     */
    IAction getDeleteAction();

    /**
     * This function will get the appropriate IOPropertiesAction
     * 
     * @param posX
     *            position of the element on x-axis
     * @param posY
     *            position of the element on y-axis
     * @return IOPropertiesAction
     */
    IAction getIOPropertiesAction(int posX, int posY);

    /**
     * Get the InsertElementAction
     * 
     * @param cell
     *            the insert position
     * @return an action for including blocks into the input program
     */
    IAction getInsertElementAction(GUICell cell);

    /**
     * Get the ActivateAction
     * 
     * @return ActivateAction
     */
    IAction getActivateAction();

    /**
     * Get the PropertiesAction
     * 
     * @return PropertiesAction
     */
    IAction getPropertiesAction();

    /**
     * Get the CreateAnnotationAction
     * 
     * @return CreateAnnotationAction
     */
    IAction getCreateAnnotationAction();

    /**
     * Get the ShowHideAnnotationAction
     * 
     * @return ShowHideAnnotationAction
     */
    IAction getShowHideAnnotationAction();
    
    /**
     * @return the delete annotation action 
     */
    IAction getDeleteAnnotationAction();
}
