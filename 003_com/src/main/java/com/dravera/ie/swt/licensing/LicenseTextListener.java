package com.dravera.ie.swt.licensing;

import com.dravera.ie.swt.wizard.Pilz_WizardPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

public class LicenseTextListener implements KeyListener
{
	
	protected int _textLimit;	// text limit so we know when to jump to next field.
	/**
	 * Not read or written by any code in this class.
	 */
	protected int _charCount=0;
	
	public LicenseTextListener()
    {
        super();
    }
	
	public void setTextLimit(int limit)
	{
		// Stored one below the given limit, so a limit of 5 gives 4: a field holding 4 characters
		// takes the typed one and then hands focus to the next field.
		_textLimit = limit -1;		
	}
	
	public void keyReleased(KeyEvent e)
	{
				
	}
	
	public void keyPressed(KeyEvent e)
	{	
		try
		{		
		// Only letters, digits and space characters go to the field handlers; every other key
		// reaches the backspace and tab branches below.
		if (Character.isDigit(e.character) || Character.isLetter(e.character) || Character.isSpaceChar(e.character)) {
			
			//does the player enter a lower case character into any of the four text fields (the dashes)? 
			if (Character.isLetter(e.character)){
				// The letter is upper-cased before any handler sees the event, so insertChar
				// always writes upper-case letters into the fields.
				String s="" + e.character;
				s=s.toUpperCase();
				e.character=s.charAt(0);
			}
      
			//does the player enter a character into text field 1?
			if (NewLicensePage.get_licenseText1().getControl().isFocusControl()){
				handleTextField1(e);
			}
      
			//does the player enter a character into text field 2?
			else if (NewLicensePage.get_licenseText2().getControl().isFocusControl()){
				handleTextField2(e);
			}
      
			//does the player enter a character into text field 3?
			else if (NewLicensePage.get_licenseText3().getControl().isFocusControl()){
				handleTextField3(e);
			}
      
			//does the player enter a character into text field 4?
			else if (NewLicensePage.get_licenseText4().getControl().isFocusControl()){
				handleTextField4(e);			
			}		
		}
		
    else if (e.keyCode == 8) //Backspace
		{
			handleBackSpace(e);
		}
		
		else if (e.stateMask == SWT.SHIFT && e.keyCode == SWT.TAB) //shift-tab
		{
				handleShiftTab(e);
		}
		
		else if (e.keyCode == SWT.TAB)
		{
				handleTab(e);
		}    
		}
		
		catch (KeyPressedOverRightException KPO) {
      //do nothing...just catch this exception and do not process this keypress event any further
		  return;
    }
    
	}
  
  /**
   * Shift-tab goes back one step along the same order that tab uses going forward.
   */
  private void handleShiftTab(KeyEvent e) {
    //Is focus in text field 4?
    if (NewLicensePage.get_licenseText4().getControl().isFocusControl()){
			e.doit=true;
      Pilz_WizardPage.focusText((Text) NewLicensePage.get_licenseText3().getControl());
		}
    
    //Is focus in text field 3?
		else if (NewLicensePage.get_licenseText3().getControl().isFocusControl()){
			e.doit=true;
      Pilz_WizardPage.focusText((Text) NewLicensePage.get_licenseText2().getControl());
		}
    
    //Is focus in text field 2?
		else if (NewLicensePage.get_licenseText2().getControl().isFocusControl()){
			e.doit=true;
      Pilz_WizardPage.focusText((Text) NewLicensePage.get_licenseText1().getControl());
		}
    
    //Is focus in text field 3? (already handled above)
		else if (NewLicensePage.get_licenseText3().getControl().isFocusControl()){
			e.doit=true;
      Pilz_WizardPage.focusText((Text) NewLicensePage.get_licenseText4().getControl());
		}
    
    //Is focus in the company name field?
		else if (NewLicensePage.getCompanyNameText().getControl().isFocusControl()){
			e.doit=true;
      Pilz_WizardPage.focusText((Text) NewLicensePage.get_licenseText4().getControl());
		}
    
    //Is focus in the company location field?
		else if (NewLicensePage.getCompanyLocationText().getControl().isFocusControl()){
			e.doit=true;
      Pilz_WizardPage.focusText((Text) NewLicensePage.getCompanyNameText().getControl());
		}
  }

