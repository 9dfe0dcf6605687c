/*
 * Runs one of four click behaviours, chosen by the integer action and applied to target after
 * casting it to the screen class that action expects. Action 3 checks the account form and then
 * calls VerifyCurrentPasswordAction and ChangePasswordAction. Action 5 checks the sign-up form and
 * calls CreateAccountAction. Action 4 adds a calendar entry through AddEntryAction, and any other
 * value toggles a search panel. Each action gets a Ref holder and runs under runBlocking.
 * Afterwards its element picks the success or failure path, which may show a Toast and navigate.
 */
package handlers

import android.util.Patterns
import android.view.View
import android.widget.Toast

import androidx.navigation.fragment.NavHostFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

import com.selmevan.stephanieskitchen.Account
import com.selmevan.stephanieskitchen.CreateAccount
import com.selmevan.stephanieskitchen.MainActivity
import com.selmevan.stephanieskitchen.R
import com.selmevan.stephanieskitchen.Recipes

import app.recipe.api.RecipeClient

import ui.AddEntryAction
import ui.CalendarEntriesFragment
import ui.ChangePasswordAction
import ui.CreateAccountAction
import ui.EntryAdapter
import ui.EntryDeleteListener
import ui.FunctionReferenceAdapter
import ui.NavActions
import ui.VerifyCurrentPasswordAction

import model.CalendarEntry
import api.IdNameEntry
import model.LoadingDialog

