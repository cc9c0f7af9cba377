package profile.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import io.discipline.app.ui.screens.profile.AccountViewModel

/**
 * Invokable class that copies the user ID to the clipboard when invoked.
 */
class CopyUserIdAction(private val viewModel: AccountViewModel, private val context: Context) :
    () -> Unit {
    override
    /**
     * Copies the user's ID to the clipboard when invoked.
     */
    fun invoke() {
        val clipboard = viewModel.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // With no current user, an empty string is copied and the toast still shows.
        val userId = viewModel.userRepository.getCurrentUser()?.id ?: ""
        // "User ID" is the clip label, not the copied text.
        val clip = ClipData.newPlainText("User ID", userId)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show()
    }
}
