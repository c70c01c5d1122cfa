package com.nortetia.nebula.account.testunit

/**
 * No-op callback used by parseLoginStatus.
 */
internal object ParseLoginStatusAction : () -> Unit {
    /**
     * Being an object, one shared instance serves every parseLoginStatus call.
     */
    override fun invoke() {}
}
