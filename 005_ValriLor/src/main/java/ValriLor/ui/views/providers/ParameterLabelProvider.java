package ValriLor.ui.views.providers;

import peltaZa.designRules.DesignRuleParameter;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * The columns of a design analysis parameter in a table: its name, then its type.
 */
public class ParameterLabelProvider extends LabelProvider implements ITableLabelProvider {

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		if (!(element instanceof DesignRuleParameter))
			return "";
		DesignRuleParameter param = (DesignRuleParameter) element;
		if (columnIndex == 0)
			return param.getName();
		return param.getType() == null ? "" : param.getType().getTypeName();
	}
}
