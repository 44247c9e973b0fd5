package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.pssup.io.chipcard.CardController;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.io.error.ErrorRegistry;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * A dialog that is displayed to keep the user informed about the progress of
 * getting the status of the inserted SD card. It waits up to 15 seconds
 * depending on the status response from the PNOZ. The purpose of this
 * dialog is to display this progress to the user.
 */
public class CardStatusDialog extends PNOZSWTBaseDialog {

	private static final Logger logger = LoggerFactory.getLogger(CardStatusDialog.class);
	/**
	 * The Help tag.
	 */
	public final static String HELP_TAG = "DIA_card_status"; //$NON-NLS-1$

	/**
	 * The list containing the card error description.
	 */
	public static ErrorRegistry cardErrorList = ErrorRegistry.getInstance();

	/**
	 * The label showing the status icon.
	 */
	private Label _statusCircleLabel;

	/**
	 * A label showing the card status result.
	 */
	private Label _cardReaderStatusText;

	/** The green circle. */
	private static final Image _GREENICON = IconManager.getInstance().getImageIcon("images/light_green.gif"); //$NON-NLS-1$

	/** The width of the status label. */
	private static final int LABEL_WIDTH = 250;

	/** The red circle. */
	private static final Image _REDICON = IconManager.getInstance().getImageIcon("images/light_red.gif"); //$NON-NLS-1$

	/** The icon image. */
	private Image _statusIcon;

	/**
	 * The original main frame.
	 */
	private final MPNOZFrame _mainFrame = MPNOZFrame.getInstance();

	/**
	 * The card status. Negative values mean unknown states. Positive values
	 * define stable states and error codes of the Chip card.
	 */
	private double _cardReady = -1;

	/**
	 * The main panel of this dialog.
	 */
	private Composite _mainPanel;

	/**
	 * OK button.
	 */
	private Button _ok;

	/**
	 * Creates a new dialog.
	 *
	 * @param parent
	 *            shell containing this dialog
	 */
	public CardStatusDialog(final Shell parent) {
		// Runs before any field use below. prepareGUIForCardCheck relies on the OK button and the
		// status label already existing, so the panes must be built during this call.
		super(parent, SWT.TITLE, MPNOZResourceManager.instance().getResourceString("Card_Reader_Status"), //$NON-NLS-1$
				(short) 1, true, HELP_TAG, null);
		prepareGUIForCardCheck();

		// Display.getCurrent() is null off the UI thread, so the dialog must be constructed on it.
		// The check runs on a background thread so the UI stays responsive while open() runs.
		// finished() is queued on the UI thread only after check() returns, so it always sees
		// the final _cardReady.
		final Display display = Display.getCurrent();
		new Thread(new Runnable() {
			public void run() {
				check();
				display.asyncExec(new Runnable() {
					public void run() {
						if (!_mainPanel.isDisposed()) {
							finished();
						}
					}
				});

			}
		}).start();

		open();
	}

	/**
	 * Builds the main panel with all the components. It will include a group
	 * box containing a status icon plus a label indicating the last status
	 * reported by the card reader.
	 *
	 * {@inheritDoc}
	 * @return the main panel
	 */
	@Override
	public Composite createInputPane() {
		_mainPanel = new Composite(_dialog, SWT.NONE);
		_mainPanel.setLayout(new GridLayout());

		// Group containing card status icon and label.
		Group group = new Group(_mainPanel, SWT.NONE);
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		group.setLayout(gridLayout);
		group.setText(MPNOZResourceManager.instance().getResourceString("Card_Reader_Status")); //$NON-NLS-1$

		// The dialog starts red. Only a status of exactly 0 turns it green in finished().
		_statusIcon = _REDICON;
		_statusCircleLabel = new Label(group, SWT.NONE);
		_statusCircleLabel.setImage(_statusIcon);
		_cardReaderStatusText = new Label(group, SWT.WRAP);

		// The fixed width lets the wrapping label break long error texts. The 80 pixel height
		// keeps room for several lines without resizing the dialog.
		_cardReaderStatusText.setLayoutData(new GridData());
		// Required since not set on GridData() constructor.
		((GridData) _cardReaderStatusText.getLayoutData()).widthHint = LABEL_WIDTH;
		((GridData) _cardReaderStatusText.getLayoutData()).heightHint = 80;
		_cardReaderStatusText.setText(MPNOZResourceManager.instance().getResourceString("Card_Reader_Status") + ": "); //$NON-NLS-1$ //$NON-NLS-2$
		// Lower panel with OK and Help buttons.
		Composite lowerPane = new Composite(_mainPanel, SWT.NONE);
		GridLayout lowerPaneGridLayout = new GridLayout();
		lowerPaneGridLayout.numColumns = 2;
		lowerPane.setLayout(lowerPaneGridLayout);

		GridData buttonLayoutData = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.GRAB_HORIZONTAL);
		lowerPane.setLayoutData(buttonLayoutData);

