package com.selmevan.stephanieskitchen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipe.api.RecipeClient
import api.RecipeList
import kotlinx.coroutines.runBlocking
import model.TagItem
import ui.RecipeAdapter
import ui.RecipeItem
import ui.SearchParams
import ui.SelectableItem
import ui.SelectionAdapter

/**
 * A [Fragment] subclass that displays a searchable, scrollable list of recipes.
 * It provides functionalities like searching by text, filtering by tags, sorting,
 * and loading more recipes on scroll. It uses a RecyclerView to display the results.
 */
class Recipes : Fragment() {

    // --- UI and data properties ---
    private lateinit var recipeClient: RecipeClient
    private lateinit var context: Context
    private val recipes = ArrayList<RecipeItem>()
    private var recipesAdapter: RecipeAdapter? = null
    private var canLoadMore = true
    private var columnCount = 0
    private var pageSize = NO_PAGE
    private var pageNumber = 1
    private var selectedTags: ArrayList<TagItem> = ArrayList()
    private var tagsAdapter: SelectionAdapter? = null

    /** The current search request object, holding all filter parameters. */
    private var searchRequest: SearchParams? = null

    // --- UI and layout properties ---
    private lateinit var recipesRecycler: RecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var searchButton: Button
    private lateinit var advancedButton: Button
    private lateinit var advancedDoneButton: Button
    lateinit var advancedSearch: ScrollView
    private lateinit var searchField: EditText
    private lateinit var noRecipesFoundText: TextView

    /** Spinner for selecting the sort order of recipes. */
    private lateinit var sort: Spinner

    /** UI Elements for advanced search filters. */
    private lateinit var searchTypeExactRadio: RadioButton
    private lateinit var cost1Checkbox: CheckBox
    private lateinit var cost2Checkbox: CheckBox
    private lateinit var cost3Checkbox: CheckBox
    private lateinit var cost4Checkbox: CheckBox
    private lateinit var stars1Radio: RadioButton
    private lateinit var stars2Radio: RadioButton
    private lateinit var stars3Radio: RadioButton
    private lateinit var stars4Radio: RadioButton
    private lateinit var stars5Radio: RadioButton

    /** Holder for the progress bar to show during data loading. */
    private lateinit var progressBarHolder: FrameLayout

    /** Animation for the progress bar appearing. */
    private lateinit var inAnimation: AlphaAnimation

    /** Animation for the progress bar disappearing. */
    private lateinit var outAnimation: AlphaAnimation

    /** ListView for displaying and selecting filter tags. */
    private lateinit var tagsListView: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_recipes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        searchButton = view.findViewById(R.id.searchButton)
        advancedButton = view.findViewById(R.id.advancedButton)
        advancedDoneButton = view.findViewById(R.id.advancedDoneButton)
        advancedSearch = view.findViewById(R.id.advancedSearch)
        searchField = view.findViewById(R.id.searchField)
        recipesRecycler = view.findViewById(R.id.recipeList)
        noRecipesFoundText = view.findViewById(R.id.noRecipesFoundText)
        progressBarHolder = view.findViewById(R.id.progressBarHolder)
        val searchTypeAllRadio: RadioButton = view.findViewById(R.id.searchAllRadio)
        searchTypeExactRadio = view.findViewById(R.id.searchExactRadio)
        cost1Checkbox = view.findViewById(R.id.cost1Checkbox)
        cost2Checkbox = view.findViewById(R.id.cost2Checkbox)
        cost3Checkbox = view.findViewById(R.id.cost3Checkbox)
        cost4Checkbox = view.findViewById(R.id.cost4Checkbox)
        stars1Radio = view.findViewById(R.id.stars1Radio)
        stars2Radio = view.findViewById(R.id.stars2Radio)
        stars3Radio = view.findViewById(R.id.stars3Radio)
        stars4Radio = view.findViewById(R.id.stars4Radio)
        stars5Radio = view.findViewById(R.id.stars5Radio)
        sort = view.findViewById(R.id.sortSpinner)
        tagsListView = view.findViewById(R.id.searchTagsListView)