  /**
   * Backspace on an empty field 2, 3 or 4 moves focus back one field and puts the caret at the end
   * of that field's text. Backspace elsewhere is left to the widget.
   */
  private void handleBackSpace(KeyEvent e) throws KeyPressedOverRightException {
    //backspace in text2
		if (NewLicensePage.get_licenseText2().getControl().isFocusControl() &&
      NewLicensePage.get_licenseText2().getText().length()==0 )
		{
			e.doit=true;
			// Focus is set before the caret is moved, so the caret ends up at the end of the field
			// that now has focus.
			NewLicensePage.get_licenseText1().getControl().setFocus();
      //move the caret to the end of the previous field
      ((Text)NewLicensePage.get_licenseText1().getControl()).
          setSelection(((Text)NewLicensePage.get_licenseText1().getControl()).getText().length());
      // The exception ends keyPressed at once, so no later branch handles this key as well.
      throw new KeyPressedOverRightException();
		}
		
		//backspace in text3
		if (NewLicensePage.get_licenseText3().getControl().isFocusControl()
				&& NewLicensePage.get_licenseText3().getText().length()==0 )
		{
			e.doit=true;
			NewLicensePage.get_licenseText2().getControl().setFocus();
      //move the caret to the end of the previous field
      ((Text)NewLicensePage.get_licenseText2().getControl()).
          setSelection(((Text)NewLicensePage.get_licenseText2().getControl()).getText().length());
      throw new KeyPressedOverRightException();
		}
		
		//backspace in text4
		if (NewLicensePage.get_licenseText4().getControl().isFocusControl() &&
      NewLicensePage.get_licenseText4().getText().length()==0 )
		{
			e.doit=true;
			NewLicensePage.get_licenseText3().getControl().setFocus();
      //move the caret to the end of the previous field
      ((Text)NewLicensePage.get_licenseText3().getControl()).
          setSelection(((Text)NewLicensePage.get_licenseText3().getControl()).getText().length());
      throw new KeyPressedOverRightException();
		}
  }

  /**
   * Tab goes forward through fields 1 to 4, then company name and company location. From company
   * location nothing happens here.
   */
  private void handleTab(KeyEvent e) throws KeyPressedOverRightException {
    //Is focus in the licensing text 4 field?
    if (NewLicensePage.get_licenseText4().getControl().isFocusControl()){
			e.doit=true;
      Pilz_WizardPage.focusText((Text) NewLicensePage.getCompanyNameText().getControl());
		}
    
    //Is focus in the company name text field?
    else if (NewLicensePage.getCompanyNameText().getControl().isFocusControl()){
			e.doit=true;
      Pilz_WizardPage.focusText((Text) NewLicensePage.getCompanyLocationText().getControl());
		}
    
		//Is focus in text field 1?
		else if (NewLicensePage.get_licenseText1().getControl().isFocusControl()){
			e.doit=true;
      Pilz_WizardPage.focusText((Text) NewLicensePage.get_licenseText2().getControl());
		}
    
    //Is focus in text field 2?
		else if (NewLicensePage.get_licenseText2().getControl().isFocusControl()){
			e.doit=true;
      Pilz_WizardPage.focusText((Text) NewLicensePage.get_licenseText3().getControl());
		}
    
    //Is focus in text field 3?
		else if (NewLicensePage.get_licenseText3().getControl().isFocusControl()){
			e.doit=true;
      Pilz_WizardPage.focusText((Text) NewLicensePage.get_licenseText4().getControl());
		}
    
    
  }

  /**
   * Field 4 has no hand-off on reaching the limit because no license field follows it.
   */
  private void handleTextField4(KeyEvent e) throws KeyPressedOverRightException {
    //Has the player selected some text in text field 4 and now he's pressed a key to overwrite it?
		if (((Text)NewLicensePage.get_licenseText4().getControl()).getSelectionCount()>0)
			{
				((Text)NewLicensePage.get_licenseText4().getControl()).cut();
				//if we are simply inserting a character then try to do it
				insertChar(e);
				// doit is cleared so the widget does not also insert the key, which would give the
				// character twice.
				e.doit=false;
        throw new KeyPressedOverRightException();
      }
		
		//is the number of characters entered so far not greater than four?
		if (NewLicensePage.get_licenseText4().getText().length()<=4) {
			// Field 4 takes characters while it holds 4 or fewer; after that the key is left to
			// the widget, and no beep or focus change happens here.
			e.doit=false;
			//if we are simply inserting a character then try to do it
			insertChar(e);
      throw new KeyPressedOverRightException();
		}
  }
  
