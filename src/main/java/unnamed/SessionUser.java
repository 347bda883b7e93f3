package unnamed;

/**
 * Interface de conectividade da sessão
 */
public interface SessionUser
{
	/**
	 * Chave sob a qual o usuário é guardado na sessão
	 */
    final static String SESSION_USER_KEY = "sessionUserBean";

    /**
     * Indica se a sessão foi autenticada
     * @return Verdadeiro se foi autenticada
     */
    public boolean isAuthenticated();

	/**
	 * Obtem o nome do usuário na sessão
	 * @return Nome do usuário na sessão
	 */
    public String getName();

	/**
	 * Obtem o identificador do usuário na sessão
	 * @return Identificador
	 */
    public String getLogin();

    /**
     * The key above is an implicit public constant shared by every implementation. These methods
     * carry no further contract in this interface.
     */
    public String getRole();

    public void touch();

    public void refresh();

    public void invalidate();

}
