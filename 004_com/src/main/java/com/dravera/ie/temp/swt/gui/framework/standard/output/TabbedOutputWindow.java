/*
 * A tab folder that shows output views, one tab per view. Each create or add method builds the
 * same way: it makes a CTabItem, tags it, sets the view as the tab's control, selects the tab, and
 * links a dispose listener. Most of these methods also reopen the output pane if it is collapsed.
 * Lookup methods find a tab by comparing each item's control with the given composite. When the
 * last tab goes away, the pane collapses through TabItemDisposeListener, which undoes the
 * reopening done here.
 */
package com.dravera.ie.temp.swt.gui.framework.standard.output;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IPnozPerspectiveTab;
import com.dravera.ie.mpnoz.model.pagemodel.PageCommentTextModel;
import com.dravera.ie.swt.gui.framework.standard.output.OutputComposite;
import com.dravera.ie.swt.gui.framework.standard.output.ProblemList;
import com.dravera.ie.temp.swt.gui.framework.standard.output.listoutput.IListData;
import com.dravera.ie.temp.swt.gui.framework.standard.output.listoutput.ListComposite;
import com.dravera.ie.temp.swt.gui.framework.standard.output.textoutput.IOutputTextModel;
import com.dravera.ie.temp.swt.gui.framework.standard.output.textoutput.PageUserTextComposite;
import com.dravera.ie.temp.swt.gui.framework.standard.output.treeoutput.ILoopTreeNode;
import com.dravera.ie.temp.swt.gui.framework.standard.output.treeoutput.TreeComposite;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;

/**
 * Editor composite class where new data can be added as a new tab.
 *
 */
public class TabbedOutputWindow extends CTabFolder implements IOutputWindow {
	
	/**
	 * Creates a new instance.
	 *
	 * @param parent
	 */
	public TabbedOutputWindow(Composite parent, int style) {
		// Styles the folder with simple tabs, white text and gradient backgrounds. The folder's
		// "name" tag is the bare prefix; each tab later gets that prefix followed by its title.
		super(parent, style);
		super.setSimple(true);
		super.setFont(FontHelper.getSectionHeadingFont());
		super.setSelectionForeground(ColorFactory.WHITE());
		super.setForeground(ColorFactory.WHITE());
		super.setBackground(IPnozPerspectiveTab.PERSPECTIVE_SUB_TAB_ACTIVE_GRADIENT_SCHEME,
				IPnozPerspectiveTab.PERSPECTIVE_TAB_GRADIENT_WEIGHTS, true);
		super.setSelectionBackground(IPnozPerspectiveTab.PERSPECTIVE_MAIN_TAB_ACTIVE_GRADIENT_SCHEME,
				IPnozPerspectiveTab.PERSPECTIVE_TAB_GRADIENT_WEIGHTS, true);
		super.setData("name", "GWT_PROBLEMS_TAB_ID");
	}

	/**
	 * {@inheritDoc}
	 */
	public OutputComposite createOutputComposite(String title, ProblemList model, boolean disposable) {

		// Every tab gets a border. SWT.CLOSE, and with it a close button, is added only when
		// disposable is true, so disposable false leaves SWT.BORDER alone.
		int outputStyle = SWT.BORDER;
		if (disposable)
			outputStyle |= SWT.CLOSE;

		final CTabItem openItem = new CTabItem(this, outputStyle);

		openItem.setText(title);
		// The tag joins the fixed prefix and the title; for a title "Errors" it becomes the prefix
		// directly followed by "Errors". Two tabs with the same title therefore carry the same
		// tag.
		openItem.setData("name", "GWT_PROBLEMS_TAB_ID" + title);
		
		final OutputComposite outputComposite = new OutputComposite(this, model);

		openItem.setControl(outputComposite);
		// Selecting the new tab brings the freshly created output to the front.
		setSelection(openItem);
		// The view is wrapped as an IOutputComposite so the shared dispose listener can call
		// preDispose and dispose it when the tab closes.
		setupDispose(openItem, new DisOutputComposite(outputComposite));

		// Open the output window component to show the newly generated data
		if (MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getOutputWindowWeight() == 0) {
			// The pane is reopened with weight 15 only when its weight is exactly 0. A pane that
			// is already open keeps the size it has.
			MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().setMainSashFormWeights(15);
		}

		return outputComposite;
	}

	/**
	 * {@inheritDoc}
	 */
	public ListComposite createListComposite(String title, IListData[] listData, boolean disposable) {
		
		int outputStyle = SWT.BORDER;
		if (disposable)
			outputStyle |= SWT.CLOSE;

		final CTabItem openItem = new CTabItem(this, outputStyle);

		openItem.setText(title);
		openItem.setData("name", "GWT_PROBLEMS_TAB_ID" + title);

		// The list data array is handed to the new ListComposite as it is.
		final ListComposite listComposite = new ListComposite(this, listData);
		openItem.setControl(listComposite);

		setSelection(openItem);
		setupDispose(openItem, new DisOutputComposite(listComposite));

		// Open the output window component to show the newly generated data
		if (MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getOutputWindowWeight() == 0) {
			MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().setMainSashFormWeights(15);
		}

		return listComposite;
	}

