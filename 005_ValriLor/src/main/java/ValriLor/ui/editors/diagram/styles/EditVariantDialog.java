/*
 * A modal editor for one visual variant of a diagram element: a name, a condition that decides
 * when the variant applies, and the fill, outline and decoration style used when it does. Either
 * constructor copies a style into _vis, and every style control writes only into that copy.
 * createDialogArea builds the controls and then calls importVariant to fill them from the variant
 * or from the base style. On OK, exportVariant validates the inputs and, only if they pass, writes
 * the name, the condition and a further copy of _vis into _variant, which getVariant hands to the
 * caller.
 */
package ValriLor.ui.editors.diagram.styles;

import ValriLor.ui.views.parts.PropertyValueInspector;

import peltaZa.armaniParser.ParseException;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeElement;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.AcmePropertyValue;
import peltaZa.typeManagement.AcmeTypeManager;

import java.util.Iterator;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Implements ImagePreviewer so the decoration group can call back into updatePreview; here
 * updatePreview has an empty body, so those callbacks change nothing on screen.
 */
public class EditVariantDialog extends Dialog implements ImagePreviewer {
	/**
	 * Null means a new variant is being created; a VisVariant is only allocated in exportVariant
	 * once OK is pressed.
	 */
	protected VisVariant      _variant   = null;	
	protected Text            _txtVariantName;
	protected String          _variantName;
	protected Combo           _lstCondition;
	protected int             _condition;
	protected Combo           _lstProperty;
	protected String          _property;
	protected Text            _txtValue;
	/**
	 * Parsed condition value, held between the parse-and-typecheck step and the store into
	 * _variant.
	 */
	protected AcmePropertyValue          _value;
	protected Button          _btn;
	protected Button          _btnOutlineColor;
	protected Color           _outlineColor;
	protected Button          _btnNoLine;
	protected Button          _btnSolidLine;
	protected Button          _btnDotLine;
	protected Button          _btnDashLine;
	protected Button          _btnDashDotLine;
	protected Button          _btnDashDotDotLine;
	protected Button          _btnExclusive;
	/**
	 * Built over the same _vis copy, so decoration choices land in the copy along with the colors
	 * and the outline style.
	 */
	ImageSelectionGroup _imageSelectionGroup;
	protected Text    		  _txtOutlineWidth;
	
	
	/**
	 * Element whose properties fill the property combo and supply the types used for the value
	 * type check.
	 */
	AcmeElement _type;
	ElementVisualization _vis; // Work on a clone so we don't affect actual vis.
	Text _txtContainedIn;
	Button _btnPropCondition;
	private Button _btnTypeCondition;

	
	/**
	 * New-variant constructor: _variant stays null and the starting style is a copy of the given
	 * visualization, so nothing done in the dialog changes that base.
	 */
	public EditVariantDialog(Shell shell, ElementVisualization basedOn, AcmeElement type) {
		super(shell);
		_type = type;
		_vis = basedOn.copy();
		
	}
	
	/**
	 * Edit constructor; the variant's own fields stay untouched until exportVariant succeeds.
	 */
	public EditVariantDialog(Shell shell, VisVariant variant, AcmeElement type) {
		super(shell);
		_variant = variant;
		_type = type;
		_vis = _variant._style.copy(); // clone it so we aren't modifying target directly
	}
	
