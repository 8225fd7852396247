/*
 * Runs a NetworkServer and a NetworkClient over loopback on a free port. It checks that the
 * client's camera shows on the server as one figure, that moving the camera moves that figure, and
 * that interrupting the client removes it. Each server-side check polls its condition with a
 * five-second limit.
 */
package miravio.network;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import miravio.figures.Figure;
import miravio.helper.Camera;
import miravio.helper.CollisionDomain;
import miravio.helper.PropertyHolder;
import miravio.math.Vector;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

class NetworkTest {

	@Test
	void clientCameraShowsAsFigureOnServer() throws Exception {
		int port;
		// Binding port 0 has the system pick a free port. The socket is closed so the server can
		// bind that port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		PropertyHolder serverHolder = new PropertyHolder();
		NetworkServer server = new NetworkServer(port, serverHolder);
		server.setDaemon(true);
		server.start();
		// The half-second pause lets the server start listening before the client connects.
		Thread.sleep(500);

		// The camera the client's Renderer would set.
		PropertyHolder clientHolder = new PropertyHolder();
		Camera camera = new Camera(clientHolder.getCamDefaults(), new ArrayList<CollisionDomain>());
		clientHolder.setCamera(camera);
		NetworkClient client = new NetworkClient("127.0.0.1", port, clientHolder);
		client.setDaemon(true);
		client.start();

		// The wait is for one client whose position already equals the camera's, so the figure
		// taken next is that client's.
		waitFor(() -> serverHolder.getClients().size() == 1
				&& serverHolder.getClients().get(0).getPosition().equals(camera.getPosition3f()));
		Figure figure = serverHolder.getClients().get(0);

		Vector start = camera.getPosition3f().clone();
		// The move is first checked on the client side, so the wait that follows tests the update
		// sent to the server.
		camera.moveForward(2f);
		assertNotEquals(start, camera.getPosition3f());
		waitFor(() -> figure.getPosition().equals(camera.getPosition3f()));

		client.interrupt();
		waitFor(() -> serverHolder.getClients().isEmpty());
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The deadline is 5000 ms ahead. It is checked before each 50 ms sleep, so there are about
		// 100 polls before the test fails.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(50);
		}
	}
}
