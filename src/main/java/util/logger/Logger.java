/*
 * Process-wide logger: each message gets a timestamp, is printed to standard output and, when a
 * file writer is open, is appended to the log file and flushed. Static methods forward to the
 * single LOGGER instance, whose writer starts on tse.log in the working directory and can be moved
 * with setLogPath.
 */
package util.logger;

import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import util.TimeHelper;

public class Logger {
  /**
   * Built when the class loads; if the file can't be opened, writer stays null and logging goes to
   * the console only.
   */
  public static Logger LOGGER = new Logger();
  private final static String LOGFILE =  "tse.log";


  private FileWriter writer;

  private Logger(){
    try {
      writer = new FileWriter(LOGFILE, true);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static void  setLogPath(String path){
    LOGGER.setLogFilePath(path);
  }

  private void setLogFilePath(String path){
    //close the old writer
    try {
      if(writer!=null){
        writer.close();
        // If the new file can't be opened, messages go to the console only.
        writer = null;
      }
      // The path is joined directly to the file name, so it needs a trailing separator: "logs/"
      // gives logs/tse.log.
      writer = new FileWriter(path+LOGFILE, true);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static void log(String text){
    // Each entry ends with CRLF.
    LOGGER.logString(TimeHelper.getCurrentTimeLogger() +" "+text+"\r\n");
  }

  public static void printStackTrace( Exception e){
    LOGGER.printStack(e);
  }

  private void logString(String text){
    System.out.print(text);
    if(writer!=null){
      try {
        writer.write(text);
        writer.flush();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  private void printStack( Exception e){
    //print on System.err
    e.printStackTrace();

    //print on File
    if(writer==null){
      // Without a file the trace has already gone to System.err only.
      return;
    }
    try {
      // The trace is rendered into a string first so it can go through the same file writer as
      // normal messages.
      Writer w = new StringWriter();
      PrintWriter pw = new PrintWriter(w);
      e.printStackTrace(pw);
      String s = w.toString();
      writer.write(s);
      writer.flush();
    } catch (FileNotFoundException e1) {
      e1.printStackTrace();
    } catch (IOException e1) {
      e1.printStackTrace();
    }

  }

}
