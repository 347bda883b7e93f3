/*
 * Length-prefixed message framing over a TCP socket. Each frame is a big-endian length field of
 * lengthFieldSize bytes (2 by default), whose value counts the field plus the body, followed by
 * the body. send builds and flushes a frame; receive reads one frame under timeoutMillis and
 * decodes its body with ByteFormat.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class MessageSocket {

	public Socket socket = null;
	public DataInputStream input = null;
	public BufferedOutputStream output = null;
	public int lengthFieldSize = 2;
	public int timeoutMillis = 5000;

	public MessageSocket(Socket socket) throws IOException {
		this.socket = socket;
		openStreams(socket);
	}

	public MessageSocket(Socket socket, int sizeFieldSize) throws IOException {
		this(socket);
		this.lengthFieldSize = sizeFieldSize;
	}

	public final void openStreams(Socket socket) throws IOException {
		input = new DataInputStream(socket.getInputStream());
		output = new BufferedOutputStream(socket.getOutputStream());
	}

	public MessageSocket(InetSocketAddress remoteInetSocketAddress, int connectTimeout) throws IOException {
		socket = new Socket();
		socket.connect(remoteInetSocketAddress, connectTimeout);

		openStreams(socket);
	}

	public MessageSocket(InetSocketAddress remoteInetSocketAddress, int connectTimeout, int sizeFieldSize) throws IOException {
		this(remoteInetSocketAddress, connectTimeout);
		this.lengthFieldSize = sizeFieldSize;
	}

	
	public String receive() throws IOException {

		final byte[] lengthFieldArray = new byte[this.lengthFieldSize];
		long size = 0;

		// Set on every receive, so setTimeout applies from the next call; a longer wait throws
		// SocketTimeoutException.
		this.socket.setSoTimeout(this.timeoutMillis);

		input.readFully(lengthFieldArray);

		// Big-endian length prefix; the total includes the prefix itself
		for (int i = 0; i < this.lengthFieldSize; i++) {
			// Masking makes each byte 0 to 255. Bytes 0x01 0x2C give 1*256+44 = 300, so the body
			// is 298 bytes.
			size = size * 256 + (lengthFieldArray[i] & 0xFF);
			if (size > Integer.MAX_VALUE) {
				throw new IOException("Invalid message length");
			}
		}

		// A total below the field size would make the body length negative.
		if (size < this.lengthFieldSize) {
			throw new IOException("Invalid message length: " + size);
		}

		final int bodySize = (int) (size - this.lengthFieldSize);

		return ByteFormat.decode(readBody(bodySize));
	}

	
	private byte[] readBody(int bodySize) throws IOException {
		// Buffers start at no more than 8192 bytes and grow only as data arrives. readFully throws
		// EOFException if the stream ends early, and a zero length returns an empty array.
		final ByteArrayOutputStream body = new ByteArrayOutputStream(Math.min(bodySize, 8192));
		final byte[] chunk = new byte[Math.min(bodySize, 8192)];
		int remaining = bodySize;
		while (remaining > 0) {
			final int count = Math.min(remaining, chunk.length);
			input.readFully(chunk, 0, count);
			body.write(chunk, 0, count);
			remaining -= count;
		}
		return body.toByteArray();
	}

	public void send(String request) throws IOException {

		final byte[] result = new byte[request.length() + this.lengthFieldSize];

		int value = request.length() + this.lengthFieldSize;
		int x;

		for (int i = 0; i < this.lengthFieldSize; i++) {
			// x is 256 raised to the remaining positions, so each byte is one base-256 digit, high
			// first. With a 2-byte field, "ABC" gives 5, sent as 0x00 0x05.
			x = (int) Math.pow(256, this.lengthFieldSize - i - 1);
			result[i] = (byte) (value / x);
			value %= x;
		}

		final byte[] requestArray = NameUtils.toBytes(request);

		System.arraycopy(requestArray, 0, result, this.lengthFieldSize, request.length());

		output.write(result);
		output.flush();
	}

	public final void close() throws IOException {
		input.close();
		output.close();
		socket.close();
	}
	
	public final void setTimeout(int timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}
}
