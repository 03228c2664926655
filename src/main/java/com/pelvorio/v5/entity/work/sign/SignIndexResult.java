/*
 * Envelope of the attendance index; read data only after status is 1.
 */
package com.pelvorio.v5.entity.work.sign;

import com.pelvorio.v5.entity.base.BaseResult;

/**
 * Answer of getStaffAttenceIndex.
 */
public class SignIndexResult extends BaseResult {
    private SignIndex data;

    public SignIndex getData() { return data; }
}
