/*
 * Envelope of the month's attendance totals; read data only after status is 1.
 */
package com.pelvorio.v5.entity.work.sign;

import com.pelvorio.v5.entity.base.BaseResult;

/**
 * Answer of getStaffAttenceTotal.
 */
public class SignTotalResult extends BaseResult {
    private SignTotal data;

    public SignTotal getData() { return data; }
}
