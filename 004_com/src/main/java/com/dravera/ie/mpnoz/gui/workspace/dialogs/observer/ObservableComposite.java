package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

import com.dravera.ie.mpnoz.gui.workspace.annotations.ThirdPartySource;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedWidget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The content of an observer dialog without tabs: it holds the widgets bound to its UI model's
 * attributes, passes their changes on to the dialog, and gives the dialog the most important
 * message of their validation.
 */
public abstract class ObservableComposite<T> extends Composite implements Observer
{
	protected final T uiModel;

	/** The bound widgets found in this composite at the last validation. */
	protected final List<LinkedWidget> linkedWidgets = new ArrayList<LinkedWidget>();

	private Observer messageObserver;

	private DialogStatus dialogStatus;

	private StatusMessage message;

	public ObservableComposite(Composite parent, T model)
	{
		super(parent, SWT.NONE);
		uiModel = model;
	}

	/** Builds the composite's content; the dialog calls it when it registers the composite. */
	protected abstract void buildUI();

	/** Shows the model's current state in the parts of the composite that are not bound widgets. */
	protected abstract void updateUI();

	public T getUIModel()
	{
		return uiModel;
	}

	/** The dialog is told of each change of a bound attribute. */
	public void setMessageObserver(Observer observer)
	{
		messageObserver = observer;
		for (LinkedWidget widget : collectLinkedWidgets(this, new ArrayList<LinkedWidget>()))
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
			validateFields();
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

	/** Validates every bound widget's attribute, keeping the most important message. */
	protected void validateFields()
	{
		linkedWidgets.clear();
		collectLinkedWidgets(this, linkedWidgets);
		for (LinkedWidget widget : linkedWidgets)
		{
			ObservableAttribute<?> attribute = widget.getLinkedAttribute();
			StatusMessage error = attribute.getErrorMessage();
			keep(error != null ? error : attribute.getWarningMessage());
		}
	}

	/** Validates a widget's attribute as if it were enabled. */
	protected void validateDisabledWidget(LinkedWidget widget)
	{
		keep(widget.getLinkedAttribute().getErrorMessageFromDisableWidget());
	}

	/** Keeps the given message if it comes before the one kept so far. */
	protected void keep(StatusMessage candidate)
	{
		if (candidate != null && (message == null || candidate.compareTo(message) < 0))
		{
			message = candidate;
		}
	}

	static List<LinkedWidget> collectLinkedWidgets(Control control, List<LinkedWidget> found)
	{
		if (control instanceof LinkedWidget)
		{
			found.add((LinkedWidget) control);
		}
		if (control instanceof Composite)
		{
			for (Control child : ((Composite) control).getChildren())
			{
				collectLinkedWidgets(child, found);
			}
		}
		return found;
	}

	/** The message of the UI model's third-party source of that name (null when all is well). */
	static StatusMessage askThirdPartySource(Object model, String methodName)
	{
		try
		{
			for (Method method : model.getClass().getMethods())
			{
				ThirdPartySource source = method.getAnnotation(ThirdPartySource.class);
				if (source != null && source.name().equals(methodName))
					return (StatusMessage) method.invoke(model);
			}
			return (StatusMessage) model.getClass().getMethod(methodName).invoke(model);
		}
		catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e)
		{
			throw new IllegalStateException("Third-party source " + methodName + " of " + model.getClass().getName(), e);
		}
	}
}
