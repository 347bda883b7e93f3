/*
 * Exercises HostProxyClient against a CentralHostStub that is started once for the whole class,
 * and checks how ResponseMessage parses and formats replies. Each test makes a new client from a
 * host, a port and a timeout in milliseconds. The host answers C10107 with C10107000, and both the
 * direct send and the command line are checked against such replies.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HostProxyClientTest {

	static CentralHostStub host;

	@BeforeClass
	public static void startHost() throws Exception {
		// Port 0 asks for a free port, which the tests read back through getPort.
		host = new CentralHostStub(0);
		host.start();
	}

	@AfterClass
	public static void stopHost() throws Exception {
		host.close();
	}

	private HostProxyClient client() {
		return new HostProxyClient("127.0.0.1", host.getPort(), 2000);
	}

	@Test
	public void sendMessageReturnsTheHostReply() throws Exception {
		assertEquals("C10107000", client().sendMessage("C10107"));
	}

	@Test
	public void sendParsesAndValidatesTheResponse() throws Exception {
		// send returns 0 and fills the given response, including the code C101 and the
		// discriminator 7 from the request.
		ResponseMessage response = new ResponseMessage("T", 1, 0);
		assertEquals(0, client().send(new BaseCode("C101", 1, 7), response));
		assertTrue(response.isSuccessful());
		assertEquals("C101", response.messageCode);
		assertEquals(7, response.rootDiscriminator);

		// a reply of another message type fails validation
		try {
			// A response expecting type 2 against a type-1 request fails validation.
			client().send(new BaseCode("C101", 1, 7), new ResponseMessage("T", 2, 0));
			fail();
		} catch (MessageValidationException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("RESPOSTA: Message Code de tipo '1'"));
		}
	}

	@Test
	public void malformedRequestGetsTheErrorCode() throws Exception {
		ResponseMessage response = new ResponseMessage("T", 1, 0);
		// HELLO does not fit the host's format, so the host replies with the error code.
		response.parse(client().sendMessage("HELLO"));
		assertEquals(ResponseMessage.ERROR_CODE, response.getResponseCode());
		assertTrue(response.isRejected());
		try {
			// send rejects the same code with a message about the '$###' format.
			client().send(new BaseCode("HELLO", 1, 0), new ResponseMessage("T", 1, 0));
			fail();
		} catch (MessageValidationException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("fora do formato '$###'"));
		}
	}

	@Test
	public void responseMessageFormatsWhatItParses() throws Exception {
		ResponseMessage response = new ResponseMessage("T", 3, 0);
		// With the flag set, the text after RESPOSTA is what gets parsed and written back.
		response.parseWithFlag("RESPOSTAX30512080", true);
		assertEquals(80, response.getResponseCode());
		StringBuffer sb = new StringBuffer();
		response.appendTo(sb);
		assertEquals("X30512080", sb.toString());
		try {
			// One character short, the response code field is incomplete.
			response.parse("X3051208");
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Codigo Resposta"));
		}
	}

	@Test
	public void silentHostGivesTimeout() throws Exception {
		long start = System.currentTimeMillis();
		// The socket accepts connections with a backlog of 1 but never replies.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new HostProxyClient("127.0.0.1", silent.getLocalPort(), 300).sendMessage("C10107");
			fail();
		} catch (ServiceException e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith("TIMEOUT!"));
		}
		// Elapsed time under 3 s shows the client's own 300 ms timeout was applied.
		assertTrue("the client's 300 ms timeout applies", System.currentTimeMillis() - start < 3000);
	}

	@Test
	public void commandLineSendsAFileAndLogsTheReply() throws Exception {
		File f = File.createTempFile("msg", ".txt");
		f.deleteOnExit();
		Files.write(f.toPath(), "C20003".getBytes("ISO-8859-1"));
		final StringBuffer log = new StringBuffer();
		AppLogger root = AppLogger.getDefault();
		// The appenders are saved and restored so the extra one does not outlive the test.
		AbstractLogger[] saved = root.appenders;
		root.addAppender(new AbstractLogger() {
			@Override
			protected void recordMessage(String text) {
				log.append(text).append('\n');
			}
		});
		try {
			// Arguments are host, port and timeout, then -f and the file holding the message.
			HostProxyClient.main(new String[] { "127.0.0.1", "" + host.getPort(), "2000", "-f", f.getPath() });
		} finally {
			root.appenders = saved;
		}
		// The reply is logged as received, with the host's answer in braces.
		assertTrue(log.toString(), log.indexOf("[RCVD] {C20003000}") > 0);
	}
}
