package unnamed;

/**
 * Mensagem de largura fixa trocada com o sistema central. Comeca (na posicao offset) por um
 * cabecalho de 6 caracteres: o codigo da mensagem (4 caracteres, formato "$###": uma letra, o
 * digito do tipo e dois digitos) e o discriminador (2 digitos). As subclasses juntam os seus
 * campos a seguir.
 */
public abstract class AbstractMessage {

	/** Tamanho do codigo da mensagem. */
	public static final int MESSAGE_CODE_LENGTH = 4;

	/** Tamanho do discriminador. */
	public static final int DISCRIMINATOR_LENGTH = 2;

	/** Tipo da mensagem, por exemplo "RESPOSTA"; tambem o nome usado nos erros. */
	public String messageName;
	public String sender;
	public String messageCode;
	/** Tipo esperado: o digito na posicao 1 do codigo. */
	public int rootSubtype;
	public int rootDiscriminator;
	/** Posicao do cabecalho no texto lido. */
	public int offset = 0;
	public int code;

	public AbstractMessage(String messageType, String sender, int rootSubtype, int rootDiscriminator) {
		this.messageName = messageType;
		this.sender = sender;
		this.rootSubtype = rootSubtype;
		this.rootDiscriminator = rootDiscriminator;
	}

	/** O codigo da mensagem e obrigatorio. */
	public void validate() throws MessageValidationException {
		if (messageCode == null || messageCode.trim().length() == 0)
			throw new MessageValidationException(messageName + ": campo 'Message Code' obrigatorio");
	}

	public void parse(String inputBuffer) {
		parseWithFlag(inputBuffer, false);
	}

	/**
	 * Le o cabecalho. Com flag, o texto comeca pelo tipo da mensagem (ex.: "RESPOSTA"), que e
	 * saltado.
	 */
	public void parseWithFlag(String inputBuffer, boolean flag) {
		offset = flag ? messageName.length() : 0;
		if (inputBuffer.length() < offset + MESSAGE_CODE_LENGTH)
			throw new IllegalArgumentException(messageName + ": campo 'Message Code' em falta em '" + inputBuffer + "'");
		messageCode = inputBuffer.substring(offset, offset + MESSAGE_CODE_LENGTH);
		rootDiscriminator = readInt(inputBuffer, "Discriminador", offset + MESSAGE_CODE_LENGTH, DISCRIMINATOR_LENGTH);
	}

	/** Escreve o cabecalho: o codigo (com espacos ate 4 caracteres) e o discriminador. */
	public void appendTo(StringBuffer buffer) {
		StringBuffer c = new StringBuffer(messageCode == null ? "" : messageCode);
		c.setLength(MESSAGE_CODE_LENGTH);
		buffer.append(c.toString().replace('\0', ' '));
		buffer.append(formatInt(rootDiscriminator, "Discriminador", DISCRIMINATOR_LENGTH));
	}

	/**
	 * Confronta o valor com o padrao, caracter a caracter: '#' pede um digito, '$' uma letra, e
	 * qualquer outro caracter tem de aparecer tal qual.
	 */
	public void checkFormat(String value, String fieldName, String pattern) throws MessageValidationException {
		boolean ok = value != null && value.length() == pattern.length();
		for (int i = 0; ok && i < pattern.length(); i++) {
			char p = pattern.charAt(i);
			char c = value.charAt(i);
			if (p == '#')
				ok = c >= '0' && c <= '9';
			else if (p == '$')
				ok = (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
			else
				ok = c == p;
		}
		if (!ok)
			throw new MessageValidationException(messageName + ": " + fieldName + " '" + value + "' fora do formato '" + pattern + "'");
	}

	/** O caracter do tipo tem de ser o digito de rootSubtype. */
	public void checkType(char type, String fieldName) throws MessageValidationException {
		if (type != Character.forDigit(rootSubtype, 10))
			throw new MessageValidationException(messageName + ": " + fieldName + " de tipo '" + type + "', esperado '" + rootSubtype + "'");
	}

	/** Le um inteiro de len digitos na posicao pos. */
	public int readInt(String inputBuffer, String fieldName, int pos, int len) {
		if (inputBuffer.length() < pos + len)
			throw new IllegalArgumentException(messageName + ": campo '" + fieldName + "' em falta em '" + inputBuffer + "'");
		String s = inputBuffer.substring(pos, pos + len);
		for (int i = 0; i < len; i++) {
			if (s.charAt(i) < '0' || s.charAt(i) > '9')
				throw new IllegalArgumentException(messageName + ": campo '" + fieldName + "' nao numerico: '" + s + "'");
		}
		return Integer.parseInt(s);
	}

	/** O valor com zeros a esquerda ate width digitos. */
	public String formatInt(int value, String fieldName, int width) {
		String s = Integer.toString(value);
		if (value < 0 || s.length() > width)
			throw new IllegalArgumentException(messageName + ": campo '" + fieldName + "' com valor " + value + " nao cabe em " + width + " digitos");
		StringBuffer b = new StringBuffer();
		for (int i = s.length(); i < width; i++)
			b.append('0');
		return b.append(s).toString();
	}
}
