/*
 * Scrolled page container that reflows its content after resizes, by default running one reflow
 * per burst of resize events later on the display thread. The first resize posts an asyncExec
 * reflow and sets reflowPending; further resizes before it runs only stretch the minimum size to
 * the current client width and content height. Scroll steps are 100 pixels across and 1000 down.
 */
package com.dravera.ie.mpnoz.gui.workspace.tabs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.ui.forms.widgets.SharedScrolledComposite;
import org.eclipse.ui.forms.widgets.SizeCache;
import org.eclipse.ui.internal.forms.widgets.FormUtil;

public class ScrolledPNOZPage extends SharedScrolledComposite {

	private static final int V_SCROLL_INCREMENT = 1000;
	private static final int H_SCROLL_INCREMENT = 100;	
	
	
	/**
	 * Starts true; layout(boolean) returns at once while it is set.
	 */
	private boolean ignoreLayouts = true;

	/**
	 * Raised during layout so that resize events caused by the layout itself do not schedule a
	 * reflow.
	 */
	boolean ignoreResizes = false;

	private boolean expandHorizontal = false;

	private boolean expandVertical = false;

	private SizeCache contentCache = new SizeCache();

	boolean reflowPending = false;

	private boolean delayedReflow = true;

	
	public ScrolledPNOZPage(Composite parent, int style) {
		super(parent, style);
		setDelayedReflow(true);
		this.addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event e) {
				if (!ignoreResizes) {
					scheduleReflow(false);
				}
			}
		});
		initializeScrollBars();
	}

	public void setForeground(Color fg) {
		super.setForeground(fg);
	}
	
	public void setBackground(Color bg) {
		super.setBackground(bg);
	}
	
	public void setFont(Font font) {
		super.setFont(font);
	
	}
	
	public void setContent(Control content) {
		super.setContent(content);		
	}
	
	public boolean setFocus() {
		// Focus scrolling is off while focus moves to the content, so giving focus does not scroll
		// the page, and it is turned back on before returning.
		FormUtil.setFocusScrollingEnabled(this, false);
		boolean result;
		if (getContent() != null)
			result = getContent().setFocus();
		else
			result = super.setFocus();
		FormUtil.setFocusScrollingEnabled(this, true);
		return result;
	}

	/**
	 * Skips the call while ignoreLayouts is set; otherwise it sets the flag and runs the super
	 * layout with ignoreResizes raised.
	 */
	public void layout(boolean changed) {
		if (ignoreLayouts)
			return;
		ignoreLayouts = true;
		ignoreResizes = true;
		super.layout(changed);
		ignoreResizes = false;
	}
	
	public void setExpandHorizontal(boolean expand) {
		// Kept locally and also passed to the superclass.
		expandHorizontal = expand;
		super.setExpandHorizontal(expandHorizontal);
	}

	public void setExpandVertical(boolean expand) {
		expandVertical = expand;
		super.setExpandVertical(expandVertical);
	}


	private void updateSizeWhilePending() {
		Rectangle size = getClientArea();
		Control content = getContent();
		Point csize = content.getSize();
		// Example: a client area 800 wide and content sized 600 by 2000 give a minimum size of 800
		// by 2000. Requires content to be set.
		setMinSize(size.width, csize.y);
	}

	final void scheduleReflow(final boolean flushCache) {
		if (!isDelayedReflow())
			reflow(flushCache);
		else {
			if (!reflowPending) {
				getDisplay().asyncExec(new Runnable() {
					public void run() {
						if (!isDisposed()) {
							reflow(flushCache);
						}
						// Cleared even when the page was disposed, so a later request can post
						// again.
						reflowPending = false;
					}
				});
				reflowPending = true;
			} else {
				// A reflow is already queued, so only the minimum size is adjusted until it runs.
				updateSizeWhilePending();
			}
		}
	}

	private void initializeScrollBars() {
		ScrollBar sb = getHorizontalBar();
		// A bar is null when the style lacked the matching scroll flag.
		if (sb != null) {
			sb.setIncrement(H_SCROLL_INCREMENT);
		}
		sb = getVerticalBar();
		if (sb != null) {
			sb.setIncrement(V_SCROLL_INCREMENT);
		}
		// Page increments are recomputed after the line increments change.
		FormUtil.updatePageIncrement(this);
	}
	
	/**
	 * Sets whether reflows triggered by resizes are run later on the display
	 * thread instead of immediately.
	 * 
	 * @param delayedReflow
	 */
	public void setDelayedReflow(boolean delayedReflow) {
		this.delayedReflow = delayedReflow;
	}

	/**
	 * Returns whether reflows triggered by resizes are delayed.
	 * 
	 * @return <code>true</code> if the reflow is delayed.
	 */
	public boolean isDelayedReflow() {
		return delayedReflow;
	}
}
