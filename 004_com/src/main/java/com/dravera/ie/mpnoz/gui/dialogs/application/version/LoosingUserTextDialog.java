package com.dravera.ie.mpnoz.gui.dialogs.application.version;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

/**
 * The LoosingUserTextDialog is a dialog that presents a list of text data that will be lost because it contains
 * non-ASCII unicode strings.
 */
public class LoosingUserTextDialog extends BaseDialog {

	/**
	 * Set only when a non-empty project comment exists; stays false otherwise.
	 */
	boolean hasProjectComment;

	public static final int YES = 0;
	public static final int NO = 1;

	/**
	 * Starts as NO, so closing the dialog any way other than OK reports NO.
	 */
	private int _response = NO;

	List _swtList;

	/**
	 * Default constructor.
	 * 
	 * @param parent
	 *           the parent of this dialog.
	 */
	public LoosingUserTextDialog(Shell parent) {
		super(parent, 67680, MPNOZResourceManager.instance()
				.getResourceString("LoosingUserTextDialog_PNOZmulti_Configurator"), false, "",
				"");
	}

	/**
	 * <b>Description: </b>
	 * <ul>
	 * <li>This method creates the input pane for this dialog.</li>
	 * <li>To implement sub class need to override the method and write the code of creating the input pane.</li>
	 * </ul>
	 * 
	 * @return Composite Object of the composite.
	 *         <p>
	 */
	@Override
	public Composite createInputPane() {
		Composite localComposite = new Composite(_dialog, SWT.NONE);
		localComposite.setLayout(new GridLayout());
		new Label(localComposite, SWT.NONE).setText(MPNOZResourceManager.instance().getResourceString(
				"LoosingUserTextDialog_The_following_text_will_be_lost"));
		_swtList = new List(localComposite, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		// Must come after _swtList is assigned, because the add helpers write into the _swtList
		// field rather than the passed list.
		setListText(_swtList);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.heightHint = 200;
		_swtList.setLayoutData(data);

		return localComposite;
	}

	/**
	 * Fills the list with all texts of the current project that contain non-ASCII unicode strings.
	 * 
	 * @param textList
	 *           the list to fill.
	 */
	private void setListText(List textList) {
		MPNOZFrame frame = MPNOZFrame.getInstance();

		addCellUserText(frame);
		addExpansionModuleData(frame);
		addioUserText(frame);
		// Runs last, so the project comment always appears below the cell, expansion-module and
		// I/O groups.
		addProjectComment(textList, frame);
	}

	/**
	 * @param frame
	 */
	private void addCellUserText(MPNOZFrame frame) {
		Set<String> unicodeList;
		unicodeList = frame.getMiddleInterface().getProject().getCellUserTextsWithNonAsciiUnicodeStrings();
		addStringFromListToModel(unicodeList, MPNOZResourceManager.instance().getResourceString(
				"LoosingUserTextDialog_Cell_User_Text"));
	}

	/**
	 * @param frame
	 */
	private void addExpansionModuleData(MPNOZFrame frame) {
		Set<String> unicodeList;
		unicodeList = frame.getMiddleInterface().getProject().getExpansionModuleDataWithNonAsciiUnicodeStrings();
		addStringFromListToModel(unicodeList, MPNOZResourceManager.instance().getResourceString(
				"LoosingUserTextDialog_Expansion_Module_Data"));
	}

	/**
	 * @param frame
	 */
	private void addioUserText(MPNOZFrame frame) {
		Set<String> unicodeList;
		unicodeList = frame.getMiddleInterface().getProject().getIOUserTextsWithNonAsciiUnicodeStrings();
		addStringFromListToModel(unicodeList, MPNOZResourceManager.instance().getResourceString(
				"LoosingUserTextDialog_IO_User_Text"));
	}

	/**
	 * @param textList
	 * @param frame
	 */
	private void addProjectComment(List textList, MPNOZFrame frame) {
		// Project Comment
		ProjectInterface project = frame.getMiddleInterface().getProject();
		String comment = project.getMainProgram().getProgramInfoInterface().getComment();
		// A null or empty comment is never checked for non-ASCII content, so it is never listed.
		if ((comment != null) && (comment.length() != 0)) {
			hasProjectComment = project.doesProjectCommentContainNonAsciiUnicodeStrings();

			if (hasProjectComment) {
				textList.add(MPNOZResourceManager.instance().getResourceString(
						"LoosingUserTextDialog_Project_Comment"));
				textList.add(comment);
				// A blank entry separates this group from any that follow.
				textList.add(" ");
			}
		}
	}

	/**
	 * @param unicodeList
	 * @param listName
	 */
	private void addStringFromListToModel(Set<String> unicodeList, String listName) {
		// An empty set adds nothing, not even its header, so a project with no affected texts
		// leaves the list empty.
		if (unicodeList.size() != 0) {
			_swtList.add(listName);

			Iterator<String> it = unicodeList.iterator();
			while (it.hasNext()) {
				_swtList.add(it.next());
			}
			_swtList.add(" ");
		}
	}

	/**
	 * <b>Description: </b>
	 * <ul>
	 * <li>Method to be called when the cancel button is pressed.</li>
	 * <li>Sets the user response to NO.</li>
	 * </ul>
	 * <p>
	 */
	@Override
	public void processCancelAction() {
		_response = NO;
		super.processCancelAction();
	}

	/**
	 * <b>Description: </b>
	 * <ul>
	 * <li>Method to be called when the help button is pressed.</li>
	 * </ul>
	 * 
	 * <p>
	 */
	@Override
	public void processHelpAction() {
		super.processHelpAction();
	}

	/**
	 * <b>Description: </b>
	 * <ul>
	 * <li>Method to be called when the OK button is pressed.</li>
	 * <li>Sets the user response to YES.</li>
	 * </ul>
	 * <p>
	 */
	@Override
	public void processOKAction() {
		_response = YES;
		super.processOKAction();
	}

	/**
	 * YES only after OK was pressed; otherwise NO.
	 */
	public int getUserRespone() {
		return (_response);
	}

	/**
	 * True only if at least one group was added, since every group brings a header. Only
	 * meaningful after createInputPane has filled the list.
	 */
	public boolean willLoseAnyText() {
		return (_swtList.getItemCount() > 0);
	}

	@Override
	public void open() {
		super.open();
	}

}
