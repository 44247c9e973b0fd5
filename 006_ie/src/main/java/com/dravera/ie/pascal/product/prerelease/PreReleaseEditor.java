/*
 * Shows a read-only editor whose only visible content is a large "PRE-RELEASE" label. The
 * workbench calls init to attach the site and input, then createPartControl to build a
 * single-column grid composite holding a hidden horizontal sash and the label. The parent
 * composite is kept so setFocus can target it. Save does nothing, save-as is refused, and the part
 * never reports unsaved changes, so closing it raises no save prompt.
 */
package com.dravera.ie.pascal.product.prerelease;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.obsfication.INoObsficatable;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.part.EditorPart;

public class PreReleaseEditor extends EditorPart implements INoObsficatable {
	
	/** the editor ID */
	public static String ID = "com.dravera.ie.pascal.product.editor.demo";
	
	/** PreRelease composite */
	private Composite preReleaseEditor;

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public void doSave(IProgressMonitor monitor) {}

	@Override
	public void doSaveAs() {}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) {
		// Only stores the site and input, so any input is accepted and no PartInitException is
		// ever thrown.
		super.setSite(site);
		super.setInput(input);
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public void createPartControl(Composite parent) {
		preReleaseEditor = parent;
		final Composite left = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		// Zero margins and one column stack the children vertically, edge to edge.
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		left.setLayout(layout);
		GridData data = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL);
		data.horizontalSpan = 3;

		final SashForm sash = new SashForm(left, SWT.HORIZONTAL);
		GridData sdata = new GridData(GridData.FILL_BOTH);
		// The sash is created but kept invisible, so only the label shows.
		sash.setVisible(false);

		final FormLayout sashFormLayout = new FormLayout();
		sashFormLayout.marginHeight = 0;
		sashFormLayout.marginWidth = 0;
		
		final FormData sashFormData = new FormData();
		sashFormData.top = new FormAttachment(0, 0);
		sashFormData.left = new FormAttachment(0, 0);
		sashFormData.right = new FormAttachment(100, 0);
		sashFormData.bottom = new FormAttachment(100, 0);
		
		Label label = new Label(left, SWT.NONE);
		// The 50 pt font is created here and released when the label is disposed.
		final Font labelFont = new Font(PAScalDisplay.getDisplay(), "Arial", 50, SWT.NONE);
		label.setFont(labelFont);
		label.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				labelFont.dispose();
			}
		});
		label.setText("PRE-RELEASE");
		GridData labelData = new GridData();
		labelData.horizontalSpan = 4;
		labelData.horizontalAlignment = GridData.CENTER;
		// The grab flags give the label the spare space, and CENTER keeps its text centred within
		// it.
		labelData.grabExcessHorizontalSpace = true;
		labelData.grabExcessVerticalSpace = true;
		label.setLayoutData(labelData);
	}

	@Override
	public void setFocus() {
		// Guards against focus requests that arrive before createPartControl has run.
		if(preReleaseEditor != null) {
			preReleaseEditor.setFocus();
		}
	}
}
