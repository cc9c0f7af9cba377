/*
 * Routes a task-completion callback to one of six actions chosen by the integer type. It casts
 * target to the class that action expects, so a mismatched target fails with ClassCastException.
 * Types 0 and 1 turn the task outcome into calls on a handler, mapping resolvable failures to
 * PendingIntentRequiredException with request codes 101 and 100. Types 2 to 4 act on an Intent, an
 * i0_2.a_2 or a ScheduledFuture, and any other type clears the repository's user state.
 */
package app.auth.callback

import android.content.Intent
import android.util.Log
import app.repository.firebase.UserFirebaseRepository
import com.firebase.ui.auth.FirebaseUiException
import com.firebase.ui.auth.data.model.PendingIntentRequiredException
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.firebase.messaging.g0_2
import com.google.firebase.messaging.i0_2
import java.util.concurrent.ScheduledFuture

/** Handles a completed task for [target], choosing the handling by [type]. */
internal class TaskCompleteListener<K>(val target: Any, val type: Int) : w9.e_2<K> {
    override fun onComplete(task: w9.j_2<K>) {
        when (type) {
            0 -> {
                val handler = target as t6.o_2
                try {
                    handler.o(((task.n(ApiException::class.java) as e8.b_2).a as e8.c_2).a())
                } catch (e: ResolvableApiException) {
                    val status = e.u
                    // Only status code 6 becomes a pending-intent failure; any other resolvable
                    // status goes to q, the same as a plain ApiException.
                    if (status.v == 6) {
                        handler.l(s6.e_2.a(PendingIntentRequiredException(101, status.x)))
                    } else {
                        handler.q()
                    }
                } catch (e: ApiException) {
                    handler.q()
                }
            }
            1 -> {
                val handler = target as g7.a_2
                if (task.q()) {
                    handler.l(s6.e_2.c(handler.g))
                } else if (task.l() is ResolvableApiException) {
                    val resolvable = task.l() as ResolvableApiException
                    handler.l(s6.e_2.a(PendingIntentRequiredException(100, resolvable.u.x)))
                } else {
                    Log.w("SmartLockViewModel", "Non-resolvable exception: " + task.l())
                    handler.l(
                        s6.e_2.a(
                            FirebaseUiException(0, "Error when saving credential.", task.l())
                        )
                    )
                }
            }
            2 -> g0_2.a(target as Intent)
            3 -> (target as i0_2.a_2).b.d(null)
            // Passing false lets a task that is already running finish instead of interrupting it.
            4 -> (target as ScheduledFuture<*>).cancel(false)
            else -> (target as UserFirebaseRepository).userState.value = null
        }
    }
}
