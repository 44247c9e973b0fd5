package com.dravera.ie.pssup.gui.dockedwindows.view.listeners;

import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Project;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Project tree editor action listener class.<br><br>
 * 
 * This class is used to allow the enduser to edit the name of the current project<br><br>
 */

public class EditProjectNodeDoubleClickListener implements IDoubleClickListener {
	
	/** Holds text field */
	private Text _text = null;

	/**
	 * Handle Double-Clicks on the TreeViewer Object.<br><br>
	 */
	public void doubleClick(DoubleClickEvent event) {
		
		// Get Tree Selection from the current Tree non-Modal view
		Object selection = event.getSelection();
		// The viewer is assumed to be the event source; a double-click from any other kind of
		// viewer would fail this cast.
		TreeViewer viewer = (TreeViewer) event.getSource();
		if (selection instanceof StructuredSelection){
			TableTreeInfo info = ((TableTreeInfo)((StructuredSelection)selection).getFirstElement());
			
			// only the project node (type 1) can be renamed
			if (info.getType() != 1) {
				return;
			}
				// Only the first selected tree item is edited, so with a multi-selection the name
				// is taken from whichever item the tree reports first.
				final TreeItem item = viewer.getTree().getSelection()[0];
				final TreeEditor editor = new TreeEditor(viewer.getTree());
				editor.horizontalAlignment = SWT.LEFT;
				editor.grabHorizontal = true;
				
				_text = new Text(viewer.getTree(), SWT.NONE);
				_text.setText(item.getText());
				// Names longer than 64 characters cannot be typed into the editor.
				_text.setTextLimit(64);	
				_text.selectAll();
				_text.setFocus();
				// Captured before any typing so that an empty or unchanged entry can restore the
				// label exactly as it was.
				final String nameBeforeEdit = item.getText();
				
				/* capture FocusOut event and save the text. */
				_text.addFocusListener(new FocusAdapter() {
					public void focusLost(FocusEvent event) {
						String textStr = _text.getText().trim();
						// An entry that is blank after trimming is treated like no change;
						// surrounding spaces are never stored in the name.
						if (textStr.length() == 0 | nameBeforeEdit.equals(textStr)) {
							item.setText(nameBeforeEdit);
							_text.dispose();
							_text = null;
						} else {
							item.setText(textStr);
							Project project = PSSUPModel.getSingleton().getProject();
							// this will be set to true if there are any changes
							boolean requiresSave = false;
							// When the project has no name yet, the tree label changes but the
							// project keeps a null name and the save flag stays clear.
							if (project.getName() != null) {
								if (!textStr.equals(project.getName())) {
									project.setName(textStr);
									requiresSave = true;
								}
							}
						
							// if any change detected mark the project as modified
							if (requiresSave) {
								// Only a real rename marks the project as unsaved; retyping the
								// current name leaves the saved state alone.
								MainFrame.setSavedStatic(false);
							}		
							
							// Disposing the field ends the edit; the field is cleared so that
							// finishEdit sees no edit in progress.
							_text.dispose();
							_text = null;
						}
					}
				});
				
				/* Text key listener */
				_text.addKeyListener(new KeyAdapter() {
					public void keyPressed(KeyEvent event) {
						switch (event.keyCode) {
						// 27 = ESC, 13 = ENTER
						case 13:
							String textStr = _text.getText().trim();
							if (textStr.length() == 0 | nameBeforeEdit.equals(textStr)) {
								item.setText(nameBeforeEdit);
								_text.dispose();
								_text = null;
							} else {
								item.setText(textStr);
								Project project = PSSUPModel.getSingleton().getProject();
								// this will be set to true if there are any changes
								boolean requiresSave = false;
								if (project.getName() != null) {
									if (!textStr.equals(project.getName())) {
										project.setName(textStr);
										requiresSave = true;
									}
								}
							
								// if any change detected mark the project as modified
								if (requiresSave) {
									MainFrame.setSavedStatic(false);
								}		
								
								_text.dispose();
								_text = null;
							}
							break;
						// Escape throws the edit away without touching the item label or the
						// project.
						case 27:
							_text.dispose();
							_text = null;
							break;
						}
					}
				});		
				// Attaching the field to the item makes it cover the item's label, filling its
				// width from the left.
				editor.setEditor (_text, item);
				_text.addDisposeListener(new DisposeListener() {
					public void widgetDisposed(DisposeEvent e) {
						editor.dispose();
					}
				});
		}		
	}
	
	/**
	 * Returns the open edit field, or null when no edit is in progress.
	 */
	public Text getText() {
		return _text;
	}
	
	/** 
	 * Ends the current Edit mode for the Project tree.<br><br>
	 * Must be able to save the project.<br><br>
	 */
	public void finishEdit() {
		if (this._text != null) {
			if (!this._text.isDisposed()) {
				String textStr = this._text.getText().trim();
				// The parent of the field is the tree it was created on, so this cast holds for
				// fields made by doubleClick.
				Tree tree = (Tree)this._text.getParent();
				// The first root item is taken as the project node, and its current label is used
				// as the name before the edit.
				String nameBeforeEdit = tree.getItem(0).getText();
				if (textStr.length() == 0 | nameBeforeEdit.equals(textStr)) {
					tree.getItem(0).setText(nameBeforeEdit);
				} else {
					Project project = PSSUPModel.getSingleton().getProject();
					// this will be set to true if there are any changes
					boolean requiresSave = false;
					if (project.getName() != null) {
						if (!textStr.equals(project.getName())) {
							// Here the label is set only on a real rename, so an unnamed project
							// keeps its old label.
							tree.getItem(0).setText(textStr);
							project.setName(textStr);
							requiresSave = true;
						}
					}
				
					// if any change detected mark the project as modified
					if (requiresSave) {
						MainFrame.setSavedStatic(false);
					}		
				}
			}
			// Runs even when the field is already disposed, so the reference is always cleared.
			this._text.dispose();
			this._text = null;
		}
		
	}
}
