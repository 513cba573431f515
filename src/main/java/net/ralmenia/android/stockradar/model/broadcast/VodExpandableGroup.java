/*
 * Group row for an expandable VOD list, with scalar fields read through getters and a list of
 * VodExpandableChild. The constructor assigns no field, so the scalars keep their defaults, null
 * or false.
 */
package net.ralmenia.android.stockradar.model.broadcast;

import java.util.ArrayList;
import java.util.List;

public class VodExpandableGroup {
    private String analNick;
    private boolean isFree;
    private String profile;
    private String title;
    private String time;
    /**
     * The list is public and final, and getChildren returns this same list rather than a copy, so
     * callers add children to it directly.
     */
    public final List<VodExpandableChild> children = new ArrayList<>();

    public VodExpandableGroup(VodGroup vodGroup, String title) {

    }

    public String getAnalNick() {
        return analNick;
    }

    public List<VodExpandableChild> getChildren() {
        return children;
    }

    public boolean isFree() {
        return isFree;
    }

    public String getProfile() {
        return profile;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

}
