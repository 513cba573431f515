package wings.data;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Static helpers on path strings; a null or empty path gives false, null or -1 instead of an
 * exception.
 */
public class FileUtil {

	private static final int BUFFER_SIZE = 8192;

	/**
	 * ディレクトリがなければ追加する
	 * @param dirName フォルダ名
	 * @return isSuccess：メソッドの処理結果別
	 */
	public static boolean checkDir(String dirName){
		if(existDir(dirName)){
			return true;
		}
		// mkdirs also creates missing parent folders; it returns false if nothing was created,
		// e.g. when the path is an existing file.
		return makeDir(dirName);
	}

	/**
	 * ディレクトリを作る
	 * @param dirName フォルダ名
	 * @return isSuccess：メソッドの処理結果別
	 */
	public static boolean makeDir(String dirName){
		if(dirName == null || dirName.equals("")){
			return false;
		}
		return (new File(dirName)).mkdirs();
	}

	/**
	 * ディレクトリがあるかどうか
	 * @param dirName フォルダ名
	 * @return isSuccess：メソッドの処理結果別
	 */
	public static boolean existDir(String dirName){
		if(dirName == null || dirName.equals("")){
			return false;
		}
		return (new File(dirName)).isDirectory();
	}

	/**
	 * ディレクトリを削除する
	 * @param dirName フォルダ名
	 * @return isSuccess：メソッドの処理結果別
	 */
	public static boolean deleteDir(String dirName){
		if(dirName == null || dirName.equals("")){
			return false;
		}
		// File.delete removes a directory only when it is empty.
		return (new File(dirName)).delete();
	}

	/**
	 * ファイルがあるかどうか
	 * @param fileName ファイル名
	 * @return isSuccess：メソッドの処理結果別
	 */
	public static boolean existFile(String fileName){
		if(fileName == null || fileName.equals("")){
			return false;
		}
		File file = new File(fileName);
		// exists is also true for a directory, not only for a file.
		if(!file.exists()){
			return false;
		}
		return true;
	}

	/**
	 * ファイルを上書きで書き込む
	 * @param fileName ファイル名
	 * @param dataText 書き込む内容
	 * @return isSuccess：メソッドの処理結果別
	 */
	public static boolean writeFile(String fileName, String dataText){
		return writeFile(fileName, dataText, false);
	}

	/**
	 * ファイルに書き込む
	 * @param fileName ファイル名
	 * @param dataText 書き込む内容
	 * @param isAppend　追加書き込みならばtrue、消してから書き込むならばfalse
	 * @return isSuccess：メソッドの処理結果別
	 */
	public static boolean writeFile(String fileName, String dataText, boolean isAppend){
		try{
			if(fileName == null || fileName.equals("")){
				return false;
			}
		    // The second argument true appends; false truncates the file first.
		    FileWriter fileWriter = new FileWriter( fileName, isAppend );
		    fileWriter.write(dataText); //ファイルに記述
	        fileWriter.close(); //ファイルを閉じる
	        return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * ファイルを書き込む
	 * @param fileName ファイル名
	 * @param in　読み込むファイル
	 * @return isSuccess：メソッドの処理結果別
	 */
	public static boolean writeFile(String fileName, InputStream in){
		try{
			if(fileName == null || fileName.equals("") || in == null){
				return false;
			}
            byte[] b = new byte[BUFFER_SIZE];
            FileOutputStream out = new FileOutputStream(fileName, false);
            int l = 0;
            // read returns -1 only at end of stream; each pass writes just the l bytes read. The
            // input stream is left open for the caller.
            while((l = in.read(b)) != -1) {
                out.write(b, 0, l);
            }
            out.close();
	        return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * ファイルからテキストを読み込む
	 * @param fileName ファイル名
	 * @return 読み込んだテキスト
	 */
	public static String readFileToString(String fileName){
		//正しく読み込めなくても、成功したところまでの文字列を返す
		String text = "";
		// A missing file gives an empty string, the same as an empty file.
		if(!existFile(fileName)){
			return text;
		}
		try{
		    BufferedReader reader = new BufferedReader(new FileReader(fileName));
		    String str;
		    while ((str = reader.readLine()) != null) {
		        // Every line, the last included, gets the separator from StrUtil.getNewLineString,
		        // so text without a final newline gains one.
		        text = text + str + StrUtil.getNewLineString();
		    }
		    reader.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * ディレクトリ内のファイル名をリスト化
	 * @param dirName　ディレクトリ名
	 * @return ファイルをリストにしたもの
	 */
	public static ArrayList<String> getDirFiles(String dirName){
		// null means the directory does not exist; an empty list means it could not be listed or
		// has no entries.
		ArrayList<String> dirFiles = null;
		if(!existDir(dirName)){
			return dirFiles;
		}
		File root = new File(dirName);
		File[] files = root.listFiles();
		dirFiles = new ArrayList<String>();
		if (files == null) {
			return dirFiles;
		}
		for (File file : files){
			// Names only, without the path; subdirectories are listed too.
			dirFiles.add(file.getName());
		}
		return dirFiles;
	}

	/**
	 * ディレクトリ内に存在するファイル数を数える
	 * @param dirName　ディレクトリ名
	 * @return ファイル数
	 */
	public static int getDirFileCount(String dirName){
		if(!existDir(dirName)){
			// -1 marks a missing or unlistable directory, so an empty one can return 0.
			return -1;
		}
		File root = new File(dirName);
		File[] files = root.listFiles();
		if (files == null) {
			return -1;
		}
		return files.length;
	}
}
