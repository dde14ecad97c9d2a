package mapper

import com.brilato.android.data.models.restaurantdetailsmodels.categories.ItemCategoryModel
import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory

/**
 * Turns the menu response's categories into the MainCategory tree the menu lists show, nested
 * categories included.
 */
object CategoryMapper {

    @JvmStatic
    fun toMainCategory(category: ItemCategoryModel): MainCategory {
        return MainCategory(
            category.name,
            category.level,
            category.sub_categories.map { toMainCategory(it) },
            category.items,
            category.description,
            category.image
        )
    }
}
