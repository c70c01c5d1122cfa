/*
 * An empty BaseVo subclass that adds no fields or methods of its own.
 */
package com.nortetia.controller.upgrade;

import com.nortetia.controller.base.vo.BaseVo;

public class CheckUpdateVo extends BaseVo {
}
