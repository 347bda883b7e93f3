/*
 * Scans srcDir for definition files and handles each one independently in generateFromXml. That
 * method parses the file, maps the root's package attribute to a directory under destDir, and
 * merges one template per section present: request, response, block, complexBlock or groupBlock.
 * Inner classes and an exception class are added as needed. Every template gets the same base
 * context from populateContext. Definitions that are up to date are skipped. A failure in one file
 * is printed rather than rethrown, so the other files are still processed.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DirectoryScanner;
import org.apache.tools.ant.taskdefs.MatchingTask;
import org.apache.velocity.anakia.AnakiaJDOMFactory;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.SAXParseException;

/** Ant task that generates Java message classes from XML definitions through Velocity templates. */
public final class ModelCodeGenTask extends MatchingTask {
  /**
   * Uses Anakia's JDOM factory, so the root element handed to templates as "root" is of Anakia's
   * element type.
   */
  private SAXBuilder xmlBuilder;
  /**
   * Required. transformFiles throws BuildException when it is unset.
   */
  private File destDir = null;
  /**
   * When unset, falls back to the project base directory.
   */
  private File srcDir = null;
  /**
   * On by default. Only setUpToDateCheck can turn it off.
   */
  private boolean checkTimestamps = true;
  /**
   * When true, each response section also produces a fixed-width sample file in testDir.
   */
  private boolean writeTestFiles = false;
  private File testDir = null;
  private static final String JAVA_EXTENSION = ".java";
  /**
   * Template names, one for each kind of output. Each is loaded through TemplateContext.
   */
  private static final String REQUEST_TEMPLATE = "messageRequest.vsl";
  private static final String RESPONSE_TEMPLATE = "messageResponse.vsl";
  private static final String CLASS_TEMPLATE = "messageClass.vsl";
  private static final String BLOCK_TEMPLATE = "messageBlock.vsl";
  private static final String COMPLEX_BLOCK_TEMPLATE = "messageComplexBlock.vsl";
  private static final String GROUP_BLOCK_TEMPLATE = "messageGroupBlock.vsl";
  private static final String EXCEPTION_TEMPLATE = "messageException.vsl";
  private static final String REQUEST_SUFFIX = "Request";
  private static final String RESPONSE_SUFFIX = "Response";
  /**
   * Subdirectory names under the message package. The same names are also passed to templates, so
   * generated package names match the directories.
   */
  private static final String EXCEPTION_PACKAGE = "exception";
  private static final String INNER_PACKAGE = "inner";
  /**
   * Field widths for the test file written by writeTestFile.
   */
  private static final int NAME_WIDTH = 4;
  /**
   * The value 2 equals Ant's info log level and is used as such in log calls. writeTestFile also
   * uses it as the width of the name field.
   */
  private static final int MSG_INFO = 2;
  private static final int CODE_WIDTH = 3;
  private static final int TYPE_WIDTH = 4;
  private static final int FLAG_WIDTH = 1;

  public ModelCodeGenTask() throws Exception {
    xmlBuilder = new SAXBuilder();
    xmlBuilder.setFactory(new AnakiaJDOMFactory());

    // Template loading is set up once per task instance, before any file is processed.
    TemplateContext.init(null, "file, classpath");
  }

  public void setSrcDir(final File srcDir) {
    this.srcDir = srcDir;
  }

  public void setDestDir(final File destDirConfig) {
    destDir = destDirConfig;
  }

  public void setTestDir(final File testDirConfig) {
    testDir = testDirConfig;
  }

  /**
   * Only "false", "no" or "off", in any letter case, disable the check. Any other value leaves the
   * current setting, so this setter cannot turn the check back on.
   */
  public void setUpToDateCheck(final String uptoDate) {
    if (uptoDate.equalsIgnoreCase("false") || uptoDate.equalsIgnoreCase("no")
        || uptoDate.equalsIgnoreCase("off")) {
      checkTimestamps = false;
    }
  }

  public void setWriteTestFiles(final boolean testing) {
    writeTestFiles = testing;
  }

  /** Ant runs the task through execute(). */
  public void execute() throws BuildException {
    transformFiles();
  }

  private void transformFiles() throws BuildException {
    if (srcDir == null) {
      // Resolved against the project, so the default is the build's base directory.
      srcDir = project.resolveFile(".");
    }
    if (destDir == null) {
      throw new BuildException("destdir attribute must be set!");
    }
    log("Transforming into: " + destDir.getAbsolutePath(), MSG_INFO);
    // The include and exclude patterns inherited from MatchingTask select the files, as paths
    // relative to srcDir.
    final DirectoryScanner scanner = getDirectoryScanner(srcDir);
    final String[] files = scanner.getIncludedFiles();
    for (int i = 0; i < files.length; ++i) {
      generateFromXml(srcDir, files[i], destDir);
    }
  }

