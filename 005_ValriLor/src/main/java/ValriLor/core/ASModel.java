package ValriLor.core;

import ValriLor.core.resource.ASDesign;
import ValriLor.core.resource.ASVisualStyle;
import ValriLor.core.resource.IASResource;
import ValriLor.util.DesignEvaluationCache;

import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeFamily;

import java.util.HashMap;
import java.util.Map;

/**
 * The open ValriLor resources: which resource holds which design and which file, the visual
 * style of each family, and the rule results of each design.
 */
public class ASModel {

	private static final ASModel _current = new ASModel();

	private final Map _design2Resource = new HashMap();
	private final Map _file2Resource = new HashMap();
	private final Map _ruleManagers = new HashMap();

	public static ASModel current() {
		return _current;
	}

	public void addDesign2ASResource(AcmeDesign design, ASDesign resource) {
		_design2Resource.put(design, resource);
	}

	public void removeDesign2ASResource(AcmeDesign design) {
		_design2Resource.remove(design);
		_ruleManagers.remove(design);
	}

	public IASResource getASResourceByDesign(AcmeDesign design) {
		return (IASResource) _design2Resource.get(design);
	}

	public void addFile2ASResource(Object file, IASResource resource) {
		if (file != null)
			_file2Resource.put(file, resource);
	}

	public void removeFile2ASResource(Object file) {
		if (file != null)
			_file2Resource.remove(file);
	}

	public IASResource getASResourceByFile(Object file) {
		return (IASResource) _file2Resource.get(file);
	}

	/** The visual style resource of the design that declares the family, or null. */
	public ASVisualStyle getASVisualStyle(AcmeFamily fam) {
		if (fam == null)
			return null;
		Object res = _design2Resource.get(fam.getParentDesign());
		return res instanceof ASDesign ? ((ASDesign) res).getASVisualStyle() : null;
	}

	/** The visual style of the family, or null when it has none. */
	public Object getVisualStyle(AcmeFamily fam) {
		ASVisualStyle vs = getASVisualStyle(fam);
		return vs == null ? null : vs.getVisualStyle();
	}

	/** The rule results of the design, made on first use. */
	public DesignEvaluationCache getRuleManager(AcmeDesign design) {
		DesignEvaluationCache cache = (DesignEvaluationCache) _ruleManagers.get(design);
		if (cache == null) {
			cache = new DesignEvaluationCache(design);
			_ruleManagers.put(design, cache);
		}
		return cache;
	}
}
