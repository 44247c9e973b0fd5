/*
 * Contributes one parse button to the editor toolbar and retargets it to whichever design analysis
 * editor becomes active. The constructor creates the retarget action once, and setActiveEditor
 * then points it at the editor's own action registered under "$PARSE$", the id that
 * ParseAnalysisAction gives itself.
 */
package ValriLor.ui.editors.analysis;

import ValriLor.core.actions.ValriLorRetargetAction;
import ValriLor.ui.editors.DesignAnalysisEditor;
import ValriLor.util.ImageManager;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.SubToolBarManager;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.part.EditorActionBarContributor;

public class DesignAnalysisActionBarContributor extends EditorActionBarContributor
{
    private ValriLorRetargetAction _parseAnalysisAction;


	public DesignAnalysisActionBarContributor()
	{
        super();

        _parseAnalysisAction = new ValriLorRetargetAction("ValriLor.analysis.parse","Parse Design Analysis");
        _parseAnalysisAction.setImageDescriptor(ImageManager.getImageDescriptor("ID_PARSE"));
	}

    public void contributeToToolBar( IToolBarManager toolBarManager )
    {
        // Only sub toolbar managers are filled; any other manager is left untouched.
        if( !(toolBarManager instanceof SubToolBarManager) )
            return;

        super.contributeToToolBar(toolBarManager);

        toolBarManager.add(_parseAnalysisAction);
    }

	public void setActiveEditor(IEditorPart ae) 
	{
		// For any other editor the retarget action keeps whatever target it had before, since
		// nothing is reset here.
		if(ae instanceof DesignAnalysisEditor)
		{
			DesignAnalysisEditor ed = (DesignAnalysisEditor) ae;

			_parseAnalysisAction.setAction(ed.getAction("$PARSE$"));
			
		}
	}

}
