package ui

/** The filters of a recipe search; empty strings, 0 and empty lists mean no filter. */
class SearchParams(
    val search: String,
    val searchType: String,
    val relativeCosts: ArrayList<Int>,
    val rating: Int,
    val sort: String,
    val tagIds: ArrayList<Int>
)
