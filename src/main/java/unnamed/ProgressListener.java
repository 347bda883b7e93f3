package unnamed;

/**
 * Recebe o progresso de uma operação (por exemplo, os bytes lidos até agora).
 */
public interface ProgressListener {

	/**
	 * @param value progresso atual
	 */
	void setValue(long value);

	/**
	 * O mesmo que setValue, na forma usada pelo ProgressInputStream
	 * @param total total lido até agora
	 */
	default void updateProgress(long total) {
		setValue(total);
	}
}
