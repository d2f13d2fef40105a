/*
 * Groups resource ids by type into nested holder classes, each field copying the R entry of the
 * same name, so code in libs reads AppResources.Layout.x in place of R.layout.x.
 */
package com.telmenex.mobile.libs;

/**
 * Resource ids used by the libs/ widgets, by resource type. Each field is the R value of the same
 * name (aapt writes com.telmenex.mobile.libs.R with the app's ids).
 */
public final class AppResources {

	/**
	 * Holds constants only, so no instance is ever made.
	 */
	private AppResources() {
	}

	public static final class Layout {
		public static final int dialog_loading_view = R.layout.dialog_loading_view;
		public static final int easytagdragview_easytagdrag_view = R.layout.easytagdragview_easytagdrag_view;
		public static final int libs_custom_toast = R.layout.libs_custom_toast;
		public static final int sectionrecycle_view_header = R.layout.sectionrecycle_view_header;
		public static final int wheel_main_dialog = R.layout.wheel_main_dialog;
	}

	public static final class Id {
		public static final int add_gridview = R.id.add_gridview;
		public static final int btn_obtain = R.id.btn_obtain;
		public static final int imageIcon = R.id.imageIcon;
		public static final int ivLoading = R.id.ivLoading;
		public static final int main_dialog_container = R.id.main_dialog_container;
		public static final int message = R.id.message;
		public static final int more_empty = R.id.more_empty;
		public static final int ouyeel_empty = R.id.ouyeel_empty;
		public static final int ouyeel_gridview = R.id.ouyeel_gridview;
		public static final int tagdrag_view = R.id.tagdrag_view;
		public static final int tile_drag_shadow_overlay = R.id.tile_drag_shadow_overlay;
		public static final int title_text = R.id.title_text;
		public static final int tools_empty = R.id.tools_empty;
		public static final int tools_gridview = R.id.tools_gridview;
		public static final int view_empty = R.id.view_empty;
	}

	public static final class Style {
		public static final int loading_view_dialog = R.style.loading_view_dialog;
	}

	public static final class Anim {
		public static final int loading_view_animition = R.anim.loading_view_animition;
	}

	/**
	 * Named Strings: a nested class named String would hide java.lang.String throughout
	 * AppResources.
	 */
	public static final class Strings {
		public static final int easytagdragview_operate_complete = R.string.easytagdragview_operate_complete;
		public static final int easytagdragview_operate_edit = R.string.easytagdragview_operate_edit;
	}
}
