package com.telmenex.mobile.activity.products;

import android.widget.PopupWindow;

import com.telmenex.mobile.R;
import com.telmenex.mobile.activity.products.filter.SortFilterPopup;

class ProductsActivity$9
  implements PopupWindow.OnDismissListener
{
  final ProductsActivity activity;

  ProductsActivity$9(ProductsActivity productsActivity)
  {
    activity = productsActivity;
  }

  @Override
  public void onDismiss()
  {
    // On popup dismissal the icon shows search_icon while the popup has a checked item and
    // arrow_down otherwise. 8 is View.GONE.
    if (((SortFilterPopup) (Object) ProductsActivity.access$2300(activity)).hasCheckedItem())
      ProductsActivity.access$2400(activity).setImageResource(R.drawable.search_icon);
    else
      ProductsActivity.access$2400(activity).setImageResource(R.drawable.arrow_down);
    ProductsActivity.access$2500(activity).setVisibility(8);
  }
}
