/*
 * Runs on the UI thread to rebuild an ElementsComposite's palettes in place: it destructs the old
 * canvases, builds new ones, refreshes the buttons and observers, reapplies the icon style, lays
 * the panel out again and records the custom palette time.
 */
package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.palette.PaletteBuilder;
import com.dravera.ie.common.palette.PaletteCanvas;

/**
 * Rebuilds the palette
 *
 */
class PaletteRebuilder implements Runnable {

	final ElementsComposite composite;

	PaletteRebuilder(ElementsComposite replacer) {
		composite = replacer;
	}

	@Override	
	public void run(){

		for (final PaletteCanvas oldCanvas : composite._palettes) {
			// The old canvases are destructed before new ones are built into the same composite.
			oldCanvas.destruct();
		}

		PaletteBuilder builder = new PaletteBuilder();
		composite._palettes = builder.getPalettes(composite);

		composite.layout();

		composite._paletteButtons = composite.getPaletteButtons(composite._palettes);	
		composite.addPaletteObservers(composite._paletteButtons);

		// Reapplying the current setting gives the new canvases the chosen icon set.
		composite._frame.setUSIconStyle(composite._frame.isUSIconStyle()); //sets the correct icon set

		for (int i = 0; i < composite._palettes.length; i++) {
			// Parent and grandparent are each checked for null and disposal before layout.
			if(composite._palettes[i].getParent() != null && !composite._palettes[i].getParent().isDisposed()){
				if(composite._palettes[i].getParent().getParent() != null && !composite._palettes[i].getParent().getParent().isDisposed()){
					composite._palettes[i].getParent().getParent().layout();
				}
			}
		}

		composite._frame.getPerspectiveController().getWorkspaceTab().getPreferenceChecker().updateCustomPaletteTime();
	}
}
