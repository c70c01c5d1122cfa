package com.nortetia.controller.upgrade;

import com.nortetia.controller.base.vo.BaseVo;

/**
 * 首页自动检测的bean
 */

public class HomeCheckUpdateVo extends BaseVo {
}
