package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selmevan.stephanieskitchen.GroceryListView

/** Pull to refresh on a grocery list view: reloads its items and ends the spinner. */
class RefreshListener(private val view: GroceryListView) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        view.loadItems()
        view.refreshLayout.isRefreshing = false
    }
}
