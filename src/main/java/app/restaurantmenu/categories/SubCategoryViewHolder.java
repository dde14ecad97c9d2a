/*
 * Finds the image and name views once when the holder is created and refills them on each bind, so
 * a reused tile shows only the category it was last bound to.
 */
package app.restaurantmenu.categories;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilato.android.data.models.restaurantdetailsmodels.categories.MainCategory;
import com.brilato.qatar.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * One sub-category tile: its image and name.
 */
public class SubCategoryViewHolder extends RecyclerView.ViewHolder {

    private ImageView imageView;
    private TextView nameView;

    public SubCategoryViewHolder(View itemView) {
        super(itemView);
        // These lookups happen once per holder, not once per bind, which is what makes reusing the
        // holder cheap.
        imageView = itemView.findViewById(R.id.imgSubCategory);
        nameView = itemView.findViewById(R.id.tvSubCategoryName);
    }

    public void bind(MainCategory category) {
        nameView.setText(category.getName());
        // Glide cancels any earlier load for the same ImageView, so a recycled tile cannot show
        // the previous category's image. The placeholder and the error drawable are the same
        // image, so a tile that is loading, has failed or has no image URL looks the same.
        Glide.with(itemView.getContext()).load(category.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.item_placeholder)
                        .error(R.drawable.item_placeholder)).into(imageView);
    }
}
