/*
 * Reads a text file of diagnostic defaults once, when the object is built, and then answers
 * lookups by base type from memory. The constructor fills the line buffer and the parsed list, and
 * findBaseTypeDefaultByName only scans that list. If the file cannot be opened or read, the error
 * is logged and the list stays empty, so every lookup returns null.
 */
package com.dravera.ie.mpnoz.middleware.pvis.transformer;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

class SafetyDiagnosticDefaultActivationEntity {
    private static final Logger logger = LoggerFactory.getLogger(SafetyDiagnosticDefaultActivationEntity.class);

    /**
     * A relative path, so it is resolved against the process's working directory.
     */
    private static String FILE_NAME="DiagnosticDefaults.txt";
    List<String> lines;
    List<SafetyDiagnosticDefaultActivation> defaultObjects=null;


    public SafetyDiagnosticDefaultActivationEntity(){
        lines= new ArrayList<>();
        defaultObjects = new ArrayList<>();
        // The returned list is ignored. On a read failure the field still holds the empty list
        // made above, not null.
        getDefaultObjects();
    }

    /**
     * A line with fewer than two space-separated tokens, such as a blank one, is skipped. Only the
     * first two are used. All lines are read before any is parsed.
     */
    private List<SafetyDiagnosticDefaultActivation> getDefaultObjects(){
        FileReader fileReader;
        BufferedReader bReader;
        StringTokenizer st;
        File diagDefaultFile;

        try {
            diagDefaultFile= new File(FILE_NAME);
            fileReader= new FileReader(diagDefaultFile);
            bReader= new BufferedReader(fileReader);
            String tmpStr="";
            while((tmpStr = bReader.readLine()) != null)
            {
              lines.add(tmpStr);

            }
            bReader.close();
            fileReader.close();

            // With the line "A B C", the tokens are "A", "B" and "C". "A" and "B" become the two
            // constructor arguments in that order, and "C" is dropped.
            for(int i=0;i<lines.size();i++){
                st= new StringTokenizer(lines.get(i), " ");
                if(st.countTokens() < 2)
                    continue;
                SafetyDiagnosticDefaultActivation tmpObject= new SafetyDiagnosticDefaultActivation(st.nextToken(), st.nextToken());
                defaultObjects.add(tmpObject);
            }
        }
        catch(FileNotFoundException e) {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            // No objects have been added by this point, because parsing starts only after every
            // line is read.
            return null;
        }
        catch (IOException e) {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
        return defaultObjects;
    }

    /**
     * A linear scan. With duplicate entries the first one in file order wins, and null means no
     * match.
     */
    public SafetyDiagnosticDefaultActivation findBaseTypeDefaultByName(String baseType_name){
        int size=defaultObjects.size();
        for(int i=0; i<size;i++){
            SafetyDiagnosticDefaultActivation temObject=defaultObjects.get(i);
            if(temObject.getBaseType().equals(baseType_name))
                return temObject;
        }
        return null;
    }
}
