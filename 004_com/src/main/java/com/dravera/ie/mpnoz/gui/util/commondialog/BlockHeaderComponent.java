package com.dravera.ie.mpnoz.gui.util.commondialog;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Header row of a block dialog: image, type and title on the first row, then switch type and
 * template rows. All content is read through the link, so the link must be able to answer from
 * construction onwards.
 */
public class BlockHeaderComponent implements IDialogComponent {

	// Main Composite which houses all the elements.
	private Composite	_headerComposite;
	
	private Label		_titleImageLabel;			// The label which contains the image relating to this block
	private Label		_titleMidLabel;				// The label which states the type of the module
	private Label 		_titleDescriptionLbl;		// Optional Label that represents the title (if not editable).
	private Label		_switchTypeLbl;				// The label which contains "Switch Type" static text
	private Label		_switchTypeDescLbl;			// The label which contains the short description of the type of switch being used (NC, NO etc.)
	private Label		_templateLbl;				// The label which contains 'Template:' static text
	private Combo		_templateCombo;				// The Combo which contains the different types of switch templates
	private final IBlockHeaderLink _link;

	// Text Element, only set if title is editable.
	private Text		_titleText 					= null;
	
	/**
	 * Constructor, adds some common fields and adds itself to the provided composite.
	 * @param link The Link between the Block and the dialog.
	 * @param headerComposite The composite to which this element will add itself
	 */
	public BlockHeaderComponent(Composite headerComposite, IBlockHeaderLink link){
		_link = link;
		// The link is assigned first because the create methods query it. Widgets are created
		// before init() because init() sets text on every label created here.
		createHeaderComposite(headerComposite);
		init();
	}

	/**
	 * This function sets up the elements of the dialog as they should be, using what is in the dialog links. 
	 */
	public void init(){
		_titleImageLabel.setImage(_link.getTitleImage());

		_titleMidLabel.setText(_link.getTitleType());
		// This replaces the letters composed during construction with the link's description. The
		// letters come back only when update() calls setSwitchTypeDescLbl().
		_switchTypeLbl.setText(_link.getSwitchTypeLblText());
		_switchTypeDescLbl.setText(_link.getSwitchTypeDescription());
		_templateLbl.setText(_link.getTemplateLabel());
	
		// Only one of the two title widgets is ever created, chosen by editability at construction
		// time. The null checks keep init() working if the link's editability has changed since
		// then.
		if (_link.isTitleEditable() == false && _titleDescriptionLbl != null)
			_titleDescriptionLbl.setText(_link.getTitleText());
		else if (_titleText != null)
			_titleText.setText(_link.getTitleText());
	}

	// Composite Creation Functions ////////////////////////////////////////////
	/**
	 * This function creates the main header composite, where elements such as the block name, image and so on are added.
	 */
	public void createHeaderComposite(Composite parent) {
		_headerComposite = new Composite(parent, SWT.NONE);
		
		GridData headerGD 			= new GridData(GridData.FILL_HORIZONTAL);
		
		// Three columns. The title row fills all three. The switch-type and template labels each
		// span two columns, so their value widgets land in the third.
		GridLayout headerGridLayout = new GridLayout(3, false);
		
		_headerComposite.setLayoutData(headerGD);
		_headerComposite.setLayout(headerGridLayout);
		
		createTitleElement(_headerComposite);
		createSwitchTypeElement(_headerComposite);
		createTemplateElement(_headerComposite);
	}
	
	/**
	 * Creates the title image element and text field
	 */
	public void createTitleElement(Composite parent){
		// Widgets go into _headerComposite, not the parent argument, so createHeaderComposite must
		// assign it before this runs.
		_titleImageLabel = new Label(_headerComposite, SWT.NULL);	
		_titleMidLabel = new Label(_headerComposite, SWT.NONE);
		
		if(_link.isTitleEditable()){
			createTitleText(_headerComposite);
		}else{
			createTitleDescriptionLabel(_headerComposite);
		}
	}

	/**
	 * Creates the title text field in the Composite argument.
	 * @param parent The composite in which to create the text field
	 */
	public void createTitleText(Composite parent){
		_titleText = new Text(parent, SWT.BORDER);
	
		GridData gd = new GridData();
		// Fixed width of 95 pixels; the text limit below caps input at 20 characters whatever fits
		// visually.
		gd.widthHint = 95;
		_titleText.setLayoutData(gd);
		_titleText.setTextLimit(20);
	}
	
	/**
	 * Creates the title description label to be used if title is not editable on units.
	 * @param headerComposite The composite in which to place the Title Label.
	 */
	public void createTitleDescriptionLabel(Composite headerComposite) {
		_titleDescriptionLbl = new Label(headerComposite, SWT.NONE);
		_titleDescriptionLbl.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_titleDescriptionLbl.setFont(FontHelper.getDefaultSWT8BoldFont());
		_titleDescriptionLbl.setText(_link.getTitleText());
	}

	/**
	 * Creates the switch type element of the composite and adds it.
	 */
	public void createSwitchTypeElement(Composite parent){
		_switchTypeLbl = new Label(_headerComposite, SWT.NONE);
		
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		gd.horizontalAlignment = SWT.END;
		_switchTypeLbl.setLayoutData(gd);
		
		_switchTypeDescLbl = new Label(_headerComposite, SWT.NONE);
		_switchTypeDescLbl.setFont(FontHelper.getDefaultSWT8BoldFont());
		
		setSwitchTypeDescLbl();
	}
	
