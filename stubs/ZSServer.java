/*
 * Stand-in for the remote TSE configuration server that tse.zimmersofware.ZSHandler posts to; the
 * real server can't be had here. It answers a POST to /zs/ (any query string) with command
 * GetTseConfig by looking the User up in a data file of "hotelId PIN PUK" lines, and replies
 * {"Pin":..,"Puk":..}; an unknown hotel or any other command gets {"e":<number>,"l":<text>}.
 *
 * Run from source: java stubs/ZSServer.java [port, default 8089] [data file, default stubs/zs-hotels.txt]
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZSServer {

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
    Path data = Paths.get(args.length > 1 ? args[1] : "stubs/zs-hotels.txt");
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/zs/", exchange -> {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      if (!"POST".equals(exchange.getRequestMethod())) {
        exchange.sendResponseHeaders(405, -1);
        exchange.close();
        return;
      }
      byte[] reply = answer(field(body, "c"), field(body, "User"), data).getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, reply.length);
      exchange.getResponseBody().write(reply);
      exchange.close();
    });
    server.start();
    System.out.println("ZS stand-in listening on port " + server.getAddress().getPort());
  }

  private static String answer(String command, String user, Path data) throws IOException {
    if (!"GetTseConfig".equals(command)) {
      return error(2, "Unknown command <" + command + ">");
    }
    for (String line : Files.readAllLines(data)) {
      String[] fields = line.trim().split("\\s+");
      if (!line.startsWith("#") && fields.length == 3 && fields[0].equals(user)) {
        return "{\"Pin\":\"" + fields[1] + "\",\"Puk\":\"" + fields[2] + "\"}";
      }
    }
    return error(1, "Unknown hotel <" + user + ">");
  }

  private static String error(int code, String text) {
    return "{\"e\":" + code + ",\"l\":\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
  }

  /**
   * The text value of a top-level string field of the request, or null.
   */
  private static String field(String json, String name) {
    Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
    return m.find() ? m.group(1) : null;
  }
}
