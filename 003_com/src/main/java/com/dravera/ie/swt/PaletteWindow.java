package com.dravera.ie.swt;

import com.dravera.ie.swt.docking.DockedWindow;
import com.dravera.ie.swt.gui.framework.standard.palette.PilzPalette;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Docked window that hosts a palette inside a scroll area.
 */
public class PaletteWindow extends DockedWindow {

  private PilzPalette _pilzPalette;

  public PaletteWindow(Composite parent,
                       String text,
                       int dockposition) {
    super(parent, text, "PALETTE_TOOLBAR", dockposition);

    // create the fill layout in the main panel
    _mainPanel.setLayout(new FillLayout());

    // create the scrolled composite
    ScrolledComposite scrolledComposite = new ScrolledComposite(_mainPanel, SWT.H_SCROLL | SWT.V_SCROLL);
    scrolledComposite.setLayout(new FillLayout());

    // create the palette in the scrolled composite
    _pilzPalette = new PilzPalette(scrolledComposite, SWT.NONE);
    // A ScrolledComposite does not size its content, so a fixed size is set here; with no explicit
    // size the palette would stay at zero size.
    _pilzPalette.setSize(350, 700);

    // set the content for this scrolled composite
    scrolledComposite.setContent(_pilzPalette);
  }

  public PilzPalette getPalette() {
    return _pilzPalette;
  }
}
