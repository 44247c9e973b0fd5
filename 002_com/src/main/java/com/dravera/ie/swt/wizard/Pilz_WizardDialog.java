package com.dravera.ie.swt.wizard;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.operation.ModalContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog that shows a {@link Pilz_IWizard}: a title area with the current page's title and
 * message, the pages stacked in one area, and the Help, Back, Next, Finish and Cancel buttons.
 * Back returns to the page the user came from; Next goes to the page the wizard names next.
 */
public class Pilz_WizardDialog extends TitleAreaDialog implements Pilz_IWizardContainer2 {

	private final Pilz_IWizard wizard;

	private Pilz_IWizardPage currentPage;

	private Composite pageContainer;

	private final StackLayout pageLayout = new StackLayout();

	/**
	 * @param parentShell the parent shell, or null
	 * @param newWizard the wizard to show; it gets this dialog as its container
	 */
	public Pilz_WizardDialog(Shell parentShell, Pilz_IWizard newWizard) {
		super(parentShell);
		wizard = newWizard;
		wizard.setContainer(this);
		setShellStyle(SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL | SWT.RESIZE);
		setHelpAvailable(wizard.isHelpAvailable());
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		pageContainer = new Composite(area, SWT.NONE);
		pageContainer.setLayoutData(new GridData(GridData.FILL_BOTH));
		pageContainer.setLayout(pageLayout);
		wizard.addPages();
		wizard.createPageControls(pageContainer);
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		if (wizard.needsPreviousAndNextButtons()) {
			createButton(parent, IDialogConstants.BACK_ID, IDialogConstants.BACK_LABEL, false);
			createButton(parent, IDialogConstants.NEXT_ID, IDialogConstants.NEXT_LABEL, false);
		}
		createButton(parent, IDialogConstants.FINISH_ID, IDialogConstants.FINISH_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = super.createContents(parent);
		getShell().setText(wizard.getWindowTitle() == null ? "" : wizard.getWindowTitle()); //$NON-NLS-1$
		showPage(wizard.getStartingPage());
		return contents;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		switch (buttonId) {
		case IDialogConstants.BACK_ID:
			backPressed();
			break;
		case IDialogConstants.NEXT_ID:
			nextPressed();
			break;
		case IDialogConstants.FINISH_ID:
			finishPressed();
			break;
		case IDialogConstants.HELP_ID:
			helpPressed();
			break;
		default:
			cancelPressed();
		}
	}

	/** Shows the page the current page came from. */
	protected void backPressed() {
		if (currentPage != null && currentPage.getPreviousPage() != null) {
			showPage(currentPage.getPreviousPage(), false);
		}
	}

	/** Shows the page that the wizard names after the current one. */
	protected void nextPressed() {
		if (currentPage != null && currentPage.getNextPage() != null) {
			showPage(currentPage.getNextPage(), true);
		}
	}

	/** Closes the dialog with OK when the wizard accepts the finish. */
	protected void finishPressed() {
		if (wizard.performFinish()) {
			setReturnCode(OK);
			hardClose();
		}
	}

	@Override
	protected void cancelPressed() {
		if (wizard.performCancel()) {
			setReturnCode(CANCEL);
			hardClose();
		}
	}

	/** Shows the help of the current page. */
	protected void helpPressed() {
		if (currentPage != null) {
			currentPage.performHelp();
		}
	}

	/** Closes the window and disposes the wizard. */
	private void hardClose() {
		wizard.dispose();
		super.close();
	}

	@Override
	public boolean close() {
		if (wizard.performCancel()) {
			hardClose();
			return true;
		}
		return false;
	}

	/**
	 * @return the wizard shown by this dialog
	 */
	public Pilz_IWizard getWizard() {
		return wizard;
	}

	@Override
	public Pilz_IWizardPage getCurrentPage() {
		return currentPage;
	}

	@Override
	public void showPage(Pilz_IWizardPage page) {
		showPage(page, true);
	}

	/** Makes page the current page; forward remembers the page it came from for Back. */
	private void showPage(Pilz_IWizardPage page, boolean forward) {
		if (page == null || page == currentPage) {
			return;
		}
		if (forward && currentPage != null) {
			page.setPreviousPage(currentPage);
		}
		if (page.getControl() == null) {
			page.createControl(pageContainer);
		}
		if (currentPage != null) {
			currentPage.setVisible(false);
		}
		currentPage = page;
		pageLayout.topControl = page.getControl();
		page.setVisible(true);
		pageContainer.layout(true, true);
		update();
	}

	/** Brings the buttons, the title bar, the message and the window title up to the current page. */
	private void update() {
		updateWindowTitle();
		updateTitleBar();
		updateMessage();
		updateButtons();
	}

	@Override
	public void updateButtons() {
		if (currentPage == null) {
			return;
		}
		enable(IDialogConstants.BACK_ID, currentPage.getPreviousPage() != null);
		enable(IDialogConstants.NEXT_ID, currentPage.canFlipToNextPage());
		enable(IDialogConstants.FINISH_ID, wizard.canFinish());
		enable(IDialogConstants.CANCEL_ID, currentPage.isCancelButtonToBeEnabled());
	}

	private void enable(int buttonId, boolean enabled) {
		Button button = getButton(buttonId);
		if (button != null && !button.isDisposed()) {
			button.setEnabled(enabled);
		}
	}

	@Override
	public void updateMessage() {
		if (currentPage == null) {
			return;
		}
		setMessage(currentPage.getMessage());
		setErrorMessage(currentPage.getErrorMessage());
	}

	@Override
	public void updateTitleBar() {
		if (currentPage == null) {
			return;
		}
		setTitle(currentPage.getTitle());
		setTitleImage(currentPage.getImage());
	}

	@Override
	public void updateWindowTitle() {
		if (getShell() != null && wizard.getWindowTitle() != null) {
			getShell().setText(wizard.getWindowTitle());
		}
	}

	@Override
	public void updateSize() {
		getShell().pack();
	}

	@Override
	public void run(boolean fork, boolean cancelable, IRunnableWithProgress runnable)
			throws InvocationTargetException, InterruptedException {
		Exception[] failure = new Exception[1];
		BusyIndicator.showWhile(getShell().getDisplay(), () -> {
			try {
				ModalContext.run(runnable, fork, new NullProgressMonitor(), getShell().getDisplay());
			} catch (InvocationTargetException | InterruptedException e) {
				failure[0] = e;
			}
		});
		if (failure[0] instanceof InvocationTargetException) {
			throw (InvocationTargetException) failure[0];
		}
		if (failure[0] instanceof InterruptedException) {
			throw (InterruptedException) failure[0];
		}
	}
}
