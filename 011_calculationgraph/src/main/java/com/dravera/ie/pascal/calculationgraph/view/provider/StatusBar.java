/*
 * A canvas that draws one horizontal percentage bar inside a tree column. The drawing itself is
 * done by a StatusBarPaintListener, which reads this object's package-visible fields directly.
 * setPercentage stores the value and the fault-exclusion flag and marks the bar as non-blank,
 * while clearBar marks it blank; each requests a redraw. A new bar stays blank until setPercentage
 * is first called.
 */
package com.dravera.ie.pascal.calculationgraph.view.provider;

import com.dravera.ie.pascal.project.constants.IProjectConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Percent status bar.
 * 
 */
public class StatusBar extends Canvas implements IStatusBar, IProjectConstants {

	/**
	 * The paint listener divides this by 100 to scale the partial fill, and fills the whole bar
	 * only when it is exactly 100.
	 */
	double percentage;
	/**
	 * A reference to this same object, which the paint listener reads as statusBar.statusBar.
	 */
	final StatusBar statusBar;
	final String title;
	/**
	 * The column whose current width scales the partial fill in the paint listener.
	 */
	final TreeColumn column;
	boolean blank;
	/**
	 * When true, the fill turns dark gray and the fault-exclusion text is drawn over the bar.
	 */
	boolean faultExcluded = false;

	/**
	 * Construct a new status bar
	 * 
	 * @param parent
	 * @param style
	 * @param column
	 * @param title
	 */
	public StatusBar(Composite parent, int style, TreeColumn column,
			String title) {
		super(parent, style);
		this.statusBar = this;
		this.addPaintListener(new StatusBarPaintListener(this));
		this.blank = true;
		this.column = column;
		this.title = title;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dravera.ie.pascal.calculationgraph.view.provider.IStatusBar#setPercentage
	 * (double, boolean)
	 */
	public void setPercentage(double percentage, boolean isFaultExcluded) {
		this.percentage = percentage;
		this.redraw();
		this.blank = false;
		this.faultExcluded  = isFaultExcluded;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.dravera.ie.pascal.calculationgraph.view.provider.IStatusBar#clearBar()
	 */
	public void clearBar() {
		this.blank = true;
		this.redraw();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dravera.ie.pascal.calculationgraph.view.provider.IStatusBar#getPercentage
	 * ()
	 */
	public double getPercentage() {
		return this.percentage;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dravera.ie.pascal.calculationgraph.view.provider.IStatusBar#isBlankBar
	 * ()
	 */
	public boolean isBlankBar() {
		return this.blank;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dravera.ie.pascal.calculationgraph.view.provider.IStatusBar#getControl
	 * ()
	 */
	public Control getControl() {
		return this;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.dravera.ie.pascal.calculationgraph.view.provider.IStatusBar#removePaintListener
	 * ()
	 */
	public void removePaintListener() {
		Listener listeners[] = this.getListeners(SWT.Paint);
		for (Listener listener : listeners) {
			if (listener instanceof PaintListener) {
				this.removePaintListener((PaintListener) listener);
			}
		}
	}

}
