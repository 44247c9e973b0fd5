/*
 * Opens the component list template file with the program the operating system associates with it.
 * It first looks in the templates folder under the all-users files path for a file named after the
 * default locale's language, falls back to the name without a language suffix, and shows an error
 * box when neither file exists.
 */
package com.dravera.ie.pascal.componentlist.ui.commands;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.IPAScalConstants;

import java.io.File;
import java.util.Locale;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;

public class ViewComponentCollectionTemplate extends AbstractHandler {

	public static final String TEMPLATE_DIR = "templates";
	public static final String TEMPLATE_NAME = "Template List";
	/**
	 * Ends with a separator, so a file name can be appended directly.
	 */
	public static final String TEMPLATE_PATH = IPAScalConstants.ALL_USERS_FILES
			+ File.separator + TEMPLATE_DIR + File.separator;

	public static final String MESSAGE_DIALOG_TITLE = CommonMessages.LibraryTemplateAction_Library_Template_title;
	public static final String MESSAGE_DIALOG_MESSAGE = CommonMessages.LibraryTemplateAction_Please_ensure_you_save_your_changes;
	public static final String ERROR_DIALOG_TITLE = CommonMessages.LibraryTemplateAction_Library_Template_Error_title;
	public static final String ERROR_DIALOG_MESSAGE = CommonMessages.LibraryTemplateAction_Cannot_open_library_template;
	/**
	 * Reassigned on each run, first to the language-specific path and then, if that file is
	 * missing, to the fallback path.
	 */
	public String _templateFile;

	@Override
	public Object execute(final ExecutionEvent event) {
		final Locale locale = Locale.getDefault();
		final String language = locale.getLanguage();

		// For a default locale with language "de" this is TEMPLATE_PATH + "Template List_de"
		// followed by the XML extension.
		_templateFile = TEMPLATE_PATH + TEMPLATE_NAME + "_" + language
				+ FileExtension.XML.getFullExtension();
		final File template = new File(_templateFile);

		if (!template.exists()) {
			_templateFile = TEMPLATE_PATH + TEMPLATE_NAME
					+ FileExtension.XML.getFullExtension();
			final File englishTemplate = new File(_templateFile);
			if (!englishTemplate.exists()) {
				final MessageBox mb = new MessageBox(Display.getCurrent()
						.getActiveShell(), SWT.ICON_ERROR | SWT.OK);
				mb.setText(ERROR_DIALOG_TITLE);
				mb.setMessage(ERROR_DIALOG_MESSAGE);
				mb.open();
				return null;
			}
		} 
		Program.launch(_templateFile);
		return null;
	}

}
