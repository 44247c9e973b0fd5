package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.palette.PaletteButton;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.states.StateLogicLexer;
import com.dravera.ie.common.states.StateLogicParser;
import com.dravera.ie.common.states.StateLogicTreeWalker;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Enables a palette button while the state expression of its PALETTE_MODES_ resource holds, in
 * the way the actions follow their CMD_MODES_ expressions. A button without one stays as it is.
 */
public class PaletteObserver implements IBooleanObserver {

	private static final Logger logger = LoggerFactory.getLogger(PaletteObserver.class);

	private final PaletteButton _button;

	private final List<IBooleanSubject> _subjects = new ArrayList<IBooleanSubject>();

	private StateLogicParser _parser;

	private StateLogicTreeWalker _walker;

	public PaletteObserver(PaletteButton button) {
		_button = button;
		String modes = MPNOZResourceManager.instance().getResourceString(
				PaletteButton.PALETTE_MODES_TAG_PREFIX + button.getName(), false);
		if (modes == null || modes.length() < 1) {
			return;
		}
		try {
			_parser = new StateLogicParser(new StateLogicLexer(new StringReader(modes)));
			_parser.expr();
			_walker = new StateLogicTreeWalker();
			StringTokenizer tokenizer = new StringTokenizer(modes, " | ! & ()");
			while (tokenizer.hasMoreTokens()) {
				IBooleanSubject subject = PilzStateManager.getSoleInstance().getState(tokenizer.nextToken());
				subject.attach(this);
				_subjects.add(subject);
			}
			update(null);
		} catch (Exception e) {
			logger.error("Palette modes of " + button.getName() + " not followed", e);
		}
	}

	@Override
	public void update(IBooleanSubject changed) {
		// states also change on worker threads (a download restores the project's data, opening a
		// project sets them); the button is a widget of the display thread
		Display.getDefault().syncExec(() -> _button.setEnabled(isValid()));
	}

	/**
	 * @return whether the button's state expression holds now; true for a button without one
	 */
	public boolean isValid() {
		if (_walker == null) {
			return true;
		}
		try {
			return _walker.expr(_parser.getAST());
		} catch (Exception e) {
			logger.error("Palette modes of " + _button.getName() + " not evaluated", e);
			return false;
		}
	}

	/**
	 * Detaches this observer from all the states it follows.
	 */
	public void removeAll() {
		for (IBooleanSubject subject : _subjects) {
			subject.detach(this);
		}
		_subjects.clear();
	}
}
