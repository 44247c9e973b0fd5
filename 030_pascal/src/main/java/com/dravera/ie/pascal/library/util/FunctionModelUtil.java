/*
 * Creates library functions and sets their input, output and logic flags, each a boolean feature
 * written reflectively through LibraryPackage.
 */
package com.dravera.ie.pascal.library.util;

import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.LibraryPackage;

import org.eclipse.emf.ecore.EObject;

public class FunctionModelUtil {

	public static Function createFunction() {
		return LibraryFactory.eINSTANCE.createFunction();
	}

	public static void setInput(EObject function, boolean input) {
		// The three flags are written independently, so one function can carry several of them at
		// once.
		function.eSet(LibraryPackage.eINSTANCE.getFunction_InputFunction(), input);

	}

	public static void setOutput(EObject function, boolean output) {
		function.eSet(LibraryPackage.eINSTANCE.getFunction_OutputFunction(), output);

	}

	public static void setLogic(EObject function, boolean logic) {
		function.eSet(LibraryPackage.eINSTANCE.getFunction_LogicFunction(), logic);
	}

}
