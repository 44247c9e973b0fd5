package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;

/**
 * A tab of an observer dialog, built on its UI model: it passes the changes of its bound widgets'
 * attributes on to the dialog, and gives the dialog the most important message of their
 * validation and of the model's third-party sources it was given.
 */
public abstract class ObservableTab<T> extends CTabItem implements Observer
{
	protected final T uiModel;

	private final List<String> thirdPartySources = new ArrayList<String>();

	private Observer messageObserver;

	private DialogStatus dialogStatus;

	private StatusMessage message;

	public ObservableTab(CTabFolder folder, T model)
	{
		super(folder, SWT.NONE);
		uiModel = model;
	}

	/** Builds the tab's content. */
	protected abstract void buildUI();

	/** Shows the model's current state in the parts of the tab that are not bound widgets. */
	protected abstract void updateUI();

	public void initializeTab()
	{
		buildUI();
	}

	/** The dialog is told of each change of a bound attribute. */
	public void setMessageObserver(Observer observer)
	{
		messageObserver = observer;
		for (LinkedWidget widget : linkedWidgets())
		{
			widget.getLinkedAttribute().addObserver(this);
		}
	}

	public void setDialogStatus(DialogStatus status)
	{
		dialogStatus = status;
	}

	public DialogStatus getDialogStatus()
	{
		return dialogStatus;
	}

	/** Names a method of the UI model, marked as third-party source, whose message the tab shows. */
	public void addThirdPartySource(String methodName)
	{
		thirdPartySources.add(methodName);
	}

	/** The tab shows the model's state again whenever the attribute changes. */
	public void observeAttributeForUIUpdate(ObservableAttribute<?> attribute)
	{
		attribute.addObserver((Observer) this);
	}

	@Override
	public void update(Observable observable, Object arg)
	{
		updateUI();
		if (messageObserver != null)
		{
			messageObserver.update(observable, arg);
		}
	}

	public StatusMessage getMessage(boolean validate)
	{
		if (validate)
		{
			message = null;
			for (LinkedWidget widget : linkedWidgets())
			{
				ObservableAttribute<?> attribute = widget.getLinkedAttribute();
				StatusMessage error = attribute.getErrorMessage();
				keep(error != null ? error : attribute.getWarningMessage());
			}
			for (String source : thirdPartySources)
			{
				keep(ObservableComposite.askThirdPartySource(uiModel, source));
			}
		}
		return message;
	}

	public StatusMessage getMessage()
	{
		return message;
	}

	public boolean isEditable()
	{
		return !(uiModel instanceof IUIModel) || ((IUIModel) uiModel).isEditable();
	}

	public void forceFocus()
	{
		if (getControl() != null && !getControl().isDisposed())
		{
			getControl().forceFocus();
		}
	}

	private void keep(StatusMessage candidate)
	{
		if (candidate != null && (message == null || candidate.compareTo(message) < 0))
		{
			message = candidate;
		}
	}

	private List<LinkedWidget> linkedWidgets()
	{
		List<LinkedWidget> found = new ArrayList<LinkedWidget>();
		if (getControl() != null)
		{
			ObservableComposite.collectLinkedWidgets(getControl(), found);
		}
		return found;
	}

	@Override
	protected void checkSubclass()
	{
		/* a tab of an observer dialog is a tab item with a model */
	}
}
