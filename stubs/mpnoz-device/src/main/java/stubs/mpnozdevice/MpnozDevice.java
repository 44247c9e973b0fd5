/*
 * Stand-in for the safety relay (the mpnoz configurator's base module) that the configurator talks to:
 * not the device's firmware, only a plain device that listens on this machine and answers the
 * telegrams the configurator builds from what it holds. TCP (the configurator's EthernetTcpPort,
 * port 9000): telegrams [0x05, type, length (2), command, segment (2), continue, data, check, 0x10],
 * answered with the command + 0x80, the same segment and the data the command asks for, 32 data
 * bytes a segment, continue 1 while more follow; a download's blocks are gathered until the last.
 * UDP (the network scan, port 10000): the scan reply fields of the device. HTTP: the USB stick's
 * files under /usb0/ (PUT, GET, DELETE). What it is told (program, mode, time, LED, network
 * settings) it keeps in memory and answers from. It runs no safety program: the powerflow polls
 * (flags, IOs, cycle time) are answered with nothing on and a cycle time of 0.
 *
 * Start: java stubs/mpnoz-device/src/main/java/stubs/mpnozdevice/MpnozDevice.java [options]
 *   --host 127.0.0.1 --tcp 9000 --udp 10000 --http 80 --type 97 --product 772101 --serial 1000001
 *   --card 32 (KB of the chip card in its slot, up to 63, 0 for none) --project NAME --equipment ID (told to the scan)
 *   An older base module on Ethernet by its status 4 device type, e.g. --type 32 (m1p ETH), with
 *   --version 0x0607 (its device and software version, 6.7).
 */
