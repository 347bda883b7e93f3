/*
 * Runtime-retained annotation holding one required text value, readable through reflection.
 */
package unnamed;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface DisplayName {
    String value();
}
