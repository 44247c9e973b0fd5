package com.dravera.ie.mpnoz.gui.common;

import com.dravera.ie.mpnoz.StartupLanguageChooser;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 * The language combo of the start-up language chooser: each entry has an image, shown beside the
 * combo for the selected entry. While the user works in the combo, the chooser waits for the
 * selection instead of closing when its countdown ends.
 */
public class StartupImageCombo extends Composite
{
	private final Label _imageLabel;

	private final Combo _combo;

	private final List<Image> _images = new ArrayList<Image>();

	public StartupImageCombo(Composite parent, int style, final StartupLanguageChooser chooser)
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
		_combo.addListener(SWT.MouseDown, e -> chooser.setWaitingForSelection(true));
		_combo.addListener(SWT.KeyDown, e -> chooser.setWaitingForSelection(true));
		_combo.addListener(SWT.Selection, e -> showImage());
	}

	public void add(Image image, String text)
	{
		_images.add(image);
		_combo.add(text);
	}

	public void select(int index)
	{
		_combo.select(index);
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

	/** Selection listeners are told about the combo's selections. */
	@Override
	public void addListener(int eventType, Listener listener)
	{
		if (eventType == SWT.Selection)
		{
			_combo.addListener(eventType, listener);
		}
		else
		{
			super.addListener(eventType, listener);
		}
	}

	private void showImage()
	{
		int index = _combo.getSelectionIndex();
		_imageLabel.setImage(index < 0 ? null : _images.get(index));
		layout();
	}
}
