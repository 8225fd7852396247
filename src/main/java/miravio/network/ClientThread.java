package miravio.network;
// TEMPORARY SKELETON - to be replaced (issue 5)
public class ClientThread extends Thread {
	public ClientThread(java.net.Socket socket, miravio.helper.PropertyHolder property) {}
}
