/*
 * Wraps a DatagramSocket on an ephemeral local port that talks to one fixed remote address and
 * port, and leaves handling of datagrams to subclasses through processPacket. openConnection must
 * run before any receive, send or connectionOpen call, because they all use the socket it creates.
 * Strings are passed through Cryptor.encrypt with the salt before sending, and received payloads
 * through Cryptor.decrypt with the same salt, so both ends need a matching salt.
 */
package it.ralrator.utilities.udp;

import it.ralrator.utilities.crypt.Cryptor;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public abstract class UDPClient {
	
	private InetAddress address;
	private int port, packetSize;
	private final String salt;
	private boolean debugPackets, running;
	private DatagramSocket socket;
	
	public UDPClient(InetAddress address, int port, String salt, int packetSize, boolean debugPackets) {
		this.address = address;
		this.port = port;
		this.salt = salt;
		this.packetSize = packetSize;
		this.debugPackets = debugPackets;
		this.running = true;
	}
	
	public UDPClient(String address, int port, String salt, int packetSize, boolean debugPackets) {
		try {
			// If the lookup fails, the exception is only printed and address stays null.
			this.address = InetAddress.getByName(address);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.port = port;
		this.salt = salt;
		this.packetSize = packetSize;
		this.debugPackets = debugPackets;
		this.running = true;
	}
	
	public InetAddress getAddress() {
		return address;
	}
	
	public int getPort() {
		return port;
	}
	
	public DatagramSocket getSocket() {
		return socket;
	}
	
	public int getPacketSize() {
		return packetSize;
	}
	
	public int setPacketSize(int packetSize) {
		return this.packetSize = packetSize;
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
			socket = new DatagramSocket();
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return socket;
	}
	
	public void closeConnection() {
		// running is cleared before the close so that callers polling isRunning can stop. Closing
		// the socket also makes a blocked receive throw, which receivePacket catches and prints.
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
		// Each call allocates a fresh buffer of packetSize bytes, and longer datagrams are
		// truncated to that size. If receive fails, the packet is still returned with its
		// untouched buffer.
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
		// Only the bytes from offset to length are decoded, so buffer bytes past the datagram are
		// ignored.
		return new String(Cryptor.decrypt(new String(packet.getData(), packet.getOffset(), packet.getLength()), salt));
	}
	
	public void sendPacket(byte[] data) {
		// Each call starts its own thread, so two quick sends may leave out of call order. The
		// debug line runs the bytes through parsePacket, which decrypts them.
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
	
	public void sendPacket(String packet) {
		sendPacket(Cryptor.encrypt(packet, salt));
	}

}
