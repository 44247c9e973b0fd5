/*
 * Label that shows one online value as decimal, hexadecimal or binary text, and paints a light
 * gray dash placeholder while it has no text. The text lives in an ITextDocument: setText and
 * setValue write to the document, and because the label registers itself as the document's modify
 * listener, handleModifyEvent copies the document text into the base label. Hex and binary
 * formatting also receive the address the label was built with. The display colour switches
 * between green and gray depending on an argument and a global flag.
 */
package com.dravera.ie.iec.gui.editor.codeblock.common.powerflow;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGLabel;
import com.dravera.ie.iec.gui.common.pgcomponents.event.IModifyListener;
import com.dravera.ie.iec.gui.common.pgcomponents.event.ModifyEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.text.DefaultTextDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.text.ITextDocument;
import com.dravera.ie.iec.gui.online.common.OnlineNumberFormatter;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowController;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.font.TextAttribute;
import java.text.AttributedString;

public class PowerFlowLabel extends PGLabel implements IModifyListener{

	/**
	 * Defaults to 3, binary, until setDisplayType changes it.
	 */
	private short _displayType=3;
	private ITextDocument _document = null;
	
	public static Color DEFAULT_POWERFLOW_COLOUR = Color.GREEN.darker();
	public static Color GRAYED_POWERFLOW_COLOUR =   
		                              Color.DARK_GRAY.brighter().brighter(); 

	private Font _font = 
		     PGApplicationDefaults.getSoleInstance().getDefaultCodeFont();
	
	FontMetrics mets = ((PGMainFrame)PGMainFrame.
			                              instance()).getFontMetrics(_font);
	
	private static String _noValue = " - - - ";
	
	AttributedString attTxt2;
    /**
     * Half the dash width, measured with the painting font on first use; -1 means it has not been
     * measured yet. rightalf2 is the full dash width taken from mets, so right-aligned dashes end
     * at the right edge.
     */
    int cenalf2 = -1;
    int leftalf2 = 4;
    int rightalf2 = mets.stringWidth(_noValue);
	
    private String _address="";
    
	public PowerFlowLabel(IPGContainer aRoot,Font aFont,ITextDocument aDocument, String address){
		super(aRoot,aFont);
		
		super.setBackGround(                        Color.WHITE                    );		
		
		super.setDisplayColour(DEFAULT_POWERFLOW_COLOUR);

		_document = aDocument;
		// Without a document a DefaultTextDocument is created, so _document is not null afterwards
		// and paintTextComponent can read it without a check.
		if (_document == null){
			_document = new DefaultTextDocument();			
		}
		_document.addModifyListener(this);
	
		getFontMetrics();
		
		Color selColor = PGApplicationDefaults.getSoleInstance().getTextSelectionColor();
		
		// Attributed copy of the dashes, white on the text selection colour over its whole length,
		// used when drawDashString is asked to draw with attributes.
		attTxt2 = new AttributedString(_noValue);		
		attTxt2.addAttribute(TextAttribute.FOREGROUND, Color.white, 0 , _noValue.length());
		attTxt2.addAttribute(TextAttribute.BACKGROUND, selColor, 0, _noValue.length());

		_address = address;
	}

	public  void setGrayed(boolean isGrayed){
		
		// The global PowerFlowController flag overrides a false argument, so the label stays gray
		// while that flag is set.
		if(isGrayed || PowerFlowController.powerflowIsGreyed){
			super.setDisplayColour(GRAYED_POWERFLOW_COLOUR);
		}
		else{
			super.setDisplayColour(DEFAULT_POWERFLOW_COLOUR);
		}
	}
	
	/**
	 * The font argument is replaced by the default code font, no document is given so a fresh one
	 * is made, and the string is passed on as the address.
	 */
	public PowerFlowLabel(IPGContainer aRoot, Font aFont, String aText)
	{
		this(aRoot,PGApplicationDefaults.getSoleInstance().getDefaultCodeFont(),null, aText);
	}
	
	public PowerFlowLabel(IPGContainer aRoot, ITextDocument aDocument, String address){
		this(aRoot,PGApplicationDefaults.getSoleInstance().getDefaultCodeFont(), aDocument, address);
	}
	public PowerFlowLabel(IPGContainer aRoot, String aText) {
		this(aRoot, PGApplicationDefaults.getSoleInstance().getDefaultCodeFont(), null, aText);
		// Alignment 1 centres the dash placeholder in paintDashes.
		setDisplayAlignment((short) 1);
	}
	
	
	public void setDisplayType(short aDisplayType){
		_displayType = aDisplayType;
	}
	
