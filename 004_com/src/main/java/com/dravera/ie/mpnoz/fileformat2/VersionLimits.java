/*
 * Builds, once when the class loads, a lookup of how many RHS expansions each base module version
 * allows, and answers queries from it. Limits are read from the table registered for each base
 * module. A query tries the exact type-and-version key first, then a per-type default, then 0.
 */
package com.dravera.ie.mpnoz.fileformat2;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleRegistry;

import java.util.HashMap;
import java.util.Map;

public class VersionLimits {
    private static Map<String, Integer> limitsByQualifiedVersion = new HashMap();
    private static Map<String, Integer> limitsByModuleType = new HashMap();

    static {
        limitsByQualifiedVersion = new HashMap();
        limitsByModuleType = new HashMap();
        for (ExpandableModule baseModule : ModuleRegistry.getInstance().getListOfBaseModules()) {
            String moduleType = baseModule.getModuleType().getModuleTypeFullName();
            int configuredModuleRHSExpansionsIfAny = TableRegistry.getTableForVersion(baseModule.getVersion(), true).getBaseModuleForThisTableVersion()
                    .getMaxNumOfRHSExpansionsAllowed();
            // Key example: a module of type T with label "v1.0" is stored under "T:v1.0". A later
            // module with the same type and label overwrites the earlier value.
            limitsByQualifiedVersion.put(moduleType + ":" + baseModule.getVersionString(), Integer.valueOf(configuredModuleRHSExpansionsIfAny));
            ProgramTableManager table = TableRegistry.getTableForBaseType(baseModule.getModuleType());
            if (table != null) {
                int maxInstalledIfAny = table.getBaseModuleForThisTableVersion().getMaxNumOfRHSExpansionsAllowed();
                // Only the first module of a given type whose type table exists sets the per-type
                // default; later modules of that type don't replace it.
                if (limitsByModuleType.get(moduleType) == null) {
                    limitsByModuleType.put(moduleType, Integer.valueOf(maxInstalledIfAny));
                }
            }
        }
    }

    public static int getMaxRhsExpansions(String moduleType, String moduleTypeVersion) {
        Integer limit = Integer.valueOf(0);
        // Example: for type T and label "v9.9" with no exact entry, T's per-type default is
        // returned. If T has no default either, the result is 0.
        limit = limitsByQualifiedVersion.get(moduleType + ":" + moduleTypeVersion);
        if (limit == null) {
            limit = limitsByModuleType.get(moduleType);
            if (limit == null) {
                return 0;
            }
        }
        return limit.intValue();
    }
}
