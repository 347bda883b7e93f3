/*
 * Walks the paths given as arguments, descending into directories, and runs an HtmlFileHandler
 * through FileUtil.process on each file named .htm, .html or .jsp. For each processed file it
 * prints the name and the elapsed milliseconds. Other files are skipped without output.
 */
package unnamed;

import java.io.File;

public final class HtmlProcessor
{
    private static boolean isHtmlFile(String name)
    {
        // Matching is by case-sensitive suffix, so a name ending in .HTML is skipped.
        if(!(name.endsWith(".htm") || name.endsWith(".html") || name.endsWith(".jsp"))) return false;
        return true;
    }
    
    private static void processDirectory(File file) throws Exception
    {
        if(!file.isDirectory()){
            throw new IllegalArgumentException("not a directory:" + file);
        }
        // Entries are bare names, so each is resolved against this directory.
        String entries[] = file.list();
        // Entries are visited in the order File.list returns them, which is not guaranteed to be
        // sorted.
        for(int i=0; i<entries.length; i++){
            String name = new File(file, entries[i]).getPath();
            processFile(name);
        }    
    }
    
    private static void processFile(String name) throws Exception
    {
        // A directory passes the name filter whatever its name; only its entries are processed.
        File file = new File(name);
        if(!file.isDirectory() && !isHtmlFile(name)) return;
        if(file.isDirectory()){ processDirectory(file); return; }
        System.out.print("processing file " + name + "... ");
        System.out.flush();
        // The timing covers only FileUtil.process for this one file.
        long startMillis = System.currentTimeMillis();
        FileUtil.process(file, new HtmlFileHandler());
        long durationMillis = System.currentTimeMillis() - startMillis;
        System.out.println("[" + durationMillis + " ms]");
    }

    
    private static void processArgs(String args[]) throws Exception
    {
        // Arguments are handled in order; an exception from any file stops the remaining ones.
        for(int i=0; i<args.length; i++){
            String name = args[i];
            processFile(name);
        }
    }
    
}
