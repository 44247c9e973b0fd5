package com.dravera.ie.iec.gui.common.pgcomponents;

import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;

import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

/**
 * 
 * Encapsulates Listeners which are called when an component (TextField, CodeBlock, ...)
 * looses or gains focus or selection
 * 
 */
public interface IFocusAndSelectionListener
{

	/**Levels*/

    public static final int COMPOSITE_LEVEL =0;
    /**
     * Focus levels passed to compositeFocusGained and compositeFocusLost, ordered from the whole
     * composite down to its text.
     */
    public static final int COMPOSITE_CONTENTS = 1; //Can be composite or textComp, it is unimportant
    public static final int TEXT = 2;

    /**
     * Marks the state where no component has focus, not a focus level.
     */
    public static final int NOT_FOCUSED = 3;

	void selectionChanged(boolean newSelection);

	void focusGained(FocusEvent e, JTextComponent comp);

	void focusLost(FocusEvent e, JTextComponent comp);

	public void compositeFocusGained(IEditorComponent comp, int level );

	public void compositeFocusLost(IEditorComponent comp, int level );

}
