/*
 * Runs Start.main end to end against a throwaway local HTTP server that serves a chosen file as
 * the remote metafile. It points the metafile.url property, which GetMetafile reads, at that
 * server. Only standard output is captured, and the finally block stops the server and restores
 * System.out.
 */
package com.ibm.liftv3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class StartTest {

	/**
	 * Serves the file as the remote metafile and returns what Start.main prints. Tests run in
	 * target/, so ../Metafile.json is the local metafile.
	 */
	private String start(String servedFile) throws Exception {
		final byte[] body = Files.readAllBytes(Paths.get(servedFile));
		// Port 0 lets the system pick a free port, which is read back on the line below to build
		// the url.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/Metafile.json", exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("metafile.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/Metafile.json");
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try {
			Start.main(new String[0]);
		} finally {
			System.setOut(out);
			server.stop(0);
		}
		return captured.toString();
	}

	@Test
	public void unchangedOrReformattedMetafileNeedsNoDownload() throws Exception {
		String output = start("../Metafile.json");
		assertTrue(output.contains("No download required!"));
		assertFalse(output.contains("Download required!"));

		// Re-serializing through JSONArray strips the whitespace, so this check shows that the
		// comparison goes by content, not by text. The file is written to the working directory,
		// target/.
		Files.write(Paths.get("Metafile.compact.json"), new JSONArray(new String(Files.readAllBytes(Paths.get("../Metafile.json")))).toString().getBytes());
		output = start("Metafile.compact.json");
		assertTrue(output.contains("No download required!"));
	}

	@Test
	public void changedMetafileNeedsDownloadAndIsReported() throws Exception {
		// The assertions expect this stub to differ from the local metafile by a new app, a new
		// jar, a missing jar and a changed version, all reported in one run.
		String output = start("../stubs/Metafile.json");
		assertTrue(output.contains("Download required! Downloading the jars..."));
		assertTrue(output.contains("CF App/Apps is/are added"));
		assertTrue(output.contains("New CF App added with url: https://shipping.example.com"));
		assertTrue(output.contains("New JARs added for the CF App with url\nhttps://inventory.example.com"));
		assertTrue(output.contains("Version Mismatch\nLocal Version - 1.0.3\nRemote Version - 1.1.0"));
		assertTrue(output.contains("JAR is missing! inventory-util.jar"));
	}
}
