/*
 * An SWT status pane for the hardware preview, holding a title bar, an icon label on the left and
 * a message label on the right in a two-column grid. Callers push text through updateDialogStatus
 * with a result code that picks the icon. Code 0 also starts a background thread that swaps
 * light-bulb images on the UI thread. setModule chooses the title and body text from the resource
 * manager, based on the clicked module and how many modules are configured, and passes them on
 * through setTitle and updateDialogStatus. The _threadStarted flag is read and written by both the
 * UI code and the flash thread, and blocks a new flash while it is set.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.gui.SectionSeparator;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareConfigurationDlgController;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.PNOZHWDisplayUtils;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * 
 *         Contains the main elements to instantiate a status update pane, that is, a title bar,
 *         a left side icon and a main body label.
 */
public class StatusUpdatePaneComposite	extends Composite implements IStatusPane {

	static final Logger logger = LoggerFactory.getLogger(StatusUpdatePaneComposite.class); 
	
	/**
	 * Used both as the icon's horizontal indent and in the width that
	 * getSpaceNeededForCaptionLabel computes.
	 */
	private static final int IMAGE_INDENT = 10;
	/**
	 * Fixed pixel height that initLayout gives this pane through its GridData heightHint.
	 */
	public static final int STATUS_PANE_HEIGHT = 65;
	private static final int DEFAULT_COMPONENT_SPACING_VALUE = 6;		/** the default value of the space between 2 adjacent components in pixel */

	/**
	 * One flash is FLASH_X_TIMES on/off cycles, each step waiting DELAY_BETWEEN_TEXT_COLOUR_CHANGE
	 * ms, so 2 cycles give 4 waits of 250 ms, about one second.
	 */
	protected static final int FLASH_X_TIMES = 2;
	protected static final long DELAY_BETWEEN_TEXT_COLOUR_CHANGE = 250;
	
	final Label _imageLabel;
	private final Label _messageBodyLabel;
	private final Image _errorIcon;
	private final Image _warningIcon;
	private final Image _infoIcon;
	final Image _lightBulbOnIcon;
	final Image _lightBulbOffIcon;
	private final IPilzResourceManager _resMgr;
	private final SectionSeparator _paneTitleBar; 
	private final HardwareImagePreviewPaneComposite _hwPreviewComp;
	private final HardwareConfigurationDlgController _controller;
	/**
	 * Set while a flash thread is running or about to start; cleared by nonzero results, non-base
	 * modules, the thread's normal end and dispose.
	 */
	boolean _threadStarted = false;
	/**
	 * Creates a new StatusUpdatePaneComposite.
	 * 
	 * @param parent  The parent composite.
	 */
	public StatusUpdatePaneComposite(HardwareImagePreviewPaneComposite hwPreviewComposite, Composite parent, int idx) {
		
		// idx is passed straight to Composite as the SWT style bits.
		super(parent, idx);

		_hwPreviewComp = hwPreviewComposite;
		// setModule uses the controller to count the configured modules.
		_controller = hwPreviewComposite.getHWController();
		_resMgr = MPNOZResourceManager.instance();
		// The grid layout must be set before the children are created so they fill its two columns
		// in creation order.
		initLayout();
		this.setBackground(ColorFactory.WHITE());

		// Layout data for the 20x20 icon label, indented by IMAGE_INDENT; it is attached once the
		// label exists.
		GridData ld = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING);
		ld.widthHint = 20;
		ld.heightHint = 20;
		ld.horizontalIndent = IMAGE_INDENT;
		_errorIcon = IconManager.getInstance().getImageIcon("images/hwPerspectiveError.png");
		_warningIcon = IconManager.getInstance().getImageIcon("images/hwPerspectiveWarning.png");
		_infoIcon = IconManager.getInstance().getImageIcon("images/hwPerspectiveInfo.png");
		_lightBulbOnIcon =  IconManager.getInstance().getImageIcon("images/light_on.png");
		_lightBulbOffIcon = IconManager.getInstance().getImageIcon("images/light_off.png");

		// Created before the two labels, so it is this composite's first child.
		_paneTitleBar = new SectionSeparator(hwPreviewComposite, this, SWT.NONE);
		/** Calculates the layout parameters.*/
		_paneTitleBar.layout();

		_imageLabel = new Label(this, SWT.NONE);
		_imageLabel.setLayoutData(ld);
		_imageLabel.setBackground(ColorFactory.WHITE());
		_imageLabel.setImage(_infoIcon);

