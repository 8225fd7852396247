/*
 * Starts Renderer.main, finds its window by its title and compares pairs of captures of the GL
 * canvas. The first pair must show more than one colour and must differ. After a right-arrow
 * press, the second pair must match.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.media.opengl.GLCanvas;

import miravio.TestWindows;

import org.junit.jupiter.api.Test;

class RendererTest {

    /** main's window shows the turning teapot and orbiting sphere; the right arrow stops the turning. */
    @Test
    void mainTurnsUntilRightArrow() throws Exception {
        Renderer.main(new String[0]);
        Frame frame = TestWindows.frame("Renderer");
        try {
            GLCanvas canvas = TestWindows.find(frame, GLCanvas.class);
            // The same conditions are asserted after twoLooks returns, each with a message saying
            // which one failed.
            BufferedImage[] looks = TestWindows.twoLooks(canvas, (first, second) -> TestWindows.colours(first) > 1 && TestWindows.differ(first, second));
            assertTrue(TestWindows.colours(looks[0]) > 1, "drawn");
            assertTrue(TestWindows.differ(looks[0], looks[1]), "turning");

            // The key is only pressed, and the event goes straight to the canvas stamped with the
            // current time.
            canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
            looks = TestWindows.twoLooks(canvas, (first, second) -> !TestWindows.differ(first, second));
            assertFalse(TestWindows.differ(looks[0], looks[1]), "stopped");
        } finally {
            // Disposing in finally closes the window even when an assertion fails.
            frame.dispose();
        }
    }
}
