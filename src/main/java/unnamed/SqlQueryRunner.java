package unnamed;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Instances are kept in one static registry keyed by class name, so each registered class gives
 * one shared instance.
 */
public class SqlQueryRunner
{

    // Colecao das views registradas
    public static Map registry = new HashMap();

    // Nome da view
    //
    public String name = null;

    // Rótulo da view
    public String label; 

                                                                                
    // Fabrica de uma view nao nomeada
    // 
    public SqlQueryRunner() {}

                                                                                
    // Fabrica de uma view nomeada
    // 
    public SqlQueryRunner(String aName)
    {
        name = aName;
    }

                                                                                
    // Fabrica de uma view nomeada, ja registrada com o nome da classe
    // 
    public SqlQueryRunner(final String aClassName, String aName)
    {
        name = aName;
        register(aClassName, this);
    }
                                                                                                                
    // Registra uma view numa chave de acesso
    public static void register(final String aClassName, SqlQueryRunner aView)
    {
        registry.put(aClassName, aView);
    }
                                                                                
    // Acha a view registrada ou tenta registrar uma nova a partir da classe
    //
    public static SqlQueryRunner find(String aClassName)
    {
        // A registered instance is returned before any new one is built.
        SqlQueryRunner view = (SqlQueryRunner) registry.get(aClassName);

        if (view != null)
            return view;

	    // Creation failures are printed and turned into null, so callers must handle a null
	    // result.
	    try
	    {
	        return create(aClassName);
	    }
	    catch (IOException e)
	    {
    	    System.out.println(e);
			e.printStackTrace();
    		return null;
	    }

    }

                                                                                
    // Retorna o nome da view
    public final String getName() { return name; }
                                                                                


    // Nome da classe da view a partir da qual se deve construir um objeto de view
    // Instancia o objeto de view a partir do seu nome
    public static SqlQueryRunner create(String className) throws IOException
    {
        SqlQueryRunner o = null;
        Class aClass = null;

        // A null name fails here rather than inside Class.forName.
        if (className == null) throw new IOException("View.newInstance::Erro na leitura da classe-" + className);

        // uma mesma view nao pode ser instanciada mais de uma vez...
        // tentar encontrar se esta view ja existe na colecao de views
        o = (SqlQueryRunner) registry.get(className);

        // se a view ja foi construida retorna ela
        if(o != null) return o;

        try {
          // ou tenta construir de novo a view
          aClass = Class.forName(className);
          // Needs a reachable no-argument constructor. A class that is not a SqlQueryRunner throws
          // ClassCastException, which is not turned into an IOException.
          o = (SqlQueryRunner) aClass.newInstance();
          // se ela foi construida agora, a colocamos na colecao de views do aplicativo
          register(className, o);
        } catch (ClassNotFoundException cnf) { 
            throw new IOException("View.newInstance::Erro na leitura da classe-" + className + " " + cnf); }
        catch (InstantiationException ie) { 
            throw new IOException("View.newInstance::Erro na instanciação da classe-" + className + " " + ie); }
        catch (IllegalAccessException iae) { 
            throw new IOException("View.newInstance::Erro no acesso à classe-" + className + " " + iae); }

        return o;
        
    }

    // ----------------------------------------------------------------
    // Registry methods
    // ----------------------------------------------------------------

    public static Iterator keys()
    {
        // Iterates the live registry, so registering during iteration can fail.
        return registry.keySet().iterator();
    }
                                                                                
    public static Iterator views()
    {
        return registry.values().iterator();
    }

    // ---------------------------------------------------------------------
    //  Metodos de criacao
    // ---------------------------------------------------------------------

    // Cria a linha para esta View 
    public InsertStatementBuilder createRow()
    {
        return new InsertStatementBuilder(name);
    }

    // ---------------------------------------------------------------------
    //  Metodos de procura
    // ---------------------------------------------------------------------

    // Lê a primeira linha
    public final InsertStatementBuilder queryFirst(ActionInput action, String queryString) throws SQLException
    {
        // The cursor is closed even when reading throws.
        ResultSet c = action.executeQuery(queryString);
        try
        {
            return readFirst(c);
        }
        finally
        {
            c.close();
        }
    }

