/*
 * Shows and edits an input label block's connection point ID, equipment ID and location
 * description. The constructor gets the current program's block interface from the middleware,
 * fills the widgets through setupData, applies editability, may disable the long text, and then
 * opens the dialog. setupData uses widgets made in createInputPane and createHeaderPanel, so those
 * must exist when the constructor runs. Picking a combo entry writes the parsed ID to the
 * controller at once. processOKAction then copies the ID and both text fields to the block and
 * controller and processes it.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.MultiLineLongUserTextComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.UserTextComposite;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SourceConnectionPointDialog extends PNOZPropertyDialog {

    public static final String HELP_TAG = "DIA_Input_label_settings";
	Combo                      _combo;
	private IPilzResourceManager          _resMgr;
	/**
	 * Supplies the free connection point IDs offered in the combo.
	 */
	private final LogicProgramManager     _blockInterface;
	private Composite          _mainPanel;
	private Label              _lblIcon;
	private UserTextComposite  _userTextComp;
	private MultiLineLongUserTextComposite _longUserTextComp;
	final InputLabelBlock _controller;
	private Label              _lblInput;

    /**
     * Constructor
     * 
     * @param parent
     * @param title
     * @param controller
     */
    public SourceConnectionPointDialog(Shell parent, String title, InputLabelBlock controller) {
        super(parent, title, HELP_TAG, null);
        Middleware middleware = MiddlewareHolder.getMiddleware();
		_controller = controller;
        _blockInterface = middleware.getProject().getCurrentProgram() .getBlockInterface();
        // Runs before the validity check, so the widgets are filled even when the dialog is not
        // opened.
        setupData();

        // Invalid blocks return early: they get no editability setup and the dialog is never
        // opened.
        if (!isValidToDisplay()) {
            return;
        }

        setEditable(_controller.isBlockEditable());

        // set long input field enable or not
        if (controller.isMacroEditorBlock() || controller.isLongIOUserTextByteStreamWithoutIOSupported() ) {
        	// nothing to do.
        }else{
        	// Only macro editor blocks, or blocks that support long IO user text without IO, keep
        	// the long text field enabled.
        	setLongUserTextEnabled(false);
        }
        // The constructor itself opens the dialog, so creating an instance is enough to show it.
        open();
    }

    public void setLongUserTextEnabled(boolean enabled) {
    	// Guards against the composite not having been created yet, or having already been
    	// disposed.
    	if (getLongUserTextComposite() != null && !getLongUserTextComposite().getCompositeControl().isDisposed()) {
    		getLongUserTextComposite().setEnabled(enabled);
    	}
    }

    protected MultiLineLongUserTextComposite getLongUserTextComposite() {
		return _longUserTextComp;
	}

	@Override
	public Composite createInputPane() {
		_resMgr = MPNOZResourceManager.instance();
		// The single-column grid stacks the header, user text and long user text vertically, in
		// the order they are created.
		_mainPanel = new Composite(getShell(), SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		GridData gridData = new GridData();
		_mainPanel.setLayout(gridLayout);
		_mainPanel.setLayoutData(gridData);

		createHeaderPanel();
		_userTextComp = new UserTextComposite(_mainPanel);
		_longUserTextComp = new MultiLineLongUserTextComposite(_mainPanel);
		return _mainPanel;
	}

	private Composite createHeaderPanel() {
		Composite composite = null;
		 composite =  new Composite( _mainPanel, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		// The icon, caption and combo fill the first three of the four columns.
		gridLayout.numColumns =4;
		composite.setLayout(gridLayout);
		
		_lblIcon = new Label(composite, SWT.NONE);
		_lblInput = new Label(composite, SWT.NONE);
		_lblInput.setText(_resMgr.getResourceString("LabelID_lbl"));

		_combo = new Combo(composite, SWT.BORDER | SWT.READ_ONLY);
		_combo.setData("name","BLOCK_SOURCE_CONNECTION_POINT_ID_COMBO");
		_combo.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}

			public void widgetSelected(SelectionEvent e) {
				// Every item is the text of an Integer and the combo is read-only, so the parsed
				// text is always one of the listed IDs.
				int id = Integer.parseInt(_combo.getText());
				_controller.setLabelID(id);
			}
		});
		
		return composite;
	}

	/**
	 * Update dialog's values from properties and set in dialog.
	 * Apply changes only if user selects OK.
	 */
	private void setupData() {
		if (_controller.isExistingBlock() == true) {
			// An existing block's connection point cannot be changed.
			_combo.setEnabled(false);
		}
		String imageURL = _controller.getMainImage();
		Image img = null;
		if(imageURL != null){
			// An SWT Image holds an operating-system resource that garbage collection does not
			// free, so it is disposed together with the label.
			img = new Image(Display.getCurrent(), IconManager.getInstance().getImageIcon(imageURL),SWT.NONE);
			_lblIcon.setImage( img);
			final Image mainImage = img;
			_lblIcon.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					mainImage.dispose();
				}
			});
		}
		
		int connectionId = _controller.getConnectionId();
		// The free list excludes this block's own ID, so for an existing block that ID is inserted
		// first. For example, free [3, 5] and ID 2 give items "2", "3", "5".
		List lstConnectionIds = _blockInterface.getListOfFreeConnectionPointIds();
		// Connection point is already in tab1Items list
		if (_controller.isExistingBlock())
			lstConnectionIds.add(0, (Integer)connectionId);
		String items[] = new String[lstConnectionIds.size()];
		for (int i = 0; i < items.length; i++) {
			Integer intID = (Integer) lstConnectionIds.get(i);
			items[i] = intID.toString();
		}
		_combo.setItems(items);
		// Index 0 is the default selection; the next call then shows the block's own ID as the
		// combo text.
		_combo.select(0);
		_combo.setText(Integer.toString(connectionId));
		
		((AbstractLabelBlock) this._controller.getBlock()).setConnectionPointId(connectionId);
		
		// show description and equipment ID one time
		if (_controller.getEquipmentId() != null) {
			// The translation key is copied from the block before the text is shown, so the
			// composite's model carries it.
			_controller.setEquipmentIdTranslationKey(_controller.getBlock()
					.getEquipmentIdTranslationKey());
			_userTextComp.setUserText(_controller.getEquipmentId());
			_userTextComp.setModel(_controller);
		}
		if (_controller.getLocationDescription() != null) {
			_controller.setLocationDescriptionTranslationKey(_controller
					.getBlock().getLocationDescTranslationKey());
			_longUserTextComp.setUserText(_controller.getLocationDescription());
			_longUserTextComp.setModel(_controller);
		}

		// A read-only UI model disables both text fields, whatever the block's editability.
		if (_controller.getUIModel() instanceof IUIModel) {
			if (!_controller.getUIModel().isEditable()) {
				_userTextComp.setEnabled(false);
				_longUserTextComp.setEnabled(false);
			}
		}
	}

    /**
     * Write new values into UI model. Apply changes only if user selects OK.
     */
    @Override
    public void processOKAction() {
        /*
         * store updated properties
         */
        ((AbstractLabelBlock) this._controller.getBlock()).setConnectionPointId(_controller.getConnectionId());
        // The connection ID needs no read here, because the combo listener has already written it
        // to the controller.
        _controller.setEquipmentId(_userTextComp.getUserText());
        _controller.setLocationDescription(_longUserTextComp.getLongUserText());
        // The block is processed only after all fields are set, and only then does the superclass
        // finish the OK action.
        _controller.processBlock();
        super.processOKAction();
    }

	/**
	 * allow enabling or disabling all controls from controller
	 */
	@Override
	public void setEditable(boolean bEnable) {
		// The text fields need both bEnable and an editable UI model; for example, bEnable true
		// with a read-only IUIModel gives false.
		boolean textEnabled = bEnable && !(_controller.getUIModel() instanceof IUIModel
				&& !_controller.getUIModel().isEditable());
		_userTextComp.setEnabled(textEnabled);
		_longUserTextComp.setEnabled(textEnabled);
		_lblIcon.setEnabled(bEnable);
		_lblInput.setEnabled(bEnable);
		_btnOK.getControl().setEnabled(bEnable);
	}

	/**
	 * this dialog never reports itself as editable
	 */
	@Override
	public boolean isEditable() {
		// The dialog never reports itself as editable, whatever state the controls were given.
		return false;
	}

}
