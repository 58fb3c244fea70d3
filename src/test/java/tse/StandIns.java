package tse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Paths;

/**
 * Starts the configuration server stand-in from stubs/ once per test JVM, as the README does.
 */
public class StandIns {
    public static final String JAVA = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    private static String configServerUrl;

    /**
     * The URL to set as tse.zsurl; the server listens on a free port and ends with the test JVM.
     */
    public static synchronized String configServerUrl() throws IOException {
        if (configServerUrl == null) {
            Process server = new ProcessBuilder(JAVA, "stubs/ZSServer.java", "0", "stubs/zs-hotels.txt").redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            configServerUrl = "http://localhost:" + line.substring(line.lastIndexOf(' ') + 1) + "/zs/";
        }
        return configServerUrl;
    }
}