  private void generateFromXml(
    final File rootDir, 
    final String fileName,
    final File baseDir
  ) throws BuildException {
    Document messageDoc = null;
    File requestOut = null;
    File responseOut = null;
    File generatedOut = null;
    try {
      final File inputXMLFile = new File(rootDir, fileName);
      log("Input:  " + fileName, MSG_INFO);
      messageDoc = xmlBuilder.build(inputXMLFile);
      // The root's name attribute is converted by NameUtil into the base class name used for every
      // output file.
      final String name = new NameUtil().toJavaName(
          messageDoc.getRootElement().getAttributeValue("name")
      );
      // For example, package "a.b.c" becomes baseDir/a/b/c.
      final File packageDir = packageToDir(
          baseDir, messageDoc.getRootElement().getAttributeValue("package"));
      packageDir.mkdirs();
      requestOut = new File(packageDir, name + REQUEST_SUFFIX + JAVA_EXTENSION);
      responseOut = new File(packageDir, name + RESPONSE_SUFFIX + JAVA_EXTENSION);
      generatedOut = new File(packageDir, name + JAVA_EXTENSION);      
      // Skips the file only when the XML is no newer than both the Request and Response outputs.
      // lastModified is 0 for a missing file, so an XML stamped 100 with a request at 200 and no
      // response regenerates, because 100 <= 0 is false.
      if (checkTimestamps
          && inputXMLFile.lastModified() <= requestOut.lastModified() 
          && inputXMLFile.lastModified() <= responseOut.lastModified()) {
        return;
      }
      // Throws BuildException if the directory still cannot be created. The catch-all below prints
      // that exception rather than passing it on.
      ensureParentDir(requestOut);
      // Built once and shared by every template merged for this file.
      final ModelMetadata metadata = new ModelMetadata(messageDoc.getRootElement());
      boolean generatedFiles = false;
      // Sections are independent, and a file may contain several of them.
      if (messageDoc.getRootElement().getChild("request") != null) {
        final MessageDefinition message = new MessageDefinition(
            messageDoc.getRootElement().getChild("request"),
            messageDoc.getRootElement().getAttributeValue("name"));
        writeMessageTemplate(
            messageDoc,
            metadata,
            message,
            REQUEST_TEMPLATE,
            requestOut);
        // The inner directory is created only when writeInnerClass actually writes a class.
        final File innerDir = new File(packageDir, INNER_PACKAGE);
        if (message.classDefinition != null) {
          writeInnerClass(innerDir, message, messageDoc, metadata);
        }
        generatedFiles = true;
      }
      if (messageDoc.getRootElement().getChild("response") != null) {
        final MessageDefinition message = new MessageDefinition(
            messageDoc.getRootElement().getChild("response"),
            messageDoc.getRootElement().getAttributeValue("name"));
        writeMessageTemplate(
            messageDoc,
            metadata,
            message,
            RESPONSE_TEMPLATE,
            responseOut);
        final File innerDir = new File(packageDir, INNER_PACKAGE);
        if (message.classDefinition != null) {
          writeInnerClass(innerDir, message, messageDoc, metadata);
        }
        // Sample test files come only from response sections.
        if (writeTestFiles) {
          writeTestFile(testDir, message);
        }
        generatedFiles = true;
      }
      // block, complexBlock and groupBlock all write name.java, so when more than one is present
      // the one written last is what remains.
      if (messageDoc.getRootElement().getChild("block") != null) {
        final BlockDefinition block = new BlockDefinition(
            messageDoc.getRootElement().getChild("block"),
            messageDoc.getRootElement().getAttributeValue("name"));
        writeTemplateWithObject(messageDoc, metadata, block, BLOCK_TEMPLATE,
            generatedOut);
        generatedFiles = true;
      }
      if (messageDoc.getRootElement().getChild("complexBlock") != null) {
        final MessageDefinition cblock = new ComplexBlockDefinition(
            messageDoc.getRootElement().getChild("complexBlock"),
            messageDoc.getRootElement().getAttributeValue("name"));
        writeMessageTemplate(messageDoc, metadata, cblock,
            COMPLEX_BLOCK_TEMPLATE, generatedOut);
        generatedFiles = true;
      }
      if (messageDoc.getRootElement().getChild("groupBlock") != null) {
        final MessageDefinition gblock = new GroupBlockDefinition(
            messageDoc.getRootElement().getChild("groupBlock"),
            messageDoc.getRootElement().getAttributeValue("name"));
        writeMessageTemplate(messageDoc, metadata, gblock,
            GROUP_BLOCK_TEMPLATE, generatedOut);
        generatedFiles = true;
      }
      // Written once for the whole file, and only if at least one section produced output.
      if (generatedFiles) {
        writeExceptionClass(packageDir, name, messageDoc, metadata);
      }
    } catch (final JDOMException e) {      
      // A parse error is printed with its line and column. Other causes print a stack trace.
      // Nothing is rethrown, so the build continues with the next file.
      if (e.getCause() != null) {
        final Throwable cause = e.getCause();
        if (cause instanceof SAXParseException) {
          System.out.println("");
          System.out.println("Error: " + cause.getMessage());
          System.out.println("       Line: " + ((SAXParseException) cause).getLineNumber() 
              + " Column: " + ((SAXParseException) cause).getColumnNumber());
          System.out.println("");
        } else {
          cause.printStackTrace();
        }
      } else {
        e.printStackTrace();
      }
    } catch (final Throwable anyExc) {   
      // Any other failure, including BuildException and IOException, is printed in the same way
      // and does not stop the build.
      anyExc.printStackTrace();
    }
  }