    // Le apenas a primeira linha do 'cursor'
    public InsertStatementBuilder readFirst(ResultSet c) throws SQLException
    {
        // An empty result gives an empty builder, never null.
        if (!c.next()) return new InsertStatementBuilder();
        return readRowAuto(c);
    }

    // Reads the column descriptions from the given cursor.
    // @return a collection of ColumnDescriptor objects.
    public static List readColumns(ResultSet c) throws SQLException
    {
        // get the metadata
        ResultSetMetaData meta = c.getMetaData();
        List columns = new ArrayList();

        // JDBC columns are 1-based, hence i + 1 against a 0-based loop.
        for (int i = 0; i < meta.getColumnCount(); i++)
        {
            String cn = meta.getColumnName(i + 1);
            int ct = meta.getColumnType(i + 1);
            columns.add(new ColumnDescriptor(cn, ct));
        }
        return columns;
    }

    // Lê a linha corrente de um 'cursor'
    public static InsertStatementBuilder readRow(ResultSet c, Collection columns) throws SQLException
    {
        InsertStatementBuilder rb = new InsertStatementBuilder();
        int index = 0;
        for (Iterator iter = columns.iterator(); iter.hasNext();)
        {
             ColumnDescriptor col = (ColumnDescriptor) iter.next();
             Object cval = null;

             switch (col.getType())
             {
                 case Types.CLOB: 
                                     cval = c.getClob(index + 1); 
                                     break;
                                     
                 // DATE is read as a timestamp so any time part is kept.
                 case Types.DATE: 
                                     cval = c.getTimestamp(index + 1);
                                     break;
                                                                                                 
                 // Long binary and long text columns are read whole, as the cursor's streams die
                 // when it moves or closes.
                 case Types.LONGVARBINARY:  
                                     cval = c.getBytes(index + 1);
                                     break;
                                                                                                 
                 case Types.LONGVARCHAR:  
                                     cval = c.getString(index + 1);
                                     break;

                 default: 
                                     cval = c.getObject(index + 1);
                                     break;
             }

            ColumnValue currColumn = new ColumnValue(col);
            currColumn.setValue(cval);
            rb.addColumn(currColumn);
            index++;
        }
        // A freshly read row counts as unchanged.
        rb.setModified(false);
        
        return rb;
    }

    /**
     * Like readRow, but it builds the column descriptions from this cursor's metadata on every
     * call.
     */
    public static InsertStatementBuilder readRowAuto(ResultSet c) throws SQLException
    {
        // get the metadata
        ResultSetMetaData meta = c.getMetaData();
        InsertStatementBuilder rb = new InsertStatementBuilder();
        
        for (int i = 0; i < meta.getColumnCount(); i++)
        {
            String cn = meta.getColumnName(i + 1);
            int ctyp = meta.getColumnType(i + 1);

            Object cval = null;

             switch (ctyp)
             {
                 case Types.CLOB: 
                                     cval = c.getClob(i + 1); 
                                     break;
                                     
                 case Types.DATE: 
                                     cval = c.getTimestamp(i + 1);
                                     break;
                                                                                                 
                 case Types.LONGVARBINARY:  
                                     cval = c.getBytes(i + 1);
                                     break;
                                                                                                 
                 case Types.LONGVARCHAR:  
                                     cval = c.getString(i + 1); 
                                     break;

                 default:
                                     cval = c.getObject(i + 1); 
                                     break;
             }

            ColumnDescriptor col = new ColumnDescriptor(cn, ctyp);
            ColumnValue currColumn = new ColumnValue(col);
            currColumn.setValue(cval);
            rb.addColumn(currColumn);
        }
        rb.setModified(false);
        
        return rb;
    }

    
    // Le todas as linhas possiveis
    //
    public List query(ActionInput action, String queryString) throws SQLException
    {
        // A limit of -1 means no limit; readPage turns negatives into 0.
        return queryRange(action, queryString, 0, -1);
    }

    // Le as primeiras linhas, ate o tamanho do limite
    // 
    public final List queryLimit(ActionInput action, String queryString, int limit) throws SQLException
    {
        return queryRange(action, queryString, 0, limit);
    }


