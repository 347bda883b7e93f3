package unnamed;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RoutingDispatcherTest {

	@Test
	public void eachMessageGoesToTheEndpointTheRouterNames() throws Exception {
		CentralHostStub live = new CentralHostStub(0);
		live.start();
		CentralHostStub gone = new CentralHostStub(0);
		gone.close();
		Map handlers = new HashMap();
		handlers.put("A", new Endpoint("127.0.0.1", live.getPort(), 2000));
		handlers.put("B", new Endpoint("127.0.0.1", gone.getPort(), 1));
		final String[] target = { "A" };
		RoutingDispatcher dispatcher = new RoutingDispatcher(handlers, () -> target[0]);
		try {
			ResponseMessage response = new ResponseMessage("T", 4, 0);
			assertEquals(0, dispatcher.send(new BaseCode("D401", 4, 2), response));
			assertEquals("D401", response.messageCode);

			target[0] = "B";
			try {
				dispatcher.sendMessage("D40102");
				fail();
			} catch (ServiceException e) {
				assertTrue(e.getMessage(), e.getMessage().endsWith("COMUNICACOES!"));
			}
			target[0] = "A";
			assertEquals("D40102000", dispatcher.sendMessage("D40102"));

			// While another thread sends to B, each send of this thread still goes to A, with A's timeout.
			RoutingDispatcher shared = new RoutingDispatcher(handlers, () -> "B".equals(Thread.currentThread().getName()) ? "B" : "A");
			shared.setLogger(new AppLogger("quiet", AppSettings.getDefault(), new AbstractLogger[0]));
			Thread other = new Thread(() -> {
				while (!Thread.interrupted())
					try { shared.sendMessage("D40102"); } catch (Exception e) { }
			}, "B");
			other.start();
			try {
				for (int i = 0; i < 200; i++)
					assertEquals("D40102000", shared.sendMessage("D40102"));
			} finally {
				other.interrupt();
				other.join();
			}
		} finally {
			live.close();
		}
	}
}