  private void writeMessageTemplate(
      final Document messageDoc,      
      final ModelMetadata metadata,
      final MessageDefinition message,
      final String templateName,
      final File outputFile)
          throws Exception {
    // Each output gets a fresh context, so values bound for one template never leak into another.
    final TemplateContext context = new TemplateContext(templateName);
    populateContext(context, messageDoc, metadata);
    context.put("message", message);    
    final FileWriter fileWriter = new FileWriter(outputFile);
    try {
      context.merge(fileWriter);
      fileWriter.flush();
    } finally {
      // Closing happens in finally, so the file handle is released even when the merge throws.
      fileWriter.close();
    }
    log("Output: " + outputFile, MSG_INFO);
  }

  /**
   * Same steps as writeMessageTemplate, but it accepts any object. Block and inner-class
   * definitions are bound as "message" this way.
   */
  private void writeTemplateWithObject(
      final Document messageDoc,      
      final ModelMetadata metadata,
      final Object message,
      final String templateName,
      final File outputFile)      
          throws Exception {
    final TemplateContext context = new TemplateContext(templateName);
    populateContext(context, messageDoc, metadata);
    context.put("message", message);
    final FileWriter fileWriter = new FileWriter(outputFile);    
    try {
      context.merge(fileWriter);
      fileWriter.flush();
    } finally {
      fileWriter.close();
    }
    log("Output: " + outputFile, MSG_INFO);
  }

  private void writeExceptionClass(
      final File outputDir,
      final String name,
      final Document messageDoc,      
      final ModelMetadata metadata)      
          throws Exception {
    // For example, name "Foo" gives exception/FooException.java under the package directory.
    final File generatedDir = new File(outputDir, EXCEPTION_PACKAGE);
    generatedDir.mkdirs();
    final File exceptionFile = new File(generatedDir, name + "Exception" + JAVA_EXTENSION);
    final TemplateContext context = new TemplateContext(EXCEPTION_TEMPLATE);
    populateContext(context, messageDoc, metadata);
    // Here "message" is bound to the metadata rather than to a section definition, and "exception"
    // carries the generated class name.
    context.put("message", metadata);
    context.put("exception", name + "Exception");
    final FileWriter fileWriter = new FileWriter(exceptionFile);    
    try {
      context.merge(fileWriter);
      fileWriter.flush();
    } finally {
      fileWriter.close();
    }
    log("Output: " + exceptionFile, MSG_INFO);
  }

  private void writeInnerClass(
      final File outputDir,
      final MessageDefinition message,
      final Document messageDoc,
      final ModelMetadata metadata) 
          throws Exception {
    outputDir.mkdirs();
    // The file name comes from the class definition's own name, not from the message name.
    final File classOutput = new File(
        outputDir, message.classDefinition.getName() + JAVA_EXTENSION);
    writeTemplateWithObject(messageDoc, metadata, message.classDefinition,
        CLASS_TEMPLATE, classOutput);
  }

