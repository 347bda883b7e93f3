package unnamed;

/**
 * Contexto da aplicacao, partilhado por toda a aplicacao (uma so instancia).
 */
public class AppContext
{
    private static final AppContext INSTANCE = new AppContext();

    protected AppContext()
    {
    }

    public static AppContext getInstance()
    {
        return INSTANCE;
    }
}
