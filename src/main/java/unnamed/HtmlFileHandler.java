package unnamed;

import java.io.File;

/**
 * Tratamento de cada ficheiro HTML/JSP que o HtmlProcessor encontra. Nenhum ficheiro do projecto
 * diz que alteracao se faz ao HTML: o ficheiro fica como esta.
 */
public class HtmlFileHandler
{
    public void process(File file)
    {
    }
}
