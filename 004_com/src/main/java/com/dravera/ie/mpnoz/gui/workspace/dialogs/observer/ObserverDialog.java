package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

import com.dravera.ie.common.gui.help.PNOZHelpHandler;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Base dialog that observes its tabs or its composite and displays their validation messages.
 */
public abstract class ObserverDialog extends TitleAreaDialog implements IPnozPropertyDialog, Observer {

	private final boolean help;
	private boolean CLOSING_DIALOG = false;

	private static final boolean VALIDATE_TAB = true;



	private static String defaultDisabledDialogMessage = MPNOZResourceManager.instance().getResourceString("GRP_DEFAULT-MESSAGE-DIALOGS_DISABLED_DIALOG");									// Default message for disabled dialogs

	private final DialogStatus dialog;					// This object will controll if the dialog can show messages, this will concider if the dialog is
														// valid,if it can display messages and what message it can display.
	protected IPilzResourceManager _resMgr;				// Resource Manager to access system messages
	CTabFolder tabFolder;								// <code>CTabFolder</code> contained in the dialog
    ObservableComposite<?> composite;					// <code>ObservableComposite</code> contained in the dialog
	protected String defaultDialogMessage;				// Default message for a dialog without validation failure
	protected boolean enableOKButtonOnShow;				// If set, the button <i>OK</i> will be enabled by the opening of the dialog
	protected boolean displayMessagesOnShow;			// If set, all validation messages will be displayed by the dialog opening
	boolean hasInvalidTab;								// This will be <i>true</i> if any tab is invalid.
	ArrayList<StatusMessage> dialogMessages;			// List containing all the messages by the validation


	/**
	 * Constructor for this dialog. By the dialog building it will include the help button.
	 * @see TitleAreaDialog#TitleAreaDialog(org.eclipse.swt.widgets.Shell)
	 */
	public ObserverDialog(Shell shell) {
		// VALIDATE_TAB is true, so this constructor always builds the dialog with the Help button.
		this(shell, VALIDATE_TAB);
	}

	/**
	 * @see TitleAreaDialog#TitleAreaDialog(org.eclipse.swt.widgets.Shell)
	 */
	public ObserverDialog(Shell shell, boolean help) {
		super(shell);
		_resMgr										= MPNOZResourceManager.instance();
		this.help									= help;
		this.dialogMessages 						= new ArrayList<StatusMessage>();
		// Starts as true (VALIDATE_TAB) and is only reset when messages are collected. If the
		// first update is swallowed by setDialogMessage, the OK button therefore stays disabled.
		this.hasInvalidTab                          = VALIDATE_TAB;
		this.enableOKButtonOnShow 					= false;
		this.displayMessagesOnShow 					= false;

		dialog										= new DialogStatus();
	}

	/**
	 * Override the default create method to set specifics values
	 * for this dialog. The OK - button will be enabled only if the
	 * dialog is editable and <code>enableOKButtonOnShow</code> is set,
	 * the title will be set, the title icon and the icon. In addition
	 * the value of <code>displayMessagesOnShow</code> will be analyzed,
	 * if the value is enabled, the <code>dialog</code> is
	 * enabled to display the message. This value will influence the method 
	 * {@link #setDialogMessage()}.
	 */
	@Override
	public final void create() {
		// The buttons exist only after super.create() has run. Every getButton call below must
		// come after it, or it gets null.
		super.create();
		getShell().setText(getTitle());
		getShell().setImage(IconManager.getInstance().getImageIcon("images/Application_Icon_16x16.jpg"));
        //setting the title
		setTitle(getDefaultTitleArea());
		// adding a new Title Image
        setTitleImage(getTitleImage());
		// The shell is packed before the OK state is set, so the size fits the final title, image
		// and message.
		super.getShell().pack();
		// Whatever the validation state, OK starts disabled unless the dialog is editable and the
		// subclass opted in.
		getButton(IDialogConstants.OK_ID).setEnabled(isEditable() && enableOKButtonOnShow);
		// Without this, the first setDialogMessage call only re-enables display and returns, so no
		// messages are collected.
		if(displayMessagesOnShow){
			dialog.enableDisplayMessages();
		}

	}

