/*
 * A workspace tree node that wraps one MacroData and shows it as a closed macro. Its label is the
 * macro's name, and its icon is chosen from the macro's access protection, error flag and product
 * origin. Its context menu depends on two things: whether the macro tab is selected, and whether
 * the node was built as a project macro. Whether the node is enabled or draggable is read from
 * PilzStateManager states on every call, so these flags follow global state changes without
 * rebuilding the node.
 */
package com.dravera.ie.mpnoz.gui.macros;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.AddToMacroLibraryAction;
import com.dravera.ie.mpnoz.gui.actions.CrossReferenceAction;
import com.dravera.ie.mpnoz.gui.actions.DeleteMacroAction;
import com.dravera.ie.mpnoz.gui.actions.EditMacroLogicInLibraryAction;
import com.dravera.ie.mpnoz.gui.actions.EditMacroPropertiesInLibraryAction;
import com.dravera.ie.mpnoz.gui.actions.EditMacroPropertiesInProjectAction;
import com.dravera.ie.mpnoz.gui.actions.ExportMacroAction;
import com.dravera.ie.mpnoz.gui.actions.popup.EditMacroLogicInProjectAction;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.ProjectTreeElement;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.model2.MacroData;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

public class ClosedMacroNode extends ProjectTreeElement
{

    // ----------------------------------------------------       instance data.

    private final MacroData _data;
    
    /**
     * Set by the constructor and never changed; ClosedMacrosParentNode passes true when it builds
     * nodes from a project's macro map.
     */
    private final boolean _isProjectMacro;
    
    /**
     * The byte key under which the macro is stored in the project's map; the project actions and
     * the cross reference receive it.
     */
    private final byte _macroTypeId;

    public boolean isProjectMacro()
    {
        return _isProjectMacro;
    }
    
    public ClosedMacroNode (IWorkspaceTreeElement parent, byte macroTypeId,
        MacroData data, boolean isProjectMacro)
    {
        super (parent);
        _data = data;
        _macroTypeId = macroTypeId;
        _isProjectMacro = isProjectMacro;
    }

    @Override
    public String getText()
    {
        return _data.getName();
    }

    @Override
    public int getElementType()
    {
        // MacroLibraryComposite accepts a selected element for double-click editing, deleting and
        // dragging only when its type is 2.
        return 2;
    }

    /**
     * Dragging needs the node to be enabled, the PROJECT state to be set and DEBUG_MODE to be
     * cleared, so a disabled node is rejected before any state is read.
     */
    @Override
    /**
     *  return true, if this element represents a draggable item,
     *  i.e. an element which can be moved or copied to a different place,
     *  by clicking on it and dragging it there while holding the mouse button.
     */
    public boolean isDraggable()
    {
        if (!isEnabled())
        {
            return false;
        }
        return PilzStateManager.getSoleInstance().getState (
            "PROJECT").getState()
            && !PilzStateManager.getSoleInstance().getState (
                "DEBUG_MODE").getState();
    }

    @Override
    public void fillContextMenu (IMenuManager menu)
    {
        // getData returns _data, so this cast yields the macro held by this node.
        final MacroData macro = (MacroData) getData();
        // The macro-tab check comes first, so even a project macro only offers library editing and
        // deletion while the macro tab is selected.
        if (MPNOZFrame.getInstance().getMacroWorkspaceManager().isMacroTabSelected())
        {
            menu.add (new EditMacroLogicInLibraryAction (macro));
            menu.add (new DeleteMacroAction (macro));
        }
        else if (isProjectMacro())
        {
            menu.add (new EditMacroLogicInProjectAction(macro, getMacroTypeId()));
            menu.add (new AddToMacroLibraryAction(macro, getMacroTypeId()));
            // The type id is boxed to Byte for the action, and the cross reference is run against
            // the current project's main program.
            menu.add (new CrossReferenceAction(ICrossReferenceController.CrossReferenceType.MACROS,
                (Byte)getMacroTypeId(),
                MPNOZFrame.getInstance().getMacroWorkspaceManager().getProjectInterface().getMainProgram()));
            menu.add (new EditMacroPropertiesInProjectAction(macro, getMacroTypeId()));
        }
        else
        {
            // This branch serves library macros outside the macro tab; the separators group
            // export, editing and deletion apart.
            menu.add (new ExportMacroAction(this));
            menu.add (new Separator());
            menu.add (new EditMacroLogicInLibraryAction (macro));
            menu.add (new EditMacroPropertiesInLibraryAction (macro));
            menu.add (new Separator());
            menu.add (new DeleteMacroAction (macro));
        }
    }

    @Override
    public Object getData()
    {
        return _data;
    }

    @Override
    public String getImageName()
    {
        // The checks are ordered, and the first match wins: write protection, then read
        // protection, then errors, then Pilz origin. For example, a Pilz macro that contains
        // errors gets the problem icon, not the Pilz icon.
        if (((MacroData) getData()).getAccess().isWriteProtected())
        {
            return "images/closedMacrosWriteProtected16x16.png";
        }
        else if (((MacroData) getData()).getAccess().isReadProtected())
        {
            return "images/closedMacrosReadProtected16x16.png";
        }
        else
        if (((MacroData) getData()).isContainsErrors())
        {
            return "images/closedMacros16x16Problem.png";
        }
        else        
        if (((MacroData) getData()).getPilzMacro() == ProductOrigin.PILZ)
        {
            return "images/closedPilzMacro16x16.png";
        }
        else
        {
            return "images/closedMacros16x16.png";
        }
    }

    public byte getMacroTypeId()
    {
        return _macroTypeId;
    }

    /**
     * isDraggable calls this method, so while IS_DEVICE_PROGRAM is set the node can neither be
     * edited nor dragged.
     */
    @Override
    public boolean isEnabled()
    {
        // if the IDP version is open, no editing in the workspace tree is allowed
        return !PilzStateManager.getSoleInstance().getState(
            "IS_DEVICE_PROGRAM").getState();
    }
  }
