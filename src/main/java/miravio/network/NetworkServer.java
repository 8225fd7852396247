package miravio.network;

import miravio.helper.PropertyHolder;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Thread for receiving tcp requests from clients. Simple usage:
 * networkServer.start();
 */
public class NetworkServer extends Thread {
    private boolean running;
    private PropertyHolder property;
    private int port;

    /**
     * Creates a Server with a port, and a PropertyHolder. The PropertyHolder
     * contains the properties for creating in opengl on a valid client request.
     * 
     * @param port
     *            The port to listen for connections.
     * @param property
     *            The Propertyholder to store the properties in.
     */
    public NetworkServer(int port, PropertyHolder property) {
        this.property = property;
        this.port = port;
    }

    @Override
    public void run() {
        ServerSocket serverSocket;
        try {
            serverSocket = new ServerSocket(port);
            while (running) {
                // Blocks until a client connects; each client is then served on its own thread.
                Socket client = serverSocket.accept();
                System.err.println("Client connected");
                ClientThread thread = new ClientThread(client, property);
                // Daemon, so open client threads do not keep the JVM alive.
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException e) {
            // A failure to bind or accept ends this server thread after the trace is printed.
            e.printStackTrace();
        }

    }

    @Override
    public synchronized void start() {
        // running is set before super.start() so that the loop in run() sees true on its first
        // check.
        running = true;
        super.start();
    }

}
