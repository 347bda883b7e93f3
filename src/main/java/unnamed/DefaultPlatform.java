package unnamed;

/**
 * Medidas de layout por omissão (sistemas que não são macOS), em unidades de diálogo.
 */
final class DefaultPlatform extends Platform {
   static final DefaultPlatform INSTANCE = new DefaultPlatform();

   private DefaultPlatform() {
   }

   /** Altura dos botões */
   public PlatformStrategy getPrimaryStrategy() { return BorderConstants.verticalUnits(14); }

   /** Largura dos botões */
   public PlatformStrategy getSecondaryStrategy() { return BorderConstants.horizontalUnits(50); }

   /** Margem horizontal dos diálogos */
   public PlatformFormat getDateFormat() { return x(7); }

   /** Margem vertical dos diálogos */
   public PlatformFormat getTimeFormat() { return y(7); }

   /** Margem horizontal dos separadores */
   public PlatformFormat getDateTimeFormat() { return x(4); }

   /** Margem vertical dos separadores */
   public PlatformFormat getNumberFormat() { return y(4); }

   /** Espaço acima da barra de botões */
   public PlatformFormat getCharFormat() { return y(5); }

   /** Espaço entre etiqueta e componente */
   public PlatformFormat getCurrencyFormat() { return x(3); }

   /** Espaço entre colunas relacionadas */
   public PlatformFormat getPercentFormat() { return x(4); }

   /** Espaço entre colunas não relacionadas */
   public PlatformFormat getLongFormat() { return x(7); }

   /** Espaço entre linhas relacionadas */
   public PlatformFormat getIntegerFormat() { return y(4); }

   /** Espaço entre linhas não relacionadas */
   public PlatformFormat getShortFormat() { return y(7); }

   /** Espaço de uma linha estreita */
   public PlatformFormat getDoubleFormat() { return y(2); }

   /** Espaço de uma linha */
   public PlatformFormat getFloatFormat() { return y(3); }

   /** Espaço entre parágrafos */
   public PlatformFormat getBooleanFormat() { return y(9); }

   public boolean isAvailable() { return true; }

   private static PlatformFormat x(int units) { return new PlatformFormat(units, PlatformFormat.DIALOG_X); }

   private static PlatformFormat y(int units) { return new PlatformFormat(units, PlatformFormat.DIALOG_Y); }
}
