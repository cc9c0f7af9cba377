package profile.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import io.discipline.app.ui.screens.profile.ProfileViewModel
import kotlin.jvm.internal.Ref
import auth.SignInResult

/**
 * Handles the result of the sign-in started to merge the guest account with a primary account.
 *
 * If the resultCode is equal to 5, the guest account is merged using the credential of the
 * sign-in result; if the merge throws, an error message is set. Otherwise an error message is set
 * unless the statusCode is 0 or -1.
 *
 * Afterwards the method resets the UI state (`isProcessing`, `isMerging`), and if there's an
 * error, a Toast message is displayed to the user.
 *
 * Parameters:
 * @param resultCode: The result code of the sign-in.
 * @param signInResult SignInResult: The result of the sign-in process including the credential
 * to merge with the current guest account.
 * @param viewModel ProfileViewModel: The ViewModel used to perform the actual account merge
 * operation.
 * @param errorMessage Ref.ObjectRef<String>: A reference object holding the error message (if any)
 *  encountered during the sign-in or the account merge.
 * @param context: The context used to show Toast messages.
 */
private suspend fun mergeGuestAccount(
    resultCode: Int?,
    signInResult: SignInResult,
    viewModel: ProfileViewModel,
    errorMessage: Ref.ObjectRef<String?>,
    context: Context,
    isMerging: MutableState<Boolean>,
    success: MutableState<Boolean>,
    isProcessing: MutableState<Boolean>,
) {
    // Only resultCode 5 tries the merge. Null or any other value falls through to the status-code
    // check.
    if (resultCode == 5) {
        isMerging.value = true
        try {
            // A missing authResult or credential throws here, so it is reported as a merge error
            // rather than crashing.
            val credential = signInResult.authResult?.credential!!
            viewModel.authManager.mergeAccount(credential)
            // Set only when mergeAccount returns without throwing.
            success.value = true
        } catch (e: Exception) {
            errorMessage.element =
                "Error merging guest account with primary account."
        }
    } else if (signInResult.statusCode != 0 && signInResult.statusCode != -1) {
        // status codes 0 and -1 end the sign-in without an error message
        errorMessage.element = "Error signing in to account. ${signInResult.statusCode}"
    }
    // Both flags are cleared on every path, including a failed merge.
    isProcessing.value = false
    isMerging.value = false
    // Shows any message in errorMessage, including one set before this call.
    errorMessage.element?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
}
