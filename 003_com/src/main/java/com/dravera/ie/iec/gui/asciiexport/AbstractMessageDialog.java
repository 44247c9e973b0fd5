package com.dravera.ie.iec.gui.asciiexport;

import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;

import java.awt.Component;
import java.util.Vector;

/**
 * The AbstractMessageDialog provides some common functionality 
 * for specific message dialogs such as ErrorMessageDialog and other similar dialogs. 
 * It is modal and must be closed by the user before other part of
 * the application will continue to be used.
 *
 */
public abstract class AbstractMessageDialog extends BaseDialog 
{

    /** 
     * Constructs an instance of AbstractMessageDialog.
     * 
     * @param i_sDialogType Identifies whether the dialog includes 
     *                       an OK and Cancel button or just an OK button
     */
	public AbstractMessageDialog(short i_sDialogType)
	{
	    // Every dialog is owned by the main frame and is modal; the title comes from the
	    // application.
	    super((PGMainFrame)PGMainFrame.instance(), Application.instance().getDialogTitle(), i_sDialogType, true, "", "");
		
	}
	
    /** 
     * Constructs an instance of AbstractMessageDialog dialog with
     * a specified title.
     * 
     * @param i_sDialogTitle Title of the dialog 
     * @param i_sDialogType Identifies whether the dialog includes 
     *                       an OK and Cancel button or just an OK button
     */
	public AbstractMessageDialog(String i_sDialogTitle,  short i_sDialogType)
	{
	    super((PGMainFrame)PGMainFrame.instance(), i_sDialogTitle, i_sDialogType, true, "", "");
		
	}

	/**
	 * Subclasses supply the content pane that the base dialog displays.
	 */
	@Override
	abstract public Component createInputPane();
	
	/**
	 * This builds a <code>Vector</code> of <code>String</code> objects that are derived from a tokenized representation
	 * of a resource read from the <code>ResourceBundle</code>.
	 * 
	 * @param sToken The resource read from the resource bundle that will be tokenized.
	 * @return Vector A vector of all the strings gleaned from the tokenized resource read from the resource bundle.
	 */
	protected static Vector getTokenizedResource(String sToken)
	{
		// The resource is split on newlines, so each line of a message becomes one element.
		String [] msgs = StringUtil.tokenize(sToken, "\n" );
		Vector msgVector = new Vector(msgs.length);
		for( int i = 0; i < msgs.length; i++ )
			msgVector.add(msgs[i]);
		return msgVector;		
	}
}
