/*
 * Shows an LD timer as a painted shape with four text areas: two address fields, each followed by
 * a symbol field linked to it, all bound to the model through one Group4DocumentHolder. The
 * constructor sizes each field from the painter's binary width and the current scale. doLayout
 * places the first pair at x 5 and the second pair to the right of the binary and connection
 * widths, shifted by the _layoutOffset that resizeForLineBreak sets. While power flow runs, the
 * two symbol fields are swapped for PowerFlowLabels at the same spot, and setPowerflowDisplayValue
 * fills those labels. reformatField sends an edited field's text back through the document holder.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.editor.codeblock.common.AddressField;
import com.dravera.ie.iec.gui.editor.codeblock.common.SymbolField;
import com.dravera.ie.iec.gui.editor.codeblock.common.powerflow.PowerFlowLabel;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.GraphicsFactory;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.GraphicsObject;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.IGraphicsObject;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.TimerPainter;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IElementLD;
import com.dravera.ie.iec.gui.middletiermodel.IPflowData;
import com.dravera.ie.iec.gui.middletiermodel.IPowerFlowDataList;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupModel;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.List;

/**
 * The visual representation of an LD timer element
 * <p>
 */
public class TimerElement extends TextHolderElement
{
	/**
	 * Reference to the Document
	 */
	private Group4DocumentHolder _docHolder;

	/**
	 * All text area's for the Element
	 */
	private AddressField _area1;
	/**
	 * The two symbol fields are each built with the address field just before them (_area1 and
	 * _area3), so an address field must exist before its symbol field.
	 */
	private SymbolField _area2;
	private AddressField _area3;
	private SymbolField _area4;
	
	/** Powerflow Label used for each coil */
	private PowerFlowLabel _pLabel2;
	/**
	 * Created lazily the first time power flow starts and null until then; while power flow runs
	 * they take the place of _area2 and _area4.
	 */
	private PowerFlowLabel _pLabel4;

	/**
	 * Variable to allow offset.
	 */
	 private int _layoutOffset = 0;
	 /**
	  * Unscaled base top for _area3. doLayout adds _layoutOffset, scales the sum and subtracts the
	  * area's height.
	  */
	 private static int DEFAULT_Y_POS = 40;
	 private IGraphicsObject _painter;
	 

	/**
	 * Constructor. Creates the element.
	 */
	public TimerElement(IGraphicsObject painter, DefaultContainer parent, 
						ICompositeLD source, IElementLD likeMe,
						CompositeSelectionManager selManager)
	{
		super(painter, parent, source, likeMe, selManager);
		_painter = painter;

		// The scale is read once and used for the 16-unit field heights and the final
		// scaleTextAreas call, e.g. scale 1.5 gives 24-pixel-high fields.
		double scaleValue = GraphicsFactory.getInstance().getCurrentScaleValue();
			
		_area1 = new AddressField(this, null);
		_area2 = new SymbolField(this, null, _area1);
		_area3 = new AddressField(this, null);
		_area4 = new SymbolField(this, null, _area3);

		// The holder gets all four fields plus the model element's logical X and Y, which it uses
		// to read and write the field information.
		_docHolder = new Group4DocumentHolder(this,
											  _area1,
											  _area2,
											  _area3,
											  _area4,
											  source,
											  likeMe,
											  likeMe.getLogicalX(),
											  likeMe.getLogicalY());

		// initially set the size
		_area1.setSize(((GraphicsObject)painter).getBinaryWidth(),
					   (int)(16 * scaleValue));
		// The minimum width is 10 less than the binary width. The minimum height matches the
		// scaled height set just above.
		_area1.setMinimumSize(new Dimension(((GraphicsObject)painter).getBinaryWidth() - 10,
			(int)(16 * scaleValue)));

		_area2.setSize(((GraphicsObject)painter).getBinaryWidth(),
					   (int)(16 * scaleValue));
		_area2.setMinimumSize(new Dimension(((GraphicsObject)painter).getBinaryWidth() - 10,
			(int)(16 * scaleValue)));
		
		_area3.setSize(((GraphicsObject)painter).getBinaryWidth(),
					   (int)(16 * scaleValue));
		_area3.setMinimumSize(new Dimension(((GraphicsObject)painter).getBinaryWidth() - 10,
			(int)(16 * scaleValue)));
		
		_area4.setSize(((GraphicsObject)painter).getBinaryWidth(),
					   (int)(16 * scaleValue));
		_area4.setMinimumSize(new Dimension(((GraphicsObject)painter).getBinaryWidth() - 10,
			(int)(16 * scaleValue)));
                
		// The left pair uses alignment code 2 and the right pair code 1. doLayout applies these
		// values again on every layout.
		_area1.setDisplayAlignment((short) 2);
		_area2.setDisplayAlignment((short) 2);
		_area3.setDisplayAlignment((short) 1);
		_area4.setDisplayAlignment((short) 1);
                

		// add the text areas
		// the timer has four areas - just add the compo
		add(_area1);
		add(_area2);
		add(_area3);
		add(_area4);
                
                scaleTextAreas(scaleValue);	
	}

    
	/**
	 * Fixed footprint reported to callers: height 2 here and width 3 below.
	 */
	public int getCellHeight()
	{
		return 2;
	}
        
