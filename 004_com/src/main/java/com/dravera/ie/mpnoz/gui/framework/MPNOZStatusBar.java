package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.common.StatusComposite;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.licensing.LicenseWizardStatusBarLauncher;
import com.dravera.ie.swt.safetynet.SafetyNetStatusBarLauncher;

import images.ImageGetter;

import java.text.ChoiceFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Special instance for use with a status bar.
 * 
 */
public class MPNOZStatusBar
{
	/** The label which displays the missing connections info including checksum
	 * incorrect */
	private Label _connectionsInfo;

	private static final int IMAGE_WIDTH = 16;

	private static final int STATUS_BAR_HEIGTH = 20;

	/**
	 * Label to display network's project information (SafetyNET). The background image signals its
	 * state
	 * */
	private Label _networkInfoLabel;

	/** The composed image last shown for the dirty network state, if any. */
	private Image _networkOverlayImage;

	/** The label to display the static text in. */
	private Label _text;

	/** The top level container. */
	private Composite _container;

	private final Shell _parent;

	private static NumberFormat _numFormatInstance;

	private Label _loginLevelStatusLabel;

	private Label _certifedStatusLabel;

	private Label _runModeLabel;

	private Label _powerFlowLabel;

	
	private Label _licenseLabel;

	/**
	 * Constructor.
	 */
	public MPNOZStatusBar(final Shell parent)
	{
		super();
		_parent = parent;
		// The formatter is static, so every instance shares the one created by the latest
		// constructor. It is used to format the missing-connection count.
		_numFormatInstance = NumberFormat.getInstance();

		// Add listeners for the online and network state changes
		new MPNOZStatusBar$OnlineListener(this);
		// Each listener attaches itself to its state subject in its own constructor, so no
		// reference to it needs to be kept here.
		new MPNOZStatusBar$nwProjectListener(this);
		new MPNOZStatusBar$nwStateListener(this);
		// setup must run before extraInit, because extraInit sets images and state on the labels
		// that setup creates.
		this.setup();
		extraInit();
	}

	/**
	 * Creates the status bar.
	 */
	private void setup()
	{
		// The container must exist first, because the status bar composite is created as its
		// child.
		createContainer();
		Composite statusBar = setupStatusBar();
		
		// Get the online state object
		IBooleanSubject state = PilzStateManager.getSoleInstance()
				.getState("ONLINE");
		
		// Create the Online info section
		
		createProjectSecurityInfoSection(statusBar);
		// Sections are added in left-to-right order. The online section creates _runModeLabel,
		// which setSerialPortConnected needs on the next line, so the two lines must stay in this
		// order.
		createOnlineInfoSection(statusBar);
		setSerialPortConnected(state.getState());
		createProjectLanguageSection(statusBar);
		createTextualStatusInfoSection(statusBar);
		// Add separator label
		Label separator = new Label(statusBar, 262144);
		separator.setText("  ");
		// _networkInfoLabel is created here. setNetworkProjectInfo and setNetworkProjectInfoState,
		// called from extraInit, rely on it already existing.
		_networkInfoLabel = SafetyNetStatusBarLauncher.getInstance().createWizardLabel(statusBar, 0);
		SafetyNetStatusBarLauncher.getInstance().setPositionBalloonWindow(SWT.LEFT);
		
		// Add separator label
				 separator = new Label(statusBar, 262144);
		 				separator.setText("  ");
		_licenseLabel = LicenseWizardStatusBarLauncher.getInstance().createWizardLabel(statusBar, 0);
		LicenseWizardStatusBarLauncher.getInstance().setPositionBalloonWindow(SWT.LEFT);
		
	}

	/**
	 * Both labels get a fixed 200 pixel width hint. The 20 pixel indent keeps the connections text
	 * away from the icons to its left.
	 */
	private void createTextualStatusInfoSection(Composite container)
	{
		GridData gridData;
		
		// Information regarding missing connections or/and checksum
		// incorrect
		gridData = new GridData(36);
		// Add an horizontal indent to leave some space from the image
		gridData.horizontalIndent = 20;
		gridData.widthHint = 200;
		_connectionsInfo = new Label(container, SWT.NONE);
		_connectionsInfo.setLayoutData(gridData);
		_connectionsInfo.setData("name", "GWT_Connections_info_lbl");
		
		gridData = new GridData(804);
		gridData.widthHint = 200;
		// Static text information
		_text = new Label(container, SWT.NONE);
		_text.setLayoutData(gridData);
		_text.setData("name", "STATUS_BAR_TEXT_LABEL");
	}

