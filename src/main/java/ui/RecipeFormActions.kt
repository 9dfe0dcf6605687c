/*
 * Handles clicks for a recipe form, and each listener instance does one action, chosen by the mode
 * code it is built with. Saving checks the name and then reads ingredients, cost, tags, preheat
 * temperature and photo from the form. It sends them through RecipeClient, blocking until the call
 * ends, then opens the recipe page on success or shows a toast on failure. The photo action checks
 * permissions, creates a temp file for a camera capture and launches a chooser through the form's
 * filePickerManager. The other modes add a blank ingredient row or pass a formatting call to the
 * directions editor.
 */
package ui

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import com.selmevan.stephanieskitchen.MainActivity
import com.selmevan.stephanieskitchen.R
import com.selmevan.stephanieskitchen.RecipeForm
import app.recipe.api.RecipeClient
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import model.IngredientItem
import model.TagItem
import java.io.File
import java.time.Instant
import java.time.format.DateTimeFormatter

/**
 * The form supplies every view and every piece of state this class reads or changes. The mode
 * should be one of the companion constants, because the when sends any value it does not match to
 * outdent.
 */
class RecipeFormActions(private val form: RecipeForm, private val mode:Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            SAVE_RECIPE -> {
                var validated = true
                // An empty name stops the save: the field shows an error, its hint turns dark red
                // and the scroll view jumps to the top so the field can be seen. A name made only
                // of spaces passes this check.
                if (form.name.text.toString() == "") {
                    form.name.error = form.context!!.getString(R.string.field_required)
                    form.name.setHintTextColor(form.context!!.getColor(R.color.darkRed))
                    form.scrollView.fullScroll(View.FOCUS_UP)
                    validated = false
                } else {
                    // Clearing the error and the hint color undoes the marks left by an earlier
                    // failed attempt on the same form.
                    form.name.error = null
                    form.name.setHintTextColor(null)
                }
                if (validated) {
                    val recipeClient = RecipeClient(form.context!!)
                    val ingredients = ArrayList<IngredientItem>()
                    // Every adapter item is cast to IngredientRow, so the ingredients adapter
                    // must hold only that type.
                    for (i in 0 until form.ingredientsList.adapter.count) {
                        val ingredientItem = form.ingredientsList.adapter.getItem(i) as IngredientRow
                        ingredients.add(
                            IngredientItem(
                                ingredientItem.id,
                                ingredientItem.name
                                , ingredientItem.quantity
                            )
                        )
                    }

                    // The first checked cost button wins, checking from 1 up. If none is checked,
                    // the cost level stays 0.
                    var costLevel = 0
                    if (form.cost1.isChecked) {
                        costLevel = 1
                    } else if (form.cost2.isChecked) {
                        costLevel = 2
                    } else if (form.cost3.isChecked) {
                        costLevel = 3
                    } else if (form.cost4.isChecked) {
                        costLevel = 4
                    }
                    // Selected tag names are matched back to full TagItem objects by name. A name
                    // with no match is dropped, and if form.tagItems holds two items with the same
                    // name, both are added.
                    val names = form.tags.getSelected()
                    val tags = ArrayList<TagItem>()
                    for (name in names) {
                        for (tag in form.tagItems) {
                            if (name == tag.name) {
                                tags.add(tag)
                            }
                        }

                    }
                    var preheatTemperature: Int
                    try {
                        // A blank or non-numeric entry such as "350F" throws NumberFormatException
                        // and is saved as 0, while "350" becomes 350.
                        preheatTemperature = form.preheatTemperature.text.toString().toInt()
                    } catch (ex: NumberFormatException) {
                        preheatTemperature = 0;
                    }

                    // A null recipeId means a new recipe: id 0 is sent, and the id in the result
                    // picks the page to open. Otherwise the existing id is sent and is also used
                    // for navigation.
                    if (form.recipeId == null) {
                        var recipeId = 0
                        // runBlocking holds the thread running this click handler until the
                        // launched save finishes, so recipeId is already set when it is checked
                        // below.
                        runBlocking {
                            val job = launch {
                                val result =
                                    recipeClient.saveRecipe(
                                        0,
                                        form.name.text.toString(),
                                        form.directions.getHtml(),
                                        preheatTemperature,
                                        costLevel,
                                        ingredients,
                                        tags
                                        , form.photoBase64
                                    )
                                if (result != null) {
                                    recipeId = result.getRecipeId()
                                }
                            }
                            job.join()
                        }
                        // recipeId stays 0 when the result is null, and an id of 0 or below from
                        // the result is also treated as a failure.
                        if (recipeId > 0) {
                            // The host fragment is looked up by its id in the activity's fragment
                            // manager, and the cast throws if that fragment is not a
                            // NavHostFragment.
                            var nav = form.requireActivity()
                                .supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                            nav.navController.navigate(
                                RecipeFormToRecipeAction(recipeId)
                            )
                        } else {
                            Toast.makeText(
                                form.context!!,
                                "Unable to save recipe",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else {
                        // For an update, any non-null result counts as success, and its content is
                        // not read.
                        var success = false
                        runBlocking {
                            val job = launch {
                                val result =
                                    recipeClient.saveRecipe(
                                        form.recipeId!!,
                                        form.name.text.toString(),
                                        form.directions.getHtml(),
                                        preheatTemperature,
                                        costLevel,
                                        ingredients,
                                        tags
                                        , form.photoBase64
                                    )
                                if (result != null) {
                                    success = true
                                }
                            }
                            job.join()
                        }
                        if (success) {
                            var nav = form.requireActivity()
                                .supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                            nav.navController.navigate(
                                RecipeFormToRecipeAction(form.recipeId!!)
                            )
                        } else {
                            Toast.makeText(
                                form.context!!,
                                "Unable to update recipe",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }
            PHOTO_PICKER -> {
                val filePickerManager = form.filePickerManager
                // The context comes from the picker manager and is cast to MainActivity for the
                // permission request, so the manager must hold that activity.
                val context = filePickerManager.context

                // Every required permission must be granted before a source can be picked
                var granted = true
                for (permission in filePickerManager.permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        granted = false
                        break
                    }
                }

                // When any permission is missing, only the request is made, and this click
                // launches nothing.
                if (!granted) {
                    ActivityCompat.requestPermissions(
                        context as MainActivity,
                        filePickerManager.permissions,
                        filePickerManager.requestCode
                    )
                } else {
                    val initialIntents = ArrayList<Intent>()
                    //Camera
                    val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // The timestamp prefix and the unique suffix added by createTempFile keep file
                    // names apart. The file sits in the app's external files directory, which must
                    // be a path the FileProvider exposes, or getUriForFile throws.
                    val tmpFile:File = File.createTempFile(
                        "JPEG_${DateTimeFormatter.ISO_INSTANT.format(Instant.now())}_",
                        ".jpg",
                        context.getExternalFilesDir(null)
                    )

                    // The authority is the package name plus ".provider" and must equal the
                    // authority declared for the FileProvider. The URI is kept on the manager
                    // because a camera given EXTRA_OUTPUT writes the image to that URI instead of
                    // returning it.
                    val photoURI: Uri = FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", tmpFile)
                    filePickerManager.pictureUri = photoURI
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    initialIntents.add(captureIntent)


                    //Photo Picker
                    val galleryIntent = Intent(Intent.ACTION_PICK)
                    galleryIntent.type = "image/*"
                    galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))

                    // The gallery intent is the chooser's main target, and the camera intent is
                    // added as an initial intent, so both sources appear in one list.
                    val chooserIntent = Intent.createChooser(galleryIntent, "Select Source")

                    chooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        initialIntents.toTypedArray<Parcelable>()
                    )

                    // The result of the chosen activity goes to the launcher held by the manager.
                    filePickerManager.activityResultLauncher.launch(chooserIntent)
                }
            }
            ADD_INGREDIENT -> {
                form.addBlankIngredient()
            }
            DIRECTION_BOLD -> {
                form.directions.setBold()
            }
                // Each formatting mode applies one style to the directions editor at its current
                // state.
                DIRECTION_BULLET_LIST -> {
                    form.directions.setBullets()
                }
                    DIRECTION_NUMBERED_LIST -> {
                        form.directions.setNumbers()
                    }
                        DIRECTION_ITALIC -> {
                            form.directions.setItalic()
                        }
                                DIRECTION_STRIKETHROUGH -> {
                                    form.directions.setStrikeThrough()
                                }
                                    DIRECTION_UNDERLINE -> {
                                        form.directions.setUnderline()
                                    }
            // Heading levels run from 1 to 4, and each level has its own mode.
            DIRECTION_HEADER_1 -> {
                form.directions.setHeading(1)
            }
                DIRECTION_HEADER_2 -> {
                    form.directions.setHeading(2)
                }
                    DIRECTION_HEADER_3 -> {
                        form.directions.setHeading(3)
                    }
                        DIRECTION_HEADER_4 -> {
                            form.directions.setHeading(4)
                        }
                            DIRECTION_INDENT -> {
                                form.directions.setIndent()
                            }
            else ->{
                // Every mode not listed above lands here, DIRECTION_OUTDENT included, so any
                // unknown code outdents.
                form.directions.setOutdent()
            }
        }

    }

    /**
     * The mode codes are distinct ints from 0 to 14, passed to the constructor to pick the branch
     * in onClick.
     */
    companion object {

        const val SAVE_RECIPE = 0
        const val PHOTO_PICKER = 1
        const val ADD_INGREDIENT = 2
        const val DIRECTION_BOLD = 3
        const val DIRECTION_BULLET_LIST = 4
        const val DIRECTION_NUMBERED_LIST = 5
        const val DIRECTION_ITALIC = 6
        const val DIRECTION_STRIKETHROUGH = 7
        const val DIRECTION_UNDERLINE = 8
        const val DIRECTION_HEADER_1 = 9
        const val DIRECTION_HEADER_2 = 10
        const val DIRECTION_HEADER_3 = 11
        const val DIRECTION_HEADER_4 = 12
        const val DIRECTION_INDENT = 13
        const val DIRECTION_OUTDENT = 14
    }
}
