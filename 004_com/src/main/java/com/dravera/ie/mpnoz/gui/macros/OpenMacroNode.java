/*
 * Leaf entry in the macro tree that wraps one MacroData. Its label is the macro name, it has no
 * children, and it ignores any child that is added or removed. Dragging is allowed only when the
 * PROJECT state is set and DEBUG_MODE is not. Its context menu offers export, properties and
 * delete, separated by dividers. Its icon depends on whether the macro is write-protected.
 */
package com.dravera.ie.mpnoz.gui.macros;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.actions.DeleteMacroAction;
import com.dravera.ie.mpnoz.gui.actions.EditMacroPropertiesInLibraryAction;
import com.dravera.ie.mpnoz.gui.actions.ExportMacroAction;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

public class OpenMacroNode
    implements IWorkspaceTreeElement
{
    private final IWorkspaceTreeElement _parent;
    private final MacroData _data;

    public OpenMacroNode(IWorkspaceTreeElement parent, MacroData data)
    {
        _parent = parent;
        _data = data;
    }

    @Override
    public int getElementType()
    {
        // This differs from the 0 returned by the category nodes, which lets callers tell a macro
        // entry from a category.
        return 2;
    }

    @Override
    public String getText()
    {
        return _data.getName();
    }

    @Override
    public IWorkspaceTreeElement[] getChildren()
    {
        // This returns null rather than an empty array, so callers must check for null before
        // looping over it.
        return null;
    }

    @Override
    public void addChild(IWorkspaceTreeElement child)
    {

    }

    @Override
    public void removeChild(IWorkspaceTreeElement child)
    {

    }

    @Override
    public boolean isDraggable()
    {
        // Both states are read from the shared state manager on each call, so whether the node can
        // be dragged changes with the application state.
        return ((PilzStateManager.getSoleInstance().getState("PROJECT")).getState() && (!(PilzStateManager.getSoleInstance().getState("DEBUG_MODE")).getState()));
    }

    @Override
    public Object getParent()
    {
        return _parent;
    }

    @Override
    public void fillContextMenu(IMenuManager menuMgr)
    {
        menuMgr.add(new ExportMacroAction(this));
        menuMgr.add(new Separator());
        menuMgr.add(new EditMacroPropertiesInLibraryAction((MacroData) getData()));
        menuMgr.add(new Separator());
        menuMgr.add(new DeleteMacroAction((MacroData) getData()));
    }

    @Override
    public Object getData()
    {
        return _data;
    }

    @Override
    public String getImageName()
    {
        // The macro's access object must not be null, or this throws NullPointerException.
        if(((MacroData)getData()).getAccess().isWriteProtected())
        {
            return "images/openMacrosProtected16x16.png";
        }
        else
        {
            return "images/macroLibrary16x16.png";
        }
    }

    @Override
    public boolean isCategory()
    {
        return false;
    }

    @Override
    public boolean isRemoveable()
    {
        return true;
    }

    @Override
    public boolean isEnabled()
    {
        return true;
    }
}
