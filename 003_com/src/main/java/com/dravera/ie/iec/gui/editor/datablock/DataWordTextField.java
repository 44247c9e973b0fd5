/*
 * Formatted text field for editing data words in a table. The first key binding after a permanent
 * focus loss selects all text, so the typed character replaces the old value. Permanent focus
 * gains and losses switch that behaviour, while temporary ones do not. Each focus event keeps the
 * existing selection. Cut and paste flag the attached table model as modified, as do the typing
 * and delete actions that target this field, so setModel must be called before any of them runs.
 */
package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.editors.PilzStringCellEditor;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.Format;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;

/**
 * Formatted text field used to edit data words in the data block editor.
 * It selects its whole content on the first key binding after losing focus
 * and marks the table model as modified on cut and paste.
 */
public class DataWordTextField extends JFormattedTextField implements	
		IPilzHelpHandler 
{
	private static final long serialVersionUID = -781452116046705994L;
	
	/**
	 * Model that cut, paste and the editing actions flag as modified through getModel().
	 */
	private IPilzTableModel _model;
	
	/**
	 * False means no permanent focus gain has been seen since construction or since the last
	 * permanent loss.
	 */
	private boolean isFocused = false;

	public DataWordTextField()
	{
		super();

		// Only the no-argument constructor sets the table border and font; the other constructors
		// keep the superclass defaults.
		setBorder(BorderFactory.createCompoundBorder(PilzStringCellEditor.cellBorder,
				PilzStringCellEditor.innerBorder));
		setFont(PilzGenericTable.NORMAL_TABLE_FONT);
	}

	public DataWordTextField(Object value)
	{
		super(value);
	}

	public DataWordTextField(Format format)
	{
		super(format);
	}

	public DataWordTextField(AbstractFormatter formatter)
	{
		super(formatter);
	}

	public DataWordTextField(AbstractFormatterFactory factory)
	{
		super(factory);
	}

	public DataWordTextField(AbstractFormatterFactory factory, Object value)
	{
		super(factory, value);
	}

	public void setModel(IPilzTableModel model)
	{
		_model = model;
	}
	
	public IPilzTableModel getModel()
	{
		return _model;
	}
	
	protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition,
			boolean pressed)
	{
		// Selecting everything first lets DefaultKeyTypedAction, which removes a selection before
		// inserting, overwrite the whole value with the first keystroke.
		if(!isFocused)
		{
			this.selectAll();
			isFocused = true;
		}
		
		int caretPos = 0;
		
		return super.processKeyBinding(ks, e, condition, pressed);
	}
	
	public void cut()
	{
		// Read before super.cut() because cutting collapses the selection; with nothing selected,
		// cut changes no text and the model stays unmodified.
		boolean hadSelection = getSelectionStart() != getSelectionEnd();
		
		super.cut();
		
		if(hadSelection)
			getModel().setModified(true);
	}
	
	public void paste()
	{
		super.paste();
		// Flagged even if the clipboard held nothing to insert.
		getModel().setModified(true);
	}
	
	protected void processFocusEvent(FocusEvent e)
	{
		if(e.getID() == FocusEvent.FOCUS_GAINED && !e.isTemporary())
			isFocused = true;
		else if(e.getID() == FocusEvent.FOCUS_LOST && !e.isTemporary())
			isFocused = false;
		
		// keep the selection that existed before the focus change
		int selstart = getSelectionStart();
		int selend = getSelectionEnd();
		
		super.processFocusEvent(e);
			
		// Reapplied after the superclass handling, which may change the selection; select clamps
		// the range to the current text length.
		select(selstart, selend);
	}

	public String getHelpLocation()
	{
		return ResUtils.getHelpLocation();
	}

	public String getHelpTag()
	{
		// The tag is looked up by key, not taken from a field, so setHelpTag has no effect on it.
		return ResUtils.getNonResStr("HELPTAG_DIA_EDITOR_DB");
	}

	public void launchHelp()
	{
		// These are value comparisons, so any empty string counts as empty.
		if(!"".equals(getHelpTag()) && !"".equals(getHelpLocation()))
			new PilzHelp(getHelpLocation()).showHelpTopic(getHelpTag());
		else if (getParent() instanceof IPilzHelpHandler)
			((IPilzHelpHandler)getParent()).launchHelp();
	}

	/**
	 * Both setters ignore their argument; location and tag always come from ResUtils.
	 */
	public void setHelpLocation(String newLocation)
	{}

	public void setHelpTag(String newTag)
	{}
}
