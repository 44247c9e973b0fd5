/*
 * Builds the V15xMappings model from the component mappings held by ComponentMappingFileManager,
 * producing one V15xMapping per mapping key. Each V15xMapping has separate single-channel and
 * dual-channel properties. For each channel it takes the mapping code. When classification,
 * operating mode or subsystem is known, it looks up candidate objects in the doc classification
 * mapping. It then keeps the material versions whose part numbers appear in the mat classification
 * list for the component name. Each object with matches becomes a DocClassification carrying one
 * MatClassification of those versions. All four file managers are reached through getInstance, and
 * this class holds no state between calls.
 */
package com.dravera.ie.pascal.project.upgrade.v15x.mapping;

import com.dravera.ie.pascal.project.upgrade.mapping.io.DocClassificationMappingFileManager;
import com.dravera.ie.pascal.project.upgrade.mapping.io.DocMatMappingFileManager;
import com.dravera.ie.pascal.project.upgrade.mapping.io.MatClassificationMappingFileManager;
import com.dravera.ie.pascal.project.upgrade.mapping.model.ComponentMapping;
import com.dravera.ie.pascal.project.upgrade.mapping.model.DocClassification;
import com.dravera.ie.pascal.project.upgrade.mapping.model.DocMat;
import com.dravera.ie.pascal.project.upgrade.mapping.model.MatClassification;
import com.dravera.ie.pascal.project.upgrade.v15x.mapping.io.ComponentMappingFileManager;
import com.dravera.ie.pascal.project.upgrade.v15x.mapping.model.MappingProperties;
import com.dravera.ie.pascal.project.upgrade.v15x.mapping.model.V15xMapping;
import com.dravera.ie.pascal.project.upgrade.v15x.mapping.model.V15xMappings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Responsible for creating V15xMappings.
 * 
 */
public class V15xMappingManager {
    
    /**
     * Constructs the V15XMappings out of the data read from the
     * ComponentMapping- Doc-Mat-MatClassification-DocClassification-Excel-Files.
     * 
     * @return the V15XMappings
     */
    public static V15xMappings getV15xMappings() {
        // The list follows the iteration order of the map returned by getMappings.
        List<V15xMapping> v15XMappings = new LinkedList<>();
        ComponentMappingFileManager compMapFileManager = ComponentMappingFileManager.getInstance();
        // Exactly one V15xMapping is added per map entry, even when both of its channels end up
        // null.
        for (Map.Entry<String, ComponentMapping> entry : compMapFileManager.getMappings().entrySet()) {
            v15XMappings.add(getV15xMapping(entry));
        }
        V15xMappings v15xMappings = new V15xMappings();
        v15xMappings.setV15xMapping(v15XMappings);
        return v15xMappings;
    }
    
    /**
     * Constructs the V15XMapping out of the data read from the
     * ComponentMapping- Doc-Mat-MatClassification-DocClassification-Excel-Files.
     * 
     * @param entry the component mapping entry
     * @return the V15XMapping
     */
    private static V15xMapping getV15xMapping(Map.Entry<String, ComponentMapping> entry) {
        ComponentMapping componentMapping = entry.getValue();
        // Architecture 1 selects single-channel and 2 dual-channel data from the same
        // ComponentMapping.
        MappingProperties singleChannelMappingProperties = getMappingProperties(componentMapping, 1);
        MappingProperties dualChannelMappingProperties = getMappingProperties(componentMapping, 2);
        V15xMapping v15XMapping = new V15xMapping();
        // The map key, not any field of the ComponentMapping, becomes the mapping id.
        v15XMapping.setId(entry.getKey());
        v15XMapping.setSingleChannel(singleChannelMappingProperties);
        v15XMapping.setDualChannel(dualChannelMappingProperties);
        return v15XMapping;
    }

