package miravio.network;

import miravio.helper.PropertyHolder;
import miravio.math.Vector;
import miravio.math.Vector.Dim;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * Thread for sending the camera position to a server. Simple usage:
 * networkClient.start();
 */
public class NetworkClient extends Thread {
    private PropertyHolder property;
    private String host;
    private int port;

    /**
     * Creates a Client for a server at host and port, and a PropertyHolder.
     * The camera of the PropertyHolder is sent to the server.
     * 
     * @param host
     *            The host of the server.
     * @param port
     *            The port of the server.
     * @param property
     *            The Propertyholder to read the camera from.
     */
    public NetworkClient(String host, int port, PropertyHolder property) {
        this.host = host;
        this.port = port;
        this.property = property;
    }

    @Override
    public void run() {
        // The socket is closed when the thread ends, so the server sees the client go away.
        try (Socket socket = new Socket(host, port)) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                // The camera is fetched anew each time, as the Renderer replaces the holder's
                // first camera with its own.
                Vector position = property.getCamera().getPosition3f();
                out.writeFloat(position.get(Dim.X));
                out.writeFloat(position.get(Dim.Y));
                out.writeFloat(position.get(Dim.Z));
                out.flush();
                Thread.sleep(PropertyHolder.FRAMELIMIT);
            }
        } catch (IOException e) {
            // A failure to connect or send ends this client thread after the trace is printed.
            e.printStackTrace();
        } catch (InterruptedException e) {
            // An interrupt stops the client.
        }
    }

}
