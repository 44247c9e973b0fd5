package ValriLor.ui.editors;

import org.eclipse.ui.editors.text.TextEditor;

/**
 * The page of a family's design analyses, written in Armani: a text editor whose actions (among
 * them the parse action, "$PARSE$") its action bar contributor finds by id.
 */
public class DesignAnalysisEditor extends TextEditor {
}
