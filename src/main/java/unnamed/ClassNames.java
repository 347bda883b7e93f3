package unnamed;

/**
 * Nomes de classes e criacao de instancias pelo nome da classe.
 */
public final class ClassNames {
    private ClassNames() {
    }

    /**
     * @return Uma instancia nova da classe, criada pelo construtor sem argumentos.
     */
    public static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new InvalidValueException("Não foi possível criar uma instância de " + className + ": " + e);
        }
    }

    public static Object forName(String className) {
        return newInstance(className);
    }

    /**
     * @return O nome da classe sem o pacote.
     */
    public static String nameOf(Class clazz) {
        return clazz.getSimpleName();
    }

    /**
     * @return O nome do pacote da classe.
     */
    public static String fullName(Class clazz) {
        return clazz.getPackage().getName();
    }
}