	/**
	 * Every widget field must exist before importVariant runs at the end, since it fills and
	 * selects them all. The listeners read fields such as _lstProperty that are assigned later in
	 * this method; that works because they only run on user events after the method has returned.
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		Composite par = (Composite)super.createDialogArea(parent);
		final ColorDialog colorDialog; 
		
		par.setLayout(new GridLayout(2, false));
		
		Group nameGroup = new Group(par, SWT.NONE);
		nameGroup.setLayout(new GridLayout(2, false));
		GridData ngd = new GridData(GridData.GRAB_HORIZONTAL);
		ngd.horizontalSpan = SWT.HORIZONTAL;
		ngd.grabExcessHorizontalSpace = true;
		nameGroup.setLayoutData(ngd);
		
		Label nameLabel = new Label(nameGroup, SWT.NONE);
		nameLabel.setText("Variant name:");
		_txtVariantName = new Text(nameGroup, SWT.SINGLE | SWT.BORDER);
		GridData vngd = new GridData();
		vngd.horizontalAlignment = SWT.FILL;
		vngd.grabExcessHorizontalSpace = true;
		_txtVariantName.setLayoutData(vngd);
		
		Group conditionGroup = new Group(par, SWT.NONE);
		conditionGroup.setText("Condition");
		GridData cgd = new GridData(GridData.GRAB_HORIZONTAL);
		cgd.horizontalSpan = 4;
		conditionGroup.setLayoutData(cgd);
		conditionGroup.setLayout(new GridLayout(3, false));
		
		_btnPropCondition = new Button(conditionGroup, SWT.RADIO);
		_btnPropCondition.setText("Condition is based on property");
		// One listener serves both condition radios: an event from the property radio enables the
		// property, operator and value widgets and disables the type-name text, and an event from
		// any other widget does the reverse. exportVariant later reads the property combo's
		// enabled state to decide which kind of condition to store.
		SelectionAdapter conditionSelectionAdapter = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				if (evt.widget == _btnPropCondition) setConditionEnablement(true);
				else setConditionEnablement(false);
			}

			private void setConditionEnablement(boolean prop) {
				_lstProperty.setEnabled(prop);
				_lstCondition.setEnabled(prop);
				_txtValue.setEnabled(prop);
				_txtContainedIn.setEnabled(!prop);
			} 
		};
		_btnPropCondition.addSelectionListener(conditionSelectionAdapter);
		GridData pcgd = new GridData();
		pcgd.horizontalSpan = 4;
		_btnPropCondition.setLayoutData(pcgd);
		
		Label propLabel = new Label(conditionGroup, SWT.NONE);
		propLabel.setText("Property:");
		
		Label conditionLabel = new Label(conditionGroup, SWT.NONE);
		conditionLabel.setText("Condition:");
		
		Label valueLabel = new Label(conditionGroup, SWT.NONE);
		valueLabel.setText("Value:");
		
		// Editable, so a name that is not in the list can be typed; its setData lookup then yields
		// null and exportVariant skips the type check.
		_lstProperty = new Combo(conditionGroup, SWT.DROP_DOWN);
		
		_lstCondition = new Combo(conditionGroup, SWT.READ_ONLY | SWT.DROP_DOWN);
		
		_txtValue = new Text(conditionGroup, SWT.BORDER);

		_btnTypeCondition = new Button(conditionGroup, SWT.RADIO);
		_btnTypeCondition.setText("Condition is based on containment in type");
		_btnTypeCondition.addSelectionListener(conditionSelectionAdapter);
		GridData tcgd = new GridData();
		tcgd.horizontalSpan = 4;
		_btnTypeCondition.setLayoutData(tcgd);
		
		Label ciL = new Label(conditionGroup, SWT.NONE);
		ciL.setText("Type name:");
		GridData cigd = new GridData();
		cigd.horizontalSpan = 4;
		ciL.setLayoutData(cigd);
		
		_txtContainedIn = new Text(conditionGroup, SWT.SINGLE | SWT.BORDER);
		cigd = new GridData();
		cigd.horizontalSpan = 4;
		cigd.horizontalAlignment = SWT.FILL;
		_txtContainedIn.setLayoutData(cigd);
		
		Group variationGroup = new Group(par, SWT.NONE);
		variationGroup.setText("Variation:");
		variationGroup.setLayout(new GridLayout(2, false));
		
		// One color dialog is shared by both color buttons; open returns null on cancel, which
		// leaves the color unchanged.
		colorDialog = new ColorDialog(variationGroup.getShell());		

		Label fillLabel = new Label(variationGroup, SWT.NONE);
		fillLabel.setText("Fill Color:");

		_btn = new Button(variationGroup, SWT.PUSH);
		_btn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				RGB rgb = colorDialog.open();
				if (rgb == null) return;
				// An existing swatch image is redrawn in place rather than replaced, so each
				// button keeps a single image, the one freed by imageDisposer.
				Image image = _btn.getImage();
				if (image == null) {
					image = new Image(Display.getDefault(), 30, 12);
				}
				drawButtonImage(image, rgb);
				_btn.setImage(image);
				updatePreview();
				// The Color built from the chosen RGB goes to the working copy, not to the
				// variant; the variant sees it only through the copy made in exportVariant.
				_vis.setFillColor(new Color(Display.getDefault(), rgb));

			}
		});

		Label outlineLabel = new Label(variationGroup, SWT.NONE);
		outlineLabel.setText("Outline Color:");

		_btnOutlineColor = new Button(variationGroup, SWT.PUSH);
		_btnOutlineColor.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				RGB rgb = colorDialog.open();
				if (rgb == null) return;
				Image image = _btnOutlineColor.getImage();
				if (image == null) {
					image  = new Image(Display.getDefault(), 30, 12);
				}
				drawButtonImage(image, rgb);
				updatePreview();
				_btnOutlineColor.setImage(image);
				_vis.setOutlineColor(new Color(Display.getDefault(), rgb));
			}
		});
		
		Label outlineStyle = new Label(variationGroup, SWT.NONE);
		outlineStyle.setText("Outline Style:");
		
		// Shared by all six outline radios. SWT also sends a selection event to the radio being
		// deselected, so the getSelection check lets only the newly chosen style through.
		SelectionAdapter buttonSelected = new SelectionAdapter() {

			public void widgetSelected(SelectionEvent evt) {
				if (((Button) evt.widget).getSelection()) {
					// The "No line" button has no Integer data, so selecting it sets the outline
					// style to 0.
					if (evt.widget.getData() instanceof Integer) {
						Integer style = (Integer) evt.widget.getData();
						_vis.setOutlineStyle(style.intValue());
						updatePreview();
					} else if (evt.widget == _btnNoLine) {
						_vis.setOutlineStyle(0);
						updatePreview();
					}
				}
			}
		};
		
		Group outlineGroup = new Group(variationGroup, SWT.NONE);
		outlineGroup.setLayout(new GridLayout(2, true));
		
		_btnNoLine = new Button(outlineGroup, SWT.RADIO);
		_btnNoLine.setText("No line");
		GridData nlgd = new GridData();
		nlgd.horizontalSpan = 4;
		_btnNoLine.setLayoutData(nlgd);
		_btnNoLine.addSelectionListener(buttonSelected);
		
		_btnSolidLine = EditVisualizationDialog.createLineStyleButton(outlineGroup, SWT.LINE_SOLID, buttonSelected);
		_btnDotLine = EditVisualizationDialog.createLineStyleButton(outlineGroup, SWT.LINE_DOT, buttonSelected);
		_btnDashLine = EditVisualizationDialog.createLineStyleButton(outlineGroup, SWT.LINE_DASH, buttonSelected);
		_btnDashDotLine = EditVisualizationDialog.createLineStyleButton(outlineGroup, SWT.LINE_DASHDOT, buttonSelected);
		_btnDashDotDotLine = EditVisualizationDialog.createLineStyleButton(outlineGroup, SWT.LINE_DASHDOTDOT, buttonSelected);
		
		Label imageLabel = new Label(variationGroup, SWT.NONE);
		imageLabel.setText("Decorations: ");

		_imageSelectionGroup = new ImageSelectionGroup(variationGroup, _vis, this);
		
		_btnExclusive = new Button(variationGroup, SWT.CHECK);
		_btnExclusive.setText("Cannot be blended with other variants");
		GridData egd = new GridData();
		egd.horizontalSpan = 4;
		_btnExclusive.setLayoutData(egd);
		
		// Frees each swatch image when its button is disposed with the dialog.
		DisposeListener imageDisposer = new DisposeListener() {
			public void widgetDisposed(DisposeEvent evt) {
				Image image = ((Button) evt.widget).getImage();
				if (image != null) image.dispose();
			}
		};
		_btn.addDisposeListener(imageDisposer);
		_btnOutlineColor.addDisposeListener(imageDisposer);
		
		importVariant();
		return par;
	}
	
	public void updatePreview() {
	}
	
	/**
	 * Paints the whole image in one color, fill first and then the border over the same bounds.
	 * The Color is disposed right after the GC, since the drawn pixels keep the color and nothing
	 * else holds the object.
	 */
	protected void drawButtonImage(Image image, RGB rgb) {
		Color col = new Color(Display.getDefault(), rgb);
		
		GC gc = new GC(image);
		gc.setBackground(col);
		gc.setForeground(col);
		Rectangle bounds = image.getBounds();
		gc.fillRectangle(0, 0, bounds.width, bounds.height);
		gc.drawRectangle(0, 0, bounds.width, bounds.height);
		gc.dispose();
		col.dispose();
	}

