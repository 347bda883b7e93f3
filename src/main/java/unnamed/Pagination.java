package unnamed;

/**
 * Modelo lógico base para uso do conceito de paginação
 */
public final class Pagination
{
    /**
     * Nome do parâmetro que armazena a página atual
     */
	public static final String PAGE_PARAM = "page";

    /**
     * Solicitação que contém o valor de paginação
     */
	private Request request;
    /**
     * Numéro de registros que cada página possui
     */
	private int pageSize;

	/**
	 * Construtor para um modelo de paginação
	 * @param r Request que é fonte para valores de paginação
	 * @param pageSize Registros por página
     */
	private Pagination(Request r, int pageSize)
    {
		this.request = r;
		this.pageSize = pageSize;
	}

	private int readPageParam()
    {
		// A missing parameter means page 1. A non-integer value throws ParameterException.
		String pageParamValue = this.request.getParameter(PAGE_PARAM);
		if(pageParamValue != null)
        {
			if(!NameUtils.isInteger(pageParamValue))
				throw new ParameterException(PAGE_PARAM, "A Página indicada é inválida: " + pageParamValue);
			return Integer.parseInt(pageParamValue);
		} else {
			return 1;
		}
	}

	/**
	 * Conta a quantidade de páginas baseado no número de itens
     * @param itemCount Quantidade de itens
     * @return Quantidade de páginas
	 */
	private int pageCount(int itemCount)
    {
		// Rounds up: 25 items at 10 per page give 3 pages. pageSize must not be zero.
		return (itemCount / this.pageSize) +
		(((itemCount % this.pageSize) > 0)?1:0);
	}

	/**
	 * Recupera a página baseado no offset e na quantidade de páginas máxima existente
     * @param pageRequested Página recuperada
     * @param pageCount Quantidade de páginas
     * @return int Offset da leitura
	 */
	private int offsetForPage(int pageRequested, int pageCount)
    {
		// The page is clamped to the range 1 to pageCount, so page 5 of 3 at size 10 gives offset
		// 20. With pageCount 0 the page becomes 1 and the offset is 0.
		if(pageRequested < 1)
			pageRequested = 1;
		else if(pageRequested > pageCount)
			pageRequested = Math.max(pageCount, 1);
		return (pageRequested - 1) * this.pageSize;
	}
}
