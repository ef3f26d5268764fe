/*
 * Swaps the icon of the first item in an action menu between four drawable resources, picked by
 * two flags: whether the menu is open and whether a badge shows. Callers register the resource
 * pairs first with setOpenIconResource and setCloseIconResource. setOpen and setBadgeVisibility
 * then store their flag and recompute the icon at once, so the pairs must be set before either of
 * them is called.
 */
package ca.telvero.orleansexpress.controler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;

public class OeActionMenuView extends ActionMenuView
{

    private int closeIconResource;
    private int closeIconResourceWithBadge;
    private int openIconResource;
    private int openIconResourceWithBadge;
    private boolean isOpen = false;
    private boolean isBadgeVisible = false;

    public OeActionMenuView(Context context)
    {
        super(context);
    }

    public OeActionMenuView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * A negative badge resource means none. With the badge on but closeIconResourceWithBadge at
     * -1, the plain close icon is used instead.
     */
    private void calculateIcon()
    {
        if (isOpen) {
            if (isBadgeVisible && openIconResourceWithBadge >= 0) {
                setIcon(openIconResourceWithBadge);
            } else {
                setIcon(openIconResource);
            }
        } else {
            if (isBadgeVisible && closeIconResourceWithBadge >= 0) {
                setIcon(closeIconResourceWithBadge);
            } else {
                setIcon(closeIconResource);
            }
        }
    }

    /**
     * Only item 0 is changed, so the menu must already hold at least one item.
     */
    private void setIcon(int resourceId)
    {
        MenuItem menuItem = getMenu() == null ? null : getMenu().getItem(0);
        menuItem.setIcon(resourceId);
    }

    public void setBadgeVisibility(boolean isVisible)
    {
        isBadgeVisible = isVisible;

        calculateIcon();
    }

    public void setCloseIconResource(int resourceId, int resourceIdWithBadge)
    {
        closeIconResource = resourceId;
        closeIconResourceWithBadge = resourceIdWithBadge;
    }

    public void setOpen(boolean isOpen)
    {
        this.isOpen = isOpen;

        calculateIcon();
    }

    public void setOpenIconResource(int resourceId, int resourceIdWithBadge)
    {
        openIconResource = resourceId;
        openIconResourceWithBadge = resourceIdWithBadge;
    }
}
