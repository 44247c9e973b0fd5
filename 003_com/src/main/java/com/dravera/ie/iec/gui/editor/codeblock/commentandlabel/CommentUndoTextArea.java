package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBComposite;
import com.dravera.ie.iec.gui.editor.codeblock.ld.LDComposite;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.projectlanguage.IProjectTextComponent;

import javax.swing.text.Document;

/**
 * This class overrides the UndoTextArea to provides some of the services needed
 * by the CommentDocument for the undo module.
 */
public class CommentUndoTextArea extends UndoTextArea implements IProjectTextComponent
{
	/** The PGSimpleDocument that is associated with this text area. */
	private CompositeCommentDocument _compCommentDoc;

	public CommentUndoTextArea(Document doc)
	{
		super(doc);
	}

	public CommentUndoTextArea(int rows, int columns)
	{
		super(rows, columns);
	}

	public CommentUndoTextArea()
	{
		super();
	}

	public CommentUndoTextArea(String text)
	{
		super(text);
	}

	public CommentUndoTextArea(String text, int rows, int columns)
	{
		super(text, rows, columns);
	}

	public CommentUndoTextArea(Document doc, String text, int rows, int columns)
	{
		super(doc, text, rows, columns);
	}

	public boolean isDiagnosticComponent () { return false; }

	/**
	 * This constructor ignores its argument and calls the superclass default constructor
	 * implicitly; the associated document is set later through setAssociatedDocument.
	 */
	public CommentUndoTextArea(CompositeCommentTextArea compCommTextArea)
	{
 	}

	/**
	 * Get the index of the composite (EdComposite) this comment text area is located in.
	 * @return the index as int
	 */
	private int getAssociatedCompositeIndex()
	{
		// The return value of this call is discarded; only the editor composite fetched on the
		// next line is used.
		_compCommentDoc.getComposite();
		EditorComposite edComp = _compCommentDoc.getEditorComposite();

		// The index is the position of this composite within the code manager of its selection
		// manager.
		int newIndex = edComp.getMainSelMan().getCodeManager().getIndex(edComp);

		return (newIndex);
	}
	
	/**
	 * Get the code block, which the composite this comment text area is associated to, is located in.
	 * @return the code block as ICodeBlock object
	 */
	private ICodeBlock getAssociatedCodeBlock()
	{
		EditorComposite edComp = _compCommentDoc.getEditorComposite();

		// The component type selects which cast below is valid; any type other than 3 or 4 leaves
		// the code block null.
		short editorComponentType = edComp.getEditorComponent().getCompType();		

		ICodeBlock newCodeBlock = null;
		
		// 3 = LD editor component, 4 = FB editor component
		if (editorComponentType == 3)
		{
			newCodeBlock = ((LDComposite)edComp.getEditorComponent()).getCodeBlockManager().getCodeBlock();
		}
		else if (editorComponentType == 4)
		{
			newCodeBlock = ((FBComposite)edComp.getEditorComponent()).getMainSelMan().getCodeManager().getCodeBlock();
		}
				
		return (newCodeBlock);
	}
	
	/**
	 * Set the composite comment document this (undo) comment text area is associated to.
	 * @param doc
	 */
	public void setAssociatedDocument (CompositeCommentDocument doc)
	{
		_compCommentDoc = doc;
	}

	/**
	 * Return the text (the String) this CompositeCommentTextArea is displaying.
	 * @return text as String
	 */
	public String getPrimaryText ()
	{
		// Requires setAssociatedDocument to have been called first, otherwise this throws a
		// NullPointerException.
		return (_compCommentDoc.getText());
	}
}
