package org.eclipse.team.bugs.dialogs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A <code>StatusDialog</code> is a more lightweight dialog by eliminating the
 * help and the status bar but adding a message area to show the latest message.
 * <p>
 * The message area is used to show errors to the user. The <code>OK</code>
 * button is only enabled while the dialog is complete.
 * </p>
 */
public abstract class StatusDialog extends Dialog {
	/**
	 * Default content width hint, in characters, used by the two-argument constructor.
	 */
	public static final int DEFAULT_WIDTH_IN_CHARS= 80;

	private final int fHeightInChars;
	private final int fWidthInChars;
	private final int fWidthOffset;
	private final int fHeightOffset;
	private final Map fErrorMessages;
	protected Button fOKButton;
	private Label fMessageLabel;
	private final String fTitle;
	private Composite fComposite;
	private boolean fComplete;

	/**
	 * Creates an instance of a status dialog.
	 * 
	 * @param parent parent shell of this dialog
	 * @param title title for this dialog
	 * @param widthInChars width hint in characters for the dialog content area
	 *        or <code>-1</code> if no hint should be provided.
	 * @param heightInChars height hint in characters for the dialog content
	 *        area or <code>-1</code> if no hint should be provided.
	 */
	protected StatusDialog(Shell parent, String title, int widthInChars, int heightInChars) {
		// Zero offsets: 0 is not -1, so getInitialSize adds a zero-character offset, which leaves
		// the size unchanged.
		this(parent, title, widthInChars, heightInChars, 0, 0);
	}

	/**
	 * Creates an instance of a status dialog.
	 * 
	 * @param parent parent shell of this dialog
	 * @param title title for this dialog
	 * @param widthInChars width hint in characters for the dialog content area
	 *        or <code>-1</code> if no hint should be provided.
	 * @param heightInChars height hint in characters for the dialog content
	 *        area or <code>-1</code> if no hint should be provided.
	 * @param widthOffsetInChars offset in characters added to the computed width,
	 *        or <code>-1</code> if no offset should be added.
	 * @param heightOffsetInChars offset in characters added to the computed height,
	 *        or <code>-1</code> if no offset should be added.
	 */
	protected StatusDialog(Shell parent, String title, int widthInChars, int heightInChars,
		int widthOffsetInChars, int heightOffsetInChars) {
		super(parent);
		fWidthInChars= widthInChars;
		fHeightInChars= heightInChars;
		fWidthOffset= widthOffsetInChars;
		fHeightOffset= heightOffsetInChars;
		fTitle= title;

		// Resizable so the wrapping message label can reflow when the user widens the dialog.
		setShellStyle(SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.RESIZE);
		// Keyed error messages; the dialog is complete only while this map is empty.
		fErrorMessages= new HashMap();
	}

	/**
	 * Creates an instance of a status dialog.
	 * 
	 * @param parent parent shell of this dialog
	 * @param title title for this dialog
	 */
	protected StatusDialog(Shell parent, String title) {
		// Width of 80 characters; height -1 lets the shell compute its preferred height.
		this(parent, title, DEFAULT_WIDTH_IN_CHARS, -1);
	}

	/**
	 * <p>
	 * This implementation computes the initial size using the values passed in
	 * the constructor.
	 * </p>
	 * 
	 * @see org.eclipse.jface.window.Window#getInitialSize()
	 */
	protected Point getInitialSize() {
		// A -1 hint becomes SWT.DEFAULT, so that dimension takes the shell's preferred size.
		int widthHint= (fWidthInChars != -1) ? convertWidthInCharsToPixels(fWidthInChars) : -1;
		int heightHint= (fHeightInChars != -1) ? convertHeightInCharsToPixels(fHeightInChars) : -1;
		Point size= getShell().computeSize(widthHint, heightHint);
		// Offsets are added after computeSize, e.g. an offset of 5 widens the result by five
		// average character widths.
		if (fWidthOffset != -1) {
			size.x+= convertWidthInCharsToPixels(fWidthOffset);
		}
		if (fHeightOffset != -1) {
			size.y+= convertHeightInCharsToPixels(fHeightOffset);
		}
		return size;
	}

	/*
	 * @see org.eclipse.jface.window.Window#configureShell(Shell)
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(fTitle);
	}

	/*
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(Composite)
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		fOKButton= createButton(parent, OK, IDialogConstants.OK_LABEL, true);
		createButton(parent, CANCEL, IDialogConstants.CANCEL_LABEL, false);
		// Applies any completion state set before the button existed.
		fOKButton.setEnabled(fComplete);
	}

	/*
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(Composite)
	 */
	protected final Control createDialogArea(Composite parent) {
		fComposite= (Composite) super.createDialogArea(parent);
		fComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		fComposite.setLayout(new GridLayout(1, false));
		// Subclass content takes all spare space; the message label below only grows horizontally.
		createMainDialogArea(fComposite).setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		fMessageLabel= new Label(fComposite, SWT.WRAP);
		GridData gd= new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		// A zero width hint keeps a long message from widening the dialog; the label wraps to the
		// width the other content sets.
		gd.widthHint= 0;
		fMessageLabel.setLayoutData(gd);
		fMessageLabel.setForeground(getShell().getDisplay().getSystemColor(SWT.COLOR_RED));		
		applyDialogFont(fComposite);
		return fComposite;
	}

	/**
	 * Creates the main part of this dialog. 
	 * 
	 * @param parent The parent composite.
	 * @return The control describing the main part.
	 */
	protected abstract Composite createMainDialogArea(Composite parent);

	/**
	 * Sets the completion status of this dialog.
	 * 
	 * @param complete the completion status
	 */
	protected void setComplete(boolean complete) {
		fComplete= complete;
		// The button is null until the button bar is created, so the state is kept in fComplete
		// and applied then.
		if (fOKButton != null) {
			fOKButton.setEnabled(fComplete);
		}
	}

	/**
	 * Updates the error message line of the dialog's message area for the given
	 * key.
	 * @param key the key for this message.
	 * @param errorMessage the message text (<code>null</code> for no message)
	 */
	protected void setErrorMessage(Object key, String errorMessage) {
		// Precondition: the dialog area must exist, since fMessageLabel is used directly below.
		boolean newMessage= errorMessage != null;

		if (newMessage) {
			// A second message under the same key replaces the first; any message makes the dialog
			// incomplete.
			fErrorMessages.put(key, errorMessage);
			fMessageLabel.setText(errorMessage);
			setComplete(false);
		} else {
			fErrorMessages.remove(key);
			// Clearing one key keeps the dialog incomplete while other keys still hold messages,
			// and shows one of those.
			boolean message= fErrorMessages.size() > 0;
			fMessageLabel.setText(message ? getNextMessage() : ""); //$NON-NLS-1$
			setComplete(!message);			
		}
	}

	/**
	 * Returns some remaining message; HashMap order is unspecified, so which one is not defined.
	 */
	private String getNextMessage() {
		if (fErrorMessages.size() == 0)
			return null;

		Iterator it= fErrorMessages.entrySet().iterator();
		return (String) ((Map.Entry) it.next()).getValue();
	}

}
