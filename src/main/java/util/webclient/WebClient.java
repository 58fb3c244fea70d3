package util.webclient;

import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import util.logger.Logger;

/**
 * Sends a string as the body of an HTTP POST to a settable URL and returns the response body
 * decoded as UTF-8, logging both. On an I/O failure the stack trace is printed and null is
 * returned.
 */
public class WebClient {

  private String targeturl;

  public WebClient(String url){
    targeturl = url;
  }

  public String sendString(String string) {
    String result = null;
    try {
      Logger.log("Sending to url:"+targeturl);
      Logger.log(string);
      URL url = new URL(targeturl);
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setDoOutput(true);
      // Redirects are not followed.
      conn.setInstanceFollowRedirects(false);
      conn.setRequestMethod("POST");
      // Sent as a separate request header named charset, not as part of Content-Type.
      conn.setRequestProperty("charset", "utf-8");
      // Connecting may take at most 5 s; reading waits up to 200 s for slow responses.
      conn.setConnectTimeout(5000);
      conn.setReadTimeout(200000);
      conn.setUseCaches(false);

      try (DataOutputStream wr = new DataOutputStream( conn.getOutputStream())) {
        // Sent as UTF-8, the charset it declares and reads the response in.
        wr.write(string.getBytes(Charsets.UTF_8));
      } catch (IOException e) {
        // A failed body write is only printed; execution goes on to read the status.
        e.printStackTrace();
      }


      // Asking for the status code completes the request and waits for the reply.
      Logger.log("Request finished with Status Code: " + conn.getResponseCode());//send request

      // HttpURLConnection throws here for status codes of 400 and above, so error responses end in
      // null.
      try (Reader reader = new InputStreamReader(conn.getInputStream(), Charsets.UTF_8)) {
        result = CharStreams.toString(reader);
        Logger.log("Revieved Data:");
        Logger.log(result);
      }
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }

    return(result);
  }

  /**
   * Later calls to sendString use the new URL.
   */
  public void setUrl(String url) {
    targeturl = url;
  }

}
