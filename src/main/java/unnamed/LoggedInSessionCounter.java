package unnamed;

import java.io.Serializable;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionActivationListener;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/***
 * Contadores de Sessões iniciadas e usuários logados no servidor.
 * 
 */
public class LoggedInSessionCounter implements HttpSessionListener, HttpSessionAttributeListener, HttpSessionActivationListener, Serializable {

   /***
    * Atributo que indica no HttpSession se o cliente está logado ou não.
    */
   public static final String LOGGED_IN_ATTRIBUTE = "LOGGED_IN";

   /***
    * Atributo de Sessão setado quando a sessão é ativada. Sua remoção
    * decrementa a contagem de sessões.
    */
   public static final String ACTIVATION_LISTENER_ATTRIBUTE = "sessionactivationlistener";
   /***
    * Quantidade de usuários logados no servidor.
    */
   public static int loggedInCount = 0;

   /**
    * Contador de sessões no servidor.
    */
   public static int sessionCount = 0;

   /***
    * Recuperar a quantidade de usuários logados no servidor.
    * 
    * @return Quantidade de usuários logados no servidor.
    */
   public static synchronized int getLoggedInCount() {
      // Reads go through the same class lock as the static updates.
      return loggedInCount;
   }

   /***
    * Recuperar a quantidade de sessões iniciadas no servidor.
    * 
    * @return Quantidade de sessões iniciadas no servidor.
    */
   public static synchronized int getSessionCount() {
      return sessionCount;
   }

   /**
    * Verifica se o evento de sessão pertence a um usuário logado.
    * 
    * @param e
    *           Evento de criação/destruição de sessão.
    * @return <code>true</code> se o usuário estiver logado, ou
    *         <code>false</code> o contrário.
    */
   private static boolean isLoggedIn(final HttpSessionEvent e) {
      final HttpSession session = e.getSession();
      final Object value = session.getAttribute(LOGGED_IN_ATTRIBUTE);

      // A missing attribute means not logged in. Otherwise the value's toString must equal "true",
      // ignoring case, so both Boolean.TRUE and "TRUE" count.
      if (value == null)
         return false;
      else
         return value.toString().equalsIgnoreCase("true");
   }

   /***
    * Chamado ao ativar a sessão. Adiciona este listener nos atributos da
    * sessão e incrementa o contador de sessões.
    * 
    * @param event
    *           Evento para ativação da sessão.
    */
   public final synchronized void sessionDidActivate(final HttpSessionEvent event) {
      final HttpSession session = event.getSession();
      // Storing this listener here means that removing the attribute later, as seen by
      // attributeRemoved, takes back the increment below.
      session.setAttribute(ACTIVATION_LISTENER_ATTRIBUTE, this);

      ++sessionCount;
   }

   /***
    * Chamado ao desativar a sessão. Decrementa o contador de sessões.
    * 
    */
   public synchronized void sessionWillPassivate(final HttpSessionEvent event) {
      --sessionCount;
   }

   /***
    * Chamado ao criar uma sessão. Incrementa a quantidade de sessões
    * inicializadas e, se logado, a quantidade de usuários logados.
    * 
    * @param e
    *           Evento para criação da sessão.
    */
   public synchronized void sessionCreated(HttpSessionEvent e) {
      // A session that is already marked logged in when it is created also raises loggedInCount.
      ++sessionCount;
      if (isLoggedIn(e))
         ++loggedInCount;
   }

   /***
    * Chamado ao destruir uma sessão. Decrementa a quantidade de sessões
    * inicializadas; a de usuários logados desce em attributeRemoved.
    * 
    * @param e
    *           Evento para destruição da sessão.
    */
   public synchronized void sessionDestroyed(HttpSessionEvent e) {
      // The container removes LOGGED_IN from the ending session, and attributeRemoved then lowers
      // loggedInCount.
      --sessionCount;
   }

   /***
    * Chamado ao adicionar um atributo a uma sessão. Incrementa a quantidade de
    * usuários logados.
    * 
    * @param event
    *           Um evento para adicionar um atributo a uma sessão.
    */
   public synchronized void attributeAdded(HttpSessionBindingEvent event) {
      // Only LOGGED_IN with a value reading "true" adds a user. Other attribute names are ignored.
      if (LOGGED_IN_ATTRIBUTE.equals(event.getName())) {
         Object value = event.getValue();
         if (value != null && value.toString().equalsIgnoreCase("true")) {
            ++loggedInCount;
         }
      }
   }

   /***
    * Chamado ao remover um atributo de uma sessão. Decrementa a quantidade de
    * usuários logados.
    * 
    * @param event
    *           Um evento de remoção de um atributo de sessão de um objeto de
    *           valor.
    */
   public synchronized void attributeRemoved(HttpSessionBindingEvent event) {
      // This pairs with the attribute set in sessionDidActivate.
      if (ACTIVATION_LISTENER_ATTRIBUTE.equals(event.getName())) {
         --sessionCount;
      }
      // Removing LOGGED_IN decrements the count only when its value read "true", as it was counted in.
      if (LOGGED_IN_ATTRIBUTE.equals(event.getName())) {
         Object value = event.getValue();
         if (value != null && value.toString().equalsIgnoreCase("true")) {
            --loggedInCount;
         }
      }
   }

   /***
    * Chamado ao substituir um atributo da sessão. Verifica o valor do novo
    * atributo, se <code>true</code> incrementa a quantidade de usuários logados, se
    * <code>false</code> decrementa a quantidade de usuários logados; nada muda se o
    * valor antigo era o mesmo.
    * 
    * @param event
    *           Um evento que acontece ao substituir um atributo de sessão e um
    *           objeto de valor.
    */
   public synchronized void attributeReplaced(HttpSessionBindingEvent event) {
      if (LOGGED_IN_ATTRIBUTE.equals(event.getName())) {
         // The event carries the old value; the new one is in the session.
         Object value = event.getSession().getAttribute(event.getName());
         boolean wasLoggedIn = event.getValue() != null && event.getValue().toString().equalsIgnoreCase("true");
         // A value reading "true" adds one. Anything else, null included, removes one. Neither
         // happens when the old value read the same, so the user is already counted in or out.
         if (value != null && value.toString().equalsIgnoreCase("true")) {
            if (!wasLoggedIn)
               ++loggedInCount;
         } else if (wasLoggedIn) {
            --loggedInCount;
         }
      }
   }
}
