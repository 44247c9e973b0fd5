package ValriLor.ui.editors.diagram.styles;

import ValriLor.ui.editors.diagram.styles.ConnectorVisualization.RoleRouteRule;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmePortType;
import peltaZa.elements.AcmeRoleType;
import peltaZa.properties.AcmeProperty;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog for editing the visualization of an element type: its shape and outline, its decorations,
 * where its label comes from, and with a preview. A component type's visualization also says which
 * port types its components may have and where their ports go, a connector type's which role types
 * and how the lines to the roles run. The dialog edits a copy, which getVisualization returns. The
 * parts they share with the other visualization dialogs (the sorted type list, the line style
 * buttons) are here too.
 */
public class EditVisualizationDialog extends Dialog implements ImagePreviewer {

	private static final String[] LABEL_SOURCES = { "None", "Name", "Name and type", "Property", "Type", "Text" };

	/** The type whose visualization is edited. */
	protected AcmeElementType _type;
	/** The copy of the visualization being edited. */
	protected ElementVisualization _style;
	protected boolean _newVisualization;
	protected Combo _propertyCombo;
	protected Text _labelText;
	/** The port or role types of the family that are not allowed, and those that are. */
	protected List _availableTypeList, _allowableTypeList;
	/** Whether only the allowable types may be used. */
	protected Button _onlyButton;
	private Composite _restrictionGroup;
	/** The port or role types that have no placement or route rule yet. */
	private List _alignTypeList;
	private PortAlignmentList _portAlignmentList;
	private RoleRouteList _roleRouteList;
	private Label _preview;
	private Image _previewImage;

	/**
	 * Create a dialog to edit a copy of the visualization of the type.
	 * 
	 * @param isCreating
	 *                  - whether a new visualization is being created.
	 */
	public EditVisualizationDialog(Shell parentShell, AcmeElementType type, boolean isCreating) {
		super(parentShell);
		_type = type;
		_style = VisualStyleRegistry.getVisualization(type).copy();
		_newVisualization = isCreating;
	}

