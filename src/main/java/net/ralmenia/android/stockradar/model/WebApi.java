/*
 * Holds base URLs and relative endpoint paths for the app's web services. Most are final
 * constants. PAST_CATCH_LIST and PAST_CATCH_PATH are mutable statics that their setters replace at
 * runtime.
 */
package net.ralmenia.android.stockradar.model;

public class WebApi {
    public static final String RALMENIA = "https://www.radarsite.example/";
    public static final String RALMENIA_SNS_LOGIN_URL = "confirm/login_sns.php";


    public static final String BRATEREX = "https://api.marketapi.example/";

    public static String PAST_CATCH_LIST = "http://radarsite.vodpartner.example:9090/";
    public static String PAST_CATCH_PATH = "gachi|";

    /**
     * Replaces the value for the whole process, so every later reader sees the new base;
     * setPastCatchPath does the same for the path.
     */
    public static void setPastCatchList(String pastCatchList) {
        PAST_CATCH_LIST = pastCatchList;
    }
    public static void setPastCatchPath(String pastCatchPath) {
        PAST_CATCH_PATH = pastCatchPath;
    }


    public static final String API_PROTV_MOBILEINFO = "/protv/mobile/proTV_mobileInfo.asp";
    public static final String API_STOCK_EVALUATION = "api/future/app/grade/write";
   /**
    * This list path and the two below it begin with a literal {path} token, which this class does
    * not fill in.
    */
   public static final String API_TODAY_STOCK_LIST = "{path}high_challenge.xml";

    public static final String API_NLM_STOCK_LIST = "{path}recommend.xml";
    public static final String API_BEST_STOCK_LIST = "{path}superstock.xml";
    public static final String BRATEREX_BANNER_LIST = "protv/admin/BannerList.asp";
    public static final String BRATEREX_STOCK_VOD = "protv/mobile/protv_compVod.asp";
    public static final String BRATEREX_BROADCAST_URL = "protv/mobile/vodinfo.asp";


    public static final String SISE_BRATEREX = "http://sise.vodpartner.example:8888/";
    public static final String SISE_BRATEREX_API_LIST = "ralmenia_soar_mobile.xml";
}
