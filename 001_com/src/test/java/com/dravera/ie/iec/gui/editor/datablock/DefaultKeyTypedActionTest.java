package com.dravera.ie.iec.gui.editor.datablock;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.iec.gui.common.Pilz_FormattedTextField;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

import org.junit.Test;

/**
 * A character typed over a selection in a data word field with a mask replaces the selection,
 * also when mask spaces stand before it. Help asked for on a data word field is its dialog's.
 */
public class DefaultKeyTypedActionTest
{
    @Test
    public void typingOverSelectionAfterSpacesReplacesIt() throws Exception
    {
        // the hexadecimal data word field of the data block size dialog
        MaskFormatter formatter = new MaskFormatter("****");
        formatter.setPlaceholder("0000");
        formatter.setValidCharacters(" 0123456789ABCDEFabcdef");
        JFormattedTextField field = new JFormattedTextField(formatter);
        field.setText(" 12");
        field.setCaretPosition(2);
        field.moveCaretPosition(3);

        new DefaultKeyTypedAction().actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "3"));

        assertEquals("13", field.getText().trim());
        assertEquals(2, field.getCaretPosition());
    }

    @Test
    public void helpOnADataWordFieldIsItsDialogs() throws Exception
    {
        final String[] shown = {null};
        Pilz_JDialog dialog = new Pilz_JDialog("DB_SIZE", "datablock")
        {
            public void launchHelp()
            {
                shown[0] = getHelpTag();
            }
        };
        // the data block size dialog's data word fields are built with their formatter alone
        Pilz_FormattedTextField field = new Pilz_FormattedTextField(new MaskFormatter("****"));
        dialog.getContentPane().add(field);

        field.launchHelp();

        assertEquals("DB_SIZE", shown[0]);
        dialog.dispose();
    }
}