	/**
	 * The label stays empty until setProjectLanguageText supplies a language.
	 */
	private void createProjectLanguageSection(Composite container)
	{
		GridData gridData;
		gridData = new GridData(36);
		// Another label for the languages section
		_projectLanguageLabel = new Label(container, SWT.NONE);
		_projectLanguageLabel.setLayoutData(gridData);
		_projectLanguageLabel.setData("name", "STATUS_BAR_PROJECT_LANGUAGE");
	}

	/**
	 * Both labels are sized to a single IMAGE_WIDTH icon.
	 */
	private void createOnlineInfoSection(Composite statusBar)
	{
		GridData gridData;

		// Create the run-mode section
		gridData = new GridData(1072);
		gridData.widthHint = MPNOZStatusBar.IMAGE_WIDTH;
		_runModeLabel = new Label(statusBar, SWT.NONE);
		_runModeLabel.setLayoutData(gridData);
		_runModeLabel.setData("name", "STATUS_BAR_RUN_MODE_LABEL");
		// Create the power flow label
		gridData = new GridData(1072);
		gridData.widthHint = MPNOZStatusBar.IMAGE_WIDTH;
		_powerFlowLabel = new Label(statusBar, SWT.NONE);
		_powerFlowLabel.setLayoutData(gridData);
		_powerFlowLabel.setData("name", "STATUS_BAR_POWER_FLOW_LABEL");
	}

	/**
	 * Creates the login level and certified sections in the status bar. The login level label shows the
	 * current login level of the user or "N/A".
	 */
	private void createProjectSecurityInfoSection(Composite container)
	{

		// Get the resource manager
		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		// Create the login level status info section
		GridData gridData = new GridData(36);
		// The label starts as "N/A" plus a trailing space and stays disabled until setLoginLevel
		// receives a non-null level. setLoginLevel sets "N/A" without the space.
		_loginLevelStatusLabel = new Label(container, SWT.NONE);
		_loginLevelStatusLabel.setText(resourceManager.getResourceString("N/A")
				.concat(" "));
		_loginLevelStatusLabel.setEnabled(false);
		_loginLevelStatusLabel.setLayoutData(gridData);
		_loginLevelStatusLabel.setData("name", "STATUS_BAR_LOGIN_LEVEL_LABEL");

		// Add status label for the "read-only" state
		gridData = new GridData(1072);
		// Same width as IMAGE_WIDTH, so the icon fits exactly.
		gridData.widthHint = 16;
		_certifedStatusLabel = new Label(container, SWT.NONE);
		_certifedStatusLabel.setLayoutData(gridData);
		_certifedStatusLabel.setData("name", "STATUS_BAR_CERTIFIED_STATUS_LABEL");

	}

	private void createPreReleaseSection(Composite container)
	{
		GridData gridData;
		// Layout for the pre-release label
		gridData = new GridData();
		gridData.heightHint = STATUS_BAR_HEIGTH;
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.verticalAlignment = GridData.CENTER;
		Label testInfo = new Label(container, SWT.NONE);
		testInfo.setBackground(container.getBackground());
		// Set the text for the label
		testInfo.setText("PRE RELEASE");
		testInfo.setFont(FontHelper.getStatusBarIndicatorFont());
		testInfo.setData("name", "STATUS_BAR_PRE_RELEASE_LABEL");
		gridData = new GridData();
		gridData.heightHint = STATUS_BAR_HEIGTH;
		gridData.horizontalAlignment = GridData.BEGINNING;
		// Add a bordered label to the right of the label
		final Label separatorLabel = new Label(container, SWT.BORDER);
		separatorLabel.setLayoutData(gridData);
	}

	private Composite setupStatusBar()
	{
		// Create the layout for the status bar
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		// GridLayout wraps every control beyond this column count onto a new row of the 20 pixel
		// high bar.
		gridLayout.numColumns = 12;

		GridData gridData = new GridData(768);
		gridData.grabExcessHorizontalSpace = true;
		gridData.heightHint = STATUS_BAR_HEIGTH;
		Composite statusBar = new Composite(_container, 0);
		statusBar.setLayout(gridLayout);
		statusBar.setLayoutData(gridData);
		return statusBar;
	}

