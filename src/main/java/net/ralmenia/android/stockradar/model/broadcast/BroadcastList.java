/*
 * Plain holders for a broadcast list: data holds the broadcasts, and each broadcast may carry a
 * files list of VodItem entries. All fields are public and set directly, with no parsing
 * annotations.
 */
package net.ralmenia.android.stockradar.model.broadcast;

import java.util.List;

public class BroadcastList {
    public List<Broadcast> data;

    public static class Broadcast {
        /**
         * The member-type codes F and P, kept as constants next to the bmemtype string field.
         */
        public static final String MEMTYPE_FREE = "F";
        public static final String MEMTYPE_PAID = "P";
        public String analid;
        public String bcontents;
        public String benddt;
        public String bmemtype;
        public String brenddt;
        public String broom;
        public String brstartdt;
        public String bstartdt;
        public String bstate;
        public String btitle;
        public String btype;
        public String g4_srv_seq;
        public String image_url;
        public String nickname;
        public String paystate;
        public int rnum;
        public String stream_url;
        public List<VodItem> files;
    }

    public static class VodItem {
        public String filetitle;
        public String vod_url;
        public String filename;
    }
}
