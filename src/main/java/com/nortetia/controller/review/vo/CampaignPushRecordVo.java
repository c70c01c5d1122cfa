/*
 * Value object for a campaign push record that adds nothing to BaseVo.
 */
package com.nortetia.controller.review.vo;

import com.nortetia.controller.base.vo.BaseVo;

public class CampaignPushRecordVo extends BaseVo {
}
