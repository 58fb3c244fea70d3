/*
 * Runs a TCP server that accepts one client on the given port, collects incoming bytes in a fixed
 * buffer and splits them into messages at a 0 or 0x04 byte. Each message goes to a HotelHandler,
 * which is given this thread and can reply through sendData; replies end with a 0x04 byte. One
 * call to work serves a single connection and closes both sockets when it ends, and the
 * UnlimitedThread loop then calls work again, opening a new server socket for the next client.
 */
package util.threads;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import tse.HotelHandler;
import tse.data.TseConfiguration;
import tse.sqlqueries.SqlHelper;
import tse.usb.TSECommunicator;

import util.logger.Logger;

public class CommunicationThread extends UnlimitedThread {

  private static final int BUFFSIZE = 15000;
  private int serverport = 25888;
  private byte[] buffer = new byte[BUFFSIZE] ;
  private int endValue = 4;  //end of transmission 0x04
  Socket connectionSocket;
  private boolean isConnected=false;
  private HotelHandler hotelHandler;

  public CommunicationThread(int port, SqlHelper sqlhelper, TSECommunicator tseCom, TseConfiguration tseConfig){
    // Zero sleep time, so an exception escaping work is retried without pause.
    super(0);
    serverport = port;
    hotelHandler = new HotelHandler(sqlhelper, tseCom, tseConfig, this);
  }

  @Override
  public void work() throws InterruptedException {
    ServerSocket welcomeSocket = null;
    try{
      Logger.log("Starting Server...");
      welcomeSocket = new ServerSocket(serverport);
      // Blocks until a client connects; only this one client is served per call.
      connectionSocket = welcomeSocket.accept();
      isConnected = true;
      int value;
      int length = 0;
      // One byte per read; -1 means the client closed its stream.
      while ((value = connectionSocket.getInputStream().read()) != -1) {
        //test if buffer is full
        if (length >= BUFFSIZE && value != 0 && value != endValue) { //buffer is full, overflow
          throw new IOException("Buffer overflow " + getSubstring(buffer,length));
        }
        //look for end of data
        if(value == 0 || value == endValue) {
          // Decoded with the platform default charset; two terminators in a row give an empty
          // string.
          String recieved = getSubstring(buffer,length);
          //reset the length
          length = 0;
          // Runs on this reading thread, so no further bytes are read until the handler returns.
          hotelHandler.recieveCommand(recieved);
        } else {
          //fill the buffer with data from the input
          buffer[length++] = (byte)value;
        }
      }//while
      //connection was closed by client
      Logger.log("Connection Closed by Client");
      isConnected = false;
      connectionSocket.close();

    } catch (IOException e) {
      isConnected=false;
      Logger.printStackTrace(e);
    } catch (Exception e) {
      Logger.printStackTrace(e);
    } finally {
      isConnected = false;
      try {
        if(connectionSocket != null){
          connectionSocket.close();
        }
        if(welcomeSocket != null){
          welcomeSocket.close();
        }
      } catch (IOException e1) {

        Logger.printStackTrace(e1);
      }
    }

  }

  /**
   * Synchronized so two callers can't interleave their data and terminators on the stream.
   */
  public synchronized void sendData(byte[] data) throws IOException {
    if(isConnected) {
      Logger.log("S:" + new String(data));
      connectionSocket.getOutputStream().write(data);
      // write(int) sends the low byte, here the 0x04 terminator.
      connectionSocket.getOutputStream().write(endValue);
    }else{
      Logger.log("Could not send " + new String(data) + " not connected");
    }
  }

  private String getSubstring(byte[] arr, int length) {
    byte[] sub = new byte[length];
    for (int i = 0; i < length; i++) {
      sub[i] = arr[i];
    }
    return (new String(sub));
  }
}
