package unnamed;

/**
 * Representacao dum bolenao ou de um parametro verdadeiro/Falso.
 */
public class BooleanSetting extends BaseSelectField {

	////////////////////
	// Declarations
	////////////////////
	public boolean value;
	private String comment;

	////////////////////
	// Constructors
	////////////////////
	/**
   * Construtcor.
   * Default Boolean Field.
   *
   * @param name Name.
   */
  public BooleanSetting(String name) {
    super(name);
  }

  /**
   * The comment stays null when the one-argument constructor is used.
   */
  public BooleanSetting(String name, String comment) {
		super(name);
		this.comment = comment;
	}

	////////////////////
	// Member Methods
	////////////////////

	/**
	 * Getter para o valor do campo.
	 * @return valor do campo.
	 */
	public final boolean getValue() {
		return value;
	}

	/**
	 * Setter para o valor do campo.
	 * @param value valor do campo.
	 */
	public final void setValue(boolean value) {
		this.value = value;
	}

	/**
	 * When enabled the field keeps its own name. Otherwise the field is named "m_" plus the
	 * name, and the value goes under the plain name as the text "true" or "false".
	 */
	@Override
	public final String toCode() {
		HtmlSelectBuilder myField = new HtmlSelectBuilder();

		if (enabled) {
			myField.addField(getName(), value, false, comment);
		} else {
			myField.addField("m_"+getName(), value, !enabled, comment);
			myField.appendHiddenField(getName(), value ? "true" : "false");
		}

		return myField.toString();
	}

} // End BooleanSetting declaration
