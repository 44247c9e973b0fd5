package com.dravera.ie.mpnoz.gui.util.commondialog;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.LongUserTextComposite;

import org.eclipse.swt.widgets.Composite;

/**
 * The long user text (location description) group of a block dialog: shows the link's text and
 * hands the edited text back to it.
 */
public class LongUserTextDialogComponent implements IDialogComponent
{
	private final LongUserTextComposite _composite;

	private final ILongUserTextLink _link;

	public LongUserTextDialogComponent(Composite parent, ILongUserTextLink link)
	{
		_link = link;
		_composite = new LongUserTextComposite(parent);
		update();
	}

	@Override
	public boolean processData()
	{
		_link.setLongUserText(_composite.getLongUserText().trim());
		return true;
	}

	@Override
	public boolean update()
	{
		_composite.setUserText(_link.getLongUserText());
		return true;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		_composite.setEnabled(enabled);
	}

	@Override
	public Composite getComposite()
	{
		return _composite.getCompositeControl();
	}
}
