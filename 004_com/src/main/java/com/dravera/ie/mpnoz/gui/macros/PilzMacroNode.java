/*
 * ClosedMacroNode variant with its own icon and a context menu chosen among three cases. When the
 * macro tab is selected, only editing the logic in the library and deleting are offered. Otherwise
 * a project macro gets add-to-library, logic editing in the project, cross-referencing and project
 * property actions, while a library macro gets library logic, properties and delete.
 */
package com.dravera.ie.mpnoz.gui.macros;

import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.actions.AddToMacroLibraryAction;
import com.dravera.ie.mpnoz.gui.actions.CrossReferenceAction;
import com.dravera.ie.mpnoz.gui.actions.DeleteMacroAction;
import com.dravera.ie.mpnoz.gui.actions.EditMacroLogicInLibraryAction;
import com.dravera.ie.mpnoz.gui.actions.EditMacroPropertiesInLibraryAction;
import com.dravera.ie.mpnoz.gui.actions.EditMacroPropertiesInProjectAction;
import com.dravera.ie.mpnoz.gui.actions.popup.EditMacroLogicInProjectAction;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;

import org.eclipse.jface.action.IMenuManager;

public class PilzMacroNode
    extends ClosedMacroNode
{
    public PilzMacroNode(IWorkspaceTreeElement parent, byte macroNo, MacroData data, boolean isProjectMacro)
    {
        super(parent, macroNo, data, isProjectMacro);
    }

    @Override
    public void fillContextMenu(IMenuManager menuMgr)
    {
        MacroData data = (MacroData) getData();

        // The early return skips the project check, so on the macro tab even a project macro shows
        // library actions.
        if((MPNOZFrame.getInstance().getMacroWorkspaceManager().isMacroTabSelected()))
        {
            //only make available options which apply to the library and not the project
            menuMgr.add(new EditMacroLogicInLibraryAction(data));
            menuMgr.add(new DeleteMacroAction(data));
            return;
        }

        if(isProjectMacro())
        {
            menuMgr.add(new AddToMacroLibraryAction((MacroData)getData(), getMacroTypeId()));
            menuMgr.add(new EditMacroLogicInProjectAction((MacroData)getData(), getMacroTypeId()));
            // The cross-reference searches for this macro's type id, boxed as a Byte, inside the
            // main program of the current project.
            menuMgr.add(new CrossReferenceAction(ICrossReferenceController.CrossReferenceType.MACROS, Byte.valueOf(getMacroTypeId()), MPNOZFrame.getInstance().getMacroWorkspaceManager().getProjectInterface().getMainProgram()));
            menuMgr.add(new EditMacroPropertiesInProjectAction((MacroData)getData(), getMacroTypeId()));
        }
        else
        {
            // This branch is reached for nodes created with isProjectMacro false, such as those
            // the library controller builds.
            menuMgr.add(new EditMacroLogicInLibraryAction((MacroData)getData()));
            menuMgr.add(new EditMacroPropertiesInLibraryAction((MacroData)getData()));
            menuMgr.add(new DeleteMacroAction((MacroData)getData()));
        }
    }

    @Override
    public String getImageName()
    {
        return "images/closedPilzMacro16x16.png";
    }
}
