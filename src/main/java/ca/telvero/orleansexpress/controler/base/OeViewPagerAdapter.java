/*
 * Pager adapter whose pages are fragments held in a FragmentManager under tags built from class
 * name and position. getFragmentInManager finds or creates a page and leaves it added but
 * detached; instantiateItem attaches the fragment from getItem into the pager container and
 * destroyItem detaches it again, so pages stay in the manager instead of being removed. Each
 * transaction commits synchronously and allows state loss.
 */
package ca.telvero.orleansexpress.controler.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class OeViewPagerAdapter extends PagerAdapter {

    private FragmentManager fragmentManager;

    public OeViewPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    private static String getFragmentTagName(Class fragmentClass, int position) {
        // For example, a fragment class named HomeFragment at position 2 gets the tag
        // fragment_class:HomeFragment,position:2.
        return "fragment_class:"+ fragmentClass.getSimpleName()+",position:"+ position;
    }

    protected abstract Fragment getItem(int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The fragment is looked up again through getItem rather than taken from the passed
        // object; a null result skips the detach.
        Fragment f = getItem(position);
        if (f == null) {
            return;
        }

        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.detach(f).commitNowAllowingStateLoss();
    }

    public Fragment getFragmentInManager(Class<? extends Fragment> fragmentClass, int position) {

        String tag = getFragmentTagName(fragmentClass, position);
        Fragment f = fragmentManager.findFragmentByTag(tag);
        if (f == null) { // create if not in manager

            try {
                // Creation needs a public no-argument constructor; on any reflection failure the
                // trace is printed and null is returned.
                Constructor<? extends Fragment> fragmentConstructor = fragmentClass.getConstructor();
                f = fragmentConstructor.newInstance();
                FragmentTransaction trans = fragmentManager.beginTransaction();

                trans.add(f, tag).detach(f).commitNowAllowingStateLoss();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        return f;

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is a fragment, matched to the pager's view by its root view.
        return ((Fragment)o).getView() == view;
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment result = getItem(position);

        String tag = getFragmentTagName(result.getClass(), position);
        // A fragment that is not detached is returned as it is.
        if (result.isDetached()) {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.add(container.getId(), result, tag).attach(result).commitNowAllowingStateLoss();
        }

        return result;
    }

}
