/*
 * An SWT composite shows an IPv4 address as four number fields with three disabled dot fields
 * between them, laid out in a single row. The public string array is the shared model: it seeds
 * the fields, each field's modify listener is handed it along with its index, and the getters read
 * it rather than the widgets. No fields exist until createIPTextBox runs, so it must be called
 * after the constructor and before any method that touches them. In scan mode the first three
 * fields are read-only and take the parent's background, leaving only the fourth editable.
 */
package com.dravera.ie.mpnoz.gui.dialogs.scanNetwork.ipAddressTextBox;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.controllers.EthernetValidator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class IPAddressComponent extends Composite {
	
	public final static int FIRST_IP_SUBPART = 0;
	public final static int SECOND_IP_SUBPART = 1;
	public final static int THIRD_IP_SUBPART = 2;
	public final static int FOURTH_IP_SUBPART = 3;
	
	
	/**
	 * Holds one string per part, in field order; it starts as "0" in each part and this array
	 * object is never replaced.
	 */
	public String[] _ipAddress = new String[] {"0","0","0","0"};
	
	private Text _ipDigit1;
	private Text _ipDigit2;
	private Text _ipDigit3;
	private Text _ipDigit4;
	
	private final String _errorMessages = "";
	
	private boolean _enableJustPart4 = false;
	
	/**
	 * The style argument is not used; the composite is always created with border and single-line
	 * bits.
	 */
	public IPAddressComponent(Composite parent, int style, boolean scanComposite) {
		super(parent,
				SWT.BORDER | 
				SWT.SINGLE );
		_enableJustPart4 = scanComposite;
		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 0;
		// Seven columns fit four number fields and three dot fields; zero spacing and margins make
		// them look like one box.
		layout.numColumns = 7;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.marginTop = 0;
		layout.marginBottom = 0;
		this.setLayout(layout);			
		
		GridData wrappingCompositeLayoutData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING, SWT.BEGINNING, false, false);			
		
		setLayoutData(wrappingCompositeLayoutData);
	}
	
	public void createIPTextBox() {
		if (_enableJustPart4) {
			_ipDigit1 = newIPTextNumber(this, true);
		} else {
			_ipDigit1 = newIPTextNumber(this, false);
		}
		_ipDigit1.setText(_ipAddress[0]);
		newIPTextDot(this, _enableJustPart4);
		if (_enableJustPart4) {
			_ipDigit2 = newIPTextNumber(this, true);	
		} else {
			_ipDigit2 = newIPTextNumber(this, false);
		}		
		_ipDigit2.setText(_ipAddress[1]);
		newIPTextDot(this, _enableJustPart4);
		if (_enableJustPart4) {
			_ipDigit3 = newIPTextNumber(this, true);
		} else {
			_ipDigit3 = newIPTextNumber(this, false);
		}
		_ipDigit3.setText(_ipAddress[2]);
		newIPTextDot(this, _enableJustPart4);
		// The fourth field is always created editable, even in scan mode.
		_ipDigit4 = newIPTextNumber(this, false);
		_ipDigit4.setText(_ipAddress[3]);
		
		_ipDigit1.addTraverseListener(new IPAddressTraverseListener(this));
		_ipDigit2.addTraverseListener(new IPAddressTraverseListener(this));
		_ipDigit3.addTraverseListener(new IPAddressTraverseListener(this));
		_ipDigit4.addTraverseListener(new IPAddressTraverseListener(this));
		
		
		_ipDigit1.addVerifyListener( new VerifyIPDigitListener() );
		_ipDigit2.addVerifyListener( new VerifyIPDigitListener() );
		_ipDigit3.addVerifyListener( new VerifyIPDigitListener() );
		_ipDigit4.addVerifyListener( new VerifyIPDigitListener() );
		
		// The fourth field gets no ThreeDigitsEnteredListener.
		_ipDigit1.addKeyListener(new ThreeDigitsEnteredListener(this));
		_ipDigit2.addKeyListener(new ThreeDigitsEnteredListener(this));
		_ipDigit3.addKeyListener(new ThreeDigitsEnteredListener(this));
		
		// Each listener gets the same array plus the index of its part, so all four share one
		// model.
		_ipDigit1.addModifyListener(new ModifyIPDigitListener(IPAddressComponent.FIRST_IP_SUBPART, _ipAddress));
		_ipDigit2.addModifyListener(new ModifyIPDigitListener(IPAddressComponent.SECOND_IP_SUBPART, _ipAddress));
		_ipDigit3.addModifyListener(new ModifyIPDigitListener(IPAddressComponent.THIRD_IP_SUBPART, _ipAddress));
		_ipDigit4.addModifyListener(new ModifyIPDigitListener(IPAddressComponent.FOURTH_IP_SUBPART, _ipAddress));
		if (_enableJustPart4) {
			_ipDigit1.setBackground(this.getParent().getBackground());
			_ipDigit2.setBackground(this.getParent().getBackground());
			_ipDigit3.setBackground(this.getParent().getBackground());
			_ipDigit4.setBackground(ColorFactory.WHITE());
		}
		// Puts the caret in the first field with its text selected, so typing replaces it.
		_ipDigit1.forceFocus();
		_ipDigit1.selectAll();
	}
	
	public String getErrorMessages() {
		return _errorMessages;
	}
	

	/**
	 * Returns the array itself, so a caller's changes alter the model directly.
	 */
	public String[] getAddress() {
		return _ipAddress;
	}
	
	/**
	 * The argument must hold at least four parts; its values are copied into the existing array,
	 * so references from getAddress stay valid, and then the fields are redrawn.
	 */
	public void setIPAddress(String[] address) {
		_ipAddress[0] = address[0];
		_ipAddress[1] = address[1];
		_ipAddress[2] = address[2];
		_ipAddress[3] = address[3];
		setDefaultIPAddress( address );
	}
	
	private void setDefaultIPAddress(String[] address) {
		_ipDigit1.setText(address[0]);
		_ipDigit2.setText(address[1]);
		_ipDigit3.setText(address[2]);
		_ipDigit4.setText(address[3]);
	}
	
	public void refreshTextFromIpAddress() {
		_ipDigit1.setText(_ipAddress[0]);
		_ipDigit2.setText(_ipAddress[1]);
		_ipDigit3.setText(_ipAddress[2]);
		_ipDigit4.setText(_ipAddress[3]);
	}
	
	/**
	 * Gives null when no field has focus.
	 */
	public Text getCurrentAddressBox() {
		if (_ipDigit1.isFocusControl())
			return _ipDigit1;
		if (_ipDigit2.isFocusControl())
			return _ipDigit2;
		if (_ipDigit3.isFocusControl())
			return _ipDigit3;
		if (_ipDigit4.isFocusControl())
			return _ipDigit4;
		return null;
	}
	
	/**
	 * Gives 0 both for the first field and when no field has focus.
	 */
	public int getCurrentAddressBoxIndex() {
		if (_ipDigit1.isFocusControl())
			return 0;
		if (_ipDigit2.isFocusControl())
			return 1;
		if (_ipDigit3.isFocusControl())
			return 2;
		if (_ipDigit4.isFocusControl())
			return 3;
		return 0;
	}
	
	/**
	 * Wraps around: focus in the fourth field gives the first, and getPreviousAddressBox gives the
	 * fourth from the first.
	 */
	public Text getNextAddressBox() {
		if (_ipDigit1.isFocusControl())
			return _ipDigit2;
		if (_ipDigit2.isFocusControl())
			return _ipDigit3;
		if (_ipDigit3.isFocusControl())
			return _ipDigit4;
		if (_ipDigit4.isFocusControl())
			return _ipDigit1;
		return null;
	}
	
	public Text getPreviousAddressBox() {
		if (_ipDigit1.isFocusControl())
			return _ipDigit4;
		if (_ipDigit2.isFocusControl())
			return _ipDigit1;
		if (_ipDigit3.isFocusControl())
			return _ipDigit2;
		if (_ipDigit4.isFocusControl())
			return _ipDigit3;
		return null;
	}
	
	/**
	 * Recolours every child, dots included, which replaces the scan-mode colours set in
	 * createIPTextBox; the composite's own enabled state is not changed.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		Color bgColor = ColorFactory.WHITE();
		if (!enabled) {
			bgColor = ColorFactory.COLOUR_WIDGET_BACKGROUND();
		}
		Control[] children = this.getChildren();
		for (Control c : children) {
			c.setBackground(bgColor);
		}
		_ipDigit1.setEnabled(enabled);
		_ipDigit2.setEnabled(enabled);
		_ipDigit3.setEnabled(enabled);
		_ipDigit4.setEnabled(enabled);
	}
	
	/**
	 * A text limit of 3 fits the longest part such as "255"; the composite is stored under
	 * "ParentComposite" so code holding only the field can reach it.
	 */
	private Text newIPTextNumber(Composite parent, boolean scanComposite) {
		final GridData gridData = new GridData(GridData.VERTICAL_ALIGN_FILL);
		gridData.horizontalAlignment = 0;
		gridData.widthHint = 30;
		gridData.heightHint = 30;
		gridData.minimumHeight = 15;
		
		int flags = SWT.CENTER;
		if (scanComposite) {
			flags |= SWT.READ_ONLY;
		}
	
		final Text digitText = new Text(parent, flags);
		digitText.setLayoutData(gridData);
		digitText.setTextLimit(3);
		digitText.setText("0");
		digitText.setData("ParentComposite", this);
		
		return digitText;
	}

	/**
	 * Disabled so the dot can't take focus or be edited; in scan mode it matches the parent's
	 * background.
	 */
	private void newIPTextDot(Composite parent, boolean scanComposite) {
		final GridData gridData = new GridData(GridData.VERTICAL_ALIGN_FILL);
		gridData.horizontalAlignment = 0;
		gridData.widthHint = 2;
		gridData.heightHint = 15;
		gridData.minimumHeight = 15;
		Text dotText = new Text(parent, SWT.CENTER);
		dotText.setLayoutData(gridData);
		dotText.setEnabled(false);
		if (scanComposite) {
			dotText.setBackground(this.getParent().getBackground());
		} else {
			dotText.setBackground(ColorFactory.WHITE());
		}
		dotText.setText(".");
	}
	
	public String[] toArray( String address) {
		String[] stringIPAddress = new String[3];
		return address.split("\\.");
	}
	
	public String toString(String[] stringAddress) {
		return String.join(".", stringAddress);
	}

	public void matchFirst3Parts(String address) {
		if (EthernetValidator.validateIPAddress(address) != null)
			return;
		String[] parsed = address.split("\\."); 
		_ipAddress[0] = parsed[0];
		_ipAddress[1] = parsed[1];
		_ipAddress[2] = parsed[2];
		refreshTextFromIpAddress();
	}

	/**
	 * These four getters read the model array, not the text fields.
	 */
	public String getIPPart1String() {
		return _ipAddress[0];
	}
	
	public String getIPPart2String() {
		return _ipAddress[1];
	}
	
	public String getIPPart3String() {
		return _ipAddress[2];
	}
	
	public String getIPPart4String() {
		return _ipAddress[3];
	}
	
	public Text getIPTextComponent1() {
		return _ipDigit1;
	}
	
	public Text getIPTextComponent2() {
		return _ipDigit2;
	}
	
	public Text getIPTextComponent3() {
		return _ipDigit3;
	}
	
	public Text getIPTextComponent4() {
		return _ipDigit4;
	}
	
}
