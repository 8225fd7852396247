package miravio.network;
// TEMPORARY SKELETON - to be replaced (issue 5)
public class NetworkClient extends Thread {
	public NetworkClient(String host, int port, miravio.helper.PropertyHolder property) {}
}
