/*
 * Runs Test.main with standard output captured, and checks that it printed a curl POST command
 * whose --data body is a CreateSubmissionRequest with appResource following an array.
 */
package org.taldaza.test;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class TestTest {

    @Test
    void printsTheSubmissionCurlCommand() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured in memory, and the finally block restores the real System.out even if
        // main throws.
        System.setOut(new PrintStream(printed));
        try {
            org.taldaza.test.Test.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text.startsWith("curl -X POST "), text);
        assertTrue(text.contains("\"action\":\"CreateSubmissionRequest\""), text);
        assertTrue(text.contains(" --data '{"), text);
        assertTrue(text.contains("],\"appResource\""), text);
    }
}
