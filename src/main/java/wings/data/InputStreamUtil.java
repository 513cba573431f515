package wings.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

public final class InputStreamUtil {
  public static Bitmap inputStreamToBitmap(
      InputStream in)
      throws Exception
  {
    BufferedInputStream bufferedIn;
    bufferedIn = new BufferedInputStream(in);

    Bitmap bitmap;
    // BitmapFactory returns null when the data cannot be decoded.
    bitmap = BitmapFactory.decodeStream(bufferedIn);

    // Closing the wrapper also closes the caller's stream.
    bufferedIn.close();

    return bitmap;
  }

  public static String inputStreamToString(
      InputStream in,
      Charset encoding)
    throws Exception
  {
      ByteArrayOutputStream out;
      out = new ByteArrayOutputStream();

      byte[] b;
      b = new byte[4096];

      int n;
      // Reads until end of stream and leaves the stream open; decodes the whole, so that no
      // character is split between two reads.
      while ((n = in.read(b)) != -1) {
          out.write(b, 0, n);
      }

      return new String(out.toByteArray(), encoding);
  }
}
