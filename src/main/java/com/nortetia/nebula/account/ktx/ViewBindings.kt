/*
 * Activity bindings are made from the first child of the content frame, so setContentView must
 * have run before the first read. Fragment bindings remember which view they were made from. The
 * reified helpers reach the generated binding class's static bind(View) by reflection.
 */
package com.nortetia.nebula.account.ktx

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * View binding delegates: each binds lazily on first access (after setContentView / onCreateView)
 * and keeps the binding.
 */
interface ViewBindingProperty<R, T> : ReadOnlyProperty<R, T>

open class ViewBindingDelegate<A, T>(private val viewBinder: (A) -> T) : ViewBindingProperty<A, T> {
    /**
     * Kept for the delegate's whole life, so the activity's content view is read only once.
     */
    private var binding: T? = null

    override fun getValue(thisRef: A, property: KProperty<*>): T =
        binding ?: viewBinder(thisRef).also { binding = it }
}

class ActivityViewBindingProperty<T>(viewBinder: (ComponentActivity) -> T) :
    ViewBindingDelegate<ComponentActivity, T>(viewBinder)

/** Fragment variant; the view is the fragment's own, so a new view gets a new binding. */
class ViewBindingDelegate2<T>(private val viewBinder: (Fragment) -> T) : ViewBindingProperty<Fragment, T> {
    private var binding: T? = null
    private var boundView: View? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // requireView throws IllegalStateException before onCreateView returns or after
        // onDestroyView, so reading the binding at those times fails.
        val view = thisRef.requireView()
        // Identity check: after the fragment's view is destroyed and recreated, the new view
        // differs from boundView, so a fresh binding replaces the stale one.
        if (binding == null || boundView !== view) {
            binding = viewBinder(thisRef)
            boundView = view
        }
        return binding!!
    }
}

object ActivityViewUtils {
    /**
     * The first child of android.R.id.content is the root of the layout passed to setContentView.
     */
    fun getRootView(activity: Activity): View =
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
}

fun getRootView(activity: Activity): View = ActivityViewUtils.getRootView(activity)

fun findRootView(activity: Activity): View = ActivityViewUtils.getRootView(activity)

fun <T : ViewBinding> ComponentActivity.viewBinding(bind: (View) -> T): ReadOnlyProperty<ComponentActivity, T> =
    ViewBindingDelegate { activity: ComponentActivity -> bind(getRootView(activity)) }

fun <T : ViewBinding> ComponentActivity.viewBindingActivity(bind: (View) -> T): ReadOnlyProperty<ComponentActivity, T> =
    viewBinding(bind)

inline fun <reified T : ViewBinding> ComponentActivity.viewBindingActivity(): ReadOnlyProperty<ComponentActivity, T> =
    viewBinding { view -> T::class.java.getMethod("bind", View::class.java).invoke(null, view) as T }

inline fun <reified T : ViewBinding> Fragment.viewBindingFragment(): ViewBindingDelegate2<T> =
    ViewBindingDelegate2 { fragment -> T::class.java.getMethod("bind", View::class.java).invoke(null, fragment.requireView()) as T }
