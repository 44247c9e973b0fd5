package com.dravera.ie.mpnoz.gui.dialogs.application.languageManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Text;

	/**
	 * The DirectoryDialog is created once, with the owner's shell, and reused for every click. It
	 * starts at the project's translations folder.
	 */
	class BrowseButtonListener implements SelectionListener{
			private final Text _textfield;
			final ExportComposite owner;
			DirectoryDialog _dirDlg;
			
			public BrowseButtonListener(ExportComposite owner,
					Text textfield) {
				this.owner = owner;
				_textfield = textfield;
				_dirDlg = new DirectoryDialog(owner.getShell(), SWT.OPEN);
			}

			public void widgetSelected(SelectionEvent arg0) {
				      _dirDlg.setFilterPath(owner._translationsDir);
                      String res = null;
                      res =_dirDlg.open();
                      // Cancelling returns null and leaves the field unchanged.
                      if(res!= null && res.length()>0) {
                      	_textfield.setText(_dirDlg.getFilterPath());
                        _textfield.setToolTipText(_dirDlg.getFilterPath());
                      }                     
                      // Export is re-enabled here from the saved state and the folder alone.
                      // Category selection is not considered.
                      if(!owner.isProjectSaved()){
                    	  owner._exportBtn.setEnabled(false);
                      }else{
                    	 owner._exportBtn.setEnabled(owner._exportDir.getText().length() > 0);
                      }                                   
			}

			public void widgetDefaultSelected(SelectionEvent arg0) {
				widgetSelected(arg0);
			}
			
		}
