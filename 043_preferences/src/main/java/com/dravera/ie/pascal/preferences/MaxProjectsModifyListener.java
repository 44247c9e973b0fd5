/*
 * Validates the maximum number of open projects as it is typed and stores the parsed number in the
 * page's maxOpenProjects field, which the page later saves. The page stays invalid unless the text
 * is a whole number from 1 to MAX_PROJECTS_LIMIT and is not below the number of projects currently
 * open.
 */
package com.dravera.ie.pascal.preferences;

import com.dravera.ie.pascal.preferences.resources.PreferencesMessages;
import com.dravera.ie.pascal.preferences.service.ProjectServiceConsumer;

import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Validates the maximum number of open projects when its text changes.
 */
class MaxProjectsModifyListener implements ModifyListener {
    /** The general preferences. */
    final GeneralPreferences owner;

    /**
     * Instantiates a new max projects modify listener.
     *
     * @param generalPreferences
     *            the general preferences
     */
    MaxProjectsModifyListener(GeneralPreferences generalPreferences) {
        this.owner = generalPreferences;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events
     * .ModifyEvent)
     */
    @Override
    public void modifyText(ModifyEvent e) {
        owner.setValid(false);
        owner.setErrorMessage(null);
        try {
            // The field is assigned before the range check, so an out-of-range number such as 12
            // is still held here while the page is invalid; empty or non-numeric text goes to the
            // catch block.
            owner.maxOpenProjects = Integer.parseInt(owner.maxProjectsText.getText());
            if (owner.maxOpenProjects < 1 || owner.maxOpenProjects > GeneralPreferences.MAX_PROJECTS_LIMIT) {
                owner.setErrorMessage(NLS.bind(PreferencesMessages.GeneralPreferences_Please_enter_a_number_between_1_and__0_,
                        new Object[] { Integer.toString(GeneralPreferences.MAX_PROJECTS_LIMIT) }));
                return;
            }
            int currentOpenNumber = ProjectServiceConsumer.getProjectService().getOpenProjectCount();
            // Example: with 3 projects open, entering 2 shows the more-than-2 message and leaves
            // the page invalid.
            if (currentOpenNumber > owner.maxOpenProjects) {
                owner.setErrorMessage(NLS
                        .bind(PreferencesMessages.GeneralPreferences_You_currently_have_more_than__0__project_s__open,
                                new Object[] { Integer.toString(owner.maxOpenProjects) }));
                return;
            }
        } catch (NumberFormatException ex) {
            owner.setErrorMessage(NLS.bind(PreferencesMessages.GeneralPreferences_Please_enter_a_number_between_1_and__0_,
                    new Object[] { Integer.toString(GeneralPreferences.MAX_PROJECTS_LIMIT) }));
            return;
        }
        owner.setValid(true);
    }
}
