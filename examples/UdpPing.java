// Example: a UDP server and client that exchange encrypted strings. Run after the build with
// java -cp target/classes examples/UdpPing.java PORT MESSAGE...
import java.net.DatagramPacket;

import it.ralrator.utilities.udp.UDPClient;
import it.ralrator.utilities.udp.UDPServer;

/**
 * Sends each message argument to a local server started on the given port and prints every reply
 * the server sends back.
 */
public class UdpPing {
	
	public static void main(String[] args) {
		// A missing or non-numeric port argument throws here, before any socket is opened.
		int port = Integer.parseInt(args[0]);
		UDPServer server = new UDPServer(port, "example salt", 1024, true) {
			@Override
			public DatagramPacket processPacket(DatagramPacket packet) {
				// Replies to the sender's address and port, whichever client that is.
				sendPacket("pong %s", new String[] {parsePacket(packet)}, packet.getAddress(), packet.getPort());
				return packet;
			}
		};
		server.openConnection();
		// Serves on its own thread since the main thread sends messages and reads the replies.
		Thread serverThread = new Thread(() -> {
			while(server.isRunning())
				server.processPacket(server.receivePacket());
		});
		// As a daemon it does not keep the JVM running once main returns.
		serverThread.setDaemon(true);
		serverThread.start();
		UDPClient client = new UDPClient("localhost", port, "example salt", 1024, true) {
			@Override
			public DatagramPacket processPacket(DatagramPacket packet) {
				System.out.println("Reply: " + parsePacket(packet));
				return packet;
			}
		};
		client.openConnection();
		// Starts at 1 to skip the port; one reply is read for each message sent.
		for(int i = 1; i < args.length; i++) {
			client.sendPacket(args[i]);
			client.processPacket(client.receivePacket());
		}
		client.closeConnection();
	}
	
}