	/**
	 * Override this method to adjust the buttons displayed on the
	 * dialog. This dialog for the observer project have by default 
	 * the <i>OK</i>, <i>Cancel</i> and, if enabled, the <i>Help</i> buttons.
	 */
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("OK"), _resMgr.getResourceChar("MNEMONIC_OK")), true);
		createButton(parent, IDialogConstants.CANCEL_ID, PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("CANCEL"), _resMgr.getResourceChar("MNEMONIC_CANCEL")), false);
		if (help) {
			createButton(parent, IDialogConstants.HELP_ID, PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("HELP"), _resMgr.getResourceChar("MNEMONIC_HELP")), false);
		}
	}

	/**
	 * This method is called when the <i>OK</i> button is pressed, after the
	 * OK-actions of the tabs or of the composite were processed.
	 */
	protected abstract void processOKAction();

	/**
	 * Abstract method to the dialogs implementation. It must define or get the Image that
	 * will be displayed in the dialog Title. 
	 * @return Image that will be displayed in the dialog Title.
	 */
	protected abstract Image getTitleImage();

	/**
	 * Abstract method to the dialogs implementation. It must define or get
	 * the title that will be displayed in the dialog Title  and it will be used in the method {@link #create()}.
	 * @return String that will appear at the left top of the dialog.
	 */
	protected abstract String getDefaultTitleArea();

	/**
	 * Abstract method of the dialog than most be overwrite by the implementation
	 * and one containing the Title of the Dialog.
	 * @return String with the <i>ObserverDialog</i> Title.
	 */
	protected abstract String getTitle();

	/**
	 * This method must return the default status message depending on the observers rules.
	 * @return the default status message independent of the status of the rules
	 */
	protected abstract StatusMessage getDefaultStatus();

    /**
	 * Register the tabFolder and add this Class as message observer
	 * to all {@link ObservableTab} objects of this <code>CTabFolder</code>.
	 * 
	 * @param tabFolder
	 *            {@link CTabFolder} where the tabs must be observed.
	 */
	protected final void registerTabFolder(CTabFolder tabFolder) {
		this.tabFolder = tabFolder;
		// Only tabs present at this call are initialized and observed. Tabs added later never
		// report to this dialog.
		for (CTabItem item: this.tabFolder.getItems()){
			if (item instanceof ObservableTab) {
				((ObservableTab) item).initializeTab();
				((ObservableTab) item).setMessageObserver(this);
				((ObservableTab) item).setDialogStatus(dialog);
			}
		}
		// The selection listener refreshes the message when the user switches tabs.
		tabFolder.addSelectionListener(new UpdateErrorMessage());
		// Every repaint of the folder itself disables message display, so the next setDialogMessage
		// call is consumed. Under GTK a widget's redraw in a tab (a check box's change) also paints
		// the folder, within its client area; Windows paints the folder only where it shows itself.
		tabFolder.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent event) {
				Rectangle client = ObserverDialog.this.tabFolder.getClientArea();
				if (client.contains(event.x, event.y) && client.contains(event.x + event.width - 1, event.y + event.height - 1))
					return;
				dialog.disableDisplayMessages();
				forceFocusOnSelectedTab();
			}
		});
	}

    /**
     * Register the main composite and add this Class as message observer
     * to the {@link ObservableComposite} object.
     * 
     * @param composite {@link ObservableComposite} to be observed.
     */
    public final void registerComposite(ObservableComposite<?> composite) {
	// Once a composite is registered, every branch below (messages, OK, Cancel, editable) uses it
	// and ignores the tab folder.
	this.composite = composite;
	this.composite.buildUI();
	this.composite.setMessageObserver(this);
	this.composite.setDialogStatus(dialog);
    }

	/**
	 * Private method to iterates through all the tabs and update the
	 * list of <code>dialogMessages</code> and the <code>hasInvalidTab</code> value
	 * used to enable or disable the <code>OK</code> button.
	 * Private method used normally by the {@link #setDialogMessage()} to get
	 * the correct message that must be displayed by the dialog.
	 */	
	private void updateTabMessages(){
		for (CTabItem item: tabFolder.getItems()){
    		if(item instanceof ObservableTab){
    			// The instanceof test also filters out a null message. Only tabs that return a
    			// StatusMessage contribute.
    			StatusMessage message = ((ObservableTab) item).getMessage(VALIDATE_TAB);
    			if(message instanceof StatusMessage){
    				dialogMessages.add(message);
    				// Accumulates over all tabs: a single ERROR makes the whole dialog invalid.
    				hasInvalidTab |= message.getType() == MessageType.ERROR;
    			}				
    		}
    	}
	}
	
	private void updateCompositeMessage(){
        StatusMessage message = composite.getMessage(true);
        if(message instanceof StatusMessage){
            dialogMessages.add(message);
            hasInvalidTab |= message.getType() == MessageType.ERROR;
        }
	}
	
	
	/**
	 * Method used normally by the {@link #setDialogMessage()} to collect
	 * and sort the messages of the composite or of all tabs.
	 */	
	private void updateDialogMessages(){		
		// The list and the flag are rebuilt from scratch on each call. Without the reset, messages
		// and invalid states would pile up across updates.
		dialogMessages.clear();
    	hasInvalidTab = false; 
        if(composite==null)
            updateTabMessages();
        else
            updateCompositeMessage();
		// StatusMessage's natural order decides which non-INFO message getDialogMessage picks
		// first.
		Collections.sort(dialogMessages);
	}


	/**
	 * Event handling for pushing dialog buttons. 
	 * 
	 * This implementation will handle:
	 * <ul>
	 * <li> <code>OK</code> with {@link ObserverDialog#okPressed()}
	 * <li> <code>Cancel</code> with {@link ObserverDialog#cancelPressed()}
	 * <li> <code>Help</code> by launching the context sensitive help for {@link #getHelpTag()}
	 * </ul>
	 * 
	 * @param buttonId the id of the button that was pressed
	 * 
	 * @see Dialog#okPressed()
	 * @see Dialog#cancelPressed()
	 * @see Dialog#buttonPressed(int)
	 */
	@Override
	protected void buttonPressed(int buttonId) {
		switch (buttonId) {
	
		case IDialogConstants.CANCEL_ID:
			cancelPressed();
			break; 

		case IDialogConstants.OK_ID: 
			okPressed();
			break;

		case IDialogConstants.HELP_ID:
			new PNOZHelpHandler().launchContextSensitiveHelp(getHelpTag());
			break;

		// Any other button id is handled as Cancel, so the cancel actions run.
		default:
			cancelPressed();
		}
	}
	
	/**
	 * Process the OK-action on tabs. This methode will be executed by the
	 * clicking on the OK Button when no composite was registered. This will
	 * execute all tabs that implement the {@link NotFullyLinkedWidget}
	 * interface and call their {@link NotFullyLinkedWidget#processOKAction()} methode.
	 */
	private void processOKOnTabs() {
        for (CTabItem item: tabFolder.getItems()){
        	if(item instanceof NotFullyLinkedWidget){
        		((NotFullyLinkedWidget) item).processOKAction();
        	}
    	}		
	}

    /**
     * Process the OK-action on composite. This methode will be executed by
     * the clicking on the OK Button when a composite was registered. If the
     * composite implements the {@link NotFullyLinkedWidget} interface its
     * {@link NotFullyLinkedWidget#processOKAction()} methode is called.
     */
	private void processOKOnComposite() {
        if(composite instanceof NotFullyLinkedWidget)
            ((NotFullyLinkedWidget) composite).processOKAction();
    }

	/**
	 * When <i>OK</i> button is clicked this method sets the dialog into the
	 * closing mode, so that no other validation will be processed by
	 * {@link #update(Observable, Object)}.
	 * <p>
	 * This method will call {@link NotFullyLinkedWidget#processOKAction()} on
	 * all tab items of this dialog or on the composite, if it inherits from
	 * {@link NotFullyLinkedWidget}.
	 * After this the method will call the abstract method
	 * {@link ObserverDialog#processOKAction()}, where the dialog controller
	 * must be called. 
	 * 
	 * @see Dialog#okPressed()
	 */
	@Override
	protected void okPressed() {
		// Set before the widgets' OK actions, so updates fired while they run are ignored. This
		// class never resets the flag.
		CLOSING_DIALOG = true;
		if(composite == null)
			processOKOnTabs();
		else
			processOKOnComposite();
		// The subclass action runs after the tabs or composite have applied their own OK actions.
		// super.okPressed() then closes the dialog.
		processOKAction();
		super.okPressed();
	}

    /**
     * Process the Cancel-action on tabs. This methode will be executed by the
     * clicking on the Cancel Button when no composite was registered. This will
     * execute all tabs that implement the {@link NotFullyLinkedWidget} interface
     * and call their {@link NotFullyLinkedWidget#processCancelAction()} methode.
     */
	private void processCancelOnTabs() {
        for (CTabItem item: tabFolder.getItems()){
        	if(item instanceof NotFullyLinkedWidget){
        		((NotFullyLinkedWidget) item).processCancelAction();
        	}
    	}
	}

    /**
     * Process the Cancel-action on composite. This methode will be executed
     * by the clicking on the Cancel Button when a composite was registered.
     * If the composite implements the {@link NotFullyLinkedWidget} interface
     * its {@link NotFullyLinkedWidget#processCancelAction()} methode is called.
     */
    private void processCancelOnComposite() {
        if(composite instanceof NotFullyLinkedWidget)
            ((NotFullyLinkedWidget) composite).processCancelAction();
    }
    
    /**
     * When <i>Cancel</i> button is clicked this method executes the cancel
     * actions of the tabs or of the composite and calls the dialog Cancel-method.
     * @see Dialog#cancelPressed()
     */
	@Override
	protected void cancelPressed() {
		// Cancel actions run before the dialog closes, while the widgets still exist.
		executeCancelActions();
		super.cancelPressed();
	}

	private void executeCancelActions() {
		// Blocks further validation through update() while the widgets roll back.
		CLOSING_DIALOG = true;
		if(composite == null)
			processCancelOnTabs();
		else
			processCancelOnComposite();
	}

	/**
	 * Abstract method of the dialog than most be overwrite by the implementation
	 * in the case that the dialog has a <i>'Help-Button'</i>. For the helps file
	 * methode {@link PNOZHelpHandler#launchContextSensitiveHelp(String)} this 
	 * method must return the correct help tag. If the <i>'Help-Button'</i> is
	 * disabled ignore this methode.
	 * @return String with the string of the jump to the helptext tag.
	 */
	protected abstract String getHelpTag();

	/**
	 * This method is called whenever the {@link ObservableAttribute} that this update observes with has changed.
	 * For this dialog this update will be used to check the status of the dialog and correct the <i>'OK-Button'</i> status. 
	 * <p>	
	 * First the dialog message is set, then the <i>'OK-Button'</i> is enabled only if the dialog is
	 * editable, no tab is invalid and there is no error message.
	 * <p>
	 * If this observer is in the {@link #CLOSING_DIALOG} mode nothing is done.
	 * @param obs The changed <code>ObservableAttribute<T></code>.
	 * @param obj not used.
	 */	

	@Override
	@SuppressWarnings("rawtypes")
	public synchronized void update(Observable obs, Object obj) {
		// Notifications from anything other than an ObservableAttribute, or arriving after OK or
		// Cancel, are ignored.
		if(CLOSING_DIALOG || !(obs instanceof ObservableAttribute) ) 
			return;
		setDialogMessage();
		// OK requires an editable dialog, no ERROR in the collected messages and no error message
		// shown. hasInvalidTab may be left over from an earlier call if setDialogMessage returned
		// early.
		getButton(IDialogConstants.OK_ID).setEnabled(isEditable() && !hasInvalidTab && getErrorMessage() == null );
	}

	/**
	 * This method will be called every time that the update method is executed.
	 * The method analyzes the current validation status of the current tab or
	 * composite, and then will decide what message must be displayed in the
	 * dialog message area based on all tabs or in the one. 
	 * <p>
	 * The relation is defined as display the first message
	 * one that is not a success and has more priority on top of the list.
	 * <p>
	 * <i>Note:</i> This will set null the error message - which will cause the <code>OK</code>
	 * Button to get enabled. 
	 */
	final synchronized void setDialogMessage() {
		// Consumes a "disabled" state set by a repaint. Display is re-enabled and the call returns
		// without refreshing messages or hasInvalidTab.
		if(!dialog.canDisplayMessages()){
			dialog.enableDisplayMessages();
			return;			
		}
		this.updateDialogMessages();
		StatusMessage dialogMessage = getDialogMessage();
		// getDialogMessage only returns null when getDefaultStatus() does. The last default
		// message is then shown again.
		if(dialogMessage==null){
			setErrorMessage(null);
			super.setMessage(this.defaultDialogMessage);
			return;
		}
		// The error slot is always cleared. Errors are shown through setMessage with the ERROR
		// type instead, which keeps getErrorMessage() null.
		setErrorMessage(null);
		setMessage(dialogMessage.getMessage(), dialogMessage.getType().getID());
	}
	
	/**
	 * Analyzes the current validation status and then decide what message
	 * must be displayed in the dialog message area. 
	 * <p>
	 * If a composite is registered, its message is used; otherwise the
	 * message of the selected tab is used.
	 * <p>
	 * If there is none, the first collected message that is not an
	 * information is used, else the default status.
	 * <p> 
	 * @return type of <code>StatusMessage</code> or <code>null</code> if no message must be displayed.
	 */
	private StatusMessage getDialogMessage(){
	    // This is a null check on the composite. A registered composite's own message takes
	    // precedence over the collected list.
	    if (composite instanceof ObservableComposite) {
            if(composite.getMessage() instanceof StatusMessage)
                return composite.getMessage();
        } else {
            // getSelection may be null; the instanceof test covers that. The selected tab's
            // message wins over the other tabs.
            CTabItem item = tabFolder.getSelection();
            if((item instanceof ObservableTab))
                if(((ObservableTab) item).getMessage() instanceof StatusMessage)
                    return ((ObservableTab) item).getMessage();
        }
        // dialogMessages is sorted, so this returns the highest-ranked message that is not INFO.
        int size = dialogMessages.size();
        for (int i = 0; i<size; i++)
            if(dialogMessages.get(i).getType()!=MessageType.INFO)
                return dialogMessages.get(i);
        return getDefaultStatus();
	}

	/**
	 * @see TitleAreaDialog#setMessage(String, int) 
	 * In addition this method will set the Message as default dialog message.
	 * If the dialog is not editable the default disabled message is used instead.
	 */
	@Override
	public void setMessage(String newMessage, int newType) {
		// In a read-only dialog, any message is replaced by the disabled message, and that
		// replacement also becomes the stored default.
		if(!isEditable())
			newMessage = defaultDisabledDialogMessage;
		super.setMessage(newMessage, newType);
		// Stored so setDialogMessage can show it again when no status message applies.
		this.defaultDialogMessage = newMessage;
	}

	/**
	 * @see TitleAreaDialog#setMessage(String)
	 * In addition this method will set the Message as default dialog message.
	 * If the dialog is not editable the default disabled message is used instead.
	 */
	@Override
	public void setMessage(String newMessage) {
		if(!isEditable())
			newMessage = defaultDisabledDialogMessage;
		super.setMessage(newMessage);
		this.defaultDialogMessage = newMessage;
	}

	/**
	 * Method that must be called to read the messages that usually will be displayed
	 * in the dialogs message line.
	 * <p>
	 * This method returns the default dialog message if the dialog
	 * is in the status editable.
	 * <p> 
	 * If the mode is set to be disabled, that means {@link #isEditable} return <i>false</i> this
	 * methode will return the default disable message.
	 * @return Returns the default message depending on the editable status of the dialog.
	 * @see TitleAreaDialog#getMessage()
	 */
	protected String getDefaultMessage() {
		// Read-only dialogs always report the disabled message, whatever was stored.
		if(!isEditable())
			return defaultDisabledDialogMessage;
		return defaultDialogMessage;
	}

	/**
	 * Enables or disables the dialog <i>OK</i> button depending of the
	 * boolean <i>newEditable</i>. 
	 * @param newEditable new status of the dialog.
	 */
	@Override
	public void setEditable(boolean newEditable) {
		// Only the OK button changes. isEditable() still reports the tabs' or composite's state,
		// and the next update can re-enable or disable OK.
		getButton(IDialogConstants.OK_ID).setEnabled(newEditable);
	}

	/**
	 * Checks if the dialog is editable or not.
	 * @return <i>true</i> if the registered composite, or else all observable tabs,
	 * 			are editable or <i>false</i> in other ways.
	 */
	@Override
	public boolean isEditable() {
	    
        if (composite instanceof ObservableComposite) {
            return composite.isEditable();
        } else {
            // With no observable tabs the dialog counts as editable. One read-only tab makes the
            // whole dialog read-only.
            boolean enable = true;
            for (CTabItem item : tabFolder.getItems()) {
                if ((item instanceof ObservableTab)) {
                    enable &= ((ObservableTab) item).isEditable();
                }
            }
            return enable;
        }
	}

	/**
	 * Opens the dialog and returns true.
	 * @return true as default value.
	 */
	@Override
	public boolean isValidToDisplay() {
		// Always returns true, however the dialog was closed.
		open();
		return true;
	}

	/**
	 * Sets the focus to the current tab.
	 */
	final void forceFocusOnSelectedTab(){
		CTabItem currentItem = tabFolder.getSelection();
		if(currentItem instanceof ObservableTab){
			((ObservableTab) currentItem).forceFocus();
		}
	}

	/**
	 * This method is called when the Shell Dialog is closed and not cancel or OK button 
	 * is pressed. The method executes the default cancel actions of the tabs or of
	 * the composite.
	 */
	@Override
	protected void handleShellCloseEvent() {
		// Closing via the window frame runs the same cancel actions as the Cancel button,
		// including the closing flag.
		executeCancelActions();
		super.handleShellCloseEvent();
	}





	/**
	 * Shows the message of the tab the user switches to.
	 */
	private class UpdateErrorMessage extends SelectionAdapter {
		@Override
		public void widgetSelected(SelectionEvent e) {
			setDialogMessage();
		}
	}
}
