package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Imprime no stdout uma table com os totais de documentos do aplicativo e globais (soma de docucumentos aplicativos).
 */
public final class ComparisonTable {
	/**
	 * Offset das linhas a serem imprimidas na tabela dos totais.
	 */
	private static final int ROW_OFFSET = 1;

	/**
	 * Comprimento de espacos adicionado ao comprimentos dos campos de maneira a que a impressao seja agradavel de
	 * olhar.
	 */
	private static final int PADDING = 4;

	/**
	 * Metodo responsavel por imprimir no stdout a tabela com os totais dos documentos dada a descricao localTotals
	 * (aplicativo) e remoteTotals.
	 * @param localTotals representacao dos totais calculados pelo presente aplicativo.
	 * @param remoteTotals representacao dos totais correspondentes ao aplicativo globalmente.
	 */
	public static void printTotals(AuditTotals localTotals, AuditTotals remoteTotals) {
		// Construir as descricoes das colunas
		final Map<Integer, String> columnNames = new HashMap<Integer, String>();
		final Map<Integer, String> rowNames = new HashMap<Integer, String>();
		columnNames.put(0, "NumberOfEntries");
		columnNames.put(1, "NumberOfEntries Calculado");
		columnNames.put(2, "TotalDebit");
		columnNames.put(3, "TotalDebit Calculado");
		columnNames.put(4, "TotalCredit");
		columnNames.put(5, "TotalCredit Calculado");

		rowNames.put(0, "Documentos de Fatura\u00e7\u00e3o");
		rowNames.put(1, "Documentos de Confer\u00eancia");
		rowNames.put(2, "Recibos");
		// Each row must hold as many cells as there are column names, because widths and names are
		// looked up by cell position. Row indices must match the rowNames keys 0 to 2. In each pair the
		// remote value comes first, and the local one, calculated here, under "Calculado".
		final String[][] cells =
				new String[][]{
					   {String.valueOf(remoteTotals.invoiceCounter.count), String.valueOf(localTotals.invoiceCounter.count),
								String.valueOf(remoteTotals.invoiceCounter.totalDebit()),
								String.valueOf(localTotals.invoiceCounter.totalDebit()), String.valueOf(remoteTotals.invoiceCounter.totalCredit()),
								String.valueOf(localTotals.invoiceCounter.totalCredit())},
					   {String.valueOf(remoteTotals.workDocumentCounter.count), String.valueOf(localTotals.workDocumentCounter.count),
								String.valueOf(remoteTotals.workDocumentCounter.totalDebit()),
								String.valueOf(localTotals.workDocumentCounter.totalDebit()), String.valueOf(remoteTotals.workDocumentCounter.totalCredit()),
								String.valueOf(localTotals.workDocumentCounter.totalCredit())},
					   {String.valueOf(remoteTotals.paymentCounter.count), String.valueOf(localTotals.paymentCounter.count),
								String.valueOf(remoteTotals.paymentCounter.totalDebit()),
								String.valueOf(localTotals.paymentCounter.totalDebit()), String.valueOf(remoteTotals.paymentCounter.totalCredit()),
								String.valueOf(localTotals.paymentCounter.totalCredit())},
					  };
		printTable(columnNames, rowNames, cells);
	}

	/**
	 * Imprime no stdout a tabela dada a descricao das colunas num map, e as linhas noutro map, e por fim as celulas no
	 * array bidimensional cells.
	 *
	 * @param columnNames map descritivo das colunas para a impressao.
	 * @param rowNames    map descritivo das linhas para a impressao.
	 * @param cells       array bidimensional com os valores das celulas da tabela.
	 */
  private static void printTable(Map<Integer, String> columnNames, Map<Integer, String> rowNames, final String[][] cells) {
		// The separator must come straight after the header, because its length is taken from what
		// the builder holds at that point.
		StringBuilder table = new StringBuilder();
		final HashMap<Integer,Integer> columnWidths = computeColumnWidths(columnNames, rowNames, cells);
		appendHeader(table, columnNames, cells, columnWidths);
		appendSeparator(table);
		appendRows(table, columnNames, rowNames, cells, columnWidths);
		System.out.println(table);
	}

