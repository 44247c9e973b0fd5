/*
 * Provides the table cell editor for forcing analog output values, in one of three input modes
 * chosen from global states: decimal, hex, or physical units. doSetValue fills the text from the
 * selected table row and sets the shared isEditing flag. focusLost parses the entered text, checks
 * it against the IO's range unless directForcing is set, and then shows an error box or applies
 * the force value, slider position and module change. The verify listener filters keystrokes per
 * mode, and update() sets the text length limit per mode whenever one of the three attached states
 * changes.
 */
package com.dravera.ie.pssup.force.model;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.force.analog.ForceMonitorAnalogUtils;
import com.dravera.ie.pssup.force.viewers.ForcingFrame;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Registers itself as focus listener on its own Text control, so leaving the cell is what commits
 * a value.
 */
public class AnalogOutputValueCellEditor extends TextCellEditor implements FocusListener, IBooleanObserver {
	protected ForcingFrame forcingFrame;
	private ModifyListener modifyListener;
	/**
	 * Uses the default locale's format, so the decimal separator it expects depends on the
	 * platform locale.
	 */
	protected DecimalFormat numberFormat = (DecimalFormat) NumberFormat.getInstance();
	/**
	 * Static, so it is shared by every instance; it is set true after doSetValue fills the text
	 * and false on every exit path of focusLost.
	 */
	public static boolean isEditing = false;
	/**
	 * When true, all three range checks in focusLost are skipped and any parsed value is forced.
	 */
	public static boolean directForcing = false;
	
	public AnalogOutputValueCellEditor(Composite parent, ForcingFrame forcingFrame) {
		// SWT.RIGHT right-aligns the entered number in the cell.
		super(parent, SWT.RIGHT);

		this.forcingFrame = forcingFrame;
		
		addListeners();

		// Attaching to these three states makes update() run when the display mode changes, so the
		// text limit follows the mode.
		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").attach(this);
		PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").attach(this);
		PilzStateManager.getSoleInstance().getState("DISPLAY_PHYSICAL_ANALOG_VALUES_ONLY").attach(this);		
	}

	public void addListeners(){
		Text text = (Text)getControl();
		
		text.addFocusListener(this); 
		text.addVerifyListener(getVerifyListener());
	}

