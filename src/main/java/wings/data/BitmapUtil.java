package wings.data;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;

public class BitmapUtil {

	/**
	 * 파일에서 이미지를 읽어온다.
	 * @param filepath 이미지가 담긴 파일의 절대 경로
	 * @return 이미지 객체, 지정된 경로에 파일이 없을 경우 또는 파일은 있으나 이미지 파일 포맷이 아닐 경우 null 리턴
	 */
	static public Bitmap loadBitmapFromFile(String filepath) {
		// Both a missing file and an undecodable one give null.
		if (!FileUtil.existFile(filepath))
			return null;
		return BitmapFactory.decodeFile(filepath);
	}

	/**
	 * 이미지를 파일에 저장한다.
	 * @param bm 이미지 객체
	 * @param filepath 저장할 파일의 절대 경로, 지정된 경로에 같은 이름의 파일이 있을 경우 지워지고 다시 작성된다.
	 * @param format 저장할 이미지 포멧
	 * @param quality 저장할 이미지 퀄리티
	 * @return 저장 성공 여부
	 */
	static public boolean saveBitmapToFile(Bitmap bm, String filepath, CompressFormat format, int quality) {
		try {
			// false means truncate and overwrite, not append. A failed compression gives false; any
			// exception, such as a missing directory, is logged and reported as false.
			try (FileOutputStream fos = new FileOutputStream(filepath, false)) {
				return bm.compress(format, quality, fos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
