/*
 * One outer object wraps the nested AidList, which carries five placement id strings; both classes
 * are Serializable so the whole tree can be written and read back.
 */
package com.garrilix.common.bean;

import java.io.Serializable;

/**
 * The ad placement ids the server sends; cached by AdCodeIdUtils through Java serialization.
 */
public class AdIdConfigBean implements Serializable {

    /**
     * A fixed id lets cached copies still load after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private AidList aid_list;

    /**
     * Null when no list was set.
     */
    public AidList getAid_list() {
        return aid_list;
    }

    public static class AidList implements Serializable {

        private static final long serialVersionUID = 1L;

        private String splash_id;
        private String full_screen_id;
        private String reward_id;
        private String feed_id;
        private String cqp_id;

        public String getSplash_id() {
            return splash_id;
        }

        public String getFull_screen_id() {
            return full_screen_id;
        }

        public String getReward_id() {
            return reward_id;
        }

        public String getFeed_id() {
            return feed_id;
        }

        public String getCqp_id() {
            return cqp_id;
        }
    }
}
