package unnamed;

/**
 * Excepcao com uma mensagem e a referencia do objeto (recurso, ficheiro, ...) a que se refere.
 */
public class NamedException extends Exception
{
    public String reference;

    public NamedException(String message, String reference)
    {
        super(message);
        this.reference = reference;
    }
}
