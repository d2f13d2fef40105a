/*
 * Runs the home page of a product filter dialog: it shows the current category, grade, origin,
 * storage and quality picks, three numeric min/max ranges, and several checkbox groups, all backed
 * by one shared FiltrateBean in filterBean. loadFilterArguments copies the incoming bean and
 * fillFromFilter pushes it into the views. Tapping a row opens a sub-frame through openSubFrame,
 * which registers this frame as its FilterDateBackListener. The sub-frame's answer comes back
 * through dispatchFilterResult, which writes the pick into filterBean and pops the back stack.
 * Confirm and save call buildFilterBean to read the views back into the same bean before handing
 * it to the IFilterSearch listener.
 */
package com.telmenex.mobile.activity.products.filter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.filter.listener.FilterDateBackListener;
import com.telmenex.mobile.entity.category.CategoryThirdItem;
import com.telmenex.mobile.entity.product.FiltrateAddressBean;
import com.telmenex.mobile.entity.product.FiltrateBean;
import com.telmenex.mobile.entity.product.FiltrateJewelBean;
import com.telmenex.mobile.entity.product.FiltrateLightBean;
import com.telmenex.mobile.entity.product.FiltrateNumberBean;
import com.telmenex.mobile.entity.product.FiltrateSpecBean;
import com.telmenex.mobile.entity.product.FiltrateVerietyBean;
import com.telmenex.mobile.entity.product.ManufacturerName;
import com.telmenex.mobile.entity.product.QualityGradeBean;
import com.telmenex.mobile.entity.product.ShopSign;
import com.telmenex.mobile.entity.product.Storage;
import com.telmenex.mobile.framework.listener.IFilterSearch;
import com.telmenex.mobile.framework.utility.QualityGradeLoader;
import com.telmenex.mobile.framework.utility.CommonUtils;
import com.telmenex.mobile.framework.utility.DeepCopyUtils;

import java.util.ArrayList;

/**
 * Acts as the dialog page, as the back-button handler of its action bar, as the click handler for
 * the five selector rows, and as the return path for sub-frame results.
 */
public class FilterHomeFrame extends BaseFilterFrame implements View.OnClickListener, FilterActionBar.OnLeftButtonClickListener, FilterDateBackListener {
    /**
     * Static, so newInstance can store it before any instance exists; every instance shares it,
     * and confirmFilter sets it to null after dismissing.
     */
    private static FilterDialog filterDialog;

    /**
     * The listener is optional: confirmFilter and saveFilter skip the callback when it is null,
     * though confirmFilter still dismisses the dialog.
     */
    public void setSearchListener(IFilterSearch searchListener) {
        this.searchListener = searchListener;
    }

    private IFilterSearch searchListener;
    private TextView categoryTitle;
    private TextView categoryContent;
    private TextView gradeTitle;
    private TextView gradeContent;
    private TextView originTitle;
    private TextView originContent;
    private TextView storageTitle;
    private TextView storageContent;
    private TextView qualityTitle;
    private TextView qualityContent;

    private EditText thicknessMinEdit;
    private EditText thicknessMaxEdit;

    private EditText widthMinEdit;
    private EditText widthMaxEdit;

    private EditText weightMinEdit;
    private EditText weightMaxEdit;

    private CheckBox blueCheck;
    private CheckBox greenCheck;
    private CheckBox yellowCheck;
    private CheckBox greenFusionCheck;
    private CheckBox whiteCheck;
    private CheckBox redCheck;

    private CheckBox greenStampCheck;
    private CheckBox redStampCheck;

    private CheckBox warrantyCheck;
    private CheckBox cheapCheck;
    private CheckBox financingCheck;

    private TextView thicknessResult;
    private TextView widthResult;
    private TextView weightResult;

    /**
     * Last confirmed category; updateCategory compares its code with each new pick to decide
     * whether dependent selections must be cleared.
     */
    CategoryThirdItem category = null;
    private QualityGradeBean qualityGrade = null;

    private ShopSign shopSign = null;

    private ManufacturerName manufacturer = null;

    private Storage storage = null;

    /**
     * The one bean this page edits; the apply*Result methods, buildFilterBean and the open*Frame
     * methods all read or mutate this same object rather than copies.
     */
    private FiltrateBean filterBean;

    /**
     * fragmentManager is assigned here without an instance, so it must be a static field inherited
     * from BaseFilterFrame and is likewise shared by all instances.
     */
    public static FilterHomeFrame newInstance(FragmentManager manager, FilterDialog dialog) {
        filterDialog = dialog;
        fragmentManager = manager;
        return new FilterHomeFrame();
    }

    @Override
    public void dispatchFilterResult(Bundle bundle) {
        if (bundle != null) {
            String filter_type = bundle.getString("FILTER_TYPE", "");
            switch (filter_type) {
                case "CATEGORY":
                    this.applyCategoryResult(bundle);
                    break;
                case "QUALITY":
                    this.applyQualityResult(bundle);
                    break;
                case "GRADE":
                    this.applyGradeResult(bundle);
                    break;
                case "ORIGIN":
                    this.applyOriginResult(bundle);
                    break;
                case "STORAGE":
                    this.applyStorageResult(bundle);
                    break;
            }
        }

        // Runs whatever the bundle held, removing the sub-frame that openSubFrame added to the
        // back stack so this page shows again.
        fragmentManager.popBackStack();
    }