  private static void populateContext(
      final TemplateContext context,
      final Document messageDoc,      
      final ModelMetadata metadata) {
    context.put("root", messageDoc.getRootElement());
    context.put("metadata", metadata);
    context.put("exceptionsPackage", EXCEPTION_PACKAGE);
    context.put("innerPackage", INNER_PACKAGE);
    // A new Date is taken for each template, so files from one run can carry slightly different
    // timestamps.
    context.put("date", new Date());
    context.put("util", new NameUtil());
  }

  private static void ensureParentDir(final File destFile) throws BuildException {
    // Checks for the directory first, and treats a failed mkdirs as fatal.
    final File parentDir = new File(destFile.getParent());
    if (!parentDir.exists()) {
      if (!parentDir.mkdirs()) {
        throw new BuildException("Unable to create directory: " + parentDir.getAbsolutePath());
      }
    }
  }
  
  private static File packageToDir(
      final File base,
      final String packageName) {
    File result = base;
    // Each dot-separated segment becomes one nested directory level.
    final StringTokenizer tokens = new StringTokenizer(packageName, ".");
    while (tokens.hasMoreTokens()) {
      result = new File(result, tokens.nextToken());
    }
    return result;
  }

  private void writeTestFile(final File dir, final MessageDefinition message) {
    dir.mkdirs();
    // The file name is the message code followed by the message name, with a .txt extension.
    final File output = new File(dir, message.code + message.name + ".txt");
    log("Test File: " + output, MSG_INFO);
    try {
      // The platform line separator ends every field, so the layout is one field per line.
      final String nl = System.getProperty("line.separator");
      final FixedWidthWriter writer = new FixedWidthWriter(new FileWriter(output),1000);
      // The header is written in this order: code, name, total length, then a "0" in CODE_WIDTH.
      // After that come the message fields and the optional class block.
      writer.writeField(message.code, NAME_WIDTH);
      writer.writeField(nl, nl.length());
      writer.writeNumeric(message.name, MSG_INFO);
      writer.writeField(nl, nl.length());
      // This header field is TYPE_WIDTH wide. Messages with a class definition add the class
      // code's digit count, plus FLAG_WIDTH when optional, and the class's field width.
      if (message.classDefinition == null) {
        writer.writeField(CODE_WIDTH + message.size,
            TYPE_WIDTH);
      } else {
        // Worked example: with size 10, a class code of 25 (two digits), the optional flag set and
        // a class size of 20, the header is 3 + 10 + 2 + 1 + 20 = 36, written in a field four
        // wide.
        final int nFlag = message.isOptional()
            ? FLAG_WIDTH
            : 0;
        writer
            .writeField(
                CODE_WIDTH + message.size
                    + String.valueOf(message.classDefinition.code).length()
                    + nFlag + message.classDefinition.size, TYPE_WIDTH);
      }
      writer.writeField(nl, nl.length());
      writer.writeNumeric("0", CODE_WIDTH);
      writer.writeField(nl, nl.length());
      writeTestFields(writer, message.fields);
      if (message.classDefinition != null) {
        // The class block begins with "1", padded to the digit count of the class code.
        writer.writeNumeric("1",
            String.valueOf(message.classDefinition.code).length());
        writer.writeField(nl, nl.length());
        // The "N" flag line is written only when the class definition sets nFlag.
        if (message.classDefinition.nFlag) {
          writer.writeField("N", FLAG_WIDTH);
          writer.writeField(nl, nl.length());
        }
        writeTestFields(writer, message.classDefinition.fields);
      }
      writer.close();
    } catch (final IOException e) {
      // A write failure only prints a message. Generation of the Java files carries on.
      System.out.println("Could not create test file: " + output
          + " (" + e + ")");
      return;
    }
  }

  private static void writeTestFields(
      final FixedWidthWriter writer,
      final Collection fields)
          throws IOException {
    final String nl = System.getProperty("line.separator");
    for (final Iterator it = fields.iterator(); it.hasNext();) {
      final FieldSpec field = (FieldSpec) it.next();
      // Skipped and reserved fields are zero-filled across their width. Complex fields use their
      // spacing. Fields without a sample value are blank across their width. All other fields
      // print the sample's describe() text.
      if (field.isSkipped() || field.isReserved()) {
        writer.writeNumeric("0", field.width);
      } else if (field.isComplex()) {
        writer.writeField(new LogEvent(), field.spacing);
      } else if (field.sampleValue == null) {
        writer.writeField(" ", field.width);
      } else {
        writer.writeField(field.sampleValue.describe(), field.width);
      }
      writer.writeField(nl, nl.length());
    }   
  }
}
