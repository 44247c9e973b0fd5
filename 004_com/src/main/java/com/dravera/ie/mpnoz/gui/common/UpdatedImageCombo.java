/*
 * _images and the combo's items are kept parallel, so an item's index also finds its image. add,
 * removeAll and select keep the two in step, and showImage puts the image of the selected index
 * into the label at the combo's left.
 */
package com.dravera.ie.mpnoz.gui.common;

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
 * A combo whose entries each have an image, shown beside the combo for the selected entry (the
 * options dialog's language combos mark the languages that come with the tool this way).
 */
public class UpdatedImageCombo extends Composite
{
	private final Label _imageLabel;

	private final Combo _combo;

	/**
	 * Entry i is the image of combo item i; add and removeAll are the only methods that change
	 * both lists.
	 */
	private final List<Image> _images = new ArrayList<Image>();

	public UpdatedImageCombo(Composite parent, int style)
	{
		super(parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 2;
		setLayout(layout);
		_imageLabel = new Label(this, SWT.NONE);
		_combo = new Combo(this, style);
		_combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Refreshes the image when the user picks an entry.
		_combo.addListener(SWT.Selection, e -> showImage());
	}

	public void add(Image image, String text)
	{
		_images.add(image);
		_combo.add(text);
	}

	public void removeAll()
	{
		_images.clear();
		_combo.removeAll();
		// With the combo empty the selection index is -1, so the image label is cleared.
		showImage();
	}

	public void select(int index)
	{
		_combo.select(index);
		// SWT's select sends no Selection event, so the image has to be refreshed here.
		showImage();
	}

	public int getSelectionIndex()
	{
		return _combo.getSelectionIndex();
	}

	public String getItem(int index)
	{
		return _combo.getItem(index);
	}

	public String[] getItems()
	{
		return _combo.getItems();
	}

	public int getItemCount()
	{
		return _combo.getItemCount();
	}

	public String getText()
	{
		return _combo.getText();
	}

	public void addSelectionListener(SelectionListener listener)
	{
		_combo.addSelectionListener(listener);
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		_combo.setEnabled(enabled);
	}

	private void showImage()
	{
		int index = _combo.getSelectionIndex();
		// With no selection the index is -1, and no image is shown.
		_imageLabel.setImage(index < 0 ? null : _images.get(index));
		layout();
	}
}
