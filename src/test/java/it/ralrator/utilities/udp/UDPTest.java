/*
 * Sends a string to the server and a formatted reply back, checking that both parse to the exact
 * text sent.
 */
package it.ralrator.utilities.udp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.SocketException;

import org.junit.jupiter.api.Test;

class UDPTest {
	
	@Test
	void stringsAndFilledRepliesArriveDecrypted() throws SocketException {
		// Port 0 lets the system pick a free port, read back through getSocket().
		UDPServer server = new UDPServer(0, "salt", 1024, false) {
			@Override
			public DatagramPacket processPacket(DatagramPacket packet) {
				return packet;
			}
		};
		// The timeout bounds each receive at 5 seconds, so a lost packet cannot hang the test.
		server.openConnection().setSoTimeout(5000);
		UDPClient client = new UDPClient("localhost", server.getSocket().getLocalPort(), "salt", 1024, false) {
			@Override
			public DatagramPacket processPacket(DatagramPacket packet) {
				return packet;
			}
		};
		client.openConnection().setSoTimeout(5000);
		client.sendPacket("ping");
		DatagramPacket packet = server.receivePacket();
		assertEquals("ping", server.parsePacket(packet));
		// $ and \ are special in regex replacement strings; the assertion checks they still arrive
		// literally.
		server.sendPacket("pong %s %s", new String[] {"a$1", "b\\c"}, packet.getAddress(), packet.getPort());
		assertEquals("pong a$1 b\\c", client.parsePacket(client.receivePacket()));
		assertTrue(server.connectionOpen() && client.connectionOpen());
		client.closeConnection();
		server.closeConnection();
	}
	
}
