/*
 * Hosts a Pilz_IWizard in a resizable TitleAreaDialog: the wizard adds its pages and their
 * controls in the dialog area, create shows the starting page, and buttons route to methods that
 * move between pages or end the dialog. Pages sit in a StackLayout, so only currentPage is
 * visible, and each page change refreshes the title area and the enabled state of the buttons. The
 * Back link is recorded on the next page when Next is pressed.
 */
package com.dravera.ie.swt.wizard;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * The dialog that shows a {@link Pilz_IWizard}: a title area with the title, image and message of
 * the current page, the pages one at a time, and the Back, Next, Finish, Cancel (and Help) buttons.
 * Next shows the page that the current page names as its next, Back the page it was reached from,
 * Finish ends the wizard when it accepts (performFinish).
 */
public class Pilz_WizardDialog extends TitleAreaDialog implements Pilz_IWizardContainer2 {

    private final Pilz_IWizard wizard;

    /**
     * Null until create shows the starting page, and every update method returns early while it is
     * null.
     */
    private Pilz_IWizardPage currentPage;

    private Composite pageContainer;

    private final StackLayout pageLayout = new StackLayout();

    /**
     * Back and Next stay null when the wizard needs no previous and next buttons, which
     * updateButtons checks for.
     */
    private Button backButton;

    private Button nextButton;

    private Button finishButton;

    private Button cancelButton;

    public Pilz_WizardDialog(Shell parentShell, Pilz_IWizard newWizard) {
        super(parentShell);
        wizard = newWizard;
        // The dialog is registered as the container at once, so the wizard holds it before any
        // page exists.
        wizard.setContainer(this);
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    public Pilz_IWizard getWizard() {
        return wizard;
    }

    public Pilz_IWizardPage getCurrentPage() {
        return currentPage;
    }

    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        // Pages are added before their controls are created, so createPageControls sees the full
        // page set.
        wizard.addPages();
        pageContainer = new Composite(area, SWT.NONE);
        pageContainer.setLayout(pageLayout);
        pageContainer.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        wizard.createPageControls(pageContainer);
        return area;
    }

    protected void createButtonsForButtonBar(Composite parent) {
        if (wizard.isHelpAvailable()) {
            createButton(parent, IDialogConstants.HELP_ID, IDialogConstants.HELP_LABEL, false);
        }
        if (wizard.needsPreviousAndNextButtons()) {
            backButton = createButton(parent, IDialogConstants.BACK_ID, IDialogConstants.BACK_LABEL, false);
            nextButton = createButton(parent, IDialogConstants.NEXT_ID, IDialogConstants.NEXT_LABEL, false);
        }
        // Finish is the default button, so Enter triggers it.
        finishButton = createButton(parent, IDialogConstants.FINISH_ID, IDialogConstants.FINISH_LABEL, true);
        cancelButton = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
    }

    public void create() {
        super.create();
        updateWindowTitle();
        // Called after super.create, which builds the dialog area; before that pageContainer is
        // null and showPage would do nothing.
        showPage(wizard.getStartingPage());
    }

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
        // Any other id, including Cancel, goes through cancelPressed.
        default:
            cancelPressed();
        }
    }

    /** Shows the page that the current page names as its next. */
    public void nextPressed() {
        Pilz_IWizardPage next = currentPage == null ? null : currentPage.getNextPage();
        if (next != null) {
            // Storing the current page as the next page's previous is what lets Back return here;
            // pages reached only through showPage keep whatever previous page they had.
            next.setPreviousPage(currentPage);
            showPage(next);
        }
    }

    /** Shows the page the current page was reached from. */
    protected void backPressed() {
        Pilz_IWizardPage previous = currentPage == null ? null : currentPage.getPreviousPage();
        if (previous != null) {
            showPage(previous);
        }
    }

    /** Ends the wizard when it accepts the finish. */
    protected void finishPressed() {
        // When performFinish returns false the dialog stays open on the current page.
        if (wizard.performFinish()) {
            setReturnCode(OK);
            close();
        }
    }

    protected void cancelPressed() {
        if (wizard.performCancel()) {
            super.cancelPressed();
        }
    }

    protected void helpPressed() {
        if (currentPage != null) {
            currentPage.performHelp();
        }
    }

    public boolean close() {
        boolean closed = super.close();
        // The wizard is disposed only when the shell actually closed.
        if (closed) {
            wizard.dispose();
        }
        return closed;
    }

    public void showPage(Pilz_IWizardPage page) {
        if (page == null || pageContainer == null) {
            return;
        }
        // A page without a control gets one here, which covers pages that createPageControls did
        // not build.
        if (page.getControl() == null) {
            page.createControl(pageContainer);
        }
        if (currentPage != null && currentPage != page) {
            currentPage.setVisible(false);
        }
        currentPage = page;
        // StackLayout shows only topControl, and the layout call applies the change to the
        // container and its children.
        pageLayout.topControl = page.getControl();
        page.setVisible(true);
        pageContainer.layout(true, true);
        updateTitleBar();
        updateButtons();
    }

    public void updateButtons() {
        if (currentPage == null) {
            return;
        }
        if (backButton != null && !backButton.isDisposed()) {
            // Example: the starting page has no previous page unless one was set, so Back starts
            // disabled.
            backButton.setEnabled(currentPage.getPreviousPage() != null);
        }
        if (nextButton != null && !nextButton.isDisposed()) {
            nextButton.setEnabled(currentPage.canFlipToNextPage());
        }
        if (finishButton != null && !finishButton.isDisposed()) {
            finishButton.setEnabled(wizard.canFinish());
        }
        if (cancelButton != null && !cancelButton.isDisposed()) {
            cancelButton.setEnabled(true);
        }
    }

    public void updateMessage() {
        if (currentPage == null) {
            return;
        }
        setMessage(currentPage.getMessage());
        setErrorMessage(currentPage.getErrorMessage());
    }

    public void updateTitleBar() {
        if (currentPage == null) {
            return;
        }
        setTitle(currentPage.getTitle() == null ? "" : currentPage.getTitle());
        // A page without an image leaves the previous page's image in the title area.
        if (currentPage.getImage() != null) {
            setTitleImage(currentPage.getImage());
        }
        updateMessage();
    }

    public void updateWindowTitle() {
        if (getShell() != null && wizard.getWindowTitle() != null) {
            getShell().setText(wizard.getWindowTitle());
        }
    }

    public void updateSize() {
        if (getShell() != null) {
            // Resizes the shell to its preferred size, recomputing sizes instead of using cached
            // ones.
            getShell().setSize(getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
        }
    }

    /** Runs the operation at once in this thread. */
    public void run(boolean fork, boolean cancelable, IRunnableWithProgress runnable)
            throws InvocationTargetException, InterruptedException {
        // fork and cancelable are not read, and progress goes to a NullProgressMonitor, so nothing
        // is displayed while the runnable blocks the caller.
        runnable.run(new NullProgressMonitor());
    }
}
