package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.logickblock;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.MotionTab;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

import org.eclipse.swt.custom.CTabFolder;

/**
 * A settings tab that shows every attribute its UI model's own class offers through a getter: a
 * check box for a Boolean, a drop-down list for an attribute with a data source, a text field for
 * any other, each with the attribute's description or else the words of its getter's name.
 */
public class AttributesTab extends MotionTab<Object> {

	public AttributesTab(CTabFolder folder, Object uiModel, String title) {
		super(folder, uiModel, title);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void addWidgets() {
		Method[] getters = uiModel.getClass().getDeclaredMethods();
		Arrays.sort(getters, Comparator.comparing(Method::getName));
		for (Method getter : getters) {
			if (!Modifier.isPublic(getter.getModifiers()) || getter.getParameterCount() != 0
					|| !ObservableAttribute.class.isAssignableFrom(getter.getReturnType())) {
				continue;
			}
			ObservableAttribute<Object> attribute;
			try {
				attribute = (ObservableAttribute<Object>) getter.invoke(uiModel);
			} catch (IllegalAccessException | InvocationTargetException e) {
				throw new IllegalStateException(e);
			}
			if (attribute == null) {
				continue;
			}
			if (attribute.getDescription() == null) {
				attribute.setDescription(words(getter.getName()));
			}
			Class<?> type = attribute.getAttributeClass();
			if (type == Boolean.class) {
				addCheckBox((ObservableAttribute<Boolean>) (ObservableAttribute<?>) attribute);
			} else if (attribute.getDataSource() != null && type == String.class) {
				addCombo((ObservableAttribute<String>) (ObservableAttribute<?>) attribute);
			} else {
				addText(attribute);
			}
		}
	}

	/** "getMaxMutingTime" gives "Max muting time". */
	static String words(String getterName) {
		String name = getterName.replaceFirst("^(get|is|has)", "");
		String spaced = name.replaceAll("([a-z0-9])([A-Z])", "$1 $2").toLowerCase();
		return spaced.isEmpty() ? name : Character.toUpperCase(spaced.charAt(0)) + spaced.substring(1);
	}
}