	public void requestAddressFocus()
    	{
		_area1.requestFocus();
    	}
	
	public int getCellWidth()
	{
		return 3;
	}
	
	/**
	 * Focus moves are handed to the document holder, passing null in both the forward and the
	 * backward direction.
	 */
	public void focusFirstAddress()
	{
		_docHolder.transferFocus(null);
	}
	
	public void focusLastAddress()
	{
		_docHolder.transferFocusBackward(null);
	}
	
    /** Layout the sub components.
     * See DefaultContainer.setSize(), setLocation().
     */
    public void doLayout()
    {
        // calculate the offsets
        int binaryHeight = _painter.getHeight();
	
		double scale = GraphicsFactory.getInstance().getCurrentScaleValue();

		// compute the actual layout
		// take care to handle regeneration
		int area1H = _area1.getSize().height;
		// The first field sits above one and a half painter heights. For example, painter height
		// 40 and scale 1 give 60 - 20 = 40, then twice _layoutOffset is added.
		double area1Top = _painter.getHeight() * 1.5 - 20 * scale;

		_area1.setLocation(5.0, area1Top + _layoutOffset * 2);
		// The second field goes just below that point: with the same numbers, 60 + 4 = 64 plus
		// twice the offset.
		_area2.setLocation(5.0, binaryHeight * 1.5  + 4 * scale + _layoutOffset * 2);
		// Here the offset is added before scaling and only once. With offset 0, scale 1 and field
		// height 16, the top is 40 - 16 = 24.
		double area3Top = (DEFAULT_Y_POS + _layoutOffset) * scale - _area3.getSize().height;
		_area3.setLocation(5 + ((GraphicsObject)_painter).getBinaryWidth() + 
					   ((GraphicsObject)_painter).getConnectionWidth(),
			area3Top);
		// The fourth field's top is fixed at 205 scaled units plus twice the offset, so it does
		// not follow the painter height.
		_area4.setLocation(5 + ((GraphicsObject)_painter).getBinaryWidth() + 
					   ((GraphicsObject)_painter).getConnectionWidth(),
			205 * scale + _layoutOffset * 2);
		_area1.setDisplayAlignment((short) 2);
		_area2.setDisplayAlignment((short) 2);
		_area3.setDisplayAlignment((short) 1);
		_area4.setDisplayAlignment((short) 1);
		
        // The owner is repainted before the superclass lays out the remaining children.
        repaintRealOwner();
        super.doLayout();
    }

	/**
	 * update
	 */
	public void update()
	{
		super.update();
		// The document holder refreshes after the element itself has updated.
		_docHolder.update();
	}
        
