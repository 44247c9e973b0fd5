/*
 * Moves the worksheet selection with the keyboard. Up and Down step through the components of the
 * current SRP and fall back to selecting the parent SRP at either end. Tab and Right select the
 * next SRP, and Left or Shift+Tab select the previous one.
 */
package com.dravera.ie.pascal.project.ui.editor.handler;

import com.dravera.ie.pascal.project.ui.editor.pages.impl.SRFWorkSheet;
import com.dravera.ie.pascal.srf.editor.widgets.ComponentWiget;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

public class WorkSheetKeyHandler implements KeyListener {

	private final SRFWorkSheet sheet;

	public WorkSheetKeyHandler( SRFWorkSheet _sheet ) {
		sheet = _sheet;
	}

	@Override
	public void keyPressed( KeyEvent e ) {

		SRPWiget srpW = sheet.getSelectedSRPWiget();
		ComponentWiget comW = sheet.getSelectedComponentWiget();

		// With no SRP selected, the parent of the selected component is used; with nothing
		// selected the key is ignored.
		if ( srpW == null ) {
			if ( comW == null ) {
				return;
			}
			srpW = comW.getParentSRP();
		}
		process( e, srpW, comW );
	}

	@Override
	public void keyReleased( KeyEvent e ) {

	}

	private void process( KeyEvent e, SRPWiget srpW, ComponentWiget comW ) {
		ArrayList<ComponentWiget> coms = (ArrayList<ComponentWiget>) srpW.getComponents();
		int size = 0;
		int currentKey = e.keyCode;
		size = coms.size();
		// indexOf returns -1 when comW is null or not in the list. Down then selects coms.get(0),
		// and Up does nothing.
		int index = 0;
		if ( coms != null ) {
			index = coms.indexOf( comW );
		}

		// Shift+Tab behaves like arrow left (previous SRP).
		if ( ( e.stateMask & SWT.SHIFT ) != 0 && currentKey == SWT.TAB ) {
			currentKey = SWT.ARROW_LEFT;
		}

		switch ( currentKey ) {
			case SWT.ARROW_UP: // previous component
				// From index 2, Up selects the component at 1. At index 0 it selects the parent
				// SRP.
				if ( index > 0 ) {
					sheet.setSelectedComponent( coms.get( index - 1 ),
							true );
				} else {
					if ( comW != null )
						setFoucsOnSRP( comW.getParentSRP() );
				}
				break;
			case SWT.ARROW_DOWN: // next component
				// At the last component (index + 1 == size) it selects the parent SRP instead of
				// reading past the list.
				if ( size != ( index + 1 ) ) {
					sheet.setSelectedComponent( coms.get( index + 1 ),
							true );
				} else {
					if ( comW != null )
						setFoucsOnSRP( comW.getParentSRP() );
				}
				break;
			case SWT.TAB: // next SRP
			case SWT.ARROW_RIGHT:
				nextSRP( srpW );
				break;
			case SWT.ARROW_LEFT: // previous SRP
				prevSRP( srpW );
				break;
		}
	}

	private void nextSRP( SRPWiget srpW ) {
		List<SRPWiget> srps = sheet.getSRPWigets();
		int size = srps.size();
		int index = sheet.getSRPWigetIndex( srpW );
		index++;
		// With 3 SRPs and the current one at 2, index becomes 3 and the selection stays unchanged.
		if ( index < size ) {
			setFoucsOnSRP( sheet.getSRPWigetIndexAt( index ) );
		}
	}

	private void prevSRP( SRPWiget srpW ) {
		int index = sheet.getSRPWigetIndex( srpW );
		// At the first SRP, the same SRP is selected again.
		if ( index != 0 ) {
			srpW = sheet.getSRPWigetIndexAt( index - 1 );
		}
		setFoucsOnSRP( srpW );
	}

	private void setFoucsOnSRP( SRPWiget srpW ) {
		Set<SRPWiget> srpWs = new HashSet<SRPWiget>();
		srpWs.add( srpW );
		// Replaces the selection with this single SRP.
		sheet.setselectedSRPWiget( srpWs, true );
	}
}
