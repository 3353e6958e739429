package server;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A test class run with the server stand-in: started before its tests, stopped after them. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

	protected static ContentServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = TestServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}
}
