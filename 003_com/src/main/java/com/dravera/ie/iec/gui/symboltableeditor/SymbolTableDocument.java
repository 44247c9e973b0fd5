package com.dravera.ie.iec.gui.symboltableeditor;

import com.dravera.ie.iec.gui.common.LimitedDocument;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * A document for cell editing. This document, aside from
 * limiting the number of characters the user can enter,
 * is able to fire an update to registed modification listeners.
 * This is done because the editor's modified state may be triggered
 * by a change in what is displayed in its cell editor.
 */
public class SymbolTableDocument extends LimitedDocument implements DocumentListener
{
   /**
    * A reference to the table model that this doc. is representing.
    */
   private IPilzTableModel _model;

   /**
    * A List holding the listeners for document change (e.g. for insertion,
    * deletion, etc.).
    */
   private List _docChangeListeners;

   /**
    * Constructs a new SymbolTableDocument for the given table model.
    *
    * @param model the table model for which to create this doc.
    */
   public SymbolTableDocument(IPilzTableModel model)
   {
      // The document listens to itself so that every edit is passed on to the modified-state
      // listeners.
      super();
      setModel(model);
      setListenerList(new ArrayList());
      addDocumentListener(this);
   }

   /**
    * Constructs a new SymbolTableDocument for the given table model, using the
    * given limiter to indicate how much text the document can hold.
    *
    * @param model the table model for which to create this doc.
    * @param limit The number of characters that the user can enter into the
    * document.
    */
   public SymbolTableDocument(IPilzTableModel model, int limit)
   {
      this(model);
      setLimit(limit);
   }

   /**
    * Adds the given listener such that it will be notified of any document modifications
    * (e.g. insertion, deletion, replacement, modification of text attributes, etc.).
    *
    * @param listener the listener to add
    */
   public void addModifiedStateListener(IPilzModifiedStateListener listener)
   {
      // Duplicates are allowed; a listener added twice is notified twice.
      getListenerList().add(listener);
   }

   /**
    * Stops notifying the given listener of document modifications.
    * @param listener the listener to remove
    */
   public void removeModifiedStateListener(IPilzModifiedStateListener listener)
   {
      getListenerList().remove(listener);
   }

   /**
    * Answers the List of IPilzModifiedStateListeners that are to be notified
    * of document modifications.
    *
    * @return A List of listeners.
    */
   protected List getListenerList()
   {
      return _docChangeListeners;
   }

   /**
    * Sets the List of IPilzModifiedStateListeners that are to be notified.
    * @param list the list of listeners
    */
   protected void setListenerList(List list)
   {
      _docChangeListeners = list;
   }

   /**
    * Fires an update about the modified state of this document to all of
    * its registered listeners. This is done later on the event dispatch thread.
    *
    * @param doc the document that was updated in some manner
    */
   protected void fireUpdate(Document doc)
   {
      // Delivered later on the event dispatch thread, so listeners see the document after the
      // current edit has finished.
      SwingUtilities.invokeLater(new ListenerNotifier(doc));
   }

   /**
    * Sets the table model that this doc. is representing.
    *
    * @param model the model
    */
   protected void setModel(IPilzTableModel model)
   {
      _model = model;
   }

   /**
    * Answers the table model that this doc. is representing.
    *
    * @return The representative model.
    */
   protected IPilzTableModel getModel()
   {
      return _model;
   }

   public void changedUpdate(DocumentEvent e)
   {
      fireUpdate(e.getDocument());
   }

   public void insertUpdate(DocumentEvent e)
   {
      fireUpdate(e.getDocument());
   }
   
   public void removeUpdate(DocumentEvent e)
   {
      fireUpdate(e.getDocument());
   }

   /**
    * Allows insertion of a string into the document to start from offset0 if
    * the user has specified that the current text should be overriden.
    * @param offs An offset into the text
    * @param str The string to be inserted into the text.
    * @param a The attributes list
    * @exception BadLocationException
    */
   public void insertString(int offs, String str, AttributeSet a)
      throws BadLocationException
   {
      // On the first keystroke of an overwrite edit, the cell's old text is replaced instead of
      // extended.
      int colno;
      PilzGenericTable jt = getModel().getTable();
      // The model's table must implement ITableEdittingSettings, or the cast throws
      // ClassCastException.
      if (jt != null
         && ((ITableEdittingSettings)jt).isToOverwriteCurrentText())
      {
         colno = jt.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
         // even with Auto refresh off, the result of jt.getCellEditor().getCellEditorValue()
         // was not changing as one typed the text; so I decided to get the value directly
         // from the cell
         Object rowVal = jt.getValueAt(
            jt
               .getSelectionModel()
               .getAnchorSelectionIndex(),
            colno);

         // When the typed text equals the cell value, the old text is kept. This method throws
         // NullPointerException if the cell value is null.
         if (!rowVal.toString().equals(str))
         {
            remove(0, getLength());
            offs = 0;
         }

         // reset the overwrite flag once the first insertion has been handled
         ((ITableEdittingSettings)jt).setOverwriteCurrentText(false);
      }
      // After the removal the insertion starts at offset 0 of the now empty document.
      super.insertString(offs,str, a);
   }
   
   /**
    * Notifies all listeners that an on-going change has occurred to this document.
    *
    */
   protected class ListenerNotifier implements Runnable
   {
      /**
       * A reference to the document that caused the update.
       */
      private Document _doc;

      /**
       * Constructs a new ListenerNotifier for the given document.
       */
      protected ListenerNotifier(Document doc)
      {
         _doc = doc;
      }
   
      /**
       * Answers the document that has been modified.
       *
       * @return The modifed doc.
       */
      protected Document getDocument()
      {
         return _doc;
      }
 
      public void run()
      {
         // this is the actual notification point
         List listeners = getListenerList();
         // The size is read once; a listener added during the loop is not notified this time.
         int listenersCount = listeners.size();
         IPilzModifiedStateListener l = null;
         for(int x=0; x<listenersCount; ++x)
         {
            l = (IPilzModifiedStateListener)listeners.get(x);
            if(l.shouldNotify())
               l.handlePossibleChange(getModel(),getDocument());
         }
      }          
   }
}
