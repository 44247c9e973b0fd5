/*
 * Base for modal message dialogs owned by the main frame or by a given dialog, with empty help tag
 * and help location. The title is either the application's default dialog title or the one passed
 * in. Subclasses build the content in createInputPane.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.util.Vector;

public abstract class AbstractMessageDialog extends BaseDialog {

	public AbstractMessageDialog(short buttons) {
		super((PGMainFrame)(PGMainFrame.instance()),
			  Application.instance().getDialogTitle(), 
			  buttons, 
			  true,
			  "",
			  "");
	}

	public AbstractMessageDialog(String title, short buttons) {
		super((PGMainFrame)(PGMainFrame.instance()),
			  title,
			  buttons, 
			  true, 
			  "",
			  "");
	}

	public AbstractMessageDialog(Dialog dialog, short buttons) {
		super(dialog, 
				Application.instance().getDialogTitle(), 
			    buttons, 
			    true,
			    "",
			    "");
	}
    
	/**
	 * Splits a resource string at newlines into a Vector sized to the token count, keeping the
	 * order of the tokens.
	 */
	protected static Vector getTokenizedResource(String resourceString)	{
		String[] splitArray = StringUtil.tokenize(resourceString, "\n");
		Vector newVector = new Vector(splitArray.length);
		for(int i=0; i<splitArray.length; i++) {
			newVector.add(splitArray[i]);
		}
		return newVector;
	}	

	public abstract Component createInputPane();
	
}
