package com.dravera.ie.mpnoz.gui.diagnostics.common;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * This is the composite class that shows the diagnostic type name
 * and an optional warning message.
 * 
 *
 */
public class DiagnosticTypeComposite implements IDiagnosticDetailView{

	private Label _diagTypeName;
	private Composite _diagTypeComposite;
	private Composite warningMessage;
    private Label _noActiveEventsWarningIcon;
    private Label _noActiveEventsMessage;
	
	
	public DiagnosticTypeComposite(Composite p)
	{
		createControls(p);
	}
	/**
	 * Creates the child controls and the layout is set.
	 *  
	 * @param p
	 */
	private void createControls(Composite p) {
		// Two-column grid: the caption and type name form the first row, and the warning row below
		// spans both columns.
		_diagTypeComposite = new Composite(p, SWT.NONE);
		_diagTypeComposite.setLayoutData(new GridData(SWT.FILL, SWT.TOP,true,false));
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		_diagTypeComposite.setLayout(gridLayout);

		Label safetyDiagLbl = new Label(_diagTypeComposite, SWT.NONE);
		safetyDiagLbl.setText(MPNOZResourceManager.instance().getResourceString("DIAGNOSTIC_LABEL"));
		
		_diagTypeName = new Label(_diagTypeComposite, SWT.NONE);
		_diagTypeName.setText("");
		
		GridLayout messageLayout = new GridLayout();
        messageLayout.numColumns = 2;
        
        GridData messageData = new GridData(SWT.FILL, SWT.FILL, true,false);
        messageData.horizontalSpan = 2;
        messageData.grabExcessHorizontalSpace = true;
        // The width hint bounds the preferred width, so the wrapping message label wraps instead
        // of widening the composite.
        messageData.widthHint = 300;
        warningMessage = new Composite(_diagTypeComposite, SWT.NONE);
        warningMessage.setLayout(messageLayout);
        warningMessage.setLayoutData(messageData);

        _noActiveEventsWarningIcon = new Label(warningMessage, SWT.NONE);
        _noActiveEventsMessage = new Label(warningMessage, SWT.WRAP);
        GridData messageData1 = new GridData(SWT.FILL, SWT.FILL, true, true);
        _noActiveEventsMessage.setLayoutData(messageData1);
	}

    /** Setter method to set the diagnostic type name
     * 
     * @param name
     */
    public void setDiagnosticTypeName(String name)
	{
		if(_diagTypeName!=null)
		{
			_diagTypeName.setText(name);
			refreshComposite();
		}
	}

  public void setMessage(String message) {

        // A null message fails instanceof and clears both icon and text. Any non-null string,
        // including "", shows the warning icon.
        if (message instanceof String) {
            _noActiveEventsWarningIcon.setImage(IconManager.getInstance()
                    .getImageIcon("images/hwPerspectiveWarning.png"));
            _noActiveEventsMessage.setText(message);
        } else {
            _noActiveEventsWarningIcon.setImage(null);
            _noActiveEventsMessage.setText("");
        }
        refreshComposite();
    }

	/**
	 * Redraws the composite and lays it out again.
	 */
	private void refreshComposite() {
		// layout is needed as well as redraw because a new name or message changes the labels'
		// preferred sizes.
		_diagTypeComposite.redraw();
		_diagTypeComposite.layout();
		
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.diagnostics.common.IDiagnosticDetailView#getControl()
	 */
	public Composite getControl() {
		return _diagTypeComposite;
	}

	/**
	 * Returns the name of the diagnostic type.
	 * 
	 * @return
	 */
	public String getDiagnosticName() {
		// Returns "" when no name label exists.
		String name = "";
		if(_diagTypeName!=null)
		{
			name = _diagTypeName.getText();
		}
		return name;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.diagnostics.common.IDiagnosticDetailView#refresh(int)
	 */
	public void refresh(int level) {
		//No refresh for Type.
		
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.diagnostics.common.IDiagnosticDetailView#setData()
	 */
	public void setData() {
		//No action		
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.diagnostics.common.IDiagnosticDetailView#setReadOnly(boolean)
	 */
	public void setReadOnly(boolean readonly) {
		//Do nothing
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.mpnoz.gui.diagnostics.common.IDiagnosticDetailView#updateData()
	 */
	public void updateData() {
		//Do nothing		
	}

}
