/*
 * Value object holding one string, set once through the constructor.
 */
package com.nortetia.controller.review.vo;

import com.nortetia.controller.base.vo.BaseVo;

public class UserVisitActionVo extends BaseVo {
    public String mSn;

    public UserVisitActionVo(String sn) {
        this.mSn = sn;
    }
}
