/*
 * Builds a vertically scrolled, double-buffered palette panel: a white canvas stacks the macro
 * palette buttons, then wrapping labels with the macro's name and description. The icon style and
 * the enabled state are passed on to the buttons component, while updateDescription changes the
 * labels. After construction and after each description change, the scroll minimum size is
 * recomputed from the canvas, so the vertical bar follows the content's height.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace.macroeditor;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.palette.PaletteButton;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The scrollable logic elements tab of the macro editor's palette: the shelf of logic palette
 * buttons and, below it, the name and description of the macro being edited. It is the palette
 * that the macro workspace manager updates.
 */
public class MacroLogicPaletteComposite extends ScrolledComposite implements IMacroEditorPaletteUpdater {

	private final Canvas _canvas;

	private final MacroPaletteButtonsComp _buttons;

	private final Label _macroName;

	private final Label _macroDescription;

	public MacroLogicPaletteComposite(Composite parent, int style) {
		// The scroller's own style is fixed here, and the caller's style goes to the inner canvas
		// instead.
		super(parent, SWT.V_SCROLL | SWT.BORDER | SWT.DOUBLE_BUFFERED);
		_canvas = new Canvas(this, style);
		_canvas.setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
		_canvas.setBackground(ColorFactory.WHITE());
		_buttons = new MacroPaletteButtonsComp(this, _canvas, SWT.NONE);
		_macroName = new Label(_canvas, SWT.WRAP);
		_macroName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_macroName.setBackground(ColorFactory.WHITE());
		_macroDescription = new Label(_canvas, SWT.WRAP);
		GridData descriptionGd = new GridData(GridData.FILL_HORIZONTAL);
		// Capping the description width at the widest palette item makes a long description wrap
		// instead of widening the palette.
		descriptionGd.widthHint = getMinWidth();
		_macroDescription.setLayoutData(descriptionGd);
		_macroDescription.setBackground(ColorFactory.WHITE());
		setContent(_canvas);
		setExpandHorizontal(true);
		setExpandVertical(true);
		setMinSize(_canvas.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	/** Returns the width the widest palette item needs, margins included */
	public int getMinWidth() {
		return _buttons.getMaxItemWidth();
	}

	public List<PaletteButton> getPaletteButtons() {
		return _buttons.getButtons();
	}

	@Override
	public void updatePalette(boolean isUSIconStyle) {
		_buttons.updateAllButtons(isUSIconStyle);
	}

	@Override
	public void setPaletteEnabled(boolean enabled) {
		for (PaletteButton button : _buttons.getButtons()) {
			button.setEnabled(enabled);
		}
	}

	@Override
	public void updateDescription(String macroName, boolean isMacroFromProject, String macroDescription) {
		// A null name or description becomes empty text, since SWT's Label.setText rejects null.
		_macroName.setText(macroName == null ? "" : macroName);
		_macroDescription.setText(macroDescription == null ? "" : macroDescription);
		// New text can change the heights of the wrapped labels, so the canvas is laid out again
		// before its preferred size is taken.
		_canvas.layout();
		setMinSize(_canvas.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}
}
