/*
 * A text document, built on LimitedDocument with an optional character limit, that listens to its
 * own edits. Every insert, remove or attribute change schedules a notification on the Swing event
 * thread. That notification walks the registered modified-state listeners and hands the table
 * model and the document to each listener that currently wants notifying. Listeners are kept in a
 * plain list, so a listener added twice is called twice.
 */
package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.iec.gui.symboltableeditor.IPilzModifiedStateListener;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.text.LimitedDocument;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

public class CommentDocument
extends LimitedDocument
implements DocumentListener {

    private IPilzTableModel _model;

    /**
     * Untyped list; ListenerNotifier casts each entry to IPilzModifiedStateListener.
     */
    private List _docChangeListeners;

    /**
     * Creates a new instance of CommentDocument
     *
     */
    public CommentDocument(IPilzTableModel model) {
        setModel(model);
        setListenerList(new ArrayList());
        // Registering itself means its own edits drive every notification.
        addDocumentListener(this);
    }

    public CommentDocument(IPilzTableModel model, int maxCharacters) {
        this(model);
        // The limit is set after the one-argument constructor has set up the model and listener
        // list.
        setMaxCharacters(maxCharacters);
    }

    public void addModifiedStateListener(IPilzModifiedStateListener listener) {
        getListenerList().add(listener);
    }

    public void removeModifiedStateListener(IPilzModifiedStateListener listener) {
        getListenerList().remove(listener);
    }

    protected List getListenerList() {
        return _docChangeListeners;
    }

    protected void setListenerList(List listenerList) {
        _docChangeListeners = listenerList;
    }

    protected void fireUpdate(Document doc)
    {
        // Deferred with invokeLater, so listeners run after the current edit finishes rather than
        // inside the document's own listener callback, where Swing forbids changing the document.
        SwingUtilities.invokeLater(new ListenerNotifier(doc));
    }

    protected void setModel(IPilzTableModel model) {
        _model = model;
    }

    protected IPilzTableModel getModel(){
        return _model;
    }

    public void changedUpdate(DocumentEvent e) {
        fireUpdate(e.getDocument());
    }

    public void insertUpdate(DocumentEvent e) {
        fireUpdate(e.getDocument());
    }

    public void removeUpdate(DocumentEvent e) {
        fireUpdate(e.getDocument());
    }

    protected class ListenerNotifier implements Runnable {

        private Document _doc;
        protected ListenerNotifier(Document doc) {
            _doc = doc;
        }
        protected Document getDocument() {
            return _doc;
        }
        public void run() {
            // The list is read when the notifier runs, not when it was scheduled, so listeners
            // added in between are included.
            List listeners = CommentDocument.this.getListenerList();
            int numListeners = listeners.size();
            for (int i = 0; i < numListeners; i++) {
                IPilzModifiedStateListener pmsl =
                (IPilzModifiedStateListener) listeners.get(i);
                // shouldNotify is checked at run time, and each listener decides per change
                // whether to handle it.
                if (pmsl.shouldNotify()) {
                    pmsl.handlePossibleChange(CommentDocument.this.getModel(), getDocument());
                }
            }
        }
    }

}
