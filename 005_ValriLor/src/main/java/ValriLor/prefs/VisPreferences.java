/*
 * Edits and persists the default look of four diagram element kinds (codes 1 component, 2
 * connector, 3 port, 4 role), storing every setting under a key prefixed with the kind's name,
 * such as "ComponentVisualization.Shape". The static setDefaults registers factory values taken
 * from freshly built visualizations, and loadVisFromStore rebuilds a visualization from the same
 * keys. A page instance shows a preview above two tabs of controls; every control listener writes
 * straight into the shared _vis and redraws the preview, while updateFields copies _vis back into
 * the controls. OK and Apply write _vis under _storeType, and Restore Defaults resets those keys
 * and reloads _vis. _vis, _storeType, _style and _type are expected to be set before
 * createContentsArea runs, because building the tabs calls updateFields and updatePreview, which
 * dereference _vis.
 */
package ValriLor.prefs;

import ValriLor.ValriLorPlugin;
import ValriLor.ui.editors.diagram.styles.ComponentVisualization;
import ValriLor.ui.editors.diagram.styles.ConnectorVisualization;
import ValriLor.ui.editors.diagram.styles.ElementVisualization;
import ValriLor.ui.editors.diagram.styles.PortVisualization;
import ValriLor.ui.editors.diagram.styles.RoleVisualization;
import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;
import ValriLor.util.ImageManager;
import ValriLor.util.Listeners;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.properties.AcmeProperty;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.CompoundBorder;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.FrameBorder;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.ScrollPane;
import org.eclipse.draw2d.TitleBarBorder;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FontDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * A preference page for setting default visualizations.
 *
 */
public class VisPreferences extends PreferencePage {

	/**
	 * Widgets of the Shape and Label tabs, created by the create* methods and refilled from _vis
	 * by updateFields.
	 */
	Text _defaultWidthText;
	Text _defaultHeightText;
	ColorEditor _fillColorButton;
	ColorEditor _outlineColorButton;
	Button _noLineButton;
	Button _fontButton;
	Button _fontColorButton;
	Combo _horizAlignCombo;
	Combo _vertAlignCombo;
	/**
	 * Six label-source radio buttons, each carrying its source code as Integer data; the array
	 * order differs from the codes, so updateFields maps codes back to indexes.
	 */
	Button[] _labelButtons;
	Text _labelText;

	/**
	 * Builds a radio button whose image is a 50x12 sample of the given SWT line style; the style
	 * is kept as Integer data so the shared listener in createDetailsGroup can read it back.
	 */
	private static Button createLineStyleButton(Composite group, int style)
	{
		Button b = new Button(group, SWT.RADIO);

		// The image key includes the style, e.g. style 3 gives "__linestyle_3", so each style gets
		// its own image name.
		String key = new StringBuffer("__linestyle_").append(style).toString();
		Image img = ImageManager.createImage(key, 50, 12);
		drawLineImage(img, style);
		b.setImage(img);
		b.setData(new Integer(style));
		
		return b;
	}

	private static void drawLineImage(Image img, int style)
	{
			// Clears the whole image to the button background, then draws one horizontal line
			// across the 12-pixel height at y = 6, from x = 1 to 49, leaving a pixel at each end
			// of the 50-pixel width.
			GC gc = new GC(img);
			gc.setBackground(ColorConstants.button);
			gc.fillRectangle(img.getBounds());
			gc.setLineStyle(style);
			gc.drawLine(1,6,49,6);
			gc.dispose();
	}

	/**
	 * Encodes only the first FontData as "name height style", e.g. a 10-point bold font named
	 * "Sans" becomes "Sans 10 1" (SWT.BOLD is 1); a null font gives null, and fromStringToFont
	 * reverses the format.
	 */
	private static String fromFontToString(Font font) {
		if(font==null) return null;

		String result="";
		FontData fd = font.getFontData()[0];
		result+= fd.getName() + " " + 
					fd.getHeight() + " " +
					fd.getStyle();

		return result;
	}

	/**
	 * Reverses fromFontToString. The string is split on single spaces: the first token is the
	 * name, the second the height and the third the style; with more than three tokens, all but
	 * the last two form the name, which may contain spaces. Trailing tokens that are absent keep
	 * the FontData defaults, and null input gives a null font.
	 */
	private static Font fromStringToFont(String data){
		if(data==null) return null;

		String[] info = data.split(" ");
		if(info.length>3) {
			// end is the index of the second-to-last space: for "DejaVu Sans 10 1" the last space
			// is at 14, the one before at 11, so the name is "DejaVu Sans" and info becomes
			// {"DejaVu Sans", "10", "1"}.
			int end = data.lastIndexOf(' ', data.lastIndexOf(' ') - 1);
			info = new String[]{data.substring(0, end), info[info.length-2], info[info.length-1]};
		}
		FontData fd = new FontData();

		if(info.length>0) fd.setName(info[0]);
		// Integer.parseInt throws NumberFormatException if the height or style token is not a
		// whole number, so the stored string must keep the numeric fields.
		if(info.length>1) fd.setHeight(Integer.parseInt(info[1]));
		if(info.length>2) fd.setStyle(Integer.parseInt(info[2]));

		// A new Font is created on every call on the default display; the caller receives it and
		// holds the only reference.
		return new Font(Display.getDefault(), fd);
	}
	