	private void createContainer()
	{
		// Create the top level container
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.verticalSpacing = 1;
		gridLayout.marginWidth = 0;
		gridLayout.marginBottom = 5;
		gridLayout.marginLeft = 5;
		gridLayout.marginHeight = 0;
		_container = new Composite(_parent, SWT.BORDER);
		_container.setLayout(gridLayout);
		_container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	/**
	 * Does some extra initialization.
	 */
	public void extraInit()
	{
		// Get the resource manager
		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		// Create a gray image for the label to indicate "read-only" state
		Image grayImage = IconManager.getInstance().getImageIcon(
				"images/writeProtect.gif");
		// Disabled by default
		grayImage.setBackground(ColorFactory.COLOUR_WIDGET_BACKGROUND());
		// The certified label starts disabled with the write-protect image; setCertified enables
		// it.
		_certifedStatusLabel.setImage(grayImage);
		_certifedStatusLabel.setEnabled(false);

		// Run mode image (offline by default)
		Image greenImage = IconManager.getInstance().getImageIcon(
				"images/go_online_Disabled.png");
		greenImage.setBackground(ColorFactory.COLOUR_WIDGET_BACKGROUND());
		_runModeLabel.setImage(greenImage);
		_runModeLabel.setToolTipText("");
		setSerialPortConnected(PilzStateManager.getSoleInstance().getState("ONLINE").getState());

		String imageName = "PowerFlow04.gif";
		Image image1 = new ImageGetter().getImage(imageName);
		image1.setBackground(ColorFactory.COLOUR_WIDGET_BACKGROUND());
		_powerFlowLabel.setImage(image1);
		_powerFlowLabel.setToolTipText(resourceManager
				.getResourceString("POWERFLOW_TOOLTIP"));
		_powerFlowLabel.setEnabled(false);
		// The NETWORK_PROJECT state is read once here. Later changes arrive through the network
		// project listener.
		boolean initialNetworkProjectInfo = PilzStateManager
				.getSoleInstance().getState("NETWORK_PROJECT").getState();
		setNetworkProjectInfo(initialNetworkProjectInfo);
		// Passing false never changes the image, so this only fixes the starting dirty state as
		// clear.
		setNetworkProjectInfoState(false);

	}

	/**
	 * A value of 0 shows the fixed "none missing" text. Any other value fills a template where
	 * argument 0 is the formatted count and argument 1 picks the singular or plural word.
	 */
	public void setMissingConnection(int missingConnections)
	{
		Object[] object = null;
		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		if (missingConnections == 0)
		{
			_connectionsInfo.setText(" "
					+ resourceManager.getResourceString("No_Connections_Missing"));
		}
		else
		{
			String templateString = resourceManager.getResourceString("0_connections_left");
			MessageFormat messageFormat = new MessageFormat(templateString);
			// Position 0 dedicated to the exactly number of missing connections
			// Position 1 dedicated to the singular/plural form of the word connection
			double[] limits = new double[2];
			// With limits 1 and 2, counts below 2 use the singular word and counts of 2 or more
			// use the plural. For example, 1 gives singular and 3 gives plural; negative values
			// also get singular.
			limits[0] = 1;
			limits[1] = 2;
			String[] formats = new String[2];
			formats[0] = resourceManager.getResourceString("CONNECTION_SING");
			formats[1] = resourceManager.getResourceString("CONNECTION_PLURAL");
			ChoiceFormat choiceFormat = new ChoiceFormat(limits, formats);
			Format[] format = new Format[2];
			format[0] = _numFormatInstance;
			format[1] = choiceFormat;
			// setFormats assigns formats in the order the elements appear in the pattern, not by
			// argument index. The template must therefore place {0} before {1}.
			messageFormat.setFormats(format);
			// Turn into an Integer the integer arguments of messageFormat.format
			object = new Integer[2];
			object[0] = new Integer(missingConnections);
			object[1] = new Integer(missingConnections);
			_connectionsInfo.setText(messageFormat.format(object));
		}
	}

	/**
	 * Sets the static text in the label.
	 * 
	 * @param text
	 *            the text to display.
	 */
	public void setText(String text)
	{
		// Calls made before the label exists or after it is disposed are ignored.
		if (null != _text && !_text.isDisposed())
		{
			_text.setText(text);
		}
	}
	
	Label _projectLanguageLabel;
	
	/**
	 * Sets the project language shown in the status bar.
	 * 
	 * @param language
	 *            the language code, or an empty string to clear the label.
	 */
	public void setProjectLanguageText(final String language)
	{		
		// The update is queued only when this is called on a UI thread; calls from other threads
		// are dropped. language must not be null, and an empty string clears the label.
		if (null != _projectLanguageLabel && null != Display.getCurrent())
		{
			Display.getDefault().asyncExec(new Runnable()
			{
				public void run()
				{
					if (language.length() == 0)
					{
						_projectLanguageLabel.setText("");
					}
					else
					{
						IPilzResourceManager resourceManager = MPNOZResourceManager
								.instance();
						String templateString = resourceManager.getResourceString(
								"STATUS_BAR_PROJECT_LANGUAGE_LABEL");
						_projectLanguageLabel.setText(templateString + " "+
								LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(language)));
						// The parent is laid out again only after non-empty text, so the label can
						// grow to fit the new text.
						_projectLanguageLabel.getParent().layout(true);
					}
				}

			});
		}
	}

