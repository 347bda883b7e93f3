package unnamed;

/**
 * Objeto criado pelo ReflectiveFactory a partir de uma linha (InsertStatementBuilder).
 */
public interface Handler
{
}
