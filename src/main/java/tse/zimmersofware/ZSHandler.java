/*
 * Fetches a hotel's TSE configuration over HTTP. The constructor fixes the target URL once, with
 * user and password appended as query parameters. Each getTSEConfiguration call serializes a
 * request with Gson, sends it through the WebClient and maps the reply text back into a response
 * object.
 */
package tse.zimmersofware;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import tse.zimmersofware.data.TSEConfigurationRequest;
import tse.zimmersofware.data.TSEConfigurationResponse;

import util.webclient.WebClient;

/**
 * Sends JSON requests to one fixed endpoint, or to the one in the system property tse.zsurl, and
 * reads the replies with Gson.
 */
public class ZSHandler {

  private WebClient client;
  private Gson gson;

  private final static String zsurl = "https://api.vendor.example/zs/";
  private final static String zsuser = "tse";

  private final static String zspw = "<PASSWORD>";

  public ZSHandler() throws UnsupportedEncodingException {

    // Both values are URL-encoded so characters such as & or = cannot break the query string; that
    // encoding call is why the constructor declares UnsupportedEncodingException.
    String params = "u=" + URLEncoder.encode(zsuser, StandardCharsets.UTF_8.toString()) + "&p="
        + URLEncoder.encode(zspw, StandardCharsets.UTF_8.toString());
    // The system property tse.zsurl, when set, replaces the built-in base URL.
    this.client = new WebClient(System.getProperty("tse.zsurl", zsurl) + "?" + params);
    this.gson = new Gson();

  }

  public TSEConfigurationResponse getTSEConfiguration(String hotelId) {
    TSEConfigurationRequest request = new TSEConfigurationRequest(hotelId);
    String json = this.gson.toJson(request);
    String response = this.client.sendString(json);
    return this.gson.fromJson(response, TSEConfigurationResponse.class);
  }

}
