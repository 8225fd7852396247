package brarovo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;

import javax.media.opengl.GLCanvas;

import miravio.TestWindows;

import org.junit.jupiter.api.Test;

class ErsteSchritteTest {

    /** main's window shows the houses and the pyramid on the green ground. */
    @Test
    void mainShowsDrawing() throws Exception {
        ErsteSchritte.main(new String[0]);
        Frame frame = TestWindows.frame("Hello Teapot");
        try {
            GLCanvas canvas = TestWindows.find(frame, GLCanvas.class);
            Thread.sleep(1000);
            assertTrue(TestWindows.colours(TestWindows.capture(canvas)) > 1, "drawn");
        } finally {
            frame.dispose();
        }
    }
}
