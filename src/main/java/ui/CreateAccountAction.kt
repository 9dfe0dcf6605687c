/*
 * Runs as a suspend lambda: it shows the progress dialog, reads name, email and password from the
 * form, waits for RecipeClient.createAccount, stores its answer in created and closes the dialog,
 * so the caller reads created once the lambda has returned.
 */
package ui

import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.CreateAccount
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import model.LoadingDialog

/**
 * Sends the sign-up form; created tells whether the backend made the account.
 */
class CreateAccountAction(private val created: Ref.BooleanRef, private val dialog: LoadingDialog,
        private val form: CreateAccount, c: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dialog.setLoading(true)
        created.element = RecipeClient(form.requireContext()).createAccount(
            form.name.text.toString(), form.email.text.toString(), form.password.text.toString())
        dialog.setLoading(false)
    }
}
