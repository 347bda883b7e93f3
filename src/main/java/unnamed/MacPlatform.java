package unnamed;

/**
 * Medidas de layout do macOS, em unidades de diálogo.
 */
final class MacPlatform extends Platform {
   static final MacPlatform INSTANCE = new MacPlatform();

   private MacPlatform() {
   }

   /** Altura dos botões */
   public PlatformStrategy getPrimaryStrategy() { return BorderConstants.verticalUnits(14); }

   /** Largura dos botões */
   public PlatformStrategy getSecondaryStrategy() { return BorderConstants.horizontalUnits(39); }

   /** Margem horizontal dos diálogos */
   public PlatformFormat getDateFormat() { return x(14); }

   /** Margem vertical dos diálogos */
   public PlatformFormat getTimeFormat() { return y(14); }

   /** Margem horizontal dos separadores */
   public PlatformFormat getDateTimeFormat() { return x(6); }

   /** Margem vertical dos separadores */
   public PlatformFormat getNumberFormat() { return y(6); }

   /** Espaço acima da barra de botões */
   public PlatformFormat getCharFormat() { return y(6); }

   /** Espaço entre etiqueta e componente */
   public PlatformFormat getCurrencyFormat() { return x(4); }

   /** Espaço entre colunas relacionadas */
   public PlatformFormat getPercentFormat() { return x(6); }

   /** Espaço entre colunas não relacionadas */
   public PlatformFormat getLongFormat() { return x(12); }

   /** Espaço entre linhas relacionadas */
   public PlatformFormat getIntegerFormat() { return y(4); }

   /** Espaço entre linhas não relacionadas */
   public PlatformFormat getShortFormat() { return y(8); }

   /** Espaço de uma linha estreita */
   public PlatformFormat getDoubleFormat() { return y(2); }

   /** Espaço de uma linha */
   public PlatformFormat getFloatFormat() { return y(3); }

   /** Espaço entre parágrafos */
   public PlatformFormat getBooleanFormat() { return y(10); }

   public boolean isAvailable() { return true; }

   private static PlatformFormat x(int units) { return new PlatformFormat(units, PlatformFormat.DIALOG_X); }

   private static PlatformFormat y(int units) { return new PlatformFormat(units, PlatformFormat.DIALOG_Y); }
}
