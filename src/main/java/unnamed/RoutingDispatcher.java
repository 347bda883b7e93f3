package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;

/**
 * Picks the destination endpoint per message, by name, from the handlers map.
 */
public final class RoutingDispatcher extends HostProxyClient {
	
	public Map handlers;
	
	public Router router;
	
	public Endpoint target;

	public RoutingDispatcher(final Map handlers, Router router) {
		// Pass null as the address; we override the openConnection() method
		// to lazily initialize its value.
		super(null, 0, 0);
		
		this.handlers = handlers;
		this.router = router;
	}
	
	@Override
	public final synchronized String sendMessage(String xmlString) throws ProtocolException {
		// The router supplies the name on every call. A name missing from handlers leaves target
		// null and throws NullPointerException.
		String name = router.getTargetName();
		
		logger.info("Dispatching to " + name);
		
		// target and timeout must be assigned before super.sendMessage, because openConnection
		// reads them.
		this.target = (Endpoint) this.handlers.get(name);
		super.timeout = this.target.timeout;
		
		return super.sendMessage(xmlString);
	}
	
	/**
	 * Same as sendMessage, but with an explicit name instead of the router's.
	 */
	private synchronized String dispatchTo(String xmlString, String name) throws ProtocolException {
		logger.info("Dispatching to " + name);
		
		this.target = (Endpoint) this.handlers.get(name);
		super.timeout = this.target.timeout;
		
		return super.sendMessage(xmlString);
	}
	
	/**
	 * Serialize a message to XML, send it to the target resolved by the
	 * router, and check the response.
	 * 
	 * @param message {@link BaseCode} the request payload wrapper.
	 * @param response {@link ResponseMessage} placeholder for the response payload.
	 * 
	 * @return {@link int} the response code.
	 * 
	 * @throws ProtocolException if a protocol error occurred.
	 */
	@Override
	public final int send(BaseCode message, ResponseMessage response) throws ProtocolException {
		// A null target name means the router resolves the target.
		return handleWithTarget(message, response, null);
	}
	
	/**
	 * Handle the input message with the provided target name in stead
	 * of the one automatically resolved by the router.
	 * 
	 * @param message {@link BaseCode}
	 * @param response {@link ResponseMessage}
	 * @param targetName the target name, or null to use the router.
	 * 
	 * @return {@link int} the return code.
	 * 
	 * @throws ProtocolException if a protocol error occurred.
	 */
	private int handleWithTarget(BaseCode message, ResponseMessage response, String targetName) throws ProtocolException {
		// Order: validate, serialize, send, parse, validate, then read the code. A validation
		// failure surfaces before the code is returned.
		message.validate();
		
		StringBuffer xmlRequest = new StringBuffer();
		message.appendTo(xmlRequest);
		
		String xmlResponse;
		
		// Pass null as the targetName if you wanna use the
		// router to resolve the target.
		if(targetName == null) {
			xmlResponse = this.sendMessage(xmlRequest.toString());
		}
		// Otherwise use the input targetName as the target.
		else {
			xmlResponse = this.dispatchTo(xmlRequest.toString(), targetName);
		}
		
		response.parse(xmlResponse);
		response.validate();
		
		return response.getResponseCode();
	}

	@Override
	public final MessageSocket openConnection() throws IOException {
		// Each connection uses the current target's host and port with the timeout set in the same
		// dispatch.
		return new MessageSocket(new InetSocketAddress(this.target.host, this.target.port), super.timeout);
	}
}
