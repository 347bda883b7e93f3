package unnamed;

/**
 * Um tamanho constante (margem, espaço entre componentes), em pixels ou unidades de diálogo.
 */
public interface Measure extends PlatformStrategy {
}