	/**
	 * Clears the text selection of all elements
	 */
	public void clearTextSelection()
	{
		super.clearTextSelection();
		_area1.clearSelection();
		_area2.clearSelection();
		_area3.clearSelection();
		_area4.clearSelection();
	}
	
	/**
	* Resize elements for the passed in rung source line.
	*/
	public void resizeForLineBreak(int rungY)
	{
		// diff is the gap from the bottom of the picture down to the rung line, plus a 10-pixel
		// pick margin. For example, y 100, binary height 50 and rungY 200 give diff 60. The layout
		// offset and each painter resize then become 30, and the height grows by 60. With an odd
		// diff such as 61, integer halving gives 30 for each but the height still grows by 61.
		int height = getHeight();
	
		// position rung element will have to start at 
		int bottomOfPicture = getY() + GraphicsFactory.getInstance().getScaledBinaryHeight();
	
		//Need to account for powerflow display in here
		int pickSize = 10;
	
		int diff = rungY - bottomOfPicture + pickSize;
	
		_layoutOffset = diff/2;
		((TimerPainter)_painter).addResizes(diff/2,diff/2);
		height += diff;
		setHeight(height);
	}
	
	/**
	 * Sets the element and all text areas to readonly
	 * @param readonly <code>true</code> -> readonly
	 */
	public void setReadOnly(boolean readonly)
    	{
		super.setReadOnly(readonly);
		_area1.setReadOnly(readonly);
		_area2.setReadOnly(readonly);
		_area3.setReadOnly(readonly);
		_area4.setReadOnly(readonly);
    	}

	
	//Implement TextHolderElement Interfaces
	
	public PGTextArea[] getTextAreas()
	{
		// The array order matches the type indices 0 to 2 used in reformatField.
		return new PGTextArea[] {_area1, _area2, _area3, _area4};
	}
	
	public void reformatField(PGTextArea text)
	{
		int type = -1;
		String str = text.getDocument().getText();
		// The fields map to types 0, 1 and 2. _area4 returns without asking the holder, and any
		// other area leaves the type at -1.
		if (text == _area1)
		{
			type = 0;
		}
		else if (text == _area2)
		{
			type = 1;
		}
		else if (text == _area3)
		{
			type = 2;
		}
		else if (text == _area4)
		{
			//no fields allowed here - and no reformatting
			return;
		}
		_docHolder.doGetFieldInfo(type, str);
	}
        
    // for PowerFlow
    ///////////////////////////////////////	

    /** Override the power flow running flag.
     */
    public void setPowerflowRunning(boolean powerflowRunning)
    {
    	// Turning power flow on hides the symbol fields behind labels. Turning it off puts the
    	// fields back.
    	super.setPowerflowRunning(powerflowRunning);
	
    	if( powerflowRunning )
    	{
    		if (_pLabel2 == null)
    		{
    			_pLabel2 = new PowerFlowLabel(this,_area1.getText());
    			_pLabel2.setDisplayAlignment((short) 2);
    		}

			if (_pLabel4 == null)
			{
				_pLabel4 = new PowerFlowLabel(this,_area3.getText());
				_pLabel4.setDisplayAlignment((short) 2);
			}

    		//Need to set bounds so displays same size as coil
    		int numberOfLines = 2;
    		// The label height allows two text lines plus leading and descent, but never less than
    		// the element's minimum height. For example, line height 15, leading 2 and descent 4
    		// give 36.
    		FontMetrics fm = this.getRealOwner().getFontMetrics(_pLabel2.getFont());
    		int lineBasedHeight = fm.getHeight() * numberOfLines + fm.getLeading() + fm.getDescent();
			int testHeight = getMinimumSize().height;
			int modHeight = Math.max(lineBasedHeight,testHeight);
			_pLabel2.setFixedSize(true,new Dimension(_area2.getWidth(), modHeight));

			_pLabel4.setFixedSize(true,new Dimension(_area4.getWidth(), modHeight));
	
			// The labels take over the removed fields' locations, so the layout does not move.
			remove(_area2);
			remove(_area4);
			_pLabel2.setLocation(_area2.getLocation());
			_pLabel4.setLocation(_area4.getLocation());
			add(_pLabel2);
			add(_pLabel4);
    	}
    	else
		{
			remove(_pLabel2);
			remove(_pLabel4);
			add(_area2);
			add(_area4);
		}
    }