		GridData okLayoutData = new GridData();
		okLayoutData.widthHint = 70;

		_ok = new Button(lowerPane, SWT.PUSH);
		_ok.setText(PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance()
				.getResourceString("MESSAGE_DIALOG_OK"), //$NON-NLS-1$
				MPNOZResourceManager.instance().getResourceChar("MESSAGE_DIALOG_OK_MNEMONIC"))); //$NON-NLS-1$
		_ok.setLayoutData(okLayoutData);
		_ok.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				processOKAction();
			}

			public void widgetSelected(SelectionEvent e) {
				processOKAction();
			}
		});

		Button help = new Button(lowerPane, SWT.PUSH);
		help.setText(
				PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("HELP"), //$NON-NLS-1$
						MPNOZResourceManager.instance().getResourceChar("MNEMONIC_HELP"))); //$NON-NLS-1$
		help.setLayoutData(okLayoutData);
		help.addSelectionListener(new SelectionListener() {

			public void widgetSelected(final SelectionEvent e) {
				processHelpAction();
			}

			public void widgetDefaultSelected(final SelectionEvent e) {
				processHelpAction();
			}

		});

		return _mainPanel;
	}

	/**
	 * Sets the dialog's relevant status text.
	 * @param status The given status to be set.
	 */
	public void setStatus(final String status) {
		_cardReaderStatusText.setText(MPNOZResourceManager.instance().getResourceString("Card_Reader_Status") //$NON-NLS-1$
				+ ": " + status); //$NON-NLS-1$
	}

	/**
	 * This dialog has no button pane. Therefore this method returns null.
	 *
	 * {@inheritDoc}
	 * @return null
	 */
	@Override
	public Composite createButtonPane() {
		// The OK and Help buttons are placed in the lower pane of the input pane instead.
		return null;
	}

	/**
	 * Performs the relevant action :
	 * 1) Displays an hourglass.
	 * 2) Disables the OK button.
	 * 3) Displays relevant message.
	 */
	private void prepareGUIForCardCheck() {
		// Set hourglass:
		getShell().setCursor(Display.getCurrent().getSystemCursor(SWT.CURSOR_WAIT));
		_ok.setEnabled(false);
		// The leading line break puts the checking message on its own line below the status
		// prefix.
		setStatus("\r\n" + MPNOZResourceManager.instance().getResourceString("Checking_card_status")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Processes the dialog's help action.
	 *
	 * @see com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog#processHelpAction()
	 */
	@Override
	public void processHelpAction() {
		super.processHelpAction();
	}

	/**
	 * Makes sure the card has been processed, i.e waits for the card response.
	 * If it has already reported, then it will return.
	 */
	final void check() {
		try {
			synchronized (CardController.waitForCardProcessingToFinish) {
				// The request is sent before waiting so that the card response can end the wait early.
				_mainFrame.getMiddleInterface().getCardInterface().startGettingCardStatus();
				try {
					// Waits at most 15000 ms, and a notify on this lock ends it sooner. Exceptions
					// are logged and the status is read anyway.
					CardController.waitForCardProcessingToFinish.wait(15000);
				} catch (Exception e) {
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				}
			}
			/**
			 * This will allow to stop the execution of this thread, earlier than getting an answer
			 * from the PNOZ or the time-out expires.
			 */
			if (Thread.interrupted()) {
				// Thread.interrupted() also clears the flag. When this throws, _cardReady is not
				// assigned and stays -1.
				throw new InterruptedException();
			}

			// Read whether the wait ended by notification or by the timeout. The two cases are not
			// told apart here.
			_cardReady = _mainFrame.getMiddleInterface().getCardInterface().getCardStatus();

		} catch (InterruptedException ex) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
		}
	}

	/**
	 * Gives feedback to the user to notify the success or failure of the card check. The status text and icon are
	 * updated and the OK button is enabled.
	 */
	public void finished() {
		// Any non-zero value is handed to the error registry as an error id. This includes the -1
		// left when the status was never read.
		if (_cardReady == 0) {// This shows that the card is ready.
			setStatus(MPNOZResourceManager.instance().getResourceString("Ready")); //$NON-NLS-1$
			_statusIcon = _GREENICON;

		} else {
			setStatus(cardErrorList.getErrorMessagebyErrorId(_cardReady));
			_statusIcon = _REDICON;
		}
		_statusCircleLabel.setImage(_statusIcon);
		// A single space blanks the main frame's status bar text.
		_mainFrame.updateStatusBar(" "); //$NON-NLS-1$
		_ok.setEnabled(true);
		_ok.forceFocus();
		// Re-layout is needed because the label text and icon changed after the panel was first
		// laid out.
		_mainPanel.layout();

		// Restores the normal pointer that prepareGUIForCardCheck replaced with the wait cursor.
		getShell().setCursor(Display.getCurrent().getSystemCursor(SWT.CURSOR_ARROW));
	}
}
