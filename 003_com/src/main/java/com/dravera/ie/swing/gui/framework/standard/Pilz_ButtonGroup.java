/*
 * Adds wraparound keyboard-style navigation to a button group of Pilz_JRadioButton items, walking
 * the inherited buttons vector in the order the buttons were added. Next and previous wrap at
 * either end and skip disabled buttons by recursing from them.
 */
package com.dravera.ie.swing.gui.framework.standard;

import javax.swing.ButtonGroup;

public class Pilz_ButtonGroup extends ButtonGroup
{
    public Pilz_JRadioButton getNextButton(Pilz_JRadioButton button)
    {
        Pilz_JRadioButton nextButton;
        // For a button not in the group indexOf gives -1, which is below size-1, so the second
        // element is returned.
        int index = buttons.indexOf(button);
        if (index < buttons.size() - 1)
        {
            nextButton = (Pilz_JRadioButton) buttons.get(index + 1);
        }
        else
        {
            nextButton = (Pilz_JRadioButton) buttons.firstElement();
        }
        if (!nextButton.isEnabled())
        {
            // Disabled neighbours are skipped, e.g. with A, B disabled, C, next of A is C.
            nextButton = getNextButton(nextButton);
        }
        return nextButton;
    }

    public Pilz_JRadioButton getPreviousButton(Pilz_JRadioButton button)
    {
        Pilz_JRadioButton previousButton;
        int index = buttons.indexOf(button);
        if (index > 0)
        {
            previousButton = (Pilz_JRadioButton) buttons.get(index - 1);
        }
        else
        {
            previousButton = (Pilz_JRadioButton) buttons.lastElement();
        }
        if (!previousButton.isEnabled())
        {
            previousButton = getPreviousButton(previousButton);
        }
        return previousButton;
    }

    public Pilz_JRadioButton getSelectedButton()
    {
        for (int i = 0; i < getButtonCount(); i++)
        {
            if (((Pilz_JRadioButton) buttons.get(i)).isSelected())
            {
                return (Pilz_JRadioButton) buttons.get(i);
            }
        }
        // When no button is selected the first button is returned.
        return (Pilz_JRadioButton) buttons.get(0);
    }
}