    @Override
    protected void initActionBar(FilterActionBar mActionBar) {
        mActionBar.setLeftButton(R.drawable.btn_back_grey, this);
        mActionBar.setTitle(R.string.text_btn_search_screen);
    }

    @Override
    protected void initBody(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.activity_filter_home, container);
        this.bindViews();
        this.setTitleLabels();
        this.loadFilterArguments();
    }

    /**
     * Each of the five selector rows reuses one layout holding tv_title and tv_content, so those
     * ids are looked up inside the row rather than in rootView.
     */
    private void bindViews() {
        LinearLayout layout_category = (LinearLayout) rootView.findViewById(R.id.filter_layout_category);
        layout_category.setOnClickListener(this);
        categoryTitle = (TextView) layout_category.findViewById(R.id.tv_title);
        categoryContent = (TextView) layout_category.findViewById(R.id.tv_content);
        LinearLayout layout_grade = (LinearLayout) rootView.findViewById(R.id.filter_layout_grade);
        layout_grade.setOnClickListener(this);
        gradeTitle = (TextView) layout_grade.findViewById(R.id.tv_title);
        gradeContent = (TextView) layout_grade.findViewById(R.id.tv_content);
        LinearLayout layout_origin = (LinearLayout) rootView.findViewById(R.id.filter_layout_origin);
        layout_origin.setOnClickListener(this);
        originTitle = (TextView) layout_origin.findViewById(R.id.tv_title);
        originContent = (TextView) layout_origin.findViewById(R.id.tv_content);
        LinearLayout layout_storage = (LinearLayout) rootView.findViewById(R.id.filter_layout_storage);
        layout_storage.setOnClickListener(this);
        storageTitle = (TextView) layout_storage.findViewById(R.id.tv_title);
        storageContent = (TextView) layout_storage.findViewById(R.id.tv_content);
        LinearLayout layout_quality = (LinearLayout) rootView.findViewById(R.id.filter_layout_quality);
        layout_quality.setOnClickListener(this);
        qualityTitle = (TextView) layout_quality.findViewById(R.id.tv_title);
        qualityContent = (TextView) layout_quality.findViewById(R.id.tv_content);

        LinearLayout layout_ranger = (LinearLayout) rootView.findViewById(R.id.filter_layout_ranger);

        thicknessMinEdit = (EditText) layout_ranger.findViewById(R.id.et_thickness_min);
        thicknessMaxEdit = (EditText) layout_ranger.findViewById(R.id.et_thickness_max);
        thicknessResult = (TextView) layout_ranger.findViewById(R.id.et_thickness_result);
        // Min and max each get a watcher that points at the same min/max pair and label, so
        // editing either field recomputes the shared range label.
        thicknessMinEdit.addTextChangedListener(new RangeTextWatcher(thicknessMinEdit, thicknessMinEdit, thicknessMaxEdit, thicknessResult, false));
        thicknessMaxEdit.addTextChangedListener(new RangeTextWatcher(thicknessMaxEdit, thicknessMinEdit, thicknessMaxEdit, thicknessResult, false));

        widthMinEdit = (EditText) layout_ranger.findViewById(R.id.et_width_min);
        widthMaxEdit = (EditText) layout_ranger.findViewById(R.id.et_width_max);
        widthResult = (TextView) layout_ranger.findViewById(R.id.et_width_result);
        widthMinEdit.addTextChangedListener(new RangeTextWatcher(widthMinEdit, widthMinEdit, widthMaxEdit, widthResult, false));
        widthMaxEdit.addTextChangedListener(new RangeTextWatcher(widthMaxEdit, widthMinEdit, widthMaxEdit, widthResult, false));
        weightMinEdit = (EditText) layout_ranger.findViewById(R.id.et_weight_min);
        weightMaxEdit = (EditText) layout_ranger.findViewById(R.id.et_weight_max);
        weightResult = (TextView) layout_ranger.findViewById(R.id.et_weight_result);
        // Only the weight watchers pass true, which makes updateRangeLabel hide a lone minimum of
        // 0 for weight.
        weightMinEdit.addTextChangedListener(new RangeTextWatcher(weightMinEdit, weightMinEdit, weightMaxEdit, weightResult, true));
        weightMaxEdit.addTextChangedListener(new RangeTextWatcher(weightMaxEdit, weightMinEdit, weightMaxEdit, weightResult, true));

        blueCheck = (CheckBox) layout_ranger.findViewById(R.id.cb_blue);

        greenCheck = (CheckBox) layout_ranger.findViewById(R.id.cb_green);

        yellowCheck = (CheckBox) layout_ranger.findViewById(R.id.cb_orange);

        greenFusionCheck = (CheckBox) layout_ranger.findViewById(R.id.cb_lvrong);

        whiteCheck = (CheckBox) layout_ranger.findViewById(R.id.cb_while);

        redCheck = (CheckBox) layout_ranger.findViewById(R.id.cb_red);

        greenStampCheck = (CheckBox) layout_ranger.findViewById(R.id.protect_green);

        redStampCheck = (CheckBox) layout_ranger.findViewById(R.id.protect_red);

        warrantyCheck = (CheckBox) layout_ranger.findViewById(R.id.cb_zhibao);

        cheapCheck = (CheckBox) layout_ranger.findViewById(R.id.cb_yijia);

        financingCheck = (CheckBox) layout_ranger.findViewById(R.id.cb_rongzi);

        TextView btn_reset = (TextView) rootView.findViewById(R.id.btn_reset);
        TextView btn_save = (TextView) rootView.findViewById(R.id.btn_save);
        // The save button is shown only to logged-in users.
        if (!CommonUtils.isLoggedIn()) {
            btn_save.setVisibility(View.GONE);
        } else {
            btn_save.setVisibility(View.VISIBLE);
        }

        TextView btn_confirm = (TextView) rootView.findViewById(R.id.btn_confirm);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterHomeFrame.this.resetFilter();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterHomeFrame.this.saveFilter();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterHomeFrame.this.confirmFilter();
            }
        });
    }

    /**
     * Builds a readable range from two optional numbers using Double.toString, which always prints
     * a decimal point. Examples: 2 and 5 give "2.0-5.0"; 5 and 2 are swapped to "2.0-5.0"; 3 and 3
     * give "3.0"; only a min of 1 gives "1.0" plus the 以上 suffix; only a max gives the value plus
     * 以下.
     */
    private void updateRangeLabel(TextView showView, EditText minView, EditText maxView, boolean isWeight) {

        Double min = parseNumber(minView);
        Double max = parseNumber(maxView);

        if (min == null && max == null) {
            showView.setText("");
        } else if (min != null && max == null) {
            // For weight, a minimum of 0 with no maximum is the same as no limit, so the label
            // stays empty.
            if (isWeight && min == 0) {
                showView.setText("");
            } else {
                showView.setText(min + "以上");
            }
        } else if (min == null && max != null) {
            showView.setText(max + "以下");
        } else if (min != null && max != null) {
            if (min.doubleValue() == max.doubleValue()) {
                showView.setText(min + "");
            } else if (min > max) {
                showView.setText(max + "-" + min);
            } else {
                showView.setText(min + "-" + max);
            }
        }
    }

    /**
     * Applies the filter: reads the views into filterBean, blanks its search params, passes it to
     * onFilterSelected and closes the dialog without requiring saved state.
     */
    private void confirmFilter() {
        filterBean = this.buildFilterBean();
        filterBean.setSearchParams("");
        if (filterBean != null) {
            if (this.searchListener != null) {
                this.searchListener.onFilterSelected(filterBean);
            }
            filterDialog.dismissAllowingStateLoss();
            filterDialog = null;
        }
    }

    /**
     * Builds the same bean as confirm but hands it to onFilterReset and leaves the dialog open.
     */
    private void saveFilter() {
        filterBean = this.buildFilterBean();
        if (filterBean != null) {
            if (this.searchListener != null) {
                this.searchListener.onFilterReset(filterBean);
            }
        }
    }

    /**
     * Swaps in an empty bean and repaints every view from it, which clears all inputs and selector
     * texts.
     */
    private void resetFilter() {
        filterBean = new FiltrateBean();
        this.fillFromFilter(filterBean);
    }

    private void setTitleLabels() {
        categoryTitle.setText(R.string.category_filter_name);
        gradeTitle.setText(R.string.filter_grade_title);
        originTitle.setText(R.string.filter_storage);
        storageTitle.setText(R.string.filter_storage_title);
        qualityTitle.setText(R.string.filter_quality);
    }

    /**
     * Deep-copies the incoming bean so edits here do not reach the caller's object until confirm
     * or save passes it on. The category field is seeded from the first variety so that
     * updateCategory has a code to compare against. Without arguments the page starts from an
     * empty bean.
     */
    private void loadFilterArguments() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            FiltrateBean bean = bundle.getParcelable("Filter_Bean");
            if (bean != null) {
                filterBean = DeepCopyUtils.deepCopy(bean);
                if (filterBean.getFiltrateVerietyBeanList() != null && filterBean.getFiltrateVerietyBeanList().size() > 0) {
                    FiltrateVerietyBean filtrateVerietyBean = filterBean.getFiltrateVerietyBeanList().get(0);
                    if (filtrateVerietyBean != null) {
                        category = new CategoryThirdItem(filtrateVerietyBean.getCode(), filtrateVerietyBean.getName());
                    }
                }
            }
        }
        if (filterBean == null) {
            filterBean = new FiltrateBean();
        }
        fillFromFilter(filterBean);
    }

    /**
     * Clears every view first, so any part the bean leaves null stays blank instead of keeping a
     * previous value. Each list-backed selector shows only its first element.
     */
    private void fillFromFilter(FiltrateBean mFilterBean) {
        categoryContent.setText("");
        gradeContent.setText("");
        originContent.setText("");
        storageContent.setText("");
        qualityContent.setText("");

        thicknessMinEdit.setText("");
        thicknessMaxEdit.setText("");
        widthMinEdit.setText("");
        widthMaxEdit.setText("");
        weightMinEdit.setText("");
        weightMaxEdit.setText("");

        // The checkbox-to-code mapping below has to match the codes that buildFilterBean writes,
        // or a saved filter would reload with different boxes ticked.
        blueCheck.setChecked(false);
        greenCheck.setChecked(false);
        yellowCheck.setChecked(false);
        greenFusionCheck.setChecked(false);
        whiteCheck.setChecked(false);
        redCheck.setChecked(false);
        greenStampCheck.setChecked(false);
        redStampCheck.setChecked(false);
        warrantyCheck.setChecked(false);
        cheapCheck.setChecked(false);
        financingCheck.setChecked(false);

        if (mFilterBean.getFiltrateVerietyBeanList() != null && mFilterBean.getFiltrateVerietyBeanList().size() > 0) {
            categoryContent.setText(mFilterBean.getFiltrateVerietyBeanList().get(0).getName());
        }

        if (mFilterBean.getFiltrateShopSignList() != null && mFilterBean.getFiltrateShopSignList().size() > 0) {
            this.setGradeText(mFilterBean.getFiltrateShopSignList().get(0).getName());
        }

        if (mFilterBean.getManufacturerNameList() != null && mFilterBean.getManufacturerNameList().size() > 0) {
            originContent.setText(mFilterBean.getManufacturerNameList().get(0).getName());
        }

        if (mFilterBean.getFiltrateAddressBeanList() != null && mFilterBean.getFiltrateAddressBeanList().size() > 0) {
            storageContent.setText(mFilterBean.getFiltrateAddressBeanList().get(0).getAddressName());
        }

        // Only the code is trusted from the bean; the displayed name is looked up again through
        // QualityGradeLoader, and an empty or missing name leaves the field blank.
        if (mFilterBean.getQualityGradeBean() != null) {
            QualityGradeBean qualityGradeBean = QualityGradeLoader.findByCode(getActivity(), mFilterBean.getQualityGradeBean().getCode());
            if (qualityGradeBean != null && qualityGradeBean.getName() != null && !qualityGradeBean.getName().equals("")) {
                qualityContent.setText(qualityGradeBean.getName());
            }
        }
        if (mFilterBean.getFiltrateSpecBean() != null) {
            if (mFilterBean.getFiltrateSpecBean().getFiltrateSpecThicknessBean() != null) {
                // These setText calls fire the RangeTextWatcher, so stored values also pass
                // through its leading-zero and two-decimal trimming.
                thicknessMinEdit.setText(mFilterBean.getFiltrateSpecBean().getFiltrateSpecThicknessBean().getMin());
                thicknessMaxEdit.setText(mFilterBean.getFiltrateSpecBean().getFiltrateSpecThicknessBean().getMax());
            }

            if (mFilterBean.getFiltrateSpecBean().getFiltrateSpecWidthBean() != null) {
                widthMinEdit.setText(mFilterBean.getFiltrateSpecBean().getFiltrateSpecWidthBean().getMin());
                widthMaxEdit.setText(mFilterBean.getFiltrateSpecBean().getFiltrateSpecWidthBean().getMax());
            }
        }

        if (mFilterBean.getFiltrateWeightBean() != null) {
            weightMinEdit.setText(mFilterBean.getFiltrateWeightBean().getMin());
            weightMaxEdit.setText(mFilterBean.getFiltrateWeightBean().getMax());
        }

        if (mFilterBean.getFiltrateLightBeanLists() != null && mFilterBean.getFiltrateLightBeanLists().size() > 0) {

            // Codes are matched as strings, so an unrecognised value ticks no box.
            for (FiltrateLightBean bean : mFilterBean.getFiltrateLightBeanLists()) {
                switch (bean.getValue()) {
                    case "5":
                        blueCheck.setChecked(true);
                        break;
                    case "1":
                        greenCheck.setChecked(true);
                        break;
                    case "2":
                        yellowCheck.setChecked(true);
                        break;
                    case "3":
                        redCheck.setChecked(true);
                        break;
                    case "0":
                        whiteCheck.setChecked(true);
                        break;
                    case "6":
                        greenFusionCheck.setChecked(true);
                        break;
                }
            }
        }

        if (mFilterBean.getFiltrateJewelBeanLists() != null && mFilterBean.getFiltrateJewelBeanLists().size() > 0) {
            for (FiltrateJewelBean bean : mFilterBean.getFiltrateJewelBeanLists()) {
                switch (bean.getValue()) {
                    case "1":
                        greenStampCheck.setChecked(true);
                        break;
                    case "3":
                        redStampCheck.setChecked(true);
                        break;
                }
            }
        }

        // A null flag keeps the box unchecked from the reset above; any value other than "1" also
        // unchecks it.
        if (mFilterBean.getFlagZhibaoshu() != null) {
            boolean flag = mFilterBean.getFlagZhibaoshu().equals("1");
            warrantyCheck.setChecked(flag);
        }

        // Empty and null both leave the box unchecked; only "1" checks it.
        if (mFilterBean.getFlagYijia() != null) {
            String filterYijia = mFilterBean.getFlagYijia();
            if (!filterYijia.isEmpty()) {
                boolean flag = filterYijia.equals("1");
                if (flag) {
                    cheapCheck.setChecked(true);
                } else {
                    cheapCheck.setChecked(false);
                }
            } else {
                cheapCheck.setChecked(false);
            }
        }

        if (mFilterBean.getFlagKerongzi() != null) {
            String filterRongzi = mFilterBean.getFlagKerongzi();
            if (!filterRongzi.isEmpty()) {
                boolean falg = filterRongzi.equals("1");
                if (falg) {
                    financingCheck.setChecked(true);
                } else {
                    financingCheck.setChecked(false);
                }
            } else {
                financingCheck.setChecked(false);
            }
        }
        // Recomputes all three range labels from the final field contents once every edit has been
        // filled.
        this.updateRangeLabel(thicknessResult, thicknessMinEdit, thicknessMaxEdit, false);
        this.updateRangeLabel(widthResult, widthMinEdit, widthMaxEdit, false);
        this.updateRangeLabel(weightResult, weightMinEdit, weightMaxEdit, true);
    }

    /**
     * Swaps the sub-frame into the home_filter container and adds it to the back stack, so
     * dispatchFilterResult's popBackStack or the system back key returns here. The four animations
     * apply to enter, exit, pop-enter and pop-exit, in that order.
     */
    private void openSubFrame(BaseFilterFrame fragment) {
        // Registers this frame so the sub-frame's result reaches dispatchFilterResult.
        fragment.setFilterDateBackListener(FilterHomeFrame.this);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);
        transaction.replace(R.id.home_filter, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onLeftClick() {
        // The action-bar back button closes the whole filter through the dialog and does not pop
        // sub-frames.
        filterDialog.closeFilter();
    }

    @Override
    public void onClick(View view) {
        // Only the five selector rows register this listener, so other ids fall through unhandled.
        switch (view.getId()) {
            case R.id.filter_layout_category: {
                openCategoryFrame();
                break;
            }
            case R.id.filter_layout_grade: {
                openGradeFrame();
                break;
            }
            case R.id.filter_layout_origin: {
                openOriginFrame();
                break;
            }
            case R.id.filter_layout_storage: {
                openStorageFrame();
                break;
            }
            case R.id.filter_layout_quality: {
                openQualityFrame();
                break;
            }
        }
    }

    /**
     * Arguments are attached only when a category is already chosen; with none, the category frame
     * gets no arguments at all.
     */
    private void openCategoryFrame() {

        CategoryFilterFrame fragment = new CategoryFilterFrame();
        if (filterBean != null && filterBean.getFiltrateVerietyBeanList() != null && filterBean.getFiltrateVerietyBeanList().size() > 0) {
            Bundle bundle = new Bundle();
            FiltrateVerietyBean bean = filterBean.getFiltrateVerietyBeanList().get(0);
            // Passes the current category under the same key that applyCategoryResult later reads
            // back.
            CategoryThirdItem item = new CategoryThirdItem(bean.getCode(), bean.getName());
            bundle.putParcelable("FILTER_CATEGORY_BEAN", item);
            fragment.setArguments(bundle);
        }
        this.openSubFrame(fragment);
    }

    private void openQualityFrame() {
        QualityGradeFrame fragment = new QualityGradeFrame();
        Bundle bundle = new Bundle();
        // The whole filter bean is passed under this key, and applyQualityResult reads the reply
        // under the same spelling, so both must stay identical.
        bundle.putParcelable("FIFTER_QUALITY_BEAN", filterBean);
        fragment.setArguments(bundle);
        this.openSubFrame(fragment);
    }

    private void openGradeFrame() {
        GradeFrame fragment = new GradeFrame();
        Bundle bundle = new Bundle();
        bundle.putParcelable("FILTER_GRADE_BEAN", filterBean);
        fragment.setArguments(bundle);
        this.openSubFrame(fragment);
    }

    private void openOriginFrame() {
        OriginFrame fragment = new OriginFrame();
        Bundle bundle = new Bundle();
        bundle.putParcelable("FILTER_ORIGIN_BEAN", filterBean);
        fragment.setArguments(bundle);
        this.openSubFrame(fragment);
    }

    private void openStorageFrame() {
        StorageFrame fragment = new StorageFrame();
        Bundle bundle = new Bundle();
        bundle.putParcelable("FILTER_STORAGE_BEAN", filterBean);
        fragment.setArguments(bundle);
        this.openSubFrame(fragment);
    }

    /**
     * Category reply: updateCategory runs first so the category field already holds the new pick.
     * The variety list is then replaced with one entry; when the pick is null that entry is an
     * empty bean and the text is cleared.
     */
    private void applyCategoryResult(Bundle bundle) {
        CategoryThirdItem parcelable = bundle.getParcelable("FILTER_CATEGORY_BEAN");
        this.updateCategory(parcelable);
        FiltrateVerietyBean filtrateVerietyBean = new FiltrateVerietyBean();
        if (category != null) {
            categoryContent.setText(category.getName());
            filtrateVerietyBean.setCode(category.getCode());
            filtrateVerietyBean.setName(category.getName());
        } else {
            categoryContent.setText("");
        }
        ArrayList<FiltrateVerietyBean> filtrateVerietyBeanList = new ArrayList<>();
        filtrateVerietyBeanList.add(0, filtrateVerietyBean);
        filterBean.setFiltrateVerietyBeanList(filtrateVerietyBeanList);
    }

    // A changed category clears the grade, origin and storage selections
    private void updateCategory(CategoryThirdItem parcelable) {
        if (parcelable == null && category == null) {

        }
        if (parcelable == null && category != null) {
            category = parcelable;
            this.setGradeText("");
            storageContent.setText("");
            originContent.setText("");
            filterBean.setFiltrateShopSignList(null);
            filterBean.setFiltrateAddressBeanList(null);
            filterBean.setManufacturerNameList(null);
        }

        if (parcelable != null && category == null) {
            category = parcelable;
            this.setGradeText("");
            storageContent.setText("");
            originContent.setText("");
            filterBean.setFiltrateShopSignList(null);
            filterBean.setFiltrateAddressBeanList(null);
            filterBean.setManufacturerNameList(null);
        }

        if (parcelable != null && category != null) {
            if (!parcelable.getCode().equals(category.getCode())) {
                category = parcelable;
                this.setGradeText("");
                storageContent.setText("");
                originContent.setText("");
                filterBean.setFiltrateShopSignList(null);
                filterBean.setFiltrateAddressBeanList(null);
                filterBean.setManufacturerNameList(null);
            }

        }
    }

    /**
     * Keeps the chosen grade and stores a fresh copy with only name and code in filterBean. A null
     * reply still stores an empty QualityGradeBean rather than null.
     */
    private void applyQualityResult(Bundle bundle) {
        qualityGrade = bundle.getParcelable("FIFTER_QUALITY_BEAN");
        QualityGradeBean qualityGradeBean = new QualityGradeBean();
        if (qualityGrade != null) {
            qualityContent.setText(qualityGrade.getName());
            qualityGradeBean.setName(qualityGrade.getName());
            qualityGradeBean.setCode(qualityGrade.getCode());
        } else {
            qualityContent.setText("");
        }
        filterBean.setQualityGradeBean(qualityGradeBean);
    }

    // Shrinks the grade text as it gets longer
    private void setGradeText(String text) {
        if (text != null && !text.isEmpty()) {
            if (text.length() <= 20) {
                gradeContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else if (text.length() > 20 && text.length() <= 30) {
                gradeContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (text.length() > 30 && text.length() <= 40) {
                gradeContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                gradeContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            }
        } else {
            gradeContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        gradeContent.setText(text);

    }

    /**
     * The field holds the raw reply, while the local of the same name is the copy stored in the
     * list. A null reply still leaves a one-element list holding an empty ShopSign.
     */
    private void applyGradeResult(Bundle bundle) {
        shopSign = bundle.getParcelable("FILTER_GRADE_BEAN");
        ShopSign shopSign = new ShopSign();
        if (this.shopSign != null) {
            this.setGradeText(this.shopSign.getName());
            shopSign.setCode(this.shopSign.getCode());
            shopSign.setName(this.shopSign.getName());
        } else {
            this.setGradeText("");
        }
        ArrayList<ShopSign> shopL = new ArrayList<>();
        shopL.add(0, shopSign);
        filterBean.setFiltrateShopSignList(shopL);
    }


    /**
     * Same pattern as the grade reply: the field keeps the reply and a one-element list holding a
     * name/code copy replaces the manufacturer list.
     */
    private void applyOriginResult(Bundle bundle) {
        manufacturer = bundle.getParcelable("FILTER_ORIGIN_BEAN");
        ManufacturerName manufacturerName = new ManufacturerName();
        if (manufacturer != null) {
            originContent.setText(manufacturer.getName());
            manufacturerName.setCode(manufacturer.getCode());
            manufacturerName.setName(manufacturer.getName());
        } else {
            originContent.setText("");
        }
        ArrayList<ManufacturerName> manuL = new ArrayList<>();
        manuL.add(0, manufacturerName);
        filterBean.setManufacturerNameList(manuL);
    }

    /**
     * Storage picks arrive as Storage but are stored as FiltrateAddressBean, mapping code and name
     * onto the address fields.
     */
    private void applyStorageResult(Bundle bundle) {
        storage = bundle.getParcelable("FILTER_STORAGE_BEAN");
        FiltrateAddressBean filtrateAddressBean = new FiltrateAddressBean();
        if (storage != null) {
            storageContent.setText(storage.getName());
            filtrateAddressBean.setAddressCode(storage.getCode());
            filtrateAddressBean.setAddressName(storage.getName());
        } else {
            storageContent.setText("");
        }
        ArrayList<FiltrateAddressBean> addrL = new ArrayList<>();
        addrL.add(0, filtrateAddressBean);
        filterBean.setFiltrateAddressBeanList(addrL);
    }

    /**
     * Reads the views back into the shared filterBean and returns that same object. Each range is
     * normalised so min is not above max: a thickness of 8 to 3 is stored as "3.0" and "8.0". A
     * side left empty stays unset, and a range with both sides empty is stored as an empty
     * FiltrateNumberBean rather than null.
     */
    private FiltrateBean buildFilterBean() {

        Double thicknessMin = parseNumber(thicknessMinEdit);
        Double thicknessMax = parseNumber(thicknessMaxEdit);
        Double widthMin = parseNumber(widthMinEdit);
        Double widthMax = parseNumber(widthMaxEdit);
        Double weightMin = parseNumber(weightMinEdit);
        Double weightMax = parseNumber(weightMaxEdit);
        FiltrateSpecBean filtrateSpecBean = new FiltrateSpecBean();
        FiltrateNumberBean filtrateSpecThicknessBean = new FiltrateNumberBean();
        // Equal values take the else branch, which swaps identical values and gives the same
        // result.
        if (thicknessMin != null && thicknessMax != null) {
            if (thicknessMin < thicknessMax) {
                filtrateSpecThicknessBean.setMin(thicknessMin.toString());
                filtrateSpecThicknessBean.setMax(thicknessMax.toString());
            } else {
                filtrateSpecThicknessBean.setMin(thicknessMax.toString());
                filtrateSpecThicknessBean.setMax(thicknessMin.toString());
            }
        } else if (thicknessMin != null && thicknessMax == null) {
            filtrateSpecThicknessBean.setMin(thicknessMin.toString());
        } else if (thicknessMin == null && thicknessMax != null) {
            filtrateSpecThicknessBean.setMax(thicknessMax.toString());
        }
        filtrateSpecBean.setFiltrateSpecThicknessBean(filtrateSpecThicknessBean);
        // The spec bean is set again after the width is added; both calls store the same object.
        filterBean.setFiltrateSpecBean(filtrateSpecBean);

        FiltrateNumberBean filtrateSpecWidthBean = new FiltrateNumberBean();
        if (widthMin != null && widthMax != null) {
            if (widthMin < widthMax) {
                filtrateSpecWidthBean.setMin(widthMin.toString());
                filtrateSpecWidthBean.setMax(widthMax.toString());
            } else {
                filtrateSpecWidthBean.setMin(widthMax.toString());
                filtrateSpecWidthBean.setMax(widthMin.toString());
            }
        } else if (widthMin != null && widthMax == null) {
            filtrateSpecWidthBean.setMin(widthMin.toString());
        } else if (widthMin == null && widthMax != null) {
            filtrateSpecWidthBean.setMax(widthMax.toString());
        }
        filtrateSpecBean.setFiltrateSpecWidthBean(filtrateSpecWidthBean);
        filterBean.setFiltrateSpecBean(filtrateSpecBean);
        FiltrateNumberBean filtrateWeightBean = new FiltrateNumberBean();
        if (weightMin != null && weightMax != null) {
            if (weightMin < weightMax) {
                filtrateWeightBean.setMin(weightMin.toString());
                filtrateWeightBean.setMax(weightMax.toString());
            } else {
                filtrateWeightBean.setMin(weightMax.toString());
                filtrateWeightBean.setMax(weightMin.toString());
            }
        } else if (weightMin != null && weightMax == null) {
            filtrateWeightBean.setMin(weightMin.toString());
        } else if (weightMin == null && weightMax != null) {
            filtrateWeightBean.setMax(weightMax.toString());
        }
        filterBean.setFiltrateWeightBean(filtrateWeightBean);
        // Rebuilt from scratch on every call, so unchecked boxes simply drop out; the codes
        // written here are the ones fillFromFilter matches when reloading.
        ArrayList<FiltrateLightBean> FiltrateLightBeanList = new ArrayList<>();
        if (blueCheck.isChecked()) {
            FiltrateLightBean filtrateLightBean = new FiltrateLightBean();
            filtrateLightBean.setTitle("蓝灯");
            filtrateLightBean.setValue(5 + "");
            FiltrateLightBeanList.add(filtrateLightBean);
        }

        if (greenCheck.isChecked()) {
            FiltrateLightBean filtrateLightBean = new FiltrateLightBean();
            filtrateLightBean.setTitle("绿灯");
            filtrateLightBean.setValue(1 + "");
            FiltrateLightBeanList.add(filtrateLightBean);
        }
        if (yellowCheck.isChecked()) {
            FiltrateLightBean filtrateLightBean = new FiltrateLightBean();
            filtrateLightBean.setTitle("黄灯");
            filtrateLightBean.setValue(2 + "");
            FiltrateLightBeanList.add(filtrateLightBean);
        }
        if (whiteCheck.isChecked()) {
            FiltrateLightBean filtrateLightBean = new FiltrateLightBean();
            filtrateLightBean.setTitle("白灯");
            filtrateLightBean.setValue(0 + "");
            FiltrateLightBeanList.add(filtrateLightBean);
        }
        if (redCheck.isChecked()) {
            FiltrateLightBean filtrateLightBean = new FiltrateLightBean();
            filtrateLightBean.setTitle("红灯");
            filtrateLightBean.setValue(3 + "");
            FiltrateLightBeanList.add(filtrateLightBean);
        }

        if (greenFusionCheck.isChecked()) {
            FiltrateLightBean filtrateLightBean = new FiltrateLightBean();
            filtrateLightBean.setTitle("绿融灯");
            filtrateLightBean.setValue(6 + "");
            FiltrateLightBeanList.add(filtrateLightBean);
        }
        filterBean.setFiltrateLightBeanLists(FiltrateLightBeanList);
        ArrayList<FiltrateJewelBean> filtrateJewelBeanList = new ArrayList<>();
        if (greenStampCheck.isChecked()) {
            FiltrateJewelBean filtrateJewelBean = new FiltrateJewelBean();
            filtrateJewelBean.setTitle("绿印");
            filtrateJewelBean.setValue("1");
            filtrateJewelBeanList.add(filtrateJewelBean);
        }
        if (redStampCheck.isChecked()) {
            FiltrateJewelBean filtrateJewelBean = new FiltrateJewelBean();
            filtrateJewelBean.setTitle("红印");
            filtrateJewelBean.setValue("3");
            filtrateJewelBeanList.add(filtrateJewelBean);
        }
        filterBean.setFiltrateJewelBeanLists(filtrateJewelBeanList);

        // The three flags are always written as "1" or "0", never null, so a rebuilt bean always
        // carries an explicit state.
        if (warrantyCheck.isChecked()) {
            filterBean.setFlagZhibaoshu("1");
        } else {
            filterBean.setFlagZhibaoshu("0");
        }

        boolean yijia = cheapCheck.isChecked();
        if (yijia) {
            filterBean.setFlagYijia("1");
        } else {
            filterBean.setFlagYijia("0");
        }
        boolean rongzi = financingCheck.isChecked();
        if (rongzi) {
            filterBean.setFlagKerongzi("1");
        } else {
            filterBean.setFlagKerongzi("0");
        }
        return filterBean;
    }

    /**
     * Makes two checkboxes mutually exclusive: when the box it watches becomes checked, the other
     * is cleared. Unchecking does nothing, so both may be left unchecked.
     */
    private class CheckExclusiveListener implements CompoundButton.OnCheckedChangeListener {
        private CheckBox currentBox;
        private CheckBox otherBox;

        public CheckExclusiveListener(CheckBox current, CheckBox other) {
            currentBox = current;
            otherBox = other;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Reads the watched box directly instead of the callback's isChecked argument; both
            // hold the same state for the box it is attached to.
            boolean checked = currentBox.isChecked();
            if (checked) {
                otherBox.setChecked(false);
            }
        }
    }

    /**
     * Returns null for empty text and also for text that does not parse, because the exception is
     * swallowed. Commas are removed first, so "1,250.5" gives 1250.5, while "abc" gives null.
     */
    public Double parseNumber(EditText editText) throws NullPointerException,
            NumberFormatException {
        Double tmpDouble = null;
        try {
            String tmpDoubleString = editText.getText().toString().trim();

            if (tmpDoubleString == null || tmpDoubleString.isEmpty())
                return null;
            tmpDoubleString = tmpDoubleString.replaceAll(",", "");
            tmpDouble = new Double(tmpDoubleString);
        } catch (Exception e) {

        }
        return tmpDouble;
    }

    /**
     * Per-field watcher that cleans what the user types and then refreshes the range label for its
     * min/max pair.
     */
    private class RangeTextWatcher implements TextWatcher {
        /**
         * The field this watcher is attached to and rewrites; minEdit and maxEdit are the pair
         * read for the label.
         */
        private EditText currentEdit;
        private EditText minEdit;
        private EditText maxEdit;
        private TextView resultView;
        private boolean weightFlag;

        public RangeTextWatcher(EditText currentEdit, EditText minEdit, EditText maxEdit, TextView resultView, boolean weightFlag) {
            this.currentEdit = currentEdit;
            this.minEdit = minEdit;
            this.maxEdit = maxEdit;
            this.resultView = resultView;
            this.weightFlag = weightFlag;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        // Drops leading zeros, prefixes a leading dot with 0 and keeps at most two decimals
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each setText here fires this watcher again on the corrected text, so the checks
            // repeat until the text is stable. Typing "05" becomes "0", while "0.5" passes because
            // its second character is a dot.
            if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                currentEdit.setText(s.subSequence(0, 1));
                currentEdit.setSelection(1);
            } else if (s.toString().startsWith(".")) {
                String value = "0" + s.toString();
                currentEdit.setText(value);
                currentEdit.setSelection(value.length());
            } else if (s != null && s.length() > 0) {
                // Cuts anything past two decimals: in "3.14159" the dot is at index 1, the tail
                // ".14159" is longer than 3, so the text becomes "3.14".
                int index = s.toString().indexOf(".");
                if (index != -1 && s.toString().substring(index).length() > 3) {
                    String tmpDoubleString = s.toString().substring(0, index + 3);
                    currentEdit.setText(tmpDoubleString);
                    currentEdit.setSelection(tmpDoubleString.length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every change, including the ones this watcher makes itself, so the label
            // always matches the current min and max text.
            updateRangeLabel(resultView, minEdit, maxEdit, weightFlag);
        }
    }
}
