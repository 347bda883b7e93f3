/*
 * Listens for TCP connections on one address and port and hands each accepted socket to a new
 * SmtpSession thread, together with its own protocol handler. At construction, configureHandler
 * resolves the handler class name once to tag the logger's nested context with the handler's
 * version. run resolves the name again for every connection, so sessions never share a handler
 * object. launch reads the address, handler class and port from the command line, fills in
 * defaults, and starts the thread.
 */
package unnamed;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Simple SMTP server that starts a session thread for every accepted connection.
 */
public final class SmtpServer extends Thread {
   private AppLogger logger = AppLogger.getDefault().copy();

   private InetAddress bindAddress;
   private int port = 25;

   private String handlerId;
   private String handlerName;

   public static final int BACKLOG = 100;

   private SmtpServer(String bindHost, String handlerName) throws UnknownHostException {
      this.bindAddress = InetAddress.getByName(bindHost);

      configureHandler(handlerName);
   }

   private SmtpServer(String bindHost, int port, String handlerName) throws UnknownHostException {
      this(bindHost, handlerName);

      this.port = port;
   }

   private void configureHandler(String handlerName) {
      this.logger.clearNestedContext();

      // A name that does not resolve to a RemoteProtocol fails here with a ClassCastException, so
      // the server is never created.
      this.handlerId = ((RemoteProtocol) ClassNames.forName(handlerName)).getVersion();
      
      this.handlerName = handlerName;
     
      this.logger.pushNested(this.handlerId);
   }

   @Override
   public final void run() {
      // The socket is bound to bindAddress with a pending-connection backlog of 100, and closed when
      // the loop ends.
      try (ServerSocket serverSocket = new ServerSocket(this.port, BACKLOG, this.bindAddress)) {

         this.logger.error("started on " + this.bindAddress.getHostName() + ":" + this.port);

         // The loop has no normal exit. Any exception, including a failed handler lookup for one
         // connection, closes the socket and ends the whole server, logged as severe.
         while (true) {
            Socket socket = serverSocket.accept();

            RemoteProtocol protocol = (RemoteProtocol) ClassNames.forName(this.handlerName);

            new SmtpSession(socket, this.logger, protocol).start();
         }
      }
      catch (Exception e) {
         this.logger.severe("server aborted", e);
      }
   }

   /**
    * Arguments in order are bind host, handler class name and port, with localhost, the built-in
    * handler name and 25 for any that are missing. A non-numeric port throws before the thread
    * starts.
    */
   private static void launch(String[] args) throws Exception {
      String addr = args.length >= 1 ? args[0] : "localhost";
      String handlerClass = args.length >= 2 ? args[1] : "unnamed.FakeSmtpHandler";
      int port = args.length >= 3 ? Integer.parseInt(args[2]) : 25;
      new SmtpServer(addr, port, handlerClass).start();
   }

   public static void main(String[] args) throws Exception {
      launch(args);
   }
}
