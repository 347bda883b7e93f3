package unnamed;

/**
 * Kept at runtime, so reflection can read it. DEFAULT_TAG is only a constant.
 */
@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface Tag {
  String DEFAULT_TAG = "A";
  String value();
}
