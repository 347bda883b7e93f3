package unnamed;

/**
 * <p>Interface that captures the communication details with some other
 * computer system, so it can be used as a message exchange link.</p>
 */
public interface Transport {

    /**
     * <p>Gets the connectivity status for the protocol.</p>
     *
     * @return <code>true</code> if the transport is connected.
     */
    public boolean isConnected();

    public boolean isClosed();

    /**
     * <p>Opens an inbound communication stream for receiving a message.</p>
     *
     * @return Inbound communication stream.
     */
    public Message openInput() throws Exception;

    /**
     * <p>Opens an outbound communication stream for sending a message.</p>
     *
     * @return Outbound communication stream.
     */

    public Message openOutput() throws Exception;
}
