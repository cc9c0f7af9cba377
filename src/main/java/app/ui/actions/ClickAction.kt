/*
 * Routes a view click to one action chosen by an integer code set at construction, casting the
 * stored target to the type that code expects. A target of the wrong type is only detected when
 * clicked, as a ClassCastException.
 */
package app.ui.actions

import android.text.method.PasswordTransformationMethod
import android.view.View
import app.auth.AppUpdateController
import io.discipline.app.ui.overlay.AppOverlayActivity
import widget.InputFieldHolder
import widget.PasswordFieldHolder
import widget.Refreshable

/**
 * Shared click listener; [type] selects which action is run on [target].
 * Any type without its own branch checks for updates.
 */
class ClickAction(
    val target : Any,
    val type  : Int
): View.OnClickListener {

    override fun onClick(v: View?) {

        when (type) {
            0 -> {
                (target as ErrorFieldHolder)
                    .errorLayout
                    .error = null
            }
            2 -> {
                with(target as InputFieldHolder){
                    // When the holder has no edit text, nothing is cleared and the callback is
                    // skipped.
                    editText?.also {
                        it.text?.clear()
                        onTextCleared()
                    }
                }
            }
            3 -> (target as Refreshable).refresh()
            4 -> {
                with((target as PasswordFieldHolder)){
                    // The cursor end is read before swapping the transformation, which otherwise
                    // resets the selection; a negative value means no selection and is not
                    // restored.
                    passwordView?.also { pwdView ->

                        val position = pwdView.selectionEnd

                        // A null transformation shows plain text, while the shared password
                        // instance masks it.
                        if (pwdView.transformationMethod is PasswordTransformationMethod) {
                            pwdView.transformationMethod = null
                        } else {
                            pwdView.transformationMethod = PasswordTransformationMethod.getInstance()
                        }

                        if (position >= 0){
                            pwdView.setSelection(position)
                        }

                        onToggled()
                    }
                }
            }
            5 -> {
                (target as AppOverlayActivity).run {
                    goHome()
                }
            }
            else -> {
                (target as AppUpdateController).run {
                    appUpdateManager.checkForUpdates()
                }
            }
        }
    }
}
