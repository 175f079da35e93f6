/*
 * Picker for the business profile: lists the countries, time zones or sub-categories sent as a
 * JSON list under the extra named by "CategoryType", filters them as the user types in the search
 * box, and returns the one tapped as a one-item JSON list under the same names, with result code
 * AppConstants.MODE_20.
 */
package com.pack.rallio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Filterable;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CategoryAdapter;
import app.adapters.CountryAdapter;
import app.adapters.TimeZoneAdapter;
import app.share.callback.ViewClickListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pack.rallio.R;
import com.welleren.mvp.mvp.model.BusinessProfile.Countries;
import com.welleren.mvp.mvp.model.BusinessProfile.SubCategories;
import com.welleren.mvp.mvp.model.BusinessProfile.TimeZones;
import com.welleren.mvp.utils.AppConstants;

import java.util.Collections;
import java.util.List;

public class CategoriesActivity extends AppCompatActivity implements ViewClickListener, CategoryAdapter.CategoryListener {

    private String categoryType;
    private RecyclerView.Adapter<?> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);
        categoryType = getIntent().getStringExtra("CategoryType");
        setTitle(categoryType);
        String json = getIntent().getStringExtra(categoryType);
        if (categoryType.equals(getString(R.string.countries_label))) {
            CountryAdapter countryAdapter = new CountryAdapter(this, new Gson().<List<Countries>>fromJson(json, new TypeToken<List<Countries>>() {}.getType()));
            countryAdapter.setClickListener(this);
            adapter = countryAdapter;
        } else if (categoryType.equals(getString(R.string.time_zone_label))) {
            TimeZoneAdapter timeZoneAdapter = new TimeZoneAdapter(this, new Gson().<List<TimeZones>>fromJson(json, new TypeToken<List<TimeZones>>() {}.getType()));
            timeZoneAdapter.setCategoryListener(this);
            adapter = timeZoneAdapter;
        } else {
            CategoryAdapter categoryAdapter = new CategoryAdapter(this, new Gson().<List<SubCategories.Subcategory>>fromJson(json, new TypeToken<List<SubCategories.Subcategory>>() {}.getType()), false);
            categoryAdapter.setListener(this);
            adapter = categoryAdapter;
        }
        RecyclerView categoriesList = findViewById(R.id.rv_categories);
        categoriesList.setLayoutManager(new LinearLayoutManager(this));
        categoriesList.setAdapter(adapter);
        SearchView searchView = findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                ((Filterable) adapter).getFilter().filter(newText);
                return true;
            }
        });
    }

    @Override
    public void onViewClick(View view, int position) {
        returnChoice(adapter instanceof CountryAdapter ? ((CountryAdapter) adapter).items.get(position) : ((TimeZoneAdapter) adapter).timeZones.get(position));
    }

    @Override
    public void onCategoryChecked(int position, boolean isChecked, boolean isChangedByUser) {
        returnChoice(((CategoryAdapter) adapter).subcategories.get(position));
    }

    private void returnChoice(Object choice) {
        setResult(AppConstants.MODE_20, new Intent().putExtra("CategoryType", categoryType)
                .putExtra(categoryType, new Gson().toJson(Collections.singletonList(choice))));
        finish();
    }
}
