/*
 * Checks ConnectionTest against the local host. A command's output must stop at the PID line, a
 * host key that is not known must be refused, and an upload of a missing jar must throw.
 */
package org.taldaza.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Needs the local host and root's known_hosts from stubs/setup-host.sh. */
class ConnectionTestTest {

    @Test
    void runsACommandOnAKnownHost() {
        // Only the line before PID 7 is kept, so "two" is missing.
        assertEquals("one\n", new ConnectionTest().ExecInLinux("hadoop", "hadoop-pass", "127.0.0.1", 22,
            "echo one; echo 'PID 7'; echo two").get("echo one; echo 'PID 7'; echo two"));
    }

    @Test
    void refusesAnUnknownHostKey(@TempDir final Path home) {
        String realHome = System.getProperty("user.home");
        // An empty temporary home has no known hosts. The finally block restores the real home.
        System.setProperty("user.home", home.toString());
        try {
            assertFalse(new ConnectionTest().ConnectionLinuxTest("hadoop", "hadoop-pass", "127.0.0.1", 22));
        } finally {
            System.setProperty("user.home", realHome);
        }
    }

    @Test
    void putFileReportsAFailedUpload(@TempDir final Path dir) {
        assertThrows(Exception.class, () -> new ConnectionTest().putFile("hadoop", "hadoop-pass", "127.0.0.1", 22,
            dir.resolve("missing.jar").toString(), "/home/hadoop/jar"));
    }
}
