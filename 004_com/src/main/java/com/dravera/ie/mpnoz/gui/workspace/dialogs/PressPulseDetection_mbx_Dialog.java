/*
 * Shows the pulse detection settings of a press block in an ObserverDialog. The constructor keeps
 * a UI model and takes the block model from it. createDialogArea places a composite built on that
 * UI model, observes the block's UI model, registers the composite with the base dialog and shows
 * a default info message. Editing is allowed only while the CERTIFIED state is false. OK calls
 * processBlock on the block model. The header image, the title and the help tag come from fixed
 * resource keys.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.PressPulseDetection_mbx_UIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.PressPulseDetection_mbx_Composite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.MessageType;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObserverDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.StatusMessage;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedCombo;
import com.dravera.ie.mpnoz.model.pressblock.PressPulseDetectionBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class PressPulseDetection_mbx_Dialog extends ObserverDialog {
	
    public static final String HELP_TAG = "DIA_Press_Pulse_Detection";
	protected LinkedCombo<String>[] _inputComboArray;
	protected LinkedCombo<String>[] _bmkComboArray;
	
	protected static final StringBuilder stringBuffer = new StringBuilder();

	private PressPulseDetectionBlockModel _controller = null;
	private final PressPulseDetection_mbx_UIModel _uiModel;
	private PressPulseDetection_mbx_Composite _composite;
	protected IFrameWorkAccessor _mainFrame;

	public PressPulseDetection_mbx_Dialog(Shell shell, PressPulseDetection_mbx_UIModel uiModel) {
		super(shell, false);

		_uiModel = uiModel;

		// Fixed at construction; getController returns this same instance afterwards.
		_controller = _uiModel.getController();
	}

	@Override
	public Control createDialogArea(Composite parent) {

		// The cast relies on the base dialog returning a Composite as its dialog area.
		final Composite panel = (Composite) super.createDialogArea(parent);
		//Layout with margins
		panel.setLayout(new GridLayout(1, false));
		panel.setLayoutData(new GridData(GridData.FILL_BOTH));

		_composite = new PressPulseDetection_mbx_Composite(_uiModel, panel);

		// Must be assigned before setMessage below, because getDefaultStatus reads _resMgr.
		_resMgr = MPNOZResourceManager.instance();
		_mainFrame = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();
		
		// The OK button starts enabled only when the UI model is not read-only.
		enableOKButtonOnShow = !_uiModel.isReadOnly();
		
		// Observation is skipped when the block model has no UI model.
		if (_controller.getUIModel() != null) {
			_controller.getUIModel().addUIModelObserver(this);
		}  
		
		// Register composite
		super.registerComposite(_composite);

		// Both the message text and its type ID come from the same default info status.
		this.setMessage(getDefaultStatus().getMessage(), getDefaultStatus().getType().getID());

		// Returns the inner composite rather than the panel the base dialog created.
		return _composite;
	}

	@Override
    public void setEditable(boolean editable) {
        
    }

    @Override
	public boolean isEditable() {
		// not editable while the project is certified
		if (PilzStateManager.getSoleInstance().getState("CERTIFIED").getState()) {
		
			return false;
		} else {
		
			return true;
		}
	}
	
	public String getSelectedBmkAndIoName() {
		// Delegates to the UI model, which supplies the selected hardware ID and IO as one string.
		return _uiModel.getSelectedHardwareIDandIO();
	}
	

	public PressPulseDetectionBlockModel getController() {
		return _controller;
	}

	// ***********************************************************************************************************************
	// *****************For Dialog Header**************************************************************************************
	// ***********************************************************************************************************************
	@Override
	protected Image getTitleImage() {
		return IconManager.getInstance().getImageIcon("images/newPulseDetection.png");
	}

	@Override
	protected String getDefaultTitleArea() {
		// Joins the two resource strings with a single space, for example "Press Blocks" + " " +
		// "Pulse Detection".
		return MPNOZResourceManager.instance().getResourceString("CamShaftMonitoringDialog_Press_Blocks") + " " 
				+ MPNOZResourceManager.instance().getResourceString("CamShaftMonitoringDialog_Pulse_Detection");
	}
	
	  @Override
	  protected String getTitle() {
	        return getDefaultTitleArea();
	    }

	    @Override
	    protected StatusMessage getDefaultStatus() {
	        // An INFO status whose text comes from the GRP_LOGIC_ELEMENT_DEFAULT_MESSAGE pattern,
	        // with {0} filled in with the pulse detection label.
	        return new StatusMessage(MessageType.INFO,
	                new MessageFormat(_resMgr.getResourceString("GRP_LOGIC_ELEMENT_DEFAULT_MESSAGE")).format(new String[] { MPNOZResourceManager
	                        .instance().getResourceString("CamShaftMonitoringDialog_Pulse_Detection")}),
	                1);
	    }

	// ***********************************************************************************************************************
	// *****************For Dialog Header**************************************************************************************
	// ***********************************************************************************************************************

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String getHelpTag() {

		return HELP_TAG;
	}
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void processOKAction() {
		
		getController().processBlock();
		
	}

	
	@Override
	public boolean isValidToDisplay() {		
		return super.isValidToDisplay();
	}
}