		_messageBodyLabel = new Label(this, SWT.NONE);		
		_messageBodyLabel.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING));
		_messageBodyLabel.setFont(JFaceResources.getDialogFont());
		_messageBodyLabel.setBackground(ColorFactory.WHITE());
		_messageBodyLabel.setText(getDefaultBody());
		_messageBodyLabel.setData("name", "HW_PERSPECTIVE_IMAGE_STATUS_MSG");
		_paneTitleBar.setCaption(getDefaultTitle());
	}

	@Override
	public String getDefaultTitle() {
		return _resMgr.getResourceString("AVAILABLE_MODULES_SELECTION_TITLE");
	}

	@Override
	public String getDefaultBody() {
		return _resMgr.getResourceString("AVAILABLE_MODULES_SELECTION_MSG"); 
	}

	private void initLayout() {
		// Two columns that are not equal width: the fixed-size icon and the message label, which
		// grabs the spare width.
		GridLayout gl = new GridLayout(2, false);
		gl.marginBottom = 0;
		gl.marginWidth = 0;
		gl.marginHeight = 0;
		gl.marginLeft = 0;
		gl.marginHeight = 0;
		gl.marginTop = 0;
		gl.verticalSpacing = 0;  
		this.setLayout(gl);
		GridData rd = new GridData(GridData.FILL_HORIZONTAL); 
		rd.heightHint = STATUS_PANE_HEIGHT;
		this.setLayoutData(rd);
	}

	@Override
	public void setTitle(String title) {
		_paneTitleBar.setCaption(title);
		// Relayout because a new caption can change the title bar's size.
		this.layout();
	}
	
	@Override
	public void updateDialogStatus(String message, int result) {
		
		//any status other than 0 allows the light bulb to flash again
		if (result != 0) _threadStarted = false;
		
		// Text and icon change first, then one layout call sizes both.
		this._messageBodyLabel.setText(message);
		this._imageLabel.setImage(getIconImage(result));
		this.layout();
		
		//just for resetting scrolling
		if (_hwPreviewComp != null) _hwPreviewComp.updateScroll();
		
		//flash the light bulb
		if (result == 0) flashLightBulbImage();

	}
	
	private void flashLightBulbImage() {
		
		// Two quick code-0 updates start only one thread, because the second sees the flag already
		// set.
		if (_threadStarted) return;
		_threadStarted = true;
		
		Thread th = new Thread(new Runnable() {

			public void run() {
				try {
					
					_threadStarted = true;
					
					// Each pass waits, shows the bulb on, waits, shows it off, so the pane ends on
					// the off image instead of the on image that getIconImage(0) set.
					for (int i = 0; i < StatusUpdatePaneComposite.FLASH_X_TIMES; i++) {
						Thread.sleep(StatusUpdatePaneComposite.DELAY_BETWEEN_TEXT_COLOUR_CHANGE);
						updateImage(_lightBulbOnIcon);
						Thread.sleep(StatusUpdatePaneComposite.DELAY_BETWEEN_TEXT_COLOUR_CHANGE);
						updateImage(_lightBulbOffIcon);
					}//for
					
					// Only reached on normal completion; if sleep or syncExec throws, the flag
					// stays set and later code-0 updates do not flash until something else clears
					// it.
					_threadStarted = false;
					
				} catch (Exception exception) {
					logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
					logger.warn(exception.getMessage());
				}
			}//run()
		}); 
		
		th.setName("FlashLightBulbImage");
		th.start();
	}
	
	final void updateImage(final Image icon) {
		
		// SWT widgets may only be touched on the UI thread; syncExec runs the change there and
		// blocks the flash thread until it is done.
		Display.getDefault().syncExec(new Runnable() {
			
			@Override
			public void run() {
				_imageLabel.setImage(icon);				
			}
		}); 
	}

	/**
	 * @return the amount of space needed to display the caption text label.
	 */	
	public int getSpaceNeededForCaptionLabel() {
		_messageBodyLabel.update();
		// Preferred message width plus the icon's current width plus indent and spacing; a
		// 200-pixel message with a 20-pixel icon gives 200+20+10+6 = 236.
		return _messageBodyLabel.computeSize(SWT.DEFAULT, SWT.DEFAULT).x + this._imageLabel.getBounds().width + IMAGE_INDENT + DEFAULT_COMPONENT_SPACING_VALUE;
	}


	private Image getIconImage(int result) {
		Image icon;
		// Code 0 shows the bulb, 2 warning, 3 error; 1 and any other value fall back to the info
		// icon.
		switch (result) {
		case 0:
			icon = _lightBulbOnIcon; break;
		case 2:
			icon = _warningIcon; break;
		case 3:
			icon = _errorIcon;	break;
		default:
			icon = _infoIcon; break;
		}
		return icon;
	}


	@Override
	public void setModule(HardwareModuleData moduleData, int index) {

		final IPilzResourceManager resourceManager = MPNOZResourceManager.instance();
		String headerMsg = resourceManager.getResourceString("PREVIEW_MODULES_SELECTION_TITLE");
		String bodyMsg = resourceManager.getResourceString("PREVIEW_MODULES_SELECTION_MSG");			

		//true while fewer than two modules are configured
		boolean hardwareAvailable = _controller.getConfiguredHardwareModel().getCurrentHWModel().getNumConfiguredModules() < 2;

		// A base module counts as having no configuration; any other module re-arms the flash.
		boolean noConfig = moduleData.isBaseModule();
		if (!noConfig) _threadStarted = false; 

		// A base module with at most one module configured shows the continue message with code 0,
		// which flashes the bulb.
		if (noConfig && hardwareAvailable) {
			//a base module has been clicked and no further hardware is configured
			String buttonLabel = resourceManager.getResourceString("PREVIEW_MODULES_CONTINUE_TO_WORKSPACE");
			setTitle(headerMsg);
			updateDialogStatus(buttonLabel, 0);

		} else {
			// True for fieldbus, virtual fieldbus or mini communication modules, which both cannot
			// be moved and get the extended I/O note.
			boolean type = moduleData.isFieldbusModuleOrVirtualFieldBus() || moduleData.isMiniCommunicationModule();

			//no movability
			if (moduleData.isBaseModule() || type || moduleData.isMiniRelayExpansionModule() || 
					moduleData.isSafetyNetModule()) {
				// Replaces the default body for module kinds that cannot be moved.
				bodyMsg = resourceManager.getResourceString("PREVIEW_MODULES_NO_MOVE_SELECTION_MSG");
			}//if

			//add the extended I/O support message
			if (type) {
				bodyMsg = PNOZHWDisplayUtils.addSupportForExtendedIOsMsg(bodyMsg, _resMgr, moduleData);
			}//if

			setTitle(headerMsg);
			// Code 1 shows the info icon and does not flash.
			updateDialogStatus(bodyMsg, 1);
		}//if.. else

	}

	@Override
	public void dispose() {
		
		// Cleared before the widget goes away, so the flag does not stay set after disposal.
		_threadStarted = false;
		super.dispose();
	}
}
