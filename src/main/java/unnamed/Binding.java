package unnamed;

/**
 * Anotacao de ligacao de variaveis e metodos com campos de
 * formularios.
 */
public @interface Binding
{
  /**
   * @return name/property id used to set/get properties
   */
  public abstract String name();

  /**
   * @return default value for binded controller
   */
  public abstract String defaultValue();

  /**
   * @return true if a value is required
   */
  public abstract boolean required();

}
