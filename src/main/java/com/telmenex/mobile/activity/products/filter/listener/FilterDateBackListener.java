/*
 * Callback through which a date filter hands its result back as a Bundle.
 */
package com.telmenex.mobile.activity.products.filter.listener;

import android.os.Bundle;

public interface FilterDateBackListener {
	void dispatchFilterResult(Bundle bundle);
}
