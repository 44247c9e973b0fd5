/*
 * Builds a white, bordered header strip with an optional bold title, a 16-pixel status icon beside
 * a wrapping message, and a square image area painted with a gradient triangle. The constructors
 * store the caller ID and hand off to initStatusHeaderComposite, which fixes every size hint from
 * the title, the caller ID and the wide-character setting. Later updates go through setMessage,
 * setMessageIcon and setMainImage, and each skips work when nothing changes. The three scaled
 * icons are created here and disposed when the icon label is disposed.
 */
package com.dravera.ie.common.swt;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.IStatusMessageUpdater;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Pattern;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class StatusHeaderComposite extends Canvas implements IStatusMessageUpdater {
	/** Reference ID of the caller (DEFAULT_ELEMENT_ID or INSERT_ELEMENT_ID) **/
	private int _callerID = DEFAULT_ELEMENT_ID; 
	/**
	 * _label1 is created only when a title was passed; _label2 holds the message and _iconLabel
	 * the status icon.
	 */
	private Label _label1, _label2, _iconLabel;
	private Font _bigFont, _font;
	/**
	 * Scaled 16x16 copies of the system icons, owned by this widget and freed by
	 * disposeIconsAndImages.
	 */
	private Image _errorIcon, _warningIcon, _infoIcon;
	/**
	 * Image drawn in the square area; it is supplied by the caller and never disposed here.
	 */
	private Image _mainImg;
	private Label _imageLabel;
	private int _recSize;
	public static final int DEFAULT_ELEMENT_ID							= 0;
	public static final int INSERT_ELEMENT_ID								= 1;
	
	/**
	 * Creates a new canvas meant for header display.
	 * @param parent
	 * @param title
	 * @param message
	 * @param errorIcon
	 * @param width
	 * @param callerID
	 */
	public StatusHeaderComposite(Composite parent, String title, String message, Image errorIcon, int width, int callerID) {
		super(parent, SWT.DOUBLE_BUFFERED|SWT.BORDER);
		_callerID = callerID;
		initStatusHeaderComposite(parent, title, message, errorIcon, width);
	}
	/**
	 * Creates a new canvas meant for header display.
	 * @param parent
	 * @param title
	 * @param message
	 * @param errorIcon
	 * @param width
	 */
	public StatusHeaderComposite(Composite parent, String title, String message, Image errorIcon, int width) {
		super(parent, SWT.DOUBLE_BUFFERED|SWT.BORDER);
		initStatusHeaderComposite(parent, title, message, errorIcon, width);
	}
	/**
	 * 
	 * @param parent
	 * @param title
	 * @param message
	 * @param errorIcon
	 * @param width
	 */
	private void initStatusHeaderComposite(Composite parent, String title, String message, Image errorIcon, int width) {
		
		
		initImages();
		
		_mainImg = errorIcon;
		
		_font = FontHelper.getDefaultSWT8PlainFont();
		
		GridLayout lay = new GridLayout(2, false);
		lay.marginHeight = 0;
		lay.marginWidth = 0;
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		// Header height is 30 without a title or 60 with one, plus 5, plus 10 for the insert
		// caller or for wide characters. For example, a titled insert header without wide
		// characters gets 60 + 5 + 10 = 75, and an untitled default one gets 35.
		int lastRowYOffset = 0;
		if(title == null)
			lastRowYOffset = 30;
		else
			lastRowYOffset = 60;
		
		lastRowYOffset = lastRowYOffset + 5;
		
		if(_callerID == INSERT_ELEMENT_ID && !ToolLanguageManager.getInstance().areWideCharactersrequired()) {
			lastRowYOffset = lastRowYOffset + 10;	
		}
		
		if(ToolLanguageManager.getInstance().areWideCharactersrequired()) {
			gd.heightHint = lastRowYOffset + 10;
		} else {
			gd.heightHint = lastRowYOffset;
		}
		
		this.setLayout(lay);
		this.setLayoutData(gd);
		this.setBackgroundMode(SWT.INHERIT_FORCE);
		Composite headerComp = new Composite(this, SWT.NONE);
		lay = new GridLayout(2, false);
		lay.marginHeight = 0;
		lay.marginWidth =  0;
		headerComp.setLayout(lay);
		headerComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		_imageLabel = new Label(this, SWT.NONE);
		
		
		_imageLabel.addPaintListener(new PaintListener() {
						public void paintControl(PaintEvent e){
							paintImage(e);
						}
		});
		
		setBackground(ColorFactory.WHITE());
		
		GridData titleData = new GridData(GridData.FILL_HORIZONTAL);
		titleData.horizontalIndent = 6;
		titleData.verticalIndent = 6;
		titleData.horizontalSpan = 2;
		_bigFont = FontHelper.getStatusHeaderTitleTextFont();
		
		if(title != null) {
			_label1 = new Label(headerComp, SWT.NONE);
			_label1.setLayoutData(titleData);
			_label1.setFont(_bigFont);
			_label1.setText(title);
		}
		
		GridData iconData = new GridData(GridData.GRAB_VERTICAL|GridData.VERTICAL_ALIGN_BEGINNING);
		iconData.widthHint = 16;
		iconData.heightHint = 16;
		iconData.horizontalIndent = 5;
		
		_iconLabel = new Label(headerComp, SWT.NONE);
		_iconLabel.setLayoutData(iconData);
		GridData messageData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		// Message height is 28, or 43 for the insert caller without wide characters, or 38 with
		// wide characters.
		int messageStartYOffset = 28;
		if(_callerID == INSERT_ELEMENT_ID && !ToolLanguageManager.getInstance().areWideCharactersrequired()) {
			messageStartYOffset = messageStartYOffset + 15;	
		}
		
		if(ToolLanguageManager.getInstance().areWideCharactersrequired()) {
			messageData.heightHint =  messageStartYOffset + 10;
		} else {
			messageData.heightHint = messageStartYOffset;
		}
		
		messageData.horizontalIndent = 6;
		_label2 = new Label(headerComp, SWT.WRAP);
		_label2.setLayoutData(messageData);
		_label2.setFont(_font);
		_label2.setData("name", "MACRO_PROPERTIES_VALIDATION_FIELD");
		
		// square image area as high as the header
		GridData imageData = new GridData();
		imageData.heightHint = gd.heightHint;
		imageData.widthHint = gd.heightHint;
		
		_recSize = gd.heightHint;
		
		_imageLabel.setLayoutData(imageData);
		
		// The GridData objects are already attached, so narrowing them here still takes effect at
		// the first layout; for a width of 500 and a height hint of 75, both labels get 425.
		titleData.widthHint = width - imageData.widthHint;
		messageData.widthHint = width - imageData.widthHint;
		
		
		// Starts with the info icon, whatever message was given.
		setMessage(message);
		setMessageIcon(1);
		// Tying disposal to the icon label releases the scaled icons when the header is torn down.
		_iconLabel.addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				disposeIconsAndImages();
			}
			
		});
	}
	@Override
	public void setTitle(String title) {
		_label1.setText(title);
	}
	private void initImages() {
		// System images belong to the display and are only read here; the scaled copies are new
		// images that this class must dispose itself.
		Image errorTemp = Display.getCurrent().getSystemImage(SWT.ICON_ERROR);
		Image warningTemp = Display.getCurrent().getSystemImage(SWT.ICON_WARNING);
		Image infoTemp = Display.getCurrent().getSystemImage(SWT.ICON_INFORMATION);
		_errorIcon = new Image(Display.getCurrent(), errorTemp.getImageData().scaledTo(16, 16));
		_warningIcon = new Image(Display.getCurrent(), warningTemp.getImageData().scaledTo(16, 16));
		_infoIcon = new Image(Display.getCurrent(), infoTemp.getImageData().scaledTo(16, 16));
	}
	/**
	 * Only displays the message without changing the icon.
	 * @param message
	 */
	public void setMessage(String message) {
		// Skips setText when the text is unchanged, avoiding needless updates to the label.
		if(message.equals(_label2.getText()))
			return;
		_label2.setText(message);
	}
	/**
	 * Shows the icon for the message type: 1 info, 2 warning, 3 error, else none.
	 * @param messageType
	 */
	public void setMessageIcon(int messageType) {
		// The identity check at the end leaves the label untouched when the same icon is already
		// shown; an unknown type clears the icon.
		Image I = null;
		switch (messageType) {
		case 1: I = _infoIcon;
		break;
		case 2: I = _warningIcon;
		break;
		case 3: I = _errorIcon;
		break;
		default:
			break;
		}
		if(_iconLabel.getImage() != I)
			_iconLabel.setImage(I);
	}
		/**
		 * Each icon is checked first, so a repeated call leaves already disposed images alone.
		 */
		public void disposeIconsAndImages() {
			if(_errorIcon != null && !_errorIcon.isDisposed())
				_errorIcon.dispose();
			if(_warningIcon != null && !_warningIcon.isDisposed())
				_warningIcon.dispose();
			if(_infoIcon != null && !_infoIcon.isDisposed())
				_infoIcon.dispose();
			
				
		}
		public void setMainImage(Image img) {
			// Null, disposed or unchanged images are ignored; otherwise redraw makes the label run
			// paintImage with the new image.
			if(img != null && !img.isDisposed())
				if(img!=_mainImg) {
					_mainImg = img;
					_imageLabel.redraw();
				}
		}
		protected void paintImage(PaintEvent e) {
			if(_mainImg!=null && !_mainImg.isDisposed()) {	
				if(_imageLabel!=null && !_imageLabel.isDisposed() && !e.gc.isDisposed()) {
					// The same offset centres the image on both axes, which assumes a square
					// image: a 48-pixel image in a 75-pixel area is drawn at (13, 13).
					int xOff = (_recSize - _mainImg.getBounds().width) / 2;
					
					Pattern p = new Pattern(e.display, _recSize/2, _recSize/2, (int)(_recSize*1.2), (int)(_recSize*1.2), ColorFactory.WHITE(), 255, ColorFactory.COLOUR_SYS_GRADIENT(), 255);
					e.gc.setBackgroundPattern(p);
					
					
					// Fills the lower-right triangle with corners (0, size), (size, size) and
					// (size, 0), using a white-to-system gradient that starts at the area's
					// centre.
					e.gc.fillPolygon(new int[] {0,_recSize,_recSize,_recSize,_recSize,0});
					e.gc.drawImage(_mainImg, xOff, xOff);
					e.gc.setBackgroundPattern(null);
					p.dispose();
				}
			}
		}
		@Override
		public void updateDialogStatus(String message, int msgType) {
			setMessageIcon(msgType);
			setMessage(message);
		}
}
