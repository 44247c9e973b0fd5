/*
 * Keeps the current worksheet selection and forwards each change to registered listeners, with the
 * ActiveProjectManager singleton registered at construction. The one-argument setSelection
 * notifies every listener and then calls actionControll, while the two-argument variant skips
 * ActiveProjectManager listeners and does not call actionControll.
 */
package com.dravera.ie.pascal.project.ui.editor.handler;

import com.dravera.ie.pascal.project.ui.editor.pages.impl.SRFWorkSheet;
import com.dravera.ie.pascal.project.ui.handler.ActiveProjectManager;

import java.util.Vector;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class WorkSheetSelectionProvider implements ISelectionProvider {

	/**
	 * A listener added twice is notified twice, and remove drops only its first occurrence.
	 */
	private final Vector<ISelectionChangedListener> selectionListener;
	/**
	 * Stays null until the first setSelection call.
	 */
	private ISelection currentSelection;
	
	public WorkSheetSelectionProvider( final SRFWorkSheet sheet ){
		this.selectionListener = new Vector<ISelectionChangedListener>();
		this.addSelectionChangedListener( ActiveProjectManager.getSingleton() );
	}
	
	@Override
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		this.selectionListener.add( listener );
	}

	@Override
	public ISelection getSelection() {
		return this.currentSelection;
	}

	@Override
	public void removeSelectionChangedListener( ISelectionChangedListener listener) {
		this.selectionListener.remove(listener);
	}

	@Override
	public void setSelection(ISelection selection) {
		this.currentSelection = selection;
		for( ISelectionChangedListener listener : this.selectionListener ){
			
			// Each listener receives its own event object; the anonymous subclass adds only a
			// serialVersionUID.
			listener.selectionChanged(new SelectionChangedEvent(this, selection){
				/** serialVersionUID */
				private static final long serialVersionUID = -8297878589653996607L;
			});
		}
		
		actionControll();
	}

	public void setSelection( final ISelection selection, final boolean updateActiveProject ){
		this.currentSelection = selection;
		for( ISelectionChangedListener listener : this.selectionListener ){
			// Any ActiveProjectManager instance is skipped whatever value updateActiveProject has.
			if( !(listener instanceof ActiveProjectManager ) ){
				listener.selectionChanged( new SelectionChangedEvent( this, selection ){
					/** serialVersionUID */
					private static final long serialVersionUID = -3256841232595018383L;
				});
			}
		}
	}
	
	/**
	 * Empty hook run after every listener has been notified.
	 */
	public void actionControll() {
	}
	
}
