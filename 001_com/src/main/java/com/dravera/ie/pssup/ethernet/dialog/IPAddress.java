/*
 * Builds an SWT entry widget for a dotted IPv4 address: a bordered white composite holding four
 * text fields of at most three characters each, with dot labels between them. The one instance is
 * the modify, key and verify listener of all four fields. verifyText lets only digits in,
 * modifyText moves focus on once a field is full, and keyPressed moves between fields on arrows
 * and '.'. getIPAddress joins the trimmed fields with dots, and the static isIPAddressValid checks
 * such a string for four octets of 0 to 255; the fields themselves accept any three digits, such
 * as 999.
 */
package com.dravera.ie.pssup.ethernet.dialog;

import com.dravera.ie.pssup.IPSSUP;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class IPAddress implements ModifyListener, KeyListener, VerifyListener{

	
	private Text _firstByte;
	private Label _dot1;	
	private Text _secondByte;
	private Label _dot2;
	private Text _thirdByte;
	private Label _dot3;
	private Text _fourthByte;
	
	/**
	 * Pixel width and height given to each byte field's RowData.
	 */
	private static int BYTE_FIELD_WIDTH = 25;
	private static int BYTE_FIELD_HEIGHT= 14;
	
	
	
	public IPAddress(Composite parent, boolean enabled){
		createIPAddress(parent,enabled);
	}
	
	public IPAddress(Composite parent)
	{
		createIPAddress(parent,true);
	}	
	

	/**
	 * The composite gets GridData, so the parent is expected to use a GridLayout. Children are
	 * created in display order: field, dot, field, dot, field, dot, field.
	 */
	private void createIPAddress(Composite parent, boolean enabled){
		
		Composite ipComposite = new Composite(parent,SWT.BORDER);
		ipComposite.setBackground(IPSSUP.WHITE);
		
		GridData data = new GridData();
		data.horizontalSpan=1;
		ipComposite.setLayoutData(data);
		
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 7;
		layout.marginTop =1;
		layout.marginBottom = 1;
		layout.marginLeft =1;
		layout.marginRight = 1;
		
		// A horizontal RowLayout with 1-pixel spacing places the fields and dots in one row, in
		// the order they are created below.
		RowLayout layout1 = new RowLayout(SWT.HORIZONTAL);
		layout1.spacing=1;
		layout1.marginBottom=0;
		layout1.marginTop=1;
		ipComposite.setLayout(layout1);
		
		_firstByte = new Text(ipComposite,SWT.CENTER);
		// The three-character limit is what modifyText checks before it moves focus to the next
		// field.
		_firstByte.setTextLimit(3);
		_firstByte.setLayoutData(new RowData(BYTE_FIELD_WIDTH,BYTE_FIELD_HEIGHT));
		_firstByte.setFont(IPSSUP.PSSU_FONT);
		_firstByte.setEnabled(enabled);
		// The same listener object is added to every field, so each handler tells the fields apart
		// by e.getSource().
		_firstByte.addModifyListener(this);
		_firstByte.addKeyListener(this);
		_firstByte.addVerifyListener(this);
		
		
	    _dot1 = new Label(ipComposite,SWT.CENTER);
	    _dot1.setBackground(IPSSUP.WHITE);
	    _dot1.setText(".");
	    
		_secondByte = new Text(ipComposite,SWT.CENTER);
		_secondByte.setTextLimit(3);
		_secondByte.setLayoutData(new RowData(BYTE_FIELD_WIDTH,BYTE_FIELD_HEIGHT));
		_secondByte.setFont(IPSSUP.PSSU_FONT);
		_secondByte.setEnabled(enabled);
		_secondByte.addModifyListener(this);
		_secondByte.addKeyListener(this);
		_secondByte.addVerifyListener(this);

	    _dot2 = new Label(ipComposite,SWT.CENTER);
	    _dot2.setText(".");
	    _dot2.setBackground(IPSSUP.WHITE);
	    
		_thirdByte = new Text(ipComposite,SWT.CENTER);
		_thirdByte.setTextLimit(3);
		_thirdByte.setLayoutData(new RowData(BYTE_FIELD_WIDTH,BYTE_FIELD_HEIGHT));
		_thirdByte.setFont(IPSSUP.PSSU_FONT);
		_thirdByte.setEnabled(enabled);
		_thirdByte.addModifyListener(this);
		_thirdByte.addKeyListener(this);
		_thirdByte.addVerifyListener(this);
		  
	    _dot3 = new Label(ipComposite,SWT.CENTER);	    
	    _dot3.setText(".");
	    _dot3.setBackground(IPSSUP.WHITE);
		
		_fourthByte = new Text(ipComposite,SWT.CENTER);
		_fourthByte.setTextLimit(3);
		_fourthByte.setLayoutData(new RowData(BYTE_FIELD_WIDTH,BYTE_FIELD_HEIGHT));
		_fourthByte.setFont(IPSSUP.PSSU_FONT);
		_fourthByte.setEnabled(enabled);
		_fourthByte.addModifyListener(this);
		_fourthByte.addKeyListener(this);
		_fourthByte.addVerifyListener(this);
		ipComposite.pack();
	}
	
	
	/**
	 * The getters return the raw text, which may be empty or contain spaces; getIPAddress trims
	 * it.
	 */
	public String getFirstByteValue(){
		return _firstByte.getText();
	}
	
	public String getSecondByteValue(){
		return _secondByte.getText();
	}
	
	public String getThirdByteValue(){
		return _thirdByte.getText();
	}
	
	public String getFourthByteValue(){
		return _fourthByte.getText();
	}
	
	public void setFirstByteValue(String byteValue)	{
		_firstByte.setText(byteValue);
	}
	
	public void setSecondByteValue(String byteValue)	{
		_secondByte.setText(byteValue);
	}
	
	public void setThirdByteValue(String byteValue)	{
		_thirdByte.setText(byteValue);
	}
	
	public void setFourthByteValue(String byteValue){
		_fourthByte.setText(byteValue);
	}
	
	/**
	 * After editability changes, the first field's background is copied to the dots and to the
	 * surrounding composite, so the whole widget matches that field's current background.
	 */
	public void setEditable(boolean editable)
	{
		_firstByte.setEditable(editable);
		_dot1.setBackground(_firstByte.getBackground());
	
		_secondByte.setEditable(editable);
		_dot2.setBackground(_firstByte.getBackground());
		
		_thirdByte.setEditable(editable);
		_dot3.setBackground(_firstByte.getBackground());

		_fourthByte.setEditable(editable);
		_fourthByte.getParent().setBackground(_firstByte.getBackground());
		
	}
	
	/**
	 * No range check happens here: fields "192", "168", "" and "1" give "192.168..1", which
	 * isIPAddressValid then rejects.
	 */
	public String getIPAddress(){
		return _firstByte.getText().trim()+"."+_secondByte.getText().trim()+"."+_thirdByte.getText().trim()+"."+_fourthByte.getText().trim();
	}
	
	/**
	 * Puts the focus on one of the byte text fields.
	 * 
	 * @param byteTextIndex : the index of the byte text field to focus
	 * @param highLight : select the text in the field (true) or not (false)
	 */
	public void setFocus(int byteTextIndex, boolean highLight){
		// Indexes 0 to 3 pick the first to fourth field; any other index leaves byteText null, and
		// the calls below throw a NullPointerException.
		Text byteText = null;
		if(byteTextIndex==0){
			byteText=_firstByte;
		}else if(byteTextIndex==1){
			byteText=_secondByte;
		}else if(byteTextIndex==2){
			byteText=_thirdByte;
		}else if(byteTextIndex==3){
			byteText=_fourthByte;
		}
		
		if(highLight)
			byteText.selectAll();
		byteText.setFocus();
	}

	
	/*
	 * The ModifyListener we added in the Text as auto-focus put the focus for the next byte field
	 * once the max text length is reach on the previous one
	 * 
	 */ 
	@Override
	public void modifyText(ModifyEvent e) {
		Text source = (Text)e.getSource();
		String valueStr = source.getText().trim();
		// Only a field that holds exactly three characters after trimming triggers the move. The
		// fourth field has no successor, so filling it keeps the focus there.
		if(valueStr.length()>0 & valueStr.length()==3){
			//Put the focus on the next IP Address field only if the caret is at the end of the value
			if(source.getCaretPosition()==valueStr.length()){
				if(source.equals(_firstByte)){
					_secondByte.setFocus();
				}else if(source.equals(_secondByte)){
					_thirdByte.setFocus();
				}else if(source.equals(_thirdByte)){
					_fourthByte.setFocus();
				}
			}	
		}
	}

	
	/*
	 * The keys ".", "Left Arrow" and "Right Arrow" navigation are implemented.
	 * 
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		Text source = (Text) e.getSource();
		// The caret position is compared with the trimmed length to decide whether the caret is at
		// the end of the value.
		int textLength = source.getText().trim().length();
		// Right arrow at the end of a field goes to the next field, and left arrow at position 0
		// goes to the previous one; at the outer ends nothing happens.
		if(e.keyCode==SWT.ARROW_RIGHT){
			if(source.getCaretPosition()==textLength){
				if(source.equals(_firstByte)){
					_secondByte.setFocus();
				}else if(source.equals(_secondByte)){
					_thirdByte.setFocus();
				}else if(source.equals(_thirdByte)){
					_fourthByte.setFocus();
				}
			}			
		}else if(e.keyCode==SWT.ARROW_LEFT){
			if(source.getCaretPosition()==0){
				if(source.equals(_fourthByte)){
					_thirdByte.setFocus();
				}else if(source.equals(_thirdByte)){
					_secondByte.setFocus();
				}else if(source.equals(_secondByte)){
					_firstByte.setFocus();
				}
			}			
		}
		else if(e.character=='.'){
			if(source.getCaretPosition()!=0){
				if(source.equals(_firstByte))
				{
					_secondByte.setFocus();
					_secondByte.selectAll();
				}
				else if(source.equals(_secondByte))
				{
					_thirdByte.setFocus();
					_thirdByte.selectAll();
				}
				else if(source.equals(_thirdByte))
				{
					_fourthByte.setFocus();
					_fourthByte.selectAll();
				}
			}
		}
	}

	/**
	 * Empty; it only exists because KeyListener requires it.
	 */
	@Override
	public void keyReleased(KeyEvent e) {
	}


	// Input validation receiving on key typed
    @Override
    public void verifyText(VerifyEvent e) 
    {
    	// e.text holds the text being inserted. It is empty for deletions, so the loop does not
    	// run and deletes always pass. A paste of "1a" is refused as a whole.
    	String string = e.text;
    	char[] chars = new char[string.length()];
    	string.getChars(0, chars.length, chars, 0);    	
    	for (int i = 0; i < chars.length; i++) 
    	{
    		if ('0' > chars[i] || chars[i] > '9') 
    		{
    			e.doit  = false;
    			return; // discard the whole text if any character is not a digit
    		}
    	}  	
    }
    
        
    
    /**
     * Check if the IP address is correct or not
     * 
     * @param ipAddress
     * @return True if the IP address is correct
     */
    public static boolean isIPAddressValid(String ipAddress)
    {
    	// A null string is reported as invalid.
    	if(ipAddress == null)
    	{
    		return false;
    	}
    	
    	// Each octet accepts 0 to 255: "25[0-5]" covers 250 to 255, "2[0-4][0-9]" covers 200 to
    	// 249, and "[01]?[0-9][0-9]?" covers 0 to 199, leading zeros included, as in "007". "256"
    	// fails all three branches.
    	String ROOT_PATTERN = "(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)";
		String REGEX_PATTERN = "\\b"+ROOT_PATTERN+"\\."+ROOT_PATTERN+"\\."+ROOT_PATTERN+"\\."+ROOT_PATTERN+"\\b"; 
		Pattern IP_PATTERN = Pattern.compile(REGEX_PATTERN);
    	
        Matcher matcher = IP_PATTERN.matcher(ipAddress);
        // matches() must consume the whole string, so trailing text such as "1.2.3.4.5" makes the
        // result false.
        return matcher.matches();
    }    	
}
