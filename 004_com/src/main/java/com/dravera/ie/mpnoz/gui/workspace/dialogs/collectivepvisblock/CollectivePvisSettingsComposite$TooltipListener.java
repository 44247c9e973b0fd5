/*
 * Shows a hover tooltip over the owner's block diagram label. On each mouse move it tests the
 * pointer against the owner's rectangle-to-text map, which updateDiagram rebuilds, and keeps one
 * tool shell open while the pointer is over a mapped rectangle. The state lives in the owner's
 * tip, label and _tooltipText fields, so separate instances registered for MouseMove and MouseExit
 * work on the same tooltip.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.collectivepvisblock;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Diagram tooltip listener.
 */
class CollectivePvisSettingsComposite$TooltipListener implements Listener {
	final CollectivePvisSettingsComposite owner;
	
	CollectivePvisSettingsComposite$TooltipListener(CollectivePvisSettingsComposite owner){
		this.owner = owner;
	}

	@Override
	public void handleEvent(Event event) 
	{	
		
		switch (event.type) {
		case SWT.MouseMove: 
			boolean locatedOnBoxItem = false;
			
			Point location = new Point(event.x, event.y);
			// If rectangles overlap, the last match in the map's unordered iteration wins.
			for (Rectangle rect : owner._tooltipMap.keySet()) {
				if (rect.contains(location)) {
					// get tooltip text;	
					owner._tooltipText = owner._tooltipMap.get(rect);	
					locatedOnBoxItem = true;
				}
			}			
			if (locatedOnBoxItem == false) { // hide tooltip
				owner._tooltipText = null;
				
				if (owner.tip != null && !owner.tip.isDisposed()) owner.tip.dispose();
				return;
			}
			
			// show tooltip if not already showing one
			if (owner._tooltipText != null) {
				// An open shell is left as it is, so its text and position stay fixed until it is
				// disposed.
				if (owner.tip == null || owner.tip.isDisposed()) {
					owner.tip = new Shell(owner.getShell(), SWT.TOOL | SWT.NO_FOCUS | SWT.ON_TOP);
					owner.tip.setBackground(ColorFactory.COLOUR_INFO_BACKGROUND());
					owner.tip.setLayout(new GridLayout(1, false));
					owner.tip.setData("name", "GROUP_DIAGNOSTIC_MESSAGE_BLOCK_TOOLTIP_SHELL");
					
					owner.label = new Label(owner.tip, SWT.WRAP);
					// The wrap width is capped at 300 pixels: text measuring 420 wraps at 300,
					// while text measuring 120 gets a hint of 120.
					int wrapWidth = Math.min(300, PNOZGUIUtil.getStringSize(owner._tooltipText, owner.label.getFont()).x);
					owner.label.setBackground(ColorFactory.COLOUR_INFO_BACKGROUND());
					owner.label.setText(owner._tooltipText);
					GridData gd = new GridData();
					gd.widthHint = wrapWidth;
					owner.label.setLayoutData(gd);
					// size the shell by its preferred size
					Point size = owner.tip.computeSize(SWT.DEFAULT, SWT.DEFAULT);

					// Event coordinates are relative to the diagram label, so they are converted
					// to screen coordinates, and the shell opens 15 pixels below the pointer.
					Point location2 = owner._diagram.toDisplay(event.x, event.y);
					owner.tip.setBounds(location2.x, location2.y + 15, size.x, size.y);
					owner.tip.setVisible(true);
				}
			}
			break;

		case SWT.MouseExit: 
			owner._tooltipText = null;
			
			if (owner.tip != null && !owner.tip.isDisposed()) owner.tip.dispose();
			break;
		}
	}
}