	public ElementVisualization getVisualization() {
		return _style;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Visualization of " + _type.getTypeName());
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		Composite left = new Composite(area, SWT.NONE);
		left.setLayout(new GridLayout(1, false));
		createShapeGroup(left);
		createLabelGroup(left);
		Group previewGroup = new Group(area, SWT.NONE);
		previewGroup.setText("Preview");
		previewGroup.setLayout(new GridLayout(1, false));
		previewGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
		_preview = new Label(previewGroup, SWT.CENTER);
		_preview.setLayoutData(new GridData(GridData.FILL_BOTH));
		if (_style instanceof ComponentVisualization) {
			createRestrictionGroup(area, "Port types", ((ComponentVisualization) _style).getRestrictPortTypes(),
					((ComponentVisualization) _style).getAllowedPortTypes(), AcmePortType.class);
			_onlyButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent evt) {
					// Reads the captured button, not evt.widget. The dialog's style must be a
					// ComponentVisualization, or the cast below fails.
					boolean selection = _onlyButton.getSelection();
					( (ComponentVisualization)_style ).setRestrictPortTypes ( selection );
					setRestrictionGroupEnabled ( selection );
					// Ports are refreshed with the inverse of the restriction flag.
					refreshPortsInAlignmentGroup ( ! selection );
					updatePreview();
				}
			});
			createPortAlignmentGroup(area);
		} else if (_style instanceof ConnectorVisualization) {
			createRestrictionGroup(area, "Role types", ((ConnectorVisualization) _style).getRestrictRoleTypes(),
					((ConnectorVisualization) _style).getAllowedRoleTypes(), AcmeRoleType.class);
			_onlyButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent evt) {
					// The dialog's style must be a ConnectorVisualization, or the cast below fails. Roles are
					// refreshed with the inverse of the restriction flag.
					boolean selection = _onlyButton.getSelection();
					( (ConnectorVisualization)_style ).setRestrictRoleTypes ( selection );
					refreshRolesInRouteGroup ( ! selection );
					setRestrictionGroupEnabled ( selection );
				}
			});
			createRoleRouteGroup(area);
		}
		updatePreview();
		return area;
	}

	private void createShapeGroup(Composite parent) {
		Group group = new Group(parent, SWT.NONE);
		group.setText("Shape");
		group.setLayout(new GridLayout(6, false));
		final Combo shapeCombo = new Combo(group, SWT.READ_ONLY);
		shapeCombo.setItems(ElementVisualization.Shape.LABELS);
		shapeCombo.select(_style.getShape() - 1);
		shapeCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				_style.setShape(shapeCombo.getSelectionIndex() + 1);
				updatePreview();
			}
		});
		SelectionListener outline = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				if (((Button) evt.widget).getSelection()) {
					_style.setOutlineStyle(((Integer) evt.widget.getData()).intValue());
					updatePreview();
				}
			}
		};
		int[] lineStyles = { SWT.LINE_SOLID, SWT.LINE_DOT, SWT.LINE_DASH, SWT.LINE_DASHDOT, SWT.LINE_DASHDOTDOT };
		for (int i = 0; i < lineStyles.length; i++)
			createLineStyleButton(group, lineStyles[i], outline).setSelection(_style.getOutlineStyle() == lineStyles[i]);
		new ImageSelectionGroup(parent, _style, this);
	}

	private void createLabelGroup(Composite parent) {
		Group group = new Group(parent, SWT.NONE);
		group.setText("Label");
		group.setLayout(new GridLayout(3, false));
		SelectionListener sourceSelected = new SelectionAdapter() {
			public void widgetSelected ( SelectionEvent evt ) {
				// Acts only when the button is now selected and carries an Integer source; events from a
				// button turning off are ignored.
				if ( ( (Button)evt.widget ).getSelection() && evt.widget.getData() instanceof Integer ) {
					Integer source = (Integer)evt.widget.getData();
					// The style is set before the preview is redrawn, so the preview shows the new source.
					_style.setLabelSource ( source );
					updatePreview();

					// Source 4 takes the label from a property
					if ( source.intValue() == 4 ) {
						_propertyCombo.setEnabled ( true );
					}
					else {
						_propertyCombo.setEnabled ( false );
					}

					// Source 6 takes the label from the entered text
					if ( source.intValue() == 6 ) {
						_labelText.setEnabled ( true );
					}
					else {
						_labelText.setEnabled ( false );
					}
				}
			}
		};
		for (int i = 0; i < LABEL_SOURCES.length; i++) {
			Button button = new Button(group, SWT.RADIO);
			button.setText(LABEL_SOURCES[i]);
			button.setData(Integer.valueOf(i + ElementVisualization.NO_LABEL));
			button.setSelection(_style.getLabelSource() == i + ElementVisualization.NO_LABEL);
			button.addSelectionListener(sourceSelected);
		}
		_propertyCombo = new Combo(group, SWT.READ_ONLY);
		AcmeEnumeration props = ((AcmeElement) _type).getProperties();
		while (props.moreItems())
			_propertyCombo.add(((AcmeProperty) props.getNextItem()).getName());
		if (_style.getLabelProperty() != null)
			_propertyCombo.setText(_style.getLabelProperty());
		_propertyCombo.setEnabled(_style.getLabelSource() == ElementVisualization.LABEL_PROPERTY);
		_propertyCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				_style.setLabelProperty(_propertyCombo.getText());
				updatePreview();
			}
		});
		_labelText = new Text(group, SWT.BORDER);
		_labelText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_labelText.setText(_style.getLabelValue() == null ? "" : _style.getLabelValue());
		_labelText.setEnabled(_style.getLabelSource() == ElementVisualization.LABEL_STATIC);
		_labelText.addModifyListener(e -> {
			_style.setLabelValue(_labelText.getText());
			updatePreview();
		});
	}

	/**
	 * The group that restricts the port or role types: the "only" button, the family's other types
	 * and the allowable ones, and the buttons that move types between them.
	 */
	private void createRestrictionGroup(Composite parent, String title, boolean restrict, java.util.List allowed, Class kind) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(title);
		group.setLayout(new GridLayout(1, false));
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		_onlyButton = new Button(group, SWT.CHECK);
		_onlyButton.setText("Only the allowable types");
		_onlyButton.setSelection(restrict);
		_restrictionGroup = new Composite(group, SWT.NONE);
		_restrictionGroup.setLayout(new GridLayout(3, false));
		_availableTypeList = new List(_restrictionGroup, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
		_availableTypeList.setLayoutData(new GridData(120, 80));
		Composite buttons = new Composite(_restrictionGroup, SWT.NONE);
		buttons.setLayout(new GridLayout(1, true));
		_allowableTypeList = new List(_restrictionGroup, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
		_allowableTypeList.setLayoutData(new GridData(120, 80));
		Iterator names = familyTypeNames(kind).iterator();
		while (names.hasNext()) {
			String name = (String) names.next();
			(allowed.contains(name) ? _allowableTypeList : _availableTypeList).add(name);
		}
		Button addButton = new Button(buttons, SWT.PUSH);
		addButton.setText(">>");
		if (_style instanceof ConnectorVisualization) {
			addButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected ( SelectionEvent evt ) {
					// Moves every selected type from the available list to the allowable one and re-sorts
					// after each add. Removing by string drops the first matching entry.
					String[] selections = _availableTypeList.getSelection();
					for ( int i = 0; i < selections.length; i++ ) {
						String sel = selections[i];
						_allowableTypeList.add ( sel );
						_availableTypeList.remove ( sel );
						sortList ( _allowableTypeList );
					}
					// With restriction on, the route group's roles are refreshed after the move.
					if ( _onlyButton.getSelection() ) {
						refreshRolesInRouteGroup ( false );
					}
				}
			});
		} else {
			addButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent evt) {
					moveSelected(_availableTypeList, _allowableTypeList);
					if (_onlyButton.getSelection())
						refreshPortsInAlignmentGroup(false);
				}
			});
		}
		Button removeButton = new Button(buttons, SWT.PUSH);
		removeButton.setText("<<");
		removeButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				moveSelected(_allowableTypeList, _availableTypeList);
				if (_onlyButton.getSelection()) {
					if (_style instanceof ConnectorVisualization)
						refreshRolesInRouteGroup(false);
					else
						refreshPortsInAlignmentGroup(false);
				}
			}
		});
		setRestrictionGroupEnabled(restrict);
	}

	private static void moveSelected(List from, List to) {
		String[] selections = from.getSelection();
		for (int i = 0; i < selections.length; i++) {
			to.add(selections[i]);
			from.remove(selections[i]);
		}
		sortList(to);
	}

	/** The sorted names of the family's types of the kind. */
	private java.util.List familyTypeNames(Class kind) {
		java.util.List names = new LinkedList();
		AcmeElement owner = ((AcmeElement) _type).getParent();
		if (owner instanceof AcmeFamily) {
			AcmeEnumeration types = ((AcmeFamily) owner).getTypes();
			while (types.moreItems()) {
				Object type = types.getNextItem();
				if (kind.isInstance(type))
					names.add(((AcmeElementType) type).getTypeName());
			}
		}
		java.util.Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
		return names;
	}

	void setRestrictionGroupEnabled(boolean enabled) {
		Control[] controls = _restrictionGroup.getChildren();
		for (int i = 0; i < controls.length; i++)
			controls[i].setEnabled(enabled);
		Control[] buttons = ((Composite) controls[1]).getChildren();
		for (int i = 0; i < buttons.length; i++)
			buttons[i].setEnabled(enabled);
	}

	private Composite createAlignmentGroup(Composite parent, String title) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(title);
		group.setLayout(new GridLayout(3, false));
		group.setLayoutData(new GridData(GridData.FILL_BOTH));
		return group;
	}

	/** The types without a rule, and the buttons that give them one or take their rule away. */
	private void createAlignmentButtons(Composite group, SelectionListener add, SelectionListener delete) {
		Composite buttons = new Composite(group, SWT.NONE);
		buttons.setLayout(new GridLayout(1, true));
		Button deleteButton = new Button(buttons, SWT.PUSH);
		deleteButton.setText(">>");
		deleteButton.addSelectionListener(delete);
		Button addButton = new Button(buttons, SWT.PUSH);
		addButton.setText("<<");
		addButton.addSelectionListener(add);
		_alignTypeList = new List(group, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
		_alignTypeList.setLayoutData(new GridData(120, 80));
	}

	private void createPortAlignmentGroup(Composite parent) {
		Composite group = createAlignmentGroup(parent, "Port Alignment");
		final LinkedList rules = ((ComponentVisualization) _style).getPortPlacementRules();
		_portAlignmentList = new PortAlignmentList(group, SWT.NONE);
		_portAlignmentList.setInput(rules);
		_portAlignmentList.setLayoutData(new GridData(260, 80));
		createAlignmentButtons(group, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				String[] selections = _alignTypeList.getSelection();
				for (int i = 0; i < selections.length; i++) {
					PlacementRule rule = new PlacementRule();
					rule.setType(selections[i]);
					rules.add(rule);
				}
				_portAlignmentList.setInput(rules);
				refreshPortsInAlignmentGroup(!_onlyButton.getSelection());
				updatePreview();
			}
		}, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				_portAlignmentList.deleteSelectedRules();
				refreshPortsInAlignmentGroup(!_onlyButton.getSelection());
				updatePreview();
			}
		});
		refreshPortsInAlignmentGroup(!_onlyButton.getSelection());
	}

	private void createRoleRouteGroup(Composite parent) {
		Composite group = createAlignmentGroup(parent, "Role Routes");
		final LinkedList rules = ((ConnectorVisualization) _style).getRoleRouteRules();
		_roleRouteList = new RoleRouteList(group, SWT.NONE);
		_roleRouteList.setInput(rules);
		_roleRouteList.setLayoutData(new GridData(260, 80));
		createAlignmentButtons(group, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				String[] selections = _alignTypeList.getSelection();
				for (int i = 0; i < selections.length; i++) {
					RoleRouteRule rule = new RoleRouteRule();
					rule._roleType = selections[i];
					rules.add(rule);
				}
				_roleRouteList.setInput(rules);
				refreshRolesInRouteGroup(!_onlyButton.getSelection());
			}
		}, new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				_roleRouteList.deleteSelectedRules();
				refreshRolesInRouteGroup(!_onlyButton.getSelection());
			}
		});
		refreshRolesInRouteGroup(!_onlyButton.getSelection());
	}

	/**
	 * Lists the port types that have no placement rule yet: of all the family's port types, or of
	 * the allowable ones only.
	 */
	void refreshPortsInAlignmentGroup(boolean all) {
		java.util.List ruled = new LinkedList();
		Iterator rules = ((ComponentVisualization) _style).getPortPlacementRules().iterator();
		while (rules.hasNext())
			ruled.add(((PlacementRule) rules.next()).getType());
		refreshAlignTypeList(all ? familyTypeNames(AcmePortType.class) : Arrays.asList(_allowableTypeList.getItems()), ruled);
	}

	/**
	 * Lists the role types that have no route rule yet: of all the family's role types, or of the
	 * allowable ones only.
	 */
	void refreshRolesInRouteGroup(boolean all) {
		java.util.List ruled = new LinkedList();
		Iterator rules = ((ConnectorVisualization) _style).getRoleRouteRules().iterator();
		while (rules.hasNext())
			ruled.add(((RoleRouteRule) rules.next())._roleType);
		refreshAlignTypeList(all ? familyTypeNames(AcmeRoleType.class) : Arrays.asList(_allowableTypeList.getItems()), ruled);
	}

	private void refreshAlignTypeList(java.util.List names, java.util.List ruled) {
		if (_alignTypeList == null)
			return;
		_alignTypeList.removeAll();
		for (Iterator i = names.iterator(); i.hasNext();) {
			String name = (String) i.next();
			if (!ruled.contains(name))
				_alignTypeList.add(name);
		}
	}

	/** Draws the preview of the type in the visualization anew. */
	public void updatePreview() {
		if (_preview == null || _preview.isDisposed())
			return;
		Image old = _previewImage;
		_previewImage = _style.getPreviewImage(_type);
		_preview.setImage(_previewImage);
		_preview.getParent().layout();
		if (old != null)
			old.dispose();
	}

	protected void okPressed() {
		java.util.List allowed = Arrays.asList(_allowableTypeList == null ? new String[0] : _allowableTypeList.getItems());
		if (_style instanceof ComponentVisualization) {
			((ComponentVisualization) _style).getAllowedPortTypes().clear();
			((ComponentVisualization) _style).getAllowedPortTypes().addAll(allowed);
		} else if (_style instanceof ConnectorVisualization) {
			((ConnectorVisualization) _style).getAllowedRoleTypes().clear();
			((ConnectorVisualization) _style).getAllowedRoleTypes().addAll(allowed);
		}
		super.okPressed();
	}

	public boolean close() {
		if (_previewImage != null)
			_previewImage.dispose();
		return super.close();
	}

	/** Sorts the items of the list by name. */
	public static void sortList(List list) {
		String[] items = list.getItems();
		Arrays.sort(items, String.CASE_INSENSITIVE_ORDER);
		list.setItems(items);
	}

	/** A radio button showing a line of the SWT line style; the style is the button's data. */
	public static Button createLineStyleButton(Composite parent, int lineStyle, SelectionListener listener) {
		final Button button = new Button(parent, SWT.RADIO);
		final Image image = new Image(parent.getDisplay(), 40, 10);
		GC gc = new GC(image);
		gc.setBackground(parent.getBackground());
		gc.fillRectangle(0, 0, 40, 10);
		gc.setForeground(parent.getDisplay().getSystemColor(SWT.COLOR_BLACK));
		gc.setLineStyle(lineStyle);
		gc.setLineWidth(2);
		gc.drawLine(0, 5, 40, 5);
		gc.dispose();
		button.setImage(image);
		button.setData(Integer.valueOf(lineStyle));
		button.addListener(SWT.Dispose, e -> image.dispose());
		if (listener != null)
			button.addSelectionListener(listener);
		return button;
	}
}
