/*
 * Pairs a read-only combo with an image label to its left in a two-column grid with no margins.
 * The entries are kept in a list whose indices match the combo's entries, and the label shows the
 * image of whichever entry is selected.
 */
package com.dravera.ie.common.gui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The read-only combo of a block dialog's switch types: each entry has the switch's image, shown
 * beside the combo for the selected entry.
 */
public class SwitchTypeCombo extends Composite
{
	/** One entry of the combo: the switch type's name and image. */
	public static class Item
	{
		private final String _text;

		private final Image _image;

		Item(String text, Image image)
		{
			_text = text;
			_image = image;
		}

		public String getText()
		{
			return _text;
		}
	}

	private final Label _imageLabel;

	private final Combo _combo;

	/**
	 * Holds one item per combo entry, in the same order, because showImage and getItem look items
	 * up by the combo's index; add is the only method that fills both.
	 */
	private final List<Item> _items = new ArrayList<Item>();

	public SwitchTypeCombo(Composite parent)
	{
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		_imageLabel = new Label(this, SWT.NONE);
		_combo = new Combo(this, SWT.READ_ONLY | SWT.BORDER);
		_combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// A user's selection refreshes the image through this listener.
		_combo.addListener(SWT.Selection, e -> showImage());
	}

	public void add(String text, Image image)
	{
		_items.add(new Item(text, image));
		_combo.add(text);
	}

	public Item getItem(int index)
	{
		return _items.get(index);
	}

	public int getItemCount()
	{
		return _items.size();
	}

	public void select(int index)
	{
		_combo.select(index);
		// Combo.select sends no selection event, so the image is updated here directly.
		showImage();
	}

	public String getText()
	{
		return _combo.getText();
	}

	public void addSelectionListener(SelectionListener listener)
	{
		_combo.addSelectionListener(listener);
	}

	private void showImage()
	{
		int index = _combo.getSelectionIndex();
		// An index of -1 means no entry is selected, which clears the label.
		_imageLabel.setImage(index < 0 ? null : _items.get(index)._image);
		// Laid out again because the label's size follows its image.
		layout();
	}
}
