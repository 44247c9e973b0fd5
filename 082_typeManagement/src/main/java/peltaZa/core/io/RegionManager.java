package peltaZa.core.io;

import java.util.HashMap;
import java.util.Map;

import peltaZa.AcmeObject;

/**
 * The region of the exported text of each object.
 */
public class RegionManager {

	private final Map regions = new HashMap();

	public void addRegion(AcmeObject object, Region region) {
		regions.put(object, region);
	}

	public Region getRegion(Object object) {
		return (Region) regions.get(object);
	}

	public Map getRegionMap() {
		return regions;
	}
}