    /* The powerflow value has been provided by the manager
     * and passed to here. Display that value in our PowerFlowLabel
     * and update the PowerFlowPopupModel as necessary.
     */
    public void setPowerflowDisplayValue(IPowerFlowDataList value)
    {
    	// With a value, both labels get the default colour and the first two list entries. Without
    	// one, the labels are blanked and a focused element clears the popup.
    	if(value != null)
    	{

			_pLabel2.setDisplayColour(PowerFlowLabel.DEFAULT_POWERFLOW_COLOUR);    		_pLabel4.setDisplayColour(PowerFlowLabel.DEFAULT_POWERFLOW_COLOUR);
    		List list = value.getPowerFlowDataList();
    		int i = 0;
    		IPflowData[] pfdata = new IPflowData[2];
			pfdata[0] = (IPflowData) list.get(i);
			i++;
			pfdata[1] = (IPflowData) list.get(i);
    
    		//If either is null then reset
    		if(pfdata[0] != null && pfdata[1] != null)
    		{
    			int display1 = pfdata[0].getOperand();
    			// At this point i is 1, so this reads the second entry.
    			int display2 = pfdata[i].getOperand();

    			_pLabel2.setValue(display1);
    			_pLabel4.setValue(display2);

    			// The popup is refreshed only while this element has focus, with titles built from
    			// the message map for inputs "1" and "2".
    			if(hasFocus())
    			{
    				String title1 = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("POWERFLOW_POPUP_INPUT", new Object[] { "1" });
    				String title2 = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("POWERFLOW_POPUP_INPUT", new Object[] { "2" });
    				String[] titles = new String[]{title1, title2};
    				PowerFlowPopupModel.instance().updatePowerFlow(pfdata,titles);
    			}
    		}
    		else
    		{
    			_pLabel2.setText("");
    			_pLabel4.setText("");
    		}
    	}
    	else
	    {
			_pLabel2.setText("");
			_pLabel4.setText("");

			if(hasFocus())
			{
				PowerFlowPopupModel.instance().updatePowerFlow(null,null);
			}
	    }
    }

    /** Overriden to have the power flow label's display type
     * set to hex, octal, float, etc, display by the offline manager.
     */
    public void setDisplayType( short type )
    {
    	// The display type goes only to the two labels, not to the text fields.
    	_pLabel2.setDisplayType( type );
		_pLabel4.setDisplayType( type );
    }
	
	public void setPowerFlowColor(Color c)
	{
		_pLabel2.setDisplayColour(c);
		_pLabel4.setDisplayColour(c);
	}
	
	public Group4DocumentHolder getDocumentHolder()
	{
		return _docHolder;
	}
	
	public void updateWordElement(String oldAddress,
										   String newAddress)
    {
        super.updateWordElement(oldAddress, newAddress);
	
        // The holder updates the word value after the superclass has done its own update.
        _docHolder.doWordValueUpdate(oldAddress, newAddress);
    }

	public void scaleTextAreas(double scale)
	{
		_area1.scaleComponent(scale);
		_area2.scaleComponent(scale);
		_area3.scaleComponent(scale);
		_area4.scaleComponent(scale);
		// The labels get the default code font instead of a scaled size, and only once they exist.
		if (_pLabel2 != null)
		{
			_pLabel2.setFont(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
		}
		if (_pLabel4 != null)
		{
			_pLabel4.setFont(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
		}
	}
        
	public void setTextFieldsFocusable(boolean b)
	{
		// One flag applies to all four fields.
		_area1.setFocusable(b);
		_area2.setFocusable(b);
		_area3.setFocusable(b);
		_area4.setFocusable(b);
	}
}
