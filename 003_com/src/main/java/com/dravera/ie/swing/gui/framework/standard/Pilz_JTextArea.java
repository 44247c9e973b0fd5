package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A type of JTextArea with added support for help and a feature similar
 * to that of a New Mail field in Hotmail (where Tab moves you to the next
 * field).  Also functions as a JTextField and TextArea in one and the same.
 */
public class Pilz_JTextArea extends JTextArea 
                          implements KeyListener, 
                                     IPilzHelpHandler,
                                     FocusListener
{
    
    public Pilz_JTextArea()
    {      
        // 10 rows by 10 columns, with no help values.
        this(10, 10, "", "");
    }  
    
    /**
    * rows and columns determine the surface area of the field.
    * helpTag and helpLocation determine where to find help for this
    * text area.
    */
    public Pilz_JTextArea( int rows, int columns, 
                           String helpTag, String helpLocation)
    {
        super(rows, columns);
        // One-pixel empty border on every side.
        this.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        // Listens to its own keys so Tab and Shift-Tab move focus instead of being handled as text
        // keys.
        this.addKeyListener(this);
        this.setHelpTag(helpTag);
        this.setHelpLocation(helpLocation);
        this.addFocusListener(this);
        // Replaces the document the superclass built with a fresh TextLimiter. Text set before
        // this point would be lost.
        this.setDocument(new TextLimiter());
    }
    
    private java.awt.Toolkit toolkit = Toolkit.getDefaultToolkit();
    
    /**
    * Builds descriptive strings for a KeyEvent; nothing is displayed.
    */
    protected void displayInfo(KeyEvent e, String s)
    {
        String  keyString,  modString, tmpString;

        char c = e.getKeyChar();
        int keyCode = e.getKeyCode();
        int modifiers = e.getModifiers();

        if (Character.isISOControl(c))
            keyString = "key character = (an unprintable control character)";
        else
            keyString = "key character = '" + c + "'";

        keyString += "key code = " + keyCode + " ("
                     + KeyEvent.getKeyText(keyCode)
                     + ")";

        modString = "modifiers = " + modifiers;
        tmpString = KeyEvent.getKeyModifiersText(modifiers);
        if (tmpString.length() > 0)
            modString += " (" + tmpString + ")";
        else
            modString += " (no modifiers)";
    }
    
    /**
    * Creates an instance and does nothing else.
    */
    public static void main(String args[])
    {
        Pilz_JTextArea c = new Pilz_JTextArea();
    }
    
    private String helpTag = "";
    
    public String getHelpTag(){
        return helpTag;
    }
    
    public void setHelpTag(String tag){
        helpTag = tag;
    }
    
    private String helpLocation = "";
    
    public String getHelpLocation(){
        return helpLocation;
    }
    
    public void setHelpLocation(String location){
        helpLocation = location;
    }

    /**
     * The limit is enforced only while this flag is true. It is set by setTextLimit and cleared
     * only by isTextLimited(false).
     */
    private boolean isTextLimited = false;
    /**
     * Stays 0 until setTextLimit is called.
     */
    private int textLimit;
    
    /**
    * Allows you to set the value for the maximum number of characters
    * that this text area will support.
    */
    public void setTextLimit(int limit){
        // Applies to later inserts only, so longer existing text is kept. A limit of 0 or below
        // blocks every insert.
        this.isTextLimited(true);
        textLimit = limit;
    }
    
    public int getTextLimit(){
        return textLimit;
    }
    
    public boolean isTextLimited(){ 
        return isTextLimited; 
    }

    /**
     * Passing false turns limiting off but keeps the stored limit for a later true.
     */
    public void isTextLimited(boolean b){ 
        isTextLimited = b; 
    }
    
    /**
    * Launches the help for this field.
    */
    public void launchHelp(){
        if( ((getHelpTag().equals("")) || 
             (getHelpLocation().equals(""))) &&
            (getTopLevelAncestor() instanceof IPilzHelpHandler)
        ){
            IPilzHelpHandler parent = 
            (IPilzHelpHandler)getTopLevelAncestor();
            parent.launchHelp();
            return;
        }
        PilzHelp help = new PilzHelp(getHelpLocation());
        help.showHelpTopic(getHelpTag());
    }

    private void showPopupMenu(MouseEvent e) {
        PilzPopupHelpMenu popupMenu = new PilzPopupHelpMenu(this);
        add(popupMenu);
        popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
    
    /**
    * Not used
    */
    public void keyTyped(KeyEvent e){}
    
    /**
    * Handles the Tab key when pressed.
    */
    public void keyPressed(KeyEvent e){
        // Tab alone moves focus forward and Shift-Tab moves it back. With any other modifier, such
        // as Ctrl, Tab is left to default handling.
        if(e.getKeyCode() == KeyEvent.VK_TAB && e.getModifiers() == 0)
        { 
        //Tab press.
            e.consume();
            this.transferFocus();
        }
        else if(e.getKeyCode() == KeyEvent.VK_TAB && 
                e.getModifiers() == java.awt.Event.SHIFT_MASK)
        { 
        //Shift-Tab press.
            e.consume();
            this.transferFocusBackward();
        }
    }
    
    /**
    * Not used
    */
    public void keyReleased(KeyEvent e){}
    
    class MouseHandler extends MouseAdapter {
        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) { 
                showPopupMenu(e);
            }
        }
    }
    
    /**
     * Selects all text on focus gain, so typing right after tabbing in replaces the whole content.
     */
    public void focusGained(FocusEvent e){
        this.selectAll();
    }
    
    public void focusLost(FocusEvent e){}
    
    /**
     * Called from the JTextArea constructor, so the superclass's first document is already a
     * TextLimiter.
     */
    protected Document createDefaultModel() {
        return new TextLimiter();
    }
    
    class TextLimiter extends PlainDocument {
        /**
         * Cuts each insert to fit the limit, keeping its leading characters whatever the offset.
         * Example: limit 10, length 7, inserting "abcde" stores "abc", giving length 10.
         */
        public void insertString( int offset, String  str, 
                                  AttributeSet attr 
        ) throws BadLocationException {
            // A null insert is ignored, limited or not.
            if (str == null) return;
            if(!isTextLimited())
                super.insertString(offset, str, attr);
            else
            {
                // Already at or over the limit: the whole insert is dropped silently.
                if ((getLength()) >= textLimit) {
                    return;
                } else if ((getLength() + str.length()) >= textLimit) {
                    String s = "";
                    s = str.substring(0, (textLimit-getLength()));
                    super.insertString(offset, s, attr);
                } else {
                    super.insertString(offset, str, attr);
                }
            }
        }
    }
    
}
