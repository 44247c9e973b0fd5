/*
 * Serves as a borderless text-field editor for a combo box: the field itself is the editor
 * component, and the item it edits is its plain String text.
 */
package com.dravera.ie.iec.gui.common.text;

import java.awt.Component;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * @category TextArea
 * 
 */
public class FindComboEditor extends JTextField implements ComboBoxEditor
{
	private static final long serialVersionUID = -1618480589347385747L;

	public FindComboEditor()
	{
		super();
		// Each constructor removes the field's border after the superclass constructor has built
		// it.
		setBorder(null);
	}
	
	public FindComboEditor(String text)
	{
        super(text);
        setBorder(null);
	}
	
	public FindComboEditor(int columns)
	{
        super(columns);
        setBorder(null);
	}
	
    public FindComboEditor(String text, int columns)
    {
        super(text, columns);
        setBorder(null);
    }
    
    public FindComboEditor(Document doc, String text, int columns)
    {
	    super(doc, text, columns);
	    setBorder(null);
    }
	
	public Component getEditorComponent()
	{
	    return this;
	}
	
	public void setItem(Object item) 
	{
	    // A non-String item throws ClassCastException here; a null item passes the cast and goes
	    // straight to setText.
	    setText((String) item);
	}
	
	public Object getItem()
	{
	    return getText();
	}
}
