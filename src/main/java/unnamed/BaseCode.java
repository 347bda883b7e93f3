package unnamed;

/**
 * Pedido ao sistema central: o nome e o codigo da mensagem ("$###"), level o digito do tipo e
 * value o discriminador. Escreve-se com appendTo, apos validate.
 */
public class BaseCode extends AbstractMessage {

	public int category;

	public BaseCode(String name, int level, int value) {
		super(name, null, level, value);
		this.messageCode = name;
	}
}
