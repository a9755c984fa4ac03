package com.selbetia.posmobile.ui.flow.createcategory;

import androidx.lifecycle.LiveData;

import com.selbetia.pos.library.webservices.enums.CategoryType;
import com.selbetia.pos.library.webservices.enums.GlyphType;
import com.selbetia.posmobile.PosMobileApp;
import com.selbetia.posmobile.data.entities.Category;
import com.selbetia.posmobile.data.model.ChooseIconWrapper;
import com.selbetia.posmobile.ui.flow.SignedInApp;
import com.selbetia.posmobile.viewmodel.Resource;

/** The create-category flow's steps on its view model: type, name, colour and icon, then the summary's create. */
public final class CreateCategoryFlow {

    private CreateCategoryFlow() {
    }

    public static Resource<Category> create(PosMobileApp app, String name) throws InterruptedException {
        CreateCategoryViewModel viewModel = new CreateCategoryViewModel.Factory(app, app.getInventoryRepo()).create(CreateCategoryViewModel.class);
        viewModel.setCategoryType(CategoryType.Category);
        viewModel.setName(name);
        viewModel.setColor(0xFF3366CC);
        viewModel.setIcon(new ChooseIconWrapper(1, "e004", GlyphType.values()[0]));
        LiveData<Resource<Category>> created = viewModel.getCreateCategoryLiveData();
        created.observeForever(r -> { });
        viewModel.createCategory();
        return SignedInApp.await(created, SignedInApp::done);
    }
}
