package ui

import android.view.View
import android.widget.ImageView
import app.recipe.api.RecipeClient

/**
 * Click on one of a recipe's five stars: rates the recipe with the star's number (position + 1).
 */
class StarClickListener(private val client: RecipeClient, private val star1: ImageView, private val star2: ImageView,
        private val star3: ImageView, private val star4: ImageView, private val star5: ImageView,
        private val recipeId: Int, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        client.submitRating(star1, star2, star3, star4, star5, position + 1, recipeId)
    }
}