	/**
	 * Rebuilds a visualization for style code 1 to 4 by reading every key that setDefaults
	 * registers and saveVisToStore writes; the kind chosen by the code decides both the concrete
	 * class and the key prefix.
	 */
	public static ElementVisualization loadVisFromStore(int style)
	{
		String type;
		IPreferenceStore store =
			((AbstractUIPlugin) ValriLorPlugin.getDefault()).getPreferenceStore();

		ElementVisualization vis=null;

		switch (style) {
		case 2:
			type = "ConnectorVisualization.";
			vis=new ConnectorVisualization();
			break;
		case 1:
			type = "ComponentVisualization.";
			vis=new ComponentVisualization();
			break;
		case 3:
			type = "PortVisualization.";
			vis=new PortVisualization();
			break;
		case 4:
			type = "RoleVisualization.";
			vis=new RoleVisualization();
			break;
		default:
			// Any other code returns the still-null vis, so callers get null for unknown styles.
			return vis;
		}
			// From here each setting is read under the chosen prefix, e.g. style 3 reads
			// "PortVisualization.Shape"; colors are rebuilt from three separate R, G and B
			// integers.
			vis.setShape(store.getInt                 (type + "Shape"));
			vis.setDirection(store.getInt             (type + "Direction"));
			vis.setReplicateShape(store.getBoolean    (type + "ReplicateShape"));
			vis.setSize(new Dimension(store.getInt(type + "Width"),
					store.getInt(type + "Height")));
			vis.setOutlineWidth(store.getInt          (type + "OutlineWidth"));
			vis.setOutlineStyle(store.getInt(type + "OutlineStyle"));
			// New Color objects are created on every load, with no device passed.
			vis.setOutlineColor(new Color(null, store.getInt(type + "OutlineColorR"),
											    store.getInt(type + "OutlineColorG"),
											    store.getInt(type + "OutlineColorB")));
			vis.setFillColor(new Color(null,    store.getInt(type + "FillColorR"),
							                        store.getInt(type + "FillColorG"),
					                            store.getInt(type + "FillColorB")));
			vis.setTextColor(new Color(null,    store.getInt(type + "TextColorR"),
											    store.getInt(type + "TextColorG"),
											    store.getInt(type + "TextColorB")));
			// The stored font string is decoded by fromStringToFont, the inverse of the encoding
			// used when saving.
			vis.setFont(fromStringToFont(store.getString(type+"Font")));
			vis.setLabelVerticalAlignment(store.getInt(type+"LabelVerticalAlignment"));
			vis.setLabelHorizontalAlignment(store.getInt(type+"LabelHorizontalAlignment"));
			vis.setLabelMargin(store.getInt(type+"LabelMargin"));
			vis.setWordwrap(store.getBoolean(type+"WordWrap"));
			vis.setLabelSource(store.getInt(type+"LabelSource"));
			vis.setLabelProperty(store.getString(type+"LabelProperty"));
			vis.setLabelValue(store.getString(type+"LabelValue"));
			vis.setPreserveAspectRatio(store.getBoolean(type + "PreserveAspectRatio"));
			vis.setHeightResizeable(store.getBoolean(type+"HeightResizeable"));
			vis.setWidthResizeable(store.getBoolean(type+"WidthResizeable"));

		return vis;
	}

	/**
	 * Registers store defaults for all four style codes, so every key read by loadVisFromStore has
	 * a fallback value.
	 */
	public static void setDefaults(IPreferenceStore store)
	{
		setDefaults(store, 1);
		setDefaults(store, 2);
		setDefaults(store, 3);
		setDefaults(store, 4);
	}

	/**
	 * Takes factory values from a newly constructed visualization of the requested kind, so each
	 * class's constructor settings are the defaults; an unknown code returns without writing
	 * anything.
	 */
	private static void setDefaults(IPreferenceStore store, int style){
		String type;
		ElementVisualization vis;
		switch (style) {
			case 2:
				type = "ConnectorVisualization.";
				vis = new ConnectorVisualization();
				break;
			case 1:
				type = "ComponentVisualization.";
				vis = new ComponentVisualization();
				break;
			case 4:
				type = "RoleVisualization.";
				vis = new RoleVisualization();
				break;
			case 3:
				type = "PortVisualization.";
				vis = new PortVisualization();
				break;
		default:
			return;
		}
		String value;

		// Colors are split into separate R, G and B integer keys, matching how loadVisFromStore
		// and saveVisToStore read and write them.
		store.setDefault(type + "Shape",            vis.getShape());
		store.setDefault(type + "Direction",         vis.getDirection());
		store.setDefault(type + "Width",            vis.getSize().width);
		store.setDefault(type + "Height",           vis.getSize().height);
		store.setDefault(type + "FillColorR",       vis.getFillColor().getRed());
		store.setDefault(type + "FillColorG",       vis.getFillColor().getGreen());
		store.setDefault(type + "FillColorB",       vis.getFillColor().getBlue());
		store.setDefault(type + "OutlineColorR",    vis.getOutlineColor().getRed());
		store.setDefault(type + "OutlineColorG",    vis.getOutlineColor().getGreen());
		store.setDefault(type + "OutlineColorB",    vis.getOutlineColor().getBlue());
		store.setDefault(type + "TextColorR",       vis.getTextColor().getRed());
		store.setDefault(type + "TextColorG",       vis.getTextColor().getGreen());
		store.setDefault(type + "TextColorB",       vis.getTextColor().getBlue());
		store.setDefault(type + "OutlineStyle",     vis.getOutlineStyle());
		store.setDefault(type + "OutlineWidth",     vis.getOutlineWidth());
		store.setDefault(type + "ReplicateShape",   vis.getReplicateShape());
		// The font is registered in the "name height style" form produced by fromFontToString.
		store.setDefault(type + "Font",   fromFontToString(vis.getFont()));
		store.setDefault(type + "LabelVerticalAlignment", vis.getLabelVerticalAlignment());
		store.setDefault(type + "LabelHorizontalAlignment", vis.getLabelHorizontalAlignment());
		store.setDefault(type + "LabelMargin", vis.getLabelMargin());

		// The label value and property defaults are registered only when the fresh visualization
		// has them; otherwise the store's own default for strings applies.
		value = vis.getLabelValue();
		if(value!=null)
			store.setDefault(type+"LabelValue", value);
		value = vis.getLabelProperty();
		if(value!=null)
			store.setDefault(type+"LabelProperty", value);
			
		store.setDefault(type+"LabelSource", vis.getLabelSource());
		store.setDefault(type + "WordWrap",	vis.getWordwrap());
		store.setDefault(type + "WidthResizeable",	vis.canResizeWidth());
		store.setDefault(type + "HeightResizeable",	vis.canResizeHeight());
		store.setDefault(type + "PreserveAspectRatio", vis.mustPreserveAspectRatio());
	}

	/**
	 * Five radio buttons created in the SWT line-style order 1, 3, 2, 4, 5 (solid, dot, dash,
	 * dash-dot, dash-dot-dot); updateFields relies on this same index order when it reselects a
	 * style.
	 */
	Button[]       _lineStyleButtons = new Button[5];
	Text           _marginText;
	Combo          _outlineWidthCombo;
	Button         _preserveAspectRatioButton;
	Button         _widthResizeableButton;
	Button         _heightResizeableButton;
	Combo          _propertyCombo;
	Button         _replicateShapeButton;
	Combo          _shapeCombo;
	Combo          _directionCombo;
	/**
	 * Key prefix such as "ComponentVisualization." used by saveVisToStore and setToDefaults; it
	 * stays null until assigned.
	 */
	protected String _storeType = null;
	/**
	 * Style code 1 to 4 passed to loadVisFromStore when defaults are restored.
	 */
	protected int _style;
	/**
	 * Element whose properties fill the property combo and which updatePreview casts to
	 * AcmeElementType for the preview image.
	 */
	protected AcmeElement _type;
	/**
	 * Working visualization that every control listener edits and that saveVisToStore persists.
	 */
	protected ElementVisualization _vis;
	Button         _wordwrapButton;
	/**
	 * Figure whose image updatePreview replaces after each edit.
	 */
	ImageFigure    imgFig;
	Composite      previewGroup;
	FigureCanvas   previewImageCanvas;
	ScrollPane     previewPane;

