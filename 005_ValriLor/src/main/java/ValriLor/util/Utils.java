package ValriLor.util;

import ValriLor.ValriLorPlugin;

import java.util.Comparator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.widgets.Composite;

import peltaZa.AcmeType;
import peltaZa.core.io.AcmeOutputStream;
import peltaZa.core.io.ArmaniExportable;
import peltaZa.elements.AcmeElement;
import peltaZa.properties.AcmeProperty;

/**
 * Small helpers of the editor: comparators, cell editors that apply on demand, and checks.
 */
public class Utils {

	/** A rule with no text, for an editor that starts empty. */
	public static final ArmaniExportable EMPTY_RULE = new ArmaniExportable() {
		public void exportArmani(AcmeOutputStream out) {
		}
	};

	/** At least 1, so that a computed image size is never 0. */
	public static int zeroGuard(int size) {
		return size < 1 ? 1 : size;
	}

	/** The family folder of the project that holds the given workspace path, or null. */
	public static IContainer validateFamilyPath(IPath path) {
		if (path == null || path.segmentCount() == 0) {
			return null;
		}
		IProject project = ValriLorPlugin.getRoot().getProject(path.segment(0));
		return project.getFolder(ValriLorPlugin.getResourceString("ValriLor.family.subdir"));
	}

	/** Orders elements and types by name. */
	public static class AcmeElementNameComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			return nameOf(o1).compareTo(nameOf(o2));
		}

		private static String nameOf(Object o) {
			if (o instanceof AcmeElement) {
				return ((AcmeElement) o).getName();
			}
			return o instanceof AcmeType ? ((AcmeType) o).getTypeName() : String.valueOf(o);
		}
	}

	/** Orders properties by name. */
	public static class AcmePropertyNameComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			return ((AcmeProperty) o1).getName().compareTo(((AcmeProperty) o2).getName());
		}
	}

	/** A text cell editor whose value its owner can apply, e.g. when the focus leaves it. */
	public static class AutoApplyTextCellEditor extends TextCellEditor {
		public AutoApplyTextCellEditor(Composite parent) {
			super(parent);
		}

		public void fireApplyEditorValue() {
			super.fireApplyEditorValue();
		}
	}

	/** A combo cell editor whose value its owner can apply, e.g. when the focus leaves it. */
	public static class AutoApplyComboCellEditor extends ComboBoxCellEditor {
		public AutoApplyComboCellEditor(Composite parent, String[] items) {
			super(parent, items);
		}

		public void fireApplyEditorValue() {
			super.fireApplyEditorValue();
		}
	}
}