	/**
	 * The value argument is not used for the text; it is taken from the selected table row
	 * instead.
	 */
	protected void doSetValue(Object value) {
		if (value.toString().length() != 0)
			System.out.println();

		TableItem[] items = forcingFrame.getTable().getSelection();
		String ioName = null;
		String textValue = null;
		// With several rows selected, the values of the last selected row win.
		for (int i = 0; i < items.length; i++) {
			ioName = items[i].getText(2);
			textValue = items[i].getText(6);
		}

		if (ioName != null) {
			String result = null;

			if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").getState()) {			
				result = textValue;
			} else if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").getState()) {
				result = textValue;
			} else {				
				// In physical mode the unit suffix is cut off before editing, e.g. "12.5mA"
				// becomes "12.5"; "mA" is checked first.
				if (textValue.indexOf("mA") >= 0)
					textValue = textValue.substring(0, textValue.indexOf("mA"));
				else if (textValue.indexOf("V") >= 0)
					textValue = textValue.substring(0, textValue.indexOf("V"));

				result = textValue;
			}
			// Both listeners are removed while the text is set programmatically, so the filter
			// does not reject the preset text and the change is not reported as a user edit.
			text.removeModifyListener(getModifyListener());
			text.removeVerifyListener(getVerifyListener());
			text.setText(result);
			text.addVerifyListener(getVerifyListener());
			text.addModifyListener(getModifyListener());
			isEditing = true;
		}
	}

	public void focusGained(FocusEvent e) {}

	/**
	 * Commits the edit; when nothing is selected or the text is empty, nothing is forced and only
	 * isEditing is cleared.
	 */
	public void focusLost(FocusEvent e) {
		if(forcingFrame == null) {
			isEditing = false;
			return;
		}

		if (forcingFrame.getTable() == null) {
			isEditing = false;
			return;
		}

		TableItem[] items = forcingFrame.getTable().getSelection();
		String ioName = null;
		for (int i = 0; i < items.length; i++)
			ioName = items[i].getText(2);

		if (ioName != null) {
			// Looks up the ModuleIO via the IO name taken from column 2 of the selected row.
			int index = forcingFrame.getModuleList().getModuleIndexByIONumber(ioName);
			ModuleIO io = forcingFrame.getModuleList().getModuleIO(index);
			
			// the textString is the trimmed version of the text in the TextCellEditor 
			String textStr = text.getText().trim();
			
			if (textStr.trim().length() != 0) {
				if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").getState()) {
					// Hex text is converted with the IO's sign-and-magnitude flag, so the same
					// digits can yield different values per IO.
					int scaledValue = ForceMonitorAnalogUtils.getDecimalValue(textStr, io.isSignAndMagnitudeRepresentation());
					
					// The error text shows the range in uppercase hex, e.g. min 0 and max 32767
					// give "0 ... 7FFF".
					if (!directForcing & (scaledValue < io.getScaledMinDecimal() | scaledValue > io.getScaledMaxDecimal())) {

						MessageBox msgDialog = new MessageBox(forcingFrame.getTable().getShell(), SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.setMessage(PCFResourceManager.getArgString("FORCE_TABLE_ANALOG_INVALID_VALUE_ENTERED", new Object[] {
								textStr,
								Integer.toHexString(io.getScaledMinDecimal()).toUpperCase() + " ... "
										+ Integer.toHexString(io.getScaledMaxDecimal()).toUpperCase() }));

						msgDialog.open();
					} else {
						io.setForceValue(scaledValue);
						// The slider is zero-based from the scaled minimum, e.g. min -100 and
						// value 50 give slider position 150.
						int sliderValue = scaledValue - io.getScaledMinDecimal();
						io.getSliderReference().setSelection(sliderValue);
						io.setSliderSelection(sliderValue);
						forcingFrame.getModuleList().moduleChanged(io);
					}
				} else if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").getState()) {

					int scaledValue;
					try {
						// Text that is not a plain integer, such as a lone "-", ends the edit
						// silently without an error box.
						scaledValue = Integer.parseInt(textStr);
					} catch (NumberFormatException nfe) {
						isEditing = false;
						return;
					}

					if (!directForcing & (scaledValue < io.getScaledMinDecimal() | scaledValue > io.getScaledMaxDecimal())) {
						MessageBox msgDialog = new MessageBox(forcingFrame.getTable().getShell(), SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.setMessage(PCFResourceManager.getArgString("FORCE_TABLE_ANALOG_INVALID_VALUE_ENTERED", new Object[] {
								"" + scaledValue, io.getScaledMinDecimal() + "..." + io.getScaledMaxDecimal() }));

						msgDialog.open();
					} else {
						System.out.println(textStr);
						io.setForceValue(scaledValue);
						int sliderValue = scaledValue - io.getScaledMinDecimal();
						io.getSliderReference().setSelection(sliderValue);
						io.setSliderSelection(sliderValue);
						forcingFrame.getModuleList().moduleChanged(io);
					}
				} else {
					// The analog output values are entered in physical values
					double physicalValue = 0;
					boolean unparsed = false;
					
					try {
						// If parsing fails, the user is told, as for a value out of range, and
						// nothing is forced.
						char sep = numberFormat.getDecimalFormatSymbols().getDecimalSeparator();
						// Both ',' and '.' are mapped to the locale separator, so "1.5" and "1,5"
						// parse the same.
						physicalValue = numberFormat.parse(textStr.replace(',', sep).replace('.', sep)).doubleValue();
					} catch (ParseException pe) {
						pe.printStackTrace();
						unparsed = true;
					}

					// A parse failure shows the same error box as an out-of-range value, even when
					// directForcing is set.
					if (unparsed | (!directForcing & (physicalValue < io.getParentModule().getPhysicalMin() | physicalValue > io.getParentModule().getPhysicalMax()))) {

						MessageBox msgDialog = new MessageBox(forcingFrame.getTable().getShell(), SWT.OK | SWT.ICON_ERROR | SWT.PRIMARY_MODAL);
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.setMessage(PCFResourceManager.getArgString("FORCE_TABLE_ANALOG_INVALID_VALUE_ENTERED", new Object[] {
								textStr + io.getParentModule().getMeasurement(),
								io.getParentModule().getPhysicalMin() + "..." + io.getParentModule().getPhysicalMax()	+ io.getParentModule().getMeasurement() }));

						msgDialog.open();
					} else {
						double decimalValue = 0;

						// With a non-negative physical minimum the value is offset first, e.g. 12
						// with min 4 and an LSB of 0.5 gives 16; otherwise it is divided by the
						// LSB directly.
						if (io.getParentModule().getPhysicalMin() >= 0)
							decimalValue = (physicalValue - io.getParentModule().getPhysicalMin()) / ModuleIO.getLSB(io);
						else
							decimalValue = physicalValue / ModuleIO.getLSB(io);
						
						// The raw step count is then passed through the output scaling before it
						// is forced.
						decimalValue = ForceMonitorAnalogUtils.calculateOutputScaledValue(decimalValue, io);

						// The cast truncates any fraction left after scaling.
						io.setForceValue((int)decimalValue);
						int sliderValue = ((int)decimalValue - io.getScaledMinDecimal());
						io.getSliderReference().setSelection(sliderValue);
						io.setSliderSelection(sliderValue);
						forcingFrame.getModuleList().moduleChanged(io);
					}

					System.out.println(text.getText().trim());
				}
			}

		}
		// Reached after every committed, rejected or empty edit, so the flag never stays set after
		// focus is lost.
		isEditing = false;
	}

	protected VerifyListener verifyListener;

	/**
	 * Created once and cached, so removeVerifyListener in doSetValue removes the same instance
	 * that was added.
	 */
	private VerifyListener getVerifyListener() {
		if (verifyListener == null) {
			verifyListener = new VerifyListener() {

				public void verifyText(VerifyEvent e) {
					// Backspace, Enter and Delete always pass, whatever the mode.
					if (e.keyCode != SWT.BS & e.keyCode != SWT.CR & e.keyCode != SWT.DEL) {
						if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").getState()) {
							// The check is a substring test, so single digits and "-" pass, and so
							// does an empty replacement, since indexOf("") is 0.
							e.doit = "-0123456789".indexOf(e.text) >= 0;
						} else if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").getState()) {
							// Typed hex letters are inserted in upper case, e.g. 'a' becomes 'A'.
							e.text = e.text.toUpperCase();
							e.doit = "ABCDEF0123456789".indexOf(e.text) >= 0;
						} else {
							try {
								String textStr  = e.text;

								// Text that is not a substring of the allowed characters, such as
								// pasted "12.5", passes only if it parses as a double; otherwise
								// the exception path rejects it.
								if("-0123456789.,".indexOf(e.text) < 0) {
									Double.parseDouble(textStr);
									e.doit = true;
									return;
								} else {
									// a decimal comma is replaced by a dot so that it can be parsed
									textStr = e.text.replace(",",".");	
									
									if(textStr == null)
									{
										textStr = e.text.replace(",",".");	
										Double.parseDouble(textStr);
										e.doit = true;
										return;
									}
									
									if(textStr.length() != 0) {
										
										// A lone "-" is let through so a negative number can be
										// started.
										if(textStr.length() == 1)
											if(textStr.indexOf("-") == 0) {
												e.doit = true;
												return;
											}
										
										// Text ending in a dot, such as "3.", is accepted, since
										// parseDouble would otherwise decide on an incomplete
										// number.
										if(textStr.indexOf(".") == textStr.length()-1) {
											e.doit = true;
											return;
										}
										
										Double.parseDouble(textStr);
										e.doit = true;
										return;
									} else
										System.out.println("if(e.text.length() != 0)= " + e.text);
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							// Reached after an exception or an empty replacement, so both are
							// rejected.
							e.doit = false;
						}
					} else {
						e.doit = true;
					}
				}
			};
		}
		return verifyListener;
	}

	/**
	 * Cached for the same reason as the verify listener; each user change goes to TextCellEditor's
	 * editOccured.
	 */
	private ModifyListener getModifyListener() {
		if (modifyListener == null) {
			modifyListener = new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					editOccured(e);
				}
			};
		}
		return modifyListener;
	}

	/**
	 * Limits are 6 characters in decimal, 4 in hex and 10 in physical mode.
	 */
	public void update(IBooleanSubject subject) {

		if (text.isDisposed())
			return;

		if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").getState()) {
			text.setTextLimit(6);
		} else if (PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").getState()) {
			text.setTextLimit(4);
		} else {
			text.setTextLimit(10);
		}
	}
}
