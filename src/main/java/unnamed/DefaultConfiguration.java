package unnamed;

/**
 * A configuracao por omissao: sem nenhuma definicao, cada valor pedido e o valor por omissao de
 * quem o pede.
 */
public class DefaultConfiguration extends Configuration
{
}