	/**
	 * Fills the controls from the variant when editing, or from the copied base style when
	 * creating. For a new variant only the swatches and the property condition with its operator
	 * list are set; the outline radios, decorations and exclusive box keep their defaults.
	 */
	private void importVariant() {
		// populate the property data
		AcmeEnumeration props = _type.getProperties();
		while (props.moreItems()) {
			AcmeProperty prop = (AcmeProperty) props.getNextItem();
			_lstProperty.add(prop.getName());
			_lstProperty.setData(prop.getName(), prop);
		}
		
		if (_variant!= null){
			_txtVariantName.setText(_variant._name);
			// The name cannot be changed when editing, so exportVariant writes the same name back.
			_txtVariantName.setEnabled(false);
		}
		
		_btnPropCondition.setSelection(true);
		// variant type 0: property condition, 1: containment in type
		if (_variant == null || _variant._type == 0) importPropertyContext();
		else if (_variant != null && _variant._type == 1) importContext();
		if (_variant != null){
			Image fillImage = new Image(Display.getDefault(),30,12);
			drawButtonImage(fillImage, _variant._style.getFillColor().getRGB());
			_btn.setImage(fillImage);
			
			Image outlineImage = new Image(Display.getDefault(),30,12);
			drawButtonImage(outlineImage, _variant._style.getOutlineColor().getRGB());
			_btnOutlineColor.setImage(outlineImage);
			
			// Maps the stored style to its radio; a value other than these six leaves every
			// outline radio unselected.
			switch (_variant._style.getOutlineStyle()) {
			case SWT.LINE_DASH:
				_btnDashLine.setSelection(true);
				break;
			case SWT.LINE_DASHDOT:
				_btnDashDotLine.setSelection(true);
				break;
			case SWT.LINE_DASHDOTDOT:
				_btnDashDotDotLine.setSelection(true);
				break;
			case SWT.LINE_DOT:
				_btnDotLine.setSelection(true);
				break;
			case 0:
				_btnNoLine.setSelection(true);
				break;
			case SWT.LINE_SOLID:
				_btnSolidLine.setSelection(true);
				break;
			}
			
			_imageSelectionGroup.importStyle();
			_btnExclusive.setSelection(_variant._exclusive);
		}
		else {
			Image fillImage = new Image(Display.getDefault(),30,12);
			drawButtonImage(fillImage, _vis.getFillColor().getRGB());
			_btn.setImage(fillImage);
			Image outlineImage = new Image(Display.getDefault(),30,12);
			drawButtonImage(outlineImage, _vis.getOutlineColor().getRGB());
			_btnOutlineColor.setImage(outlineImage);
		}
	}

