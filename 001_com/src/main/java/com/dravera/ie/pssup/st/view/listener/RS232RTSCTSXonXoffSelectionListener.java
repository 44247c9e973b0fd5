package com.dravera.ie.pssup.st.view.listener;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;

/**
 * This is the RS232 RTS CTS Xon/Xoff Selection Listener.
 *
 */
public class RS232RTSCTSXonXoffSelectionListener implements SelectionListener
{
	/**
	 * This must be a button.
	 */
	private Button _rtsCTSButton;
	
	/**
	 * This must also be a button.
	 */
	private Button _XonXoffSending;
	
	/**
	 * This must also be a button.
	 */
	private Button _XonXoffReceiving;
	
	
	/**
	 * This is the constructor. Must be a button.
	 * 
	 * @param rtsCTSButton
	 * @param XonXoffSending
	 * @param XonXoffReceiving
	 */
	public RS232RTSCTSXonXoffSelectionListener(Button rtsCTSButton,
														Button XonXoffSending,
														Button XonXoffReceiving)
	{
		this._rtsCTSButton=rtsCTSButton;
		this._XonXoffSending=XonXoffSending;
		this._XonXoffReceiving=XonXoffReceiving;
	}
	
	
	/**
	 * This is for the default select.
	 * It is NOT used.
	 * 
	 * @param e
	 */
	public void widgetDefaultSelected(SelectionEvent e)
	{
	}

	/**
	 * One is selected.
	 * 
	 * @param e
	 */
	public void widgetSelected(SelectionEvent e) 
	{
		// The cast assumes this listener is registered only on buttons; any other source throws
		// ClassCastException.
		Button source=(Button)e.getSource();
		
		if (source.equals(_rtsCTSButton)) {
			// RTS/CTS and Xon/Xoff are kept mutually exclusive: while RTS/CTS is selected both
			// Xon/Xoff buttons are cleared and disabled, and unselecting it enables them again.
			this._XonXoffSending.setEnabled(!this._rtsCTSButton.getSelection());
			
			// the one who is selected loses selection
			if (_XonXoffSending.getSelection()){
				_XonXoffSending.setSelection(false);
			}// note that we could safely skip that if here
			if (_XonXoffReceiving.getSelection()){
				_XonXoffReceiving.setSelection(false);
			}
			this._XonXoffReceiving.setEnabled(!_rtsCTSButton.getSelection()); 
		} else if (source.equals(_XonXoffSending)) {
			// Choosing either Xon/Xoff direction always clears RTS/CTS.
			if (_rtsCTSButton.getSelection()){
				_rtsCTSButton.setSelection(false);
			}
			// RTS/CTS is enabled again only when neither Xon/Xoff button is selected, so clearing
			// one direction while the other stays set keeps it disabled.
			boolean enableRTSCTS=!this._XonXoffSending.getSelection()&!this._XonXoffReceiving.getSelection();
			this._rtsCTSButton.setEnabled(enableRTSCTS);
		} else if (source.equals(_XonXoffReceiving)) {
			if (_rtsCTSButton.getSelection()){
				_rtsCTSButton.setSelection(false);
			}
			boolean enableRTSCTS=!this._XonXoffSending.getSelection()&!this._XonXoffReceiving.getSelection();
			this._rtsCTSButton.setEnabled(enableRTSCTS);
		}
	}  
}