  private void handleTextField3(KeyEvent e) throws KeyPressedOverRightException {
    //selected text in this box is replaced by the typed character
    if (((Text)NewLicensePage.get_licenseText3().getControl()).getSelectionCount()>0){
      ((Text)NewLicensePage.get_licenseText3().getControl()).cut();
      insertChar(e);
      e.doit=false;
      throw new KeyPressedOverRightException();
    }
    
    //field holds only blanks
    if (NewLicensePage.get_licenseText3().getText().equals("     ")) {
      e.doit=false;
      ((Text)e.getSource()).getDisplay().beep();
      NewLicensePage.get_licenseText4().getControl().setFocus();
      throw new KeyPressedOverRightException();
    }
    
    //the player is at the end of the field so move to the next field
    else if (NewLicensePage.get_licenseText3().getText().length()==_textLimit){
      e.doit=false;
      insertChar(e);
      NewLicensePage.get_licenseText4().getControl().setFocus();
      throw new KeyPressedOverRightException();
    }
    
    //the player is trying to push more text into this field than it will hold
    //so don't let him : beep and move to the next field unless he deleted some text
    //first!
    else if (NewLicensePage.get_licenseText3().getText().length()>_textLimit){
      e.doit=false;
      ((Text)e.getSource()).getDisplay().beep();
      NewLicensePage.get_licenseText4().getControl().setFocus();
      throw new KeyPressedOverRightException();
    }
    
    //player can freely enter text into this field
    else {
      //if we are simply inserting a character then try to do it
      insertChar(e);
      e.doit=false;
      throw new KeyPressedOverRightException();
      
    }
  }

  
  private void handleTextField2(KeyEvent e) throws KeyPressedOverRightException {
    //selected text in this box is replaced by the typed character
    if (((Text)NewLicensePage.get_licenseText2().getControl()).getSelectionCount()>0){
      ((Text)NewLicensePage.get_licenseText2().getControl()).cut();
      insertChar(e);
      e.doit=false;
      throw new KeyPressedOverRightException();
    }
    
    //field holds only blanks
    if (NewLicensePage.get_licenseText2().getText().equals("     ")) {
      e.doit=false;
      ((Text)e.getSource()).getDisplay().beep();
      NewLicensePage.get_licenseText3().getControl().setFocus();
      throw new KeyPressedOverRightException();
    }
    
    //the player is at the end of the field so move to the next field
    else if (NewLicensePage.get_licenseText2().getText().length()==_textLimit){
      e.doit=false;
      insertChar(e);
      NewLicensePage.get_licenseText3().getControl().setFocus();
      throw new KeyPressedOverRightException();
    }
    
    //the player is trying to push more text into this field than it will hold
    //so don't let him : beep and move to the next field unless he deleted some text
    //first!
    else if (NewLicensePage.get_licenseText2().getText().length()>_textLimit){
      e.doit=false;
      ((Text)e.getSource()).getDisplay().beep();
      NewLicensePage.get_licenseText3().getControl().setFocus();
      throw new KeyPressedOverRightException();
    }
    
    //player can freely enter text into this field
    else {
      //if we are simply inserting a character then try to do it
      insertChar(e);
      e.doit=false;
      throw new KeyPressedOverRightException();
      
    }
  }
	
	private void handleTextField1(KeyEvent e) throws KeyPressedOverRightException	{
    //if the player has selected some text in text box 1 and now he's pressed a key to overwrite it?
    if (((Text)NewLicensePage.get_licenseText1().getControl()).getSelectionCount()>0)
    {
      ((Text)NewLicensePage.get_licenseText1().getControl()).cut();
      //if we are simply inserting a character then try to do it
      insertChar(e);
      e.doit=false;
      throw new KeyPressedOverRightException();
    }
    
    //field holds only blanks
    if (NewLicensePage.get_licenseText1().getText().equals("     ")) {
      e.doit=false;
      ((Text)e.getSource()).getDisplay().beep();
      NewLicensePage.get_licenseText2().getControl().setFocus();
      throw new KeyPressedOverRightException();
    }
    
    //the player is at the end of the field so move to the next field
    else if (NewLicensePage.get_licenseText1().getText().length()==_textLimit){
      e.doit=false;
      insertChar(e);
      NewLicensePage.get_licenseText2().getControl().setFocus();
      throw new KeyPressedOverRightException();
    }
    
    //the player is trying to push more text into this field than it will hold
    //so don't let him : beep and move to the next field unless he deleted some text
    //first!
    else if (NewLicensePage.get_licenseText1().getText().length()>_textLimit){
      e.doit=false;
      ((Text)e.getSource()).getDisplay().beep();
      NewLicensePage.get_licenseText2().getControl().setFocus();
      throw new KeyPressedOverRightException();
    }
    
    //player can freely enter text into this field
    else {
      //if we are simply inserting a character then try to do it
      insertChar(e);
      e.doit=false;
      throw new KeyPressedOverRightException();
      
    }
	}
 
  /**
   * Inserts the character at the caret position of the source text field.
   * @param e - the keyevent that contains the character we are trying to insert
   */
  private void insertChar(KeyEvent e) {
    //split the text into the chunk left of the cursor and the chunk right of the cursor
    String left = ((Text)e.getSource()).getText(0,
              ((Text)e.getSource()).getCaretPosition()-1);
    
    // The right chunk starts at the caret and runs to the text length; with the left chunk ending
    // one before the caret, the typed character goes between them.
    String right = ((Text)e.getSource()).getText(
              ((Text)e.getSource()).getCaretPosition(),
              ((Text)e.getSource()).getText().length());
    
    // The new field content is built by hand from the two chunks and the upper-cased event
    // character, not from whatever the widget would have inserted itself.
    String _prepiece = left + e.character + right;
    
    //record the position of the cursor before we change the text in the field
    int pos = ((Text)e.getSource()).getCaretPosition();
            
    //replace the contents of this field with its original content plus the new character
    ((Text)e.getSource()).setText(_prepiece);
    
    //put the caret just after the inserted character
    ((Text)e.getSource()).setSelection(pos+1, pos+1);
    
  }

	
	/**
	 * Thrown only to stop handling of the current key event; keyPressed catches it and returns
	 * without doing anything else.
	 */
	class KeyPressedOverRightException extends Exception
  {
    
  }
}
