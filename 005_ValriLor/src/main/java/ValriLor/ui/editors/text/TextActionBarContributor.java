/*
 * Adds a button for filtering out visual properties to the text editor's toolbar. Each time the
 * active editor changes, it points that retargetable button at the matching action of the new
 * editor when that editor is an AcmeTextEditor. The button is created once per contributor and
 * shared across editors.
 */
package ValriLor.ui.editors.text;

import ValriLor.core.actions.ValriLorRetargetAction;
import ValriLor.ui.editors.AcmeTextEditor;
import ValriLor.util.ImageManager;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.SubToolBarManager;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.texteditor.BasicTextEditorActionContributor;

public class TextActionBarContributor extends BasicTextEditorActionContributor
{
	ValriLorRetargetAction	_filterOutVisPropsAction;

	public TextActionBarContributor()
	{
		super();
		_filterOutVisPropsAction = new ValriLorRetargetAction("$FOUTVIS$", "Filter out visual properties", true);
	}

	public void contributeToMenu(IMenuManager menu)
	{
		super.contributeToMenu(menu);
	}

	/**
	 * @see org.eclipse.ui.IEditorActionBarContributor#contributeToToolBar(IToolBarManager)
	 */
	public void contributeToToolBar(IToolBarManager tbm)
	{
		// Only a SubToolBarManager gets the inherited items and the button; any other manager is
		// left untouched.
		if( !(tbm instanceof SubToolBarManager) )
			return;
		super.contributeToToolBar(tbm);

		_filterOutVisPropsAction.setImageDescriptor(ImageManager.getImageDescriptor("ID_PARSE"));
		_filterOutVisPropsAction.setToolTipText("Filters out visual info");
		tbm.add(_filterOutVisPropsAction);

	}

	/**
	 * @see org.eclipse.ui.IActionBarContributor#init(IActionBars, IWorkbenchPage)
	 */
	public void init(IActionBars bars, IWorkbenchPage page)
	{
		super.init(bars, page);
	}

	public void setActiveEditor(IEditorPart part)
	{
		super.setActiveEditor(part);

		if( part instanceof AcmeTextEditor )
		{
			// The id must equal the one given in the constructor so that the editor's own
			// registered action is found.
			_filterOutVisPropsAction.setAction(((AcmeTextEditor) part).getAction("$FOUTVIS$"));
		}
		else
		{
			_filterOutVisPropsAction.setAction(null);
		}

	}
}
