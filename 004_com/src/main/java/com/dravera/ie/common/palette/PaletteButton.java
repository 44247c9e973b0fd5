/*
 * Builds one palette entry as an SWT canvas holding an icon label and a wrapped text label, and
 * turns the given name and ids into the BlockData a drop will use. Each of the three widgets shows
 * the same tooltip on hover and can start a copy drag carrying a BlockTransfer, all through one
 * shared DragBeginListener. European and US icon paths (large, small, disabled) are stored at
 * construction, the show methods pick the current pair, and setEnabled draws the right one.
 * Widgets must exist before any show method runs, since those methods read the canvas, and
 * disposeAll releases the drag sources but not the widgets.
 */
package com.dravera.ie.common.palette;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.framework.FontContants;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.ToolTipUtilities;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Represents a button in the Palette window
 * Contains two images which represent the block type with each implementation style
 */
public class PaletteButton {

	private static final Logger logger = LoggerFactory.getLogger(PaletteButton.class);

	public static final String PALETTE_TEXT_TAG_PREFIX = "PALETTE_TEXT_";

	public static final String PALETTE_MODES_TAG_PREFIX = "PALETTE_MODES_";

	private static final int HORIZONTAL_SPACING = 6;

	private static final int MAX_CHARS = 20;

	private static final int MAX_CHARS_CJK = 15;

	/**
	 * Returned by getHeight as the fixed row height in pixels, whatever the real icon or text
	 * size.
	 */
	private static final int IMAGE_WIDTH_PLUS_MARGINS = 32;

	final String _name;
	private final int _id;
	private final String _euImage;
	private String _euImageDisabled;
	private final String _usImage;
	private String _usImageDisabled;
	private String _currentImage;
	private String _currentImageDisabled;
	private final String _euImageSmall;
	private final String _usImageSmall;
	private final int _blockID;
	Canvas _buttonComposite;

	BlockData _data;

	/**
	 * Static, so one value is shared by every palette button.
	 */
	static BlockData _currentData = null;
	
	String _palTooltip = null;

	/**
	 * Result of BlockData.areIDsValidForBlockCreation for this button's ids, set in setupBlock.
	 */
	private boolean _configuredCorrectly;
	private DragBeginListener _dragListener;
	private DragSource _compositeDragSource;

	Label _imageLbl;

	private Label _textLbl;

	private DragSource _imgDragSource;

	private DragSource _labelDragSource;

	/**
	 * Defaults to false, so until setEnabled(true) is called the show methods draw the disabled
	 * look whenever a disabled icon path is set.
	 */
	private boolean enabled;

	/**
	 * Constructs a new Palette Button
	 * 
	 * @param parent
	 * @param style
	 * @param data
	 */
	public PaletteButton(Composite parent, int style, PaletteButtonData data) {
		// The delegated constructor builds the widgets, so the disabled paths below are set
		// afterwards and only then does setupImage pick the icons.
		this(parent, style, data.getName(), data.getBlockTypeId(), data.getBlockId(), data.getEULargeImagePathStr(),
				data.getUSLargeImagePathStr(), data.getEUSmallImagePathStr(), data.getUSSmallImagePathStr()

		);

		setEuDisabledIcon(data.getEUSmallImagePathStrDisabled());
		setUsDisabledIcon(data.getUSSmallImagePathStrDisabled());

		setupImage();
	}
	
	private void setupImage(){
		// Any iconstyle value other than "European" selects the US icons.
		if (!PNOZOptions.getInstance().getPreferenceValue("iconstyle").equals("European")) {
			showSmallUSImages();
			updateImage(true);
		} else {
			showSmallEUImages();
			updateImage(false);
		}
	}

	public PaletteButton(Composite parent, int style, String name, int id, int blockid, String euImage, String usImage,
			String euImageSmall, String usImageSmall) {

		this._name = name;
		this._id = id;
		this._blockID = blockid;
		this._euImage = euImage;
		this._usImage = usImage;
		this._euImageSmall = euImageSmall;
		this._usImageSmall = usImageSmall;
		// Replaced again by setupBlock; if setupBlock throws, this instance stays in place while
		// the exception is rethrown as a RuntimeException.
		_data = new BlockData(_name, this._blockID, _id);

		try {
			setupBlock();
		} catch (BlockDataException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			throw new RuntimeException(e);
		}

		setupDragablePaletteItem(parent, style, name, this);

		if (_buttonComposite != null && !_buttonComposite.isDisposed()) {
			_buttonComposite.setCursor(PNOZGUIUtil.getHandCursor());
		}
	}

