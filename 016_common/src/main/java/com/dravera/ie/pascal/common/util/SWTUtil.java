/*
 * Static helpers for SWT widgets: a file dialog that returns the chosen path, text fields made
 * read-only by one shared Verify listener, bulk setters for selection, enabled state and
 * visibility, item lookup in combos and lists, a text width estimate and colour switching. The
 * lookup methods return -1 when nothing matches, and the matching selection setters ignore
 * negative indexes. Together they let a caller look up an item and select it without checking
 * whether it was found.
 */
package com.dravera.ie.pascal.common.util;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

public class SWTUtil
{
	public static String openFileDialog(Shell shell, String[] filters)
	{
		return openFileDialog(shell, filters, null, null, SWT.OPEN);
	}

	/**
	 * Returns the dialog's folder and file name joined by File.separator, or null when the dialog
	 * gives no file name, as after a cancel. A null filters, filterPath or text argument leaves
	 * that dialog setting at its default.
	 */
	public static String openFileDialog(Shell shell, String[] filters, String filterPath, String text, int style)
	{

		FileDialog fileDialog = new FileDialog(shell, style);

		if (filters != null)
		{
			fileDialog.setFilterExtensions(filters);
		}
		if (filterPath != null)
		{
			fileDialog.setFilterPath(filterPath);
		}
		if (text != null)
		{
			fileDialog.setText(text);
		}

		// Open the file dialog to get the user selection
		fileDialog.open();

		String selectedPath = null;

		// Append filename and file extension in the file path
		if (fileDialog.getFileName() != null && fileDialog.getFileName().length() > 0)
		{
			selectedPath = fileDialog.getFilterPath() + File.separator + fileDialog.getFileName();
		}

		return selectedPath;
	}

	/**
	 * Shared by every Text that setText makes non-editable; setting doit to false on a Verify
	 * event rejects the pending change, so the user cannot type into the field.
	 */
	private static final Listener verifyListener = new Listener()
	{
		@Override
		public void handleEvent(Event event)
		{
			event.doit = false;

		}
	};

	public static void setText(Text text, String value)
	{
		text.setText(value != null ? value : "");
	}

	public static void setText(Text text, String value, boolean editable)
	{
		// The listener is removed first because in SWT a programmatic setText also fires Verify,
		// so a field that is still read-only would reject the new value.
		if (text.isListening(SWT.Verify))
		{
			text.removeListener(SWT.Verify, verifyListener);
		}

		setText(text, value);

		// Added only after the value is in place, so the new text stays but later edits are
		// refused.
		if (!editable)
		{
			text.addListener(SWT.Verify, verifyListener);
		}
	}

	public static void createLabel(Composite parent, int style, String text)
	{

		Label label = new Label(parent, style);
		label.setText(text);

	}

	public static void setSelection(boolean select, Button... buttons)
	{

		for (Button button : buttons)
		{
			button.setSelection(select);
		}
	}

	public static void setEnabled(boolean enable, Control... widgets)
	{
		for (Control widget : widgets)
		{
			widget.setEnabled(enable);
		}
	}

	public static void setVisible(boolean visible, Control... widgets)
	{
		for (Control widget : widgets)
		{
			widget.setVisible(visible);
		}
	}

	/**
	 * Compares each item with equals, so matching is case-sensitive and the first equal item wins;
	 * a null or absent item gives -1.
	 */
	@SuppressWarnings("null")
	public static int getComboItemIndex(Combo combo, String item)
	{

		int index = -1;

		for (int i = 0; i < combo.getItemCount(); i++)
		{
			if (combo.getItem(i).equals(item))
			{
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * A negative index, such as -1 from getComboItemIndex, leaves the current selection unchanged.
	 */
	public static void setComboItemSelection(Combo combo, int index)
	{
		if (index >= 0)
		{
			combo.select(index);
		}
	}

	@SuppressWarnings("null")
	public static int getListItemIndex(List list, String item)
	{

		int index = -1;

		for (int i = 0; i < list.getItemCount(); i++)
		{
			if (list.getItem(i).equals(item))
			{
				index = i;
				break;
			}
		}

		return index;
	}

	/**
	 * A negative index, such as -1 from getListItemIndex, is ignored.
	 */
	public static void setListItemSelection(List aList, int index)
	{
		if (index >= 0)
		{
			aList.setSelection(index);
		}
	}

	/**
	 * Estimates a pixel width by multiplying the character count by the average character width of
	 * the control's font, so 10 characters at 7 px gives 70. The GC is disposed because each GC
	 * holds an operating system resource.
	 */
	public static int getStringWidth(int stringLength, Control parentControl)
	{

		GC gc = new GC(parentControl);

		gc.setFont(parentControl.getFont());

		FontMetrics fMetrics = gc.getFontMetrics();

		gc.dispose();

		return stringLength * fMetrics.getAverageCharWidth();
	}

	/**
	 * When on is true the control gets a white background and black text, so it looks editable;
	 * when false it gets the widget background and dark gray text.
	 */
	public static void emulateEditableReadOnlyField(Control control, boolean on)
	{
		// Background: white -> widget background
		// Text: black -> dark gray
		Display display = control.getShell().getDisplay();
		if (on)
		{
			control.setBackground(display.getSystemColor(SWT.COLOR_WHITE));
			control.setForeground(display.getSystemColor(SWT.COLOR_BLACK));
		} else
		{
			control.setBackground(display.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			control.setForeground(display.getSystemColor(SWT.COLOR_DARK_GRAY));
		}

	}

	/**
	 * Treats null as disposed, so a caller needs only one check before using a widget.
	 */
	public static boolean isDisposed(Widget widget)
	{

		if (widget == null || widget.isDisposed())
		{
			return true;
		}

		return false;
	}

}
