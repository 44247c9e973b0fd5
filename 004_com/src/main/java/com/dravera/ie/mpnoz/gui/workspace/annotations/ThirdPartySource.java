package com.dravera.ie.mpnoz.gui.workspace.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a UI model that checks something beyond its attributes and returns a status
 * message (or null when all is well); a dialog tab asks it by name, or by its method's name, for its
 * message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ThirdPartySource
{
	/** The name the source is asked by; empty when it is asked by its method's name. */
	String name() default "";
}