    /**
     * Constructs the MappingProperties of a V15xMapping out of the data read from the
     * ComponentMapping- Doc-Mat-MatClassification-DocClassification-Excel-Files.
     * 
     * @param componentMapping the component mapping
     * @param architecture 1 for single-channel, 2 for dual-channel
     * @return the MappingProperties, or null if there is no mapping code
     */
    private static MappingProperties getMappingProperties(ComponentMapping componentMapping, int architecture) {
        // A code of -1 means no mapping exists for this architecture; the method then returns
        // null, and that channel of the V15xMapping is set to null.
        int mappingCode = componentMapping.getMapCode(architecture);
        if (mappingCode != -1) {
            String classificationName = componentMapping.getClassification(architecture);
            String operatingMode = componentMapping.getOperatingModeName(architecture);
            String subsystem = componentMapping.getSubsystem(architecture);
            MappingProperties mappingProperties = new MappingProperties();
            // If all three lookup fields are null, the properties carry only the mapping code,
            // with no doc classifications set.
            if (classificationName != null || operatingMode != null || subsystem != null) {
                Map<DocClassification, List<String>> docClassificationMapping = DocClassificationMappingFileManager
                        .getInstance().getDocClassificationMapping();
                String componentName = componentMapping.getComponentName(architecture);
                if (componentName != null && docClassificationMapping != null) {
                    // This key has no object set. The get below finds an entry only if a stored
                    // key is equal to this partly filled instance.
                    DocClassification docClassification = new DocClassification();
                    docClassification.setClassification(classificationName);
                    docClassification.setOperatingMode(operatingMode);
                    docClassification.setSubsystem(subsystem);
                    // A null result means no classification entry matched, and docClassifications
                    // is then left unset.
                    List<String> objects = docClassificationMapping.get(docClassification);
                    if (objects != null) {
                        Map<String, Set<DocMat>> materialVersionMap = DocMatMappingFileManager.getInstance()
                                .getMaterialVersionMap();
                        Map<String, List<String>> matclassificationMapping = MatClassificationMappingFileManager
                                .getInstance().getMatclassificationMapping();
                        List<DocClassification> docClassifications = new LinkedList<>();
                        boolean foundMatch = false;
                        for (String object : objects) {
                            Set<DocMat> suitable = new HashSet<>();
                            Set<DocMat> matVersions = materialVersionMap.get(object);
                            // The mat keys depend only on the component name, so the same list is
                            // fetched for every object.
                            List<String> matkeys = matclassificationMapping.get(componentName);
                            if (matkeys != null) {
                                // For example, with mat keys [A, B] and material versions with
                                // part numbers A and C, only the A version is kept. The set stops
                                // a version from being added twice when a key repeats.
                                for (String matkey : matkeys) {
                                    for (DocMat matVersion : matVersions) {
                                        if (matVersion.getPartNumber().equals(matkey)) {
                                            suitable.add(matVersion);
                                        }
                                    }
                                }
                            }
                            // Objects without any matching part number are dropped and add no
                            // DocClassification.
                            if (!suitable.isEmpty()) {
                                foundMatch = true;
                                DocClassification theDocClassification = new DocClassification();
                                theDocClassification.setClassification(classificationName);
                                theDocClassification.setOperatingMode(operatingMode);
                                theDocClassification.setSubsystem(subsystem);
                                theDocClassification.setObject(object);
                                MatClassification matClassification = new MatClassification();
                                matClassification.setName(componentName);
                                // The set is copied into a list, so the order of part numbers
                                // follows HashSet iteration and is not fixed.
                                matClassification.setPartNumbers(new ArrayList<DocMat>(suitable));
                                List<MatClassification> matClassifications = new ArrayList<>();
                                matClassifications.add(matClassification);
                                theDocClassification.setMatClassification(matClassifications);
                                docClassifications.add(theDocClassification);
                            }
                        }
                        // The diagnostic goes to standard output only; processing continues and
                        // still stores an empty list.
                        if (!foundMatch) {
                            System.out
                                    .println("Processing " + ((architecture == 1) ? "Single-Channel" : "Dual-Channel"));
                            System.out.println("\nNo suitable MatKey were found");
                            System.out.println("Searched Doc-Classification.xls with " + classificationName
                                    + "," + subsystem + "," + operatingMode);
                            System.out.println(
                                    "None of them matched Mat-Classification.xls based on " + componentName);
                            System.out.println("");
                        }
                        // An empty list here means classification objects were found but none had
                        // a matching part number, unlike the unset case where no objects were
                        // found.
                        mappingProperties.setDocClassifications(docClassifications);
                    }
                }
            }
            // The mapping code is stored whenever it is not -1, whatever the classification lookup
            // produced.
            mappingProperties.setMappingCode(mappingCode);
            return mappingProperties;
        }
        return null;
    }
}