	/**
	 * For an edited variant, selects the stored property and turns the stored operator index back
	 * into its name: an _operator of 2 shows OPNAMES.get(2), the same name whose indexOf gave 2 on
	 * export.
	 */
	private void importPropertyContext() {
		_btnPropCondition.setSelection(true);
		// select the correct property
		if (_variant != null)_lstProperty.setText(_variant._property);
		// Operator names are filled in for a new variant and for an existing property-based one;
		// for a containment variant the condition combo stays empty.
		Iterator iter = VisVariant.OPNAMES.iterator();
		while (iter.hasNext()) {
			String element = (String) iter.next();
			_lstCondition.add(element);
		}
		if (_variant != null) _lstCondition.setText((String) VisVariant.OPNAMES.get(_variant._operator));
		if (_variant != null) _txtValue.setText(_variant._value.toString());
	}

	/**
	 * Only reached for an existing variant of type 1, so _variant is non-null here. The property
	 * widgets are disabled directly because setSelection does not fire the radio listener.
	 */
	private void importContext() {
		_btnTypeCondition.setSelection(true);
		_btnPropCondition.setSelection(false);
		_lstProperty.setEnabled(false);
		_lstCondition.setEnabled(false);
		_txtValue.setEnabled(false);
		_txtContainedIn.setText(_variant._contextType);
	}
	
