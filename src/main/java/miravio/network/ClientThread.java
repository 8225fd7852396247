package miravio.network;

import miravio.figures.Cuboid;
import miravio.figures.Figure;
import miravio.helper.PropertyHolder;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

/**
 * Thread serving one connected client. The client is shown as a figure at the
 * camera position it sends, until it goes away.
 */
public class ClientThread extends Thread {
    private Socket socket;
    private PropertyHolder property;

    /**
     * Creates a thread for the given client socket.
     * 
     * @param socket
     *            The socket of the connected client.
     * @param property
     *            The Propertyholder to add the client's figure to.
     */
    public ClientThread(Socket socket, PropertyHolder property) {
        this.socket = socket;
        this.property = property;
    }

    @Override
    public void run() {
        Figure figure = new Cuboid(0.5f, 0.5f, 0.5f, true);
        property.addClient(figure);
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                // Each position is three floats: x, y and z of the client's camera.
                figure.setPosition(in.readFloat(), in.readFloat(), in.readFloat());
            }
        } catch (EOFException e) {
            System.err.println("Client disconnected");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            property.removeClient(figure);
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
