package ValriLor.core;

import ValriLor.ValriLorPlugin;
import ValriLor.core.resource.ASDesign;
import ValriLor.core.resource.ASFamily;
import ValriLor.core.resource.ASPath;
import ValriLor.core.resource.ASVisualStyle;
import ValriLor.core.resource.IASResource;
import ValriLor.util.Debug;
import ValriLor.util.DesignEvaluationCache;

import peltaZa.core.container.AcmeEnumeration;

import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeFamily;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * The open ValriLor resources: which resource holds which design and which file, the visual
 * style of each family, and the rule results of each design.
 */
public class ASModel {

	private static final ASModel _current = new ASModel();

	private static final FamilyRegistry _familyRegistry = new FamilyRegistry();

	/**
	 * The families found in the family folders of the path lists (AS_PROJECT_PATH, then
	 * AS_GLOBAL_PATH), by name; a name can stand for several files.
	 */
	public static class FamilyRegistry {

		private final SortedMap _byName = new TreeMap();
		private String _stamp = null;

		/** Whether the family files changed (or were never read). */
		public boolean isRefreshNeeded() {
			return !stamp().equals(_stamp);
		}

		/** Reads the family files again when they changed. */
		public void lazyRefresh() {
			String stamp = stamp();
			if (stamp.equals(_stamp))
				return;
			_byName.clear();
			List files = familyFiles();
			for (int i = 0; i < files.size(); i++) {
				ASFamily family = new ASFamily(null);
				try {
					family.loadFrom((File) files.get(i));
				} catch (Exception e) {
					Debug.warnln("ASModel.FamilyRegistry: cannot read " + files.get(i) + ": " + e);
					continue;
				}
				AcmeDesign design = family.getDesign();
				AcmeEnumeration fams = design == null ? new AcmeEnumeration() : design.getFamilies();
				while (fams.moreItems()) {
					String name = ((AcmeFamily) fams.getNextItem()).getName();
					List list = (List) _byName.get(name);
					if (list == null) {
						list = new ArrayList();
						_byName.put(name, list);
					}
					list.add(family);
				}
			}
			_stamp = stamp;
		}

		/** The family resources by family name, in name order. */
		public SortedMap getByName() {
			lazyRefresh();
			return _byName;
		}

		private static List familyFiles() {
			ValriLorPlugin.updatePathVars();
			String separator = ValriLorPlugin.getResourceString("ValriLor.path.separator");
			String[] lists = { ValriLorPlugin.getResourceString(ASPath.PROJECT_PATH), ValriLorPlugin.getResourceString(ASPath.GLOBAL_PATH) };
			List files = new ArrayList();
			for (int i = 0; i < lists.length; i++) {
				StringTokenizer dirs = new StringTokenizer(lists[i], separator);
				while (dirs.hasMoreTokens()) {
					File[] found = new File(dirs.nextToken()).listFiles();
					if (found == null)
						continue;
					Arrays.sort(found);
					for (int j = 0; j < found.length; j++)
						if (found[j].isFile() && found[j].getName().endsWith("." + ASFamily.FILE_EXT))
							files.add(found[j]);
				}
			}
			return files;
		}

		private static String stamp() {
			StringBuffer stamp = new StringBuffer();
			List files = familyFiles();
			for (int i = 0; i < files.size(); i++)
				stamp.append(files.get(i)).append('@').append(((File) files.get(i)).lastModified()).append(';');
			return stamp.toString();
		}
	}

	public static FamilyRegistry familyRegistry() {
		return _familyRegistry;
	}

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
