/*
 * Builds the dynamic menu entries for switching the UI language, one push item for each
 * release-supported language except the one in use. Each item invokes SwitchLanguageCommand,
 * carries the language key in its parameter map, and shows the language's menu text as its label.
 * getContributionItems rebuilds the list each time it is called, so the list always reflects the
 * osgi.nl value of that moment.
 */
package com.dravera.ie.pascal.product.ui.contribution;

import com.dravera.ie.pascal.common.languages.Language;
import com.dravera.ie.pascal.product.ui.commands.SwitchLanguageCommand;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CompoundContributionItem;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

public class LanguageExtensionContribution extends CompoundContributionItem {

  public LanguageExtensionContribution() {

  }

  @Override
  protected IContributionItem[] getContributionItems() {
    List<IContributionItem> additions = new LinkedList<IContributionItem>();

    // The active workbench window is the service locator that each command item uses.
    IWorkbenchWindow serviceLocator = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
 
    Language[] supportedLanguages = Language.getReleaseSupportedLanguages();
    // Example: with supported keys de, en and fr and osgi.nl set to en, the loop yields items for
    // de and fr, in array order.
    for (int i = 0; i < supportedLanguages.length; i++) {
      //no need to display the current language menu item here
      if (!System.getProperty("osgi.nl").equals(supportedLanguages[i].getLanguageKey())) {
        
    	// The contribution id is empty; only the command id links the item to
    	// SwitchLanguageCommand.
    	CommandContributionItemParameter p = new CommandContributionItemParameter(serviceLocator, "",
            SwitchLanguageCommand.COMMAND_ID, CommandContributionItem.STYLE_PUSH);
    	
        Map<String, String> parameters = new HashMap<String, String>();
    	parameters.put(SwitchLanguageCommand.COMMAND_PARAMETER, supportedLanguages[i].getLanguageKey());
    	p.label = supportedLanguages[i].getMenuText();
        p.parameters = parameters;
        
        CommandContributionItem item = new CommandContributionItem(p);
        item.setVisible(true);
        additions.add(item);
      }
    }

    // Copies the list into the array the superclass expects; the array is empty when no language
    // other than the current one is supported.
    IContributionItem[] list = new IContributionItem[additions.size()];
    for (int i = 0; i < additions.size(); i++) {
      list[i] = additions.get(i);
    }
    return list;
  }

}
