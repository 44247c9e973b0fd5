package ValriLor.ui.editors.style.parts;

import ValriLor.ui.editors.AcmeStyleEditor;
import ValriLor.util.AcmeModelChangeListener;
import ValriLor.util.ValriLorChangeManager;

import peltaZa.AcmeObject;
import peltaZa.elements.AcmeFamily;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Composite;

/**
 * A list of a family's style page: a table of the family's things in the style editor, shown anew
 * when the family changes. It hears its table's columns, selection and focus.
 */
public abstract class StyleList extends Composite
		implements AcmeModelChangeListener, SelectionListener, FocusListener, ControlListener
{
	protected TableViewer _viewer;
	protected AcmeStyleEditor _parentEditor;
	protected AcmeFamily _acmeFamily;
	/** A family of another design is shown read-only. */
	protected boolean _editable = true;

	public StyleList(Composite parent, int style, AcmeStyleEditor parentEditor)
	{
		super(parent, style);
		_parentEditor = parentEditor;
	}

	public void setEditable(boolean editable)
	{
		_editable = editable;
	}

	public TableViewer getViewer()
	{
		return _viewer;
	}

	public abstract IContributionItem[] getContributions();

	public abstract boolean isValidFor(AcmeObject o);

	public void deselectAll()
	{
		_viewer.getTable().deselectAll();
	}

	/** A change to the family (a type added or removed) is shown. */
	public void changeModel(ValriLorChangeManager.ValriLorChangeEvent evt)
	{
		if (evt.getTarget() == _acmeFamily && !_viewer.getControl().isDisposed())
			_viewer.refresh();
	}

	public void dispose()
	{
		ValriLorChangeManager.removeListener(this);
		super.dispose();
	}

	public void widgetSelected(SelectionEvent e) {}
	public void widgetDefaultSelected(SelectionEvent e) {}
	public void focusGained(FocusEvent e) {}
	public void focusLost(FocusEvent e) {}
	public void controlMoved(ControlEvent e) {}
	public void controlResized(ControlEvent e) {}
}
