/*
 * Binds a list of offline categories into a RecyclerView, inflating one category row per item and
 * giving each row's view holder the click callback. The rows come only from the list given to
 * submitList; the constructor's items list is stored but not read here.
 */
package com.brilato.android.ui.activities.subscription.blackbenefits.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brilato.android.data.models.offlinebenefits.OfflineCategoriesItem
import com.brilato.android.ui.activities.subscription.blackbenefits.interfaces.OnCategoryItemClickInterface
import com.brilato.android.ui.activities.subscription.blackbenefits.viewholder.OfflineCategoriesViewHolder
import com.brilato.qatar.R

class CategoriesBenefitsAdapter(
    val items: ArrayList<OfflineCategoriesItem>,
    val context: Context,
    private val onCategoryItemClickInterface: OnCategoryItemClickInterface
) : RecyclerView.Adapter<OfflineCategoriesViewHolder>() {

    /**
     * Must be set through submitList before the adapter is attached, because getItemCount reads it
     * and an unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var categoryItems: ArrayList<OfflineCategoriesItem>

    override fun getItemCount(): Int {
        return categoryItems.size
    }

    fun submitList(items: ArrayList<OfflineCategoriesItem>) {
        this.categoryItems = items
        // Redraws every row, since the new list replaces the old one as a whole with no per-item
        // diff.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: OfflineCategoriesViewHolder, position: Int) {
        holder.bindView(categoryItems[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfflineCategoriesViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.offline_category_name_item, parent, false)
        return OfflineCategoriesViewHolder(view, onCategoryItemClickInterface)
    }
}
