/*
 * Wraps one file so text can be appended, flushed after each write, and the whole file read back
 * as a string; close releases the writer.
 */
package util.filehandler;

import java.io.Closeable;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import util.logger.Logger;

public class FileHandler implements Closeable {
  private String fileName;
  private FileWriter writer;

  public FileHandler(String fileName) throws IOException {
    this.fileName = fileName;
    // Append mode keeps existing content and creates the file if missing.
    this.writer = new FileWriter(fileName, true);
  }

  public String getString(){
    try {
      // Reads through a separate path rather than the writer and decodes with the platform default
      // charset; a read failure is logged and gives null.
      return(new String(Files.readAllBytes(Paths.get(fileName))));
    } catch (IOException e) {
      Logger.printStackTrace(e);
      return(null);
    }
  }

  public void appendToFile(char c) throws IOException {
    writer.append(c);
    // Flushing makes each appended character visible to getString at once.
    writer.flush();
  }

  public void appendToFile(String s) throws IOException {
    writer.append(s);
    writer.flush();
  }

  public void close() throws IOException {
    writer.close();
  }
}