	/**
	 * false removes the icon. Once the icon is gone, setNetworkProjectInfoState has no effect.
	 */
	public void setNetworkProjectInfo(boolean isNetworkProject)
	{
		if (isNetworkProject)
		{
			Image networkImage = IconManager.getInstance().getImageIcon(
					"images/nwTransparent16x16.png");
			_networkInfoLabel.setImage(networkImage);
		}
		else
		{
			_networkInfoLabel.setImage(null);
		}
		if (_networkOverlayImage != null && !_networkOverlayImage.isDisposed())
		{
			_networkOverlayImage.dispose();
		}
		_networkOverlayImage = null;

	}
	
	/**
	 * Only dirty == true with an icon present changes anything. false never removes an overlay
	 * that was already drawn; only setNetworkProjectInfo replaces the image.
	 */
	public void setNetworkProjectInfoState(boolean dirty)
	{
		if (dirty && _networkInfoLabel.getImage() != null)
		{
			Image warningImage = FieldDecorationRegistry.getDefault()
					.getFieldDecoration(FieldDecorationRegistry.DEC_WARNING).getImage();
			DecorationOverlayIcon warningOverlay = new DecorationOverlayIcon(_networkInfoLabel
					.getImage(), ImageDescriptor.createFromImage(warningImage),
					IDecoration.TOP_RIGHT);
			// The replaced image is held so it is disposed only after the label shows the composed
			// image.
			Image oldImage = _networkInfoLabel.getImage();
			_networkOverlayImage = warningOverlay.createImage();
			_networkInfoLabel.setImage(_networkOverlayImage);
			if (oldImage != null && !oldImage.isDisposed())
			{
				oldImage.dispose();
			}
		}
	}

	/**
	 * Handles the certified state label.
	 * 
	 * @param certified
	 *            true if the project is based on a certified program.
	 */
	public void setCertified(final boolean certified)
	{
		_certifedStatusLabel.setEnabled(certified);
	}

	/**
	 * Handle the login level status label.
	 * 
	 * @param loginLevel
	 *            represent the current level.
	 */
	public void setLoginLevel(String loginLevel)
	{
		// Get the resource manager
		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		// null means no login level: the label shows "N/A" and is disabled.
		if (null == loginLevel)
		{
			_loginLevelStatusLabel.setText(resourceManager
					.getResourceString("N/A"));
			_loginLevelStatusLabel.setEnabled(false);
		}
		else
		{
			_loginLevelStatusLabel.setText(loginLevel);
			_loginLevelStatusLabel.setEnabled(true);
		}
	}

	/**
	 * Sets the status to physically connected.
	 * 
	 * @param online
	 *            true if the serial port is connected.
	 */
	public void setSerialPortConnected(final boolean online)
	{
		// Get the resource manager
		IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		// The offline branch matches the default image and the empty tooltip set in extraInit.
		if (online)
		{
			Image image = IconManager.getInstance().getImageIcon("images/go_online.png");
			image.setBackground(ColorFactory.COLOUR_WIDGET_BACKGROUND());
			_runModeLabel.setImage(image);
			_runModeLabel.setToolTipText(resourceManager.getResourceString(
					"GRP_STATUS-BAR-TOOLTIPS_ONLINE_TOOLTIP"));
		}
		else
		{
			Image image = IconManager.getInstance().getImageIcon("images/go_online_Disabled.png");
			image.setBackground(ColorFactory.COLOUR_WIDGET_BACKGROUND());
			_runModeLabel.setImage(image);
			_runModeLabel.setToolTipText("");
		}
	}

	/**
	 * Updates the status bar power flow indicator.
	 * 
	 * @param powerFlowStatus
	 *            the powerflow state (true=powerflow is on, false=powerflow is off)
	 */
	public void displayPowerflowImage(final boolean powerFlowStatus)
	{
		String imageName = powerFlowStatus ? "AnimPowerFlow.gif"
				: "PowerFlow04.gif";
		Image powerflowImage = new ImageGetter().getImage(imageName);
		powerflowImage.setBackground(ColorFactory.COLOUR_WIDGET_BACKGROUND());
		Image oldImage = _powerFlowLabel.getImage();
		_powerFlowLabel.setImage(powerflowImage);
		if (oldImage != null && !oldImage.isDisposed())
		{
			oldImage.dispose();
		}
		_powerFlowLabel.setEnabled(powerFlowStatus);
	}

	public void displayLicenseIcon(final boolean licensecheck)
	{
		_licenseLabel.setEnabled(!licensecheck);
	}
	
	public StatusComposite getStatusComposite()
	{
		// This is looked up through the frame singleton, not from a widget of this bar.
		return MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab()
				.getStatusComposite();
	}

	public void clearConnectionsInfo()
	{
		_connectionsInfo.setText("");
	}
	
	
}
