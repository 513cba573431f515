package wings.data;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Holds one object of type T tied to a file path and charset; reload reads it with Gson and commit
 * writes it back.
 */
public class FileJson <T> {

	private T json;
	private Class<T> jsonClass;
	private String fileFullPath;
	private String charset;

	/**
	 * ファイルからJSONを使う
	 * @param classOfT クラス
	 * @param fileFullPath ファイルのフルパス
	 * @param charset 文字列のエンコード
	 */
	public FileJson(Class<T> classOfT, String fileFullPath, String charset) {
		this.jsonClass = classOfT;
		this.fileFullPath = fileFullPath;
		this.charset = charset;
	}



	/**
	 * ファイルからJSONのオブジェクトを作る
	 * @param classOfT クラス
	 * @param fileFullPath ファイルのフルパス
	 * @param charset 文字列のエンコード
	 * @return JSONの変数
	 * @throws Exception 例外
	 */
	public static <T> T fileToJson(Class<T> classOfT, String fileFullPath, String charset) throws Exception
	{
		FileInputStream fi = new FileInputStream(fileFullPath);
		// The charset is given by name; an unknown name throws here, before Gson reads anything.
		InputStreamReader isr = new InputStreamReader(fi, charset);

		//ここでインスタンスに
		T instance = new Gson().fromJson(isr, classOfT);

		//入力ストリーム閉じる
	    fi.close();
		return instance;
	}

	/**
	 * ファイルからJSONのオブジェクトを作る(UTF-8を指定)
	 * @param classOfT クラス
	 * @param fileFullPath ファイルのフルパス
	 * @return JSONの変数
	 * @throws Exception 例外
	 */
	public static <T> T fileToJsonUTF_8(Class<T> classOfT, String fileFullPath) throws Exception
	{
		return fileToJson(classOfT, fileFullPath, "UTF-8");
	}


	/**
	 * JSONのオブジェクトをファイルに書き込む
	 * @param inState JSONの状態
	 * @param fileFullPath ファイルのフルパス
	 * @param charset 文字列のエンコード
	 * @throws Exception 例外
	 */
	public static <T> void jsonToFile( T inState, String fileFullPath, String charset) throws Exception {
		// false means the file is overwritten, not appended to.
		OutputStreamWriter fileWriter = new OutputStreamWriter(new FileOutputStream(fileFullPath, false), charset);
		String stateJSON = new Gson().toJson(inState);
		fileWriter.write(stateJSON); //ファイルに記述
		fileWriter.close(); //ファイルを閉じる
	}


	public T getJson(){
		return json;
	}


	public void setJson(T json) {
		this.json = json;
	}


	/**
	 * ファイルから読み込む
	 * @throws Exception 例外
	 */
	public void reload() throws Exception{
		// Replaces the held object with a new one read from the file.
		json = fileToJson(jsonClass, fileFullPath, charset);
	}

	/**
	 * ファイルに書き込む
	 * @throws Exception 例外
	 */
	public void commit() throws Exception{
		// With nothing loaded or set, commit leaves the file as it is.
		if(json == null){
			return;
		}
		jsonToFile( json, fileFullPath, charset);
	}
}
