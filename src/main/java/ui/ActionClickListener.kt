/*
 * Handles three click actions, picking one by the integer mode and casting target and payload to
 * the types that mode expects, so a mismatched pair throws ClassCastException. Mode 0 navigates
 * from a calendar entry to its recipe and then runs the adapter's callback. Mode 1 deletes an
 * entry, and mode 2 or any other value logs in. Both jobs report back through a BooleanRef that
 * the job may set. The listener reads that flag only after runBlocking returns, then shows a toast
 * or updates the activity and navigation.
 */
package ui

import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.Login
import com.selmevan.stephanieskitchen.MainActivity
import com.selmevan.stephanieskitchen.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import model.CalendarEntry
import model.LoadingDialog
import androidx.navigation.Navigation

class ActionClickListener(val target: Any, val mode: Int, val payload: Any) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (mode) {
            // calendar date dialog recipe info
            0 -> {
                // Mode 0 expects an EntryAdapter whose context is a MainActivity, and a
                // CalendarEntry whose recipeId is passed as the navigation argument.
                target as EntryAdapter
                payload as CalendarEntry
                val navHostFragment = (target.context as MainActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                navHostFragment.navController.navigate(
                    CalendarEntriesFragmentDirections.calendarToRecipe(payload.recipeId)
                )
                // The callback runs only after navigate has been called.
                target.callback.invoke()
            }
            // calendar date dialog delete entry
            1 -> {
                target as EntryAdapter
                payload as CalendarEntry
                val recipeClient = RecipeClient(target.context, 5)
                // The flag starts false, so the entry counts as not deleted unless deleteEntryJob
                // sets it.
                val entryDeleted = Ref.BooleanRef()
                // runBlocking holds the click handler on this thread until the job finishes, so
                // the check below sees the final result.
                runBlocking {
                    deleteEntryJob(
                        entryDeleted,
                        recipeClient,
                        payload
                    )
                }

                if (entryDeleted.element) {
                    Toast.makeText(
                        target.context,
                        target.context.getString(R.string.calendar_entry_delete_successful),
                        Toast.LENGTH_SHORT
                    ).show()
                    // The listener gets the deleted entry's id; what it does with it is up to
                    // whoever built the adapter.
                    target.listener.invoke(payload.id)
                } else {
                    Toast.makeText(
                        target.context,
                        target.context.getString(R.string.calendar_entry_delete_failed),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            // login
            else -> {
                // Every mode other than 0 and 1 lands here, for example mode 2 or -1, and it needs
                // a Login target and the clicked View as payload.
                target as Login
                payload as android.view.View

                val loadingDialog = LoadingDialog(target.requireContext())
                val loginSuccessful = Ref.BooleanRef()
                runBlocking { com.selmevan.stephanieskitchen.loginJob(loginSuccessful, loadingDialog, target) }
                // On success, login state is loaded, the auth menu is updated and menu visibility
                // is updated, in that order, before navigating from the clicked view.
                if (loginSuccessful.element) {
                    (target.activity as MainActivity).loadLoginState()
                    (target.activity as MainActivity).updateAuthMenu()
                    (target.activity as MainActivity).updateMenuVisibility()
                    Navigation.findNavController(payload).navigate(NavIds.holder.build())
                } else {
                    Toast.makeText(target.requireContext(), target.requireContext().resources.getString(R.string.login_failed), Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
