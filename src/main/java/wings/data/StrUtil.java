/*
 * Static string helpers for resource text, fixed-width padding and slash-separated paths. The path
 * helpers build on one another: combinePathAndFilename goes through checkLastSlash, which uses
 * existLastSlash, and getFileExtensionFormPath works on the name from getFilenameFormPath.
 */
package wings.data;

import android.content.Context;

public class StrUtil {

	public static String getStringFormResId(Context context, int resid) {
		if (context == null)
			return null;
		
		return context.getResources().getString(resid);
	}
	
	/**
	 * Keeps the rightmost length characters or left-pads with pad once per missing character:
	 * (12345, 3, "0") gives "345", (7, 3, "0") gives "007".
	 */
	public static String convertIntegerToString(int number, int length, String pad){
		String rt = number + "";
		
		int size= rt.length();
		
		if(size > length) 
			rt = rt.substring(size - length);
		else if(size < length){
			int last = length - size;
			for(int i = 0; i<last; i++){
				rt = pad + rt;
			}
		}
		
		return rt;
	}

	
	public static boolean existLastSlash(String path) {
		if (path == null || path.equals(""))
			return false;
		else {
			if(path.charAt(path.length()-1) == '/'){
				return true;
			}
		}
		
		return false;
	}
	
	public static String checkLastSlash(String path) {
		if (existLastSlash(path))
			return path;
		else 
			return path + "/";
	}
		
	/**
	 * The text after the last slash is trimmed; a path with no slash is returned whole, trimmed.
	 */
	public static String getFilenameFormPath(String path) {
		if (path == null || path.equals(""))
			return "";
		else
			return path.substring(path.lastIndexOf("/") + 1).trim();
	}

	public static String combinePathAndFilename(String path, String filename) {
		return checkLastSlash(path) + filename;
	}
	
	public static String getFileExtensionFormPath(String path) {
		// Taking the file name first means a dot in a directory name is ignored; "a.b/c" gives "",
		// and "x/f.tar.gz" gives "gz".
		String filename = getFilenameFormPath(path);
		if (filename.lastIndexOf(".") < 0)
			return "";
		else
			return filename.substring(filename.lastIndexOf(".") + 1).trim();
	}
	
	public static String getNewLineString() {
		return "\r\n";
	}
}
