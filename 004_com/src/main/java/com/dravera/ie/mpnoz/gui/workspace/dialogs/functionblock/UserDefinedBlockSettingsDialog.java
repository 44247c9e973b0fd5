/*
 * Adds a read-only template combo to the function block dialog and, while the controller has no
 * sensor type name, an editable name field instead of the stored description. Choosing a template
 * stores its index in the controller and refreshes the dialog through updateData. The name field
 * writes its trimmed text into the controller's UI model on every edit and on focus loss.
 * updateData shows the stored name either in the title description or in that field, and hides the
 * template choice for existing blocks.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.mpnoz.model.inputblock.UserDefinedBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog used to configure user-defined blocks.
 */
public class UserDefinedBlockSettingsDialog extends FunctionBlockDialog
{
	/**
	 * Created only when the controller has no sensor type name; otherwise it stays null, which
	 * processConfiguration checks before moving focus to it.
	 */
	Text _elementNameText;
	Combo _userDefinedTemplatesCombo;
	private Label _templatesLabel;

	public UserDefinedBlockSettingsDialog(Shell parentShell, UserDefinedBlock block)
	{
		super(parentShell, block);
	}

	@Override
	protected void createSwitchTypeDescriptionComp(Composite parent)
	{
		super.createSwitchTypeDescriptionComp(parent);
		
		// add the list of templates
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
		// The label spans two columns of the parent grid and is aligned to their right end.
		gd.horizontalSpan = 2;
		_templatesLabel = new Label(parent,SWT.NONE);
		_templatesLabel.setText(MPNOZResourceManager.instance().getResourceString("TEMPLATE_LABEL"));
		_templatesLabel.setLayoutData(gd);
		
		_userDefinedTemplatesCombo = new Combo(parent, SWT.READ_ONLY);
		_userDefinedTemplatesCombo.setItems(getController().getTemplateList());
		// The controller's current template is an index into the list just set, so the combo opens
		// on the stored template.
		_userDefinedTemplatesCombo.select(getController().getCurrentTemplate());
		_userDefinedTemplatesCombo.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// The combo is read-only, so the index always names an entry from the controller's
				// template list, or -1 if nothing is selected.
				int selected =  _userDefinedTemplatesCombo.getSelectionIndex();
				getController().setCurrentTemplate(selected);
				updateData();
			}
		});
	}

	@Override
	protected void createElementDescriptionWidget(Composite comp, String elementName)
	{
		// If reopen the dialog, it should show previously given type name
		if (getController().getSensorTypeName().length() > 0)
		{
			super.createElementDescriptionWidget(comp, getController().getSensorTypeName());
		}
		else
		{
			_elementNameText = new Text(comp,SWT.BORDER);
			GridData gd = new GridData(SWT.FILL, SWT.DEFAULT);
			gd.widthHint = 95;
			_elementNameText.setLayoutData(gd);
			_elementNameText.setData("name", "GWT_FB_USER_DEFINED_ELEMENT_NAME_TXT");
			// Names are limited to 20 characters.
			_elementNameText.setTextLimit(20);

			_elementNameText.addFocusListener(new FocusAdapter()
			{
				@Override
				public void focusLost(FocusEvent e)
				{
					// Both listeners store the trimmed text, so leading and trailing spaces never
					// reach the model.
					getController().getUIModel().setUserDefinedSensorName(_elementNameText.getText().trim());
				}
			});

			_elementNameText.addModifyListener(new ModifyListener()
			{

				public void modifyText(ModifyEvent e)
				{
					getController().getUIModel().setUserDefinedSensorName(_elementNameText.getText().trim());					
				}
			});
		}
	}

	@Override
	protected void updateData()
	{
		super.updateData();
		
		String sensorName = getController().getSensorTypeName();
		
		// The title label is updated only when a name exists and the label has been built;
		// otherwise the name is copied into the editable field.
		if (sensorName.length() > 0 && _titleDescLabel != null)
		{
			updateTitleDescription(sensorName);
		}
		else
		{
			_elementNameText.setText(sensorName);
		}
		
		// The template choice is hidden for a block that already exists, so only a new block can
		// pick a template.
		if (getController().isExistingBlock())
		{
			_userDefinedTemplatesCombo.setVisible(false);
			_templatesLabel.setVisible(false);
		}
	}

	@Override
	public boolean processConfiguration()
	{
		// On failure, focus returns to the name field when that field exists, so the user can
		// correct the name.
		if(!super.processConfiguration())
		{
			if (_elementNameText != null)
				_elementNameText.forceFocus();
			
			return false;
		}
		return true;
	}

	@Override
	public UserDefinedBlock getController()
	{
		// The dialog is built from a UserDefinedBlock, and this cast exposes its template and
		// sensor name methods.
		return (UserDefinedBlock)super.getController();
	}

}