	/**
	 * {@inheritDoc}
	 */
	public TreeComposite createTreeComposite(String title, ILoopTreeNode rootNode,
			ITreeContentProvider contentProvider, ILabelProvider labelProvider, boolean disposable) {

		int outputStyle = SWT.BORDER;
		if (disposable)
			outputStyle |= SWT.CLOSE;

		final CTabItem openItem = new CTabItem(this, outputStyle);

		openItem.setText(title);
		openItem.setData("name", "GWT_PROBLEMS_TAB_ID" + title);

		// The content and label providers are passed straight to the TreeComposite, which lays out
		// the tree from rootNode.
		final TreeComposite treeComposite = new TreeComposite(this, rootNode, contentProvider, labelProvider);
		openItem.setControl(treeComposite);

		setSelection(openItem);
		setupDispose(openItem, new DisOutputComposite(treeComposite));

		// Open the output window component to show the newly generated data
		if (MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getOutputWindowWeight() == 0) {
			MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().setMainSashFormWeights(15);
		}

		return treeComposite;
	}

	/**
	 * {@inheritDoc}
	 */
	public PageUserTextComposite createPageCommentComposite(String title, IOutputTextModel model,
			boolean disposable) {

		int outputStyle = SWT.BORDER;
		if (disposable)
			outputStyle |= SWT.CLOSE;

		final CTabItem openItem = new CTabItem(this, outputStyle);

		openItem.setData("name", "GWT_PROBLEMS_TAB_ID" + title);
		openItem.setText(title);

		// The model must in fact be a PageCommentTextModel; any other IOutputTextModel makes this
		// cast throw ClassCastException. Unlike the other create methods, this one does not reopen
		// a collapsed pane.
		final PageUserTextComposite outputComposite = new PageUserTextComposite(this, (PageCommentTextModel) model);

		openItem.setControl(outputComposite);

		setSelection(openItem);
		setupDispose(openItem, new DisOutputComposite(outputComposite));

		return outputComposite;
	}

	/**
	 * {@inheritDoc}
	 */
	public void addCustomComposite(String title, IOutputComposite composite, boolean disposable) {

		int outputStyle = SWT.BORDER;
		if (disposable)
			outputStyle |= SWT.CLOSE;

		final CTabItem openItem = new CTabItem(this, outputStyle);

		openItem.setText(title);
		openItem.setData("name", "GWT_PROBLEMS_TAB_ID" + title);

		// The caller's IOutputComposite supplies the control and is linked without wrapping, so
		// its own preDispose runs when the tab is disposed.
		openItem.setControl(composite.getComposite());

		setSelection(openItem);
		setupDispose(openItem, composite);

		// Open the output window component to show the newly generated data
		if (MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getOutputWindowWeight() == 0) {
			MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().setMainSashFormWeights(15);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void addCustomComposite(String title, Composite composite, boolean disposable) {

		int outputStyle = SWT.BORDER;
		if (disposable)
			outputStyle |= SWT.CLOSE;

		final CTabItem openItem = new CTabItem(this, outputStyle);

		openItem.setText(title);
		openItem.setData("name", "GWT_PROBLEMS_TAB_ID" + title);

		openItem.setControl(composite);

		setSelection(openItem);
		// A plain SWT composite has no preDispose of its own, so it is wrapped to fit the dispose
		// listener.
		setupDispose(openItem, new DisOutputComposite(composite));

		// Open the output window component to show the newly generated data
		if (MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getOutputWindowWeight() == 0) {
			MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().setMainSashFormWeights(15);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Composite getComposite() {
		// The folder is itself the SWT composite of this output window.
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	public void disposeComposite(Composite composite) {
		// Every tab whose control equals the composite is disposed. Each disposal fires the tab's
		// listener, which disposes the control as well and may collapse the pane.
		for (final CTabItem ti : getItems()) {
			if (ti.getControl().equals(composite)) {
				ti.dispose();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void showComposite(Composite composite) {
		// Selects every matching tab, so with duplicates the last match ends up shown. It reopens
		// the pane only when a match is found.
		for (final CTabItem ti : getItems()) {
			if (ti.getControl().equals(composite)) {
				setSelection(ti);

				// Open the output window component to show the newly generated data
				if (MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().getOutputWindowWeight() == 0) {
					MPNOZFrame.getInstance().getPerspectiveController().getWorkspaceTab().setMainSashFormWeights(15);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void setTabText(String text, Composite composite) {
		// Renames every tab whose control equals the composite.
		for (final CTabItem ti : getItems()) {
			if (ti.getControl().equals(composite)) {
				ti.setText(text);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public CTabItem getTabItem(Composite composite) {
		// Returns the first tab whose control equals the composite, or null when none matches.
		for (final CTabItem ti : getItems()) {
			if (ti.getControl().equals(composite)) {
				return ti;
			}
		}
		return null;
	}
	
	/**
	 * Ties the composite's teardown to the tab's lifetime. Every create and add method calls this
	 * once for its new tab.
	 */
	private void setupDispose(CTabItem tabItem, IOutputComposite composite) {
		tabItem.addDisposeListener(new TabItemDisposeListener(this, composite)); 
	}
	
}
