/*
 * Paints a ladder-diagram compare block: a grey body, three input wires on the left and one output
 * wire on the right, each ending in a small green slot, and an orange-framed heading box drawn
 * inside the body. The constructor and setHeading measure the heading with doSizes, and paint
 * measures it again at the current zoom before drawing it. addResizes and resetResizing store
 * vertical offsets that paint adds to the body and to each wire's row, so the rows can be pushed
 * apart. Slot sizes and heading gaps are static, so every instance shares them, and each paint
 * overwrites them from the current scale.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

public class ComparePainter extends GraphicsObject
{
	private Font _customisedFont;
	private static Font HEADING_FONT = new Font("Arial", Font.BOLD, 12);

	private static final Color BORDER = Color.darkGray;

	private static final Color ORANGE = new Color(244, 194, 44);

	private static final Color SLOT_BACKROUND = new Color(70, 165, 130);

	private static final Color SLOT_BORDER = Color.black;

	/**
	 * Static and rewritten on every paint as 10 times the current scale, truncated; at scale 1.5
	 * it becomes 15.
	 */
	private static int _slotWidth = 10;

	private static int _slotHeight = 10;

	private static final int _defaultSlotHeight = 10;

	private static final int _defaultSlotWidth = 10;

	private String _heading = "";

	private static final int ORIGINAL_INTERNAL_GAP = 4;

	private static final int ORIGINAL_BLACK_LINE_WIDTH = 2;

	private static final int ORIGINAL_OUTER_BOX_WIDTH = 5;

	private static int TITLE_GAP = 4;

	/**
	 * Static and rescaled in paint from the ORIGINAL_ value; at scale 1.5 this gap becomes 6,
	 * OUTER_BOX_WIDTH becomes 7 and BLACK_LINE_WIDTH becomes 3.
	 */
	private static int INTERNAL_GAP = ORIGINAL_INTERNAL_GAP;

	private static int BLACK_LINE_WIDTH = ORIGINAL_BLACK_LINE_WIDTH;

	private static int OUTER_BOX_WIDTH = ORIGINAL_OUTER_BOX_WIDTH;

	private int _textHeight;

	private int _headingXPos;

	private int _headingYPos;

	private int _headingWidth;

	private int _headingHeight;

	private static final Color BACKROUND = new Color(220, 220, 220);
	
	/**
	 * Offsets added to the drawn layout. _offset is taken off the available height, _offset1 to
	 * _offset3 shift rows one to three, and _addition lengthens the body.
	 */
	private int _offset = 0;
	private int _offset1 = 0;
	private int _offset2 = 0;
	private int _offset3 = 0;
	private int _addition = 0;
	
	private double _scaleValue;

	/**
	 * Constructor for ComparePainter.
	 * @param blockType
	 * @param heading
	 */
	public ComparePainter(short blockType, String heading) {
		super(blockType);
		super.setSize(new Dimension(getBlockWidth(), getBlockHeight()));
		//setting the header
		_heading = heading;
		doSizes();
	}

	/**
	 * The font size is 12 times _scaleValue, and _scaleValue is only assigned in paint. With the
	 * default gaps, each side of the box adds 4+5+2=11, so a 40-wide text gives a 62-wide box.
	 */
	private void doSizes() {
		_customisedFont = new Font("Arial", Font.BOLD, new Double(12 * _scaleValue).intValue());
		Font f = _customisedFont != null ? _customisedFont : HEADING_FONT;
		FontRenderContext fontRenderContext = new FontRenderContext(new AffineTransform(), true, false);
		TextLayout textLayout = new TextLayout(_heading, f, fontRenderContext);
		Rectangle2D aBounds = textLayout.getBounds();
		_headingWidth = (int) aBounds.getWidth() + (INTERNAL_GAP + OUTER_BOX_WIDTH + BLACK_LINE_WIDTH) * 2;
		_headingHeight = (int) aBounds.getHeight() + (INTERNAL_GAP + OUTER_BOX_WIDTH + BLACK_LINE_WIDTH) * 2;
		_textHeight = (int) aBounds.getHeight();
		// Centres the box in the body, which starts at binaryWidth+connectionWidth and is
		// binaryWidth-5 wide. With binaryWidth 100, connectionWidth 20 and text 40, this gives
		// 120+(95-40-22)/2=136.5, stored as 136.
		_headingXPos = (int) (getBinaryWidth() + getConnectionWidth()+ ((getBinaryWidth() -5 - aBounds.getWidth() - ((OUTER_BOX_WIDTH + BLACK_LINE_WIDTH + INTERNAL_GAP) * 2)) / 2));
        // header is y5
		_headingYPos = 5 + TITLE_GAP;
	}

	/**
	 * Method setHeading.
	 * @param header
	 */
	public void setHeading(String header) {
		_heading = header;
		doSizes();
	}
	/**
	 * Row 1 must come before row 2, because row 2 adds to the values that row 1 set. For example,
	 * row 1 (10,5) gives offsets 10, 15, 15, and then row 2 (4,3) gives 10, 19, 22 with _addition
	 * 3. Any other row value only updates _offset.
	 */
	public void addResizes(int rowResize, int columnResize, int row) {
		_offset = rowResize;
		if (row == 1) {
			_offset1 = rowResize;
			_offset2 = rowResize + columnResize;
			_offset3 = rowResize + columnResize;
		} else if (row == 2) {
			_offset1 = _offset1 + 0;
			_offset2 = _offset2 + rowResize;
			_offset3 = _offset3 + rowResize + columnResize;
			_addition = columnResize;	
		}	
	}
	public void resetResizing() {
		_offset = 0;
		_offset1 = 0;
		_offset2 = 0;
		_offset3 = 0;
		_addition = 0;
	}

	@Override
	public void paint(Graphics g, boolean selected, boolean focused, short orientation, boolean showPowerFlow, short powerFlowStatus, boolean readOnly, Dimension size) {
		//main background box with border, heading box
		
		double currentScaleValue = GraphicsFactory.getInstance().getCurrentScaleValue();
		// Slot size and the heading gaps below follow the zoom level, so one shared scale applies
		// to all blocks painted afterwards.
		_slotHeight = (int) (_defaultSlotHeight * currentScaleValue);
		_slotWidth = (int) (_defaultSlotWidth * currentScaleValue);
		_scaleValue = currentScaleValue;

		int width = size.getSize().width;
		// The last rowResize is taken off the height here, and _addition is added back to the body
		// height below.
		int height = size.getSize().height - _offset;
		Graphics2D g2;

		g2 = (Graphics2D) g;
		//enable anti-aliasing
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		//main box back ground filled in
		if (selected && !showPowerFlow && !readOnly) {
			g2.setColor(PGApplicationDefaults.getSoleInstance().getTextSelectionColor()); //text select
		} else {			
		    g2.setColor(BACKROUND); //main square inside body of block
		}
		g2.fillRect(getBinaryWidth() + getConnectionWidth(), 5 + _offset1, getBinaryWidth() - 5, (height - 10 + _addition));
		//focused focusedAndselected
		if ((focused) && !readOnly) {
			setDashedStroke(g2);
			if (selected && !showPowerFlow) {
				g2.setColor(Color.white); //text select
			} else {			
			    g2.setColor(Color.black);
			}
			// The dashed focus rectangle sits 3 pixels inside the body on every side.
			g2.drawRect(getBinaryWidth() + getConnectionWidth() + 3, 8 + _offset1, getBinaryWidth() -12, (height-17 + _addition));
			
			resetStroke(g2);
		}
		//main box border
		g2.setColor(BORDER);
		// drawRect covers width+1 by height+1 pixels, so the border uses one less than the fill,
		// -6 and -11 instead of -5 and -10, to trace the fill's edge.
		g2.drawRect(getBinaryWidth() + getConnectionWidth(), 5 + _offset1, getBinaryWidth() -6, (height - 11 + _addition));
		//inlets
		g2.setColor(Color.black);
		int startX = getBinaryWidth() + getConnectionWidth();
		// The rows are spaced one getHeight() apart: a height of 40 puts them at 20, 60 and 100,
		// before their offsets are added.
		int middleY = getHeight() / 2;
		int secondaryRowY = new Double((getHeight() * 1.5)).intValue();
		int thirdRowY = new Double((getHeight() * 2.5)).intValue();
		
		if (selected && !readOnly && !showPowerFlow) {
			if (focused) {
				g2.setColor(this.getFocusedAndSelectedColor());
			} else {
				g2.setColor(this.getSelectedColor());
			}
			drawSelectedLine(g2, 0, middleY + _offset1, startX, true);
			// The second and third inputs start 75 scaled pixels in from the left, not at 0, so
			// they are shorter than the first input.
			drawSelectedLine(g2, new Double(75 * _scaleValue).intValue(), secondaryRowY + _offset2, startX - new Double(75 * _scaleValue).intValue(), true);
			drawSelectedLine(g2, new Double(75 * _scaleValue).intValue(), thirdRowY + _offset3, startX - new Double(75 * _scaleValue).intValue(), true);
			drawSelectedLine(g2, width - new Double(5 * _scaleValue).intValue(), middleY + _offset1, new Double(5 * _scaleValue).intValue(), true);
		} else {
			g2.drawLine(0, middleY + _offset1, startX, middleY + _offset1);
			
			g2.drawLine(new Double(75 * _scaleValue).intValue(), secondaryRowY + _offset2, startX, secondaryRowY + _offset2);
			
			g2.drawLine(new Double(75 * _scaleValue).intValue(), thirdRowY + _offset3, startX, thirdRowY + _offset3);
			
			//outlet
			if (showPowerFlow && powerFlowStatus == 1) {
				drawHorizontalPowerFlowLine(g2, width - 6, middleY + _offset1, 5, powerFlowStatus);
				drawHorizontalPowerFlowLine(g2, 0, middleY + _offset1, (startX), powerFlowStatus);
			} else {
				g2.drawLine(width - 6, middleY + _offset1, width, middleY + _offset1);
			}
		}
		//Slot backgrounds
		g2.setColor(SLOT_BACKROUND);
		// Each slot is centred on its row's y by subtracting half its height.
		g2.fillRect(startX, middleY - _slotHeight / 2 + _offset1, _slotWidth, _slotHeight);
		g2.fillRect(startX, secondaryRowY - _slotHeight / 2 + _offset2, _slotWidth, _slotHeight);
		g2.fillRect(startX, thirdRowY - _slotHeight / 2 + _offset3, _slotWidth, _slotHeight);
		// The output slot ends at width-6, which is where the outlet stub begins.
		g2.fillRect(width - (6 + _slotWidth), middleY - _slotHeight / 2 + _offset1 , _slotWidth , _slotHeight);

		//Slot borders
		g2.setColor(SLOT_BORDER);
		g2.drawRect(startX , middleY - _slotHeight /2 + _offset1, _slotWidth, _slotHeight);
		g2.drawRect(startX , secondaryRowY - _slotHeight / 2 + _offset2, _slotWidth, _slotHeight);
		g2.drawRect(startX , thirdRowY - _slotHeight / 2 + _offset3, _slotWidth, _slotHeight);
		g2.drawRect(width - (6 + _slotWidth), middleY - _slotHeight / 2 + _offset1, _slotWidth, _slotHeight);
		
         //title block
		 if (_heading != null) {
	        	// The heading is measured again here at the current scale, because the values from
	        	// doSizes may have been computed at another scale.
	        	_customisedFont = new Font("Arial", Font.BOLD, new Double(12 * _scaleValue).intValue());
	        	Font previousFont = g2.getFont();
				g2.setFont(_customisedFont);
				Font f = _customisedFont != null ? _customisedFont : HEADING_FONT;
				FontRenderContext fontRenderContext = new FontRenderContext(new AffineTransform(), true, false);
				TextLayout textLayout = new TextLayout(_heading, f, fontRenderContext);
				
				Rectangle2D aBounds;
				
				aBounds = textLayout.getBounds();
				
				INTERNAL_GAP = new Double(ORIGINAL_INTERNAL_GAP * _scaleValue).intValue();
				OUTER_BOX_WIDTH = new Double(ORIGINAL_OUTER_BOX_WIDTH * _scaleValue).intValue();
				BLACK_LINE_WIDTH = new Double(ORIGINAL_BLACK_LINE_WIDTH * _scaleValue).intValue();
				
	            int w = (int) aBounds.getWidth() + (INTERNAL_GAP + OUTER_BOX_WIDTH + BLACK_LINE_WIDTH) * 2;
	            _headingHeight = (int) aBounds.getHeight() + (INTERNAL_GAP + OUTER_BOX_WIDTH + BLACK_LINE_WIDTH) * 2;
	            _textHeight = (int) aBounds.getHeight();
	            //centre the heading horizontally within the block body
	            _headingXPos = (int) (getBinaryWidth() + getConnectionWidth()+ ((getBinaryWidth() -5 - aBounds.getWidth() - ((OUTER_BOX_WIDTH + BLACK_LINE_WIDTH + INTERNAL_GAP) * 2)) / 2));
	            // header is y5
	            _headingYPos = 5 + TITLE_GAP;
	            // These locals shadow the fields, so paint leaves the _headingWidth field at the
	            // value doSizes last computed.
	            int _headingWidth =  w;
	            int _headingX = _headingXPos;
	            int _headingY = _headingYPos;
	            int _headingHeight = this._headingHeight;

				//orange box 
	            g2.setColor(ORANGE);
	            g2.fillRect(_headingX, _headingY + _offset1, _headingWidth, _headingHeight);
				g2.setColor(Color.black);
				// black box, reduced in size
				g2.fillRect(_headingX + OUTER_BOX_WIDTH, _headingY + OUTER_BOX_WIDTH + _offset1,
						 _headingWidth - (OUTER_BOX_WIDTH * new Double(2).intValue()), _headingHeight - (OUTER_BOX_WIDTH * new Double(2).intValue()));
				//white box
				g2.setColor(Color.white);
				// The white box is inset by a further BLACK_LINE_WIDTH, so only a black ring of
				// that thickness shows between the orange frame and the white box.
				g2.fillRect(_headingX + OUTER_BOX_WIDTH + BLACK_LINE_WIDTH, _headingY + OUTER_BOX_WIDTH + BLACK_LINE_WIDTH + _offset1,
						_headingWidth - (OUTER_BOX_WIDTH + BLACK_LINE_WIDTH) * new Double(2).intValue(), _headingHeight - (OUTER_BOX_WIDTH + BLACK_LINE_WIDTH) * new Double(2).intValue());

				//set the wording 
				g2.setColor(Color.black);
				// drawString places text by its baseline, so _textHeight is added to the top inner
				// edge to keep the glyphs inside the white box.
				g2.drawString(_heading, _headingX + OUTER_BOX_WIDTH + BLACK_LINE_WIDTH + INTERNAL_GAP, _headingY + OUTER_BOX_WIDTH + BLACK_LINE_WIDTH + INTERNAL_GAP + _textHeight + _offset1);
				//revert back to original font
				g2.setFont(previousFont);
         } 
		
		
	}
}
