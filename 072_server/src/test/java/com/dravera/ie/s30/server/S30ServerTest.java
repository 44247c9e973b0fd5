package com.dravera.ie.s30.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.s30.server.common.json.JsonUtil;
import com.dravera.ie.s30.server.common.json.S30Response;
import com.dravera.ie.s30.server.common.project.engmodelCRC.S30ProjectCRCAccessor;
import com.dravera.ie.s30.server.common.project.model.S30Project;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Starts the s30 server on a free localhost port (working folder target/s30, as for java -jar,
 * with an in-memory database) and calls its endpoints as a client does.
 */
public class S30ServerTest {

    private static final String READER = "S30 chip card stand-in";
    private static ConfigurableApplicationContext server;
    private static String base;
    private static final HttpClient http = HttpClient.newHttpClient();

    @BeforeClass
    public static void start() {
        server = SpringApplication.run(S30Application.class, "--server.port=0",
                "--spring.datasource.url=jdbc:h2:mem:s30test");
        base = "http://127.0.0.1:" + server.getEnvironment().getProperty("local.server.port");
    }

    @AfterClass
    public static void stop() {
        server.close();
    }

    private static String call(String path, String jsonBody) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path));
        if (jsonBody != null) {
            request.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(jsonBody));
        }
        HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, response.statusCode());
        return response.body();
    }

    private static S30Response ask(String path, String jsonBody) throws Exception {
        return (S30Response) JsonUtil.deserializePojo(call(path, jsonBody), S30Response.class);
    }

    /** The stored test project under another name, with its engineering-model CRC as a client sends it. */
    private static S30Project project(String name) throws Exception {
        try (InputStream in = S30ServerTest.class.getResourceAsStream("/s30project.json")) {
            S30Project project = (S30Project) JsonUtil.deserializePojo(new String(in.readAllBytes(), StandardCharsets.UTF_8), S30Project.class);
            project.setProjectName(name);
            server.getBean(S30ProjectCRCAccessor.class).generateAndSetEngineeringModelCRC(project);
            return project;
        }
    }

    private static long saved(String name) throws Exception {
        S30Response response = ask("/s30/save", JsonUtil.serializePojo(project(name)));
        assertEquals(1, response.getStatus());
        return ((S30Project) JsonUtil.deserializePojo(response.getResult(), S30Project.class)).getId();
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void serverAnswersTestAndBuildId() throws Exception {
        assertEquals("Spring boot server is up and running!", call("/test", null));
        assertEquals("1.0.0-SNAPSHOT", call("/s30/buildId", null));
    }

    @Test
    public void savedProjectIsListedAndLoaded() throws Exception {
        long id = saved("LIST1");
        S30Response summary = ask("/s30/allsummary", null);
        assertTrue(summary.getResult().contains("\"projectName\":\"LIST1\""));
        S30Project loaded = (S30Project) JsonUtil.deserializePojo(ask("/s30/project/get/" + id, null).getResult(), S30Project.class);
        assertEquals("LIST1", loaded.getProjectName());
        assertEquals(8, loaded.getOutputs().size());
        assertEquals(18, loaded.getGlobalFuncSettings().size());
        assertEquals(8, loaded.getGeneralDeviceSettings().size());
        assertEquals(2, loaded.getUnitsDeviceSettings().size());
    }

    @Test
    public void duplicateAndDelete() throws Exception {
        long id = saved("DUP1");
        S30Response copy = ask("/s30/project/duplicate", "{\"projectId\":" + id + ",\"projectName\":\"DUP2\"}");
        assertEquals(1, copy.getStatus());
        long copyId = json(copy.getResult()).get("id").getAsLong();
        assertTrue(copyId != id);
        assertEquals(String.valueOf(copyId), ask("/s30/project/delete/" + copyId, null).getResult());
        assertTrue(ask("/s30/allsummary", null).getResult().contains("DUP1"));
        assertTrue(!ask("/s30/allsummary", null).getResult().contains("DUP2"));
    }

    @Test
    public void exportThenImportUnderFreeName() throws Exception {
        long id = saved("EXP1");
        Path file = Files.createTempFile("s30", ".par");
        assertEquals(1, ask("/s30/project/export", "{\"projectId\":" + id + ",\"exportPath\":\"" + file + "\"}").getStatus());
        String importRequest = "{\"importPath\":\"" + file + "\"}";
        // the name is taken while EXP1 exists
        assertEquals(List.of(117), ask("/s30/project/import", importRequest).getFaultCodes());
        ask("/s30/project/delete/" + id, null);
        S30Response imported = ask("/s30/project/import", importRequest);
        assertEquals(1, imported.getStatus());
        assertTrue(json(imported.getResult()).get("id").getAsLong() != id);
    }

    @Test
    public void importOfAChangedFileLeavesTheStoredProjectReadable() throws Exception {
        long id = saved("IMP1");
        Path file = Files.createTempFile("s30", ".par");
        assertEquals(1, ask("/s30/project/export", "{\"projectId\":" + id + ",\"exportPath\":\"" + file + "\"}").getStatus());
        Files.writeString(file, Files.readString(file).replace("\"projectVersion\":\"DEMO1\"", "\"projectVersion\":\"edited\""));
        assertEquals(List.of(201), ask("/s30/project/import", "{\"importPath\":\"" + file + "\"}").getFaultCodes());
        assertEquals(1, ask("/s30/project/get/" + id, null).getStatus());
    }

    @Test
    public void settingsSaveAndLoad() throws Exception {
        assertEquals(1, ask("/s30/settings/save", "{\"id\":\"SYSTEM_SETTINGS\",\"showSafetyWarningDialogOnDownload\":false}").getStatus());
        assertEquals(false, json(ask("/s30/settings/load", null).getResult()).get("showSafetyWarningDialogOnDownload").getAsBoolean());
    }

    @Test
    public void languageMessagesAndChange() throws Exception {
        assertEquals(List.of(601), ask("/s30/lang/change/xx", null).getFaultCodes());
        // a language with no messages is not saved for the next start
        assertTrue(!Files.readString(Paths.get("application.properties")).contains("lang.tool=xx"));
        JsonObject german = json(ask("/s30/lang/change/de", null).getResult());
        assertEquals("Ein", german.getAsJsonObject("messages").get("PDFReport.on").getAsString());
        assertTrue(german.get("availableLanguages").toString().contains("fr"));
        assertTrue(Files.readString(Paths.get("application.properties")).contains("lang.tool=de"));
        ask("/s30/lang/change/en", null);
        // the messages answer in the language changed to
        assertEquals("en", json(ask("/s30/lang/messages", null).getResult()).get("languageId").getAsString());
    }

    @Test
    public void licenceIsRefusedByTheLicenceRuntime() throws Exception {
        S30Response licence = ask("/s30/license/get", null);
        assertEquals(1, licence.getStatus());
        assertEquals("LICENCE_NOT_EXIST", json(licence.getResult()).get("licenseStatusCode").getAsString());
    }

    @Test
    public void reportIsWrittenAndServed() throws Exception {
        long id = saved("REP1");
        S30Response report = ask("/s30/project/report/generate", "{\"projectId\":" + id + ",\"messages\":{\"PDFReport.on\":\"On\"}}");
        assertEquals(1, report.getStatus());
        assertTrue(report.getResult().endsWith("REP1.pdf"));
        assertTrue(call("/s30/r/REP1.pdf", null).startsWith("%PDF"));
        // other files of the temporary folder are not served
        Path other = Files.write(Paths.get(System.getProperty("java.io.tmpdir"), "s30other.txt"), "x".getBytes());
        try {
            assertEquals(404, http.send(HttpRequest.newBuilder(URI.create(base + "/s30/r/s30other.txt")).build(),
                    HttpResponse.BodyHandlers.ofString()).statusCode());
        } finally {
            Files.delete(other);
        }

        // the creation time is printed on the 24-hour clock
        server.getBean(JdbcTemplate.class).update("update S30_PROJECT set CREATION_DATE = ? where ID = ?",
                Timestamp.valueOf(LocalDateTime.of(2026, 12, 15, 14, 53, 53)), id);
        report = ask("/s30/project/report/generate", "{\"projectId\":" + id + ",\"messages\":{}}");
        try (PDDocument pdf = PDDocument.load(new File(URI.create(report.getResult())))) {
            assertTrue(new PDFTextStripper().getText(pdf).contains("15/12/2026  14:53:53"));
        }
    }

    @Test
    public void onlineInterfacesListTheCardReader() throws Exception {
        assertEquals("[\"" + READER + "\"]", ask("/s30/get/onlineinterfaces", null).getResult());
    }

    @Test
    public void downloadToCardAndUploadBack() throws Exception {
        long id = saved("CARD1");
        JsonObject request = new JsonObject();
        request.addProperty("onlineDeviceName", READER);
        request.addProperty("project", ask("/s30/project/get/" + id, null).getResult());
        S30Response download = ask("/s30/project/download", request.toString());
        assertEquals(1, download.getStatus());
        byte[] card = Files.readAllBytes(Paths.get("chipcard.img"));
        assertEquals('C', card[0]);
        // the device CRC, stored low byte first at 839, is the project's configuration CRC
        assertEquals(json(request.get("project").getAsString()).get("configurationCRC").getAsString(), download.getResult());
        assertEquals(Integer.parseInt(download.getResult()), (card[839] & 0xFF) | (card[840] & 0xFF) << 8);
        assertEquals("PNOZs30", new String(card, 2040, 7, StandardCharsets.US_ASCII));

        JsonObject upload = json(call("/s30/project/upload/" + URLEncoder.encode(READER, "UTF-8").replace("+", "%20"), null));
        assertEquals(1, upload.get("status").getAsInt());
        assertEquals("CARD1", json(upload.get("result").getAsString()).get("projectName").getAsString());
        assertEquals("CARD1", json(upload.get("existingProject").getAsString()).get("projectName").getAsString());
    }

    @Test
    public void downloadClearsWhatTheCardHeldBeyondTheProject() throws Exception {
        byte[] used = new byte[32768];
        Arrays.fill(used, (byte) 0x55);
        Files.write(Paths.get("chipcard.img"), used);
        JsonObject request = new JsonObject();
        request.addProperty("onlineDeviceName", READER);
        request.addProperty("project", ask("/s30/project/get/" + saved("USED1"), null).getResult());
        assertEquals(1, ask("/s30/project/download", request.toString()).getStatus());
        byte[] card = Files.readAllBytes(Paths.get("chipcard.img"));
        assertEquals(0, card[3000]);
        assertEquals(0, card[card.length - 1]);
    }

    @Test
    public void errorStackIsSavedAsCsv() throws Exception {
        Path file = Files.createTempFile("errorstack", ".csv");
        S30Response response = ask("/s30//errorStack/save",
                "{\"errorStackSavePath\":\"" + file + "\",\"errorStackData\":[[\"1\",\"E7\"],[\"2\",\"E9\"]]}");
        assertEquals(1, response.getStatus());
        assertEquals(List.of("\"1\",\"E7\"", "\"2\",\"E9\""), Files.readAllLines(file));
    }

    @Test
    public void saveRefusesTakenNameBadCrcAndInvalidSettings() throws Exception {
        saved("TAKEN1");
        assertEquals(List.of(105), ask("/s30/save", JsonUtil.serializePojo(project("TAKEN1"))).getFaultCodes());

        S30Project tampered = project("CRC1");
        tampered.setProjectVersion("changed");
        assertEquals(List.of(208), ask("/s30/save", JsonUtil.serializePojo(tampered)).getFaultCodes());

        String invalid = JsonUtil.serializePojo(project("POS1")).replace("\"type\":\"Pos1\",\"value\":1.0", "\"type\":\"Pos1\",\"value\":5.0");
        S30Project reparsed = (S30Project) JsonUtil.deserializePojo(invalid, S30Project.class);
        server.getBean(S30ProjectCRCAccessor.class).generateAndSetEngineeringModelCRC(reparsed);
        assertEquals(List.of(510), ask("/s30/save", JsonUtil.serializePojo(reparsed)).getFaultCodes());
    }

    @Test
    public void hardwareVersionChoosesValidatorAndIsReadBackFromTheCard() throws Exception {
        S30Project unknown = project("HW1");
        unknown.setHardwareVersion("9.9");
        assertEquals(List.of(107), ask("/s30/save", JsonUtil.serializePojo(unknown)).getFaultCodes());

        // a 2.2 device has no analog output frequencies and always starts and resets automatically
        String v22 = JsonUtil.serializePojo(project("V22")).replace("\"hardwareVersion\":\"3.0\"", "\"hardwareVersion\":\"2.2\"")
                .replace(",\"analogFrequency0_20\":1000.0,\"analogFrequency4_20\":2000.0,\"analogFrequency0_20Units\":\"mHz\",\"analogFrequency4_20Units\":\"mHz\"", "");
        S30Project project = (S30Project) JsonUtil.deserializePojo(v22, S30Project.class);
        server.getBean(S30ProjectCRCAccessor.class).generateAndSetEngineeringModelCRC(project);
        assertEquals(Set.of(543, 544), new HashSet<>(ask("/s30/save", JsonUtil.serializePojo(project)).getFaultCodes()));

        project = (S30Project) JsonUtil.deserializePojo(v22.replace("\"boolValue\":false", "\"boolValue\":true"), S30Project.class);
        server.getBean(S30ProjectCRCAccessor.class).generateAndSetEngineeringModelCRC(project);
        JsonObject request = new JsonObject();
        request.addProperty("onlineDeviceName", READER);
        request.addProperty("project", ask("/s30/save", JsonUtil.serializePojo(project)).getResult());
        assertEquals(1, ask("/s30/project/download", request.toString()).getStatus());
        JsonObject upload = json(call("/s30/project/upload/" + URLEncoder.encode(READER, "UTF-8").replace("+", "%20"), null));
        assertEquals("2.2", json(upload.get("result").getAsString()).get("hardwareVersion").getAsString());
    }

    @Test
    public void projectChangedInTheDatabaseIsFlaggedOnLoad() throws Exception {
        long id = saved("DB1");
        server.getBean(JdbcTemplate.class).update("update S30_PROJECT set PROJECT_VERSION = ? where ID = ?", "edited", id);
        assertEquals(List.of(201), ask("/s30/project/get/" + id, null).getFaultCodes());
        assertTrue(ask("/s30/allsummary", null).getResult().contains("\"id\":" + id + ",\"projectName\":\"DB1\",\"projectVersion\":\"edited\""));
        assertTrue(ask("/s30/allsummary", null).getResult().contains("\"dbProjectCorruption\":1"));
    }

    @Test
    public void cardFaultsAreReported() throws Exception {
        long id = saved("FAULT1");
        JsonObject request = new JsonObject();
        request.addProperty("onlineDeviceName", "no such reader");
        request.addProperty("project", ask("/s30/project/get/" + id, null).getResult());
        assertEquals(List.of(312), ask("/s30/project/download", request.toString()).getFaultCodes());

        request.addProperty("onlineDeviceName", READER);
        assertEquals(1, ask("/s30/project/download", request.toString()).getStatus());
        byte[] card = Files.readAllBytes(Paths.get("chipcard.img"));
        card[100] ^= 1;
        Files.write(Paths.get("chipcard.img"), card);
        S30Response upload = ask("/s30/project/upload/" + URLEncoder.encode(READER, "UTF-8").replace("+", "%20"), null);
        assertEquals(List.of(310), upload.getFaultCodes());
    }
}