	private void setupBlock() throws BlockDataException {
		_data = new BlockData(_name, _blockID, _id);
		_configuredCorrectly = _data.areIDsValidForBlockCreation();
	}

	public PaletteButton(Composite parent, int style, String name, String blockid, String id,
			String euImage, String usImage, String euImageSmall, String usImageSmall) {

		this._name = name;
		// A non-numeric id or blockid throws NumberFormatException here, before any widget exists.
		this._id = new Integer(id).intValue();
		this._blockID = new Integer(blockid).intValue();
		this._euImage = euImage;
		this._usImage = usImage;
		this._euImageSmall = euImageSmall;
		this._usImageSmall = usImageSmall;

		try {
			setupBlock();
		} catch (BlockDataException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			// Returning here leaves _buttonComposite null, so isDisposed reports true and no
			// widget is ever created.
			return;
		}

		setupDragablePaletteItem(parent, style, name, this);

		if (_buttonComposite != null && !_buttonComposite.isDisposed()) {
			_buttonComposite.setCursor(PNOZGUIUtil.getHandCursor());
		}
		// Unlike the int constructor, this one picks the icons itself; no disabled paths are set
		// yet, so the normal icon is always shown.
		setupImage();
	}

	public void setEuDisabledIcon(String iconPath) {
		this._euImageDisabled = iconPath;

	}

	public void setUsDisabledIcon(String iconPath) {
		this._usImageDisabled = iconPath;

	}

	private void setupDragablePaletteItem(Composite parent, int style, String name, PaletteButton pbtn) {

		_buttonComposite = new Canvas(parent, style);
		_buttonComposite.setData("text", name);

		_buttonComposite.setLayout(getDefaultGridLayout());
		_buttonComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_buttonComposite.setBackground(ColorFactory.WHITE());
		_buttonComposite.setBackgroundMode(SWT.INHERIT_FORCE);

		_imageLbl = new Label(_buttonComposite, SWT.NONE);
		// The European small icon is placed first only to size the label; setupImage or a show
		// method replaces it later.
		_imageLbl.setImage(getImage(_euImageSmall));
		int width = _imageLbl.getImage().getBounds().width;
		int height = _imageLbl.getImage().getBounds().height;
		_imageLbl.setLayoutData(new GridData(width, height));
		_buttonComposite.addDisposeListener(new ButtonDisposeListener(this));
		
		// For block type id 16 the raw name is the tooltip, with no resource lookup, and getImage
		// stamps the numeric id onto the icon.
		if (pbtn.getblockID() == 16) {
			_palTooltip = name;
		} else {
			_palTooltip = MPNOZResourceManager.instance().getResourceString(name);
		}

		// A missing resource string falls back to the plain name, so _palTooltip is never null
		// below.
		if (_palTooltip == null) {
			_palTooltip = name;
		}

		_textLbl = new Label(_buttonComposite, SWT.WRAP);
		// under GTK a label takes the text colour of its parents (the palette's tab folder sets white)
		_textLbl.setForeground(ColorFactory.BLACK());

		if (ToolLanguageManager.getInstance().isJapanese()) {
			_textLbl.setFont(FontContants.PALETTE_FONT_8_PLAIN_JAP_SWT);
		} else if (ToolLanguageManager.getInstance().isCJK()) {
			_textLbl.setFont(FontContants.PALETTE_FONT_8_PLAIN_SWT);
		} else {
			_textLbl.setFont(FontContants.PALETTE_DEFAULT_FONT_7_PLAIN_SWT);
		}

		GridData layoutData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		_textLbl.setLayoutData(layoutData);

		int maxChars = getMaxCharsPerItem();

		// Wraps after 20 characters, or 15 when wide characters are needed, as chosen by
		// getMaxCharsPerItem.
		_textLbl.setText(PNOZGUIUtil.getWrappedStringAfterXChars(_palTooltip, maxChars));

		_textLbl.setAlignment(SWT.LEFT);

		// Builds the widget's "name" data from the tooltip with spaces and line breaks removed,
		// e.g. "Safety Gate" becomes "GWT_paletteBtn_SafetyGate".
		String nodisplaytt = this._palTooltip.replaceAll(" ", "").replaceAll("\n", "");
		_buttonComposite.setData("name", "GWT_paletteBtn_" + nodisplaytt);

		// SWT sends mouse-track events to the control under the pointer, so the canvas and each
		// child label get their own listener to show and hide the tooltip.
		_buttonComposite.addMouseTrackListener(new MouseTrackListener() {

			public void mouseHover(MouseEvent e) {
			}

			public void mouseExit(MouseEvent e) {
				ToolTipUtilities.hideToolTip();
			}

			public void mouseEnter(MouseEvent e) {
				ToolTipUtilities.displayToolTip((Control) e.getSource(), _palTooltip);
			}
		});

		_textLbl.addMouseTrackListener(new MouseTrackListener() {

			public void mouseHover(MouseEvent e) {
			}

			public void mouseExit(MouseEvent e) {
				ToolTipUtilities.hideToolTip();
			}

			public void mouseEnter(MouseEvent e) {
				ToolTipUtilities.displayToolTip((Control) e.getSource(), _palTooltip);
			}
		});

		_imageLbl.addMouseTrackListener(new MouseTrackListener() {

			public void mouseHover(MouseEvent e) {
			}

			public void mouseExit(MouseEvent e) {
				ToolTipUtilities.hideToolTip();
			}

			public void mouseEnter(MouseEvent e) {
				ToolTipUtilities.displayToolTip((Control) e.getSource(), _palTooltip);
			}
		});

		_buttonComposite.redraw();
		setupDragSource();
	}

