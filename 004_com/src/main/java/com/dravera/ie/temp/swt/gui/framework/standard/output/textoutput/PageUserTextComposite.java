package com.dravera.ie.temp.swt.gui.framework.standard.output.textoutput;

import com.dravera.ie.mpnoz.model.pagemodel.PageCommentTextModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * The user text pane of a page: it shows the page's comment and writes each edit back to it; an
 * edit the model refuses is undone.
 */
public class PageUserTextComposite extends Composite
{
	private final Text _text;

	private IOutputTextModel _model;

	private boolean _updating;

	public PageUserTextComposite(Composite parent, PageCommentTextModel model)
	{
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		_text = new Text(this, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		_text.addModifyListener(e -> textEdited());
		setModel(model);
	}

	/** Shows the text of another model. */
	public void setModel(IOutputTextModel model)
	{
		_model = model;
		_updating = true;
		// The workspace sets the pane up with no model while no page is open: it stays empty.
		if (model != null) {
			_text.setTextLimit(model.getTextLimit());
		}
		String text = model == null ? null : model.getText();
		_text.setText(text == null ? "" : text);
		_updating = false;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		_text.setEditable(enabled);
	}

	@Override
	public boolean forceFocus()
	{
		return _text.forceFocus();
	}

	private void textEdited()
	{
		if (_updating)
		{
			return;
		}
		if (!_model.setText(_text.getText()))
		{
			setModel(_model);
		}
	}
}