	/**
	 * Creates the preference page; only the per-element subclasses keep the
	 * Restore Defaults and Apply buttons.
	 */
	public VisPreferences() {
		super();
		setDescription("Setup default visualizations.");
		if (!(this instanceof ComponentVisPreferences ||
					this instanceof ConnectorVisPreferences ||
					this instanceof PortVisPreferences ||
					this instanceof RoleVisPreferences)) {
			noDefaultAndApplyButton();
		}
	}
	
	/**
	 * The alignment combos store their selection index directly as the alignment value, so the
	 * LABELS order must match the alignment codes that updateFields selects by.
	 */
	private void createAlignmentOptions(Composite parent)
	{
		Group alignmentGroup = new Group(parent, SWT.NONE);
		alignmentGroup.setText("Alignment");
		alignmentGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		GridLayout agl = new GridLayout(2,false);
		alignmentGroup.setLayout(agl);

		Label horizAlignLabel = new Label(alignmentGroup, SWT.NONE);
		horizAlignLabel.setText("Horiz. Alignment:");

		_horizAlignCombo = new Combo(alignmentGroup, SWT.DROP_DOWN);
		_horizAlignCombo.setItems(ElementVisualization.HorizontalTextAlignmentOptions.LABELS);
		_horizAlignCombo.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent evt){
			_vis.setLabelHorizontalAlignment(_horizAlignCombo.getSelectionIndex());
			updatePreview();
		}});

		Label vertAlignLabel = new Label(alignmentGroup, SWT.NONE);
		vertAlignLabel.setText("Vert. Alignment:");

		_vertAlignCombo = new Combo(alignmentGroup, SWT.DROP_DOWN);
		_vertAlignCombo.setItems(ElementVisualization.VerticalTextAlignmentOptions.LABELS);
		_vertAlignCombo.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent evt){
			_vis.setLabelVerticalAlignment(_vertAlignCombo.getSelectionIndex());
			updatePreview();
		}});

		Label marginLabel = new Label(alignmentGroup, SWT.NONE);
		marginLabel.setText("Margin:");
		
		// On focus loss the margin text is parsed and applied; focus loss, rather than each
		// keystroke, triggers the update.
		_marginText = new Text(alignmentGroup, SWT.SINGLE | SWT.BORDER);
		_marginText.addVerifyListener(Listeners.VERIFY_NUMBER);
		_marginText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent evt) {}
			public void focusLost(FocusEvent evt) {
				// A blank field becomes "0", which parses and is applied, so clearing the field
				// sets a margin of 0.
				if (_marginText.getText().equals(""))
					_marginText.setText("0");

				// -1 stays as a marker when parsing fails, e.g. for a number too large for an int,
				// and the old margin is kept.
				int value = -1;
				try {
					value = Integer.parseInt(_marginText.getText());
				} catch(Exception e){};

				/* Don't attempt to update model if input is invalid */
				if (value >= 0) 
					_vis.setLabelMargin(value);
				updatePreview();
			}
		});

		// The word-wrap checkbox copies its state into _vis and refreshes the preview.
		_wordwrapButton = new Button(alignmentGroup, SWT.CHECK);
		_wordwrapButton.setText("Use Word Wrap");
		_wordwrapButton.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent evt){
			_vis.setWordwrap(_wordwrapButton.getSelection());
			updatePreview();
		}});
	}

	protected Control createContents(Composite parent) {
		return null;
	}

	/**
	 * Builds the preview area and the tab folder with the editing controls.
	 */
	protected Control createContentsArea(Composite parent) {
		// The page uses a single column, so the preview sits above the tab folder; the parent
		// itself is returned as the content.
		parent.setLayout(new GridLayout(1, false));
		initPreview(parent);
		createFolderArea(parent);
		return parent;
	}

	/**
	 * Builds the Properties group: fill and outline colors through ColorEditor buttons, a radio
	 * group for the outline style and a combo for the outline width.
	 */
	private void createDetailsGroup(Composite parent)
	{
		Group detailsGroup = new Group(parent, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		detailsGroup.setLayoutData(gd);
		detailsGroup.setText("Properties");
		GridLayout rcl = new GridLayout(2,false);
		detailsGroup.setLayout(rcl);

		Label fillColorLabel = new Label(detailsGroup, SWT.NONE);
		fillColorLabel.setText("Fill Color:");

		// Create image button
		_fillColorButton = new ColorEditor(detailsGroup);
		final Button fillColorButton = _fillColorButton.getButton();
		fillColorButton.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent event) {
			// The editor's current RGB is read after its button is pressed and wrapped in a new
			// Color on the button's display before replacing the fill color.
			RGB rgb = _fillColorButton.getColorValue();
			_vis.setFillColor(new Color(fillColorButton.getDisplay(), rgb));
			updatePreview();
		}});

		Label outlineColorLabel = new Label(detailsGroup, SWT.NONE);
		outlineColorLabel.setText("Outline Color:");

		_outlineColorButton = new ColorEditor(detailsGroup);
		final Button outlineColorButton = _outlineColorButton.getButton();
		outlineColorButton.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent event) {
			RGB rgb = _outlineColorButton.getColorValue();
			// A null RGB leaves the outline color and preview unchanged.
			if(rgb == null) return;
			_vis.setOutlineColor(new Color(outlineColorButton.getDisplay(), rgb));
			updatePreview();
		}});

		Label outlineStyleLabel = new Label(detailsGroup, SWT.NONE);
		outlineStyleLabel.setText("Outline style:");

		Group outlineGroup = new Group(detailsGroup, SWT.NONE);
		GridLayout ogl = new GridLayout(2, true);
		outlineGroup.setLayout(ogl);

		_noLineButton = new Button(outlineGroup, SWT.RADIO);
		_noLineButton.setText("No Line");
		GridData nlgd = new GridData();
		nlgd.horizontalSpan = 2;
		_noLineButton.setLayoutData(nlgd);
		// No Line carries 0 as its data, the value updateFields maps back to this button and the
		// listener below treats as "no outline".
		_noLineButton.setData(new Integer(0));

		_lineStyleButtons[0] = createLineStyleButton(outlineGroup, 1);
		_lineStyleButtons[1] = createLineStyleButton(outlineGroup, 3);
		_lineStyleButtons[2] = createLineStyleButton(outlineGroup, 2);
		_lineStyleButtons[3] = createLineStyleButton(outlineGroup, 4);
		_lineStyleButtons[4] = createLineStyleButton(outlineGroup, 5);

		Label outlineWidthLabel = new Label(detailsGroup, SWT.NONE);
		outlineWidthLabel.setText("Outline Width:");

		_outlineWidthCombo = new Combo(detailsGroup, SWT.DROP_DOWN);
		_outlineWidthCombo.setItems(new String[]{"1", "2", "3", "4", "5"});
		GridData owgd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		_outlineWidthCombo.setLayoutData(owgd);

		// Shared by all six outline radios. SWT sends selection events to both the button being
		// turned off and the one being turned on, so the getSelection check applies only the newly
		// chosen style; style 0 disables the width combo.
		SelectionAdapter buttonSelected = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent evt)
		{
			if(((Button)evt.widget).getSelection() && evt.widget.getData() instanceof Integer)
			{
				Integer style = (Integer)evt.widget.getData();
				_vis.setOutlineStyle(style.intValue());
				
				if(style.intValue() == 0) // none
					_outlineWidthCombo.setEnabled(false);
				else
					_outlineWidthCombo.setEnabled(true);
				updatePreview();
			}
		}}; 
		
		_outlineWidthCombo.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent evt){
			// Items are "1" to "5", so the width is index plus one, e.g. index 2 gives width 3;
			// updateFields selects width minus one.
			_vis.setOutlineWidth(_outlineWidthCombo.getSelectionIndex()+1);
			updatePreview();
		}});

		_noLineButton.addSelectionListener(buttonSelected);
		// Every line-style button gets the same listener as No Line, so all outline choices go
		// through one path.
		for(int i=0; i<_lineStyleButtons.length; i++){
			_lineStyleButtons[i].addSelectionListener(buttonSelected);
			updatePreview();
		}
	}

	/**
	 * Adds the Shape tab at index 0 and the Label tab at index 1. updateFields runs only after
	 * both pages exist because it touches widgets on both, and the first preview is drawn after
	 * the folder is packed.
	 */
	protected void createFolderArea(Composite parent)
	{
		int tabCount = 0;

		TabFolder folder = new TabFolder(parent, SWT.NULL);
		folder.setLayoutData(new GridData(GridData.FILL_BOTH |
															GridData.GRAB_HORIZONTAL |
															GridData.GRAB_VERTICAL));

		TabItem shapeTab = new TabItem(folder, SWT.NULL, tabCount++);
		shapeTab.setText("Shape");
		shapeTab.setControl(createShapePage(folder));
		
		TabItem labelTab = new TabItem(folder, SWT.NULL, tabCount++);
		labelTab.setText("Label");
		labelTab.setControl(createLabelPage(folder));

		updateFields();
		
		folder.pack();
		updatePreview();
	}

	final void updatePreview() {
		// Requires initPreview to have created imgFig and _vis to be set; _type must be an
		// AcmeElementType or the cast throws ClassCastException.
		imgFig.setImage( _vis.getPreviewImage( (AcmeElementType) _type ) );
	}

	/**
	 * One FontDialog is reused for every pick; the one-element array lets the anonymous listener
	 * remember the last font it created.
	 */
	private void createFontOptions(Composite parent) {
		Group fontGroup = new Group(parent, SWT.NONE);
		GridLayout fl = new GridLayout(2, false);
		fontGroup.setLayout(fl);
		fontGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fontGroup.setText("Font settings");

		final FontDialog fontDialog = new FontDialog(fontGroup.getShell());
		final Font[] pickedFont = new Font[1];

		_fontButton = new Button(fontGroup, SWT.PUSH);
		_fontButton.setText("Choose font...");
		_fontButton.setSize(100,30);
		GridData fbd = new GridData();
		fbd.horizontalSpan = 2;
		_fontButton.setLayoutData(fbd);
		_fontButton.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent evt){
				FontData fd = fontDialog.open();
				// A cancelled dialog returns null, and nothing changes.
				if(fd==null) return;
				Font font = new Font(_fontButton.getDisplay(), fd);
				_vis.setFont(font);
				_fontButton.setFont(font);
				// The previous pick is disposed only after the new font has replaced it on both
				// _vis and the button.
				if(pickedFont[0]!=null) pickedFont[0].dispose();
				pickedFont[0] = font;
				updatePreview();
		}});

		Label fontColorLabel = new Label(fontGroup, SWT.NONE);
		fontColorLabel.setText("Font Color:");

		// The font color button shows a swatch that is repainted in place after each pick.
		final ColorDialog fontColorDialog = new ColorDialog(fontColorLabel.getShell());
		_fontColorButton = new Button(fontGroup, SWT.PUSH);
		_fontColorButton.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent event) {
			RGB rgb = fontColorDialog.open();
			if(rgb == null) return;

			_vis.setTextColor(new Color(_fontColorButton.getDisplay(), rgb));
			// Reuses the button's existing image, which updateFields installs before any user can
			// click, and repaints it with the new text color.
			Image image = _fontColorButton.getImage();
			drawImage(image, _vis.getTextColor());
			_fontColorButton.setImage(image);
			updatePreview();
		}});
	}

	/**
	 * Two equal columns: font and alignment groups on the left, label-source choices on the right.
	 */
	private Composite createLabelPage(Composite parent){
		Composite thePage = new Composite(parent, SWT.NONE);
		GridLayout pageLayout = new GridLayout(2, true);
		thePage.setLayout(pageLayout);

		Composite leftColumn = new Composite(thePage, SWT.NONE);

		leftColumn.setLayout(new GridLayout(1,false));
		leftColumn.setLayoutData(new GridData(GridData.FILL_BOTH |
																	GridData.GRAB_HORIZONTAL |
																	GridData.GRAB_VERTICAL));
		createFontOptions(leftColumn);
		createAlignmentOptions(leftColumn);

		Composite rightColumn = new Composite(thePage, SWT.NONE);
		rightColumn.setLayout(new GridLayout(1,false));
		rightColumn.setLayoutData(new GridData(GridData.FILL_BOTH |
																	GridData.GRAB_HORIZONTAL |
																	GridData.GRAB_VERTICAL));
		createLabelSourceOptions(rightColumn);
		return thePage;
	}
	
	/**
	 * The source code stored as Integer data is what the shared selection listener in
	 * createLabelSourceOptions reads.
	 */
	private Button createLabelSourceButton(Composite parent, String title, int source){
		Button b = new Button(parent, SWT.RADIO);
		b.setText(title);
		b.setData(new Integer(source));
		return b;
	}

	/**
	 * Source codes per button: No label 1, Static label 6, identifier 2, type 5, identifier and
	 * type 3, property value 4. The static text field sits under its radio and the property combo
	 * under the last one, both indented by 25 pixels.
	 */
	private void createLabelSourceOptions(Composite parent)
	{
		Group labelSource = new Group(parent, SWT.NONE);
		labelSource.setLayout(new GridLayout(1,true));
		labelSource.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		labelSource.setText("Source");

		_labelButtons = new Button[6];
		_labelButtons[0] = createLabelSourceButton(labelSource, "No label", 1);
		_labelButtons[1] = createLabelSourceButton(labelSource, "Static label", 6);

		Composite labelTextGroup = new Composite(labelSource, SWT.NONE);

		_labelText = new Text(labelTextGroup, SWT.SINGLE | SWT.BORDER );
		GridData gd = new GridData();
		gd.horizontalIndent=25;
		labelTextGroup.setLayoutData(gd);
		_labelText.setSize(85,20);

		// Every text change, including text set by updateFields, is written into _vis as the label
		// value and redraws the preview.
		_labelText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e)
			{
				_vis.setLabelValue(_labelText.getText());
				updatePreview();
			}
		});
		
		_labelButtons[2] = createLabelSourceButton(labelSource, "Acme identifier", 2);
		_labelButtons[3] = createLabelSourceButton(labelSource, "Acme type", 5);
		_labelButtons[4] = createLabelSourceButton(labelSource, "Acme identifier and type", 3);
		_labelButtons[5] = createLabelSourceButton(labelSource, "Acme property value", 4);

		_propertyCombo = new Combo(labelSource, SWT.DROP_DOWN);
		gd = new GridData();
		gd.horizontalIndent=25;
		_propertyCombo.setLayoutData(gd);
		
		// Populate combo box with the property names of the type.
		if(_type != null) {
			AcmeEnumeration properties = _type.getProperties();
			while(properties.moreItems()){
				AcmeProperty prop = (AcmeProperty) properties.getNextItem();
				_propertyCombo.add(prop.getName());
			}
		}

		_propertyCombo.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent evt) { }
			public void widgetSelected(SelectionEvent evt) {
				// With no list item selected, the combo's typed text is used as the property name.
				int selection = _propertyCombo.getSelectionIndex();
				if(selection != -1) 
					_vis.setLabelProperty(_propertyCombo.getItem(selection));
				else
					_vis.setLabelProperty(_propertyCombo.getText());
				updatePreview();
			}			
		});
		
		// Shared by the six source radios; as with the outline radios, only the button being
		// turned on acts. Code 4 enables only the property combo and code 6 enables only the
		// static text field.
		SelectionAdapter buttonSelected = new SelectionAdapter() {
		public void widgetSelected(SelectionEvent evt)
		{
			if(((Button)evt.widget).getSelection() && evt.widget.getData() instanceof Integer)
			{
				Integer source = (Integer)evt.widget.getData();
				_vis.setLabelSource(source.intValue());
				
				if(source.intValue() == 4) 
					_propertyCombo.setEnabled(true);
				else
					_propertyCombo.setEnabled(false);

				if(source.intValue() == 6) 
					_labelText.setEnabled(true);
				else
					_labelText.setEnabled(false);
					
				updatePreview();
			}
		}}; 

		for(int i=0; i<_labelButtons.length; i++) 
			_labelButtons[i].addSelectionListener(buttonSelected);
	}

	/**
	 * Builds the Basic Shape group: the shape combo, the rotation combo and the replicate
	 * checkbox.
	 */
	private void createShapeGroup(Composite parent){
		Group shapeGroup = new Group(parent, SWT.NONE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.verticalAlignment = GridData.BEGINNING;
		shapeGroup.setLayoutData(gd);

		GridLayout shapeLayout = new GridLayout(2, false);
		shapeGroup.setLayout(shapeLayout);
		shapeGroup.setText("Basic Shape");
		
		Label shapeLabel = new Label(shapeGroup, SWT.NONE);
		shapeLabel.setText("Stock Image:");

		Composite shapeComboContainer = new Composite(shapeGroup, SWT.NONE);

		_shapeCombo = new Combo(shapeComboContainer, SWT.DROP_DOWN);

		Label directionLabel = new Label(shapeGroup, SWT.NONE);
		directionLabel.setText("Rotation:");
		GridData dld = new GridData();
		dld.horizontalAlignment = SWT.END;
		directionLabel.setLayoutData(dld);

		Composite directionComboContainer = new Composite(shapeGroup, SWT.NONE);

		_directionCombo = new Combo(directionComboContainer, SWT.DROP_DOWN);
    // The container composites have no layout, so the combos keep only the size set here.
    _directionCombo.setSize(100, 20);
    _shapeCombo.setSize(100, 20);

		_shapeCombo.setItems(ElementVisualization.Shape.LABELS);
		_shapeCombo.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent evt) {
			// The shape code is index plus one, e.g. index 2 gives shape 3, one of the two codes
			// (3 and 7) that enable rotation.
			_vis.setShape(_shapeCombo.getSelectionIndex()+1);
			// Only these shapes can be rotated
			switch(_shapeCombo.getSelectionIndex()+1)
			{
			case 3:
			case 7:
				_directionCombo.setEnabled(true);
				break;
			default:
				_directionCombo.setEnabled(false);
			}
			updatePreview();
		}});
		
		// Each rotation label maps to a direction code kept as keyed data on the combo: "0" to 16,
		// "90" to 4, "180" to 8, "270" to 1; updateFields inverts this mapping.
		final String[] directionOptions = { "0", "90", "180", "270" };
		_directionCombo.setItems(directionOptions);
		_directionCombo.setData("270", new Integer(1));
		_directionCombo.setData("90", new Integer(4));
		_directionCombo.setData("0", new Integer(16));
		_directionCombo.setData("180", new Integer(8));
		_directionCombo.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent evt) {
			// Looks up the code through the label at the selected index, e.g. index 1 gives "90"
			// and direction 4.
			Integer data = (Integer)_directionCombo.getData(
												directionOptions[_directionCombo.getSelectionIndex()]);
			_vis.setDirection(data.intValue());
			updatePreview();
		}});

		_replicateShapeButton = new Button(shapeGroup, SWT.CHECK);
		_replicateShapeButton.setText("Replicate Shape");
		_replicateShapeButton.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent evt) {
			_vis.setReplicateShape(_replicateShapeButton.getSelection());
			updatePreview();
		}});
	}

	/**
	 * Left column holds the shape and size groups, right column the Properties group.
	 */
	public Composite createShapePage(Composite parent){
		Composite thePage = new Composite(parent, SWT.NONE);
		GridLayout pageLayout = new GridLayout(2, true);
		thePage.setLayout(pageLayout);

		Composite leftColumn = new Composite(thePage, SWT.NONE);
		leftColumn.setLayout(new GridLayout(1,false));
		leftColumn.setLayoutData(new GridData(GridData.FILL_BOTH |
																	GridData.GRAB_HORIZONTAL |
																	GridData.GRAB_VERTICAL));

		createShapeGroup(leftColumn);
		createSizeGroup(leftColumn);

		Composite rightColumn = new Composite(thePage, SWT.NONE);
		GridLayout gl = new GridLayout(1, false);
		rightColumn.setLayout(gl);
		rightColumn.setLayoutData(new GridData(GridData.FILL_BOTH |
																GridData.GRAB_HORIZONTAL |
																GridData.GRAB_VERTICAL));

		createDetailsGroup(rightColumn);

		return thePage;
	}
	
	/**
	 * Three columns per row: label, text field and Resizeable checkbox; the aspect-ratio checkbox
	 * spans all three.
	 */
	private void createSizeGroup(Composite parent){
		Group sizeGroup = new Group(parent, SWT.NONE);

		GridData sgld = new GridData();
		sgld.grabExcessHorizontalSpace = true;
		sgld.horizontalAlignment = GridData.FILL;
		sizeGroup.setLayoutData(sgld);

		sizeGroup.setText("Size settings");
		GridLayout sggl = new GridLayout(3, false);
		sizeGroup.setLayout(sggl);

		_preserveAspectRatioButton = new Button(sizeGroup, SWT.CHECK);
		_preserveAspectRatioButton.setText("Preserve Aspect Ratio");
		GridData pard = new GridData();
		pard.horizontalSpan = 3;
		_preserveAspectRatioButton.setLayoutData(pard);

		Label dwLabel = new Label(sizeGroup, SWT.NONE);
		dwLabel.setText("Default Width:");

		Composite widthTextContainer = new Composite(sizeGroup, SWT.NONE);
			
		_defaultWidthText = new Text(widthTextContainer, SWT.SINGLE | SWT.BORDER );
    _defaultWidthText.setSize(60,20);
    _defaultWidthText.addVerifyListener(Listeners.VERIFY_NUMBER);
		GridData dwtgd = new GridData();
		dwtgd.grabExcessHorizontalSpace = true;
		dwtgd.horizontalAlignment = GridData.FILL;
    _defaultWidthText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent evt) {}
			public void focusLost(FocusEvent evt) {
				// A blank field is shown as "0", but only positive values reach _vis, so a width
				// of 0 is never applied.
				if (_defaultWidthText.getText().equals(""))
						_defaultWidthText.setText("0");

				int value = -1;
				try {
					value = Integer.parseInt(_defaultWidthText.getText());
				} catch(Exception e){};

				if(value > 0) {
					// Only the width of the current size is replaced; the height is kept.
					Dimension size = _vis.getSize();
					size.width = value;
					_vis.setSize(size);
				}

				updatePreview();
			}});

		_widthResizeableButton = new Button(sizeGroup, SWT.CHECK);
		_widthResizeableButton.setText("Resizeable");

		Label dhLabel = new Label(sizeGroup, SWT.NONE);
		dhLabel.setText("Default Height:");
		Composite heightTextContainer = new Composite(sizeGroup, SWT.NONE);
			
		_defaultHeightText = new Text(heightTextContainer, SWT.SINGLE | SWT.BORDER );
    _defaultHeightText.setSize(60,20);
    _defaultHeightText.addVerifyListener(Listeners.VERIFY_NUMBER);
    _defaultHeightText.addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent evt) {}
			public void focusLost(FocusEvent evt) {
				// Same rule as width: blank shows "0", and only a positive height changes _vis.
				if (_defaultHeightText.getText().equals(""))
						_defaultHeightText.setText("0");

				int value = -1;
				try {
					value = Integer.parseInt(_defaultHeightText.getText());
				} catch(Exception e){};

				if(value>0) {
					Dimension size = _vis.getSize();
					size.height = value;
					_vis.setSize(size);
				}

				updatePreview();
			}});

		_heightResizeableButton = new Button(sizeGroup, SWT.CHECK);
		_heightResizeableButton.setText("Resizeable");

		// Each checkbox copies its state into the matching _vis flag.
		_preserveAspectRatioButton.addSelectionListener(new SelectionAdapter() { 
		public void widgetSelected(SelectionEvent evt) {
			_vis.setPreserveAspectRatio(_preserveAspectRatioButton.getSelection());
			updatePreview();
		}});

		_widthResizeableButton.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent evt) {
			_vis.setWidthResizeable(_widthResizeableButton.getSelection());
		}});

		_heightResizeableButton.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent evt) {
			_vis.setHeightResizeable(_heightResizeableButton.getSelection());
		}});
	}

	/* (non-Javadoc)
	 * Method declared on PreferencePage
	 */
	protected IPreferenceStore doGetPreferenceStore() {
		// The same plugin store that the static load and default methods use, so
		// getPreferenceStore in setToDefaults reaches the keys saveVisToStore writes.
		return ((AbstractUIPlugin) ValriLorPlugin.getDefault())
				.getPreferenceStore();
	}

	final void drawImage(Image image, Color color)
	{
			// Fills the whole image with the color, then draws a 1-pixel border inside the bounds,
			// e.g. for a 30x12 swatch from (0,0) to (29,11), so the edge stays inside the image.
			GC gc = new GC(image);
			gc.setBackground(color);
			Rectangle bounds = image.getBounds();
			gc.fillRectangle(0,0,bounds.width,bounds.height);
			gc.drawRectangle(0,0,bounds.width-1,bounds.height-1);
			gc.dispose();
	}

	/**
	 * Workbench initialization needs no work here.
	 */
	public void init(IWorkbench workbench) {}

	private void initPreview(Composite previewGroup){
		// A draw2d canvas on a white background hosts the preview figure.
		previewImageCanvas = new FigureCanvas(previewGroup);
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);	
		previewImageCanvas.setLayoutData(gd);
		previewImageCanvas.setBackground(ColorConstants.white);

		previewPane = new ScrollPane();
		FrameBorder fb = new FrameBorder("Preview");
    // The cast reaches the title bar inside the frame border so its background, text color and
    // font can be set.
    TitleBarBorder tbb = (TitleBarBorder)((CompoundBorder)fb).getInnerBorder();
		tbb.setBackgroundColor(ColorConstants.white);
		tbb.setTextColor(ColorConstants.darkGray);
		FontData fontData = new FontData();
		fontData.setStyle(SWT.BOLD);
		// Bold title font built from a default FontData with only the style changed.
		tbb.setFont(new Font(null, fontData));
		
		previewPane.setBorder(fb);
    // Fixes the preview area at 510x120 pixels, and the image figure takes the pane's client area
    // as its bounds.
    previewPane.setPreferredSize(510,120);
		
		imgFig = new ImageFigure();
    imgFig.setBounds(previewPane.getClientArea());
		previewPane.setContents(imgFig);

		previewImageCanvas.setContents(previewPane);
	}

	/* (non-Javadoc)
	 * Method declared on PreferencePage
	 */
	protected void performApply() {
		// Writes the edits before the base class finishes Apply.
		saveVisToStore();
		super.performApply();
	}

	/* (non-Javadoc)
	 * Method declared on PreferencePage
	 */
	protected void performDefaults() {
		// Resets the stored keys and reloads the controls after the base class handles defaults.
		super.performDefaults();
		setToDefaults();
	}

	/* (non-Javadoc)
	 * Method declared on IPreferencePage
	 */
	public boolean performOk() {
		// Saves first; the base result tells the dialog whether it may close.
		saveVisToStore();
		return super.performOk();
	}


	/**
	 * Writes every setting of _vis under _storeType; without _vis nothing is written.
	 */
	private void saveVisToStore(){
		String value;

		if(_vis==null)	return;

		IPreferenceStore store = ((AbstractUIPlugin) ValriLorPlugin.getDefault()).getPreferenceStore();

		store.setValue(_storeType + "Shape",			  _vis.getShape());
		store.setValue(_storeType + "Direction",		  _vis.getDirection());
		store.setValue(_storeType + "ReplicateShape", _vis.getReplicateShape());
		store.setValue(_storeType + "Width",           _vis.getSize().width);
		store.setValue(_storeType + "Height",          _vis.getSize().height);
		store.setValue(_storeType + "OutlineWidth",	  _vis.getOutlineWidth());
		store.setValue(_storeType + "OutlineStyle",		_vis.getOutlineStyle());
		store.setValue(_storeType + "OutlineColorR",	_vis.getOutlineColor().getRed());
		store.setValue(_storeType + "OutlineColorG",	_vis.getOutlineColor().getGreen());
		store.setValue(_storeType + "OutlineColorB",	_vis.getOutlineColor().getBlue());
		store.setValue(_storeType + "FillColorR",			_vis.getFillColor().getRed());
		store.setValue(_storeType + "FillColorG",			_vis.getFillColor().getGreen());
		store.setValue(_storeType + "FillColorB",			_vis.getFillColor().getBlue());
		store.setValue(_storeType + "TextColorR",			_vis.getTextColor().getRed());
		store.setValue(_storeType + "TextColorG",			_vis.getTextColor().getGreen());
		store.setValue(_storeType + "TextColorB",			_vis.getTextColor().getBlue());
		store.setValue(_storeType + "Font", fromFontToString(_vis.getFont()));
		store.setValue(_storeType + "LabelVerticalAlignment", _vis.getLabelVerticalAlignment());
		store.setValue(_storeType + "LabelHorizontalAlignment", _vis.getLabelHorizontalAlignment());
		store.setValue(_storeType + "LabelMargin", _vis.getLabelMargin());
		store.setValue(_storeType + "WordWrap",	_vis.getWordwrap());
		store.setValue(_storeType + "LabelSource", _vis.getLabelSource());
		// Label property and value are written only when set, so a null keeps whatever was stored
		// before.
		value = _vis.getLabelProperty();
		if(value != null)
			store.setValue(_storeType + "LabelProperty", value);

		value = _vis.getLabelValue();
		store.setValue(_storeType + "WidthResizeable", _vis.canResizeWidth());
		store.setValue(_storeType + "HeightResizeable", _vis.canResizeHeight());
		store.setValue(_storeType + "PreserveAspectRatio", _vis.mustPreserveAspectRatio());

		if(value != null)
			store.setValue(_storeType + "LabelValue", value);
		
		// We need to trigger the update of all default style registries to account for
		// potential changes to pertinent default visualization values.
		VisualStyleRegistry.updateDefaultVisualizations();
	}

	/**
	 * Resets every key of this kind to its registered default, then rebuilds _vis through
	 * loadVisFromStore so the controls show the restored values.
	 */
	protected void setToDefaults(){
		IPreferenceStore store = getPreferenceStore();

		store.setToDefault(_storeType + "Shape");
		store.setToDefault(_storeType + "Direction");
		store.setToDefault(_storeType + "Width");
		store.setToDefault(_storeType + "Height");
		store.setToDefault(_storeType + "OutlineColorR");
		store.setToDefault(_storeType + "OutlineColorG");
		store.setToDefault(_storeType + "OutlineColorB");
		store.setToDefault(_storeType + "FillColorR");
		store.setToDefault(_storeType + "FillColorG");
		store.setToDefault(_storeType + "FillColorB");
		store.setToDefault(_storeType + "TextColorR");
		store.setToDefault(_storeType + "TextColorG");
		store.setToDefault(_storeType + "TextColorB");
		store.setToDefault(_storeType + "OutlineStyle");
		store.setToDefault(_storeType + "OutlineWidth");
		store.setToDefault(_storeType + "ReplicateShape");
		store.setToDefault(_storeType + "Font");
		store.setToDefault(_storeType + "LabelVerticalAlignment");
		store.setToDefault(_storeType + "LabelHorizontalAlignment");
		store.setToDefault(_storeType + "LabelMargin");
		store.setToDefault(_storeType + "WordWrap");
		store.setToDefault(_storeType + "LabelSource");
		store.setToDefault(_storeType + "LabelValue");
		store.setToDefault(_storeType + "LabelProperty");
		store.setToDefault(_storeType + "HeightResizeable");
		store.setToDefault(_storeType + "WidthResizeable");
		store.setToDefault(_storeType + "PreserveAspectRatio");
		// Registers a default for a separate global key; it is not one of the per-kind keys reset
		// above.
		store.setDefault("GlobalVisStylePref", "SaveLocal");

		_vis = loadVisFromStore(_style);

		updateFields();
	}
	
	Image fillImage = ImageManager.createImage(_storeType + "_EditVis_fill",30, 12);
	Image outlineImage = ImageManager.createImage(_storeType + "_EditVis_outline",30, 12);

	private void updateFields()
	{
		// Map the stored direction to its index in the rotation combo
		int direction = -1;
		// Inverts the rotation mapping from createShapeGroup, e.g. direction 4 selects index 1
		// ("90"); an unknown code leaves the combo as it is.
		switch(_vis.getDirection())
		{
		case 16:
			direction = 0;
			break;
		case 8:
			direction = 2;
			break;
		case 1:
			direction = 3;
			break;
		case 4:
			direction = 1;
			break;
		}
		if(direction >= 0) _directionCombo.select(direction);

		// Shape codes start at 1 and combo indexes at 0, so shape 3 selects index 2.
		_shapeCombo.select(_vis.getShape()-1);
		_replicateShapeButton.setSelection(_vis.getReplicateShape());

		_defaultWidthText.setText(Integer.toString(_vis.getSize().width));
		_defaultHeightText.setText(Integer.toString(_vis.getSize().height));

		// The ColorEditors receive the RGB values of the current colors.
		_fillColorButton.setColorValue(_vis.getFillColor().getRGB());
		_outlineColorButton.setColorValue(_vis.getOutlineColor().getRGB());

		// Turn the buttons off...
		_noLineButton.setSelection(false); 
		for(int i=0; i<_lineStyleButtons.length; i++) 
			_lineStyleButtons[i].setSelection(false);

		// And turn back on selected outline style button
		switch(_vis.getOutlineStyle())
		{
			case 1:
				_lineStyleButtons[0].setSelection(true);
				break;
			case 3:
				_lineStyleButtons[1].setSelection(true);
				break;
			case 2:
				_lineStyleButtons[2].setSelection(true);
				break;
			case 4:
				_lineStyleButtons[3].setSelection(true);
				break;
			case 5:
				_lineStyleButtons[4].setSelection(true);
				break;
			case 0:
				_noLineButton.setSelection(true);
				break;
			// Any style code not listed is shown as No Line.
			default:
				_noLineButton.setSelection(true);
		}

		// Width 3 selects index 2, the inverse of the combo listener.
		_outlineWidthCombo.select(_vis.getOutlineWidth()-1);
		
		Font f = _vis.getFont();
		// The button font changes only when _vis has a font, so a null font keeps the button's
		// current font.
		if(f!=null)
			_fontButton.setFont(f);

		// Creates the 30x12 swatch the font color listener later repaints, painted here in the
		// current text color.
		Image fontImage = ImageManager.createImage("EditStyle_fontColor", 30, 12);
		drawImage(fontImage, _vis.getTextColor());
		_fontColorButton.setImage(fontImage);

		_horizAlignCombo.select(_vis.getLabelHorizontalAlignment());
		_vertAlignCombo.select(_vis.getLabelVerticalAlignment());
		_marginText.setText(new Integer(_vis.getLabelMargin()).toString());
		_wordwrapButton.setSelection(_vis.getWordwrap());

		// Both inputs start disabled; only sources 4 and 6 below re-enable one of them.
		_propertyCombo.setEnabled(false);
		_labelText.setEnabled(false);
		// The static text is filled whenever a value exists, even if another source is selected,
		// so it is ready if the user switches to Static label.
		String labelValue = _vis.getLabelValue();
		if(labelValue!=null)
			_labelText.setText(labelValue);

		// Cleared for the same radio-button reason as the outline buttons.
		for(int i=0; i<_labelButtons.length; i++) 
			_labelButtons[i].setSelection(false);

		// Maps source codes back to array indexes, e.g. code 5 selects index 3 ("Acme type"); a
		// code outside 1 to 6 leaves every source button unselected.
		switch(_vis.getLabelSource()){
		case 1:
			_labelButtons[0].setSelection(true);
			break;
		case 2:
			_labelButtons[2].setSelection(true);
			break;
		case 4:
			_labelButtons[5].setSelection(true);
			String prop = _vis.getLabelProperty();
			_propertyCombo.setText(prop != null ?  prop : "");
			_propertyCombo.setEnabled(true);
			break;
		case 3:
			_labelButtons[4].setSelection(true);
			break;
		case 5:
			_labelButtons[3].setSelection(true);
			break;
		case 6:
			_labelButtons[1].setSelection(true);
			_labelText.setEnabled(true);
			String value = _vis.getLabelValue();
			_labelText.setText(value != null ? value : "");
			break;
		}
		// Resizeable and aspect-ratio checkboxes mirror the _vis flags last.
		_heightResizeableButton.setSelection(_vis.canResizeHeight());
		_widthResizeableButton.setSelection(_vis.canResizeWidth());
		_preserveAspectRatioButton.setSelection(_vis.mustPreserveAspectRatio());
	}

	/** Creates this preference page's visual components.
		 *@param parent The parent composite to contain this preference page
		 */
	public void createControl(Composite parent) {
		// top level composite
		Composite content = new Composite(parent, SWT.NULL);
		// The new composite becomes the page's control before its contents are built.
		setControl(content);

		// layout
		final GridLayout layout = new GridLayout();
		// Zero margins let the content fill the page area.
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		content.setLayout(layout);

		applyDialogFont(content);
		// Applies the dialog font and computes dialog units from the content composite's font.
		initializeDialogUnits(content);

		// content area
		Control body = createContents(content);
		// createContents may return null; layout data is set only when a control comes back.
		if (body != null) {
			body.setLayoutData(new GridData(GridData.FILL_BOTH));
		}
	}

}
