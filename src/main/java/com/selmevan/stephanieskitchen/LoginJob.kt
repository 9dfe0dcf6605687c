package com.selmevan.stephanieskitchen

import api.AuthTokenSource
import app.recipe.api.RecipeClient
import kotlin.jvm.internal.Ref
import model.LoadingDialog
import ui.NavIdHolder

/**
 * Logs in with the Login screen's username and password. On success the token and the user are
 * stored for the session and loginSuccessful is set.
 */
suspend fun loginJob(loginSuccessful: Ref.BooleanRef, loadingDialog: LoadingDialog, login: Login) {
    val context = login.requireContext()
    loadingDialog.setLoading(true)
    val result = RecipeClient(context).login(login.usernameInput.text.toString(), login.passwordInput.text.toString())
    if (result != null) {
        AuthTokenSource(context).saveToken(result.first)
        NavIdHolder.setUser(context, result.second)
        loginSuccessful.element = true
    }
    loadingDialog.setLoading(false)
}
