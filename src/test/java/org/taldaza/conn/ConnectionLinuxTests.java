package org.taldaza.conn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Needs the local host from stubs/setup-host.sh. */
class ConnectionLinuxTests {

    @Test
    void loginSucceedsOnlyWithTheRightPassword() {
        assertTrue(new ConnectionLinux().ConnectionLinuxTest("hadoop", "hadoop-pass", "127.0.0.1", 22));
        assertFalse(new ConnectionLinux().ConnectionLinuxTest("hadoop", "wrong", "127.0.0.1", 22));
    }

    @Test
    void execStopsAtThePidLine() {
        // The expected "a\nb\n" shows that each line is trimmed (' a ' gives "a") and ended with a
        // newline, and that the output stops before the PID line, so c never appears.
        String command = "echo ' a '; echo b; echo 'PID 42'; echo c";
        // The result is a map keyed by the command text, so the same string is passed to get.
        assertEquals("a\nb\n", new ConnectionLinux().ExecInLinux("hadoop", "hadoop-pass", "127.0.0.1", 22, command)
            .get(command));
    }

    @Test
    void appIdIsTheMarkerLineAndNotPastPid() {
        ConnectionLinux connection = new ConnectionLinux();
        // The id is the text between the two runs of @ signs, with the spaces around it trimmed.
        assertEquals("app-7", connection.GetAppID("hadoop", "hadoop-pass", "127.0.0.1", 22,
            "echo starting; echo '@@@@@@@@@@@@@@@@@@@@ app-7 @@@@@@@@@@@@@@@@@@@@'"));
        // Here the marker comes after a PID line, so it is not read and the result is null.
        assertNull(connection.GetAppID("hadoop", "hadoop-pass", "127.0.0.1", 22,
            "echo 'PID 1'; echo '@@@@@@@@@@@@@@@@@@@@app-8@@@@@@@@@@@@@@@@@@@@'"));
    }

    @Test
    void putFiletoLinuxUploadsIntoTheRemoteDirectory(@TempDir final Path dir) throws Exception {
        String name = "up" + System.nanoTime() + ".jar";
        Files.writeString(dir.resolve(name), "jar");
        ConnectionLinux connection = new ConnectionLinux("127.0.0.1", "hadoop", "hadoop-pass", 22);
        // The arguments are the local directory, the file name, then the remote directory.
        connection.putFiletoLinux(dir.toString(), name, "/home/hadoop/jar");
        connection.close();
        assertTrue(Files.exists(Path.of("/home/hadoop/jar", name)));
    }

    @Test
    void putFiletoLinuxReconnectsAfterACommand(@TempDir final Path dir) throws Exception {
        String name = "again" + System.nanoTime() + ".jar";
        Files.writeString(dir.resolve(name), "jar");
        ConnectionLinux connection = new ConnectionLinux("127.0.0.1", "hadoop", "hadoop-pass", 22);
        // The command runs on the same object between construction and upload, and the upload must
        // still succeed afterwards.
        connection.ExecInLinux("hadoop", "hadoop-pass", "127.0.0.1", 22, "true");
        connection.putFiletoLinux(dir.toString(), name, "/home/hadoop/jar");
        connection.close();
        assertTrue(Files.exists(Path.of("/home/hadoop/jar", name)));
    }

    @Test
    void putFileReportsAFailedUpload(@TempDir final Path dir) {
        // The local jar does not exist, so the call must throw instead of returning quietly.
        assertThrows(Exception.class, () -> new ConnectionLinux().putFile("hadoop", "hadoop-pass", "127.0.0.1", 22,
            dir.resolve("missing.jar").toString(), "/home/hadoop/jar"));
    }

    @Test
    void refusesAnUnknownHostKey(@TempDir final Path home) {
        String realHome = System.getProperty("user.home");
        // A fresh temporary folder as user.home holds no known hosts, so the host key is unknown.
        // The finally block puts the real value back for the other tests.
        System.setProperty("user.home", home.toString());
        try {
            assertFalse(new ConnectionLinux().ConnectionLinuxTest("hadoop", "hadoop-pass", "127.0.0.1", 22));
            assertThrows(Exception.class, () -> new ConnectionLinux("127.0.0.1", "hadoop", "hadoop-pass", 22)
                .putFiletoLinux(home.toString(), "x.jar", "/home/hadoop/jar"));
        } finally {
            System.setProperty("user.home", realHome);
        }
    }
}