	/**
	 * Insere o cabecalho ao string builder correspondente. Cabecalho e duma linha, e as linhas seguintes sao as linhas
	 * descritivas dos totais.
	 *
	 * @param table string builder aonde a tabela e construida pretencente a criacao da tabela.
	 * @param columnNames map descritivo das colunas para a impressao.
	 * @param cells array bidimensional com os valores das celulas da tabela.
	 * @param columnWidths map dos comprimentos dos campos das colunas.
	 */
  private static void appendHeader(StringBuilder table, Map<Integer, String> columnNames, final String[][] cells, Map<Integer,Integer> columnWidths) {
		int i;
		final int numberOfRows = cells.length;
		final int numberOfColumns = numberOfRows > 0 ? cells[0].length : 0;
		// The blank label cell is as wide as the row-label format in appendRows, so the " |"
		// markers line up. The widest label is "Documentos de Conferência", 25 chars, giving a
		// width of 26.
		String format;
		// Cabecalho vazio
		for (i = 0; i < columnWidths.get(0) + ROW_OFFSET; i++) {
			table.append(' ');
		}
		table.append(" |");
		for (i = 0; i < numberOfColumns; i++) {
			// The stored width already covers the name length, so the field is the width plus
			// PADDING. For example, "TotalDebit" (10) with cell "1234.56" (7) gives a
			// right-aligned field of 14.
			final int targetLen = Math.max(columnNames.get(i).length(), columnWidths.get(i + 1)) + PADDING;
			format = "%" + targetLen + "s";
			table.append(String.format(format, columnNames.get(i)));
		}
		table.append('\n');
	}

	/**
	 * Insere a linha de separacao ao string builder correspondente.
	 *
	 * @param table string builder aonde a tabela e construida pretencente a criacao da tabela.
	 */
	private static void appendSeparator(StringBuilder table) {
		// The length includes the header's trailing newline, so the dash line is one character
		// longer than the header text.
		final int len = table.length();
		for (int j = 0; j < len; j++) {
			table.append('-');
		}
		table.append('\n');
	}

	/**
	 * Insere as linhas dos totais ao string builder correspondente.
	 *
	 * @param table string builder aonde a tabela e construida pretencente a criacao da tabela.
	 * @param columnNames map descritivo das colunas para a impressao.
	 * @param rowNames map descritivo das linhas para a impressao.
	 * @param cells array bidimensional com os valores das celulas da tabela.
	 * @param columnWidths map dos comprimentos dos campos das colunas.
	 */
	private static void appendRows(StringBuilder table, Map<Integer, String> columnNames, Map<Integer, String> rowNames, final String[][] cells, Map<Integer,Integer> columnWidths) {
		int item = 0;
		int i = 1;
		String format;
		for (int k = 0; k < cells.length; k++) {
			//
			// Acrescentar a linha descritiva da linha corrente
			//
			format = "%" + (columnWidths.get( 0) + ROW_OFFSET) + "s |";
			table.append(String.format(format, rowNames.get(k)));
			for (String content : cells[k]) {
				final int targetLen = Math.max(columnNames.get(item).length(), columnWidths.get(i)) + PADDING;
				format = "%" + targetLen + "s";
				//
				// Acrescentar a celula
				//
				table.append(String.format(format, content));
				i++;
				item++;
			}
			i = 1;
			item = 0;
			//
			// Acrescentar fim de linha
			//
			table.append('\n');
		}
	}

	/**
	 * Monta um map com os comprimentos dos campos de cada coluna baseado no string descritivos e nos valores das
	 * celulas da tabela.
	 *
	 * @param columnNames map descritivo das colunas para a impressao.
	 * @param rowNames map descritivo das linhas para a impressao.
	 * @param cells array bidimensional com os valores das celulas da tabela.
	 * @return HashMap map dos comprimentos dos campos das colunas.
	 */
  private static HashMap computeColumnWidths(Map<Integer, String> columnNames, Map<Integer, String> rowNames, String[][] cells) {
		// Key 0 holds the longest row label. Keys 1 to n hold each column name's length, widened
		// to the longest cell in that column. With no cells, only the names count.
		HashMap hashMap = new HashMap();
		int maxLen = 0;
		int index = 0;
		//
		// Definir o comprimento da primeira coluna descritivo das linhas.
		//
		for (Map.Entry entry : rowNames.entrySet()) {
			int len = ((String)entry.getValue()).length();
			maxLen = maxLen < len ? len : maxLen;
		}
		//
		// Preencher a primeira coluna.
		//
		hashMap.put(0, maxLen);
		//
		// Preencher a colunas.
		//
		for (Map.Entry entry : columnNames.entrySet()) {
			//
			// Definir o comprimento da coluna com o map descritivo.
			//
			int len = ((String)entry.getValue()).length();
			// The key follows the order in which the map yields its entries, not the entry's own
			// key.
			hashMap.put(index + 1, len);
			index++;
		}
		//
		// Actualizar os comprimentos das colunas com o tamanho das celulas
		//
		index = 1;

		// Position within a row maps to key position+1; index restarts at 1 for each row.
		for (int k = 0; k < cells.length; k++) {
			for (final String cell : cells[k]) {
				final int len = cell.length();
				final int targetLen = Math.max((Integer) hashMap.get(index), len);
				hashMap.put(index, targetLen);
				index++;
			}
			index = 1;
		}
		return hashMap;
	}
}
