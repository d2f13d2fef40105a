/*
 * Builds two widgets directly under Robolectric, with no screen hosting them, and checks what they
 * render. The paged dialog gets two pages and a start index and is read back through its views.
 * The divider is attached to a vertical list of two fixed-height rows, and the list is measured
 * and laid out by hand. Its onDraw output is then captured by a Canvas that records rectangles.
 */
package com.telmenex.mobile.usercontrols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telmenex.mobile.R;
import com.telmenex.mobile.adapter.pickup.DividerItemDecoration;
import com.telmenex.mobile.usercontrols.dialog.ViewPageDialog;
import com.telmenex.mobile.usercontrols.dialog.entity.DialogEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Widgets no screen shows yet: the paged tip dialog and the list divider. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void pagedDialogShowsItsHeaderAndOneDotAPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<DialogEntity> pages = Arrays.asList(new DialogEntity("卖家", "上传质保书", "去认证", 0),
                new DialogEntity("开票", "填写开票信息", "去填写", 0));
        // setData returns the dialog, so it chains onto the constructor; the index is 1, and the
        // button is expected to carry the second page's action label rather than the first's.
        ViewPageDialog dialog = new ViewPageDialog(host, true, null).setData(pages, 1);
        dialog.show();

        assertEquals("去填写", ((Button) dialog.findViewById(R.id.button)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.imageHeader)).getDrawable());
        // One indicator child per page, so two pages give a count of 2.
        assertEquals(2, ((LinearLayout) dialog.findViewById(R.id.layoutIndicator)).getChildCount());
    }

    @Test
    public void verticalListDividerFillsTheSpaceBelowEachRow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        DividerItemDecoration divider = new DividerItemDecoration(host, LinearLayoutManager.VERTICAL, 2, Color.GRAY);
        list.addItemDecoration(divider);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // The list has no child views before a measure and layout pass, so onDraw would find no
        // rows to draw under; EXACTLY specs fix it at 300 by 400 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 400);

        final List<Rect> bars = new ArrayList<>();
        // Only the float drawRect overload is recorded, so a divider drawing through any other
        // Canvas call would leave bars empty and fail the check.
        divider.onDraw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                bars.add(new Rect((int) left, (int) top, (int) right, (int) bottom));
            }
        }, list, new RecyclerView.State());

        // Each bar spans the full 300-pixel width and is 2 pixels high. Row 0 fills 0 to 50 and
        // its bar 50 to 52; row 1 starts after that bar at 52, fills to 102, and its bar runs 102
        // to 104.
        assertEquals(Arrays.asList(new Rect(0, 50, 300, 52), new Rect(0, 102, 300, 104)), bars);
    }
}
