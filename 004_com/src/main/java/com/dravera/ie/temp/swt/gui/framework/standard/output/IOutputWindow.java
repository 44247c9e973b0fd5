package com.dravera.ie.temp.swt.gui.framework.standard.output;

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
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;

/**
 * Interface of an output window into which composites can be added as tabs.
 *
 */
public interface IOutputWindow {
	
	/**
	 * Create a new Composite in the output window 
	 * name of the the tab is defined by parameter name.
	 *
	 * @param title
	 *            the name of the tab
	 * @param model
	 *            the ProblemList of tab
	 * @param disposable
	 *            flag, if tab is closeable or not
	 * @return the OutputComposite
	 */
	OutputComposite createOutputComposite(String title, ProblemList model, boolean disposable);
	
	/**
	 * Create a new Composite in the editor composite 
	 * named by title and with list model
	 *
	 * @param title
	 *            the name of the tab
	 * @param listData
	 *            IListdata array
	 * @param disposable
	 *            flag, if tab is closeable or not
	 * @return the ListComposite
	 */
	ListComposite createListComposite(String title, IListData[] listData, boolean disposable);
	
	/**
	 * Create a new Composite in the output window
	 * named by title and with a treeNode model.
	 *
	 * @param title
	 *            the name of the tab
	 * @param rootNode
	 *            root node of the tree element
	 * @param contentProvider
	 *            content provider of the tree element
	 * @param labelProvider
	 *            label provider of the tree element
	 * @param disposable
	 *            flag, if tab is closeable or not
	 * @return the TreeComposite
	 */
	TreeComposite createTreeComposite(String title, ILoopTreeNode rootNode, ITreeContentProvider contentProvider, 
			ILabelProvider labelProvider, boolean disposable);
	
	/**
	 * Create a new Composite in the output window
	 * named by title 
	 *
	 * @param title
	 *            the name of the tab
	 * @param model
	 *            the IOutputTextModel of tab
	 * @param disposable
	 *            flag, if tab is closeable or not
	 * @return the PageUserTextComposite
	 */
	PageUserTextComposite createPageCommentComposite(String title, IOutputTextModel model, boolean disposable);
	
	/**
	 * Adds an IOutputComposite as a new Composite in the editor composite
	 * named by title
	 *
	 * @param title
	 *            the name of the tab
	 * @param composite
	 *            IOutputComposite to add
	 * @param disposable
	 *            flag, if tab is closeable or not
	 */
	void addCustomComposite(String title, IOutputComposite composite, boolean disposable);
	
	/**
	 * Adds a SWT composite as a new Composite in the editor composite
	 * named by title
	 *
	 * @param title
	 *            the name of the tab
	 * @param composite
	 *            SWT composite to add
	 * @param disposable
	 *            flag, if tab is closeable or not
	 */
	void addCustomComposite(String title, Composite composite, boolean disposable);
	
	/**
	 * Closes every tab whose control is the given composite. A composite not shown in any tab is
	 * ignored.
	 */
	void disposeComposite(Composite composite);
	
	/**
	 * Selects the tab showing the given composite and reopens the output area if it is collapsed.
	 */
	void showComposite(Composite composite);
	
	/**
	 * Replaces the title of the tab showing the composite. The new text comes first and the
	 * composite second.
	 */
	void setTabText(String name, Composite composite);
	
	/**
	 * Returns the first tab whose control is the given composite, or null if there is none.
	 */
	CTabItem getTabItem(Composite composite);
	
	/**
	 * Getter-Method for the SWT Composite.
	 * 
	 * @return the Composite
	 */
	Composite getComposite();
	
}