// The action value selects which click behaviour is run against the target object
class ActionClickListener(val action: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A target whose class does not fit the chosen action fails its cast with
        // ClassCastException before any field is read.
        when (action) {
            3 -> {
                val account = target as Account
                val context = account.requireContext()
                val dialog = LoadingDialog(context)
                // Every check runs even after an earlier one fails, so each invalid field gets its
                // error at once; the flag only decides whether the submit goes ahead.
                var isSubmitValid = true
                if (account.name.text.toString() == "") {
                    account.name.error = context.getString(R.string.name_required)
                    isSubmitValid = false
                }
                // Password checks run only when either new-password field has text; with both
                // empty, only the name is required and the submit proceeds without checking the
                // current password.
                if (account.password.text.toString() != "" || account.passwordConfirm.text.toString() != "") {
                    if (account.passwordCurrent.text.toString() == "") {
                        account.passwordCurrent.error = context.getString(R.string.current_password_required)
                        isSubmitValid = false
                    } else if (account.password.text.toString() != account.passwordConfirm.text.toString()) {
                        account.password.error =
                            context.getString(R.string.confirm_missing_or_match)
                        isSubmitValid = false
                    } else if (account.password.text.toString().length < 8) {
                        account.password.error =
                            context.getString(R.string.fragment_create_account_password_length)
                        isSubmitValid = false
                    } else {
                        val verified = Ref.BooleanRef()
                        // runBlocking holds the click thread until the action finishes, so
                        // whatever it sets in verified is in place by the next line.
                        runBlocking(block = VerifyCurrentPasswordAction(verified, dialog, account, null))
                        // The outcome is read from element on the object handed to the action after runBlocking
                        // returns.
                        if (!verified.element) {
                            account.passwordCurrent.error =
                                context.getString(R.string.incorrect_current_password)
                            isSubmitValid = false
                        }
                    }
                }
                if (isSubmitValid) {
                    val updated = Ref.BooleanRef()
                    val activityContext = account.requireContext()
                    val activityDialog = LoadingDialog(activityContext)
                    // A second LoadingDialog is built for this step; setLoading(false) is called
                    // on it only in the success branch below.
                    runBlocking(block = ChangePasswordAction(updated, activityDialog, account, null))
                    if (updated.element) {
                        Toast.makeText(
                            activityContext,
                            activityContext.getString(R.string.update_account_success),
                            Toast.LENGTH_SHORT
                        ).show()
                        activityDialog.setLoading(false)
                        (account.requireActivity() as MainActivity).updateAuthMenu()
                        // This cast only holds when the context is a MainActivity whose
                        // nav_host_fragment hosts a NavHostFragment.
                        val navHost =
                            (activityContext as MainActivity).supportFragmentManager
                                .findFragmentById(R.id.nav_host_fragment)
                                    as NavHostFragment
                        navHost.navController.navigate(NavActions.accountUpdatedAction())
                    } else {
                        Toast.makeText(
                            activityContext,
                            activityContext.getString(R.string.update_account_failure),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            4 -> {
                val fragment = target as CalendarEntriesFragment
                val typedName = fragment.newEntryText.text.toString()
                // Without an exact, case-sensitive match in suggestedRecipes, the entry keeps id 0
                // and an empty name and carries the typed text as its custom hint; "Pasta" does
                // not match "pasta".
                var recipeId = 0
                var recipeName = ""
                var note = typedName
                // The loop stops at the first matching name, so with duplicate names the earliest
                // suggestion's id is used.
                for (item in fragment.suggestedRecipes) {
                    val idNameEntry = item as IdNameEntry
                    if (idNameEntry.name == typedName) {
                        recipeId = idNameEntry.id
                        recipeName = idNameEntry.name
                        note = ""
                        break
                    }
                }
                val context = fragment.context
                val client = RecipeClient(context, 5)
                // Id 0 is a placeholder that is replaced by newEntryId.element, and a newEntryId of 0 counts as
                // failure.
                val entry =
                    CalendarEntry(0, fragment.date!!, recipeId, recipeName, note)
                val newEntryId = Ref.IntRef()
                runBlocking(block = AddEntryAction(newEntryId, client, entry, null))
                // On failure nothing is added to the list and the typed text stays in the box.
                if (newEntryId.element == 0) {
                    Toast.makeText(
                        context, context.getString(R.string.negative), Toast.LENGTH_LONG
                    ).show()
                } else {
                    entry.id = newEntryId.element
                    fragment.entries!!.add(entry)
                    // A fresh EntryAdapter over the same entries list is installed so the new row
                    // shows up in entriesList.
                    fragment.entriesList.setAdapter(
                        EntryAdapter(
                            context,
                            fragment.entries!!,
                            FunctionReferenceAdapter(2, fragment),
                            EntryDeleteListener(3, fragment)
                        )
                    )
                    // Called only after the entry has its id and has been added to the list.
                    CalendarEntriesFragment.refreshCalendarCallback.refresh()
                    fragment.newEntryText.text.clear()
                }
            }

            5 -> {
                val createAccount = target as CreateAccount
                val activityContext = createAccount.requireContext()
                // activityContext and context come from the same requireContext() call; one feeds
                // the field errors, the other the dialog, Toasts and the MainActivity cast.
                val context = createAccount.requireContext()
                var isFormValid = true
                if (createAccount.name.text.toString() == "") {
                    createAccount.name.error = context.getString(R.string.name_required)
                    isFormValid = false
                }
                if (createAccount.email.text.toString() == "") {
                    createAccount.email.error = context.getString(R.string.email_required)
                    isFormValid = false
                }
                // An empty email also fails this pattern, so it ends with the invalid_email
                // message in place of email_required.
                if (
                    !Patterns.EMAIL_ADDRESS.matcher(createAccount.email.text.toString()).matches()
                ) {
                    createAccount.email.error = context.getString(R.string.invalid_email)
                    isFormValid = false
                }
                // Unlike action 3, these checks have no non-empty guard, so an empty password and
                // confirmation match each other and then fail the length rule.
                if (createAccount.password.text.toString() != createAccount.passwordConfirm.text.toString()) {
                    createAccount.password.error =
                        context.getString(R.string.confirm_missing_or_match)
                    isFormValid = false
                } else if (createAccount.password.text.toString().length < 8) {
                    createAccount.password.error =
                        context.getString(R.string.fragment_create_account_password_length)
                    isFormValid = false
                }
                if (isFormValid) {
                    val dialog = LoadingDialog(activityContext)
                    val created = Ref.BooleanRef()
                    runBlocking(block = CreateAccountAction(created, dialog, createAccount, null))
                    if (created.element) {
                        Toast.makeText(
                            activityContext,
                            activityContext.getString(R.string.create_account_success),
                            Toast.LENGTH_SHORT
                        ).show()
                        val navHost =
                            (activityContext as MainActivity).supportFragmentManager
                                .findFragmentById(R.id.nav_host_fragment)
                                    as NavHostFragment
                        navHost.navController.navigate(NavActions.accountCreatedAction())
                    } else {
                        Toast.makeText(
                            activityContext,
                            activityContext.getString(R.string.create_account_failure),
                            Toast.LENGTH_LONG
                        ).show();
                    }
                }
            }

            else -> {
                // Any action value other than 3, 4 or 5 lands here; INVISIBLE is treated like GONE
                // and becomes VISIBLE.
                val recipes = target as Recipes
                recipes.advancedSearch.visibility =
                    if (recipes.advancedSearch.visibility == View.VISIBLE)
                        View.GONE
                    else
                        View.VISIBLE
            }
        }
    }
}
