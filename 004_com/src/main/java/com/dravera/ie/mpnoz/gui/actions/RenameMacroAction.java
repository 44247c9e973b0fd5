/*
 * Action that shows the macro rename dialog for one MacroData and keeps two results for the caller
 * to read after run(): whether the name changed and whether OK was pressed. The isSaveAs flag
 * chooses the dialog title and is also handed to the dialog.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.dialogs.macros.RenameMacroDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.action.Action;

/**
 * This action instantiates and waits for the user actions on the rename dialog.
 */
public class RenameMacroAction extends Action
{

    private final MacroData _data;

    /**
     * Both flags start false and are set from the dialog at the end of run().
     */
    private boolean  _nameChanged;
    private boolean  _wasOKPressed;

    private final boolean _isSaveAs;

    public RenameMacroAction(MacroData data, boolean isSaveAs)
    {
        super();
        _data = data;
        _isSaveAs = isSaveAs;
    }


    @Override
    public boolean isEnabled()
    {
        return true;
    }

    /**
     * Invokes the RenameMacroDialog and stores its result.
     */
    @Override
    public void run()
    {
        IPilzResourceManager instance = MPNOZResourceManager.instance();
        String title = instance.getResourceString("CMD_SHORT_DESCRIPTION_ADD_MACRO_TO_LIBRARY");
        // Save-as uses the rename title; otherwise the add-to-library description string serves as
        // the title.
        if(_isSaveAs == true)
        {
            title = instance.getResourceString("RENAME_DIALOG_TITLE");
        }

        RenameMacroDialog dialog
            = new RenameMacroDialog(MPNOZFrame.getInstance().getShell(), _data, title, _isSaveAs);

        // The flags are read from the dialog object straight after it is constructed.
        this.setNameChanged(dialog.isNameChanged());
        this.setOKPressed(dialog.isOKPressed());
    }


    private void setOKPressed(boolean okPressed)
    {
       _wasOKPressed = okPressed;
    }


	public void setNameChanged(boolean nameChanged)
	{
		_nameChanged = nameChanged;
	}

	public boolean isNameChanged()
	{
		return _nameChanged;
	}

	public String getNewName()
	{
		return null;
	}


	public boolean wasOKPressed()
	{
	    return this._wasOKPressed;
	}
}
