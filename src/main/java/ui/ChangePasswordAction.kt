package ui

import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.Account
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import model.LoadingDialog

/**
 * Saves the Account form: the name, and the new password when one was typed. On success the
 * stored user takes the new name; changed tells whether the backend saved it.
 */
class ChangePasswordAction(private val changed: Ref.BooleanRef, private val dialog: LoadingDialog,
        private val account: Account, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val name = account.name.text.toString()
        val password = account.password.text.toString()
        dialog.setLoading(true)
        changed.element = RecipeClient(account.requireContext()).updateAccount(name, if (password == "") null else password)
        if (changed.element) {
            val user = NavIdHolder.getUser()
            user.name = name
            NavIdHolder.setUser(account.requireContext(), user)
        }
        dialog.setLoading(false)
    }
}
