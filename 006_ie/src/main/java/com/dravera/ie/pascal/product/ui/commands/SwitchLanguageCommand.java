/*
 * Handles the language-switch command: it reads a language key from the command parameter and
 * passes it to LanguageUtil.changeLanguage. LanguageExtensionContribution puts that parameter on
 * each menu item it builds.
 */
package com.dravera.ie.pascal.product.ui.commands;

import com.dravera.ie.pascal.common.languages.LanguageUtil;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class SwitchLanguageCommand  extends AbstractHandler  {
  
  public static String COMMAND_ID = "com.dravera.ie.pascal.product.ui.language.switch";
  /**
   * The parameter id is the command id with ".languageKey" appended; menu items must use this
   * exact key in their parameter map.
   */
  public static String COMMAND_PARAMETER = COMMAND_ID + ".languageKey";

  public SwitchLanguageCommand() {
  }

  @Override
  public Object execute(ExecutionEvent event) throws ExecutionException { 
	
	final String languageKey = event.getParameter(COMMAND_PARAMETER);

	LanguageUtil.changeLanguage(languageKey);
	return null;
  }  

}