package stubs.mpnozdevice;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MpnozDevice {

    static final int SEGMENT_DATA = 32;
    static final byte NOT_RECOGNISED = 0x64;
    static final byte INEXECUTABLE = 0x63;

    final Map<String, String> options = new HashMap<>();
    final InetAddress host;
    final int baseType;
    final long productCode;
    final long serialNumber;
    final long startMillis = System.currentTimeMillis();

    /** What the device holds. */
    byte[] program = new byte[0];
    boolean running;
    long clockOffsetMillis;
    byte ledFlag = 2;
    byte[] ethernet = new byte[0];
    /** The extra information (Ethernet settings) of an older base module written alone, until a program replaces it. */
    byte[] extraWritten;
    final Map<String, byte[]> usbFiles = new TreeMap<>();

    /** The blocks of a download or write command gathered until its last block. */
    final Map<Integer, ByteArrayOutputStream> incoming = new HashMap<>();

    MpnozDevice(final String[] args) throws IOException {
        for (int i = 0; i + 1 < args.length; i += 2) {
            options.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        }
        host = InetAddress.getByName(option("host", "127.0.0.1"));
        baseType = Integer.parseInt(option("type", "97"));
        productCode = Long.parseLong(option("product", "772101"));
        serialNumber = Long.parseLong(option("serial", "1000001"));
    }

    String option(final String name, final String fallback) {
        return options.getOrDefault(name, fallback);
    }

    static void log(final String text) {
        System.out.println("[device] " + text);
    }

    public static void main(final String[] args) throws Exception {
        final MpnozDevice device = new MpnozDevice(args);
        device.startUsbStick();
        final Thread scan = new Thread(device::serveScan, "scan");
        scan.setDaemon(true);
        scan.start();
        device.serveTelegrams();
    }

    // ---------------------------------------------------------------- TCP telegrams

    void serveTelegrams() throws IOException {
        final int port = Integer.parseInt(option("tcp", "9000"));
        try (ServerSocket server = new ServerSocket(port, 5, host)) {
            log("telegrams on " + host.getHostAddress() + ":" + port + ", base type " + baseType
                    + ", product " + productCode + ", serial " + serialNumber);
            while (true) {
                final Socket client = server.accept();
                final Thread thread = new Thread(() -> serveClient(client), "client " + client.getPort());
                thread.start();
            }
        }
    }

    void serveClient(final Socket client) {
        log("connected: " + client.getRemoteSocketAddress());
        try (Socket socket = client) {
            final DataInputStream in = new DataInputStream(socket.getInputStream());
            final OutputStream out = socket.getOutputStream();
            while (true) {
                final byte[] header = new byte[5];
                in.readFully(header);
                final int length = ((header[2] & 0xff) << 8) | (header[3] & 0xff);
                final byte[] telegram = Arrays.copyOf(header, 5 + length);
                in.readFully(telegram, 5, length);
                final byte[] reply;
                synchronized (this) {
                    reply = answer(telegram);
                }
                out.write(reply);
                out.flush();
            }
        } catch (IOException end) {
            log("disconnected: " + end.getMessage());
        }
    }

    static byte checksum(final byte[] telegram, final int count) {
        byte sum = 0;
        for (int i = 4; i < 4 + count; i++) {
            sum += telegram[i];
        }
        return (byte) -sum;
    }

    /** A reply to the request: its type and segment, the command + 0x80 (or an error code), the data. */
    static byte[] reply(final byte[] request, final byte command, final boolean more, final byte[] data) {
        final byte[] reply = new byte[data.length + 10];
        reply[0] = 0x05;
        reply[1] = request[1];
        reply[2] = (byte) ((data.length + 5) >> 8);
        reply[3] = (byte) (data.length + 5);
        reply[4] = command;
        reply[5] = request[5];
        reply[6] = request[6];
        reply[7] = (byte) (more ? 1 : 0);
        System.arraycopy(data, 0, reply, 8, data.length);
        reply[reply.length - 2] = checksum(reply, data.length + 4);
        reply[reply.length - 1] = 0x10;
        return reply;
    }

    static byte[] ok(final byte[] request, final byte[] data) {
        return reply(request, (byte) (request[4] + 0x80), false, data);
    }

    static byte[] error(final byte[] request, final byte code) {
        return reply(request, code, false, new byte[0]);
    }

    /** The segment the request asks for out of the whole answer, 32 bytes a segment. */
    static byte[] segmented(final byte[] request, final byte[] whole) {
        final int segment = ((request[5] & 0xff) << 8) | (request[6] & 0xff);
        final int from = Math.min(segment * SEGMENT_DATA, whole.length);
        final int to = Math.min(from + SEGMENT_DATA, whole.length);
        return reply(request, (byte) (request[4] + 0x80), to < whole.length,
                Arrays.copyOfRange(whole, from, to));
    }

    static String hex(final byte[] bytes, final int count) {
        final StringBuilder text = new StringBuilder();
        for (int i = 0; i < Math.min(count, bytes.length); i++) {
            text.append(String.format("%02x ", bytes[i]));
        }
        return text.toString().trim();
    }

    byte[] answer(final byte[] request) {
        final int length = request.length;
        if (length < 10) {
            log("short telegram: " + hex(request, length));
            return error(Arrays.copyOf(request, 10), (byte) 0x62);
        }
        final int type = request[1] & 0xff;
        final int command = request[4] & 0xff;
        final byte[] data = Arrays.copyOfRange(request, 8, length - 2);
        log(String.format("type 0x%02x command 0x%02x segment %d continue %d data %d: %s", type, command,
                ((request[5] & 0xff) << 8) | (request[6] & 0xff), request[7], data.length, hex(data, 24)));
        if (request[0] != 0x05 || length < 10 || request[length - 1] != 0x10
                || checksum(request, length - 6) != request[length - 2]) {
            return error(request, (byte) 0x62);
        }
        if (type == 0x17) {
            return answerFunction(request, command, data);
        }
        return answerCommand(request, command, data);
    }

    /** The mB1 function codes (telegram type 0x17). */
    byte[] answerFunction(final byte[] request, final int function, final byte[] data) {
        switch (function) {
        case 0x01: // run
            running = true;
            return ok(request, new byte[0]);
        case 0x02: // stop
            running = false;
            return ok(request, new byte[0]);
        case 0x03: // program status: the safe CRC of the program held
            return ok(request, programStatus());
        case 0x04: // the device's Ethernet settings
            return segmented(request, ethernetSettings());
        case 0x05: // system information
            return ok(request, systemInformation());
        case 0x06: // error stack
            return segmented(request, errorStack());
        case 0x07: // new Ethernet settings, kept from the third byte of the request on
            return gather(request, data, whole -> ethernet = Arrays.copyOfRange(whole, 4, whole.length));
        case 0x08: // system time
            return ok(request, systemTime());
        case 0x09: // set the system time
            return gather(request, data, this::setSystemTime);
        case 0x0A: // current mode and LEDs
            return ok(request, currentMode());
        case 0x0B: // program reset: the device starts again, in stop, with the project that project.sys names
            running = false;
            final byte[] sys = usbFiles.get("/usb0/project.sys");
            if (sys != null) {
                final Map<String, String> names = new HashMap<>();
                for (final String line : text(sys).replace("\uFEFF", "").split("\n")) {
                    final int equals = line.indexOf('=');
                    if (equals > 0) {
                        names.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
                    }
                }
                final String file = usbPath("/usb0/" + names.getOrDefault("directory", "") + "/" + names.getOrDefault("container", ""));
                program = usbFiles.getOrDefault(file, new byte[0]);
                final byte[] entry = logEntry();
                final byte[] name = names.getOrDefault("directory", "").getBytes(StandardCharsets.UTF_16BE);
                System.arraycopy(name, 0, entry, 64, Math.min(name.length, 64));
                downloads.add(entry);
                log("program reset: " + file + " (" + program.length + " bytes)");
            }
            return ok(request, new byte[0]);
        case 0x10: // log of the downloads
            return segmented(request, downloadLog());
        case 0x21: // powerflow: the fail-safe flags that are on, 32 bytes for each of four devices
            return segmented(request, new byte[4 * SEGMENT_DATA]);
        case 0x20: // powerflow: fieldbus IOs that are on
        case 0x22: // powerflow: standard flags that are on
        case 0x24: // powerflow of a macro
        case 0x28: // powerflow: ST bus inputs
        case 0x29: // powerflow: ST bus outputs
        case 0x2C: // ST bus device data
            return segmented(request, new byte[SEGMENT_DATA]);
        case 0x23: // cycle time in microseconds: this device runs no program cycle, 0
            return segmented(request, new byte[SEGMENT_DATA]);
        case 0x26: // connected devices (PIT readers and touches): none
            return segmented(request, new byte[2 * SEGMENT_DATA]);
        default:
            return error(request, NOT_RECOGNISED);
        }
    }

    /** The base module commands (telegram types 0x15 and 0x16). */
    byte[] answerCommand(final byte[] request, final int command, final byte[] data) {
        switch (command) {
        case 0x29: // status 4 of the older base modules; an mB1 (97, 98) does not know it
            if (baseType == 97 || baseType == 98) {
                return error(request, NOT_RECOGNISED);
            }
            return ok(request, status4());
        case 0x28: // status 3 of an older base module: the safe CRC of its program at bytes 10 and 11
            final byte[] status3 = new byte[SEGMENT_DATA];
            status3[10] = (byte) (tableSafeCrc() >> 8);
            status3[11] = (byte) tableSafeCrc();
            return ok(request, status3);
        case 0x25: // current mode of an older base module: the fail-safe state, then the run, diagnostic,
                   // fault, input and output fault LEDs
            final byte[] mode = currentMode();
            return ok(request, new byte[] { mode[0], mode[3], mode[5], mode[6], mode[7], mode[8], 0, 0 });
        case 0x23: // test data: the bytes 0 to 31
            final byte[] test = new byte[SEGMENT_DATA];
            for (int i = 0; i < test.length; i++) {
                test[i] = (byte) i;
            }
            return ok(request, test);
        case 0x57: // session data: MAC address, serial number, product code
            final byte[] session = new byte[16];
            System.arraycopy(mac(), 0, session, 0, 6);
            putInt(session, 8, (int) serialNumber);
            putInt(session, 12, (int) productCode);
            return ok(request, session);
        case 0x52: // identify: 1 lets the diagnostic LED flash, 2 ends it; answered with the state
            if (data.length > 0 && (data[0] == 1 || data[0] == 2)) {
                ledFlag = data[0];
                log(ledFlag == 1 ? "identify: LED flashing" : "identify: LED off");
            }
            return ok(request, new byte[] { ledFlag });
        case 0x24: // size of the chip card in the device's slot, in bytes (0: no card)
            final int card = Integer.parseInt(option("card", "32")) * 1024;
            return ok(request, new byte[] { (byte) (card >> 8), (byte) card, 0, 0, 0, 0, 0, 0 });
        case 0x07: // write the program in a session: each block is the device's serial number and
                   // product code (4 bytes each), then its data; refused for another device
            if (running || data.length < 8 || readInt(data, 0) != (int) serialNumber || readInt(data, 4) != (int) productCode) {
                return error(request, INEXECUTABLE);
            }
            gather(request, Arrays.copyOfRange(data, 8, data.length), whole -> {
                program = whole;
                extraWritten = null;
                downloads.add(logEntry());
            });
            return ok(request, Arrays.copyOf(data, 8));
        case 0x01: // stop mode of an older base module (with its fixed key word)
            running = false;
            return ok(request, new byte[0]);
        case 0x02: // run mode of an older base module
            running = true;
            return ok(request, new byte[0]);
        case 0x03: // format the chip card in the slot: the program is gone
            program = new byte[0];
            return ok(request, new byte[0]);
        case 0x21: // read the program (upload)
            return segmented(request, program);
        case 0x51: // the extra information written alone last, else that of the program held: what
                   // follows its marker "EXTRABS" (the padding's end), or 0xFF with no such program
            return segmented(request, extraWritten != null ? extraWritten : extraInformation());
        case 0x50: // write the extra information alone (the device's Ethernet settings)
            return gather(request, data, whole -> extraWritten = whole);
        case 0x26: // the download log of an older base module
            return segmented(request, originalLog());
        case 0x2B: // powerflow of the process image: nothing on
            return segmented(request, new byte[SEGMENT_DATA]);
        case 0x33: // powerflow: inputs of the expansion modules, segments 1 and 2: none on
        case 0x34: // powerflow: outputs of the expansion modules, segments 1 and 2: none on
            return segmented(request, new byte[3 * SEGMENT_DATA]);
        case 0x04: // write the program (download)
            if (running) {
                return error(request, INEXECUTABLE);
            }
            return gather(request, data, whole -> {
                program = whole;
                extraWritten = null;
                downloads.add(logEntry());
            });
        default:
            return error(request, NOT_RECOGNISED);
        }
    }

    /**
     * Adds a block of a write command; the whole data is handed on at its last block (continue 0).
     */
    byte[] gather(final byte[] request, final byte[] data, final java.util.function.Consumer<byte[]> whole) {
        final int command = request[4] & 0xff;
        final int segment = ((request[5] & 0xff) << 8) | (request[6] & 0xff);
        if (segment == 0) {
            incoming.put(command, new ByteArrayOutputStream());
        }
        final ByteArrayOutputStream blocks = incoming.computeIfAbsent(command, c -> new ByteArrayOutputStream());
        blocks.write(data, 0, data.length);
        if (request[7] == 0) {
            incoming.remove(command);
            whole.accept(blocks.toByteArray());
            log("command " + String.format("0x%02x", command) + ": " + blocks.size() + " bytes received");
        }
        return ok(request, new byte[0]);
    }

    byte[] mac() {
        return new byte[] { 0x00, 0x20, 0x2d, (byte) (serialNumber >> 16), (byte) (serialNumber >> 8), (byte) serialNumber };
    }

    /**
     * Mode bytes the configurator reads: 0x53 in run, 0xA2 in stop, for the failsafe and the standard
     * part; then the LEDs power, run (failsafe and standard), diagnostic, fault, input and output
     * fault, each 0 off, 0xFF on or 0x30 flashing: run on in run mode, diagnostic flashing while identified.
     */
    byte[] currentMode() {
        final byte state = (byte) (running ? 0x53 : 0xA2);
        final byte run = (byte) (running ? 0xFF : 0);
        return new byte[] { state, state, (byte) 0xFF, run, run, (byte) (ledFlag == 1 ? 0x30 : 0), 0, 0, 0, 0 };
    }

    /** The device's own Ethernet settings until the configurator sends others. */
    byte[] ethernetSettings() {
        if (ethernet.length > 0) {
            return ethernet;
        }
        final byte[] settings = new byte[23];
        System.arraycopy(host.getAddress(), 0, settings, 2, 4);
        settings[6] = (byte) 255;
        putInt(settings, 14, 1000);
        final int port = Integer.parseInt(option("tcp", "9000"));
        final int scan = Integer.parseInt(option("udp", "10000"));
        settings[18] = (byte) (port >> 8);
        settings[19] = (byte) port;
        settings[20] = (byte) (scan >> 8);
        settings[21] = (byte) scan;
        return settings;
    }

    java.time.LocalDateTime now() {
        return java.time.LocalDateTime.now().plusNanos(clockOffsetMillis * 1_000_000L);
    }

    byte[] systemTime() {
        final java.time.LocalDateTime now = now();
        final byte[] time = new byte[32];
        time[0] = (byte) (now.getYear() >> 8);
        time[1] = (byte) now.getYear();
        time[2] = (byte) now.getMonthValue();
        time[3] = (byte) now.getDayOfMonth();
        putInt(time, 4, (int) (now.toLocalTime().toNanoOfDay() / 1_000_000L));
        putInt(time, 8, operatingHours());
        return time;
    }

    /** The time sent: year (2), month, day, milliseconds of the day (4), from the fifth byte on. */
    void setSystemTime(final byte[] data) {
        final int year = ((data[4] & 0xff) << 8) | (data[5] & 0xff);
        final int millis = ((data[8] & 0xff) << 24) | ((data[9] & 0xff) << 16) | ((data[10] & 0xff) << 8) | (data[11] & 0xff);
        final java.time.LocalDateTime set = java.time.LocalDate.of(year, data[6], data[7]).atStartOfDay()
                .plusNanos(millis * 1_000_000L);
        clockOffsetMillis = java.time.Duration.between(java.time.LocalDateTime.now(), set).toMillis();
        log("clock set to " + set);
    }

    int operatingHours() {
        return (int) ((System.currentTimeMillis() - startMillis) / 3_600_000L);
    }

    byte[] programStatus() {
        final byte[] status = new byte[32];
        status[2] = (byte) (programCrc() >> 8);
        status[3] = (byte) programCrc();
        return status;
    }

    /**
     * The safe CRC of the program held, computed from it as the configurator computes the
     * project's: the CRC-16 (polynomial 0x1208, from 0) of the user program and the level 3
     * program sub-tables, each with its length, of the first program image ("PPM2") of the
     * project container ("CPM2"); 0 with no such program.
     */
    int programCrc() {
        final int image = program.length >= 20 && text(Arrays.copyOf(program, 4)).equals("CPM2") ? readInt(program, 12) : -1;
        if (image < 0 || image + 28 > program.length || !text(Arrays.copyOfRange(program, image, image + 4)).equals("PPM2")) {
            return 0;
        }
        int crc = 0;
        for (int table = 0; table < 2; table++) {
            final int offset = readInt(program, image + 20 + 4 * table);
            if (offset == 0 || image + offset + 4 > program.length) {
                continue;
            }
            final int end = Math.min(program.length, image + offset + 4 + readInt(program, image + offset));
            for (int i = image + offset; i < end; i++) {
                crc ^= (program[i] & 0xff) << 8;
                for (int bit = 0; bit < 8; bit++) {
                    crc = ((crc & 0x8000) != 0 ? (crc << 1) ^ 0x1208 : crc << 1) & 0xffff;
                }
            }
        }
        return crc;
    }

    static int readInt(final byte[] bytes, final int at) {
        return ((bytes[at] & 0xff) << 24) | ((bytes[at + 1] & 0xff) << 16) | ((bytes[at + 2] & 0xff) << 8) | (bytes[at + 3] & 0xff);
    }

    byte[] errorStack() {
        final byte[] none = new byte[SEGMENT_DATA];
        Arrays.fill(none, (byte) 0xff);
        return none;
    }

    /**
     * One log entry of 128 bytes a download: number, date, time, operating hours, the safe CRC of the
     * program held (an older base module's from its program table), the project name from byte 64
     * (UTF-16BE, ended by 0xFFFF).
     */
    final java.util.List<byte[]> downloads = new java.util.ArrayList<>();

    byte[] logEntry() {
        final byte[] entry = new byte[128];
        final java.time.LocalDateTime now = now();
        entry[0] = (byte) (downloads.size() >> 8);
        entry[1] = (byte) downloads.size();
        entry[2] = (byte) (now.getYear() >> 8);
        entry[3] = (byte) now.getYear();
        entry[4] = (byte) now.getMonthValue();
        entry[5] = (byte) now.getDayOfMonth();
        putInt(entry, 6, (int) (now.toLocalTime().toNanoOfDay() / 1_000_000L));
        final int hours = operatingHours();
        entry[10] = (byte) (hours >> 16);
        entry[11] = (byte) (hours >> 8);
        entry[12] = (byte) hours;
        final int crc = baseType == 97 || baseType == 98 ? programCrc() : tableSafeCrc();
        entry[32] = (byte) (crc >> 8);
        entry[33] = (byte) crc;
        Arrays.fill(entry, 64, 128, (byte) 0xff);
        return entry;
    }

    byte[] downloadLog() {
        final byte[] log = new byte[16 * 128];
        Arrays.fill(log, (byte) 0xff);
        for (int i = 0; i < downloads.size() && i < 16; i++) {
            System.arraycopy(downloads.get(downloads.size() - 1 - i), 0, log, i * 128, 128);
        }
        return log;
    }

    /**
     * The download log of an older base module: ten entries of 64 bytes, the newest first, each the
     * project name (UTF-16BE, 32 bytes, ended by 0xFFFF), the safe CRC and the operating hours (3
     * bytes); 0xFF where there is none.
     */
    byte[] originalLog() {
        final byte[] log = new byte[10 * 64];
        Arrays.fill(log, (byte) 0xff);
        for (int i = 0; i < downloads.size() && i < 10; i++) {
            final byte[] entry = downloads.get(downloads.size() - 1 - i);
            System.arraycopy(entry, 64, log, i * 64, 32);
            System.arraycopy(entry, 32, log, i * 64 + 32, 2);
            System.arraycopy(entry, 10, log, i * 64 + 34, 3);
        }
        return log;
    }

    /**
     * The safe CRC an older base module's program table holds: the first two bytes of its CRC
     * section, the fifth section the table's directory (2-byte offsets from its start) names; 0
     * with no such program.
     */
    int tableSafeCrc() {
        if (program.length < 10) {
            return 0;
        }
        final int crcSection = ((program[8] & 0xff) << 8) | (program[9] & 0xff);
        return crcSection + 1 < program.length ? ((program[crcSection] & 0xff) << 8) | (program[crcSection + 1] & 0xff) : 0;
    }

    byte[] extraInformation() {
        final byte[] marker = "EXTRABS".getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i + marker.length < program.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(program, i, i + marker.length), marker)) {
                return Arrays.copyOfRange(program, i + marker.length, program.length);
            }
        }
        final byte[] none = new byte[SEGMENT_DATA];
        Arrays.fill(none, (byte) 0xff);
        return none;
    }

    /**
     * Status 4 of an older base module: product (4), device version (4), software versions A and
     * B (2 each), hardware id, serial number (4), internal OS versions A and B (2 each), operating
     * hours (3), device type.
     */
    byte[] status4() {
        final byte[] status = new byte[SEGMENT_DATA];
        putInt(status, 0, (int) productCode);
        final int version = Integer.decode(option("version", "0x0607"));
        status[6] = (byte) (version >> 8); // device version, e.g. 6.7
        status[7] = (byte) version;
        status[8] = (byte) (version >> 8);
        status[9] = (byte) version;
        status[10] = (byte) (version >> 8);
        status[11] = (byte) version;
        putInt(status, 13, (int) serialNumber);
        final int hours = operatingHours();
        status[21] = (byte) (hours >> 16);
        status[22] = (byte) (hours >> 8);
        status[23] = (byte) hours;
        status[24] = (byte) baseType;
        return status;
    }

    byte[] systemInformation() {
        final byte[] info = new byte[32];
        putInt(info, 0, (int) productCode);
        putInt(info, 4, (int) serialNumber);
        info[8] = (byte) (baseType >> 8);
        info[9] = (byte) baseType;
        info[12] = 1; // device version 1.7
        info[13] = 7;
        info[14] = (byte) 0xB0; // PG version 0xB000
        info[15] = 0x00;
        putInt(info, 20, operatingHours());
        return info;
    }

    static void putInt(final byte[] to, final int at, final int value) {
        to[at] = (byte) (value >> 24);
        to[at + 1] = (byte) (value >> 16);
        to[at + 2] = (byte) (value >> 8);
        to[at + 3] = (byte) value;
    }

    // ---------------------------------------------------------------- UDP scan

    void serveScan() {
        final int port = Integer.parseInt(option("udp", "10000"));
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(host, port))) {
            log("scan on " + host.getHostAddress() + ":" + port);
            while (true) {
                final DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
                socket.receive(packet);
                final byte[] request = Arrays.copyOf(packet.getData(), packet.getLength());
                log("scan request " + hex(request, 32));
                final byte[] reply = scanReply(request);
                if (reply != null) {
                    socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                }
            }
        } catch (IOException ex) {
            log("scan stopped: " + ex.getMessage());
        }
    }

    /** The scan reply, or none when the request asks for another base unit type. */
    byte[] scanReply(final byte[] request) {
        final String asked = scanField(request, 0x0100);
        final String type = baseTypeName();
        if (asked != null && !asked.equals(type)) {
            return null;
        }
        final byte[] settings = ethernetSettings();
        final ByteArrayOutputStream fields = new ByteArrayOutputStream();
        field(fields, 0x00C0, "PNOZ".getBytes(StandardCharsets.UTF_8));
        field(fields, 0x0100, type.getBytes(StandardCharsets.UTF_8));
        field(fields, 0x0080, reversed(Arrays.copyOfRange(settings, 2, 6)));
        field(fields, 0x00B0, littleEndian((int) serialNumber));
        field(fields, 0x00D0, littleEndian((int) productCode));
        field(fields, 0x00E0, littleEndian(((settings[18] & 0xff) << 8) | (settings[19] & 0xff)));
        final StringBuilder macText = new StringBuilder();
        for (final byte b : mac()) {
            macText.append(macText.length() == 0 ? "" : "-").append(String.format("%02X", b));
        }
        field(fields, 0x0130, macText.toString().getBytes(StandardCharsets.US_ASCII));
        field(fields, 0x0200, option("project", "").getBytes(StandardCharsets.UTF_16LE));
        field(fields, 0x0210, littleEndian(programCrc()));
        field(fields, 0x0220, littleEndian(ethernet.length > 0 ? 1 : 0));
        field(fields, 0x0230, reversed(Arrays.copyOfRange(settings, 6, 10)));
        field(fields, 0x0240, option("equipment", "").getBytes(StandardCharsets.UTF_16LE));
        field(fields, 0x0250, reversed(Arrays.copyOfRange(settings, 10, 14)));
        final ByteArrayOutputStream reply = new ByteArrayOutputStream();
        field(reply, 0x0020, fields.toByteArray());
        return reply.toByteArray();
    }

    /** The scan names of the base unit types by their numbers. */
    String baseTypeName() {
        final Map<Integer, String> names = Map.of(7, "m1pETH", 8, "m0pETH", 9, "m2pETH", 10, "m3pETH",
                11, "mm0.1p", 12, "mm0.2p", 13, "m B0", 15, "m B1", 0x20, "m1pETH", 0x22, "m0pETH");
        return option("name", names.getOrDefault(baseType, "m B1"));
    }

    /** The text of a field of the scan request, or none. */
    static String scanField(final byte[] request, final int tag) {
        for (int i = 4; i + 4 <= request.length;) {
            final int fieldTag = ((request[i] & 0xff) << 8) | (request[i + 1] & 0xff);
            final int length = ((request[i + 2] & 0xff) << 8) | (request[i + 3] & 0xff);
            if (fieldTag == tag) {
                return text(Arrays.copyOfRange(request, i + 4, Math.min(request.length, i + 4 + length)));
            }
            i += 4 + length;
        }
        return null;
    }

    static void field(final ByteArrayOutputStream out, final int tag, final byte[] value) {
        out.write(tag >> 8);
        out.write(tag);
        out.write(value.length >> 8);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    static byte[] reversed(final byte[] bytes) {
        final byte[] reversed = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reversed[i] = bytes[bytes.length - 1 - i];
        }
        return reversed;
    }

    static byte[] littleEndian(final int value) {
        return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
    }

    // ---------------------------------------------------------------- HTTP USB stick

    /**
     * The USB stick: folders and files under /usb0/ by their decoded paths. PUT with a body writes
     * a file, without one makes a folder (201); GET gives a file, or a folder's listing as XML
     * (dir and file elements with the name as text and ro, changed and size attributes); DELETE
     * removes a file or an empty folder (204).
     */
    void startUsbStick() throws IOException {
        final int port = Integer.parseInt(option("http", "80"));
        final HttpServer server = HttpServer.create(new InetSocketAddress(host, port), 0);
        usbFolders.put("/usb0", System.currentTimeMillis());
        server.createContext("/", exchange -> {
            final String path = usbPath(exchange.getRequestURI().getRawPath());
            final String method = exchange.getRequestMethod();
            final byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            int status;
            byte[] reply = new byte[0];
            synchronized (this) {
                final boolean parentExists = usbFolders.containsKey(parent(path));
                if ("PUT".equals(method)) {
                    if (!path.startsWith("/usb0/") || !parentExists || usbFolders.containsKey(path)) {
                        status = usbFolders.containsKey(path) ? 201 : 404;
                    } else if (body.length == 0 && !path.endsWith(".sys")) {
                        usbFolders.put(path, System.currentTimeMillis());
                        status = 201;
                    } else {
                        usbFiles.put(path, body);
                        usbChanged.put(path, System.currentTimeMillis());
                        status = 201;
                    }
                } else if ("GET".equals(method)) {
                    if (usbFiles.containsKey(path)) {
                        reply = usbFiles.get(path);
                        status = 200;
                    } else if (usbFolders.containsKey(path)) {
                        reply = listing(path).getBytes(StandardCharsets.UTF_8);
                        status = 200;
                    } else {
                        status = 404;
                    }
                } else if ("DELETE".equals(method)) {
                    if (usbFiles.remove(path) != null) {
                        status = 204;
                    } else if (usbFolders.containsKey(path) && !path.equals("/usb0")
                            && usbFolders.keySet().stream().noneMatch(f -> parent(f).equals(path))
                            && usbFiles.keySet().stream().noneMatch(f -> parent(f).equals(path))) {
                        usbFolders.remove(path);
                        status = 204;
                    } else {
                        status = usbFolders.containsKey(path) ? 405 : 404;
                    }
                } else {
                    status = 405;
                }
            }
            log("usb " + method + " " + path + " -> " + status);
            exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        log("USB stick on http://" + host.getHostAddress() + ":" + port + "/usb0/");
    }

    final Map<String, Long> usbFolders = new TreeMap<>();
    final Map<String, Long> usbChanged = new TreeMap<>();

    /** The path a request names: decoded (the configurator encodes whole paths), no trailing slash. */
    static String usbPath(final String raw) {
        String path = java.net.URLDecoder.decode(raw, StandardCharsets.UTF_8).replace('\\', '/');
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.startsWith("/") ? path : "/" + path;
    }

    static String parent(final String path) {
        final int slash = path.lastIndexOf('/');
        return slash <= 0 ? "/" : path.substring(0, slash);
    }

    String listing(final String folder) {
        final java.text.SimpleDateFormat changed = new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", java.util.Locale.ENGLISH);
        final StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<listing>\n");
        for (final Map.Entry<String, Long> dir : usbFolders.entrySet()) {
            if (parent(dir.getKey()).equals(folder) && !dir.getKey().equals(folder)) {
                xml.append("<dir ro=\"no\" changed=\"").append(changed.format(new java.util.Date(dir.getValue())))
                        .append("\">").append(escape(dir.getKey().substring(folder.length() + 1))).append("</dir>\n");
            }
        }
        for (final Map.Entry<String, byte[]> file : usbFiles.entrySet()) {
            if (parent(file.getKey()).equals(folder)) {
                xml.append("<file size=\"").append(file.getValue().length).append("\" ro=\"no\" changed=\"")
                        .append(changed.format(new java.util.Date(usbChanged.get(file.getKey()))))
                        .append("\">").append(escape(file.getKey().substring(folder.length() + 1))).append("</file>\n");
            }
        }
        return xml.append("</listing>\n").toString();
    }

    static String escape(final String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String text(final byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
