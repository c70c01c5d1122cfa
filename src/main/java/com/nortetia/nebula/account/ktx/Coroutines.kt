/*
 * Gives each LifecycleOwner one main-thread CoroutineScope. The scope is made by the owner's first
 * launch, kept in a weak map, and cancelled when the owner reaches ON_DESTROY. Every launch
 * variant below delegates to launchCoroutine, so they differ only in name.
 */
package com.nortetia.nebula.account.ktx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.WeakHashMap

/**
 * Coroutines on the main thread that are cancelled when the owner is destroyed.
 */
private val scopes = WeakHashMap<LifecycleOwner, CoroutineScope>()

/**
 * The map lock makes lookup and insert one step, so two threads launching on the same owner share
 * one scope.
 */
private fun LifecycleOwner.ownerScope(): CoroutineScope = synchronized(scopes) {
    // SupervisorJob keeps one failed coroutine from cancelling its siblings. Main.immediate runs a
    // launch made on the main thread at once instead of posting it.
    scopes[this] ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope ->
        scopes[this] = scope
        // androidx lifecycles accept observers only on the main thread, so an owner's first launch
        // has to happen there.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                synchronized(scopes) { scopes.remove(this) }
                scope.cancel()
            }
        })
    }
}

fun LifecycleOwner.launchCoroutine(block: suspend CoroutineScope.() -> Unit): Job = ownerScope().launch(block = block)

fun LifecycleOwner.launch(block: suspend CoroutineScope.() -> Unit): Job = launchCoroutine(block)
fun LifecycleOwner.launchDelayed(block: suspend CoroutineScope.() -> Unit): Job = launchCoroutine(block)
fun LifecycleOwner.launchInActivity(block: suspend CoroutineScope.() -> Unit): Job = launchCoroutine(block)
fun LifecycleOwner.launchInLifecycle(block: suspend CoroutineScope.() -> Unit): Job = launchCoroutine(block)
fun LifecycleOwner.launchRequest(block: suspend CoroutineScope.() -> Unit): Job = launchCoroutine(block)
fun LifecycleOwner.launchUI(block: suspend CoroutineScope.() -> Unit): Job = launchCoroutine(block)
fun LifecycleOwner.launchWithLifecycle(block: suspend CoroutineScope.() -> Unit): Job = launchCoroutine(block)
