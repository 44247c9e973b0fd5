package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.mpnoz.gui.workspace.WorkspaceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Sash;

/**
 * The keyboard shortcuts of the main window that are no menu commands: scrolling the workspace
 * page by page or to its start and end, moving the focus to the split bar or to the next panel,
 * and opening the context menu of the focused control.
 */
public class ShortCuts
{
	private ShortCuts()
	{
	}

	public static void handleScrollPageUp()
	{
		scrollVertically(-1, false);
	}

	public static void handleScrollPageDown()
	{
		scrollVertically(1, false);
	}

	public static void handleScrollHome()
	{
		scrollVertically(-1, true);
	}

	public static void handleScrollEnd()
	{
		scrollVertically(1, true);
	}

	/** Moves the focus to the split bar of the panel the focused control lies in. */
	public static void focusSplitPaneBar()
	{
		for (Control control = Display.getCurrent().getFocusControl(); control != null; control = control.getParent())
		{
			if (control instanceof SashForm)
			{
				for (Control child : ((SashForm) control).getChildren())
				{
					if (child instanceof Sash)
					{
						child.setFocus();
						return;
					}
				}
			}
		}
	}

	public static void tabToNextPanel()
	{
		Control focus = Display.getCurrent().getFocusControl();
		if (focus != null)
		{
			focus.traverse(SWT.TRAVERSE_TAB_NEXT);
		}
	}

	/** Opens the context menu of the focused control (or of the nearest parent that has one). */
	public static void displayPopupMenu()
	{
		Control focus = Display.getCurrent().getFocusControl();
		for (Control control = focus; control != null; control = control.getParent())
		{
			Menu menu = control.getMenu();
			if (menu != null)
			{
				Point location = focus.toDisplay(0, 0);
				menu.setLocation(location);
				menu.setVisible(true);
				return;
			}
		}
	}

	/**
	 * Scrolls the current workspace page by one screen in the given direction, or to its top or
	 * bottom end.
	 */
	private static void scrollVertically(int direction, boolean toEnd)
	{
		WorkspaceManager workspaceManager = MPNOZFrame.getWorkspaceManager();
		if (workspaceManager == null || workspaceManager.getScrollComposite() == null)
		{
			return;
		}
		ScrolledComposite scroller = workspaceManager.getScrollComposite();
		Point origin = scroller.getOrigin();
		int pageHeight = scroller.getClientArea().height;
		int y = toEnd ? direction * Integer.MAX_VALUE / 2 : origin.y + direction * pageHeight;
		int maxY = Math.max(0, scroller.getContent().getSize().y - pageHeight);
		scroller.setOrigin(origin.x, Math.max(0, Math.min(y, maxY)));
	}
}
