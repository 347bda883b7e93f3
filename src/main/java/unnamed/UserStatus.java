package unnamed;

/**
 * Estado do utilizador que faz o pedido a um comando.
 */
public interface UserStatus
{
}
