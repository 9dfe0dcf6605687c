package ui

import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.ForgotPassword
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import model.LoadingDialog

/**
 * Asks the backend to reset the password of the typed email; sent tells whether it accepted.
 */
class ResetPasswordTask(private val sent: Ref.BooleanRef, private val dialog: LoadingDialog,
        private val form: ForgotPassword, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dialog.setLoading(true)
        sent.element = RecipeClient(form.requireContext()).resetPassword(form.emailInput.text.toString())
        dialog.setLoading(false)
    }
}