	/**
	 * Updates the switch type description label.
	 */
	void setSwitchTypeDescLbl(){
		// Order is switch type, then start-up test, then reset type. Parts that do not apply add
		// an empty string. Example: type 2 with a test and MANUAL_NS joins the resources for
		// "NCNO", "-T" and "-NS".
		StringBuilder sb = new StringBuilder();
		sb.append(getLetterFromSwitchType());
		sb.append(getLetterFromStartupTest());
		sb.append(getLetterFromStartupType());
		_switchTypeDescLbl.setText(sb.toString());
		_switchTypeDescLbl.redraw();
		_switchTypeDescLbl.update();
		// Relayout of the parent is needed because the label's preferred width changes with its
		// text; without it the longer text would keep the old size.
		_switchTypeDescLbl.getParent().layout();
	}
	
	/**
	 * Translates the Start Up Test value using letters
	 * @return the character of the start up test type.
	 */
	private String getLetterFromStartupTest(){
		String message = "";
		IPilzResourceManager resMan = MPNOZResourceManager.instance();
		boolean startupTest = _link.getHasStartUpTest();
		
		if (startupTest){
			message = resMan.getResourceString("-T");
		}
		
		return message;
	}
	
	/**
	 * Matches the Start Up Type with what is in the dialog links and returns a message which corresponds to it.
	 * @return The character that represents the Start up Type in the link.
	 */
	private String getLetterFromStartupType(){
		String message = "";
		IPilzResourceManager resMan = MPNOZResourceManager.instance();
		
		// Reset types other than MANUAL_NS and MONITORED_MS add nothing. A null reset type throws
		// a NullPointerException from the enum switch.
		switch (_link.getResetType()){
		
		case MANUAL_NS:
			message = resMan.getResourceString("-NS");
		break;

		case MONITORED_MS:
			message = resMan.getResourceString("-MS");
		break;
			
		default: 
			message = "";
		break;
		
		}
		
		return message;
	}

	/**
	 *  - Matches the Switch Type with what is in the dialog links and returns a message which corresponds to it.
	 * @return The name that represents the switch type in the link.
	 */
	private String getLetterFromSwitchType(){
		String message = "";
		IPilzResourceManager resMan = MPNOZResourceManager.instance();
				
		// Only bytes 1 to 7 have a name; 0, negative values and anything above 7 give an empty
		// string.
		switch (_link.getSwitchTypeByte()){
			case 1:message = resMan.getResourceString("NC");
			break;
			
			case 2: message = resMan.getResourceString("NCNO");
			break; 
			
			case 3: message = resMan.getResourceString("NCNC");
			break; 
			
			case 4: message = resMan.getResourceString("NCNCNO");
			break; 
			
			case 5: message = resMan.getResourceString("NCNCNC");
			break; 
			
			case 6: message = resMan.getResourceString("2NCNO");
			break; 
			
			case 7: message = resMan.getResourceString("NONO");
			break;
			
			default: message = "";
		}
		
		return message;
	}
	
	/**
	 * Creates the template combo box and label in the header composite. Adds it to the Composite argument.
	 * @param parent The composite to add the template to.
	 */
	public void createTemplateElement(Composite parent){	
		_templateLbl = new Label(_headerComposite, SWT.NONE);
		GridData gd = new GridData();
		gd.horizontalSpan = 2;
		gd.horizontalAlignment = SWT.RIGHT;
		gd.verticalAlignment = SWT.CENTER;
		_templateLbl.setLayoutData(gd);
		
		_templateCombo = new Combo(_headerComposite, SWT.READ_ONLY);
		_templateCombo.setItems(_link.getTemplateList());
		// The index comes from the link and must be valid for the list just set; SWT leaves the
		// selection unchanged for an out-of-range index.
		_templateCombo.select(_link.getCurrentTemplate());
	}
	
	/**
	 * This function processes the data in the header of the Dialog, which includes any changes to the dialog links.
	 * It updates the dialog link fields depending on what is set in the dialog. Some fields have already been set.
	 * Returns true if it was possible to change the data in the link to what was set in the dialog. 
	 */
	@Override
	public boolean processData() {
		String titleText;
		
		// Only an editable title has anything to validate; a fixed title always passes.
		if(_titleText != null){
			titleText = _titleText.getText().trim();
			
			// Computed before the empty check, but only reported when the trimmed name is not
			// empty.
			boolean containsInvalidChars = titleText.matches(".*[\\\\/:*?|<>\"].*");
			// The text is trimmed first, so a name of only spaces counts as empty.
			if(!_titleText.isDisposed() && titleText.equals("")){
				AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance()
						.getResourceString("CUSTOM_BLOCK_ELEMENT_NAME_EMPTY"));
				// Focus goes back to the field and false is returned, so the link is left
				// untouched until the name passes both checks.
				_titleText.forceFocus();
				return false;
			}else if(containsInvalidChars){
				AppController.getInstance()
					.openErrorDialog(new MessageFormat(MPNOZResourceManager.instance()
						.getResourceString("CUSTOM_BLOCK_ELEMENT_NAME_CANNOT_CONTAIN_INVALID_CHARS")).format(new String[]{"\\/:*?|<>\""}));
				_titleText.forceFocus();
				return false;
			}
	
			// If the dialog is successfully closed, the title text should never be editable again.
			// Therefore, once it's value has been retrieved, the dialog link should be set to not editable as the dialog was saved.
			_link.setIsTitleEditable(false);
			// Editability is switched off before the name is stored, so it stays off even if the
			// link rejects the name.
			return _link.setTitleText(titleText);
		}
		return true;
	}

	@Override
	public Composite getComposite() {
		return _headerComposite;
	}

	@Override
	public void setEnabled(boolean enabled) {
		_headerComposite.setEnabled(enabled);
	}

	@Override
	public boolean update() {
		// Only the switch-type letters are refreshed; title and template are not reread. Always
		// returns false.
		setSwitchTypeDescLbl();
		return false;
	}
}