    // Le de um cursor, no intervalo do offset até o tamanho do limite
    //
    public final List queryRange(ActionInput action, String queryString, int offset, int limit) throws SQLException
    {
        // se o offset é maior que 0, queremos tentar usar o posicionamento absoluto do cursor
        if (offset > 0 && action.supportsResultSetType(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY))
        {
            ResultSet c = action.executeScrollQuery(queryString, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            try
            {
                return readPageAbsolute(c, offset, limit);
            }
            finally
            {
                c.close();
            }
        }
        else
        {
            ResultSet c = action.executeQuery(queryString);
            try
            {
                return readPage(c, offset, limit);
            }
            finally
            {
                c.close();
            }
        }
    }


    // Le todo o conjunto de resultados
    // @param c the cursor to read from.
    // @return a collection of row objects.
    public List readAll(ResultSet c) throws SQLException
    {
        return readPage(c, 0, -1); 
    }

    //
    // Le do 'cursor' o numero de linhas dado, a partir do seu começo
    // @param limit the number of rows to read.
    public List readSkipping(ResultSet c, int limit) throws SQLException
    {
        return readPage(c, 0, limit);
    }

    // Le um conjunto de linhas, a partir de uma cursor, em um intervalo
    // de linhas delimitado por um offset (ponto de inicio) e um limite (tamanho).
    //
    // @return a collection of row objects.
    public static List readPage(ResultSet c, int offset, int limit) throws SQLException
    {
        List rows = new ArrayList();
        List columns = null;
        // A limit of 0 or below means read to the end.
        if (limit < 0) limit = 0;
        
        int rowIndex = 0;
        
        /* para todo o conjunto de linhas dentro das colunas */
        while (c.next())
        {
            /* apenas adiciona a linha quando a partir do offset da pagina */
            if (rowIndex >= offset)
            {
                /* se o limit é > 0, já houveram tantas linhas e o limite foi atingido... então retornar  */
                if (limit > 0 && rowIndex - offset >= limit) return rows;
                /* le as colunas na primeira vez. Como um cursor tem apenas uma descrição, 
                   queremos fazer isso apenas uma vez */
                if (columns == null) columns = readColumns(c);
                /* Le a linha */
                rows.add(readRow(c, columns));
            }
            // Counts every row read, including those before the offset.
            rowIndex++; 
        }

        return rows;
    }

  // Le uma pagina de um cursor usando posicionamento absoluto. Assume que o cursor
  // foi definido como insensitive. A linha começo é 1 e a primeira linha
  // eh especial. (O JDBC define que a linha 0 é antes da primeira linha).
  // @return a collection of row data objects.
  public static List readPageAbsolute(ResultSet c, int offset, int limit) throws SQLException
  {
    // With no limit there is no size hint, so the list starts at 10.
    List collection = new ArrayList(limit <= 0 ? 10 : limit);
    List columns = null;

    if (limit < 0) limit = 0;
    // absolute(2) lands on the second row, and the next() below moves to the third, so offset rows
    // are skipped as in readPage. An offset past the end leaves next() false, giving an empty
    // list.
    if (offset > 0) c.absolute(offset);

    for (int rowIndex = 0; c.next() &&
                           (limit <= 0 || rowIndex < limit); rowIndex++)
    {
        if (columns == null)
        {
            columns = readColumns(c);
        }
        collection.add(readRow(c, columns));
    }

    return collection;
  }


    // ExecuteQuery no action e retorna um cursor para ler as linhas de dados.
    // @param action the ActionInput to execute query from.
    // @param queryString the query string.
    //
    public final ResultSetIterator queryOne(ActionInput action, String queryString) throws SQLException
    {
        // A limit of -1 is passed unchanged to the cursor.
        return queryCursor(action, queryString, -1);
    }

    // ExecuteQuery no action e retorna um cursor para ler as linhas de dados.
    // @param action the action to execute query from.
    // @param queryString the query String.
    // @param limit the amount of rows to read from the result set.
    //
    public static ResultSetIterator queryCursor(ActionInput action, String queryString, int limit) throws SQLException
    {
        // The result set is not closed here; it is handed to the returned cursor.
        ResultSet rs = action.executeQuery(queryString);
        return new ResultSetCursor(rs, 0, limit);
    }
                                                                                
}
