package com.pelvorio.v5.entity.work.sign;

import java.util.List;

/**
 * The signed-in staff's attendance of the current month: days signed, 迟到 and 早退 counts, one record a day.
 */
public class SignTotal {
    private int days;
    private int late;
    private int early;
    private List<SignIndex.AttenceDataBean> list;

    public int getDays() { return days; }

    public int getLate() { return late; }

    public int getEarly() { return early; }

    public List<SignIndex.AttenceDataBean> getList() { return list; }
}
