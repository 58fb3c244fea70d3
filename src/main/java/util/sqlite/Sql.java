/*
 * Opens a SQLite database file named tse.db in a given directory through JDBC and keeps the
 * connection for callers. getConnection returns null until openDB has succeeded.
 */
package util.sqlite;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import util.logger.Logger;

public class Sql {

  private Connection c;
  private String dbPath;
  private final static String dbName = "tse.db";

  public Sql(String path) {
    dbPath = path;
  }

  /**
   * Returns whether the database file already existed before connecting, since SQLite creates a
   * missing database file.
   */
  public boolean openDB(){
    try {
      // Loads the SQLite driver so DriverManager can resolve the jdbc:sqlite URL; a failure is
      // logged and rethrown unchecked.
      Class.forName("org.sqlite.JDBC");
    } catch (ClassNotFoundException e) {
      Logger.printStackTrace(e);
      throw new RuntimeException("Error loading JDBC");
    }
    //check if file exists
    File f = new File(dbPath+dbName);
    boolean exist = f.exists();
    try {
      c = DriverManager.getConnection("jdbc:sqlite:"+dbPath+dbName);
      return(exist);
    } catch (SQLException e) {
      Logger.log("Could not open DB " + dbPath);
      Logger.printStackTrace(e);
      // Connection failures are logged and rethrown unchecked, so callers never see a null
      // connection returned from here.
      throw new RuntimeException("Error opening JDBC");
    }
  }

  public Connection getConnection(){
    return(c);
  }
}
