package unnamed;

public @interface Label3 {
    String value();
}
