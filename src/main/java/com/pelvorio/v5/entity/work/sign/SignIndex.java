/*
 * Parsed from the data of the attendance index answer. staff_data carries the staff's image, and
 * attence_data holds one day's record with separate sign-in and sign-out fields. SignTotal reuses
 * AttenceDataBean for each day in its month list, so a field added here shows up in both answers.
 */
package com.pelvorio.v5.entity.work.sign;

/**
 * Today's attendance of the signed-in staff; attence_data is null before the first sign-in.
 */
public class SignIndex {
    private StaffDataBean staff_data;
    /**
     * Callers must null-check this before reading any of the day's times.
     */
    private AttenceDataBean attence_data;

    public StaffDataBean getStaff_data() { return staff_data; }

    public AttenceDataBean getAttence_data() { return attence_data; }

    public static class StaffDataBean {
        private String img;

        public String getImg() { return img; }
    }

    /**
     * Also the element type of SignTotal's list, one record a day.
     */
    public static class AttenceDataBean {
        private String day;
        // sign-in time, address and tag
        private String add_time;
        private String start_address;
        private String start_tags;
        // sign-out time, address and tag
        private String update_time;
        private String end_address;
        private String end_tags;

        public String getDay() { return day; }

        public String getAdd_time() { return add_time; }

        public String getStart_address() { return start_address; }

        public String getStart_tags() { return start_tags; }

        public String getUpdate_time() { return update_time; }

        public String getEnd_address() { return end_address; }

        public String getEnd_tags() { return end_tags; }
    }
}
