package unnamed;

/**
 * Annotation de etiqueta para formularios.
 */
public @interface Label {
  /**
   * @return Descricao do campo ou seccao.
   */
  public abstract String value();

}
