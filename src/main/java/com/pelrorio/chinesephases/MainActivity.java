/*
 * Shows the app's phrase categories as a two-column grid of title-and-thumbnail cards, and opens
 * the phrase list for the category the user taps. onCreate binds the views and attaches the
 * adapter. It then reads the categories from the database that DatabaseSelector picks, and uses
 * PhraseDatabaseHelper.DEFAULT_DB_NAME when no name is stored. Each card carries its Category as
 * the view tag. The click listener reads that tag to fill the intent extras that PhrasesActivity
 * reads back under the same keys, and to log a click event.
 */
package com.pelrorio.chinesephases;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrorio.chinesephases.adapter.ItemAdapter;
import com.pelrorio.chinesephases.adapter.ItemViewHolder;
import com.pelrorio.chinesephases.activity.BaseActivity;
import com.pelrorio.chinesephases.database.PhraseDatabaseHelper;
import com.pelrorio.chinesephases.model.Category;
import com.pelrorio.chinesephases.utils.DatabaseSelector;
import com.pelrorio.chinesephases.utils.UmengUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {

    @BindView(R.id.rcv) RecyclerView rcv;
    @BindView(R.id.iv_left) ImageView ivLeft;
    @BindView(R.id.tv_left_title) TextView tvLeftTitle;

    /**
     * Starts empty so the adapter field can be built before onCreate runs; onCreate later replaces
     * it with the loaded list.
     */
    private List<Category> categories = new LinkedList<>();
    private ItemAdapter<Category> categoryAdapter = new ItemAdapter<>(categories, new ItemAdapter.ItemBinder<Category>() {
        @Override
        public void bind(Category data, ItemViewHolder holder, int pos, int viewType) {
            holder.setText(R.id.textViewCategoryTitle, data.getName());
            // The thumbnail is looked up by name among the drawables; getIdentifier returns 0 for
            // a name that matches no resource.
            int thumbId = getResources().getIdentifier(data.getThumbnail(), "drawable", getPackageName());
            holder.setImageResource(R.id.imageViewThumbnail, thumbId);
            // Tagging the card view with its Category lets the click handler read the data last
            // bound to this recycled view, rather than relying on the position.
            holder.getItemView().setTag(data);
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // click category item
                    Category cat = (Category) v.getTag();
                    Intent intent = new Intent(MainActivity.this, PhrasesActivity.class);

                    // put data in intent
                    intent.putExtra("key_categoryId", cat.getId());
                    // These key strings must match the ones PhrasesActivity reads; if the id is
                    // missing there, it becomes 0.
                    intent.putExtra("key_categoryName", cat.getName());

                    startActivity(intent);

                    // record click event
                    Map<String, String> map = new HashMap<>();
                    map.put("category_id", String.valueOf(cat.getId()));
                    UmengUtils.recordEvent(MainActivity.this, UmengUtils.EventEnum.ClickCategoryItem, map);
                }
            });
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_category;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // initialize title bar
        ivLeft.setVisibility(View.GONE);
        tvLeftTitle.setText(getString(R.string.app_name));

        // initialize RecyclerView
        rcv.setLayoutManager(new GridLayoutManager(this, 2));
        rcv.setAdapter(categoryAdapter);

        // load categories from the database
        DatabaseSelector.selectDatabase(this);
        // DatabaseSelector runs before the name is read here; a null or empty name falls back to
        // the default database.
        String dbName = PhraseDatabaseHelper.getCurrentDbName(this);
        if (TextUtils.isEmpty(dbName)) {
            dbName = PhraseDatabaseHelper.DEFAULT_DB_NAME;
        }
        PhraseDatabaseHelper databaseManager = new PhraseDatabaseHelper(this, dbName);
        categories = databaseManager.getCategories();

        // The adapter was built with the empty initial list, so the loaded categories must be
        // handed to it here for any card to appear.
        categoryAdapter.setItems(categories);
    }
}
