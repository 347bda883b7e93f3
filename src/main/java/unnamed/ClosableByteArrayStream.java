package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** This class extends ByteArrayOutputStream and adds a flag (closed) indicating if the stream has been closed.
 * <code>toByteArray()</code> returns a copy of the bytes written and closes the stream to further writing;
 * writing to a closed stream throws an exception.
 */
public final class ClosableByteArrayStream extends ByteArrayOutputStream {
	
	private boolean closed = false;	

	@Override
	public final synchronized byte[] toByteArray() {
		closed = true;
		return super.toByteArray();
	}

	@Override
	public final void close() throws IOException {
		closed = true;
	}
	
	@Override
	public final synchronized void write(int b) {
		if (closed) {
			throw new IllegalStateException("The stream has already been closed.");
		}
		super.write(b);
	}

	@Override
	public final synchronized void write(byte b[], int off, int len) {
		if (closed) {
			throw new IllegalStateException("The stream has already been closed.");
		}
		super.write(b, off, len);
	}
	
	@Override
	public final void write(byte[] b) throws IOException {
		if (closed) {
			throw new IllegalStateException("The stream has already been closed.");
		}
		super.write(b);
	}
}
