package server;

import java.io.File;
import java.io.IOException;
import java.net.URI;

/** Runs the server stand-in on the port that the system property screensaver.server names, serving stubs/server-data. */
public final class TestServer {

	public static ContentServer start() throws IOException {
		return ContentServer.start(new File("stubs/server-data"),
				URI.create(System.getProperty("screensaver.server")).getPort());
	}
}
