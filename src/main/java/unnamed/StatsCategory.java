package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Categoria de estatisticas: acumula, por chave, o numero de chamadas e o tempo total e maximo
 * (ms).
 */
public class StatsCategory {

	public final String name;

	/** Por chave: {chamadas, tempo total, tempo maximo}. */
	public final Map totals = new HashMap();

	public StatsCategory(String name) {
		this.name = name;
	}

	/** Regista uma chamada de elapsed ms sob a chave; extra (pode ser null) nao conta. */
	public synchronized void record(long elapsed, String key, Object extra) {
		long[] t = (long[]) totals.get(key);
		if (t == null) {
			t = new long[3];
			totals.put(key, t);
		}
		t[0]++;
		t[1] += elapsed;
		if (elapsed > t[2])
			t[2] = elapsed;
	}
}
