package unnamed;

/**
 * No retention is declared, so reflection cannot read this at runtime. DEFAULT_TAG is only a
 * constant.
 */
public @interface Tag {
  String DEFAULT_TAG = "A";
  String value();
}
