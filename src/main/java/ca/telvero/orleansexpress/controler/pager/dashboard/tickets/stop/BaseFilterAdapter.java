/*
 * Backs a list view with a full source list and a shown list that a text filter narrows. Setting
 * or notifying rebuilds the shown list from the source through makeNewElement. The filter runs
 * performFiltering on a worker thread, and publishResults refills the shown list in place without
 * that rebuild, so the filtered result stays. Subclasses supply makeNewElement and override
 * isFilterableElement or getFilterableElement; the defaults throw, and the filter uses that throw
 * to choose which one to call.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.tickets.stop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseFilterAdapter<T> extends ArrayAdapter<T> implements Filterable
{
    /**
     * Created lazily by getFilter and then reused, so every filter request goes through one
     * instance.
     */
    private BaseFilterAdapter<T>.CustomFilter mFilter;
    /**
     * Full source list that filtering reads; setNewList keeps the caller's list here by reference,
     * and null leaves the shown list empty.
     */
    private ArrayList<T> mOriginalList;
    /**
     * Shown list, read by getCount, getItem and getList. It starts as the list given to the
     * ArrayAdapter constructor and is cleared and refilled in place, not replaced, unless
     * copieList finds it null.
     */
    private ArrayList<T> mShortList;
    private int selectedIndex;
    private View selectedView;
    
    /**
     * The given list becomes the shown list, and the source list starts as makeNewElement copies
     * of its items.
     */
    public BaseFilterAdapter(final Activity activity, final int resource, final ArrayList<T> list) {
        super(activity, resource, list);
        this.mShortList = list;
        this.mOriginalList = new ArrayList<T>();
        final Iterator<T> iterator = this.mShortList.iterator();
        while (iterator.hasNext()) {
            this.mOriginalList.add(this.makeNewElement(iterator.next()));
        }
    }
    
    /**
     * Drops any filter result by refilling the shown list from the whole source.
     */
    private void copieList() {
        if (this.mShortList == null) {
            this.mShortList = new ArrayList<T>();
        }
        this.mShortList.clear();
        if (this.mOriginalList == null) {
            return;
        }
        final Iterator<T> iterator = this.mOriginalList.iterator();
        while (iterator.hasNext()) {
            this.mShortList.add(this.makeNewElement(iterator.next()));
        }
    }
    
    /**
     * Notifies views without the copieList reset done by the overridden notifyDataSetChanged, so
     * publishResults can show a filtered list.
     */
    private void notifyDataSetChangedForFilte() {
        super.notifyDataSetChanged();
    }
    
    /**
     * NFD splits each accented letter into its base letter and combining marks, which the regex
     * strips: "Québec" becomes "Quebec". Case is kept.
     */
    public static String removeDiacriticalMarks(final String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }
    
    /**
     * The item reaches the shown list only at the next notifyDataSetChanged.
     */
    public void addItem(final T t) {
        this.mOriginalList.add(t);
    }
    
    @Override
    public void clear() {
        // The source list is emptied in place, so a list the caller gave to setNewList is emptied
        // too.
        if (this.mOriginalList == null || this.mShortList == null) {
            return;
        }
        this.mOriginalList.clear();
        this.mShortList.clear();
        super.clear();
    }
    
    @Override
    public int getCount() {
        return this.mShortList.size();
    }
    
    @Override
    public Filter getFilter() {
        if (this.mFilter == null) {
            this.mFilter = new CustomFilter();
        }
        return this.mFilter;
    }
    
    protected String getFilterableElement(final T t) {
        throw new UnsupportedOperationException("method not overridden");
    }
    
    /**
     * Positions at or past the shown size give null instead of throwing.
     */
    @Override
    public T getItem(final int position) {
        if (position < this.mShortList.size()) {
            return this.mShortList.get(position);
        }
        return null;
    }
    
    public ArrayList<T> getList() {
        return this.mShortList;
    }
    
    public int getSelectedIndex() {
        return this.selectedIndex;
    }
    
    public View getSelectedView() {
        return this.selectedView;
    }
    
    /**
     * An override decides matches itself, gets the query already lowercased without diacritics,
     * and takes precedence over getFilterableElement.
     */
    protected boolean isFilterableElement(final T t, final String s) {
        throw new UnsupportedOperationException("method not overridden");
    }
    
    /**
     * Any active filter result is dropped until filtering runs again.
     */
    @Override
    public void notifyDataSetChanged() {
        this.copieList();
        super.notifyDataSetChanged();
    }
    
    protected abstract T makeNewElement(final T element);
    
    /**
     * The given list is kept by reference, not copied; null yields an empty shown list. The list
     * already held, given again, is kept and not emptied.
     */
    public void setNewList(final ArrayList<T> list) {
        if (list != this.mOriginalList) {
            // clear() empties the previous source list in place, so any other holder of that list
            // sees it emptied.
            this.clear();
        }
        this.mOriginalList = list;
        this.notifyDataSetChanged();
    }
    
    public void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
    
    public void setSelectedView(final View selectedView) {
        this.selectedView = selectedView;
    }
    
    /**
     * Android runs performFiltering off the main thread and publishResults on it; only
     * publishResults touches the shown list.
     */
    @SuppressLint({ "DefaultLocale" })
    private class CustomFilter extends Filter
    {
        @Override
        protected Filter.FilterResults performFiltering(final CharSequence charSequence) {
            final Filter.FilterResults filterResults = new Filter.FilterResults();
            ArrayList<T> list = new ArrayList<T>();
            // Lowercases with the default locale, then strips diacritics: "Qué" becomes "que".
            final String query = Normalizer.normalize(charSequence.toString().toLowerCase(), Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
            for (int n = 0; n < BaseFilterAdapter.this.mOriginalList.size(); ++n) {
                try {
                    if (BaseFilterAdapter.this.isFilterableElement(BaseFilterAdapter.this.mOriginalList.get(n), query)) {
                        list.add(BaseFilterAdapter.this.mOriginalList.get(n));
                    }
                }
                catch (UnsupportedOperationException ex) {
                    // isFilterableElement not overridden: match on getFilterableElement instead
                    try {
                        // Example: if getFilterableElement gives "Quebec", it is lowercased to
                        // "quebec", which contains "que", so the element is kept.
                        if (BaseFilterAdapter.this.getFilterableElement(BaseFilterAdapter.this.mOriginalList.get(n)).toLowerCase().contains(query)) {
                            list.add(BaseFilterAdapter.this.mOriginalList.get(n));
                        }
                        // An empty query replaces the result with copies of the whole source at
                        // each element, so the final result is the full source.
                        if (query.length() <= 0) {
                            list = new ArrayList<T>(BaseFilterAdapter.this.mOriginalList.size());
                            for (final T t : BaseFilterAdapter.this.mOriginalList) {
                                list.add(BaseFilterAdapter.this.makeNewElement(t));
                            }
                        }
                    }
                    catch (UnsupportedOperationException ex2) {
                        // With neither method overridden, filtering fails instead of returning an
                        // empty result.
                        throw new UnsupportedOperationException("method not overridden");
                    }
                }
            }
            filterResults.count = list.size();
            filterResults.values = list;
            return filterResults;
        }
        
        @Override
        protected void publishResults(final CharSequence charSequence, final Filter.FilterResults filterResults) {
            if (filterResults == null || filterResults.values == null) {
                return;
            }
            if (BaseFilterAdapter.this.mShortList == null) {
                return;
            }
            // The same list object is refilled, so getList callers and the ArrayAdapter keep
            // seeing the current rows.
            BaseFilterAdapter.this.mShortList.clear();
            BaseFilterAdapter.this.mShortList.addAll((ArrayList<T>)filterResults.values);
            BaseFilterAdapter.this.notifyDataSetChangedForFilte();
        }
    }
}
