// Stand-in for the Twice player SDK's Rx helper, which is not available here.
// addTo ties a subscription to its owner: it is disposed when the owner's lifecycle reaches
// ON_DESTROY (at once if the owner is already destroyed).
package kr.co.braterex.twice.util.rx

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

fun Disposable.addTo(fragment: Fragment) = disposeOnDestroy(fragment.lifecycle)

fun Disposable.addTo(activity: ComponentActivity) = disposeOnDestroy(activity.lifecycle)

private fun Disposable.disposeOnDestroy(lifecycle: Lifecycle) {
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        dispose()
        return
    }
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                dispose()
            }
        }
    })
}
