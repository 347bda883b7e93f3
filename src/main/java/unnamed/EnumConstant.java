/*
 * Response message subtype whose constructor sets the inherited code to 6.
 */
package unnamed;

public final  class EnumConstant extends ResponseMessage {
    private EnumConstant(String name, int ordinal, int value) {
        super(name, ordinal, value);
        code = 6;
    }
}
