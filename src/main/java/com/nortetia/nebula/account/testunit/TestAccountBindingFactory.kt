package com.nortetia.nebula.account.testunit

import androidx.activity.ComponentActivity
import androidx.viewbinding.ViewBinding
import com.nortetia.nebula.account.databinding.ActivityTestAccountBinding
import com.nortetia.nebula.account.ktx.getRootView

/**
 * An instance of creation method of {@link ViewBinding} for view container
 *
 */
class TestAccountBindingFactory : (ComponentActivity) -> ViewBinding {
    /**
     * Binds rather than inflates: the root view must already hold the test account layout, or bind
     * throws.
     */
    override fun invoke(activity: ComponentActivity): ViewBinding {
        return ActivityTestAccountBinding.bind(getRootView(activity))
    }
}
