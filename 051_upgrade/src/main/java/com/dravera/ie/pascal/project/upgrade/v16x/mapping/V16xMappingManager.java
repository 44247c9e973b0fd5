/*
 * Builds a V16xMappings holding one DocClassification for each object in the doc-classification
 * mapping, each filled with material classifications derived from that object's DocMat entries.
 * Lookups come from four file-manager singletons: part number to type, type to listed part
 * numbers, object to DocMat set, and object to DocClassification. getV16xMappings drives the loop
 * over objects and getDocClassification resolves a single object.
 */
package com.dravera.ie.pascal.project.upgrade.v16x.mapping;

import com.dravera.ie.pascal.project.upgrade.mapping.io.DocClassificationMappingFileManager;
import com.dravera.ie.pascal.project.upgrade.mapping.io.DocMatMappingFileManager;
import com.dravera.ie.pascal.project.upgrade.mapping.io.MatClassificationMappingFileManager;
import com.dravera.ie.pascal.project.upgrade.mapping.model.DocClassification;
import com.dravera.ie.pascal.project.upgrade.mapping.model.DocMat;
import com.dravera.ie.pascal.project.upgrade.mapping.model.MatClassification;
import com.dravera.ie.pascal.project.upgrade.v16x.mapping.model.V16xMappings;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class V16xMappingManager {

    public static V16xMappings getV16xMappings() {

        Map<String, List<String>> matclassificationMapping = MatClassificationMappingFileManager.getInstance()
                .getMatclassificationMapping();

        Map<String, String> matkeyToTypeMapping = MatClassificationMappingFileManager.getInstance()
                .getMatkeyToTypeMapping();

        List<DocClassification> docClassifications = new LinkedList<>();

        // The output order follows the iteration order of the object-to-DocClassification map.
        for (Entry<String, DocClassification> entry : DocClassificationMappingFileManager.getInstance()
                .getObjectToDocClassificationMapping().entrySet()) {
            docClassifications
                    .add(getDocClassification(matclassificationMapping, matkeyToTypeMapping, entry));
        }

        V16xMappings v16xMappings = new V16xMappings();
        v16xMappings.setDocClassification(docClassifications);

        return v16xMappings;
    }

    private static DocClassification getDocClassification(
            Map<String, List<String>> matclassificationMapping, Map<String, String> matkeyToTypeMapping,
            Entry<String, DocClassification> entry) {

        String object = entry.getKey();
        DocClassification docClassification = entry.getValue();
        // This map is fetched again for each object. An object with no DocMat set ends up with an
        // empty classification list.
        Map<String, Set<DocMat>> materialVersionMap = DocMatMappingFileManager.getInstance()
                .getMaterialVersionMap();
        Set<DocMat> objectDocMatSet = materialVersionMap.get(object);

        List<MatClassification> matClassifications = new LinkedList<>();

        if (objectDocMatSet != null) {
            for (DocMat docMat : objectDocMatSet) {
                // A DocMat whose part number has no type is skipped.
                String type = matkeyToTypeMapping.get(docMat.getPartNumber());
                if (type != null) {
                    MatClassification matClassification = null;
                    // Linear scan by name. A new entry is added only when none matched, so at most
                    // one entry exists per type.
                    for (MatClassification existing : matClassifications) {
                        if (type.equals(existing.getName())) {
                            matClassification = existing;
                        }
                    }
                    // One entry per type; parts of the same type are grouped into it.
                    if (matClassification == null) {
                        matClassification = new MatClassification();
                        matClassification.setPartNumbers(new LinkedList<>());
                        matClassification.setName(type);
                        matClassifications.add(matClassification);
                    }
                    // A DocMat is added only when its part number is listed under its type, once
                    // per matching listing. For example, P1 of type A, where A lists [P1, P2], is
                    // added once. If the type does not list P1, the entry can be left with no part
                    // numbers.
                    List<String> partNumbers = matclassificationMapping.get(type);
                    for (String partNumber : partNumbers) {
                        if (partNumber.equals(docMat.getPartNumber())) {
                            matClassification.getPartNumbers().add(docMat);
                        }
                    }
                }
            }
        }

        // The list is set on the entry's own DocClassification value, and that same object is
        // returned rather than a new one.
        docClassification.setMatClassification(matClassifications);

        return docClassification;
    }
}