        // requireContext is safe to call here because onViewCreated runs while the fragment is
        // attached.
        context = requireContext()

        recipeClient = RecipeClient(context)

        layoutManager = LinearLayoutManager(context)

        /* we want to have LinearLayoutManager as default.
         * RecyclerView, by default, does not have a LayoutManager associated with it until you set one.* */
        recipesRecycler.layoutManager = layoutManager

        // define an adapter
        recipesAdapter = RecipeAdapter(recipes) { recipe ->
            recipe.open(context)
        }

        /*RecyclerView.setAdapter() causes the RecyclerView to use the adapter as the provider of data for the views it displays.*/
        recipesRecycler.adapter = recipesAdapter

        // searchRequest is still null here because buildSearchRequest has not run yet, so the
        // first page is requested with a null search.
        loadRecipes(view, true)

        // Populate the sort button
        val spinnerAdapter = ArrayAdapter.createFromResource(
            context,
            R.array.sort_array, android.R.layout.simple_spinner_item
        )

        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        sort.adapter = spinnerAdapter

        // load the available tags before the tag list is shown
        runBlocking {
            // This list receives every tag from getTags, not just chosen ones. Whether a tag is
            // chosen is read later from each item's selected flag.
            selectedTags = recipeClient.getTags()
        }

        /* button clicked/pressed and press released event listeners */
        searchButton.setOnClickListener {
            // The request is rebuilt from every control, including the advanced ones while their
            // panel is hidden.
            buildSearchRequest()
            loadRecipes(view, true)
        }
        advancedDoneButton.setOnClickListener {
            advancedSearch.visibility = View.GONE
            // The panel is hidden first, then the request is rebuilt and results reload from page
            // 1.
            buildSearchRequest()
            loadRecipes(view, true)
        }
        advancedButton.setOnClickListener {
            advancedSearch.visibility = View.VISIBLE
        }

        tagsAdapter = SelectionAdapter(context, selectedTags, SelectionAdapter.MODE_SELECTABLE)

