package tse;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Starts the configuration server stand-in from stubs/ once per test JVM, and the program in JVMs
 * of its own, as the README does.
 */
public class StandIns {
    public static final String JAVA = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    private static String configServerUrl;

    /**
     * The URL to set as tse.zsurl; the server listens on a free port and ends with the test JVM.
     */
    public static synchronized String configServerUrl() throws IOException {
        if (configServerUrl == null) {
            // Port "0" lets the server take a free port, which it prints as the last word of its
            // first output line.
            Process server = new ProcessBuilder(JAVA, "stubs/ZSServer.java", "0", "stubs/zs-hotels.txt").redirectErrorStream(true).start();
            // Ends the server with the test JVM, since every test reuses one server.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Blocks until that first line is printed.
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            configServerUrl = "http://localhost:" + line.substring(line.lastIndexOf(' ') + 1) + "/zs/";
        }
        return configServerUrl;
    }

    /**
     * The socket is closed on return, so the port is free for the program to bind.
     */
    public static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * TSEMain with the given arguments in its own JVM, working in dir, with its output in a file
     * there; it is ended with the test JVM at the latest.
     */
    public static class Program {
        public final Process process;
        private final File output;

        public Program(File dir, String... args) throws IOException {
            output = File.createTempFile("output", ".txt", dir);
            List<String> command = new ArrayList<>(List.of(JAVA, "-cp", System.getProperty("java.class.path"),
                    "-Djava.library.path=" + System.getProperty("java.library.path"), "-Dtse.zsurl=" + configServerUrl(), "tse.TSEMain"));
            command.addAll(List.of(args));
            process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).redirectOutput(output).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        }

        /**
         * Waits until text stands count times in the output, and returns the output.
         */
        public String await(String text, int count) throws Exception {
            // Split with -1 keeps trailing empty parts, so n occurrences give n + 1 parts; count 3
            // waits for 4 parts. Waits at most 300 x 100 ms = 30 s.
            for (int i = 0; i < 300 && output().split(Pattern.quote(text), -1).length <= count; i++) {
                Thread.sleep(100);
            }
            if (output().split(Pattern.quote(text), -1).length <= count) {
                throw new AssertionError(count + " x <" + text + "> not in the output:\n" + output());
            }
            return output();
        }

        public String output() throws IOException {
            return new String(Files.readAllBytes(output.toPath()));
        }

        public void stop() throws InterruptedException {
            // Waiting for exit lets the next program start only after this one's resources are
            // released.
            process.destroy();
            process.waitFor();
        }
    }
}
