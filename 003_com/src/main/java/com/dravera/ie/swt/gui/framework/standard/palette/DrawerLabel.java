package com.dravera.ie.swt.gui.framework.standard.palette;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.swt.gui.framework.standard.palette.actions.LabelMouseClickListener;
import com.dravera.ie.swt.gui.framework.standard.palette.actions.LabelMouseOverListener;
import com.dravera.ie.swt.gui.framework.standard.palette.actions.UnderlinePaintListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;

/**
 * 
 * This is what is contained in a Palette. It is composite of a label and a Image, laid out side by side.
 */
public class DrawerLabel extends Composite {
	/**
	 * The label showing the image.
	 */
	private Label _imageLabel;

	/**
	 * The text label.
	 */
	private Label _label;

	/**
	 * The image associated with this label.
	 */
	private Image _image;

	/**
	 * What number this label is in a Drawer.
	 */
	private int _id;

	/**
	 * If true, will draw a line underneath the label. See {@link #underLineLabel()} to return if set.
	 * 
	 * @see #setLabelUnderlined
	 */
	private boolean _underline;

	/**
	 * The Drawer this label is in.
	 * @see setDrawer
	 */
	private Drawer _drawer;

	/**
	 * Creates this selectable Label inside the Drawer's labels container.
	 * 
	 * @param parent
	 *           The owning Drawer
	 * @param image
	 *           Image to display. A copy of this image is used.
	 * @param text
	 *           Text to show which descibres this rule (e.g., Copy items).
	 */
	public DrawerLabel(Drawer parent, Image image, String text) {
		// A label is placed in the drawer's current labels container, which means it is lost when
		// removeAllLabels() replaces that container.
		super(parent.getLabelsContainer(), SWT.WRAP);
		// The id is the label count before registration. Example: with 2 labels registered, the
		// new one gets id 2. Labels that are created but not registered repeat an id.
		_id = parent.getLabelCount();
		_image = image;
		designLabel(text);
		_underline = false;

		/**
		 * Add mouse over and mouse click listeners.
		 */
		_label.addMouseTrackListener(new LabelMouseOverListener(this));
		_label.addMouseListener(new LabelMouseClickListener(this));
		_label.addPaintListener(new UnderlinePaintListener(this));
		// The drawer is not yet set while layout runs; the listeners added above should not need
		// getDrawer() until after construction.
		parent.layout();
		setDrawer(parent);
	}

	/**
	 * Create the two labels (one for the image if given- the other for the text), laid out in a horizontal row.
	 * 
	 * @param text
	 *           Text to show which describes this rule (e.g., Copy items).
	 */
	private void designLabel(String text) {
		// A new Color is created for each widget and is never disposed here.
		setBackground(new Color(getDisplay(), PaletteColours.DRAWER_BACKGROUND));
		RowLayout rowLayout = new RowLayout(SWT.HORIZONTAL);
		setLayout(rowLayout);

		/**
		 * Create the image Label
		 */
		_imageLabel = new Label(this, SWT.LEFT);
		_imageLabel.setBackground(new Color(getDisplay(), PaletteColours.DRAWER_BACKGROUND));
		if (_image != null) {
			/**
			 * Copy the image so this label has its own instance.
			 */
			_image = new Image(getDisplay(), _image.getImageData());
			_imageLabel.setImage(_image);
		}

		/**
		 * Create the text Label
		 */
		_label = new Label(this, SWT.LEFT);
		_label.setText(text);
		_label.setBackground(new Color(getDisplay(), PaletteColours.DRAWER_BACKGROUND));
		_label.setForeground(new Color(getDisplay(), PaletteColours.DRAWER_FONT_COLOUR));
	}

	/**
	 * Returns the Drawer this label belongs to.
	 * 
	 * @return the Drawer this label belongs to.
	 * @see setDrawer
	 */
	public Drawer getDrawer() {
		return _drawer;
	}

	/**
	 * Sets the parent Drawer of this label.
	 * 
	 * @param Drawer
	 *           The drawer this label belongs to.
	 * @see getDrawer
	 */
	private void setDrawer(Drawer Drawer) {
		_drawer = Drawer;
	}

	
	public Image getImage() {
		return _image;
	}

	
	public void setImage(Image image) {
		if (image != null) {
			// This only changes the stored field and does not update _imageLabel, so the icon
			// shown stays the same. A null argument leaves the previous image in place.
			_image = image;
		} else {
			ILogger.Singleton.getInstance().log(4, "Image set on DraggablePaletteLabel is null. Image not set.");
			PilzLog4j.getLogger(DrawerLabel.class.getName()).error("Image set on DraggablePaletteLabel is null. Image not set.");
		}
	}

	/**
	 * Returns the index of this label in the Drawer.
	 * 
	 * @return Index of this label in the Drawer.
	 */
	public int getId() {
		return _id;
	}

	/**
	 * Set the text label of this DraggableLabel.
	 * 
	 * @param text
	 *           Set the text of this label.
	 */
	public void setText(String text) {
		_label.setText(text);
	}

	/**
	 * Sets the Font of the Text Label.
	 * 
	 * @param font
	 *           Font to set.
	 */
	public void setFont(Font font) {
		_label.setFont(font);
	}

	/**
	 * Returns the text of this particular Label.
	 * 
	 * @return the text of this label.
	 */
	public String getText() {
		return _label.getText();
	}

	/**
	 * Flag to pass to the _label to have it paint a line underneath it. Also redraw the label.
	 * 
	 * @param isUnderlined
	 *           Pass true if you want the label underlined.
	 */
	public void setLabelUnderlined(boolean isUnderlined) {
		_underline = isUnderlined;
		_label.redraw();
	}

	/**
	 * Add a popup menu to this label (use an SWT Menu).
	 * 
	 * @param popupMenu
	 */
	public void setPopupMenu(Menu popupMenu) {
		if (popupMenu != null) {
			// A null menu is ignored, so an existing menu cannot be cleared with this method.
			_label.setMenu(popupMenu);
		}
	}

	/**
	 * Returns true if the label is to be underlined.
	 * 
	 * @return True if this label is underlined.
	 */
	public boolean underLineLabel() {
		return _underline;
	}
}
