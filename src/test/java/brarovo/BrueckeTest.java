package brarovo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;

import javax.media.opengl.GLCanvas;

import miravio.TestWindows;

import org.junit.jupiter.api.Test;

class BrueckeTest {

    /** main's window shows the turning ground, river and bridge: a drawing that changes between two looks. */
    @Test
    void mainShowsAnimatedDrawing() throws Exception {
        Bruecke.main(new String[0]);
        Frame frame = TestWindows.frame("Hello Teapot");
        try {
            GLCanvas canvas = TestWindows.find(frame, GLCanvas.class);
            Thread.sleep(1000);
            BufferedImage first = TestWindows.capture(canvas);
            Thread.sleep(500);
            assertTrue(TestWindows.colours(first) > 1, "drawn");
            assertTrue(TestWindows.differ(first, TestWindows.capture(canvas)), "animated");
        } finally {
            frame.dispose();
        }
    }
}
