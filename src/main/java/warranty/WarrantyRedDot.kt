package warranty

import common.SpUtil

/**
 * Red dot on the "Me" tab's warranty item: shown until the item is first clicked, then kept
 * clicked (stored in the app's preferences).
 */
object WarrantyRedDot {
    private const val KEY_RED_DOT = "key_warranty_red_dot"
    private const val STATUS_SHOW = 1
    private const val STATUS_CLICKED = 2

    fun getStatusShow(): Int = STATUS_SHOW

    fun getStatusClicked(): Int = STATUS_CLICKED

    fun getRedDotStatus(): Int = SpUtil.getString(KEY_RED_DOT, STATUS_SHOW.toString()).toInt()

    fun setRedDotStatus(status: Int) = SpUtil.putString(KEY_RED_DOT, status.toString())
}
