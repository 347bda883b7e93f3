package unnamed;

/**
 * Recurso que um comando (BaseCommand.handle) recebe para fazer o seu trabalho.
 */
public interface ServiceAdapter
{
}
