/*
 * A category node that groups closed macros in the workspace tree. The one-argument constructor
 * builds a library category whose context menu offers creating and exporting macros. The map
 * constructor builds a project category: for each map entry it adds one child, either a
 * PilzMacroNode or a ClosedMacroNode, marks every child as a project macro, and then sorts the
 * children. setExpanded and isExpanded report the node as collapsed no matter what expansion is
 * requested.
 */
package com.dravera.ie.mpnoz.gui.macros;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.actions.CreateNewMacroAction;
import com.dravera.ie.mpnoz.gui.actions.ExportMacroAction;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.ITreeExpandableCategoryNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;
import com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.ProjectMacroComparator;
import com.dravera.ie.mpnoz.gui.workspace.tree.pageElements.ProjectTreeElement;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

import org.eclipse.jface.action.IMenuManager;

public class ClosedMacrosParentNode extends ProjectTreeElement implements
    ITreeExpandableCategoryNode
{

    // ----------------------------------------------------       instance data.
    
    private boolean _isProjectMacros;

    public ClosedMacrosParentNode (IWorkspaceTreeElement parent)
    {
        super (parent);
    }
    
    /** 
     * {@inheritDoc} Always true.
     */
    @Override
    public boolean isCategory()
    {
        return true;
    }

    @Override
    public void fillContextMenu (IMenuManager menu)
    {
        // A project category gets an empty context menu; only the library category offers create
        // and export.
        if (!_isProjectMacros)
        {
            menu.add (new CreateNewMacroAction());
            menu.add(new ExportMacroAction(this));
        }
    }

    public ClosedMacrosParentNode (IWorkspaceTreeElement parent, Map<Byte, MacroData> projMacros)
    {
        super (parent);
        _isProjectMacros = true;
        // The dirty flag is read once, before the loop, and used for every entry.
        final boolean dirtyEditor = PilzStateManager.getSoleInstance().getState (
            "MACRO_EDITOR_DIRTY").getState();
        boolean currentMacroOpenInEditor = false;
        for (Byte type : projMacros.keySet())
        {
            MacroData macroData = projMacros.get (type);
            ClosedMacroNode macro = new ClosedMacroNode(this, type, macroData, true);
            // The editor check runs only while the editor is dirty, and it stops being repeated
            // once one entry has matched.
            if (dirtyEditor && !currentMacroOpenInEditor)
            {
                currentMacroOpenInEditor = isCurrentMacroOpenInEditor(macro.getText());
            }
            // Macros of Pilz origin are shown as PilzMacroNode with the same type id and project
            // flag; the ClosedMacroNode built above is then only used for its name.
            if (macroData.getPilzMacro() == ProductOrigin.PILZ)
            {
                addChild(new PilzMacroNode (this, type, macroData, true));
            }
            else
            {
                addChild(macro);
            }
        }
        // Sorting after all children are added means the order of the map's keys does not decide
        // the display order.
        ProjectMacroComparator comparator = new ProjectMacroComparator();
        sort(comparator);
    }
    
    /**
     * Returns true only if the MACRO_EDITOR_OPEN state is set, the editor is open on a project
     * macro, and both the current macro table and the editor's macro data exist. The editor
     * macro's name must then equal the given name ignoring case, so "Door" matches "DOOR"; a null
     * editor name gives false.
     */
    private boolean isCurrentMacroOpenInEditor (String macroName)
    {
        if (PilzStateManager.getSoleInstance().getState(
            "MACRO_EDITOR_OPEN").getState())
        {
            MacroWorkspaceManager wm = MPNOZFrame.getInstance()
                .getMacroWorkspaceManager();
            if (wm.isEditorOpen() && wm.isMacroFromProject())
            {
                ProjectInterface project = MPNOZFrame.getInstance().getMiddleInterface().getProject();
                if (project.getCurrMacroTable()!= null 
                    && project.getMacroMgrInterface().getEditorMacroData() != null)
                {
                    String name = project.getMacroMgrInterface().getEditorMacroData().getName();
                    return name != null && name.equalsIgnoreCase (macroName);
                }
            }
        }
        return false;
    }

    @Override
    public String getText()
    {
        // The label comes from the resource string MACRO_LIBRARY_CLOSED_MACROS, not from any child
        // macro.
        return MPNOZResourceManager.instance().getResourceString(
            "MACRO_LIBRARY_CLOSED_MACROS");
    }

    @Override
    public String getImageName()
    {
        return "images/closedMacrosCategory16x16.png";
    }

    @Override
    public void setExpanded (boolean expanded)
    {
        // we don't expand this node
    }

    @Override   
    public boolean isExpanded()
    {
        // the node is never expanded
        return false;
    }

    /**
     * Clears the child list in place, so the same list object is kept for later children.
     */
    @Override
    public void clearChildren()
    {
        getChildList().clear();
    }

}
