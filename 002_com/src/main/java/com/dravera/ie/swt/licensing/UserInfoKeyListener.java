package com.dravera.ie.swt.licensing;

import com.dravera.ie.swt.wizard.Pilz_WizardPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

class UserInfoKeyListener implements KeyListener
{

	final UserInfoPage page;
	
	
	/**
	 * @param page the page whose text fields are traversed
	 */
	public UserInfoKeyListener(final UserInfoPage page)
	{
		this.page = page;
	}
	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
	 */
	@SuppressWarnings("deprecation")
	public void keyPressed(KeyEvent event) 
	{
		// The mask must be exactly Shift. Shift pressed with another modifier falls to the else
		// branch, where a Tab moves forwards instead. Shift+Tab from userName matches no branch,
		// so no field is chosen.
		if(event.stateMask == SWT.SHIFT && event.keyCode == SWT.TAB)
		{
			event.doit = true;
			if(page.addressLine3.getControl().isFocusControl())
			{
				Pilz_WizardPage.focusText((Text)page.addressLine2.getControl());
				
			}
			else if(page.addressLine2.getControl().isFocusControl())
			{
				Pilz_WizardPage.focusText((Text)page.addressLine1.getControl());
			}
			else if(page.addressLine1.getControl().isFocusControl())
			{
				Pilz_WizardPage.focusText((Text)page.userName.getControl());
			}
			return;
			
		}
		else
		{
			if(event.keyCode == SWT.TAB)
			{
				// doit stays true in every branch, so the key is never consumed here. A Tab from
				// addressLine3 matches no branch, so no field is chosen.
				event.doit = true;
				if(page.userName.getControl().isFocusControl())
				{
					Pilz_WizardPage.focusText((Text)page.addressLine1.getControl());
				}
				else if (page.addressLine1.getControl().isFocusControl())
				{
					Pilz_WizardPage.focusText((Text)page.addressLine2.getControl());
				}
				else if (page.addressLine2.getControl().isFocusControl())
				{
					Pilz_WizardPage.focusText((Text)page.addressLine3.getControl());
				}
				return;
			}
			else
			{
				event.doit = true;
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.KeyListener#keyReleased(org.eclipse.swt.events.KeyEvent)
	 */
	public void keyReleased(KeyEvent arg0) 
	{
		
	}

}
