/*
 * Produces a project's engineering-model checksum in three steps: serialize the entity to JSON,
 * pass that text to JsonUtil together with a list of property names, then hash the resulting
 * string's UTF-8 bytes with MD5. S30ProjectCRCAccessor stores the hex digest on the project and
 * later compares against it. The class keeps no state apart from the logger, so a single shared
 * Spring component instance serves every caller.
 */
package com.dravera.ie.s30.server.common.project.engmodelCRC;

import com.dravera.ie.s30.server.common.json.JsonUtil;
import com.dravera.ie.s30.server.common.project.model.S30Project;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class S30ProjectCRCCalculator {

    private static final Logger logger = LoggerFactory.getLogger(S30ProjectCRCCalculator.class);

    /**
     * Returns a String representing the CRC Hex String
     */
    public String calculate(final S30Project project) {

        String crc = null;
        try {
            String string = JsonUtil.serializePojo(project);
            logger.debug("Server original JSON = " + string);

            // The names passed are id, the two CRC fields, both timestamps and uuid, which the
            // persist listener and the accessor write themselves, plus two literal keys that are
            // not fields of S30Project.
            String jsonSortedString = JsonUtil.generateJSONStringForCRC(string,
                                                                        S30Project.ID,
                                                                        S30Project.CONFIGURATION_CRC,
                                                                        S30Project.CREATION_DATE,
                                                                        S30Project.ENGINEERING_MODELCRC,
                                                                        S30Project.LAST_MODIFIED_DATE,
                                                                        S30Project.UUID,
                                                                        "category",
                                                                        "accessLevel");
            logger.info("Server JSON sorted = " + jsonSortedString);

            byte[] bytesOfMessage;
            bytesOfMessage = jsonSortedString.getBytes("UTF-8");

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] thedigest = md.digest(bytesOfMessage);
            // The 16 digest bytes become 32 lowercase hex characters, two per byte; for example,
            // byte 0x0F turns into "0f".
            crc = new String(Hex.encodeHex(thedigest));

            logger.info("Server MD5 checksum = [" + crc + "]");
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ex) {
            logger.error(ex.getMessage(), ex);
            throw new IllegalArgumentException("failure on checksum calculation " + ex);
        }
        return crc;
    }

}
