/*
 * Adds 30 density-independent pixels of empty space below each item of a RecyclerView, converted
 * to pixels once when the decoration is built.
 */
package ca.telvero.orleansexpress.controler.pager.rewards.social;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ca.telvero.orleansexpress.OEApplication;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpaceHeight;

    public VerticalSpaceItemDecoration() {
        // E.g. density 2.0 gives 60 px and 1.5 gives 45 px, truncated by the cast; with no
        // application context the space is 0.
        verticalSpaceHeight = (OEApplication.getAppContext() == null)
                ? 0
                : (int)(OEApplication.getAppContext().getResources().getDisplayMetrics().density * 30);

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom edge is set; the other edges keep the values passed in.
        outRect.bottom = verticalSpaceHeight;
    }
}