	public short getDisplayType(){
		return _displayType;
	}
	
	public      void 								setValue(long aValue)
	{
		this.setText(getStringForValue(aValue, _displayType));
	}
	public      void                                setValue(long aValue, boolean addNewLine){
		this.setText(getStringForValue(aValue, _displayType, addNewLine));
	}
	
	public void paintTextComponent(Graphics g) {
		if (_document.getText().length()>0) {
			super.paintTextComponent(g);
		} else {
			paintDashes(g);
		}
	}

	
	// Display types: 1 = signed 16 bit, 2 = hexadecimal, 3 = binary
	public static final String      getStringForValueAddress(long aValue, short displayType, boolean addFEXXH, String address)
	{
		
		switch(displayType)
		{
			case 2: return OnlineNumberFormatter.GetHexString(aValue, address); 
			case 3: return OnlineNumberFormatter.GetBinaryString(aValue, address);
			// Values above Short.MAX_VALUE are read as 16 bit two's complement: 65535 becomes -1
			// and 40000 becomes -25536, while smaller values, negatives included, print unchanged.
			case 1:     if (aValue>Short.MAX_VALUE){
									aValue-=65536;
				                   }
				                   // falls through
			default:   return aValue+"";			                   
		}
		
	}
	
	
	public      String                              getStringForValue(long aValue, short displayType)
	{
		return getStringForValue(aValue, displayType, true);
	}
	
	public      String                              getStringForValue(long aValue, short displayType, boolean addFEXXH)
	{
		switch(displayType)
		{
			case 2: return OnlineNumberFormatter.GetHexString(aValue, _address); 
			case 3: return OnlineNumberFormatter.GetBinaryString(aValue, _address);
			case 1:     if (aValue>Short.MAX_VALUE){
									aValue-=65536;
				                   }
				                   // falls through
			default:   return aValue+"";			                   
		}
		
	}

	
	
	public final ITextDocument 						getDocument()
	{
		return _document;
	}
	
	public      void                                setText(String aText)
	{
		_document.setText(aText);	
		this.repaint();
	}
	
	public      void                                handleModifyEvent(ModifyEvent aModifyEvent)
	{			
		super.setText(_document.getText());
	}
		
	
    protected void paintDashes(Graphics g) {
		if( cenalf2 == -1) {
			cenalf2 = g.getFontMetrics().stringWidth(_noValue)/2;		
		}
		Color drawColor = g.getColor();
	    Font oldFont = g.getFont();
	    
        g.setColor(Color.LIGHT_GRAY);		 

        // Horizontal position: 0 = left, 1 = center, 2 = right
		
        int section = 0;
        
        switch(getDisplayAlignment())
        {
        
        case 0:
        	section = leftalf2;
        	break;
        case 1:
        	// Centre alignment starts the dashes half their width left of the middle: a width of
        	// 100 and a cenalf2 of 20 give x 30.
        	section = (getWidth()/2)-cenalf2;
        	break;
    	
        case 2:
        	section = getWidth()-rightalf2;
        	break;

    	default:
    		section = leftalf2;
    	
        }
        
		// The baseline comes from the default code font metrics and sits one pixel above the
		// descent line: a height of 16 and a descent of 4 give y 11.
		int y  = mets.getHeight() - mets.getDescent()-1; 

		drawDashString(g, section, y);

		g.setColor(drawColor);
		g.setFont(oldFont);
	}
	
	protected void drawDashString(Graphics g, int aX, int aY)
	{
		drawDashString(g, aX, aY, false);
	}
	
	protected void drawDashString(Graphics g,int aX, int aY, boolean drawWithAttributes)
	{
		if(!drawWithAttributes)			
			g.drawString(_noValue, aX, aY);
		else						
			g.drawString(attTxt2.getIterator(),aX,aY);
		
	}
	
    public void setFont(Font aFont){
        super.setFont(aFont);
        _font=aFont;
    }
    
    public synchronized String getAddress(){
    	return _address;
    }
}
