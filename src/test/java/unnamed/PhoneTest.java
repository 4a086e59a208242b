package unnamed;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.Before;

/** Each test starts the MIDlet for a new user, with empty RecordStores, and leaves nothing behind. */
public abstract class PhoneTest {

    final Phone phone = new Phone();

    @Before
    public void newUser() throws Exception {
        // The wipe also runs before each test, so leftovers of an aborted run cannot change the
        // first start.
        Phone.wipe();
        phone.start();
    }

    @After
    public void leaveNothing() {
        Phone.wipe();
    }

    /** Past the intro form of the first start, back on the main menu. */
    Phone menu() throws Exception {
        // Ok on the intro goes to the personal record list, and Back from it goes to the menu.
        return phone.press("okCommand").press("backCommand");
    }

    static String today() {
        Calendar now = Calendar.getInstance();
        // Formats day/month/year without zero padding; month is + 1 because Calendar.MONTH counts
        // from 0.
        return now.get(Calendar.DATE) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR);
    }

    /** The colours of a canvas as it paints itself. */
    static int[] paint(Canvas canvas) {
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        // Only MenuCanvas and WeeklyChart are handled; paint is called directly on an off-screen
        // image.
        if (canvas instanceof MenuCanvas) {
            ((MenuCanvas) canvas).paint(image.getGraphics());
        } else {
            ((WeeklyChart) canvas).paint(image.getGraphics());
        }
        int[] rgb = new int[canvas.getWidth() * canvas.getHeight()];
        image.getRGB(rgb, 0, canvas.getWidth(), 0, 0, canvas.getWidth(), canvas.getHeight());
        for (int i = 0; i < rgb.length; i++) {
            // getRGB gives ARGB; alpha is dropped so tests compare 0xRRGGBB.
            rgb[i] &= 0xFFFFFF;
        }
        return rgb;
    }
}
