/*
 * Turns a text message into a Code128 barcode PNG file at a given path, encoding with ZXing and
 * writing through its image helper.
 */
package barcode;

import java.io.IOException;
import java.nio.file.Paths;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

public class BarcodeUtil {

    // Writes msg as a Code128 barcode PNG file at path.
    public void generateFiles(String msg, String path) throws WriterException, IOException {
        // The requested matrix size is 300 pixels wide and 100 high.
        BitMatrix matrix = new Code128Writer().encode(msg, BarcodeFormat.CODE_128, 300, 100);
        MatrixToImageWriter.writeToPath(matrix, "png", Paths.get(path));
    }
}
