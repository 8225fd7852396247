package brarovo;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.function.BiPredicate;

import javax.media.opengl.GLCanvas;

import miravio.TestWindows;

import org.junit.jupiter.api.Test;

/** Each demo's main opens its window, titled "Hello Teapot", and draws in it. */
class DemosTest {

    /** Two looks at the demo window's drawing, half a second apart, once they are as expected; the window is closed after. */
    private static BufferedImage[] looks(BiPredicate<BufferedImage, BufferedImage> expected) throws Exception {
        Frame frame = TestWindows.frame("Hello Teapot");
        try {
            return TestWindows.twoLooks(TestWindows.find(frame, GLCanvas.class), expected);
        } finally {
            frame.dispose();
        }
    }

    /** The turning ground, river and bridge. */
    @Test
    void bruecke() throws Exception {
        Bruecke.main(new String[0]);
        BufferedImage[] looks = looks((first, second) -> TestWindows.colours(first) > 1 && TestWindows.differ(first, second));
        assertTrue(TestWindows.colours(looks[0]) > 1, "drawn");
        assertTrue(TestWindows.differ(looks[0], looks[1]), "animated");
    }

    /** The lake sliding and turning in the grass. */
    @Test
    void firstSteps() throws Exception {
        FirstSteps.main(new String[0]);
        BufferedImage[] looks = looks((first, second) -> TestWindows.colours(first) > 1 && TestWindows.differ(first, second));
        assertTrue(TestWindows.colours(looks[0]) > 1, "drawn");
        assertTrue(TestWindows.differ(looks[0], looks[1]), "animated");
    }

    /** The houses and the pyramid on the green ground, which stand still. */
    @Test
    void ersteSchritte() throws Exception {
        ErsteSchritte.main(new String[0]);
        assertTrue(TestWindows.colours(looks((first, second) -> TestWindows.colours(first) > 1)[0]) > 1, "drawn");
    }
}
