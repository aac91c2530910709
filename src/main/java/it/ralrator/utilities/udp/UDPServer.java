/*
 * Binds a fixed local port and answers to any address, and leaves handling of received datagrams
 * to subclasses through processPacket. openConnection must bind the socket before any receive,
 * send or connectionOpen call. Strings are encrypted with Cryptor and the salt before sending, and
 * parsePacket decrypts received data with the same salt. Every send runs on its own thread.
 */
package it.ralrator.utilities.udp;

import it.ralrator.utilities.crypt.Cryptor;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.regex.Matcher;

public abstract class UDPServer {

	private int port, packetSize;
	private final String salt;
	private boolean debugPackets, running;
	private DatagramSocket socket;
	
	public UDPServer(int port, String salt, int packetSize, boolean debugPackets) {
		this.port = port;
		this.salt = salt;
		this.packetSize = packetSize;
		this.debugPackets = debugPackets;
		this.running = true;
	}
	
	public int getPort() {
		return port;
	}
	
	public DatagramSocket getSocket() {
		return socket;
	}
	
	public boolean isDebuggingPackets() {
		return debugPackets;
	}
	
	public boolean setDebugPackets(boolean debugPackets) {
		return this.debugPackets = debugPackets;
	}
	
	public boolean isRunning() {
		return running;
	}
	
	public DatagramSocket openConnection() {
		try {
			// If binding fails, for example because the port is in use, the exception is only
			// printed and socket keeps its previous value.
			socket = new DatagramSocket(port);
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return socket;
	}
	
	public void closeConnection() {
		// running is cleared before the close so that callers polling isRunning can stop. Closing
		// also wakes a blocked receive with an exception.
		this.running = false;
		new Thread("Close socket thread") {
			@Override
			public void run() {
				synchronized (socket) {
					socket.close();
				}
			}
		}.start();
	}
	
	public boolean connectionOpen() {
		return !socket.isClosed();
	}
	
	public DatagramPacket receivePacket() {
		// Datagrams longer than packetSize are truncated.
		byte receiveData[] = new byte[packetSize];
		DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
		try {
			socket.receive(receivePacket);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(debugPackets)
			System.out.println("Packet IN | " + parsePacket(receivePacket) + "; FROM " + receivePacket.getAddress() + ":" + receivePacket.getPort());
		return receivePacket;
	}
	
	public abstract DatagramPacket processPacket(DatagramPacket packet);
	
	public String parsePacket(DatagramPacket packet) {
		return new String(Cryptor.decrypt(new String(packet.getData(), packet.getOffset(), packet.getLength()), salt));
	}
	
	/**
	 * These bytes are sent as given, without encryption, on a new thread for each call.
	 */
	public void sendPacket(byte[] data, InetAddress address, int port) {
		new Thread("Send packet thread") {
			@Override
			public void run() {
				final DatagramPacket packet = new DatagramPacket(data, data.length, address, port);
				try {
					socket.send(packet);
					if(debugPackets)
						System.out.println("Packet OUT | " + parsePacket(packet) + "; TO " + packet.getAddress() + ":" + packet.getPort());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	
	public void sendPacket(String packet, InetAddress address, int port) {
		sendPacket(Cryptor.encrypt(packet, salt), address, port);
	}
	
	public void sendPacket(String packet, String[] parameters, InetAddress address, int port) {
		int n = 0, from = 0;
		// Fill each "%s" placeholder in order with the next parameter, searching on after it
		while ((from = packet.indexOf("%s", from)) >= 0) {
			n++;
			// Matcher.quoteReplacement keeps $ and backslashes in a parameter literal. Moving from
			// past the inserted text keeps a %s inside a parameter from being filled again.
			// Example: "Hi %s, you are %s" with ["Bob", "ok"] finds %s at 3 and gives "Hi Bob, you
			// are %s"; from moves to 6, the next %s is found at 16, and the loop ends with from at
			// 18. Extra parameters are ignored, and a missing one throws
			// ArrayIndexOutOfBoundsException.
			packet = packet.substring(0, from) + packet.substring(from).replaceFirst("%s", Matcher.quoteReplacement(parameters[n-1]));
			from += parameters[n-1].length();
		}
		sendPacket(Cryptor.encrypt(packet, salt), address, port);
	}
	
	public void sendPacket(String packet, String address, int port) {
		try {
			sendPacket(Cryptor.encrypt(packet, salt), InetAddress.getByName(address), port);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}
	
	public void sendPacket(byte[] packet, String address, int port) {
		try {
			// Unlike the byte[] overload that takes an InetAddress, these bytes are turned into a
			// String with the platform charset and then encrypted before sending.
			sendPacket(Cryptor.encrypt(new String(packet), salt), InetAddress.getByName(address), port);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}
	
}