	/**
	 * Returns true only when the name is non-empty and, for a property condition, an operator is
	 * chosen and the value parses and, when the property is found, type-checks. Each failure opens
	 * its own error box, so one call can show several in a row.
	 */
	private boolean exportVariant() {
		boolean ok = true;
		if (_variant == null) _variant = new VisVariant();
		String name = _txtVariantName.getText();
		if (name == null || name.equals("")) {
			ok = false;
			MessageDialog.openError(Display.getCurrent().getActiveShell(), "Error", "The variant must be given an name");
		}
		
		// The enabled state of the property combo, set by the condition radios or by
		// importContext, decides which kind of condition is exported.
		if (_lstProperty.isEnabled()) {
			// indexOf gives -1 when no operator is chosen, since the condition combo is read-only
			// and starts with nothing selected.
			if (VisVariant.OPNAMES.indexOf(_lstCondition.getText()) < 0) {
				ok = false;
				MessageDialog.openError(Display.getCurrent().getActiveShell(), "Error", "A condition must be chosen");
			}
			
			try {
				// Parsing runs even when no operator was chosen, so a parse error can follow the
				// condition error in the same call.
				_value = PropertyValueInspector.getPropertyValue(_txtValue.getText());
				AcmeProperty prop = (AcmeProperty) _lstProperty.getData(_lstProperty.getText());
				if (prop != null) {
					if (!AcmeTypeManager.typecheckProperty(prop.getType(), _value)) {
						ok = false;
						MessageDialog.openError(Display.getCurrent().getActiveShell(), "Type error", "The value does not match the type of the property.\nPlease re-enter.");
					}
					// A failed type check sets ok to false, so nothing is stored and the dialog
					// stays open.
				}
			} catch (ParseException e) {
				MessageDialog.openError(Display.getCurrent().getActiveShell(), "Parse Error", "Could not parse the property value.\nPlease re-enter.");
				ok = false;
			}
		}		
		else if (ok) {
			_variant._type = 1;
			_variant._contextType = _txtContainedIn.getText();
		}

		
		// On a failed check nothing has been written into _variant, so cancelling afterwards
		// leaves it as it was.
		if (ok) {
			_variant._name = name;
			if (_lstProperty.isEnabled()) {
				_variant._type = 0;
				_variant._property = _lstProperty.getText();
				_variant._operator = VisVariant.OPNAMES.indexOf(_lstCondition.getText());
				_variant._value = _value;
			}
			// Stores a fresh copy, so later changes to _vis and to the stored style stay separate.
			_variant._style = _vis.copy();
			_variant._exclusive = _btnExclusive.getSelection();
		}
		return ok;
	}
	
	protected void okPressed() {
		// On failure the dialog stays open with its inputs intact; the decoration group is
		// disposed only after the variant has been stored, just before the dialog closes.
		if (!exportVariant()) return; // input errors were reported
		_imageSelectionGroup.dispose();
		super.okPressed();
	}
	
	/**
	 * Null for a new variant until OK has been pressed at least once; its fields hold the entered
	 * values only after an OK that passed validation.
	 */
	public VisVariant getVariant() {
		return _variant;
	}
}
