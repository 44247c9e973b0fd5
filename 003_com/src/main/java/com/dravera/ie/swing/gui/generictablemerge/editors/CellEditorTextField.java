/*
 * Text field for table cells that wraps a colour border around a row border and uses the table's
 * normal font.
 */
package com.dravera.ie.swing.gui.generictablemerge.editors;

import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.text.Document;

public class CellEditorTextField extends JTextField 
{
    public CellEditorTextField(LineBorder clrBorder, Border rowBorder) 
    {
        super();

        // clrBorder is drawn outside and rowBorder inside it, next to the text.
        setBorder(BorderFactory.createCompoundBorder(clrBorder, rowBorder));
        setFont(PilzGenericTable.NORMAL_TABLE_FONT);
    }


    /**
     * Sets the document; delegates to JTextField.
     */
    public void setDocument(Document doc)
    {
    	// Only passes the document on to JTextField.
    	super.setDocument(doc);
    }	
}
