/*
 * Carries an intended member's details into the add-member form. ListBean is Serializable, so it
 * can be put into an Intent or Bundle extra. Every field is a string, including the pregnancy
 * count and the expected date, and any parsing is left to whoever reads them.
 */
package com.pelvorio.v5.entity.work.plan;

import java.io.Serializable;

/**
 * An intended member; ListBean fills the add-member form.
 */
public class IntentionMember {

    /**
     * Serializable is required for passing the bean as an extra; each field must stay serializable
     * too.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String vid;
        private String name;
        private String phone;
        // referrer's id and name
        private String rid;
        private String rname;
        // pregnancy count
        private String yunqi;
        private String expected_date;

        public String getId() { return id; }

        public String getVid() { return vid; }

        public String getName() { return name; }

        public String getPhone() { return phone; }

        public String getRid() { return rid; }

        public String getRname() { return rname; }

        public String getYunqi() { return yunqi; }

        public String getExpected_date() { return expected_date; }
    }
}
