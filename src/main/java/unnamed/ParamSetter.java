package unnamed;

/**
 * Atribuicao de valores por nome.
 */
public abstract class ParamSetter extends ParamBase
{
  /**
   * Construtor por defeito (nome "NamedSetter").
   */
  public ParamSetter()
  {
    // The no-argument form passes "NamedSetter" as the name.
    super("NamedSetter");
  }

  /**
   * @param name
   */
  public ParamSetter(String name)
  {
    super(name);
  }

  /**
   * @param name
   * @param caseSensitive
   */
  public ParamSetter(String name, boolean caseSensitive)
  {
    super(name, caseSensitive);
  }

  /**
   * @param name
   * @return
   */
  public abstract Object get(String name);

  /**
   * @param name
   * @param value
   * @return result of set
   */
  public final Object setBoolean(String name, boolean value)
  {
    // Each typed setter boxes the primitive and delegates to set(String, Object), so subclasses
    // handle a single entry point. The name is passed on unchanged, and a new wrapper object is
    // created on every call.
    return set(name, new Boolean(value));
  }

  /**
   * @param name
   * @param value
   * @return result of set
   */
  public final Object setByte(String name, byte value)
  {
    return set(name, new Byte(value));
  }

  /**
   * @param name
   * @param value
   * @return result of set
   */
  public final Object setChar(String name, char value)
  {
    return set(name, new Character(value));
  }

  /**
   * @param name
   * @param value
   * @return result of set
   */
  public final Object setDouble(String name, double value)
  {
    return set(name, new Double(value));
  }

  /**
   * @param name
   * @param value
   * @return result of set
   */
  public final Object setFloat(String name, float value)
  {
    return set(name, new Float(value));
  }

  /**
   * @param name
   * @param value
   * @return result of set
   */
  public final Object setInt(String name, int value)
  {
    return set(name, new Integer(value));
  }

  /**
   * @param name
   * @param value
   * @return result of set
   */
  public final Object setLong(String name, long value)
  {
    return set(name, new Long(value));
  }

  /**
   * @param name
   * @param value
   * @return result of set
   */
  public abstract Object set(String name, Object value);

  /**
   * @param name
   * @param value
   * @return result of set
   */
  public final Object setShort(String name, short value)
  {
    return set(name, new Short(value));
  }

}