        tagsListView.adapter = tagsAdapter
        // keep the surrounding scroll view from taking over touches on the tag list
        tagsListView.setOnTouchListener { listView, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // On touch down, the ScrollView is told not to intercept, so a drag scrolls
                    // the tag list rather than the advanced panel.
                    advancedSearch.requestDisallowInterceptTouchEvent(true);
                }
                MotionEvent.ACTION_UP -> {
                    // On release, interception is handed back to the ScrollView.
                    advancedSearch.requestDisallowInterceptTouchEvent(false);
                }
            }
            // The event is passed on so the ListView still scrolls and handles taps. Its result is
            // returned as the consumed flag.
            listView.onTouchEvent(event)
        }

        /* scrolling event listener for the recycler view */
        recipesRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (!canLoadMore) {
                    return
                }

                val visibleItemCount: Int = layoutManager.childCount
                val totalItemCount: Int = layoutManager.itemCount
                val pastVisibleItems: Int = layoutManager.findFirstVisibleItemPosition()

                // Adding the visible count to the first visible position gives the index just past
                // the last visible row. For example, 10 rows shown from position 40 in a list of
                // 50 gives 50 >= 50, so the next page is fetched.
                if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                    // loadRecipes blocks until the page arrives, so this flag only stops scroll
                    // callbacks that fire during that call from loading the same page again.
                    canLoadMore = false
                    pageNumber++
                    loadRecipes(view, false)
                    canLoadMore = true
                }
            }
        })

        // The advanced panel starts hidden and is shown only through advancedButton.
        advancedSearch.visibility = View.GONE
    }

    /**
     * Fetches recipes based on the current search criteria and updates the UI.
     *
     * @param view The root view, used to hide the keyboard.
     * @param clear Whether to clear the existing list before adding new recipes (true for a new search).
     */
    fun loadRecipes(view: View, clear: Boolean) {

        // A new search always restarts from page 1. The scroll listener increments pageNumber
        // before calling with clear set to false.
        if (clear) {
            pageNumber = 1
            recipes.clear()
            recipesAdapter!!.notifyDataSetChanged()
        }
        // show loading spinner:
        inAnimation = AlphaAnimation(0f, 1f);
        // Both the fade in and the fade out of the loading overlay last 200 ms.
        inAnimation.duration = 200;
        progressBarHolder.setAnimation(inAnimation);
        progressBarHolder.setVisibility(View.VISIBLE);

        /* fetch the current page of recipes */
        val results: RecipeList
        // runBlocking holds the calling thread, here the UI thread, until getRecipes returns, so
        // nothing redraws while a page is fetched.
        runBlocking {
            results = recipeClient.getRecipes(searchRequest, pageNumber)
        }

        // The old size is taken before appending so the inserted range starts at the first new
        // row. With 20 rows and a page of 20, positions 20 to 39 are announced.
        val myOldSize: Int = recipesAdapter!!.itemCount
        for (item in results.items) {
            recipes.add(
                RecipeItem(
                    item.id,
                    item.imageUrl,
                    item.name,
                    item.cost,
                    item.rating,
                    item.created
                )
            )
        }
        // when paging, only announce the appended items
        if (!clear)
            recipesAdapter!!.notifyItemRangeInserted(
                myOldSize,
                results.items.size
            )

        // hide loading spinner:
        outAnimation = AlphaAnimation(1f, 0f);
        outAnimation.duration = 200;
        progressBarHolder.setAnimation(outAnimation);
        progressBarHolder.setVisibility(View.GONE);

        // hide the soft keyboard
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is dismissed after every load, including loads triggered by paging.
        imm.hideSoftInputFromWindow(view.windowToken, 0)

        // show a notice when nothing was found
        noRecipesFoundText.visibility =
            if (recipes.isEmpty()) View.VISIBLE else View.GONE

    }

    /**
     * Gathers all the filter parameters from the UI and creates a [SearchParams] object.
     * This object will be used for the next search.
     */
    fun buildSearchRequest() {
        /* lookup corresponding sort-by value to string keys */
        val sortKeyMap = mapOf(
            "Date created" to "date",
            "Cost, low to high" to "cost-low",
            "Cost, high to low" to "cost-high",
            "Rating" to "rating"
        )
        // The keys must match the strings in R.array.sort_array exactly. A label that is not in
        // the map, or no selection, falls back to "date".
        val sortKey: String = sortKeyMap[sort.selectedItem?.toString()] ?: "date"

        /* retrieve each selected tag from the ListView */
        val tagIds = ArrayList<Int>()
        // Selection state is read back through the adapter, so only items whose selected flag is
        // set become tag ids.
        val count = tagsAdapter!!.getCount()
        for (i in 0 until count) {
            val item: SelectableItem = tagsAdapter!!.getSelectableItem(i)
            if (item.selected)
                tagIds.add(item.id)
        }

        /* retrieve the selected star rating */
        val maxStars: Int = when {
            stars5Radio.isChecked -> 5
            stars4Radio.isChecked -> 4
            stars3Radio.isChecked -> 3
            stars2Radio.isChecked -> 2
            stars1Radio.isChecked -> 1
            else -> 0
        }

        /* retrieve the price ranges selected (1, 2, 3, and/or 4 dollar signs) */
        val dollars = ArrayList<Int>()
        // Checked cost levels are added in ascending order. The list is empty when no box is
        // checked.
        if (cost1Checkbox.isChecked) dollars.add(1)
        if (cost2Checkbox.isChecked) dollars.add(2)
        if (cost3Checkbox.isChecked) dollars.add(3)
        if (cost4Checkbox.isChecked) dollars.add(4)

        /* search type: exact matches or all */
        val searchTypeString: String =
            if (searchTypeExactRadio.isChecked) "exact" else "all"
        // The raw field text is sent as is and may be empty.
        val search: String = searchField.text.toString()
        searchRequest = SearchParams(
            search, searchTypeString,
            dollars, maxStars, sortKey, tagIds
        )
    }

    companion object {
        const val NO_PAGE = 0
    }
}
