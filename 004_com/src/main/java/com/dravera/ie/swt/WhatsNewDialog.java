/*
 * Shows a modal dialog whose title carries the running version, with its last digit turned into
 * "x" unless that digit is 0, plus a row of image buttons and a title link that open a web page.
 * The constructor builds the title and calls open(), and the base class is relied on to build the
 * panes through createInputPane and createButtonPane. A "show at startup" check box mirrors the
 * "OPTIONS_dispWhatsNew" preference into _showAtStartup. Both the OK and cancel paths write that
 * field back to the preference before closing.
 */
package com.dravera.ie.swt;

import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WhatsNewDialog extends PNOZSWTBaseDialog {

	static final Logger logger = LoggerFactory.getLogger(WhatsNewDialog.class);
	/**
	 * Mirror of the check box state, kept current by its listener and written back to the
	 * preference when the dialog closes.
	 */
	boolean _showAtStartup;
	private Button _closeButton;
	Button _showButton;
	/**
	 * Extra pixels added to the measured title width when sizing the main panel.
	 */
	private static final int MARGIN_WIDTH = 50;

	public WhatsNewDialog(Shell shell, boolean showAtStartup) {

		// The base class gets an empty title and empty strings, because the real, formatted title
		// is set on _dialog below.
		super(shell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL, "", (short) 1,
				false, "", "");

		MessageFormat whatsNewDlgMsgFormat = new MessageFormat(getResMgr()
				.getResourceString("WHATS_NEW_DIALOG_TITLE"));

		String versionNumber = ByteStreamUtils.getVersionNumber();
		// Makes the title read as a release series, for example "3.2.x" rather than "3.2.1".
		versionNumber = updateVersionStringToEndWithX(versionNumber);

		Object[] args = { versionNumber };
		_dialog.setBackgroundImage(IconManager.getInstance().getImageIcon("images/back.png"));
		_dialog.setBackgroundMode(SWT.INHERIT_FORCE);
		_dialog.setText(whatsNewDlgMsgFormat.format(args));
		
		_dialog.setData("name", "GWT_WhatsNewDialog");
		


		// open() is called last, so the title, background and name data are already set when the
		// dialog appears.
		open();
	}

	/**
	 * Generate the input pane.
	 * 
	 * @return this layers pane
	 */
	@Override
	public Composite createInputPane() {

		// Builds the same formatted title as the constructor, because its pixel width sets the
		// panel's minimum width and the text is reused for the link.
		String versionNumber = ByteStreamUtils.getVersionNumber();
		versionNumber = updateVersionStringToEndWithX(versionNumber);

		MessageFormat whatsNewDlgMsgFormat = new MessageFormat(getResMgr()
				.getResourceString("WHATS_NEW_DIALOG_TITLE"));

		Object[] args = { versionNumber };
		String displayTitle = whatsNewDlgMsgFormat.format(args);

		// Set a minimum of 130 for displays with smaller resolutions.
		int minWidgetWitdh = 130;

		// ---------------------------------------------------------------------
		// Create the main panel with margin etc.
		Composite errorCompWidget = new Composite(_dialog, SWT.NONE);
		errorCompWidget.setLayout(new GridLayout());

		GridData errorCompData = new GridData(GridData.FILL_HORIZONTAL);
		// The minimum width is the larger of the title width plus 50 and 250. A 180 px title gives
		// max(230, 250) = 250, while a 300 px title gives 350.
		errorCompData.minimumWidth = Math.max(
				PNOZGUIUtil.getStringSize(displayTitle,
						_dialog.getFont()).x + MARGIN_WIDTH, 250);
		errorCompWidget.setLayoutData(errorCompData);

		GridData errMessageDataSpan2 = new GridData(GridData.FILL_BOTH);
		// Spans both columns of the two-column logo composite, so the link sits on its own row
		// under the two image buttons.
		errMessageDataSpan2.horizontalSpan = 2;
		errMessageDataSpan2.widthHint = minWidgetWitdh;

		// Create composite with the related links
		// ---------------------------------------------------------------------
		Composite relatedLinksComp = new Composite(errorCompWidget, SWT.NONE);
		GridLayout relatedLinksCompLayout = new GridLayout(1, true);
		relatedLinksCompLayout.verticalSpacing = 5;
		relatedLinksCompLayout.horizontalSpacing = 20;
		relatedLinksComp.setLayout(relatedLinksCompLayout);

		GridData relinksData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
		relinksData.minimumWidth = errorCompData.widthHint;
		relatedLinksComp.setLayoutData(relinksData);

		Composite errMessageComposite = new Composite(errorCompWidget,
				SWT.NONE);
		GridLayout errorTreeLayout = new GridLayout();
		errorTreeLayout.horizontalSpacing = 20;
		errMessageComposite.setLayout(errorTreeLayout);

		GridData errMessageData = new GridData(GridData.FILL_BOTH);
		errMessageData.minimumWidth = errorCompData.widthHint;
		errMessageComposite.setLayoutData(errMessageData);

		Image relatedLinksImage = null;

		Link errTextLink = null;
		SelectionListener relatedLinksListener;
		// One listener is shared by both image buttons and the link, so every clickable element
		// opens the same page. A double-click or Enter (default selection) behaves like a normal
		// click.
		relatedLinksListener = new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent paramSelectionEvent) {
				widgetSelected(paramSelectionEvent);

			}

			public void widgetSelected(SelectionEvent paramSelectionEvent) {
				try {
					String url = "https://www.vendor.example/product-tools";
					// Hands the address to the Windows shell's protocol handler, which opens it in
					// the default browser. If the process cannot start, the error is only logged
					// and the dialog stays open.
					Runtime.getRuntime().exec(
							"rundll32 url.dll,FileProtocolHandler " + url);
				} catch (IOException ex) {
					logger.error(ex+"");
				}
			}
		};

		Composite relatedLinksLogo = new Composite(relatedLinksComp, SWT.NONE);
		GridLayout relatedLinksLayout = new GridLayout(2, false);
		relatedLinksLogo.setLayout(relatedLinksLayout);
		relatedLinksLogo.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		Button PNOZmultiLogo = new Button(relatedLinksLogo, SWT.PUSH);
		
		relatedLinksImage = IconManager.getInstance().getImageIcon(
				BaseModuleType.M_B1_BASE_TYPE.getLargeImage());
		PNOZmultiLogo.setImage(relatedLinksImage);
		
		PNOZmultiLogo.addSelectionListener(relatedLinksListener);

		Button VideoLogo = new Button(relatedLinksLogo, SWT.PUSH);
		GridData videoButtonData = new GridData(GridData.GRAB_HORIZONTAL
				| GridData.HORIZONTAL_ALIGN_BEGINNING
				| GridData.VERTICAL_ALIGN_END);
		VideoLogo.setLayoutData(videoButtonData);
		
		relatedLinksImage = IconManager.getInstance().getImageIcon(
				"images/Video24.png");
		
		VideoLogo.setImage(relatedLinksImage);
		
		VideoLogo.addSelectionListener(relatedLinksListener);

		String text = displayTitle;

		errTextLink = new Link(relatedLinksLogo, SWT.CENTER);
		errTextLink.setLayoutData(errMessageDataSpan2);

		// Wrapping the whole title in anchor tags makes all of the text one clickable link.
		errTextLink.setText("<A>" + text + "</A>");
		errTextLink.addSelectionListener(relatedLinksListener);

		return errorCompWidget;

	}

	/**
	 * If the version does not end in "0", its last character is replaced by "x": "3.2.1" becomes
	 * "3.2.x", and "3.2.10" is returned unchanged. An empty string does not end in "0", so
	 * substring(0, -1) throws StringIndexOutOfBoundsException.
	 */
	public String updateVersionStringToEndWithX(String versionNumber) {

		if (!versionNumber.endsWith("0")) {
			versionNumber = versionNumber.substring(0,
					versionNumber.length() - 1) + "x";
		}
		return versionNumber;
	}

	/**
	 * Returns the button pane of this layer
	 * 
	 * @return the button pane of this layer
	 */
	@Override
	public Composite createButtonPane() {
		return createButtonsComp();
	}

	/**
	 * Create the Buttons Composite with the check-box and the close button.
	 */
	private Composite createButtonsComp() {
		Composite buttonComp = new Composite(_dialog, SWT.NONE);
		GridLayout buttonLayout = new GridLayout();
		GridData buttonGridData = new GridData(GridData.FILL_HORIZONTAL);
		buttonComp.setLayout(buttonLayout);
		buttonComp.setLayoutData(buttonGridData);
		buttonLayout.numColumns = 2;
		buttonLayout.marginHeight = 6;
		buttonLayout.marginWidth = 6;

		String disableOnStartString = PNOZOptions.getInstance()
				.getPreferenceValue("OPTIONS_dispWhatsNew");

		// An empty preference means it was never stored, so it defaults to "true" and is saved at
		// once. This makes the dialog show at startup until the user clears the box.
		if (disableOnStartString.equals("")) {
			disableOnStartString = Boolean.toString(true);
			PNOZOptions.getInstance().setPreferencesValue(
					"OPTIONS_dispWhatsNew",
					disableOnStartString);
		}

		// Create the check-box to show this dialog at startup.
		_showButton = new Button(buttonComp, SWT.CHECK);
		_showButton.setText(getResMgr().getResourceString(
				"WHATS_NEW_SHOW_AT_STARTUP_CHECKBOX"));
		// Any stored value other than "true" (case ignored) parses to false and leaves the box
		// unchecked.
		_showButton.setSelection(Boolean.parseBoolean(disableOnStartString));
		_showButton.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));

		_showButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent paramSelectionEvent) {
				widgetSelected(paramSelectionEvent);
			}

			public void widgetSelected(SelectionEvent paramSelectionEvent) {
				_showAtStartup = _showButton.getSelection();
			}
		});

		// Seeds the field from the initial box state, so closing without touching the box writes
		// the same value back.
		_showAtStartup = _showButton.getSelection();

		// Button gd
		GridData closeButtonGridData = new GridData();
		closeButtonGridData.widthHint = 100;

		_closeButton = new Button(buttonComp, SWT.PUSH);
		_closeButton.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr()
				.getResourceString("Close"), 
				getResMgr().getResourceChar("CMD_MNEMONIC_CLOSE_PROJECT")));
		_closeButton.setFocus();

		_closeButton.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent paramSelectionEvent) {
				widgetSelected(paramSelectionEvent);
			}

			public void widgetSelected(SelectionEvent paramSelectionEvent) {
				// Close goes through the OK path, which saves the startup preference before the
				// base class closes the dialog.
				processOKAction();
			}
		});
		setupButton(_closeButton);
		// Makes Enter trigger Close.
		_dialog.setDefaultButton(_closeButton);

		return buttonComp;

	}

	@Override
	public void processCancelAction() {
		// Cancel (for example the window's close trim) also saves the check box state, so the
		// choice is kept however the dialog is dismissed.
		PNOZOptions.getInstance().setPreferencesValue(
				"OPTIONS_dispWhatsNew",
				Boolean.toString(_showAtStartup));
		super.processCancelAction();
	}

	@Override
	public void processOKAction() {
		PNOZOptions.getInstance().setPreferencesValue(
				"OPTIONS_dispWhatsNew",
				Boolean.toString(_showAtStartup));
		super.processOKAction();
	}

	public static void main(String[] args) {
	}

	/**
	 * Plays a local video whose base name is given at construction, picking a language-specific
	 * file.
	 */
	private class VideoSelectionListener implements SelectionListener {

		private final String _videoName;

		public VideoSelectionListener(String videoName) {

			_videoName = videoName;

		}

		@Override
		public void widgetDefaultSelected(SelectionEvent paramSelectionEvent) {
			widgetSelected(paramSelectionEvent);
		}

		@Override
		public void widgetSelected(SelectionEvent paramSelectionEvent) {
			
			String language;
			try {
				language = Locale.getDefault().getLanguage();
				
				String filename;
				
				// Only German gets its own file: "Intro" becomes "WhatsNew\Intro_de.wmv" under a
				// German locale and "WhatsNew\Intro_en.wmv" under every other locale.
				if (!language.equalsIgnoreCase(Locale.GERMAN.getLanguage()))
				{
					// If not German use English videos.
					filename = "WhatsNew\\" + _videoName + "_en.wmv";
				}
				else
				{
					filename = "WhatsNew\\" + _videoName + "_" + language
							+ ".wmv";
				}
						
				
				// The path is relative, so getAbsolutePath resolves it against the process's
				// working directory.
				File f = new File(filename);

				// On these two OS versions the player executable under the ProgramFiles folder is
				// launched with /Play. Elsewhere the file goes to the shell's default handler.
				if (MPNOZApp.isVistaOperatingSystem() || MPNOZApp.isWindows7OperatingSystem())
				{
					String str[] = new String[] { System.getenv("ProgramFiles")+"\\Windows Media Player\\wmplayer.exe", "/Play",
							f.getAbsolutePath() } ;
					Runtime.getRuntime().exec(str);
				}
				else
				{
					Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "
							+ f.getAbsolutePath());
				}
				
			} catch (IOException e) {
				// Launch failures are only printed, and no message is shown to the user.
				e.printStackTrace();
			}
		}
	}


}
