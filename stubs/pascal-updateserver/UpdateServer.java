/*
 * Stand-in for the online update server of the pascal app (the onlineUpdateURL of pascal.properties).
 * It serves one folder on the loopback address: "<url>?Version=..." answers the XML document that the
 * library and sample-project updates read, listing the files that are in the folder now:
 *   libraries/*  -> <Libraries><url>, sistema/* -> <SistemaFile><url>, mapping/* -> <MappingFiles><url>,
 *   samples/*.zip -> <SampleProjects><url> (the first one);
 * every file is downloaded from "/files/<subfolder>/<name>".
 * Start: java stubs/pascal-updateserver/UpdateServer.java <port> <folder> [<port of the connection test>]
 * With a third port it also answers there, on any path, as the web site the library update asks first
 * to see whether the machine is online (its host name mapped to 127.0.0.1 by PASCAL_HOSTS, see run.sh).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class UpdateServer {

	private final File folder;
	private final String base;

	UpdateServer(File folder, int port) {
		this.folder = folder;
		this.base = "http://127.0.0.1:" + port + "/files/";
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		UpdateServer updates = new UpdateServer(new File(args[1]), port);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/files/", updates::sendFile);
		server.createContext("/", updates::sendList);
		server.start();
		if (args.length > 2) {
			HttpServer site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[2])), 0);
			site.createContext("/", exchange -> send(exchange, 200, new byte[0]));
			site.start();
		}
		System.out.println("update server on " + updates.base.replace("/files/", "/update") + " serving " + args[1]);
	}

	private void sendList(HttpExchange exchange) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Update>");
		urls(xml, "Libraries", "libraries", false);
		urls(xml, "SistemaFile", "sistema", false);
		urls(xml, "MappingFiles", "mapping", false);
		urls(xml, "SampleProjects", "samples", true);
		send(exchange, 200, xml.append("</Update>").toString().getBytes(StandardCharsets.UTF_8));
	}

	private void urls(StringBuilder xml, String element, String subfolder, boolean firstZipOnly) {
		String[] names = new File(folder, subfolder).list();
		if (names == null) {
			return;
		}
		Arrays.sort(names);
		xml.append('<').append(element).append('>');
		for (String name : names) {
			if (!firstZipOnly || name.endsWith(".zip")) {
				xml.append("<url>").append(base).append(subfolder).append('/').append(name).append("</url>");
				if (firstZipOnly) {
					break;
				}
			}
		}
		xml.append("</").append(element).append('>');
	}

	private void sendFile(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/files/".length());
		File file = new File(folder, path);
		if (file.isFile()) {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
