package com.pelvorio.v5.entity.work.sign;

import com.pelvorio.v5.entity.base.BaseResult;

/**
 * Answer of submitAttence.
 */
public class SignResult extends BaseResult {
}
