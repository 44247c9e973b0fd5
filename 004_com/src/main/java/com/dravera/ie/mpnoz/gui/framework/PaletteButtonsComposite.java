package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.palette.PaletteButton;
import com.dravera.ie.common.palette.PaletteButtonData;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.eclipse.nebula.widgets.pgroup.PGroup;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * The elements tab of a device program: the palette buttons of the blocks that the device program
 * takes, which are the PaletteButtonData entries its subclass selects, in the order of
 * PaletteButtonData. Like the main program's palette (ElementsComposite), each button has a
 * PaletteObserver that enables it by the application states.
 */
public abstract class PaletteButtonsComposite extends Composite {

	/** How the buttons are grouped: PGROUP puts them in a titled group that folds away. */
	public enum STYLE {
		PGROUP
	}

	private final List<PaletteButton> _buttons = new ArrayList<PaletteButton>();

	private final List<PaletteObserver> _observers = new ArrayList<PaletteObserver>();

	protected PaletteButtonsComposite(Composite parent, STYLE style, Predicate<PaletteButtonData> takesBlock) {
		super(parent, SWT.NONE);
		setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		setBackground(ColorFactory.WHITE());

		PGroup group = new PGroup(this, SWT.SMOOTH);
		group.setText(MPNOZResourceManager.instance().getResourceString("ELEMENTS")); //$NON-NLS-1$
		group.setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));
		group.setBackground(ColorFactory.WHITE());

		for (PaletteButtonData data : PaletteButtonData.values()) {
			if (takesBlock.test(data)) {
				PaletteButton button = new PaletteButton(group, SWT.DOUBLE_BUFFERED | SWT.BORDER, data);
				_buttons.add(button);
				_observers.add(new PaletteObserver(button));
			}
		}
	}

	public List<PaletteButton> getButtons() {
		return _buttons;
	}

	/** Shows the European (true) or the US (false) icons of the blocks. */
	public void setEuIcons(boolean value) {
		for (PaletteButton button : _buttons) {
			button.updateImage(!value);
		}
	}

	@Override
	public void dispose() {
		for (PaletteObserver observer : _observers) {
			observer.removeAll();
		}
		for (PaletteButton button : _buttons) {
			button.disposeAll();
		}
		super.dispose();
	}
}
