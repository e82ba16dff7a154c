/*
 * Checks that NfcReadClient.connectServer, given a host and port, sends a WebSocket upgrade
 * request to that address. A ServerSocket plays the card server: it accepts one connection,
 * records the request's header lines and closes without answering. connectServer blocks, so it
 * runs on a separate thread while the test thread reads the request.
 */
package com.cyrelio.sdk.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Connecting the NFC reader's client to its card server, played by a plain socket on the
 * stand-in's loopback address that takes the WebSocket upgrade request.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcReadClientTest {

    private final NfcReadClient client = NfcReadClient.getInstance();

    @Test
    public void connectServerByHostAndPortReachesServer() throws Exception {
        // The host comes from a system property and is loopback by default.
        String host = System.getProperty("standin.ip", "127.0.0.1");
        // Port 0 takes any free port; the backlog of 1 is enough for the single connection.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName(host))) {
            // The 5-second accept timeout makes a client that never connects fail the test instead
            // of hanging it.
            server.setSoTimeout(5000);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<Integer> connect = executor.submit(() -> client.connectServer(
                    RuntimeEnvironment.getApplication(), host, server.getLocalPort(), "user", "pwd", false));
            List<String> request = new ArrayList<>();
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                // Header lines end at the first empty line or at end of stream.
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    request.add(line);
                }
            }
            // Only completion within 15 seconds matters; the returned code is not checked.
            connect.get(15, TimeUnit.SECONDS);
            executor.shutdown();

            assertEquals("GET / HTTP/1.1", request.get(0));
            assertTrue(request.contains("Upgrade: websocket"));
        } finally {
            // Disconnects even when an assertion fails.
            client.disconnectServer();
        }
    }
}