	/**
	 * Static so callers can size palette text without a button; returns 20, or 15 when
	 * ToolLanguageManager reports wide characters.
	 */
	public static int getMaxCharsPerItem() {
		int maxChars = MAX_CHARS;
		if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
			maxChars = MAX_CHARS_CJK;
		}
		return maxChars;
	}

	/**
	 * Returns the minimum required extent in pixel needed to display the text
	 * label.
	 * 
	 * @return the extent of the text label. If the text label is not filled
	 *         yet, 0 is returned.
	 */
	public int getMinimumExtentNeededForText() {

		if (_textLbl == null || _imageLbl == null) {
			return 0;
		}

		// Measures the wrapped text, so the width is that of its widest line; e.g. text 80 px and
		// icon 24 px give 80 + 24 + 6 = 110.
		int labelWidth = PNOZGUIUtil.getStringSize(_textLbl.getText(), _textLbl.getFont()).x;
		int imgWidth = _imageLbl.getImage().getBounds().width;
		return labelWidth + imgWidth + HORIZONTAL_SPACING;
	}

	private GridLayout getDefaultGridLayout() {
		// Two columns, icon then text, with no margins so only HORIZONTAL_SPACING separates them.
		GridLayout paletteItemLayout = new GridLayout(2, false);
		paletteItemLayout.horizontalSpacing = HORIZONTAL_SPACING;
		paletteItemLayout.marginBottom = 0;
		paletteItemLayout.marginTop = 0;
		paletteItemLayout.marginWidth = 0;
		paletteItemLayout.marginHeight = 0;
		paletteItemLayout.marginLeft = 0;
		paletteItemLayout.marginRight = 0;
		return paletteItemLayout;
	}

	public int getblockID() {
		return this._blockID;
	}

	public boolean isConfiguredCorrectly() {
		return this._configuredCorrectly;
	}

	private Image getImage(String path) {
		Image img = null;
		img = IconManager.getInstance().getImageIcon(path);

		// The disposed check needs _buttonComposite to exist, so this method may only run after
		// the canvas is created.
		if (_blockID == 16 && !this._buttonComposite.isDisposed()) {
			// Adding ID String to Image
			img = PNOZGUIUtil.addStringToImage(img, String.valueOf(this._id), this._buttonComposite.getBackground());
		}

		return img;
	}

	public int getID() {
		return this._id;
	}

	public Composite getButtonComposite() {
		return this._buttonComposite;
	}

	public void setEnabled(boolean b) {
		this.enabled = b;
		// Mirrors the state into the canvas's "enable" data for code that only holds the widget.
		this._buttonComposite.setData("enable", b);
		boolean hasDisabledIcon = this._currentImageDisabled != null;
		// The label is disabled only when disabling and a disabled icon exists; without one it
		// stays enabled and keeps the normal icon.
		this._imageLbl.setEnabled(b || !hasDisabledIcon);
		// Before any show method has run there is no current path, so only the flag and label
		// state change.
		if (this._currentImage == null) {
			return;
		}

		if (!b && hasDisabledIcon) {
			this._imageLbl.setImage(getImage(this._currentImageDisabled));
		} else {
			this._imageLbl.setImage(getImage(this._currentImage));

		}
		// Resizes the label to the new image, whose size may differ from the previous one.
		this._imageLbl.pack();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void showEUImages() {
		// if this composite is disposed never change the image again!
		if (!_buttonComposite.isDisposed()) {
			_currentImage = _euImage;
			// The large and small variants share the same disabled path.
			_currentImageDisabled = _euImageDisabled;
			setEnabled(enabled);
		}
	}

	public void showUSImages() {
		if (!_buttonComposite.isDisposed()) {
			_currentImage = _usImage;
			_currentImageDisabled = _usImageDisabled;
			setEnabled(enabled);
		}
	}

	public void showSmallEUImages() {
		if (!_buttonComposite.isDisposed()) {
			_currentImage = _euImageSmall;
			_currentImageDisabled = _euImageDisabled;
			setEnabled(enabled);
		}
	}

	public void showSmallUSImages() {
		if (!_buttonComposite.isDisposed()) {
			_currentImage = _usImageSmall;
			_currentImageDisabled = _usImageDisabled;
			setEnabled(enabled);
		}
	}

	public Image getCurrentImage() {
		// Returns what the label shows now, which may be the disabled icon rather than the current
		// path's image.
		return this._imageLbl.getImage();
	}

	public String getName() {
		return _name;
	}

	public String getDisplayResTag() {
		return this.getName();
	}

	/**
	 * registers all necessary widgets to start drag
	 */
	private void setupDragSource() {
		// Only copy is offered; the canvas and both labels each get a drag source because a drag
		// begun over a child label reaches only that label's source.
		int dndOperations = DND.DROP_COPY;
		_compositeDragSource = new DragSource(this._buttonComposite, dndOperations);
		Transfer[] transferTypes = new Transfer[] { BlockTransfer.getInstance() };
		_compositeDragSource.setTransfer(transferTypes);
		_dragListener = new DragBeginListener(this);
		_compositeDragSource.addDragListener(_dragListener);

		if (_imageLbl != null && !_imageLbl.isDisposed()) {
			_imgDragSource = new DragSource(_imageLbl, dndOperations);
			_imgDragSource.setTransfer(transferTypes);
			_imgDragSource.addDragListener(_dragListener);
		}

		if (_textLbl != null && !_textLbl.isDisposed()) {
			_labelDragSource = new DragSource(_textLbl, dndOperations);
			_labelDragSource.setTransfer(transferTypes);
			_labelDragSource.addDragListener(_dragListener);
		}
	}

	/**
	 * @return the short living data of the palette item that has been dragged
	 *         recently
	 */
	public static BlockData get_currentData() {
		// May be null; nothing in this class assigns it.
		return _currentData;
	}

	/**
	 * @return all data needed to generate matching Block for this palette
	 *         button
	 */
	public BlockData getBlockData() {
		return this._data;
	}

	public void updateImage(boolean useUSImage) {
		// Reapplies the current state before switching styles; the show method then calls
		// setEnabled again with the new paths.
		setEnabled(isEnabled());
		if (useUSImage) {
			this.showSmallUSImages();
		} else {
			this.showSmallEUImages();
		}
		// Forces pending paints of the label to run now, so the new icon appears at once.
		this._imageLbl.update();
	}

	public int getHeight() {
		return IMAGE_WIDTH_PLUS_MARGINS;
	}

	public void disposeAll() {
		// Each drag source is released only if it exists, is not yet disposed and the listener is
		// still set; clearing the listener at the end makes a second call do nothing.
		boolean cds = this._compositeDragSource != null && !this._compositeDragSource.isDisposed();
		boolean ids = this._imgDragSource != null && !this._imgDragSource.isDisposed();
		boolean lds = this._labelDragSource != null && !this._labelDragSource.isDisposed();

		if (cds && this._dragListener != null) {
			_compositeDragSource.removeDragListener(_dragListener);
			_compositeDragSource.setTransfer(null);
			_compositeDragSource.dispose();
		}

		if (ids && this._dragListener != null) {
			_imgDragSource.removeDragListener(_dragListener);
			_imgDragSource.setTransfer(null);
			_imgDragSource.dispose();
		}

		if (lds && this._dragListener != null) {
			_labelDragSource.removeDragListener(_dragListener);
			_labelDragSource.setTransfer(null);
			_labelDragSource.dispose();
		}

		this._dragListener = null;
	}

	public boolean isDisposed() {
		// True also when the canvas was never created, as after a failed block setup in the String
		// constructor.
		return this._buttonComposite == null || this._buttonComposite.isDisposed();
	}

	public String getDisplayName() {
		String resTag = getDisplayResTag();
		IPilzResourceManager rm = MPNOZResourceManager.instance();
		// Looks the name up as a resource tag and falls back to the plain name; unlike the
		// tooltip, block type id 16 is not treated specially here.
		if (resTag != null && rm.getResourceString(resTag) != null) {
			return rm.getResourceString(resTag);
		}
		return getName();
	}

}
