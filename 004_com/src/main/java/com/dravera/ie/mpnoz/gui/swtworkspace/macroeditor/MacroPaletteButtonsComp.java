/*
 * Builds the logic-element palette for the macro editor: a fixed-height composite containing a
 * single shelf item whose body holds thirteen palette buttons. Construction creates the shelf,
 * measures the item title, then creates the buttons while widening that measured maximum to the
 * widest button text, and finally packs the shelf. getMaxItemWidth exposes that width plus
 * margins. updateAllButtons switches the icon style on each button, and dispose releases each
 * button's resources before the composite itself.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace.macroeditor;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.palette.PaletteButton;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.nebula.widgets.pshelf.PShelf;
import org.eclipse.nebula.widgets.pshelf.PShelfItem;
import org.eclipse.nebula.widgets.pshelf.RedmondShelfRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class MacroPaletteButtonsComp extends Composite {


	/**
	 * Resource keys handed to PaletteButton as each button's name, one per element.
	 */
	private static final String PALETTE_RESOURCE_TAG_AND_GATE = "PALETTE_TEXT_AND";
	private static final String PALETTE_RESOURCE_TAG_OR_GATE = "PALETTE_TEXT_OR";
	private static final String PALETTE_RESOURCE_TAG_XOR_GATE = "PALETTE_TEXT_XOR";
	private static final String PALETTE_RESOURCE_TAG_XOR_NODD_GATE = "PALETTE_TEXT_XOR_NODD";
	private static final String PALETTE_RESOURCE_TAG_EQU_N_GATE = "PALETTE_TEXT_EQU_N";
	private static final String PALETTE_RESOURCE_TAG_NOT_GATE = "PALETTE_TEXT_NOT";

	private static final String PALETTE_RESOURCE_TAG_FLIPFLOP = "PALETTE_TEXT_FLIPFLOP";

	private static final String PALETTE_RESOURCE_TAG_RESET_BLOCK = "PALETTE_TEXT_RESET_BLOCK";
	private static final String PALETTE_RESOURCE_TAG_TIMER_BLOCK = "PALETTE_TEXT_TIMER_BLOCK";
	
	private static final String PALETTE_RESOURCE_TAG_DECCOUNTERMANUAL = "PALETTE_TEXT_DECCOUNTERMANUAL";

	private static final String PALETTE_RESOURCE_TAG_FWD_BKWD_COUNTER = "PALETTE_TEXT_FWD_BKWD_COUNTER";
	private static final String PALETTE_RESOURCE_TAG_EDGE = "PALETTE_TEXT_EDGE";
	
	private static final String PALETTE_RESOURCE_TAG_MACRO_DIAG_BIT_BLOCK = "PALETTE_TEXT_MACRO_DIAG_BIT_BLOCK";
		

	/** This is the minimum heightHint we need for this item*/
	private final int HEIGHT_NEEDED = 395;

	/** This is the space we need next to the icon */
	private final int MARGIN_SPACE = 30; 
	
	/**
	 * Widest text in pixels seen so far; it starts as the shelf title width and only grows as
	 * buttons are added.
	 */
	private int _maxWidthNeededForPalette = 0;
	
	/**
	 * List of all our palette buttons
	 */
	private List<PaletteButton> _buttons;
	/**
	 * Read once from the "iconstyle" preference while the buttons are built; updateAllButtons does
	 * not change it.
	 */
	private boolean _isEuropeanIcon;
	
	public MacroPaletteButtonsComp(MacroLogicPaletteComposite parent, Canvas canvas, int style) {
		// Created as a child of the supplied canvas.
		super(canvas, style);
		setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		//Create the main element on the palette which is the ELEMENTS item
		GridData gd = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
		// Fixed at 395 pixels; setting minimumHeight to the same value keeps the grid layout from
		// squeezing the buttons when space is short.
		gd.heightHint = HEIGHT_NEEDED;
		gd.minimumHeight = gd.heightHint;
		setLayoutData(gd);
		
		final PShelf shelf = new PShelf(this, SWT.BORDER);
		final GridData shelfGd = new GridData(GridData.FILL_BOTH);
		shelf.setLayoutData(shelfGd);
		shelf.setRenderer(new RedmondShelfRenderer());
	    
		//create the content: This is the "Elements" tab with it's buttons
	    PShelfItem item = new PShelfItem(shelf, SWT.BORDER);
	    
	    item.setText(MPNOZResourceManager.instance().getResourceString("ELEMENTS"));
	    item.getBody().setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
	    item.getBody().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING));
	    item.getBody().setBackground(ColorFactory.WHITE());
	    // Seeds the width with the title's text width, so a long title still fits even if every
	    // button text is shorter.
	    _maxWidthNeededForPalette = PNOZGUIUtil.getStringSize(item.getText(), item.getBody().getFont()).x;
	    // Buttons must be created after the seed, since each one can only raise the maximum.
	    initPaletteButtons(item);
	    // Packing after all buttons exist sizes the shelf to its full content.
	    shelf.pack();
	    layout();
	    }

	/** Returns the maximum item width including all margins in pixels */
	public int getMaxItemWidth() {
		// Adds 10 pixels plus the 30-pixel icon margin, e.g. a widest text of 90 gives 130.
		return _maxWidthNeededForPalette + 10 + MARGIN_SPACE;
	}
	
	/**
	 *  Creates all the buttons in the palette
	 */
	private void initPaletteButtons(PShelfItem item) {
		_buttons = new ArrayList<PaletteButton>();
		
		// Any value other than exactly "European" selects the US style.
		_isEuropeanIcon = PNOZOptions.getInstance().getPreferenceValue("iconstyle").equals("European");

		
		addNewPaletteButton(item.getBody(), PALETTE_RESOURCE_TAG_AND_GATE, "7", "1",	
				"images/newPalette_AND_EU_32.png", "images/newPalette_AND_US_32.png");
		
		addNewPaletteButton(item.getBody(), PALETTE_RESOURCE_TAG_OR_GATE, "7", "2",
				"images/newPalette_OR_EU_32.png", "images/newPalette_OR_US_32.png");
		
		addNewPaletteButton(item.getBody(), PALETTE_RESOURCE_TAG_XOR_GATE, "7", "10", 
				"images/newPalette_XOR_EU_32.png", "images/newPalette_XOR_US_32.png");

		addNewPaletteButton(item.getBody(), PALETTE_RESOURCE_TAG_XOR_NODD_GATE, "7", "11", 
				"images/newPalette_XOR_NODD_EU_32.png", "images/newPalette_XOR_NODD_US_32.png");

		addNewPaletteButton(item.getBody(), PALETTE_RESOURCE_TAG_EQU_N_GATE, "7", "12",
				"images/newPalette_EQU_N_EU_32.png", "images/newPalette_EQU_N_US_32.png");
		
		addNewPaletteButton(item.getBody(), PALETTE_RESOURCE_TAG_NOT_GATE, "7", "4", 
				"images/newPalette_NOT_EU_32.png", "images/newPalette_NOT_US_32.png");

		addNewPaletteButton(item.getBody(), PALETTE_RESOURCE_TAG_FLIPFLOP, "7", "9", 
				"images/newPalette_RsFlipFlop_32.png", "images/newPalette_RsFlipFlop_32.png");
		
		// Reset, timer, both counters and the diagnostic button pass "-1" as type ID; these and
		// the flip-flop give the same image for both styles.
		addNewPaletteButton(item.getBody(), PALETTE_RESOURCE_TAG_RESET_BLOCK, "3", "-1", 
				"images/newPalette_Reset_32.png", "images/newPalette_Reset_32.png");
		
		addNewPaletteButton(item.getBody(), PALETTE_RESOURCE_TAG_TIMER_BLOCK, "4", "-1", 
				"images/newPalette_Timer_32.png", "images/newPalette_Timer_32.png");
		
		addNewPaletteButton(item.getBody(), PALETTE_RESOURCE_TAG_DECCOUNTERMANUAL, "5", "-1", 
				"images/newPalette_EventCounter_32.png", "images/newPalette_EventCounter_32.png");
		
		// This name already ends in _24, so the _32-to-_24 substitution leaves it unchanged and
		// both sizes use the 24-pixel image.
		addNewPaletteButton(item.getBody(), PALETTE_RESOURCE_TAG_FWD_BKWD_COUNTER, "22", "-1", 
				"images/newPalette_FwdBkwd_24.png", "images/newPalette_FwdBkwd_24.png");
		
		addNewPaletteButton(item.getBody(), PALETTE_RESOURCE_TAG_EDGE, "7", "13", 
				"images/newPalette_EDGE_EU_32.png", "images/newPalette_EDGE_US_32.png");
		
		addNewPaletteButton(item.getBody(), PALETTE_RESOURCE_TAG_MACRO_DIAG_BIT_BLOCK, "26", "-1", 
				"images/newPalette_MacroDiagnosticBit_24.png", "images/newPalette_MacroDiagnosticBit_24.png");
		
	}

	private void addNewPaletteButton(Composite composite, String name, String groupID, String typeID, 
			final String icon32Eu, final String icon32Us) {
		// Derives the 24-pixel variants by replacing each "_32", e.g.
		// images/newPalette_AND_EU_32.png becomes images/newPalette_AND_EU_24.png.
		String icon24Eu = icon32Eu.replace("_32", "_24");
		String icon24Us = icon32Us.replace("_32", "_24");
		
		PaletteButton b = new PaletteButton(composite, SWT.DOUBLE_BUFFERED | SWT.BORDER, name, groupID, typeID,
				icon32Eu, icon32Us, icon24Eu, icon24Us);
		// Only the non-European style calls updateImage at creation, always passing true; with the
		// European style no update call is made.
		if(!_isEuropeanIcon){
			b.updateImage(!_isEuropeanIcon);
		}
		
		// Keeps the running maximum, so getMaxItemWidth reflects the widest button text.
		int widthNeededForText = b.getMinimumExtentNeededForText();
		if (_maxWidthNeededForPalette < widthNeededForText) {
			_maxWidthNeededForPalette = widthNeededForText;
		}

		_buttons.add(b);
	}
	
	public void updateAllButtons(boolean isEuropeanIcon){
		// Applies the given style to every button; the stored _isEuropeanIcon flag keeps its value
		// from construction.
		for(PaletteButton button : _buttons){
			button.updateImage(isEuropeanIcon);
		}
	}

	public List<PaletteButton> getButtons() {
		// Returns the live list, so callers see the same button objects this composite disposes.
		return _buttons;
	}

	@Override
	public void dispose() {
		for(PaletteButton b : _buttons){
			// Each button's own resources are released while the buttons still exist, before
			// super.dispose disposes the children.
			b.disposeAll();
		}
		super.dispose();
	}
}
