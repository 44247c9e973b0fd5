/*
 * Base for message dialogs parented to the main frame, titled either with the application's dialog
 * title or with a given title; subclasses supply the input pane.
 */
package com.dravera.ie.iec.gui.encryption;

import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;

import java.awt.Component;
import java.util.Vector;

public abstract class AbstractMessageDialog extends BaseDialog
{
	public AbstractMessageDialog(short type)
	{
		super((PGMainFrame)PGMainFrame.instance(),
				Application.instance().getDialogTitle(), 
				type, true, "","");
	}
	public AbstractMessageDialog(String title,short type)
	{
		super((PGMainFrame)PGMainFrame.instance(),
				title, 
				type, true, "","");
	}
	public abstract Component createInputPane();

	/**
	 * Turns newline-separated resource text into a Vector of its lines, in order, for building
	 * message panes.
	 */
	protected static Vector getTokenizedResource(String res)
	{
		String[] arr = StringUtil.tokenize(res, "\n");
		Vector vec = new Vector(arr.length);
		for (int i = 0; i < arr.length; i++)
		{
			vec.add(arr[i]);
		}
		return vec;
	}
		
}
