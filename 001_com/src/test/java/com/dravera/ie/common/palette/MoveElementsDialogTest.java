package com.dravera.ie.common.palette;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Edit palette > New: the dialog offers the elements of the run folder's palette file (its allelems
 * section), and OK puts the chosen one into the new group.
 */
public class MoveElementsDialogTest {

    @Test
    public void newGroupTakesAnElementOfThePaletteFile() throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/mpnoz/palettedata.xml"));
        Element group = doc.createElement("contents");
        Element name = doc.createElement("ContentsName");
        name.appendChild(doc.createTextNode("My group"));
        group.appendChild(name);
        doc.getElementsByTagName("palette").item(0).appendChild(group);
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        final MoveElementsDialog dialog = new MoveElementsDialog(shell, group, "My group", name, doc);
        display.asyncExec(() -> {
            firstTable(shell.getShells()[0]).select(0);
            dialog.addSelectedItem();
            dialog.OK();
        });
        dialog.open();
        shell.dispose();
        assertEquals(1, group.getElementsByTagName("element").getLength());
        assertEquals("PALETTE_TEXT_E_STOP", group.getElementsByTagName("name").item(0).getTextContent());
        assertEquals(29, ((Element) doc.getElementsByTagName("allelems").item(0)).getElementsByTagName("element").getLength());
    }

    private static Table firstTable(Composite parent) {
        for (Control child : parent.getChildren()) {
            Table table = child instanceof Table ? (Table) child
                    : child instanceof Composite ? firstTable((Composite) child) : null;
            if (table != null) {
                return table;
            }
        }
        return null;
    }
}
