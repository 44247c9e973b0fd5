/*
 * Split pane that also acts as a composite holder by keeping the editor component it was built
 * for. Each constructor forwards its Swing arguments to JSplitPane unchanged and stores the editor
 * last. Callers that reach this pane through the ICompositeHolder interface get that editor back
 * from getEditorComponent.
 */
package com.dravera.ie.iec.gui.editor.codeblock.il.powerflow;

import com.dravera.ie.iec.gui.editor.codeblock.ICompositeHolder;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;

import java.awt.Component;

import javax.swing.JSplitPane;

public class PGSplitPane extends JSplitPane implements ICompositeHolder
{
// ////////////////////////////////////////////////////////////////////////////
// Member variable section

   private IEditorComponent   _editor;

// ////////////////////////////////////////////////////////////////////////////
// constructors section

   public PGSplitPane(IEditorComponent editor)
   {
      super();
      _editor = editor;
   }

   public PGSplitPane(int orientation, IEditorComponent editor)
   {
      super(orientation);
      _editor = editor;
   }

   public PGSplitPane(int orientation, boolean continuousLayout, IEditorComponent editor)
   {
      super(orientation, continuousLayout);
      _editor = editor;
   }

   public PGSplitPane(int orientation, Component leftComponent, Component rightComponent, IEditorComponent editor)
   {
      super(orientation, leftComponent, rightComponent);
      _editor = editor;
   }

   public PGSplitPane(int orientation, boolean continuousLayout, Component leftComponent, Component rightComponent, IEditorComponent editor)
   {
      super(orientation, continuousLayout, leftComponent, rightComponent);
      _editor = editor;
   }

// ////////////////////////////////////////////////////////////////////////////
// method section

   @Override
   public IEditorComponent getEditorComponent()
   {
      // Returns the editor exactly as given to the constructor; nothing here checks it for null.
      return _editor;
   }
}
