package com.dravera.ie.mpnoz.gui.swtworkspace.macroeditor;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.framework.MacroWorkspaceManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspaceComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The page of the macro editor, made up as the PNOZmulti page is: a white page composite with
 * three columns, the macro input tags, the fixed grid of logic blocks and the macro output tags.
 */
public class MacroWorkspaceComposite extends AWorkspaceComposite {

	private final Composite _pageComposite;

	public MacroWorkspaceComposite(final Composite parent, final int style, final MacroWorkspaceManager manager) {
		super(parent, style, manager);
		// The width hint of both tag columns, as on the PNOZmulti page
		_tagWidth = 280;
		setLayout(marginLessGridLayout(1));
		setBackground(ColorFactory.DARK_GRAY());

		_pageComposite = new Composite(this, SWT.NONE);
		_pageComposite.setLayout(marginLessGridLayout(3));
		GridData pageGd = new GridData(SWT.FILL | GridData.HORIZONTAL_ALIGN_CENTER);
		pageGd.grabExcessVerticalSpace = true;
		pageGd.grabExcessHorizontalSpace = true;
		_pageComposite.setLayoutData(pageGd);
		_pageComposite.setBackground(ColorFactory.WHITE());

		_inputSection = new MacroInputSection(_pageComposite, 0, manager);
		((Control) _inputSection).setLayoutData(tagColumnData());
		_inputSection.setBackground(ColorFactory.WHITE());

		_blockSection = new MacroBlockSection(_pageComposite, 0, manager);
		_blockSection.setLayoutData(new GridData(GridData.GRAB_VERTICAL | GridData.VERTICAL_ALIGN_BEGINNING));

		_outputSection = new MacroOutputSection(_pageComposite, 0, manager);
		_outputSection.setLayoutData(tagColumnData());
		_outputSection.setBackground(ColorFactory.WHITE());
		layout();
	}

	private GridData tagColumnData() {
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		gd.verticalAlignment = GridData.FILL;
		gd.widthHint = _tagWidth;
		return gd;
	}

	private static GridLayout marginLessGridLayout(int columns) {
		GridLayout gridLayout = new GridLayout(columns, false);
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		return gridLayout;
	}

	@Override
	public Composite getPageComposite() {
		return _pageComposite;
	}

	/**
	 * The macro page is one fixed page: it has no page or cell navigation by keys.
	 */
	@Override
	public void notifyKeyPressed(final KeyEvent keyEvent) {
	}
}
