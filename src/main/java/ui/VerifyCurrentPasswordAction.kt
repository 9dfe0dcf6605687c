package ui

import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.Account
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import model.LoadingDialog

/**
 * Checks the Account form's current password with the backend; verified tells whether it is right.
 */
class VerifyCurrentPasswordAction(private val verified: Ref.BooleanRef, private val dialog: LoadingDialog,
        private val account: Account, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dialog.setLoading(true)
        verified.element = RecipeClient(account.requireContext()).verifyPassword(account.passwordCurrent.text.toString())
        dialog.setLoading(false)
    }
}
