package unnamed;

import java.io.File;

public final class HtmlProcessor
{
    private static boolean isHtmlFile(String name)
    {
        // Only names ending in .htm, .html or .jsp pass; all other files are skipped.
        if(!(name.endsWith(".htm") || name.endsWith(".html") || name.endsWith(".jsp"))) return false;
        return true;
    }
    
    private static void processDirectory(File file) throws Exception
    {
        if(!file.isDirectory()){
            throw new IllegalArgumentException("not a directory:" + file);
        }
        // Entries are bare names, so processFile resolves them against the working directory, not
        // against this directory.
        String dir[] = file.list();
        for(int i=0; i<dir.length; i++){
            String name = dir[i];
            processFile(name);
        }    
    }
    
    private static void processFile(String name) throws Exception
    {
        // The name filter runs first, so a directory is reached only if its name ends in an HTML
        // suffix.
        if(!isHtmlFile(name)) return;
        File file = new File(name);
        // After the directory's entries are processed, it is still passed to FileUtil.process.
        if(file.isDirectory()) processDirectory(file);
        System.out.print("processing file " + name + "... ");
        System.out.flush();
        long startMillis = System.currentTimeMillis();
        FileUtil.process(file, new HtmlFileHandler());
        long durationMillis = System.currentTimeMillis() - startMillis;
        System.out.println("[" + durationMillis + " ms]");
    }

    
    private static void processArgs(String args[]) throws Exception
    {
        for(int i=0; i<args.length; i++){
            String name = args[i];
            processFile(name);
        }
    }
    
}
