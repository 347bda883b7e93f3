/*
 * Annotation with one required description element; it declares no retention, so the language
 * default of class retention applies.
 */
package unnamed;

public @interface Description {
   String DESCRIPTION = "descricao";

   String description();
}
