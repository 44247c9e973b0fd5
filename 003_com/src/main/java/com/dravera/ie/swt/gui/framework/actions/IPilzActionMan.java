package com.dravera.ie.swt.gui.framework.actions;

import java.lang.reflect.Method;

/**
 * The action manager of an SWT program: the actions by command name, and for each command the
 * handler method and the class that holds it, named in the program's constants
 * (CMD_METHOD_NAME_..., CMD_CLASS_NAME_...).
 */
public interface IPilzActionMan {

    void addMethod(String action, Method method);

    void addClass(String action, Class cls);

    Method getMethod(String action);

    Class getClass(String action);

    void addAction(String cmdname, SwtAction action);

    void removeActions();

    String getMethodName(String key);

    String getClassName(String key);

    SwtAction getAction(String key);
}
