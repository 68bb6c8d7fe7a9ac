/*
 * Drives the MainSection Swing window end to end: each test launches it on the event thread, finds
 * its frame by title, works its components found by type and button text, and checks the files or
 * dialogs that result. Written PNGs are read back and decoded with ZXing to show that each input
 * line became its own barcode. Clicks that open modal dialogs go through invokeLater so the test
 * thread stays free to poll for the dialog, while plain edits use invokeAndWait.
 */
package barcode;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class MainSectionTest {

    /**
     * A fresh empty folder for each test receives the generated files, which is why the
     * empty-input test can expect zero entries.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Frame frame;

    @Before
    public void start() throws Exception {
        SwingUtilities.invokeAndWait(() -> MainSection.main(new String[0]));
        // Keeps the showing frame whose title matches exactly; if none matches, frame stays null.
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && f.getTitle().equals("Code128条形码生成_V1.0")) frame = f;
    }

    @After
    public void close() {
        frame.dispose();
    }

    @Test
    public void generatesOnePngPerLine() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The first text area and first label in the component tree serve as input and save
            // location; the label gets the folder with a trailing separator, since the PNGs are
            // expected directly inside it.
            find(frame, JTextArea.class, null).setText("ABC123\nXYZ-9");
            find(frame, JLabel.class, null).setText(tmp.getRoot() + File.separator);
            // Because this runs inside invokeAndWait, the click's listener has run before the loop
            // below reads the files.
            find(frame, AbstractButton.class, "生成").doClick();
        });
        for (String line : new String[] {"ABC123", "XYZ-9"}) {
            BufferedImageLuminanceSource image = new BufferedImageLuminanceSource(
                    ImageIO.read(new File(tmp.getRoot(), line + ".png")));
            // Each decoded image must give back its line, e.g. XYZ-9.png decodes to XYZ-9.
            assertEquals(line, new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(image))).getText());
        }
    }

    @Test
    public void emptyAreaShowsMessageAndWritesNothing() throws Exception {
        SwingUtilities.invokeAndWait(() ->
                find(frame, JLabel.class, null).setText(tmp.getRoot() + File.separator));
        // invokeLater, since the modal message dialog would block invokeAndWait until it closed.
        SwingUtilities.invokeLater(() -> find(frame, AbstractButton.class, "生成").doClick());
        JDialog dialog = dialog();
        assertEquals(" 不能为空", find(dialog, JOptionPane.class, null).getMessage());
        SwingUtilities.invokeAndWait(dialog::dispose);
        // Nothing may be written to the folder after the empty-input message.
        assertEquals(0, tmp.getRoot().list().length);
    }

    @Test
    public void choosingFolderSetsLabel() throws Exception {
        SwingUtilities.invokeLater(() -> find(frame, AbstractButton.class, "保存地址...").doClick());
        JFileChooser chooser = find(dialog(), JFileChooser.class, null);
        SwingUtilities.invokeAndWait(() -> {
            // Selecting the folder and approving closes the chooser with an approve result.
            chooser.setSelectedFile(tmp.getRoot());
            chooser.approveSelection();
        });
        // The label is set once the chooser's modal loop has returned to the listener.
        JLabel label = find(frame, JLabel.class, null);
        String expected = tmp.getRoot().getAbsolutePath() + "\\";
        // Polls up to 100 times at 100 ms, about ten seconds, before the final check.
        for (int i = 0; i < 100 && !expected.equals(label.getText()); i++) Thread.sleep(100);
        assertEquals(expected, label.getText());
    }

    private static JDialog dialog() throws InterruptedException {
        // The sleep sits in the update clause, so each failed scan of all windows waits 100 ms;
        // after 100 scans, about ten seconds, the test fails.
        for (int i = 0; i < 100; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
        throw new AssertionError("no dialog opened");
    }

    // The first component of the type, a button with that text when text is given.
    private static <T> T find(Container parent, Class<T> type, String text) {
        // Depth-first: a matching component is returned before its children are searched, and null
        // comes back when no match exists anywhere below parent.
        for (Component c : parent.getComponents()) {
            if (type.isInstance(c) && (text == null
                    || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))
                return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
